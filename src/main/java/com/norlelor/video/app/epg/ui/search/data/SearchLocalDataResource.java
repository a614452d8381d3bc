package com.norlelor.video.app.epg.ui.search.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos of one tag of a star or intent card, kept on the client: the server is asked for
 * large pages, the card shows them pageSize at a time. The total is -1 until the first answer.
 */
public class SearchLocalDataResource {
    private final int pageSize;
    private final List<AlbumItem> items = new ArrayList<>();
    private int shownCount;
    private int serverPage = 1;
    private int totalSize = -1;

    public SearchLocalDataResource(int pageSize) {
        this.pageSize = pageSize;
    }

    /** The server page to request next, 1-based. */
    public int getServerPage() {
        return serverPage;
    }

    /** The total the server reported; -1 before any answer. */
    public int getTotalSize() {
        return totalSize;
    }

    /**
     * Adds a server page. An empty page ends the data: the total becomes what was received.
     */
    public void addData(List<AlbumItem> pageItems, int total) {
        if (pageItems == null || pageItems.isEmpty()) {
            totalSize = items.size();
            return;
        }
        items.addAll(pageItems);
        totalSize = Math.max(total, items.size());
        serverPage++;
    }

    /** More to show: cached items not shown yet, or items the server has not sent yet. */
    public boolean hasMoreData() {
        return shownCount < items.size() || totalSize < 0 || items.size() < totalSize;
    }

    /**
     * The next page of cached items; a first load (not load-more) starts again from the top. An
     * empty list means the page must come from the server.
     */
    public List<AlbumItem> getData(boolean isLoadMore) {
        if (!isLoadMore) {
            shownCount = 0;
        }
        int end = Math.min(shownCount + pageSize, items.size());
        List<AlbumItem> page = new ArrayList<>(items.subList(Math.min(shownCount, end), end));
        shownCount = end;
        return page;
    }
}
