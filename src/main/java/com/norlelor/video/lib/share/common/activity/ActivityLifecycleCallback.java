package com.norlelor.video.lib.share.common.activity;

import android.content.Intent;

/**
 * An activity's lifecycle as a page's presenter hears it from its activity, with the activity's
 * results and new intents.
 */
public interface ActivityLifecycleCallback extends IActivityLifeCycle {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);
}
