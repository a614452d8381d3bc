package com.norlelor.video.app.epg.ui.search.data;

/** An entry of the search history list (not reported among the shown keywords). */
public class SearchHistoryItem extends QueryInfo {
    public SearchHistoryItem(String keyword) {
        super(keyword);
    }
}
