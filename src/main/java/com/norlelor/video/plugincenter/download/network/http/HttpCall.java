/*
 * Runs one Request synchronously over HttpURLConnection and reports the outcome to an optional
 * IHttpListener. excute configures the connection from the request's timeouts, method, headers and
 * body, reads the response headers and status, then takes the body from the input stream for 200
 * or 201 and from the error stream for other codes besides 204. Success passes the built Response
 * to onSuccess; non-success statuses go through onHttpError, and exceptions map to ERROR codes,
 * both ending in onFail via setFail. The listener must be set before excute for any callback to
 * fire.
 */
package com.norlelor.video.plugincenter.download.network.http;

import android.util.Log;

import com.norlelor.basecore.utils.PluginDebugLog;
import com.norlelor.video.plugincenter.download.network.http.HttpConstant.ERROR;
import com.norlelor.video.plugincenter.download.network.http.interfaces.IHttpCall;
import com.norlelor.video.plugincenter.download.network.http.interfaces.IHttpListener;
import com.norlelor.video.plugincenter.download.network.http.ssl.TLSUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HttpCall implements IHttpCall {
	public static final String TAG = "HttpCall";
	private Request mRequest;
	/**
	 * Assigned by excute once a body is read or an exception is caught, and read back through
	 * getResponse.
	 */
	private Response mResponse;
	/**
	 * When null, results are dropped: the success branch and setFail both check it first.
	 */
	private IHttpListener httpListener;

	public HttpCall(Request request) {
		mRequest = request;
	}

	@Override
	public Response getResponse() {
		return mResponse;
	}

	@Override
	public void setHttpListener(IHttpListener httpListener) {
		this.httpListener = httpListener;
	}

	@Override
	public void excute() {
		HttpURLConnection httpConnect = null;
		// The builder collects request, headers, status and body step by step, so a catch block
		// can still build a Response that keeps whatever was set before the throw.
		Response.Builder builder = new Response.Builder();
		InputStream inputStream = null;
		try {
			builder.request(mRequest);
			String url = mRequest.url;
			PluginDebugLog.runtimeLog(TAG, "http url = " + url);
			PluginDebugLog.runtimeLog(TAG, "http body = " + mRequest.body);
			PluginDebugLog.runtimeLog(TAG, "http header = " + mRequest.headers);
			PluginDebugLog.runtimeLog(TAG, "http method = " + mRequest.method);
			TLSUtils.setSupportTLS(url);
			URL serverUrl = new URL(url);
			httpConnect = (HttpURLConnection) serverUrl.openConnection();
			httpConnect.setConnectTimeout(mRequest.connTime);
			httpConnect.setReadTimeout(mRequest.readTime);
			httpConnect.setRequestMethod(mRequest.method);
			// Headers go on before the body is written, because HttpURLConnection rejects
			// setRequestProperty once the output stream has started the request.
			setHeaders(httpConnect, mRequest.headers);
			setRequestBody(httpConnect, mRequest.body);
			// Reading header fields sends the request if it is not yet sent, so status and headers
			// are read only after the body is written.
			Headers headers = parseResponseHeaders(httpConnect);
			builder.headers(headers);
			builder.httpCode(httpConnect.getResponseCode()).message(
					httpConnect.getResponseMessage());
			boolean success = false;
			// 200 and 201 count as success; 204 reports HTTP_NO_CONTENT without reading a body;
			// any other code, such as 404, reads the error stream and goes to onHttpError.
			if (HttpURLConnection.HTTP_OK == httpConnect.getResponseCode()
					|| HttpURLConnection.HTTP_CREATED == httpConnect.getResponseCode()) {
				success = true;
				inputStream = httpConnect.getInputStream();
			}else if (HttpURLConnection.HTTP_NO_CONTENT == httpConnect.getResponseCode()){
				setFail(httpConnect.getResponseCode(), ERROR.HTTP_NO_CONTENT, "http no content");
				return;
			} else {
				inputStream = httpConnect.getErrorStream();
			}
			// readLine strips line terminators, so a body of "a\nb" is stored as "ab".
			String content = getResponseContent(inputStream);
			mResponse = builder.body(new ResponseBody(content)).build();
			if (success) {
				if (httpListener != null) {
					PluginDebugLog.runtimeLog(TAG, "httpCode = " + mResponse.getHttpCode() + ", response = " + content);
					httpListener.onSuccess(mResponse);
				}
			} else {
				onHttpError(mResponse);
			}
		} catch (SocketTimeoutException e) {
			PluginDebugLog.runtimeLog(TAG, "http exception = " + e.getMessage());
			mResponse = builder.errorCode(ERROR.SOCKET_TIME_OUT).exception(e).build();
			setFail(mResponse.getHttpCode(), mResponse.getErrorCode(), "SocketTimeoutException:" + e.getMessage());
		} catch (FileNotFoundException e) {
			PluginDebugLog.runtimeLog(TAG, "http exception = " + e.getMessage());
			ThrowableExtension.printStackTrace(e);
			mResponse = builder.errorCode(ERROR.FILE_NOT_FOUND).exception(e).build();
			setFail(mResponse.getHttpCode(), mResponse.getErrorCode(), "FileNotFoundException:" + e.getMessage());
		} catch (UnknownHostException e) {
			PluginDebugLog.runtimeLog(TAG, "http exception = " + e.getMessage());
			mResponse = builder.errorCode(ERROR.UNKNOW_HOST).exception(e).build();
			setFail(mResponse.getHttpCode(), mResponse.getErrorCode(), "UnknownHostException:" + e.getMessage());
		} catch (Exception e) {
			PluginDebugLog.runtimeLog(TAG, "http exception = " + e.getMessage());
			PluginDebugLog.runtimeLog(TAG, "error trace = " + Log.getStackTraceString(e));
			mResponse = builder.errorCode(ERROR.OTHER_NET_ERR).exception(e).build();
			setFail(mResponse.getHttpCode(), mResponse.getErrorCode(), e.getMessage());
		} finally {
			// Runs after the early return for 204 and after every catch, so the stream is closed
			// and the connection released on all paths.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					ThrowableExtension.printStackTrace(e);
				}
			}
			try {
				if (httpConnect != null) {
					httpConnect.disconnect();
				}
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
			}
		}

	}

	private String getResponseContent(InputStream inputStream) throws IOException {
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(inputStream));
			StringBuilder buffer = new StringBuilder();
			String line = null;
			while ((line = in.readLine()) != null) {
				buffer.append(line);
			}
			return buffer.toString();
		} finally {
			if (in != null) {
				in.close();
			}
		}
	}

	/**
	 * With a JSON error body such as {"code":"E1","msg":"bad"} and status 500, the message becomes
	 * "httpCode=500 ,code=E1 ,msg=bad". "code" is required and "msg" optional; a non-JSON body or
	 * a missing "code" leaves the message empty. The ERROR code is always OTA_HTTP_ERR, with the
	 * real status passed alongside.
	 */
	private void onHttpError(Response response) {
		PluginDebugLog.runtimeLog(TAG, "parse error result = " + response.getBody().getResponseBody());
		JSONObject jsonObject;
		String errMsg = "";
		try {
			jsonObject = new JSONObject(response.getBody().getResponseBody());
			errMsg = "httpCode=" + response.getHttpCode() + " ," + "code="
					+ jsonObject.getString("code") + " ," + "msg=" + jsonObject.optString("msg");
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			PluginDebugLog.runtimeLog(TAG, "parse error result exception, e = " + e.getMessage());
		}
		setFail(response.getHttpCode(), ERROR.OTA_HTTP_ERR, errMsg);
	}

	private void setFail(int code, int error, String msg) {
		if (httpListener != null) {
			httpListener.onFail(code, error, msg);
		}
	}

	/**
	 * A header with several values is added once per value, so repeated names such as Set-Cookie
	 * keep every entry.
	 */
	private Headers parseResponseHeaders(HttpURLConnection connection) {
		Map<String, List<String>> map = connection.getHeaderFields();
		List<String> list;
		Headers.Builder headerBuilder = new Headers.Builder();
		if (map != null && map.size() > 0) {
			for (Map.Entry<String, List<String>> entry : map.entrySet()) {
				String key = entry.getKey();
				list = entry.getValue();
				for (String value : list) {
					headerBuilder.add(key, value);
				}
			}
		}
		return headerBuilder.build();
	}

	/**
	 * Writes nothing when either the body or its data is null; setDoOutput must precede
	 * getOutputStream, or HttpURLConnection refuses to open the output stream.
	 */
	private void setRequestBody(HttpURLConnection httpConnect, RequestBody body) throws IOException {
		if (body == null) {
			return;
		}
		byte[] requestData = body.getRequestData();
		if (requestData == null) {
			return;
		}
		httpConnect.setDoOutput(true);
		httpConnect.setDoInput(true);
		httpConnect.getOutputStream().write(requestData);
		httpConnect.getOutputStream().flush();
		httpConnect.getOutputStream().close();
	}

	/**
	 * Each entry holds a name at index 0 and a value at index 1; setRequestProperty replaces any
	 * earlier value for the same name, so the last duplicate wins.
	 */
	private void setHeaders(HttpURLConnection httpConnect, Headers headers) {
		if (headers == null || headers.nameAndValues == null) {
			return;
		}
		List<String[]> mList = mRequest.headers.nameAndValues;
		for (int i = 0; i < mList.size(); i++) {
			String[] temp = mList.get(i);
			httpConnect.setRequestProperty(temp[0], temp[1]);
		}
	}

}
