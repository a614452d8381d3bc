package com.norlelor.video.app.epg.ui.search.view;

import android.util.SparseArray;

import com.norlelor.tvapi.tv2.model.ThreeLevelTag;
import com.norlelor.video.app.epg.ui.search.adapter.BaseSearchAdapter;
import com.norlelor.video.app.epg.ui.search.data.AlbumItem;
import com.norlelor.video.lib.share.data.search.SearchCardModel;

import java.util.List;

/** What the result view model drives: the result list of the search page. */
public interface SearchResultView {
    /** The result blocks by block type; null clears the list. */
    void setData(SparseArray<List<AlbumItem>> data, boolean hasMore);

    /** A further page of the blocks. */
    void appendData(SparseArray<List<AlbumItem>> data, boolean hasMore);

    void showLoading();

    void refreshView();

    void showErrorMsg(String msg);

    /** The blocks of a star or intent card changed (tag loading, videos, error). */
    void updateCardData(SparseArray<List<AlbumItem>> data);

    /** A tag's videos were bound to the card. */
    void onCardDataBound(SearchCardModel.SearchCardType type, ThreeLevelTag tag);

    BaseSearchAdapter<AlbumItem> getResultAdapter();
}
