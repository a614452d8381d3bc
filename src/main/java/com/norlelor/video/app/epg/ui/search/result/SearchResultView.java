package com.norlelor.video.app.epg.ui.search.result;

import android.view.View;

import com.norlelor.video.app.epg.ui.search.data.QueryInfo;
import com.norlelor.video.app.epg.ui.search.widget.SearchTitleView;

/** The search result page as its cards see it: its title, background head, focus and pingback data. */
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
}
