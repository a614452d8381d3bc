/*
 * Forwards a host activity's lifecycle, input and result callbacks to a swappable ActivityProxy2
 * held in a HomeProxyHolder, choosing which proxy to build from the launch intent and the mode
 * kept by KidModeManager. attach must run before any other method, because it creates the holder
 * that every other method dereferences. Most callbacks reach the current proxy first and
 * ActivityLifecycleDispatcher after it; key events reach the dispatcher only when the proxy leaves
 * them unhandled. onNewIntent and onRestart replace the proxy when the requested or stored mode
 * differs from the current proxy's type.
 */
package com.norlelor.video.app.epg.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.iptv.IPTVInterface_share;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.data.lifecycle.ActivityLifecycleDispatcher;
import com.norlelor.video.lib.share.ifimpl.imsg.utils.ImsgPermissionHelper;
import com.norlelor.video.lib.share.ifimpl.openplay.broadcast.backstrategy.OpenPageBackHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.operator.ThirdAuthBlockHelper;
import com.norlelor.video.lib.share.performance.StartPerformance;
import com.norlelor.video.lib.share.plugincenter.PluginCenterHelper;

public class HomeActivityProxy {
    private static final String TAG = "HomeActivityProxy";
    private Activity activity;
    /**
     * Holds the current proxy together with the container, activity and saved state handed to it;
     * null until attach runs.
     */
    private HomeProxyHolder proxyHolder;

    /**
     * A loading intent wins outright and leaves KidModeManager untouched. Otherwise an explicit
     * "normal_type" extra is stored as the current mode, and any other value, including a missing
     * extra or a null intent, is replaced by the mode KidModeManager already holds; e.g. no extra
     * and a stored mode of "normal_type" builds a "normal_type" proxy.
     */
    private ActivityProxy2 createActivityProxy(Intent intent) {
        AppMethodBeat.i(76826);
        if (isLoadingIntent(intent)) {
            ActivityProxy2 loadingProxy = ActivityProxyFactory.create("loading");
            AppMethodBeat.o(76826);
            return loadingProxy;
        }
        String proxyType = intent != null ? intent.getStringExtra("home_target_type") : null;
        LogUtils.i(TAG, "getActivityProxy(), proxyType = ", proxyType);
        if (isNormalType(proxyType)) {
            KidModeManager.getInstance().setCurrentMode(proxyType);
        } else {
            proxyType = KidModeManager.getInstance().getCurrentMode();
        }
        ActivityProxy2 activityProxy = ActivityProxyFactory.create(proxyType);
        AppMethodBeat.o(76826);
        return activityProxy;
    }

    /**
     * The intent is only classified when IPTVInterface_share reports that the conversion check is
     * enabled; otherwise no intent counts as a loading intent.
     */
    private boolean isLoadingIntent(Intent intent) {
        AppMethodBeat.i(76828);
        if (IPTVInterface_share.custom_canConvertToLoadingIntent()) {
            boolean canConvertToLoadingIntent = IPTVInterface_share.canConvertToLoadingIntent(intent);
            AppMethodBeat.o(76828);
            return canConvertToLoadingIntent;
        }
        AppMethodBeat.o(76828);
        return false;
    }

    public void attach(Activity activity, FrameLayout frameLayout) {
        AppMethodBeat.i(76829);
        LogUtils.d(TAG, "attach");
        // Uptime rather than wall-clock time, so the start mark is unaffected by changes to the
        // device clock.
        StartPerformance.setHomeStartTime(SystemClock.uptimeMillis());
        ThirdAuthBlockHelper.prepare(activity.getIntent());
        this.activity = activity;
        this.proxyHolder = new HomeProxyHolder();
        // The proxy is chosen from the intent the activity was launched with.
        this.proxyHolder.setProxy(createActivityProxy(this.activity.getIntent()));
        new HomeProxyBinder(this.proxyHolder);
        this.proxyHolder.setContainer(frameLayout);
        this.proxyHolder.setActivity(activity);
        this.proxyHolder.getProxy().attach(activity, frameLayout);
        LogUtils.i(TAG, "attach-->", this.proxyHolder.getProxyType(), " activityProxy has been created!");
        // The mode is stored again from the proxy that was actually built, so after a loading
        // start KidModeManager holds "loading" rather than the earlier mode.
        KidModeManager.getInstance().setCurrentMode(this.proxyHolder.getProxyType());
        AppMethodBeat.o(76829);
    }

