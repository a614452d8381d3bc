package com.norlelor.video.lib.share.common.widget.topbar.item.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.app.epg.api.topbar2.BaseTopBarItemView2;
import com.norlelor.video.app.epg.api.topbar2.ITopBar2;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;

/**
 * A top bar button: an icon and a name in a BaseTopBarItemView2. Focus switches icon, text colour
 * and background; the bar's shrink animation folds the name away leaving the icon, its expand
 * animation unfolds it again. A click sends the button's pingback and then reaches the subclass.
 */
public abstract class BaseTopBarButtonItem extends BaseTopBarItem implements View.OnFocusChangeListener, View.OnClickListener {
    private static final String TAG = "BaseTopBarButtonItem";
    protected BaseTopBarItemView2 itemView;
    protected ITopBar2 mTopBarManager;
    protected String block = "";
    protected int focusedIconRes;
    protected int unfocusedIconRes;
    protected int unfocusedIconResCompare;
    protected int unfocusedIconResExperiment;
    protected int messageBgDrawable;
    protected int focusedTextColor = 0xFF1A1A1A;
    protected int unfocusedTextColor = 0xFFE6E6E6;
    protected int focusedBackgroundStartColor = 0xFFF0F0F0;
    protected int focusedBackgroundEndColor = 0xFFD0D0D0;
    private int fullWidth;

    public BaseTopBarButtonItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public void setTopBarMgr(ITopBar2 topBarManager) {
        mTopBarManager = topBarManager;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public BaseTopBarItemView2 getItemView() {
        return itemView;
    }

    public String getText() {
        return name;
    }

    /**
     * Creates the view; a shrunk start (icon only) is applied afterwards by the item through
     * onCloseAnimUpdate.
     */
    public void initItemView(boolean isShrink) {
        initItemView();
    }

    @Override
    public void initItemView() {
        if (itemView == null) {
            itemView = new BaseTopBarItemView2(context);
        }
        itemView.setText(name);
        itemView.setTextColor(unfocusedTextColor);
        itemView.setMsgViewBackground(messageBgDrawable);
        setUnfocusedIcon();
    }

    @Override
    public void updateItemView() {
        if (itemView == null) {
            return;
        }
        itemView.setText(name);
        if (itemView.hasFocus()) {
            setFocusedIcon();
        } else {
            setUnfocusedIcon();
        }
    }

    protected void setFocusedIcon() {
        if (focusedIconRes != 0) {
            itemView.setIconDrawable(ResourceUtil.getDrawable(focusedIconRes));
        }
    }

    protected void setUnfocusedIcon() {
        int res = unfocusedIconRes;
        if (mTopBarManager != null) {
            res = mTopBarManager.isExperimentGroup() ? unfocusedIconResExperiment : unfocusedIconResCompare;
            if (res == 0) {
                res = unfocusedIconRes;
            }
        }
        if (res != 0) {
            itemView.setIconDrawable(ResourceUtil.getDrawable(res));
        }
    }

    /** Measures the full (expanded) width of the button. */
    public void updateWidth() {
        itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        fullWidth = itemView.getMeasuredWidth();
    }

    /**
     * The width the button goes back to when its card closes: icon only (48) when the bar leaves
     * and its buttons shrink (experiment group), else its full measured width.
     */
    public int getBtnShrinkWidth(boolean leavingTopBar) {
        if (leavingTopBar && mTopBarManager != null && mTopBarManager.isExperimentGroup()) {
            return ResourceUtil.getPx(48);
        }
        return fullWidth > 0 ? fullWidth : itemView.getWidth();
    }

    /** Runs as the button's card starts to open. */
    public void beforeOpen() {
    }

    /** Runs once the button's card has closed. */
    public void afterClose() {
    }

    /**
     * Runs on each frame of the card's closing: expandedFraction goes from 0 (card open) to 1
     * (closed), rawFraction is the same progress before the interpolator.
     */
    public void doBtnShrink(float expandedFraction, float rawFraction) {
    }

    /** The name unfolds as the bar expands: value runs 0 to 1. */
    public void onOpenAnimUpdate(float fraction, float value) {
        setTextShown(value);
    }

    /** The name folds away as the bar shrinks: value runs 0 to 1. */
    public void onCloseAnimUpdate(float fraction, float value) {
        setTextShown(1f - value);
    }

    private void setTextShown(float shown) {
        if (itemView == null) {
            return;
        }
        itemView.getTextView().setAlpha(shown);
        itemView.getTextView().setVisibility(shown <= 0f ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LogUtils.d(TAG, name, " onFocusChange, hasFocus = ", hasFocus);
        if (hasFocus) {
            setFocusedIcon();
            itemView.setTextColor(focusedTextColor);
            itemView.setFocusBackgroundColor(focusedBackgroundStartColor, focusedBackgroundEndColor);
        } else {
            setUnfocusedIcon();
            itemView.setTextColor(unfocusedTextColor);
            itemView.setBackground(null);
        }
        if (onItemFocusChangeListener != null) {
            onItemFocusChangeListener.onItemFocusChange(getCurClass(), hasFocus, itemView);
        }
    }

    @Override
    public void onClick(View v) {
        LogUtils.d(TAG, name, " onClick");
        if (pingbackParams.needSendPingback) {
            sendBtnClickPingBack();
        }
    }

    /** Sends the pingback of a click on this button; buttons without one send nothing. */
    protected void sendBtnClickPingBack() {
    }
}
