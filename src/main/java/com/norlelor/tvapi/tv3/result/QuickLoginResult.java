package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

public class QuickLoginResult extends ApiResult {
    /** The QR login token, the URL the phone opens for it, and its lifetime in seconds. */
    public Data data;

    public static class Data {
        public String token;
        public String url;
        public int expire;
    }
}
