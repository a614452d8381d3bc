package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

/** Answer of the QR login token request: the token, the URL the phone opens for it, its lifetime in seconds. */
public class QuickLoginResult extends ApiResult {
    public Data data;

    public static class Data {
        public String token;
        public String url;
        public int expire;
    }
}
