/*
 * Decides what the album detail page's VIP button shows and what it does when clicked, on top of
 * DetailVipButton's default behavior. updateButton picks the album in play and reads the user's
 * VIP and diamond status. It then tries an ordered chain of cases: certificate album, coupon
 * album, ticket-cloud album, content-buy album, valid presale info, and finally a server banner
 * button. The first case that matches fills mBtnStyle, mBtnType and the width, or hides the
 * button. If none match, the superclass draws its default button. onVipButtonClicked later reads
 * the mBtnType left by that pass to choose between a banner link, a half window or the superclass
 * click.
 */
package com.norlelor.video.app.albumdetail.ui.banner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.albumdetail.certif.utils.CertificationUtils;
import com.norlelor.video.app.detail.album.DetailDataManager;
import com.norlelor.video.app.albumdetail.halfwindow.HalfWindowPage.HalfWindowOption;
import com.norlelor.video.app.albumdetail.manager.AlbumManager;
import com.norlelor.video.app.albumdetail.panel.DetailPanel.DetailPanelCallback;
import com.norlelor.video.app.albumdetail.panel.optimize.button.type.ButtonType;
import com.norlelor.video.app.albumdetail.share.action.DetailActionManager;
import com.norlelor.video.app.albumdetail.utils.DetailJumpUtils;
import com.norlelor.video.app.albumdetail.utils.DetailUtils;
import com.norlelor.video.app.albumdetail.utils.H5UrlBuilder;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.app.albumdetail.viewmodel.AlbumDetailViewModel;
import com.norlelor.video.app.albumdetail.witget.DetailButtonLayout;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.detail.data.model.BannerEntity;
import com.norlelor.video.lib.share.detail.data.model.ContentBuyInfo;
import com.norlelor.video.lib.share.detail.data.model.DetailAlbumInfo;
import com.norlelor.video.lib.share.detail.data.response.BannerInfo.DataBean.InterfaceDataBean.RespDataBean.CoversBean;
import com.norlelor.video.lib.share.detail.data.response.BannerInfo.DataBean.InterfaceDataBean.RespDataBean.CoversBean.DetailBean;
import com.norlelor.video.lib.share.detail.data.response.BannerInfo.DataBean.InterfaceDataBean.RespDataBean.CoversBean.DetailBean.ButtonTypeBean;
import com.norlelor.video.lib.share.detail.data.response.BannerInfo.DataBean.InterfaceDataBean.RespDataBean.CoversBean.DetailBean.LinkTypeBean;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;
import com.norlelor.video.lib.share.ifimpl.web.utils.WebUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.norlelor.video.lib.share.utils.DataUtils;
import com.gitvvideo.letv.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Each updateButton call rewrites buttonState, mHalfWindow, mBtnType and mBtnStyle, so callers
 * should rely on these only after that call has run for the current album.
 */
public class VipButtonPresenter extends DetailVipButton {
    /**
     * Tag passed to every log call in this class; it is built from a fixed name plus this
     * instance.
     */
    private final String logTag = LogUtils2.buildTag("VipButtonOptimizeUtils", this);
    /**
     * Holds 1 when this class chose the button content or hid the button itself. Holds 2 when it
     * handed the work to DetailVipButton.updateButton. Each updateButton call on a non-null view
     * resets it to 2 first.
     */
    private int buttonState = 2;

    /**
     * Starts with the default rounded background and focused state; any branch that calls
     * setVipBackground later swaps the background and clears the focused flag.
     */
    public VipButtonPresenter(Activity activity, View view, DetailPanelCallback panelCallback, AlbumManager albumBgManager) {
        super(activity, view, panelCallback, albumBgManager);
        AppMethodBeat.i(39107);
        view.setBackgroundResource(R.drawable.local_round_18_rectangle_optimize_default_bg);
        setFocused(true);
        AppMethodBeat.o(39107);
    }

    /**
     * In this class mHalfWindow is set true only when the banner branch of updateButton succeeds,
     * so this reports whether the current button is a server-configured banner button.
     */
    public boolean isBuyAlbumType() {
        return this.mHalfWindow;
    }

