/*
 * Chainable holder for the options that BusinessPlayerManager.createPlayer and its shade step
 * read. Most setters return this so calls can be chained, and each getter returns the stored value
 * as it was set. Fields not set keep Java defaults (null, 0, false), except visibility.
 */
package com.norlelor.video.app.epg.home.component.play;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.norlelor.sdk.player.interact.OnInteractBlockPredictionListener;
import com.norlelor.video.lib.share.data.listener.DataListener;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.multiscreen.IMultiEventHelper;
import com.norlelor.video.lib.share.sdk.event.ExitFullScreenListener;
import com.norlelor.video.lib.share.sdk.event.InteractMediaPlayListener;
import com.norlelor.video.lib.share.sdk.event.OnPlayTimeArrivalListener;
import com.norlelor.video.lib.share.sdk.event.OnSpecialEventListener;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.WindowZoomRatio;
import com.norlelor.video.lib.share.sdk.player.params.PlayerWindowParams;

public class PlayerParams {
    /**
     * Passed with playTimeListener to the builder's setOnPlayTimeArrivalListener; set only
     * together with it.
     */
    private long arrivalTime;
    private Bundle bundle;
    /**
     * A null context makes createPlayer return null, since no container can be found without it.
     */
    private Context context;
    /**
     * Read only when createPlayer must find a container itself: true picks the bottom slot, false
     * the top.
     */
    private boolean enabled;
    private InteractMediaPlayListener eventHandler;
    private ExitFullScreenListener eventListener;
    /**
     * Shade height in pixels; 0 or less means no shade, and it must not exceed the window layout
     * height.
     */
    private int floatShadeHeight;
    /**
     * Theme drawable name for the shade; null or empty means no shade.
     */
    private String floatShadeRes;
    private DataListener dataListener;
    private IMultiEventHelper multiEventHelper;
    private OnInteractBlockPredictionListener interactBlockListener;
    /**
     * Selects which SDK player builder createPlayer asks for.
     */
    private SourceType sourceType;
    private OnSpecialEventListener specialEventListener;
    private OnPlayerStateChangedListener stateListener;
    private OnPlayTimeArrivalListener playTimeListener;
    /**
     * Radius and round mode take effect only when the container is a RoundedFrameLayout.
     */
    private int radius;
    private int roundMode;
    /**
     * The container is shown unless a caller sets otherwise.
     */
    private int visibility = View.VISIBLE;
    /**
     * Used three ways: passed to the builder, its window layout params set the clip rect, and its
     * screen mode and layout params decide the shade.
     */
    private PlayerWindowParams windowParams;
    private WindowZoomRatio zoomRatio;

    public SourceType getSourceType() {
        return this.sourceType;
    }

    public PlayerParams setSourceType(SourceType sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public Context getContext() {
        return this.context;
    }

    public PlayerParams setContext(Context context) {
        this.context = context;
        return this;
    }

    public Bundle getBundle() {
        return this.bundle;
    }

    public PlayerParams setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public OnPlayerStateChangedListener getStateListener() {
        return this.stateListener;
    }

    public PlayerParams setStateListener(OnPlayerStateChangedListener stateListener) {
        this.stateListener = stateListener;
        return this;
    }

    public PlayerWindowParams getWindowParams() {
        return this.windowParams;
    }

    public PlayerParams setWindowParams(PlayerWindowParams windowParams) {
        this.windowParams = windowParams;
        return this;
    }

    public WindowZoomRatio getZoomRatio() {
        return this.zoomRatio;
    }

    public PlayerParams setZoomRatio(WindowZoomRatio zoomRatio) {
        this.zoomRatio = zoomRatio;
        return this;
    }

    public IMultiEventHelper getMultiEventHelper() {
        return this.multiEventHelper;
    }

    public OnSpecialEventListener getSpecialEventListener() {
        return this.specialEventListener;
    }

    public DataListener getDataListener() {
        return this.dataListener;
    }

    public ExitFullScreenListener getEventListener() {
        return this.eventListener;
    }

    public OnInteractBlockPredictionListener getInteractBlockListener() {
        return this.interactBlockListener;
    }

    public InteractMediaPlayListener getEventHandler() {
        return this.eventHandler;
    }

    public OnPlayTimeArrivalListener getPlayTimeListener() {
        return this.playTimeListener;
    }

    public long getArrivalTime() {
        return this.arrivalTime;
    }

    /**
     * Time and listener are set in one call so they always travel together.
     */
    public PlayerParams setPlayTimeArrival(long timeMS, OnPlayTimeArrivalListener listener) {
        this.arrivalTime = timeMS;
        this.playTimeListener = listener;
        return this;
    }

    public int getVisibility() {
        return this.visibility;
    }

    public PlayerParams setVisibility(int visibility) {
        this.visibility = visibility;
        return this;
    }

    public int getFloatShadeHeight() {
        return this.floatShadeHeight;
    }

    public String getFloatShadeRes() {
        return this.floatShadeRes;
    }

    /**
     * The shade needs both values: height above 0 and a non-empty resource name.
     */
    public PlayerParams setFloatShade(int height, String shadeResName) {
        this.floatShadeHeight = height;
        this.floatShadeRes = shadeResName;
        return this;
    }

    public PlayerParams setRoundMode(int mode) {
        this.roundMode = mode;
        return this;
    }

    public int getRoundMode() {
        return this.roundMode;
    }

    public PlayerParams setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public int getRadius() {
        return this.radius;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
