/*
 * Callback contract for delivering a broadcast's JSON payload along with a Context.
 */
package com.norlelor.video.lib.share.ifimpl.openplay.broadcast.callback;

import android.content.Context;

import org.json.JSONObject;

public interface JsonCallback {

    void onBroadcastJson(Context context, JSONObject json);
}
