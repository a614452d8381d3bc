/*
 * Runs a timed carousel over a shared list of match items on the main thread. Once started, a
 * Handler posts message 10001 every 5000 ms. Each tick calls moveToNext on every item, then runs a
 * 1000 ms ValueAnimator that feeds offsets from 0 to maxOffset into each item's startAnim. The
 * looping flag decides whether a tick posts the next one, so stopping means clearing it and
 * removing queued messages. When any item reports focus, a tick pauses the loop instead of
 * advancing it, and startFocusAnimator resumes it once no item has focus.
 */
package com.norlelor.video.app.epg.home.component.sports.newlive.customview;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norlelor.video.app.epg.home.component.sports.utils.ScaleUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

/**
 * 跑马灯controller
 */
public class MatchLoopController {

    /**
     * The list passed to the constructor is kept as is and read again on every tick and animation
     * frame.
     */
    private List<MatchItem> matchItems;
    /**
     * Created lazily in startLoopMatch and set to null by stopLoopMatch; startFocusAnimator uses
     * whether it exists to choose between resuming and a full restart.
     */
    private Handler handler;

    /**
     * Only one scroll animation exists at a time, because scrollToNext cancels and drops the
     * previous one before creating the next.
     */
    public ValueAnimator animator = null;

    //整体切到下个view移动的距离
    private int maxOffset = ScaleUtils.scale(180);

    //跑马灯是否在跑
    public boolean looping = false;

    public MatchLoopController(List<MatchItem> matchItems) {
        this.matchItems = matchItems;
    }

    /**
     * 开始跑马灯
     */
    public void startLoopMatch() {
        LogUtils.d(ScaleUtils.TAG, "startLoopMatch ");
        if (matchItems == null) {
            return;
        }
        // A running scroll is first jumped to its end value, so items are not left partway through
        // an offset when the loop restarts.
        endAnimator();
        // The loop starts only if at least one non-null item has more than one entry; for example,
        // three items each of size 1 leave it idle.
        boolean hasMoreMatch = false;
        for (int i = 0; i < matchItems.size(); i++) {
            MatchItem matchItem = matchItems.get(i);
            if (matchItem != null && matchItem.getDataSize() > 1) {
                hasMoreMatch = true;
                break;
            }
        }
        if (!hasMoreMatch) {
            return;
        }
        //从头开始跑马灯
        if (handler == null) {
            // Bound to the main looper, so each tick and the item updates it triggers run on the
            // UI thread.
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    //轮播显示赛事
                    if (msg.what == 10001) {
                        refreshMatchView();
                        if (looping) {
                            // Posting again only while looping lets a cleared flag end the chain
                            // after the current tick.
                            handler.sendEmptyMessageDelayed(10001, 5000);
                        }
                    }
                }
            };
        }
        looping = true;
        // Pending ticks are removed first, so repeated starts never queue more than one tick per
        // 5000 ms.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(10001, 5000);
    }

    /**
     * 停止跑马灯
     */
    public void stopLoopMatch() {
        LogUtils.d(ScaleUtils.TAG, "stopLoopMatch ");
        looping = false;
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            // With the handler dropped, a later startFocusAnimator falls back to startLoopMatch,
            // which rebuilds it and checks the item sizes again.
            handler = null;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 刷新onitem view用来显示比赛，
     */
    public void refreshMatchView() {
        LogUtils.d(ScaleUtils.TAG, "refMatchView ");
        if (matchItems == null || matchItems.size() == 0) {
            return;
        }
        for (int i = 0; i < matchItems.size(); i++) {
            MatchItem matchItem = matchItems.get(i);
            // A focused item pauses the whole carousel: endFocusAnimator clears looping, so the
            // tick that called this method does not post another.
            if (matchItem.hasFocus()) {
                endFocusAnimator();
                return;
            }
        }
        // All non-null items advance together, and then one shared animation drives all of them.
        for (int i = 0; i < matchItems.size(); i++) {
            MatchItem matchItem = matchItems.get(i);
            if (matchItem != null) {
                matchItem.moveToNext();
            }
        }
        scrollToNext();
    }

    /**
     * 文字动画
     */
    private void scrollToNext() {
        LogUtils.d(ScaleUtils.TAG, "moveToNext ");
        if (animator != null) {
            animator.cancel();
            animator.removeAllUpdateListeners();
            animator = null;
        }
        // Runs from 0 to maxOffset over 1000 ms, and each frame passes the same integer offset to
        // every item.
        animator = ValueAnimator.ofInt(0, maxOffset);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                try {
                    int offsetY = (int) animation.getAnimatedValue();
                    if (matchItems == null) {
                        return;
                    }
                    for (int i = 0; i < matchItems.size(); i++) {
                        MatchItem matchItem = matchItems.get(i);
                        if (matchItem != null) {
                            matchItem.startAnim(offsetY);
                        }
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
        LogUtils.d(ScaleUtils.TAG, "onAnimationUpdate ");
        animator.start();
    }

    public void endAnimator() {
        LogUtils.d(ScaleUtils.TAG, "endAnimator ");
        // end() is called only while running, so an animator that has finished or been cancelled
        // is left alone.
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
    }

    /**
     * 停止焦点
     */
    public void endFocusAnimator() {
        LogUtils.d(ScaleUtils.TAG, "endFocusAnimator ");
        endAnimator();
        // looping is cleared only when a handler exists; without one there is no tick chain to
        // stop.
        if (handler != null) {
            looping = false;
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 无焦点时恢复跑马灯
     */
    public void startFocusAnimator() {
        LogUtils.d(ScaleUtils.TAG, "startFocusAnimator ");
        // While any item still has focus, the loop stays paused; it resumes only once focus has
        // left every item.
        for (int i = 0; i < matchItems.size(); i++) {
            MatchItem matchItem = matchItems.get(i);
            if (matchItem.hasFocus()) {
                return;
            }
        }
        LogUtils.d(ScaleUtils.TAG, "startFocusAnimator  start " + "handler=" + handler);
        // With a live handler the first tick comes a full 5000 ms later; without one,
        // startLoopMatch rebuilds the handler and checks again that some item has more than one
        // entry.
        if (handler != null) {
            looping = true;
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(10001, 5000);
        } else {
            startLoopMatch();
        }
    }
}
