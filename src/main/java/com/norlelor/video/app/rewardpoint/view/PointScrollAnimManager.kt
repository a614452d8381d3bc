/*
 * Drives a BottomScrollView that cycles through short lines of text inside a LinearLayout.
 * addScrollView must run first to create and attach the view. setData then fills it, makes it
 * visible and posts a start message that the main-looper WeakHandler delivers one second later.
 * handleMessage turns that message into startAnimation. The manager also serves as the
 * BottomScrollItem that builds each row's TextView. Animation end, hide and release all remove any
 * pending start message, so a start already posted cannot fire after the animation has been
 * stopped.
 */
package com.norlelor.video.app.rewardpoint.view

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.uikit2.view.barrage.BarrageItem
import com.norlelor.video.lib.share.uikit2.view.barrage.bottomscroll.BottomScrollItem
import com.norlelor.video.lib.share.uikit2.view.barrage.bottomscroll.BottomScrollView
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.norlelor.video.lib.share.utils.WeakHandler
import com.gitvvideo.letv.R

/**
 * 滚动提示动画管理类.
 *
 * @constructor
 * 构造方法.
 *
 * @param context Context
 */
class PointScrollAnimManager(
    private val context: Context,
) : Handler.Callback, BottomScrollItem {

	companion object {
		/**
		 * 开始滚动动画的消息.
		 */
		private const val MSG_WHAT_SCROLL_START = 1
	}

	/**
	 * 通用TAG.
	 */
	private val tag = "PointScrollAnimManger"

	/**
	 * 滚动动画持续时长,毫秒值.
	 */
	private var animDuration = 450L

	/**
	 * 两个动画间隔时长,毫秒值.
	 */
	private var animInterval = 1600L

	/**
	 * 滚动承载容器.
	 */
	private var scrollView: BottomScrollView? = null

	/**
	 * 动画消息Handler.
	 */
	private val handler = WeakHandler(Looper.getMainLooper(), this)

	/**
	 * 添加文字滚动视图.
	 */
	fun addScrollView(parentView: LinearLayout) {
		AppMethodBeat.i(19368)
		// Each call creates a fresh view, and the field points only at the newest one.
		val scroll = BottomScrollView(context)
		scrollView = scroll
		scrollView?.apply {
			// Whenever the scroll view reports that an item's animation has ended, stopAnim
			// cancels any pending start and stops the animation.
			setAnimationCallback(object : BottomScrollView.AnimationCallback {
				override fun onAnimationEnd(itemId: String) {
					AppMethodBeat.i(65596)
					this@PointScrollAnimManager.stopAnim()
					AppMethodBeat.o(65596)
				}
			})
		}
		// The row spans the full width and is 40 units tall after conversion through
		// ResourceUtil.getPx, which matches the 30-unit text size used in createSubView.
		parentView.addView(
			scroll,
			LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				ResourceUtil.getPx(40)
			).also { it.gravity = (Gravity.START or Gravity.CENTER_VERTICAL) }
		)
		AppMethodBeat.o(19368)
	}

	/**
	 * 数据填充并开始动画.
	 *
	 * @param dataList 动画数据集合.
	 */
	fun setData(dataList: List<String>) {
		AppMethodBeat.i(19378)
		// Scrolling needs at least two entries. For example, a one-item list goes to hide(), which
		// drops the pending start and sets the view to GONE.
		if (dataList.isEmpty() || dataList.size < 2) {
			LogUtils.e(tag, "setData: dataList.size=", dataList.size, ", hide guide view")
			hide()
			AppMethodBeat.o(19378)
			return
		}

		val scroll = scrollView
		// Calling setData before addScrollView logs an error and returns without scheduling
		// anything.
		if (scroll == null) {
			LogUtils.e(tag, "setData: bottomScrollView is null")
			AppMethodBeat.o(19378)
			return
		}

		scroll.apply {
			// Each move is given an interval of 1600 ms and a duration of 450 ms, and these
			// timings are set before the data.
			setAnimationTime(animInterval, animDuration)
			// Passing this manager as the BottomScrollItem is what makes createSubView build the
			// rows.
			setDataList(dataList.toBarrageItems(), this@PointScrollAnimManager, 0)
			if (visibility != View.VISIBLE) {
				visibility = View.VISIBLE
			}
		}
		handler.run {
			// Removing the message before sending it keeps at most one start pending. Two setData
			// calls within a second restart the 1000 ms delay instead of starting the animation
			// twice.
			removeMessages(MSG_WHAT_SCROLL_START)
			sendEmptyMessageDelayed(MSG_WHAT_SCROLL_START, 1000L)
		}
		AppMethodBeat.o(19378)
	}

	/**
	 * 构建Item视图样式.
	 */
	override fun createSubView(): TextView {
		AppMethodBeat.i(19392)
		val textView = TextView(context)
		textView.apply {
			setBackgroundColor(Color.TRANSPARENT)
			setPadding(0, 0, 0, 0)
			// The text has no font padding and is a single line with an end ellipsis, so one line
			// fits vertically centred in the 40-unit row.
			setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getPx(30).toFloat())
			setTextColor(ResourceUtil.getColor(R.color.color_CCFFFFFF))
			includeFontPadding = false
			ellipsize = TextUtils.TruncateAt.END
			setSingleLine()
			gravity = (Gravity.START or Gravity.CENTER_VERTICAL)
		}

		AppMethodBeat.o(19392)
		return textView
	}

	/**
	 * 释放资源.
	 */
	fun release() {
		AppMethodBeat.i(19400)
		stopAnim()
		// release also clears every message and callback on the handler. It does not change
		// visibility, so the view stays attached.
		handler.removeCallbacksAndMessages(null)
		AppMethodBeat.o(19400)
	}

	/**
	 * 停止所有动画并隐藏绘制.
	 */
	private fun hide() {
		AppMethodBeat.i(19410)
		handler.removeMessages(MSG_WHAT_SCROLL_START)
		scrollView?.run {
			// The check runs only when the view is VISIBLE, so calling hide on a view that is
			// already GONE does nothing.
			if (visibility == View.VISIBLE) {
				stopAnimation()
				visibility = View.GONE
			}
		}
		AppMethodBeat.o(19410)
	}

	/**
	 * 移除Handler消息并停止滚动动画.
	 */
	private fun stopAnim() {
		AppMethodBeat.i(19420)
		LogUtils.d(tag, "stopAnim")
		handler.removeMessages(MSG_WHAT_SCROLL_START)
		scrollView?.run {
			// Unlike hide, stopAnim leaves the view visible, so the current line of text stays on
			// screen.
			if (visibility == View.VISIBLE) {
				stopAnimation()
			}
		}
		AppMethodBeat.o(19420)
	}

	/**
	 * 将文案集合转换成Item集合.
	 */
	private fun List<String>.toBarrageItems(): List<BarrageItem> {
		AppMethodBeat.i(19429)
		// Each string becomes a BarrageItem with that text as its first argument, two empty
		// strings and false.
		val list = if (isEmpty()) {
			emptyList()
		} else {
			mutableListOf<BarrageItem>().apply {
				this@toBarrageItems.forEach { mark ->
					add(BarrageItem(mark, "", "", false))
				}
			}
		}
		AppMethodBeat.o(19429)
		return list
	}

	/**
	 * 收到消息后开始滚动动画.
	 */
	override fun handleMessage(msg: Message?): Boolean {
		AppMethodBeat.i(19439)
		// A null message, or any message whose what is not the start code, returns false.
		if (msg == null) {
			AppMethodBeat.o(19439)
			return false
		}

		when (msg.what) {
			MSG_WHAT_SCROLL_START -> {
				startAnim()
				AppMethodBeat.o(19439)
				return true
			}
		}
		AppMethodBeat.o(19439)
		return false
	}

	/**
	 * 开始滚动动画.
	 */
	private fun startAnim() {
		AppMethodBeat.i(19450)
		// This does nothing if addScrollView never ran.
		scrollView?.apply { startAnimation() }
		AppMethodBeat.o(19450)
	}
}
