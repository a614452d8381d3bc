/*
 * Drives the account card of the personal page: it turns the card's first three body items into
 * button models, pushes them to an attached view, routes button and profile clicks, and reports
 * clicks and button exposures as pairs of pingbacks, a plain post and a mirror post whose rpage
 * carries a pt_ prefix. onStart fixes the rpage prefix and postfix from the current page,
 * registers for the sync_user_info bus event and login callbacks, and may fetch VIP points;
 * onDestroy removes both registrations and drops the view. Focus changes post delayed messages to
 * a main-looper handler, and handleMessage reports a button only if it still holds focus when the
 * message arrives. VIP data fetched in the background reaches the view on the main thread.
 */
package com.norlelor.video.lib.share.uikit2.item;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.Action;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.uikit.page.Page;
import com.norlelor.video.account.api.AccountManager;
import com.norlelor.video.app.epg.api.MyPageLogMgr;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.bus.IDataBus;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.CardFocusHelper;
import com.norlelor.video.lib.share.data.vipuser.VipInfo;
import com.norlelor.video.lib.share.data.vipuser.VipInfoCallback;
import com.norlelor.video.lib.share.data.vipuser.VipInfoManager;
import com.norlelor.video.lib.share.data.vipuser.VipInfoResult;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.LoginCallbackRecorder;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.vippoints.VipPointsBean;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.vippoints.VipPointsCallback;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.PingbackPage;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory;
import com.norlelor.video.lib.share.pingback.PingBackCollectionFieldUtils;
import com.norlelor.video.lib.share.pingback.PingBackHelper;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.pingback.PingbackUtils;
import com.norlelor.video.lib.share.pingback2.IPingBackInterceptor;
import com.norlelor.video.lib.share.uikit2.action.ActionRouter2;
import com.norlelor.video.lib.share.uikit2.contract.MyUserInfoItemContract;
import com.norlelor.video.lib.share.uikit2.data.MyUserInfoVipInfo;
import com.norlelor.video.lib.share.uikit2.utils.ActionUtils;
import com.norlelor.video.lib.share.uikit2.view.widget.vip.VipStatusHelper;
import com.norlelor.video.lib.share.utils.WeakHandler;
import com.gitvvideo.letv.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter side of MyUserInfoItemContract: the view calls the click and focus
 * methods, the data bus calls update, the login recorder calls onLogin and onLogout, and the
 * handler calls handleMessage with a button view id as the message code.
 */
public class MyUserInfoItem extends Item implements Handler.Callback, IDataBus.Observer, LoginCallbackRecorder.LoginCallbackRecorderListener, IPingBackInterceptor, MyUserInfoItemContract.MyUserInfoItemListener {
    /**
     * Last model passed to setCardInfoModel; the click handlers read its body items at index 0, 1
     * and 2, so it must be set before any click arrives.
     */
    private CardInfoModel cardInfoModel;
    /**
     * Runs on the main looper with this item as callback, so delayed exposure messages end up in
     * handleMessage and posted runnables touch the view on the UI thread.
     */
    private final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    /**
     * Built from body item 0 only when that item is a marketing item; null otherwise, which sends
     * onBuyVipClick to its built-in web route.
     */
    private MyUserInfoItemContract.BtnMarketingInfo buyVipBtnInfo;
    /**
     * Action of body item 1 when that item exists but is not a marketing item; used by
     * onMyVipClick when myVipBtnInfo is null.
     */
    private Action fallbackAction;
    /**
     * The identity hash suffix tells apart log lines of several instances of this item.
     */
    private final String logTag = "MyPage/MyUserInfoItem@" + Integer.toHexString(hashCode());
    /**
     * Built from body item 1 only when that item is a marketing item; when set, fallbackAction
     * stays null.
     */
    private MyUserInfoItemContract.BtnMarketingInfo myVipBtnInfo;
    /**
     * View id of the button last recorded by onChildrenFocusChange, or -1 when none; a focus gain
     * or exposure check on the same id schedules no message.
     */
    private int lastFocusedBtnId = -1;
    /**
     * Default tab is replaced by solo in onStart when the page is a solo tab; it is the middle
     * part of every rpage built by buildRPage.
     */
    private String rPagePrefix = "tab";
    /**
     * Null until onStart fills it and again after onDestroy; onStart uses emptiness here to decide
     * whether the rpage parts still need to be computed.
     */
    private String rPagePostfix = null;
    /**
     * Set in onStart; when true, handleBaseInfoClick picks the login rpage from where the solo
     * page was opened.
     */
    private boolean inSoloPage = false;
    /**
     * Attached through setView and cleared in onDestroy; every delayed or async path checks it for
     * null before use.
     */
    private MyUserInfoItemContract.MyUserInfoItemView view;
    /**
     * Built from body item 2 only when that item is a marketing item; null sends onSportsClick to
     * the sports user-info route.
     */
    private MyUserInfoItemContract.BtnMarketingInfo sportVipBtnInfo;

    public MyUserInfoItem() {
        AppMethodBeat.i(49329);
        AppMethodBeat.o(49329);
    }

    /**
     * Common fields of mirror exposure posts: bstp 1, a ce value generated from the current time,
     * and an empty position.
     */
    private static PingBackParams buildBasePingBackParams() {
        AppMethodBeat.i(49337);
        PingBackParams params = new PingBackParams()
                .add("bstp", "1")
                .add("ce", PingBackUtils.createCE(System.currentTimeMillis()))
                .add("position", "");
        AppMethodBeat.o(49337);
        return params;
    }

    /**
     * Same as buildBasePingBackParams plus an empty r field; the click mirror posts start from
     * this.
     */
    private static PingBackParams buildBasePingBackParamsWithR() {
        AppMethodBeat.i(49344);
        PingBackParams params = new PingBackParams()
                .add("bstp", "1")
                .add("ce", PingBackUtils.createCE(System.currentTimeMillis()))
                .add("position", "")
                .add("r", "");
        AppMethodBeat.o(49344);
        return params;
    }

