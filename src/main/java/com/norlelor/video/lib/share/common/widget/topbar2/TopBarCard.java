/*
 * Builds and animates the card that opens from a top-bar button. A wrap-content container holds
 * the button and a fixed-size card view that stays hidden until opened. open() runs a 250 ms zoom
 * that scales the card from 0.8 to 1 around its bottom-left corner; when TopBarStatusManager
 * reports the bar closed, it also widens the container and plays the bar's expand animation.
 * close() either shrinks everything back into the button alongside the bar's shrink animation or
 * resets it at once. The owning item must call setTopBar, setItemView and setButtonItem before the
 * first open or close.
 */
package com.norlelor.video.lib.share.common.widget.topbar2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.epg.api.topbar2.BaseTopBarItemView2;
import com.norlelor.video.app.epg.api.topbar2.ITopBar2;
import com.norlelor.video.app.epg.api.topbar2.ITopBarCard;
import com.norlelor.video.app.epg.api.topbar2.TopBarLayout2;
import com.norlelor.video.app.epg.home.data.pingback.HomePingBackSender;
import com.norlelor.video.component.widget.BezierInterpolator;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.CardFocusHelper;
import com.norlelor.video.lib.share.common.widget.topbar.item.base.BaseTopBarButtonItem;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class TopBarCard implements ITopBarCard {
    private static final int CARD_MARGIN = ResourceUtil.getPx(100);
    private static final int CARD_WIDTH = ResourceUtil.getPx(504);
    private static final int CARD_HEIGHT = ResourceUtil.getPx(318);
    private static final int BUTTON_LEFT_MARGIN = ResourceUtil.getPx(24);
    private static final int CARD_RIGHT_MARGIN = ResourceUtil.getPx(60) - TopBarManager.logoSize;
    /**
     * This negative margin of one logo size is the starting right margin of the first card when it
     * zooms out from a closed bar.
     */
    private static final int NEG_OFFSET = -TopBarManager.logoSize;
    /**
     * Set before the animation starts, so isOpened reports the target state even while a zoom is
     * still running.
     */
    protected boolean isOpen;
    protected Context context;
    protected TopBarLayout2 topBarLayout;
    protected FrameLayout cardContainer;
    protected FrameLayout cardView;
    protected BaseTopBarItemView2 itemView;
    protected BaseTopBarButtonItem mButton;
    protected ITopBar2 mTopBar;
    protected String block;

    /**
     * Each zoom replaces this set. Ending the old set first lets its end listener run before the
     * next zoom begins.
     */
    private AnimatorSet animatorSet = new AnimatorSet();
    protected int position;

    public TopBarCard(Context context, TopBarLayout2 topBarLayout2, int position) {
        this.position = position;
        this.context = context;
        this.topBarLayout = topBarLayout2;

        this.cardContainer = new FrameLayout(context);
        // The container has no layout params yet, so this creates LinearLayout.LayoutParams.
        // TopBarItem later casts the container's params to that type, and the zoom code casts them
        // to MarginLayoutParams.
        setCardSize(-2, -2);

        this.cardView = new FrameLayout(context);


        // Lets the card view draw outside the container's bounds while it is translated during the
        // close animation.
        this.cardContainer.setClipChildren(false);
        this.cardContainer.setClipToPadding(false);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(CARD_WIDTH, CARD_HEIGHT);
        cardView.setBackground(this.context.getResources().getDrawable(R.drawable.epg_top_bar_card_shape));
        // Stays hidden until the open animation's start listener shows it.
        cardView.setVisibility(View.GONE);
        // Puts the pivot at the bottom-left corner, so scaling keeps the corner where the button
        // sits fixed.
        cardView.setPivotX(0);
        cardView.setPivotY(CARD_HEIGHT);

        this.cardContainer.addView(cardView, params);
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public ViewGroup getCardContainer() {
        return this.cardContainer;
    }

    public ViewGroup getCardView() {
        return this.cardView;
    }


    /**
     * Starts the zoom first and then sends the card-open pingback through openCard. itemView,
     * mButton and mTopBar must already be set.
     */
    public void open() {
        LogUtils.i("BaseTopBarCard2", "open @", this.itemView.getText());
        this.isOpen = true;
        zoomOut();
        openCard();
    }

    /**
     * onCardClosed runs as soon as zoomIn returns. With leavingTopBar true, the shrink animation
     * is therefore still running when subclasses hear that the card closed.
     */
    public void close(boolean leavingTopBar) {
        this.isOpen = false;
        zoomIn(leavingTopBar);
        onCardClosed();
    }

    /**
     * Width the container shrinks to when leaving the top bar, taken from the button.
     */
    protected int getShrinkWidth(boolean leavingTopBar) {
        return this.mButton.getBtnShrinkWidth(leavingTopBar);
    }

    public boolean isAnimating() {
        return this.animatorSet.isRunning();
    }

    /**
     * Changing existing params does not trigger a layout by itself, hence requestLayout. Passing
     * -2 (wrap content) for both restores the closed size.
     */
    private void setCardSize(int width, int height) {
        if (this.cardContainer.getLayoutParams() != null) {
            this.cardContainer.getLayoutParams().width = width;
            this.cardContainer.getLayoutParams().height = height;
            this.cardContainer.requestLayout();
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            this.cardContainer.setLayoutParams(params);
        }
    }

    private void zoomOut() {
        LogUtils.d("BaseTopBarCard2", "zoomOut mButton: ", this.itemView.getText());
        // Ending the previous set jumps it to its final values and fires its end listener. A close
        // that is still in progress therefore finishes its reset before this zoom starts.
        this.animatorSet.end();
        ImageView imageView = (ImageView) this.mTopBar.getBgView().findViewById(R.id.home_top_bar_bg);
        // Loads the expanded background only once, while the view has no drawable yet.
        if (imageView != null && imageView.getDrawable() == null) {
            imageView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.top_bar_expand_bg));
        }
        // True when the status manager reports the bar closed. In that case the zoom also widens
        // the container, plays the bar's expand animation and steps the status through 1, 2 and 3.
        boolean isExpanded = TopBarStatusManager.INSTANCE.isClosed(this.context);
        ValueAnimator ofFloat = new ValueAnimator();
        ofFloat.setFloatValues(0.0f, 1.0f);
        ofFloat.addUpdateListener(valueAnimator -> {
            float animatedFraction = valueAnimator.getAnimatedFraction();
            // Width grows from 80% to 100% of CARD_WIDTH; at fraction 0.5 it is round(CARD_WIDTH *
            // 0.9).
            if (isExpanded) {
                TopBarCard.this.setCardSize(
                        Math.round(((float) CARD_WIDTH) * (0.8f + (0.19999999f * animatedFraction))),
                        CARD_HEIGHT);
            }
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) TopBarCard.this.cardContainer.getLayoutParams();
            // The first card's container sits itemWidth from the left. When the bar was closed,
            // its right margin moves linearly from NEG_OFFSET to CARD_RIGHT_MARGIN; at fraction 0
            // it is minus one logo size. Otherwise it jumps straight to CARD_RIGHT_MARGIN.
            if (TopBarCard.this.position == 0) {
                marginLayoutParams.leftMargin = TopBarManager.itemWidth;
                if (isExpanded) {
                    marginLayoutParams.rightMargin = Math.round(
                            ((float) NEG_OFFSET) + (((float) (CARD_RIGHT_MARGIN - NEG_OFFSET)) * animatedFraction));
                } else {
                    marginLayoutParams.rightMargin = CARD_RIGHT_MARGIN;
                }
            } else if (isExpanded) {
                marginLayoutParams.rightMargin = Math.round((1.0f - animatedFraction) * ((float) (-TopBarManager.logoSize)));
            }
            TopBarCard.this.cardContainer.requestLayout();
            // The same 0.8-to-1 ramp as the width, applied around the bottom-left pivot on every
            // frame.
            float scale = 0.8f + (0.19999999f * animatedFraction);
            TopBarCard.this.cardView.setScaleX(scale);
            TopBarCard.this.cardView.setScaleY(scale);
        });
        Set<Animator> hashSet = new HashSet<>();
        hashSet.add(ofFloat);
        LogUtils.i("BaseTopBarCard2", "zoomOut, topBarStatus == ", Integer.valueOf(TopBarStatusManager.INSTANCE.getStatus(this.context)), " , topBarLayout.getHeight() == TopBarManager.TOP_BAR_SHRINK_HEIGHT = ", Boolean.valueOf(this.topBarLayout.getHeight() == TopBarManager.collapsedHeight));
        // If the bar is not reported closed but is laid out at the collapsed height, the status is
        // set to -2 before the zoom.
        if (!TopBarStatusManager.INSTANCE.isClosed(this.context) && this.topBarLayout.getHeight() == TopBarManager.collapsedHeight) {
            TopBarStatusManager.INSTANCE.setStatus(-2);
        }
        // Sets status 1 before the bar's expand animator is created and added, so it plays
        // together with the card zoom.
        if (isExpanded) {
            TopBarStatusManager.INSTANCE.setStatus(1);
            hashSet.add(this.mTopBar.createTopBarExpandAnim());
        }
        this.animatorSet = new AnimatorSet();
        this.animatorSet.setDuration(250);
        // The AnimatorSet hands this easing curve to both child animators, so the card and the bar
        // move in step.
        this.animatorSet.setInterpolator(new BezierInterpolator(0.25f, 0.1f, 0.25f, 1.0f));
        this.animatorSet.playTogether(hashSet);
        this.animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                AppMethodBeat.i(63623);
                // The card becomes visible and the button is indented by BUTTON_LEFT_MARGIN only
                // once the set actually starts.
                TopBarCard.this.cardView.setVisibility(View.VISIBLE);
                ((FrameLayout.LayoutParams) TopBarCard.this.itemView.getLayoutParams()).leftMargin = TopBarCard.BUTTON_LEFT_MARGIN;
                TopBarCard.this.itemView.requestLayout();
                TopBarCard.this.cardView.setAlpha(1.0f);

                // With no width animation to grow the container, it takes the full card size at
                // once.
                if (!isExpanded) {
                    TopBarCard.this.setCardSize(CARD_WIDTH, CARD_HEIGHT);
                }
                AppMethodBeat.o(63623);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                AppMethodBeat.i(63629);
                // Status 3 marks the end of an expand zoom. A zoom without expansion leaves the
                // status unchanged.
                if (isExpanded) {
                    TopBarStatusManager.INSTANCE.setStatus(3);
                }
                AppMethodBeat.o(63629);
            }
        });
        // beforeOpen is called before start, so it precedes the start listener above.
        this.mButton.beforeOpen();
        this.animatorSet.start();
        // Status 2 is set after start() returns, between the 1 set above and the 3 set on end.
        if (isExpanded) {
            TopBarStatusManager.INSTANCE.setStatus(2);
        }
    }

    /**
     * With leavingTopBar, the card animates back into the button alongside the bar's shrink
     * animation and is reset when the animation ends. Otherwise the closed layout is applied
     * immediately.
     */
    private void zoomIn(final boolean leavingTopBar) {
        LogUtils.d("BaseTopBarCard2", "zoomIn mButton: ", this.itemView.getText(), ", leavingTopBar: ", Boolean.valueOf(leavingTopBar));
        this.animatorSet.end();
        if (leavingTopBar) {
            ValueAnimator ofFloat = new ValueAnimator();
            ofFloat.setFloatValues(0.0f, 1.0f);
            ofFloat.addUpdateListener(valueAnimator -> {
                float animatedFraction = valueAnimator.getAnimatedFraction();
                // The button receives the eased fraction and the linear play-time fraction. The
                // linear fraction is capped at 1 because the last frame's play time can exceed the
                // duration.
                TopBarCard.this.mButton.doBtnShrink(animatedFraction,
                        Math.min(1.0f, valueAnimator.getCurrentPlayTime() / (float) valueAnimator.getDuration()));
                // Container width moves from CARD_WIDTH down to the button's shrink width, and
                // height from CARD_HEIGHT down to the button's height. At fraction 0.5 each is
                // halfway between its two ends.
                int shrinkWidth = TopBarCard.this.getShrinkWidth(true);
                float widthRange = (float) (TopBarCard.CARD_WIDTH - shrinkWidth);
                TopBarCard.this.setCardSize(Math.round(widthRange * (1.0f - animatedFraction)) + shrinkWidth,
                        Math.round((1.0f - animatedFraction)
                                * ((float) (TopBarCard.CARD_HEIGHT - TopBarCard.this.itemView.getHeight()))) + TopBarCard.this.itemView.getHeight());
                ((FrameLayout.LayoutParams) TopBarCard.this.itemView.getLayoutParams()).leftMargin = Math.round((1.0f - animatedFraction) * ((float) TopBarCard.BUTTON_LEFT_MARGIN));
                TopBarCard.this.itemView.requestLayout();
                // The card fades twice as fast as it shrinks: fraction 0.25 gives alpha 0.5, and
                // from 0.5 on the card is fully transparent.
                float alpha = Math.max(0.0f, 1.0f - (animatedFraction * 2.0f));
                TopBarCard.this.cardView.setAlpha(alpha);
                // The first card's left margin moves from itemWidth to defaultStyle and its right
                // margin from CARD_RIGHT_MARGIN to 0, the same values the non-animated close sets.
                if (TopBarCard.this.position == 0) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) TopBarCard.this.cardContainer.getLayoutParams();
                    marginLayoutParams.leftMargin = Math.round(((float) TopBarManager.itemWidth) +
                            ((animatedFraction) * ((float) (TopBarManager.defaultStyle - TopBarManager.itemWidth))));
                    marginLayoutParams.rightMargin = Math.round((1.0f - animatedFraction) * ((float) TopBarCard.CARD_RIGHT_MARGIN));
                    TopBarCard.this.cardContainer.requestLayout();
                }
                // Scale falls from 1 to 0.8 while the card moves up by the height it loses, which
                // is CARD_HEIGHT minus the button height.
                float scale = 1.0f - (0.19999999f * animatedFraction);
                TopBarCard.this.cardView.setScaleX(scale);
                TopBarCard.this.cardView.setScaleY(scale);
                TopBarCard.this.cardView.setTranslationY((-animatedFraction) * ((float) (TopBarCard.CARD_HEIGHT - TopBarCard.this.itemView.getHeight())));
            });
            Set<Animator> hashSet = new HashSet<>();
            hashSet.add(ofFloat);
            hashSet.add(this.mTopBar.createTopBarShrinkAnim());
            this.animatorSet = new AnimatorSet();
            this.animatorSet.setDuration(250);
            this.animatorSet.setInterpolator(new BezierInterpolator(0.25f, 0.1f, 0.25f, 1.0f));
            this.animatorSet.playTogether(hashSet);
            this.animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    AppMethodBeat.i(81870);
                    super.onAnimationEnd(animator);
                    // Clears the visibility, translation and size so the next open starts clean.
                    // It then sets status -2, closes the layout and calls
                    // CardFocusHelper.updateFocusDraw before the button's afterClose.
                    TopBarCard.this.cardView.setVisibility(View.GONE);
                    TopBarCard.this.cardView.setTranslationY(0.0f);

                    TopBarStatusManager.INSTANCE.setStatus(-2);
                    TopBarCard.this.topBarLayout.close();
                    TopBarCard.this.setCardSize(-2, -2);

                    CardFocusHelper.updateFocusDraw(TopBarCard.this.context);
                    TopBarCard.this.mButton.afterClose();
                    AppMethodBeat.o(81870);
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    AppMethodBeat.i(81872);
                    super.onAnimationStart(animator);
                    AppMethodBeat.o(81872);
                }
            });
            this.animatorSet.start();
            // Status -1 holds while the shrink runs; the end listener replaces it with -2.
            TopBarStatusManager.INSTANCE.setStatus(-1);
        } else {
            // No animation here: the card is hidden, the container returns to wrap content and the
            // button loses its indent at once. The status manager is not touched.
            this.cardView.setVisibility(View.GONE);
            setCardSize(-2, -2);
            ((FrameLayout.LayoutParams) this.itemView.getLayoutParams()).leftMargin = 0;
            this.itemView.requestLayout();
            // Only the first card changes its container margins while open, so only it restores
            // them here.
            if (this.position == 0) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.cardContainer.getLayoutParams();
                marginLayoutParams.leftMargin = TopBarManager.defaultStyle;
                marginLayoutParams.rightMargin = 0;
                this.cardContainer.requestLayout();
            }
            this.mButton.afterClose();
        }
    }

    public Boolean isOpened() {
        return this.isOpen;
    }

    public void setItemView(BaseTopBarItemView2 itemView) {
        this.itemView = itemView;
    }

    public void setButtonItem(BaseTopBarButtonItem buttonItem) {
        this.mButton = buttonItem;
    }

    /**
     * Runs after the zoom has started and here only sends the card-open pingback. Overrides drop
     * that pingback unless they call super.
     */
    public void openCard() {
        LogUtils.d("BaseTopBarCard2", "openCard");
        sendCardOpenPingBack();
    }

    public void setTopBar(ITopBar2 topBar) {
        this.mTopBar = topBar;
    }


    /**
     * The block comes from setBlock and rpage from the top bar, so both setters must have run
     * first.
     */
    protected void sendCardOpenPingBack() {
        Map<String, String> map = new HashMap<>();
        map.put("bstp", "1");
        map.put("ce", HomePingBackSender.getInstance().getCe());
        map.put("t", "21");
        map.put("rpage", this.mTopBar.getRPage());
        map.put("block", this.block);
        LogUtils.d("BaseTopBarCard2", "TopBar/PingBack, ", "sendCardOpenPingBack, ", map);
        PingBack.getInstance().postQYPingbackToMirror(map);
    }

    public abstract void onChildClick(View view);//该函数接口供子类使用

    public abstract void onChildFocusChange(View view, boolean hasFocus);//该函数接口供子类使用

    /**
     * Receives key events for card children that TopBarItem does not handle itself. Its result is
     * returned from TopBarItem.onKey as whether the key was consumed.
     */
    public abstract boolean onChildKey(View view, int keyCode, KeyEvent keyEvent);

    public abstract void onCardDetach();

    /**
     * The owning item passes itself here and in the two setters below, so events from card
     * children come back to TopBarItem.
     */
    public abstract void setOnFocusChangeListener(View.OnFocusChangeListener listener);

    public abstract void setOnClickListener(View.OnClickListener listener);

    public abstract void setOnKeyListener(View.OnKeyListener listener);

    public ITopBar2 getTopBar() {
        return mTopBar;
    }

    /**
     * Called by close right after zoomIn, which may still be animating.
     */
    public abstract void onCardClosed();
}
