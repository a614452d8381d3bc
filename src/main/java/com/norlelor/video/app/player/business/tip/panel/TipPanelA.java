/*
 * Shows the TipStyleA tip by inflating its layout into the caller's container. The tip holds a
 * message, a focused button, an optional icon-text row and an optional countdown. show() must run
 * first: it caches the context and the child views that update(), the icon-text transitions and
 * the hide methods all rely on. The flags shown and iconTextPairShown let update() animate the
 * icon-text row only when its visibility really changes. The two animator fields are shared
 * between the show and hide transitions, so starting one transition cancels the other. Key
 * handling closes the tip through OverlayManager using the overlay key.
 */
package com.norlelor.video.app.player.business.tip.panel;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.TextView;

import com.norlelor.video.app.player.business.tip.TipCallback;
import com.norlelor.video.app.player.business.tip.data.TipData;
import com.norlelor.video.app.player.business.tip.style.TipStyle;
import com.norlelor.video.app.player.business.tip.style.TipStyleA;
import com.norlelor.video.core.uicomponent.witget.button.IQButton;
import com.norlelor.video.core.uicomponent.witget.textview.CountDownTextView;
import com.norlelor.video.lib.framework.core.utils.FontCache;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;
import com.norlelor.video.player.ui.IconTextPairWidget;
import com.norlelor.video.player.utils.ImageTextUtils;
import com.gitvvideo.letv.R;

import java.util.List;

public class TipPanelA implements TipPanel {
    /**
     * Exclusive upper bound on countdown seconds, so a duration that would overflow the counter
     * gets no countdown.
     */
    private static final int DEFAULT_AVAILABLE_COUNT_VALUE = Integer.MAX_VALUE;
    /**
     * Milliseconds per countdown tick, used to turn the tip duration into whole seconds.
     */
    private static final long DEFAULT_COUNTDOWN_INTERVAL = 1000;
    private static final String TAG = "TipPanelA";
    private View mainContainer;
    private TextView messageView;
    private TextView countDownMsgView;
    private IQButton button;
    private IconTextPairWidget iconTextPair;

    private ViewGroup container;
    private View tipView;
    private Context context;
    private TipStyleA tipInfo;
    private TipData data;

    private long countDownSeconds;
    private CountDownTextView countDownView;
    /**
     * Set at the end of show() and cleared by both hide paths; update() animates the icon-text row
     * only while this is true.
     */
    private boolean shown;
    /**
     * Records whether the icon-text row is currently meant to be visible, so update() starts a
     * transition only on a real change.
     */
    private boolean iconTextPairShown;

    /**
     * Kept as fields so cancelAnimations() can stop a running height or alpha transition before
     * another one starts or the tip is hidden.
     */
    private ValueAnimator heightAnimator;
    private ObjectAnimator alphaAnimator;
    /**
     * Key under which this tip is registered with OverlayManager; the key handlers pass it to
     * hide().
     */
    private int overlayKey;

    /**
     * Casts the data's style to TipStyleA, so data carrying any other style type fails here with a
     * ClassCastException.
     */
    public TipPanelA(TipData data, int overlayKey) {
        this.data = data;
        tipInfo = (TipStyleA) data.getTipStyle();
        this.overlayKey = overlayKey;
    }

