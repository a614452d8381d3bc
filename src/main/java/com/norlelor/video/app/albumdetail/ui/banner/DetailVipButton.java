/*
 * Drives one VIP action button on an album detail page: it picks a numeric button type and a label
 * from the current album and account state, styles the icon and text colors of the wrapped view,
 * and sends clicks to cashier pages, detail jumps or panel actions. updateButton must run before
 * onVipButtonClicked, because the click dispatch reads mBtnType, which only updateButton and
 * setButtonVisible assign. The wrapped view is either a DetailButtonLayout, styled through a
 * VipButtonStyle, or an ExpandTextView, whose compound drawable is sized directly. The button also
 * registers itself as the view's focus chooser, and onChoseFocus returns true for the
 * purchase-related cases it finds in the view model and account state.
 */
package com.norlelor.video.app.albumdetail.ui.banner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.VIPType;
import com.norlelor.video.app.detail.album.DetailDataManager;
import com.norlelor.video.app.albumdetail.halfwindow.data.HalfWindowParams;
import com.norlelor.video.app.albumdetail.manager.AlbumManager;
import com.norlelor.video.app.albumdetail.panel.DetailPanel;
import com.norlelor.video.app.albumdetail.panel.optimize.button.type.ButtonType;
import com.norlelor.video.app.albumdetail.share.action.DetailActionManager;
import com.norlelor.video.app.albumdetail.utils.DetailJumpUtils;
import com.norlelor.video.app.albumdetail.utils.DetailUtils;
import com.norlelor.video.app.albumdetail.utils.DrawableSizeUtils;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.app.albumdetail.viewmodel.AlbumDetailViewModel;
import com.norlelor.video.app.albumdetail.witget.DetailButtonLayout;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.widget.ExpandTextView;
import com.norlelor.video.lib.share.data.listener.FocusChoseListener;
import com.norlelor.video.lib.share.detail.data.model.BannerEntity;
import com.norlelor.video.lib.share.detail.data.model.ContentBuyInfo;
import com.norlelor.video.lib.share.detail.data.response.BannerInfo.DataBean.InterfaceDataBean.RespDataBean.CoversBean;
import com.norlelor.video.lib.share.detail.data.response.BannerInfo.DataBean.InterfaceDataBean.RespDataBean.CoversBean.DetailBean;
import com.norlelor.video.lib.share.detail.data.response.BannerInfo.DataBean.InterfaceDataBean.RespDataBean.CoversBean.DetailBean.LinkTypeBean;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.bean.TVUserType;
import com.norlelor.video.lib.share.ifimpl.web.utils.WebUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.DataUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

import java.util.HashMap;
import java.util.Map;

public class DetailVipButton implements FocusChoseListener {
    /**
     * Created only for a DetailButtonLayout and null for an ExpandTextView, so every use outside
     * the DetailButtonLayout path is null-guarded.
     */
    protected VipButtonStyle mBtnStyle;
    protected Activity mActivity;
    protected View mView;
    /**
     * Assigned only in the constructor for the two supported view types; updateButton calls
     * setText on it, so another view type must not be passed.
     */
    protected TextView mTvText;
    /**
     * When true, getEntryType and getFixedEntryType return the half-window entry types 21 or 65
     * instead of the full-page ones.
     */
    protected boolean mHalfWindow = false;
    protected AlbumDetailViewModel mViewModel;
    /*VIP button type -1:hidden, 0:join, 1:coupon, 2:pay album, 3:tennis ,renewal, 4:tennis ,join, 5:reVip, 6:buy course,
     8: diamond vip, 9: 预售 */
    protected int mBtnType = -1;
    /**
     * Set through setFocused; when true, updateIconBackground and updateDiamondIcon make the
     * focused image and text color match the default ones.
     */
    private boolean mHasFoucsed = false;
    /**
     * Entry type that getFixedEntryType returns outside the half window, whatever the button test
     * group is.
     */
    private final int default_entrytype = 45;
    private final String TAG = LogUtils2.createTag("DetailVipButtonUtil", this);
    private DetailPanel.DetailPanelCallback mPanelCallback;
    private AlbumManager mManager;

