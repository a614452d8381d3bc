/*
 * Owns one ImmersiveMaskView and controls its placement, visibility and vertical slides inside a
 * parent FrameLayout. addToParent must come first: it adds the view at full width and mask height,
 * hidden with GONE. startMoveInAnim and startMoveOutAnim then slide it by its own height over 300
 * ms at a linear rate. Both TranslateAnimation objects are built once and reused, and their end
 * listeners set the final state: visible after sliding in, GONE after sliding out.
 * removeFromParent detaches the view again.
 */
package com.norlelor.video.app.epg.ui.immersive.play.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.app.epg.home.widget.menufloatlayer.ui.guide.SimpleAnimationListener
import com.norlelor.video.app.epg.ui.immersive.play.debug.ImmersiveLogger
import com.norlelor.video.lib.share.utils.ResourceUtil

class ImmersiveMaskContent(private val context: Context) {
    private val logTag = "ImmersiveMaskContent"
    private val maskView = ImmersiveMaskView(context)
    /**
     * The pixel height is used both as the layout height and as the slide distance, so the mask
     * moves exactly one full height out of its slot.
     */
    private val maskHeight = ResourceUtil.getDimen(com.gitvvideo.letv.R.dimen.dimen_244dp)
    /**
     * The mask slides down from fully above its slot to its resting place. It is made VISIBLE
     * as the slide starts, and is kept VISIBLE when the slide ends.
     */
    private val moveInAnimation: TranslateAnimation = createTranslateAnimation(
        from = -maskHeight.toFloat(),
        to = 0f,
        animDuration = 300,
        animationListener = object : SimpleAnimationListener() {
            override fun onAnimationEnd(anim: Animation?) {
                AppMethodBeat.i(81727)
                ImmersiveLogger.info(logTag, "moveInAnim: onAnimationEnd")
                showMask()
                AppMethodBeat.o(81727)
            }
        }
    )
    /**
     * The reverse of moveInAnimation: it slides the mask up by its own height and hides it with
     * GONE when the slide ends.
     */
    private val moveOutAnimation: TranslateAnimation = createTranslateAnimation(
        from = 0f,
        to = -maskHeight.toFloat(),
        animDuration = 300,
        animationListener = object : SimpleAnimationListener() {
            override fun onAnimationEnd(anim: Animation?) {
                AppMethodBeat.i(72631)
                ImmersiveLogger.info(logTag, "moveOutAnim: onAnimationEnd")
                hideMask()
                AppMethodBeat.o(72631)
            }
        }
    )
    init {
        AppMethodBeat.i(45921)
        AppMethodBeat.o(45921)
    }

    fun addToParent(parent: FrameLayout) {
        AppMethodBeat.i(45862)
        ImmersiveLogger.info(logTag, "addViewsToParent")
        val layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            maskHeight
        )
        parent.addView(maskView, layoutParams as ViewGroup.LayoutParams)
        maskView.setFocusable(false)
        // The mask starts hidden until showMask or startMoveInAnim makes it visible.
        maskView.setVisibility(View.GONE)
        AppMethodBeat.o(45862)
    }

    /**
     * 从上级视图移除掉管理的所有view。
     *
     * @param parent 管理View集合的容器，例如：FrameLayout
     */
    fun removeFromParent(parent: FrameLayout) {
        AppMethodBeat.i(45869)
        parent.removeView(maskView)
        AppMethodBeat.o(45869)
    }

    // region animation
    fun showMask() {
        AppMethodBeat.i(45877)
        // Visibility changes only when it differs from the target, so repeated calls have no
        // effect.
        if (maskView.getVisibility() != View.VISIBLE) {
            maskView.setVisibility(View.VISIBLE)
        }
        AppMethodBeat.o(45877)
    }

    fun hideMask() {
        AppMethodBeat.i(45884)
        if (maskView.getVisibility() == View.VISIBLE) {
            maskView.setVisibility(View.GONE)
        }
        AppMethodBeat.o(45884)
    }

    /**
     * 启动轮播mask view的进入动画
     */
    fun startMoveInAnim() {
        AppMethodBeat.i(45892)
        ImmersiveLogger.info(logTag, "startMoveInAnim")
        // showMask runs after clearAnimation so the mask is visible as the new slide starts,
        // whatever state an interrupted slide-out left it in.
        maskView.clearAnimation()
        showMask()
        maskView.startAnimation(moveInAnimation)
        AppMethodBeat.o(45892)
    }

    /**
     * 启动轮播mask view的退出动画
     */
    fun startMoveOutAnim() {
        AppMethodBeat.i(45901)
        ImmersiveLogger.info(logTag, "startMoveOutAnim")
        maskView.clearAnimation()
        // There is no showMask here: the view slides from its current visibility and is hidden
        // only when the slide-out ends.
        maskView.startAnimation(moveOutAnimation)
        AppMethodBeat.o(45901)
    }

    private fun createTranslateAnimation(
        from: Float,
        to: Float,
        animDuration: Long,
        animationListener: SimpleAnimationListener
    ): TranslateAnimation {
        AppMethodBeat.i(45907)
        // Only the Y delta changes. Deltas are relative to the laid-out position, so going from
        // -maskHeight to 0 starts the mask one full height above its slot.
        val animation = TranslateAnimation(0f, 0f, from, to)
        // A repeat count of 0 makes each start play the slide exactly once.
        animation.repeatCount = 0
        animation.duration = animDuration
        animation.interpolator = LinearInterpolator()
        animation.setAnimationListener(animationListener)
        AppMethodBeat.o(45907)
        return animation
    }
    // endregion
}
