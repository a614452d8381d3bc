/*
 * Holds an HTTP status code, an error code and a message, exposing the latter two through the
 * IError accessors; every field is public and mutable.
 */
package com.norlelor.video.plugincenter.download.network.entity;

import com.norlelor.video.module.plugincenter.api.IError;

public class ApiResult implements IError {
	public int httpCode;
	public int errorCode;
	public String errMsg;
	
	public ApiResult(int httpCode, int errorCode, String msg) {
		this.httpCode = httpCode;
		this.errorCode = errorCode;
		this.errMsg = msg;
	}

	public ApiResult() {
	}

	@Override
	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public String getErrorMsg() {
		return errMsg;
	}

}
