/*
 * Slides the top bar, the tab layout and, when present, the tab focus spring view up out of sight
 * when the player goes full screen, and back down when it leaves. onPlayerModeChange picks the
 * direction, startTabAnimation measures the distance, and translateView runs one
 * TranslateAnimation per view. Only the tab layout's animation carries a listener: it hides the
 * views after sliding out, or shows them and focuses the tabs before sliding in. setTopBar must be
 * called first, or no animation runs.
 */
package com.norlelor.video.app.epg.home.controller

import android.view.View
import android.view.animation.Animation
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.app.epg.home.widget.tablayout.HomeTabLayout
import com.norlelor.video.app.epg.home.widget.tablayout.TabItem
import com.norlelor.video.app.epg.home.widget.tablayout.TabFocusHelper
import com.norlelor.video.lib.framework.core.utils.LogUtils

class TopControlPresenter(private var tabLayout: HomeTabLayout?, private var indicatorView: ImageView?) : BaseLifeCycleController() {
    private var topBar: View? = null
    /**
     * On end, the views are made INVISIBLE because a TranslateAnimation without fillAfter snaps
     * each view back to its laid-out position when it finishes.
     */
    private val outAnimationListener by lazy {
        object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                AppMethodBeat.i(16793)
                outAnimationRunning = true
                LogUtils.d(TAG, "mOutAnimationListener: onAnimationStart")
                AppMethodBeat.o(16793)
            }