    @Override
    public void updateButton(View view, boolean visible, Album album) {
        Album curPlayingAlbum;
        boolean isUserVip;
        boolean isDiamondVip;
        boolean isTennisAlbum;
        boolean isCoupon;
        boolean isTkCloud;
        boolean isPositiceTkCloud;
        DetailAlbumInfo presaleInfo;
        String couponCount;
        String ticketButtonText;
        AppMethodBeat.i(39129);
        // The album dump is built only in debug builds, so release builds skip the string work.
        if (LogUtils.mIsDebug) {
            LogUtils2.debug(this.logTag, ">> updateButton curPlayingAlbum ,", DataUtils.albumInfoToString(album));
        }
        if (this.mView == null) {
            AppMethodBeat.o(39129);
            return;
        }
        // Clears the previous result before any early return, so a hidden or delegated button
        // never keeps the state of an earlier album.
        this.buttonState = 2;
        this.mHalfWindow = false;
        setButtonVisible(visible);
        // On a null album or when the intent asks to hide the button, only the visibility set just
        // above applies and mBtnStyle is left as it was.
        if (album == null || DetailUtils.isHideVipButton(this.mActivity.getIntent())) {
            AppMethodBeat.o(39129);
        } else {
            // When the intent asks for the global album, the view model's current album wins; the
            // album argument is the fallback if the view model or its album is missing.
            if (DetailUtils.isUseGlobalAlbum(this.mActivity.getIntent())) {
                AlbumDetailViewModel gloabViewModel = DetailDataManager.getViewModel(this.mActivity);
                if (gloabViewModel == null || gloabViewModel.getCurrentAlbum() == null) {
                    curPlayingAlbum = album;
                } else {
                    curPlayingAlbum = gloabViewModel.getCurrentAlbum();
                }
            } else {
                curPlayingAlbum = album;
            }
            if (GetInterfaceTools.getIGalaAccountManager().isVip()) {
                isUserVip = true;
            } else {
                isUserVip = false;
            }
            // On Huawei builds the VIP flag also needs a logged-in account, so a cached VIP state
            // without a login counts as non-VIP.
            if (ModuleConfig.isHuawei()) {
                if (!GetInterfaceTools.getIGalaAccountManager().isLogin(this.mActivity) || !GetInterfaceTools.getIGalaAccountManager().isVip()) {
                    isUserVip = false;
                } else {
                    isUserVip = true;
                }
            }
            AlbumDetailViewModel globalViewModel = DetailDataManager.getViewModel(this.mActivity);
            // This check reads the global view model's current album, not curPlayingAlbum, and
            // passes null when the view model or its album is missing.
            boolean isCertificateAlbum = CertificationUtils.isCertificateAlbum((globalViewModel == null || globalViewModel.getCurrentAlbum() == null) ? null : globalViewModel.getCurrentAlbum());
            LogUtils2.info(this.logTag, "updateButton isCertificateAlbum ", isCertificateAlbum);
            if (isCertificateAlbum) {
                this.buttonState = 1;
                setButtonVisible(false);
                AppMethodBeat.o(39129);
                return;
            }
            isDiamondVip = DetailUtils.isDiamondVip();
            isTennisAlbum = isTennisAlbum();
            isCoupon = curPlayingAlbum.isCoupon();
            isTkCloud = AlbumUtils2.isTkCloud(curPlayingAlbum);
            isPositiceTkCloud = AlbumUtils2.isPositiveTkCloud(curPlayingAlbum);
            LogUtils2.info(this.logTag, String.format("isUserVip = %s, isDiamodeVip ：%s, isTennis ：%s,curPlayingAlbum.unlockable : %s ,curPlayingAlbum.unlocked : %s, isTkCloud = %s, isPositiceTkCloud : %s", new Object[]{Boolean.valueOf(isUserVip), Boolean.valueOf(isDiamondVip), Boolean.valueOf(isTennisAlbum), Integer.valueOf(curPlayingAlbum.unlockable), Integer.valueOf(curPlayingAlbum.unlocked), Boolean.valueOf(isTkCloud), Boolean.valueOf(isPositiceTkCloud)}));
            // Branch order matters: a coupon album is handled before the ticket-cloud and
            // content-buy checks even if it also matches them.
            if (isCoupon) {
                setVipBackground(view);
                LogUtils2.debug(this.logTag, "isCoupon is true mBasicInfoViewMode.isAuthVip() : " + this.mViewModel.isAuthVip());
                // An already authorized user needs no coupon button, so the button is hidden.
                if (this.mViewModel.isAuthVip()) {
                    this.buttonState = 1;
                    setButtonVisible(false);
                    AppMethodBeat.o(39129);
                    return;
                }
                couponCount = this.mViewModel.getCouponCount();
                LogUtils2.debug(this.logTag, " authentication not pass isCoupon true couponCount : " + couponCount);
                // Only VIP or diamond users with a known coupon count get the count as secondary
                // text (style 5); everyone else gets the single-line coupon text (style 4).
                if ((isUserVip || isDiamondVip) && !TextUtils.isEmpty(couponCount)) {
                    this.buttonState = 1;
                    this.mBtnType = 1;
                    this.mBtnStyle.setPrimaryText(this.mActivity.getResources().getString(R.string.detail_album_button_panel_coupon));
                    this.mBtnStyle.setSecondaryText(this.mActivity.getResources().getString(R.string.detail_album_coupon_count, couponCount));
                    this.mBtnStyle.setStyle(5);
                    applyWidthForState(1);
                    AppMethodBeat.o(39129);
                    return;
                }
                this.buttonState = 1;
                this.mBtnType = 1;
                this.mBtnStyle.setPrimaryText(this.mActivity.getResources().getString(R.string.detail_album_button_panel_coupon));
                this.mBtnStyle.setStyle(4);
                applyWidthForState(1);
                AppMethodBeat.o(39129);
                return;
            } else if (isTkCloud || isPositiceTkCloud) {
                setVipBackground(view);
                ContentBuyInfo contentBuyEntity = this.mViewModel.getVideoInfo();
                presaleInfo = this.mViewModel.getAlbumInfo();
                LogUtils2.debug(this.logTag, "tkcloud ");
                // An online ticket-cloud entry uses the video's content-buy info. The offline path
                // below uses the album's presale info instead.
                if (contentBuyEntity != null && contentBuyEntity.isOnline) {
                    LogUtils2.debug(this.logTag, "tkcloud online ticket count = ", Integer.valueOf(contentBuyEntity.ticketCount));
                    // Authorized users skip to the hide step below. Unauthorized users with
                    // tickets left get the ticket button. Unauthorized users with no tickets get
                    // the content-buy button from getButtonDrawable.
                    if (!contentBuyEntity.authorized) {
                        if (contentBuyEntity.ticketCount > 0) {
                            this.buttonState = 1;
                            this.mBtnType = 10;
                            ticketButtonText = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getDetailClondTicketButtonText();
                            LogUtils2.debug(this.logTag, "tkcloud online text = ", ticketButtonText);
                            // The ticket text comes from dynamic config; an empty value falls back
                            // to the bundled string resource.
                            if (StringUtils.isEmpty(ticketButtonText)) {
                                ticketButtonText = this.mActivity.getResources().getString(R.string.detail_ticket_online_no_authroized);
                            }
                            this.mBtnStyle.setPrimaryText(ticketButtonText);
                            this.mBtnStyle.setStyle(2);
                            this.mBtnStyle.setIconRes(R.drawable.icon_vip_focus_l_buy, R.drawable.icon_vip_default_l_buy);
                            applyWidthForState(1);
                        } else {
                            getButtonDrawable(curPlayingAlbum);
                            applyWidthForState(1);
                        }
                        AppMethodBeat.o(39129);
                        return;
                    }
                    this.buttonState = 1;
                    setButtonVisible(false);
                    AppMethodBeat.o(39129);
                    return;
                } else if (presaleInfo == null || !presaleInfo.ticketEnabled) {
                    this.buttonState = 2;
                    this.mHalfWindow = false;
                    this.mBtnStyle.setStyle(2);
                    super.updateButton(view, visible, curPlayingAlbum);
                    applyWidthForState(2);
                    AppMethodBeat.o(39129);
                    return;
                } else {
                    LogUtils2.debug(this.logTag, "tkcloud not online ticket count = ", Integer.valueOf(presaleInfo.ticketCount));
                    // The presale price button shows only when no tickets remain and the album is
                    // not bought; otherwise the button is hidden.
                    if (presaleInfo.ticketCount <= 0 && !presaleInfo.bought) {
                        this.buttonState = 1;
                        this.mBtnType = 9;
                        LogUtils2.debug(this.logTag, "tkcloud presaleInfoEntity : " + presaleInfo);
                        LogUtils2.debug(this.logTag, "tkcloud presaleInfoEntity costPrice : " + presaleInfo.costPrice + " price : " + presaleInfo.price + " vipPrice : " + presaleInfo.vipPrice);
                        if (isUserVip || isDiamondVip) {
                            setBuyPriceText(presaleInfo.costPrice, R.string.detail_album_coupon_buy_not_vip, presaleInfo.price, R.string.detail_album_coupon_advance, presaleInfo.vipPrice, R.string.detail_album_coupon_advance_vip, true);
                        } else {
                            setBuyPriceText(presaleInfo.costPrice, R.string.detail_album_coupon_buy_not_vip, presaleInfo.price, R.string.detail_album_coupon_advance, presaleInfo.vipPrice, R.string.detail_album_coupon_advance_vip, false);
                        }
                        applyWidthForState(1);
                    } else {
                        this.buttonState = 1;
                        setButtonVisible(false);
                    }
                    AppMethodBeat.o(39129);
                    return;
                }
            } else {
                // Content-buy albums that are neither coupon nor ticket-cloud get their text from
                // getButtonDrawable.
                if (AlbumUtils2.isContentBuyAlbum(curPlayingAlbum)) {
                    setVipBackground(view);
                    getButtonDrawable(curPlayingAlbum);
                    applyWidthForState(1);
                    AppMethodBeat.o(39129);
                    return;
                } else if (this.mViewModel.isAlbumInfoValid()) {
                    setVipBackground(view);
                    // buttonState is set to 1 here, but if setBuyPriceText fails or the presale
                    // entity is null, control falls through to the default block below, which
                    // resets it to 2.
                    this.buttonState = 1;
                    this.mBtnType = 9;
                    DetailAlbumInfo presaleInfoEntity = this.mViewModel.getAlbumInfo();
                    LogUtils2.debug(this.logTag, "presaleInfoEntity : " + presaleInfoEntity);
                    if (presaleInfoEntity != null) {
                        LogUtils2.debug(this.logTag, "presaleInfoEntity costPrice : " + presaleInfoEntity.costPrice + " price : " + presaleInfoEntity.price + " vipPrice : " + presaleInfoEntity.vipPrice);
                        // VIP and diamond users see the price against the cost price, while others
                        // see the price against the VIP price; see setBuyPriceText.
                        boolean buyPriceText = setBuyPriceText(presaleInfoEntity.costPrice, R.string.detail_album_coupon_buy_not_vip, presaleInfoEntity.price, R.string.detail_album_coupon_advance, presaleInfoEntity.vipPrice, R.string.detail_album_coupon_advance_vip, isUserVip || isDiamondVip);
                        if (buyPriceText) {
                            setVipBackground(view);
                            this.mBtnStyle.setTextColors(Color.parseColor("#FF4D1E0C"), Color.parseColor("#99F8F8F8"));
                            applyWidthForState(1);
                            AppMethodBeat.o(39129);
                            return;
                        }
                    }
                } else {
                    // Tennis albums never get a banner button and go straight to the default
                    // button.
                    if (!isTennisAlbum) {
                        BannerEntity bannerEntity = DetailDataManager.getViewModel(this.mActivity).getTabInfo();
                        LogUtils2.debug(this.logTag, "bannerEntity : " + (bannerEntity == null ? "is null" : "  position 0 bannerEntity.mButtonPosition1 : " + bannerEntity.buttonPosition1));
                        // checkAbcTest runs first, so in test group B the banner is skipped but
                        // the VIP background is still applied. The banner width of 208dp is set
                        // here for every button type, not only group B as in applyWidthForState.
                        if (checkAbcTest(view) && setBannerEntity(view, isUserVip || isDiamondVip, 0, bannerEntity)) {
                            this.mHalfWindow = true;
                            setLayoutWidth((int) this.mActivity.getResources().getDimension(R.dimen.dimen_208dp));
                            AppMethodBeat.o(39129);
                            return;
                        }
                    }
                    LogUtils2.debug(this.logTag, "the curPlayingAlbum is not hit the target ");
                }
                // Shared fallback for the branches above that did not return: the superclass draws
                // the default VIP button with style 2 and the narrow width.
                this.buttonState = 2;
                this.mHalfWindow = false;
                this.mBtnStyle.setStyle(2);
                super.updateButton(view, visible, curPlayingAlbum);
                applyWidthForState(2);
                AppMethodBeat.o(39129);
                return;
            }
        }
    }

