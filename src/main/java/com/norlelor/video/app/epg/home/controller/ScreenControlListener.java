/*
 * Passes every MultiScreenListener call unchanged to the one delegate it was built with and
 * returns the delegate's result as its own. It holds no state and adds no checks or conversions,
 * so its behaviour rests entirely on that delegate. The field is final, so a different delegate
 * needs a new instance.
 */
package com.norlelor.video.app.epg.home.controller;

import com.norlelor.video.lib.share.push.multiscreen.api.AudioInfo;
import com.norlelor.video.lib.share.push.multiscreen.api.BasePushVideo;
import com.norlelor.video.lib.share.push.multiscreen.api.MSMessage;
import com.norlelor.video.lib.share.push.multiscreen.coreservice.MultiScreenListener;

import java.util.List;
import java.util.Map;

/**
 * The home screen's answer to the phone while the home is resumed: the home plays nothing of its
 * own, so each command and query goes to the screen control it wraps.
 */
public class ScreenControlListener implements MultiScreenListener<Object> {
    /**
     * Every method dereferences it without a null check, so it must be non-null from construction
     * on.
     */
    private final MultiScreenListener<Object> delegate;

    public ScreenControlListener(MultiScreenListener<Object> delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onSeekChanged(long position) {
        // The boolean comes straight from the delegate, with no default or fallback applied here.
        return delegate.onSeekChanged(position);
    }

    @Override
    public void onSeekEvent(MSMessage.KeyKind key) {
        delegate.onSeekEvent(key);
    }

    @Override
    public boolean onResolutionChanged(String type, String level) {
        return delegate.onResolutionChanged(type, level);
    }

    @Override
    public boolean onViewChanged(int value) {
        return delegate.onViewChanged(value);
    }

    @Override
    public long getSeekPosition() {
        // Queries reach the delegate each time; nothing is cached, so two calls can return
        // different values as the delegate's state changes.
        return delegate.getSeekPosition();
    }

    @Override
    public int getViewIndex() {
        return delegate.getViewIndex();
    }

    @Override
    public boolean onStopPush() {
        return delegate.onStopPush();
    }

    @Override
    public void onRequest(MSMessage.RequestKind kind, String params) {
        // A request has no return value, so any answer to the phone has to come from the delegate.
        delegate.onRequest(kind, params);
    }

    @Override
    public boolean onKeyChanged(int value) {
        return delegate.onKeyChanged(value);
    }

    @Override
    public boolean onPushVideoList(List<BasePushVideo> push) {
        return delegate.onPushVideoList(push);
    }

    @Override
    public void onRelease() {
        // Only the delegate is told; this wrapper has nothing of its own to release.
        delegate.onRelease();
    }

    @Override
    public void onStopPlayback() {
        delegate.onStopPlayback();
    }

    @Override
    public boolean onSetAudioTrack(AudioInfo audio) {
        return delegate.onSetAudioTrack(audio);
    }

    @Override
    public boolean onSetAudioTrackNew(String audioTrack) {
        return delegate.onSetAudioTrackNew(audioTrack);
    }

    @Override
    public boolean onSetAudioTrackList(String audioTracks) {
        return delegate.onSetAudioTrackList(audioTracks);
    }

    @Override
    public void onSetPlayRate(float rate) {
        delegate.onSetPlayRate(rate);
    }

    @Override
    public boolean onSetDolby(boolean enable) {
        return delegate.onSetDolby(enable);
    }

    @Override
    public boolean onSetDanmaku(boolean enable) {
        return delegate.onSetDanmaku(enable);
    }

    @Override
    public boolean onChangeDanmakuConfig(Map config) {
        // The raw Map goes through as received, so its key and value types are whatever the
        // delegate accepts and returns.
        return delegate.onChangeDanmakuConfig(config);
    }

    @Override
    public Map onGetDanmakuConfig() {
        return delegate.onGetDanmakuConfig();
    }
}
