package com.norlelor.video.app.epg.ui.search.result;

import android.util.SparseArray;
import android.view.View;

import com.norlelor.tvapi.tv2.model.ThreeLevelTag;
import com.norlelor.video.app.epg.ui.search.adapter.BaseSearchAdapter;
import com.norlelor.video.app.epg.ui.search.data.AlbumItem;
import com.norlelor.video.app.epg.ui.search.data.QueryInfo;
import com.norlelor.video.app.epg.ui.search.widget.SearchTitleView;
import com.norlelor.video.lib.share.data.search.SearchCardModel;

import java.util.List;

/**
 * The result list of the search page: what the result view model drives (the result blocks,
 * loading, errors, a card's tag data) and what its cards see of the page (title, background head,
 * focus, pingback data).
 */
public interface SearchResultView {
    /** Focus state: the results alone fill the page. */
    int FOCUS_NONE = 0;
    /** Focus state: the focus is in the results. */
    int FOCUS_RESULT = 2;
    /** Focus state: the focus is on the keyboard or the suggestions. */
    int FOCUS_KEYBOARD = 3;

    /** The page's title layout (in a FrameLayout). */
    View getTitleLayout();

    SearchTitleView getTitleView();

    SearchBgHeadController getBgHeadController();

    int getFocusState();

    /** The advanced card's play button was clicked. */
    void onPlayClick();

    /** The event id of the results shown (pingback "e"). */
    String getPingbackInfo();

    /** The query of the results shown. */
    QueryInfo getPingbackExtra();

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
