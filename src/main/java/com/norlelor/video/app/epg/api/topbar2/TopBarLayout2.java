package com.norlelor.video.app.epg.api.topbar2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norlelor.video.lib.share.common.widget.topbar.ITopBar;

/**
 * The top bar's root view: a row of item buttons (the button container) at the bottom left and
 * the logo at the bottom right. Focus entering it goes to the saved focus view; it tells its
 * listener when focus enters or leaves it and when its visibility changes.
 */
public class TopBarLayout2 extends FrameLayout {
    public interface OnGlobalFocusChangeListener {
        void onChanged(boolean isInTouchMode, boolean isTopBarShowing);
    }

    private final LinearLayout btnContainer;
    private final ImageView logoView;
    private View focusView;
    private boolean hasFocusInside;
    private ITopBar.OnTopBarFocusChange onTopBarFocusChange;
    private ITopBar.OnVisibilityChangedListener onVisibilityChangedListener;
    private OnGlobalFocusChangeListener globalFocusChangeListener;
    private final ViewTreeObserver.OnGlobalFocusChangeListener treeFocusListener = (oldFocus, newFocus) -> onFocusMoved();

    public TopBarLayout2(Context context) {
        this(context, null);
    }

    public TopBarLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        btnContainer = new LinearLayout(context);
        btnContainer.setOrientation(LinearLayout.HORIZONTAL);
        btnContainer.setGravity(Gravity.BOTTOM);
        addView(btnContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.BOTTOM | Gravity.START));
        logoView = new ImageView(context);
        logoView.setScaleType(ImageView.ScaleType.FIT_END);
        addView(logoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public LinearLayout getBtnContainer() {
        return btnContainer;
    }

    public ImageView getLogoView() {
        return logoView;
    }

    public void setFocusView(View view) {
        focusView = view;
    }

    public void setOnTopBarFocusChange(ITopBar.OnTopBarFocusChange listener) {
        onTopBarFocusChange = listener;
    }

    public void setOnVisibilityChangedListener(ITopBar.OnVisibilityChangedListener listener) {
        onVisibilityChangedListener = listener;
    }

    public void setGlobalFocusChangeListener(OnGlobalFocusChangeListener listener) {
        globalFocusChangeListener = listener;
    }

    /** Lays the bar out again in its closed size once a card's close animation has ended. */
    public void close() {
        requestLayout();
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        if (focusView != null && focusView.isShown() && !hasFocus()) {
            return focusView.requestFocus();
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalFocusChangeListener(treeFocusListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalFocusChangeListener(treeFocusListener);
        super.onDetachedFromWindow();
    }

    private void onFocusMoved() {
        boolean inside = hasFocus();
        if (inside != hasFocusInside) {
            hasFocusInside = inside;
            if (onTopBarFocusChange != null) {
                onTopBarFocusChange.onTopBarFocusChange(this, inside);
            }
        }
        if (globalFocusChangeListener != null) {
            globalFocusChangeListener.onChanged(isInTouchMode(), isShown());
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this && onVisibilityChangedListener != null) {
            onVisibilityChangedListener.onVisibilityChanged(visibility);
        }
    }
}
