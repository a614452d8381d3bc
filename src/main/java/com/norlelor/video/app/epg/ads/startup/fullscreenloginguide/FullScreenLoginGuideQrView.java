/*
 * A LoginQrTipsView for the full-screen login guide that hides the refresh layout before the base
 * class applies any QR image. Setting the Xcx bitmap or the Gzh resource also sends a QR show
 * pingback with block qrcodeType, and the Gzh path then squares the QR image view on a posted
 * runnable. showRefreshLayout keeps the base behaviour and replaces the tip text on
 * isLanderelDevice devices.
 */
package com.norlelor.video.app.epg.ads.startup.fullscreenloginguide;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.al.AlConfig;
import com.norlelor.video.lib.share.login.widget.LoginQrTipsView;
import com.gitvvideo.letv.R;

public class FullScreenLoginGuideQrView extends LoginQrTipsView {
    public FullScreenLoginGuideQrView(Context context) {
        super(context);
    }

    public FullScreenLoginGuideQrView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenLoginGuideQrView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setPhoneQrBitmap(Bitmap bitmap) {
        AppMethodBeat.i(83962);
        // The refresh layout is hidden before the base setter runs. Unlike the Xcx and Gzh
        // setters, the phone QR setter sends no pingback.
        hideRefreshLayout();
        super.setPhoneQrBitmap(bitmap);
        AppMethodBeat.o(83962);
    }

    @Override
    public void setWxXcxBitmap(Bitmap bitmap) {
        AppMethodBeat.i(83963);
        hideRefreshLayout();
        super.setWxXcxBitmap(bitmap);
        // The pingback is sent only after the base setter returns. It is still dropped inside
        // sendLoginQrShowPingback while the gift login guide should show.
        FullScreenLoginGuidePingback.sendLoginQrShowPingback(FullScreenLoginGuidePingback.qrcodeType, FullScreenLoginGuidePingback.xcxType);
        AppMethodBeat.o(83963);
    }

    @Override
    public void setWxGzhResource(String imgUrl) {
        AppMethodBeat.i(83964);
        hideRefreshLayout();
        super.setWxGzhResource(imgUrl);
        // Make the QR image square once it has been measured.
        post(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(26169);
                View view = FullScreenLoginGuideQrView.this.findViewById(R.id.share_login_qr_image);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // The height is made equal to the current measured width, so a width of 300 px
                // gives a 300 by 300 image view.
                params.height = view.getMeasuredWidth();
                view.setLayoutParams(params);
                AppMethodBeat.o(26169);
            }
        });
        // This is sent straight away, before the posted resize runs.
        FullScreenLoginGuidePingback.sendLoginQrShowPingback(FullScreenLoginGuidePingback.qrcodeType, FullScreenLoginGuidePingback.gzhType);
        AppMethodBeat.o(83964);
    }

    @Override
    public void showRefreshLayout() {
        AppMethodBeat.i(83966);
        super.showRefreshLayout();
        // This runs after super, so on isLanderelDevice devices it overrides the tip text the base
        // class set. It is skipped when there is no tip view.
        if (AlConfig.isLanderelDevice() && getRefreshTipView() != null) {
            getRefreshTipView().setText("加载中...");
        }
        AppMethodBeat.o(83966);
    }
}
