/*
 * The player's view of the current user, device and video. It extends PlayerInfoProvider and holds
 * ids, flags, cookies and extras, plus setters for album id, definition level, HCDN and VIP state.
 * Three defaults read or write stored preferences through the application context from
 * AppRuntimeEnv, so an implementer gets them without writing any code. Each call reaches the store
 * again, and nothing is cached in the interface.
 */
package com.norlelor.video.lib.share.sdk.player;

import java.util.Map;

public interface PlayerSettings extends PlayerInfoProvider{

    boolean isAvailable();

    /**
     * The user's skip-opening-and-ending setting ("jump_start_end", on by default).
     */
    default boolean isSkipHeadAndTail() {
        // Reads the saved setting on every call through SettingPlayPreference, so a change the
        // user makes shows up on the next call.
        return com.norlelor.video.lib.share.system.preference.setting.SettingPlayPreference.getJumpStartEnd(
                com.norlelor.video.lib.framework.core.env.AppRuntimeEnv.get().getApplicationContext());
    }

    /** How many times the seek bar's live time-shift tip has shown, kept across sessions. */
    default int getLiveShiftTipShowCount() {
        // Opens the "player_profile" store on each call and reads "live_shift_tip_show_count",
        // falling back to 0 when nothing has been saved yet.
        return new com.norlelor.video.lib.share.system.preference.AppPreference(
                com.norlelor.video.lib.framework.core.env.AppRuntimeEnv.get().getApplicationContext(), "player_profile")
                .getInt("live_shift_tip_show_count", 0);
    }

    default void setLiveShiftTipShowCount(int count) {
        // Writes the same key in the same store that getLiveShiftTipShowCount reads, so the two
        // must keep the file name and key in step; for example, after a save of 3 the getter reads
        // that stored 3.
        new com.norlelor.video.lib.share.system.preference.AppPreference(
                com.norlelor.video.lib.framework.core.env.AppRuntimeEnv.get().getApplicationContext(), "player_profile")
                .save("live_shift_tip_show_count", count);
    }

    String getTvId();

    void setAlbumId(String albumId);

    String getAlbumId();

    String getVideoId();

    String getChannelId();

    boolean isVip();

    String getUserId();

    String getAuthCookie2();

    String getAppVersion();

    String getDeviceId();

    boolean isLive();

    boolean isTrial();

    /**
     * Sets the VIP flag together with a vipType string in one call.
     */
    void setStateWithReason(boolean isVip, String vipType);

    boolean isDolby();

    boolean isHdr();

    boolean isDownloaded();

    String getSourceId();

    /** The platform source the player reports in its error trackers ("src"). */
    String getSource();

    /** Whether a user is signed in. */
    boolean isLogin();

    String getRequestId();

    String getUuid();

    String getPlatform();

    Map<String, String> getExtras();

    int getMaxBitrate();

    void setDefinitionLevel(int level);

    String getTitle();

    boolean isSupportPanorama();

    void setHcdnEnabled(boolean status);

    String getSessionId();

    String getPingbackId();

    void setCookie(String cookie);

    String getLanguage();
}
