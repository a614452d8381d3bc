package com.norlelor.video.app.player.base.data.task;

import android.os.Handler;
import android.os.Looper;

/**
 * Where the player's data tasks hand their results: the main thread, in order; cancelAll drops
 * what has not run yet (the player is gone).
 */
public class TaskScheduler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void cancelAll() {
        handler.removeCallbacksAndMessages(null);
    }
}
