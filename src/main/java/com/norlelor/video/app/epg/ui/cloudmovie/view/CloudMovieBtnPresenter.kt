/*
 * Turns button clicks and focus moves on the cloud-movie page into work for three helper
 * presenters (ticket buying, playback and subscription), then sends a pingback for each handled
 * click. bindFilm readies the helpers for one film and routes the play presenter's ticket-consumed
 * callback back to the attached view. release undoes that wiring. The film's SaleState decides
 * whether the trailer or the positive film's EPGData is played or opened on the detail page. The
 * play path uses getDetailEpgData and the detail path uses getPlayEpgData.
 */
package com.norlelor.video.app.epg.ui.cloudmovie.view

import android.content.Context
import android.view.View
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.tvapi.tv3.result.model.EPGData
import com.norlelor.video.app.epg.api.subscribe.SubscribeStateListener
import com.norlelor.video.app.epg.ui.cloudmovie.buy.CloudMovieBuyTicketPresenter
import com.norlelor.video.app.epg.ui.cloudmovie.pingback.CloudMoviePingback
import com.norlelor.video.app.epg.ui.cloudmovie.model.CloudFilm
import com.norlelor.video.app.epg.ui.cloudmovie.model.ICloudFilm
import com.norlelor.video.app.epg.ui.cloudmovie.play.CloudMoviePlayPresenter
import com.norlelor.video.app.epg.ui.cloudmovie.subscribe.CloudMovieSubscribeHandler
import com.norlelor.video.app.epg.ui.cloudmovie.view.CloudMovieBtnGroupContract.BtnType
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.detail.utils.ContentBuyUtils.SaleState
import com.norlelor.video.lib.share.network.NetworkStatePresenter
import com.norlelor.video.lib.share.pingback.PingbackUtils
import com.norlelor.video.lib.share.uikit2.loader.core.PageStateDispatcher
import com.norlelor.video.lib.share.utils.DetailPageUtils

/**
 * description: 按钮处理Handler逻辑
 */
internal class CloudMovieBtnPresenter(private val context: Context) : CloudMovieBtnGroupContract.Presenter {
    /**
     * Read once at construction, so a later change of tab mode is not seen; it only picks the
     * "from" value passed to the detail page.
     */
    private var tabMode: Boolean = PageStateDispatcher.getInstance().isTabMode
    private val buyHandler: CloudMovieBuyTicketPresenter = CloudMovieBuyTicketPresenter(context)
    private val playHandler: CloudMoviePlayPresenter = CloudMoviePlayPresenter(context)
    private val subscribeHandler: CloudMovieSubscribeHandler = CloudMovieSubscribeHandler(context)
    /**
     * Stays null until attachView, so a ticket-consumed callback that arrives before then
     * refreshes nothing.
     */
    private var view: CloudMovieBtnGroupContract.View2? = null

    override fun attachView(view: CloudMovieBtnGroupContract.View2) {
        this.view = view
        LogUtils.d(TAG, "takeView")
    }

    override fun bindFilm(film: ICloudFilm) {
        // Clears buy state left from a previous film before the new film is bound.
        buyHandler.release()
        // The method reference lets the play presenter notify this class when a ticket is
        // consumed, which then asks the view to refresh its ticket state.
        playHandler.setConsumeCallback(::onConsumeTicketListener)
        subscribeHandler.bindFilm(film)
    }

    override fun release() {
        buyHandler.reset()
        // Passes null in place of the callback that bindFilm set.
        playHandler.setConsumeCallback(null)
        subscribeHandler.release()
        subscribeHandler.reset()
    }

    private fun onConsumeTicketListener() {
        view?.refreshTicketState()
    }

    /*resume*/
    override fun resume() {
        subscribeHandler.resume()
    }

    /*购买回调*/
    override fun setBuyCallback(buyCallback: CloudMovieBtnGroupContract.BuyCallback) {
        buyHandler.setBuyCallback(buyCallback)
    }

    /*订阅回调*/
    override fun setSubscribeStateListener(listener: SubscribeStateListener) {
        subscribeHandler.setSubscribeStateListener(listener)
    }

