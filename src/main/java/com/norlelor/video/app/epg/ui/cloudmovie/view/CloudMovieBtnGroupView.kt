package com.norlelor.video.app.epg.ui.cloudmovie.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.norlelor.video.app.epg.api.subscribe.SubscribeStateListener
import com.norlelor.video.app.epg.ui.cloudmovie.model.CloudFilm
import com.norlelor.video.app.epg.ui.cloudmovie.model.ICloudFilm
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.detail.utils.ContentBuyUtils.SaleState

/**
 * The buttons of a cloud-cinema film: details, play (with a ticket: use it), buy a ticket and
 * "remind me". Clicks and focus moves go to the presenter; the buttons show the film's ticket and
 * reminder state.
 */
class CloudMovieBtnGroupView(context: Context) : LinearLayout(context), CloudMovieBtnGroupContract.View2 {
    private val presenter: CloudMovieBtnGroupContract.Presenter = CloudMovieBtnPresenter(context)
    private val playBtn = addButton(CloudMovieBtnGroupContract.BtnType.PlayBtn, "Play")
    private val buyBtn = addButton(CloudMovieBtnGroupContract.BtnType.BuyBtn, "Buy ticket")
    private val subscribeBtn = addButton(CloudMovieBtnGroupContract.BtnType.SubscribeBtn, "Remind me")
    private var film: CloudFilm? = null

    init {
        orientation = HORIZONTAL
        addButton(CloudMovieBtnGroupContract.BtnType.DetailBtn, "Details", 0)
        presenter.attachView(this)
        presenter.setSubscribeStateListener(object : SubscribeStateListener {
            override fun onSubscribeStateChanged(subscribeId: String, isSubscribed: Boolean, subscribeCnt: Long) {
                refreshSubscribeState()
            }
        })
        presenter.setBuyCallback(object : CloudMovieBtnGroupContract.BuyCallback {
            override fun onBuyHasRights(film: ICloudFilm, autoPlay: Boolean) {
                refreshTicketState()
                val bound = this@CloudMovieBtnGroupView.film
                if (autoPlay && bound != null) {
                    presenter.onBtnClick(CloudMovieBtnGroupContract.BtnType.PlayBtn, bound)
                }
            }

            override fun onLoginHasRights(film: ICloudFilm, autoPlay: Boolean) {
                onBuyHasRights(film, autoPlay)
            }

            override fun onCommon(film: ICloudFilm) {
                refreshTicketState()
            }
        })
    }

    private fun addButton(type: CloudMovieBtnGroupContract.BtnType, text: String, index: Int = -1): TextView {
        val button = TextView(context)
        button.text = text
        button.isFocusable = true
        button.setPadding(24, 12, 24, 12)
        button.setTextColor(0xFFFFFFFF.toInt())
        button.setBackgroundColor(0xFF3A3F47.toInt())
        button.setOnFocusChangeListener { v, hasFocus ->
            v.setBackgroundColor(if (hasFocus) 0xFFF2C36B.toInt() else 0xFF3A3F47.toInt())
        }
        button.setOnClickListener {
            val bound = film
            if (bound == null) {
                LogUtils.w(TAG, "click without film: ", type)
            } else {
                presenter.onBtnClick(type, bound)
            }
        }
        addView(button, index, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { rightMargin = 16 })
        return button
    }

    fun bindFilm(film: CloudFilm) {
        this.film = film
        presenter.bindFilm(film)
        refreshTicketState()
        refreshSubscribeState()
    }

    fun resume() {
        presenter.resume()
    }

    fun release() {
        presenter.release()
        film = null
    }

    fun onFocusMove(direction: Int) {
        presenter.onFocusMove(direction, film)
    }

    /** Play shows "use ticket" when the user holds one; buy shows while the film can be bought. */
    override fun refreshTicketState() {
        val state = film?.getState()
        playBtn.text = if (state == SaleState.ON_SALE_HAS_TICKET_NO_RIGHTS) "Use ticket" else "Play"
        buyBtn.visibility = if (state == SaleState.PRE_SALE_NO_TICKET_NO_RIGHTS || state == SaleState.ON_SALE_NO_TICKET_NO_RIGHTS
            || state == SaleState.NONE || state == null) View.VISIBLE else View.GONE
    }

    private fun refreshSubscribeState() {
        subscribeBtn.text = if (film?.isSubscribeSuccess() == true) "Reminder set" else "Remind me"
    }

    companion object {
        private const val TAG = "CloudMovieBtnGroupView"
    }
}
