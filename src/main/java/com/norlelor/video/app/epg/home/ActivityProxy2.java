package com.norlelor.video.app.epg.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Base of the home activity's proxies (loading, normal mode): receives the host activity's
 * callbacks and keeps the life-cycle status it has reached ("create", "start", "resume", "pause",
 * "stop", "destroy"), so that a proxy taking over later can be brought to the same status.
 */
public abstract class ActivityProxy2 {
    protected Activity mContext;
    private String mStatus;

    public abstract String getProxyType();

    public String getStatus() {
        return mStatus;
    }

    public void attach(Activity activity, FrameLayout container) {
        mContext = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        mStatus = "create";
    }

    public void onStart() {
        mStatus = "start";
    }

    public void onResume() {
        mStatus = "resume";
    }

    public void onPause() {
        mStatus = "pause";
    }

    public void onStop() {
        mStatus = "stop";
    }

    public void onDestroy() {
        mStatus = "destroy";
    }

    public void onRestart() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onBackPressed() {
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void finish() {
    }
}
