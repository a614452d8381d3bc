/*
 * Callback contract for activity lifecycle events, each passed a Context, plus onActivityResult
 * carrying the request code, result code and Intent.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.tob;

import android.content.Context;
import android.content.Intent;

public interface IActivityLifeCycle2 {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onCreate(Context context);

    void onDestroy(Context context);

    void onPause(Context context);

    void onResume(Context context);

    void onStart(Context context);
}
