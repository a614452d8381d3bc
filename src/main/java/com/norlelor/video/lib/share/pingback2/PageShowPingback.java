package com.norlelor.video.lib.share.pingback2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.share.pingback2.action.PingbackPoster;

/**
 * The page pingbacks of an activity, once registered: each time it comes to the front a page show
 * (t=22) with its rpage and a new event id (ce), and each time it leaves the front the stay (t=30)
 * with the same rpage and ce and the time shown in ms (tm). The registration ends with the
 * activity.
 */
public class PageShowPingback {
    private final Activity activity;
    private String rpage = "";
    private String ce = "";
    private long shownAt;

    private PageShowPingback(Activity activity) {
        this.activity = activity;
    }

    public static PageShowPingback with(Activity activity) {
        return new PageShowPingback(activity);
    }

    public PageShowPingback rpage(String rpage) {
        this.rpage = rpage == null ? "" : rpage;
        return this;
    }

    public void register() {
        final Application application = activity.getApplication();
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity a) {
                if (a == activity) {
                    ce = PingBackUtils.createEventId();
                    shownAt = SystemClock.elapsedRealtime();
                    PingbackPoster.obtain().addParam("t", "22").addParam("rpage", rpage).addParam("ce", ce)
                            .addParam("bstp", "1").send();
                }
            }

            @Override
            public void onActivityPaused(Activity a) {
                if (a == activity && shownAt > 0) {
                    long tm = SystemClock.elapsedRealtime() - shownAt;
                    shownAt = 0;
                    PingbackPoster.obtain().addParam("t", "30").addParam("rpage", rpage).addParam("ce", ce)
                            .addParam("tm", String.valueOf(tm)).addParam("bstp", "1").send();
                }
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
    }
}
