/*
 * Animates a layout shrinking into a circle, moving aside and fading out, by clipping its drawing
 * rather than resizing it. The constructor builds three stages played in order. First comes a clip
 * stage lasting shrinkToCircleDuration that insets a rounded rectangle until it becomes a circle.
 * Then comes a 500 ms translation by circleTranX and circleTranY, then a 100 ms alpha fade from 1
 * to 0 that applies only when start was given fadeEnabled true. The object registers itself as the
 * layout's dispatch-draw listener, and from start onward each dispatchDraw replaces the canvas
 * clip with the current rounded rectangle.
 */
package com.norlelor.video.app.epg.ads.giantscreen.newgiant

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.app.epg.ads.giantscreen.newgiant.DispatchDrawInterceptableRelativeLayout.DispatchDrawListener

class CircleShrinkAnimation(
    targetView: DispatchDrawInterceptableRelativeLayout,
    originWidth: Int,
    originHeight: Int,
    targetCircleAngle: Int,
    targetCircleTopMargin: Int,
    shrinkToCircleDuration: Long,
    circleTranX: Int,    //封面移动的距离
    circleTranY: Int     //封面移动的距离，往下为正数
) : DispatchDrawListener {
    private val originWidth: Int
    private val originHeight: Int
    private val animatorSet = AnimatorSet()
    private var leftTopTranX = 0
    private var leftTopTranY = 0
    private var rightBottomTranY = 0
    private var clipRadius = 0f
    private var fadeEnabled = false
    private var clipActive = false
    /**
     * Clipping stays off until this call sets clipActive, and the fade stage reads fadeEnabled
     * only when it runs, after the earlier stages.
     */
    fun start(fadeEnabled: Boolean) {
        AppMethodBeat.i(74808)
        animatorSet.start()
        this.fadeEnabled = fadeEnabled
        clipActive = true
        AppMethodBeat.o(74808)
    }

    fun cancel() {
        AppMethodBeat.i(74811)
        if (animatorSet.isStarted) {
            animatorSet.cancel()
        }
        AppMethodBeat.o(74811)
    }

    fun isRunning(): Boolean {
        AppMethodBeat.i(74813)
        val isRunning = animatorSet.isStarted
        AppMethodBeat.o(74813)
        return isRunning
    }

    /**
     * Clears every listener before adding, so only the most recently given listener is kept.
     */
    fun addAnimationListener(listener: Animator.AnimatorListener?) {
        AppMethodBeat.i(74816)
        animatorSet.removeAllListeners()
        animatorSet.addListener(listener)
        AppMethodBeat.o(74816)
    }

    override fun onDispatchDraw(canvas: Canvas?) {
        AppMethodBeat.i(74819)
        if (canvas == null || !clipActive) {
            AppMethodBeat.o(74819)
            return
        }
        val clipPath = Path()
        // The rectangle is inset equally on left and right, with separate top and bottom insets;
        // width 1920, height 1080, angle 100 and top margin 50 end at left 860, right 1060, top
        // 50, bottom 250 with radius 100, a 200-pixel circle.
        clipPath.addRoundRect(
            RectF(
                leftTopTranX.toFloat(),
                leftTopTranY.toFloat(),
                (originWidth - leftTopTranX).toFloat(),
                (originHeight - rightBottomTranY).toFloat()
            ),
            clipRadius,
            clipRadius,
            Path.Direction.CW
        )
        // REPLACE discards the canvas's existing clip and uses this path, so the children are
        // drawn only inside it.
        canvas.clipPath(clipPath, Region.Op.REPLACE)
        AppMethodBeat.o(74819)
    }

    companion object {}

    init {
        AppMethodBeat.i(74823)
        this.originWidth = originWidth
        this.originHeight = originHeight
        val widthAnim =
            ValueAnimator.ofInt(0, (originWidth - targetCircleAngle * 2) / 2)
        val leftTopTranYAnim =
            ValueAnimator.ofInt(0, targetCircleTopMargin)
        val rightBottomTranYAnim =
            ValueAnimator.ofInt(
                0,
                originHeight - targetCircleAngle * 2 - targetCircleTopMargin
            )
        val cornerAnim =
            ValueAnimator.ofInt(0, targetCircleTopMargin)
        val roundAnim =
            ValueAnimator.ofInt(0, targetCircleAngle)
        // Only this animator updates the fields. All five play together with one duration, so
        // reading the other animators' current values here keeps them in step. invalidate makes
        // the layout redraw through onDispatchDraw.
        roundAnim.addUpdateListener {
            AppMethodBeat.i(71768)
            clipRadius = (roundAnim.animatedValue as Int).toFloat()
            leftTopTranX = widthAnim.animatedValue as Int
            leftTopTranY = leftTopTranYAnim.animatedValue as Int
            rightBottomTranY =
                rightBottomTranYAnim.animatedValue as Int
            targetView.invalidate()
            AppMethodBeat.o(71768)
        }

        val shrinkByClipAnim = AnimatorSet()
        shrinkByClipAnim.duration = shrinkToCircleDuration
        shrinkByClipAnim.playTogether(
            widthAnim,
            leftTopTranYAnim,
            roundAnim,
            cornerAnim,
            rightBottomTranYAnim
        )

        //上下左右移动一小段距离
        val moveLeftAnim = ObjectAnimator.ofFloat(
            targetView,
            "translationX",
            0f,
            circleTranX.toFloat()
        )
        moveLeftAnim.duration = 500
        val moveTopAnim = ObjectAnimator.ofFloat(
            targetView,
            "translationY",
            0f,
            circleTranY.toFloat()
        )
        moveTopAnim.duration = 500
        val moveAnim = AnimatorSet()
        moveAnim.playTogether(moveLeftAnim, moveTopAnim)

        //全屏慢慢消失
        val fullScreenAlphaAnim = ValueAnimator.ofFloat(1f, 0f)
        fullScreenAlphaAnim.duration = 100
        fullScreenAlphaAnim.addUpdateListener {
            AppMethodBeat.i(79121)
            if (fadeEnabled) {
                targetView.alpha = fullScreenAlphaAnim.animatedValue as Float
            }
            AppMethodBeat.o(79121)
        }
        animatorSet.playSequentially(shrinkByClipAnim, moveAnim, fullScreenAlphaAnim)
        // Overwrites any listener already set on the layout.
        targetView.dispatchDrawListener = this
        AppMethodBeat.o(74823)
    }
}
