/*
 * Shows the signed-in user's account card: the avatar, a login or account button, the user name
 * with VIP badges, and three VIP buttons (buy VIP, my VIP, sports). onBind stores the presenter,
 * and every refresh (onBind, refreshUI, refreshUserScoreUIForLogin) rebuilds the whole card
 * through reportCardShowing. reportCardShowing fills a MyCardShowingInfo with exactly what is
 * shown and logs it. Focus changes on the child buttons drive zoom animations, colour swaps and
 * CardFocusHelper, then go to the presenter. While logged out, the firework and flash animations
 * run only when the card is fully visible and not scrolling.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.imageprovider.drawable.RoundedBitmapDrawable;
import com.norlelor.imageprovider.drawable.RoundedBitmapDrawableFactory;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.utils.Constants;
import com.norlelor.uikit.view.IViewLifecycle;
import com.norlelor.video.account.api.AccountManager;
import com.norlelor.video.account.log.UserNameUtils;
import com.norlelor.video.app.epg.api.MyPageLogMgr;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.CardFocusHelper;
import com.norlelor.video.lib.share.common.widget.compat.GalaCompatLinearLayout;
import com.norlelor.video.lib.share.common.widget.roundedimageview.RoundedImageView;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.uikit2.contract.MyUserInfoItemContract;
import com.norlelor.video.lib.share.uikit2.data.MyUserInfoVipInfo;
import com.norlelor.video.lib.share.uikit2.item.loader.TagImageLoader;
import com.norlelor.video.lib.share.uikit2.utils.ImageLoader;
import com.norlelor.video.lib.share.uikit2.view.widget.vip.FireWorkView;
import com.norlelor.video.lib.share.uikit2.view.widget.vip.LoginNameView;
import com.norlelor.video.lib.share.uikit2.view.widget.vip.SimpleFlashView;
import com.norlelor.video.lib.share.uikit2.view.widget.vip.VipStatusHelper;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import pl.droidsonroids.gif.GifDrawable;

public class MyUserInfoItemView extends GalaCompatLinearLayout implements View.OnClickListener, View.OnFocusChangeListener,
    IViewLifecycle<MyUserInfoItemContract.MyUserInfoItemListener>, MyUserInfoItemContract.MyUserInfoItemView, ImageLoader.IImageLoadCallback
{
    /**
     * View references are looked up once in initViews from the inflated share_layout_user_info
     * layout and never replaced afterwards.
     */
    private ImageView avatarView;
    private TextView loginBtn;
    private LoginNameView loginNameView;
    private SimpleFlashView loginFlashView;
    private View sportVipIconView;
    private View vipContainer;
    private TextView vipSubTitle;
    private View buySportBtn;
    private TextView sportSubTitle, buySportBtnTitle, buySportBtnSubTitle;
    private ImageView buySportBtnLogo;
    private RoundedImageView buySportBtnBg;
    /**
     * The three focus gradients below are built lazily on first focus, using the button size at
     * that moment, and then reused on every later focus.
     */
    private GradientDrawable sportsBtnFocusBg;
    /**
     * Loads the account avatar. Results come back through avatarLoadCallback and are dropped while
     * no presenter is bound.
     */
    private TagImageLoader avatarLoader;
    private TagImageLoader.TagImageCallback avatarLoadCallback;

    private View buyVipBtn;
    private TextView buyVipBtnTitle, buyVipBtnSubTitle;
    private RoundedImageView buyVipBtnBg;
    private GradientDrawable buyVipBtnFocusBg;
    private ImageView buyVipBtnLogo;

    private View myVipBtn;
    private TextView myVipBtnTitle, myVipBtnSubTitle;
    private RoundedImageView myVipBtnBg;
    private GradientDrawable myVipBtnFocusBg;
    private ImageView myVipBtnLogo;

    /**
     * Marketing texts pushed by the presenter. Null means the default string resources are used.
     * They are only applied on the next reportCardShowing, not when set.
     */
    private MyUserInfoItemContract.BtnMarketingInfo buyVipBtnInfo;
    private MyUserInfoItemContract.BtnMarketingInfo myVipBtnInfo;
    private MyUserInfoItemContract.BtnMarketingInfo sportVipBtnInfo;

    /**
     * Set in onBind and never cleared in onUnbind. Most callbacks dereference it, so they assume a
     * bind has already happened.
     */
    private MyUserInfoItemContract.MyUserInfoItemListener presenter;

    /**
     * Null until the first refreshUI, or until onBind runs while logged out. The VipStatusHelper
     * checks and getNormalVipSubTitleLogIn are given this possibly null value.
     */
    private MyUserInfoVipInfo vipInfo;
    /**
     * Formats the sports VIP deadline as year-month-day. The fixed locale keeps the output
     * independent of the device locale. SimpleDateFormat is not thread-safe, so it must stay on
     * the UI thread.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * The identity hash suffix tells log lines from several recycled instances apart.
     */
    private final String logTag;
    private FireWorkView fireWorkView;
    /**
     * Loads the TV VIP superscript icon shown to the right of the user name. This view is its
     * callback, through onSuccess and onFailed.
     */
    private final ImageLoader imageLoader = new ImageLoader();

    public MyUserInfoItemView(Context context) {
        this(context, null);
    }

    public MyUserInfoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyUserInfoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        logTag = "MyPage/MyUserInfoItemView@" + Integer.toHexString(hashCode());

        initViews();
    }

    private void initViews() {
        imageLoader.setImageLoadCallback(this);
        // Marks the card for the focus shake effect used by the uikit when focus cannot move
        // further.
        setTag(Constants.TAG_FOCUS_SHAKE, true);
        // The card height is fixed at 184dp with a 15dp top margin, using BlocksView params
        // because the card lives inside a BlocksView.
        BlocksView.LayoutParams layoutParams = new BlocksView.LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtil.getDimensionPixelSize(R.dimen.dimen_184dp));
        layoutParams.topMargin = ResourceUtil.getDimensionPixelSize(R.dimen.dimen_15dp);
        setLayoutParams(layoutParams);
        setBackgroundResource(R.drawable.bg_user_info);
        setOrientation(LinearLayout.HORIZONTAL);
        setClipChildren(false);
        setFocusable(true);
        // Children are offered focus before the card itself. onRequestFocusInDescendants then
        // keeps an already focused child.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        inflate(getContext(), R.layout.share_layout_user_info, this);

        avatarView = (ImageView) findViewById(R.id.share_iv_new_vip_left_login_avatar);
        loginBtn = (TextView) findViewById(R.id.share_btn_new_vip_left_login);
        // Operator builds make the login button unfocusable, so D-pad focus skips it there.
        loginBtn.setFocusable(!Project.getInstance().getBuild().isOperatorVersion());
        loginBtn.setOnFocusChangeListener(this);
        loginBtn.setOnClickListener(this);
        loginNameView = (LoginNameView) findViewById(R.id.share_tv_new_vip_left_login_name);
        loginNameView.setDrawableBoundsSize(36);
        loginNameView.setDrawableBoundsWideSize(67);
        loginFlashView = findViewById(R.id.share_btn_new_vip_left_flash);
        sportVipIconView = findViewById(R.id.share_tv_new_vip_left_login_sports_vip_icon);
        vipContainer = findViewById(R.id.vip_container);

        buyVipBtn = findViewById(R.id.buy_vip_btn);
        vipSubTitle = (TextView) findViewById(R.id.vip_sub_title);
        buyVipBtnTitle = (TextView) findViewById(R.id.buy_vip_btn_title);
        buyVipBtnBg = findViewById(R.id.buy_vip_btn_bg);
        buyVipBtnLogo = findViewById(R.id.buy_vip_logo);
        buyVipBtnBg.setBackground(ResourceUtil.getRoundedDrawableWithColor(ResourceUtil.getColor(R.color.user_info_item_btn_bg_color)));
        buyVipBtnSubTitle = (TextView) findViewById(R.id.buy_vip_sub_title);
        buyVipBtn.setOnFocusChangeListener(this);
        buyVipBtn.setOnClickListener(this);

        myVipBtn = findViewById(R.id.my_vip_btn);
        myVipBtn.setOnFocusChangeListener(this);
        myVipBtn.setOnClickListener(this);
        myVipBtnBg = findViewById(R.id.my_vip_btn_bg);
        myVipBtnBg.setBackground(ResourceUtil.getRoundedDrawableWithColor(ResourceUtil.getColor(R.color.user_info_item_btn_bg_color)));
        myVipBtnTitle = (TextView) findViewById(R.id.my_vip_btn_title);
        myVipBtnSubTitle = (TextView) findViewById(R.id.my_vip_btn_sub_title);
        myVipBtnLogo = findViewById(R.id.my_vip_btn_logo);

        buySportBtn = findViewById(R.id.buy_sport_btn);
        buySportBtn.setOnFocusChangeListener(this);
        buySportBtn.setOnClickListener(this);
        buySportBtnBg = findViewById(R.id.buy_sport_btn_bg);
        buySportBtnBg.setBackground(ResourceUtil.getRoundedDrawableWithColor(ResourceUtil.getColor(R.color.user_info_item_btn_bg_color)));
        buySportBtnTitle = (TextView) findViewById(R.id.buy_sport_btn_title);
        buySportBtnSubTitle = (TextView) findViewById(R.id.buy_sport_btn_sub_title);
        buySportBtnLogo = findViewById(R.id.buy_sport_btn_logo);

        sportSubTitle = (TextView) findViewById(R.id.sport_sub_title);

        // fireWorkView is only bound on non-operator builds that support animation. Otherwise it
        // stays null, which is why startFireWorkAnim and unbindFireWorkAnim check for null.
        if (!Project.getInstance().getBuild().isOperatorVersion() && FunctionModeTool.get().isSupportAnimation()) {
            fireWorkView = (FireWorkView) findViewById(R.id.share_view_new_vip_left_login_firework);
            fireWorkView.setOnFireWorkAnimListener(new FireWorkView.OnFireWorkAnimListener() {
                @Override
                public void onAnimStart() {
                    LogUtils.d(logTag, "onFireWorkAnim start");

                    if (loginBtn.hasFocus() && loginBtn != null) {
                        loginBtn.setBackgroundResource(R.drawable.share_btn_corner_focus_bg);
                    }
                }

                @Override
                public void onAnimEnd() {

                }
            });
        }
        // The loader and its callback are created once per view and reused on every avatar load.
        avatarLoader = new TagImageLoader();
        avatarLoadCallback = new TagImageLoader.TagImageCallback() {
            @Override
            public void onLoadImageSuccess(Bitmap bitmap) {
                // A result arriving while no presenter is bound is ignored, so the avatar keeps
                // whatever was set last.
                if (isPresenterNull()) {
                    return;
                }
                // The bitmap is wrapped in a circular drawable, so the avatar is clipped to a
                // circle whatever the source shape.
                RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                dr.setCircular(true);
                avatarView.setImageDrawable(dr);
            }

            // GIF avatars are not displayed. The default image set by resetAvatar before the load
            // stays in place.
            @Override
            public void onLoadGifSuccess(GifDrawable gifDrawable) {
            }

            @Override
            public void onLoadImageFail() {
                LogUtils.w(logTag, "mAvatarImageLoaderCallback, onLoadImageFail");
                if (isPresenterNull()) {
                    return;
                }
                resetAvatar();
            }
        };
    }

    private void resetAvatar() {
        // Cancelling first stops a pending load from finishing later and overwriting the default
        // image. The null argument means nothing is recorded for logging.
        avatarLoader.cancel();
        setDefaultImage(null);
    }

    private void setDefaultImage(MyPageLogMgr.MyCardShowingInfo info) {
        // Three outcomes: logged out uses the normal head, logged in with an active TV VIP uses
        // the VIP head, and any other logged-in user uses the plain head. The chosen resource name
        // is recorded only when info is not null.
        if (!isLogin2()) {
            avatarView.setImageResource(R.drawable.share_vipinfo_ic_head_normal);
            if (info != null) {
                info.setUserAvatarIcon("share_vipinfo_ic_head_normal.png");
            }
        } else {
            boolean isVip = VipStatusHelper.hasTvVip(vipInfo)
                && VipStatusHelper.isActive(vipInfo.tvVipInfo);
            avatarView.setImageResource(isVip ?
                            R.drawable.share_vipinfo_ic_head_vip_bg : // vip
                            R.drawable.share_vipinfo_ic_head_bg      // 普通
            );
            if (info != null) {
                info.setUserAvatarIcon(isVip ?
                    "share_vipinfo_ic_head_vip_bg.png" :   // vip
                    "share_vipinfo_ic_head_bg"     // 普通
                );
            }
        }
    }

    private boolean isPresenterNull() {
        return presenter == null;
    }

    private void updateNameTextSize() {
        // Uses 22dp when the dynamic config shows a user-name prefix and 24dp otherwise,
        // presumably so the longer text still fits.
        loginNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimensionPixelSize(
                GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel()
                        .getIsShowUserNamePrefix() ? R.dimen.dimen_22dp : R.dimen.dimen_24dp));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LogUtils.d(logTag, "onFocusChange v == ", v, " hasFocus == " + hasFocus);
        if (v == loginBtn) {
            handleLoginTextFocusChange(hasFocus);
        }else if (v == buyVipBtn) {
            updateBuyVipBtnFocus(hasFocus);
        }else if (v == myVipBtn) {
            updateMyVipBtnFocus(hasFocus);
        }else if (v == buySportBtn) {
            updateSportVipBtnFocus(hasFocus);
        }

        // Every focus change, including ones from unlisted children, is forwarded to the presenter
        // after the local visual update.
        presenter.onChildrenFocusChange(v, hasFocus);
    }

    @Override
    public boolean isBuyVipBtnFocused() {
        return buyVipBtn.hasFocus();
    }

    @Override
    public boolean isMyVipBtnFocused() {
        return myVipBtn.hasFocus();
    }

    @Override
    public boolean isSportsVipBtnFocused() {
        return buySportBtn.hasFocus();
    }

    /**
     * 是否基本信息按钮获焦
     *
     * @return 基本信息按钮是否获焦
     */
    @Override
    public boolean isBaseInfoBtnFocused() {
        return loginBtn.hasFocus();
    }

    private void handleLoginTextFocusChange(boolean hasFocus) {
        LogUtils.d(logTag, "handleLoginTextFocusChange: isLogin=", isLogin2(), ", hasFocus=", hasFocus,
                " isFullVisible=", isFullVisible());
        // Runs the generic 1.1x zoom on loginBtn in both states. scaleFocusView skips itself when
        // the zoom is already done or running.
        scaleFocusView(loginBtn, hasFocus);

        // When logged in, the text zoom also runs at 1.1. Both paths share the focus_end_scale tag
        // on loginBtn, so whichever starts first makes the other's guard return.
        if (isLogin2()) {
            applyLoginTextZoom(hasFocus, 1.1f);
        } else {
            // The selected state gives the logged-out button its focused foreground colour.
            loginBtn.setSelected(hasFocus);//登出状态下按钮获焦前景色
            // The flash cursor only runs when the card is fully visible, so a partly scrolled-out
            // card does not animate.
            if (!isFullVisible()) {
                LogUtils.d(logTag, "is not fullVisible or fireWorkView is running");
            } else {
                scaleFocusView(loginBtn, hasFocus);
                // 更新光标动画
                doFlashAnimation(hasFocus);
            }
        }
        // Background and selected state are set last, so they hold whether or not an animation was
        // started above.
        loginBtn.setBackgroundResource(hasFocus ? R.drawable.share_btn_corner_focus_bg
                : R.drawable.share_vip_user_basic_info_login_btn_bg);
        loginBtn.setSelected(hasFocus);
    }

    private void doFlashAnimation(boolean hasFocus) {
        LogUtils.d(logTag, "doFlashAnimation: hasFocus=", hasFocus);
        // Losing focus or running without animation support always takes the stop branch, which
        // also resets the flash view's scale.
        if (hasFocus && FunctionModeTool.get().isSupportAnimation()) {
            startFlashAnimation();
        } else {
            // 隐藏光标动画
            stopFlashAnimation();
        }
    }

    private void startFlashAnimation() {
        // The 1.1 scale matches the factor used for the focused loginBtn, so the flash overlay
        // covers the enlarged button.
        loginFlashView.setScaleX(1.1f);
        loginFlashView.setScaleY(1.1f);
        loginFlashView.startAnimation();
    }

    private void stopFlashAnimation() {
        loginFlashView.setScaleX(1.0f);
        loginFlashView.setScaleY(1.0f);
        loginFlashView.stopAnimation();
    }

    private void applyLoginTextZoom(boolean hasFocus, float scale) {
        if (hasFocus) {
            zoomInLoginText(scale);
        } else {
            zoomOutLoginText(scale);
        }
    }

    /**
     * The guard reads the scale and tags of loginBtn, on which the animation runs. The
     * tags are written before the animation starts, so focus events that repeat within the 300 ms
     * run hit the guard above.
     */
    private void zoomInLoginText(float scale) {
        float destScale;
        if (loginBtn.getTag(R.id.focus_end_scale) != null) {
            destScale = (float) loginBtn.getTag(R.id.focus_end_scale);
        } else {
            destScale = 1.0f;
        }

        // 已处于放大状态，或放大动画进行中时不重复放大
        if (scale == loginBtn.getScaleX()
                && scale != 1.0
                && destScale != 1.0
                || destScale == scale
                && AnimationUtil.isZoomStarted(loginBtn)) {
            // Note that && binds before ||. With scale 1.1, loginBtn at scaleX 1.1 and end tag
            // 1.1, the first clause returns. With end tag 1.1 and a zoom still running, the second
            // clause returns.
            return;
        }

        LogUtils.d(logTag, "start zoom in animation ");
        // Tags are written before the animation starts, so a focus event that repeats during the
        // 300 ms run sees the new end scale.
        loginBtn.setTag(R.id.focus_start_scale, 1.0f);
        loginBtn.setTag(R.id.focus_end_scale, scale);

        // Zooms loginBtn up to scale over 300 ms. The callbacks only redraw the avatar.
        AnimationUtil.zoomAnimation(loginBtn, true, scale, 300, false, new AnimationUtil.AnimationCallbackV2() {
            @Override
            public void onAnimationUpdate(float value) {
                invalidateAvatar();
            }

            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
                invalidateAvatar();
            }

            @Override
            public void onAnimationCancel() {
            }

            private void invalidateAvatar() {
                // Only on API 17 is the avatar invalidated on every frame and at the end. Other
                // API levels skip the redraw.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    avatarView.invalidate();
                }
            }
        });
    }

    private void zoomOutLoginText(float scale) {
        // 未放大时不缩小
        if (getScaleX() == 1.0f) {
            // A card already at scale 1.0 needs no zoom-out.
            return;
        }

        LogUtils.d(logTag, "start zoom out animation ");
        setTag(R.id.focus_start_scale, scale);
        setTag(R.id.focus_end_scale, 1.0f);
        // Zooms loginBtn back down from scale over 200 ms, shorter than the 300 ms zoom-in. The
        // same API 17 avatar redraw follows.
        AnimationUtil.zoomAnimation(loginBtn, false, scale, 200, false, new AnimationUtil.AnimationCallbackV2() {
            @Override
            public void onAnimationUpdate(float value) {
                invalidateAvatar();
            }

            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
                invalidateAvatar();
            }

            @Override
            public void onAnimationCancel() {
            }

            private void invalidateAvatar() {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    avatarView.invalidate();
                }
            }
        });
    }

    private void scaleFocusView(View view, boolean hasFocus) {
        // A null view is ignored, so callers may pass a view that was never bound.
        if (view == null) {
            return;
        }
        if (hasFocus) {
            // The end scale tag reads as 1.0 when unset, which counts as not zoomed.
            float destScale;
            if (view.getTag(R.id.focus_end_scale) != null) {
                destScale = (float) view.getTag(R.id.focus_end_scale);
            } else {
                destScale = 1.0f;
            }

            // 已处于放大状态，或放大动画进行中时不重复放大
            if (1.1f == view.getScaleX()
                    && 1.1f != 1.0
                    && destScale != 1.0
                    || destScale == 1.1f
                    && AnimationUtil.isZoomStarted(view)) {
                // The middle term 1.1f != 1.0 is always true. The guard therefore returns when the
                // view sits at 1.1 with a non-1.0 end tag, or when a zoom towards 1.1 is running.
                return;
            }
            // Tags are written before the animation starts, so repeat focus events during the run
            // hit the guard above.
            view.setTag(R.id.focus_start_scale, 1.0f);
            view.setTag(R.id.focus_end_scale, 1.1f);
        } else {
            // 未放大时不缩小
            if (view.getScaleX() == 1.0f) {
                // A view at rest at 1.0 needs no shrink, which also covers focus loss on a view
                // that never zoomed.
                return;
            }
            // Start and end tags are reversed so later guards see the view heading back to 1.0.
            view.setTag(R.id.focus_start_scale, 1.1f);
            view.setTag(R.id.focus_end_scale, 1.0f);
        }
        LogUtils.d(logTag, "start scale loginTextView: hasFocus=", hasFocus);
        // The scale factor is always 1.1. Growing takes 300 ms and shrinking takes 200 ms. No
        // callback is attached.
        AnimationUtil.zoomAnimation(view, hasFocus, 1.1f, hasFocus ? 300 : 200, false, null);
    }

    private void updateCardFocus(View focusChild, boolean isFocused) {
        // The helper is looked up per context and may be absent, in which case the card simply
        // gets no focus frame update.
        CardFocusHelper mgr = CardFocusHelper.getMgr(getContext());
        if (mgr == null) {
            return;
        }

        // Tells the shared focus helper which child gained or lost focus, so it can move its focus
        // frame.
        if (isFocused) {
            mgr.viewGotFocus(focusChild);
        } else {
            mgr.viewLostFocus(focusChild);
        }
    }

    private GradientDrawable createButtonFocusDrawable(int width, int height) {
        // A left-to-right gradient between two golden colours with 3dp corners forms the focused
        // button background.
        GradientDrawable buttonFocusBg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{ResourceUtil.getColor(R.color.color_F5D7BA), ResourceUtil.getColor(R.color.color_D6A16F)});
        // setSize gives the drawable an intrinsic size, so the RoundedImageView lays it out at the
        // button's size from the first focus.
        buttonFocusBg.setSize(width, height);
        buttonFocusBg.setCornerRadius(ResourceUtil.getDimensionPixelSize(R.dimen.dimen_3dp));
        return buttonFocusBg;
    }

    private void updateBuyVipBtnFocus(boolean hasFocus) {
        // Each VIP button update runs the same steps: zoom, swap the background image and logo
        // between the no-focus and focus versions, recolour the text, then tell the card focus
        // helper.
        scaleFocusView(buyVipBtn, hasFocus);

        int titleColor;
        if (!hasFocus) {
            buyVipBtnBg.setImageResource(R.drawable.bg_user_info_vip_no_focus);
            buyVipBtnLogo.setImageResource(R.drawable.ic_user_info_buy_vip_no_focus);
            titleColor = ResourceUtil.getColor(R.color.user_info_item_golden_btn_title_color_default);
        } else {
            // Built on first focus, when the button has been laid out and getWidth and getHeight
            // return its real size. Later size changes are not picked up.
            if (buyVipBtnFocusBg == null) {
                buyVipBtnFocusBg = createButtonFocusDrawable(buyVipBtnBg.getWidth(), buyVipBtn.getHeight());
            }
            buyVipBtnBg.setImageDrawable(buyVipBtnFocusBg);
            buyVipBtnLogo.setImageResource(R.drawable.ic_user_info_buy_vip_focus);
            titleColor = ResourceUtil.getColor(R.color.user_info_item_golden_btn_title_color_focused);
        }

        buyVipBtnTitle.setTextColor(titleColor);
        buyVipBtnSubTitle.setTextColor(titleColor);
        updateCardFocus(buyVipBtn, hasFocus);
    }

    /**
     * Same steps as updateBuyVipBtnFocus, but only the title is recoloured. The subtitle keeps its
     * colour from the layout.
     */
    private void updateMyVipBtnFocus(boolean hasFocus) {
        scaleFocusView(myVipBtn, hasFocus);

        int titleColor;
        if (!hasFocus) {
            myVipBtnBg.setImageResource(R.drawable.bg_user_info_vip_no_focus);
            myVipBtnLogo.setImageResource(R.drawable.ic_user_info_my_vip_no_focus);
            titleColor = ResourceUtil.getColor(R.color.user_info_item_golden_btn_title_color_default);
        } else {
            if (myVipBtnFocusBg == null) {
                myVipBtnFocusBg = createButtonFocusDrawable(myVipBtn.getWidth(), myVipBtn.getHeight());
            }
            myVipBtnBg.setImageDrawable(myVipBtnFocusBg);
            myVipBtnLogo.setImageResource(R.drawable.ic_user_info_my_vip_focus);
            titleColor = ResourceUtil.getColor(R.color.user_info_item_golden_btn_title_color_focused);
        }

        myVipBtnTitle.setTextColor(titleColor);
        updateCardFocus(myVipBtn, hasFocus);
    }

    private void updateSportVipBtnFocus(boolean hasFocus) {
        // Same steps as updateMyVipBtnFocus, using the sports logo pair and its own cached
        // gradient.
        scaleFocusView(buySportBtn, hasFocus);

        int titleColor;
        if (!hasFocus) {
            buySportBtnBg.setImageResource(R.drawable.bg_user_info_vip_no_focus);
            buySportBtnLogo.setImageResource(R.drawable.ic_user_info_sports_vip_no_focus);
            titleColor = ResourceUtil.getColor(R.color.user_info_item_golden_btn_title_color_default);
        } else {
            if (sportsBtnFocusBg == null) {
                sportsBtnFocusBg = createButtonFocusDrawable(buySportBtn.getWidth(), buySportBtn.getHeight());
            }
            buySportBtnBg.setImageDrawable(sportsBtnFocusBg);
            buySportBtnLogo.setImageResource(R.drawable.ic_user_info_sports_vip_focus);
            titleColor = ResourceUtil.getColor(R.color.user_info_item_golden_btn_title_color_focused);
        }

        buySportBtnTitle.setTextColor(titleColor);
        updateCardFocus(buySportBtn, hasFocus);
    }

    @Override
    public void onClick(View v) {
        // Each click is routed by identity to one presenter action. The base info click also
        // passes the current login state and vipInfo so the presenter can choose between login and
        // account actions.
        if (v == loginBtn) {
            presenter.handleBaseInfoClick(isLogin2(), vipInfo);
        }else if (v == myVipBtn) {
            presenter.onMyVipClick();
        }else if (v == buySportBtn) {
            presenter.onSportsClick();
        }else if (v == buyVipBtn) {
            presenter.onBuyVipClick();
        } else {
            LogUtils.w(logTag, "onClick warn: v=", v);
        }
    }

    @Override
    public void onScrollStop() {
        LogUtils.d(logTag, "onScrollStop");
        // Once scrolling stops, the logged-out animations that onShow skipped during the scroll
        // are started. The flash follows the login button's current focus.
        if (!isLogin2()) {
            startFireWorkAnim();
            // 更新登录光标动画
            doFlashAnimation(loginBtn.hasFocus());
        }
    }

    @Override
    public void onBind(MyUserInfoItemContract.MyUserInfoItemListener presenter) {
        LogUtils.i(logTag, "onBind: presenter=", presenter, " , mInnerVipInfo = ", vipInfo);

        // presenter must be set before setView, because setView may call back into this view.
        this.presenter = presenter;
        presenter.setView(this);

        // 已登录且数据为空时，请求更新会员信息
        if (vipInfo == null && isLogin2()) {
            // Logged in without VIP data: the presenter is asked to fetch it, and the card is
            // drawn with defaults for now.
            LogUtils.i(logTag, "onBind, updateHighestVipInfo");
            this.presenter.updateHighestVipInfo();
            MyPageLogMgr.MyPageLogger.logUserInfoItemBind();
        } else if (!isLogin2()) {
            // 未登录时清空会员信息
            LogUtils.i(logTag, "onBind, logout, mInnerVipInfo = ", vipInfo);
            // Logged out: any TV and sports VIP data is cleared, or an empty info is created, so
            // the VIP status checks see no VIP and the default avatar is used.
            if (vipInfo == null) {
                vipInfo = new MyUserInfoVipInfo();
            } else {
                vipInfo.tvVipInfo = null;
                vipInfo.sportVipInfo = null;
            }
        }

        // Every bind redraws the whole card from the current login state and stored data.
        reportCardShowing();
    }

    @Override
    public void refreshUI(MyUserInfoVipInfo vipInfo) {
        LogUtils.i(logTag, "refreshUI, vipInfo = ", vipInfo);
        // The incoming info replaces the stored one, and null is allowed. The full card is then
        // redrawn and logged.
        this.vipInfo = vipInfo;
        reportCardShowing();
    }

    @Override
    public void refreshUserScoreUIForLogin(String scoreStr) {
        boolean isVipPointOn = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().isVipPointOn();
        boolean isLogin = isLogin2();

        LogUtils.i(logTag, "refreshUserScoreUIForLogin, isVipPointOn = ", isVipPointOn, " , scoreStr = ", scoreStr, " , isLogin = ", isLogin);
        // scoreStr is only logged. The score shown comes from AccountManager.getLastVipPointStr
        // inside updateUiForLoggedIn, and no redraw happens when logged out or when VIP points are
        // off.
        if (!isLogin || !isVipPointOn) {
            return;
        }
        reportCardShowing();
    }

    private void reportCardShowing() {
        // A fresh info object is filled on each refresh, so a logged record never mixes values
        // from two refreshes.
        MyPageLogMgr.MyCardShowingInfo info = new MyPageLogMgr.MyCardShowingInfo();
        // updateUi must run before updateAvatar, because it resets the avatar to the default
        // before a new load starts. It also sets the my-VIP visibility that isMyVipBtnShown reads
        // below.
        updateUi(info);
        updateAvatar(info);

        // The button texts come from the last stored marketing info. Fields are read back from the
        // TextViews, so the log matches what is on screen.
        updateBuyVipBtnText(buyVipBtnInfo);
        updateMyVipBtnText(myVipBtnInfo);
        updateSportVipBtnText(sportVipBtnInfo);
        info.setBuyVipBtnTitle(buyVipBtnTitle.getText());
        info.setBuyVipBtnSubTitle(buyVipBtnSubTitle.getText());
        // The my-VIP texts are logged only when that button is visible, which updateUiForLoggedIn
        // sets and updateUiForLoggedOut clears.
        if (info.isMyVipBtnShown()) {
            info.setMyVipBtnTitle(myVipBtnTitle.getText());
            info.setMyVipBtnSubTitle(myVipBtnSubTitle.getText());
        }
        info.setMySportsBtnTitle(buySportBtnTitle.getText());
        info.setMySportsBtnSubTitle(buySportBtnSubTitle.getText());

        MyPageLogMgr.MyPageLogger.logCardShowingInfo(info);
    }

    @Override
    public void setBuyVipBtnContent(MyUserInfoItemContract.BtnMarketingInfo btnInfo) {
        LogUtils.d(logTag, "setBuyVipBtnContent, info == ", btnInfo);
        // This only stores the content. The button text changes on the next reportCardShowing.
        this.buyVipBtnInfo = btnInfo;
    }

    @Override
    public void setMyVipBtnContent(MyUserInfoItemContract.BtnMarketingInfo btnInfo) {
        LogUtils.i(logTag, "setMyVipBtnContent, info == ", btnInfo);
        this.myVipBtnInfo = btnInfo;
    }

    @Override
    public void setSportVipBtnContent(MyUserInfoItemContract.BtnMarketingInfo btnInfo) {
        LogUtils.i(logTag, "setSportVipBtnContent, info == ", btnInfo);
        this.sportVipBtnInfo = btnInfo;
    }

    private void updateBuyVipBtnText(MyUserInfoItemContract.BtnMarketingInfo info) {
        LogUtils.i(logTag, "updateBuyVipBtnContent, info == ", info);
        // With no marketing info, the title is renew for a user with an active TV VIP and join for
        // anyone else, and the subtitle is the default description.
        if (info == null) {
            int titleResId = VipStatusHelper.hasTvVip(vipInfo)
                    && VipStatusHelper.isActive(vipInfo.tvVipInfo)
                    ? R.string.setting_renewal_vip : R.string.setting_join_vip;
            buyVipBtnTitle.setText(titleResId);
            buyVipBtnSubTitle.setText(R.string.setting_sub_title_desc);
        } else {
            // An empty title and an empty subtitle fall back separately. For example, an empty
            // title with subtitle "x" shows the renew or join title above "x".
            String title = info.title;
            if (TextUtils.isEmpty(title)) {
                int titleResId = VipStatusHelper.hasTvVip(vipInfo)
                        && VipStatusHelper.isActive(vipInfo.tvVipInfo)
                        ? R.string.setting_renewal_vip : R.string.setting_join_vip;
                title = ResourceUtil.getStr(titleResId);
            }

            String subTitle = info.subTitle;
            if (TextUtils.isEmpty(subTitle)) {
                subTitle = ResourceUtil.getStr(R.string.setting_sub_title_desc);
            }

            buyVipBtnTitle.setText(title);
            buyVipBtnSubTitle.setText(subTitle);
        }
    }

    private void updateMyVipBtnText(MyUserInfoItemContract.BtnMarketingInfo info) {
        // With no info, the button shows the default my-VIP title and an empty subtitle.
        if (info == null) {
            myVipBtnTitle.setText(R.string.my_user_info_my_vip_title);
            myVipBtnSubTitle.setText("");
        } else {
            String title = info.title;
            if (TextUtils.isEmpty(title)) {
                title = ResourceUtil.getStr(R.string.my_user_info_my_vip_title);
            }

            myVipBtnTitle.setText(title);
            // Only the title falls back to a default. The subtitle is shown exactly as given.
            myVipBtnSubTitle.setText(info.subTitle);
        }
    }

    private void updateSportVipBtnText(MyUserInfoItemContract.BtnMarketingInfo info) {
        // Same rules as updateMyVipBtnText, with the sports center title as the default.
        if (info == null) {
            buySportBtnTitle.setText(R.string.my_user_info_sport_center_title);
            buySportBtnSubTitle.setText("");
        } else {
            String title = info.title;
            if (TextUtils.isEmpty(title)) {
                title = ResourceUtil.getStr(R.string.my_user_info_sport_center_title);
            }

            buySportBtnTitle.setText(title);
            buySportBtnSubTitle.setText(info.subTitle);
        }
    }

    private void updateUi(MyPageLogMgr.MyCardShowingInfo info) {
        LogUtils.i(logTag, "updateUi: hasFocus=", hasFocus(), " isLogin= ", isLogin2());

        // 强制无论如何加载前都先设置一次默认头像。
        resetAvatar();

        // Login state is read again here and may differ from the value seen in onBind, since
        // isLogin2 queries the account manager on every call.
        if (isLogin2()) {
            updateUiForLoggedIn(info);
        } else {
            updateUiForLoggedOut(info);
        }
    }

    /**
     * 构建副标题，分隔符大小为28px, 透明度为0.2, 颜色为白色
     */
    private SpannableString buildSubTitleSpan(String title, String subTitle) {
        // Joins the two parts around " / ". For example, title "ab" with subtitle "c" gives "ab /
        // c", with start 2 and end 5.
        String fullSubTitle = title + " / " + subTitle;
        // indexOf finds the first separator, so a title that itself contains " / " would get the
        // styling there instead.
        int start = fullSubTitle.indexOf(" / ");
        int end = start + " / ".length();
        SpannableString spannableString = new SpannableString(fullSubTitle);
        // Both spans cover only the three separator characters. The title and subtitle keep the
        // TextView's own size and colour.
        spannableString.setSpan(new AbsoluteSizeSpan(ResourceUtil.getPx(28)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#33FFFFFF")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    private void updateUiForLoggedIn(MyPageLogMgr.MyCardShowingInfo info) {
        // Whether VIP points are shown and the last known point string are read fresh on each
        // redraw.
        boolean isVipPointOn = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().isVipPointOn();
        String lastVipPointStr = AccountManager.getInstance().getLastVipPointStr();
        LogUtils.i(logTag, "updateUiForLoggedIn, isVipPointOn = ", isVipPointOn, " , lastVipPointStr = ", lastVipPointStr);

        // Fireworks belong to the logged-out state, so they are detached as soon as a logged-in
        // card is drawn.
        unbindFireWorkAnim();
        updateLoginNameView(vipInfo, info);
        if (AccountManager.getInstance().isOldHelpMode()) {
            loginBtn.setText(R.string.my_user_info_change_account_title);
        } else {
            loginBtn.setText(R.string.my_user_info_my_account_title);
        }
        // The VIP container weight is 2.107 when logged in and 1.0 when logged out, so it takes
        // more of the row next to the other blocks while logged in.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vipContainer.getLayoutParams();
        layoutParams.weight = 2.107f;
        vipContainer.setLayoutParams(layoutParams);
        // With VIP points on, the subtitle reads "status / score", using "0" when no point string
        // is known. Otherwise it shows only the status text.
        if (isVipPointOn) {
            vipSubTitle.setText(buildSubTitleSpan(getNormalVipSubTitleLogIn(),
                ResourceUtil.getStr(R.string.vip_score, TextUtils.isEmpty(lastVipPointStr) ? "0" : lastVipPointStr)));
        } else {
            vipSubTitle.setText(getNormalVipSubTitleLogIn());
        }

        myVipBtn.setVisibility(View.VISIBLE);

        // The sports subtitle shows the formatted deadline only for an active sports VIP with a
        // positive deadline timestamp. Every other case uses the default sports text.
        if(VipStatusHelper.hasSportVip(vipInfo) && VipStatusHelper.isActive(vipInfo.sportVipInfo)) {
            long deadline = VipStatusHelper.getDeadlineTimestamp(vipInfo.sportVipInfo);
            if (deadline > 0) {
                sportSubTitle.setText(ResourceUtil.getStr(R.string.my_user_info_vip_sports_timestamp, dateFormat.format(deadline)));
            } else {
                sportSubTitle.setText(ResourceUtil.getStr(R.string.my_user_info_vip_sports_default));
            }
        } else {
            sportSubTitle.setText(ResourceUtil.getStr(R.string.my_user_info_vip_sports_default));
        }

        // Info is filled after all the views are set, so the logged values are the displayed ones.
        info.setUserName(loginNameView.getText());
        info.setLoginBtnTxt(loginBtn.getText());
        info.setMyVipBtnShown(myVipBtn.getVisibility() == View.VISIBLE);
        info.setBuyVipSubTitle(vipSubTitle.getText());
        info.setSportVipSubTitle(sportSubTitle.getText());
        info.setSportVipIconShown(sportVipIconView.getVisibility() == View.VISIBLE);
    }

    private String getNormalVipSubTitleLogIn() {
        // The checks run in priority order: no data, expired, no TV VIP, active, suspended, then a
        // default for any remaining state.
        if (vipInfo == null) {
            return ResourceUtil.getStr(R.string.my_user_info_vip_sub_title_default);
        } else if (VipStatusHelper.isExpired(vipInfo.tvVipInfo)) {
            return ResourceUtil.getStr(R.string.my_user_info_vip_sub_title_illegal);
        } else if (vipInfo.tvVipInfo == null) {
            return ResourceUtil.getStr(R.string.my_user_info_not_vip);
        } else if (VipStatusHelper.isActive(vipInfo.tvVipInfo)) {
            long deadline = VipStatusHelper.getDeadlineTimestamp(vipInfo.tvVipInfo);
            if (deadline > 0) {
                if (VipStatusHelper.isAutoRenew(vipInfo.tvVipInfo)) {
                    return VipStatusHelper.getAutoRenewText(vipInfo.tvVipInfo.vipTypeName, deadline);
                } else {
                    return VipStatusHelper.getDeadlineText(vipInfo.tvVipInfo.vipTypeName, deadline);
                }
            } else {
                return ResourceUtil.getStr(R.string.my_user_info_vip_sub_title_default);
            }
        } else if (VipStatusHelper.isSuspended(vipInfo.tvVipInfo)) {
            // A suspended VIP shows the expired text with its deadline, without the
            // positive-deadline check used for the active case.
            return VipStatusHelper.getExpiredText(vipInfo.tvVipInfo.vipTypeName,
                VipStatusHelper.getDeadlineTimestamp(vipInfo.tvVipInfo));
        }

        return ResourceUtil.getStr(R.string.my_user_info_vip_sub_title_default);
    }

    private void updateUiForLoggedOut(MyPageLogMgr.MyCardShowingInfo info) {
        LogUtils.i(logTag, "updateUiForLoggedOut");
        // The logged-out card shows the login prompt on the button and the configured intro text
        // in place of the user name.
        loginBtn.setText(R.string.vip_user_basic_info_un_login);

        //登出 展示登录云台词
        loginNameView.setText(GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getLoginIntroDesc());
        // The name size is recomputed because the same view holds either the intro text or the
        // user name.
        updateNameTextSize();
        loginNameView.clearRightIconDrawable();
        // The VIP badge and its loader are cleared, so a badge from a previous login cannot
        // reappear.
        imageLoader.recycle();
        sportVipIconView.setVisibility(View.GONE);
        // The weight goes back to 1.0 for the logged-out layout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vipContainer.getLayoutParams();
        layoutParams.weight = 1.0f;
        vipContainer.setLayoutParams(layoutParams);
        vipSubTitle.setText(R.string.my_user_info_vip_sub_title_default);

        //未登录不展示 我的Vip 按钮
        myVipBtn.setVisibility(View.GONE);
        sportSubTitle.setText(R.string.my_user_info_vip_sports_default);

        // Only the logged-out path sets the login flag explicitly. The other fields mirror the
        // views just set.
        info.setLogin(false);
        info.setMyVipBtnShown(myVipBtn.getVisibility() == View.VISIBLE);
        info.setLoginBtnTxt(loginBtn.getText());
        info.setUserName(loginNameView.getText());
        info.setUserVipIcon(null);
        info.setSportVipIconShown(false);
        info.setBuyVipSubTitle(vipSubTitle.getText());
        info.setSportVipSubTitle(sportSubTitle.getText());
    }

    private void updateLoginNameView(MyUserInfoVipInfo vipInfo, MyPageLogMgr.MyCardShowingInfo info) {
        // The name view is made visible explicitly and given the account user name.
        loginNameView.setVisibility(View.VISIBLE);
        loginNameView.setText(UserNameUtils.INSTANCE.getAccountUserName());
        updateNameTextSize();
        // Reads the field, not the parameter. The one caller passes the field, so both hold the
        // same object.
        if (VipStatusHelper.hasTvVip(this.vipInfo) && VipStatusHelper.isActive(this.vipInfo.tvVipInfo)) {
            String url = vipInfo.tvVipInfo.superscript;
            LogUtils.i(logTag, "updateLoginNameView, loadUserIcon for ", url);
            info.setUserVipIcon(url);
            // The badge loads asynchronously, and onSuccess sets it as the right icon of the name
            // view. The URL is logged in info before the load finishes.
            imageLoader.loadImage(url, null, loginNameView);
        } else {
            LogUtils.i(logTag, "updateLoginNameView, clearRightIconDrawable");
            loginNameView.clearRightIconDrawable();
            imageLoader.recycle();
            info.setUserVipIcon(null);
        }
        // The sports icon follows sports VIP status on its own, independent of the TV VIP badge.
        sportVipIconView.setVisibility(VipStatusHelper.hasSportVip(this.vipInfo) && VipStatusHelper.isActive(this.vipInfo.sportVipInfo) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // Wraps the loaded badge bitmap as the right icon of the name view.
        if (loginNameView != null) {
            loginNameView.setRightIconDrawable(new BitmapDrawable(bitmap));
        }
    }

    /**
     * Not an interface override. It logs the URL and delegates to onSuccess(Bitmap).
     */
    public void onSuccess(Bitmap bitmap, String url) {
        LogUtils.i(logTag, "userVipIconImgLoader, onSuccess, url == ", url);
        onSuccess(bitmap);
    }

    @Override
    public void onFailed(String url) {
        // On failure the name view keeps whatever right icon it already had. Nothing is retried.
        LogUtils.e(logTag, "userVipIconImgLoader, onFailed, url == ", url);
    }

    /**
     * 是否完全可见
     * @return 是否完全可见
     */
    public boolean isFullVisible() {
        // False when no presenter is bound or the presenter is not an Item. Otherwise the Item's
        // isVisible(true) decides.
        return presenter instanceof Item && ((Item) presenter).isVisible(true);
    }

    private void startFireWorkAnim() {
        // Needs the card to be fully visible and a bound fireWorkView. Either missing makes this a
        // no-op.
        if (isFullVisible() && fireWorkView != null) {
            fireWorkView.startAnim();
        }
    }

    private void unbindFireWorkAnim() {
        // Null on operator builds or without animation support.
        if (fireWorkView != null) {
            fireWorkView.unbindAnim();
        }
    }

    @Override
    public void onUnbind(MyUserInfoItemContract.MyUserInfoItemListener myUserInfoItemListener) {
        // Only logs. The presenter field and any running animations are left as they are.
        LogUtils.d(logTag, "onUnbind: presenter=", myUserInfoItemListener,
                " hasFocus=", hasFocus(), " isLogin=", isLogin2(), " isScrolling=", isScrolling());
    }

    private boolean isLogin2() {
        // Asks the account manager on every call, with no caching, so one refresh may see the
        // login state change between calls.
        return GetInterfaceTools.getIGalaAccountManager().isLogin(
                getContext());
    }

    public void onShow(MyUserInfoItemContract.MyUserInfoItemListener myUserInfoItemListener) {
        LogUtils.i(logTag, "onShow: presenter=", myUserInfoItemListener,
                " hasFocus=", hasFocus(), " isLogin=", isLogin2(), " isScrolling=", isScrolling());

        // Logged-out animations start on show only when not scrolling. During a scroll they wait
        // for onScrollStop.
        if (!isLogin2() && !isScrolling()) {
            startFireWorkAnim();
            scaleFocusView(loginBtn, loginBtn.hasFocus());
            doFlashAnimation(loginBtn.hasFocus());
        }
    }

    private void updateAvatar(MyPageLogMgr.MyCardShowingInfo info) {
        // Old-help mode comes first and picks a valid or expired avatar regardless of login.
        // Logged-in users get their icon loaded at the avatar view's current size, with the result
        // arriving in avatarLoadCallback. Logged-out users get the default.
        if (AccountManager.getInstance().isOldHelpMode()) {
            if (!AccountManager.getInstance().isOldHelpValid()) {
                avatarView.setImageResource(R.drawable.old_help_avatar_expired);
                info.setUserAvatarIcon("old_help_avatar_expired");
            } else {
                avatarView.setImageResource(R.drawable.old_help_avatar_valid);
                info.setUserAvatarIcon("old_help_avatar_valid");
            }
        } else if (isLogin2()) {
            //登录后
            avatarLoader.loadImage(getAvatarIcon(), avatarView.getWidth(), avatarView.getHeight(), this, avatarLoadCallback);
            info.setUserAvatarIcon(getAvatarIcon());
        } else {
            //未登录
            setDefaultImage(info);
        }
    }

    private String getAvatarIcon() {
        // The URL is read from the account manager, with no local copy.
        String iconUrl = GetInterfaceTools.getIGalaAccountManager().getUserIcon();
        LogUtils.d(logTag, "avatar icon=", iconUrl);
        return iconUrl;
    }

    private boolean isScrolling() {
        // False when no presenter is bound. Otherwise HScrollView checks the presenter's
        // BlocksView.
        return !isPresenterNull() && HScrollView.isScrolling(presenter.getBlocksView());
    }

    public void onHide(MyUserInfoItemContract.MyUserInfoItemListener myUserInfoItemListener) {
        // Only logs. Animations started in onShow are not stopped here.
        LogUtils.i(logTag, "onHide: presenter=", myUserInfoItemListener,
                " hasFocus=", hasFocus(), " isLogin=", isLogin2(), " isScrolling=", isScrolling());
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction,
                                                  Rect previouslyFocusedRect) {
        // When a child already holds focus, returning true keeps it, so re-entering the card does
        // not let the directional search move focus to another button.
        if (getFocusedChild() != null) {
            LogUtils.d(logTag, "onRequestFocusInDescendants not reset, keep status");
            //已有子控件获焦,返回true保持当前焦点状态
            return true;
        }
        // With no focused child, the default directional search picks which button receives focus.
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }
}
