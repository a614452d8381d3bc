/*
 * Mutable holder for what is needed to start a player: source type, context, host view group,
 * extras bundle, window sizing and a set of listeners and callbacks. Callers fill it through
 * setters, while code that sees it as a PlayerConfigProvider can read only the source type,
 * bundle, state listener, multi-event helper, special-event listener and the two threshold pairs.
 * Plain setters store whatever they get, including null, while the two pair setters check their
 * input and silently keep the previous pair when the check fails.
 */
package com.norlelor.video.app.player.external.generator;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.ViewGroup;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.interact.OnInteractBlockPredictionListener;
import com.norlelor.video.lib.share.data.callback.DataCallback;
import com.norlelor.video.lib.share.detail.data.DetailShareData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IPlayerMultiEventHelper;
import com.norlelor.video.lib.share.sdk.event.ExitFullScreenListener;
import com.norlelor.video.lib.share.sdk.event.InteractMediaPlayListener;
import com.norlelor.video.lib.share.sdk.event.OnPlayPercentArrivalListener;
import com.norlelor.video.lib.share.sdk.event.OnPlayTimeArrivalListener;
import com.norlelor.video.lib.share.sdk.event.OnSpecialEventListener;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.WindowZoomRatio;
import com.norlelor.video.lib.share.sdk.player.params.PlayerWindowParams;

/**
 * Package-private, so code outside this package reaches its values only through the
 * PlayerConfigProvider interface.
 */
class PlayerConfig implements PlayerConfigProvider {

    private SourceType sourceType;
    private Context context;
    private ViewGroup viewGroup;
    private Bundle bundle;
    private OnPlayerStateChangedListener playerStateListener;
    private PlayerWindowParams windowParams;
    private WindowZoomRatio zoomRatio;
    private IPlayerMultiEventHelper multiEventHelper;
    private OnSpecialEventListener specialEventListener;
    private DataCallback dataCallback;
    private ExitFullScreenListener eventCallback;
    private OnInteractBlockPredictionListener interactListener;
    private InteractMediaPlayListener playTimeListener;
    /**
     * Play-time threshold in milliseconds with its listener; stays null until setPlayTimeArrival
     * accepts a positive value and a non-null listener.
     */
    private Pair<Long, OnPlayTimeArrivalListener> playTimeArrival;
    /**
     * Percentage threshold with its listener; only values from 1 to 99 are ever stored, through
     * setEventPair.
     */
    private Pair<Integer, OnPlayPercentArrivalListener> eventPair;

    @Deprecated
    private DetailShareData legacyConfig;

    @Override
    public SourceType getSourceType() {
        return sourceType;
    }

    public void setSourceType(SourceType sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Context, view group, window params, zoom ratio and the remaining callbacks are not part of
     * PlayerConfigProvider and can be read only through a PlayerConfig reference.
     */
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public OnPlayerStateChangedListener getPlayerStateListener() {
        return playerStateListener;
    }

    public void setPlayerStateListener(OnPlayerStateChangedListener playerStateListener) {
        this.playerStateListener = playerStateListener;
    }

    public PlayerWindowParams getWindowParams() {
        return windowParams;
    }

    public void setWindowParams(PlayerWindowParams windowParams) {
        this.windowParams = windowParams;
    }

    public WindowZoomRatio getZoomRatio() {
        return zoomRatio;
    }

    public void setZoomRatio(WindowZoomRatio zoomRatio) {
        this.zoomRatio = zoomRatio;
    }

    @Override
    public IPlayerMultiEventHelper getMultiEventHelper() {
        return multiEventHelper;
    }

    public void setMultiEventHelper(IPlayerMultiEventHelper multiEventHelper) {
        this.multiEventHelper = multiEventHelper;
    }

    @Override
    public OnSpecialEventListener getSpecialEventListener() {
        return specialEventListener;
    }

    public void setSpecialEventListener(OnSpecialEventListener specialEventListener) {
        this.specialEventListener = specialEventListener;
    }

    public DataCallback getDataCallback() {
        return dataCallback;
    }

    public void setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    public ExitFullScreenListener getEventCallback() {
        return eventCallback;
    }

    public void setEventCallback(ExitFullScreenListener eventCallback) {
        this.eventCallback = eventCallback;
    }

    public OnInteractBlockPredictionListener getInteractListener() {
        return interactListener;
    }

    public void setInteractListener(OnInteractBlockPredictionListener interactListener) {
        this.interactListener = interactListener;
    }

    public InteractMediaPlayListener getPlayTimeListener() {
        return playTimeListener;
    }

    public void setPlayTimeListener(InteractMediaPlayListener playTimeListener) {
        this.playTimeListener = playTimeListener;
    }

    @Override
    public Pair<Long, OnPlayTimeArrivalListener> getPlayTimeArrival() {
        return playTimeArrival;
    }

    /**
     * A rejected call does not clear an earlier pair: setPlayTimeArrival(5000L, a) stores (5000,
     * a), and a later setPlayTimeArrival(0L, b) leaves (5000, a) in place.
     */
    public void setPlayTimeArrival(Long millis, OnPlayTimeArrivalListener listener) {
        AppMethodBeat.i(44018);
        // millis is a boxed Long, so the comparison unboxes it and a null argument throws
        // NullPointerException instead of being ignored.
        if (millis > 0L && listener != null) {
            this.playTimeArrival = new Pair<>(millis, listener);
        }
        AppMethodBeat.o(44018);
    }

    @Override
    public Pair<Integer, OnPlayPercentArrivalListener> getEventPair() {
        return eventPair;
    }

    /**
     * code is treated as a percentage; a rejected call keeps any earlier pair, just as
     * setPlayTimeArrival does.
     */
    public void setEventPair(int code, OnPlayPercentArrivalListener callback) {
        AppMethodBeat.i(44033);
        // Both bounds are exclusive: 1 and 99 are accepted, while 0, 100 and anything outside are
        // dropped, as is a null callback.
        if (code > 0 && code < 100 && callback != null) {
            this.eventPair = new Pair<>(code, callback);
        }
        AppMethodBeat.o(44033);
    }

    @Deprecated
    public DetailShareData getLegacyConfig() {
        return legacyConfig;
    }

}
