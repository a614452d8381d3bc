/*
 * Builds its whole view tree in code: a partly transparent dark panel of fixed height pinned to
 * the frame's bottom. The panel stacks texts, a horizontal info line and a row of two fixed-size
 * buttons. The show and hide methods animate only the panel, while the frame itself is made
 * visible on every show and gone at the end of a slide out. Both buttons share one focus listener.
 * It zooms the button when btnAnim is on, then forwards to a listener kept in that button's tag by
 * the matching add…FocusChangeListener method.
 */
package com.norlelor.video.app.player.business.shortvideo;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

/**
 * The pause tip of a short video's feature film: rank, title, channel / score / exclusive line,
 * actors and intro, with two buttons, "continue" and "watch the feature". It slides in at the
 * bottom (raising the seek bar by VALUE_OF_BOTTOM_DISPLACEMENT), at the head (shown with the menu)
 * or fades in over a shown title bar. A text set with keepSpace leaves its place when empty
 * (invisible); otherwise an empty text is gone.
 */
public class PauseTipView extends FrameLayout {
    /** Which button holds (or last held) the focus. */
    public enum viewFocus {
        FOCUS_IN_CONTINUE_PLAY,
        FOCUS_IN_PLAY_FEATURE
    }

    /** How far the seek bar is raised while the tip shows at the bottom (the tip's height). */
    public static final int VALUE_OF_BOTTOM_DISPLACEMENT = ResourceUtil.getDimen(R.dimen.dimen_258dp);

    /**
     * The frame's only child and the target of every animation. Its height equals
     * VALUE_OF_BOTTOM_DISPLACEMENT, so a slide by that offset moves it exactly one panel height.
     */
    private final LinearLayout panel;
    private final TextView txtRank;
    private final TextView txtFeatureInfoTitle;
    private final TextView txtChannelName;
    private final TextView txtScore;
    private final TextView txtExclusive;
    private final TextView txtActor;
    private final TextView txtIntro;
    private final TextView bntContinuePlay;
    private final TextView bntPlayFeature;
    /**
     * False until setBtnAnim is called; it is read on every focus change, so a new value applies
     * from the next change.
     */
    private boolean btnAnim;

    public PauseTipView(Context context) {
        super(context);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xCC101010);
        int padding = ResourceUtil.getDimen(R.dimen.dimen_40dp);
        panel.setPadding(padding, ResourceUtil.getDimen(R.dimen.dimen_24dp), padding, ResourceUtil.getDimen(R.dimen.dimen_24dp));
        // Bottom gravity with a fixed height keeps the panel at the frame's bottom whatever the
        // frame's size; the head variants start or end one panel height above this resting place.
        LayoutParams panelParams = new LayoutParams(LayoutParams.MATCH_PARENT, VALUE_OF_BOTTOM_DISPLACEMENT, Gravity.BOTTOM);
        addView(panel, panelParams);

        txtRank = addText(0xFFFFC062, R.dimen.dimen_20dp);
        // The rank starts gone and only setTxtRankVisibility changes that; setTxtRank sets the
        // text alone.
        txtRank.setVisibility(View.GONE);
        txtFeatureInfoTitle = addText(Color.WHITE, R.dimen.dimen_32dp);

        LinearLayout infoLine = new LinearLayout(context);
        infoLine.setOrientation(LinearLayout.HORIZONTAL);
        panel.addView(infoLine);
        txtChannelName = newText(0x99F8F8F8, R.dimen.dimen_20dp);
        txtScore = newText(0xFFFFC062, R.dimen.dimen_20dp);
        txtExclusive = newText(0x99F8F8F8, R.dimen.dimen_20dp);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemParams.rightMargin = ResourceUtil.getDimen(R.dimen.dimen_16dp);
        // Each item gets its own params object built from itemParams rather than sharing one
        // instance between three views.
        infoLine.addView(txtChannelName, new LinearLayout.LayoutParams(itemParams));
        infoLine.addView(txtScore, new LinearLayout.LayoutParams(itemParams));
        infoLine.addView(txtExclusive, new LinearLayout.LayoutParams(itemParams));