    public void onCreate(Bundle bundle) {
        AppMethodBeat.i(76832);
        LogUtils.d(TAG, "onCreate");
        this.proxyHolder.setSavedInstanceState(bundle);
        if (this.proxyHolder.getProxy() != null) {
            this.proxyHolder.getProxy().onCreate(bundle);
        }
        ActivityLifecycleDispatcher.getInstance().onCreate(this.activity, bundle);
        PluginCenterHelper.init(this.activity);
        // Registered here and unregistered in onDestroy, so the debug broadcast lives exactly as
        // long as the activity.
        GetInterfaceTools.getILogRecordProvider().getDebugBroadcast().register(this.activity);
        AppMethodBeat.o(76832);
    }

    public void onStart() {
        AppMethodBeat.i(76834);
        LogUtils.d(TAG, "onStart");
        if (this.proxyHolder.getProxy() != null) {
            this.proxyHolder.getProxy().onStart();
        }
        ActivityLifecycleDispatcher.getInstance().onStart(this.activity);
        AppMethodBeat.o(76834);
    }

    public void onResume() {
        AppMethodBeat.i(76836);
        LogUtils.d(TAG, "onResume");
        if (this.proxyHolder.getProxy() != null) {
            this.proxyHolder.getProxy().onResume();
        }
        ActivityLifecycleDispatcher.getInstance().onResume(this.activity);
        AppMethodBeat.o(76836);
    }

    public void onPause() {
        AppMethodBeat.i(76839);
        LogUtils.d(TAG, "onPause");
        if (this.proxyHolder.getProxy() != null) {
            this.proxyHolder.getProxy().onPause();
        }
        ActivityLifecycleDispatcher.getInstance().onPause(this.activity);
        AppMethodBeat.o(76839);
    }

    public void onStop() {
        AppMethodBeat.i(76841);
        LogUtils.d(TAG, "onStop");
        if (this.proxyHolder.getProxy() != null) {
            this.proxyHolder.getProxy().onStop();
        }
        ActivityLifecycleDispatcher.getInstance().onStop(this.activity);
        AppMethodBeat.o(76841);
    }

    public void onDestroy() {
        AppMethodBeat.i(76844);
        LogUtils.d(TAG, "onDestroy");
        if (this.proxyHolder.getProxy() != null) {
            this.proxyHolder.getProxy().onDestroy();
        }
        GetInterfaceTools.getILogRecordProvider().getDebugBroadcast().unregister(this.activity);
        OpenPageBackHelper.setStrategy(this.activity);
        ActivityLifecycleDispatcher.getInstance().onDestroy(this.activity);
        AppMethodBeat.o(76844);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AppMethodBeat.i(76847);
        LogUtils.d(TAG, "onRequestPermissionsResult");
        // Permission results go to ImsgPermissionHelper, then the proxy, then the lifecycle
        // dispatcher; none of them can stop the others from seeing the result.
        ImsgPermissionHelper.getInstance().onRequestPermissionsResult(this.activity, requestCode, permissions, grantResults);
        if (this.proxyHolder.getProxy() != null) {
            this.proxyHolder.getProxy().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        ActivityLifecycleDispatcher.getInstance().onRequestPermissionsResult(this.activity, requestCode, permissions, grantResults);
        AppMethodBeat.o(76847);
    }

    public void onBackPressed() {
        AppMethodBeat.i(76849);
        LogUtils.d(TAG, "onBackPressed");
        if (this.proxyHolder.getProxy() != null) {
            this.proxyHolder.getProxy().onBackPressed();
        }
        AppMethodBeat.o(76849);
    }

    /**
     * Touch events are offered only to the proxy; with no proxy the event counts as unhandled.
     */
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        boolean handled = false;
        AppMethodBeat.i(76851);
        if (this.proxyHolder.getProxy() != null) {
            handled = this.proxyHolder.getProxy().dispatchTouchEvent(motionEvent);
        }
        AppMethodBeat.o(76851);
        return handled;
    }

