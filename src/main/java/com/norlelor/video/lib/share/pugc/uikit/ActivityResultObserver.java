package com.norlelor.video.lib.share.pugc.uikit;

import android.content.Intent;

/**
 * Told of the activity results of the activity it is registered with (ActivityResultDispatcher).
 */
public interface ActivityResultObserver {
    void onActivityResult(int requestCode, int resultCode, Intent intent);
}