            override fun onAnimationEnd(animation: Animation?) {
                AppMethodBeat.i(16805)
                applyVisibility(View.INVISIBLE)
                outAnimationRunning = false
                LogUtils.d(TAG, "mOutAnimationListener: onAnimationEnd")
                AppMethodBeat.o(16805)
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        }
    }
    /**
     * The views are made VISIBLE at the start rather than the end, so they are seen sliding in,
     * and focus returns to the tab layout.
     */
    private val inAnimationListener by lazy {
        object: Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                AppMethodBeat.i(14808)
                inAnimationRunning = true
                applyVisibility(View.VISIBLE)
                tabLayout?.requestFocus()
                LogUtils.d(TAG, "mInAnimationListener: onAnimationStart")
                AppMethodBeat.o(14808)
            }

            override fun onAnimationEnd(animation: Animation?) {
                AppMethodBeat.i(14818)
                inAnimationRunning = false
                LogUtils.d(TAG, "mInAnimationListener: onAnimationEnd")
                AppMethodBeat.o(14818)
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        }
    }

    fun setTopBar(topBar: View?) {
        this.topBar = topBar
    }

    companion object {
        private const val TAG = "TopControlPresenter"
        private const val ANIM_OUT = 0
        private const val ANIM_IN = 1
        private const val ANIM_DURATION = 300
        /**
         * These flags live in the companion, so every presenter instance shares them and
         * isAnimationRunning can read them without an instance; each listener sets its flag on
         * start and clears it on end.
         */
        private var outAnimationRunning: Boolean = false
        private var inAnimationRunning: Boolean = false

        fun isAnimationRunning(): Boolean {
            AppMethodBeat.i(79723)
            val isAnimRunning = inAnimationRunning || outAnimationRunning
            LogUtils.d(TAG, "isAnimationRunning: tabLayoutInAnimRunning=", inAnimationRunning, ", tabLayoutOutAnimRunning=", outAnimationRunning)
            AppMethodBeat.o(79723)
            return isAnimRunning
        }
    }

    /**
     * After this, startTabAnimation logs an error and returns without animating.
     */
    override fun reset() {
        tabLayout = null
        topBar = null
        indicatorView = null
    }

    override fun onActivityDestroy() {
        AppMethodBeat.i(68365)
        super.onActivityDestroy()
        reset()
        AppMethodBeat.o(68365)
    }

    override fun onTabItemChanged(pos: Int, tabItem: TabItem, isKeyPress: Boolean) {
        AppMethodBeat.i(68366)
        AppMethodBeat.o(68366)
    }

    /**
     * isAnim is only logged: both branches always animate.
     */
    fun onPlayerModeChange(fullScreen: Boolean, isAnim: Boolean) {
        AppMethodBeat.i(68369)
        LogUtils.d(TAG, "onPlayerModeChange: fullScreen=", fullScreen, ", anim=", isAnim)
        if (fullScreen) {
            startTabAnimation(ANIM_OUT)
        } else {
            startTabAnimation(ANIM_IN)
        }
        AppMethodBeat.o(68369)
    }

    private fun startTabAnimation(type: Int) {
        AppMethodBeat.i(68371)
        LogUtils.d(TAG, "doAnim: type=", type)
        // The properties are copied to locals because mutable properties cannot be smart-cast
        // after a null check.
        val tabLayout = tabLayout
        if (tabLayout == null) {
            LogUtils.e(TAG, "doAnim, mHomeTabLayout is null!!")
            AppMethodBeat.o(68371)
            return
        }
        val topBar = topBar
        if (topBar == null) {
            LogUtils.e(TAG, "doAnim, mTopbar is null!!")
            AppMethodBeat.o(68371)
            return
        }
        val topBarHeight = 0
        // Both views move up by their combined height; for example, a 60 px top bar and an 80 px
        // tab layout give 140, animating 0 to -140 going out and -140 to 0 coming in.
        val offset = (topBarHeight + topBar.height + tabLayout.getHeight()).toFloat()
        val interpolator = LinearInterpolator()
        val tabFocusHelper = TabFocusHelper.get(tabLayout.context)
        if (type == ANIM_OUT) {
            LogUtils.d(TAG, "doAnim: start out animation")
            translateView(topBar, 0f, -offset, ANIM_DURATION, interpolator, null)
            if (tabFocusHelper?.springView != null) {
                translateView(tabFocusHelper.springView, 0f, -offset, ANIM_DURATION, interpolator, null)
            }
            // The tab layout starts last and alone gets a listener, so the visibility and running
            // flags follow its timeline; the shared duration and interpolator keep the three views
            // moving together.
            translateView(tabLayout, 0f, -offset, ANIM_DURATION, interpolator, outAnimationListener)
        } else {
            LogUtils.d(TAG, "doAnim: start in animation")
            translateView(topBar, -offset, 0f, ANIM_DURATION, interpolator, null)
            if (tabFocusHelper?.springView != null) {
                translateView(tabFocusHelper.springView, -offset, 0f, ANIM_DURATION, interpolator, null)
            }
            translateView(tabLayout, -offset, 0f, ANIM_DURATION, interpolator, inAnimationListener)
        }
        AppMethodBeat.o(68371)
    }

    private fun applyVisibility(visibility: Int) {
        AppMethodBeat.i(68374)
        topBar?.visibility = visibility
        tabLayout?.setVisibility(visibility)
        TabFocusHelper.get(tabLayout?.context)?.setVisible(visibility == View.VISIBLE)
        AppMethodBeat.o(68374)
    }

    private fun translateView(
        view: View,
        fromY: Float,
        toY: Float,
        duration: Int,
        interpolator: Interpolator?,
        animationListener: Animation.AnimationListener?
    ) {
        AppMethodBeat.i(68376)
        LogUtils.d(TAG, "translateAnimation start: view=", view.javaClass.simpleName)
        // ABSOLUTE values with both X deltas at zero give a purely vertical slide, relative to the
        // view's laid-out position.
        val translateAnimation = TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE,
                fromY, Animation.ABSOLUTE, toY)
        translateAnimation.interpolator = interpolator
        if (animationListener != null) {
            translateAnimation.setAnimationListener(animationListener)
        }
        translateAnimation.duration = duration.toLong()
        // Clearing first cancels a slide still in progress, so a quick reversal starts from the
        // new fromY.
        view.clearAnimation()
        view.startAnimation(translateAnimation)
        LogUtils.d(TAG, "translateAnimation end: view=", view.javaClass.simpleName)
        AppMethodBeat.o(68376)
    }

}
