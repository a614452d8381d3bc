package com.norlelor.video.plugincenter;

import android.content.Context;

import com.norlelor.video.module.utils.LogUtils;

/**
 * What the plugin centre offers to the host code outside it.
 */
public class InterfaceExternal {

    /**
     * Tells how the app module is loaded: packed into the host APK itself ("one APK") or loaded
     * by the plugin centre from a plugin.
     */
    public static class DynamicLoaderImpl {
        private static final String TAG = "DynamicLoaderImpl";
        /** The app module's entry class; ApplicationBinder starts it by this name. */
        static final String APP_MODULE_CLASS = "com.norlelor.video.app.epg.GalaApplication";

        private static final DynamicLoaderImpl sInstance = new DynamicLoaderImpl();
        private volatile Boolean mIsOneApk;

        public static DynamicLoaderImpl getInstance() {
            return sInstance;
        }

        /**
         * One APK when the host's own class loader holds the app module; the answer is kept for
         * the life of the process.
         */
        public boolean isOneApk(Context context) {
            Boolean oneApk = mIsOneApk;
            if (oneApk == null) {
                ClassLoader loader = context != null ? context.getClassLoader() : DynamicLoaderImpl.class.getClassLoader();
                boolean found;
                try {
                    Class.forName(APP_MODULE_CLASS, false, loader);
                    found = true;
                } catch (ClassNotFoundException | LinkageError e) {
                    LogUtils.w(TAG, "app module not in host apk: ", e);
                    found = false;
                }
                oneApk = found;
                mIsOneApk = oneApk;
            }
            return oneApk;
        }
    }
}
