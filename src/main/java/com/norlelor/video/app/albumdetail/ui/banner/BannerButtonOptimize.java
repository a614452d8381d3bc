/*
 * Decides whether the detail page's purchase button shows a server-configured banner instead of
 * its plain VIP look, and what activating that button opens. updateBanner runs a chain of album,
 * intent and A/B checks, reads the banner entity from the detail view model and binds its
 * position-0 entry into the inherited buttonView, setting styleMode, the inherited state and
 * bannerShown. refreshButtonState later reads state to choose a banner position, and re-reads the
 * same banner entity to open either an H5 page or a half-window action. Anything the banner cannot
 * handle falls through to the superclass behavior.
 */
package com.norlelor.video.app.albumdetail.ui.banner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.detail.album.DetailDataManager;
import com.norlelor.video.app.albumdetail.halfwindow.HalfWindowPage;
import com.norlelor.video.app.albumdetail.manager.AlbumManager;
import com.norlelor.video.app.albumdetail.panel.DetailPanel;
import com.norlelor.video.app.albumdetail.panel.optimize.button.type.ButtonType;
import com.norlelor.video.app.albumdetail.share.action.DetailActionManager;
import com.norlelor.video.app.albumdetail.utils.DetailJumpUtils;
import com.norlelor.video.app.albumdetail.utils.DetailUtils;
import com.norlelor.video.app.albumdetail.utils.H5UrlBuilder;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.app.albumdetail.viewmodel.AlbumDetailViewModel;
import com.norlelor.video.lib.share.detail.data.model.BannerEntity;
import com.norlelor.video.lib.share.detail.data.response.BannerInfo;
import com.norlelor.video.lib.share.detail.data.response.BannerInfo.DataBean.InterfaceDataBean.RespDataBean.CoversBean.DetailBean;
import com.norlelor.video.lib.share.detail.data.response.BannerInfo.DataBean.InterfaceDataBean.RespDataBean.CoversBean.DetailBean.ButtonTypeBean;
import com.norlelor.video.lib.share.detail.data.response.BannerInfo.DataBean.InterfaceDataBean.RespDataBean.CoversBean.DetailBean.LinkTypeBean;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;
import com.norlelor.video.lib.share.ifimpl.web.utils.WebUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.gitvvideo.letv.R;

import java.util.HashMap;

public class BannerButtonOptimize extends BaseButtonPresenter {
    private final String TAG = LogUtils2.buildTag("BannerButtonOptimizeUtils", this);
    /**
     * 2 is the value restored whenever no banner is bound, and 1 is set once a banner type binds
     * successfully.
     */
    private int styleMode = 2;
    /**
     * True only when the latest updateBanner call bound a banner; every other exit path leaves it
     * false.
     */
    private boolean bannerShown = false;

    /**
     * Starts with the default focused background, before any banner data is known.
     */
    public BannerButtonOptimize(Activity context, View parent, DetailPanel.DetailPanelCallback callback, AlbumManager albumManager) {
        super(context, parent, callback, albumManager);

        //背景默认样式，焦点态
        parent.setBackgroundResource(R.drawable.local_round_18_rectangle_optimize_default_bg);
        setFocused(true);
    }

    public boolean isBannerShown() {
        return bannerShown;
    }

