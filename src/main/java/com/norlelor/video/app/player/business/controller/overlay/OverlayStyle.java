/*
 * Draws one full-screen middle page of a fixed layout (background, optional icon, text, one
 * button, optional count-down) over the player root view, with its look taken from the subclass's
 * StyleConfig. onShow2 builds the views once, rebinds the config, attaches and focuses the page
 * and starts the count-down; onShowDetailed stops the count-down and detaches the page. While the
 * page is shown, OK and Enter are intercepted and turned into a click on the button. A
 * player-state receiver registered in the constructor stops the count-down on sleep and lets
 * onLifeCycleResume restart it on wake.
 */
package com.norlelor.video.app.player.business.controller.overlay;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.Overlay;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.state.OnPlayState;
import com.norlelor.video.core.uicomponent.witget.textview.CountDownTextView;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.annotation.OverlayTag;
import com.norlelor.video.player.feature.ui.overlay.IShowController;
import com.norlelor.video.player.feature.ui.overlay.OverlayShowListener;
import com.gitvvideo.letv.R;

/**
 * A full-cover middle page over the player in one look: background, an icon (display mode 1), a
 * text and one button, with an optional count-down. The look comes from the subclass's
 * StyleConfig (defaults in CountDownStyleDefaults). OK on the shown page clicks the button; the
 * count-down pauses while the player sleeps and resumes with it (onLifeCycleResume).
 */
public abstract class OverlayStyle extends Overlay implements OverlayShowListener {
    /** Seconds the count-down of a style with isCountDownEnabled runs. */
    private static final int COUNT_DOWN_SECONDS = 5;

    /** The look of a middle page. */
    public interface StyleConfig {
        /**
         * Set on the root layout, so it covers the whole player area behind the content.
         */
        Drawable getBackgroundDrawable();

        String getText();

        /**
         * Text of the single button, which is also the view that takes focus when the page shows.
         */
        String getButtonText();

        /**
         * Runs on a touch click and also on OK or Enter, because dispatchKeyEvent calls
         * performClick on the button.
         */
        View.OnClickListener getButtonClickListener();

        /** 1: the icon is shown above the text; 0: text and button only. */
        default int getDisplayMode() {
            return 0;
        }

        /**
         * Null hides the icon even in display mode 1, since bindStyle needs both mode 1 and a
         * non-null drawable.
         */
        default Drawable getIconDrawable() {
            return null;
        }

        /**
         * Icon width and height are read only when the icon is actually shown, and they become its
         * layout size.
         */
        default int getIconWidth() {
            return CountDownStyleDefaults.getWidth(this);
        }

        default int getIconHeight() {
            return CountDownStyleDefaults.getHeight(this);
        }

        default int getTextColor() {
            return CountDownStyleDefaults.getTextColor(this);
        }

        default int getButtonWidth() {
            return CountDownStyleDefaults.getButtonWidth(this);
        }

        default Drawable getButtonDrawable() {
            return ResourceUtil.getDrawable(R.drawable.player_overlay_style_button_bg);
        }

        default boolean isCountDownEnabled() {
            return CountDownStyleDefaults.isShowCountDown(this);
        }

        /**
         * Set on the count-down view before init and start, so it hears the run that begins on
         * that show.
         */
        default CountDownTextView.OnCountDownListener getCountDownListener() {
            return CountDownStyleDefaults.getCountDownListener(this);
        }
    }

    protected final OverlayContext mOverlayContext;
    /** The bundle of the current show (null when shown without one), handed on by the button. */
    protected Bundle showControllerWrapper;
    /**
     * Made by createStyleConfig on the first show and kept for later shows, so the subclass builds
     * it at most once per instance.
     */
    private StyleConfig styleConfig;
    /**
     * Null until the first show; createViews fills this and the four views below together, so one
     * null check covers them all.
     */
    private FrameLayout rootLayout;
    private ImageView iconView;
    private TextView textView;
    private TextView buttonView;
    private CountDownTextView countDownView;
    /**
     * True only after pauseCountDown stopped a visible count-down; resumeCountDown needs it so a
     * count-down that was never running is not started.
     */
    private boolean countDownPaused;

