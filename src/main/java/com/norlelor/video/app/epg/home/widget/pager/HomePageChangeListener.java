/*
 * Receives finished home page changes; needsPageChangeNotify asks for the last change to be
 * replayed when the listener is added.
 */
package com.norlelor.video.app.epg.home.widget.pager;

import com.norlelor.video.app.epg.home.component.homepage.PageManager;

public interface HomePageChangeListener {
    void onHomePageChangeOver(int preIndex, int curIndex, PageManager prePage, PageManager curPage);

    boolean needsPageChangeNotify();
}