    /**
     * Returns false for the ABC_TEST_B button type and also switches to the VIP background in that
     * case; any other type returns true with no side effect.
     */
    private boolean checkAbcTest(View view) {
        AppMethodBeat.i(39139);
        if (DetailUtils.getButtonType() == ButtonType.BUTTON_TYPE_ABC_TEST_B) {
            setVipBackground(view);
            AppMethodBeat.o(39139);
            return false;
        }
        AppMethodBeat.o(39139);
        return true;
    }

    /**
     * Fills the content-buy button for curPlayingAlbum. Despite its name it sets text and style,
     * not a drawable. The VIP flag here is isVip() alone, without the Huawei login check used in
     * updateButton.
     */
    private void getButtonDrawable(Album curPlayingAlbum) {
        AppMethodBeat.i(39148);
        boolean isUserVip = GetInterfaceTools.getIGalaAccountManager().isVip();
        boolean isDiamondVip = DetailUtils.isDiamondVip();
        boolean isDisableDiamondInfo = DetailUtils.isDisableShowDiamondInfo();
        boolean isVipCt = AlbumUtils2.isVipCt(curPlayingAlbum.vipCt);
        boolean isTkCloud = AlbumUtils2.isTkCloud(curPlayingAlbum);
        ContentBuyInfo contentBuyEntity = this.mViewModel.getVideoInfo();
        LogUtils2.debug(this.logTag, "ContentBuyEntity is null isTkCloud is " + isTkCloud + " isDisableShowDiamondInfo ： "
                + isDisableDiamondInfo + " contentBuyEntity ： " + (contentBuyEntity == null ? "null" : contentBuyEntity.toString()) + " mBasicInfoViewMode.isAuthVip() ： " + this.mViewModel.isAuthVip()
                + " isDiamodeVip ： " + isDiamondVip
                + " isVipCt : " + isVipCt);
        // Authorized users see no buy button at all.
        if (this.mViewModel.isAuthVip()) {
            this.buttonState = 1;
            setButtonVisible(false);
            AppMethodBeat.o(39148);
            return;
        }
        // The diamond layout below is used only when the album is a vipCt album, diamond info
        // display is allowed, the buy info exists and it is flagged for diamond VIP. Any other
        // combination shows plain buy prices.
        if (!isVipCt || isDisableDiamondInfo || contentBuyEntity == null || !contentBuyEntity.diamondVip) {
            this.buttonState = 1;
            this.mBtnType = 2;
            if (contentBuyEntity != null) {
                boolean setSuccess = setBuyPriceText(contentBuyEntity.costPrice, R.string.detail_album_coupon_buy_not_vip, contentBuyEntity.price, R.string.detail_album_coupon_buy, contentBuyEntity.vipPrice, R.string.detail_album_coupon_advance_vip, isUserVip || isDiamondVip);
                // When the needed price strings are empty, the button falls back to the buy text
                // with a "-" in place of the price.
                if (!setSuccess) {
                    this.mBtnStyle.setPrimaryText(this.mActivity.getResources().getString(R.string.detail_album_coupon_buy, "-"));
                    this.mBtnStyle.setStyle(4);
                }
            } else {
                this.mBtnStyle.setPrimaryText(this.mActivity.getResources().getString(R.string.detail_album_coupon_buy, "-"));
                this.mBtnStyle.setStyle(4);
            }
        } else {
            this.buttonState = 1;
            if (isDiamondVip) {
                this.mBtnType = 8;
                // Uses index 0 and 1 of the configured diamond button text, so the dynamic config
                // must supply at least two entries.
                String[] dmndBtnText = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getDmndBtn();
                this.mBtnStyle.setPrimaryText(dmndBtnText[0]);
                this.mBtnStyle.setSecondaryText(dmndBtnText[1]);
            } else {
                this.mBtnType = 2;
                // Non-diamond users see the formatted buy price with a diamond-VIP hint as
                // secondary text; for example, a price of "1990" shows as "19.9".
                this.mBtnStyle.setPrimaryText(this.mActivity.getResources().getString(R.string.detail_album_coupon_buy, formatPrice(contentBuyEntity.price)));
                this.mBtnStyle.setSecondaryText(this.mActivity.getResources().getString(R.string.share_detail_btn_diamode_vip_watch));
            }
            this.mBtnStyle.setStyle(5);
        }
        AppMethodBeat.o(39148);
    }

