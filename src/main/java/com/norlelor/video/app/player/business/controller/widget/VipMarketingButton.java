/*
 * A focusable frame built in code: a rounded gold background, two centred single-line texts
 * stacked vertically, a narrow translucent band for the shimmer, and an offer bubble pinned to the
 * top-right corner. The shimmer is driven by one ValueAnimator at a time. It moves the band's
 * translationX from just off the left edge to the right edge and repeats without end. startShimmer
 * stops any previous animator first; stopShimmer cancels it and hides the band. setDuration and
 * setInterpolator only take effect at the next startShimmer.
 */
package com.norlelor.video.app.player.business.controller.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The VIP marketing view's buy button: a main title and a subtitle, a bubble above its corner
 * with the offer, and a shimmer (a light band sweeping across it) that draws the eye.
 */
public class VipMarketingButton extends FrameLayout {
    private final TextView mainTitle;
    private final TextView subTitle;
    private final TextView bubble;
    /**
     * Added after the texts and before the bubble, so it is drawn over the titles but under the
     * bubble; it is 24dp wide and full height.
     */
    private final View shimmer;
    /**
     * Milliseconds for one sweep; 1000 unless setDuration is called.
     */
    private long duration = 1000;
    /**
     * Null keeps the ValueAnimator's default interpolator.
     */
    private Interpolator interpolator;
    /**
     * Non-null only between startShimmer and stopShimmer.
     */
    private ValueAnimator animator;

    public VipMarketingButton(Context context) {
        this(context, null);
    }

    public VipMarketingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FFE8C27A"));
        background.setCornerRadius(dp(8));
        setBackground(background);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        mainTitle = text(context, 22, "#FF3B2A14");
        subTitle = text(context, 16, "#CC3B2A14");
        texts.addView(mainTitle);
        texts.addView(subTitle);
        addView(texts, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        shimmer = new View(context);
        shimmer.setBackgroundColor(Color.parseColor("#40FFFFFF"));
        shimmer.setVisibility(GONE);
        addView(shimmer, new LayoutParams((int) dp(24), LayoutParams.MATCH_PARENT));
        bubble = text(context, 14, "#FFF8F8F8");
        GradientDrawable bubbleBackground = new GradientDrawable();
        bubbleBackground.setColor(Color.parseColor("#FFFF5A36"));
        bubbleBackground.setCornerRadius(dp(10));
        bubble.setBackground(bubbleBackground);
        bubble.setPadding((int) dp(8), 0, (int) dp(8), 0);
        // Hidden until the caller shows it through setBubbleVisibility.
        bubble.setVisibility(INVISIBLE);
        addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    private TextView text(Context context, int sp, String color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.parseColor(color));
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        return view;
    }

    /**
     * Converts dp to pixels as a float. Callers cast to int, which truncates; for example, 24dp at
     * density 1.5 is 36px.
     */
    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setButtonMainTtitle(CharSequence text) {
        mainTitle.setText(text);
    }

    public void setButtonSubTitle(CharSequence text) {
        subTitle.setText(text);
    }

    public void setBubbleText(CharSequence text) {
        bubble.setText(text);
    }

    public void setBubbleVisibility(int visibility) {
        bubble.setVisibility(visibility);
    }

    /** The time one sweep of the shimmer takes. */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /** Sweeps the light band across the button, again and again until stopShimmer. */
    public void startShimmer() {
        stopShimmer();
        shimmer.setVisibility(VISIBLE);
        // Starting at minus 24dp puts the band fully left of the button. For example, a 300px wide
        // button at density 2.0 animates from -48 to 300. Math.max keeps the end at 24dp (48 at
        // that density) when the width is still 0 because the button has not been laid out yet.
        animator = ValueAnimator.ofFloat(-dp(24), Math.max(getWidth(), (int) dp(24)));
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is a Float because the animator was built with ofFloat.
                shimmer.setTranslationX((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public void stopShimmer() {
        if (animator != null) {
            // Cancelling stops the endlessly repeating animator, so no more updates move the band.
            animator.cancel();
            animator = null;
        }
        shimmer.setVisibility(GONE);
    }

    /**
     * True only while a shimmer animator exists and is running; false right after stopShimmer.
     */
    public boolean isAnimation() {
        return animator != null && animator.isRunning();
    }
}
