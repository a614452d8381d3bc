/*
 * Copies an ad item's image geometry and flags, then turns its fractional position and size values
 * into a screen rectangle. bindItem must run before computeRect, which combines the copied size
 * and scales with the display's pixel size.
 */
package com.norlelor.video.player.ads;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.AdItem;

public class AdImageLayout
{
    public boolean closeable;
    public String clickThroughUrl;
    public boolean hasQrUrl;
    public int imageHeight;
    public int imageWidth;
    public boolean needAdBadge;
    public double transparency;
    public double xScale;
    public double yScale;
    public double maxWidthScale;
    public double maxHeightScale;


    public void bindItem(AdItem item, boolean supportSkipToWeb)
    {
        AppMethodBeat.i(10225);
        this.needAdBadge = item.isNeedAdBadge;
        this.imageHeight = item.imageHeight;
        this.imageWidth = item.imageWidth;
        this.xScale = item.imageXScale;
        this.yScale = item.imageYScale;
        this.maxWidthScale = item.imageMaxWidthScale;
        this.maxHeightScale = item.imageMaxHeightScale;
        this.closeable = item.isCloseable;
        this.transparency = item.transparency;
        // The URL is kept only when it is non-empty, the item's adType is not 9 and the caller
        // supports skipping to web. Otherwise the field keeps whatever it held, since nothing
        // clears it here.
        if ((!TextUtils.isEmpty(item.clickThroughUrl)) && (item.adType != 9) && (supportSkipToWeb))
        {
            this.clickThroughUrl = item.clickThroughUrl;
        }
        this.hasQrUrl = (item.qrUrl != null);
        AppMethodBeat.o(10225);
    }

    // Fits the image's aspect ratio into the max box, centered at the scaled screen position
    public RectF computeRect(RectF out, Context context)
    {
        AppMethodBeat.i(10229);
        if (out == null) {
            out = new RectF();
        }
        // Any non-positive max scale or image dimension yields an empty rect, which also keeps the
        // divisions below from dividing by zero.
        if ((this.maxWidthScale <= 0.0D) || (this.maxHeightScale <= 0.0D) || (this.imageWidth <= 0) || (this.imageHeight <= 0))
        {
            out.setEmpty();
            AppMethodBeat.o(10229);
            return out;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // xScale and yScale place the rectangle's centre as fractions of the screen width and
        // height.
        float cx = (float)dm.widthPixels * (float)this.xScale;
        float cy = (float)dm.heightPixels * (float)this.yScale;

        float maxWidth = (float)dm.widthPixels * (float)this.maxWidthScale;
        float maxHeight = (float)dm.heightPixels * (float)this.maxHeightScale;
        // The cross-multiplied test asks whether the image is relatively wider than the box: if so
        // the width fills the box and the height shrinks, otherwise the height fills it. On a
        // 1920x1080 screen, max scales of 0.5 give a 960x540 box. For a 100x100 image, 100*540 >
        // 100*960 is false, so the width becomes 100*540/100 = 540, giving 540x540.
        if (this.imageWidth * maxHeight > this.imageHeight * maxWidth) {
            maxHeight = this.imageHeight * maxWidth / this.imageWidth;
        } else {
            maxWidth = this.imageWidth * maxHeight / this.imageHeight;
        }
        float halfWidth = maxWidth * 0.5F;
        float halfHeight = maxHeight * 0.5F;
        out.set(cx - halfWidth, cy - halfHeight, cx + halfWidth, cy + halfHeight);
        AppMethodBeat.o(10229);
        return out;
    }
}