    /**
     * Only the ABC_TEST_B button type resizes: state 1 gives 208dp and any other state gives
     * 112dp. Other button types keep their current width.
     */
    private void applyWidthForState(int state) {
        AppMethodBeat.i(39159);
        if (DetailUtils.getButtonType() == ButtonType.BUTTON_TYPE_ABC_TEST_B) {
            if (1 == state) {
                setLayoutWidth((int) this.mActivity.getResources().getDimension(R.dimen.dimen_208dp));
            } else {
                setLayoutWidth((int) this.mActivity.getResources().getDimension(R.dimen.dimen_112dp));
            }
        }
        AppMethodBeat.o(39159);
    }

    /**
     * Only DetailButtonLayout views are resized; any other view type is left untouched.
     */
    private void setLayoutWidth(int width) {
        AppMethodBeat.i(39168);
        if (this.mView instanceof DetailButtonLayout) {
            DetailButtonLayout layout = (DetailButtonLayout) this.mView;
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            // A view with no layout params yet gets the width through its own setter. Otherwise
            // the params are changed and set back, because setLayoutParams is what triggers a new
            // layout pass.
            if (params == null) {
                layout.setLayoutWidth(width);
            } else {
                params.width = width;
                layout.setLayoutParams(params);
            }
            AppMethodBeat.o(39168);
            return;
        }
        AppMethodBeat.o(39168);
    }