    /**
     * Builds and attaches the view tree, then fills it from tipInfo; the context cached here is
     * later used for resources in initIconTextPair() and in the icon-text transitions.
     */
    @Override
    public void show(ViewGroup container, String zOrderTag) {
        this.container = container;
        this.context = container.getContext();

        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Inflated without attaching, so the z-order tag is set on the view before addView()
        // places it in the container.
        tipView = inflater.inflate(R.layout.player_layout_tip_style_a, this.container, false);
        tipView.setTag(R.id.player_sdk_tag_zorder, zOrderTag);
        this.container.addView(tipView);

        mainContainer = tipView.findViewById(R.id.player_tip_style_a_main_container);
        messageView = (TextView) tipView.findViewById(R.id.tipmessage);
        countDownMsgView = (TextView) tipView.findViewById(R.id.player_tip_style_a_countdown_msg);
        countDownView = (CountDownTextView) tipView.findViewById(R.id.count_down);
        button = (IQButton) tipView.findViewById(R.id.button);
        iconTextPair = (IconTextPairWidget) tipView.findViewById(R.id.player_tip_style_a_icon_text_pair);

        // Must run after the context is set, because it reads dimensions from the context's
        // resources.
        initIconTextPair();

        //title text
        setMessageText(tipInfo.getTipText());

        //title button
        setButton(tipInfo.getButtonText(), tipInfo.getButtonThemeId());

        // The button starts in its focused look at 1.1x scale.
        button.setIQFocused(true);
        button.setStyle(1);
        button.setScaleX(1.1f);
        button.setScaleY(1.1f);

        // The first display sets the row's visibility and the main container height directly, with
        // no animation.
        if (tipInfo.isNeedShowIconTextPair()) {
            updateIconTextPair(tipInfo.getIconTextPairs());
            showIconTextPair(false);
        } else {
            hideIconTextPair(false);
        }

        // The countdown label comes from a string resource that is parsed as HTML, so it can carry
        // inline markup.
        countDownMsgView.setText(Html.fromHtml(ResourceUtil.getStr(R.string.player_tip_style_a_countdown_text)));
        if (FunctionModeTool.get().isSupportFontSetting()) {
            Typeface digitTypeface = FontCache.get(context, "fonts/DS-DIGI.TTF");
            if (digitTypeface != null) {
                countDownView.setTypeface(digitTypeface);
            }
        }

        // Integer division keeps whole seconds only: 5500 ms gives 5, and 800 ms gives 0, which
        // shows no countdown.
        countDownSeconds = data.getCountDownMillis() / DEFAULT_COUNTDOWN_INTERVAL;
        // A persistent tip never counts down; the count must also be positive and below
        // Integer.MAX_VALUE.
        boolean canShowCountDown = !data.isPersistent() && countDownSeconds > 0
                && countDownSeconds < DEFAULT_AVAILABLE_COUNT_VALUE;
        LogUtils.i(TAG, "show TipTextView canShowCountDown=", canShowCountDown);
        // The countdown view is cleared and primed with the seconds before it starts; without a
        // countdown the label is removed from the layout and any countdown is stopped.
        if (canShowCountDown) {
            countDownMsgView.setVisibility(View.VISIBLE);
            countDownView.setText("");
            countDownView.init(countDownSeconds);
            startCountDown();
        } else {
            countDownMsgView.setVisibility(View.GONE);
            stopCountDown();
        }

        // The callback is optional; when set, it is told about the tip once the views are filled,
        // before the fade-in starts.
        TipCallback callback = data.getTipCallback();
        if (callback != null) {
            callback.onTipShow();
        }

        // Fades the whole tip in over 200 ms.
        AnimationUtil.fadeInAnimation(tipView, 0, 200);

        shown = true;
    }

    /**
     * Returns early when messageView is null, so update() does nothing here before show() has run.
     */
    private void setMessageText(CharSequence text) {
        if (messageView == null) {
            return;
        }

        // Only a String that contains "font" is parsed as HTML; other text, including styled
        // CharSequences, is set as it is.
        if (text instanceof String && ((String) text).contains("font")) {
            messageView.setText(Html.fromHtml((String) text));
        } else {
            messageView.setText(text);
        }
    }

    /**
     * Returns early when the button is null, so this is safe to call from update() before show().
     */
    private void setButton(String text, int themeId) {
        if (button == null) {
            return;
        }

        button.setText(text);
        button.setTheme(themeId);
    }

