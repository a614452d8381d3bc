package com.norlelor.video.app.epg.ui.cloudmovie.view

import com.norlelor.tvapi.tv3.result.model.EPGData
import com.norlelor.video.app.epg.api.subscribe.SubscribeStateListener
import com.norlelor.video.app.epg.ui.cloudmovie.model.CloudFilm
import com.norlelor.video.app.epg.ui.cloudmovie.model.ICloudFilm

/**
 * The button group of a cloud-cinema film (detail, play, buy a ticket, remind me): its view and
 * the presenter that carries out the buttons.
 */
interface CloudMovieBtnGroupContract {

    enum class BtnType {
        DetailBtn, PlayBtn, BuyBtn, SubscribeBtn
    }

    interface View2 {
        /** The film's ticket state changed (a ticket was used): show it again. */
        fun refreshTicketState()
    }

    /** The end of a ticket purchase started from the buttons. */
    interface BuyCallback {
        fun onBuyHasRights(film: ICloudFilm, autoPlay: Boolean)
        fun onLoginHasRights(film: ICloudFilm, autoPlay: Boolean)
        fun onCommon(film: ICloudFilm)
    }

    interface Presenter {
        fun attachView(view: View2)
        fun bindFilm(film: ICloudFilm)
        fun release()
        fun resume()
        fun setBuyCallback(buyCallback: BuyCallback)
        fun setSubscribeStateListener(listener: SubscribeStateListener)
        fun onBtnClick(btnType: BtnType, movie: CloudFilm)
        fun playEpg(epgData: EPGData, hasTicket: Boolean, directPlay: Boolean)
        fun onFocusMove(direction: Int, film: CloudFilm?)
    }
}
