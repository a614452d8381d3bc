package com.norlelor.video.app.epg.home;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Holds the home activity's current proxy and what a new proxy needs when it takes over: the
 * activity, the container view and the saved state.
 */
public class HomeProxyHolder {
    private ActivityProxy2 proxy;
    private Activity activity;
    private FrameLayout container;
    private Bundle savedInstanceState;
    private HomeProxyBinder binder;

    public ActivityProxy2 getProxy() {
        return proxy;
    }

    public void setProxy(ActivityProxy2 proxy) {
        this.proxy = proxy;
    }

    public String getProxyType() {
        return proxy != null ? proxy.getProxyType() : null;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public FrameLayout getContainer() {
        return container;
    }

    public void setContainer(FrameLayout container) {
        this.container = container;
    }

    public Bundle getSavedInstanceState() {
        return savedInstanceState;
    }

    public void setSavedInstanceState(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
    }

    void setBinder(HomeProxyBinder binder) {
        this.binder = binder;
    }

    /**
     * Replaces the current proxy: the binder ends the old one and brings the new one to the old
     * one's status.
     */
    public void switchProxy(ActivityProxy2 newProxy) {
        ActivityProxy2 oldProxy = proxy;
        proxy = newProxy;
        if (binder != null) {
            binder.rebind(oldProxy, newProxy);
        }
    }
}