    /**
     * Rebinds from scratch on each call: both flags are reset first, so an earlier successful bind
     * never survives a call whose checks fail.
     */
    public void updateBanner(View buttonRoot, Album curPlayingAlbum) {
        if (view == null) {
            return;
        }
        styleMode = 2;
        bannerShown = false;

        BannerEntity bannerEntity;

        // Order matters: the null check must come before canShowBanner, which dereferences the
        // album, and applyTestBStyle restyles the button as VIP whenever it is reached and the B
        // variant is active, even if canShowBanner then rejects the album.
        if (curPlayingAlbum == null ||
                DetailUtils.isLocalIntent(activity.getIntent()) ||
                !applyTestBStyle(buttonRoot) ||
                !canShowBanner(curPlayingAlbum)) {
            setButtonVisible(false);
            return;
        }

        // For history launches, the view model's current album replaces the passed one for the VIP
        // and cloud checks and logging below.
        if (DetailUtils.isFromHistoryIntent(activity.getIntent())) {
            AlbumDetailViewModel basicInfoViewModel = DetailDataManager.getViewModel(activity);
            if (basicInfoViewModel != null && basicInfoViewModel.getCurrentAlbum() != null) {
                curPlayingAlbum = basicInfoViewModel.getCurrentAlbum();
            }
        }

        boolean isVip = GetInterfaceTools.getIGalaAccountManager().isVip();
        boolean isDiamondVip = DetailUtils.isDiamondVip();

        boolean isTennis = isTennisAlbum();
        boolean isTkCloud = AlbumUtils2.isTkCloud(curPlayingAlbum);
        boolean isPositiveTkCloud = AlbumUtils2.isPositiveTkCloud(curPlayingAlbum);

        LogUtils2.debug(TAG, String.format("isUserVip = %s, isDiamodeVip ：%s, isTennis ：%s,curPlayingAlbum.unlockable : %s " +
                        ",curPlayingAlbum.unlocked : %s, isTkCloud = %s, isPositiceTkCloud : %s", isVip, isDiamondVip, isTennis,
                curPlayingAlbum.unlockable, curPlayingAlbum.unlocked, isTkCloud, isPositiveTkCloud));

        // Tennis albums never show a banner, whatever the user's VIP status.
        if (isTennis) {
            styleMode = 2;
            bannerShown = false;
            setButtonVisible(false);
            return;
        }

        bannerEntity = DetailDataManager.getViewModel(activity).getTabInfo();
        LogUtils2.debug(TAG, "bannerEntity : " + (bannerEntity == null ? "is null" : ("  position 0 bannerEntity.mButtonPosition1 : " + bannerEntity.position0Detail)));


        // Only position 0 is bound here, and a diamond VIP is treated as a VIP for the state
        // choice.
        if (bindBannerEntity(buttonRoot, isVip || isDiamondVip, 0, bannerEntity)) {
            bannerShown = true;
            setButtonVisible(true);
            return;
        }

        styleMode = 2;
        bannerShown = false;
        setButtonVisible(false);
    }

    /**
     * Returns true only for the B variant, and in that case also applies the VIP background and
     * unfocused look as a side effect.
     */
    private boolean applyTestBStyle(View button) {
        if (DetailUtils.getAbcTestType() == ButtonType.BUTTON_TYPE_ABC_TEST_B) {
            showVipButton(button);
            return true;
        }
        return false;
    }

    /**
     * Allows a banner only for albums that are not single-pay, not vipCt, not coupon and have no
     * valid presale info. When order info is shown, the album must also be a VIP album. For
     * example, with isShowOrder true and isAlbumVip false the result is false even if all other
     * flags are false.
     */
    private boolean canShowBanner(Album curPlayingAlbum) {
        LogUtils2.debug(TAG, "isBannerAlbumType curPlayingAlbum ", curPlayingAlbum);

        boolean isAlbumSinglePay = AlbumUtils2.isSinglePay(curPlayingAlbum);
        boolean isVipCt = AlbumUtils2.isVipCt(curPlayingAlbum.vipCt);
        boolean isCoupon = curPlayingAlbum.isCoupon();
        boolean isShowOrder = DetailUtils.isShowOrder(activity);
        boolean isShowPresale = viewModel.isAlbumInfoValid();
        // Prefers the album inside the loaded video data, falling back to the current album while
        // video data is still null.
        boolean isAlbumVip = AlbumUtils2.isAlbumVip(viewModel.getVideoData() == null ? viewModel.getCurrentAlbum() : viewModel.getVideoData().getAlbum());
        LogUtils2.debug(TAG, "isBannerAlbumType "
                + " isAlbumSinglePay "
                , isAlbumSinglePay
                , " isVipCt ", isVipCt
                , " isCoupon ", isCoupon
                , " isShowPresale ", isShowPresale
                , " isAlbumVip ", isAlbumVip
                , " isShowOrder ", isShowOrder);

        return !isAlbumSinglePay &&
                !isVipCt &&
                !isCoupon &&
                !isShowPresale &&
                (!isShowOrder || isAlbumVip);
    }

    public int getState() {
        return state;
    }

