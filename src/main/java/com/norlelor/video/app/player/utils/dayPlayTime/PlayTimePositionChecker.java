package com.norlelor.video.app.player.utils.dayPlayTime;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IPlayTimePositionChecker;

/**
 * The player's play-time position checker handed out by PlayerUtil (one per process). It reads the
 * day's play time that DayPlayTimeRecorder keeps.
 */
public final class PlayTimePositionChecker implements IPlayTimePositionChecker {
    private static final PlayTimePositionChecker INSTANCE = new PlayTimePositionChecker();

    private PlayTimePositionChecker() {
    }

    public static PlayTimePositionChecker getInstance() {
        return INSTANCE;
    }

    public long getTodayPlayTime() {
        return DayPlayTimeRecorder.getInstance().getTodayPlayTime();
    }
}
