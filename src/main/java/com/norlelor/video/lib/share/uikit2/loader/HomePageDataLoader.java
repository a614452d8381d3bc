/*
 * Loads and refreshes a tab's page data by turning numbered job requests into jobs from
 * jobFactory, and chains follow-up jobs and new requests from each job's callbacks. A first load
 * runs loadFirstPageData, then requestFirstPage, then event 1 in invokeAction, whose onReady leads
 * to loadPageOnline. After a page arrives, addCardInfoTasks scans its cards and queues per-card
 * requests through sendMessage. The callbacks share loaderStatus, setting and the observer's
 * shouldRequest flag. Focus image ad tasks are queued only when a bus event finds that flag
 * already set by an earlier event or page load.
 */
package com.norlelor.video.lib.share.uikit2.loader;

import android.os.Message;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.model.Advertisement;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.job.JM;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.bus.IDataBus;
import com.norlelor.video.lib.framework.core.bus.SubscribeOnType;
import com.norlelor.video.lib.framework.core.bus.ThreadMode;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.ifimpl.ads.AdsClientUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ngiantad.GiantAdRequestLogger;
import com.norlelor.video.lib.share.ngiantad.GiantAdStateManager;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.uikit2.cache.UikitDataCache;
import com.norlelor.video.lib.share.uikit2.loader.core.JobCallback;
import com.norlelor.video.lib.share.uikit2.loader.core.LoaderManager;
import com.norlelor.video.lib.share.uikit2.loader.data.JobSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HomePageDataLoader extends UikitBaseDataLoader {
    /**
     * Created only on the home page, in loadFirstPageData; it stays null on other tabs, so
     * updateFocusImageAd and release both check it before use.
     */
    private HomePageFocusImgAdObserver focusImageAdObserver;

    /**
     * Delivery runs on the main thread and is marked sticky. That is why onFocusImageUpdate and
     * release remove the event name from the bus's sticky names.
     */
    @SubscribeOnType(threadMode = ThreadMode.MAIN, sticky = true)
    private class HomePageFocusImgAdObserver implements IDataBus.Observer {
        /**
         * Shared two-way latch: whichever comes first sets it, a bus event here or a page load
         * through updateFocusImageAd. Only a bus event that finds it already true queues the ad
         * tasks.
         */
        boolean shouldRequest = false;

        @Override
        public void update(Object data) {
            AppMethodBeat.i(44184);
            // The payload is cast to String, so any other payload type throws ClassCastException
            // here.
            onFocusImageUpdate((String) data);
            AppMethodBeat.o(44184);
        }

        // The first event only arms the flag; later events queue the focus image ad tasks.
        public void onFocusImageUpdate(String eventName) {
            AppMethodBeat.i(44174);
            LogUtils.i("UikitDataLoader", "FocusImageBiz, ", "HomePageFocusImgAdObserver update, ", " GiantScreenAdSaver.get().giantAdRenderType == ", GiantAdStateManager.getInstance().giantAdRenderType, " mLoaderStatus.getUpdatePageModel()  == ", HomePageDataLoader.this.loaderStatus.getUpdatePageModel(), " shouldRequest == ", Boolean.valueOf(this.shouldRequest));
            if (!this.shouldRequest) {
                this.shouldRequest = true;
                AppMethodBeat.o(44174);
                return;
            }
            // The sticky name is cleared before the tasks are queued, so the bus no longer holds
            // this event under that name.
            ExtendDataBus.getInstance().removeStickyName(eventName);
            // Uses the page model saved in loadPageOnline's onSuccess; if that model is null,
            // addFocusImageAdTasks returns without queuing anything.
            HomePageDataLoader.callAddFocusImageAdTasks(HomePageDataLoader.this, HomePageDataLoader.this.loaderStatus.getUpdatePageModel());
            AppMethodBeat.o(44174);
        }
    }

    /**
     * Only hands the setting to the base loader; the focus image observer is created later, on
     * first load.
     */
    public HomePageDataLoader(JobSetting loaderSetting) {
        super(loaderSetting);
    }

    @Override
    public void loadFirstPageData() {
        AppMethodBeat.i(48690);
        // The base load runs first, then the first page request; the observer is registered last
        // and only once, because the null check blocks a second registration.
        super.loadFirstPageData();
        requestFirstPage();
        if (this.focusImageAdObserver == null && this.setting.isHomePage()) {
            this.focusImageAdObserver = new HomePageFocusImgAdObserver();
            LogUtils.i("UikitDataLoader", "FocusImageBiz, ", "loadFirstPageData, create homePageFocusImgAdObserver in homePage");
            ExtendDataBus.getInstance().register("focus_image_ad_request_event", this.focusImageAdObserver);
        }
        AppMethodBeat.o(48690);
    }

    @Override
    public void release() {
        AppMethodBeat.i(48697);
        // The base release runs first; then the observer is unregistered and its sticky event name
        // dropped so that no stored event remains for it.
        super.release();
        if (this.focusImageAdObserver != null) {
            ExtendDataBus.getInstance().unRegister(this.focusImageAdObserver);
            ExtendDataBus.getInstance().removeStickyName("focus_image_ad_request_event");
        }
        AppMethodBeat.o(48697);
    }

    /**
     * Chooses between an immediate request and a delayed one; both carry the tab key and channel
     * ID from the setting.
     */
    private void requestFirstPage() {
        AppMethodBeat.i(48704);
        LogUtils.d("UikitDataLoader", "refresh-page, load first page data");
        if (this.setting.isDirectLoad()) {
            JobRequest2 jobRequest2 = new JobRequest2();
            jobRequest2.tabKey = this.setting.getTabKey();
            // Direct load sends event 32 at once through dispatchRequest, with no page info and no
            // page index set.
            jobRequest2.eventType = 32;
            jobRequest2.channelId = this.setting.getChannelId();
            jobRequest2.pageInfo = null;
            dispatchRequest(jobRequest2);
        } else {
            JobRequest2 firstPageRequest = new JobRequest2();
            firstPageRequest.tabKey = this.setting.getTabKey();
            firstPageRequest.eventType = 1;
            // Otherwise event 1 for page 1 is posted on the handler after the tab-change interval;
            // when the handler is null, no first page request is sent at all.
            firstPageRequest.pageIndex = 1;
            firstPageRequest.channelId = this.setting.getChannelId();
            if (this.handler != null) {
                Message message = Message.obtain();
                message.obj = firstPageRequest;
                this.handler.sendMessageDelayed(message, FunctionModeTool.get().getIntevalTabChange());
            }
        }
        AppMethodBeat.o(48704);
    }

    @Override
    protected void invokeAction(JobRequest2 jobRequest2) {
        AppMethodBeat.i(48710);
        LogUtils.d("UikitDataLoader", "refresh-page, invokeAction >> eventtype = ", Integer.valueOf(jobRequest2.eventType), ", tabName = ", this.setting.getTabName(), ", tabId = ", this.setting.getTabId());
        switch (jobRequest2.eventType) {
            case 1:
                // Event 1 clears the tab token, session ID and page token, resets the status and
                // marks it as loading from cache before the load-first job starts.
                this.setting.setTabToken("");
                this.loaderStatus.setSessionId("");
                this.loaderStatus.setPageToken("");
                this.loaderStatus.setLoadState(1);
                this.loaderStatus.reset();
                this.loaderStatus.setFromCache(true);
                this.loaderStatus.setLoading(true);
                LoaderManager.getInstance().setCacheLoaded(true);
                // The job calls onReady when it is ready, and only then does the online load of
                // page 1 begin, through callDispatchPageLoad with this loader as the environment.
                this.jobFactory.createLoadFirstJob(this, this.setting).start(1, 0, jobRequest2, new LoaderEnvironment.Callback() {
                    @Override
                    public void onReady() {
                        AppMethodBeat.i(54098);
                        HomePageDataLoader.callDispatchPageLoad(HomePageDataLoader.this, jobRequest2, HomePageDataLoader.this);
                        AppMethodBeat.o(54098);
                    }
                });
                break;
            case 16:
                // A refresh first sets the last request time and page index to -1, the same values
                // loadPageOnline leaves behind.
                this.loaderStatus.setLastRequestTime(-1L);
                this.loaderStatus.setPageIndex(-1);
                this.jobFactory.createRefreshJob(this, this.setting).start(16, 0, jobRequest2, new JobCallback() {
                    @Override
                    public void onSuccess(PageInfoModel pageInfoModel) {
                        AppMethodBeat.i(45435);
                        // A refreshed page goes to the data job as event 1; a null page starts
                        // nothing.
                        if (pageInfoModel != null) {
                            JobRequest2 jobRequest2 = new JobRequest2();
                            jobRequest2.pageInfo = pageInfoModel;
                            HomePageDataLoader.this.jobFactory.dataJob(HomePageDataLoader.this, HomePageDataLoader.this.setting).start(1, 0, jobRequest2, null);
                        }
                        AppMethodBeat.o(45435);
                    }

                    @Override
                    public void onComplete(PageInfoModel pageInfoModel) {
                        AppMethodBeat.i(45442);
                        HomePageDataLoader.this.loaderStatus.setPageIndex(HomePageDataLoader.this.loaderStatus.getPageIndex());
                        // With a page, its card tasks are queued; on the home page it also runs
                        // the home update job as event 16 for page 1 and sets or checks the focus
                        // image flag.
                        if (pageInfoModel != null) {
                            HomePageDataLoader.callAddCardInfoTasks(HomePageDataLoader.this, pageInfoModel);
                            if (HomePageDataLoader.this.setting.isHomePage()) {
                                JobRequest2 jobRequest2 = new JobRequest2();
                                jobRequest2.pageInfo = pageInfoModel;
                                jobRequest2.pageIndex = 1;
                                HomePageDataLoader.this.jobFactory.createHomeUpdateJob(HomePageDataLoader.this, HomePageDataLoader.this.setting).start(16, 0, jobRequest2, null);
                                HomePageDataLoader.callUpdateFocusImageAd(HomePageDataLoader.this, "UIKIT_SCROLL_TOP after");
                            }
                        }
                        // Page 1 for this page type, channel and tab is removed from the data
                        // cache even when the refresh returned no page.
                        int pageType = HomePageDataLoader.this.setting.getPageType();
                        UikitDataCache.getInstance().remove(pageType, HomePageDataLoader.this.setting.getChannelId(), 1, HomePageDataLoader.this.setting.getTabKey());
                        AppMethodBeat.o(45442);
                    }
                });
                break;
            case 17:
                PageInfoModel pageInfoModel = jobRequest2.pageInfo;
                // Proceeds online with the first page job unless the page is cache data for page 1
                // and the cache hasn't been used yet. Example: cached page 1 with isCacheUsed
                // false takes the else branch; cached page 2 takes this branch. pageInfo and its
                // base must be non-null here.
                if (!pageInfoModel.getBase().isCacheData() || 1 != pageInfoModel.getBase().getPage_index() || this.loaderStatus.isCacheUsed()) {
                    // The tab token is taken from the status page token, which loadPageOnline and
                    // event 48 set from the page session ID.
                    this.setting.setTabToken(this.loaderStatus.getPageToken());
                    this.jobFactory.createFirstPageJob(this, this.setting).start(17, 0, jobRequest2, new JobCallback() {
                        @Override
                        public void onSuccess(PageInfoModel pageInfoModel) {
                            AppMethodBeat.i(43847);
                            JobRequest2 jobRequest2 = new JobRequest2();
                            jobRequest2.pageInfo = pageInfoModel;
                            HomePageDataLoader.this.jobFactory.dataJob(HomePageDataLoader.this, HomePageDataLoader.this.setting).start(1, 0, jobRequest2, null);
                            if (!(pageInfoModel == null || pageInfoModel.getBase() == null)) {
                                // When the server reports no next page, the next page index is
                                // pinned to this page's index, so paging stops there.
                                if (!pageInfoModel.getBase().getHasnext()) {
                                    HomePageDataLoader.this.loaderStatus.setNextPageIndex(pageInfoModel.getBase().getPage_index());
                                }
                                HomePageDataLoader.this.loaderStatus.setSessionId(pageInfoModel.getBase().getSessionId());
                            }
                            AppMethodBeat.o(43847);
                        }

                        @Override
                        public void onComplete(PageInfoModel pageInfoModel) {
                            AppMethodBeat.i(43864);
                            HomePageDataLoader.callAddCardInfoTasks(HomePageDataLoader.this, pageInfoModel);
                            // Card tasks are queued first; then the status is marked as updating.
                            // addCardInfoTasks returns at once on a null page.
                            HomePageDataLoader.this.loaderStatus.setUpdating(true);
                            AppMethodBeat.o(43864);
                        }
                    });
                    break;
                } else {
                    // The first page came from the cache: reset the status and load it online.
                    LogUtils.i("UikitDataLoader", "is catch data, ", Boolean.valueOf(pageInfoModel.getBase().isCacheData()));
                    this.setting.setTabToken("");
                    this.loaderStatus.setSessionId("");
                    this.loaderStatus.setPageToken("");
                    this.loaderStatus.setLoadState(1);
                    this.loaderStatus.reset();
                    this.loaderStatus.setFromCache(true);
                    this.loaderStatus.setLoading(true);
                    LoaderManager.getInstance().setCacheLoaded(true);
                    loadPageOnline(this, jobRequest2);
                    break;
                }
            case 18:
                // Loading is always turned off, but the tab cache is cleared only while the tab is
                // active.
                this.loaderStatus.setLoading(false);
                if (this.setting.isActive()) {
                    LoaderManager.getInstance().clearTabCache(this.setting.getTabKey());
                    break;
                }
                break;
            case 20:
                this.jobFactory.createCardJob(this, this.setting).start(20, 0, jobRequest2, new JobCallback() {
                    @Override
                    public void onSuccess(PageInfoModel pageInfoModel) {
                    }

                    @Override
                    public void onComplete(PageInfoModel pageInfoModel) {
                        AppMethodBeat.i(52520);
                        // Only the first card's cyAdResp is handled, and only when the page has at
                        // least one card.
                        if (!(pageInfoModel == null || ListUtils.isEmpty(pageInfoModel.getCards()))) {
                            HomePageDataLoader.callRequestCyAd(HomePageDataLoader.this, pageInfoModel.getCards().get(0));
                        }
                        AppMethodBeat.o(52520);
                    }
                });
                break;
            default:
                switch (jobRequest2.eventType) {
                    case 48:
                        // Event 48 clears the tab token before the home job, so the job starts
                        // without one.
                        this.setting.setTabToken("");
                        this.jobFactory.createHomeJob(this, this.setting).start(48, 0, jobRequest2, new JobCallback() {
                            @Override
                            public void onSuccess(PageInfoModel pageInfoModel) {
                                AppMethodBeat.i(54210);
                                if (pageInfoModel != null) {
                                    JobRequest2 jobRequest2 = new JobRequest2();
                                    jobRequest2.pageInfo = pageInfoModel;
                                    jobRequest2.pageIndex = 1;
                                    // The home update job is forced to refresh page 1 with the new
                                    // page.
                                    jobRequest2.forceRefresh = true;
                                    HomePageDataLoader.this.jobFactory.createHomeUpdateJob(HomePageDataLoader.this, HomePageDataLoader.this.setting).start(48, 0, jobRequest2, null);
                                    // A refresh (event 16) is queued only if the loader is still
                                    // loading and LoaderManager reports preloading. The page token
                                    // then takes the session ID, which needs a non-null base.
                                    if (HomePageDataLoader.this.loaderStatus.isLoading() && LoaderManager.getInstance().isPreloaded()) {
                                        JobRequest2 refreshRequest = new JobRequest2();
                                        refreshRequest.tabKey = HomePageDataLoader.this.setting.getTabKey();
                                        refreshRequest.pageIndex = 1;
                                        refreshRequest.channelId = HomePageDataLoader.this.setting.getChannelId();
                                        refreshRequest.eventType = 16;
                                        Message message = Message.obtain();
                                        message.obj = refreshRequest;
                                        HomePageDataLoader.this.sendMessage(message);
                                        HomePageDataLoader.this.loaderStatus.setPageToken(pageInfoModel.getBase().getSessionId());
                                    }
                                }
                                AppMethodBeat.o(54210);
                            }

                            @Override
                            public void onComplete(PageInfoModel pageInfoModel) {
                            }
                        });
                        break;
                    case 66:
                        this.jobFactory.createAppCardJob(this, this.setting).start(66, 0, jobRequest2, null);
                        break;
                    case 67:
                        this.jobFactory.createAdJob(this, this.setting).start(67, 0, jobRequest2, null);
                        break;
                    case 83:
                        // Event 83 drops the cached page at the request's page index, using the
                        // request's channel and tab; page type 3 is left alone.
                        if (this.setting.getPageType() != 3) {
                            int pageIndex = jobRequest2.pageIndex;
                            UikitDataCache.getInstance().remove(this.setting.getPageType(), jobRequest2.channelId, pageIndex, jobRequest2.tabKey);
                            break;
                        }
                        break;
                    case 98:
                        this.jobFactory.createHomeJob(this, this.setting).start(98, 0, jobRequest2, new JobCallback() {
                            @Override
                            public void onSuccess(PageInfoModel pageInfoModel) {
                                AppMethodBeat.i(56928);
                                if (pageInfoModel != null) {
                                    JobRequest2 jobRequest2 = new JobRequest2();
                                    jobRequest2.tabKey = HomePageDataLoader.this.setting.getTabKey();
                                    jobRequest2.pageIndex = 1;
                                    jobRequest2.channelId = HomePageDataLoader.this.setting.getChannelId();
                                    jobRequest2.eventType = 16;
                                    Message message = Message.obtain();
                                    message.obj = jobRequest2;
                                    // Any non-null page from the home job leads to a page-1
                                    // refresh request (event 16) for this tab and channel.
                                    HomePageDataLoader.this.sendMessage(message);
                                }
                                AppMethodBeat.o(56928);
                            }

                            @Override
                            public void onComplete(PageInfoModel pageInfoModel) {
                            }
                        });
                        break;
                    case 99:
                        this.jobFactory.createHomeCacheJob(this, this.setting).start(99, 0, jobRequest2, null);
                        break;
                    case 100:
                        this.jobFactory.createActivityAdJob(this, this.setting).start(100, 0, jobRequest2, null);
                        break;
                    case 104:
                        this.jobFactory.createPageUpdateJob(this, this.setting).start(104, 0, jobRequest2, null);
                        break;
                }
        }
        AppMethodBeat.o(48710);
    }

    /**
     * Runs when the load-first job calls onReady; it only forwards to loadPageOnline with the
     * environment it was given.
     */
    private void dispatchPageLoad(JobRequest2 jobRequest2, LoaderEnvironment loaderEnvironment) {
        AppMethodBeat.i(48717);
        loadPageOnline(loaderEnvironment, jobRequest2);
        AppMethodBeat.o(48717);
    }

    /**
     * Starts the load job as event 1. Its onSuccess feeds the page to later jobs and saves tokens;
     * its onComplete queues card tasks and writes the cache.
     */
    private void loadPageOnline(final LoaderEnvironment loaderEnvironment, final JobRequest2 jobRequest2) {
        AppMethodBeat.i(48723);
        this.jobFactory.createLoadJob(this, this.setting).start(1, 0, jobRequest2, new JobCallback() {
            @Override
            public void onSuccess(PageInfoModel pageInfoModel) {
                AppMethodBeat.i(54965);
                if (pageInfoModel != null) {
                    JobRequest2 jobRequest2 = new JobRequest2();
                    jobRequest2.pageInfo = pageInfoModel;
                    jobRequest2.pageIndex = 1;
                    // The data job runs only while the tab is active; on the home page the cache
                    // job and the update job also run, both as (1, 0).
                    if (HomePageDataLoader.this.setting.isActive()) {
                        HomePageDataLoader.this.jobFactory.dataJob(loaderEnvironment, HomePageDataLoader.this.setting).start(1, 0, jobRequest2, null);
                        if (HomePageDataLoader.this.setting.isHomePage()) {
                            HomePageDataLoader.this.jobFactory.createHomeCacheJob(loaderEnvironment, HomePageDataLoader.this.setting).start(1, 0, jobRequest2, null);
                            HomePageDataLoader.this.jobFactory.createHomeUpdateJob(loaderEnvironment, HomePageDataLoader.this.setting).start(1, 0, jobRequest2, null);
                        }
                    }
                    // One session ID fills both the session ID and the page token. The saved page
                    // model is what a later focus image bus event reads.
                    HomePageDataLoader.this.loaderStatus.setSessionId(pageInfoModel.getBase().getSessionId());
                    HomePageDataLoader.this.loaderStatus.setPageToken(pageInfoModel.getBase().getSessionId());
                    HomePageDataLoader.this.loaderStatus.setUpdatePageModel(pageInfoModel);
                }
                AppMethodBeat.o(54965);
            }

            @Override
            public void onComplete(PageInfoModel pageInfoModel) {
                AppMethodBeat.i(54972);
                // Error ads for this channel are cleared on every completion, even when the page
                // is null.
                AdsClientUtils.clearErrorAd(HomePageDataLoader.this.setting.getChannelId());
                if (pageInfoModel != null) {
                    HomePageDataLoader.this.loaderStatus.setUpdating(true);
                    JobRequest2 jobRequest2 = new JobRequest2();
                    jobRequest2.pageIndex = 1;
                    jobRequest2.pageInfo = pageInfoModel;
                    HomePageDataLoader.callAddCardInfoTasks(HomePageDataLoader.this, pageInfoModel);
                    if (HomePageDataLoader.this.setting.isHomePage()) {
                        // On the home page the cache job runs again with a second argument of 1,
                        // and page 1 goes to the memory cache only; other tabs use write.
                        HomePageDataLoader.this.jobFactory.createHomeCacheJob(loaderEnvironment, HomePageDataLoader.this.setting).start(1, 1, jobRequest2, null);
                        UikitDataCache.getInstance().writeMemory(HomePageDataLoader.this.setting.getPageType(), HomePageDataLoader.this.setting.getChannelId(), 1, pageInfoModel);
                    } else {
                        UikitDataCache.getInstance().write(HomePageDataLoader.this.setting.getPageType(), HomePageDataLoader.this.setting.getChannelId(), 1, pageInfoModel);
                    }
                    // Runs after the cache writes; it sets the focus flag, or only logs if the
                    // flag is already set.
                    HomePageDataLoader.callUpdateFocusImageAd(HomePageDataLoader.this, "getFirstPageOnline");
                }
                AppMethodBeat.o(54972);
            }
        });
        // These resets run as soon as start returns, whether or not the callbacks above have fired
        // by then.
        this.loaderStatus.setLastRequestTime(-1L);
        this.loaderStatus.setPageIndex(-1);
        AppMethodBeat.o(48723);
    }

    /**
     * Never queues tasks itself: on the home page, with the observer present, it sets
     * shouldRequest if clear, or only logs if already set. Example: page loads first and sets the
     * flag; the next bus event then queues tasks.
     */
    private void updateFocusImageAd(String caller) {
        AppMethodBeat.i(48731);
        if (this.setting.isHomePage() && this.focusImageAdObserver != null) {
            LogUtils.i("UikitDataLoader", "FocusImageBiz, ", caller, ", shouldRequest focusImgReq == ", Boolean.valueOf(this.focusImageAdObserver.shouldRequest));
            if (this.focusImageAdObserver.shouldRequest) {
                GiantAdRequestLogger.log("UikitDataLoader " + caller);
            } else {
                this.focusImageAdObserver.shouldRequest = true;
            }
        }
        AppMethodBeat.o(48731);
    }

    private void addFocusImageAdTasks(PageInfoModel pageInfoModel) {
        AppMethodBeat.i(48739);
        LogUtils.i("UikitDataLoader", "FocusImageBiz, ", "addUpdateHomePageFocusImgAdCardTask , page == ", pageInfoModel);
        if (pageInfoModel == null) {
            AppMethodBeat.o(48739);
            return;
        }
        List<CardInfoModel> cards = pageInfoModel.getCards();
        if (!ListUtils.isEmpty(cards)) {
            // Iterates over a CopyOnWriteArrayList copy, so changes to the page's card list during
            // the loop don't affect it.
            for (CardInfoModel cardInfoModel : new CopyOnWriteArrayList<>(cards)) {
                if (this.setting.isAdEnabled() && cardInfoModel.advertisement != null && cardInfoModel.advertisement.size() > 0) {
                    for (Advertisement advertisement : cardInfoModel.advertisement) {
                        LogUtils.i("UikitDataLoader", "FocusImageBiz, ", "addUpdateHomePageFocusImgAdCardTask ad.adType = ", advertisement.adType);
                        // Queues event 67 only for ad type "1" with ID "602" and a non-empty
                        // location on the home page. addCardInfoTasks excludes that case on the
                        // home page, so no such ad is queued twice.
                        if ("1".equals(advertisement.adType) && !StringUtils.isEmpty(advertisement.advertisementID) && !StringUtils.isEmpty(advertisement.advertisementLocation) && this.setting.isHomePage() && "602".equals(advertisement.advertisementID)) {
                            JobRequest2 jobRequest2 = new JobRequest2();
                            jobRequest2.eventType = 67;
                            jobRequest2.tabKey = this.setting.getTabKey();
                            jobRequest2.channelId = this.setting.getChannelId();
                            jobRequest2.cardId = cardInfoModel.getId();
                            jobRequest2.cardSource = cardInfoModel.getSource();
                            // The page index is read from the page base, which must be non-null
                            // here.
                            jobRequest2.pageIndex = pageInfoModel.getBase().getPage_index();
                            jobRequest2.adId = advertisement.advertisementID;
                            jobRequest2.adLocation = advertisement.advertisementLocation;
                            jobRequest2.pageInfo = pageInfoModel;
                            jobRequest2.cardInfo = cardInfoModel;
                            Message message = Message.obtain();
                            message.obj = jobRequest2;
                            sendMessage(message);
                            LogUtils.i("UikitDataLoader", "FocusImageBiz, ", "addUpdateHomePageFocusImgAdCardTask", " advertisement-azt-", advertisement.advertisementID, ", index-", advertisement.advertisementLocation, ", cardid-", Integer.valueOf(cardInfoModel.getId()));
                        }
                    }
                }
            }
        }
        AppMethodBeat.o(48739);
    }

    /**
     * For each card, in order: a request based on its source, then ad requests, then requestCyAd.
     * Cards are read from a copy of the list, and a null or empty page queues nothing.
     */
    private void addCardInfoTasks(PageInfoModel pageInfoModel) {
        AppMethodBeat.i(48746);
        LogUtils.d("UikitDataLoader", "addUpdateCardInfoTask");
        if (pageInfoModel == null) {
            AppMethodBeat.o(48746);
            return;
        }
        List<CardInfoModel> cards = pageInfoModel.getCards();
        if (!ListUtils.isEmpty(cards)) {
            for (CardInfoModel cardInfoModel : new CopyOnWriteArrayList<>(cards)) {
                String source = cardInfoModel.getSource();
                LogUtils.d("UikitDataLoader", "addUpdateCardInfoTask, source = ", source);
                if (source != null) {
                    // App-like sources queue event 66 only when app cards are enabled;
                    // "launcherApp" counts only on a home-version build. When app cards are
                    // disabled, these sources match no branch.
                    if (this.setting.isAppCardEnabled() && (source.equals("app") || source.equals("appStore") || source.equals("recommendedApp") || source.equals("landerel_recommendedApp") || (source.equals("launcherApp") && Project.getInstance().getBuild().isHomeVersion()))) {
                        // App cards are hidden entirely: skip the rest of this card.
                        if (GetInterfaceTools.getToBFeatureCenter().isToBSupportHideAllAppCard()) {
                            continue;
                        }
                        JobRequest2 jobRequest2 = new JobRequest2();
                        jobRequest2.eventType = 66;
                        jobRequest2.tabKey = this.setting.getTabKey();
                        jobRequest2.channelId = this.setting.getChannelId();
                        jobRequest2.cardId = cardInfoModel.getId();
                        jobRequest2.pageIndex = pageInfoModel.getBase().getPage_index();
                        jobRequest2.cardInfo = cardInfoModel;
                        jobRequest2.cardSource = source;
                        Message message = Message.obtain();
                        message.obj = jobRequest2;
                        sendMessage(message);
                    } else if (source.equals("tvLiveRecord")) {
                        JobRequest2 liveRecordRequest = new JobRequest2();
                        liveRecordRequest.eventType = 101;
                        liveRecordRequest.tabKey = this.setting.getTabKey();
                        liveRecordRequest.channelId = this.setting.getChannelId();
                        liveRecordRequest.cardId = cardInfoModel.getId();
                        liveRecordRequest.cardSource = cardInfoModel.getSource();
                        liveRecordRequest.pageIndex = pageInfoModel.getBase().getPage_index();
                        liveRecordRequest.pageInfo = pageInfoModel;
                        Message message = Message.obtain();
                        message.obj = liveRecordRequest;
                        sendMessage(message);
                    }
                }
                if (this.setting.isAdEnabled() && cardInfoModel.advertisement != null && cardInfoModel.advertisement.size() > 0) {
                    ArrayList arrayList = new ArrayList();
                    for (Advertisement advertisement : cardInfoModel.advertisement) {
                        LogUtils.i("UikitDataLoader", "ad.adType = ", advertisement.adType);
                        // Each type "1" ad with an ID and location gets its own event 67, except
                        // ID "602" on the home page, which addFocusImageAdTasks handles instead.
                        if ("1".equals(advertisement.adType)) {
                            if (!StringUtils.isEmpty(advertisement.advertisementID) && !StringUtils.isEmpty(advertisement.advertisementLocation) && (!this.setting.isHomePage() || !"602".equals(advertisement.advertisementID))) {
                                JobRequest2 adRequest = new JobRequest2();
                                adRequest.eventType = 67;
                                adRequest.tabKey = this.setting.getTabKey();
                                adRequest.channelId = this.setting.getChannelId();
                                adRequest.cardId = cardInfoModel.getId();
                                adRequest.cardSource = cardInfoModel.getSource();
                                adRequest.pageIndex = pageInfoModel.getBase().getPage_index();
                                adRequest.adId = advertisement.advertisementID;
                                adRequest.adLocation = advertisement.advertisementLocation;
                                adRequest.pageInfo = pageInfoModel;
                                adRequest.cardInfo = cardInfoModel;
                                Message message = Message.obtain();
                                message.obj = adRequest;
                                sendMessage(message);
                                LogUtils.i("UikitDataLoader", "advertisement-azt-", advertisement.advertisementID, ", index-", advertisement.advertisementLocation, ", cardid-", Integer.valueOf(cardInfoModel.getId()));
                            }
                        } else if ("3".equals(advertisement.adType) && !StringUtils.isEmpty(advertisement.activityPosition) && !StringUtils.isEmpty(advertisement.activitytype) && !"play_task_card".equals(advertisement.activitytype)) {
                            arrayList.add(advertisement);
                            LogUtils.i("UikitDataLoader", "inactiveuser-azt-", advertisement.activitytype, ", index-", advertisement.activityPosition, ", cardid-", Integer.valueOf(cardInfoModel.getId()));
                        }
                    }
                    // One event 100 per card carries all gathered type "3" ads. Example: a card
                    // with one type "1" ad and two type "3" ads queues one 67 and one 100.
                    if (!arrayList.isEmpty()) {
                        JobRequest2 activityAdRequest = new JobRequest2();
                        activityAdRequest.eventType = 100;
                        activityAdRequest.tabKey = this.setting.getTabKey();
                        activityAdRequest.channelId = this.setting.getChannelId();
                        activityAdRequest.cardId = cardInfoModel.getId();
                        activityAdRequest.cardSource = cardInfoModel.getSource();
                        activityAdRequest.pageIndex = pageInfoModel.getBase().getPage_index();
                        activityAdRequest.adList = arrayList;
                        activityAdRequest.pageInfo = pageInfoModel;
                        activityAdRequest.cardInfo = cardInfoModel;
                        Message message = Message.obtain();
                        message.obj = activityAdRequest;
                        sendMessage(message);
                    }
                }
                // Runs for every card that reaches this point; cards skipped by the earlier
                // continue get no cyAdResp handling.
                requestCyAd(cardInfoModel);
            }
        }
        AppMethodBeat.o(48746);
    }

    /**
     * Reads the "cyAdResp" string from the card's extend data; when present and non-empty, a
     * Runnable passed to JM.postAsync hands it to AdsClientUtils and records the result ID under
     * the card ID.
     */
    private void requestCyAd(final CardInfoModel cardInfoModel) {
        AppMethodBeat.i(48753);
        if (cardInfoModel.getExtend() != null) {
            final String str = cardInfoModel.getExtend().getString("cyAdResp");
            LogUtils.d("AdsClientUtils", "cyAdResp=", str);
            if (!StringUtils.isEmpty(str)) {
                // The string and card are captured as finals, so the Runnable uses the values read
                // here even if the card changes later.
                JM.postAsync(new Runnable() {
                    @Override
                    public void run() {
                        AppMethodBeat.i(42813);
                        int resultId = AdsClientUtils.getInstance().onRequestMobileServerSucceededWithEncryptData(str, "", "qc_100001_100145");
                        LogUtils.d("AdsClientUtils", "resultId=", Integer.valueOf(resultId));
                        AdsClientUtils.addResultId(cardInfoModel.getId(), resultId);
                        AppMethodBeat.o(42813);
                    }
                });
            }
        }
        AppMethodBeat.o(48753);
    }

    /**
     * Static forwarders used by the inner callbacks; each one only calls the private method of the
     * same name on the given loader.
     */
    static void callRequestCyAd(HomePageDataLoader homePageDataLoader, CardInfoModel cardInfoModel) {
        AppMethodBeat.i(48782);
        homePageDataLoader.requestCyAd(cardInfoModel);
        AppMethodBeat.o(48782);
    }

    static void callAddCardInfoTasks(HomePageDataLoader homePageDataLoader, PageInfoModel pageInfoModel) {
        AppMethodBeat.i(48768);
        homePageDataLoader.addCardInfoTasks(pageInfoModel);
        AppMethodBeat.o(48768);
    }

    static void callDispatchPageLoad(HomePageDataLoader homePageDataLoader, JobRequest2 jobRequest2, LoaderEnvironment loaderEnvironment) {
        AppMethodBeat.i(48760);
        homePageDataLoader.dispatchPageLoad(jobRequest2, loaderEnvironment);
        AppMethodBeat.o(48760);
    }

    static void callUpdateFocusImageAd(HomePageDataLoader homePageDataLoader, String caller) {
        AppMethodBeat.i(48775);
        homePageDataLoader.updateFocusImageAd(caller);
        AppMethodBeat.o(48775);
    }

    static void callAddFocusImageAdTasks(HomePageDataLoader homePageDataLoader, PageInfoModel pageInfoModel) {
        AppMethodBeat.i(48790);
        homePageDataLoader.addFocusImageAdTasks(pageInfoModel);
        AppMethodBeat.o(48790);
    }
}
