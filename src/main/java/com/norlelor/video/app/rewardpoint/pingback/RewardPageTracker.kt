/*
 * Tracks one reward-point redeem page and turns its lifecycle and button events into ping-backs
 * sent through RewardPingBackSender. It keeps the album, an event id and a page start time, and
 * the later reports read them. setAlbum must run before events are reported, because the sender
 * posts nothing for the page, block or click pings while album is null. onPageShow creates the
 * event id and start time that the content-show, click and stay reports reuse, so it should run
 * first.
 */
package com.norlelor.video.app.rewardpoint.pingback

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.video.app.rewardpoint.RedeemPageType
import com.norlelor.video.app.rewardpoint.model.RedeemButtonData
import com.norlelor.video.app.rewardpoint.model.RedeemPointUIData
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils

class RewardPageTracker {

    /**
     * Empty until onPageShow runs, so reports made before it carry an empty ce value.
     */
    private var eventId = ""

    private var album: Album? = null

    private var isFirstResume = true

    private var pageStartTime: Long = 0

    /**
     * 页面打开
     */
    fun onResume() {
        AppMethodBeat.i(59451)
        // The first resume is skipped because onPageShow sets the start time itself; a later
        // resume restarts the timer, so time before it is left out of the stay time.
        if (isFirstResume) {
            isFirstResume = false
            AppMethodBeat.o(59451)
            return
        }
        pageStartTime = currentTime()
        AppMethodBeat.o(59451)
    }

    fun setAlbum(album: Album?) {
        this.album = album
    }

    /**
     *   页面展示
     */
    fun onPageShow(type: RedeemPageType) {
        AppMethodBeat.i(59462)
        eventId = PingBackUtils.createEventId()
        pageStartTime = currentTime()
        RewardPingBackSender.sendRewardPointPageShowPingBack(album, type, eventId)
        AppMethodBeat.o(59462)
    }

    /**
     * 页面离开
     */
    fun onPageLeave(type: RedeemPageType) {
        AppMethodBeat.i(59468)
        // Milliseconds since the last show or non-first resume; a start of 1000 and a current time
        // of 4500 give "3500". If neither has run, pageStartTime is still 0 and the value is the
        // whole current epoch time.
        val stayTime = (currentTime() - pageStartTime).toString()
        RewardPingBackSender.sendRewardPointPageStayPingBack(
            type, album,
            stayTime, eventId
        )
        AppMethodBeat.o(59468)
    }

    /**
     * 内容展示
     */
    fun reportContentShow(data: RedeemPointUIData) {
        AppMethodBeat.i(59474)
        val pageType = data.curPageType
        // Sends one block ping per visible button, so up to two per call, and both share the
        // current event id.
        if (!data.allBtnData.type.isHide) {
            RewardPingBackSender.sendRewardPointBlockPingBack(
                pageType, data.allBtnData, album,
                eventId
            )
        }
        if (!data.singleBtnData.type.isHide) {
            RewardPingBackSender.sendRewardPointBlockPingBack(
                pageType, data.singleBtnData, album,
                eventId
            )
        }
        AppMethodBeat.o(59474)
    }

    /**
     *  点击事件
     */
    fun reportButtonClick(type: RedeemPageType, data: RedeemButtonData) {
        AppMethodBeat.i(59480)
        RewardPingBackSender.sendRewardPointClickPingBack(type, data, album, eventId)
        AppMethodBeat.o(59480)
    }

    /**
     *  兑换\补差的结果
     */
    fun reportRedeemAction(isAll: Boolean, isSuccess: Boolean) {
        AppMethodBeat.i(59485)
        // No event id is passed, so this ping is not linked to the page's ce value.
        val action = if (isAll) {
            "advance_vod_all"
        } else {
            "advance_vod_single"
        }
        RewardPingBackSender.sendRedeemActionPingBack(action, isSuccess, album)
        AppMethodBeat.o(59485)
    }

    private fun currentTime(): Long {
        AppMethodBeat.i(59491)
        val currentTimeMillis = System.currentTimeMillis()
        AppMethodBeat.o(59491)
        return currentTimeMillis
    }
}
