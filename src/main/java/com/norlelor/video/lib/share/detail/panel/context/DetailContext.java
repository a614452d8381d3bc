package com.norlelor.video.lib.share.detail.panel.context;

import android.app.Activity;

import com.norlelor.video.lib.share.sdk.pingback.IPingbackContext;

/**
 * What the panels of a detail page share: the page's activity and the pingback items set on the
 * page.
 */
public class DetailContext {
    private final Activity activity;
    private final IPingbackContext pingbackContext;

    public DetailContext(Activity activity, IPingbackContext pingbackContext) {
        this.activity = activity;
        this.pingbackContext = pingbackContext;
    }

    public Activity getActivity() {
        return activity;
    }

    public IPingbackContext getPingbackContext() {
        return pingbackContext;
    }
}
