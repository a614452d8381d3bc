/*
 * Top area of an expanded VIP card, holding a background image and a countdown text and driving a
 * guide bubble through a GuideControllerImpl. After inflation it finds its child views and hands
 * the controller a builder that uses this view as the bubble scroller, with createSubView
 * producing each bubble text. cardOpen follows the open and close callbacks, while guideVisible is
 * set from the resource provider and from the controller's visibility callback; guideVisible in
 * turn decides the countdown's text, width and color. Open, close, activity resume and stop show
 * or hide the bubble, and detaching releases the controller.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.app.epg.api.interfaces.vipguide.VipGuideControllerBuilder
import com.norlelor.video.app.epg.api.interfaces.vipguide.VipGuideView
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.common.widget.topbar2.vip.guide.GuideControllerImpl
import com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.itemres.VipItemResProvider
import com.norlelor.video.lib.share.uikit2.view.barrage.bottomscroll.BottomScrollItem
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.gitvvideo.letv.R

/**
 * VIP 页签展开区域顶部的 VIP 内容区域
 */
class VipCardSubContentView : RelativeLayout, BottomScrollItem {
    private val logTag = "VipCardSubContentView@" + Integer.toHexString(hashCode())

    /**
     * Shown in place of the countdown text whenever guideVisible is true.
     */
    private val replaceText = ResourceUtil.getStr(R.string.event_is_about_to_expire)

    //微调时窄时宽
    private val narrowWidth = ResourceUtil.getPx(186)
    private val wideWidth = ResourceUtil.getPx(269)

    //VIP 卡内图
    var bgImageView: ImageView? = null
        private set

    //展开时的倒计时文本
    private var countdownTv: TextView? = null

    /**
     * Set only by onOpenCard and onCloseCard; onActivityResume and onActivityStop act only while
     * it is true.
     */
    private var cardOpen = false
    /**
     * Written by initConfig, showGuideView, onCloseCard and the controller callback;
     * refreshCountTv and adjustCountdownLayout read it.
     */
    private var guideVisible = false

    //当前场景的 VIP 页签资源提供者
    var resourceProvider: VipItemResProvider? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    override fun onFinishInflate() {
        AppMethodBeat.i(65734)
        super.onFinishInflate()

        // 获取展示图，保存起来
        bgImageView = findViewById<View>(R.id.vip_card_iv) as ImageView
        //获取倒计时，保存起来
        countdownTv = findViewById<View>(R.id.vip_card_countdown_tv) as TextView

        // 初始化引导控制器
        initGuideController()

        AppMethodBeat.o(65734)
    }

    private fun initGuideController() {
        AppMethodBeat.i(65737)

        // The builder gets freshly built layout params, this view as scroller, durations of 450
        // and 1600, and a callback that keeps guideVisible in step with the bubble.
        val builder = VipGuideControllerBuilder(this)
        builder.layoutParams = guideViewLayoutParams
        builder.scroller = this
        builder.animDuration = 450
        builder.stayDuration = 1600
        builder.callback = ::onGuideViewVisibleChanged

        guideController.setBuilder(builder)

        AppMethodBeat.o(65737)
    }

    /**
     * Initialized during construction, so it already exists when onFinishInflate calls
     * initGuideController.
     */
    private val guideController: VipGuideView = GuideControllerImpl()

    /**
     * 隐藏倒计时
     */
    fun hideCountDownView() {
        AppMethodBeat.i(65744)
        // Only refreshCountTv makes the countdown visible again.
        countdownTv?.apply {
            if (visibility == View.VISIBLE) {
                visibility = View.GONE
            }
        }
        AppMethodBeat.o(65744)
    }

    /**
     * 更新控制状态
     */
    fun initConfig() {
        AppMethodBeat.i(65747)
        // Recomputes the flag without showing or hiding the bubble, which changes only how the
        // next countdown refresh is drawn.
        guideVisible = shouldShowGuide()
        AppMethodBeat.o(65747)
    }

    /**
     * 展开回调
     */
    fun onOpenCard(from: String) {
        AppMethodBeat.i(65750)
        cardOpen = true
        showGuideView(from)
        AppMethodBeat.o(65750)
    }

    /**
     * 显示引导气泡
     */
    private fun showGuideView(from: String) {
        AppMethodBeat.i(65753)
        LogUtils.d(logTag, "showGuideView: from=", from)

        // 更新配置。注意, 先更新配置再显示引导气泡
        guideVisible = shouldShowGuide()

        // When the provider says no, nothing is shown, and a bubble that is already visible is not
        // hidden here either.
        if (guideVisible) {
            guideController
                .enableGuide(true)
                .showGuideView()
        }

        AppMethodBeat.o(65753)
    }

    private fun shouldShowGuide(): Boolean {
        AppMethodBeat.i(65756)
        val needShow = resourceProvider?.isShowVipGuide(context) ?: false
        AppMethodBeat.o(65756)
        return needShow
    }


