package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

/** Answer of the passport's one-time key request: data.opt_key logs another app in. */
public class GenerateOptResult extends ApiResult {
    public Data data;

    public static class Data {
        public String opt_key;
    }
}
