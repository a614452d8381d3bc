/*
 * Answers ToB feature and player queries by reading the feature center from GetInterfaceTools on
 * every call. Nothing is cached, so each result reflects what that center reports at that moment.
 * The instance methods read flags and a playback limit from its build provider, and the two static
 * methods read its player manager. Every method brackets its work with AppMethodBeat.i and
 * AppMethodBeat.o under one id, and each return path calls o before returning.
 */
package com.norlelor.video.app.tob.voice;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.tob.api.PlayerStatusProvider;
import com.norlelor.video.app.tob.api.ToBPlayerStatus;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;

/**
 * 特性判断
 */
public class FeatureChecker {
    public boolean isCustomVoiceActionsEnabled() {
        AppMethodBeat.i(28773);
        boolean isSupportCustomVoiceActions = GetInterfaceTools.getToBFeatureCenter().getBuildProviderInner().isCustomVoiceActionsEnabled();
        AppMethodBeat.o(28773);
        return isSupportCustomVoiceActions;
    }

    public boolean isSeekVoiceEnabled() {
        AppMethodBeat.i(28787);
        boolean isSupportSeekVoice = GetInterfaceTools.getToBFeatureCenter().getBuildProviderInner().isSeekVoiceEnabled();
        AppMethodBeat.o(28787);
        return isSupportSeekVoice;
    }

    public boolean isKeywordVoiceEnabled() {
        AppMethodBeat.i(28802);
        boolean isSupportKeywordVoice = GetInterfaceTools.getToBFeatureCenter().getBuildProviderInner().isKeywordVoiceEnabled();
        AppMethodBeat.o(28802);
        return isSupportKeywordVoice;
    }

    public boolean isBuildFeatureEnabled() {
        AppMethodBeat.i(28820);
        boolean isFeatureEnabled = GetInterfaceTools.getToBFeatureCenter().getBuildProviderInner().isBuildFeatureEnabled();
        AppMethodBeat.o(28820);
        return isFeatureEnabled;
    }

    /**
     * The limit is returned exactly as the build provider gives it, with no scaling or default.
     */
    public long getPlaybackTimeLimit() {
        AppMethodBeat.i(28835);
        long timeLimit = GetInterfaceTools.getToBFeatureCenter().getBuildProviderInner().getPlaybackTimeLimit();
        AppMethodBeat.o(28835);
        return timeLimit;
    }

    /**
     * Returns null when the player manager is absent or does not implement PlayerStatusProvider;
     * otherwise it returns whatever that provider's getPlayer gives.
     */
    public static IGalaVideoPlayer getCurrentVideoPlayer() {
        AppMethodBeat.i(28853);
        Object playerManager = GetInterfaceTools.getToBFeatureCenter().getPlayerManager();
        if (playerManager != null && (playerManager instanceof PlayerStatusProvider)) {
            IGalaVideoPlayer player = ((PlayerStatusProvider) playerManager).getPlayer();
            AppMethodBeat.o(28853);
            return player;
        }
        AppMethodBeat.o(28853);
        return null;
    }

    /**
     * Falls back to ToBPlayerStatus.INITIALIZE in both cases where no PlayerStatusProvider is
     * available, a null manager or a manager of another type, so neither of those branches returns
     * null.
     */
    public static ToBPlayerStatus getPlayerStatus() {
        AppMethodBeat.i(28866);
        Object playerManager = GetInterfaceTools.getToBFeatureCenter().getPlayerManager();
        if (playerManager == null) {
            ToBPlayerStatus tobPlayerStatus = ToBPlayerStatus.INITIALIZE;
            AppMethodBeat.o(28866);
            return tobPlayerStatus;
        } else if (playerManager instanceof PlayerStatusProvider) {
            ToBPlayerStatus playerStatus = ((PlayerStatusProvider) playerManager).getPlayerStatus();
            AppMethodBeat.o(28866);
            return playerStatus;
        } else {
            ToBPlayerStatus tobPlayerStatus = ToBPlayerStatus.INITIALIZE;
            AppMethodBeat.o(28866);
            return tobPlayerStatus;
        }
    }
}
