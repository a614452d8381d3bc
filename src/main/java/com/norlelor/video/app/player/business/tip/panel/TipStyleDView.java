/*
 * Shows a TipStyleD tip. show inflates a layout with a loading icon and a message into the given
 * container, fills both from the style, notifies the tip's callback and slides the view in. update
 * swaps in a new style and refreshes the same views. hide removes the view at once, while
 * hideWithAnim slides it out and removes it when the animation ends. Key events are never
 * consumed, and the priority is 0.
 */
package com.norlelor.video.app.player.business.tip.panel;

import android.content.Context;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.TextView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.tip.TipCallback;
import com.norlelor.video.app.player.business.tip.data.TipData;
import com.norlelor.video.app.player.business.tip.style.TipStyle;
import com.norlelor.video.app.player.business.tip.style.TipStyleD;
import com.norlelor.video.app.player.business.tip.view.TipLoadingView;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.gitvvideo.letv.R;

public class TipStyleDView implements TipPanel {
    /**
     * container and tipView are set only by show, and both hide paths depend on them.
     */
    private ViewGroup container;
    private Context context;
    private TipLoadingView loadingView;
    private TextView messageView;
    private TipData tipData;
    private TipStyleD style;
    private View tipView;

    /**
     * The style is cast, so TipData whose style is not TipStyleD throws ClassCastException here.
     * TipViewFactory builds this panel only for TipStyleD.
     */
    public TipStyleDView(TipData tipData) {
        AppMethodBeat.i(82153);
        this.tipData = tipData;
        this.style = (TipStyleD) tipData.getTipStyle();
        AppMethodBeat.o(82153);
    }

    @Override // com.norlelor.video.app.player.business.tip.panel.TipPanel
    public void show(ViewGroup container, String registerCase) {
        AppMethodBeat.i(82154);
        this.container = container;
        this.context = container.getContext();
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.player_layout_tip_style_d, this.container, false);
        this.tipView = inflate;
        inflate.setTag(2131204505, registerCase);
        this.container.addView(this.tipView);
        this.loadingView = (TipLoadingView) this.tipView.findViewById(R.id.player_bottom_tip_style_d_icon);
        this.messageView = (TextView) this.tipView.findViewById(R.id.player_bottom_tip_style_d_msg);
        // Content is filled before the callback and the slide-in, so the view is complete when
        // onTipShow runs.
        updateLoading(this.style);
        updateMessage(this.style);
        TipCallback callback = this.tipData.getTipCallback();
        if (callback != null) {
            callback.onTipShow();
        }
        // Slides along Y from 1.0 to 0.0 over 300 ms, the same span getDuration reports.
        AnimationUtil.translateAnimationY(this.tipView, 1.0f, 0.0f, 300, new AccelerateDecelerateInterpolator());
        AppMethodBeat.o(82154);
    }

    /**
     * Does nothing before show, when loadingView is still null. When the flag is false, the icon
     * is hidden and the resource id is ignored.
     */
    private void updateLoading(TipStyleD tipStyleD) {
        AppMethodBeat.i(82156);
        if (this.loadingView != null && tipStyleD != null) {
            if (tipStyleD.isNeedLoadingIcon()) {
                this.loadingView.setLoadingRes(tipStyleD.getLoadingResId());
                this.loadingView.show();
            } else {
                this.loadingView.hide();
            }
            AppMethodBeat.o(82156);
            return;
        }
        AppMethodBeat.o(82156);
    }

    private void updateMessage(TipStyleD tipStyleD) {
        AppMethodBeat.i(82157);
        if (this.messageView != null && tipStyleD != null) {
            CharSequence tipText = tipStyleD.getTipText();
            // Only a plain String containing "font" goes through Html.fromHtml. Example: "<font
            // color='#f00'>Wait</font>" is parsed, while "Wait" or an already styled Spanned is
            // set as it is.
            if ((tipText instanceof String) && ((String) tipText).contains("font")) {
                this.messageView.setText(Html.fromHtml((String) tipText));
            } else {
                this.messageView.setText(tipText);
            }
            AppMethodBeat.o(82157);
            return;
        }
        AppMethodBeat.o(82157);
    }

    @Override // com.norlelor.video.app.player.business.tip.panel.TipPanel
    public void hide() {
        AppMethodBeat.i(82158);
        View view = this.tipView;
        if (view != null && this.container != null) {
            this.container.removeView(view);
        }
        AppMethodBeat.o(82158);
    }

    /**
     * Matches the 300 ms used by both slide animations.
     */
    public int getDuration() {
        return 300;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override // com.norlelor.video.app.player.business.tip.panel.TipPanel
    public boolean handleKeyDown(KeyEvent event) {
        return false;
    }

    @Override // com.norlelor.video.app.player.business.tip.panel.TipPanel
    public boolean handleKeyUp(KeyEvent event) {
        return false;
    }

    @Override // com.norlelor.video.app.player.business.tip.panel.TipPanel
    public void hideWithAnim() {
        AppMethodBeat.i(82160);
        // Slides from 0.0 to 1.0, the reverse of show. The view stays in the container until the
        // animation ends.
        AnimationUtil.translateAnimationY(this.tipView, 0.0f, 1.0f, 300, new Animation.AnimationListener() {
            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationStart(Animation animation) {
            }

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationRepeat(Animation animation) {
            }

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationEnd(Animation animation) {
                AppMethodBeat.i(71946);
                // Fields are read again at the end of the animation and the view is removed only
                // if both are set.
                if (TipStyleDView.this.tipView != null && TipStyleDView.this.container != null) {
                    TipStyleDView.this.container.removeView(TipStyleDView.this.tipView);
                }
                AppMethodBeat.o(71946);
            }
        });
        AppMethodBeat.o(82160);
    }

    @Override // com.norlelor.video.app.player.business.tip.panel.TipPanel
    public void update(TipStyle tipStyle) {
        AppMethodBeat.i(82162);
        this.tipData.setTipStyle(tipStyle);
        this.style = (TipStyleD) tipStyle;
        updateLoading(this.style);
        updateMessage(this.style);
        AppMethodBeat.o(82162);
    }
}
