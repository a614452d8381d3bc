package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

/** Answer of the WeChat binding check: data.bind is 1 when the user has bound the official account. */
public class CheckBindWeChatIdResult extends ApiResult {
    public Data data;

    public static class Data {
        public int bind;
    }
}
