/*
 * Drives a vertical list of PUGC video cards for a detail page. init() builds the UI engine on the
 * given BlocksView, creates the play helper for the engine's page, configures the loader,
 * registers focus, scroll and load-more policies, starts the first load and listens for network
 * changes. Loader events are posted to the main looper and either replace the page data or append
 * to it. Each load updates the shared JobSetting's recall and load-more flags. The dataFetched
 * flag decides whether a later reload from a reconnect goes ahead. destroy() releases the loader,
 * engine, play helper, pending posts and network listener.
 */
package com.norlelor.video.pugc.sns.detail;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.UIKitEngine;
import com.norlelor.uikit.actionpolicy.UserActionPolicy;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.app.pugc.api.config.PUGCDetailListItemConfig;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.component.widget.LayoutManager;
import com.norlelor.video.core.uicomponent.toast.IQToast;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.network.check.NetWorkManager;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.NetworkUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.network.NetworkPrompt;
import com.norlelor.video.lib.share.pugc.play.DetailPlayHelper;
import com.norlelor.video.lib.share.pugc.pingback.PingbackCallback;
import com.norlelor.video.lib.share.pugc.uikit.PUGCDetailListItemView;
import com.norlelor.video.lib.share.pugc.uikit.PugcDetailCard;
import com.norlelor.video.lib.share.pugc.uikit.PugcDetailListItem;
import com.norlelor.video.lib.share.pugc.util.PugcLog;
import com.norlelor.video.lib.share.uikit2.UikitEventListener;
import com.norlelor.video.lib.share.uikit2.UikitEngineFactory;
import com.norlelor.video.lib.share.uikit2.UikitManagerHolder;
import com.norlelor.video.lib.share.uikit2.actionpolicy.BlocksScrollListener;
import com.norlelor.video.lib.share.uikit2.actionpolicy.LoadMoreActionPolicy;
import com.norlelor.video.lib.share.uikit2.actionpolicy.ScrollActionHelper;
import com.norlelor.video.lib.share.uikit2.loader.JobRequest2;
import com.norlelor.video.lib.share.uikit2.loader.LoaderEnvironment;
import com.norlelor.video.lib.share.uikit2.loader.data.JobSetting;
import com.norlelor.video.lib.share.utils.DevicesInfo;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.pugc.data.PugcDataUtil;
import com.norlelor.video.pugc.pingback.DetailPingback;
import com.norlelor.video.pugc.util.DynamicPageIdHolder;
import com.gitvvideo.letv.R;

import java.lang.ref.WeakReference;

public class PUGCDetailListUIKitHelper implements DetailContract.ListHelper {
    private final String logTag = PugcLog.tagWithHash("PUGCDetailListUIKitHelper", this);
    /**
     * Null until init() runs setupEngine(); the event listener and loadData() check for null,
     * while pause() and resume() assume init() has already run.
     */
    private UIKitEngine uikitEngine;
    private final String pageId;
    private final BlocksView blocksView;

    private final PingbackCallback pingback;
    private final PUGCDetailListItemConfig config;
    /**
     * Bound to the main looper, so loader events and focus requests posted here run on the UI
     * thread; destroy() clears it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LoaderEnvironment loader;
    /**
     * Becomes true only after a set-cards event with at least one card, and false again after an
     * empty one; loadData() skips the request while it is true.
     */
    private boolean dataFetched;
    private DetailPlayHelper playController;
    /**
     * Set when the page loads for an author the user follows, and consumed once by the
     * first-layout policy in registerPolicies().
     */
    private boolean focusOnFirstLayout = false;
    private NetworkPrompt networkPrompt;
    // Forwards loader events to the main thread
    private final UikitEventListener uikitEventListener = new UikitEventListener() {
        @Override
        public void onGetUikitEvent(final JobRequest2 event) {
            AppMethodBeat.i(10808);
            // Events that arrive before setupEngine() has run are dropped. Events received on
            // whatever thread the loader uses are handed to handleDataEvent() through the main
            // handler.
            if (uikitEngine == null) {
                AppMethodBeat.o(10808);
                return;
            }
            PugcLog.info(logTag, "received event: event.uikitEngineId", event.uikitEngineId,
                    " mEngine.getId()", uikitEngine.getId());
            handler.post(() -> {
                AppMethodBeat.i(10822);
                handleDataEvent(event);
                AppMethodBeat.o(10822);
            });
            AppMethodBeat.o(10808);
        }
    };