    /**
     * The proxy gets first refusal; only when it returns false, or there is no proxy, does
     * ActivityLifecycleDispatcher get the key, and its answer becomes the result.
     */
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        boolean handled = false;
        AppMethodBeat.i(76852);
        if (this.proxyHolder.getProxy() != null) {
            handled = this.proxyHolder.getProxy().dispatchKeyEvent(keyEvent);
        }
        if (!handled) {
            handled = ActivityLifecycleDispatcher.getInstance().dispatchKeyEvent(this.activity, keyEvent);
        }
        AppMethodBeat.o(76852);
        return handled;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        AppMethodBeat.i(76855);
        if (this.proxyHolder.getProxy() != null) {
            this.proxyHolder.getProxy().onWindowFocusChanged(hasFocus);
        }
        ActivityLifecycleDispatcher.getInstance().onWindowFocusChanged(this.activity, hasFocus);
        AppMethodBeat.o(76855);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(76858);
        if (this.proxyHolder.getProxy() != null) {
            this.proxyHolder.getProxy().onActivityResult(requestCode, resultCode, data);
        }
        ActivityLifecycleDispatcher.getInstance().onActivityResult(this.activity, requestCode, resultCode, data);
        AppMethodBeat.o(76858);
    }

    /**
     * An explicit extra always wins. Without one, a loading intent maps to "loading" and leaving a
     * loading proxy maps to "normal_type"; anything else gives null, which onNewIntent reads as
     * keeping the current proxy. E.g. no extra, not a loading intent, old type "loading" gives
     * "normal_type". The intent must be non-null.
     */
    private String getNewProxyType(Intent intent, String oldProxyType) {
        AppMethodBeat.i(76859);
        LogUtils.d(TAG, "getNewProxyType: old proxyType: ", oldProxyType);
        String proxyType = intent.getStringExtra("home_target_type");
        LogUtils.d(TAG, "getNewProxyType proxyType in EXTRA_HOME_TARGET_TYPE: ", proxyType);
        if (proxyType == null) {
            if (isLoadingIntent(intent)) {
                proxyType = "loading";
            } else if ("loading".equals(oldProxyType)) {
                proxyType = "normal_type";
            }
        }
        LogUtils.d(TAG, "getNewProxyType: new proxyType: ", proxyType);
        AppMethodBeat.o(76859);
        return proxyType;
    }

    public void onNewIntent(Intent intent) {
        AppMethodBeat.i(76862);
        LogUtils.d(TAG, "onNewIntent");
        if (intent != null) {
            // setIntent first, so getIntent on the activity returns the new intent from here on.
            this.activity.setIntent(intent);
            String newProxyType = getNewProxyType(intent, this.proxyHolder.getProxyType());
            if (newProxyType == null || newProxyType.equals(this.proxyHolder.getProxyType())) {
                LogUtils.d(TAG, "same mode, no change");
            } else {
                LogUtils.d(TAG, "different mode, change home mode");
                // A fresh proxy comes from the factory; the proxy the holder returns after the
                // switch is the one that receives this intent below.
                this.proxyHolder.switchProxy(ActivityProxyFactory.create(newProxyType));
            }
        }
        // Runs even when the intent is null, so any existing proxy still sees onNewIntent.
        if (this.proxyHolder.getProxy() != null) {
            this.proxyHolder.getProxy().onNewIntent(intent);
        }
        AppMethodBeat.o(76862);
    }

    public void finish() {
        AppMethodBeat.i(76865);
        if (this.proxyHolder.getProxy() != null) {
            this.proxyHolder.getProxy().finish();
        }
        AppMethodBeat.o(76865);
    }

    /**
     * Picks up a mode change made while the activity was stopped: when KidModeManager now holds a
     * different type, the proxy is swapped before onRestart is delivered to it. With no proxy
     * nothing happens at all.
     */
    public void onRestart() {
        AppMethodBeat.i(76867);
        LogUtils.d(TAG, "onRestart");
        if (this.proxyHolder.getProxy() != null) {
            String currentMode = KidModeManager.getInstance().getCurrentMode();
            LogUtils.d(TAG, "onRestart,current ProxyType:", this.proxyHolder.getProxyType(), "  new ProxyType:", currentMode);
            if (!this.proxyHolder.getProxyType().equals(currentMode)) {
                this.proxyHolder.switchProxy(ActivityProxyFactory.create(currentMode));
            }
            this.proxyHolder.getProxy().onRestart();
        }
        AppMethodBeat.o(76867);
    }

    /**
     * Constant-first equals makes a null type false instead of throwing.
     */
    private boolean isNormalType(String proxyType) {
        AppMethodBeat.i(76871);
        if ("normal_type".equals(proxyType)) {
            AppMethodBeat.o(76871);
            return true;
        }
        AppMethodBeat.o(76871);
        return false;
    }
}
