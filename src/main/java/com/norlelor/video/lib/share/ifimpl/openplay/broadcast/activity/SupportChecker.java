/*
 * Reports support unconditionally, returning true for any context, even null.
 */
package com.norlelor.video.lib.share.ifimpl.openplay.broadcast.activity;

import android.content.Context;

class SupportChecker {

    public static boolean isSupported(Context context) {
        return true;
    }
}
