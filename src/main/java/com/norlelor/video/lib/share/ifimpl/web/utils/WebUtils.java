/*
 * Builds business-parameter JSON strings and page URLs carrying extra query parameters. Both
 * generateBusinessParams overloads end in the map form, which wraps the data under a single outer
 * key. The common and player URL builders look up a base URL by page type from WebDataUtils and
 * then hand it to generatePageUrl, which appends the map entries.
 */
package com.norlelor.video.lib.share.ifimpl.web.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.WebDataUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class WebUtils {
    /**
     * 按照一定的格式生成json字符串
     *
     * @param name：json字符串最外层的key
     * @param key：对应json字符串中的key
     * @param value：对应json字符串中的value
     */
    public static String generateBusinessParams(String name, String key, Object value) {
        AppMethodBeat.i(66064);
        // Example: ("user", "id", 5) gives {"user":{"id":5}}.
        HashMap<String, Object> data = new HashMap<>();
        data.put(key, value);
        String generateBusinessParams = generateBusinessParams(name, data);
        AppMethodBeat.o(66064);
        return generateBusinessParams;
    }

    /**
     * 按照一定的格式生成json字符串
     *
     * @param key：对应json字符串中的key
     * @param data：Map数据
     */
    public static String generateBusinessParams(String key, HashMap<String, Object> data) {
        AppMethodBeat.i(66066);
        // A null or empty outer key returns "" and the data is never serialized.
        if (key == null || key.isEmpty()) {
            AppMethodBeat.o(66066);
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(key, data);
            String jsonString = jsonObject.toJSONString();
            LogUtils.d("WebUtils", "generateBusinessParams, businessParams = ", jsonString);
            AppMethodBeat.o(66066);
            return jsonString;
        } catch (JSONException e) {
            LogUtils.e("WebUtils", e.toString());
            AppMethodBeat.o(66066);
            return "";

        }
    }

    public static String generateCommonPageUrl(int h5PageType, HashMap<String, String> dataMap) {
        AppMethodBeat.i(66069);
        String generatePageUrl = generatePageUrl(WebDataUtils.getCommonWebUrl(h5PageType), dataMap);
        AppMethodBeat.o(66069);
        return generatePageUrl;
    }

    public static String generatePlayerPageUrl(int h5PageType, HashMap<String, String> dataMap) {
        AppMethodBeat.i(66073);
        String generatePageUrl = generatePageUrl(WebDataUtils.getPlayWebUrl(h5PageType), dataMap);
        AppMethodBeat.o(66073);
        return generatePageUrl;
    }

    public static String generatePageUrl(String uri, HashMap<String, String> dataMap) {
        AppMethodBeat.i(66077);
        // A null or empty base returns "", for example when the page-type lookup gives nothing.
        if (TextUtils.isEmpty(uri)) {
            AppMethodBeat.o(66077);
            return "";
        }
        // With no parameters, the uri is returned unchanged, without being parsed.
        if (dataMap == null || dataMap.size() == 0) {
            AppMethodBeat.o(66077);
            return uri;
        }
        try {
            Uri webUri = Uri.parse(uri);
            // Parameters already in the base query win: with base "page?a=1" and map {a=2, b=3,
            // c=""}, the result is "page?a=1&b=3", because a is already present and c has an empty
            // value.
            Set<String> queryParameterNames = webUri.getQueryParameterNames();
            Uri.Builder builder = webUri.buildUpon();
            // Parameters are appended in HashMap iteration order, not in the order they were put.
            for (Map.Entry<String, String> entry : dataMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && !queryParameterNames.contains(key)) {
                    builder.appendQueryParameter(key, value);
                }
            }
            String pageUrl = builder.build().toString();
            AppMethodBeat.o(66077);
            return pageUrl;
        } catch (Exception e) {
            LogUtils.e("WebUtils", "generatePageUrl failed:", e.toString());
            AppMethodBeat.o(66077);
            return uri;
        }
    }
}
