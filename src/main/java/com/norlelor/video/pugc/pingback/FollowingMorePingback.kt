/*
 * Sends analytics for a following-more page: a show event, a stay-duration event, card clicks and
 * block impressions. sendShowPagePingback stamps enterTime and a ce id that the stay, click and
 * block events reuse, so it should run first; before it runs, ce is empty and enterTime is 0.
 * Click and block events go to both channels, while show and stay events go only to the mirror
 * channel.
 */
package com.norlelor.video.pugc.pingback

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.lib.framework.core.pingback.PingBack
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils
import com.norlelor.video.lib.share.pingback.PingBackParams
import com.norlelor.video.lib.share.pugc.util.PugcLog

class FollowingMorePingback(private val rpage: String) {
  private var enterTime: Long = 0
  private var ce = ""

  fun sendShowPagePingback() {
    AppMethodBeat.i(14403)
    enterTime = System.currentTimeMillis()
    // Replaced on every show, so later events tie to the newest showing.
    ce = PingBackUtils.createCE(enterTime)

    PugcLog.debug(TAG, "sendShowPagePingback ce", ce, "enterTime", enterTime)
    PingBack.getInstance().postQYPingbackToMirror(
      PingBackParams()
        .add("t", "22")
        .add("rpage", rpage)
        .add("bstp", "1")
        .add("ce", ce)
        .build()
    )
    AppMethodBeat.o(14403)
  }

  fun sendStayPagePingback() {
    AppMethodBeat.i(14411)
    // Measured from the last show call, so repeated calls return growing values; e.g. shown at
    // 1000 and called at 4500 gives "3500".
    val stayTime = (System.currentTimeMillis() - enterTime).toString()
    PugcLog.debug(TAG, "sendShowPagePingback ce", ce, "stayTime", stayTime)
    PingBack.getInstance().postQYPingbackToMirror(
      PingBackParams()
        .add("rpage", rpage)
        .add("tm", stayTime)
        .add("ce", ce)
        .add("t", "30")
        .add("bstp", "1")
        .build()
    )
    AppMethodBeat.o(14411)
  }

  fun sendClickPingback(
    block: String,
    rseat: String,
    uid: String,
    suikePingbackMap: Map<String, String>
  ) {
    AppMethodBeat.i(14423)
    PugcLog.debug(
      TAG, "sendClickPingback: block", block, "rseat", rseat, "uid", uid,
      "suikePingbackMap", suikePingbackMap
    )
    // The first channel gets uid as uploader_id, an empty r and the caller's extra map; the mirror
    // instead gets uid under r, plus a fresh ee, bstp and the page ce.
    PingBack.getInstance().postPingBackToLongYuan(
      PingBackParams()
        .add("t", "20")
        .add("rpage", rpage)
        .add("block", block)
        .add("r", "")
        .add("uploader_id", uid)
        .addNoEmpty("rseat", rseat)
        .add(suikePingbackMap)
        .build()
    )
    PingBack.getInstance().postQYPingbackToMirror(
      PingBackParams()
        .add("t", "20")
        .add("rpage", rpage)
        .add("block", block)
        .addNoEmpty("r", uid)
        .addNoEmpty("rseat", rseat)
        .add("ee", PingBackUtils.createEE())
        .add("bstp", "1")
        .add("ce", ce)
        .build()
    )
    AppMethodBeat.o(14423)
  }

  fun sendShowBlockPingback(block: String, pingbackMap: Map<String, String>) {
    AppMethodBeat.i(14428)
    PugcLog.info(TAG, "sendShowBlockPingback: block", block, "pingbackMap", pingbackMap)
    // Only this channel receives pingbackMap, and it names the page under qtcurl rather than
    // rpage.
    PingBack.getInstance().postPingBackToLongYuan(
      PingBackParams()
        .add("t", "21")
        .add("qtcurl", rpage)
        .add("block", block)
        .add(pingbackMap)
        .build()
    )
    PingBack.getInstance().postQYPingbackToMirror(
      PingBackParams()
        .add("t", "21")
        .add("rpage", rpage)
        .add("block", block)
        .add("bstp", "1")
        .add("ce", ce)
        .build()
    )
    AppMethodBeat.o(14428)
  }

  companion object {
    private val TAG =
      PugcLog.tagWithHash("FollowingMorePingback", FollowingMorePingback::class.java)!!
  }
}
