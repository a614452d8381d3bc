/*
 * A SimpleLoginQrView that sends the QR show pingback after the base class applies the Xcx bitmap
 * or the Gzh image, with block qrcodeType and rseat xcxType or gzhType. Unlike
 * FullScreenLoginGuideQrView, it neither hides a refresh layout nor resizes the image.
 */
package com.norlelor.video.app.epg.ads.startup.fullscreenloginguide;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.login.widget.SimpleLoginQrView;

public class FullScreenLoginGuideSimpleQrView extends SimpleLoginQrView {
    public FullScreenLoginGuideSimpleQrView(Context context) {
        super(context);
    }

    public FullScreenLoginGuideSimpleQrView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenLoginGuideSimpleQrView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setWxXcxBitmap(Bitmap bitmap) {
        AppMethodBeat.i(74104);
        // Because super runs first, an exception in the base setter stops the pingback from being
        // sent.
        super.setWxXcxBitmap(bitmap);
        FullScreenLoginGuidePingback.sendLoginQrShowPingback(FullScreenLoginGuidePingback.qrcodeType, FullScreenLoginGuidePingback.xcxType);
        AppMethodBeat.o(74104);
    }

    @Override
    public void setWxGzhResource(String imgUrl) {
        AppMethodBeat.i(74106);
        super.setWxGzhResource(imgUrl);
        FullScreenLoginGuidePingback.sendLoginQrShowPingback(FullScreenLoginGuidePingback.qrcodeType, FullScreenLoginGuidePingback.gzhType);
        AppMethodBeat.o(74106);
    }
}
