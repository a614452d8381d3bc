/*
 * Holds everything one page loader is configured with, as a mutable set of fields written through
 * chained setters that each return the same instance. Every String field except extraParams starts
 * as "" and its setter turns null into "", so those getters never return null. The Object fields,
 * the transformers and extraParams start as null and are stored exactly as given. obtain copies
 * all instance fields by reflection to make a variant for one request, and NextPageJob and
 * PageDataJob read ids, the tab key and the channel id from a setting when they build events.
 */
package com.norlelor.video.lib.share.uikit2.loader.data;

import com.norlelor.uikit.model.PageInfoModel;

import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

/**
 * What a page loader loads and how: the page and tab it is for, the request parameters the page
 * API gets (recommendation ids, feeds, local params...), caching and paging switches, and the
 * transformers applied to each fetched page. Built with chained setters from create().
 */
public class JobSetting {
    /**
     * Identity of the page and tab. NextPageJob copies id and pageId into the events it posts, and
     * PageDataJob also copies tabKey and channelId, so "" reaches those events when a value was
     * never set.
     */
    private String pageId = "";
    private String id = "";
    private String tabKey = "";
    private String tabId = "";
    private String tabName = "";
    private String tabTitle = "";
    private String tabModel = "";
    private String tab = "";
    private String channelId = "";
    private String pageKey = "";
    /**
     * Kept as text like the other request values; the setter checks nothing, so "" and "abc" are
     * both stored as given.
     */
    private String pageSize = "";
    private String resourceGroupId = "";
    /**
     * Text even when set from a number: the int overload converts it, so 5 becomes "5".
     */
    private String tabFunType = "";
    private String tabBusinessType = "";
    private String haoUploaded = "";
    private String recall = "";
    private String starRecommend = "";
    /**
     * The primary and secondary local params are separate strings with separate setters; setting
     * one leaves the other untouched.
     */
    private String localParamsPrimary = "";
    private String localParamsSecondary = "";
    private String sessionId = "";
    private String tclp = "";
    private String episodeList = "";
    private String biVideoRelatedRecommend = "";
    private String recTrailerAlbumId = "";
    private String membershipBenefits = "";
    private String episodeVideo = "";
    private String suikeFeed = "";
    private String suikeStream = "";
    private String playlistFeed = "";
    private String derivateAlbums = "";
    private String resForQipuId = "";
    private String feedAd = "";
    private String dpTvId = "";
    private String dpAlbumId = "";
    private String benefitList = "";
    private String recZebraQipuId = "";
    private String recBeeQipuId = "";
    private String personQipuId = "";
    private String episodeQipuId = "";
    private String collectionQipuId = "";
    private String ipRecommend = "";
    private String cubeRecommend = "";
    /**
     * Last of the guarded String fields: each field from pageId to here starts as "", and no
     * setter stores null in any of them.
     */
    private String tabToken = "";
    /**
     * Flags default to false as Java leaves them, so a setting from create() has every switch off
     * until a setter turns it on.
     */
    private boolean homePage;
    private boolean async;
    private boolean loadMoreEnabled;
    private boolean memoryCacheEnabled;
    private boolean diskCacheEnabled;
    private boolean pageCacheEnabled;
    private boolean pingbackEnabled;
    private boolean preview;
    private boolean forceRefresh;
    private boolean biTab;
    private boolean showFeedback;
    private boolean myTab;
    private boolean vipTab;
    /**
     * The only field with a non-zero numeric default; engineId, cacheMode and the other int fields
     * start at 0.
     */
    private int kind = -1;
    private boolean memberCenter;
    private boolean active;
    private boolean adEnabled;
    private boolean appCardEnabled;
    private boolean directLoad;
    private boolean keepTheme;
    private boolean loadActive;
    private boolean recordRecommend;
    private boolean refreshEnabled;
    private boolean detailPageOpen;
    private boolean soloTab;
    private boolean preloadEnabled;
    private boolean autoRefresh;
    private boolean asyncLoad;
    private boolean useCache;
    /**
     * No range is checked on these ints: negative and zero values are stored as given.
     */
    private int engineId;
    private int cacheMode;
    private int tabType;
    private int cardRelationId;
    /**
     * Opaque values held by reference and null until set; obtain hands the same objects to the
     * copy, so mutating one of them through a copy shows in the original.
     */
    private Object tabData;
    private Object pugcFollowedState;
    private Object pugcFollowedList;
    private Object commonParams;
    private Object replaceParams;
    private Object adParams;
    private Object extras;
    private Object requestParams;
    private Object recallParams;
    private Object userParams;
    private Object tabParams;
    private Object followParams;
    /**
     * The one String field without a null guard: it starts null and its setter stores null as
     * given, so readers must allow for it.
     */
    private String extraParams;
    /**
     * pageType can also be set from text, which the String overload parses.
     */
    private int pageType;
    private int requestType;
    /**
     * Both start null and are shared, not cloned, between a setting and its obtain copy.
     */
    private Function<PageInfoModel, ObservableSource<PageInfoModel>> pageTransformer;
    private BiFunction<PageInfoModel, Object[], PageInfoModel> fetchedTransformer;