    /**
     * Binds one banner position into buttonView and returns whether a banner style was applied.
     * Type "1" shows the two image URLs in style 3 with the default focused background. Type "2"
     * shows the two texts in style 5 over the VIP background with fixed colors. Both set state to
     * 5 for VIP users and 0 otherwise. A null entity returns false without restyling.
     */
    private boolean bindBannerEntity(View button, boolean isUserVip, int position, BannerEntity bannerEntity) {
        LogUtils2.debug(TAG, " setBannerEntity position : " + position + " isUserVip : " + isUserVip);

        if (bannerEntity != null) {
            DetailBean detailBean = null;
            ButtonTypeBean buttonTypeBean = null;
            // Only positions 0 and 1 map to entries; any other value leaves detailBean null and
            // ends in the VIP fallback.
            if (position == 0) {
                detailBean = bannerEntity.position0Detail;
            } else if (position == 1) {
                detailBean = bannerEntity.position1Detail;
            }
            if (detailBean != null) {
                buttonTypeBean = detailBean.getButtonType();
            } else {
                LogUtils2.debug(TAG, " detailBean is null ");
            }
            if (buttonTypeBean != null) {
                LogUtils2.debug(TAG, "position one buttonTypeBean type : " + buttonTypeBean.getType()
                        + " text1 : " + buttonTypeBean.getText1()
                        + "  text2 : " + buttonTypeBean.getText2()
                        + " img1 : " + buttonTypeBean.getImgUrl1()
                        + " img2 : " + buttonTypeBean.getImgUrl2());
                if ("1".equals(buttonTypeBean.getType())) {
                    styleMode = 1;
                    if (isUserVip) {
                        state = 5;
                    } else {
                        state = 0;
                    }
                    buttonView.setImageUrls(buttonTypeBean.getImgUrl1(), buttonTypeBean.getImgUrl2());
                    buttonView.setStyle(3);
                    setFocused(true);

                    button.setBackgroundResource(R.drawable.local_round_18_rectangle_optimize_default_bg);
                    return true;
                } else if ("2".equals(buttonTypeBean.getType())) {
                    showVipButton(button);
                    buttonView.setColors(Color.parseColor("#FF4D1E0C"), Color.parseColor("#99F8F8F8"));
                    styleMode = 1;
                    if (isUserVip) {
                        state = 5;
                    } else {
                        state = 0;
                    }
                    buttonView.setText1(buttonTypeBean.getText1());
                    buttonView.setText2(buttonTypeBean.getText2());
                    buttonView.setStyle(5);
                    return true;
                }

            }
            // Reached for a null detail entry, a missing button type or an unrecognized type
            // string, so the button falls back to the plain VIP look.
            showVipButton(button);
            LogUtils2.debug(TAG, "position one buttonTypeBean is null");
        }
        return false;
    }

    private void showVipButton(View button) {
        if (button != null) {
            button.setBackgroundResource(R.drawable.player_skin_optimize_vip_button_bg);
        }
        setFocused(false);
    }


    /**
     * Routes state 7 to banner position 1, and states 0 and 5 (set by bindBannerEntity) to
     * position 0. If the chosen position has no handled link, the default refresh runs instead.
     */
    @Override
    public void refreshButtonState() {
        if (state == 7 && handleBannerClick(1)) {
            return;
        } else if ((state == 0 || state == 5)
                && handleBannerClick(0)) {
            return;
        }
        super.refreshButtonState();
    }

