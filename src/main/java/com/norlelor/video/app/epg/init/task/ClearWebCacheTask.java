/*
 * Clears the WebView cache during startup when ClearCacheConfig allows it and the device is not
 * blacklisted. The checks run inside the job, while the WebView work is posted to the UI thread.
 */
package com.norlelor.video.app.epg.init.task;

import android.os.Build;
import android.webkit.WebView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.epg.utils.ClearCacheConfig;
import com.norlelor.video.job.Job;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.RunUtil;

public class ClearWebCacheTask extends Job {

    @Override
    public void doWork() {
        AppMethodBeat.i(76361);
        // The config is initialized with the application context before its flag is read.
        ClearCacheConfig.getInstance().init(AppRuntimeEnv.get().getApplicationContext());
        if (ClearCacheConfig.getInstance().isClearCacheEnabled() && !isBlackListDevice()) {
            // A WebView must be created and used on the UI thread, so the clearing is posted there
            // rather than done in doWork.
            RunUtil.runOnUiThread(new Runnable() {
                public void run() {
                    AppMethodBeat.i(48368);
                    try {
                        WebView webView = new WebView(AppRuntimeEnv.get().getApplicationContext());
                        // A throwaway WebView exists only to call clearCache(true), which also
                        // removes disk files. Any exception is printed and swallowed.
                        webView.clearCache(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AppMethodBeat.o(48368);
                }
            });
        }
        AppMethodBeat.o(76361);
    }

    private boolean isBlackListDevice() {
        AppMethodBeat.i(76364);
        // Brand and release must both match exactly; for example, an Allwinner device on 4.4.4 is
        // not blacklisted.
        boolean equals = "Allwinner".equals(Build.BRAND) && "4.4.2".equals(Build.VERSION.RELEASE);
        LogUtils.i("startup/ClearWebCacheTask", "isBlackListDevice : ", Boolean.valueOf(equals), ", BRAND = ", Build.BRAND, ", VERSION = ", Build.VERSION.RELEASE);
        AppMethodBeat.o(76364);
        return equals;
    }
}