    /**
     * 关闭回调
     */
    fun onCloseCard(from: String) {
        AppMethodBeat.i(65759)
        // guideVisible is cleared at once, so the next countdown refresh uses the real text at the
        // wide width without waiting for the controller's callback.
        cardOpen = false
        guideVisible = false
        hideGuideView(from)
        AppMethodBeat.o(65759)
    }

    /**
     * 隐藏弹窗
     */
    private fun hideGuideView(from: String) {
        AppMethodBeat.i(65762)
        LogUtils.d(logTag, "hideGuideView: from=", from)

        guideController
            .enableGuide(false)
            .hideGuideView()

        AppMethodBeat.o(65762)
    }

    /**
     * Activity.onResume()
     */
    fun onActivityResume() {
        AppMethodBeat.i(65765)
        // Stop hides the bubble but leaves cardOpen true, so this reshows it on resume; the
        // isGuideShowing check avoids starting it twice.
        if (cardOpen && !guideController.isGuideShowing()) {
            showGuideView("onActivityResume")
        }
        AppMethodBeat.o(65765)
    }

    /**
     * Activity.onStop()
     */
    fun onActivityStop() {
        AppMethodBeat.i(65768)
        if (cardOpen && guideController.isGuideShowing()) {
            hideGuideView("onActivityStop")
        }
        AppMethodBeat.o(65768)
    }

    override fun onDetachedFromWindow() {
        AppMethodBeat.i(65771)
        super.onDetachedFromWindow()
        // The controller is released on every detach; nothing in this view sets it up again after
        // that.
        guideController.releaseGuide()
        AppMethodBeat.o(65771)
    }

    /**
     * 获取引导控制器需要的布局参数
     */
    private val guideViewLayoutParams: ViewGroup.LayoutParams
        get() {
            AppMethodBeat.i(65774)
            val layoutParams = RelativeLayout.LayoutParams(
                ResourceUtil.getPx(456),
                ResourceUtil.getPx(36)
            )

            layoutParams.topMargin = ResourceUtil.getPx(168)
            layoutParams.addRule(CENTER_HORIZONTAL)
            layoutParams.addRule(ALIGN_PARENT_TOP)
            AppMethodBeat.o(65774)
            return layoutParams
        }


    /**
     * Each bubble item is a transparent, single-line text at a scaled size of 27 pixels, cut off
     * with an ellipsis at the end when too long.
     */
    override fun createSubView(): TextView {
        AppMethodBeat.i(65777)
        val textView = TextView(context)

        textView.setBackgroundColor(0)
        textView.setPadding(0, 0, 0, 0)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getPx(27).toFloat())
        textView.setTextColor(ResourceUtil.getColor(R.color.color_CCF2D1B0))
        textView.includeFontPadding = false

        textView.ellipsize = TextUtils.TruncateAt.END
        textView.setSingleLine()
        textView.gravity = Gravity.CENTER_VERTICAL
        AppMethodBeat.o(65777)
        return textView
    }

    /**
     * 刷新倒计时
     */
    fun refreshCountTv(newText: CharSequence) {
        AppMethodBeat.i(65780)
        countdownTv?.apply {
            // While the guide is visible, replaceText wins over any incoming text; the text is
            // reassigned only when it actually differs.
            val newCharSequence = if (guideVisible) replaceText else newText

            //套餐即将过期
            if (text != newCharSequence) {
                text = newCharSequence
            }

            //微调时窄时宽
            adjustCountdownLayout(this)

            // Every refresh shows the countdown again, which undoes hideCountDownView.
            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
            }
        }
        AppMethodBeat.o(65780)
    }

    /**
     * 调整倒计时布局
     */
    private fun adjustCountdownLayout(countDownTextView: TextView) {
        AppMethodBeat.i(65783)
        //微调时窄时宽
        if (guideVisible) {
            if (narrowWidth != countDownTextView.width) {
                val layoutParams = countDownTextView.layoutParams
                layoutParams.width = narrowWidth
                countDownTextView.layoutParams = layoutParams
                countDownTextView.setTextColor(ResourceUtil.getColor(R.color.color_CCFFFFFF))
            }
        } else {
            if (wideWidth != countDownTextView.width) {
                val layoutParams = countDownTextView.layoutParams
                layoutParams.width = wideWidth
                countDownTextView.layoutParams = layoutParams
                countDownTextView.setTextColor(ResourceUtil.getColor(R.color.color_ffffff))
            }
        }
        AppMethodBeat.o(65783)
    }

    /**
     * Passed to the builder as its callback. It lets the controller's own hiding, for example when
     * the stay time ends, switch the countdown back to its real text and wide layout.
     */
    private fun onGuideViewVisibleChanged(isShown: Boolean) {
        AppMethodBeat.i(65786)
        LogUtils.d(logTag, "onGuideViewVisibleChanged: isShown=", isShown)
        guideVisible = isShown
        AppMethodBeat.o(65786)
    }
}