    /**
     * Opens the link configured for a banner position and returns true only if something was
     * launched. Link type "4" jumps to an H5 page, and type "16" opens a half-window but only for
     * position 0. Any other type, or a missing detail entry or link, returns false so the caller
     * can fall back.
     */
    private boolean handleBannerClick(int position) {
        if (activity != null && viewModel != null) {
            Intent intent = activity.getIntent();
            Album curPlayingAlbum = viewModel.getCurrentAlbum();

            DetailBean mButtonPosition = getDetailBean(position);
            if (mButtonPosition == null) {
                LogUtils2.debug(TAG, "isClickToOpenH5 mButtonPosition is null");
                return false;
            }
            LinkTypeBean linkType = mButtonPosition.getLinkType();
            if (linkType == null) {
                LogUtils2.debug(TAG, "isClickToOpenH5 linkType is null");
                return false;
            }
            BannerInfo.DataBean.InterfaceDataBean.RespDataBean.CoversBean coversBean = getCoversBean(position);
            // Defaults stay empty when no covers data exists, which is always the case for
            // position 1, so fc then falls back to getDetailFc.
            String fc = "";
            String fv = "";
            if (coversBean == null) {
                LogUtils2.debug(TAG, "isClickToOpenH5 coversBean is null");
            } else {
                fv = coversBean.getFv();
                fc = coversBean.getFc();
            }
            LogUtils2.debug(TAG, "linkType type  ", linkType.getType(), " linkType url  ", linkType.getUrl()
                    , " position ", position, " coversFc ", fc);
            if ("4".equals(linkType.getType())) {
                // Computed as 1 when the account is not VIP and 0 when it is, and passed through
                // to the jump.
                int hasBought = !GetInterfaceTools.getIGalaAccountManager().isVip() ? 1 : 0;
                int entryType = getEntryType();
                LogUtils2.debug(TAG, "onClick linkType entryType  ", entryType);
                if (TextUtils.isEmpty(fc)) {
                    fc = getDetailFc();
                }
                String url = linkType.getUrl();
                // The fc parameter is appended after the fallback above, so the H5 URL carries a
                // non-empty fc whenever either source provides one.
                url = H5UrlBuilder.appendParam(TAG, url, "fc", fc);
                DetailJumpUtils.jumpToH5(activity, intent, curPlayingAlbum, hasBought, entryType, url);
                return true;
            } else if ("16".equals(linkType.getType()) && position == 0) {
                return openHalfWindow(linkType, fc, fv);
            }
        } else {
            LogUtils2.debug(TAG, "isClickToOpenH5 mActivity is null or mBasicInfoViewMode is null");
        }
        return false;
    }

    /**
     * Builds the half-window URL in two steps: imgUrl and fv go in through generatePageUrl, then
     * fc is appended. It dispatches action 58 only while state is 0 or 5, and otherwise reports
     * that nothing was opened.
     */
    private boolean openHalfWindow(LinkTypeBean linkType, String fc, String fv) {
        LogUtils2.debug(TAG, "canSwitchHalfWindowOption fc ", fc, " linkType.getUrl() ", linkType.getUrl());
        HalfWindowPage.HalfWindowOption option = new HalfWindowPage.HalfWindowOption();
        // 设置url(含fc)、entrytype
        String url = linkType.getUrl();
        HashMap<String, String> pageParamMap = new HashMap<>();
        pageParamMap.put("imgUrl", linkType.getImgUrl());
        pageParamMap.put("fv", fv);
        //对url重新拼接
        url = WebUtils.generatePageUrl(url, pageParamMap);
        if (TextUtils.isEmpty(fc)) {
            fc = getDetailFc();
        }
        url = H5UrlBuilder.appendParam(TAG, url, "fc", fc);
        option.url = url;
        option.entryType = getEntryType();
        // Re-checks the state set by bindBannerEntity before dispatching; from refreshButtonState
        // the position-0 path already guarantees it.
        if (state == 0 || state == 5) {
            DetailActionManager.getInstance().with(activity).execute(58, option);
            return true;
        }
        return false;
    }

    /**
     * Reads the banner entity fresh from the view model on each call rather than keeping the one
     * used at bind time, so a click reflects whatever tab info is current.
     */
    private DetailBean getDetailBean(int position) {
        BannerEntity bannerEntity = DetailDataManager.getViewModel(activity).getTabInfo();
        if (bannerEntity == null) {
            LogUtils2.debug(TAG, "getDetailBean is null  position : " + position);
            return null;
        }
        DetailBean detailBean = null;
        if (position == 0) {
            detailBean = bannerEntity.position0Detail;
        } else if (position == 1) {
            detailBean = bannerEntity.position1Detail;
        }

        return detailBean;
    }

    /**
     * Only position 0 has covers data; every other position returns null.
     */
    private BannerInfo.DataBean.InterfaceDataBean.RespDataBean.CoversBean getCoversBean(int position) {
        BannerEntity bannerEntity = DetailDataManager.getViewModel(activity).getTabInfo();
        if (bannerEntity == null) {
            LogUtils2.debug(TAG, "getCoversBean is null  position : " + position);
            return null;
        }

        BannerInfo.DataBean.InterfaceDataBean.RespDataBean.CoversBean coversBean = null;
        if (position == 0) {
            coversBean = bannerEntity.covers;
        }
        return coversBean;
    }
}