    /**
     * Only configures focus, scrolling and recycling on the list view; the engine, loader and data
     * are not created until init() runs.
     */
    public PUGCDetailListUIKitHelper(BlocksView listView, PUGCDetailListItemConfig config, String pageId, DetailPingback pingback) {
        AppMethodBeat.i(20507);
        this.config = config;
        this.pageId = pageId;
        listView.setClipChildren(false);
        listView.setClipToPadding(false);
        listView.setFocusable(true);
        listView.setFocusableInTouchMode(true);
        listView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        listView.setVerticalMargin(ResourceUtil.getDimen(R.dimen.dimen_36dp));
        listView.setVerticalScrollBarEnabled(false);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Centred focus is the default; FocusScrollPolicy.recomputeScrollPlace later sets an
        // explicit focus offset.
        listView.setFocusPlace(LayoutManager.FocusPlace.FOCUS_CENTER);
        listView.setFocusMode(1);
        listView.setScrollRoteScale(0.8f, 1.5f, 2.8f);
        listView.setFocusLeaveForbidden(View.FOCUS_DOWN);
        listView.setFocusLoop(View.FOCUS_LEFT | View.FOCUS_RIGHT);
        listView.setRecycleOffset(ResourceUtil.getDimen(R.dimen.dimen_400dp));
        blocksView = listView;
        this.pingback = pingback;
        AppMethodBeat.o(20507);
    }

    private void handleDataEvent(JobRequest2 event) {
        AppMethodBeat.i(20446);
        PugcLog.info(logTag, "handleDataEvent event", event);
        switch (event.eventType) {
            // The log labels this case LOADER_ADD_CARDS. The recall from the new page is stored
            // first, so the next load-more request carries it. The config is then tagged onto the
            // cards before they are appended.
            case 33:
                PugcLog.info(logTag, "LOADER_ADD_CARDS: sourceId", event.sourceId, " pageNo", event.pageNo,
                        " pageInfoModel", event.pageInfoModel);
                PageInfoModel pageAddInfo = event.pageInfoModel;
                applyPageParams(loader.getJobSetting(), pageAddInfo);
                markPugcCards(pageAddInfo);
                uikitEngine.appendData(pageAddInfo);
                updateLoadMore(pageAddInfo);
                break;
            // The log labels this case LOADER_SET_CARDS. It replaces the whole list, and a page
            // counts as fetched only if it has at least one card.
            case 32:
                PageInfoModel pageInfo = event.pageInfoModel;
                PugcLog.info(logTag, "LOADER_SET_CARDS: sourceId", event.sourceId, " pageNo", event.pageNo,
                        " pageInfoModel", pageInfo);
                if (pageInfo != null && !ListUtils.isEmpty(pageInfo.getCards())) {
                    applyPageParams(loader.getJobSetting(), pageInfo);
                    markPugcCards(pageInfo);
                    if(config.getUpUserModel() != null && config.getUpUserModel().isFollowed()) {
                        focusOnFirstLayout = true;
                    }
                    dataFetched = true;
                    PugcLog.info(logTag, "setData: engine id", uikitEngine.getId(), " pageId", pageInfo.getId());
                    // Load-more is updated before setData from the server's next-page flag.
                    updateLoadMore(pageInfo);
                    uikitEngine.setData(pageInfo, 0);
                } else {
                    dataFetched = false;
                    uikitEngine.getPage().hideLoading();
                    checkNetworkAndToast();
                }
                break;
            default:
                break;
        }

        AppMethodBeat.o(20446);
    }

    private void updateLoadMore(PageInfoModel pageInfoModel) {
        AppMethodBeat.i(20461);
        // Returns without effect when the page or its base info is missing.
        if (pageInfoModel == null || pageInfoModel.getBase() == null || loader == null) {
            AppMethodBeat.o(20461);
            return;
        }
        // Example: hasnext false turns load-more off in the shared JobSetting; the next page that
        // reports true turns it back on.
        boolean hasNext = pageInfoModel.getBase().getHasnext();
        loader.getJobSetting().setLoadMoreEnabled(hasNext);
        AppMethodBeat.o(20461);
    }

