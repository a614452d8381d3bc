package com.norlelor.video.lib.share.ifimpl.openplay.broadcast.backstrategy;

import android.content.Context;
import android.os.Bundle;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.openplay.broadcast.callback.JsonCallback;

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

    /**
     * The key of a broadcast action: what follows ".action." ("com.example.tvclient.action.ACTION_ENTER"
     * gives "ACTION_ENTER"); an action without that part is its own key.
     */
    public static String getActionKey(Context context, String action) {
        if (action == null) {
            return "";
        }
        int index = action.lastIndexOf(".action.");
        return index >= 0 ? action.substring(index + ".action.".length()) : action;
    }

    /** Whether a broadcast carried a JSON payload at all. */
    public static boolean checkJson(JSONObject json) {
        return json != null && json.length() > 0;
    }

    /** Hands a checked payload to the callback; an empty one is logged and dropped. */
    public static void handleJson(Context context, JSONObject json, JsonCallback callback) {
        if (!checkJson(json)) {
            LogUtils.w(TAG, "handleJson: empty payload");
            return;
        }
        if (callback != null) {
            callback.onBroadcastJson(context, json);
        }
    }
}
