/*
 * Shows a play icon and a pause icon stacked in the centre of a FrameLayout and switches which one
 * is visible, either instantly or through an animated swap. One AnimatorSet is wired once in
 * configureAnimators. It runs four 200 ms hide animators on the outgoing icon together with four
 * show animators on the incoming icon, then a 430 ms scale pulse on the incoming icon.
 * showPlayIcon and showPauseIcon retarget these shared animators on each call. When the hide
 * rotation ends, the outgoing icon, held in fadingView, is set to GONE.
 */
package com.norlelor.video.app.player.business.controller.overlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.performance.api.PerformanceInterfaceProvider;
import com.gitvvideo.letv.R;

public class IconSwitchView extends FrameLayout {
    /**
     * One set is reused for every transition; each show call cancels it before retargeting its
     * animators.
     */
    private final AnimatorSet animatorSet;
    private Context context;
    /**
     * Element 0, the rotation, is the anchor that configureAnimators plays the others with and
     * that carries the completion listener. The show methods overwrite its values for each
     * direction, so the initial 0 to -180 is replaced before any run.
     */
    private final ObjectAnimator[] hideAnimators;
    /**
     * The icon being hidden by the current transition; it is assigned just before start and made
     * GONE when the hide rotation ends.
     */
    private View fadingView;
    private ImageView playIcon;
    private ImageView pauseIcon;
    private final ObjectAnimator[] showAnimators;
    private final ObjectAnimator scaleXAnimator;
    private final ObjectAnimator scaleYAnimator;

    public IconSwitchView(Context context) {
        super(context);
        AppMethodBeat.i(83820);
        animatorSet = new AnimatorSet();
        // Animators are built with a null target because the icon they act on changes with each
        // transition; setHideAnimatorTarget and setShowAnimatorTarget bind them before each start.
        // All three constructors repeat this setup, so a change here must be made in each one.
        hideAnimators = new ObjectAnimator[]{ObjectAnimator.ofFloat(null, "rotation", 0.0f, -180.0f).setDuration(200L),
                ObjectAnimator.ofFloat(null, "alpha", 1.0f, .0f).setDuration(200L),
                ObjectAnimator.ofFloat(null, "scaleX", 1.0f, .0f).setDuration(200L),
                ObjectAnimator.ofFloat(null, "scaleY", 1.0f, .0f).setDuration(200L)};

        showAnimators = new ObjectAnimator[]{ObjectAnimator.ofFloat(null, "rotation", 180.0f, .0f).setDuration(200L),
                ObjectAnimator.ofFloat(null, "alpha", 0.0f, 1.0f).setDuration(200L),
                ObjectAnimator.ofFloat(null, "scaleX", 0.0f, 1.0f).setDuration(200L),
                ObjectAnimator.ofFloat(null, "scaleY", 0.0f, 1.0f).setDuration(200L)};
        // The 1.0 to 1.2 range is reshaped by PulseInterpolator, so the icon grows to 1.2 and
        // settles back at 1.0 instead of staying enlarged.
        scaleXAnimator = ObjectAnimator.ofFloat(null, "scaleX", 1.0f, 1.2f).setDuration(430L);
        scaleYAnimator = ObjectAnimator.ofFloat(null, "scaleY", 1.0f, 1.2f).setDuration(430L);
        for (Animator animator : hideAnimators) {
            animator.setInterpolator(new LinearInterpolator());
        }
        for (Animator animator : showAnimators) {
            animator.setInterpolator(new LinearInterpolator());
        }
        scaleXAnimator.setInterpolator(new PulseInterpolator());
        scaleYAnimator.setInterpolator(new PulseInterpolator());
        // Must run after the animator fields are assigned, because configureAnimators reads them.
        initViews(context);
        AppMethodBeat.o(83820);
    }

