package com.norlelor.video.player.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text that scrolls (marquee) while started and shows its end ellipsis when stopped.
 * The scrolling starts after a first delay, repeats a limited number of times and leaves a gap of
 * separator spaces between repeats; a disabled view never scrolls.
 */
public class AutoMarqueeTextView extends TextView {
    private boolean enable = true;
    private boolean autoMarquee = true;
    private long scrollFirstDelay;
    private int separatorCount;
    private CharSequence content = "";
    private final Runnable startRunnable = () -> {
        setText(withSeparator(content));
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setSelected(true);
    };

    public AutoMarqueeTextView(Context context) {
        this(context, null);
    }

    public AutoMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setMarqueeRepeatLimit(-1);
    }

    /** Whether the text may scroll at all. */
    public void setEnable(boolean enable) {
        this.enable = enable;
        if (!enable) {
            stopMarquee();
        }
    }

    /** Whether the text starts scrolling by itself when shown, instead of on startMarquee. */
    public void setAutoMarquee(boolean autoMarquee) {
        this.autoMarquee = autoMarquee;
    }

    public void setScrollFirstDelay(long delayMillis) {
        this.scrollFirstDelay = delayMillis;
    }

    public void setMarqueeRepeatMaxCount(int count) {
        setMarqueeRepeatLimit(count);
    }

    public void setSeparatorCount(int count) {
        this.separatorCount = count;
    }

    public void setContent(CharSequence text) {
        content = text == null ? "" : text;
        removeCallbacks(startRunnable);
        setSelected(false);
        setText(content);
        if (autoMarquee && isAttachedToWindow()) {
            startMarquee();
        }
    }

    public void startMarquee() {
        if (!enable) {
            return;
        }
        removeCallbacks(startRunnable);
        postDelayed(startRunnable, scrollFirstDelay);
    }

    public void stopMarquee() {
        removeCallbacks(startRunnable);
        setSelected(false);
        setEllipsize(TextUtils.TruncateAt.END);
        setText(content);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoMarquee) {
            startMarquee();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(startRunnable);
        super.onDetachedFromWindow();
    }

    private CharSequence withSeparator(CharSequence text) {
        if (separatorCount <= 0 || text.length() == 0) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text);
        for (int i = 0; i < separatorCount; i++) {
            sb.append(' ');
        }
        return sb;
    }
}
