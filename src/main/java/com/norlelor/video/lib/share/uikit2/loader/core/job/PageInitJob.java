/*
 * Loads the first page of a tab, builds a request with event type 32 from the result and
 * dispatches it to the job callback. active picks one of two paths. An active home page takes an
 * online-only fetch (loadActive). Any other page prefers the page memory cache and otherwise
 * fetches online (loadPageData). For home pages with refresh on, active then queues a delayed
 * interval refresh. Both paths read and write the PageLoadState from the environment: the
 * first-load flag, the loading flag and the last page index. Background fields come from the first
 * card, falling back to the base's flip-down image.
 */
package com.norlelor.video.lib.share.uikit2.loader.core.job;

import android.os.SystemClock;
import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.model.Base;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifimpl.periodim.DataRefreshPeriodism;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.HomeTabConstants;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.OprConfig;
import com.norlelor.video.lib.share.uikit2.cache.UikitDataCache;
import com.norlelor.video.lib.share.uikit2.data.PageMemoryCache;
import com.norlelor.video.lib.share.uikit2.loader.JobRequest2;
import com.norlelor.video.lib.share.uikit2.loader.LoaderEnvironment;
import com.norlelor.video.lib.share.uikit2.loader.PageDataListener;
import com.norlelor.video.lib.share.uikit2.loader.PageLoadState;
import com.norlelor.video.lib.share.uikit2.loader.core.JobCallback;
import com.norlelor.video.lib.share.uikit2.loader.core.RefreshMessage;
import com.norlelor.video.lib.share.uikit2.loader.core.RefreshScheduler;
import com.norlelor.video.lib.share.uikit2.loader.data.JobSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：
 * 首次加载页面的Job
 *
 * 类型：
 * 数据加载引擎job
 */
public class PageInitJob extends BaseJob {
    /**
     * Load state from the environment, read and written inside the fetch listeners below as well
     * as by the other methods.
     */
    private PageLoadState pageState;
    private final int retryCount = 3;

    public PageInitJob(LoaderEnvironment environment, JobSetting setting) {
        super(environment, setting);
        AppMethodBeat.i(52527);
        pageState = environment.getPageLoadState();
        // Resets the recall string to empty when the job is built; PageOnTopJob only copies a
        // non-empty recall into its stored page.
        pageState.setRecall("");
        AppMethodBeat.o(52527);
    }

    @Override
    public void active(int phase, int nextId, JobRequest2 request, JobCallback jobCallback) {
        AppMethodBeat.i(52534);
        // Only an active home page takes the online-only path; every other page goes through the
        // memory cache or a plain fetch.
        if (setting.isHomePage() && setting.isLoadActive()) {
            loadActive(jobCallback);
        } else {
            loadPageData(jobCallback);
        }

        // The refresh is scheduled without waiting for the load, which may still be completing
        // later inside a listener.
        if (setting.isRefreshEnabled() && setting.isHomePage()) {
            // 获取页面刷新间隔并发送定时刷新消息
            int interval = DataRefreshPeriodism.getInstance().getInterval(DataRefreshPeriodism.getInstance().getConfig(setting.getPageId()));
            // Message of type 1 whose delay is the page's configured interval; the tab id string
            // is parsed to an int, e.g. "12" becomes 12, and that same int keys the removal below.
            RefreshMessage refreshMessage = new RefreshMessage.Builder()
                    .delayTime((long) interval).type(1).tabId(StringUtils.parseInt(setting.getTabId()))
                    .createTime(SystemClock.elapsedRealtime()).pageId(setting.getPageId()).id(setting.getId())
                    .build();
            // Messages already queued under this tab id are removed before the new one is sent.
            RefreshScheduler.getInstance().removeMessages(StringUtils.parseInt(setting.getTabId()));
            RefreshScheduler.getInstance().sendMessage(refreshMessage);
            LogUtils.d("UikitDataLoader-PageInitJob", "refresh-pager, send interval refresh msg, tabId = ", setting.getTabId(), ", tabName = ", setting.getTabName(), ", interval = ", refreshMessage.getDelayTime());
        }

        AppMethodBeat.o(52534);
    }

