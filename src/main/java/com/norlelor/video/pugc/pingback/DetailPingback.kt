/*
 * Sends page analytics for a detail screen to two pingback channels, counting only time spent
 * outside fullscreen. An enter event stamps enterTime and a ce id, and an exit event reports the
 * milliseconds since that stamp with the same ce. setScreenMode turns a switch into fullscreen
 * into an exit and a switch out of it into a fresh enter. Block and click events reuse the current
 * ce.
 */
package com.norlelor.video.pugc.pingback

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.sdk.player.ScreenMode
import com.norlelor.video.app.pugc.api.data.UpUserModel
import com.norlelor.video.lib.framework.core.pingback.PingBack
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils
import com.norlelor.video.lib.share.pingback.PingBackParams
import com.norlelor.video.lib.share.pugc.pingback.PingbackCallback
import com.norlelor.video.lib.share.pugc.util.PugcLog

class DetailPingback(private val rpage: String) : PingbackCallback {
  /**
   * sendEventPingback reads this, so setUpUserModel must run first or Kotlin throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var upUserModel: UpUserModel
  private var s2: String? = null
  private var enterTime: Long = 0
  private var screenMode: ScreenMode = ScreenMode.WINDOWED
  /**
   * Empty until the first enter, and replaced on every enter.
   */
  private var ce = ""

  fun setS2(s2: String?) {
    this.s2 = s2
  }

  fun setUpUserModel(upUserModel: UpUserModel) {
    AppMethodBeat.i(35893)
    this.upUserModel = upUserModel
    AppMethodBeat.o(35893)
  }

  fun sendEnterPingback() {
    AppMethodBeat.i(35895)
    // setScreenMode assigns the new mode before calling here, so leaving fullscreen passes this
    // check.
    if (screenMode == ScreenMode.FULLSCREEN) {
      AppMethodBeat.o(35895)
      return
    }
    // Each enter starts a new stretch, so a later exit measures only from here.
    enterTime = System.currentTimeMillis()
    ce = PingBackUtils.createCE(enterTime)
    PingBack.getInstance().postPingBackToLongYuan(
      PingBackParams()
        .add("qtcurl", rpage)
        .add("t", "22")
        .add("bstp", "1")
        .build()
    )
    PingBack.getInstance().postQYPingbackToMirror(
      PingBackParams()
        .add("rpage", rpage)
        .add("ce", ce)
        .add("t", "22")
        .add("bstp", "1")
        .add("s2", s2)
        .build()
    )
    AppMethodBeat.o(35895)
  }

  fun sendExitPingback() {
    AppMethodBeat.i(35902)
    // Exit is sent only while in the windowed mode; setScreenMode calls here before it assigns
    // FULLSCREEN so this check passes.
    if (screenMode == ScreenMode.FULLSCREEN) {
      AppMethodBeat.o(35902)
      return
    }
    // E.g. enterTime 10000 and now 25000 give "15000".
    val stayTime = (System.currentTimeMillis() - enterTime).toString()
    PingBack.getInstance().postPingBackToLongYuan(
      PingBackParams()
        .add("qtcurl", rpage)
        .add("td", stayTime)
        .add("t", "30")
        .add("bstp", "1")
        .build()
    )
    PingBack.getInstance().postQYPingbackToMirror(
      PingBackParams()
        .add("rpage", rpage)
        .add("tm", stayTime)
        .add("ce", ce)
        .add("t", "30")
        .add("bstp", "1")
        .build()
    )
    AppMethodBeat.o(35902)
  }

  fun setScreenMode(newMode: ScreenMode) {
    AppMethodBeat.i(35910)
    if (screenMode == newMode) {
      AppMethodBeat.o(35910)
      return
    }
    if (newMode == ScreenMode.FULLSCREEN) {
      sendExitPingback()
      screenMode = newMode
    } else {
      // Any non-fullscreen mode is assigned first, so sendEnterPingback is not skipped.
      screenMode = newMode
      sendEnterPingback()
    }
    AppMethodBeat.o(35910)
  }

  override fun sendPingback(rpage: String, block: String) {
    AppMethodBeat.i(35915)
    // Uses the rpage argument rather than the constructor's, together with the stored ce.
    PingbackUtil.sendBlockEventPingback(rpage, block, ce)
    AppMethodBeat.o(35915)
  }

  override fun sendEventPingback(block: String, rseat: String) {
    AppMethodBeat.i(35920)
    // Uses the constructor rpage, the stored ce and upUserModel.
    PingbackUtil.sendCardClickPingback(rpage, block, rseat, ce, upUserModel)
    AppMethodBeat.o(35920)
  }

  companion object {
    private val TAG =
      PugcLog.tagWithHash("DetailPingback", DetailPingback::class.java)!!
  }
}
