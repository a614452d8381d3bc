package com.norlelor.video.app.epg.project.config;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.project.IConfigInterface;

/**
 * The standard product's customisations: phones see the device model as its cast name, the
 * player uses its bundled loading view, and the home page start only marks its begin and end.
 */
public class ConfigCreator {
    private static final String TAG = "ConfigCreator";

    public static IConfigInterface config() {
        return new DefaultConfig();
    }

    static class DefaultConfig extends IConfigInterface.Wrapper {
        private long mHomeStartTime;

        @Override
        public String getMultiScreenName() {
            return Build.MODEL;
        }

        @Override
        public View getPlayerLoadingView(Context context) {
            return null;
        }

        @Override
        public void initHomeStart(Context context) {
            mHomeStartTime = System.currentTimeMillis();
            LogUtils.i(TAG, "initHomeStart");
        }

        @Override
        public void initHomeEnd() {
            LogUtils.i(TAG, "initHomeEnd, home start took ", System.currentTimeMillis() - mHomeStartTime, "ms");
        }
    }
}
