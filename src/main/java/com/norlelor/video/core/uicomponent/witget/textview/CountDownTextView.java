package com.norlelor.video.core.uicomponent.witget.textview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/** Shows the seconds left of a count-down ("5s", "4s" ...) and tells when it reaches zero. */
public class CountDownTextView extends TextView {
    /** Hears each tick (milliseconds left) and the end. */
    public interface OnCountDownListener {
        void onTick(long millisLeft);

        void onFinish();
    }

    /** A count-down listener a caller hands to the view that shows it. */
    public interface CountDownListener extends OnCountDownListener {
    }

    /** Told when the count-down reaches zero. */
    public interface CountDownCallback {
        void onFinish();
    }

    private long totalMillis;
    private long endAt;
    private boolean running;
    private CountDownCallback callback;
    private OnCountDownListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long left = Math.max(0, endAt - SystemClock.uptimeMillis());
            show(left);
            if (listener != null) {
                listener.onTick(left);
            }
            if (left == 0) {
                running = false;
                if (listener != null) {
                    listener.onFinish();
                }
                if (callback != null) {
                    callback.onFinish();
                }
            } else {
                postDelayed(this, Math.min(1000, left));
            }
        }
    };

    public CountDownTextView(Context context) {
        this(context, null);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the count-down length in seconds and shows it. */
    public void init(long seconds) {
        stop();
        totalMillis = Math.max(0, seconds) * 1000L;
        show(totalMillis);
    }

    public void init(int seconds) {
        init((long) seconds);
    }

    public void setCountDownCallback(CountDownCallback callback) {
        this.callback = callback;
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    public void start() {
        stop();
        running = true;
        endAt = SystemClock.uptimeMillis() + totalMillis;
        post(tick);
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
    }

    private void show(long millisLeft) {
        setText((millisLeft + 999) / 1000 + "s");
    }
}