    /**
     * @param activity the activity
     * @param view button layout
     * @param callback panel callback
     * @param manager album manager
     */
    public DetailVipButton(Activity activity, View view, DetailPanel.DetailPanelCallback callback, AlbumManager manager) {
        mActivity = activity;
        // Every later album, load and banner read goes through this per-activity view model.
        mViewModel = DetailDataManager.getViewModel(activity);
        mView = view;
        mPanelCallback = callback;
        mManager = manager;

        // The layout variant looks up its text child by id and gets a style object with dark
        // focused text and light default text.
        if (mView instanceof DetailButtonLayout) {
            LogUtils2.info(TAG, "DetailVipButtonUtil mView is DetailGuideLayout");
            ((DetailButtonLayout) mView).setFocusChoseListener(this);
            mTvText = mView.findViewById(R.id.share_detail_btn_text);
            mBtnStyle = new VipButtonStyle(mView, mActivity, false);
            mBtnStyle.setTextColors(Color.parseColor("#FF4D1E0C"), Color.parseColor("#99F8F8F8"));
        } else if (mView instanceof ExpandTextView) {
            LogUtils2.info(TAG, "DetailVipButtonUtil mView is ExpandTextView");
            ((ExpandTextView) mView).setFocusChoseListener(this);
            mTvText = (TextView) mView;
        }

        mPanelCallback = callback;
    }

    /**
     * set the focus state
     * @param isFoucsed the foucs state
     */
    public void setFocused(boolean isFoucsed) {
        mHasFoucsed = isFoucsed;
    }

    @Override
    public boolean onChoseFocus() {
        if (LogUtils.mIsDebug) {
            LogUtils2.debug(TAG, "onChoseFocus ");
        }
        
        // Prefers the album inside the video data when present and falls back to the current
        // album; isTennisAlbum resolves its album the same way.
        Album curPlayingAlbum;
        if (mViewModel.getVideoData() == null) {
            curPlayingAlbum = mViewModel.getCurrentAlbum();
        } else {
            curPlayingAlbum = mViewModel.getVideoData().getAlbum();
        }

        boolean isTennisVip = GetInterfaceTools.getIGalaAccountManager().isTennisVip();
        boolean isTennisAlbum = isTennisAlbum();

        if (LogUtils.mIsDebug) {
            LogUtils2.debug(TAG, "isTennisVip :" + isTennisVip + " ,isTennis :" + isTennisAlbum);
        }

        // A tennis album the user has no tennis VIP for returns true before any purchase checks
        // run.
        if (isTennisAlbum && !isTennisVip) {
            return true;
        }

        if (LogUtils.mIsDebug) {
            LogUtils2.debug(TAG, "isAlbumSinglePay :" + AlbumUtils2.isAlbumSinglePay(curPlayingAlbum));
        }
        // Single-pay and coupon albums return true; the null check guards only the isCoupon call.
        if (AlbumUtils2.isAlbumSinglePay(curPlayingAlbum) || (curPlayingAlbum != null && curPlayingAlbum.isCoupon())) {
            return true;
        } else if (mViewModel.isAlbumInfoValid()
                && !mViewModel.isLoaded()) {
            // Reached when the album info is valid but the view model has not finished loading.
            return true;
        } else {
            if (LogUtils.mIsDebug) {
                LogUtils2.debug(TAG, "mAlbumInfo.isAlbumVip() :" + AlbumUtils2.isAlbumVip(curPlayingAlbum) + " ,mAlbumInfo.isVipAuthorized() :" + mViewModel.isLoadResultSuccess());
            }

            // A VIP album whose load result is not a success still needs the button, so it returns
            // true.
            if (AlbumUtils2.isAlbumVip(curPlayingAlbum) && !mViewModel.isLoadResultSuccess()) { //VIP类型的专辑, 未权限
                return true;
            }
        }

        // Every other case returns false, for example a VIP album whose load result succeeded.
        return false;
    }

    private boolean isBuyAlbumType() {
        // Type 2 is the single-album purchase set by updateButton.
        return mBtnType == 2; //type为2 是单片购买
    }

    /**
     * set the button focus state
     * @param hasFocus is focused
     */
    public void setButtonFocused(boolean hasFocus) {
        // No style object exists for the ExpandTextView variant, so the focus state is then
        // ignored.
        if (mBtnStyle != null) {
            mBtnStyle.setFocused(hasFocus);
        }

    }

