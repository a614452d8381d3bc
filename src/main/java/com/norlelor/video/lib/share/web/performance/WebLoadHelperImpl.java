/*
 * Keeps three uptime stamps and logs two spans: from init start to init end, and from show to the
 * first load end after it.
 */
package com.norlelor.video.lib.share.web.performance;

import android.os.SystemClock;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Logs how long a page's web view init took and how long the page took from show to loaded.
 */
public class WebLoadHelperImpl implements WebLoadHelper {
    private static final String TAG = "EPG/WebLoadHelper";

    private long initStart;
    private long initEnd;
    private long showTime;
    private int eventType;

    @Override
    public void recordInitStart() {
        // uptimeMillis never goes backwards and stops in deep sleep, so spans are not affected by
        // wall-clock changes.
        initStart = SystemClock.uptimeMillis();
    }

    @Override
    public void recordInitEnd() {
        initEnd = SystemClock.uptimeMillis();
        LogUtils.i(TAG, "web view init cost ", initEnd - initStart, "ms");
    }

    @Override
    public void recordShow() {
        showTime = SystemClock.uptimeMillis();
    }

    @Override
    public void recordLoadEnd(String url) {
        // 0 means no show is waiting. Example: show at 5000 and load end at 5800 logs 800ms; the
        // reset below then makes a second load end log nothing.
        if (showTime == 0) {
            return;
        }
        LogUtils.i(TAG, "page load cost ", SystemClock.uptimeMillis() - showTime, "ms, eventType=", eventType,
                ", url=", url);
        showTime = 0;
    }

    @Override
    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
}
