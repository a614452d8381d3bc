/*
 * Works only after setBuilder and enableGuide(true); until then showGuideView just logs. The
 * presenter answers through showList or showEmpty, and both restart at the first text. A
 * main-looper Runnable then moves on one text per stayDuration and wraps round. hideGuideView
 * stops that and hides the line but keeps it; releaseGuide also takes it out of the parent, so the
 * next show builds a new one.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip.guide

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.norlelor.video.app.epg.api.interfaces.vipguide.VipGuideControllerBuilder
import com.norlelor.video.app.epg.api.interfaces.vipguide.VipGuideView
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.common.widget.topbar2.vip.VipCardSubContentPresenter
import com.norlelor.video.lib.share.common.widget.topbar2.vip.VipGuideContract
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.gitvvideo.letv.R

/**
 * The guide bubble of an open VIP card: loads the guide texts through VipCardSubContentPresenter
 * and shows them one after another in a line made by the builder's scroller, placed in the
 * builder's parent with its layout params. Each text fades in over animDuration and stays
 * stayDuration; the builder's callback hears when the bubble shows or hides.
 */
class GuideControllerImpl : VipGuideView, VipGuideContract.GuideView {
    private val logTag = "GuideControllerImpl@" + Integer.toHexString(hashCode())
    private val presenter: VipGuideContract.GuidePresenter = VipCardSubContentPresenter()
    private val handler = Handler(Looper.getMainLooper())
    private var builder: VipGuideControllerBuilder? = null
    private var enabled = false
    private var guideView: TextView? = null
    private var guides: List<String> = emptyList()
    private var index = 0
    /**
     * Reads index when it runs, not when it is built, so it moves one past the text shown last.
     */
    private val nextAction = Runnable { showText(index + 1) }

    override fun enableGuide(enable: Boolean): VipGuideView {
        enabled = enable
        return this
    }

    override fun setBuilder(builder: VipGuideControllerBuilder) {
        this.builder = builder
    }

    override fun isGuideShowing(): Boolean {
        return guideView?.visibility == View.VISIBLE
    }

    override fun showGuideView(animate: Boolean) {
        if (!enabled || builder == null) {
            LogUtils.d(logTag, "showGuideView: enabled=", enabled, ", builder=", builder)
            return
        }
        presenter.takeView(this)
        presenter.loadVipGuide()
    }

    override fun hideGuideView() {
        handler.removeCallbacks(nextAction)
        presenter.dropView()
        val view = guideView ?: return
        if (view.visibility == View.VISIBLE) {
            view.visibility = View.GONE
            // The callback hears false only when the line was visible, so repeated hides report
            // once.
            builder?.callback?.invoke(false)
        }
    }

    override fun startGuideAnimation() {
        handler.removeCallbacks(nextAction)
        // A single text stays with no timer; removing the pending action first keeps repeated
        // calls from stacking two timers.
        if (guides.size > 1) {
            handler.postDelayed(nextAction, builder?.stayDuration ?: 0L)
        }
    }

    override fun releaseGuide() {
        hideGuideView()
        guideView?.let { builder?.parentViewGroup?.removeView(it) }
        guideView = null
    }

    override fun isCardOpen(): Boolean {
        return enabled
    }

    override fun showList(list: List<String>?) {
        // A null list becomes empty, and showText then returns early, leaving any line already
        // shown with its old text.
        guides = list.orEmpty()
        showText(0)
    }

    override fun showEmpty() {
        guides = listOf(ResourceUtil.getStr(R.string.vip_guide_default))
        showText(0)
    }

    private fun showText(position: Int) {
        val b = builder ?: return
        if (guides.isEmpty()) {
            return
        }
        // Wraps the position: with three texts, nextAction after index 2 asks for 3, and 3 % 3
        // goes back to 0.
        index = position % guides.size
        // Created only on the first text, from the scroller when it has one, else as a plain
        // TextView in the parent's context.
        val view = guideView ?: (b.scroller?.createSubView() ?: TextView(b.parentViewGroup.context)).also {
            if (b.layoutParams != null) {
                b.parentViewGroup.addView(it, b.layoutParams)
            } else {
                b.parentViewGroup.addView(it)
            }
            guideView = it
        }
        view.text = guides[index]
        // Alpha goes back to 0 on each text so every change fades in.
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(b.animDuration).start()
        if (view.visibility != View.VISIBLE) {
            view.visibility = View.VISIBLE
            b.callback?.invoke(true)
        }
        startGuideAnimation()
    }
}
