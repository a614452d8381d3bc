package com.norlelor.video.app.promotion.task;

import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.system.preference.AppPreference;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The play-time task of promotion activities: counts how long videos play full screen today (by
 * server day) and reports it to the activity's H5 page ("playTaskProgress", through
 * PromotionManager.getTaskPlayTime). The count survives restarts in a preference.
 */
public class PromotionTaskManager {
    private static final String TAG = "PromotionTaskManager";
    private static final String PREF_NAME = "promotion_task_preference";
    private static final String KEY_DAY = "task_play_day";
    private static final String KEY_PLAY_TIME = "task_play_time";
    private static volatile PromotionTaskManager sInstance;

    private AppPreference prefs;
    /** Elapsed-clock start of the running full-screen play, or -1. */
    private long playStart = -1;

    public static PromotionTaskManager getInstance() {
        if (sInstance == null) {
            synchronized (PromotionTaskManager.class) {
                if (sInstance == null) {
                    sInstance = new PromotionTaskManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized void init(Context context) {
        LogUtils.i(TAG, "init");
        prefs();
    }

    /** The task shows nothing that takes keys: no key is consumed. */
    public boolean onKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    /** Full screen starts the count; leaving full screen adds the time played. */
    public synchronized void onScreenModeChanged(ScreenMode oldScreenMode, ScreenMode newScreenMode) {
        LogUtils.d(TAG, "onScreenModeChanged ", oldScreenMode, " -> ", newScreenMode);
        if (newScreenMode == ScreenMode.FULLSCREEN) {
            if (playStart < 0) {
                playStart = SystemClock.elapsedRealtime();
            }
        } else {
            stopCounting();
        }
    }

    public synchronized void release() {
        stopCounting();
    }

    /** Today's task play time as the H5 page reads it: {"playTime": seconds}. */
    public synchronized String getTaskPlayTime() {
        long seconds = storedSeconds();
        if (playStart >= 0) {
            seconds += (SystemClock.elapsedRealtime() - playStart) / 1000;
        }
        JSONObject json = new JSONObject();
        json.put("playTime", seconds);
        return json.toJSONString();
    }

    private void stopCounting() {
        if (playStart < 0) {
            return;
        }
        long played = (SystemClock.elapsedRealtime() - playStart) / 1000;
        playStart = -1;
        long total = storedSeconds() + played;
        prefs().save(KEY_DAY, today());
        prefs().save(KEY_PLAY_TIME, total);
        LogUtils.i(TAG, "task play time ", total, "s");
    }

    /** The stored count of today; a count of another day is 0. */
    private long storedSeconds() {
        if (!today().equals(prefs().get(KEY_DAY, ""))) {
            return 0;
        }
        return prefs().getLong(KEY_PLAY_TIME, 0);
    }

    private AppPreference prefs() {
        if (prefs == null) {
            prefs = AppPreference.get(AppRuntimeEnv.get().getApplicationContext(), PREF_NAME);
        }
        return prefs;
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(DeviceUtils.getServerTimeMillis()));
    }
}
