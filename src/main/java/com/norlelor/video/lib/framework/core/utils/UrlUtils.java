package com.norlelor.video.lib.framework.core.utils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * URL helpers: UTF-8 encoding of a value, the query of a URL, and its parameters.
 */
public class UrlUtils {
    public static String urlEncode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /** The query of the url as written (after "?", before "#"), or null when it has none. */
    public static String encodedQuery(String url) {
        if (url == null) {
            return null;
        }
        int q = url.indexOf('?');
        if (q < 0) {
            return null;
        }
        int hash = url.indexOf('#', q);
        return hash < 0 ? url.substring(q + 1) : url.substring(q + 1, hash);
    }

    /** The query's parameters as name, value, name, value, ... (a value is null for "name" without "="). */
    public static List<String> queryStringToNamesAndValues(String query) {
        List<String> result = new ArrayList<>();
        if (query == null) {
            return result;
        }
        for (String part : query.split("&")) {
            if (part.length() == 0) {
                continue;
            }
            int eq = part.indexOf('=');
            if (eq < 0) {
                result.add(part);
                result.add(null);
            } else {
                result.add(part.substring(0, eq));
                result.add(part.substring(eq + 1));
            }
        }
        return result;
    }

    /** The values of the parameter name in a names-and-values list. */
    public static List<String> queryParameterValues(List<String> namesAndValues, String name) {
        List<String> values = new ArrayList<>();
        if (namesAndValues == null) {
            return values;
        }
        for (int i = 0; i + 1 < namesAndValues.size(); i += 2) {
            if (namesAndValues.get(i).equals(name)) {
                values.add(namesAndValues.get(i + 1));
            }
        }
        return values;
    }
}
