package com.norlelor.video.plugincenter.download.network.http;

public interface HttpConstant {

	/**
	 * Timeouts are in milliseconds: 20 * 1000 is 20 seconds.
	 */
	int HTTP_CONN_TIME_OUT = 20 * 1000; // 连接超时
	int HTTP_READ_TIME_OUT = 20 * 1000; // 读取超时
	int NO_HTTP_CODE = 4096; // 无效的http响应码

	interface Method {
		String DELETE = "DELETE";
		String GET = "GET";
		String PATCH = "PATCH";
		String HEAD = "HEAD";
		String POST = "POST";
		String PUT = "PUT";
	}

	interface ERROR {
		/**
		 * Error codes start at 4096, above every HTTP status code, so the two cannot be mixed up.
		 */
		int NO_ERROR_CODE = 4096; // 没有对应的错误码
		int OTHER_NET_ERR = 4097; // 其他网络类异常
		int SOCKET_TIME_OUT = 4098; // socket超时
		int UNKNOW_HOST = 4099; // 未知host(一般网络异常）
		int FILE_NOT_FOUND = 4100; // 访问路径不存在
		int JSON_PARSING_ERROR = 4101; // json 解析错误
		int OTA_HTTP_ERR = 4102; // Ota http 失败
		int HTTP_NO_CONTENT = 4103; // json结果没有内容
	}
}
