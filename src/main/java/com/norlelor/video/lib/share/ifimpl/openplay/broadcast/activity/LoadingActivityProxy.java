package com.norlelor.video.lib.share.ifimpl.openplay.broadcast.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.openplay.broadcast.BroadcastStrategy;
import com.norlelor.video.lib.share.ifimpl.openplay.broadcast.backstrategy.BroadcastHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.action.ActionHandler;
import com.norlelor.video.lib.share.utils.PageIOUtils;

/**
 * The proxy of LoadingActivity (the Selector's "LoadingActivityProxy"), which an outside launch
 * opens: on create it carries out the launch intent's open-play action (the action key after
 * ".action.", registered in BroadcastStrategy) or, for an intent without a known action, opens the
 * home; then it finishes its activity.
 */
public class LoadingActivityProxy {
    private static final String TAG = "LoadingActivityProxy";
    private static final String HOME_ACTIVITY = "com.norlelor.video.app.epg.HomeActivity";
    protected Activity mActivity;

    public void attach(Activity activity, FrameLayout frameLayout) {
        LogUtils.i(TAG, "attach");
        mActivity = activity;
    }

    public void onCreate(Bundle bundle) {
        Intent intent = mActivity.getIntent();
        String action = intent != null ? intent.getAction() : null;
        ActionHandler handler = BroadcastStrategy.getInstance().getActionHandler(BroadcastHelper.getActionKey(mActivity, action));
        LogUtils.i(TAG, "onCreate: action=", action, ", handler=", handler);
        if (handler != null) {
            handler.start(mActivity, intent, null);
        } else {
            Intent home = new Intent();
            home.setClassName(mActivity, HOME_ACTIVITY);
            PageIOUtils.activityIn(mActivity, home);
        }
        finish();
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        LogUtils.i(TAG, "onDestroy");
    }

    public void onRestart() {
    }

    public void onBackPressed() {
        finish();
    }

    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    public void finish() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }
}
