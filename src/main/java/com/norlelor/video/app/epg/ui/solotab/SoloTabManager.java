/*
 * Runs a standalone tab page. It builds the tab's load request and registers the card types, item
 * types and action policies the page needs. On the first page and on each appended page it adds
 * follow cards and update-remind cards, and it collects market cards; the first page also gets
 * background, padding and pingback handling. Each collected market card is kept with its page, and
 * a "my" page re-requests them with a forced refresh on the resume after markPendingUpdate.
 * Page-show and page-stay pingbacks share an event id and show time stored on tabInfo. A content
 * view exists only between page show and page hide, and an observer registered in that window
 * rewrites update-remind cards when the upgrade download event arrives.
 */
package com.norlelor.video.app.epg.ui.solotab;

import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.uikit.UIKitBuilder;
import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.uikit.page.Page;
import com.norlelor.video.account.api.AccountManager;
import com.norlelor.video.app.epg.api.MyPageLogMgr;
import com.norlelor.video.app.epg.api.topbar2.TopBarDimens;
import com.norlelor.video.app.epg.home.component.card.UnorderFeedCard;
import com.norlelor.video.app.epg.home.component.card.HomeGroupCard;
import com.norlelor.video.app.epg.home.component.card.HomeTabCard;
import com.norlelor.video.app.epg.home.component.card.HomeTopCard;
import com.norlelor.video.app.epg.home.component.item.BillboardView;
import com.norlelor.video.app.epg.home.component.item.CategoryEntranceItem;
import com.norlelor.video.app.epg.home.component.item.FocusedPreviewItem;
import com.norlelor.video.app.epg.home.component.item.FocusedPreviewItemView;
import com.norlelor.video.app.epg.home.component.item.MultiDimensionSmallWindowItem;
import com.norlelor.video.app.epg.home.component.item.MultiDimensionSmallWindowItemView;
import com.norlelor.video.app.epg.home.component.item.SmallWindowPlayerItem;
import com.norlelor.video.app.epg.home.component.item.SmallWindowSourceItem;
import com.norlelor.video.app.epg.home.component.item.SmallWindowSourceView;
import com.norlelor.video.app.epg.home.component.item.SmallWindowView;
import com.norlelor.video.app.epg.home.component.item.TodayOnlineItem;
import com.norlelor.video.app.epg.home.component.item.TodayOnlineItemView;
import com.norlelor.video.app.epg.home.component.item.feed.FeedCollectionItem;
import com.norlelor.video.app.epg.home.component.item.feed.FeedCollectionItemView;
import com.norlelor.video.app.epg.home.component.item.feed.FeedItemView;
import com.norlelor.video.app.epg.home.component.item.feed.FeedRankItem;
import com.norlelor.video.app.epg.home.component.item.feed.FeedRankItemView;
import com.norlelor.video.app.epg.home.component.item.feed.FeedRowItemView;
import com.norlelor.video.app.epg.home.component.item.feed.FeedShort2LongItem;
import com.norlelor.video.app.epg.home.component.item.feed.FeedShort2LongItemView;
import com.norlelor.video.app.epg.home.component.item.feed.FeedItemEntry;
import com.norlelor.video.app.epg.home.component.item.feed.FeedRowItem;
import com.norlelor.video.app.epg.home.component.item.feed2.FeedFlowCard;
import com.norlelor.video.app.epg.home.component.item.feed2.FeedFlowHistoryItem;
import com.norlelor.video.app.epg.home.component.item.feed2.FeedFlowHistoryItemView;
import com.norlelor.video.app.epg.home.component.item.feed2.FeedFlowHoriInItemView;
import com.norlelor.video.app.epg.home.component.item.feed2.FeedFlowHoriItemView;
import com.norlelor.video.app.epg.home.component.item.feed2.FeedFlowHoriOnlineSoonItem;
import com.norlelor.video.app.epg.home.component.item.feed2.FeedFlowHoriPlayListItem;
import com.norlelor.video.app.epg.home.component.item.feed2.FeedFlowItem;
import com.norlelor.video.app.epg.home.component.item.feed2.FeedFlowItemView;
import com.norlelor.video.app.epg.home.component.item.feed2.FeedFlowPlayListVertItem;
import com.norlelor.video.app.epg.home.component.item.feed2.FeedFlowVertItem;
import com.norlelor.video.app.epg.home.component.item.feed2.FeedFlowVertItemView;
import com.norlelor.video.app.epg.home.data.BackgroundConfig;
import com.norlelor.video.app.epg.ui.cloudmovie.CloudMovieChecker;
import com.norlelor.video.app.epg.ui.cloudmovie.CloudMovieHelper;
import com.norlelor.video.app.epg.ui.cloudmovie.CloudMovieListItem;
import com.norlelor.video.app.epg.ui.cloudmovie.CloudMovieListItemView;
import com.norlelor.video.app.epg.ui.membercenter.card.MemberCenterCard;
import com.norlelor.video.app.epg.ui.membercenter.card.MemberCenterFirstItem;
import com.norlelor.video.app.epg.ui.membercenter.card.MemberCenterItemView;
import com.norlelor.video.app.epg.ui.membercenter.card.MemberCenterRefreshPolicy;
import com.norlelor.video.app.epg.ui.theatre.TheatreCard;
import com.norlelor.video.app.epg.ui.theatre.TheatreItem;
import com.norlelor.video.app.epg.ui.theatre.TheatreScrollItem;
import com.norlelor.video.app.epg.ui.theatre.TheatreScrollView;
import com.norlelor.video.app.epg.uikit.view.UpdateRemindItemView;
import com.norlelor.video.app.pugc.api.PugcManagerProvider;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.core.uicomponent.toast.IQToast;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.bus.IDataBus;
import com.norlelor.video.lib.framework.core.bus.SubscribeOnType;
import com.norlelor.video.lib.framework.core.bus.ThreadMode;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.network.check.NetWorkManager;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.NetworkUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.upgrade.HomeUpgradeModuleUtil;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.uikit2.actionpolicy.LoadMoreActionPolicy;
import com.norlelor.video.lib.share.uikit2.actionpolicy.TopBarBrandLogoPolicy;
import com.norlelor.video.lib.share.uikit2.card.UpdateRemindCard;
import com.norlelor.video.lib.share.uikit2.data.data.processor.PageProcessor;
import com.norlelor.video.lib.share.uikit2.item.StandardItem;
import com.norlelor.video.lib.share.uikit2.loader.JobRequest2;
import com.norlelor.video.lib.share.uikit2.loader.data.JobSetting;
import com.norlelor.video.lib.share.uikit2.register.UikitTypeRegistrar;
import com.norlelor.video.lib.share.uikit2.view.standard.StandardItemView;
import com.norlelor.video.lib.share.utils.DevicesInfo;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.lib.share.utils.CardExtendUtils;
import com.norlelor.video.performance.api.PerformanceInterfaceProvider;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * SoloTab 管理器.
 *
 */
