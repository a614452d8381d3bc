/*
 * Manages an ad's views inside a FrameLayout container. setContainer supplies the container and
 * the Context used to create new views. bindContent picks the current image view: either an
 * ImageView showing the state's URL drawable or the state's web view. The static helpers attach,
 * detach and release views, while applyItem, canShowState and onStateChanged do nothing here
 * beyond returning false where a value is due.
 */
package com.norlelor.video.player.ads;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.AdItem;
import com.norlelor.video.player.ads.webview.PlayerWebView;

public class AdViewHelper
{
    public Context context;
    public FrameLayout container;
    public View hintView;
    public View imageView;
    public TextView titleView;
    public TextView subtitleView;

    public boolean applyItem(AdItem item, AdDisplayState state)
    {
        return false;
    }

    protected boolean bindContent(AdDisplayState updateState)
    {
        AppMethodBeat.i(9343);
        // A URL drawable takes priority over the web view. Otherwise the state's web view replaces
        // the current view, and the old view is released unless it is that same web view. If the
        // state has neither, imageView becomes null and false is returned.
        if (updateState.urlDrawable != null) {
            updateImage(updateState.urlDrawable);
        } else {
            if (this.imageView != null && this.imageView != updateState.webView) {
                releaseView(this.imageView);
            }
            this.imageView = updateState.webView;
        }
        boolean bound = this.imageView != null;
        AppMethodBeat.o(9343);
        return bound;
    }

    public boolean canShowState(AdDisplayState state, int what) {
        return false;
    }

    public void onStateChanged(int hashCode)
    {
    }

    public void addView(View v) {
        AppMethodBeat.i(9288);
        // -1 appends the view after the container's existing children.
        addViewAt(v, -1);
        AppMethodBeat.o(9288);
    }

    public void addViewAt(View v, int pos) {
        AppMethodBeat.i(9295);
        // A view already in this container is only made visible, since adding a child that has a
        // parent throws. A view held by another parent is detached first.
        if (v.getParent() != this.container) {
            removeFromParent(v);
            this.container.addView(v, pos);
        }
        v.setVisibility(View.VISIBLE);
        AppMethodBeat.o(9295);
    }

    public int getDimenPixelSize(int id) {
        AppMethodBeat.i(9308);
        int size = this.context.getResources().getDimensionPixelSize(id);
        AppMethodBeat.o(9308);
        return size;
    }

    protected void setContainer(FrameLayout container, int hashCode) {
        AppMethodBeat.i(9314);
        this.container = container;
        // context keeps its previous value when container is null, and updateImage needs it set to
        // build an ImageView.
        if (this.container != null) {
            this.context = this.container.getContext();
        }
        AppMethodBeat.o(9314);
    }

    protected View updateImage(Drawable drawable)
    {
        AppMethodBeat.i(9336);
        ImageView v;
        // An existing ImageView is reused; any other current view, such as a web view, is released
        // first. A new ImageView starts GONE and stretches the drawable to its bounds, so
        // something like addView must make it visible.
        if ((this.imageView == null) || (!(this.imageView instanceof ImageView)))
        {
            releaseView(this.imageView);
            v = new ImageView(this.context);
            v.setVisibility(View.GONE);
            v.setScaleType(ImageView.ScaleType.FIT_XY);
            this.imageView = v;
        } else {
            v = (ImageView)this.imageView;
        }
        v.setImageDrawable(drawable);
        AppMethodBeat.o(9336);
        return v;
    }

    public static void animateAlpha(View target, int duration, float from, float to)
    {
        AppMethodBeat.i(9351);
        // Animates the view's alpha property from the from value to the to value, starting at
        // once. The animator is not returned to the caller.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", new float[] { from, to });
        animator.setDuration(duration);
        animator.start();
        AppMethodBeat.o(9351);
    }

    public static void removeFromParent(View v) {
        AppMethodBeat.i(9321);
        ViewParent parent = v.getParent();
        if (parent == null) {
            AppMethodBeat.o(9321);
            return ;
        }
        ((ViewGroup)parent).removeView(v);
        AppMethodBeat.o(9321);
    }

    /**
     * Returns true only for a PlayerWebView, which is released and then detached. Any other view
     * is just detached and returns false, and a null view also returns false.
     */
    public static boolean releaseView(View view) {
        AppMethodBeat.i(9327);
        if (view == null) {
            AppMethodBeat.o(9327);
            return false;
        }
        if ((view instanceof PlayerWebView)) {
            ((PlayerWebView)view).release();
            removeFromParent(view);
            AppMethodBeat.o(9327);
            return true;
        }
        removeFromParent(view);
        AppMethodBeat.o(9327);
        return false;
    }
}
