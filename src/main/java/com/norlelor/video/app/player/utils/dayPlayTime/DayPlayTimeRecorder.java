/*
 * Measures play segments with the elapsed-realtime clock and adds each closed segment to a per-day
 * total in the "player_day_play_time" preferences. Start and resume callbacks open a segment
 * through begin. Pause, sleep, completion, stopping and error close it through end, which adds the
 * elapsed milliseconds under today's key. playStartElapsed is the only state, held by the single
 * shared instance, and every access to it is synchronized on that instance.
 */
package com.norlelor.video.app.player.utils.dayPlayTime;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.norlelor.sdk.player.ISdkError;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.listener.PlayerListenerHub;
import com.norlelor.video.lib.share.sdk.player.listener.PlayerStateListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Adds up how long videos played today (from start or resume to pause, sleep, stop, completion or
 * error), kept per day in the player's preferences.
 */
public final class DayPlayTimeRecorder implements PlayerStateListener {
    private static final String TAG = "Player/DayPlayTimeRecorder";
    private static final String PREF = "player_day_play_time";
    private static final DayPlayTimeRecorder INSTANCE = new DayPlayTimeRecorder();
    /**
     * Clock reading at the start of the open segment, or -1 when no segment is open; both begin
     * and end test this sentinel.
     */
    private long playStartElapsed = -1;

    private DayPlayTimeRecorder() {
    }

    public static DayPlayTimeRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * Key of the stored total: the local date as eight digits, year then month then day. Locale.US
     * keeps the digits ASCII.
     */
    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private static SharedPreferences prefs() {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        return context == null ? null : context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    /**
     * Reads only stored totals, so the time of a segment that is still open is not included until
     * end closes it. Returns 0 when there is no context.
     */
    public synchronized long getTodayPlayTime() {
        SharedPreferences prefs = prefs();
        return prefs == null ? 0 : prefs.getLong(today(), 0);
    }

    private synchronized void begin() {
        // A second start or resume while a segment is open keeps the earlier start, so no played
        // time is lost or counted twice.
        if (playStartElapsed < 0) {
            playStartElapsed = SystemClock.elapsedRealtime();
        }
    }

    private synchronized void end() {
        if (playStartElapsed < 0) {
            return;
        }
        // elapsedRealtime keeps counting through device sleep and is not moved by wall-clock
        // changes. For example, begin at 1000 and end at 61000 adds 60000 ms.
        long played = SystemClock.elapsedRealtime() - playStartElapsed;
        playStartElapsed = -1;
        SharedPreferences prefs = prefs();
        // The segment is already reset at this point, so without a context its time is dropped
        // rather than kept for later.
        if (prefs == null || played <= 0) {
            return;
        }
        String day = today();
        long total = prefs.getLong(day, 0) + played;
        // clear() removes every other day's key before writing, so the store holds only the day of
        // the latest write. A segment running across midnight is credited wholly to the day on
        // which it ends.
        prefs.edit().clear().putLong(day, total).apply();
        LogUtils.d(TAG, "today play time=", total);
    }

    @Override
    public void onPreparing(PlayerListenerHub player, IVideo video) {
    }

    @Override
    public void onPrepared(PlayerListenerHub player, IVideo video) {
    }

    @Override
    public void onAdStarted(PlayerListenerHub player, IVideo video, int adType, boolean isFullScreen) {
    }

    @Override
    public void onAdPaused(PlayerListenerHub player, IVideo video) {
    }

    @Override
    public void onAdResumed(PlayerListenerHub player, IVideo video) {
    }

    @Override
    public void onAdEnd(PlayerListenerHub player, IVideo video, int adType) {
    }

    @Override
    public void onStarted(PlayerListenerHub player, IVideo video, boolean isFirst) {
        begin();
    }

    @Override
    public void onPaused(PlayerListenerHub player, IVideo video) {
        end();
    }

    @Override
    public void onResumed(PlayerListenerHub player, IVideo video) {
        begin();
    }

    @Override
    public void onSleeped(PlayerListenerHub player, IVideo video) {
        end();
    }

    /**
     * Waking does not reopen a segment: after onSleeped has closed it, timing starts again only on
     * onResumed or onStarted.
     */
    @Override
    public void onWakeuped(PlayerListenerHub player, IVideo video) {
    }

    @Override
    public void onCompleted(PlayerListenerHub player, IVideo video, IVideo nextVideo) {
        end();
    }

    @Override
    public void onStopping(PlayerListenerHub player, IVideo video) {
        end();
    }

    @Override
    public boolean onError(PlayerListenerHub player, IVideo video, ISdkError error) {
        end();
        return false;
    }
}
