/*
 * Forwards a host activity's lifecycle, input and result callbacks to an ActivityBinder chosen by
 * proxy name. attach must run first: it asks Selector for the binder, throws when the result is
 * not an ActivityBinder, and hands the binder the activity and its root layout. Every other method
 * only delegates and returns the binder's result, so any call made before a successful attach
 * throws NullPointerException.
 */
package com.norlelor.video.proxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.norlelor.video.binder.ActivityBinder;
import com.norlelor.video.module.utils.LogUtils;
import com.norlelor.video.plugincenter.binder.IBinderWrapper;
import com.norlelor.video.selector.Selector;

/**
 * A host activity's side of its proxy: attach asks the Selector for the binder of the proxy name
 * (for example "HomeActivity") and every later callback goes to that binder.
 */
public class ActivityProxy {
    private static final String TAG = "ActivityProxy";

    private final String mProxyName;
    /**
     * Null until attach succeeds; every delegating method below reads it without a check.
     */
    private ActivityBinder mBinder;

    public ActivityProxy(String proxyName) {
        mProxyName = proxyName;
    }

    public void attach(Activity activity, FrameLayout rootLayout) {
        LogUtils.d(TAG, "attach, proxy name = ", mProxyName);
        IBinderWrapper binder = Selector.select(mProxyName, activity);
        // instanceof also rejects null, so a name Selector cannot resolve fails here with
        // IllegalStateException instead of later.
        if (!(binder instanceof ActivityBinder)) {
            throw new IllegalStateException("no activity binder for " + mProxyName);
        }
        mBinder = (ActivityBinder) binder;
        // The binder receives the activity and root layout before onCreate, so the host must call
        // attach before onCreate.
        mBinder.attach(activity, rootLayout);
    }

    public void onCreate(Bundle savedInstanceState) {
        mBinder.onCreate(savedInstanceState);
    }

    public void onNewIntent(Intent intent) {
        mBinder.onNewIntent(intent);
    }

    public void onStart() {
        mBinder.onStart();
    }

    public void onResume() {
        mBinder.onResume();
    }

    public void onPause() {
        mBinder.onPause();
    }

    public void onStop() {
        mBinder.onStop();
    }

    public void onDestroy() {
        mBinder.onDestroy();
    }

    public void onRestart() {
        mBinder.onRestart();
    }

    public void onBackPressed() {
        mBinder.onBackPressed();
    }

    /**
     * The binder's result is returned as is; true tells the activity the event was consumed.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        return mBinder.dispatchKeyEvent(event);
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        return mBinder.dispatchTouchEvent(event);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return mBinder.onTouchEvent(event);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        mBinder.onWindowFocusChanged(hasFocus);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mBinder.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mBinder.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