    /**
     * Sleep stops the count-down; wake goes through onLifeCycleResume, so the subclass can hide
     * the page before any count-down restarts.
     */
    private final EventReceiver<OnPlayerStateEvent> playerStateReceiver = new EventReceiver<OnPlayerStateEvent>() {
        @Override
        public void onReceive(OnPlayerStateEvent event) {
            if (event.getState() == OnPlayState.ON_SLEPT) {
                pauseCountDown();
            } else if (event.getState() == OnPlayState.ON_AWAKE) {
                onLifeCycleResume();
            }
        }
    };

    protected OverlayStyle(OverlayContext overlayContext) {
        super(overlayContext);
        this.mOverlayContext = overlayContext;
        // Registered in the constructor rather than on show, so a sleep that comes during the
        // first show is already heard.
        overlayContext.registerReceiver(OnPlayerStateEvent.class, playerStateReceiver);
    }

    protected abstract StyleConfig createStyleConfig();

    /** Hides the page when the player no longer wants it; nothing by default. */
    protected void checkVisibility() {
    }

    /** The player woke up again: re-check the page, and go on counting down while it shows. */
    protected void onLifeCycleResume() {
        // Comes first, so a page that checkVisibility hides no longer counts as shown and its
        // count-down stays stopped.
        checkVisibility();
        if (isShown()) {
            resumeCountDown();
        }
    }

    public boolean isShown() {
        // All three must hold: hiding sets GONE and detaches the layout, and a show with no root
        // view leaves it unattached.
        return rootLayout != null && rootLayout.getVisibility() == View.VISIBLE && rootLayout.getParent() != null;
    }

    protected void pauseCountDown() {
        // A GONE count-down belongs to a style without one, so it is left alone and the pause flag
        // stays false.
        if (countDownView != null && countDownView.getVisibility() == View.VISIBLE) {
            countDownPaused = true;
            countDownView.stop();
        }
    }

    protected void resumeCountDown() {
        // Calls start again only when a pause is pending and clears the flag first, so a second
        // wake does nothing.
        if (countDownPaused && countDownView != null) {
            countDownPaused = false;
            countDownView.start();
        }
    }

