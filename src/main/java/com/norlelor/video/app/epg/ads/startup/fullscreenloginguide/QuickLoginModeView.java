/*
 * A focusable card for logging in again with the last used account. It inflates its layout, picks
 * a default head icon from the account manager's last login VIP type, and lets callers set the
 * title, subtitle, avatar and VIP label. Avatar and label images load through ImageLoader, and
 * results are applied through post so the views change from the view's message queue. On a focus
 * change it restyles the text, toggles the button's selected state and zooms the card, and on
 * focus gain it sends the lastAccountLogin pingback. setTitleText changes the label margin, and
 * sometimes the title width, for long titles that contain non-ASCII text.
 */
package com.norlelor.video.app.epg.ads.startup.fullscreenloginguide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.core.uicomponent.witget.button.IQButton;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.widget.roundedimageview.RoundedImageView;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.IGalaAccountManager;
import com.norlelor.video.lib.share.uikit2.utils.ImageLoader;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

import pl.droidsonroids.gif.GifDrawable;

public class QuickLoginModeView extends FrameLayout {
    private IGalaAccountManager accountManager;
    private RoundedImageView iconView;
    private IQButton button;
    /**
     * Read once in init and never refreshed. 0 selects the plain head icon and any other value
     * selects the VIP head icon.
     */
    private int lastLoginVipType;
    private ImageView memberLabel;
    private TextView subtitleView;
    private TextView titleView;

    public QuickLoginModeView(Context context) {
        super(context);
        AppMethodBeat.i(67129);
        init(context);
        AppMethodBeat.o(67129);
    }

