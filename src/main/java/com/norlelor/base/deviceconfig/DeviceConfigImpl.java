package com.norlelor.base.deviceconfig;

import android.content.Context;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device configuration of this device: the device facts handed in at initialize (version,
 * uuid, screen, paths, device id, ...) answer getDeviceInfo. Per-device configs come from the
 * device-config service, which this build cannot reach, so getDeviceConfig finds none. The
 * listeners hear each initialize.
 */
public class DeviceConfigImpl {
    private static final String TAG = "DeviceConfigImpl";
    private static final DeviceConfigImpl sInstance = new DeviceConfigImpl();

    public interface OnUpdateListener {
        void onUpdated(int code);
    }

    private final Map<String, String> mInfo = new HashMap<>();
    private final Map<String, String> mConfig = new HashMap<>();
    private final List<OnUpdateListener> mListeners = new CopyOnWriteArrayList<>();

    public static DeviceConfigImpl getInstance() {
        return sInstance;
    }

    public void addUpdateListener(OnUpdateListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void initialize(Context context, Map<String, String> deviceInfo) {
        synchronized (this) {
            if (deviceInfo != null) {
                mInfo.putAll(deviceInfo);
            }
        }
        LogUtils.i(TAG, "initialize, info keys=", deviceInfo == null ? null : deviceInfo.keySet());
        for (OnUpdateListener listener : mListeners) {
            listener.onUpdated(0);
        }
    }

    /** A device fact, "" when not known. */
    public synchronized String getDeviceInfo(String key) {
        String value = mInfo.get(key);
        return value == null ? "" : value;
    }

    /** A device config value, "" when this device has none. */
    public synchronized String getDeviceConfig(String key) {
        String value = mConfig.get(key);
        return value == null ? "" : value;
    }
}