public class SoloTabManager extends SoloTabBaseManager<SoloTabManager> implements SoloTabView.SoloTabPresenter {

    /**
     * Callbacks fired only through the TopBarBrandLogoPolicy that bindPolicies registers for
     * brand-logo tabs; other tab types never call them.
     */
    public interface SoloTabListener {
        void onSoloTabShow();

        void onSoloTabHide();
    }

    /**
     * Created in bindPolicies; canHandleFocus checks it for null, but onResume and
     * onFirstPageDataLoaded use it directly, so they rely on bindPolicies having run.
     */
    private SoloTabPolicy tabPolicy;
    /**
     * Assigned inside the registerActionPolicy call in bindPolicies; onFocusChanged, onResume and
     * reportFocusLost use it without a null check, while onStop guards it.
     */
    private SoloTabPingBackPolicy pingBackPolicy;
    private SoloTabInfoModel tabInfo;
    /**
     * Optional; both brand-logo callbacks check it for null before forwarding.
     */
    private SoloTabListener listener;
    /**
     * Read only once, when bindPolicies hands it to tabPolicy, so setting it afterwards has no
     * effect on that policy.
     */
    private Function0<Unit> completeCallback;
    /**
     * Set by markPendingUpdate and cleared only by onResume on a "my" page, so on other pages it
     * stays true once set.
     */
    private boolean pendingCardUpdate = false;
    /**
     * Each market card is paired with the page model it came from, so the refresh request can
     * carry that page's id and page index. The list is cleared on every first-page load and then
     * grows with each appended page; nothing removes duplicates.
     */
    private final List<Pair<CardInfoModel, PageInfoModel>> marketCards = new ArrayList<>();
    /**
     * A single final instance, so the unRegister in onPageHide removes exactly the observer that
     * onPageShow registered.
     */
    private final UpdateApkDownloadObserver upgradeObserver = new UpdateApkDownloadObserver();

    /**
     * Non-null only between onPageShow and onPageHide; onPageHide clears it so the next show
     * builds a fresh instance. notifyTabContent dereferences it directly, so it relies on the page
     * being shown.
     */
    private SoloTabView tabContent;

    private SoloTabManager() {
        super();
        // Appends the hex identity hash to the tag so log lines from several managers can be told
        // apart.
        tag = "SoloTabManage@" + Integer.toHexString(hashCode());
    }

    public static SoloTabManager create() {
        SoloTabManager soloTabManager = new SoloTabManager();
        return soloTabManager;
    }

    /**
     * Must run before the load request is built, because buildLoadRequest, bindPolicies and
     * applyTopPadding dereference tabInfo without a null check.
     */
    SoloTabManager setTabInfo(SoloTabInfoModel tabInfo) {
        this.tabInfo = tabInfo;
        return this;
    }