    /**
     * Gives the same result as new JobSetting(): every field at its declared default, ready for
     * chained setters.
     */
    public static JobSetting create() {
        return new JobSetting();
    }

    /** A copy of this setting (to change for one request). */
    public JobSetting obtain() {
        // The copy starts from defaults and each field is overwritten below, so a default such as
        // kind -1 never survives over a value set on this instance.
        JobSetting copy = new JobSetting();
        // getDeclaredFields lists every field of this class whatever its visibility, so a new
        // field is copied with no change here; the copy is shallow.
        for (java.lang.reflect.Field field : JobSetting.class.getDeclaredFields()) {
            // The class declares no static field; this skip keeps one that is added from being
            // written through an instance.
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                // Private fields can be read and written without setAccessible because the caller
                // is JobSetting itself; get boxes primitives and set unboxes them.
                field.set(copy, field.get(this));
            } catch (IllegalAccessException e) {
                // Rethrown unchecked, so obtain declares no exception and a failure stops the
                // caller instead of returning a half-filled copy.
                throw new IllegalStateException(e);
            }
        }
        return copy;
    }

    /**
     * Like each String setter down to setTabToken, null becomes "": setPageId(null) followed by
     * getPageId() gives "".
     */
    public JobSetting setPageId(String pageId) {
        this.pageId = pageId == null ? "" : pageId;
        return this;
    }

    /**
     * Never null; an unset id and setPageId("") both read as "".
     */
    public String getPageId() {
        return pageId;
    }

    /**
     * This is the value that events carry as their id; NextPageJob and PageDataJob both read it
     * through getId.
     */
    public JobSetting setId(String id) {
        this.id = id == null ? "" : id;
        return this;
    }

    public String getId() {
        return id;
    }

    /**
     * PageDataJob copies this into each event's tabKey.
     */
    public JobSetting setTabKey(String tabKey) {
        this.tabKey = tabKey == null ? "" : tabKey;
        return this;
    }

    public String getTabKey() {
        return tabKey;
    }

    /**
     * tabId and tabName are among the six values toString prints.
     */
    public JobSetting setTabId(String tabId) {
        this.tabId = tabId == null ? "" : tabId;
        return this;
    }

    public String getTabId() {
        return tabId;
    }

    public JobSetting setTabName(String tabName) {
        this.tabName = tabName == null ? "" : tabName;
        return this;
    }

    public String getTabName() {
        return tabName;
    }

    public JobSetting setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle == null ? "" : tabTitle;
        return this;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public JobSetting setTabModel(String tabModel) {
        this.tabModel = tabModel == null ? "" : tabModel;
        return this;
    }

    public String getTabModel() {
        return tabModel;
    }

    public JobSetting setTab(String tab) {
        this.tab = tab == null ? "" : tab;
        return this;
    }

    public String getTab() {
        return tab;
    }

    /**
     * PageDataJob copies channelId into each event, so a null set here reaches events as "".
     */
    public JobSetting setChannelId(String channelId) {
        this.channelId = channelId == null ? "" : channelId;
        return this;
    }

    public String getChannelId() {
        return channelId;
    }

    public JobSetting setPageKey(String pageKey) {
        this.pageKey = pageKey == null ? "" : pageKey;
        return this;
    }

    public String getPageKey() {
        return pageKey;
    }

    /**
     * No parsing happens here; a page size of "20" and one of "twenty" are stored alike.
     */
    public JobSetting setPageSize(String pageSize) {
        this.pageSize = pageSize == null ? "" : pageSize;
        return this;
    }

    public String getPageSize() {
        return pageSize;
    }

    public JobSetting setResourceGroupId(String resourceGroupId) {
        this.resourceGroupId = resourceGroupId == null ? "" : resourceGroupId;
        return this;
    }

    public String getResourceGroupId() {
        return resourceGroupId;
    }

    /**
     * Converts with String.valueOf, so 0 gives "0" and -1 gives "-1"; the int itself is not kept.
     */
    public JobSetting setTabFunType(int tabFunType) {
        return setTabFunType(String.valueOf(tabFunType));
    }

    /**
     * Both overloads end in this one; null becomes "" like in the other String setters.
     */
    public JobSetting setTabFunType(String tabFunType) {
        this.tabFunType = tabFunType == null ? "" : tabFunType;
        return this;
    }

    public String getTabFunType() {
        return tabFunType;
    }

    public JobSetting setTabBusinessType(String tabBusinessType) {
        this.tabBusinessType = tabBusinessType == null ? "" : tabBusinessType;
        return this;
    }

    public String getTabBusinessType() {
        return tabBusinessType;
    }

    public JobSetting setHaoUploaded(String haoUploaded) {
        this.haoUploaded = haoUploaded == null ? "" : haoUploaded;
        return this;
    }

    public String getHaoUploaded() {
        return haoUploaded;
    }

    /**
     * The recall text and recallParams are separate fields; setting one leaves the other as it
     * was.
     */
    public JobSetting setRecall(String recall) {
        this.recall = recall == null ? "" : recall;
        return this;
    }

    public String getRecall() {
        return recall;
    }

    public JobSetting setStarRecommend(String starRecommend) {
        this.starRecommend = starRecommend == null ? "" : starRecommend;
        return this;
    }

    public String getStarRecommend() {
        return starRecommend;
    }

    public JobSetting setLocalParamsPrimary(String localParamsPrimary) {
        this.localParamsPrimary = localParamsPrimary == null ? "" : localParamsPrimary;
        return this;
    }

    public String getLocalParamsPrimary() {
        return localParamsPrimary;
    }

    public JobSetting setLocalParamsSecondary(String localParamsSecondary) {
        this.localParamsSecondary = localParamsSecondary == null ? "" : localParamsSecondary;
        return this;
    }

    public String getLocalParamsSecondary() {
        return localParamsSecondary;
    }

    /**
     * Strings are immutable, so an obtain copy starts with the same sessionId and can then be
     * changed on its own.
     */
    public JobSetting setSessionId(String sessionId) {
        this.sessionId = sessionId == null ? "" : sessionId;
        return this;
    }

    public String getSessionId() {
        return sessionId;
    }

    public JobSetting setTclp(String tclp) {
        this.tclp = tclp == null ? "" : tclp;
        return this;
    }

    public String getTclp() {
        return tclp;
    }

    public JobSetting setEpisodeList(String episodeList) {
        this.episodeList = episodeList == null ? "" : episodeList;
        return this;
    }

    public String getEpisodeList() {
        return episodeList;
    }

    public JobSetting setBiVideoRelatedRecommend(String biVideoRelatedRecommend) {
        this.biVideoRelatedRecommend = biVideoRelatedRecommend == null ? "" : biVideoRelatedRecommend;
        return this;
    }

    public String getBiVideoRelatedRecommend() {
        return biVideoRelatedRecommend;
    }

    public JobSetting setRecTrailerAlbumId(String recTrailerAlbumId) {
        this.recTrailerAlbumId = recTrailerAlbumId == null ? "" : recTrailerAlbumId;
        return this;
    }

    public String getRecTrailerAlbumId() {
        return recTrailerAlbumId;
    }

    public JobSetting setMembershipBenefits(String membershipBenefits) {
        this.membershipBenefits = membershipBenefits == null ? "" : membershipBenefits;
        return this;
    }

    public String getMembershipBenefits() {
        return membershipBenefits;
    }

    public JobSetting setEpisodeVideo(String episodeVideo) {
        this.episodeVideo = episodeVideo == null ? "" : episodeVideo;
        return this;
    }

    public String getEpisodeVideo() {
        return episodeVideo;
    }

    public JobSetting setSuikeFeed(String suikeFeed) {
        this.suikeFeed = suikeFeed == null ? "" : suikeFeed;
        return this;
    }

    public String getSuikeFeed() {
        return suikeFeed;
    }

    public JobSetting setSuikeStream(String suikeStream) {
        this.suikeStream = suikeStream == null ? "" : suikeStream;
        return this;
    }

    public String getSuikeStream() {
        return suikeStream;
    }

    public JobSetting setPlaylistFeed(String playlistFeed) {
        this.playlistFeed = playlistFeed == null ? "" : playlistFeed;
        return this;
    }

    public String getPlaylistFeed() {
        return playlistFeed;
    }

    public JobSetting setDerivateAlbums(String derivateAlbums) {
        this.derivateAlbums = derivateAlbums == null ? "" : derivateAlbums;
        return this;
    }

    public String getDerivateAlbums() {
        return derivateAlbums;
    }

    public JobSetting setResForQipuId(String resForQipuId) {
        this.resForQipuId = resForQipuId == null ? "" : resForQipuId;
        return this;
    }

    public String getResForQipuId() {
        return resForQipuId;
    }

    public JobSetting setFeedAd(String feedAd) {
        this.feedAd = feedAd == null ? "" : feedAd;
        return this;
    }

    public String getFeedAd() {
        return feedAd;
    }

    /**
     * dpTvId and dpAlbumId are independent strings; setting one does not clear the other.
     */
    public JobSetting setDpTvId(String dpTvId) {
        this.dpTvId = dpTvId == null ? "" : dpTvId;
        return this;
    }

    public String getDpTvId() {
        return dpTvId;
    }

    public JobSetting setDpAlbumId(String dpAlbumId) {
        this.dpAlbumId = dpAlbumId == null ? "" : dpAlbumId;
        return this;
    }

    public String getDpAlbumId() {
        return dpAlbumId;
    }

    public JobSetting setBenefitList(String benefitList) {
        this.benefitList = benefitList == null ? "" : benefitList;
        return this;
    }

    public String getBenefitList() {
        return benefitList;
    }

    /**
     * Each of the QipuId strings has its own field; none is derived from another.
     */
    public JobSetting setRecZebraQipuId(String recZebraQipuId) {
        this.recZebraQipuId = recZebraQipuId == null ? "" : recZebraQipuId;
        return this;
    }

    public String getRecZebraQipuId() {
        return recZebraQipuId;
    }

    public JobSetting setRecBeeQipuId(String recBeeQipuId) {
        this.recBeeQipuId = recBeeQipuId == null ? "" : recBeeQipuId;
        return this;
    }

    public String getRecBeeQipuId() {
        return recBeeQipuId;
    }

    public JobSetting setPersonQipuId(String personQipuId) {
        this.personQipuId = personQipuId == null ? "" : personQipuId;
        return this;
    }

    public String getPersonQipuId() {
        return personQipuId;
    }

    public JobSetting setEpisodeQipuId(String episodeQipuId) {
        this.episodeQipuId = episodeQipuId == null ? "" : episodeQipuId;
        return this;
    }

    public String getEpisodeQipuId() {
        return episodeQipuId;
    }

    public JobSetting setCollectionQipuId(String collectionQipuId) {
        this.collectionQipuId = collectionQipuId == null ? "" : collectionQipuId;
        return this;
    }

    public String getCollectionQipuId() {
        return collectionQipuId;
    }

    /**
     * ipRecommend and cubeRecommend are plain strings, "" until set, stored without checks.
     */
    public JobSetting setIpRecommend(String ipRecommend) {
        this.ipRecommend = ipRecommend == null ? "" : ipRecommend;
        return this;
    }

    public String getIpRecommend() {
        return ipRecommend;
    }

    public JobSetting setCubeRecommend(String cubeRecommend) {
        this.cubeRecommend = cubeRecommend == null ? "" : cubeRecommend;
        return this;
    }

    public String getCubeRecommend() {
        return cubeRecommend;
    }

    /**
     * The last guarded String setter; after it the fields are switches, numbers and objects stored
     * without normalisation.
     */
    public JobSetting setTabToken(String tabToken) {
        this.tabToken = tabToken == null ? "" : tabToken;
        return this;
    }

    public String getTabToken() {
        return tabToken;
    }

    /**
     * Flag setters only store the value and return this; setting one has no effect on any other
     * field.
     */
    public JobSetting setHomePage(boolean homePage) {
        this.homePage = homePage;
        return this;
    }

    public boolean isHomePage() {
        return homePage;
    }

    /**
     * async and asyncLoad are two distinct fields; setAsync does not touch asyncLoad.
     */
    public JobSetting setAsync(boolean async) {
        this.async = async;
        return this;
    }

    public boolean isAsync() {
        return async;
    }

    /**
     * Only records the switch; calling it does not start or stop any load.
     */
    public JobSetting setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        return this;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    /**
     * Memory, disk and page caching are three separate switches; turning one on does not turn on
     * the others.
     */
    public JobSetting setMemoryCacheEnabled(boolean memoryCacheEnabled) {
        this.memoryCacheEnabled = memoryCacheEnabled;
        return this;
    }

    public boolean isMemoryCacheEnabled() {
        return memoryCacheEnabled;
    }

    public JobSetting setDiskCacheEnabled(boolean diskCacheEnabled) {
        this.diskCacheEnabled = diskCacheEnabled;
        return this;
    }

    public boolean isDiskCacheEnabled() {
        return diskCacheEnabled;
    }

    public JobSetting setPageCacheEnabled(boolean pageCacheEnabled) {
        this.pageCacheEnabled = pageCacheEnabled;
        return this;
    }

    public boolean isPageCacheEnabled() {
        return pageCacheEnabled;
    }

    public JobSetting setPingbackEnabled(boolean pingbackEnabled) {
        this.pingbackEnabled = pingbackEnabled;
        return this;
    }

    public boolean isPingbackEnabled() {
        return pingbackEnabled;
    }

    public JobSetting setPreview(boolean preview) {
        this.preview = preview;
        return this;
    }

    public boolean isPreview() {
        return preview;
    }

    /**
     * PageUpdateJob reads request.forceRefresh, a field of the request, not this flag.
     */
    public JobSetting setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
        return this;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    public JobSetting setBiTab(boolean biTab) {
        this.biTab = biTab;
        return this;
    }

    public boolean isBiTab() {
        return biTab;
    }

    public JobSetting setShowFeedback(boolean showFeedback) {
        this.showFeedback = showFeedback;
        return this;
    }

    public boolean isShowFeedback() {
        return showFeedback;
    }

    /** The kind of the single-category page the setting loads (its launch's "kind", -1 for none). */
    public JobSetting setKind(int kind) {
        this.kind = kind;
        return this;
    }

    /**
     * -1 until setKind is called; obtain carries the value over to a copy.
     */
    public int getKind() {
        return kind;
    }

    /** Whether the setting loads the VIP member centre page. */
    public JobSetting setMemberCenter(boolean memberCenter) {
        this.memberCenter = memberCenter;
        return this;
    }

    public boolean isMemberCenter() {
        return memberCenter;
    }

    public JobSetting setMyTab(boolean myTab) {
        this.myTab = myTab;
        return this;
    }

    public boolean isMyTab() {
        return myTab;
    }

    public JobSetting setVipTab(boolean vipTab) {
        this.vipTab = vipTab;
        return this;
    }

    public boolean isVipTab() {
        return vipTab;
    }

    /**
     * active and loadActive are separate flags with separate setters.
     */
    public JobSetting setActive(boolean active) {
        this.active = active;
        return this;
    }

    public boolean isActive() {
        return active;
    }

    public JobSetting setAdEnabled(boolean adEnabled) {
        this.adEnabled = adEnabled;
        return this;
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }

    public JobSetting setAppCardEnabled(boolean appCardEnabled) {
        this.appCardEnabled = appCardEnabled;
        return this;
    }

    public boolean isAppCardEnabled() {
        return appCardEnabled;
    }

    public JobSetting setDirectLoad(boolean directLoad) {
        this.directLoad = directLoad;
        return this;
    }

    public boolean isDirectLoad() {
        return directLoad;
    }

    public JobSetting setKeepTheme(boolean keepTheme) {
        this.keepTheme = keepTheme;
        return this;
    }

    public boolean isKeepTheme() {
        return keepTheme;
    }

    public JobSetting setLoadActive(boolean loadActive) {
        this.loadActive = loadActive;
        return this;
    }

    public boolean isLoadActive() {
        return loadActive;
    }

    public JobSetting setRecordRecommend(boolean recordRecommend) {
        this.recordRecommend = recordRecommend;
        return this;
    }

    public boolean isRecordRecommend() {
        return recordRecommend;
    }

    public JobSetting setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
        return this;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public JobSetting setDetailPageOpen(boolean detailPageOpen) {
        this.detailPageOpen = detailPageOpen;
        return this;
    }

    public boolean isDetailPageOpen() {
        return detailPageOpen;
    }

    public JobSetting setSoloTab(boolean soloTab) {
        this.soloTab = soloTab;
        return this;
    }

    public boolean isSoloTab() {
        return soloTab;
    }

    public JobSetting setPreloadEnabled(boolean preloadEnabled) {
        this.preloadEnabled = preloadEnabled;
        return this;
    }

    public boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    public JobSetting setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
        return this;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public JobSetting setAsyncLoad(boolean asyncLoad) {
        this.asyncLoad = asyncLoad;
        return this;
    }

    public boolean isAsyncLoad() {
        return asyncLoad;
    }

    /**
     * useCache is separate from the three cache switches above and does not set them.
     */
    public JobSetting setUseCache(boolean useCache) {
        this.useCache = useCache;
        return this;
    }

    public boolean isUseCache() {
        return useCache;
    }

    /**
     * engineId is printed by toString; any int, negative values included, is kept.
     */
    public JobSetting setEngineId(int engineId) {
        this.engineId = engineId;
        return this;
    }

    public int getEngineId() {
        return engineId;
    }

    /**
     * cacheMode is a bare int with no checked range, and it is 0 until set.
     */
    public JobSetting setCacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public int getCacheMode() {
        return cacheMode;
    }

    public JobSetting setTabType(int tabType) {
        this.tabType = tabType;
        return this;
    }

    public int getTabType() {
        return tabType;
    }

    public JobSetting setCardRelationId(int cardRelationId) {
        this.cardRelationId = cardRelationId;
        return this;
    }

    public int getCardRelationId() {
        return cardRelationId;
    }

    /**
     * Held by reference and null until set; no copy is made, here or in obtain.
     */
    public JobSetting setTabData(Object tabData) {
        this.tabData = tabData;
        return this;
    }

    public Object getTabData() {
        return tabData;
    }

    /**
     * Like the other Object setters, this accepts null and replaces any earlier value.
     */
    public JobSetting setPugcFollowedState(Object pugcFollowedState) {
        this.pugcFollowedState = pugcFollowedState;
        return this;
    }

    public Object getPugcFollowedState() {
        return pugcFollowedState;
    }

    public JobSetting setPugcFollowedList(Object pugcFollowedList) {
        this.pugcFollowedList = pugcFollowedList;
        return this;
    }

    public Object getPugcFollowedList() {
        return pugcFollowedList;
    }

    public JobSetting setCommonParams(Object commonParams) {
        this.commonParams = commonParams;
        return this;
    }

    public Object getCommonParams() {
        return commonParams;
    }

    public JobSetting setReplaceParams(Object replaceParams) {
        this.replaceParams = replaceParams;
        return this;
    }

    public Object getReplaceParams() {
        return replaceParams;
    }

    public JobSetting setAdParams(Object adParams) {
        this.adParams = adParams;
        return this;
    }

    public Object getAdParams() {
        return adParams;
    }

    public JobSetting setExtras(Object extras) {
        this.extras = extras;
        return this;
    }

    public Object getExtras() {
        return extras;
    }

    /**
     * requestParams, recallParams, userParams, tabParams and followParams are separate slots; each
     * setter replaces only its own.
     */
    public JobSetting setRequestParams(Object requestParams) {
        this.requestParams = requestParams;
        return this;
    }

    public Object getRequestParams() {
        return requestParams;
    }

    public JobSetting setRecallParams(Object recallParams) {
        this.recallParams = recallParams;
        return this;
    }

    public Object getRecallParams() {
        return recallParams;
    }

    public JobSetting setUserParams(Object userParams) {
        this.userParams = userParams;
        return this;
    }

    public Object getUserParams() {
        return userParams;
    }

    public JobSetting setTabParams(Object tabParams) {
        this.tabParams = tabParams;
        return this;
    }

    public Object getTabParams() {
        return tabParams;
    }

    public JobSetting setFollowParams(Object followParams) {
        this.followParams = followParams;
        return this;
    }

    public Object getFollowParams() {
        return followParams;
    }

    public JobSetting setExtraParams(String extraParams) {
        this.extraParams = extraParams;
        return this;
    }

    /**
     * Can return null: it does on a fresh setting and after setExtraParams(null).
     */
    public String getExtraParams() {
        return extraParams;
    }

    /**
     * Stores any int directly; the text overload below writes the same field.
     */
    public JobSetting setPageType(int pageType) {
        this.pageType = pageType;
        return this;
    }

    /** The page type given as text ("6", "8"...); text that is not a number leaves it as it was. */
    public JobSetting setPageType(String pageType) {
        // trim lets " 8 " parse to 8. A null argument throws NullPointerException at trim, and
        // "99999999999" overflows int and throws NumberFormatException; both are caught below.
        try {
            this.pageType = Integer.parseInt(pageType.trim());
        } catch (NumberFormatException | NullPointerException e) {
            // keep the current type
        }
        return this;
    }

    /**
     * 0 on a fresh setting, as neither overload has run yet.
     */
    public int getPageType() {
        return pageType;
    }

    /**
     * requestType has no text overload, unlike pageType, and it is 0 until set.
     */
    public JobSetting setRequestType(int requestType) {
        this.requestType = requestType;
        return this;
    }

    public int getRequestType() {
        return requestType;
    }

    /**
     * Stored by reference; passing null removes a transformer set earlier.
     */
    public JobSetting setPageTransformer(Function<PageInfoModel, ObservableSource<PageInfoModel>> transformer) {
        this.pageTransformer = transformer;
        return this;
    }

    /** Applied to each raw page before it is handed on (flatMap), or null. */
    public Function<PageInfoModel, ObservableSource<PageInfoModel>> getPageTransformer() {
        return pageTransformer;
    }

    /**
     * Works like the page transformer: null clears it, and obtain shares the function with the
     * copy.
     */
    public JobSetting setFetchedTransformer(BiFunction<PageInfoModel, Object[], PageInfoModel> transformer) {
        this.fetchedTransformer = transformer;
        return this;
    }

    /** Applied to each fetched page with {this setting, page number}, or null. */
    public BiFunction<PageInfoModel, Object[], PageInfoModel> getFetchedTransformer() {
        return fetchedTransformer;
    }

    @Override
    public String toString() {
        // Prints only six fields, so settings that differ only in, say, tabKey or a flag print
        // alike.
        return "JobSetting{pageId=" + pageId + ", tabId=" + tabId + ", tabName=" + tabName + ", channelId=" + channelId
            + ", pageType=" + pageType + ", engineId=" + engineId + "}";
    }
}
