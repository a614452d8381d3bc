/*
 * Implements every MultiScreenListener callback with no state. Each boolean handler returns false
 * and each void handler does nothing, both getters return 0, and the danmaku config getter returns
 * null. Because nothing is stored, calls may arrive in any order and repeat without effect.
 */
package com.norlelor.video.lib.share.push.multiscreen.coreservice.impl;

import com.norlelor.video.lib.share.push.multiscreen.api.AudioInfo;
import com.norlelor.video.lib.share.push.multiscreen.api.BasePushVideo;
import com.norlelor.video.lib.share.push.multiscreen.api.MSMessage;
import com.norlelor.video.lib.share.push.multiscreen.coreservice.MultiScreenListener;

import java.util.List;
import java.util.Map;

/**
 * The screen control of a page that plays nothing: the phone's playback commands are refused,
 * position and view are 0. Pages that play wrap it and answer for their player.
 */
public class DefaultScreenControl implements MultiScreenListener<Object> {

    /**
     * The position is neither read nor kept, so any value, negative included, gives false.
     */
    @Override
    public boolean onSeekChanged(long position) {
        return false;
    }

    @Override
    public void onSeekEvent(MSMessage.KeyKind key) {
    }

    @Override
    public boolean onResolutionChanged(String type, String level) {
        return false;
    }

    @Override
    public boolean onViewChanged(int value) {
        return false;
    }

    /**
     * Always 0, even after onSeekChanged, since the position passed there is discarded.
     */
    @Override
    public long getSeekPosition() {
        return 0;
    }

    @Override
    public int getViewIndex() {
        return 0;
    }

    @Override
    public boolean onStopPush() {
        return false;
    }

    @Override
    public void onRequest(MSMessage.RequestKind kind, String params) {
    }

    @Override
    public boolean onKeyChanged(int value) {
        return false;
    }

    /**
     * The list is not read, so null, empty and filled lists all give false.
     */
    @Override
    public boolean onPushVideoList(List<BasePushVideo> push) {
        return false;
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onStopPlayback() {
    }

    @Override
    public boolean onSetAudioTrack(AudioInfo audio) {
        return false;
    }

    @Override
    public boolean onSetAudioTrackNew(String audioTrack) {
        return false;
    }

    @Override
    public boolean onSetAudioTrackList(String audioTracks) {
        return false;
    }

    @Override
    public void onSetPlayRate(float rate) {
    }

    @Override
    public boolean onSetDolby(boolean enable) {
        return false;
    }

    @Override
    public boolean onSetDanmaku(boolean enable) {
        return false;
    }

    @Override
    public boolean onChangeDanmakuConfig(Map config) {
        return false;
    }

    /**
     * Returns null, not an empty map, so a caller reading keys from the result must check for null
     * first.
     */
    @Override
    public Map onGetDanmakuConfig() {
        return null;
    }
}
