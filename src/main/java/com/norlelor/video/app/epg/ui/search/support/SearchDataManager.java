/*
 * Keeps one SearchLocalDataResource per tag, keyed by the tag's v and n, and creates each resource
 * the first time it is asked for. createObserver returns an observer that turns each server answer
 * into AlbumItems and appends them to the given resource while holding that resource's lock. It
 * then passes the next page to show and the more-data flag to the callback.
 */
package com.norlelor.video.app.epg.ui.search.support;

import android.util.SparseArray;

import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.tv2.model.ThreeLevelTag;
import com.norlelor.tvapi.tv3.result.AlbumListResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.epg.ui.search.data.AlbumItem;
import com.norlelor.video.app.epg.ui.search.data.SearchLocalDataResource;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.data.Observable;
import com.norlelor.video.lib.share.data.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The client-side data of a star or intent card: one SearchLocalDataResource per tag, paged by
 * the card's page size, filled from the server's answers.
 */
public class SearchDataManager {
    private static final String TAG = "SearchDataManager";
    private final int pageSize;
    /**
     * Guarded by the synchronized methods of this manager, not by its own lock.
     */
    private final Map<String, SearchLocalDataResource> resources = new HashMap<>();

    public interface DataCallback {
        void onSuccess(List<AlbumItem> list, boolean hasMoreData);

        void onFailure(Throwable e);
    }

    public SearchDataManager(int pageSize) {
        this.pageSize = pageSize;
    }

    /** The data of the tag (null: the card's default, "all"). */
    public synchronized SearchLocalDataResource getDataResource(ThreeLevelTag tag) {
        // A tag with v "10" and n "Action" gets the key "10|Action". Two tags with the same v and
        // n share one resource, and a null tag uses the key "".
        String key = tag == null ? "" : tag.v + "|" + tag.n;
        SearchLocalDataResource resource = resources.get(key);
        if (resource == null) {
            // Every new resource takes the page size given to the constructor.
            resource = new SearchLocalDataResource(pageSize);
            resources.put(key, resource);
        }
        return resource;
    }

    /**
     * After this, getDataResource hands out fresh, empty resources, but observers created earlier
     * still write into the old resource objects.
     */
    public synchronized void clear() {
        resources.clear();
    }

    /**
     * Receives one server page of the tag: it is added to the tag's data, and the callback (none
     * for a preload) gets the next page to show.
     */
    public Observer<AlbumListResult, ApiException> createObserver(final boolean isLoadMore, final SparseArray<List<AlbumItem>> dataMap,
                                                                 final SearchLocalDataResource dataResource, final DataCallback callback) {
        return new Observer<AlbumListResult, ApiException>() {
            @Override
            public void onSubscribe(Observable<AlbumListResult, ApiException> observable) {
            }

            @Override
            public void onComplete(AlbumListResult result) {
                List<AlbumItem> items = new ArrayList<>();
                // Read before addData, so every item from this answer carries the page number as
                // it stood when the answer arrived.
                int page = dataResource.getServerPage();
                if (result != null && result.epg != null) {
                    for (int i = 0; i < result.epg.size(); i++) {
                        EPGData epg = result.epg.get(i);
                        if (epg != null) {
                            // i is the position in result.epg. Null entries are skipped but still
                            // counted, so the positions can have gaps.
                            items.add(new AlbumItem(epg, i, page, false));
                        }
                    }
                }
                List<AlbumItem> shown;
                boolean hasMore;
                // Locking on the resource keeps addData, getData and hasMoreData consistent when
                // two answers for the same tag arrive at once.
                synchronized (dataResource) {
                    // A null result adds an empty list with a total of 0.
                    dataResource.addData(items, result == null ? 0 : result.total);
                    shown = dataResource.getData(isLoadMore);
                    hasMore = dataResource.hasMoreData();
                }
                LogUtils.d(TAG, "page ", page, " got ", items.size(), ", showing ", shown.size());
                // Preloads pass no callback, so their page is only stored.
                if (callback != null) {
                    callback.onSuccess(shown, hasMore);
                }
            }

            @Override
            public void onError(ApiException error) {
                LogUtils.w(TAG, "request failed: ", error);
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        };
    }
}
