/*
 * parseResponse checks in order: a missing response, an HTTP code other than the expected one,
 * then a fastjson parse of the content. The first failure fills apiException and leaves body null;
 * only a successful parse sets body.
 */
package com.norlelor.tvapi.utils;

import com.alibaba.fastjson.JSON;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.response.HttpResponse;

/** Turns a raw response into a model, or into the ApiException that tells why it could not. */
public class ResponseUtils {
    public static class CallbackResponse<T> {
        public T body;
        public ApiException apiException;
    }

    public static <T> CallbackResponse<T> parseResponse(HttpResponse response, Class<T> clazz, int expectedHttpCode) {
        CallbackResponse<T> result = new CallbackResponse<>();
        if (response == null) {
            result.apiException = new ApiException(0, 0, "", "response is null", null, "");
            return result;
        }
        // Any code other than expectedHttpCode fails, even another 2xx: expecting 200 and getting
        // 204 skips parsing.
        if (response.getHttpCode() != expectedHttpCode) {
            result.apiException = new ApiException(response.getHttpCode(), response.getErrorCode(), response.getUrl(),
                response.getErrorMsg(), null, "");
            return result;
        }
        try {
            result.body = JSON.parseObject(response.getContent(), clazz);
        } catch (RuntimeException e) {
            result.apiException = new ApiException(response.getHttpCode(), 0, response.getUrl(), "json parse error", e, "");
        }
        return result;
    }
}
