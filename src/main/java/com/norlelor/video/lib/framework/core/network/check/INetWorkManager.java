package com.norlelor.video.lib.framework.core.network.check;

import android.content.Context;

/**
 * The network state of the device: 0 no network, 1 Wi-Fi, 2 wired (or other), 3 Wi-Fi without
 * internet, 4 wired without internet.
 */
public interface INetWorkManager {
    int STATE_NONE = 0;
    int STATE_WIFI_NORMAL = 1;
    int STATE_WIRED_NORMAL = 2;
    int STATE_WIFI_ABNORMAL = 3;
    int STATE_WIRED_ABNORMAL = 4;

    interface OnNetStateChangedListener {
        void onStateChanged(int oldState, int newState);
    }

    interface StateCallback {
        void getStateResult(int state);
    }

    void initNetWorkManager(Context context, OnNetStateChangedListener listener);

    int getNetState();

    void checkNetWork(StateCallback callback);

    void registerStateChangedListener(OnNetStateChangedListener listener);

    void setNetStaus(boolean internetReachable);
}
