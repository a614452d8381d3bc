package com.norlelor.video.lib.share.uikit2.cornermark;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Corner marks of cards. A "cormrk" value is either the mark's image URL itself or a JSON object
 * that holds it under "url".
 */
public class CornerMarkUtils {
    private static final String TAG = "CornerMarkUtils";

    /** The image URL of the corner mark, "" when there is none. */
    public static String parseCornerUrl(String cormrk) {
        if (TextUtils.isEmpty(cormrk)) {
            return "";
        }
        String value = cormrk.trim();
        if (value.startsWith("{")) {
            try {
                JSONObject obj = JSON.parseObject(value);
                String url = obj == null ? null : obj.getString("url");
                return url == null ? "" : url;
            } catch (Exception e) {
                LogUtils.w(TAG, "parseCornerUrl error: ", e.getMessage());
                return "";
            }
        }
        return value.startsWith("http") ? value : "";
    }
}
