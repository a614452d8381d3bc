/*
 * Holds one ad slot's loaded resources, a numeric status for each resource, and the slot's bounds,
 * alpha, texts and optional web view. The resources are the cover, QR bitmap, logo, hint and URL
 * image. Each setter stores its resource and moves that status to 102. markFailed moves statuses
 * to 104, and reset returns them all to 100 and drops the references. isReady, isDisplayable,
 * hasFailed and the URL checks read only these status fields, so callers drive the lifecycle
 * through setters, markFailed and reset.
 */
package com.norlelor.video.player.ads;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.player.ads.webview.PlayerWebView;

public class AdDisplayState
{
    public Rect bounds = new Rect();

    public Drawable coverDrawable;
    /**
     * Every status field starts at 100, the same value reset restores.
     */
    public int coverState = 100;

    public String descText;

    public int hintState = 100;
    public Drawable hintDrawable;

    public StringBuilder infoBuilder;

    public Bitmap qrBitmap;
    public int qrState = 100;


    public Drawable logoDrawable;
    public int logoState = 100;

    public boolean pendingRelease = false;
    public String titleText;
    public Drawable urlDrawable;
    public int urlState = 100;
    public boolean valid;
    public PlayerWebView webView;
    public int alpha = 0;


    public AdDisplayState()
    {
        AppMethodBeat.i(9026);
        AppMethodBeat.o(9026);
    }

    public void setQrBitmap(Bitmap qrBitmap)
    {
        this.qrBitmap = qrBitmap;
        this.qrState = 102;
    }

    public void setUrlDrawable(Drawable drawable) {
        this.urlState = 102;
        this.urlDrawable = drawable;
    }

    public void setCoverDrawable(Drawable drawable) {
        this.coverState = 102;
        this.coverDrawable = drawable;
    }

    public boolean isReady() {
        // Applies the same checks as isDisplayable and also needs a URL image stored through
        // setUrlDrawable. Only 101 and 103 block a status: a cover still at 100 or at 104, with
        // url at 102, still counts as ready.
        return (this.coverState != 101) && (this.coverState != 103) && (this.qrState != 101) && (this.qrState != 103) && (this.logoState != 101) && (this.logoState != 103) && (this.hintState != 101) && (this.hintState != 103) && (this.urlState == 102);
    }

    public boolean isDisplayable()
    {
        return (this.coverState != 101) && (this.coverState != 103) && (this.qrState != 101) && (this.qrState != 103) && (this.logoState != 101) && (this.logoState != 103) && (this.hintState != 101) && (this.hintState != 103);
    }

    public boolean isUrlReady()
    {
        return this.urlState == 102;
    }

    public boolean isUrlClosed()
    {
        return this.urlState == 104;
    }

    public void setLogoDrawable(Drawable drawable) {
        this.logoState = 102;
        this.logoDrawable = drawable;
    }

    public boolean hasFailed() {
        // Looks only at the four image statuses, so markFailed(true), which touches just the URL
        // status, leaves this false.
        return (this.coverState == 104) || (this.qrState == 104) || (this.logoState == 104) || (this.hintState == 104);
    }


    public void setHintDrawable(Drawable hintDrawable)
    {
        this.hintState = 102;
        this.hintDrawable = hintDrawable;
    }

    /**
     * true sets only the URL status to 104, the value isUrlClosed tests. false sets the four image
     * statuses to 104 and leaves the URL status as it was.
     */
    public void markFailed(boolean urlClosed) {
        if (urlClosed) {
            this.urlState = 104;
        } else {
            this.coverState = 104;
            this.qrState = 104;
            this.logoState = 104;
            this.hintState = 104;
        }
    }

    public void release() {
        AppMethodBeat.i(9079);
        // release always calls release on the web view, while reset(false) only drops the
        // reference to it.
        reset(true);
        AppMethodBeat.o(9079);
    }

    public void reset(boolean recycleWebView) {
        AppMethodBeat.i(9087);
        // bounds, valid and pendingRelease are not touched by reset.
        this.urlState = 100;
        this.urlDrawable = null;
        // The web view reference is cleared in both modes; only the call to its release depends on
        // the flag.
        if (this.webView != null) {
            if (recycleWebView) {
                this.webView.release();
            }
            this.webView = null;
        }
        this.coverState = 100;
        this.coverDrawable = null;

        this.qrState = 100;
        this.alpha = 0;
        this.qrBitmap = null;
        this.titleText = null;
        this.descText = null;


        this.logoState = 100;
        this.logoDrawable = null;
        this.hintState = 100;
        this.hintDrawable = null;
        AppMethodBeat.o(9087);
    }

    public String toDebugString()
    {
        AppMethodBeat.i(9101);
        // The builder is made on first use and then emptied and reused on each call. The text
        // covers only the URL, QR and cover statuses, for example ",url=102,qr=100,cover=104".
        if (this.infoBuilder == null) {
            this.infoBuilder = new StringBuilder(128);
        } else {
            this.infoBuilder.setLength(0);
        }
        this.infoBuilder.append(",url=").append(this.urlState);
        this.infoBuilder.append(",qr=").append(this.qrState).append(",cover=").append(this.coverState);
        String debugString = this.infoBuilder.toString();
        AppMethodBeat.o(9101);
        return debugString;
    }
}