    /**
     * do the button click things
     */
    public void onVipButtonClicked() {
        // Dispatch checks the type in this order: 9 jumps to the album detail, 10 and 8 run fixed
        // panel actions, 2 opens the half-window cashier, and all other types fill in a missing
        // picture before jumping.
        if (mActivity != null) {
            LogUtils2.info(TAG, ">> onVIPButtonClicked mBtnType ,", mBtnType);
            final Intent intent = mActivity.getIntent();
            Album curPlayingAlbum = mViewModel.getCurrentAlbum();
            if (mBtnType == 9) {//预售点击跳转详情页
                DetailJumpUtils.jumpToAlbum(mActivity, mActivity.getIntent(), curPlayingAlbum);
            } else if (mBtnType == 10) {
                DetailActionManager.getInstance().forActivity(mActivity).doAction(52, null);
            } else if (isBuyAlbumType()) {//单片购买
                if (mBtnType == 2) {
                    goHalfCahierPage(getEntryType());
                }
            } else if (mBtnType == 8) {
                LogUtils2.debug(TAG, "click DETAIL_VIP_BTN_TYPE_DIAMOND_WATCH_NOW");
                DetailActionManager.getInstance().forActivity(mActivity).doAction(60, null);
            } else {
                if (curPlayingAlbum != null) {
                    // An album with an empty pic takes the view model's picture URL, so the next
                    // page receives an image address.
                    if (StringUtils.isEmpty(curPlayingAlbum.pic) && !StringUtils.isEmpty(mViewModel.getPicUrl())) {
                        curPlayingAlbum.pic = mViewModel.getPicUrl();
                    }
                }
                // Type 6, the course purchase, jumps with a fixed type argument and does not use
                // an entry type.
                if (mBtnType == 6) { //机构课程
                    DetailJumpUtils.jumpToAlbumWithType(mActivity, intent, curPlayingAlbum, 0, 4);
                } else if (mBtnType == 7) {
                    // Type 7 uses the fixed entry type, so outside the half window it always
                    // passes 45.
                    int entryType = getFixedEntryType();
                    DetailJumpUtils.jumpToAlbumWithEntry(mActivity, intent, curPlayingAlbum, 0, entryType);
                } else {
                    int entryType = getEntryType();
                    LogUtils2.info(TAG, "onClick entryType = ", entryType);

                    // Join (0) and reVip (5) go through goCommonCahierPage, which builds the
                    // cashier URL from banner data.
                    if (mBtnType == 0
                            || mBtnType == 5) {
                        goCommonCahierPage(entryType);
                    } else if (mBtnType == 2) {
                        // Builds a URL from one fixed fv/fc pair instead of the banner data.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("fv", "944fd75f2cd57bc2");
                        params.put("fc", "af2b10fff4fa2e81");
                        String url = WebUtils.generateCommonPageUrl(1, params);
                        DetailJumpUtils.jumpToAlbumWithEntryAndUrl(mActivity, intent, curPlayingAlbum, 0,
                                            entryType, url);
                    } else {
                        // The remaining types, such as coupon (1) and the tennis types (3, 4),
                        // jump with their entry type and no URL.
                        DetailJumpUtils.jumpToAlbumWithEntryAndUrl(mActivity, intent, curPlayingAlbum, 0,
                                            entryType, null);
                    }
                }
            }
        }
    }

    /**
     * jump to half window cashierPage
     * @param entryType entry type
     */
    public void goHalfCahierPage(int entryType) {
        LogUtils2.info(TAG, "goHalfCahierPage entryType ", entryType);
        Album album = mViewModel.getCurrentAlbum();
        // Collects the album, source 0, fc code and entry type into the half-window parameters
        // handed to the panel action.
        HalfWindowParams params = new HalfWindowParams();
        params.album = album;
        params.source = 0;
        ContentBuyInfo contentBuyInfo = mViewModel.getVideoInfo();
        // With no buy info the fc code becomes an empty string rather than null.
        params.fcCode = contentBuyInfo == null ? "" : contentBuyInfo.code;
        params.entryType = entryType;

        // Only entry types 84 and 83 set an fv code; callers going through getEntryType pass 4,
        // 21, 62 or 65, so fvCode then stays unset.
        if (entryType == 84) {
            params.fvCode = "a5135c220d390ba8";
        } else if (entryType == 83) {
            params.fvCode = "84083d760854e639";
        }

        // Ticket-cloud albums and all other albums are sent to two different panel actions with
        // the same parameters.
        if (AlbumUtils2.isTicketCloud(album)) {
            LogUtils2.info(TAG, "click isTicketCloud is true");
            DetailActionManager.getInstance().forActivity(mActivity).doAction(39, params);
        } else {
            DetailActionManager.getInstance().forActivity(mActivity).doAction(40, params);
        }
    }
    
