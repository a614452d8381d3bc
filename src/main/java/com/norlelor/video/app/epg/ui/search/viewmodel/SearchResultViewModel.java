/*
 * Drives the search result page. Keyword changes and load-more requests go through reLoad and
 * loadMore into onRefresh and onLoad, which decide whether requestData should call the search
 * interactor. The observer posts each response to mUiHandler, where a response whose query or page
 * no longer matches mLoadingData and mPageNo is dropped; page 1 rebuilds mDataMap and later pages
 * extend it. A query moves from pending (mPendingData, written under mMutex) to loading
 * (mLoadingData) to current (mCurrentData), with NOT_SET marking an empty slot. Intent and star
 * cards page per tag through two SearchDataManager caches, and RequestCallback relays their
 * outcomes into card binding; the pingback methods report shows and clicks, most of them once per
 * result set.
 */
package com.norlelor.video.app.epg.ui.search.viewmodel;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.ThreeLevelTag;
import com.norlelor.tvapi.tv3.result.AlbumListResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.tvapi.utils.StringUtils;
import com.norlelor.video.app.epg.ui.search.SearchPingback;
import com.norlelor.video.app.epg.ui.search.cardmapper.SearchDataUtils;
import com.norlelor.video.app.epg.ui.search.data.AlbumItem;
import com.norlelor.video.app.epg.ui.search.data.AdvancedCardItem;
import com.norlelor.video.app.epg.ui.search.data.CardItemData;
import com.norlelor.video.app.epg.ui.search.data.DataResource;
import com.norlelor.video.app.epg.ui.search.data.EpgVideoCard;
import com.norlelor.video.app.epg.ui.search.data.GraphCategoryCard;
import com.norlelor.video.app.epg.ui.search.data.IpHeaderItemData;
import com.norlelor.video.app.epg.ui.search.data.QueryInfo;
import com.norlelor.video.app.epg.ui.search.data.SearchLocalDataResource;
import com.norlelor.video.app.epg.ui.search.data.StarCard;
import com.norlelor.video.app.epg.ui.search.data.SubTitleItemData;
import com.norlelor.video.app.epg.ui.search.data.VipMixItemData;
import com.norlelor.video.app.epg.ui.search.dvbvoice.VoiceBarDataType;
import com.norlelor.video.app.epg.ui.search.dvbvoice.VoiceBarEvent;
import com.norlelor.video.app.epg.ui.search.fragment.SearchResultFragment;
import com.norlelor.video.app.epg.ui.search.interactor.SearchInteractor;
import com.norlelor.video.app.epg.ui.search.support.SearchDataManager;
import com.norlelor.video.app.epg.ui.search.support.SearchResultPingback;
import com.norlelor.video.app.epg.ui.search.utils.SearchResultDataUtils;
import com.norlelor.video.app.epg.ui.search.result.SearchResultView;
import com.norlelor.video.component.layout.BlockLayout;
import com.norlelor.video.component.layout.GridLayout;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.NetworkUtils;
import com.norlelor.video.lib.share.constants.IAlbumConfig;
import com.norlelor.video.lib.share.data.Observable;
import com.norlelor.video.lib.share.data.Observer;
import com.norlelor.video.lib.share.data.search.SearchCardModel;
import com.norlelor.video.lib.share.data.search.banner.SearchBannerInfo;
import com.norlelor.video.lib.share.data.thread.ThreadHelper;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.model.AlbumInfoModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.utils.SearchRequestUtils;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.norlelor.video.lib.share.utils.BlockViewsUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SearchResultViewModel extends SearchBaseViewModel<SearchResultView> {

    /**
     * Same value as the page size given to the star SearchDataManager in requestStarData.
     */
    private static final int STAR_PAGE_SIZE = 6;

    /**
     * Same value as the intent SearchDataManager page size and the chunk width used by
     * loadIpSearchAdvancedData.
     */
    private static final int INTENT_PAGE_SIZE = 9;

    /**
     * mPageNo also starts at this value, and onRefresh sets it back to 1 before each first-page
     * request.
     */
    private static final int DEFAULT_PAGE_NO = 1;

    /**
     * Same value as mFirstPageSize, the page size onRefresh requests for page 1.
     */
    private static final int FIRST_PAGE_SIZE = 30;

    /**
     * Same value as mPageSize for load-more pages, and as the literal 60 passed as the page size
     * in intent and star requests.
     */
    private static final int DEFAULT_PAGE_SIZE = 60;

    private static final long DELAY_MILLS = 0;

    /**
     * Same value as the delay requestData uses before SHOW_LOADING_TASK runs for pages after the
     * first.
     */
    private static final long DELAY_MILLS_LOADING = 1000;

    /**
     * Same value as the delay showTagLoading waits before marking a tag as loading.
     */
    private static final long DELAY_TAG_LOADING = 500;

    /**
     * Same value as the literal 18 passed to mSearchInteractor.search in requestData.
     */
    private static final int MAX_INTENT_NUM = 18;

    /**
     * Same value as the literal 12 passed to mSearchInteractor.search in requestData.
     */
    private static final int MAX_STAR_NUM = 12;

    /**
     * Log tag that the anonymous observers also read; the constructor writes the same text again.
     */
    private static String TAG = "SearchResultViewModel";

    /**
     * Wraps onRefresh in one fixed instance so reLoad can drop a queued refresh with
     * removeCallbacks before queuing the next.
     */
    private final Runnable mRefreshRunnable;

    /**
     * Wraps onLoad in one fixed instance, so repeated loadMore calls collapse into a single queued
     * onLoad.
     */
    private final Runnable mLoadRunnable;

    /**
     * Shows the view's loading state. Only pages after the first schedule it, with a 1000 ms
     * delay, and the arrival of that page's response or error removes it, so a quick load-more
     * never shows it.
     */
    private final Runnable SHOW_LOADING_TASK;

    /**
     * Card lists keyed by card type, passed to the view and to the card helpers. A SparseArray
     * iterates in ascending key order, and onDisplayDataChanged treats the lists in that order as
     * consecutive adapter positions.
     */
    private final SparseArray<List<AlbumItem>> mDataMap;

    /**
     * Raw result per accepted page number; cleared on each new first page and handed to the
     * position-click pingbacks.
     */
    private final SparseArray<AlbumListResult> mResultList;

    /**
     * QueryInfo objects already reported by postResultShowPingback; cleared when the shown input
     * text changes, so the next show reports again.
     */
    private final Set<QueryInfo> mResultShowPingback;

    /**
     * Released in onDestroy; every main search, banner, intent and star request goes through it.
     */
    private final SearchInteractor mSearchInteractor;

    /**
     * Created on first use with page size 9 and emptied by clearData whenever a new first page
     * arrives.
     */
    private SearchDataManager mIntentManager;

    /**
     * Created on first use with page size 6 and emptied by clearData whenever a new first page
     * arrives.
     */
    private SearchDataManager mStarData;

    /**
     * Index of the last nine-item chunk served by loadIpSearchAdvancedData; reset to 0 by each new
     * first page.
     */
    private int mIpSearchAdvancedPageNo;

    /**
     * Number of nine-item chunks in the IP advanced list, recomputed on each
     * loadIpSearchAdvancedData call.
     */
    private int mIpSearchAdvancedPageSize;

    /**
     * Item list of the latest accepted first page, the source loadIpSearchAdvancedData reads its
     * chunks from.
     */
    private List<AlbumItem> searchResultDataListPage0;

    /**
     * This flag and the five below start false, so nothing is reported before the first result
     * set; an accepted first page or a change of input text sets them all true, and each post
     * method clears its own flag after one report.
     */
    private boolean mIntentShowPingback;

    private boolean mStarShowPingback;

    private boolean mIsStarCardFirstShow;

    private boolean mVipEntryPingback;

    private boolean mAlbumPingback;

    /**
     * Re-armed together with the other show flags; postLoadMoreShowPingback consumes it.
     */
    private boolean mLoadMorePingback;

    /**
     * The one pending delayed tag-loading task, or null; cancelTagLoading removes it from the
     * handler and drops it.
     */
    private Runnable mTagLoadingRunnable;

    /**
     * Event id of the latest completed search, attached to click and show pingbacks.
     */
    private String mResultEventId;

    // Marker for "no query pending / loading".
    private final QueryInfo NOT_SET = new QueryInfo.NotSet();

    /**
     * Next page to request and the only page whose response is accepted; an accepted response
     * increments it, an error leaves it, so the next load-more retries the same page.
     */
    private int mPageNo = 1;

    /**
     * Page size for every load-more request from onLoad.
     */
    private final int mPageSize = 60;

    /**
     * Page size for the first-page request from onRefresh.
     */
    private final int mFirstPageSize = 30;

    /**
     * Raw input text from the latest reLoad, handed over with mPendingData under mMutex and
     * consumed by onRefresh.
     */
    private String mPendingInputs = null;

    /**
     * Input text behind the results on screen; compared with new text to decide whether the show
     * pingbacks re-arm.
     */
    private String mCurrentInputs = null;

    /**
     * Newest unprocessed query, NOT_SET once onRefresh has taken it; reLoad overwrites it, so only
     * the last of several quick calls is processed.
     */
    private QueryInfo mPendingData;

    /**
     * Query with a request in flight, set in onSubscribe and reset to NOT_SET once its response or
     * error is handled; onLoad refuses to page while it is set.
     */
    private QueryInfo mLoadingData;

    /**
     * Query behind the shown results; NOT_SET before the first result and null after an empty
     * keyword cleared the page.
     */
    private QueryInfo mCurrentData;

    /**
     * False once a page returns no items, a first page fails, or the network is down at request
     * time; onLoad stops paging until an accepted response sets it from that page's size.
     */
    private volatile boolean mHasMore = true;

    /**
     * Count of result items shown: the first page's size plus each later page's size. While it is
     * 0, onRefresh reloads even for an unchanged keyword.
     */
    private long mTotalDataSize = 0;

    /**
     * Builds the three handler tasks and starts all query slots at NOT_SET, so the first onRefresh
     * sees nothing shown and nothing loading.
     */
    public SearchResultViewModel(SearchResultView view) {
        super(view);
        AppMethodBeat.i(71256);
        this.mRefreshRunnable = new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(82897);
                SearchResultViewModel.this.onRefresh();
                AppMethodBeat.o(82897);
            }
        };
        this.mLoadRunnable = new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(62213);
                SearchResultViewModel.this.onLoad();
                AppMethodBeat.o(62213);
            }
        };
        this.SHOW_LOADING_TASK = new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(83775);
                SearchResultViewModel.this.mView.showLoading();
                AppMethodBeat.o(83775);
            }
        };
        this.mDataMap = new SparseArray<>();
        this.mResultList = new SparseArray<>();
        this.mResultShowPingback = new HashSet();
        this.mIntentShowPingback = false;
        this.mStarShowPingback = false;
        this.mIsStarCardFirstShow = false;
        this.mVipEntryPingback = false;
        this.mAlbumPingback = false;
        this.mLoadMorePingback = false;
        TAG = "SearchResultViewModel";
        this.mSearchInteractor = new SearchInteractor();
        this.mCurrentData = this.NOT_SET;
        this.mLoadingData = this.NOT_SET;
        this.mPendingData = this.NOT_SET;
        AppMethodBeat.o(71256);
    }

    @Override
    public void onCreate(Bundle bundle) {
        AppMethodBeat.i(71259);
        super.onCreate(bundle);
        AppMethodBeat.o(71259);
    }

    /**
     * Releases the interactor after the base class has torn down.
     */
    @Override
    public void onDestroy() {
        AppMethodBeat.i(71261);
        super.onDestroy();
        this.mSearchInteractor.release();
        AppMethodBeat.o(71261);
    }

    /**
     * May return NOT_SET before any result is accepted, or null after an empty keyword cleared the
     * page.
     */
    public QueryInfo getCurrentData() {
        return this.mCurrentData;
    }

    public String getEventId() {
        return this.mResultEventId;
    }

    /**
     * Entry point for a new keyword or suggestion; input is the raw text and suggestData the query
     * to search.
     */
    public void onKeyWordChanged(String input, QueryInfo suggestData) {
        AppMethodBeat.i(71267);
        LogUtils.i(TAG, "onKeyWordChanged");
        reLoad(input, suggestData);
        AppMethodBeat.o(71267);
    }

    /**
     * Records the newest query and text under mMutex, then cancels any queued load and refresh so
     * only one onRefresh handles the latest values.
     */
    private void reLoad(String input, QueryInfo suggestData) {
        AppMethodBeat.i(71269);
        synchronized (this.mMutex) {
            this.mPendingData = suggestData;
            this.mPendingInputs = input;
        }
        // A queued load-more would otherwise page the previous query after the keyword changed.
        this.mUiHandler.removeCallbacks(this.mLoadRunnable);
        this.mUiHandler.removeCallbacks(this.mRefreshRunnable);
        // On the main thread the refresh runs inline; elsewhere it is posted with no delay to
        // mUiHandler.
        boolean diff = ThreadHelper.isMainThread();
        if (diff) {
            this.mRefreshRunnable.run();
        } else {
            this.mUiHandler.postDelayed(this.mRefreshRunnable, 0L);
        }
        AppMethodBeat.o(71269);
    }

    /**
     * Collapses repeated calls into one onLoad, run inline on the main thread or posted otherwise.
     */
    public void loadMore() {
        AppMethodBeat.i(71271);
        this.mUiHandler.removeCallbacks(this.mLoadRunnable);
        boolean diff = ThreadHelper.isMainThread();
        if (diff) {
            this.mLoadRunnable.run();
        } else {
            this.mUiHandler.post(this.mLoadRunnable);
        }
        AppMethodBeat.o(71271);
    }

    /**
     * Takes the pending query and decides whether a new first-page request is needed.
     */
    private void onRefresh() {
        boolean reload;
        AppMethodBeat.i(71274);
        QueryInfo input = null;
        String inputCopy = null;
        // Takes the pending query and text and resets both, so a second refresh without a new
        // reLoad sees NOT_SET and does nothing.
        synchronized (this.mMutex) {
            QueryInfo pendingData = this.mPendingData;
            this.mPendingData = this.NOT_SET;
            input = pendingData;
            inputCopy = this.mPendingInputs;
            this.mPendingInputs = null;
        }
        // Decision table: a null query reloads, which then clears the page; NOT_SET means nothing
        // new; when idle it reloads unless results are shown for the same keyword, in which case
        // the new query is adopted as current without a request.
        if (input == null) {
            reload = true;
        } else if (input == this.NOT_SET) {
            reload = false;
        } else if (this.mLoadingData == this.NOT_SET) {
            reload = this.mTotalDataSize <= 0 || !isEquals(input, this.mCurrentData);
            if (!reload) {
                this.mCurrentData = input;
            }
        } else if (this.mTotalDataSize > 0 && isEquals(input, this.mCurrentData)) {
            if (isEquals(this.mLoadingData, this.mCurrentData)) {
                boolean inputChanged = isEquals(inputCopy, this.mCurrentInputs) ? false : true;
                reload = inputChanged;
            } else {
                this.mLoadingData = this.NOT_SET;
                this.mCurrentData = input;
                reload = false;
            }
        } else {
            // Any other case reloads unless the same text and keyword are already loading.
            // Example: "ab" is loading and "abc" arrives, so keywords differ and a new first page
            // is requested.
            boolean alreadyLoading = isEquals(inputCopy, this.mCurrentInputs) && isEquals(input, this.mLoadingData);
            reload = !alreadyLoading;
        }
        // No new request, but a change of raw text still re-arms every show pingback and empties
        // the reported set, so the same results count as shown for the new text.
        if (!reload) {
            LogUtils.i(TAG, "Search canceled, there is no need to reload.");
            if (!isEquals(inputCopy, this.mCurrentInputs)) {
                this.mResultShowPingback.clear();
                this.mIntentShowPingback = true;
                this.mStarShowPingback = true;
                this.mIsStarCardFirstShow = true;
                this.mVipEntryPingback = true;
                this.mAlbumPingback = true;
                this.mLoadMorePingback = true;
            }
            this.mCurrentInputs = inputCopy;
            AppMethodBeat.o(71274);
            return;
        }
        // A null query or empty keyword clears the view and the current query, after which onLoad
        // refuses to page.
        if (input == null || TextUtils.isEmpty(input.getKeyword())) {
            LogUtils.i(TAG, "Keyword is null, clear all data.");
            this.mView.setData(null, false);
            this.mCurrentInputs = inputCopy;
            this.mCurrentData = null;
            AppMethodBeat.o(71274);
            return;
        }
        // The page number is reset before the request so the page-1 response passes the page check
        // when it is posted back.
        this.mPageNo = 1;
        requestData(inputCopy, input, 1, this.mFirstPageSize);
        AppMethodBeat.o(71274);
    }

    /**
     * Requests the next page of the current query using mPageNo. Example: after page 1 is accepted
     * mPageNo is 2, so page 2 is requested with size 60.
     */
    private void onLoad() {
        AppMethodBeat.i(71277);
        if (this.mCurrentData == null || TextUtils.isEmpty(this.mCurrentData.getKeyword())) {
            LogUtils.i(TAG, "Load more data failed, keyword is null");
            AppMethodBeat.o(71277);
            return;
        }
        if (!this.mHasMore) {
            LogUtils.i(TAG, "Load more data canceled, no more data.");
            AppMethodBeat.o(71277);
        } else if (this.mLoadingData != this.NOT_SET) {
            LogUtils.i(TAG, "Load more data canceled, on loading.");
            AppMethodBeat.o(71277);
        } else {
            requestData(this.mCurrentInputs, this.mCurrentData, this.mPageNo, this.mPageSize);
            AppMethodBeat.o(71277);
        }
    }

    /**
     * Issues one search for page pn of size ps; the observer records the query as loading on
     * subscribe and posts the result handling to mUiHandler.
     */
    private void requestData(final String input, final QueryInfo suggestData, final int pn, final int ps) {
        AppMethodBeat.i(71280);
        if (this.mSearchInteractor == null) {
            AppMethodBeat.o(71280);
            return;
        }
        LogUtils.i(TAG, "requestData");
        List<AlbumItem> errorMsg = new ArrayList<>();
        // Offline, the shown data becomes a single network-error tip and paging stops.
        if (!NetworkUtils.isNetworkAvaliable()) {
            errorMsg.add(new SubTitleItemData(ResourceUtil.getStr(R.string.tip_search_net_error)));
            this.mTotalDataSize = 0L;
            this.mHasMore = false;
            this.mDataMap.clear();
            SearchResultDataUtils.addTipData(this.mDataMap, errorMsg, suggestData);
            this.mView.setData(this.mDataMap, this.mHasMore);
        }
        // Start time for the load duration reported by postResultRequestPingBack.
        final long startLoadingTime = System.currentTimeMillis();
        LogUtils.i(TAG, "request data key is " + suggestData.getKeyword() + ", pn is " + pn + ", ps is " + ps);
        // On builds supporting the voice bar, the keyword is published on ExtendDataBus as a
        // RESULT event.
        if (ModuleConfig.isSupportHomeaiVoice()) {
            ExtendDataBus.getInstance().postValue(new VoiceBarEvent(VoiceBarDataType.RESULT, suggestData.getKeyword()));
        }
        this.mSearchInteractor.search(new Observer<AlbumListResult, ApiException>() {
            @Override
            public void onSubscribe(Observable observable) {
                AppMethodBeat.i(66468);
                LogUtils.i(SearchResultViewModel.TAG, "onSubscribe");
                // The query becomes the loading one when the interactor subscribes, which is what
                // the stale check in the posted handlers compares against.
                SearchResultViewModel.this.mLoadingData = suggestData;
                // Only load-more pages get the delayed loading indicator; any earlier instance is
                // removed first, so at most one is pending.
                if (pn > 1) {
                    SearchResultViewModel.this.mUiHandler.removeCallbacks(SearchResultViewModel.this.SHOW_LOADING_TASK);
                    SearchResultViewModel.this.mUiHandler.postDelayed(SearchResultViewModel.this.SHOW_LOADING_TASK, 1000L);
                }
                AppMethodBeat.o(66468);
            }

            @Override
            public void onComplete(final AlbumListResult result) {
                AppMethodBeat.i(66470);
                LogUtils.i(SearchResultViewModel.TAG, "onComplete " + result);
                LogUtils.d(SearchResultViewModel.TAG, SearchResultViewModel.this.getResultContent(result));
                // A null result or one SearchDataUtils cannot convert is handled exactly like a
                // request error.
                if (result == null) {
                    onError(null);
                    AppMethodBeat.o(66470);
                    return;
                }
                SearchResultViewModel.this.mResultEventId = result.eventId;
                final DataResource data = SearchDataUtils.toAlbumListResource(pn, result);
                if (data == null) {
                    onError(null);
                    AppMethodBeat.o(66470);
                } else {
                    // Page metadata and the raw result travel with the converted resource.
                    data.setPageNo(pn);
                    data.setPageSize(ps);
                    data.setTotalSize(result.total);
                    data.setRaw(result);
                    SearchResultViewModel.this.mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            AppMethodBeat.i(79986);
                            // Drop results of a query or page that is no longer the one being loaded.
                            if (!SearchResultViewModel.isEquals(suggestData, SearchResultViewModel.this.mLoadingData) || pn != SearchResultViewModel.this.mPageNo) {
                                AppMethodBeat.o(79986);
                                return;
                            }
                            // A null list counts as zero items, and a zero-item page stops further
                            // paging.
                            List<AlbumItem> list = (List<AlbumItem>) data.getData();
                            int size = list != null ? list.size() : 0;
                            SearchResultViewModel.this.mHasMore = size > 0;
                            // Load-more page: itemMap is a fresh map that receives this page for
                            // appendData, while the second fill merges the same page into mDataMap
                            // so the full map matches what the view holds.
                            if (SearchResultViewModel.this.mPageNo > 1) {
                                SearchResultViewModel.this.mTotalDataSize += size;
                                SparseArray<List<AlbumItem>> itemMap = new SparseArray<>();
                                SearchDataUtils.fillSearchCards(itemMap, list, SearchResultViewModel.this.mDataMap, result, suggestData, true);
                                SearchDataUtils.fillSearchCards(SearchResultViewModel.this.mDataMap, list, null, result, suggestData, true);
                                SearchResultViewModel.this.mUiHandler.removeCallbacks(SearchResultViewModel.this.SHOW_LOADING_TASK);
                                // An empty later page appends nothing; it only ends paging through
                                // mHasMore.
                                if (SearchResultViewModel.this.mHasMore) {
                                    SearchResultViewModel.this.mView.appendData(itemMap, false);
                                }
                            } else {
                                // New first page: advanced paging, per-page results, the card map
                                // and the intent and star caches are all reset before rebuilding.
                                SearchResultViewModel.this.mIpSearchAdvancedPageNo = 0;
                                SearchResultViewModel.this.mIpSearchAdvancedPageSize = 0;
                                SearchResultViewModel.this.mResultList.clear();
                                SearchResultViewModel.this.mDataMap.clear();
                                SearchResultViewModel.this.clearData();
                                // Kept so loadIpSearchAdvancedData can page the IP advanced list
                                // later.
                                SearchResultViewModel.this.searchResultDataListPage0 = list;
                                SearchResultViewModel.this.mTotalDataSize = size;
                                // With no items the map holds only the no-result tip, and list is
                                // replaced so the pingback below receives that tip list.
                                if (SearchResultViewModel.this.mTotalDataSize == 0) {
                                    list = new ArrayList<>();
                                    list.add(new SubTitleItemData(ResourceUtil.getStr(R.string.tip_search_no_result)));
                                    SearchResultDataUtils.addTipData(SearchResultViewModel.this.mDataMap, list, suggestData);
                                } else {
                                    // The header item is added to the same list object stored in
                                    // searchResultDataListPage0.
                                    if (result.ipPropertyValue != null) {
                                        list.add(new IpHeaderItemData(result.ipPropertyValue));
                                    }
                                    SearchDataUtils.fillSearchCards(SearchResultViewModel.this.mDataMap, list, null, result, suggestData, false);
                                    // The adapter is told whether the resolved card type is the IP
                                    // advanced layout.
                                    if (SearchDataUtils.resolveCardType(SearchResultViewModel.this.mDataMap, list, false) == SearchCardModel.SearchCardType.IP_SEARCH_ADVANCED) {
                                        SearchResultViewModel.this.mView.getResultAdapter().setIpSearchAdvanced(true);
                                    } else {
                                        SearchResultViewModel.this.mView.getResultAdapter().setIpSearchAdvanced(false);
                                    }
                                }
                                LogUtils.i(SearchResultViewModel.TAG, "data merged");
                                SearchResultViewModel.this.mUiHandler.removeCallbacks(SearchResultViewModel.this.SHOW_LOADING_TASK);
                                SearchPingback.sendResultsPageShow();
                                SearchResultPingback.onResultLoaded();
                                // The rebuilt map replaces the view's data, then every once-only
                                // show pingback is re-armed for this result set.
                                SearchResultViewModel.this.mView.setData(SearchResultViewModel.this.mDataMap, false);
                                SearchResultViewModel.this.mIntentShowPingback = true;
                                SearchResultViewModel.this.mStarShowPingback = true;
                                SearchResultViewModel.this.mIsStarCardFirstShow = true;
                                SearchResultViewModel.this.mVipEntryPingback = true;
                                SearchResultViewModel.this.mAlbumPingback = true;
                                SearchResultViewModel.this.mLoadMorePingback = true;
                                // Compared before mCurrentInputs is updated below, so the reported
                                // set is emptied only when the shown text actually changes.
                                if (!SearchResultViewModel.isEquals(input, SearchResultViewModel.this.mCurrentInputs)) {
                                    SearchResultViewModel.this.mResultShowPingback.clear();
                                }
                                // The loading query becomes the shown query before pingbacks and
                                // preloads read mCurrentData.
                                SearchResultViewModel.this.mCurrentData = SearchResultViewModel.this.mLoadingData;
                                SearchResultViewModel.this.mCurrentInputs = input;
                                // Requests banner data for an advanced card built from this page,
                                // if there is one.
                                SearchResultViewModel.this.loadSearchAdvancedCardBannerInfo(list);
                                // Preloads the neighbours of the first tag for the intent card, or
                                // for the star card when no intent card exists; never both.
                                if (SearchDataUtils.hasIntentCard(SearchResultViewModel.this.mDataMap)) {
                                    SearchResultViewModel.this.preloadIntentNeighborData(0);
                                } else if (SearchDataUtils.hasPersonList(SearchResultViewModel.this.mDataMap)) {
                                    SearchResultViewModel.this.preloadStarNeighborData(0);
                                }
                            }
                            // Runs for accepted pages of both kinds: stores the result, reports
                            // it, frees the loading slot and advances the page. Example: accepted
                            // page 1 leaves mPageNo at 2.
                            SearchResultViewModel.this.mResultList.put(pn, result);
                            SearchResultViewModel.this.postResultRequestPingBack(list, result, startLoadingTime, pn);
                            SearchResultViewModel.this.mLoadingData = SearchResultViewModel.this.NOT_SET;
                            SearchResultViewModel.this.mPageNo++;
                            AppMethodBeat.o(79986);
                        }
                    });
                    AppMethodBeat.o(66470);
                }
            }

            // Posted like success and subject to the same stale check. Only a page-1 error
            // replaces the page with a network or data error tip; a load-more error just removes
            // the indicator and frees the slot.
            @Override
            public void onError(ApiException e) {
                AppMethodBeat.i(66471);
                LogUtils.i(SearchResultViewModel.TAG, "onError" + e);
                SearchResultViewModel.this.mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        AppMethodBeat.i(73728);
                        if (!SearchResultViewModel.isEquals(suggestData, SearchResultViewModel.this.mLoadingData) || pn != SearchResultViewModel.this.mPageNo) {
                            AppMethodBeat.o(73728);
                            return;
                        }
                        SearchResultViewModel.this.mUiHandler.removeCallbacks(SearchResultViewModel.this.SHOW_LOADING_TASK);
                        if (SearchResultViewModel.this.mPageNo == 1) {
                            List<AlbumItem> errorMsg = new ArrayList<>();
                            if (!NetworkUtils.isNetworkAvaliable()) {
                                errorMsg.add(new SubTitleItemData(ResourceUtil.getStr(R.string.tip_search_net_error)));
                            } else {
                                errorMsg.add(new SubTitleItemData(ResourceUtil.getStr(R.string.tip_search_data_error)));
                            }
                            SearchResultViewModel.this.mTotalDataSize = 0L;
                            SearchResultViewModel.this.mHasMore = false;
                            SearchResultViewModel.this.mDataMap.clear();
                            SearchResultDataUtils.addTipData(SearchResultViewModel.this.mDataMap, errorMsg, suggestData);
                            SearchResultViewModel.this.mView.setData(SearchResultViewModel.this.mDataMap, SearchResultViewModel.this.mHasMore);
                        }
                        SearchResultViewModel.this.mLoadingData = SearchResultViewModel.this.NOT_SET;
                        AppMethodBeat.o(73728);
                    }
                });
                AppMethodBeat.o(66471);
            }
        }, suggestData.getKeyword(), pn, ps, 18, 12);
        AppMethodBeat.o(71280);
    }

    /**
     * Empties both tag caches; called only when a new first page is accepted.
     */
    private void clearData() {
        AppMethodBeat.i(71283);
        clearIntentData();
        clearStarData();
        AppMethodBeat.o(71283);
    }

    /**
     * Fetches banner info for the advanced card in mDataMap and stores it on that card object when
     * the request completes. Nothing is requested without an advanced card, when market info is
     * off, or for VIP or coupon albums.
     */
    public void loadSearchAdvancedCardBannerInfo(List<AlbumItem> itemList) {
        AppMethodBeat.i(71286);
        final AdvancedCardItem searchAdvancedCardData = getSearchAdvancedData();
        if (searchAdvancedCardData == null) {
            AppMethodBeat.o(71286);
            return;
        }
        // With market info disabled, any previous banner is removed from the card.
        if (!GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().showMarketInfo()) {
            searchAdvancedCardData.setBannerInfo((SearchBannerInfo) null);
            AppMethodBeat.o(71286);
            return;
        }
        Album album = searchAdvancedCardData.getAlbum();
        // VIP, VIP-type or coupon albums leave the card's banner as it is and request nothing.
        boolean unsupported = AlbumUtils2.isVipCt(album.vipCt) || album.isCoupon() || AlbumUtils2.isVip(album);
        if (unsupported) {
            LogUtils.i(TAG, "loadSearchAdvancedCardBannerInfo unSupport");
            AppMethodBeat.o(71286);
            return;
        }
        String albumId = album.qpId;
        String videoId = album.tvQid;
        SearchCardModel.SearchCardType onlineType = SearchDataUtils.resolveCardType(this.mDataMap, itemList, false);
        // Page type is "1" for the S advanced type, "2" for the IP advanced type and "" otherwise;
        // album type is "2" for a series and "1" otherwise.
        String pageType = onlineType == SearchCardModel.SearchCardType.S_SEARCH_ADVANCED ? "1" : onlineType == SearchCardModel.SearchCardType.IP_SEARCH_ADVANCED ? "2" : "";
        String albumType = AlbumUtils2.isSeries(album) ? "2" : "1";
        String channelId = String.valueOf(album.chnId);
        // Completion stores the banner on the card object; onBlockShown reports the banner only if
        // it has arrived by the time the block is shown.
        Observer<SearchBannerInfo, ApiException> observer = new Observer<SearchBannerInfo, ApiException>() {
            @Override
            public void onSubscribe(Observable observable) {
            }

            @Override
            public void onComplete(SearchBannerInfo result) {
                AppMethodBeat.i(84157);
                searchAdvancedCardData.setBannerInfo(result);
                AppMethodBeat.o(84157);
            }

            @Override
            public void onError(ApiException e) {
                AppMethodBeat.i(84159);
                searchAdvancedCardData.setBannerInfo((SearchBannerInfo) null);
                AppMethodBeat.o(84159);
            }
        };
        this.mSearchInteractor.requestBannerInfo(observer, channelId, videoId, albumId, albumType, pageType);
        AppMethodBeat.o(71286);
    }

    /**
     * Returns the first item under key 3 when it is an AdvancedCardItem, or null for an empty list
     * or any other item type.
     */
    private AdvancedCardItem getSearchAdvancedData() {
        AppMethodBeat.i(71289);
        List<AlbumItem> itemList = this.mDataMap.get(3);
        if (ListUtils.isEmpty(itemList)) {
            AppMethodBeat.o(71289);
            return null;
        }
        AlbumItem albumItem = itemList.get(0);
        if (albumItem instanceof AdvancedCardItem) {
            AdvancedCardItem advancedCardItem = (AdvancedCardItem) albumItem;
            AppMethodBeat.o(71289);
            return advancedCardItem;
        }
        AppMethodBeat.o(71289);
        return null;
    }

    /**
     * Looks the tag up in the intent card's tag list; the -1 index forces that lookup.
     */
    public void preloadIntentNeighborData(ThreeLevelTag currentTag) {
        AppMethodBeat.i(71291);
        preloadIntentNeighborData(currentTag, -1);
        AppMethodBeat.o(71291);
    }

    /**
     * Uses the index directly, with no tag lookup.
     */
    public void preloadIntentNeighborData(int currentIndex) {
        AppMethodBeat.i(71293);
        preloadIntentNeighborData(null, currentIndex);
        AppMethodBeat.o(71293);
    }

    /**
     * Preloads the tags next to the current one on the intent card in mDataMap, using the card's
     * mode as keyword and its term queries. Does nothing without an intent card or its EPG data.
     */
    private void preloadIntentNeighborData(ThreeLevelTag tag, int currentIndex) {
        List<ThreeLevelTag> tags;
        AppMethodBeat.i(71295);
        if (tag == null) {
            LogUtils.i(TAG, "preloadIntentNeighborData index: ", Integer.valueOf(currentIndex));
        } else {
            LogUtils.i(TAG, "preloadIntentNeighborData tag.v: ", tag.v, ", tag.n: " + tag.n);
        }
        GraphCategoryCard data = SearchDataUtils.getIntentCard(this.mDataMap);
        EPGData epg = data != null ? data.getEpgData() : null;
        if (epg == null || data == null) {
            AppMethodBeat.o(71295);
            return;
        }
        if (data.getTag() != null) {
            tags = data.getTag().tags;
        } else {
            tags = null;
        }
        List<ThreeLevelTag> neighborTags = getNeighborTags(tags, tag, currentIndex);
        if (neighborTags != null) {
            for (ThreeLevelTag neighborTag : neighborTags) {
                preloadIntentData(epg.mode, neighborTag, epg.termQuery, false);
            }
        }
        AppMethodBeat.o(71295);
    }

    /**
     * Returns at most two tags, next before previous, and an empty list when tag is null and
     * currentIndex is negative. A non-negative currentIndex wins over looking tag up. With five
     * tags and index 2 the result is [tags[3], tags[1]]; with index 0 it is [tags[1]].
     */
    private List<ThreeLevelTag> getNeighborTags(List<ThreeLevelTag> tags, ThreeLevelTag tag, int currentIndex) {
        AppMethodBeat.i(71297);
        List<ThreeLevelTag> neighborTags = new ArrayList<>(2);
        if ((tag == null && currentIndex < 0) || ListUtils.isEmpty(tags)) {
            AppMethodBeat.o(71297);
            return neighborTags;
        }
        // A negative index falls back to an equals lookup of tag in the list.
        if (currentIndex < 0) {
            currentIndex = tags.indexOf(tag);
        }
        // The tag is not in the list, so there are no neighbours.
        if (currentIndex < 0) {
            AppMethodBeat.o(71297);
            return neighborTags;
        }
        int nextIndex = currentIndex + 1;
        if (nextIndex < tags.size()) {
            neighborTags.add(tags.get(nextIndex));
        }
        int lastIndex = currentIndex - 1;
        if (lastIndex >= 0) {
            neighborTags.add(tags.get(lastIndex));
        }
        AppMethodBeat.o(71297);
        return neighborTags;
    }

    /**
     * User-driven request: shows tag loading and binds the result to the intent card.
     */
    public void requestIntentData(String keyword, ThreeLevelTag currentTag, List<EPGData.TermQuery> termQueries, boolean isLoadMore) {
        AppMethodBeat.i(71299);
        LogUtils.d(TAG, "requestIntentData() " + (currentTag == null ? "" : currentTag.n));
        requestIntentData(keyword, currentTag, termQueries, isLoadMore, false);
        AppMethodBeat.o(71299);
    }

    /**
     * Background request: fills the cache with no loading state or binding.
     */
    public void preloadIntentData(String keyword, ThreeLevelTag currentTag, List<EPGData.TermQuery> termQueries, boolean isLoadMore) {
        AppMethodBeat.i(71301);
        LogUtils.d(TAG, "preloadIntentData() " + (currentTag == null ? "" : currentTag.n));
        requestIntentData(keyword, currentTag, termQueries, isLoadMore, true);
        AppMethodBeat.o(71301);
    }

    /**
     * Serves a tag's next page from the intent cache when possible, otherwise requests server page
     * getServerPage() with size 60. Only non-preload calls show tag loading and get a
     * RequestCallback.
     */
    private void requestIntentData(String keyword, final ThreeLevelTag tag, List<EPGData.TermQuery> termQueries, boolean isLoadMore, boolean isPreload) {
        SearchDataManager.DataCallback callback;
        AppMethodBeat.i(71303);
        if (this.mIntentManager == null) {
            this.mIntentManager = new SearchDataManager(9);
        }
        final SearchLocalDataResource dataResource = this.mIntentManager.getDataResource(tag);
        if (!isPreload) {
            showTagLoading(tag, isLoadMore);
            callback = new RequestCallback(this, SearchCardModel.SearchCardType.INTENT, dataResource, tag, isLoadMore);
        } else {
            callback = null;
        }
        // Cached or known-empty pages are handled locally and no request is sent.
        if (loadLocalData(dataResource, isLoadMore, callback)) {
            if (tag == null) {
                LogUtils.i(TAG, "requestIntentData loadLocalData tag is null");
            } else {
                LogUtils.i(TAG, "requestIntentData loadLocalData tag.v: ", tag.v, ", tag.n: " + tag.n);
            }
            AppMethodBeat.o(71303);
            return;
        }
        String keyValuePairs = buildKv(tag, termQueries);
        // The manager's observer stores the response in dataResource and reports to callback,
        // which is null for preloads.
        Observer<AlbumListResult, ApiException> intentRequest = this.mIntentManager.createObserver(isLoadMore, this.mDataMap, dataResource, callback);
        if (isPreload) {
            this.mSearchInteractor.preloadIntentData(intentRequest, dataResource.getServerPage(), 60, keyword, keyValuePairs);
        } else {
            this.mSearchInteractor.requestIntentData(intentRequest, dataResource.getServerPage(), 60, keyword, keyValuePairs);
        }
        AppMethodBeat.o(71303);
    }

    /**
     * Serves the next nine-item chunk of the IP advanced list from the stored first page. Example:
     * 25 items give 3 chunks; the first call serves items 9 to 17 with more data, the second items
     * 18 to 24 with none.
     */
    public void loadIpSearchAdvancedData() {
        AppMethodBeat.i(71305);
        List<AlbumItem> list = new ArrayList<>();
        // The callback is built as load-more, so an empty chunk shows the no-more-data tip rather
        // than a card error.
        SearchDataManager.DataCallback callback = new RequestCallback(this, SearchCardModel.SearchCardType.IP_SEARCH_ADVANCED, null, null, true);
        EPGData epg = SearchResultDataUtils.getIpSearchAdvancedData(this.searchResultDataListPage0);
        // Requires getIpSearchAdvancedData to return data with a non-null epg list.
        List<EPGData> epgData = epg.epg;
        int size = epgData.size();
        this.mIpSearchAdvancedPageSize = (size - 1) / 9 + 1;
        // Pre-increment: after a first page resets the counter to 0, the first call serves chunk
        // 1.
        int pageStart = ++this.mIpSearchAdvancedPageNo * 9;
        int pageEnd = pageStart + 9;
        // Null entries in range are skipped, so a chunk can hold fewer than nine items.
        for (int i = 0; i < epgData.size(); i++) {
            if (i >= pageStart && i < pageEnd) {
                EPGData itemEpg = epgData.get(i);
                if (itemEpg != null) {
                    EpgVideoCard epgCard = new EpgVideoCard(epg, itemEpg, 0, 0, false);
                    epgCard.setItemType(10);
                    epgCard.setIpSearchAdvanced(true);
                    list.add(SearchResultDataUtils.createItem(epgCard));
                }
            }
        }
        boolean hasMoreData = this.mIpSearchAdvancedPageNo + 1 < this.mIpSearchAdvancedPageSize;
        // Delivered synchronously; the callback posts the binding to mUiHandler.
        callback.onSuccess(list, hasMoreData);
        AppMethodBeat.o(71305);
    }

    /**
     * Returns true when the request was fully handled from the cache: a first load of a tag known
     * to be empty, a load-more with nothing left, or cached items. False means a server request is
     * needed.
     */
    private boolean loadLocalData(SearchLocalDataResource dataResource, boolean isLoadMore, SearchDataManager.DataCallback callback) {
        AppMethodBeat.i(71307);
        // A tag with zero total items reports a null list, which RequestCallback binds as an empty
        // card.
        if (!isLoadMore && dataResource.getTotalSize() == 0) {
            if (callback != null) {
                callback.onSuccess(null, false);
            }
            AppMethodBeat.o(71307);
            return true;
        }
        // Nothing left to page: shows the no-more-data tip and refreshes the view even when no
        // callback is given.
        if (isLoadMore && !dataResource.hasMoreData()) {
            LogUtils.d(TAG, "loadLocalData() showNoMoreData updateView.");
            showNoMoreData();
            updateView();
            AppMethodBeat.o(71307);
            return true;
        }
        List<AlbumItem> itemList = dataResource.getData(isLoadMore);
        // With a null callback, as for preloads, cached items are found and nothing more happens.
        if (!ListUtils.isEmpty(itemList)) {
            LogUtils.d(TAG, "loadLocalData() callback：" + callback);
            if (callback != null) {
                callback.onSuccess(itemList, dataResource.hasMoreData());
            }
            AppMethodBeat.o(71307);
            return true;
        }
        AppMethodBeat.o(71307);
        return false;
    }

    /**
     * Posts the no-more-data message to the view.
     */
    private void showNoMoreData() {
        AppMethodBeat.i(71309);
        showErrorMsg(ResourceUtil.getStr(R.string.tip_search_no_more_data));
        AppMethodBeat.o(71309);
    }

    /**
     * Posts the tag load error message to the view.
     */
    private void showLoadError() {
        AppMethodBeat.i(71311);
        showErrorMsg(ResourceUtil.getStr(R.string.tip_search_tag_error));
        AppMethodBeat.o(71311);
    }

    /**
     * The manager may not exist yet if no intent request was made.
     */
    private void clearIntentData() {
        AppMethodBeat.i(71313);
        if (this.mIntentManager != null) {
            this.mIntentManager.clear();
        }
        AppMethodBeat.o(71313);
    }

    /**
     * Turns the term queries adjusted for tag into key-value parameters for the intent request.
     */
    private String buildKv(ThreeLevelTag tag, List<EPGData.TermQuery> termQueries) {
        AppMethodBeat.i(71316);
        String result = SearchRequestUtils.buildKvParams(buildTermQuery(tag, termQueries));
        AppMethodBeat.o(71316);
        return result;
    }

    /**
     * Copies termQueries, which must be non-null, so removals never change the caller's list, then
     * sets the entity_name term to the tag's name.
     */
    public List<EPGData.TermQuery> buildTermQuery(ThreeLevelTag tag, List<EPGData.TermQuery> termQueries) {
        String entityName;
        AppMethodBeat.i(71319);
        if (tag != null) {
            entityName = tag.n;
        } else {
            entityName = null;
        }
        List<EPGData.TermQuery> newTermQuery = new ArrayList<>(termQueries);
        SearchRequestUtils.changeTag(newTermQuery, entityName, entityName, "entity_name");
        // With no tag or the all tag, entity_name terms equal to the name are removed; for a null
        // tag nothing matches, since only a non-null term is compared.
        if (entityName == null || entityName.equals(IAlbumConfig.STR_ALL)) {
            removeEntityName(newTermQuery, entityName, "entity_name");
        }
        AppMethodBeat.o(71319);
        return newTermQuery;
    }

    /**
     * Removes, in place, every term query whose field is fieldName and whose term equals tag; the
     * iterator's remove avoids a concurrent modification error.
     */
    public void removeEntityName(List<EPGData.TermQuery> termQueries, String tag, String fieldName) {
        AppMethodBeat.i(71322);
        if (ListUtils.isEmpty(termQueries)) {
            AppMethodBeat.o(71322);
            return;
        }
        Iterator<EPGData.TermQuery> iterator = termQueries.iterator();
        while (iterator.hasNext()) {
            EPGData.TermQuery query = iterator.next();
            if (fieldName.equals(query.fieldName) && tag != null && tag.equals(query.term)) {
                iterator.remove();
            }
        }
        AppMethodBeat.o(71322);
    }

    /**
     * Mutates the first category in place and returns the same list: its hit becomes null for no
     * tag or the all tag, otherwise the tag's v value.
     */
    public List<EPGData.GraphCategories> buildGraphCategoriesHit(ThreeLevelTag tag, List<EPGData.GraphCategories> categories) {
        String tagName;
        AppMethodBeat.i(71325);
        if (ListUtils.isEmpty(categories)) {
            AppMethodBeat.o(71325);
            return categories;
        }
        EPGData.GraphCategories hotGraphCategories = categories.get(0);
        if (tag != null) {
            tagName = tag.n;
        } else {
            tagName = null;
        }
        if (tagName == null || tagName.equals(IAlbumConfig.STR_ALL)) {
            hotGraphCategories.hit = null;
        } else {
            hotGraphCategories.hit = tag.v;
        }
        AppMethodBeat.o(71325);
        return categories;
    }

    /**
     * Posts a refresh so it runs after any binding already queued on mUiHandler.
     */
    private void updateView() {
        AppMethodBeat.i(71328);
        this.mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(65007);
                SearchResultViewModel.this.mView.refreshView();
                AppMethodBeat.o(65007);
            }
        });
        AppMethodBeat.o(71328);
    }

    /**
     * Posted, so callers on any thread can show the message.
     */
    private void showErrorMsg(final String msg) {
        AppMethodBeat.i(71331);
        this.mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(81270);
                SearchResultViewModel.this.mView.showErrorMsg(msg);
                AppMethodBeat.o(81270);
            }
        });
        AppMethodBeat.o(71331);
    }

    /**
     * Cancels any earlier pending tag loading first. Only first loads of a tag mark it loading,
     * after 500 ms, so a cached tag answered synchronously through loadLocalData never shows it.
     */
    private void showTagLoading(final ThreeLevelTag tag, boolean isLoadMore) {
        AppMethodBeat.i(71333);
        cancelTagLoading();
        if (isLoadMore) {
            AppMethodBeat.o(71333);
            return;
        }
        this.mTagLoadingRunnable = new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(67064);
                SearchResultDataUtils.setTagLoading(SearchResultViewModel.this.mDataMap, tag);
                SearchResultViewModel.this.mView.updateCardData(SearchResultViewModel.this.mDataMap);
                AppMethodBeat.o(67064);
            }
        };
        this.mUiHandler.postDelayed(this.mTagLoadingRunnable, 500L);
        AppMethodBeat.o(71333);
    }

    /**
     * Safe to call with nothing pending; RequestCallback calls it before binding either outcome.
     */
    private void cancelTagLoading() {
        AppMethodBeat.i(71335);
        if (this.mTagLoadingRunnable != null) {
            this.mUiHandler.removeCallbacks(this.mTagLoadingRunnable);
            this.mTagLoadingRunnable = null;
        }
        AppMethodBeat.o(71335);
    }

    /**
     * Posted to mUiHandler: merges the tag's items into mDataMap, pushes the map to the view, and
     * reports the bound card only for a first load.
     */
    private void bindCardResultData(final SearchCardModel.SearchCardType type, final List<AlbumItem> dataList, final ThreeLevelTag tag, final boolean hasMoreData, final boolean isLoadMore) {
        AppMethodBeat.i(71337);
        this.mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(84046);
                SearchDataUtils.fillSearchResults(type, SearchResultViewModel.this.mDataMap, dataList, tag, hasMoreData, isLoadMore);
                SearchResultViewModel.this.mView.updateCardData(SearchResultViewModel.this.mDataMap);
                if (!isLoadMore) {
                    SearchResultViewModel.this.mView.onCardDataBound(type, tag);
                }
                AppMethodBeat.o(84046);
            }
        });
        AppMethodBeat.o(71337);
    }

    /**
     * emptyOrError is true for an empty result and false for a failure; only the empty case is
     * reported to the view as a bound card.
     */
    private void bindCardResultError(final SearchCardModel.SearchCardType type, final ThreeLevelTag tag, final boolean emptyOrError, final boolean isLoadMore) {
        AppMethodBeat.i(71339);
        this.mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(59886);
                SearchResultDataUtils.bindCardError(SearchResultViewModel.this.mDataMap, tag, emptyOrError);
                SearchResultViewModel.this.mView.updateCardData(SearchResultViewModel.this.mDataMap);
                if (emptyOrError) {
                    SearchResultViewModel.this.mView.onCardDataBound(type, tag);
                }
                AppMethodBeat.o(59886);
            }
        });
        AppMethodBeat.o(71339);
    }

    /**
     * Looks the tag up in the star card's tag list; the -1 index forces that lookup.
     */
    public void preloadStarNeighborData(ThreeLevelTag currentTag) {
        AppMethodBeat.i(71341);
        preloadStarNeighborData(currentTag, -1);
        AppMethodBeat.o(71341);
    }

    /**
     * Uses the index directly, with no tag lookup.
     */
    public void preloadStarNeighborData(int currentIndex) {
        AppMethodBeat.i(71343);
        preloadStarNeighborData(null, currentIndex);
        AppMethodBeat.o(71343);
    }

    /**
     * Preloads the tags next to the current one on the star card, using the star's qipuId. Does
     * nothing without a star card or its star data.
     */
    private void preloadStarNeighborData(ThreeLevelTag tag, int currentIndex) {
        List<ThreeLevelTag> tags;
        AppMethodBeat.i(71346);
        if (tag == null) {
            LogUtils.i(TAG, "preloadStarNeighborData index: ", Integer.valueOf(currentIndex));
        } else {
            LogUtils.i(TAG, "preloadStarNeighborData tag.v: ", tag.v, ", tag.n: " + tag.n);
        }
        StarCard data = SearchDataUtils.getPersonCard(this.mDataMap);
        EPGData epg = data != null ? data.getStarData() : null;
        if (epg == null) {
            AppMethodBeat.o(71346);
            return;
        }
        if (data != null) {
            tags = data.getTags();
        } else {
            tags = null;
        }
        List<ThreeLevelTag> neighborTags = getNeighborTags(tags, tag, currentIndex);
        for (ThreeLevelTag neighborTag : neighborTags) {
            preloadStarData(epg.qipuId, neighborTag, false);
        }
        AppMethodBeat.o(71346);
    }

    /**
     * User-driven request: shows tag loading and binds the result to the star card.
     */
    public void requestStarData(long qipuId, ThreeLevelTag tag, boolean isLoadMore) {
        AppMethodBeat.i(71349);
        requestStarData(qipuId, tag, isLoadMore, false);
        AppMethodBeat.o(71349);
    }

    /**
     * Background request: fills the cache with no loading state or binding.
     */
    public void preloadStarData(long qipuId, ThreeLevelTag tag, boolean isLoadMore) {
        AppMethodBeat.i(71351);
        requestStarData(qipuId, tag, isLoadMore, true);
        AppMethodBeat.o(71351);
    }

    /**
     * Same flow as requestIntentData over the star cache with page size 6. The tag key is "" for a
     * null tag, and mCurrentData must be non-null because its keyword is sent.
     */
    private void requestStarData(long qipuId, ThreeLevelTag tag, boolean isLoadMore, boolean isPreload) {
        SearchDataManager.DataCallback callback;
        AppMethodBeat.i(71353);
        if (this.mStarData == null) {
            this.mStarData = new SearchDataManager(6);
        }
        final SearchLocalDataResource dataResource = this.mStarData.getDataResource(tag);
        if (!isPreload) {
            showTagLoading(tag, isLoadMore);
            callback = new RequestCallback(this, SearchCardModel.SearchCardType.PERSON, dataResource, tag, isLoadMore);
        } else {
            callback = null;
        }
        if (loadLocalData(dataResource, isLoadMore, callback)) {
            if (tag == null) {
                LogUtils.i(TAG, "requestStarData loadLocalData tag is null");
            } else {
                LogUtils.i(TAG, "requestStarData loadLocalData tag.v: ", tag.v, ", tag.n: " + tag.n);
            }
            AppMethodBeat.o(71353);
            return;
        }
        String tagKey = tag == null ? "" : tag.v;
        Observer<AlbumListResult, ApiException> observer = this.mStarData.createObserver(isLoadMore, this.mDataMap, dataResource, callback);
        if (isPreload) {
            this.mSearchInteractor.preloadStarData(observer, this.mCurrentData.getKeyword(), qipuId, tagKey, dataResource.getServerPage(), 60);
        } else {
            this.mSearchInteractor.requestStarData(observer, this.mCurrentData.getKeyword(), qipuId, tagKey, dataResource.getServerPage(), 60);
        }
        AppMethodBeat.o(71353);
    }

    /**
     * The manager may not exist yet if no star request was made.
     */
    private void clearStarData() {
        AppMethodBeat.i(71355);
        if (this.mStarData != null) {
            this.mStarData.clear();
        }
        AppMethodBeat.o(71355);
    }

    /**
     * Adapts a tag request's outcome to the card binding methods. It holds the view model through
     * a WeakReference, so a pending request does not keep it alive, and every callback does
     * nothing once it is gone.
     */
    private static class RequestCallback implements SearchDataManager.DataCallback {

        private final boolean mLoadMore;

        private final WeakReference<SearchResultViewModel> mRef;

        private final SearchLocalDataResource mDataResource;

        private final SearchCardModel.SearchCardType mType;

        private final ThreeLevelTag mTag;

        public RequestCallback(SearchResultViewModel resultViewModel, SearchCardModel.SearchCardType type, SearchLocalDataResource dataResource, ThreeLevelTag tag, boolean isLoadMore) {
            AppMethodBeat.i(67451);
            this.mRef = new WeakReference<>(resultViewModel);
            this.mType = type;
            this.mDataResource = dataResource;
            this.mTag = tag;
            this.mLoadMore = isLoadMore;
            AppMethodBeat.o(67451);
        }

        @Override
        public void onSuccess(List<AlbumItem> list, boolean hasMoreData) {
            AppMethodBeat.i(67454);
            SearchResultViewModel viewModel = this.mRef.get();
            if (viewModel == null) {
                AppMethodBeat.o(67454);
                return;
            }
            viewModel.cancelTagLoading();
            boolean emptyOrError = ListUtils.isEmpty(list);
            if (emptyOrError) {
                if (this.mLoadMore) {
                    viewModel.showNoMoreData();
                } else {
                    viewModel.bindCardResultError(this.mType, this.mTag, true, this.mLoadMore);
                }
            } else {
                viewModel.bindCardResultData(this.mType, list, this.mTag, hasMoreData, this.mLoadMore);
            }
            AppMethodBeat.o(67454);
        }

        @Override
        public void onFailure(Throwable e) {
            AppMethodBeat.i(67457);
            SearchResultViewModel viewModel = this.mRef.get();
            if (viewModel == null) {
                AppMethodBeat.o(67457);
                return;
            }
            viewModel.cancelTagLoading();
            if (this.mLoadMore) {
                viewModel.showLoadError();
            } else {
                viewModel.bindCardResultError(this.mType, this.mTag, false, this.mLoadMore);
            }
            AppMethodBeat.o(67457);
        }
    }

    /**
     * Reports the elapsed milliseconds since requestData started. For page 1, mCurrentData already
     * holds the new query when this runs.
     */
    private void postResultRequestPingBack(List<AlbumItem> itemList, AlbumListResult albumList, long loadingTimeMills, int page) {
        AppMethodBeat.i(71357);
        long loadingTime = System.currentTimeMillis() - loadingTimeMills;
        SearchResultPingback.postResultRequest(itemList, this.mCurrentData, albumList, loadingTime, page);
        AppMethodBeat.o(71357);
    }

    /**
     * Reports the click and its position against the per-page results, then the result click when
     * row and column data are present.
     */
    public void postResultClickPingback(int pos, AlbumItem card, AlbumInfoModel data) {
        AppMethodBeat.i(71360);
        QueryInfo currentData = this.mCurrentData;
        SearchResultPingback.postResultClick(card, currentData, data);
        SearchResultPingback.postResultPositionClick(pos, card, currentData, this.mResultList, data);
        onSearchResultClick(card, data);
        AppMethodBeat.o(71360);
    }

    /**
     * Reports the intent click and its position, and with row and column data also the intent
     * click event with the current event id.
     */
    public void postIntentClickPingback(int pos, EpgVideoCard card, AlbumInfoModel data, boolean isHorizontal) {
        AppMethodBeat.i(71363);
        QueryInfo currentData = this.mCurrentData;
        SearchResultPingback.postIntentClick(card, currentData, data, isHorizontal);
        SearchResultPingback.postIntentPositionClick(pos, card, currentData, this.mResultList, data);
        if (data != null) {
            SearchPingback.sendResultIntentClick(data.getSelectRow(), data.getSelectColumn(), card, data, isHorizontal, this.mResultEventId, this.mCurrentData);
        }
        AppMethodBeat.o(71363);
    }

    private void onSearchResultClick(AlbumItem data, AlbumInfoModel albumInfoModel) {
        AppMethodBeat.i(71365);
        if (albumInfoModel != null) {
            SearchPingback.sendResultClick(albumInfoModel.getSelectRow(), albumInfoModel.getSelectColumn(), data, this.mResultEventId, this.mCurrentData);
        }
        AppMethodBeat.o(71365);
    }

    /**
     * Reports the result show once per QueryInfo until the set is cleared by a change of input
     * text.
     */
    public void postResultShowPingback() {
        AppMethodBeat.i(71368);
        QueryInfo currentData = this.mCurrentData;
        if (this.mResultShowPingback.contains(currentData)) {
            AppMethodBeat.o(71368);
        } else {
            SearchResultPingback.postResultShow(currentData);
            this.mResultShowPingback.add(currentData);
            AppMethodBeat.o(71368);
        }
    }

    /**
     * Reports only the first intent show after the flag is re-armed.
     */
    public void postIntentShowPingback(CardItemData intent) {
        AppMethodBeat.i(71370);
        if (this.mIntentShowPingback) {
            SearchResultPingback.postIntentShow(intent);
            this.mIntentShowPingback = false;
        }
        AppMethodBeat.o(71370);
    }

    /**
     * Reports only the first star show after the flag is re-armed.
     */
    public void postStarShowPingback(CardItemData star) {
        AppMethodBeat.i(71372);
        if (this.mStarShowPingback) {
            SearchResultPingback.postStarShow(star);
            this.mStarShowPingback = false;
        }
        AppMethodBeat.o(71372);
    }

    /**
     * Reports only the first VIP entry show after the flag is re-armed.
     */
    public void postVipEntryShowPingback(VipMixItemData vipItem) {
        AppMethodBeat.i(71374);
        if (this.mVipEntryPingback) {
            SearchResultPingback.postVipEntryShow(vipItem.getEntryInfo());
            this.mVipEntryPingback = false;
        }
        AppMethodBeat.o(71374);
    }

    /**
     * Reports only the first album show after the flag is re-armed.
     */
    public void postAlbumShowPingback() {
        AppMethodBeat.i(71377);
        if (this.mAlbumPingback) {
            SearchResultPingback.postAlbumShow(this.mCurrentData);
            this.mAlbumPingback = false;
        }
        AppMethodBeat.o(71377);
    }

    /**
     * Reports only the first load-more show after the flag is re-armed.
     */
    public void postLoadMoreShowPingback() {
        AppMethodBeat.i(71378);
        if (this.mLoadMorePingback) {
            SearchResultPingback.postLoadMoreShow();
            this.mLoadMorePingback = false;
        }
        AppMethodBeat.o(71378);
    }

    /**
     * Set true by every accepted first page and by a change of input text; the caller resets it
     * through setStarCardFirstShow.
     */
    public boolean isStarCardFirstShow() {
        return this.mIsStarCardFirstShow;
    }

    public void setStarCardFirstShow(boolean isStarCardFirstShow) {
        this.mIsStarCardFirstShow = isStarCardFirstShow;
    }

    /**
     * Equal when both are the same reference, or both are non-null with equal non-null keywords.
     * Two distinct queries with keyword "a" are equal; two distinct queries with null keywords are
     * not.
     */
    private static boolean isEquals(QueryInfo one, QueryInfo another) {
        AppMethodBeat.i(71384);
        if (one == another) {
            AppMethodBeat.o(71384);
            return true;
        }
        if (one != null && another != null) {
            if (one.getKeyword() != null && one.getKeyword().equals(another.getKeyword())) {
                AppMethodBeat.o(71384);
                return true;
            }
            AppMethodBeat.o(71384);
            return false;
        }
        AppMethodBeat.o(71384);
        return false;
    }

    /**
     * Null-safe string equality in which two nulls count as equal.
     */
    private static boolean isEquals(String one, String another) {
        AppMethodBeat.i(71386);
        if (one != null) {
            boolean zEquals = one.equals(another);
            AppMethodBeat.o(71386);
            return zEquals;
        }
        boolean zIsNull = another == null;
        AppMethodBeat.o(71386);
        return zIsNull;
    }

    /**
     * Maps the visible position range onto the card lists in mDataMap key order and reports each
     * list it reaches. Example: sizes 2, 10, 30 with positions 5 to 14 visible skip the first
     * list, report the second, move firstItem to 12, report the third and stop because 42 passes
     * 14.
     */
    public void onDisplayDataChanged(BlocksView mBlocksView) {
        AppMethodBeat.i(71388);
        int itemEnd = 0;
        int[] location = BlockViewsUtils.findVisibleItems(mBlocksView);
        if (location.length < 2) {
            AppMethodBeat.o(71388);
            return;
        }
        int firstItem = location[0];
        int lastItem = location[1];
        for (int i = 0; i < this.mDataMap.size(); i++) {
            int type = this.mDataMap.keyAt(i);
            List<AlbumItem> dataList = this.mDataMap.get(type);
            if (!ListUtils.isEmpty(dataList)) {
                itemEnd += dataList.size();
                if (itemEnd >= firstItem) {
                    boolean hasFocus = false;
                    if (this.mView instanceof SearchResultFragment) {
                        SearchResultFragment fragment = (SearchResultFragment) this.mView;
                        // Focus is checked over as many positions as the list holds, starting at
                        // firstItem.
                        for (int pos = firstItem; pos < firstItem + dataList.size(); pos++) {
                            if (fragment.isItemFocused(pos)) {
                                hasFocus = true;
                            }
                        }
                    }
                    onBlockShown(type, dataList, hasFocus);
                    if (itemEnd > lastItem) {
                        break;
                    } else {
                        firstItem = itemEnd;
                    }
                }
            }
        }
        AppMethodBeat.o(71388);
    }

    /**
     * Every reached list triggers the result-show and results-show pingbacks, then a key-specific
     * report. itemList must be non-empty, which the caller checks.
     */
    private void onBlockShown(int type, List<AlbumItem> itemList, boolean hasFocus) {
        AppMethodBeat.i(71390);
        postResultShowPingback();
        SearchPingback.sendResultsShow(itemList, this.mResultEventId, this.mCurrentData);
        AlbumItem data = itemList.get(0);
        switch (type) {
            case 3:
                if (data instanceof AdvancedCardItem) {
                    AdvancedCardItem searchAdvancedCardData = (AdvancedCardItem) data;
                    SearchPingback.sendRecommendShow(searchAdvancedCardData.getCardName(), itemList, this.mResultEventId, this.mCurrentData);
                    SearchPingback.sendAdvancedContentShow(searchAdvancedCardData);
                    if (searchAdvancedCardData.getBannerInfo() != null) {
                        SearchPingback.sendAdvancedBannerShow(searchAdvancedCardData.isSeries(), searchAdvancedCardData.getBannerInfo());
                    }
                }
                break;
            case 4:
                postStarShowPingback(data);
                SearchPingback.sendStarCardShow();
                break;
            case 32:
                // Key 32 is assumed to hold a VipMixItemData first item.
                postVipEntryShowPingback((VipMixItemData) data);
                break;
            case 33:
                int subType = data.getItemType();
                // Within key 33, item type 2 reports an intent show and type 10 an advanced card
                // show; other types report nothing more.
                if (subType == 2) {
                    postIntentShowPingback(data);
                    SearchPingback.sendIntentShow(itemList, this.mResultEventId, this.mCurrentData);
                } else if (subType == 10) {
                    SearchPingback.sendAdvancedCardShow(true, itemList, this.mResultEventId, this.mCurrentData);
                }
                break;
            case 38:
            case 53:
            case 82:
            case 128:
                // These four keys are reported only while one of their positions has focus.
                if (hasFocus) {
                    SearchPingback.sendRecommendShow("", itemList, this.mResultEventId, this.mCurrentData);
                }
                break;
            case 69:
                SearchPingback.sendResultTipShow("-1");
                break;
            case 144:
                postAlbumShowPingback();
                SearchPingback.sendAlbumShow(itemList, this.mResultEventId, this.mCurrentData);
                break;
            default:
                break;
        }
        AppMethodBeat.o(71390);
    }

    /**
     * Returns a 1-based row and column for pos, or null when there is no view or the block is not
     * a GridLayout. Example: first position 10, pos 17 and getNumRows 4 give row 7/4 + 1 = 2.
     */
    public int[] getItemPosition(BlocksView mBlocksView, int pos) {
        AppMethodBeat.i(71392);
        BlockLayout blockLayout = mBlocksView == null ? null : mBlocksView.getBlockLayout(pos);
        if (!(blockLayout instanceof GridLayout)) {
            AppMethodBeat.o(71392);
            return null;
        }
        GridLayout gridLayout = (GridLayout) blockLayout;
        int rows = gridLayout.getNumRows(pos);
        int row = ((pos - gridLayout.getFirstPosition()) / rows) + 1;
        int col = gridLayout.getColumn(pos) + 1;
        int[] rowAndCol = {row, col};
        AppMethodBeat.o(71392);
        return rowAndCol;
    }

    /**
     * Joins each entry's short name, or its name when the short name is empty, with a trailing
     * "_". Example: short name "a" and name "B" give "a_B_"; with no entries the text ends in
     * null.
     */
    private String getResultContent(AlbumListResult result) {
        AppMethodBeat.i(71394);
        String epgNames = null;
        if (result != null && !ListUtils.isEmpty(result.epg)) {
            StringBuilder sb = new StringBuilder();
            for (EPGData epg : result.epg) {
                if (StringUtils.isEmpty(epg.shortName)) {
                    sb.append(epg.name);
                } else {
                    sb.append(epg.shortName);
                }
                sb.append("_");
            }
            epgNames = sb.toString();
        }
        String contant = "search_result_epg_names：" + epgNames;
        AppMethodBeat.o(71394);
        return contant;
    }

    /**
     * Returns the first non-empty list in the order 38, 53, 128, 82, or null when all are empty.
     */
    public List<AlbumItem> getRecommendDataList() {
        AppMethodBeat.i(71396);
        List<AlbumItem> cards38 = SearchResultDataUtils.getCards(this.mDataMap, 38);
        List<AlbumItem> cards53 = SearchResultDataUtils.getCards(this.mDataMap, 53);
        List<AlbumItem> cards82 = SearchResultDataUtils.getCards(this.mDataMap, 82);
        List<AlbumItem> cards128 = SearchResultDataUtils.getCards(this.mDataMap, 128);
        if (!ListUtils.isEmpty(cards38)) {
            AppMethodBeat.o(71396);
            return cards38;
        }
        if (!ListUtils.isEmpty(cards53)) {
            AppMethodBeat.o(71396);
            return cards53;
        }
        if (!ListUtils.isEmpty(cards128)) {
            AppMethodBeat.o(71396);
            return cards128;
        }
        if (!ListUtils.isEmpty(cards82)) {
            AppMethodBeat.o(71396);
            return cards82;
        }
        AppMethodBeat.o(71396);
        return null;
    }

    /**
     * Returns the key 33 list, or null when it is empty.
     */
    public List<AlbumItem> getStarOrIntentList() {
        AppMethodBeat.i(71397);
        List<AlbumItem> cards33 = SearchResultDataUtils.getCards(this.mDataMap, 33);
        if (!ListUtils.isEmpty(cards33)) {
            AppMethodBeat.o(71397);
            return cards33;
        }
        AppMethodBeat.o(71397);
        return null;
    }

    /**
     * Returns the key 144 list, or null when it is empty.
     */
    public List<AlbumItem> getMoreResultsList() {
        AppMethodBeat.i(71398);
        List<AlbumItem> cards144 = SearchResultDataUtils.getCards(this.mDataMap, 144);
        if (!ListUtils.isEmpty(cards144)) {
            AppMethodBeat.o(71398);
            return cards144;
        }
        AppMethodBeat.o(71398);
        return null;
    }

    /**
     * When keys 49 and 69 both have items, returns a new list with 49's items first; otherwise
     * whichever is non-empty, or null.
     */
    public List<AlbumItem> getSearchResults() {
        AppMethodBeat.i(71399);
        List<AlbumItem> cards49 = SearchResultDataUtils.getCards(this.mDataMap, 49);
        List<AlbumItem> cards69 = SearchResultDataUtils.getCards(this.mDataMap, 69);
        if (!ListUtils.isEmpty(cards49) && !ListUtils.isEmpty(cards69)) {
            List<AlbumItem> results = new ArrayList<>();
            results.addAll(cards49);
            results.addAll(cards69);
            AppMethodBeat.o(71399);
            return results;
        }
        if (!ListUtils.isEmpty(cards49)) {
            AppMethodBeat.o(71399);
            return cards49;
        }
        if (!ListUtils.isEmpty(cards69)) {
            AppMethodBeat.o(71399);
            return cards69;
        }
        AppMethodBeat.o(71399);
        return null;
    }
}
