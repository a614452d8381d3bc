package com.norlelor.video.app.epg.ui.membercenter.card.model

import com.norlelor.video.app.epg.ui.membercenter.card.promotion.WebJumpType

/**
 * Where the member-centre card's promotion leads: the H5 page or cashier url, how to open it, the
 * fc/fv pingback values the server gave, and the source the web page is told it came from.
 */
class WebData {
    var url: String = ""
    var fc: String = ""
    var fv: String = ""
    var jumpType: WebJumpType? = null
    val source = Source()

    /** The "from", "buyFrom" and "enterType" extras the web page is opened with. */
    class Source {
        var from: String = "member_center_card"
        var buyFrom: String = "member_center_card"
        var enterType: Int = 0

        override fun toString(): String = "Source(from='$from', buyFrom='$buyFrom', enterType=$enterType)"
    }

    override fun toString(): String = "WebData(url='$url', fc='$fc', fv='$fv', jumpType=$jumpType, source=$source)"
}