    @Override
    public boolean isValid() {
        AppMethodBeat.i(39178);
        boolean isValid = super.isValid();
        AppMethodBeat.o(39178);
        return isValid;
    }

    /**
     * Maps position 0 to buttonPosition1 and 1 to buttonPosition2; any other position finds no
     * bean and returns false. It returns true only for banner type "1" (image button) or "2" (text
     * button). A VIP user gets mBtnType 5 and others get 0, and onVipButtonClicked checks for
     * exactly these two values to open the banner link.
     */
    private boolean setBannerEntity(View view, boolean isVip, int position, BannerEntity bannerEntity) {
        AppMethodBeat.i(39189);
        LogUtils2.debug(this.logTag, " setBannerEntity position : " + position + " isUserVip : " + isVip);
        if (bannerEntity != null) {
            DetailBean detailBean = null;
            if (position == 0) {
                detailBean = bannerEntity.buttonPosition1;
            } else if (position == 1) {
                detailBean = bannerEntity.buttonPosition2;
            }
            ButtonTypeBean buttonTypeBean = null;
            if (detailBean != null) {
                buttonTypeBean = detailBean.getButtonType();
            } else {
                LogUtils2.debug(this.logTag, " detailBean is null ");
            }
            if (buttonTypeBean != null) {
                LogUtils2.debug(this.logTag, "position one buttonTypeBean type : " + buttonTypeBean.getType() + " text1 : " + buttonTypeBean.getText1() + "  text2 : " + buttonTypeBean.getText2() + " img1 : " + buttonTypeBean.getImgUrl1() + " img2 : " + buttonTypeBean.getImgUrl2());
                // The image button keeps the focused state and does not switch to the VIP
                // background, unlike the text button below.
                if ("1".equals(buttonTypeBean.getType())) {
                    this.buttonState = 1;
                    if (isVip) {
                        this.mBtnType = 5;
                    } else {
                        this.mBtnType = 0;
                    }
                    this.mBtnStyle.setImageUrls(buttonTypeBean.getImgUrl1(), buttonTypeBean.getImgUrl2());
                    this.mBtnStyle.setStyle(3);
                    setFocused(true);
                    AppMethodBeat.o(39189);
                    return true;
                } else if ("2".equals(buttonTypeBean.getType())) {
                    setVipBackground(view);
                    this.mBtnStyle.setTextColors(Color.parseColor("#FF4D1E0C"), Color.parseColor("#99F8F8F8"));
                    this.buttonState = 1;
                    if (isVip) {
                        this.mBtnType = 5;
                    } else {
                        this.mBtnType = 0;
                    }
                    this.mBtnStyle.setPrimaryText(buttonTypeBean.getText1());
                    this.mBtnStyle.setSecondaryText(buttonTypeBean.getText2());
                    this.mBtnStyle.setStyle(5);
                    AppMethodBeat.o(39189);
                    return true;
                } else {
                    setVipBackground(view);
                }
            } else {
                setVipBackground(view);
                LogUtils2.info(this.logTag, "position one buttonTypeBean is null");
            }
        }
        AppMethodBeat.o(39189);
        return false;
    }

