package com.norlelor.video.app.player.base;

import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.Map;

/**
 * What the player tells its pingback sender beside the engine's callbacks: replays and view-mode
 * changes, and the parameters the pages add to the play pingbacks (required and BI parameters,
 * the next play's "vv" flags, the event id the pingbacks carry).
 */
public interface PlayerBaseCallback extends OnViewModeChangeListener {
    void onReplay();

    void setTVs2(String s2);

    void setPlayerRequiredParams(String key, String value);

    void setPlayerRequiredParamsNoCache(String key, String value);

    void removePlayerRequiredParams(String key);

    void setBIExt1PingbckList(Map<String, String> ext1);

    void appendBIExt1PingbckList(Map<String, String> ext1);

    void setNextVVForceAutoPlayNext();

    String getPlayerEventId();

    void mergeBIRecomParamsExt1(String jsonString);

    void restoreOriginalBIRecomParamsExt1();

    void fixStartupVideoPingbackParams(IVideo currentVideo);

    void setNextVVForceVVAuto(String value);
}