    // Tags only the first PUGC video card with the list config
    private void markPugcCards(PageInfoModel pageInfo) {
        AppMethodBeat.i(20477);
        // Pages without a card list are left unchanged.
        if (pageInfo == null || pageInfo.getCards() == null) {
            AppMethodBeat.o(20477);
            return;
        }
        for (CardInfoModel card : pageInfo.getCards()) {
            if (card.getType() == UIKitConstants.Type.CARD_TYPE_PUGC_VIDEO.value()) {
                card.getMyTags().setTag("pugc_config", config);
                break;
            }
        }
        AppMethodBeat.o(20477);
    }

    private void checkNetworkAndToast() {
        AppMethodBeat.i(20493);
        // The callback re-reads availability through NetworkUtils rather than relying on the
        // reported state alone. The toast appears only when no network is found.
        NetWorkManager.getInstance().checkNetWork((state) -> {
            AppMethodBeat.i(21006);
            boolean hasNetwork = NetworkUtils.isNetworkAvaliable();
            PugcLog.warn(logTag, "LOADER_SET_CARDS: checkNetWork state", state, " networkAvaliable", hasNetwork);
            if (!hasNetwork) {
                IQToast.showText(R.string.result_no_net, 4000);
            }
            AppMethodBeat.o(21006);
        });
        AppMethodBeat.o(20493);
    }

    @Override
    public void init() {
        // The order matters. The play helper is keyed by the engine's page. The loader needs the
        // engine id. The policies need both the engine and the loader, and loadData() returns
        // early if either is missing. Network listening starts last, so a reconnect only reloads
        // if the first load fails.
        AppMethodBeat.i(20524);
        setupEngine();
        createPlayController();
        setupLoader();
        registerPolicies();
        loadData();
        startNetworkListening();
        AppMethodBeat.o(20524);
    }

    private void createPlayController() {
        AppMethodBeat.i(20541);
        // The instance is obtained per engine page and released for the same page in destroy().
        playController = DetailPlayHelper.Companion.getInstance(uikitEngine.getPage());
        AppMethodBeat.o(20541);
    }

    @Override
    public DetailPlayHelper getPlayController() {
        return playController;
    }

    @Override
    public void addActionPolicy(UserActionPolicy actionPolicy) {
        AppMethodBeat.i(20575);
        // Before init() there is no engine, so a policy passed here is silently ignored.
        if (uikitEngine != null && uikitEngine.getPage() != null) {
            uikitEngine.getPage().registerActionPolicy(actionPolicy);
        }
        AppMethodBeat.o(20575);
    }

    private void setupEngine() {
        AppMethodBeat.i(20594);
        uikitEngine = UikitEngineFactory.createEngineWithPage(blocksView.getContext());
        // The PUGC card and item types are registered before bindView so the engine can build
        // their views when data arrives. The pingback is registered under the PingbackCallback
        // type for later lookup.
        uikitEngine.getUIKitBuilder().registerCommonCard(UIKitConstants.Type.CARD_TYPE_PUGC_VIDEO, PugcDetailCard.class);
        uikitEngine.getUIKitBuilder().registerCommonItem(UIKitConstants.Type.ITEM_TYPE_PUGC_VIDEO, PugcDetailListItem.class, PUGCDetailListItemView.class);
        uikitEngine.bindView(blocksView);
        uikitEngine.register(PingbackCallback.class, pingback);
        AppMethodBeat.o(20594);
    }

    private void setupLoader() {
        AppMethodBeat.i(20610);
        // "pugc_hao_detail" and "1006" are passed to the holder as-is to obtain the page id.
        String uikitPageId = DynamicPageIdHolder.getPageId("pugc_hao_detail", "1006");
        JobSetting jobSetting = JobSetting.create()
                .setRequestType(3)
                .setPageId(uikitPageId)
                .setEngineId(uikitEngine.getId())
                .setUseCache(false)
                .setLoadMoreEnabled(true)
                .setHaoUploaded(pageId)
                .setPreloadEnabled(false);
        // Each call builds a fresh JSON string, so the request params and the extras each get
        // their own copy of the same values.
        jobSetting.setRequestParams(buildRequestExtras());
        jobSetting.setExtras(buildRequestExtras());
        // Sets the initial recall params with an empty recall; later pages overwrite them through
        // applyPageParams().
        applyDefaultParams(jobSetting);
        // The page's PUGC cards carry their videos as "epg": parsed into items (with follow state).
        jobSetting.setPageTransformer(PugcDataUtil.INSTANCE.createFollowStateTransformer(true));
        loader = UikitManagerHolder.getManager().createLoader(jobSetting);
        // The listener is attached before init() and before any load, so every loader event
        // reaches handleDataEvent().
        loader.setEventListener(uikitEventListener);
        loader.init();
        AppMethodBeat.o(20610);
    }