    /**
     * Clears the focused flag even when view is null, so callers always get the unfocused state.
     */
    private void setVipBackground(View view) {
        AppMethodBeat.i(39196);
        if (view != null) {
            view.setBackgroundResource(R.drawable.player_skin_optimize_vip_button_bg);
        }
        setFocused(false);
        AppMethodBeat.o(39196);
    }

    @Override
    public void onVipButtonClicked() {
        AppMethodBeat.i(39205);
        // In test group B every click goes to the superclass. Otherwise a banner link is tried
        // first, and the superclass click runs only when that link is not handled.
        if (DetailUtils.getButtonType() == ButtonType.BUTTON_TYPE_ABC_TEST_B) {
            super.onVipButtonClicked();
            AppMethodBeat.o(39205);
        } else if (this.mBtnType == 7 && isClickToOpenH5(1)) {
            AppMethodBeat.o(39205);
        } else if ((this.mBtnType == 0 || this.mBtnType == 5) && isClickToOpenH5(0)) {
            AppMethodBeat.o(39205);
        } else {
            super.onVipButtonClicked();
            AppMethodBeat.o(39205);
        }
    }

    /**
     * Returns true only when a banner link was acted on. Link type "4" jumps to the album with an
     * entry URL. Type "16" opens a half window, but only for position 0. Every other case returns
     * false, and the caller then falls back to the default click.
     */
    private boolean isClickToOpenH5(int buttonPosition) {
        AppMethodBeat.i(39215);
        if (this.mActivity == null || this.mViewModel == null) {
            LogUtils2.debug(this.logTag, "isClickToOpenH5 mActivity is null or mBasicInfoViewMode is null");
            AppMethodBeat.o(39215);
            return false;
        }
        Intent intent = this.mActivity.getIntent();
        Album album = this.mViewModel.getCurrentAlbum();
        // Banner data is read from the view model again at click time, so it reflects the latest
        // tab info rather than what updateButton saw.
        DetailBean buttonPositionBean = getDetailBean(buttonPosition);
        if (buttonPositionBean == null) {
            LogUtils2.debug(this.logTag, "isClickToOpenH5 buttonPosition is null");
            AppMethodBeat.o(39215);
            return false;
        }
        LinkTypeBean linkType = buttonPositionBean.getLinkType();
        if (linkType == null) {
            LogUtils2.info(this.logTag, "isClickToOpenH5 linkType is null");
            AppMethodBeat.o(39215);
            return false;
        }
        // Covers exist only for position 0, so position 1 always keeps empty fv and fc here.
        CoversBean covers = getCoversBean(buttonPosition);
        String fv = "";
        String coversFc = "";
        if (covers == null) {
            LogUtils2.info(this.logTag, "isClickToOpenH5 coversBean is null");
        } else {
            fv = covers.getFv();
            coversFc = covers.getFc();
        }
        LogUtils2.debug(this.logTag, "isClickToOpenH5 linkType type  ", linkType.getType(), " linkType url  ", linkType.getUrl(), " position ", Integer.valueOf(buttonPosition), " coversFc ", coversFc);
        if ("4".equals(linkType.getType())) {
            // A VIP user sends type 0 and anyone else sends 1.
            int type = GetInterfaceTools.getIGalaAccountManager().isVip() ? 0 : 1;
            int entryType = getEntryType();
            LogUtils2.debug(this.logTag, "isClickToOpenH5 onClick linkType entryType = ", Integer.valueOf(entryType));
            // An empty cover fc is replaced by the page's own fc before it is appended to the link
            // URL.
            if (TextUtils.isEmpty(coversFc)) {
                coversFc = getDetailFc();
            }
            DetailJumpUtils.jumpToAlbumWithEntryAndUrl(this.mActivity, intent, album, type, entryType, H5UrlBuilder.appendParam(this.logTag, linkType.getUrl(), "fc", coversFc));
            AppMethodBeat.o(39215);
            return true;
        } else if (!"16".equals(linkType.getType())) {
            AppMethodBeat.o(39215);
            return false;
        } else if (buttonPosition == 0) {
            boolean canSwitchHalfWindowOption = openHalfWindow(linkType, coversFc, fv);
            AppMethodBeat.o(39215);
            return canSwitchHalfWindowOption;
        } else {
            AppMethodBeat.o(39215);
            return false;
        }
    }

