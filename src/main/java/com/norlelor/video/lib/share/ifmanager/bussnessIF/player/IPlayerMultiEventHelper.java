/*
 * Extends the multi-screen event helper with what a player needs: handlers for remote requests
 * (rate, danmaku, Dolby, audio track, resolution, DLNA keys, seek, key codes, feedback and
 * scenes), direct playback control and queries (start, pause, position, duration, ad state) and
 * setup (session, context, cast id).
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.multiscreen.IMultiEventHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.multiscreen.DlnaKeyEvent;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.multiscreen.SceneAction;
import com.norlelor.video.lib.share.push.multiscreen.api.AudioInfo;
import com.norlelor.video.lib.share.push.multiscreen.api.MSMessage;

import java.util.Map;

public interface IPlayerMultiEventHelper extends IMultiEventHelper
{
    void enableLevelStream();
    
    void onSetPlayRate(float rate);
    
    boolean onSetDanmaku(boolean enable);
    
    boolean onSetDolby(boolean open);
    
    @Deprecated
    boolean onSetAudioTrack(AudioInfo info);
    
    /**
     * Takes a language string where the deprecated overload above takes an AudioInfo.
     */
    boolean onSetAudioTrackNew(String language);
    
    boolean onResolutionChanged(String from, String to);
    
    boolean onDlnaKeyEvent(DlnaKeyEvent event, MSMessage.KeyKind keyKind);
    
    boolean onSeekChanged(long position);

    /** A remote key the phone pressed (an Android key code). */
    boolean onKeyChanged(int keyCode);
    
    boolean onFeedback(String message);
    
    void onGetSceneAction(SceneAction sceneAction);
    
    void onSwitchViewScene(int viewSceneId);
    
    /**
     * The raw Map in the two danmaku-config methods below matches DanmakuController, whose
     * getConfig is raw and whose updateConfig takes Map<String, String>.
     */
    void registerDanmakuController(DanmakuController controller);
    
    boolean onChangeDanmakuConfig(Map config);
    
    Map onGetDanmakuConfig();
    
    boolean isPushVideoByTvPlatform();
    
    void pause();
    
    void start();
    
    int getPlayPosition();
    
    int getDuration();
    
    boolean isPlayingAd();
    
    void setPhoneAdSupport(boolean support);

    void setSession(String session);

    void setContext(android.content.Context context);

    void release();
    
    boolean setCastId(String castId);
}
