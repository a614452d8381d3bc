package com.norlelor.report.sdk.core.upload.feedback;

import com.norlelor.report.sdk.network.HttpUtils;

import java.util.Map;

/**
 * URL helpers of the feedback requests.
 */
public class NewFeedbackHttpUtil {

    /**
     * Appends params to url as an encoded query, after '?' or '&' as the url needs.
     */
    public static String buildUrl(String url, Map<String, String> params) {
        String query = HttpUtils.toQuery(params);
        if (query.length() == 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }
}
