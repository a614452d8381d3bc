/*
 * Passes an activity's lifecycle and input callbacks to a HomeRealActivityProxy. When the privacy
 * flow is due and the intent has no openHomeFrom extra, it first shows a privacy background and
 * window instead. While that dialog shows, most callbacks are held back, and onStart and onResume
 * are only flagged. When the user agrees, app initialization runs, the real proxy is attached and
 * created, and the flagged calls are replayed. A receiver for ACTION_CLOSE_SYSTEM_DIALOGS cancels
 * the dialog on home or recent-apps presses and is unregistered after agreement or in onDestroy.
 */
package com.norlelor.video.app.epg.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.norlelor.video.app.epg.AppInitializer;
import com.norlelor.video.app.epg.privacy.privacydialog.PrivacyDialogBgPresenter;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.base.IntentWrapper;
import com.norlelor.video.lib.share.plugincenter.utils.PluginCenterUtils;
import com.norlelor.video.lib.share.privacy.PrivacyPolicyManager;
import com.norlelor.video.lib.share.utils.ProcessHelper2;

import kotlin.Unit;

/**
 * 普通模式的Activity代理类。
 */
public class NormalModeActivityProxy extends ActivityProxy2 {
    private static final String TAG = "NormalModeActivityProxy";

    // 隐私协议弹框显示期间被推迟的 onStart / onResume
    private boolean pendingStart;
    private boolean pendingResume;

    /**
     * Created in the constructor but attached either in attach or, on a privacy launch, only after
     * the user agrees.
     */
    private HomeRealActivityProxy normalLauncherProxy;

    private Context activity;
    private FrameLayout container;
    private CloseSystemDialogReceiver closeDialogReceiver;

    private String openHomeFrom;

    /**
     * Non-null only from a privacy launch in attach until the agreement listener clears it.
     */
    private PrivacyDialogBgPresenter launcherProxy;

    /**
     * Read once at construction; set to false after agreement, so isChildModeLaunch returns false
     * from then on.
     */
    private boolean childModeEnabled;

    public NormalModeActivityProxy() {
        normalLauncherProxy = new HomeRealActivityProxy();
        childModeEnabled = PrivacyPolicyManager.INSTANCE.shouldShowPrivacy();
    }

    @Override
    public void attach(Activity activity, FrameLayout container) {
        LogUtils.i(TAG, "attach");
        this.activity = activity;
        this.container = container;

        // Any non-empty value skips the privacy flow, even when privacy should be shown.
        openHomeFrom = IntentWrapper.wrap(activity.getIntent()).getStringExtra("openHomeFrom");
        LogUtils.i(TAG, "open home from=", openHomeFrom);

        if (!isChildModeLaunch()){
            normalLauncherProxy.attach(activity, container);
        } else {
            launcherProxy = new PrivacyDialogBgPresenter();
            launcherProxy.showBackground(activity, container);
        }
    }