    public CardInfoModel getCardInfoModel() {
        return this.cardInfoModel;
    }

    /**
     * Resets all four button fields first, so items dropped from a new model never leave stale
     * buttons behind. Item 0 feeds the buy button, item 1 the my-VIP button or the fallback
     * action, item 2 the sports button. Example: a body of two items where only item 1 is
     * marketing yields buyVipBtnInfo null, myVipBtnInfo set, sportVipBtnInfo null. The model
     * itself must not be null, since getBody is called on it directly.
     */
    public void setCardInfoModel(CardInfoModel model) {
        AppMethodBeat.i(49361);
        LogUtils.d(this.logTag, "setCardInfoModel, ", model);
        this.cardInfoModel = model;
        this.myVipBtnInfo = null;
        this.buyVipBtnInfo = null;
        this.sportVipBtnInfo = null;
        this.fallbackAction = null;
        // A null body or empty item list leaves every button field null, and the view then gets
        // null contents in setView.
        if (model.getBody() == null || model.getBody().getItems().isEmpty()) {
            AppMethodBeat.o(49361);
            return;
        }
        List<ItemInfoModel> items = model.getBody().getItems();
        // The size checks keep the get calls inside the list; a one-item list only touches index
        // 0.
        if (items.size() >= 1 && isMarketingItem(items.get(0))) {
            this.buyVipBtnInfo = buildMarketingInfo(items.get(0));
        }
        if (items.size() >= 2) {
            ItemInfoModel myVipItemModel = items.get(1);
            if (isMarketingItem(myVipItemModel)) {
                this.myVipBtnInfo = buildMarketingInfo(myVipItemModel);
            } else if (myVipItemModel != null) {
                this.fallbackAction = myVipItemModel.getAction();
            }
        }
        if (items.size() >= 3 && isMarketingItem(items.get(2))) {
            this.sportVipBtnInfo = buildMarketingInfo(items.get(2));
        }
        AppMethodBeat.o(49361);
    }

    @Override
    public void setView(MyUserInfoItemContract.MyUserInfoItemView view) {
        AppMethodBeat.i(49369);
        LogUtils.d(this.logTag, "setView, ", view);
        boolean isViewChanged = this.view != view;
        this.view = view;
        if (isViewChanged && isAnyBtnFocused()) {
            startBtnShownCheck();
        }
        this.view.setBuyVipBtnContent(this.buyVipBtnInfo);
        this.view.setMyVipBtnContent(this.myVipBtnInfo);
        this.view.setSportVipBtnContent(this.sportVipBtnInfo);
        AppMethodBeat.o(49369);
    }

    @Override
    public UIKitConstants.Type getType() {
        return UIKitConstants.Type.ITEM_TYPE_VIP_USER_INFO;
    }

    /**
     * Returns the page root, or null when this item is not yet attached to a card or the card has
     * no page.
     */
    public BlocksView getBlocksView() {
        AppMethodBeat.i(49389);
        BlocksView blocksView = null;
        Page page = getPage();
        if (page != null) {
            blocksView = page.getRoot();
        }
        AppMethodBeat.o(49389);
        return blocksView;
    }

    /**
     * Walks item to card to page; either missing link gives null.
     */
    @Override
    public Page getPage() {
        AppMethodBeat.i(49397);
        Page page = null;
        Card card = getParent();
        if (card != null) {
            page = card.getParent();
        }
        AppMethodBeat.o(49397);
        return page;
    }

    /**
     * Only forwards to the view; nothing happens while no view is attached.
     */
    public void notifyScrollStop() {
        AppMethodBeat.i(49403);
        if (this.view != null) {
            this.view.onScrollStop();
        }
        AppMethodBeat.o(49403);
    }

    @Override
    public void handleBaseInfoClick(boolean isLogin, MyUserInfoVipInfo userInfo) {
        AppMethodBeat.i(49411);
        boolean isDeviceLogin = AccountManager.getInstance().isDeviceAccount();
        if (!isLogin || isDeviceLogin) {
            // s1 always keeps the tab-style value; only rpage is replaced for solo pages.
            String s1 = this.rPagePrefix + "_我的";
            String rpage = this.rPagePrefix + "_我的";
            // The source of the solo page picks the rpage: top_detail gives detailtop,
            // top_solo_tab gives solotabtop, top_list and msg both give listtop. Example: source
            // msg maps to index 3, which shares the listtop case with index 2. A null or unknown
            // source stays at -1 and falls to buildRPage(true), such as pt_solo_ followed by the
            // solo name.
            if (this.inSoloPage) {
                String tabName = PingBackHelper.getInstance().getSoloPageFrom();
                if (tabName == null) {
                    // Switching on a null String throws NullPointerException in Java, so null is
                    // replaced by an empty string first.
                    tabName = "";
                }
                int fromIndex = -1;
                switch (tabName) {
                    case "top_detail":
                        fromIndex = 0;
                        break;
                    case "top_list":
                        fromIndex = 2;
                        break;
                    case "msg":
                        fromIndex = 3;
                        break;
                    case "top_solo_tab":
                        fromIndex = 1;
                        break;
                    default:
                        break;
                }
                switch (fromIndex) {
                    case 0:
                        rpage = "detailtop";
                        break;
                    case 1:
                        rpage = "solotabtop";
                        break;
                    case 2:
                    case 3:
                        rpage = "listtop";
                        break;
                    default:
                        rpage = buildRPage(true);
                        break;
                }
            }

            CardInfoModel cardInfoModel = getCardInfoModel();
            // Block stays empty when no card model is set; otherwise it is card_ followed by the
            // model name.
            String block = "";
            if (cardInfoModel != null) {
                block = "card_" + cardInfoModel.getName();
            }
            String rseat = "登录";
            LogUtils.i(this.logTag, "handleBaseInfoClick", "goto login page,", " s1 == ", s1, " ,", " rpage ==  ", rpage, " ,", " block ==  ", block, " ,", " rseat ==  ", rseat, " ,", " isDeviceAccount ==  ", Boolean.valueOf(isDeviceLogin));
            // The last argument is 16 for a device account and 2 for a guest; it is the only
            // difference between the two login paths.
            GetInterfaceTools.getLoginProvider().startLoginActivity(getContext(), s1, rpage, block, rseat, isDeviceLogin ? 16 : 2);
            MyPageLogMgr.MyPageLogger.logLoginClick("LoginActivity");
        } else {
            // Read only on the logged-in path; when false and the module-config branch does not
            // apply, the click opens nothing but still sends pingbacks.
            boolean tabMineMyAccount = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getTabMineMyAccount();
            LogUtils.i(this.logTag, "click user TabMineMyAccount, enableTabMineMyAccount = ", Boolean.valueOf(tabMineMyAccount));
            if (ModuleConfig.isHuawei()) {
                // Returns early, so this path sends no base-info pingbacks.
                ModuleManagerApiFactory.getHuaweiApi().accountUnbind(getContext(), null);
                AppMethodBeat.o(49411);
                return;
            } else if (tabMineMyAccount) {
                // Opens the common web route with currentPageType 19 as its only extra.
                ARouter.getInstance().build("/web/common").withInt("currentPageType", 19).navigation(getContext());
                MyPageLogMgr.MyPageLogger.logLoginClick("MyAccount(H5)");
            }
        }
        // VIP state here comes from the view's userInfo through VipStatusHelper, unlike the
        // exposure pingbacks, which ask the account manager.
        sendBaseInfoPingBacks(isLogin, VipStatusHelper.isTvVipValid(userInfo));
        AppMethodBeat.o(49411);
    }