    /**
     * Fetches page 1 online with no cache fallback. On success with at least one card it writes a
     * trimmed copy to disk and dispatches. On failure it dispatches a page-1 request that carries
     * no real page data.
     */
    private void loadActive(final JobCallback jobCallback) {
        AppMethodBeat.i(52542);
        // Start time, used only for the cost log in the success listener.
        final long uptimeBeforeLoad = SystemClock.uptimeMillis();
        PageFetcher.fetch(1, setting, -1, new PageDataListener() {
            @Override
            public void onSuccess(PageInfoModel pageInfo) {
                AppMethodBeat.i(44898);
                LogUtils.i("UikitDataLoader-PageInitJob", "Fetch online data is finished");
                LogUtils.d("UikitDataLoader-PageInitJob", setting.getPageId(), " loadActive, cost time:", (SystemClock.uptimeMillis() - uptimeBeforeLoad));

                // A null or empty card list ends the listener without dispatching, writing the
                // disk cache or touching the load state.
                if (pageInfo.getCards() != null && pageInfo.getCards().size() > 0) {

                    // Disk copy of the page; for page type 3 it stays an empty model with no base
                    // or cards but is still written below.
                    PageInfoModel pageCache = new PageInfoModel();
                    final Base base;
                    // For other page types the copy gets a fresh Base marked as cache data, with
                    // page index 1 and has-next true, plus the display fields of the online base.
                    if (setting.getPageType() != 3) {
                        base = new Base();
                        base.setCacheData(true);
                        base.setPage_index(1);
                        base.setHas_next(true);
                        base.setBackground(pageInfo.getBase().getBackground());
                        base.setFlipDownImage(pageInfo.getBase().getFlipDownImage());
                        base.setRecall(pageInfo.getBase().getRecall());
                        base.setIsBackgroundTurn(pageInfo.getBase().isBackgroundTurn() ? 1 : 0);
                        base.setIsBgPersistent(pageInfo.getBase().getIsBgPersistent());
                        pageCache.setBase(base);
                        List<CardInfoModel> itemsDataCache = pageInfo.getCards();
                        // Cards are copied only when there are at least 3, and then only the first
                        // 3: with 5 cards, indexes 0 to 2 are kept; with 2 cards no card list is
                        // set on the copy.
                        if (!ListUtils.isEmpty(itemsDataCache) && itemsDataCache.size() >= 3) {
                            List<CardInfoModel> temp = new ArrayList<>(3);
                            // 只缓存前3张卡片
                            for (int i = 0; i < 3; i++) {
                                temp.add(itemsDataCache.get(i));
                            }
                            pageCache.setCards(temp);
                        }
                    }

                    // Only the first successful load dispatches the page; later successes mark the
                    // state as loading and dispatch a null request instead.
                    if (pageState.isFirstLoad()) {
                        // Cleared before dispatch so any later success takes the else branch.
                        pageState.setFirstLoad(false);
                        JobRequest2 jobRequest = new JobRequest2();
                        jobRequest.eventType = 32;
                        jobRequest.id = setting.getId();
                        jobRequest.pageId = setting.getPageId();
                        jobRequest.pageInfo = pageInfo;
                        jobRequest.forceUpdate = true;
                        jobRequest.pageIndex = 1;
                        if (!ListUtils.isEmpty(pageInfo.getCards())) {
                            // The first card's background is used only when the page has more than
                            // one card; with a single card the base fallback below applies.
                            if (pageInfo.getCards().size() > 1) {
                                CardInfoModel card = pageInfo.getCards().get(0);
                                String background = card.getBackground();
                                if (!StringUtils.isEmpty(background)) {
                                    jobRequest.background = background;
                                    jobRequest.backgroundOption = pageInfo.isDisappearBackgroundScrolling();
                                    jobRequest.backgroundImage = background;
                                    jobRequest.cardType = UIKitConstants.Type.fromValue(card.getType());
                                }
                            }
                        }

                        // Fallback when no card background was taken: the base flip-down image
                        // fills both background fields, and backgroundOption is true only when
                        // isBgPersistent is exactly "1".
                        if (StringUtils.isEmpty(jobRequest.background)) {
                            jobRequest.background = pageInfo.getBase().getFlipDownImage();
                            jobRequest.backgroundOption = TextUtils.equals(pageInfo.getBase().getIsBgPersistent(), "1");
                            jobRequest.backgroundImage = pageInfo.getBase().getFlipDownImage();
                        }
                        dispatch(jobRequest, jobCallback);
                        // The loading flag is cleared only after dispatch returns.
                        pageState.setLoading(false);
                    } else {
                        pageState.setLoading(true);
                        dispatch(null, jobCallback);
                    }

                    // Written on every non-empty success, first load or not, keyed by page type
                    // and page id.
                    UikitDataCache.getInstance().writeDisk(pageCache, setting.getPageType(), setting.getPageId());
                    // When the server reports no next page, its page index is recorded as the last
                    // one, e.g. has-next false with index 1 makes 1 the last page.
                    if (!pageInfo.getBase().getHasnext()) {
                        pageState.setLastPageIndex(pageInfo.getBase().getPage_index());
                    }
                }
                AppMethodBeat.o(44898);
            }

            @Override
            public void onFailed() {
                AppMethodBeat.i(44918);
                LogUtils.i("UikitDataLoader-PageInitJob", "Fetch online data: onFailed");
                // On failure the loading flag is cleared and a page-1 request is dispatched
                // anyway, so the callback still hears of the load.
                pageState.setLoading(false);
                JobRequest2 jobRequest = new JobRequest2();
                jobRequest.eventType = 32;
                jobRequest.id = setting.getId();
                jobRequest.pageId = setting.getPageId();
                jobRequest.pageInfo = null;
                jobRequest.pageIndex = 1;

                // When OprConfig.isHncDvbLive() is true, the request instead carries an error type
                // and an empty page with no cards and a blank Base, not null page data.
                if (OprConfig.isHncDvbLive()) {
                    jobRequest.errorType = "load_active_page_failed";
                    PageInfoModel model = new PageInfoModel();
                    model.setCards(new ArrayList<CardInfoModel>());
                    model.setBase(new Base());
                    jobRequest.pageInfo = model;
                }

                dispatch(jobRequest, jobCallback);
                AppMethodBeat.o(44918);
            }
        });
        AppMethodBeat.o(52542);
    }