    /**
     * Example: childModeEnabled true with openHomeFrom null or "" gives true; childModeEnabled
     * true with any non-empty openHomeFrom gives false.
     */
    private boolean isChildModeLaunch(){
        return childModeEnabled && StringUtils.isEmpty(openHomeFrom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, "onCreate");

        if (!isChildModeLaunch()){
            normalLauncherProxy.onCreate(savedInstanceState);
        } else {
            // The lambda captures savedInstanceState, so the deferred onCreate on the real proxy
            // gets the same bundle as this call.
            PrivacyPolicyManager.INSTANCE
                    .addUserAgreeListener("NormalModeActivityProxy", () -> {
                        launcherProxy.clear();
                        launcherProxy = null;

                        // 后续不再弹出隐私协议
                        childModeEnabled = false;

                        // The order follows a normal launch: initialize the app, attach, onCreate,
                        // then replay any pending onStart before onResume.
                        new AppInitializer().initialize(AppRuntimeEnv.get().getApplicationContext());
                        normalLauncherProxy.attach((Activity) activity, container);
                        normalLauncherProxy.onCreate(savedInstanceState);
                        if (pendingStart) {
                            normalLauncherProxy.onStart();
                            pendingStart = false;
                        }
                        if (pendingResume) {
                            normalLauncherProxy.onResume();
                            pendingResume = false;
                        }

                        // The receiver is unregistered here after agreement, otherwise in onDestroy.
                        activity.unregisterReceiver(closeDialogReceiver);
                        closeDialogReceiver = null;
                        return Unit.INSTANCE;
                    }).showPrivacyWindow(activity);
        }

        // Registered on both paths; on a privacy launch it lets the home and recent-apps keys
        // cancel the dialog.
        closeDialogReceiver = new CloseSystemDialogReceiver();
        activity.registerReceiver(closeDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    public void onRestart() {
        LogUtils.i(TAG, "onRestart");
        // Forwarded even while the dialog shows, unlike most other callbacks.
        normalLauncherProxy.onRestart();
    }

    @Override
    public void onStart() {
        LogUtils.i(TAG, "onStart");
        super.onStart();

        if (!PrivacyPolicyManager.INSTANCE.isDialogShowing()) {
            normalLauncherProxy.onStart();
        } else {
            // Replayed by the agreement listener after the real proxy has been created.
            pendingStart = true;
        }
    }

    @Override
    public void onResume() {
        LogUtils.i(TAG, "onResume");
        super.onResume();

        if (!PrivacyPolicyManager.INSTANCE.isDialogShowing()) {
            normalLauncherProxy.onResume();
        } else {
            pendingResume = true;
        }

        // Runs whether or not the dialog is showing.
        PluginCenterUtils.onHomeResume();
    }

    @Override
    public void onPause() {
        LogUtils.i(TAG, "onPause");
        super.onPause();
        // No pending flag exists for pause, so a pause during the dialog is never replayed.
        if (!PrivacyPolicyManager.INSTANCE.isDialogShowing()) {
            normalLauncherProxy.onPause();
        }
    }

    @Override
    public void onStop() {
        LogUtils.i(TAG, "onStop");
        super.onStop();
        if (!PrivacyPolicyManager.INSTANCE.isDialogShowing()) {
            normalLauncherProxy.onStop();
        } else {
            // While the dialog shows, stopping the activity stops the dialog instead of the real
            // proxy.
            PrivacyPolicyManager.INSTANCE.stopDialog();
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.i(TAG, "onDestroy");
        super.onDestroy();
        if (PrivacyPolicyManager.INSTANCE.isDialogShowing()) {
            PrivacyPolicyManager.INSTANCE.clearPendingCallbacks();
            PrivacyPolicyManager.INSTANCE.cancelDialog();
        }

        // Called whether or not the privacy flow ever attached or created the real proxy.
        normalLauncherProxy.onDestroy();
        // Null after agreement, because the listener has already unregistered the receiver; the
        // check keeps it from being unregistered twice.
        if (closeDialogReceiver != null) {
            activity.unregisterReceiver(closeDialogReceiver);
            closeDialogReceiver = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (!PrivacyPolicyManager.INSTANCE.isDialogShowing()) {
            normalLauncherProxy.onBackPressed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!PrivacyPolicyManager.INSTANCE.isDialogShowing()) {
            return normalLauncherProxy.dispatchTouchEvent(ev);
        }

        // Returning true reports the event as consumed, so input goes nowhere while the dialog
        // shows.
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (!PrivacyPolicyManager.INSTANCE.isDialogShowing()) {
            return normalLauncherProxy.dispatchKeyEvent(event);
        }

        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!PrivacyPolicyManager.INSTANCE.isDialogShowing()) {
            normalLauncherProxy.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (!PrivacyPolicyManager.INSTANCE.isDialogShowing()) {
            normalLauncherProxy.onNewIntent(intent);
        }
    }

    @Override
    public void finish() {
        if (!PrivacyPolicyManager.INSTANCE.isDialogShowing()) {
            normalLauncherProxy.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Forwarded unconditionally, even while the dialog shows.
        normalLauncherProxy.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public String getProxyType() {
        // Same string as KidModeManager's default mode.
        return "normal_type";
    }

    /**
     * Acts only when the reason is the home key or recent apps and the dialog is showing: it
     * clears pending callbacks, cancels the dialog, then calls
     * ProcessHelper2.handleSystemDialogClose with the receiver's context.
     */
    private class CloseSystemDialogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.i(TAG, "receive intent, ", action);
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                LogUtils.i(TAG, "reason=", reason);
                // The reason extra can be absent; a null reason does nothing.
                if (reason != null) {
                    if (reason.equals("homekey") || reason.equals("recentapps")) {
                        if (PrivacyPolicyManager.INSTANCE.isDialogShowing()) {
                            PrivacyPolicyManager.INSTANCE.clearPendingCallbacks();
                            PrivacyPolicyManager.INSTANCE.cancelDialog();
                            ProcessHelper2.handleSystemDialogClose(context);
                        }
                    }
                }
            }
        }
    }
}
