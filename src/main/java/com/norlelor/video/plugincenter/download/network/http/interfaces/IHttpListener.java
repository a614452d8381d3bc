package com.norlelor.video.plugincenter.download.network.http.interfaces;

import com.norlelor.video.plugincenter.download.network.http.Response;

/**
 * The end of a request: its response on HTTP 200/201, else the HTTP code (NO_HTTP_CODE when none
 * came), the error code (HttpConstant.ERROR) and a message.
 */
public interface IHttpListener {
    void onSuccess(Response response);

    void onFail(int httpCode, int errorCode, String message);
}