    /**
     * Sets up spacing, text size, image size and divider width for the icon-text widget from
     * resource dimensions; the horizontal margin is passed for both of the first two arguments.
     */
    private void initIconTextPair() {
        if (iconTextPair == null) {
            return;
        }

        Resources res = context.getResources();

        int marginH = ImageTextUtils.getMarginHorizontal(res);
        int marginV = res.getDimensionPixelSize(R.dimen.dimen_18dp);
        int textSize = ImageTextUtils.getTextSize();
        int imageSize = ImageTextUtils.getImageSize(res);
        int dividerWidth = res.getDimensionPixelSize(R.dimen.dimen_28dp);

        iconTextPair.initViewAttribute(marginH, marginH, 0, marginV, textSize, imageSize, dividerWidth);
    }

    private void updateIconTextPair(List<IconTextPairWidget.IconTextPair> iconTextPairs) {
        if (iconTextPair == null) {
            return;
        }

        iconTextPair.updateResList(iconTextPairs);
    }

    /**
     * Logs, then starts the countdown view if it exists; the null guard lets it be called before
     * show().
     */
    private void startCountDown() {
        LogUtils.i(TAG, "startCountDown mCountDownView=", countDownView);
        if (countDownView == null) {
            return;
        }

        countDownView.start();
    }

    /**
     * Stops the countdown if the view exists; both hide paths call it, so it must work when no
     * countdown is running.
     */
    private void stopCountDown() {
        LogUtils.i(TAG, "stopCountDown mCountDownView=", countDownView);
        if (countDownView == null) {
            return;
        }

        countDownView.stop();
    }

    /**
     * Removes the tip at once, then stops the countdown and cancels any icon-text transition.
     */
    @Override
    public void hide() {
        LogUtils.i(TAG, "hideNoAnim");
        shown = false;

        if (tipView != null && container != null) {
            container.removeView(tipView);
        }

        stopCountDown();
        cancelAnimations();
    }

