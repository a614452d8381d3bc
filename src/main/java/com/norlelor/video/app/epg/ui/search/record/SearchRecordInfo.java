package com.norlelor.video.app.epg.ui.search.record;

import com.norlelor.video.app.epg.ui.search.data.QueryInfo;

/** A keyword searched before, kept in the search records. */
public class SearchRecordInfo extends QueryInfo {
    public SearchRecordInfo(String keyword) {
        super(keyword);
    }
}
