package com.norlelor.sdk.plugin;

import android.content.Context;

/**
 * A feature a host loads, with the context, provider and plugin state it was created with.
 */
public abstract class AbsFeature {
    private final Context mContext;
    private final AbsPluginProvider mPluginProvider;
    private final int mPluginState;

    protected AbsFeature(Context context, AbsPluginProvider pluginProvider, int pluginState) {
        this.mContext = context;
        this.mPluginProvider = pluginProvider;
        this.mPluginState = pluginState;
    }

    public Context getContext() {
        return mContext;
    }

    public AbsPluginProvider getPluginProvider() {
        return mPluginProvider;
    }

    public int getPluginState() {
        return mPluginState;
    }
}