    /**
     * Always posts both the plain and the mirror version, in that order.
     */
    private void sendBaseInfoPingBacks(boolean isLogin, boolean isVip) {
        AppMethodBeat.i(49419);
        sendBaseInfoClickPingBackV1(isLogin, isVip);
        sendBaseInfoClickPingBackV2(isLogin, isVip);
        AppMethodBeat.o(49419);
    }

    /**
     * Plain click post: block and rseat are both the name from getBlockName, and rpage has no pt_
     * prefix, e.g. tab_ followed by the tab name.
     */
    private void sendBaseInfoClickPingBackV1(boolean isLogin, boolean isVip) {
        AppMethodBeat.i(49427);
        Map<String, String> pingBack1 = new HashMap<>();
        pingBack1.put("t", "20");
        pingBack1.put("rt", "i");
        pingBack1.put("rpage", buildRPage(false));
        pingBack1.put("block", getBlockName(isLogin, isVip));
        pingBack1.put("rseat", getBlockName(isLogin, isVip));
        LogUtils.d(this.logTag, "sendBaseInfoClickPingBackV1, ", pingBack1);
        PingBack.getInstance().postPingBackToLongYuan(pingBack1);
        AppMethodBeat.o(49427);
    }

    /**
     * Mirror click post: the same click fields as V1 plus bstp, ce, position and r, with rpage
     * built with the pt_ prefix.
     */
    private void sendBaseInfoClickPingBackV2(boolean isLogin, boolean isVip) {
        AppMethodBeat.i(49434);
        Map<String, String> pingBack2 = new HashMap<>();
        pingBack2.put("bstp", "1");
        pingBack2.put("ce", PingBackUtils.createCE(System.currentTimeMillis()));
        pingBack2.put("position", "");
        pingBack2.put("r", "");
        pingBack2.put("t", "20");
        pingBack2.put("rt", "i");
        pingBack2.put("rpage", buildRPage(true));
        pingBack2.put("block", getBlockName(isLogin, isVip));
        pingBack2.put("rseat", getBlockName(isLogin, isVip));
        LogUtils.d(this.logTag, "sendBaseInfoClickPingBackV2, ", pingBack2);
        PingBack.getInstance().postQYPingbackToMirror(pingBack2);
        AppMethodBeat.o(49434);
    }

    /**
     * The plain exposure post puts the page name under qtcurl rather than rpage, unlike the mirror
     * post.
     */
    private void sendBaseInfoBlockShownPingBackV1(boolean isLogin, boolean isVip) {
        AppMethodBeat.i(49441);
        PingBackParams sendBlockShownParams = new PingBackParams();
        sendBlockShownParams.add("t", "21").add("qtcurl", buildRPage(false)).add("block", getBlockName(isLogin, isVip));
        LogUtils.d(this.logTag, "sendBaseInfoBlockShownPingBack to V1, data ==  " + sendBlockShownParams.build());
        PingBack.getInstance().postPingBackToLongYuan(sendBlockShownParams.build());
        AppMethodBeat.o(49441);
    }

    /**
     * Mirror exposure post with bstp 1, ce and position from the base builder and a pt_-prefixed
     * rpage.
     */
    private void sendBaseInfoBlockShownPingBackV2(boolean isLogin, boolean isVip) {
        AppMethodBeat.i(49448);
        PingBackParams sendBlockShownParamsMirror = buildBasePingBackParams().add("t", "21").add("rpage", buildRPage(true)).add("block", getBlockName(isLogin, isVip));
        LogUtils.d(this.logTag, "sendBaseInfoBlockShownPingBack to V2, data ==  " + sendBlockShownParamsMirror.build());
        PingBack.getInstance().postQYPingbackToMirror(sendBlockShownParamsMirror.build());
        AppMethodBeat.o(49448);
    }