    /**
     * Cancels any running icon-text transition first, so only the fade-out keeps changing the
     * view.
     */
    @Override
    public void hideWithAnim() {
        LogUtils.i(TAG, "hideWithAnim");
        shown = false;
        cancelAnimations();

        // The view leaves the container only when the 200 ms fade-out ends, not when this method
        // returns.
        AnimationUtil.fadeOutAnimation(tipView, 1, 200, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (tipView != null && container != null) {
                    container.removeView(tipView);
                }
            }
        });

        // The countdown stops at once and does not wait for the fade-out to finish.
        stopCountDown();
    }

    /**
     * Stores the new style on the data as well, so the data and this panel agree; the style must
     * be a TipStyleA or the cast fails.
     */
    @Override
    public void update(TipStyle tipStyle) {
        data.setTipStyle(tipStyle);

        tipInfo = (TipStyleA) tipStyle;

        setMessageText(tipInfo.getTipText());
        setButton(tipInfo.getButtonText(), tipInfo.getButtonThemeId());

        updateIconTextPair(tipInfo.getIconTextPairs());

        // Before show() nothing is toggled. After show(), the row animates only when the new style
        // asks for a different visibility than the current one.
        if (shown) {
            if (iconTextPairShown && !tipInfo.isNeedShowIconTextPair()) {
                hideIconTextPair(true);
            } else if (!iconTextPairShown && tipInfo.isNeedShowIconTextPair()) {
                showIconTextPair(true);
            }
        }
    }

    //start region: iconTextPair
    private void showIconTextPair(boolean hasAnim) {
        // With hasAnim, the row fades in over 150 ms after a 150 ms delay, while the main
        // container grows from the without-row height to the with-row height over 300 ms.
        LogUtils.i(TAG, "showIconTextPair hasAnim=", hasAnim);

        // Both views come from show(); before show() the method does nothing, and the flag is not
        // changed.
        if (iconTextPair == null || mainContainer == null) {
            return;
        }

        iconTextPairShown = true;

        if (hasAnim) {
            // Stops a hide transition that may still be running, so two animators don't write the
            // container height at once.
            cancelAnimations();

            iconTextPair.setVisibility(View.VISIBLE);
            // The row is made visible at alpha 0 so the fade starts from transparent and doesn't
            // flash at full opacity.
            iconTextPair.setAlpha(0f);

            alphaAnimator = ObjectAnimator.ofFloat(iconTextPair, "alpha", 0f, 1f);
            alphaAnimator.setDuration(150);
            alphaAnimator.setStartDelay(150);
            alphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            alphaAnimator.start();

            heightAnimator = ValueAnimator.ofInt(
                    context.getResources().getDimensionPixelOffset(R.dimen.player_tip_style_a_main_height_without_icon_text_pair),
                    context.getResources().getDimensionPixelOffset(R.dimen.player_tip_style_a_main_height_with_icon_text_pair));
            heightAnimator.setDuration(300);
            heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame writes the animated height into the layout params;
                    // requestLayout() is needed to apply it.
                    mainContainer.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                    mainContainer.requestLayout();
                }
            });
            heightAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            heightAnimator.start();
        } else {
            iconTextPair.setVisibility(View.VISIBLE);
            iconTextPair.setAlpha(1f);
            // Without animation the height is written straight into the layout params.
            mainContainer.getLayoutParams().height = context.getResources().
                    getDimensionPixelOffset(R.dimen.player_tip_style_a_main_height_with_icon_text_pair);
        }
    }

    /**
     * The mirror of showIconTextPair(): with hasAnim the row fades to alpha 0 over 150 ms with no
     * delay, while the container shrinks back over 300 ms; without it the row is set to GONE and
     * the shorter height is applied.
     */
    private void hideIconTextPair(boolean hasAnim) {
        LogUtils.i(TAG, "hideIconTextPair hasAnim=", hasAnim);

        if (iconTextPair == null || mainContainer == null) {
            return;
        }

        iconTextPairShown = false;

        if (hasAnim) {
            cancelAnimations();

            alphaAnimator = ObjectAnimator.ofFloat(iconTextPair, "alpha", 1f, 0f);
            alphaAnimator.setDuration(150);
            alphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            alphaAnimator.start();

            heightAnimator = ValueAnimator.ofInt(
                    context.getResources().getDimensionPixelOffset(R.dimen.player_tip_style_a_main_height_with_icon_text_pair),
                    context.getResources().getDimensionPixelOffset(R.dimen.player_tip_style_a_main_height_without_icon_text_pair));
            heightAnimator.setDuration(300);
            heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mainContainer.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                    mainContainer.requestLayout();
                }
            });
            heightAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            heightAnimator.start();
        } else {
            iconTextPair.setVisibility(View.GONE);
            mainContainer.getLayoutParams().height = context.getResources().
                    getDimensionPixelOffset(R.dimen.player_tip_style_a_main_height_without_icon_text_pair);
        }
    }
    //end region: iconTextPair

    public void cancelAnimations() {
        // Each animator is null until its first transition, so both are checked before cancelling.
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }

        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
    }

    /**
     * Reports a key as consumed without acting on it; the action happens in handleKeyUp(). Enter
     * and centre are always consumed, and Back only when the tip is not persistent.
     */
    @Override
    public boolean handleKeyDown(KeyEvent event) {
        boolean handled = false;
        final int keyCode = event.getKeyCode();

        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                handled = true;
                break;
            case KeyEvent.KEYCODE_BACK:
                handled = !data.isPersistent();
                break;
            default:
                break;
        }

        return handled;
    }

    /**
     * Returns true for every key, including ones it takes no action on.
     */
    @Override
    public boolean handleKeyUp(KeyEvent event) {
        boolean handled = true;
        final int keyCode = event.getKeyCode();

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back hides the overlay whether or not the tip is persistent.
                OverlayManager.getInstance().hide(overlayKey);
                break;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Enter or centre closes a non-persistent tip. The callback is told the tip was
                // hidden in both cases, even when a persistent tip stays on screen.
                if (!data.isPersistent()) {
                    OverlayManager.getInstance().hide(overlayKey);
                }

                TipCallback callback = data.getTipCallback();
                if(callback != null){
                    callback.onTipHidden();
                }
                break;
            default:
                break;
        }

        return handled;
    }

    /**
     * Fixed priority of 200; TipPanelC uses the same value and the B panels use 0.
     */
    @Override
    public int getPriority() {
        return 200;
    }
}