    public QuickLoginModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(67133);
        init(context);
        AppMethodBeat.o(67133);
    }

    public QuickLoginModeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        AppMethodBeat.i(67135);
        init(context);
        AppMethodBeat.o(67135);
    }

    private void init(Context context) {
        AppMethodBeat.i(67138);
        // The account manager must be fetched before the VIP type is read, and the VIP type must
        // be read before initViews, which uses it to choose the icon.
        this.accountManager = GetInterfaceTools.getIGalaAccountManager();
        this.lastLoginVipType = this.accountManager.getLastLoginVipType();
        // Inflating into this FrameLayout attaches the children, so the findViewById calls in
        // initViews can find them.
        LayoutInflater.from(context).inflate(R.layout.full_screen_quick_login_mode_view, this);
        initViews();
        AppMethodBeat.o(67138);
    }

    private void initViews() {
        AppMethodBeat.i(67140);
        this.iconView = findViewById(R.id.full_screen_login_mode_icon);
        if (this.lastLoginVipType == 0) {
            this.iconView.setImageResource(R.drawable.share_vipinfo_ic_head_bg);
        } else {
            this.iconView.setImageResource(R.drawable.share_vipinfo_ic_head_vip_bg);
        }
        this.memberLabel = (ImageView) findViewById(R.id.full_screen_login_member_lab);
        this.titleView = (TextView) findViewById(R.id.full_screen_login_mode_title);
        this.subtitleView = (TextView) findViewById(R.id.full_screen_login_mode_icon_subtitle);
        this.button = (IQButton) findViewById(R.id.full_screen_login_mode_button);
        // The selector responds to the selected state, which onFocusChanged sets from gainFocus.
        this.button.setBackgroundResource(R.drawable.epg_full_screen_login_guide_quick_bt_selector);
        this.button.setTextColor(getResources().getColorStateList(R.drawable.epg_full_screen_login_guide_quick_bt_text_selector));
        AppMethodBeat.o(67140);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        AppMethodBeat.i(67143);
        // A null focused view is dropped here, so super is not called and the parent is not
        // notified. Any non-null focus goes to FrameLayout as usual.
        if (focused == null) {
            AppMethodBeat.o(67143);
            return;
        }
        super.requestChildFocus(child, focused);
        AppMethodBeat.o(67143);
    }

    /**
     * A null or empty url leaves the default head icon in place. A url ending in ".gif"
     * (case-sensitive, so ".GIF" goes the bitmap path) loads as an animated drawable, and anything
     * else loads as a bitmap. Exceptions thrown while starting the load are logged and swallowed.
     */
    public void setIconImg(String url) {
        AppMethodBeat.i(67146);
        if (this.iconView == null) {
            AppMethodBeat.o(67146);
            return;
        }
        try {
            ImageLoader imageLoader = new ImageLoader();
            if (url != null && !url.equals("")) {
                if (url.endsWith(".gif")) {
                    imageLoader.loadGif(url, new ImageLoader.IGifLoadCallback() {
                        @Override
                        public void onLoadGifSuccess(final GifDrawable drawable) {
                            AppMethodBeat.i(39613);
                            LogUtils.d("FullScreenLoginGuideView/-QuickLoginModeView", "onLoadGifSuccess: drawable = ", drawable);
                            // The drawable is applied through post rather than inside the
                            // callback.
                            QuickLoginModeView.this.post(new Runnable() {
                                @Override
                                public void run() {
                                    AppMethodBeat.i(24173);
                                    QuickLoginModeView.this.iconView.setImageDrawable(drawable);
                                    AppMethodBeat.o(24173);
                                }
                            });
                            AppMethodBeat.o(39613);
                        }
                    });
                } else {
                    // The callback is registered before loadImage starts, so the result has a
                    // listener when it arrives.
                    imageLoader.setImageLoadCallback(new ImageLoader.IImageLoadCallback() {
                        @Override
                        public void onSuccess(final Bitmap bitmap) {
                            AppMethodBeat.i(38555);
                            LogUtils.d("FullScreenLoginGuideView/-QuickLoginModeView", "onLoadBitmapSuccess: bitmap = ", bitmap);
                            QuickLoginModeView.this.post(new Runnable() {
                                @Override
                                public void run() {
                                    AppMethodBeat.i(65139);
                                    QuickLoginModeView.this.iconView.setImageBitmap(bitmap);
                                    AppMethodBeat.o(65139);
                                }
                            });
                            AppMethodBeat.o(38555);
                        }

                        @Override
                        public void onFailed(String url) {
                            // A failed load is only logged, and the icon keeps its current image.
                            AppMethodBeat.i(38567);
                            LogUtils.e("FullScreenLoginGuideView/-QuickLoginModeView", "onLoadBitmapFailed: url = ", url);
                            AppMethodBeat.o(38567);
                        }
                    });
                    imageLoader.loadImage(url, null, this);
                }
            }
        } catch (Exception e) {
            LogUtils.e("FullScreenLoginGuideView/-QuickLoginModeView", "loadImage: exception ", e);
        }
        AppMethodBeat.o(67146);
    }

    /**
     * The label is made visible only when a bitmap arrives, and a failure leaves its visibility as
     * it was. Unlike setIconImg, the url reaches loadImage without an empty check or a try block.
     */
    public void setUserVipIconImg(String url) {
        AppMethodBeat.i(67150);
        LogUtils.i("FullScreenLoginGuideView/-QuickLoginModeView", "setUserVipIconImg, url == ", url);
        ImageLoader imageLoader = new ImageLoader();
        imageLoader.setImageLoadCallback(new ImageLoader.IImageLoadCallback() {
            @Override
            public void onSuccess(final Bitmap bitmap) {
                AppMethodBeat.i(78111);
                LogUtils.d("FullScreenLoginGuideView/-QuickLoginModeView", "setUserVipIconImg, ok");
                QuickLoginModeView.this.post(() -> {
                    AppMethodBeat.i(78115);
                    QuickLoginModeView.this.memberLabel.setVisibility(View.VISIBLE);
                    QuickLoginModeView.this.memberLabel.setImageBitmap(bitmap);
                    AppMethodBeat.o(78115);
                });
                AppMethodBeat.o(78111);
            }

            @Override
            public void onFailed(String url) {
                AppMethodBeat.i(78114);
                LogUtils.w("FullScreenLoginGuideView/-QuickLoginModeView", "setUserVipIconImg, onFailed");
                AppMethodBeat.o(78114);
            }
        });
        imageLoader.loadImage(url, null, this);
        AppMethodBeat.o(67150);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        AppMethodBeat.i(67153);
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The button's selected state tracks focus, which drives its background and text colour
        // selectors.
        this.button.setSelected(gainFocus);
        if (gainFocus) {
            this.titleView.setTextColor(ResourceUtil.getColor(R.color.epg_login_mode_view_title_color));
            this.subtitleView.setTextColor(ResourceUtil.getColor(R.color.epg_login_mode_view_title_color));
            // Sent on every focus gain, so moving focus on and off the card repeatedly sends it
            // repeatedly, unless the gift guard in sendLoginQrShowPingback drops it.
            FullScreenLoginGuidePingback.sendLoginQrShowPingback(FullScreenLoginGuidePingback.lastAccountLogin, "");
        } else {
            this.titleView.setTextColor(ResourceUtil.getColor(R.color.color_CCFFFFFF));
            this.subtitleView.setTextColor(ResourceUtil.getColor(R.color.epg_login_mode_view_subtitle_color));
        }
        // Scales the card by 1.05 when focus is gained and reverses the scale when it is lost,
        // with a duration argument of 300.
        AnimationUtil.zoomAnimation(this, gainFocus, 1.05f, 300, false);
        AppMethodBeat.o(67153);
    }

    /**
     * Returns true as soon as a character between '!' and '~' is found, which is printable ASCII
     * without the space. A blank string gives false, so "会员A" gives true and "会员 " gives false.
     */
    private boolean hasVisibleAsciiChar(String text) {
        AppMethodBeat.i(67157);
        if (StringUtils.isBlank(text)) {
            AppMethodBeat.o(67157);
            return false;
        }
        for (char character : text.toCharArray()) {
            if (character >= '!' && character <= '~') {
                AppMethodBeat.o(67157);
                return true;
            }
        }
        AppMethodBeat.o(67157);
        return false;
    }

    /**
     * Returns false at the first character above 127. A blank string counts as ASCII-only and
     * returns true.
     */
    private boolean isAsciiOnly(String value) {
        AppMethodBeat.i(67160);
        if (StringUtils.isBlank(value)) {
            AppMethodBeat.o(67160);
            return true;
        }
        char[] chars = value.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            if (chars[i] > 127) {
                AppMethodBeat.o(67160);
                return false;
            }
        }
        AppMethodBeat.o(67160);
        return true;
    }

    public void setTitleText(String title) {
        AppMethodBeat.i(67163);
        if (this.titleView != null) {
            this.titleView.setText(title);
            // The layout is adjusted only when the title is non-empty, measures at least the
            // current max width and contains a non-ASCII character, so a long all-ASCII title is
            // left alone.
            if (!StringUtils.isEmpty(title) && ((float) this.titleView.getMaxWidth()) <= this.titleView.getPaint().measureText(title) && !isAsciiOnly(title)) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.memberLabel.getLayoutParams();
                // A title with no visible ASCII, such as a long run of Chinese characters, widens
                // the max width to dimen_260dp and uses a 06dp label margin. A mixed title such as
                // "会员ABC" keeps the max width and uses 04dp. Later calls never restore the old max
                // width.
                if (!hasVisibleAsciiChar(title)) {
                    this.titleView.setMaxWidth(ResourceUtil.getDimen(R.dimen.dimen_260dp));
                    layoutParams.leftMargin = ResourceUtil.getDimen(R.dimen.dimen_06dp);
                } else {
                    layoutParams.leftMargin = ResourceUtil.getDimen(R.dimen.dimen_04dp);
                }
                this.memberLabel.setLayoutParams(layoutParams);
            }
        }
        AppMethodBeat.o(67163);
    }

    public void setSubTitleText(String subTitle) {
        AppMethodBeat.i(67167);
        if (this.subtitleView != null) {
            this.subtitleView.setText(subTitle);
        }
        AppMethodBeat.o(67167);
    }
}