    /**
     * Login and VIP state are read from the account manager at the moment of the exposure, not
     * from the view.
     */
    private void sendBaseInfoBlockShownPingBacks() {
        AppMethodBeat.i(49456);
        boolean isLogin = GetInterfaceTools.getIGalaAccountManager().isLogin(getContext());
        boolean isVip = GetInterfaceTools.getIGalaAccountManager().isVip();
        sendBaseInfoBlockShownPingBackV1(isLogin, isVip);
        sendBaseInfoBlockShownPingBackV2(isLogin, isVip);
        AppMethodBeat.o(49456);
    }

    /**
     * Joins an optional pt_ prefix, the prefix and the postfix. Example: mirror true, prefix solo,
     * postfix sports gives pt_solo_sports; mirror false with prefix tab gives tab_ plus the tab
     * name. When rPagePostfix is null, Java string concatenation writes the text null in its
     * place.
     */
    private String buildRPage(boolean mirror) {
        AppMethodBeat.i(49470);
        String rpage = mirror ? "pt_" : "";
        rpage = (rpage + this.rPagePrefix + "_") + this.rPagePostfix;
        AppMethodBeat.o(49470);
        return rpage;
    }

    /**
     * Sends the same click twice: the plain post with the given block and rseat, then the mirror
     * post built on the base fields with r.
     */
    private void sendBtnClickPingBack(String block, String rseat) {
        AppMethodBeat.i(49479);
        PingBackParams pingBackParams = new PingBackParams();
        pingBackParams.add("t", "20").add("rt", "i").add("block", block).add("rseat", rseat);
        pingBackParams.add("rpage", buildRPage(false));
        LogUtils.i(this.logTag, "sendBtnClickPingBack v1 == " + pingBackParams.build().toString());
        PingBack.getInstance().postPingBackToLongYuan(pingBackParams.build());
        PingBackParams pingBackParamsMirror = buildBasePingBackParamsWithR().add("t", "20").add("rt", "i").add("block", block).add("rseat", rseat).add("rpage", buildRPage(true));
        LogUtils.i(this.logTag, "sendBtnClickPingBack v2 == " + pingBackParamsMirror.build().toString());
        PingBack.getInstance().postQYPingbackToMirror(pingBackParamsMirror.build());
        AppMethodBeat.o(49479);
    }

    /**
     * The plain post packs the three codes into block and rseat, e.g. codes A, B, C give
     * A_B_C_block and A_B_C_rseat; codes left null by fillMarketingCodes appear as null in the
     * joined text. The mirror post keeps rseat as both block and rseat and sends the codes as
     * separate fields, adding bstp 56.
     */
    private void sendBtnClickMarketingPingBack(String interCode, String strategyCode, String coverCode, String rseat) {
        AppMethodBeat.i(49485);
        PingBackParams pingBackParams = new PingBackParams();
        pingBackParams.add("t", "20").add("rt", "i").add("block", joinMarketingCodes(interCode, strategyCode, coverCode, "block")).add("rseat", joinMarketingCodes(interCode, strategyCode, coverCode, "rseat"));
        pingBackParams.add("rpage", buildRPage(false));
        LogUtils.i(this.logTag, "sendBtnClickPingBackMarketing v1 == " + pingBackParams.build().toString());
        PingBack.getInstance().postPingBackToLongYuan(pingBackParams.build());
        PingBackParams pingBackParamsMirror = buildBasePingBackParamsWithR().add("t", "20").add("rt", "i").add("block", rseat).add("rseat", rseat).add("inter_posi_code", interCode).add("strategy_code", strategyCode).add("cover_code", coverCode).add("bstp", "56").add("rpage", buildRPage(true));
        LogUtils.i(this.logTag, "sendBtnClickPingBackMarketing v2 == " + pingBackParamsMirror.build().toString());
        PingBack.getInstance().postQYPingbackToMirror(pingBackParamsMirror.build());
        AppMethodBeat.o(49485);
    }

    @Override
    public void onBuyVipClick() {
        AppMethodBeat.i(49492);
        if (this.buyVipBtnInfo != null) {
            Item buyVipBtnItem = new Item();
            // buyVipBtnInfo is only non-null when setCardInfoModel found item 0, so index 0 exists
            // here.
            buyVipBtnItem.setModel(this.cardInfoModel.getBody().getItems().get(0));
            handleActionClick(this.buyVipBtnInfo.action, buyVipBtnItem, 0);
            sendBtnClickMarketingPingBack(this.buyVipBtnInfo.interfaceCode, this.buyVipBtnInfo.strategyCode, this.buyVipBtnInfo.coverCode, "buy_vip");
            MyPageLogMgr.MyPageLogger.logButtonClick("buyVipBtn", this.buyVipBtnInfo.action);
        } else {
            Action action = new Action();
            action.host = "gala";
            action.scheme = "route";
            action.path = "/web/common";
            action.type = 1;
            action.query = new HashMap<>();
            action.query.put("item_type", "vip_buy_entrance");
            action.query.put("page_feature", "vip_buy");
            ActionRouter2.getInstance().route(getContext(), ActionUtils.convertToV2Action(action), null);
            MyPageLogMgr.MyPageLogger.logButtonClick("buyVipBtn", action);
        }
        sendBtnClickPingBack("VIP", "buy_vip");
        AppMethodBeat.o(49492);
    }

    /**
     * Joins the four parts with underscores; null parts become the text null, as Java
     * concatenation does.
     */
    private String joinMarketingCodes(String interCode, String strategyCode, String coverCode, String rseat) {
        AppMethodBeat.i(49497);
        String codeRseat = interCode + "_" + strategyCode + "_" + coverCode + "_" + rseat;
        AppMethodBeat.o(49497);
        return codeRseat;
    }

