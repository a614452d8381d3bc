/*
 * A mutable record of a pager move, from the previous page's index and PageManager to the current
 * ones.
 */
package com.norlelor.video.app.epg.home.widget.pager

import com.norlelor.video.app.epg.home.component.homepage.PageManager

data class HomePageChangeStatus(
    var preIndex: Int,
    var curIndex: Int,
    var prePage: PageManager?,
    var curPage: PageManager?
)
