package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.multiscreen.IMultiEventHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.multiscreen.DlnaKeyEvent;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.multiscreen.SceneAction;
import com.norlelor.video.lib.share.push.multiscreen.api.AudioInfo;
import com.norlelor.video.lib.share.push.multiscreen.api.MSMessage;

import java.util.Map;

/**
 * Adds player-side handlers to IMultiEventHelper; most of them return a boolean to the caller
 * instead of void.
 */
public interface IPlayerMultiEventHelper extends IMultiEventHelper
{
    void enableLevelStream();
    
    void onSetPlayRate(float paramFloat);
    
    boolean onSetDanmaku(boolean paramBoolean);
    
    boolean onSetDolby(boolean paramBoolean);
    
    /**
     * Takes an AudioInfo, while onSetAudioTrackNew takes the track as a String.
     */
    @Deprecated
    boolean onSetAudioTrack(AudioInfo paramAudioInfo);
    
    boolean onSetAudioTrackNew(String paramString);
    
    boolean onResolutionChanged(String paramString1, String paramString2);
    
    boolean onDlnaKeyEvent(DlnaKeyEvent paramDlnaKeyEvent, MSMessage.KeyKind paramKeyKind);
    
    boolean onSeekChanged(long paramLong);

    /** A remote key the phone pressed (an Android key code). */
    boolean onKeyChanged(int keyCode);
    
    boolean onFeedback(String paramString);
    
    void onGetSceneAction(SceneAction paramSceneAction);
    
    void onSwitchViewScene(int paramInt);
    
    void registerDanmakuController(DanmakuController paramDanmakuController);
    
    boolean onChangeDanmakuConfig(Map paramMap);
    
    Map onGetDanmakuConfig();
    
    boolean isPushVideoByTvPlatform();
    
    void pause();
    
    void start();
    
    /**
     * Position and duration come back as int, while onSeekChanged takes a long, so values are
     * widened or narrowed between them.
     */
    int getPlayPosition();
    
    int getDuration();
    
    boolean isPlayingAd();
    
    void setPhoneAdSupport(boolean paramBoolean);

    void setSession(String session);

    void setContext(android.content.Context context);

    void release();
    
    boolean setCastId(String paramString);
}