    SoloTabManager setListener(SoloTabListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Has to precede bindPolicies, which copies the callback into tabPolicy at that moment.
     */
    SoloTabManager setCompleteCallback(Function0<Unit> callback) {
        this.completeCallback = callback;
        return this;
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        // The content view is created before the upgrade observer is registered. Member-center
        // tabs get a MemberCenterRefreshPolicy and all other tabs get a SoloTabViewImpl.
        initTabContent();
        ExtendDataBus.getInstance().register("upgrade_apk_downloadsuccess_event", upgradeObserver);
        if (isMyPage()) {
            MyPageLogMgr.MyPageLogger.logEnterMyPage();
        }
    }

    @Override
    public void onPageHide() {
        super.onPageHide();
        if (tabContent != null) {
            tabContent.onShow();
            tabContent = null;
        }
        // The event key string must match the one registered in onPageShow and the one tested in
        // UpdateApkDownloadObserver.update.
        ExtendDataBus.getInstance().unRegister("upgrade_apk_downloadsuccess_event", upgradeObserver);
        MyPageLogMgr.MyPageLogger.logLeaveMyPage();
    }

    @Override
    protected void onSetup() {
        super.onSetup();
        pageView.setFromPage("solo");
        // Registration happens during setup, so the UIKit builder already knows every custom card
        // and item type before any page data reaches pageView.
        registerUiKitTypes();
    }

    @Override
    protected JobSetting buildLoadRequest() {
        // Caching is turned off and load-more is turned on, so each first load goes to the network
        // and later pages arrive through onAppendPageData. The PUGC followed state and followed
        // list are snapshotted at the moment the request is built.
        return JobSetting.create()
                .setPageType(3)
                .setPageId(tabInfo.getSourceId())
                .setEngineId(pageView.getId())
                .setVipTab(tabInfo.isVip())
                .setKind(tabInfo.getKind())
                .setUseCache(false)
                .setLoadMoreEnabled(true)
                .setAsyncLoad(true)
                .setMyTab(tabInfo.getIsMy())
                .setSoloTab(true)
                .setReplaceParams(buildChannelParams(StringUtils.parseInt(tabInfo.getChannelId())))
                .setPugcFollowedState(PugcManagerProvider.getPugcManager().getFeedHelper().getFollowedState(false))
                .setPugcFollowedList(PugcManagerProvider.getPugcManager().getFeedHelper().getFollowedList())
                .setMemberCenter(isMemberCenter());
    }

    /**
     * Serializes the device and account context into a JSON string that the request uses as
     * replace params. For example, a channel id string "7" is parsed to the int 7 and written
     * under "channel_id". keepPreHeat is stored as the string "true", not as a boolean.
     */
    private String buildChannelParams(int channelId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("vip_type", GetInterfaceTools.getIGalaAccountManager().getRequestUserType());
        jsonObject.put("first_boot_ts", DevicesInfo.getFirstStartTime(AppRuntimeEnv.get().getApplicationContext()));
        jsonObject.put("channel_id", channelId);
        jsonObject.put("osv", Build.VERSION.RELEASE);
        jsonObject.put("dev_ua", Build.MODEL);
        jsonObject.put("keepPreHeat", "true");
        return jsonObject.toJSONString();
    }

    @Override
    protected void bindPolicies() {
        // The order of registration follows the calls below: tab policy first, then load-more,
        // then pingback, then the optional brand-logo policy.
        Page page = pageView.getPage();
        tabPolicy = new SoloTabPolicy(context, pageView);
        tabPolicy.setMyPage(tabInfo.getIsMy());
        tabPolicy.setMemberCenter(tabInfo.isMemberCenter());
        // The method references route tabPolicy's notify and refresh events back to this manager.
        // Both methods return Unit, which lets them be passed as Kotlin function callbacks.
        tabPolicy.setCompleteCallback(completeCallback).setNotifyCallback(this::notifyTabContent).setRefreshCallback(this::onTabContentRefresh);
        page.registerActionPolicy(tabPolicy);
        // Built from this.loader, so the loader has to exist before policies are bound.
        page.registerActionPolicy(new LoadMoreActionPolicy(this.pageView, LoadMoreActionPolicy.fromLoader(this.loader)));
        page.registerActionPolicy(pingBackPolicy = new SoloTabPingBackPolicy(context, page, tabInfo));
        // The brand-logo policy, and with it every SoloTabListener callback, exists only for
        // brand-logo top-bar tabs.
        if (tabInfo.isTopBarBrandLogoType()) {
            page.registerActionPolicy(new TopBarBrandLogoPolicy(
                    new TopBarBrandLogoPolicy.Callback() {
                        @Override
                        public void onShow() {
                            if (listener != null) {
                                listener.onSoloTabShow();
                            }
                        }

                        @Override
                        public void onHide() {
                            if (listener != null) {
                                listener.onSoloTabHide();
                            }
                        }
                    }
            ));
        }
    }

    /**
     * Maps each type constant to its model class and, for items, its view class. Three
     * category-entrance types share CategoryEntranceItem with StandardItemView, several feed and
     * theatre items reuse StandardItem, and only the focus auto-preview item goes through
     * registerSpecialItem.
     */
    private void registerUiKitTypes() {
        UIKitBuilder builder = pageView.getUIKitBuilder();
        builder.registerCommonItem(UIKitConstants.Type.ITEM_TYPE_SMALL_WINDOW_SOURCE, SmallWindowSourceItem.class, SmallWindowSourceView.class);
        builder.registerCommonItem(UIKitConstants.Type.ITEM_TYPE_SMALL_WINDOW_PLAYER, SmallWindowPlayerItem.class, SmallWindowView.class);
        builder.registerCommonCard(UIKitConstants.Type.CARD_TYPE_SMALL_WINDOW, HomeTabCard.class);
        builder.registerCommonCard(UIKitConstants.Type.CARD_TYPE_TAB_GROUP, HomeGroupCard.class);
        builder.registerCommonCard(UIKitConstants.Type.CARD_TYPE_MULTI_DIMENSION_SMALL_WINDOW, HomeTopCard.class);
        builder.registerCommonItem(UIKitConstants.Type.ITEM_TYPE_MULTI_DIMENSION_SMALL_WINDOW, MultiDimensionSmallWindowItem.class, MultiDimensionSmallWindowItemView.class);
        // Registers the shared set of types between the solo-specific groups; the feed, theatre,
        // cloud, member-center and update-remind types follow after it.
        UikitTypeRegistrar.registerTypes(builder);
        builder.registerCommonCard(UIKitConstants.Type.CARD_TYPE_UNORDER_ITEM_FEED_CARD, UnorderFeedCard.class);
        builder.registerCommonItem(UIKitConstants.Type.ITEM_TYPE_UNORDER_FEED, FeedItemEntry.class, FeedItemView.class);
        builder.registerCommonItem(UIKitConstants.Type.ITEM_TYPE_FEED_RANK_ITEM, FeedRankItem.class, FeedRankItemView.class);
        builder.registerCommonItem(UIKitConstants.Type.ITEM_TYPE_FEED_COLLECTION_ITEM, FeedCollectionItem.class, FeedCollectionItemView.class);
        builder.registerCommonItem(UIKitConstants.Type.ITEM_TYPE_FEED_ROW_ITEM, FeedRowItem.class, FeedRowItemView.class);
        builder.registerCommonItem(UIKitConstants.Type.ITEM_TYPE_FEED_SHORT2LONG, FeedShort2LongItem.class, FeedShort2LongItemView.class);
        builder.registerCommonCard(UIKitConstants.Type.CARD_TYPE_FEED_FLOW_CARD, FeedFlowCard.class);
        builder.registerCommonItem(UIKitConstants.Type.ITEM_TYPE_FEED_FLOW_ITEM, FeedFlowItem.class, FeedFlowItemView.class);
        builder.registerCommonItem(UIKitConstants.Type.ITEM_TYPE_FEED_HISTORY, FeedFlowHistoryItem.class, FeedFlowHistoryItemView.class);
        builder.registerCommonItem(UIKitConstants.Type.ITEM_TYPE_FEED_FLOW_RANK_LIST_VERT_ITEM, FeedFlowVertItem.class, FeedFlowVertItemView.class);
        builder.registerCommonItem(UIKitConstants.Type.ITEM_TYPE_FEED_FLOW_ONLINE_SOON_HORI_ITEM, FeedFlowHoriOnlineSoonItem.class, FeedFlowHoriItemView.class);
        builder.registerCommonItem(UIKitConstants.Type.ITEM_TYPE_FEED_FLOW_HORI_IN_ITEM, StandardItem.class, FeedFlowHoriInItemView.class);
        builder.registerCommonItem(UIKitConstants.Type.ITEM_TYPE_FEED_FLOW_PLAY_LIST_HORI_ITEM, FeedFlowHoriPlayListItem.class, FeedFlowHoriItemView.class);
        builder.registerCommonItem(UIKitConstants.Type.ITEM_TYPE_FEED_FLOW_PLAY_LIST_VERT_ITEM, FeedFlowPlayListVertItem.class, FeedFlowVertItemView.class);
        builder.registerCommonItem(UIKitConstants.Type.ITEM_TYPE_TODAY_ONLINE, TodayOnlineItem.class, TodayOnlineItemView.class);
        builder.registerSpecialItem(UIKitConstants.Type.ITEM_TYPE_FOCUS_AUTO_PREVIEW, FocusedPreviewItem.class, FocusedPreviewItemView.class);
        builder.registerCommonItem(UIKitConstants.Type.ITEM_TYPE_CATEGORY_ENTRANCE_SEE_LATER, CategoryEntranceItem.class, StandardItemView.class);
        builder.registerCommonItem(UIKitConstants.Type.ITEM_TYPE_CATEGORY_ENTRANCE_RANK, CategoryEntranceItem.class, StandardItemView.class);
        builder.registerCommonItem(UIKitConstants.Type.ITEM_TYPE_CATEGORY_ENTRANCE_SHORT_TO_LONG, CategoryEntranceItem.class, StandardItemView.class);
        builder.registerCommonCard(UIKitConstants.Type.CARD_TYPE_THEATRE_FULL_SCREEN, TheatreCard.class);
        builder.registerCommonItem(UIKitConstants.Type.ITEM_TYPE_THEATRE_SCROLL, TheatreScrollItem.class, TheatreScrollView.class);
        builder.registerCommonItem(UIKitConstants.Type.ITEM_TYPE_THEATRE_ITEM, StandardItem.class, TheatreItem.class);
        builder.registerCommonItem(UIKitConstants.Type.ITEM_TYPE_CLOUD_LIST_ITEM, CloudMovieListItem.class, CloudMovieListItemView.class);
        builder.registerCommonCard(UIKitConstants.Type.CARD_TYPE_MEMBER_CENTER_FIRST_CARD, MemberCenterCard.class);
        builder.registerCommonItem(UIKitConstants.Type.ITEM_TYPE_MEMBER_CENTER_FIRST_ITEM, MemberCenterFirstItem.class, MemberCenterItemView.class);
        builder.registerCommonCard(UIKitConstants.Type.CARD_TYPE_UPDATE_REMIND, UpdateRemindCard.class);
        builder.registerCommonItem(UIKitConstants.Type.ITEM_TYPE_UPDATE_REMIND, StandardItem.class, UpdateRemindItemView.class);
        builder.registerCommonItem(UIKitConstants.Type.ITEM_TYPE_BILLBOARD, StandardItem.class, BillboardView.class);
    }

    @Override
    protected void applyTopPadding(BlocksView blocksView) {
        // The branch order matters, because a brand-logo tab with a page title must be caught
        // before the plain brand-logo case. For example, brand logo with a title gives 50px top
        // padding and a margin of 14, while brand logo without a title gives 117px and a margin of
        // 0. Every branch except the no-top one keeps 60px of bottom padding.
        if (tabInfo.isTopBarBrandLogoType() && tabInfo.isShowPageTitle()) {
            blocksView.setPadding(0, ResourceUtil.getPx(50), 0, ResourceUtil.getPx(60));
            setTopMargin(blocksView, 14);
        } else if (tabInfo.isTopBarBrandLogoType()) {
            blocksView.setPadding(0, ResourceUtil.getPx(117), 0, ResourceUtil.getPx(60));
            setTopMargin(blocksView, 0);
        } else if (tabInfo.isTopBarNoTopType()) {
            //卡牌距离顶部的间距
            blocksView.setPadding(0, ResourceUtil.getPx(-55), 0, 0);
            blocksView.setClipCanvas(false);
            if (blocksView.getParent() != null) {
                ((ViewGroup)(blocksView.getParent())).setClipChildren(false);
                ((ViewGroup)(blocksView.getParent())).setClipToPadding(false);
            }
            setTopMargin(blocksView, ResourceUtil.getDimen(R.dimen.dimen_72dp));
        } else if (tabInfo.isTopBarNoTopTypeNoMargin()) {
            blocksView.setPadding(0, 0, 0, ResourceUtil.getPx(60));
            setTopMargin(blocksView, ResourceUtil.getDimen(R.dimen.dimen_0dp));
        } else {
            // The default case places the list just below the top bar, using
            // TopBarDimens.getTopBarBottom as the margin plus 48px of inner padding.
            blocksView.setPadding(0, ResourceUtil.getPx(48), 0, ResourceUtil.getPx(60));
            setTopMargin(blocksView, TopBarDimens.getTopBarBottom());
        }
    }

    /**
     * The margin is applied only when the view's layout params are MarginLayoutParams; with any
     * other params, or null, the call does nothing. Re-setting the params makes the view take the
     * new margin.
     */
    private void setTopMargin(BlocksView blocksView, int topMargin) {
        ViewGroup.LayoutParams layoutParams = blocksView.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = topMargin;
            blocksView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onFirstPageDataLoaded(PageInfoModel data) {
        // The list is cleared before the null check, so even a null first page drops the market
        // cards from the earlier load.
        marketCards.clear();
        LogUtils.d(tag, "onFirstPageDataLoaded, marketCards.clear()");
        if (data == null) {
            // A null first page shows a single loading card instead of content.
            showLoading();
        } else {
            checkNetwork();
            // The processed model is the one handed to pageView and to the padding adjustment,
            // while follow cards, update-remind items and market-card collection work on the raw
            // data model.
            PageInfoModel processedData = PageProcessor.process(data, 0);
            PugcManagerProvider.getPugcManager().getFeedHelper().addFollowCards(data, this, "", true, false, false);
            // Posted before setData, but the runnable only runs on a later pass of the UI thread,
            // after the data has been set in this call.
            postPaddingAdjust(processedData);
            insertUpdateRemindCards(data.getCards());
            pageView.setData(processedData);
            // A flip-down image takes priority over a plain background colour. In both cases the
            // background is persistent only when getIsBgPersistent equals "1"; with neither set,
            // tabPolicy's background is left unchanged.
            if (!StringUtils.isEmpty(data.getBase().getFlipDownImage())) {
                boolean isPersistent = TextUtils.equals(data.getBase().getIsBgPersistent(), "1");
                tabPolicy.setBackground(new BackgroundConfig(data.getBase().getBackground(), isPersistent, data.getBase().getFlipDownImage()));
            } else if (!StringUtils.isEmpty(data.getBackgroundColor())) {
                boolean isPersistent = TextUtils.equals(data.getBase().getIsBgPersistent(), "1");
                tabPolicy.setBackground(new BackgroundConfig(ResourceUtil.getColorDrawableFromStr(data.getBackgroundColor()), isPersistent));
            }
            sendPageShowPingBack();
            collectMarketCards(data, "onFirstPageDataLoaded");
            if (tabContent != null) {
                tabContent.onPause();
            }
            // Cloud-movie pages in high-performance mode get a 676px recycle offset on the blocks
            // view.
            if (CloudMovieChecker.isCloudMovie(data)
                    && PerformanceInterfaceProvider.getPerformanceConfiguration().isHighPerformanceMode()) {
                blocksView.setRecycleOffset(ResourceUtil.getPx(676));
            }
        }
    }

    @Override
    protected void onAppendPageData(PageInfoModel data) {
        PugcManagerProvider.getPugcManager().getFeedHelper().addFollowCards(data, this, "", true, false, false);
        insertUpdateRemindCards(data.getCards());
        collectMarketCards(data, "onAppendPageData");
    }

    /**
     * A card counts as a market card when its extend has "market" set to true, or when its type is
     * the VIP user-info card. Each match is stored together with the page it was found on.
     */
    private void collectMarketCards(PageInfoModel data, String from) {
        List<CardInfoModel> newCards = data.getCards();
        for (CardInfoModel card : newCards) {
            if (CardExtendUtils.getBoolean(card.getExtend(), "market", false)
                    || card.getType() == UIKitConstants.Type.CARD_TYPE_VIP_USER_INFO.value()) {
                LogUtils.d(tag, from, " collectMarketCards, marketCardSet add ", card, " cardInfoModel@" + card.hashCode());
                marketCards.add(new Pair<>(card, data));
            }
        }
    }

    /**
     * Records the blocks view's current top padding into the first item's extend under
     * "blocksViewOriginTopPadding", then zeroes the top padding if that item is a tab top picture.
     * For example, 48px from the default branch is saved first and then replaced by 0, while left,
     * right and bottom padding stay as they are. Empty cards, a first card with no items, or an
     * empty item list stop it early.
     */
    private void postPaddingAdjust(PageInfoModel pageModel){
        if (blocksView == null) {
            return;
        }
        blocksView.post(new Runnable() {
            @Override
            public void run() {
                List<CardInfoModel> cards = pageModel.getCards();
                if (cards.size() <= 0 || cards.get(0).getItemModelListSize() <= 0) {
                   return;
                }
                CardInfoModel cardInfoModel = cards.get(0);
                if (cardInfoModel.getBody().getItems().size() <= 0) {
                    return;
                }
                ItemInfoModel firstItem = cardInfoModel.getBody().getItems().get(0);
                // Creates the extend object when it is missing, so the put below always has
                // somewhere to write.
                if (firstItem.getExtend() == null) {
                    firstItem.setExtend(new JSONObject());
                }
                firstItem.getExtend().put("blocksViewOriginTopPadding", blocksView.getPaddingTop());
                if (firstItem.getType() == UIKitConstants.Type.ITEM_TYPE_TAB_TOP_PIC.value()) {
                    int left = blocksView.getPaddingLeft();
                    int right = blocksView.getPaddingRight();
                    int bottom = blocksView.getPaddingBottom();
                    blocksView.setPadding(left, 0, right, bottom);
                }
            }
        });
    }

    private void checkNetwork() {
        // The status passed to the callback is only logged. The toast, shown for 4000 ms, depends
        // on a fresh NetworkUtils.isNetworkAvaliable check.
        NetWorkManager.getInstance().checkNetWork(status -> {
            boolean networkAvailable = NetworkUtils.isNetworkAvaliable();
            LogUtils.i(tag, "checkNetWork: state=", status, " networkAvailable=" + networkAvailable);
            if (!networkAvailable) {
                IQToast.showText(R.string.result_no_net, 4000);
            }
        });
    }

    @Override
    protected void showLoading() {
        LogUtils.d(tag, "showLoading");
        pageView.setData(createLoadingPage());
    }

    @Override
    protected void onLoaderStart(JobRequest2 request) {
        // Loading start is marked on the request itself, while onLoaderEnd decides by checking the
        // current page; the two checks use different inputs.
        if (CloudMovieChecker.isCloudMovieRequest(request)) {
            CloudMovieChecker.markLoading(request, true);
        }
    }

    @Override
    protected void onLoaderEnd(JobRequest2 request) {
        if (CloudMovieChecker.isCloudMovie(this.pageView.getPage())) {
            CloudMovieChecker.onLoadEnd(request);
        }
    }

    private PageInfoModel createLoadingPage() {
        CardInfoModel card = new CardInfoModel();
        card.setType(UIKitConstants.Type.CARD_TYPE_LOADING);
        card.getBody().getStyle().setLayout("list");
        // The loading card fills the measured height minus twice the top padding. For example, a
        // measured height of 1080 with 48px of padding gives 984.
        card.getBody().getStyle().setH(blocksView.getMeasuredHeight() - blocksView.getPaddingTop() * 2);

        PageInfoModel page = new PageInfoModel();
        page.getCards().add(card);
        return page;
    }

    /**
     * 处理back事件，如果实际消费了，则返回true，否则返回false
     */
    public boolean onBackPressed() {
        boolean consumed = false;
        // Back is consumed only when the page is scrolled away from the top and has items. On an
        // empty page, or one already at the top, the method returns false and back passes through.
        if (pageView != null && !pageView.getPage().isOnTop() && pageView.getPage().getItemCount() > 0) {
            pageView.getPage().backToTop();
            // Member-center tabs do not post a scroll request; they notify the content view with
            // the source "onBackPressed" instead.
            if (!isMemberCenter()) {
                scrollToTop();
            }else{
                notifyTabContent("onBackPressed");
            }
            consumed = true;
        }
        LogUtils.i(tag, "onBackPressed: consumed=", consumed);
        return consumed;
    }

    private void scrollToTop() {
        LogUtils.i(tag, "scroll to top");
        // Posts a loader command for this page's engine id; the command value is passed to the
        // loader as it stands.
        JobRequest2 request = new JobRequest2();
        request.cmd = 16;
        request.engineId = pageView.getId();
        loader.postRequest(request, true);
    }

    @Override
    public void onFocusChanged() {
        // Each focus change starts a new page-show event with a new id and show time, so a later
        // stay report measures from this change and not from the first load.
        sendPageShowPingBack();
        pingBackPolicy.onFocusPositionChanged(blocksView, blocksView.getViewPosition(blocksView.getFocusView()), true);
    }

    @Override
    public void onFocusLost() {
        super.onFocusLost();
        reportFocusLost();
    }

    @Override
    public void markPendingUpdate() {
        super.markPendingUpdate();
        // Only raises the flag; the market-card refresh itself happens on the next onResume of a
        // "my" page.
        pendingCardUpdate = true;
    }

    @Override
    public void onResume() {
        // On a "my" page the solo pingback params are saved before super.onResume runs.
        if (isMyPage()) {
            pingBackPolicy.saveSoloPingBackParams();
            LogUtils.d(tag, "onResume, mPingBackActionPolicy.saveSoloPingBackParams()");
        }
        super.onResume();
        tabPolicy.onResume(blocksView,true);
        if (isMyPage()) {
            // Clearing the flag first means each markPendingUpdate causes at most one round of
            // market-card refresh and error reporting.
            if (pendingCardUpdate) {
                pendingCardUpdate = false;
                LogUtils.d(tag, "onReturnToMyPage updating cards", " , isLogin == ", GetInterfaceTools.getIGalaAccountManager().isLogin(context));
                // 1.1 cell状态更新
                updateMarketCards();
                // 1.2 我的界面卡位上报
                MyPageLogMgr.MyPageLogger.reportMyPageError();
            }
            // 2.检查vip信息
            if (GetInterfaceTools.getIGalaAccountManager().isLogin(context)) {
                LogUtils.i(tag, "checkUserInfo start");
                AccountManager.getInstance().checkUserInfo(context.getApplicationContext(), "mine_activity_renew");
            }
        }
        if (tabContent != null) {
            tabContent.onHide();
        }
    }

    boolean isMyPage() {
        return tabInfo != null && tabInfo.getIsMy();
    }

    /**
     * Posts one refresh request per collected market card. Each request forces a refresh with no
     * loading view and no animation, and takes its page id and page index from the page paired
     * with the card. An empty list posts nothing.
     */
    private void updateMarketCards() {
        LogUtils.d(tag, "updateMyPageMarketCards, marketCards size == ", marketCards.size());
        for (Pair<CardInfoModel, PageInfoModel> pair : marketCards) {
            LogUtils.d(tag, "onReturnToMyPage updateMyPageMarketCards for cardInfoModel@", pair.first.hashCode(), " ", pair.first);
            JobRequest2 cardRequest = new JobRequest2();
            cardRequest.cmd = 102;
            cardRequest.engineId = pageView.getId();
            cardRequest.cardModel = pair.first;
            cardRequest.cardId = pair.first.getId();
            cardRequest.needLoading = false;
            cardRequest.needAnimation = false;
            cardRequest.pageId = String.valueOf(pair.second.getId());
            cardRequest.pageIndex = pair.second.getBase().getPage_index();
            RefreshParams.Options options = new RefreshParams.Options();
            options.forceRefresh = true;
            cardRequest.refreshOptions = options;
            loader.postRequest(cardRequest, false);
        }
    }

    private void reportFocusLost() {
        // 3.pingback
        pingBackPolicy.onFocusLost(blocksView, blocksView.getViewHolder(blocksView.getFocusView()));
        reportPageStay();
    }

    private void sendPageShowPingBack() {
        // The new event id and the show time are stored on tabInfo so that the stay report can
        // send the same "ce" value and compute the time spent on the page.
        String id = PingBackUtils.createEventId();
        tabInfo.setE(id);
        tabInfo.setPageShowTimeMillis(System.currentTimeMillis());
        // No-top tabs send no pingback here; they only save the tab source and event id into
        // CloudMovieHelper. Member-center tabs skip the first version and send only the second.
        if (tabInfo.isTopBarNoTopType()) {
            //存储进'云影'
            CloudMovieHelper.savePingBackParams(tabInfo.getTabSrc(), tabInfo.getE());
        } else {
            if (!isMemberCenter()) {
                sendPageShowPingBackV1();
            }
            sendPageShowPingBackV2();
        }
    }

    private void sendPageShowPingBackV1() {
        PingBackParams params = new PingBackParams();
        // When the tab name is empty, the page entry name is used instead. For example, an empty
        // tab name with the entry name "Sports" gives "solo_Sports" for both qtcurl and block.
        params.add("t", "21")
                .add("bstp", "1")
                .add("qtcurl", "solo_" + (TextUtils.isEmpty(tabInfo.getTabName()) ? tabInfo.getPageEntryName() : tabInfo.getTabName()))
                .add("block", "solo_" + (TextUtils.isEmpty(tabInfo.getTabName()) ? tabInfo.getPageEntryName() : tabInfo.getTabName()))
                .add("e", tabInfo.getE())
                .add("tabsrc", tabInfo.getTabSrc())
                .add("c1", tabInfo.getChannelId());
        PingBack.getInstance().postPingBackToLongYuan(params.build());
    }

    private void sendPageShowPingBackV2() {
        PingBackParams params = new PingBackParams();
        // bstp comes from SoloTabUtils, with "1" as the value given when the member-center case
        // does not apply. rpage uses the same name fallback with the prefix "pt_solo_".
        params.add("t", "22")
                .add("bstp",  SoloTabUtils.getMemberCenterValue(tabInfo, "1"))
                .add("rpage", "pt_solo_" + (TextUtils.isEmpty(tabInfo.getTabName()) ? tabInfo.getPageEntryName() : tabInfo.getTabName()) )
                .add("ce", tabInfo.getE());
        LogUtils.d(tag, "sendPageShowPingBackV2, params=", params.build());
        PingBack.getInstance().postQYPingbackToMirror(params.build());
    }

    private void reportPageStay() {
        // The stay time is the current time minus the show time stored by sendPageShowPingBack.
        // For example, shown at 1000 ms and left at 6000 ms gives "5000".
        sendPageRemindPingBackV2(String.valueOf(System.currentTimeMillis() - tabInfo.getPageShowTimeMillis()));
    }

    private void sendPageRemindPingBackV2(String stayTime) {
        PingBackParams params = new PingBackParams();
        // No-top tabs take their rpage from CloudMovieHelper, matching the params saved in
        // sendPageShowPingBack. Other tabs rebuild the "pt_solo_" name with the same fallback as
        // the show pingback.
        if (tabInfo.isTopBarNoTopType()) {
            params.add("rpage", CloudMovieHelper.getRpage());
        } else {
            params.add("rpage", "pt_solo_" + (TextUtils.isEmpty(tabInfo.getTabName()) ? tabInfo.getPageEntryName() : tabInfo.getTabName()));
        }
        params.add("tm", stayTime);
        params.add("ce", tabInfo.getE());
        params.add("t", "30");
        params.add("bstp", SoloTabUtils.getMemberCenterValue(tabInfo, "1"));
        LogUtils.d(tag, "sendPageRemindPingBackV2, params=", params.build());
        PingBack.getInstance().postQYPingbackToMirror(params.build());
    }


    private void initTabContent() {
        if (isMemberCenter()) {
            tabContent = new MemberCenterRefreshPolicy();
        } else {
            tabContent = new SoloTabViewImpl();
        }
        // The presenter is set to this manager, so the content view calls back into this instance.
        tabContent.setPresenter(this);
    }

    /**
     * Only records where the notification came from; it returns Unit.INSTANCE so it can be used as
     * tabPolicy's Kotlin notify callback.
     */
    private Unit notifyTabContent(String from) {
        tabContent.setFrom(from);
        return Unit.INSTANCE;
    }

    /**
     * Null-safe, so it can be called before tabInfo is set and then returns false.
     */
    private boolean isMemberCenter() {
        return tabInfo != null && tabInfo.isMemberCenter();
    }

    @Override
    public boolean canHandleFocus() {
        // Returns false until bindPolicies has created tabPolicy.
        return tabPolicy != null && tabPolicy.canHandleFocus();
    }

    /**
     * The annotation asks the bus to deliver events on the main thread, since the handler changes
     * card models and updates the view.
     */
    @SubscribeOnType(threadMode = ThreadMode.MAIN)
    private class UpdateApkDownloadObserver implements IDataBus.Observer<String> {
        @Override
        public void update(String event) {
            // Walks every loaded page and every card. Each update-remind card gets its items
            // replaced and is pushed to the view at once. Unlike insertUpdateRemindCards, this
            // path does not consult HomeUpgradeModuleUtil; the event alone triggers it.
            if ("upgrade_apk_downloadsuccess_event".equals(event)) {
                for (int pagePos = 0; pagePos < pageView.getPage().getModel().size(); pagePos++) {
                    PageInfoModel pageInfoModel = pageView.getPage().getModel().get(pagePos);
                    for (int cardPos = 0; cardPos < pageInfoModel.getCards().size(); cardPos++) {
                        CardInfoModel cardInfoModel = pageInfoModel.getCards().get(cardPos);
                        if (cardInfoModel.getType() == UIKitConstants.Type.CARD_TYPE_UPDATE_REMIND.value()) {
                            insertUpdateRemindCard(cardInfoModel);
                            LogUtils.i(tag, "UpdateApkDownloadedObserver, insert at ", cardPos);
                            pageView.updateCardModel(cardInfoModel, true, true);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (loader == null) {
            LogUtils.e(tag, "loadFirstPageData: mLoader is null");
            return;
        }
        loader.loadFirstPageData();
    }

    @Override
    public void onStart() {
        // 1.检查vip信息
        if (GetInterfaceTools.getIGalaAccountManager().isLogin(context)) {
            LogUtils.i(tag, "refreshAccount start");
            AccountManager.getInstance().checkUserInfo(context.getApplicationContext(), "mine_activity_renew");
        }
    }

    @Override
    public void onStop() {
        // Clears the focus-reported flag before reporting the current focus position. Without the
        // pingBackPolicy null check, a stop before bindPolicies would fail.
        if (pingBackPolicy != null) {
            pingBackPolicy.setFocusReported(false);
            pingBackPolicy.onFocusPositionChanged(blocksView, blocksView.getViewPosition(blocksView.getFocusView()), true);
        }
    }

    /**
     * Returns Unit.INSTANCE so the method reference fits tabPolicy's refresh callback type; with
     * no content view it does nothing.
     */
    private Unit onTabContentRefresh() {
        if (tabContent != null) {
            tabContent.onResume();
        }
        return Unit.INSTANCE;
    }

    private void insertUpdateRemindCards(List<CardInfoModel> cardModel) {
        // The items are replaced only when the app download has finished; otherwise update-remind
        // cards keep the items they arrived with.
        if (!HomeUpgradeModuleUtil.isAppDownLoaded()) {
            return;
        }
        for (int cardPos = 0; cardPos < cardModel.size(); cardPos++) {
            CardInfoModel cardInfoModel = cardModel.get(cardPos);
            if (cardInfoModel.getType() == UIKitConstants.Type.CARD_TYPE_UPDATE_REMIND.value()) {
                insertUpdateRemindCard(cardInfoModel);
                LogUtils.i(tag, "insertUpdateRemindCard, insert at ", cardPos);
            }
        }
    }

    /**
     * Replaces the card's whole item list with a single update-remind item 1752 wide and 148 high.
     * The list is cleared first, so running it again on the same card still leaves exactly one
     * item. A null card, or a card of another type, is left untouched.
     */
    private void insertUpdateRemindCard(CardInfoModel cardInfoModel) {
        if (cardInfoModel == null || cardInfoModel.getType() != UIKitConstants.Type.CARD_TYPE_UPDATE_REMIND.value()) {
            return;
        }
        ItemInfoModel itemInfoModel = new ItemInfoModel();
        itemInfoModel.setType(UIKitConstants.Type.ITEM_TYPE_UPDATE_REMIND);
        itemInfoModel.getStyle().setW(1752);
        itemInfoModel.getStyle().setH(148);
        cardInfoModel.getBody().getItems().clear();
        cardInfoModel.getBody().getItems().add(itemInfoModel);
    }

}