    /*按钮点击回调*/
    override fun onBtnClick(btnType: BtnType, movie: CloudFilm) {
        // When checkStateIllegal returns false the click is dropped entirely, with no action and
        // no pingback.
        if (!NetworkStatePresenter.getInstance().checkStateIllegal()) {
            return
        }

        // Any BtnType not listed here falls back to playing the film.
        when (btnType) {
            BtnType.DetailBtn -> {
                gotoDetailActivity(movie)
            }
            BtnType.PlayBtn -> playVideo(movie)
            BtnType.BuyBtn -> buy(movie)
            BtnType.SubscribeBtn -> subscribe(movie)
            else -> playVideo(movie)
        }
        // Runs after every handled click, even when playVideo found no EPGData and played nothing.
        reportBtnPingback(movie, btnType)
    }

    /*播放逻辑*/
    private fun playVideo(film: CloudFilm) {
        // True only for ON_SALE_HAS_TICKET_NO_RIGHTS; for example, ON_SALE_HAS_TICKET_HAS_RIGHTS
        // yields false, because the film is already covered by rights.
        val hasTicket = film.getState() == SaleState.ON_SALE_HAS_TICKET_NO_RIGHTS
        val epgData = getDetailEpgData(film)
        // The null case is only logged here; the let below is what skips playback.
        if (epgData == null) {
            LogUtils.e(TAG, "playVideo: epgData is null")
        }
        epgData?.let {
            // directPlay is always false on this path.
            playEpg(it, hasTicket, false)
        }
    }

    /*跳转详情页*/
    private fun gotoDetailActivity(film: CloudFilm) {
        val epgData = getPlayEpgData(film)
        if (epgData == null) {
            LogUtils.e(TAG, "gotoDetailActivity: epgData is null")
            return
        }
        // For example, in tab mode the detail page gets "tab_cloud_movie" as its source.
        val from = if (tabMode) "tab_cloud_movie" else "page_cloud_movie"
        val buySource = PingbackUtils.getBuySource(context)
        LogUtils.d(TAG, "gotoDetailActivity: name=", film.getMovieName(), ", pheat=", epgData.pHeat, ", from = ", from, ", buySource = ", buySource)
        DetailPageUtils.startDetailPage(context, epgData.toAlbum(), from, buySource, true)
    }

    /*预约*/
    private fun subscribe(film: ICloudFilm) {
        subscribeHandler.subscribe(film)
    }

    /*获取跳转详情页需要的epg*/
    private fun getPlayEpgData(film: CloudFilm): EPGData? {
        // Pre-sale states give the trailer and on-sale states give the positive film. For example,
        // a PRE_SALE_HAS_TICKET_HAS_RIGHTS film opens its trailer's detail page.
        return when (film.getState()) {
            SaleState.PRE_SALE_NO_TICKET_NO_RIGHTS, SaleState.PRE_SALE_HAS_TICKET_NO_RIGHTS,
            SaleState.PRE_SALE_NO_TICKET_HAS_RIGHTS, SaleState.PRE_SALE_HAS_TICKET_HAS_RIGHTS
            -> film.trailerFilm

            SaleState.ON_SALE_NO_TICKET_NO_RIGHTS, SaleState.ON_SALE_HAS_TICKET_NO_RIGHTS,
            SaleState.ON_SALE_NO_TICKET_HAS_RIGHTS, SaleState.ON_SALE_HAS_TICKET_HAS_RIGHTS
            -> film.positiveFilm

            // For these two states, the isPreHeatMovie flag chooses between the trailer and the
            // positive film. Any other state yields null, so gotoDetailActivity logs and returns.
            SaleState.NONE, SaleState.PRE_SALE_CANT_BUY -> {
                if (film.isPreHeatMovie) {
                    film.trailerFilm
                } else {
                    film.positiveFilm
                }
            }

            else -> null
        }
    }

