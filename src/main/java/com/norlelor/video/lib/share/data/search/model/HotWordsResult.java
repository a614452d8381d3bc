package com.norlelor.video.lib.share.data.search.model;

import java.util.List;

/** The hot search words of the search page. */
public class HotWordsResult {
    public List<HotWordModel> hotWords;

    public List<HotWordModel> getHotWords() {
        return hotWords;
    }
}