    /**
     * Non-active path: with the page memory cache enabled the page comes from it. Otherwise it
     * comes from an online fetch whose failure falls back to loadWithoutCache.
     */
    private void loadPageData(final JobCallback jobCallback) {
        AppMethodBeat.i(52548);
        final long uptimeBeforeLoad = SystemClock.uptimeMillis();
        if (PageMemoryCache.isEnabled()) {
            PageInfoModel cachedPage = PageMemoryCache.getCachedPage();

            // With no cached page yet, only a callback with no overrides is registered and nothing
            // is dispatched here.
            if (cachedPage == null) {
                PageMemoryCache.registerCallback(new PageMemoryCache.PageCacheCallback() {});
            } else if (PageMemoryCache.shouldLoadWithoutCache()) {
                //can only load page without cache
                loadWithoutCache(jobCallback);
            } else {
                //can load page with cache
                applyPageData(cachedPage, jobCallback);
            }
        } else {
            // Cache disabled: fetch page 1 online; a success goes through applyPageData, which
            // also handles an empty result.
            PageFetcher.fetch(1, setting, -1, new PageDataListener() {
                @Override
                public void onSuccess(PageInfoModel pageInfo) {
                    AppMethodBeat.i(52410);
                    applyPageData(pageInfo, jobCallback);
                    LogUtils.d("UikitDataLoader-PageInitJob", setting.getPageId(), setting.getTabName(), " loadActive, cost time:", (SystemClock.uptimeMillis() - uptimeBeforeLoad));
                    AppMethodBeat.o(52410);
                }

                @Override
                public void onFailed() {
                    AppMethodBeat.i(52419);
                    loadWithoutCache(jobCallback);
                    AppMethodBeat.o(52419);
                }
            });
        }
        AppMethodBeat.o(52548);
    }

