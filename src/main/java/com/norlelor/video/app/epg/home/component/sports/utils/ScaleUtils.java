package com.norlelor.video.app.epg.home.component.sports.utils;

import android.os.SystemClock;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.lib.share.utils.ResourceUtil;

/**
 * Shared helpers of the sports components: design sizes (1920 wide) scaled to the screen, layout
 * params with margins, reading the JSON the sports cards carry, and the log tag.
 */
public class ScaleUtils {
    public static final String TAG = "XASSports";

    /** A design-size length in screen pixels. */
    public static int scale(int designPx) {
        return ResourceUtil.getPx(designPx);
    }

    public static int getPx(int designPx) {
        return ResourceUtil.getPx(designPx);
    }

    /** FrameLayout params of the size, with the margins (screen pixels) and gravity (0 for none). */
    public static FrameLayout.LayoutParams createLayoutParams(int width, int height, int left, int top, int right, int bottom, int gravity) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, gravity);
        params.setMargins(left, top, right, bottom);
        return params;
    }

    /**
     * RelativeLayout params of the size, with the margins (screen pixels); a verb greater than 0
     * is added as a rule of its own (0 adds none).
     */
    public static RelativeLayout.LayoutParams getLayoutParams(int width, int height, int left, int top, int right, int bottom, int verb) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.setMargins(left, top, right, bottom);
        if (verb > 0) {
            params.addRule(verb);
        }
        return params;
    }

    /** The array under the key, or null when the object is null or holds no array there. */
    public static JSONArray getJsonArray(JSONObject object, String key) {
        if (object == null) {
            return null;
        }
        Object value = object.get(key);
        return value instanceof JSONArray ? (JSONArray) value : null;
    }

    /** Milliseconds of a clock that only moves forward. */
    public static long now() {
        return SystemClock.elapsedRealtime();
    }

    /** A number (or its text) as a long; anything else is 0. */
    public static long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0 : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