    @Override
    public void onMyVipClick() {
        AppMethodBeat.i(49503);
        Item item = new Item();
        if (this.myVipBtnInfo != null) {
            // Either branch that reads index 1 is only reached when setCardInfoModel saw at least
            // two items.
            item.setModel(this.cardInfoModel.getBody().getItems().get(1));
            handleActionClick(this.myVipBtnInfo.action, item, 1);
            sendBtnClickMarketingPingBack(this.myVipBtnInfo.interfaceCode, this.myVipBtnInfo.strategyCode, this.myVipBtnInfo.coverCode, "myVIP");
            MyPageLogMgr.MyPageLogger.logButtonClick("myVipBtn", this.myVipBtnInfo.action);
        } else if (this.fallbackAction != null) {
            item.setModel(this.cardInfoModel.getBody().getItems().get(1));
            handleActionClick(this.fallbackAction, item, 1);
            MyPageLogMgr.MyPageLogger.logButtonClick("myVipBtn", this.fallbackAction);
        } else {
            MyPageLogMgr.MyPageLogger.logButtonClick("myVipBtn", null);
        }
        sendBtnClickPingBack("VIP", "myVIP");
        AppMethodBeat.o(49503);
    }

    @Override
    public void onSportsClick() {
        AppMethodBeat.i(49507);
        LogUtils.d(this.logTag, "handleSportsClick");
        Action sportCenterAction;
        if (this.sportVipBtnInfo != null) {
            Item sportVipBtnItem = new Item();
            sportVipBtnItem.setModel(this.cardInfoModel.getBody().getItems().get(2));
            handleActionClick(this.sportVipBtnInfo.action, sportVipBtnItem, 2);
            sendBtnClickMarketingPingBack(this.sportVipBtnInfo.interfaceCode, this.sportVipBtnInfo.strategyCode, this.sportVipBtnInfo.coverCode, "sportVIP");
            MyPageLogMgr.MyPageLogger.logButtonClick("mySportsBtn", this.sportVipBtnInfo.action);
        } else {
            sportCenterAction = new Action();
            sportCenterAction.type = 1;
            sportCenterAction.host = "gala";
            sportCenterAction.scheme = "route";
            sportCenterAction.path = "/xassports/userInfo";
            ActionRouter2.getInstance().route(getContext(), ActionUtils.convertToV2Action(sportCenterAction), "mine_sport_center");
            MyPageLogMgr.MyPageLogger.logButtonClick("mySportsBtn", sportCenterAction);
        }
        sendBtnClickPingBack("sportVIP", "sportVIP");
        AppMethodBeat.o(49507);
    }

    @Override
    public void onChildrenFocusChange(View v, boolean isFocused) {
        AppMethodBeat.i(49513);
        LogUtils.d(this.logTag, "onChildrenFocusChange, v == ", v, " , hasFocus == ", Boolean.valueOf(isFocused));
        if (isFocused) {
            if (this.lastFocusedBtnId != v.getId()) {
                // The view id doubles as the message code, which handleMessage compares against
                // the four button ids.
                this.handler.sendEmptyMessageDelayed(v.getId(), 501);
            }
        } else if (!isAnyBtnFocused()) {
            this.lastFocusedBtnId = -1;
        } else {
            this.lastFocusedBtnId = v.getId();
        }
        AppMethodBeat.o(49513);
    }

    /**
     * Same guard as a focus gain: the id last recorded by onChildrenFocusChange is never scheduled
     * again until onStop or a focus loss resets it.
     */
    private void scheduleBtnShownCheck(int id) {
        AppMethodBeat.i(49518);
        if (this.lastFocusedBtnId != id) {
            this.handler.sendEmptyMessageDelayed(id, 501);
        }
        AppMethodBeat.o(49518);
    }

    /**
     * Checks the action kinds in a fixed order: target, item, then V2; the first match picks the
     * router call. The first three routes read the action back from the item's model, which for
     * every caller here is the same model the passed action was taken from. Anything else goes to
     * the older router with an extras array of null, the card title, the index and 0.
     */
    private void handleActionClick(Action action, Item item, int index) {
        AppMethodBeat.i(49525);
        if (ActionUtils.isTargetAction(action)) {
            routeWithAction(getContext(), item);
        } else if (ActionUtils.isItemAction(action)) {
            startItemAction(getContext(), item);
        } else if (ActionUtils.isV2Action(action)) {
            startItemActionWithModel(getContext(), item);
        } else {
            String cardTitle = null;
            // cardTitle stays null unless the item has a parent card with a model.
            if (!(item == null || item.getParent() == null || item.getParent().getModel() == null)) {
                cardTitle = item.getParent().getModel().getTitle();
            }
            // Without a model on the item nothing is started on this last path.
            if (!(item == null || item.getModel() == null)) {
                Context context = getContext();
                Object[] objArr = new Object[4];
                objArr[0] = null;
                objArr[1] = cardTitle;
                objArr[2] = Integer.valueOf(index);
                objArr[3] = Integer.valueOf(0);
                GetInterfaceTools.getIActionRouter().startAction(context, action, item.getModel().getData(), null, item, objArr);
            }
        }
        AppMethodBeat.o(49525);
    }

    private static void routeWithAction(Context context, Item item) {
        AppMethodBeat.i(49533);
        // item and its model must be non-null; the model's action is converted and routed with the
        // item as context.
        ActionRouter2.getInstance().route(context, ActionUtils.convertToV2Action(item.getModel().getAction()), item);
        AppMethodBeat.o(49533);
    }

    private static void startItemAction(Context context, Item item) {
        AppMethodBeat.i(49541);
        ActionRouter2.getInstance().openItem(context, item);
        AppMethodBeat.o(49541);
    }

    private static void startItemActionWithModel(Context context, Item item) {
        AppMethodBeat.i(49546);
        ActionRouter2.getInstance().startAction(context, ActionUtils.convertToV2Action(item.getModel().getAction()), item);
        AppMethodBeat.o(49546);
    }

