/*
 * Turns an EPG item into player launch parameters and routes to the player, then reports a
 * "consume_cloud_ticket_success" bus event to a callback the caller sets. gotoPlay builds the
 * album and play params from the item, fills a BasePlayParamBuilder, registers the single inner
 * observer on ExtendDataBus and only then routes. When that event arrives, the observer calls
 * onConsumeTicketListener, which unregisters the observer before invoking consumeCallback. Setting
 * the callback to null also unregisters it, and the enter type depends on the login state read
 * once at construction.
 */
package com.norlelor.video.app.epg.ui.cloudmovie.play

import android.content.Context
import android.text.TextUtils
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.tvapi.tv3.result.model.EPGData
import com.norlelor.video.app.epg.action.ActionRouter
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus
import com.norlelor.video.lib.framework.core.bus.IDataBus
import com.norlelor.video.lib.framework.core.bus.SubscribeOnType
import com.norlelor.video.lib.framework.core.bus.ThreadMode
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.BasePlayParamBuilder
import com.norlelor.video.lib.share.sdk.player.PlayParams
import com.norlelor.video.lib.share.sdk.player.SourceType
import com.norlelor.video.lib.share.uikit2.action.server.data.ActionData
import com.norlelor.video.lib.share.uikit2.loader.core.PageStateDispatcher

class CloudMoviePlayPresenter(private val context: Context) {

    private val tag = "CloudMoviePlayPresenter"
    /**
     * Read only once, in init, so a login or logout after construction does not change the enter
     * type this presenter sends.
     */
    private val isLoginState: Boolean

    private var consumeCallback: (() -> Unit)? = null

    /**
     * One observer instance serves every gotoPlay call, so registering and unregistering always
     * refer to the same object.
     */
    private val consumeTicketObserver = ConsumeTicketObserver()

    init {
        AppMethodBeat.i(15714)
        isLoginState = PageStateDispatcher.getInstance().isLoginState

        // Points the observer back at this presenter through a bound method reference, so any bus
        // event it receives ends in onConsumeTicketListener.
        consumeTicketObserver.setTicketListener(::onConsumeTicketListener)
        AppMethodBeat.o(15714)
    }

    fun gotoPlay(
        epgData: EPGData,
        useTicket: Boolean,
        needEmpower: Boolean
    ) {
        AppMethodBeat.i(15677)
        ActionData.VideoData(epgData).build(context).apply {
            val album = this.album
            var playParams = this.playParams
            // Without an album nothing is routed and no observer is registered, so the consume
            // callback cannot fire for this call.
            if (album == null) {
                LogUtils.i(tag, "gotoPlay, album is null")
                AppMethodBeat.o(15677)
                return
            }
            val build = BasePlayParamBuilder()
            // Fresh params are VOD, and play order is set only for a series not flagged as source
            // type; params that come with the item always get the album order.
            if (playParams == null) {
                playParams = PlayParams()
                playParams.sourceType = SourceType.VOD
                if (album.isSeries() && !album.isSourceType) {
                    // 电视剧设置
                    build.setPlayOrder(album.order)
                }
            } else {
                // 电视剧设置
                build.setPlayOrder(album.order)
            }
            // The default source is applied only when none is set; the value chosen here is also
            // what setFrom passes on below.
            if (TextUtils.isEmpty(playParams.from)) {
                // 设置from
                playParams.from = "super_cinema_full"
            }

            build.setPlayParams(playParams)
            // tabsrc
            build.setTabSource(PingBackUtils.getTabSrc())
            // 购买来源
            build.setBuySource(this.buySource)
            // 播放来源
            build.setFrom(playParams.from)
            build.setAlbumInfo(album)
            build.setUseTicket(useTicket)
            build.setNeedEmpower(needEmpower)
            // 进场状态
            val enterType = getEnterType()
            build.setEnterType(enterType)
            build.isSupportCloudCinemaShort = false
            // Registered before routing so a success event raised during playback is received; it
            // is unregistered after the first event, or when the callback is cleared.
            ExtendDataBus.getInstance().run {
                register("consume_cloud_ticket_success", consumeTicketObserver)
            }
            ActionRouter.Companion.expandActionData(context, build)
        }
        AppMethodBeat.o(15677)
    }

    /**
     * Two fixed codes picked by the login state captured in init: 57 when logged in, 58 otherwise.
     */
    private fun getEnterType(): Int {
        //ApmAgent_Trace_Plugin_transform_skip: true
        return if (isLoginState) 57 else 58
    }

    /**
     * 消费ticket成功后注销订阅并回调
     */
    private fun onConsumeTicketListener() {
        AppMethodBeat.i(15693)
        ExtendDataBus.getInstance().run {
            // Unregistering before the callback runs means one registration yields at most one
            // callback; a later gotoPlay registers again.
            unRegister("consume_cloud_ticket_success", consumeTicketObserver)
        }
        // With no callback set, the event only removes the registration.
        consumeCallback?.invoke()
        AppMethodBeat.o(15693)
    }

    fun setConsumeCallback(callback: (() -> Unit)?) {
        // A non-null callback replaces the old one and leaves any existing bus registration as it
        // is.
        consumeCallback = callback
        // Cleared on the button group's release: a play that consumed no ticket leaves no
        // observer on the bus.
        if (callback == null) {
            ExtendDataBus.getInstance().unRegister("consume_cloud_ticket_success", consumeTicketObserver)
        }
    }

    /**
     * 消费量包成功事件订阅者
     */
    @SubscribeOnType(threadMode = ThreadMode.MAIN)
    private class ConsumeTicketObserver : IDataBus.Observer<String> {

        private val tag = "CloudMovie/ConsumeTicketObserver"

        private var ticketListener: (() -> Unit)? = null

        override fun update(o: String?) {
            AppMethodBeat.i(68178)
            // The bus payload is only logged; every event reaches the listener the same way.
            handleEvent(o)
            AppMethodBeat.o(68178)
        }

        fun handleEvent(event: String?) {
            AppMethodBeat.i(68175)
            LogUtils.i(tag, "ConsumeTicketObserver update: event=", event)
            // Set in the presenter's init, so once the presenter exists this is always its success
            // handler.
            ticketListener?.invoke()
            AppMethodBeat.o(68175)
        }

        fun setTicketListener(listener: () -> Unit) {
            AppMethodBeat.i(68180)
            ticketListener = listener
            AppMethodBeat.o(68180)
        }
    }
}
