/*
 * A FrameLayout that inflates the immersive page into itself and toggles two overlays: a progress
 * bar and a no-network view. initView must run first; until then both overlay fields are null and
 * every toggle is skipped. Showing the loading state hides the no-network view and posts a
 * runnable that reveals the progress bar after 340 ms. Hiding it cancels that pending reveal.
 * Showing the no-network view binds it once, then hides the progress bar and cancels any pending
 * reveal, so these methods never leave both overlays showing together.
 */
package com.norlelor.video.app.epg.ui.immersive.play.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.app.epg.home.component.item.NonNetworkItemView
import com.norlelor.video.app.epg.ui.immersive.play.debug.ImmersiveLogger
import com.norlelor.video.lib.share.common.CommonUtils
import com.norlelor.video.lib.share.common.widget.ProgressBarGlobal
import com.gitvvideo.letv.R

class PageFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var progressBar: ProgressBarGlobal? = null
    private var nonNetworkView: NonNetworkItemView? = null
    private var isBound: Boolean = false
    private var logTag = "PageFrameLayout"
    init {
        AppMethodBeat.i(37699)
        setFocusable(false)
        AppMethodBeat.o(37699)
    }
    fun initView(businessType: String) {
        AppMethodBeat.i(37642)
        logTag = "PageFrameLayout@$businessType"
        val view: View = LayoutInflater.from(getContext())
            .inflate(R.layout.epg_immersive_page, this)
        progressBar= view.findViewById<ProgressBarGlobal>(R.id.progress_bar)?.apply{init(0)}
        // The view starts INVISIBLE rather than GONE, so it keeps its space in the layout while
        // hidden.
        nonNetworkView = view.findViewById<NonNetworkItemView>(R.id.non_network_view)?.apply{
            visibility = View.INVISIBLE
        }
        AppMethodBeat.o(37642)
    }

    fun setLoadingVisible(loadingVisible: Boolean) {
        AppMethodBeat.i(37655)
        ImmersiveLogger.debug(logTag, "setLoadingVisible: ", loadingVisible)
        progressBar?.let {
            // Removing first means repeated true calls restart the 340 ms delay instead of
            // queueing extra reveals, and a false call cancels a reveal still pending.
            it.removeCallbacks(showProgressBar)
            if (loadingVisible) {
                it.postDelayed(showProgressBar, 340L)
            } else {
                CommonUtils.setVisible(it, false)
            }
        }
        if(loadingVisible) {
            nonNetworkView?.let { CommonUtils.setVisible(it, false) }
        }
        AppMethodBeat.o(37655)
    }

    val isNonNetworkVisible: Boolean
        get() {
            AppMethodBeat.i(37668)
            val result: Boolean = if ((nonNetworkView != null)) {
                (nonNetworkView!!.getVisibility() == View.VISIBLE)
            } else {
                false
            }
            AppMethodBeat.o(37668)
            return result
        }

    fun setNonNetworkVisible(visible: Boolean) {
        AppMethodBeat.i(37684)
        ImmersiveLogger.debug(logTag, "setNonNetworkVisible: ", visible)
        // onBind(null) runs only on the first visible request; isBound is never reset, so later
        // shows reuse the already bound view.
        if (visible  && !(isBound)) {
            nonNetworkView?.onBind(null)
            ImmersiveLogger.debug(logTag, "setNonNetworkVisible: NonNetworkItemView.onBind")
            isBound = true
        }
        nonNetworkView?.let {
            CommonUtils.setVisible(it, visible)
        }
        if (visible) {
            progressBar?.let {
                it.removeCallbacks(showProgressBar)
                CommonUtils.setVisible(it, false)
            }
        }
        AppMethodBeat.o(37684)
    }

    /**
     * This field is initialised during construction, before any caller can post it, and it reads
     * progressBar when it runs rather than when it is posted.
     */
    private val showProgressBar = object : Runnable {
        override fun run() {
            AppMethodBeat.i(30226)
            progressBar?.let {
                CommonUtils.setVisible(it, true)
            }
            AppMethodBeat.o(30226)
        }
    }

}
