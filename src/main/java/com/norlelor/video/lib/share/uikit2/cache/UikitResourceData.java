package com.norlelor.video.lib.share.uikit2.cache;

import com.norlelor.uikit.model.PageInfoModel;

import java.io.Serializable;
import java.util.TreeMap;

/** The cached pages of one page id, by page number. */
public class UikitResourceData implements Serializable {
    private final TreeMap<Integer, PageInfoModel> pages = new TreeMap<>();

    public synchronized void addPageCache(int pageNo, PageInfoModel pageInfoModel) {
        pages.put(pageNo, pageInfoModel);
    }

    public synchronized PageInfoModel getPageCache(int pageNo) {
        return pages.get(pageNo);
    }

    public synchronized void removePage(int pageNo) {
        pages.remove(pageNo);
    }

    /** The highest cached page number, 0 when nothing is cached. */
    public synchronized int lastPageNo() {
        return pages.isEmpty() ? 0 : pages.lastKey();
    }
}
