package com.norlelor.video.lib.share.common.activity;

import android.content.Intent;

/**
 * An IActivityLifeCycle that also hears the activity's results and new intents.
 */
public interface ActivityLifeCycleListener extends IActivityLifeCycle {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);
}
