package com.norlelor.sdk.plugin;

import android.content.Context;

/**
 * What a host tells a plugin-built SDK about itself: its context, the folder of its native
 * libraries and its version.
 */
public abstract class AbsPluginProvider {
    private Context mContext;
    private String mLibDir;
    private String mVersionName;

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public String getLibDir() {
        return mLibDir;
    }

    public void setLibDir(String libDir) {
        this.mLibDir = libDir;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public void setVersionName(String versionName) {
        this.mVersionName = versionName;
    }
}
