/*
 * Keeps a text view showing the clock time. onStart shows the time at once and schedules a
 * main-thread tick for the next minute boundary. Each tick reschedules itself until onStop removes
 * it.
 */
package com.norlelor.video.lib.share.common.widget.topbar.time;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The top bar's clock: the text view shows the time (hours and minutes) while started, refreshed
 * at each new minute.
 */
public class TimeState {
    private final TextView timeView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            updateTime();
            long now = System.currentTimeMillis();
            // Waits until the next whole minute of System.currentTimeMillis: at 42000 ms past a
            // minute, now % 60000 is 42000, so the wait is 18000 ms.
            handler.postDelayed(this, 60000L - now % 60000L);
        }
    };

    public TimeState(TextView timeView) {
        this.timeView = timeView;
    }

    public void onStart() {
        // Drops any pending tick first, so calling onStart twice does not start two chains of
        // ticks.
        handler.removeCallbacks(tick);
        tick.run();
    }

    public void onStop() {
        handler.removeCallbacks(tick);
    }

    private void updateTime() {
        if (timeView != null) {
            timeView.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
        }
    }
}
