/*
 * A focusable card for QR login that inflates its layout and holds an icon and a
 * SimpleLoginQrView, which callers reach through getQrView to supply images. On a focus change it
 * swaps the icon between focused and default drawables and zooms the card by 1.05. On focus gain
 * it also sends a QR show pingback with block qrLogin and an empty rseat.
 */
package com.norlelor.video.app.epg.ads.startup.fullscreenloginguide;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.login.widget.SimpleLoginQrView;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.gitvvideo.letv.R;

public class WXLoginModeView extends FrameLayout {
    private ImageView iconView;
    /**
     * Declared as the base SimpleLoginQrView. getQrView returns whatever view the layout holds
     * under full_screen_login_mode_qr.
     */
    private SimpleLoginQrView qrView;

    public WXLoginModeView(Context context) {
        super(context);
        AppMethodBeat.i(30351);
        init(context);
        AppMethodBeat.o(30351);
    }

    public WXLoginModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(30360);
        init(context);
        AppMethodBeat.o(30360);
    }

    public WXLoginModeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        AppMethodBeat.i(30365);
        init(context);
        AppMethodBeat.o(30365);
    }

    private void init(Context context) {
        AppMethodBeat.i(30377);
        LayoutInflater.from(context).inflate(R.layout.full_screen_wx_login_mode_view, this);
        initViews();
        AppMethodBeat.o(30377);
    }

    private void initViews() {
        AppMethodBeat.i(30382);
        this.iconView = findViewById(R.id.full_screen_login_mode_icon);
        this.qrView = findViewById(R.id.full_screen_login_mode_qr);
        AppMethodBeat.o(30382);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        AppMethodBeat.i(30392);
        // A null focused view is dropped without telling the parent. Any non-null focus passes to
        // FrameLayout unchanged.
        if (focused == null) {
            AppMethodBeat.o(30392);
            return;
        }
        super.requestChildFocus(child, focused);
        AppMethodBeat.o(30392);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        AppMethodBeat.i(30396);
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            this.iconView.setImageResource(R.drawable.wechat_login_focus);
            // Sent on each focus gain. sendLoginQrShowPingback drops it while the gift login guide
            // should show.
            FullScreenLoginGuidePingback.sendLoginQrShowPingback(FullScreenLoginGuidePingback.qrLogin, "");
        } else {
            this.iconView.setImageResource(R.drawable.wechat_login_defalt);
        }
        AnimationUtil.zoomAnimation(this, gainFocus, 1.05f, 300, false);
        AppMethodBeat.o(30396);
    }

    /**
     * Returns the view found during construction, so it can be called any time after the
     * constructor finishes.
     */
    public SimpleLoginQrView getQrView() {
        return this.qrView;
    }
}