    @Override
    protected void onStop() {
        AppMethodBeat.i(49553);
        super.onStop();
        this.lastFocusedBtnId = -1;
        LogUtils.d(this.logTag, "sendShowBtnPingPack item onStop lastFocusedChildBtnID clear");
        AppMethodBeat.o(49553);
    }

    /**
     * Sends the plain exposure post with qtcurl and then the mirror post with a pt_-prefixed
     * rpage, both carrying the same block name.
     */
    private void sendShowBtnPingBack(String block) {
        AppMethodBeat.i(49560);
        PingBackParams sendBlockShownParams = new PingBackParams();
        sendBlockShownParams.add("t", "21").add("qtcurl", buildRPage(false)).add("block", block);
        LogUtils.d(this.logTag, "sendShowBtnPingPack to V1, data ==  " + sendBlockShownParams.build());
        PingBack.getInstance().postPingBackToLongYuan(sendBlockShownParams.build());
        PingBackParams sendBlockShownParamsMirror = buildBasePingBackParams().add("t", "21").add("rpage", buildRPage(true)).add("block", block);
        LogUtils.d(this.logTag, "sendShowBtnPingPack to V2, data ==  " + sendBlockShownParamsMirror.build());
        PingBack.getInstance().postQYPingbackToMirror(sendBlockShownParamsMirror.build());
        AppMethodBeat.o(49560);
    }