    /**
     * jump to cashierPage
     * @param entryType entry type
     */
    public void goCommonCahierPage(int entryType) {
        LogUtils2.info(TAG, "goCommonCahierPage entryType ", entryType);
        final Intent intent = mActivity.getIntent();
        Album curPlayingAlbum = mViewModel.getCurrentAlbum();
        String fc;
        HashMap<String, String> params = new HashMap<>();
        // Tab info is read again from the activity's view model at click time, so banner data
        // loaded after construction is used.
        BannerEntity tabInfo = DetailDataManager.getViewModel(mActivity).getTabInfo();
        if (tabInfo != null) {
            DetailBean buttonPosition = tabInfo.buttonPosition1;
            if (buttonPosition != null) {
                LinkTypeBean linkType = buttonPosition.getLinkType();
                // A link type of "5" adds amount and auto-renew values; this path adds no fv or fc
                // of its own.
                if (linkType != null && "5".equals(linkType.getType())) {
                    params.put("amount", linkType.getVipProduct());
                    params.put("payAutoRenew", linkType.getAutoRenew());
                }
            } else {
	            // With no button position, the default fv and the page's detail fc are used as a
	            // base that the covers data below can override.
	            params.put("fv", "a7536d96ca5467ff");
	            fc = getDetailFc();
	            params.put("fc", fc);
                LogUtils2.info(TAG, "onClick buttonPosition is null");
            }

            CoversBean coverPosition = tabInfo.covers;
            LogUtils2.info(TAG, "coverPosition : " + coverPosition);
            // Covers data overrides both fc and fv; an empty covers fc falls back to getDetailFc.
            if (coverPosition != null) {
                fc = coverPosition.getFc();
                ButtonType type = DetailUtils.getButtonType();
                LogUtils2.info(TAG, "coverPosition fc ", fc, " type ", type);
                // Example: tab info whose buttonPosition1 has a link type other than "5" and no
                // covers leaves the map with only checkTest, so the URL carries no fv or fc.
                params.put("fc", TextUtils.isEmpty(fc) ? getDetailFc() : fc);
                params.put("fv", coverPosition.getFv());
            }
        } else {
            params.put("fv", "a7536d96ca5467ff");
            fc = getDetailFc();
            params.put("fc", fc);
        }

        params.put("checkTest", "");

        // These entry-type overrides run last, so they replace any fc chosen from banner or
        // default data.
        if (entryType == 84) {
            params.put("fc", "a5135c220d390ba8");
        } else if (entryType == 83) {
            params.put("fc", "84083d760854e639");
        }
        
        String url = WebUtils.generateCommonPageUrl(1, params);
        DetailJumpUtils.jumpToAlbumWithEntryAndUrl(mActivity, intent, curPlayingAlbum, 0,
                        entryType, url);

    }

    /**
     * get detail page fc
     * @return fc
     */
    public String getDetailFc() {
        String fc = "";
        // The button type is only logged here; the fc depends only on whether the page is an
        // overseas page.
        final ButtonType type = DetailUtils.getButtonType();
        if (DetailUtils.isOverseasPage(mActivity)) {
            fc = "b42a32729b77e705";
        } else {
            fc = "8ea7c4ccbf34d5d8";
        }

        LogUtils2.info(TAG, "getDetailFc type ", type, " fc ", fc);

        return fc;
    }

    /**
     * get entry type
     * @return entry type for the cashier page
     */
    public int getEntryType() {
        // Entry types by case: half window and test group B give 65, half window otherwise 21,
        // full page and test group B 62, and full page otherwise 4.
        int entryType;
        final ButtonType type = DetailUtils.getButtonType();
        if (mHalfWindow) {
            if (type == ButtonType.BUTTON_TYPE_ABC_TEST_B) {
                entryType = 65;
            } else {
                entryType = 21;
            }

        } else {
            if (type == ButtonType.BUTTON_TYPE_ABC_TEST_B) {
                entryType = 62;
            } else {
                entryType = 4;
            }
        }

        return entryType;
    }

