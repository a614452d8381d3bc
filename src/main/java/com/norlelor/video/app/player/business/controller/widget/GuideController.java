/*
 * Shows at most one GuideLayout overlay at a time, as a full-size child of a FrameLayout
 * container, and reports show and dismiss to a listener. show builds and adds the layout, and
 * onShown is posted to the container so it runs after show returns. dismiss removes the view at
 * once and posts both the reset of the held layout and onDismissed. getRelativeRect and
 * getInsetRect compute a view's bounds in the container's coordinates by summing offsets up the
 * view tree.
 */
package com.norlelor.video.app.player.business.controller.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class GuideController
{
    private final String logTag = "GuideController@" + Integer.toHexString(hashCode());
    private ViewGroup container;
    private GuideListener listener;
    private GuideLayout guideLayout;

    public GuideController(FrameLayout container)
    {
        AppMethodBeat.i(81811);
        this.container = container;
        AppMethodBeat.o(81811);
    }

    public void setListener(GuideListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null and changes nothing while a layout is held, including one whose dismiss has
     * removed it but whose posted reset has not yet run. Otherwise it returns the new layout,
     * already added to the container.
     */
    public GuideLayout show(GuideLayout.Callback l, int guideType, FrameLayout.LayoutParams layoutParams) {
        AppMethodBeat.i(81813);
        if (this.guideLayout != null) {
            LogUtils.e(this.logTag, "show failed! because it's already shown.");
            AppMethodBeat.o(81813);
            return null;
        }

        this.guideLayout = new GuideLayout(this.container.getContext(), l, guideType, layoutParams);
        addGuideView();

        GuideLayout localGuideLayout = this.guideLayout;
        AppMethodBeat.o(81813);
        return localGuideLayout;
    }

    private void addGuideView() {
        AppMethodBeat.i(81817);
        LogUtils.i(this.logTag, "show ... " + this.guideLayout);
        this.container.addView(this.guideLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Posted so onShown runs after show returns and the caller already has the layout; the
        // listener is read when the runnable runs, not when it is posted.
        this.container.post(new Runnable()
        {
            public void run() {
                AppMethodBeat.i(58740);
                if (GuideController.this.listener != null) {
                    GuideController.this.listener.onShown(GuideController.this.guideLayout);
                }
                AppMethodBeat.o(58740);
            }
        });
        AppMethodBeat.o(81817);
    }

    /**
     * Does nothing when no layout is held.
     */
    public void dismiss() {
        AppMethodBeat.i(81823);
        if (this.guideLayout == null) {
            AppMethodBeat.o(81823);
            return;
        }

        LogUtils.i(this.logTag, "dismiss ... " + this.guideLayout);
        final GuideLayout dismissed = this.guideLayout;
        this.container.removeView(this.guideLayout);
        // The view is removed at once, but guideLayout is cleared and the listener told only when
        // this runnable runs. A second dismiss before then passes the null check again, but only
        // the runnable of the guide still held clears it and tells the listener.
        this.container.post(new Runnable()
        {
            public void run() {
                AppMethodBeat.i(61516);
                if (GuideController.this.guideLayout == dismissed) {
                    GuideController.this.guideLayout = null;
                    if (GuideController.this.listener != null)
                        GuideController.this.listener.onDismissed(dismissed);
                }
                AppMethodBeat.o(61516);
            }
        });
        AppMethodBeat.o(81823);
    }

    /**
     * Shrinks the relative rect by inset on every side: bounds 10,20,110,70 with inset 5 give
     * 15,25,105,65, and a negative inset grows it.
     */
    public RectF getInsetRect(View v, int inset)
    {
        AppMethodBeat.i(81827);
        RectF rectF = new RectF();
        Rect rect = getRelativeRect(this.container, v);

        rectF.left = (rect.left + inset);
        rectF.top = (rect.top + inset);
        rectF.right = (rect.right - inset);
        rectF.bottom = (rect.bottom - inset);
        AppMethodBeat.o(81827);
        return rectF;
    }

    public Rect getRelativeRect(View ancestor, View descendant)
    {
        AppMethodBeat.i(81829);
        Context descendantContext = descendant.getContext();
        // Only an Activity context gives a decor view to stop the walk at; otherwise the walk
        // stops only at the ancestor.
        Activity activity = descendantContext instanceof Activity ? (Activity)descendantContext : null;
        View decorView = null;

        if (activity != null)
        {
            decorView = activity.getWindow().getDecorView();
        }
        Rect rect = new Rect();
        Rect tempRect = new Rect();

        // For the ancestor itself, the result is its hit rect, which is in its own parent's
        // coordinates.
        if (descendant == ancestor) {
            descendant.getHitRect(rect);
            AppMethodBeat.o(81829);
            return rect;
        }

        View parentView = descendant;
        // Each step adds the view's left and top within its parent, starting with the descendant.
        // A descendant at left 30 inside a parent at left 100 inside the ancestor yields left 130;
        // the ancestor's own offset is not added.
        while ((parentView != decorView) && (parentView != ancestor)) {
            parentView.getHitRect(tempRect);
            // offsets of NoSaveStateFrameLayout wrappers are not accumulated
            if (!(parentView.getClass().getSimpleName()).equals("NoSaveStateFrameLayout")) {
                rect.left += tempRect.left;
                rect.top += tempRect.top;
            }
            parentView = (View)parentView.getParent();
            // A view with no parent reached before the ancestor means the descendant is not
            // attached under it, which is reported as an IllegalArgumentException.
            if (parentView == null) {
                IllegalArgumentException e = new IllegalArgumentException("the view is not showing in the window!");
                AppMethodBeat.o(81829);
                throw e;
            }
        }
        // Right and bottom come from the measured size, so the descendant must have been measured
        // for the rect to be non-empty.
        rect.right = (rect.left + descendant.getMeasuredWidth());
        rect.bottom = (rect.top + descendant.getMeasuredHeight());
        AppMethodBeat.o(81829);
        return rect;
    }

    public static abstract interface GuideListener
    {
        public abstract void onShown(GuideLayout paramGuideLayout);

        public abstract void onDismissed(GuideLayout paramGuideLayout);
    }
}