    /*播放epg*/
    override fun playEpg(epgData: EPGData, hasTicket: Boolean, directPlay: Boolean) {
        playHandler.gotoPlay(epgData, hasTicket, directPlay)
    }

    /*获取播放需要的epg*/
    private fun getDetailEpgData(film: CloudFilm): EPGData? {
        return when (film.getState()) {
            // A film with no sale state gets no EPGData, so playVideo plays nothing.
            null -> null

            SaleState.NONE, SaleState.PRE_SALE_CANT_BUY,
            SaleState.PRE_SALE_NO_TICKET_NO_RIGHTS, SaleState.PRE_SALE_HAS_TICKET_NO_RIGHTS,
            SaleState.PRE_SALE_NO_TICKET_HAS_RIGHTS, SaleState.PRE_SALE_HAS_TICKET_HAS_RIGHTS,
            SaleState.ON_SALE_NO_TICKET_NO_RIGHTS -> film.trailerFilm

            // Only on-sale films with a ticket or rights play the positive film.
            // ON_SALE_NO_TICKET_NO_RIGHTS still plays the trailer.
            SaleState.ON_SALE_HAS_TICKET_NO_RIGHTS,
            SaleState.ON_SALE_NO_TICKET_HAS_RIGHTS, SaleState.ON_SALE_HAS_TICKET_HAS_RIGHTS -> film.positiveFilm
        }
    }

    /*报ping*/
    private fun reportBtnPingback(film: CloudFilm, type: BtnType) {
        when (type) {
            BtnType.DetailBtn -> {
                CloudMoviePingback.reportEvent("detail", film)
                CloudMoviePingback.report(film, "detail")
            }
            BtnType.PlayBtn -> {
                // Uses the same test as hasTicket in playVideo, so a play that consumes a ticket
                // is reported as use_ticket.
                if (film.getState() == SaleState.ON_SALE_HAS_TICKET_NO_RIGHTS) {
                    CloudMoviePingback.reportEvent("use_ticket", film)
                    CloudMoviePingback.report(film, "use_ticket")
                } else {
                    CloudMoviePingback.reportEvent("watch", film)
                    CloudMoviePingback.report(film, "watch")
                }
            }
            BtnType.BuyBtn -> {
                CloudMoviePingback.reportEvent("buy", film)
                // Every buy click sends the buy event, but the detailed report is sent only for
                // the two NO_TICKET_NO_RIGHTS states. Other states send nothing further.
                if (film.getState() == SaleState.PRE_SALE_NO_TICKET_NO_RIGHTS) {
                    CloudMoviePingback.report(film, "pre_buy")
                } else if (film.getState() == SaleState.ON_SALE_NO_TICKET_NO_RIGHTS) {
                    CloudMoviePingback.report(film, "buy")
                }
            }
            BtnType.SubscribeBtn -> {
                // Read after onBtnClick has already called subscribe, so the value reflects
                // whatever state the film holds at that point.
                if (film.isSubscribeSuccess()) {
                    CloudMoviePingback.report(film, "del_order")
                } else {
                    CloudMoviePingback.report(film, "order")
                }

            }
            else -> {}
        }
    }

    /*购买*/
    private fun buy(film: CloudFilm) {
        // The fixed source tag identifies purchases started from this page.
        buyHandler.gotoBuy(film, "cloud_movie_page_buy")
    }

    /*焦点移动回调*/
    override fun onFocusMove(direction: Int, film: CloudFilm?) {
        film ?: return
        // Directions other than up and down are ignored.
        when (direction) {
            View.FOCUS_UP -> {
                // An upward move from position 1 is logged but not reported.
                if (1 == film.position) {
                    LogUtils.d(TAG, "onFocusMove: FOCUS_UP position=1")
                    return
                }
                // The third argument is -1 for an upward move and 1 for a downward move.
                CloudMoviePingback.report(film, "switch_to_up", -1)
            }
            View.FOCUS_DOWN -> {
                CloudMoviePingback.report(film, "switch_to_down", 1)
            }
        }
    }

    companion object {
        private const val TAG = "CloudMovieBtnPresenter"
    }
}
