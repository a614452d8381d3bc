/*
 * Read-only switches: a long playback time limit, an int page refresh interval, and boolean
 * feature and voice flags.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.tob;

public interface IToBSwitches {
    long getPlaybackTimeLimit();

    int getPageRefreshInterval();
    boolean isCached();
    boolean isCustomVoiceActionsEnabled();
    boolean isBuildFeatureEnabled();
    boolean isFeatureSupported(String key);
    boolean isSeekVoiceEnabled();
    boolean isKeywordVoiceEnabled();
}
