package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

/** Answer whose payload is one text ("data"). */
public class TinyUrlResult extends ApiResult {
    public String data = "";
}
