package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

public class ApiResultData extends ApiResult {
    /** The answer's value, e.g. the renewed cookie. */
    public String data;
}
