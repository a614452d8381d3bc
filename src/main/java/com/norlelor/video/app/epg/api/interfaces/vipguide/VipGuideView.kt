/*
 * Contract for a VIP guide view that is set up through a builder, then shown, hidden, animated and
 * released. enableGuide returns the view so calls can be chained.
 */
package com.norlelor.video.app.epg.api.interfaces.vipguide

interface VipGuideView {
    fun enableGuide(enable: Boolean): VipGuideView
    fun setBuilder(builder: VipGuideControllerBuilder)
    fun isGuideShowing(): Boolean
    fun hideGuideView()
    fun showGuideView(animate: Boolean = true)
    fun startGuideAnimation()
    fun releaseGuide()
}