    private String buildRequestExtras() {
        AppMethodBeat.i(20627);
        JSONObject jsonObject = new JSONObject();
        // The JSON carries the account's request user type under "vip_type" and the device's
        // first-start time under "first_boot_ts".
        jsonObject.put("vip_type", GetInterfaceTools.getIGalaAccountManager().getRequestUserType());
        // first boot time
        jsonObject.put("first_boot_ts", DevicesInfo.getFirstStartTime(AppRuntimeEnv.get().getApplicationContext()));
        String extraRequest = jsonObject.toJSONString();
        AppMethodBeat.o(20627);
        return extraRequest;
    }

    private void registerPolicies() {
        AppMethodBeat.i(20646);
        // FocusScrollPolicy handles focus placement and scroll state and starts the engine on
        // first layout. The load-more policy is built from the loader, whose JobSetting flag
        // updateLoadMore() toggles.
        uikitEngine.getPage().registerActionPolicy(new FocusScrollPolicy(uikitEngine));
        uikitEngine.getPage().registerActionPolicy(
                new LoadMoreActionPolicy(uikitEngine, LoadMoreActionPolicy.fromLoader(loader)));
        uikitEngine.getPage().registerActionPolicy(new UserActionPolicy() {
            @Override
            public void onFirstLayout(ViewGroup parent) {
                AppMethodBeat.i(29648);
                // The flag is cleared before focusing, so only the first layout after a
                // followed-author load moves focus to position 0.
                if(focusOnFirstLayout) {
                    focusOnFirstLayout = false;
                    requestDefaultFocus(0);
                }
                AppMethodBeat.o(29648);
            }
        });
        AppMethodBeat.o(20646);
    }


    /**
     * Called from init() and from the network listener. Synchronized so two callers cannot both
     * pass the dataFetched check at the same moment.
     */
    private synchronized void loadData() {
        AppMethodBeat.i(20663);
        if(uikitEngine == null) {
            PugcLog.warn(logTag, "loadData: mEngine is null");
            AppMethodBeat.o(20663);
            return;
        }
        if(loader == null) {
            PugcLog.warn(logTag, "loadData: mLoader is null");
            AppMethodBeat.o(20663);
            return;
        }
        PugcLog.info(logTag, "loadData: engine id", uikitEngine.getId(),
                " pageId", loader.getJobSetting().getPageId(), " mSuccessFetchedData" + dataFetched);
        // The loading indicator is shown before the request. The set-cards handler hides it on an
        // empty result; otherwise setData replaces the page.
        if(!dataFetched) {
            uikitEngine.getPage().showLoading();
            loader.load();
        } else {
            AppMethodBeat.o(20663);
            return;
        }
        AppMethodBeat.o(20663);
    }

    private void startNetworkListening() {
        AppMethodBeat.i(20685);
        // A single NetworkPrompt is reused. The listener holds the helper only through a
        // WeakReference, so the prompt alone does not keep the helper reachable.
        if (networkPrompt == null) {
            networkPrompt = new NetworkPrompt(blocksView.getContext());
        }
        networkPrompt.registerNetworkListener(new NetworkListener(this));
        AppMethodBeat.o(20685);
    }

    private void stopNetworkListening() {
        AppMethodBeat.i(20703);
        if (networkPrompt != null) {
            networkPrompt.unregisterNetworkListener();
        }
        AppMethodBeat.o(20703);
    }

    @Override
    public boolean isOnTop() {
        AppMethodBeat.i(20723);
        int firstAttachedPosition = blocksView.getFirstAttachedPosition();
        int focusPosition = blocksView.getFocusPosition();
        boolean canScroll = blocksView.getLayoutManager().isCanScroll(false);
        // Examples: an empty adapter gives true; first attached position 0 with no further scroll
        // possible gives true; first attached position 3 gives false. The focus position is only
        // logged.
        boolean onTop = blocksView.getAdapter().getCount() == 0 || (firstAttachedPosition == 0 && !canScroll);
        PugcLog.info(logTag, "isOnTop: ", onTop, ", getFirstAttachedPosition", firstAttachedPosition, ", focusPosition: ", focusPosition, ", canScroll: ", canScroll);
        AppMethodBeat.o(20723);
        return onTop;
    }