    /**
     * Dispatches a page-1 request of event type 32 with forceUpdate set and no page data, leaving
     * the load state untouched.
     */
    private void loadWithoutCache(JobCallback jobCallback) {
        AppMethodBeat.i(52555);
        JobRequest2 jobRequest = new JobRequest2();
        jobRequest.eventType = 32;
        jobRequest.forceUpdate = true;

        jobRequest.id = setting.getId();
        jobRequest.pageId = setting.getPageId();
        jobRequest.pageInfo = null;
        jobRequest.pageIndex = 1;
        dispatch(jobRequest, jobCallback);
        AppMethodBeat.o(52555);
    }

    /**
     * Turns a page into a dispatched request. A null page, or one without cards, is instead posted
     * to the loader with no page data, and the job callback is not called.
     */
    private void applyPageData(PageInfoModel pageInfo, JobCallback jobCallback) {
        AppMethodBeat.i(52562);
        LogUtils.i("UikitDataLoader-PageInitJob", "Fetch online data is finished");

        if (pageInfo != null && pageInfo.getCards() != null && pageInfo.getCards().size() != 0) {
            // Loading is set for the length of the dispatch and cleared right after it returns.
            pageState.setLoading(true);
            JobRequest2 jobRequest = new JobRequest2();
            jobRequest.id = setting.getId();
            jobRequest.pageInfo = pageInfo;
            jobRequest.eventType = 32;
            jobRequest.forceUpdate = true;
            jobRequest.pageIndex = 1;
            jobRequest.pageId = setting.getPageId();
            // Background fields are filled only for home pages; here the first card's background
            // is used whenever there is any card, whereas loadActive needs more than one.
            if (setting.isHomePage()) {
                if (!ListUtils.isEmpty(pageInfo.getCards())) {
                    CardInfoModel card = pageInfo.getCards().get(0);
                    String background = card.getBackground();
                    if (!StringUtils.isEmpty(background)) {
                        jobRequest.background = background;
                        jobRequest.backgroundImage = background;
                        jobRequest.backgroundOption = pageInfo.isDisappearBackgroundScrolling();
                        jobRequest.cardType = UIKitConstants.Type.fromValue(card.getType());
                    }
                }

                if (StringUtils.isEmpty(jobRequest.background)) {
                    jobRequest.background = pageInfo.getBase().getFlipDownImage();
                    jobRequest.backgroundOption = TextUtils.equals(pageInfo.getBase().getIsBgPersistent(), "1");
                    jobRequest.backgroundImage = pageInfo.getBase().getFlipDownImage();
                }
            }
            dispatch(jobRequest, jobCallback);
            pageState.setLoading(false);

            // The last page index is recorded when there is no next page, except on a tab that
            // HomeTabConstants reports as a super movie tab.
            if (!pageInfo.getBase().getHasnext() && !HomeTabConstants.isSuperMovieTab(setting.getTab())) {
                pageState.setLastPageIndex(pageInfo.getBase().getPage_index());
            }
        } else {
            JobRequest2 jobRequest = new JobRequest2();
            jobRequest.id = setting.getId();
            jobRequest.eventType = 32;
            jobRequest.forceUpdate = true;
            jobRequest.pageId = setting.getPageId();
            jobRequest.pageInfo = null;
            jobRequest.pageIndex = 1;
            // Posted through the loader rather than dispatch, so this branch bypasses the job
            // callback.
            this.loader.post(jobRequest);
        }
        AppMethodBeat.o(52562);
    }
}