    /**
     * get fixed entry type
     * @return entry type, the default one outside the half window
     */
    public int getFixedEntryType() {
        // Matches getEntryType inside the half window, but outside it ignores the test group and
        // returns 45.
        int entryType;
        final ButtonType type = DetailUtils.getButtonType();
        if (mHalfWindow) {
            if (type == ButtonType.BUTTON_TYPE_ABC_TEST_B) {
                entryType = 65;
            } else {
                entryType = 21;
            }

        } else {
            entryType = default_entrytype;
        }

        return entryType;
    }

    boolean isTennisAlbum() {
        // Builds without tennis VIP support always report false, so the tennis label and icons
        // never appear there.
        if (!Project.getInstance().getBuild().isSupportTennisVip()) {
            return false;
        }

        boolean isTennisAlbum = false;
        Album album;
        if (mViewModel.getVideoData() == null) {
            album = mViewModel.getCurrentAlbum();
        } else {
            album = mViewModel.getVideoData().getAlbum();
        }

        // The album is checked against VIP type "1"; the album is resolved as in onChoseFocus.
        isTennisAlbum = VIPType.checkVipType("1", album);

        return isTennisAlbum;
    }

    /**
     * set button visible state
     * @param visible the button visible state
     */
    public void setButtonVisible(boolean visible) {

        // Each branch acts only when the visibility actually changes, so repeated calls neither
        // reset mBtnType nor notify the callback again.
        if (visible) {
            if (mView.getVisibility() != View.VISIBLE) {
                // A newly shown button starts as type 0 (join) until updateButton assigns its real
                // type.
                mBtnType = 0; //show button ,set default state
                mView.setVisibility(View.VISIBLE);
                mPanelCallback.onButtonVisibilityChanged();
            }

        } else {
            if (mView.getVisibility() == View.VISIBLE) {
                mBtnType = -1;
                // Focus is read before hiding because a gone view can no longer hold it; the
                // manager then moves focus away.
                boolean isGuideFocused = mView.hasFocus();
                mView.setVisibility(View.GONE);
                if (isGuideFocused) {
                    mManager.resetFocus(false);
                }
                // The callback is notified after the visibility change, so it sees the new state.
                mPanelCallback.onButtonVisibilityChanged();
            }

        }
    }

