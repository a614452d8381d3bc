package com.norlelor.video.core.uicomponent.witget.textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One line of text that scrolls (marquee) while the view is selected, at most repeatLimit times;
 * otherwise it is cut, with an ellipsis at the end when truncateAtEnd is on. The listener hears
 * when scrolling starts, ends (repeat limit reached) and is reset (deselected).
 */
public class IQMarqueeText extends FrameLayout {
    public interface OnMarqueeListener {
        void onMarqueeStart();

        default void onMarqueeEnd() {
        }

        default void onMarqueeReset() {
        }

        /** Lists that scroll several texts tell of a pause and a stop of the focused one. */
        default void onMarqueePause() {
        }

        default void onMarqueeStop() {
        }
    }

    private final TextView textView;
    private OnMarqueeListener listener;
    private int repeatLimit = -1;
    private boolean truncateAtEnd;
    private int maxWidth = Integer.MAX_VALUE;

    public IQMarqueeText(Context context) {
        this(context, null);
    }

    public IQMarqueeText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IQMarqueeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setHorizontalFadingEdgeEnabled(true);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        applyEllipsize();
    }

    public TextView getTextView() {
        return textView;
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setTextSize(float size) {
        textView.setTextSize(size);
    }

    public void setTextSize(int unit, float size) {
        textView.setTextSize(unit, size);
    }

    public float getTextSize() {
        return textView.getTextSize();
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        textView.setMaxWidth(maxWidth);
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    /** How many times the text scrolls once selected (-1 for ever). */
    public void setRepeatLimit(int limit) {
        repeatLimit = limit;
        textView.setMarqueeRepeatLimit(limit);
    }

    public void setOnMarqueeListener(OnMarqueeListener listener) {
        this.listener = listener;
    }

    /** Whether cut text ends with an ellipsis when not scrolling. */
    public void setTruncateAtEnd(boolean truncate) {
        truncateAtEnd = truncate;
        applyEllipsize();
    }

    /** Whether the text is cut at all when not scrolling (false lets it run past the edge). */
    public void setTextTruncateAt(boolean truncate) {
        textView.setHorizontallyScrolling(!truncate);
        applyEllipsize();
    }

    @Override
    public void setSelected(boolean selected) {
        boolean was = isSelected();
        super.setSelected(selected);
        textView.setSelected(selected);
        applyEllipsize();
        if (listener == null || was == selected) {
            return;
        }
        if (selected) {
            listener.onMarqueeStart();
            if (repeatLimit > 0) {
                long perRun = Math.max(1000L, textView.getText().length() * 250L);
                postDelayed(endRunnable, perRun * repeatLimit);
            }
        } else {
            removeCallbacks(endRunnable);
            listener.onMarqueeReset();
        }
    }

    private final Runnable endRunnable = () -> {
        if (listener != null && isSelected()) {
            listener.onMarqueeEnd();
        }
    };

    private void applyEllipsize() {
        if (isSelected()) {
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            textView.setEllipsize(truncateAtEnd ? TextUtils.TruncateAt.END : null);
        }
    }
}
