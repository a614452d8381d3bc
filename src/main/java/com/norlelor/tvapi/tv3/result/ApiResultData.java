package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

/** Answer whose payload is one text ("data"), e.g. a renewed auth cookie. */
public class ApiResultData extends ApiResult {
    public String data = "";
}
