package com.norlelor.video.app.epg.ui.search.utils;

import android.util.SparseArray;

import com.norlelor.tvapi.tv2.model.ThreeLevelTag;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.epg.ui.search.cardmapper.SearchDataUtils;
import com.norlelor.video.app.epg.ui.search.data.AlbumItem;
import com.norlelor.video.app.epg.ui.search.data.LoadMoreItemData;
import com.norlelor.video.app.epg.ui.search.data.QueryInfo;
import com.norlelor.video.app.epg.ui.search.data.TitleItemData;

import java.util.List;

/**
 * Result page helpers beside SearchDataUtils: tips in place of results, the loading and error
 * states of a card's tag, and reading one block of the result map.
 */
public class SearchResultDataUtils {
    /** Block of the page title. */
    private static final int KEY_TITLE = 1;
    /** Block of the message lines (tips). */
    private static final int KEY_TIP = 17;
    private static final int KEY_INTENT = 33;
    private static final int KEY_ERROR = 34;
    private static final int KEY_LOADING = 35;
    private static final int KEY_MORE = 36;

    /** The query's title and the tips (e.g. "no result") as the whole page. */
    public static void addTipData(SparseArray<List<AlbumItem>> dataMap, List<AlbumItem> tips, QueryInfo queryInfo) {
        List<AlbumItem> title = SearchDataUtils.getList(dataMap, KEY_TITLE);
        title.clear();
        if (queryInfo != null) {
            title.add(new TitleItemData(queryInfo.getQuery()));
        }
        List<AlbumItem> tipList = SearchDataUtils.getList(dataMap, KEY_TIP);
        tipList.clear();
        tipList.addAll(tips);
    }

    /** The items of one block, null when the map has none. */
    public static List<AlbumItem> getCards(SparseArray<List<AlbumItem>> dataMap, int key) {
        return dataMap == null ? null : dataMap.get(key);
    }

    /** A card's video with its portrait image. */
    public static AlbumItem createItem(AlbumItem card) {
        return SearchDataUtils.setPortraitImage(card);
    }

    /** The record of the series (advanced) card among the first page's results, null if none. */
    public static EPGData getIpSearchAdvancedData(List<AlbumItem> firstPage) {
        return firstPage == null ? null : SearchDataUtils.findIntentData(firstPage);
    }

    /**
     * The card's videos give way to the loading row while the tag's videos load; the more row
     * keeps the tag being loaded.
     */
    public static void setTagLoading(SparseArray<List<AlbumItem>> dataMap, ThreeLevelTag tag) {
        SearchDataUtils.getList(dataMap, KEY_INTENT).clear();
        List<AlbumItem> errors = dataMap.get(KEY_ERROR);
        if (errors != null) {
            errors.clear();
        }
        List<AlbumItem> loading = SearchDataUtils.getList(dataMap, KEY_LOADING);
        loading.clear();
        loading.add(new AlbumItem(KEY_LOADING));
        List<AlbumItem> more = dataMap.get(KEY_MORE);
        if (more != null && !more.isEmpty() && more.get(0) instanceof LoadMoreItemData) {
            ((LoadMoreItemData) more.get(0)).setHasMore(false);
            ((LoadMoreItemData) more.get(0)).setTag(tag);
        }
    }

    /** An empty tag shows the empty row; a failed one the default card of the tag. */
    public static void bindCardError(SparseArray<List<AlbumItem>> dataMap, ThreeLevelTag tag, boolean emptyOrError) {
        if (emptyOrError) {
            SearchDataUtils.fillEmptyTag(dataMap, tag);
        } else {
            SearchDataUtils.fillTagCards(dataMap, tag, false);
        }
    }
}
