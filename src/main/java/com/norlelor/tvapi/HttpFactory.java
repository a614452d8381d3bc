package com.norlelor.tvapi;

import com.norlelor.tvapi.http.request.BaseRequest;
import com.norlelor.tvapi.interceptor.ITVApiGlobalInterceptor;

/** Entry of the HTTP client: get(url) or post(url) starts a request that execute() sends. */
public class HttpFactory {
    private static volatile ITVApiGlobalInterceptor sGlobalInterceptor;

    public static BaseRequest get(String url) {
        return new BaseRequest(url, BaseRequest.GET);
    }

    public static BaseRequest post(String url) {
        return new BaseRequest(url, BaseRequest.POST);
    }

    public static void setGlobalInterceptor(ITVApiGlobalInterceptor interceptor) {
        sGlobalInterceptor = interceptor;
    }

    public static ITVApiGlobalInterceptor getGlobalInterceptor() {
        return sGlobalInterceptor;
    }
}