        txtActor = addText(0x99F8F8F8, R.dimen.dimen_20dp);
        txtIntro = addText(0x99F8F8F8, R.dimen.dimen_20dp);
        // The intro is capped at two lines with a trailing ellipsis; the other texts wrap freely,
        // since newText turns single-line off.
        txtIntro.setMaxLines(2);
        txtIntro.setEllipsize(TextUtils.TruncateAt.END);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = ResourceUtil.getDimen(R.dimen.dimen_16dp);
        panel.addView(buttons, buttonsParams);
        bntContinuePlay = newButton(R.string.player_pause_tip_continue_play);
        bntPlayFeature = newButton(R.string.player_pause_tip_play_feature);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ResourceUtil.getDimen(R.dimen.dimen_240dp), ResourceUtil.getDimen(R.dimen.dimen_60dp));
        buttons.addView(bntContinuePlay, buttonParams);
        // The second button takes a copy of the params with an added left margin, so the first
        // button's params stay without one.
        LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(buttonParams);
        secondParams.leftMargin = ResourceUtil.getDimen(R.dimen.dimen_24dp);
        buttons.addView(bntPlayFeature, secondParams);
    }

    /**
     * Creates a text view without adding it. addText appends to the panel's vertical stack, so the
     * order of addText calls in the constructor is the top-to-bottom order on screen.
     */
    private TextView newText(int color, int sizeRes) {
        TextView textView = new TextView(getContext());
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(sizeRes));
        textView.setSingleLine(false);
        return textView;
    }

    private TextView addText(int color, int sizeRes) {
        TextView textView = newText(color, sizeRes);
        panel.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    /**
     * Each button is a focusable text view on the shared button background, wired to the one
     * buttonZoom listener.
     */
    private TextView newButton(int textRes) {
        TextView button = new TextView(getContext());
        button.setText(textRes);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.dimen_24dp));
        button.setBackgroundResource(R.drawable.player_overlay_style_button_bg);
        button.setFocusable(true);
        button.setOnFocusChangeListener(buttonZoom);
        return button;
    }

    /** Grows the focused button a little when button animation is on. */
    private final OnFocusChangeListener buttonZoom = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (btnAnim) {
                // hasFocus is passed through, so the same call handles both gaining and losing
                // focus.
                AnimationUtil.zoomAnimation(view, hasFocus, 1.05f);
            }
            // The extra listener is stored in the view's tag under pause_tip_focus_listener. It
            // runs after the zoom and also when btnAnim is off; with none set, only the zoom
            // happens.
            OnFocusChangeListener extra = (OnFocusChangeListener) view.getTag(R.id.pause_tip_focus_listener);
            if (extra != null) {
                extra.onFocusChange(view, hasFocus);
            }
        }
    };

    public void setBtnAnim(boolean btnAnim) {
        this.btnAnim = btnAnim;
    }

    public void addBntContinuePlayFocusChangeListener(OnFocusChangeListener listener) {
        // The tag holds one value, so a second call replaces the first listener rather than adding
        // to it.
        bntContinuePlay.setTag(R.id.pause_tip_focus_listener, listener);
    }

    public void addBntPlayFeatureFocusChangeListener(OnFocusChangeListener listener) {
        bntPlayFeature.setTag(R.id.pause_tip_focus_listener, listener);
    }

    public boolean bntContinuePlayHasFocus() {
        return bntContinuePlay.hasFocus();
    }

    public boolean bntPlayFeatureHasFocus() {
        return bntPlayFeature.hasFocus();
    }

    public void bntContinuePlayRequestFocus() {
        bntContinuePlay.requestFocus();
    }

    public void bntPlayFeatureRequestFocus() {
        bntPlayFeature.requestFocus();
    }

    /** Lets both buttons take the focus again (after clearFocus gave it up). */
    public void setFocusable() {
        // Only makes both buttons focusable; it does not request focus for either.
        bntContinuePlay.setFocusable(true);
        bntPlayFeature.setFocusable(true);
    }

    public void shakeAnimationBntContinuePlay(int direction) {
        AnimationUtil.shakeAnimation(getContext(), bntContinuePlay, direction);
    }

    public void shakeAnimationBntPlayFeature(int direction) {
        AnimationUtil.shakeAnimation(getContext(), bntPlayFeature, direction);
    }

    public void showPauseTipInBottom(int duration, Animation.AnimationListener listener) {
        // A positive offset makes the panel rise from one panel height below its resting place.
        slide(true, VALUE_OF_BOTTOM_DISPLACEMENT, duration, listener);
    }

    public void showPauseTipInHead(int duration, Animation.AnimationListener listener) {
        // A negative offset makes the panel drop from one panel height above its resting place.
        slide(true, -VALUE_OF_BOTTOM_DISPLACEMENT, duration, listener);
    }

    /** The title bar already shows: the tip fades in under it. */
    public void showPauseTipExistTitleBar(int duration, Animation.AnimationListener listener) {
        // Only alpha changes here; with no translation, the panel appears in place.
        setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(duration);
        animation.setAnimationListener(listener);
        panel.startAnimation(animation);
    }

    public void hidePauseTipInBottom(int duration, Animation.AnimationListener listener) {
        slide(false, VALUE_OF_BOTTOM_DISPLACEMENT, duration, listener);
    }

    public void hidePauseTipInHead(int duration, Animation.AnimationListener listener) {
        slide(false, -VALUE_OF_BOTTOM_DISPLACEMENT, duration, listener);
    }

    /** Slides the panel in from (or out to) offset; a slide out leaves the tip gone. */
    private void slide(final boolean in, float offset, int duration, final Animation.AnimationListener listener) {
        // The frame is made visible even for a slide out, so hiding a tip that is already gone
        // shows it for the animation's length.
        setVisibility(View.VISIBLE);
        // The animation does not fill after, so at the end of a slide in the panel simply stays at
        // its layout position.
        TranslateAnimation animation = in ? new TranslateAnimation(0, 0, offset, 0) : new TranslateAnimation(0, 0, 0, offset);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!in) {
                    // Without this, the panel would snap back into view once the out-animation
                    // ends. It is done before forwarding, so the caller's onAnimationEnd already
                    // sees the tip gone.
                    setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (listener != null) {
                    listener.onAnimationRepeat(animation);
                }
            }
        });
        panel.startAnimation(animation);
    }

    private static void setText(TextView view, String text, boolean keepSpace) {
        view.setText(text);
        // Empty covers both null and "". With keepSpace the view turns invisible and still holds
        // its place, so setTxtScore("", true) keeps a gap before the exclusive text; without
        // keepSpace it is gone and the line closes up.
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(keepSpace ? View.INVISIBLE : View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void setTxtFeatureInfoTitle(String title) {
        // Unlike the other setters, the title is never hidden, even when empty.
        txtFeatureInfoTitle.setText(title);
    }

    public void setTxtChannelName(String text, boolean keepSpace) {
        setText(txtChannelName, text, keepSpace);
    }

    public void setTxtScore(String text, boolean keepSpace) {
        setText(txtScore, text, keepSpace);
    }

    public void setTxtExclusive(String text, boolean keepSpace) {
        setText(txtExclusive, text, keepSpace);
    }

    public void setTxtActor(String text, boolean keepSpace) {
        setText(txtActor, text, keepSpace);
    }

    public int getTxtActorVisibility() {
        // Lets callers check after setTxtActor whether the actor line was collapsed or kept as a
        // blank space.
        return txtActor.getVisibility();
    }

    public void setTxtIntro(String text, boolean keepSpace) {
        setText(txtIntro, text, keepSpace);
    }

    public LinearLayout.LayoutParams getTxtIntroLayoutParams() {
        // Returns the intro's own params object, not a copy, so callers can change its margins in
        // place.
        return (LinearLayout.LayoutParams) txtIntro.getLayoutParams();
    }

    public void setTxtRank(String text) {
        // Sets the text only; visibility stays as last set by setTxtRankVisibility, which starts
        // as gone.
        txtRank.setText(text);
    }

    public void setTxtRankVisibility(int visibility) {
        txtRank.setVisibility(visibility);
    }
}