    @Override
    protected void onStart() {
        AppMethodBeat.i(49567);
        super.onStart();
        if (TextUtils.isEmpty(this.rPagePostfix)) {
            boolean isSoloPage;
            // A solo-tab pingback page gives prefix solo and the solo name as postfix; any other
            // page gives prefix tab and the current tab name.
            if (PingbackPage.SoloTab == PingbackUtils.getPingbackPage(getContext())) {
                isSoloPage = true;
            } else {
                isSoloPage = false;
            }
            this.inSoloPage = isSoloPage;
            this.rPagePrefix = this.inSoloPage ? "solo" : "tab";
            this.rPagePostfix = this.inSoloPage ? PingBackHelper.getInstance().getSoloName() : PingBackCollectionFieldUtils.getTabName();
            LogUtils.d(this.logTag, "onStart, init rpage, isInSoloPage == ", Boolean.valueOf(this.inSoloPage), " , rPagePrefix == ", this.rPagePrefix, " , rPagePostfix == ", this.rPagePostfix);
        }
        boolean isVipPointOn = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().isVipPointOn();
        boolean isLogin = GetInterfaceTools.getIGalaAccountManager().isLogin(getContext());
        LogUtils.i(this.logTag, "onStart, addListener, isVipPointOn = ", Boolean.valueOf(isVipPointOn), " , isLogin = ", Boolean.valueOf(isLogin));
        if (!ExtendDataBus.getInstance().isRegistered("sync_user_info", this)) {
            ExtendDataBus.getInstance().register("sync_user_info", this);
        }
        LoginCallbackRecorder.getInstance().addListener(this);
        startBtnShownCheck();
        if (getBlocksView() != null) {
            // Posted to the root view so the focus drawing is updated after pending layout work on
            // that view's queue.
            getBlocksView().post(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(49715);
                    CardFocusHelper.updateFocusDraw(MyUserInfoItem.this.getContext());
                    AppMethodBeat.o(49715);
                }
            });
        }
        if (isLogin && isVipPointOn) {
            AccountManager.getInstance().callVipPoints(new VipPointsCallback() {
                @Override
                public void onResponse(VipPointsBean pointsBean) {
                    AppMethodBeat.i(52918);
                    // Stays null when the response or its data is null, and the view is still
                    // asked to refresh with that null value.
                    String pointsRequest = null;
                    if (pointsBean != null) {
                        if (pointsBean.getData() != null) {
                            pointsRequest = pointsBean.getData().getFormatPoints();
                        }
                    }
                    LogUtils.i(MyUserInfoItem.this.logTag, "onStart, callVipPoints onResponse, scoreStr = ", pointsRequest, " , mView = ", MyUserInfoItem.this.view);
                    // The view may be gone by the time the response arrives, so it is read again
                    // and checked here.
                    if (MyUserInfoItem.this.view != null) {
                        MyUserInfoItem.this.view.refreshUserScoreUIForLogin(pointsRequest);
                    }
                    AppMethodBeat.o(52918);
                }

                @Override
                public void onFailure(ApiException exception) {
                    AppMethodBeat.i(52922);
                    // A failure only logs; the points shown on the view stay as they were.
                    LogUtils.w(MyUserInfoItem.this.logTag, "onStart, callVipPoints , onFailure. e = ", exception);
                    AppMethodBeat.o(52922);
                }
            });
        }
        AppMethodBeat.o(49567);
    }

    /**
     * Only runs when some button is focused, which also ensures the view is non-null. The
     * base-info button wins first, then my-VIP, then sports; when none of those three is focused
     * the buy button id is used as the default.
     */
    private void startBtnShownCheck() {
        AppMethodBeat.i(49577);
        if (isAnyBtnFocused()) {
            int curShownBtnID = R.id.buy_vip_btn;
            String curShownBtnName = "buy_vip_btn";
            if (this.view.isBaseInfoBtnFocused()) {
                curShownBtnID = R.id.share_btn_new_vip_left_login;
                curShownBtnName = "share_btn_new_vip_left_login";
            } else if (this.view.isMyVipBtnFocused()) {
                curShownBtnID = R.id.my_vip_btn;
                curShownBtnName = "my_vip_btn";
            } else if (this.view.isSportsVipBtnFocused()) {
                curShownBtnID = R.id.buy_sport_btn;
                curShownBtnName = "buy_sport_btn";
            }
            scheduleBtnShownCheck(curShownBtnID);
            LogUtils.d(this.logTag, "sendShowBtnPingPack startBtnShownCheck curShownBtnID == " + curShownBtnName);
        }
        AppMethodBeat.o(49577);
    }

    /**
     * False when no view is attached, true when any of the four buttons reports focus.
     */
    private boolean isAnyBtnFocused() {
        AppMethodBeat.i(49583);
        boolean anyFocused;
        if (this.view == null || (!this.view.isBuyVipBtnFocused() && !this.view.isMyVipBtnFocused() && !this.view.isSportsVipBtnFocused() && !this.view.isBaseInfoBtnFocused())) {
            anyFocused = false;
        } else {
            anyFocused = true;
        }
        AppMethodBeat.o(49583);
        return anyFocused;
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(49589);
        super.onDestroy();
        this.rPagePostfix = null;
        this.view = null;
        LogUtils.d(this.logTag, "onDestroy, removeListener");
        if (ExtendDataBus.getInstance().isRegistered("sync_user_info", this)) {
            ExtendDataBus.getInstance().unRegister("sync_user_info", this);
        }
        LoginCallbackRecorder.getInstance().removeListener(this);
        AppMethodBeat.o(49589);
    }

    @Override
    public void update(Object event) {
        AppMethodBeat.i(49700);
        onUserInfoUpdate((String) event);
        AppMethodBeat.o(49700);
    }

    /**
     * Every sync event triggers a new highest-VIP fetch, which does nothing for a logged-out user.
     */
    public void onUserInfoUpdate(String event) {
        AppMethodBeat.i(49599);
        LogUtils.i(this.logTag, "update @", Thread.currentThread().toString(), ": event == ", event);
        MyPageLogMgr.MyPageLogger.logSyncUserInfoEvent();
        updateHighestVipInfo();
        AppMethodBeat.o(49599);
    }

    @Override
    public void onLogin(String event) {
        AppMethodBeat.i(49607);
        LogUtils.i(this.logTag, "onLogin, uid");
        MyPageLogMgr.MyPageLogger.logLoginState(true);
        AppMethodBeat.o(49607);
    }

    @Override
    public void onLogout(String event) {
        AppMethodBeat.i(49617);
        MyPageLogMgr.MyPageLogger.logLoginState(false);
        LogUtils.i(this.logTag, "onLogout, uid");
        refreshVipInfoUI(null);
        AppMethodBeat.o(49617);
    }

    @Override
    public void updateHighestVipInfo() {
        AppMethodBeat.i(49627);
        LogUtils.i(this.logTag, "updateHighestVipInfo");
        if (GetInterfaceTools.getIGalaAccountManager().isLogin(getContext())) {
            VipInfoManager.getHighestVipInfo(new VipInfoCallback() {
                @Override
                public void onResponse(VipInfoResult result) {
                    AppMethodBeat.i(54587);
                    // result is used without a null check; only result.data is checked.
                    LogUtils.i(MyUserInfoItem.this.logTag, "updateHighestVipInfo , getHighestVipInfoSync onResponse == ", result.data);
                    MyPageLogMgr.MyPageLogger.logVipInfoResponse(result.data == null ? "null" : result.data.toString());
                    MyUserInfoVipInfo myUserInfoVipInfo = new MyUserInfoVipInfo();
                    if (!ListUtils.isEmpty(result.data)) {
                        // The first tv_vip_info entry is kept, and among tv_sport_vip entries the
                        // last one wins. An empty or null list still refreshes the UI, with both
                        // fields null.
                        for (VipInfo info : result.data) {
                            if ("tv_vip_info".equals(info.vipTypeGroup)) {
                                if (myUserInfoVipInfo.tvVipInfo == null) {
                                    myUserInfoVipInfo.tvVipInfo = info;
                                }
                            } else if ("tv_sport_vip".equals(info.vipTypeGroup)) {
                                myUserInfoVipInfo.sportVipInfo = info;
                            }
                        }
                    }
                    MyUserInfoItem.this.refreshVipInfoUI(myUserInfoVipInfo);
                    AppMethodBeat.o(54587);
                }

                @Override
                public void onFailure(ApiException error) {
                    AppMethodBeat.i(54595);
                    LogUtils.e(MyUserInfoItem.this.logTag, "updateHighestVipInfo , getHighestVipInfoSync onFailure == ", error);
                    AppMethodBeat.o(54595);
                }
            });
            AppMethodBeat.o(49627);
            return;
        }
        AppMethodBeat.o(49627);
    }

    /**
     * Compares the calling thread's looper with the main looper; a thread without a looper gets
     * null and counts as not main.
     */
    private boolean isMainThread() {
        AppMethodBeat.i(49634);
        boolean equals = Looper.myLooper() == Looper.getMainLooper();
        AppMethodBeat.o(49634);
        return equals;
    }

    /**
     * Calls the view directly on the main thread; from any other thread it posts to the
     * main-looper handler, and the view is checked again when the runnable runs because onDestroy
     * may clear it first.
     */
    private void refreshVipInfoUI(final MyUserInfoVipInfo myUserInfoVipInfo) {
        AppMethodBeat.i(49642);
        if (isMainThread()) {
            if (this.view != null) {
                this.view.refreshUI(myUserInfoVipInfo);
            }
        } else {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(49707);
                    if (MyUserInfoItem.this.view != null) {
                        MyUserInfoItem.this.view.refreshUI(myUserInfoVipInfo);
                    }
                    AppMethodBeat.o(49707);
                }
            });
        }
        AppMethodBeat.o(49642);
    }

    @Override
    public boolean handleMessage(Message msg) {
        AppMethodBeat.i(49650);
        if (this.view == null) {
            AppMethodBeat.o(49650);
            return false;
        }
        if (msg.what == R.id.buy_vip_btn && this.view.isBuyVipBtnFocused()) {
            sendShowBtnPingBack("VIP");
            if (this.buyVipBtnInfo != null) {
                sendShowBuyVipMarketingPingBack(this.buyVipBtnInfo, "buy_vip");
            }
        } else if (msg.what == R.id.my_vip_btn && this.view.isMyVipBtnFocused()) {
            sendShowBtnPingBack("VIP");
            if (this.myVipBtnInfo != null) {
                sendShowBuyVipMarketingPingBack(this.myVipBtnInfo, "myVIP");
            }
        } else if (msg.what == R.id.buy_sport_btn && this.view.isSportsVipBtnFocused()) {
            sendShowBtnPingBack("sportVIP");
            if (this.sportVipBtnInfo != null) {
                sendShowBuyVipMarketingPingBack(this.sportVipBtnInfo, "sportVIP");
            }
        } else if (msg.what == R.id.share_btn_new_vip_left_login && this.view.isBaseInfoBtnFocused()) {
            sendBaseInfoBlockShownPingBacks();
        }
        AppMethodBeat.o(49650);
        return true;
    }

    /**
     * The plain post joins the codes into the block, e.g. A_B_C_block; the mirror post sends the
     * codes as separate fields with bstp 56 and uses the given block name such as buy_vip.
     */
    private void sendShowBuyVipMarketingPingBack(MyUserInfoItemContract.BtnMarketingInfo btnInfo, String block) {
        AppMethodBeat.i(49658);
        PingBackParams sendBlockShownParams = new PingBackParams();
        sendBlockShownParams.add("t", "21").add("qtcurl", buildRPage(false)).add("block", joinMarketingCodes(btnInfo.interfaceCode, btnInfo.strategyCode, btnInfo.coverCode, "block"));
        LogUtils.d(this.logTag, "sendShowBuyVipMarketingPingBack to V1, data ==  " + sendBlockShownParams.build());
        PingBack.getInstance().postPingBackToLongYuan(sendBlockShownParams.build());
        PingBackParams sendBlockShownParamsMirror = buildBasePingBackParams().add("inter_posi_code", btnInfo.interfaceCode).add("strategy_code", btnInfo.strategyCode).add("cover_code", btnInfo.coverCode).add("t", "21").add("bstp", "56").add("rpage", buildRPage(true)).add("block", block);
        LogUtils.d(this.logTag, "sendShowBuyVipMarketingPingBack to V2, data ==  " + sendBlockShownParamsMirror.build());
        PingBack.getInstance().postQYPingbackToMirror(sendBlockShownParamsMirror.build());
        AppMethodBeat.o(49658);
    }

    /**
     * All three codes are left null unless both data and pingback2 are present.
     */
    private static void fillMarketingCodes(MyUserInfoItemContract.BtnMarketingInfo btnInfo, ItemInfoModel itemInfoModel) {
        AppMethodBeat.i(49667);
        if (itemInfoModel.getData() == null || itemInfoModel.getPingback2() == null) {
            AppMethodBeat.o(49667);
            return;
        }
        btnInfo.coverCode = itemInfoModel.getPingback2().getString("cover_code");
        btnInfo.interfaceCode = itemInfoModel.getPingback2().getString("inter_posi_code");
        btnInfo.strategyCode = itemInfoModel.getPingback2().getString("strategy_code");
        AppMethodBeat.o(49667);
    }

    /**
     * Returns the first entry whose id equals key and whose text is non-empty, otherwise an empty
     * string. Example: key ID_TITLE with entries {id ID_TITLE, text empty} and {id ID_TITLE, text
     * Join} returns Join. key must not be null.
     */
    private static String getItemText(String key, List<HashMap<String, String>> textList) {
        AppMethodBeat.i(49674);
        for (HashMap<String, String> map : textList) {
            if (key.equals(map.get("id")) && !TextUtils.isEmpty(map.get("text"))) {
                String text = map.get("text");
                AppMethodBeat.o(49674);
                return text;
            }
        }
        AppMethodBeat.o(49674);
        return "";
    }

    /**
     * A null model gives null; a model without show entries gets a button whose title and subtitle
     * keep their default values. The action is always taken from the model.
     */
    private static MyUserInfoItemContract.BtnMarketingInfo buildMarketingInfo(ItemInfoModel model) {
        AppMethodBeat.i(49681);
        if (model == null) {
            AppMethodBeat.o(49681);
            return null;
        }
        MyUserInfoItemContract.BtnMarketingInfo marketingInfo = new MyUserInfoItemContract.BtnMarketingInfo();
        if (model.getShow() != null) {
            marketingInfo.title = getItemText("ID_TITLE", model.getShow());
            marketingInfo.subTitle = getItemText("ID_SUB_TITLE", model.getShow());
        }
        fillMarketingCodes(marketingInfo, model);
        marketingInfo.action = model.getAction();
        AppMethodBeat.o(49681);
        return marketingInfo;
    }

    private static boolean isMarketingItem(ItemInfoModel itemInfoModel) {
        AppMethodBeat.i(49691);
        // All four conditions must hold: a model, an extend map, the INTERACT_MARKET data type and
        // the dynamic showMarketInfo flag. With the flag off, no slot is treated as marketing, so
        // buy and sports use their built-in routes and my-VIP uses item 1's action.
        boolean isMarketing = itemInfoModel != null && itemInfoModel.getExtend() != null && "INTERACT_MARKET".equals(itemInfoModel.getExtend().getString("itemDataType")) && GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().showMarketInfo();
        AppMethodBeat.o(49691);
        return isMarketing;
    }

    @Override
    public Map<String, String> interceptPingBack(int type, Map<String, String> options) {
        return null;
    }

    /**
     * Maps login and VIP state to a block name: logged-out gives mine_login whatever isVip is,
     * logged-in gives mine_userinfo_vip or mine_userinfo.
     */
    private String getBlockName(boolean isLogin, boolean isVip) {

       return isLogin ?
                isVip ? "mine_userinfo_vip" : "mine_userinfo"
                : "mine_login";
    }
}
