/*
 * A TextView whose setText can roll each character from its old value to its new one. setText
 * cancels any running roll, then either sets the text directly or starts a ValueAnimator. Each
 * animator update writes frame(old, new, fraction), which maps every position to an index in the
 * character list and moves it part of the way there.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.vip_remind.ticker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text that rolls to its new value: with animation, each changed character steps through the
 * character list (in the preferred direction) to its new one over the animation duration.
 * Characters outside the list change at once.
 */
public class TickerView extends TextView {
    public enum ScrollingDirection {
        ANY,
        UP,
        DOWN
    }

    private long animationDuration = 350L;
    private ScrollingDirection direction = ScrollingDirection.ANY;
    private String characterList = "0123456789";
    private ValueAnimator animator;

    public TickerView(Context context) {
        super(context);
    }

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAnimationDuration(long duration) {
        this.animationDuration = duration;
    }

    public void setPreferredScrollingDirection(ScrollingDirection direction) {
        this.direction = direction;
    }

    public void setCharacterLists(String characters) {
        this.characterList = characters;
    }

    public void setText(String text) {
        // A duration of 0 or less turns animation off for this overload.
        setText(text, animationDuration > 0);
    }

    public void setText(final String text, boolean animate) {
        if (animator != null) {
            animator.cancel();
        }
        // If a roll was just cancelled, this is its last frame, so the new roll starts from where
        // the old one stopped.
        final String from = getText() == null ? "" : getText().toString();
        // Rolling position by position needs equal lengths, so a change from "99" to "100" is set
        // at once.
        if (!animate || from.length() != text.length()) {
            super.setText(text);
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animationDuration);
        // super is needed here: a plain setText with a String would pick the overload above and
        // cancel this animator.
        animator.addUpdateListener(animation -> super.setText(frame(from, text, animation.getAnimatedFraction())));
        animator.start();
    }

    /** The text part way from one value to the other. */
    private String frame(String from, String to, float fraction) {
        StringBuilder builder = new StringBuilder(to.length());
        int n = characterList.length();
        for (int i = 0; i < to.length(); i++) {
            int a = characterList.indexOf(from.charAt(i));
            int b = characterList.indexOf(to.charAt(i));
            // At fraction 1 the exact target character is always shown.
            if (a < 0 || b < 0 || a == b || fraction >= 1f) {
                builder.append(to.charAt(i));
                continue;
            }
            // With digits, '2' to '7' at fraction 0.5: DOWN gives steps 5, and Math.round(2.5)=3
            // gives index 5. UP gives steps -5, and Math.round(-2.5)=-2 gives index 0. ANY uses b
            // - a and never wraps, so '9' to '1' goes back 8 steps.
            int steps;
            if (direction == ScrollingDirection.DOWN) {
                steps = (b - a + n) % n;
            } else if (direction == ScrollingDirection.UP) {
                steps = -((a - b + n) % n);
            } else {
                steps = b - a;
            }
            int index = ((a + Math.round(steps * fraction)) % n + n) % n;
            builder.append(characterList.charAt(index));
        }
        return builder.toString();
    }
}
