/*
 * Builds a focusable horizontal button that shows only an icon on a 40dp square background while
 * unfocused. On focus it switches to a focus background, widens from 40dp to 148dp, and reveals
 * the text label. onFocusChanged drives both states and records focus in a field that the width
 * animation's update listener checks before each resize. collapse clears pending handler posts, so
 * a label reveal scheduled by expand cannot run after focus leaves. The constructors that take an
 * AttributeSet read the icon, text and wrap flag before initViews builds the children, because
 * initViews consumes those fields.
 */
package com.norlelor.video.app.epg.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class NewGiantAdToolItemView extends LinearLayout {
    /**
     * When true the icon keeps its natural width instead of the fixed 24dp; it stays false when
     * built from code with only a Context.
     */
    private boolean wrapContent;
    private ImageView iconView;
    private TextView textView;
    private String text;
    private Drawable icon;
    private Context context;
    private ValueAnimator expandAnimator;
    /**
     * Bound to the main looper so delayed label reveals run on the UI thread, and collapse can
     * cancel them all at once.
     */
    private final Handler handler;
    /**
     * Mirrors the latest focus state, so width updates arriving after focus is lost are ignored.
     */
    private boolean focused;

    /**
     * No attributes are read here, so text and icon stay null until callers set them through the
     * getters.
     */
    public NewGiantAdToolItemView(Context context) {
        super(context);
        AppMethodBeat.i(73564);
        this.wrapContent = false;
        this.expandAnimator = null;
        this.handler = new Handler(Looper.getMainLooper());
        this.context = context;
        initViews();
        AppMethodBeat.o(73564);
    }

    public NewGiantAdToolItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(73566);
        this.wrapContent = false;
        this.expandAnimator = null;
        this.handler = new Handler(Looper.getMainLooper());
        this.context = context;
        readAttributes(attrs);
        initViews();
        AppMethodBeat.o(73566);
    }

    public NewGiantAdToolItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(73568);
        this.wrapContent = false;
        this.expandAnimator = null;
        this.handler = new Handler(Looper.getMainLooper());
        this.context = context;
        readAttributes(attrs);
        initViews();
        AppMethodBeat.o(73568);
    }

    private void readAttributes(AttributeSet attrs) {
        AppMethodBeat.i(73570);
        // Values are read by their index in the styleable array, so they must keep that array's
        // order.
        TypedArray attributes = this.context.obtainStyledAttributes(attrs, R.styleable.NewGiantAdToolItemView);
        this.text = attributes.getString(2);
        this.icon = attributes.getDrawable(1);
        // Defaults to false when the attribute is absent.
        this.wrapContent = attributes.getBoolean(0, false);
        attributes.recycle();
        AppMethodBeat.o(73570);
    }

    private void initViews() {
        AppMethodBeat.i(73572);
        setFocusable(true);
        setEnabled(true);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(this.context);
        // Only the width depends on wrapContent; the icon height is always 24dp.
        int iconWidth = wrapContent ? LayoutParams.WRAP_CONTENT : ResourceUtil.getDimen(com.gitvvideo.letv.R.dimen.dimen_24dp);
        LayoutParams iconParams = new LayoutParams(iconWidth,
                ResourceUtil.getDimen(com.gitvvideo.letv.R.dimen.dimen_24dp));
        iconView.setLayoutParams(iconParams);
        iconView.setImageDrawable(icon);
        textView = new TextView(this.context);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = ResourceUtil.getDimensionPixelSize(com.gitvvideo.letv.R.dimen.dimen_4dp);
        textView.setLayoutParams(textParams);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResourceUtil.getDimensionPixelSize(com.gitvvideo.letv.R.dimen.dimen_20dp));
        textView.setSingleLine(true);
        // Single line with at most four ems keeps the label short enough to fit in the 148dp
        // expanded width next to the icon.
        textView.setMaxEms(4);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        addView(iconView);
        addView(textView);
        setBackgroundResource(com.gitvvideo.letv.R.drawable.ngiant_ad_tool_btn_only_icon_background);
        // Hidden at first so the view starts in the icon-only state that collapse also restores.
        textView.setVisibility(View.GONE);
        AppMethodBeat.o(73572);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        AppMethodBeat.i(73574);
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Stored before expand or collapse runs, so the animation listener sees the new state on
        // its next frame.
        focused = gainFocus;
        if (gainFocus) {
            expand();
        } else {
            collapse();
        }
        AppMethodBeat.o(73574);
    }

    private void collapse() {
        AppMethodBeat.i(73577);
        // A reference is dropped only when the animator is running; in other cases the focused
        // flag is what stops late width updates.
        if (expandAnimator != null && expandAnimator.isRunning()) {
            expandAnimator.cancel();
            expandAnimator = null;
        }
        // A null token removes every pending post on this handler, including the delayed label
        // reveal from expand.
        handler.removeCallbacksAndMessages(null);
        setBackgroundResource(com.gitvvideo.letv.R.drawable.ngiant_ad_tool_btn_only_icon_background);
        textView.setVisibility(View.GONE);
        // Requires the view to already have layout params from its parent, otherwise this fails
        // when focus changes.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = ResourceUtil.getDimen(com.gitvvideo.letv.R.dimen.dimen_40dp);
        params.height = ResourceUtil.getDimen(com.gitvvideo.letv.R.dimen.dimen_40dp);
        requestLayout();
        AppMethodBeat.o(73577);
    }

    private void expand() {
        AppMethodBeat.i(73579);
        setBackgroundResource(com.gitvvideo.letv.R.drawable.ngiant_ad_tool_btn_focus_shape);
        // The label appears at 200 ms, while the width animation runs from 100 ms to 400 ms, so
        // the text shows midway through the widening.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(60356);
                textView.setVisibility(View.VISIBLE);
                AppMethodBeat.o(60356);
            }
        }, 200);
        startExpandAnimation();
        AppMethodBeat.o(73579);
    }

    /**
     * Mutates the existing layout params in place; requestLayout is needed for the new width to
     * take effect.
     */
    private void setViewWidth(int width) {
        AppMethodBeat.i(73582);
        getLayoutParams().width = width;
        requestLayout();
        AppMethodBeat.o(73582);
    }

    private void startExpandAnimation() {
        AppMethodBeat.i(73584);
        float start = ResourceUtil.getDimen(com.gitvvideo.letv.R.dimen.dimen_40dp);
        float end = ResourceUtil.getDimen(com.gitvvideo.letv.R.dimen.dimen_148dp);
        // A new animator is created on each focus gain, replacing the stored reference.
        expandAnimator = ValueAnimator.ofFloat(start, end);
        expandAnimator.setDuration(300);
        expandAnimator.setStartDelay(100);
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                AppMethodBeat.i(84247);
                if (focused) {
                    // The animated value is converted through its string form and rounded, e.g.
                    // 93.6 becomes a width of 94 pixels.
                    float value = Float.parseFloat(String.valueOf(animation.getAnimatedValue()));
                    setViewWidth(Math.round(value));
                }
                AppMethodBeat.o(84247);
            }
        });
        expandAnimator.start();
        AppMethodBeat.o(73584);
    }

    /**
     * Gives callers access to the child views so they can set the icon or label after
     * construction.
     */
    public ImageView getIconView() {
        return iconView;
    }

    public TextView getTextView() {
        return textView;
    }
}
