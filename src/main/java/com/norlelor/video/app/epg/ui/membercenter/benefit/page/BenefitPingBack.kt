/*
 * Builds and posts the tracking events of the member benefit page. Each public method starts from
 * the shared fields made by createPingBackParams, tags them with its own t value, adds fields for
 * that event and posts the built result with postQYPingbackToMirror. Block and login-click events
 * also get three empty strategy fields from addCommonParams, while the show and stop events carry
 * an empty pbv instead. No state is kept between calls, so the methods can be called in any order.
 */
package com.norlelor.video.app.epg.ui.membercenter.benefit.page

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.lib.framework.core.pingback.PingBack
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.pingback.PingBackParams

object BenefitPingBack {

    /**
     * 会员权益页打点, 页面展示
     */
    fun sendShowPingBack() {
        AppMethodBeat.i(66099)

        val params: PingBackParams = createPingBackParams("22")
        params.add("pbv", "")

        PingBack.getInstance().postQYPingbackToMirror(params.build())
        AppMethodBeat.o(66099)
    }

    /**
     * 会员权益页打点, 页面离开
     *
     * @param tm 页面停留时长, 单位ms
     */
    fun sendPageStopPingBack(tm: Long) {
        AppMethodBeat.i(66101)
        LogUtils.d(
            "BenefitPagePingBackUtils", "sendPageStop, tm: ",
            tm
        )

        val params: PingBackParams = createPingBackParams("30")
        // The stay time is sent as its decimal string, so 1500 ms becomes "1500".
        params.add("tm", tm.toString())
        params.add("pbv", "")

        PingBack.getInstance().postQYPingbackToMirror(params.build())
        AppMethodBeat.o(66101)
    }

    /**
     * 会员权益页打点, 区块展示
     */
    fun sendBlockPingBack(block: String) {
        AppMethodBeat.i(66104)

        val params: PingBackParams = createPingBackParams("21")
        addCommonParams(params)
        // block is passed through unchanged; the tab page sends "bt_tab_" followed by its tab id.
        params.add("block", block)

        PingBack.getInstance().postQYPingbackToMirror(params.build())
        AppMethodBeat.o(66104)
    }

    /**
     * 会员权益页打点, 登录按钮点击
     */
    fun sendLoginClickPingBack() {
        AppMethodBeat.i(66108)

        val params: PingBackParams = createPingBackParams("20")
        addCommonParams(params)
        // The login click carries a fixed block and rseat, not a caller-given one.
        params.add("block", "my_welfare")
        params.add("rseat", "login")

        PingBack.getInstance().postQYPingbackToMirror(params.build())
        AppMethodBeat.o(66108)
    }

    /**
     * Sets the fields shared by all four events: fixed rpage and bstp, a ce event id and the
     * caller's t.
     */
    private fun createPingBackParams(t: String): PingBackParams {
        AppMethodBeat.i(66111)
        val params = PingBackParams()
        params.add("rpage", "welfare")
        // A new event id is requested on every call rather than reused across events.
        params.add("ce", PingBackUtils.createEventId())
        params.add("bstp", "56")
        params.add("t", t)

        AppMethodBeat.o(66111)
        return params
    }

    private fun addCommonParams(params: PingBackParams) {
        AppMethodBeat.i(66115)
        params.add("inter_posi_code", "")
        params.add("strategy_code", "")
        params.add("cover_code", "")
        AppMethodBeat.o(66115)
    }
}