    @Override
    public void requestDefaultFocus(int position) {
        AppMethodBeat.i(20753);
        // Posted so that it runs after work already queued on the main thread. If no view is
        // attached at that position, nothing is focused.
        handler.post(() -> {
            AppMethodBeat.i(20991);
            PugcLog.info(logTag, "requestDefaultFocus" + position);
            View itemView = blocksView.getViewByPosition(position);
            if (itemView != null) {
                itemView.requestFocus();
            }
            AppMethodBeat.o(20991);
        });
        AppMethodBeat.o(20753);
    }

    private PUGCDetailListItemView getItemView(int position) {
        AppMethodBeat.i(20768);
        View view = blocksView.getViewByPosition(position);
        // Returns null when no view is attached at that position or the view there is not a PUGC
        // list item.
        if(view instanceof PUGCDetailListItemView) {
            PUGCDetailListItemView listItemView = (PUGCDetailListItemView)view;
            AppMethodBeat.o(20768);
            return listItemView;
        }
        AppMethodBeat.o(20768);
        return null;
    }

    @Override
    public int getFocusPosition() {
        AppMethodBeat.i(20788);
        int pos = blocksView.getFocusPosition();
        AppMethodBeat.o(20788);
        return pos;
    }

    @Override
    public void stopEngine() {
        AppMethodBeat.i(20804);
        // Stops the engine but keeps it and the loader, unlike destroy(); resume() starts it
        // again.
        if(uikitEngine != null) {
            uikitEngine.stop();
        }
        AppMethodBeat.o(20804);
    }

    @Override
    public void destroy() {
        AppMethodBeat.i(20823);
        if(loader != null) {
            loader.release();
        }
        if(uikitEngine != null) {
            uikitEngine.destroy();
            // The engine's page is still read after destroy() to release the play helper that
            // createPlayController() obtained for it.
            DetailPlayHelper.Companion.releaseInstance(uikitEngine.getPage());
        }
        // Drops queued handleDataEvent and focus posts so they cannot touch the engine after it is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        stopNetworkListening();
        networkPrompt = null;
        AppMethodBeat.o(20823);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(20839);
        // Assumes init() has run; the play helper is only created there.
        playController.onActivityResult(requestCode, resultCode, data);
        AppMethodBeat.o(20839);
    }

    @Override
    public void onNewIntent(Intent intent) {
        AppMethodBeat.i(20857);
        playController.onNewIntent(intent);
        AppMethodBeat.o(20857);
    }

    // 页面暂停使用
    @Override
    public void pause() {
        AppMethodBeat.i(20873);
        uikitEngine.pause();
        AppMethodBeat.o(20873);
    }

    // 页面恢复使用
    @Override
    public void resume() {
        AppMethodBeat.i(20889);
        // Restarts the engine; FocusScrollPolicy also starts it on the first layout.
        uikitEngine.start();
        AppMethodBeat.o(20889);
    }

    private void hideWindowCoverAt(int position) {
        AppMethodBeat.i(20907);
        PUGCDetailListItemView itemView = getItemView(position);
        PugcLog.info(logTag, "hideWindowCoverView, position", position, ", itemView",itemView);
        // The cover is hidden only while the player is full screen and a PUGC item view is
        // attached at that position.
        if(itemView != null && playController.isFullScreen()) {
            itemView.hideWindowCoverView();
        }
        AppMethodBeat.o(20907);
    }

    @Override
    public void scrollToTop() {
        AppMethodBeat.i(20930);
        hideWindowCoverAt(blocksView.getFocusPosition());
        // The recall is reset to empty before the list returns to the top, so later requests built
        // from this JobSetting start from the default recall rather than the last page's.
        applyDefaultParams(loader.getJobSetting());
        uikitEngine.getPage().backToTop();
        sendScrollTopEvent();
        AppMethodBeat.o(20930);
    }

    private void sendScrollTopEvent() {
        AppMethodBeat.i(20948);
        JobRequest2 event = new JobRequest2();
        // The log labels type 16 UIKIT_SCROLL_TOP. The event is tagged with this engine's id and
        // is only posted when a loader exists.
        event.type = 16;
        event.uikitEngineId = uikitEngine.getId();
        if (loader != null) {
            loader.postRequest(event, true);
        }
        PugcLog.info(logTag, "UIKIT_SCROLL_TOP uikitEngineId", uikitEngine.getId());
        AppMethodBeat.o(20948);
    }

