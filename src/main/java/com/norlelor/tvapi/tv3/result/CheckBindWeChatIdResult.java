package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

public class CheckBindWeChatIdResult extends ApiResult {
    public Data data;

    public static class Data {
        /** 1 when the user has bound the WeChat official account. */
        public int bind;
    }
}
