package com.norlelor.video.app.epg.home;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Binds a proxy holder's proxies to its activity: when the holder switches proxies, the old proxy
 * is taken down from its status (pause, stop, destroy) and its views leave the container, then the
 * new proxy is attached, created with the saved state and brought up to the status the old one had.
 */
public class HomeProxyBinder {
    private static final String TAG = "HomeProxyBinder";
    private final HomeProxyHolder holder;

    public HomeProxyBinder(HomeProxyHolder holder) {
        this.holder = holder;
        holder.setBinder(this);
    }

    void rebind(ActivityProxy2 oldProxy, ActivityProxy2 newProxy) {
        String status = oldProxy != null ? oldProxy.getStatus() : null;
        LogUtils.i(TAG, "rebind, old status = ", status, ", new type = ", newProxy != null ? newProxy.getProxyType() : null);
        if (oldProxy != null) {
            if ("resume".equals(status)) {
                oldProxy.onPause();
            }
            if ("start".equals(status) || "resume".equals(status) || "pause".equals(status)) {
                oldProxy.onStop();
            }
            if (status != null && !"destroy".equals(status)) {
                oldProxy.onDestroy();
            }
        }
        if (holder.getContainer() != null) {
            holder.getContainer().removeAllViews();
        }
        if (newProxy == null || holder.getActivity() == null) {
            return;
        }
        newProxy.attach(holder.getActivity(), holder.getContainer());
        if (status == null || "destroy".equals(status)) {
            return;
        }
        newProxy.onCreate(holder.getSavedInstanceState());
        if ("start".equals(status) || "resume".equals(status) || "pause".equals(status)) {
            newProxy.onStart();
        }
        if ("resume".equals(status)) {
            newProxy.onResume();
        }
    }
}