    /**
     * Builds the half-window URL from the link URL plus imgUrl and fv parameters, then appends fc,
     * using the detail fc when fc is empty. It dispatches the half-window action only for banner
     * button types 0 and 5; for any other type it returns false, so the caller's default click
     * runs.
     */
    private boolean openHalfWindow(LinkTypeBean linkType, String fc, String fv) {
        AppMethodBeat.i(39222);
        LogUtils2.info(this.logTag, "canSwitchHalfWindowOption fc ", fc, " linkType.getUrl() ", linkType.getUrl());
        HalfWindowOption halfWindowOption = new HalfWindowOption();
        HashMap<String, String> options = new HashMap<>();
        options.put("imgUrl", linkType.getImgUrl());
        options.put("fv", fv);
        String url = WebUtils.generatePageUrl(linkType.getUrl(), options);
        if (TextUtils.isEmpty(fc)) {
            fc = getDetailFc();
        }
        halfWindowOption.url = H5UrlBuilder.appendParam(this.logTag, url, "fc", fc);
        halfWindowOption.entryType = getEntryType();
        if (this.mBtnType == 0 || this.mBtnType == 5) {
            DetailActionManager.getInstance().forActivity(this.mActivity).doAction(58, halfWindowOption);
            AppMethodBeat.o(39222);
            return true;
        }
        AppMethodBeat.o(39222);
        return false;
    }

    /**
     * Returns null when there is no tab info or the position is neither 0 nor 1.
     */
    private DetailBean getDetailBean(int postion) {
        AppMethodBeat.i(39229);
        BannerEntity bannerEntity = DetailDataManager.getViewModel(this.mActivity).getTabInfo();
        DetailBean detailBean = null;
        if (bannerEntity == null) {
            LogUtils2.info(this.logTag, "getDetailBean is null  position : " + postion);
            AppMethodBeat.o(39229);
            return null;
        }
        if (postion == 0) {
            detailBean = bannerEntity.buttonPosition1;
        } else if (postion == 1) {
            detailBean = bannerEntity.buttonPosition2;
        }
        AppMethodBeat.o(39229);
        return detailBean;
    }

