package com.norlelor.video.player.ads.pause;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norlelor.sdk.player.AdItem;
import com.norlelor.video.player.ads.AdDisplayState;
import com.norlelor.video.player.ads.AdViewHelper;

/**
 * The view of a pause ad in its container (PauseAdPresenter makes one of a kind per ad style):
 * the ad's main content (its picture or its web page), its QR code, and the sub picture; bound
 * from the ad's display state, shown until hidden. This plain one shows and hides at once.
 *
 * bindContent modes: 0 or 100 bind everything; 101 binds all but the main content (a web page
 * kept on screen); 102 binds the main content only.
 */
public class PauseViewBase {
    /** The main content shown (an image view or the ad's web view), while active. */
    public View contentView;
    /** The ad item whose content is shown. */
    public AdItem boundItem;
    /** Where the ad is, in its container, while active. */
    public Rect bounds = new Rect();
    /** A hide animation is running. */
    public boolean animating;

    protected Handler handler;
    protected FrameLayout container;
    protected FrameLayout.LayoutParams layoutParams;
    protected FrameLayout rootView;
    protected ImageView qrView;
    protected ImageView hintView;
    private boolean active;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setContainer(FrameLayout container, FrameLayout.LayoutParams layoutParams) {
        this.container = container;
        this.layoutParams = layoutParams;
    }

    /** Whether this view can show the item (a picture or a web page); prepares the state for it. */
    public boolean configure(AdItem item, AdDisplayState state) {
        return item != null && !TextUtils.isEmpty(item.imageUrl) && (item.renderType == 2 || item.renderType == 4);
    }

    public boolean isActive() {
        return active;
    }

    public void bindContent(AdDisplayState state, int mode) {
        ensureRoot();
        if (mode != 101) {
            bindMain(state);
        }
        if (mode != 102) {
            bindParts(state);
        }
        rootView.animate().cancel();
        if (handler != null) {
            handler.removeMessages(302);
        }
        animating = false;
        rootView.setVisibility(View.VISIBLE);
        rootView.setAlpha(1f);
        container.setVisibility(View.VISIBLE);
        active = true;
        updateBounds();
    }

    public void bindItem(AdItem item) {
        boundItem = item;
    }

    /** Whether the view hides with an animation; it then tells the handler when done (302). */
    public boolean canAnimateHide(int hideStyle, int duration) {
        return false;
    }

    public void hide(int hideStyle) {
        active = false;
        animating = false;
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
        if (contentView != null) {
            AdViewHelper.removeFromParent(contentView);
            contentView = null;
        }
        boundItem = null;
        bounds.setEmpty();
    }

    public void onHideAnimEnd(int hideStyle, int duration) {
        animating = false;
    }

    public void destroy() {
        hide(103);
        if (rootView != null) {
            AdViewHelper.removeFromParent(rootView);
            rootView = null;
        }
    }

    protected Context getContext() {
        return container.getContext();
    }

    protected void ensureRoot() {
        if (rootView == null) {
            rootView = new FrameLayout(getContext());
            container.addView(rootView, layoutParams != null ? layoutParams
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    /** The main content: the ad's web view, else its picture. */
    protected void bindMain(AdDisplayState state) {
        View main;
        if (state.webView != null) {
            main = state.webView;
        } else {
            ImageView image = contentView instanceof ImageView ? (ImageView) contentView : new ImageView(getContext());
            image.setAdjustViewBounds(true);
            image.setImageDrawable(state.urlDrawable);
            main = image;
        }
        if (contentView != main) {
            if (contentView != null) {
                AdViewHelper.removeFromParent(contentView);
            }
            AdViewHelper.removeFromParent(main);
            rootView.addView(main, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            contentView = main;
        }
    }

    /** The QR code (in the corner its position names) and the sub picture. */
    protected void bindParts(AdDisplayState state) {
        if (state.qrBitmap != null) {
            if (qrView == null) {
                qrView = new ImageView(getContext());
                rootView.addView(qrView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM | (state.alpha == 1 ? Gravity.LEFT : Gravity.RIGHT)));
            }
            qrView.setImageBitmap(state.qrBitmap);
            qrView.setVisibility(View.VISIBLE);
        } else if (qrView != null) {
            qrView.setVisibility(View.GONE);
        }
        if (state.hintDrawable != null) {
            if (hintView == null) {
                hintView = new ImageView(getContext());
                rootView.addView(hintView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.TOP | Gravity.RIGHT));
            }
            hintView.setImageDrawable(state.hintDrawable);
            hintView.setVisibility(View.VISIBLE);
        } else if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }
    }

    protected void updateBounds() {
        if (rootView != null) {
            bounds.set(rootView.getLeft(), rootView.getTop(), rootView.getRight(), rootView.getBottom());
        }
    }
}
