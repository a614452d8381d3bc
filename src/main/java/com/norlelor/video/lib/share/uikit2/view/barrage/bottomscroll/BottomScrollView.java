package com.norlelor.video.lib.share.uikit2.view.barrage.bottomscroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.view.barrage.BarrageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line barrage: its lines (BarrageItem) are shown one after another in text views its host
 * (BottomScrollItem) makes. Once started, every interval the shown line scrolls up out of the view
 * while the next one scrolls in from the bottom, taking the scroll duration; after the last line
 * has scrolled in, the callback hears that the last item's animation has ended and the scrolling
 * stops.
 */
public class BottomScrollView extends FrameLayout {
    private static final String TAG = "BottomScrollView";

    public interface AnimationCallback {
        void onAnimationEnd(String itemId);
    }

    private final List<BarrageItem> items = new ArrayList<>();
    private BottomScrollItem host;
    private AnimationCallback callback;
    private long interval = 1600L;
    private long duration = 450L;
    private int index;
    private TextView shown;
    private AnimatorSet running;
    private boolean started;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            scrollToNext();
        }
    };

    public BottomScrollView(Context context) {
        super(context);
        setClipChildren(true);
    }

    public void setAnimationCallback(AnimationCallback callback) {
        this.callback = callback;
    }

    /** interval: the time a line stays; duration: the time a scroll takes (both in ms). */
    public void setAnimationTime(long interval, long duration) {
        this.interval = interval;
        this.duration = duration;
    }

    /** Replaces the lines; the line at startIndex is shown at once, without scrolling. */
    public void setDataList(List<BarrageItem> list, BottomScrollItem host, int startIndex) {
        stopAnimation();
        this.host = host;
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        removeAllViews();
        shown = null;
        index = Math.max(0, startIndex);
        if (index < items.size() && host != null) {
            shown = makeLine(items.get(index));
            addView(shown);
        }
    }

    public void startAnimation() {
        if (started || index + 1 >= items.size() || host == null) {
            return;
        }
        started = true;
        postDelayed(next, interval);
    }

    public void stopAnimation() {
        started = false;
        removeCallbacks(next);
        if (running != null) {
            running.cancel();
            running = null;
        }
    }

    public boolean isAnimating() {
        return started;
    }

    private TextView makeLine(BarrageItem item) {
        TextView view = host.createSubView();
        view.setText(item.text);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private void scrollToNext() {
        if (!started || index + 1 >= items.size()) {
            return;
        }
        final TextView out = shown;
        index++;
        final BarrageItem item = items.get(index);
        final TextView in = makeLine(item);
        addView(in);
        shown = in;
        float height = getHeight();
        in.setTranslationY(height);
        AnimatorSet set = new AnimatorSet();
        if (out != null) {
            set.playTogether(ObjectAnimator.ofFloat(out, "translationY", 0f, -height),
                    ObjectAnimator.ofFloat(in, "translationY", height, 0f));
        } else {
            set.play(ObjectAnimator.ofFloat(in, "translationY", height, 0f));
        }
        set.setDuration(duration);
        set.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (out != null) {
                    removeView(out);
                }
                in.setTranslationY(0f);
                running = null;
                if (cancelled || !started) {
                    return;
                }
                if (index + 1 < items.size()) {
                    postDelayed(next, interval);
                } else {
                    LogUtils.d(TAG, "last line shown: ", item.id);
                    started = false;
                    if (callback != null) {
                        callback.onAnimationEnd(item.id);
                    }
                }
            }
        });
        running = set;
        set.start();
    }
}
