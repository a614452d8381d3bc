/*
 * Starts a ticket purchase for a cloud film and relays the outcome to a BuyCallback. gotoBuy
 * records whether playback should start automatically, then hands the film to BuyTicketHelper with
 * this presenter as the result listener. The helper reports back through the ResultListener
 * methods. Each one drops a null film, otherwise forwarding to buyCallback; the two rights results
 * include the recorded autoPlay flag. If no callback is set, results are only logged.
 */
package com.norlelor.video.app.epg.ui.cloudmovie.buy

import android.content.Context
import com.norlelor.video.app.epg.ui.cloudmovie.model.ICloudFilm
import com.norlelor.video.app.epg.ui.cloudmovie.view.CloudMovieBtnGroupContract
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.detail.utils.ContentBuyUtils

/**
 * Presenter for buy ticket.
 */
class CloudMovieBuyTicketPresenter(context: Context) : BuyTicketHelper.ResultListener {
    private val tag = "CloudMovieBuyTicketPresenter"

    /**
     * release and reset are passed straight to this helper.
     */
    private val helper = BuyTicketHelper(context)

    private var buyCallback: CloudMovieBtnGroupContract.BuyCallback? = null
    /**
     * Shared by all result methods; it holds the value from the most recent gotoBuy, so a second
     * purchase started before a result arrives overwrites it.
     */
    private var autoPlay = false

    fun setBuyCallback(buyCallback: CloudMovieBtnGroupContract.BuyCallback) {
        this.buyCallback = buyCallback
    }

    fun release() {
        helper.release()
    }

    fun reset() {
        helper.reset()
    }

    fun gotoBuy(film: ICloudFilm, h5S1: String) {
        // autoPlay is true only when the film's state is ON_SALE_NO_TICKET_NO_RIGHTS; any other
        // state gives false.
        autoPlay = film.getState() == ContentBuyUtils.SaleState.ON_SALE_NO_TICKET_NO_RIGHTS
        LogUtils.i(tag, "gotoBuy, isAutoPlay=", autoPlay)
        // The presenter must be the listener, because the helper's results reach buyCallback only
        // through the overrides below.
        helper.buy(film, this, h5S1)
    }

    override fun onBuyHasRights(film: ICloudFilm?) {
        if (film == null) {
            LogUtils.e(tag, "onBuyHasRights: backFilm is null")
            return
        }

        LogUtils.i(tag, "onBuyHasRights, isAutoPlay=", autoPlay)
        buyCallback?.onBuyHasRights(film, autoPlay)
    }

    override fun onLoginHasRights(film: ICloudFilm?) {
        if (film == null) {
            LogUtils.e(tag, "onLoginHasRights: backFilm is null")
            return
        }

        LogUtils.i(tag, "onLoginHasRights, isAutoPlay=", autoPlay)
        buyCallback?.onLoginHasRights(film, autoPlay)
    }

    /**
     * Unlike the two rights results, this one passes no autoPlay flag.
     */
    override fun onCommon(film: ICloudFilm?) {
        if (film == null) {
            LogUtils.e(tag, "onCommon: backFilm is null")
            return
        }

        LogUtils.i(tag, "onCommon")
        buyCallback?.onCommon(film)
    }
}
