/*
 * Settings for a VIP guide that VipGuideView.setBuilder takes. The defaults are 450 for the
 * animation and 1600 for the stay, since 450 * 2 + 700 = 1600.
 */
package com.norlelor.video.app.epg.api.interfaces.vipguide

import android.view.ViewGroup

import com.norlelor.video.lib.share.uikit2.view.barrage.bottomscroll.BottomScrollItem

/**
 * Only parentViewGroup is in the constructor, so equals, hashCode and copy ignore the var
 * settings, and copy resets them to defaults.
 */
data class VipGuideControllerBuilder(
    /**父容器*/
    val parentViewGroup: ViewGroup
) {
    var layoutParams: ViewGroup.LayoutParams? = null

    var scroller: BottomScrollItem? = null
    /**动画时长*/
    var animDuration: Long = 450
    /**停留时长*/
    var stayDuration: Long = 450 * 2 + 700
    /**回调*/
    var callback: ((Boolean) -> Unit)? = null
}
