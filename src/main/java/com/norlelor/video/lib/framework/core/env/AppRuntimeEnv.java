/*
 * Holds process-wide app state in one eagerly created instance. init stores the application
 * context (or the given context when that is null) and, the first time it gets an Application,
 * registers lifecycle callbacks that add each created activity, move a resumed one to the end of
 * the list and drop a destroyed one, so the last element is the foreground activity that
 * getActivity returns. Other classes read the context from here, so it is null until init runs.
 * The remaining fields are flags and counters that other code sets and reads.
 */
package com.norlelor.video.lib.framework.core.env;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * Process-wide runtime state: the application context, the list of live activities (the last one
 * added is the current one), home flags, the default user id and the count of web page starts.
 * init(context) keeps the application context and, for an Application, follows the activities'
 * lifecycle to keep the list.
 */
public class AppRuntimeEnv {
    private static final String TAG = "AppRuntimeEnv";
    private static final AppRuntimeEnv sInstance = new AppRuntimeEnv();

    private Context mContext;
    /**
     * The list is synchronized, but compound steps (check then add, remove then add, size then
     * get) also lock on the list itself so no other thread changes it in between.
     */
    private final List<Activity> mActivityList = Collections.synchronizedList(new ArrayList<Activity>());
    private volatile boolean mIsHomeStarted;
    private volatile boolean mIsPlayInHome;
    private volatile boolean mHomeFullScreenPlay;
    private volatile String mDefaultUserId;
    private volatile int mWebActivityStartTime;
    /**
     * Guarded by the init lock; stops a second init call from registering a second set of
     * callbacks.
     */
    private boolean mLifecycleRegistered;

    public static AppRuntimeEnv get() {
        return sInstance;
    }

    public synchronized void init(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        // When getApplicationContext gives null, the given context is kept instead.
        mContext = app != null ? app : context;
        // Only an Application can register the callbacks; with any other context the list is
        // filled only through addActivity.
        if (!mLifecycleRegistered && mContext instanceof Application) {
            mLifecycleRegistered = true;
            ((Application) mContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    addActivity(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // the resumed one is the current one
                    synchronized (mActivityList) {
                        // Only an activity already in the list is moved to the end; one created
                        // before the callbacks were registered is not added on resume.
                        if (mActivityList.remove(activity)) {
                            mActivityList.add(activity);
                        }
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    removeActivity(activity);
                }
            });
        }
    }

    public Context getApplicationContext() {
        return mContext;
    }

    public void addActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        synchronized (mActivityList) {
            // contains keeps an activity from being listed twice when both the callback and a
            // caller add it.
            if (!mActivityList.contains(activity)) {
                mActivityList.add(activity);
            }
        }
    }

    public void removeActivity(Activity activity) {
        mActivityList.remove(activity);
    }

    /** The current (last added or resumed) activity, or null. */
    public Activity getActivity() {
        synchronized (mActivityList) {
            return mActivityList.isEmpty() ? null : mActivityList.get(mActivityList.size() - 1);
        }
    }

    public List<Activity> getActivityList() {
        return mActivityList;
    }

    /** A test (debuggable) package. */
    public boolean isApkTest() {
        // False until init has stored a context.
        return mContext != null && (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public void setIsHomeStarted(boolean started) {
        mIsHomeStarted = started;
    }

    public void setIsPlayInHome(boolean playInHome) {
        mIsPlayInHome = playInHome;
    }

    public void setHomeFullScreenPlay(boolean fullScreen) {
        mHomeFullScreenPlay = fullScreen;
    }

    public boolean isHomeFullScreenPlay() {
        return mHomeFullScreenPlay;
    }

    public void setDefaultUserId(String userId) {
        mDefaultUserId = userId;
    }

    public String getDefaultUserId() {
        // Filled lazily from DeviceUtils; if that also gives null or empty, the lookup repeats on
        // the next call.
        if (mDefaultUserId == null || mDefaultUserId.length() == 0) {
            mDefaultUserId = DeviceUtils.getDefaulUserId();
        }
        return mDefaultUserId;
    }

    /** Total memory in MB. */
    public int getTotalMemory() {
        return DeviceUtils.getTotalMemory();
    }

    public void notifyWebActivityStart() {
        mWebActivityStartTime++;
    }

    /** How many times a web activity has started in this process. */
    public int getWebActivityStartTime() {
        return mWebActivityStartTime;
    }

    /** The first non-loopback IPv4 address of the device, "" when none. */
    public String getDeviceIp() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces can return null when the device has no interfaces, hence the
            // check.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // The first non-loopback IPv4 address in enumeration order wins, so the
                    // interface listed first decides which address is returned; IPv6 addresses are
                    // skipped.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "getDeviceIp failed: ", e);
        }
        // Reached when nothing matched or the lookup threw.
        return "";
    }
}