    @Override
    protected void onShow2(int showType, Bundle bundle) {
        LogUtils.d(getTagName(showType), "onShow type=", showType);
        showControllerWrapper = bundle;
        // Lazily created and then reused, so later config changes in the subclass are seen only
        // through the values its getters return.
        if (styleConfig == null) {
            styleConfig = createStyleConfig();
        }
        // Views must exist before bindStyle writes to them; createViews returns at once after the
        // first call.
        createViews();
        // Runs on every show, so text, background, icon and button are read from the config again
        // each time.
        bindStyle(styleConfig);
        ViewGroup rootView = mOverlayContext.getRootView();
        // Adds the layout only when it is not already attached, since Android refuses a child that
        // already has a parent; this is the case for a show while shown.
        if (rootLayout.getParent() == null && rootView != null) {
            rootView.addView(rootLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        rootLayout.setVisibility(View.VISIBLE);
        // Asked after the page is made visible, because a hidden view cannot take focus.
        buttonView.requestFocus();
        // Cleared so a pause left over from an earlier show cannot restart this show's count-down.
        countDownPaused = false;
        if (styleConfig.isCountDownEnabled()) {
            countDownView.setVisibility(View.VISIBLE);
            countDownView.setOnCountDownListener(styleConfig.getCountDownListener());
            // Every show starts a fresh count-down of COUNT_DOWN_SECONDS, for example five seconds
            // again after a hide and show.
            countDownView.init(COUNT_DOWN_SECONDS);
            countDownView.start();
        } else {
            countDownView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onShowDetailed(int hideType, Bundle bundle, boolean isFinalHide, int hideDelay) {
        LogUtils.d(getTagName(hideType), "onHide type=", hideType);
        // Forgets the show's bundle, so the button has none to pass on after a hide.
        showControllerWrapper = null;
        countDownPaused = false;
        // rootLayout stays null if the page was never shown; it is created together with
        // countDownView, so the stop is safe whenever this check passes.
        if (rootLayout != null) {
            countDownView.stop();
            rootLayout.setVisibility(View.GONE);
            // Detaching makes isShown false and lets the next onShow2 attach the layout again.
            if (rootLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
            }
        }
    }

    @Override
    protected IShowController.ViewStatus getViewStatus() {
        return isShown() ? IShowController.ViewStatus.STATUS_SHOW : IShowController.ViewStatus.STATUS_HIDE;
    }

    @Override
    protected String getTagName(int showType) {
        return "OVERLAY_STYLE_VIEW";
    }

    /** The priority of the subclass's @OverlayTag. */
    @Override
    protected int getPriority(int showType) {
        // Read from the runtime class, so the subclass's annotation counts; a subclass without
        // @OverlayTag gets -1.
        OverlayTag overlayTag = getClass().getAnnotation(OverlayTag.class);
        return overlayTag == null ? -1 : overlayTag.priority();
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        // A hidden page claims no keys, so they go on to the player.
        if (!isShown()) {
            return false;
        }
        int keyCode = event.getKeyCode();
        // Only OK and Enter are claimed; the D-pad arrows and Back are not taken by this method.
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first key-down clicks, so a held key (repeat count above 0) and the key-up do
        // not click again.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0 && buttonView != null) {
            buttonView.performClick();
        }
        // Returns true for every event it gets, so the intercepted key-up and repeats go no
        // further.
        return true;
    }

    private void createViews() {
        if (rootLayout != null) {
            return;
        }
        rootLayout = new FrameLayout(mOverlayContext.getContext());
        // A clickable root takes touch events itself, so touches on the page do not reach the
        // player views beneath it.
        rootLayout.setClickable(true);
        LinearLayout content = new LinearLayout(mOverlayContext.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        // The vertical column is centred in the page; its children stack as icon, text, button and
        // count-down.
        rootLayout.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        iconView = new ImageView(mOverlayContext.getContext());
        content.addView(iconView);

        textView = new TextView(mOverlayContext.getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.dimen_28dp));
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = ResourceUtil.getDimen(R.dimen.dimen_24dp);
        content.addView(textView, textParams);

        buttonView = new TextView(mOverlayContext.getContext());
        buttonView.setFocusable(true);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setTextColor(ResourceUtil.getColor(R.color.player_overlay_style_button_text));
        buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.dimen_28dp));
        content.addView(buttonView);

        countDownView = new CountDownTextView(mOverlayContext.getContext());
        countDownView.setTextColor(ResourceUtil.getColor(R.color.player_overlay_style_button_text));
        countDownView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.dimen_24dp));
        LinearLayout.LayoutParams countDownParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        countDownParams.topMargin = ResourceUtil.getDimen(R.dimen.dimen_24dp);
        content.addView(countDownView, countDownParams);
    }

    private void bindStyle(StyleConfig config) {
        rootLayout.setBackground(config.getBackgroundDrawable());
        Drawable icon = config.getIconDrawable();
        // Mode 1 with a drawable gives a visible icon of the configured size; any other case
        // removes it from the layout with GONE.
        if (config.getDisplayMode() == 1 && icon != null) {
            iconView.setImageDrawable(icon);
            iconView.setLayoutParams(new LinearLayout.LayoutParams(config.getIconWidth(), config.getIconHeight()));
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
        textView.setText(config.getText());
        textView.setTextColor(config.getTextColor());
        buttonView.setText(config.getButtonText());
        buttonView.setBackground(config.getButtonDrawable());
        // Button width comes from the config; its height is fixed at 64dp and its top margin at
        // 36dp.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(config.getButtonWidth(), ResourceUtil.getDimen(R.dimen.dimen_64dp));
        buttonParams.topMargin = ResourceUtil.getDimen(R.dimen.dimen_36dp);
        buttonView.setLayoutParams(buttonParams);
        // Replaced on every show, so the listener comes from the config.
        buttonView.setOnClickListener(config.getButtonClickListener());
    }
}
