package com.norlelor.video.lib.share.data.tinyurl;

import com.alibaba.fastjson.JSON;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.http.response.HttpResponse;
import com.norlelor.tvapi.tv3.result.TinyUrlResult;
import com.norlelor.video.lib.share.data.Observer;

/**
 * Shortens a long URL with the tiny-URL service (http://tinyurl.tv.example/), so that a QR code
 * stays readable. The observer gets the TinyUrlResult, or the ApiException when the service fails
 * (callers then fall back to the long URL).
 */
public class TinyUrlFetcher {
    static final String API = "http://tinyurl.tv.example/api/create";

    /**
     * @param expire seconds the short URL stays valid
     * @param async  run the request off the calling thread (true when called on the main thread)
     */
    public void fetch(final Observer observer, String longUrl, String expire, boolean async) {
        HttpFactory.get(API).param("url", longUrl).param("expire", expire).requestName("tinyurl").async(async)
                .execute(new HttpCallBack<HttpResponse>() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        TinyUrlResult result;
                        try {
                            result = JSON.parseObject(response.getContent(), TinyUrlResult.class);
                        } catch (Exception e) {
                            observer.onError(new ApiException(0, "-1", API, e));
                            return;
                        }
                        if (result == null || !result.isSuccess()) {
                            observer.onError(new ApiException(0, result == null ? "-1" : result.code, API, null));
                            return;
                        }
                        observer.onComplete(result);
                    }

                    @Override
                    public void onFailure(ApiException exception) {
                        observer.onError(exception);
                    }
                });
    }
}