    public IconSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(83822);
        animatorSet = new AnimatorSet();
        hideAnimators = new ObjectAnimator[]{ObjectAnimator.ofFloat(null, "rotation", 0.0f, -180.0f).setDuration(200L),
                ObjectAnimator.ofFloat(null, "alpha", 1.0f, .0f).setDuration(200L),
                ObjectAnimator.ofFloat(null, "scaleX", 1.0f, .0f).setDuration(200L),
                ObjectAnimator.ofFloat(null, "scaleY", 1.0f, .0f).setDuration(200L)};

        showAnimators = new ObjectAnimator[]{ObjectAnimator.ofFloat(null, "rotation", 180.0f, .0f).setDuration(200L),
                ObjectAnimator.ofFloat(null, "alpha", 0.0f, 1.0f).setDuration(200L),
                ObjectAnimator.ofFloat(null, "scaleX", 0.0f, 1.0f).setDuration(200L),
                ObjectAnimator.ofFloat(null, "scaleY", 0.0f, 1.0f).setDuration(200L)};
        scaleXAnimator = ObjectAnimator.ofFloat(null, "scaleX", 1.0f, 1.2f).setDuration(430L);
        scaleYAnimator = ObjectAnimator.ofFloat(null, "scaleY", 1.0f, 1.2f).setDuration(430L);
        for (Animator animator : hideAnimators) {
            animator.setInterpolator(new LinearInterpolator());
        }
        for (Animator animator : showAnimators) {
            animator.setInterpolator(new LinearInterpolator());
        }
        scaleXAnimator.setInterpolator(new PulseInterpolator());
        scaleYAnimator.setInterpolator(new PulseInterpolator());
        initViews(context);
        AppMethodBeat.o(83822);
    }

    public IconSwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        AppMethodBeat.i(83824);
        animatorSet = new AnimatorSet();
        hideAnimators = new ObjectAnimator[]{ObjectAnimator.ofFloat(null, "rotation", 0.0f, -180.0f).setDuration(200L),
                ObjectAnimator.ofFloat(null, "alpha", 1.0f, .0f).setDuration(200L),
                ObjectAnimator.ofFloat(null, "scaleX", 1.0f, .0f).setDuration(200L),
                ObjectAnimator.ofFloat(null, "scaleY", 1.0f, .0f).setDuration(200L)};

        showAnimators = new ObjectAnimator[]{ObjectAnimator.ofFloat(null, "rotation", 180.0f, .0f).setDuration(200L),
                ObjectAnimator.ofFloat(null, "alpha", 0.0f, 1.0f).setDuration(200L),
                ObjectAnimator.ofFloat(null, "scaleX", 0.0f, 1.0f).setDuration(200L),
                ObjectAnimator.ofFloat(null, "scaleY", 0.0f, 1.0f).setDuration(200L)};
        scaleXAnimator = ObjectAnimator.ofFloat(null, "scaleX", 1.0f, 1.2f).setDuration(430L);
        scaleYAnimator = ObjectAnimator.ofFloat(null, "scaleY", 1.0f, 1.2f).setDuration(430L);
        for (Animator animator : hideAnimators) {
            animator.setInterpolator(new LinearInterpolator());
        }
        for (Animator animator : showAnimators) {
            animator.setInterpolator(new LinearInterpolator());
        }
        scaleXAnimator.setInterpolator(new PulseInterpolator());
        scaleYAnimator.setInterpolator(new PulseInterpolator());
        initViews(context);
        AppMethodBeat.o(83824);
    }

    private void initViews(Context context) {
        AppMethodBeat.i(83825);
        // context must be set before createIconView, which builds its ImageView from this field.
        this.context = context;
        // The pause icon is added first and the play icon second, so the play icon draws on top
        // when both are visible during a swap. Play starts GONE, so pause is shown initially.
        pauseIcon = createIconView();
        playIcon = createIconView();
        playIcon.setVisibility(View.GONE);
        playIcon.setImageResource(R.drawable.player_play_button);
        pauseIcon.setImageResource(R.drawable.player_pause_button);
        configureAnimators();
        AppMethodBeat.o(83825);
    }

    private void configureAnimators() {
        AppMethodBeat.i(83826);
        ObjectAnimator hideRotationAnimator = hideAnimators[0];
        // play(...).with(...) starts all eight 200 ms animators together. before(...) starts the
        // pulse when the anchor rotation ends, about 200 ms in, for a total of roughly 630 ms.
        AnimatorSet.Builder builder = animatorSet.play(hideRotationAnimator);
        for (int i = 1; i < hideAnimators.length; i++) {
            builder.with(hideAnimators[i]);
        }
        for (Animator anim : showAnimators) {
            builder.with(anim);
        }
        builder.before(scaleXAnimator);
        builder.before(scaleYAnimator);
        // Hiding on the rotation's end alone works because every hide animator shares its 200 ms
        // duration. Animator.cancel also sends onAnimationEnd, so an interrupted transition still
        // hides its fadingView.
        hideRotationAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                AppMethodBeat.i(83316);
                super.onAnimationEnd(animation);
                if (fadingView != null) {
                    fadingView.setVisibility(View.GONE);
                }
                AppMethodBeat.o(83316);
            }
        });
        AppMethodBeat.o(83826);
    }

    private ImageView createIconView() {
        AppMethodBeat.i(83828);
        ImageView iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LayoutParams lp;
        // When the module configuration check passes, the icon gets a fixed 48dp square and FIT_XY
        // stretches the image to fill it. Otherwise the view wraps the image and CENTER_INSIDE
        // keeps its proportions.
        if (ModuleConfig.isHuawei()) {
            lp = new LayoutParams(ResourceUtil.getDimen(R.dimen.dimen_48dp), ResourceUtil.getDimen(R.dimen.dimen_48dp));
            iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
        }
        lp.gravity = Gravity.CENTER;
        addView(iconView, lp);
        AppMethodBeat.o(83828);
        return iconView;
    }

    private void setHideAnimatorTarget(View target) {
        AppMethodBeat.i(83829);
        for (Animator anim : hideAnimators) {
            anim.setTarget(target);
        }
        AppMethodBeat.o(83829);
    }

    private void setShowAnimatorTarget(View target) {
        AppMethodBeat.i(83831);
        for (Animator anim : showAnimators) {
            anim.setTarget(target);
        }
        // Only the incoming icon pulses, so the scale animators follow the show target.
        scaleXAnimator.setTarget(target);
        scaleYAnimator.setTarget(target);
        AppMethodBeat.o(83831);
    }

    /**
     * Puts a view into the fully visible pose that the hide animators start from.
     */
    private void resetShown(View view) {
        AppMethodBeat.i(83833);
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1.0f);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setRotation(0.0f);
        AppMethodBeat.o(83833);
    }

    /**
     * Makes the view VISIBLE but transparent and zero-sized, the pose the show animators start
     * from. The 180 rotation is overridden by the start value the show call writes into
     * showAnimators[0].
     */
    private void resetHidden(View view) {
        AppMethodBeat.i(83835);
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0.0f);
        view.setScaleX(0.0f);
        view.setScaleY(0.0f);
        view.setRotation(180.0f);
        AppMethodBeat.o(83835);
    }

    /**
     * A null bitmap keeps that icon's current image, so either icon can be replaced on its own.
     */
    public void setImages(Bitmap playBitmap, Bitmap pauseBitmap) {
        AppMethodBeat.i(83837);
        if (playBitmap != null) {
            this.playIcon.setImageBitmap(playBitmap);
        }
        if (pauseBitmap != null) {
            this.pauseIcon.setImageBitmap(pauseBitmap);
        }
        AppMethodBeat.o(83837);
    }

    public void showPlayIcon(boolean withAnimation) {
        AppMethodBeat.i(83838);
        // The performance configuration can veto animation even when the caller asks for it.
        withAnimation = PerformanceInterfaceProvider.getPerformanceConfiguration().isSupportAnimation() && withAnimation;
        if (withAnimation) {
            // Cancelling comes first so that any end callback from an interrupted transition runs
            // before the views are reset. If it ran afterwards, it could hide an icon that was
            // just reset.
            animatorSet.cancel();
            resetShown(pauseIcon);
            setHideAnimatorTarget(pauseIcon);
            // Going to play, the pause icon turns 0 to 180 out while the play icon turns -180 to 0
            // in, so both spin the same way. showPauseIcon uses -180 and 180, which reverses the
            // spin.
            hideAnimators[0].setFloatValues(0, 180);
            fadingView = pauseIcon;
            resetHidden(playIcon);
            setShowAnimatorTarget(playIcon);
            showAnimators[0].setFloatValues(-180, 0);
            animatorSet.start();
        } else {
            // Instant path: the outgoing icon is only set GONE and its transforms stay as they
            // are, because every later transition resets both icons before use.
            animatorSet.cancel();
            resetShown(playIcon);
            playIcon.setVisibility(View.VISIBLE);
            pauseIcon.setVisibility(View.GONE);
        }
        AppMethodBeat.o(83838);
    }

    public void showPauseIcon(boolean withAnimation) {
        AppMethodBeat.i(83840);
        withAnimation = PerformanceInterfaceProvider.getPerformanceConfiguration().isSupportAnimation() && withAnimation;
        if (withAnimation) {
            animatorSet.cancel();
            resetShown(playIcon);
            setHideAnimatorTarget(playIcon);
            hideAnimators[0].setFloatValues(0, -180);
            fadingView = playIcon;
            resetHidden(pauseIcon);
            setShowAnimatorTarget(pauseIcon);
            showAnimators[0].setFloatValues(180, 0);
            animatorSet.start();
        } else {
            animatorSet.cancel();
            resetShown(pauseIcon);
            pauseIcon.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.GONE);
        }
        AppMethodBeat.o(83840);
    }

    // Rises from 0 to 1 over the first third of the input, then falls back to 0.
    private static class PulseInterpolator implements TimeInterpolator {
        /**
         * Multiplying input by 6 gives a phase t from 0 to 6. The rise covers t in [0, 2) and the
         * fall covers [2, 6).
         */
        @Override
        public float getInterpolation(float input) {
            AppMethodBeat.i(69906);
            float t = input * 6.0f;
            float output;
            if (t >= 0 && t < (1 - 0.6666666f) * 6) {
                // rise is 2, so sin((t - 1) · π/2) · 0.5 + 0.5 gives 0 at t = 0, 0.5 at t = 1 and
                // nearly 1 as t reaches 2. With the scale animator, the icon peaks at 1.2 about
                // 143 ms into the 430 ms pulse.
                float rise = 6 * 0.33333334f;
                double value = Math.sin(3.1416f / rise * (t - rise / 2.0f)) * 0.5 + 0.5;
                output = (float) value;
            } else if (t >= (1 - 0.6666666f) * 6 && t < 6) {
                // Half a sine period over t from 2 to 6, shifted by 8, runs from 1 down to 0
                // before squaring. For example, t = 3 (input 0.5) gives 0.854 squared, about 0.73,
                // so the scale is about 1.15; t = 4 gives 0.25; t = 6 gives 0.
                double value = Math.pow(Math.sin(3.1416f / (0.6666666f * 6) * (t - 2.6666667f * 6 / 2.0f)) * 0.5 + 0.5,
                        2.0);
                output = (float) value;
            } else {
                // Input of 1 or more, or a negative input, gives 0, so the pulse ends at scale
                // 1.0.
                output = 0.0f;
            }
            AppMethodBeat.o(69906);
            return output;
        }
    }
}
