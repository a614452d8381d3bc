package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

/** Answer of the tiny-URL service: "data" holds the short URL ("tinyurl"). */
public class TinyUrlResult extends ApiResult {
    public Data data;

    public static class Data {
        public String tinyurl;
    }
}
