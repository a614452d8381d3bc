/*
 * Top-level helpers that set a TextView's text and switch a View between VISIBLE and GONE, logging
 * or doing nothing when the view is null. updateTextView combines refreshTextView and showView,
 * and empty text leaves the view hidden.
 */
package com.norlelor.video.app.rewardpoint.view

import android.view.View
import android.widget.TextView
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.lib.framework.core.utils.LogUtils

/**
 * 刷新TextView的数据.
 *
 * @param textView 需要刷新数据的View
 * @param newText 用于更新text的新文案
 */
fun refreshTextView(textView: TextView?, newText: String) {
	AppMethodBeat.i(13785)
	LogUtils.d("RedeemViewsManager", "refreshTextView: newText=", newText)
	textView?.run {
		when {
			// Empty text both hides the view and clears it, so no stale text remains when the view
			// is shown again later.
			newText.isEmpty() -> {
				hideView(textView)
				textView.text = ""
			}
			else -> {
				// Comparing first skips a setText call when the shown text already matches.
				if (textView.text.toString() != newText) {
					textView.text = newText
				}
			}
		}
	} ?: LogUtils.d("RedeemViewsManager", "refreshTextView: textView is null, newText=", newText)
	AppMethodBeat.o(13785)
}

/**
 * 刷新TextView的数据,并展示View.
 *
 * @param textView 需要刷新数据的View
 * @param newText 用于更新text的新文案
 */
fun updateTextView(textView: TextView?, newText: String) {
	AppMethodBeat.i(13802)
	refreshTextView(textView, newText)
	// A null view also returns here, because isNullOrEmpty is true for null. Empty text was
	// already hidden by refreshTextView, so it is not shown.
	if (textView?.text.isNullOrEmpty()) {
		AppMethodBeat.o(13802)
		return
	}
	showView(textView)
	AppMethodBeat.o(13802)
}

/**
 * 绘制控件，View绘制在可见范围内.
 *
 * @param view 需绘制View
 */
fun showView(view: View?) {
	AppMethodBeat.i(13818)
	LogUtils.d("RedeemViewsManager", "showView: view=", view)
	view?.run {
		// Visibility is written only when it actually changes.
		if (visibility != View.VISIBLE) {
			visibility = View.VISIBLE
		}
	}
	AppMethodBeat.o(13818)
}

/**
 * 取消控件绘制，不会占用其他控件绘制.
 *
 * @param view 需取消绘制View
 */
fun hideView(view: View?) {
	AppMethodBeat.i(13834)
	LogUtils.d("RedeemViewsManager", "hideView: ", view)
	view?.run {
		if (visibility != View.GONE) {
			visibility = View.GONE
		}
	}
	AppMethodBeat.o(13834)
}
