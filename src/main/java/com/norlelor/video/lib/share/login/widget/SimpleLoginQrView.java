package com.norlelor.video.lib.share.login.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gitvvideo.letv.R;

/**
 * The login QR code: one image (the phone login code, the WeChat mini-program code or the WeChat
 * official-account code), and over it a refresh layer with a tip and a button, shown when the
 * code has expired.
 */
public class SimpleLoginQrView extends FrameLayout {
    private ImageView qrImage;
    private LinearLayout refreshLayout;
    private TextView refreshTip;
    private Button refreshButton;
    private String qrContent;
    private String wxGzhUrl;

    public SimpleLoginQrView(Context context) {
        super(context);
        init(context);
    }

    public SimpleLoginQrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SimpleLoginQrView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        qrImage = new ImageView(context);
        qrImage.setId(R.id.share_login_qr_image);
        qrImage.setBackgroundColor(Color.WHITE);
        qrImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(qrImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        refreshLayout = new LinearLayout(context);
        refreshLayout.setId(R.id.share_login_qr_refresh_layout);
        refreshLayout.setOrientation(LinearLayout.VERTICAL);
        refreshLayout.setGravity(Gravity.CENTER);
        refreshLayout.setBackgroundColor(Color.parseColor("#E6101010"));
        refreshTip = new TextView(context);
        refreshTip.setId(R.id.share_login_qr_refresh_tip);
        refreshTip.setTextColor(Color.WHITE);
        refreshTip.setGravity(Gravity.CENTER);
        refreshTip.setText("二维码已失效");
        refreshLayout.addView(refreshTip);
        refreshButton = new Button(context);
        refreshButton.setId(R.id.share_login_qr_refresh_btn);
        refreshButton.setText("刷新二维码");
        refreshButton.setFocusable(true);
        refreshLayout.addView(refreshButton);
        refreshLayout.setVisibility(View.GONE);
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Button getRefreshButton() {
        return refreshButton;
    }

    public TextView getRefreshTipView() {
        return refreshTip;
    }

    /** The text the shown code carries, or null before one is shown. */
    public String getQrContent() {
        return qrContent;
    }

    public void setQrContent(String content) {
        this.qrContent = content;
    }

    public String getWxGzhUrl() {
        return wxGzhUrl;
    }

    public void setPhoneQrBitmap(Bitmap bitmap) {
        qrImage.setImageBitmap(bitmap);
        qrImage.setVisibility(View.VISIBLE);
    }

    public void setWxXcxBitmap(Bitmap bitmap) {
        qrImage.setImageBitmap(bitmap);
        qrImage.setVisibility(View.VISIBLE);
    }

    /**
     * The official-account code is an image on the WeChat server; its URL is kept for the image
     * loader of the page.
     */
    public void setWxGzhResource(String imgUrl) {
        wxGzhUrl = imgUrl;
        qrImage.setVisibility(TextUtils.isEmpty(imgUrl) ? View.INVISIBLE : View.VISIBLE);
    }

    public void showRefreshLayout() {
        refreshLayout.setVisibility(View.VISIBLE);
    }

    public void hideRefreshLayout() {
        refreshLayout.setVisibility(View.GONE);
    }

    public boolean isRefreshLayoutShown() {
        return refreshLayout.getVisibility() == View.VISIBLE;
    }

    /** Back to the empty state: no code, no refresh layer. */
    public void reset() {
        qrContent = null;
        wxGzhUrl = null;
        qrImage.setImageDrawable(null);
        hideRefreshLayout();
    }
}
