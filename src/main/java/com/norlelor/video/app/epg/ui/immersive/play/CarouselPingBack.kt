/*
 * Sends recommendation pingbacks for the carousel tab: a show event (t=21) and a click event
 * (t=20). Both are filled from the album's chnId and tvQid and from fields of the "pingback"
 * object in recItemV2. The click event is posted a second time as a copied map with rpage replaced
 * and position, ce, sc1 and sqpid added. Exceptions in the show and click sends are caught and
 * logged, and the full-screen pingback goes to the top-level function.
 */
package com.norlelor.video.app.epg.ui.immersive.play

import android.view.KeyEvent

import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.video.app.epg.home.data.pingback.HomePingBackSender as HomePingbackSender
import com.norlelor.video.app.epg.ui.immersive.play.pingback.CarouselPingBackListener
import com.norlelor.video.app.epg.ui.immersive.play.debug.ImmersiveLogger
import com.norlelor.video.app.epg.ui.immersive.play.utils.ImmersivePingBackUtils
import com.norlelor.video.lib.framework.core.pingback.PingBack
import com.norlelor.video.lib.share.pingback.PingBackParams

import java.util.LinkedHashMap

class CarouselPingBack: CarouselPingBackListener {
    private val tag = "ImmersiveCarouselPingBack"

    override fun sendTabShowPingBack(album: Album) {
        try {
            // If reading this object throws, the catch below logs the exception and nothing is
            // sent.
            val pingBackInfo = album.recItemV2?.getJSONObject("pingback")
            // 发tab展现pingback
            val params = PingBackParams()
                .add("t", "21")
                .add("qtcurl", ImmersivePingBackUtils.getRpageValue())
                .add("block", "")
                .add("c1", album.chnId.toString())
                .add("qpid", album.tvQid)
                .add("itemlist", album.tvQid)
                .add("event_id", pingBackInfo?.getString("event_id"))
                .add("area", pingBackInfo?.getString("area"))
                .add("bucket", pingBackInfo?.getString("bucket"))
                .add("r_source", pingBackInfo?.getString("r_source"))
                .add("r_originl", pingBackInfo?.getString("r_originl"))
                .add("r_ext", pingBackInfo?.getString("r_ext"))
                .add("reasonid", pingBackInfo?.getString("reasonid"))
                .build()

            ImmersiveLogger.log(tag, "sendTabShowPingBack params", params)
            PingBack.getInstance().postPingBackToLongYuan(params)
        } catch (ex: Exception) {
            ImmersiveLogger.logException(tag, "exception", ex)
        }
    }

    override fun sendTabClickPingBack(album: Album, keyCode: Int) {
        try {
            // For example, KEYCODE_DPAD_UP maps to "" and the method returns without sending
            // anything.
            val rseat = when (keyCode) {
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> "ok"
                KeyEvent.KEYCODE_DPAD_DOWN -> "down"
                else -> ""
            }
            if (rseat.isEmpty()) {
                // 都不是，不发送点击pingback
                return
            }
            val pingBackInfo = album.recItemV2?.getJSONObject("pingback")
            // 发tab点击pingback
            val params = PingBackParams()
                .add("t", "20")
                .add("rpage", ImmersivePingBackUtils.getRpageValue())
                .add("block", "st_button")
                .add("rseat", rseat)
                .add("c1", album.chnId.toString())
                .add("r", album.tvQid)
                .add("bstp", "3")
                .add("event_id", pingBackInfo?.getString("event_id"))
                .add("area", pingBackInfo?.getString("area"))
                .add("bucket", pingBackInfo?.getString("bucket"))
                .add("r_source", pingBackInfo?.getString("r_source"))
                .add("r_originl", pingBackInfo?.getString("r_originl"))
                .add("r_ext", pingBackInfo?.getString("r_ext"))
                .add("reasonid", pingBackInfo?.getString("reasonid"))
                .build()

            ImmersiveLogger.log(tag, "sendTabClickPingBack", params)
            PingBack.getInstance().postPingBackToLongYuan(params)
            // 2.0
            val qySendParam = LinkedHashMap<String, String>()
            // 公共参数
            qySendParam.putAll(params)
            // 2.0需要特殊处理
            qySendParam["rpage"] = ImmersivePingBackUtils.getNewRpageValue()
            // putAll copies every 1.0 parameter first, so the keys written here overwrite or
            // extend that copy without changing params.
            qySendParam["position"] = "0"
            qySendParam["ce"] = HomePingbackSender.getInstance().ce
            qySendParam["sc1"] = album.chnId.toString()
            qySendParam["sqpid"] = album.tvQid

            ImmersiveLogger.log(tag, "sendTabClickPingBack2.0", qySendParam)
            // Both posts share one try block, so if the first post throws, this one is skipped.
            PingBack.getInstance().postQYPingbackToMirror(qySendParam)
        } catch (ex: Exception) {
            ImmersiveLogger.logException(tag, "exception", ex)
        }
    }

    override fun sendFullScreenPingBack() {
        // The fully qualified name is needed because an unqualified call would resolve to this
        // member and recurse.
        com.norlelor.video.app.epg.ui.immersive.play.sendFullScreenPingBack()
    }
}
