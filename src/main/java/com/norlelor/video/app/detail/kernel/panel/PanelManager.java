/*
 * Base for the set of panels over a detail page's content view. It keeps the host activity,
 * content view and pingback parameters given at construction. Subclasses must implement three
 * things: creating the panels (onCreate), filling them from a video (bindVideo) and opening full
 * screen (showFullScreen). The life cycle, event, key, install and position hooks are empty
 * defaults that subclasses override as needed.
 */
package com.norlelor.video.app.detail.kernel.panel;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.norlelor.video.app.albumdetail.event.model.EventData;
import com.norlelor.video.lib.share.params.pingback.detail.PingBackShareParams;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * The panels of a detail page: built on the page's first video, then handed the page's life
 * cycle, keys and events. Subclasses build the panels in onCreate and bind the video to them.
 */
public abstract class PanelManager {
    private final Activity mHost;
    private final View mContentView;
    private final PingBackShareParams mPingBackShareParams;

    public PanelManager(Activity host, View contentView, PingBackShareParams pingBackShareParams) {
        this.mHost = host;
        this.mContentView = contentView;
        this.mPingBackShareParams = pingBackShareParams;
    }

    public Activity getHost() {
        return mHost;
    }

    public View getContentView() {
        return mContentView;
    }

    public PingBackShareParams getPingBackShareParams() {
        return mPingBackShareParams;
    }

    /**
     * Expected to run before bindVideo, since binding fills panels that onCreate builds.
     */
    public abstract void onCreate();

    public abstract void bindVideo(IVideo video);

    public void onStart() {
    }

    public void onResume(int type) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onEvent(int code, EventData<?> data) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * False: no key is consumed unless a subclass overrides this.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    public void startInstallApplication() {
    }

    public void onInstallSuccess() {
    }

    public void onInstallFail() {
    }

    public void onPositionChanged(int left, int right) {
    }

    public abstract void showFullScreen();
}
