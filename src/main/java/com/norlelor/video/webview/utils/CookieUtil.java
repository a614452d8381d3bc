/*
 * Turns a cookie string into a JSON object of its name=value pairs; null or empty input gives an
 * empty object.
 */
package com.norlelor.video.webview.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * Cookie strings ("a=1; b=2") as JSON objects, values URL-decoded.
 */
public class CookieUtil {
    public static JSONObject toJSONObject(String cookie) {
        JSONObject json = new JSONObject();
        if (TextUtils.isEmpty(cookie)) {
            return json;
        }
        for (String pair : cookie.split(";")) {
            int eq = pair.indexOf('=');
            // Skips a pair with no "=" or with nothing before it, as in "=x". A later duplicate
            // name overwrites the earlier one.
            if (eq <= 0) {
                continue;
            }
            json.put(pair.substring(0, eq).trim(), Uri.decode(pair.substring(eq + 1).trim()));
        }
        return json;
    }
}