    /**
     * Only position 0 has covers; position 1 or any other value yields null even when tab info
     * exists.
     */
    private CoversBean getCoversBean(int postion) {
        AppMethodBeat.i(39239);
        CoversBean coversEntity = null;
        BannerEntity bannerEntity = DetailDataManager.getViewModel(this.mActivity).getTabInfo();
        if (bannerEntity == null) {
            LogUtils2.info(this.logTag, "getCoversBean is null  position : " + postion);
            AppMethodBeat.o(39239);
            return null;
        }
        if (postion == 0) {
            coversEntity = bannerEntity.covers;
        }
        AppMethodBeat.o(39239);
        return coversEntity;
    }

    /**
     * Fills mBtnStyle from raw price strings and returns false, leaving the style untouched, when
     * a needed string is empty. VIP: equal price and costPrice give one line (style 4); different
     * ones give price plus costPrice (style 6). Non-VIP: equal price and vipPrice give style 4;
     * otherwise price plus vipPrice (style 1). Equality compares the raw strings, not numbers.
     * Example: VIP, price "1990", costPrice "2990" gives "19.9" and "29.9", style 6.
     */
    private boolean setBuyPriceText(String costPrice, int resIdOrigin, String price, int resIdAdvance, String vipPrice, int resIdAdvanceVip, boolean isVip) {
        AppMethodBeat.i(39245);
        LogUtils.i(this.logTag, "setBuyPriceText type :  costPrice : " + costPrice + " price : " + price + " vipPrice : " + vipPrice + " isVip : " + isVip);
        if (isVip) {
            if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(costPrice)) {
                if (price.equals(costPrice)) {
                    this.mBtnStyle.setPrimaryText(this.mActivity.getResources().getString(resIdAdvance, new Object[]{formatPrice(price)}));
                    this.mBtnStyle.setStyle(4);
                    AppMethodBeat.o(39245);
                    return true;
                }
                this.mBtnStyle.setPrimaryText(this.mActivity.getResources().getString(resIdAdvance, new Object[]{formatPrice(price)}));
                this.mBtnStyle.setSecondaryText(this.mActivity.getResources().getString(resIdOrigin, new Object[]{formatPrice(costPrice)}));
                this.mBtnStyle.setStyle(6);
                AppMethodBeat.o(39245);
                return true;
            }
        } else if (!TextUtils.isEmpty(vipPrice) && !TextUtils.isEmpty(price)) {
            if (vipPrice.equals(price)) {
                this.mBtnStyle.setPrimaryText(this.mActivity.getResources().getString(resIdAdvance, new Object[]{formatPrice(price)}));
                this.mBtnStyle.setStyle(4);
                AppMethodBeat.o(39245);
                return true;
            }
            this.mBtnStyle.setPrimaryText(this.mActivity.getResources().getString(resIdAdvance, new Object[]{formatPrice(price)}));
            this.mBtnStyle.setSecondaryText(this.mActivity.getResources().getString(resIdAdvanceVip, new Object[]{formatPrice(vipPrice)}));
            this.mBtnStyle.setStyle(1);
            AppMethodBeat.o(39245);
            return true;
        }
        AppMethodBeat.o(39245);
        return false;
    }

    private String formatPrice(String price) {
        AppMethodBeat.i(39253);
        // Both an empty input and an unparsable input, such as "abc", return an empty string; the
        // failure is logged instead of thrown.
        if (!TextUtils.isEmpty(price)) {
            double floatPrice;
            try {
                // the raw price is in hundredths of the displayed unit
                floatPrice = Double.parseDouble(price) / 100.0;
                LogUtils2.debug(this.logTag, "getPrice floatPrice : " + floatPrice);
                // For example, "1990" becomes 19.9 and formats as "19.9", while "2000" becomes
                // 20.0 and formats as "20".
                String floatString = formatDecimal(floatPrice);
                LogUtils2.debug(this.logTag, "floatString : " + floatString);
                AppMethodBeat.o(39253);
                return floatString;
            } catch (Exception e) {
                LogUtils2.error(this.logTag, "getPrice price : " + price);
                AppMethodBeat.o(39253);
                return "";
            }
        }
        AppMethodBeat.o(39253);
        return "";
    }

    private String formatDecimal(double price) {
        AppMethodBeat.i(39259);
        // The pattern has no grouping and keeps up to ten fraction digits, dropping trailing zeros
        // and a bare decimal point. DecimalFormat built this way uses the default locale's symbols
        // and half-even rounding, so the decimal separator can differ by locale.
        String floatString = new DecimalFormat("###########.##########").format(price);
        AppMethodBeat.o(39259);
        return floatString;
    }
}
