package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

public class GenerateOptResult extends ApiResult {
    public Data data;

    public static class Data {
        /** The one-time key another app logs in with. */
        public String opt_key;
    }
}