    /**
     * update button text ,and get state
     * @param view current view
     * @param canSupportAuth if support auth
     * @param curPlayingAlbum current playing album
     */
    public void updateButton(View view, boolean canSupportAuth, Album curPlayingAlbum) {
        // Stays at 0 only on the early returns, which exit before any text is set.
        int strRcsId = 0;
        if (LogUtils.mIsDebug) {
            LogUtils2.debug(TAG, ">> updateButton curPlayingAlbum ,", DataUtils.albumInfoToString(curPlayingAlbum));
        }

        if (null == mView) {
            return;
        }

        // A false canSupportAuth hides the view, but once the album is non-null the chain below
        // still assigns mBtnType and the text of the hidden button.
        setButtonVisible(canSupportAuth);

        // A null album exits with mBtnType still 0 or -1 from setButtonVisible, and the text and
        // icon left unchanged.
        if (curPlayingAlbum == null) {
            return;
        }

        // When the order page is shown for a non-knowledge album, the button is hidden and
        // mBtnType becomes -1.
        if (canShowRenewVip()) {
            setButtonVisible(false);
            return;
        }

        boolean isVip = GetInterfaceTools.getIGalaAccountManager().isVip();
        boolean isTennisVip = GetInterfaceTools.getIGalaAccountManager().isTennisVip();
        boolean isTennisAlbum = isTennisAlbum();
        boolean isCoupon = curPlayingAlbum.isCoupon();

        // Renewal is the default label, kept in the VIP branch and in the last branch when the
        // logged-in user's TV membership is overdue.
        strRcsId = R.string.share_detail_btn_renewal_vip;

        // The branches run in priority order: coupon, single pay, presale, tennis, operator build,
        // VIP, then join.
        if (isCoupon) { //兑换优先级最高
            strRcsId = R.string.btn_coupon;
            mBtnType = 1;
        } else if (AlbumUtils2.isAlbumSinglePay(curPlayingAlbum)) {
            boolean isNotSupportDiamond = DetailUtils.isNotSupportDiamond();
            boolean isDiamondMode = DetailUtils.isDiamondMode();
            ContentBuyInfo buyInfo = mViewModel.getVideoInfo();
            // A knowledge album whose recommend info is not yet purchased shows the course label
            // instead of the album purchase label.
            if (DetailUtils.isKnowledgeAlbum(mActivity.getIntent()) && mViewModel.getRecommendInfo() != null
                            && !mViewModel.getRecommendInfo().isPurchased()) {
                strRcsId = R.string.btn_buy_course;
                mBtnType = 6; //课程专辑
            } else if (!mViewModel.isLoadResultSuccess() && !isNotSupportDiamond && buyInfo != null && buyInfo.diamondVip && isDiamondMode) {
                strRcsId = R.string.share_detail_btn_diamode_vip;
                mBtnType = 8;

            } else {
                strRcsId = R.string.btn_buy_album;
                mBtnType = 2;
            }

        } else if (mViewModel.isAlbumInfoValid()) {
            strRcsId = R.string.player_detail_btn_presale_text;
            mBtnType = 9;
        } else if (isTennisAlbum) {
            if (isTennisVip) {
                strRcsId = R.string.share_detail_tennis_btn_renewal_vip;
                mBtnType = 3;
            } else {
                strRcsId = R.string.share_detail_tennis_btn_join_vip;
                mBtnType = 4;
            }
        } else if (Project.getInstance().getBuild().isOprProject()) {
            if (GetInterfaceTools.getIGalaAccountManager().isLogin(mActivity)) {//如果已登录就显示我的会员,未登录显示开通会员
                strRcsId = R.string.share_detail_btn_my_vip;
                mBtnType = 5;
            } else {
                strRcsId = R.string.share_detail_btn_join_vip;
                mBtnType = 0;
            }
        } else if (isVip) {
            // VIP users keep the renewal label as type 5, but when shouldUseVipEntry is false the
            // hide call resets mBtnType to -1 while the text is still set.
            mBtnType = 5;
            if (!shouldUseVipEntry()) {
                setButtonVisible(false);
            }
        } else {
            boolean isLogin = GetInterfaceTools.getIGalaAccountManager().isLogin(mActivity);//是否登录
            TVUserType type = GetInterfaceTools.getIGalaAccountManager().getTvUserType();
            LogUtils2.info(TAG, "updateButton isLogin ", isLogin, " tvUserType ", type, " tvUserType.isTvOverdue() ", type == null ? "is null" : type.isTvOverdue());
            // Example: a logged-in user whose TV user type reports overdue keeps the renewal
            // label; logged out, a null user type or not overdue shows the join label; all of
            // these use type 0.
            if (!isLogin
                            || type == null
                            || !type.isTvOverdue()) {
                strRcsId = R.string.share_detail_btn_join_vip;
            }

            mBtnType = 0;
        }

        // The label is set even when the button was hidden above.
        mTvText.setText(ResourceUtil.getStr(strRcsId));

        // The icon logic reads album.vipCt, so it depends on the earlier null-album return.
        updateButtonIcon(curPlayingAlbum);
    }

    // false hides the button for vip users in the ABC test B group, except on Huawei
    private boolean shouldUseVipEntry() {
        if (ModuleConfig.isHuawei()) {
            return true;
        }
        
        ButtonType type = DetailUtils.getButtonType();
        if (type == ButtonType.BUTTON_TYPE_ABC_TEST_B) {
            return false;
        }

        return true;
    }

    /**
     * whether the order page is shown for an album that is not a knowledge album
     * @return is canShowRenewVip
     */
    public boolean canShowRenewVip() {
        // Both checks read the activity and its intent on each call, and nothing is cached.
        boolean isShowOrder = DetailUtils.isShowOrderPage(mActivity);
        boolean isKnowledge = DetailUtils.isKnowledgeAlbum(mActivity.getIntent());
        LogUtils2.info(TAG, "canShowRenewVip isShowOrder ", isShowOrder, " isKnowLedge ", isKnowledge);
        if (isShowOrder && !isKnowledge) {
            return true;
        }

        return false;
    }
    
    /**
     * get button type
     * @return mBtnType
     */
    public int getButtonType() { 
        return mBtnType;
    }

