package com.norlelor.video.lib.share.push.multiscreen.coreservice;

import com.norlelor.video.lib.share.push.multiscreen.api.AudioInfo;
import com.norlelor.video.lib.share.push.multiscreen.api.BasePushVideo;
import com.norlelor.video.lib.share.push.multiscreen.api.MSMessage;

import java.util.List;
import java.util.Map;

/**
 * The screen that answers the phone while it is shown (MultiScreenManager.start): the phone's
 * commands arrive here, its queries are answered from here. T is the helper the screen works with.
 */
public interface MultiScreenListener<T> {
    boolean onSeekChanged(long position);

    void onSeekEvent(MSMessage.KeyKind key);

    boolean onResolutionChanged(String type, String level);

    boolean onViewChanged(int value);

    long getSeekPosition();

    int getViewIndex();

    boolean onStopPush();

    void onRequest(MSMessage.RequestKind kind, String params);

    boolean onKeyChanged(int value);

    boolean onPushVideoList(List<BasePushVideo> push);

    void onRelease();

    void onStopPlayback();

    boolean onSetAudioTrack(AudioInfo audio);

    boolean onSetAudioTrackNew(String audioTrack);

    boolean onSetAudioTrackList(String audioTracks);

    void onSetPlayRate(float rate);

    boolean onSetDolby(boolean enable);

    boolean onSetDanmaku(boolean enable);

    boolean onChangeDanmakuConfig(Map config);

    Map onGetDanmakuConfig();
}
