/*
 * Builds GET requests on the base URL from BaseUrlHelper, each with its own request name, and
 * passes every one through send. send parses the JSON body into the requested result class with
 * fastjson and hands it to the observer's onComplete or onError. The released flag is checked
 * before a request goes out and again when each answer or failure comes back, so release() also
 * silences requests already in flight. The intent and star requests share one builder with their
 * preload variants and differ only in request name.
 */
package com.norlelor.video.app.epg.ui.search.interactor;

import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.http.request.BaseRequest;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.result.AlbumListResult;
import com.norlelor.tvapi.tv3.result.SuggestResult;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.data.Observable;
import com.norlelor.video.lib.share.data.Observer;
import com.norlelor.video.lib.share.data.search.banner.SearchBannerInfo;
import com.norlelor.video.lib.share.data.search.model.HotWordsResult;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;

/**
 * The search page's requests to the content API: hot words, suggestions for typed letters, the result pages
 * of a keyword, the videos of an intent card's filter tag and of a star card's tag, and the banner
 * of an advanced card. Answers go to the Observer on the HTTP thread; after release() none do.
 */
public class SearchInteractor {
    private static final String TAG = "SearchInteractor";
    /**
     * Volatile because release() sets it on the caller's thread while the HTTP callbacks read it
     * on theirs. Nothing in this class sets it back to false, so an instance stays silent after
     * release.
     */
    private volatile boolean released;

    /** The handle a request gives its observer. */
    private static class Request<T> implements Observable<T, ApiException> {
    }

    /**
     * pageNo and pageSize go out as "pn" and "ps", and all the ints are sent as strings. For
     * example, search(obs, "abc", 2, 30, 1, 1) asks for page 2 with 30 items per page.
     */
    public void search(Observer<AlbumListResult, ApiException> observer, String keyword, int pageNo, int pageSize, int intentNum, int starNum) {
        send(HttpFactory.get(BaseUrlHelper.baseUrl() + "api/search/result").requestName("search_result")
                .param("keyword", keyword)
                .param("pn", String.valueOf(pageNo))
                .param("ps", String.valueOf(pageSize))
                .param("intentNum", String.valueOf(intentNum))
                .param("starNum", String.valueOf(starNum)), AlbumListResult.class, observer);
    }

    public void requestHotWords(Observer<HotWordsResult, ApiException> observer) {
        send(HttpFactory.get(BaseUrlHelper.baseUrl() + "api/search/hotwords").requestName("search_hotwords"), HotWordsResult.class, observer);
    }

    /**
     * letters is sent unchanged as "word"; there is no check for null or empty input here.
     */
    public void requestSuggest(Observer<SuggestResult, ApiException> observer, String letters) {
        send(HttpFactory.get(BaseUrlHelper.baseUrl() + "api/search/suggest").requestName("search_suggest")
                .param("word", letters), SuggestResult.class, observer);
    }

    /**
     * Builds the same request as preloadIntentData; only the request name "search_intent" differs.
     */
    public void requestIntentData(Observer<AlbumListResult, ApiException> observer, int pageNo, int pageSize, String keyword, String kv) {
        send(intentRequest(pageNo, pageSize, keyword, kv).requestName("search_intent"), AlbumListResult.class, observer);
    }

    /** Same request as requestIntentData, ahead of the user choosing the tag. */
    public void preloadIntentData(Observer<AlbumListResult, ApiException> observer, int pageNo, int pageSize, String keyword, String kv) {
        send(intentRequest(pageNo, pageSize, keyword, kv).requestName("search_intent_preload"), AlbumListResult.class, observer);
    }

    /**
     * qipuId is turned into text with String.valueOf, so 123L is sent as "123".
     */
    public void requestStarData(Observer<AlbumListResult, ApiException> observer, String keyword, long qipuId, String tag, int pageNo, int pageSize) {
        send(starRequest(keyword, qipuId, tag, pageNo, pageSize).requestName("search_star"), AlbumListResult.class, observer);
    }

    public void preloadStarData(Observer<AlbumListResult, ApiException> observer, String keyword, long qipuId, String tag, int pageNo, int pageSize) {
        send(starRequest(keyword, qipuId, tag, pageNo, pageSize).requestName("search_star_preload"), AlbumListResult.class, observer);
    }

    public void requestBannerInfo(Observer<SearchBannerInfo, ApiException> observer, String channelId, String videoId, String albumId, String albumType, String pageType) {
        send(HttpFactory.get(BaseUrlHelper.baseUrl() + "api/search/banner").requestName("search_banner")
                .param("chnId", channelId)
                .param("tvId", videoId)
                .param("albumId", albumId)
                .param("albumType", albumType)
                .param("pageType", pageType), SearchBannerInfo.class, observer);
    }

    /** Answers that arrive later are dropped. */
    public void release() {
        released = true;
    }

    /**
     * No request name is set here; each caller adds its own, and that name is what the failure log
     * in send prints.
     */
    private BaseRequest intentRequest(int pageNo, int pageSize, String keyword, String kv) {
        return HttpFactory.get(BaseUrlHelper.baseUrl() + "api/search/intent")
                .param("keyword", keyword)
                .param("kv", kv)
                .param("pn", String.valueOf(pageNo))
                .param("ps", String.valueOf(pageSize));
    }

    private BaseRequest starRequest(String keyword, long qipuId, String tag, int pageNo, int pageSize) {
        return HttpFactory.get(BaseUrlHelper.baseUrl() + "api/search/star")
                .param("keyword", keyword)
                .param("qipuId", String.valueOf(qipuId))
                .param("tag", tag)
                .param("pn", String.valueOf(pageNo))
                .param("ps", String.valueOf(pageSize));
    }

    /**
     * Sends the request; an answer whose envelope reports failure (an ApiResult without a success
     * code) goes to onError like a failed exchange.
     */
    private <T> void send(BaseRequest request, final Class<T> type, final Observer<T, ApiException> observer) {
        // Because this check comes before onSubscribe, an observer gets no callback at all after
        // release, not even onSubscribe.
        if (released) {
            return;
        }
        // onSubscribe runs synchronously on the caller's thread, before execute is called, and
        // always before any answer can arrive.
        observer.onSubscribe(new Request<T>());
        request.execute(new HttpCallBack<String>() {
            @Override
            public void onResponse(String body) {
                // The second check covers a release() that comes while the request is in flight.
                if (released) {
                    return;
                }
                T result;
                try {
                    // Any RuntimeException thrown while parsing becomes an ApiException with code
                    // 0, an empty message, the request URL and the cause, so a malformed body ends
                    // up in onError.
                    result = com.alibaba.fastjson.JSON.parseObject(body, type);
                } catch (RuntimeException e) {
                    observer.onError(new ApiException(0, "", request.getUrl(), e));
                    return;
                }
                // Result types that are not ApiResult subclasses, and a null result, skip this
                // check and go straight to onComplete.
                if (result instanceof ApiResult && !((ApiResult) result).isSuccess()) {
                    LogUtils.w(TAG, request.getRequestName(), " failed: ", ((ApiResult) result).code);
                    // Only the envelope's msg reaches the observer; its code appears only in the
                    // warning log above.
                    observer.onError(new ApiException(((ApiResult) result).msg));
                    return;
                }
                observer.onComplete(result);
            }

            @Override
            public void onFailure(ApiException exception) {
                // Transport failures are also dropped once release() has been called.
                if (!released) {
                    observer.onError(exception);
                }
            }
        });
    }
}