    private static void applyDefaultParams(JobSetting jobSetting) {
        AppMethodBeat.i(20962);
        // The same recall params are built as in applyPageParams(); the two methods differ only in
        // the recall value.
        String recallParams = PugcDataUtil.INSTANCE.buildRequestParams(null, "671");
        jobSetting.setRecallParams(recallParams);
        jobSetting.setRecall("");
        AppMethodBeat.o(20962);
    }

    private static void applyPageParams(JobSetting jobSetting, PageInfoModel pageInfo) {
        AppMethodBeat.i(20978);
        // A null page leaves the JobSetting unchanged. A page without base info sets an empty
        // recall, the same as applyDefaultParams().
        if (pageInfo == null) {
            AppMethodBeat.o(20978);
            return;
        }
        String recallParams = PugcDataUtil.INSTANCE.buildRequestParams(null, "671");
        jobSetting.setRecallParams(recallParams);
        jobSetting.setRecall(pageInfo.getBase() == null ? "" : pageInfo.getBase().getRecall());
        AppMethodBeat.o(20978);
    }

    private static class NetworkListener implements NetworkPrompt.INetworkStateListener {
        private final String logTag = PugcLog.tagWithHash("PUGCAuthorGuidePresenter.NetworkListener", this);
        private final WeakReference<PUGCDetailListUIKitHelper> ownerRef;

        public NetworkListener(PUGCDetailListUIKitHelper helper) {
            AppMethodBeat.i(11766);
            this.ownerRef = new WeakReference<>(helper);
            AppMethodBeat.o(11766);
        }

        @Override
        public void onConnected(boolean isChanged) {
            AppMethodBeat.i(11771);
            PUGCDetailListUIKitHelper helper = ownerRef.get();
            // Once the helper has been collected, the callback does nothing.
            if (helper == null) {
                AppMethodBeat.o(11771);
                return;
            }
            PugcLog.info(logTag, "onConnected: isChanged", isChanged, " mSuccessFetchedData", helper.dataFetched);
            // Only a changed connection triggers a reload, and loadData() then skips it if data
            // was already fetched. So a reconnect retries only after an empty or missing first
            // result.
            if (isChanged) {
                helper.loadData();
            }
            AppMethodBeat.o(11771);
        }
    }

    private static final class FocusScrollPolicy extends UserActionPolicy implements BlocksScrollListener {
        private final ScrollActionHelper scrollListener = new ScrollActionHelper();
        private final UIKitEngine engine;

        public FocusScrollPolicy(UIKitEngine engine) {
            AppMethodBeat.i(26428);
            this.engine = engine;
            AppMethodBeat.o(26428);
        }

        @Override
        public boolean recomputeScrollPlace(ViewGroup parent, BlocksView.ViewHolder holder) {
            AppMethodBeat.i(26446);
            // The focus offset is dimen_137dp plus half of dimen_364dp. If those resolve to 137
            // and 364, the offset is 137 + 182 = 319, used for both ends. Returning true reports
            // that the place was recomputed.
            int fPadding = ResourceUtil.getDimen(R.dimen.dimen_137dp) + (ResourceUtil.getDimen(R.dimen.dimen_364dp) / 2);
            ((BlocksView)parent).setFocusPlace(fPadding, fPadding);
            AppMethodBeat.o(26446);
            return true;
        }

        @Override
        public void onFirstLayout(ViewGroup parent) {
            AppMethodBeat.i(26465);
            // Starts the engine once the list has laid out for the first time.
            engine.start();
            AppMethodBeat.o(26465);
        }

        @Override
        public void onScrollStart(ViewGroup parent) {
            AppMethodBeat.i(26482);
            // Scroll start and stop go to ScrollActionHelper, which isScrolling() then reports.
            scrollListener.onScrollStart(parent);
            AppMethodBeat.o(26482);
        }

        @Override
        public void onScrollStop(ViewGroup parent) {
            AppMethodBeat.i(26502);
            scrollListener.onScrollStop(parent);
            AppMethodBeat.o(26502);
        }

        @Override
        public boolean isScrolling() {
            AppMethodBeat.i(26519);
            boolean blocked = scrollListener.isScrolling();
            AppMethodBeat.o(26519);
            return blocked;
        }
    }
}