    protected void updateButtonIcon(Album mCurPlayingAlbum) {
        // The layout variant updates its style object, and the text view variant gets a compound
        // drawable instead.
        if (mView instanceof DetailButtonLayout) {
            LogUtils2.info(TAG, "DetailVipButtonUtil mView is DetailGuideLayout updateButtonIcon");
            updateIconBackground(mCurPlayingAlbum);
        } else if (mView instanceof ExpandTextView) {
            LogUtils2.info(TAG, "DetailVipButtonUtil mView is ExpandTextView updateButtonIcon");
            Drawable drawable = getButtonDrawable(mCurPlayingAlbum);
            // The drawable is forced to a square of 24dp on each side.
            int w = ResourceUtil.getDimensionPixelSize(R.dimen.dimen_24dp);
            int h = w;
            DrawableSizeUtils.setDrawableSize(mTvText, drawable, w, h);
        }
    }

    private Drawable getButtonDrawable(Album album){
        // Checks run in the same priority as updateIconBackground: tennis, presale, non-diamond
        // VIP, then diamond.
        if(isTennisAlbum()){
            return ResourceUtil.getDrawable(R.drawable.iqui_tennis_medium_icon);
        }else if(mViewModel.isAlbumInfoValid()){
            return ResourceUtil.getDrawable(R.drawable.iqui_buy_medium_icon);
        }else if(!DetailUtils.isDiamondVipType(album.vipCt) && !DetailUtils.isDiamondMode()){
            return ResourceUtil.getDrawable(R.drawable.ic_player_detail_btn_vip);
        }else{
            return ResourceUtil.getDrawable(R.drawable.ic_player_detail_btn_diamode);
        }
    }

    private void updateIconBackground(Album mCurPlayingAlbum) {
        if (isTennisAlbum()) {
            // Each special icon returns early, so the text colors from the previous update stay in
            // place.
            mBtnStyle.setIconRes(R.drawable.icon_sports_focus_m_tennis, R.drawable.icon_sports_default_m_tennis);
            return;
        } else if (mViewModel.isAlbumInfoValid()) {
            mBtnStyle.setIconRes(R.drawable.icon_general_focus_l60_buy, R.drawable.icon_general_default_l60_buy);
            return;
        } else if (DetailUtils.isDiamondVipType(mCurPlayingAlbum.vipCt) || DetailUtils.isDiamondMode()) {
            updateDiamondIcon();
            return;
        } else {
            int resFocus = R.drawable.player_detail_button_optimize_img_vip_focused;
            int resDefault = R.drawable.player_detail_button_optimize_img_vip_normal;
            int textFocused = Color.parseColor("#FF4D1E0C");
            int textDefault = Color.parseColor("#F2D1B0");
            // While focused, the focused image becomes the normal image and the focused text takes
            // the default light color, so both states look the same.
            if (mHasFoucsed) {
                resFocus = resDefault;
                textFocused = Color.parseColor("#F2D1B0");
            }
            mBtnStyle.setIconRes(resFocus, resDefault);
            mBtnStyle.setTextColors(textFocused, textDefault);
        }
    }

    private void updateDiamondIcon() {
        // Guards the ExpandTextView variant, which has no style object.
        if(mBtnStyle == null){
            return;
        }
        int resFocus = R.drawable.player_detail_button_optimize_img_diamodes_focused;
        int resDefault = R.drawable.player_detail_button_optimize_img_diamodes;
        int textFocusedColor = Color.parseColor("#FF4D1E0C");//深色
        int textDefaultColor = Color.parseColor("#99F8F8F8"); //白色
        // Same focused-state swap as the plain VIP icon, but with the diamond images and the white
        // default text.
        if(mHasFoucsed){
            resFocus = resDefault;
            textFocusedColor = Color.parseColor("#99F8F8F8");
        }
        mBtnStyle.setIconRes(resFocus, resDefault);
        mBtnStyle.setTextColors(textFocusedColor, textDefaultColor);
        
    }

    /**
     * reset the button style
     */
    public void resetButtonStyle(){
        if(mBtnStyle == null){
            return;
        }
        // Delegates the reset to the style object; the ExpandTextView variant does nothing.
        mBtnStyle.reset();
    }
    

    /** The button exists and is shown. */
    public boolean isValid() {
        // Only a non-null view that is fully visible counts, so a view that is gone or invisible
        // is reported as not valid.
        return mView != null && mView.getVisibility() == View.VISIBLE;
    }
}
