package com.norlelor.video.lib.share.web;

import com.norlelor.video.lib.share.push.multiscreen.api.AudioInfo;
import com.norlelor.video.lib.share.push.multiscreen.api.BasePushVideo;
import com.norlelor.video.lib.share.push.multiscreen.api.MSMessage;
import com.norlelor.video.lib.share.push.multiscreen.coreservice.MultiScreenListener;
import com.norlelor.video.lib.share.web.subject.play.PlayControl;

import java.util.List;
import java.util.Map;

/**
 * The phone's control of a web page that plays: seeking goes to the page's player, everything
 * else to the page's plain screen control.
 */
public class PlayerScreenControl implements MultiScreenListener<Object> {
    private final MultiScreenListener<Object> delegate;
    private final PlayControl playControl;

    public PlayerScreenControl(MultiScreenListener<Object> delegate, PlayControl playControl) {
        this.delegate = delegate;
        this.playControl = playControl;
    }

    @Override
    public boolean onSeekChanged(long position) {
        return playControl.seekTo(position);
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
        return delegate.onChangeDanmakuConfig(config);
    }

    @Override
    public Map onGetDanmakuConfig() {
        return delegate.onGetDanmakuConfig();
    }
}
