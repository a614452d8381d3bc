/*
 * Holds one process-wide handler that dispatch forwards API errors to; with none set, dispatch
 * does nothing.
 */
package com.norlelor.tvapi.utils;

import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.handler.HttpExceptionHandler;

public class HttpExceptionUtils {
    private static volatile HttpExceptionHandler sGlobalHandler;

    public static void setGlobalHandler(HttpExceptionHandler handler) {
        sGlobalHandler = handler;
    }

    public static void dispatch(ApiException exception) {
        // Reading the volatile field once means a concurrent setGlobalHandler(null) cannot null it
        // between the check and the call.
        HttpExceptionHandler handler = sGlobalHandler;
        if (handler != null) {
            handler.onHttpException(exception);
        }
    }
}
