package com.norlelor.tvapi.tv3.result;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv3.ApiResult;

/** Answer with a JSON payload ("data"). */
public class SubscribeStateResult extends ApiResult {
    public JSONObject data;
}
