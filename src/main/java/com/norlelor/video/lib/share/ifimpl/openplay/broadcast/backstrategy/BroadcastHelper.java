package com.norlelor.video.lib.share.ifimpl.openplay.broadcast.backstrategy;

import android.os.Bundle;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers for the broadcasts other apps send to open or change things in this app.
 */
public class BroadcastHelper {
    private static final String TAG = "BroadcastHelper";

    /**
     * The broadcast's extras as one JSON object, one property per extra; null without extras.
     */
    public static JSONObject toJsonObject(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            try {
                json.put(key, JSONObject.wrap(bundle.get(key)));
            } catch (JSONException e) {
                LogUtils.w(TAG, "toJsonObject skip ", key, ": ", e.getMessage());
            }
        }
        return json;
    }
}
