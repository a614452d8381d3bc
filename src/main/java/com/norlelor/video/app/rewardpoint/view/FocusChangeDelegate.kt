/*
 * Adapts a Kotlin lambda to View.OnFocusChangeListener, passing every focus change's view and flag
 * straight through.
 */
package com.norlelor.video.app.rewardpoint.view

import android.view.View
import com.norlelor.apm.trace.core.AppMethodBeat

/**
 * 焦点改变代理实现.
 */
private class FocusChangeDelegate(private val listener: (v: View?, hasFocus: Boolean) -> Unit) :
	View.OnFocusChangeListener {

	override fun onFocusChange(v: View?, hasFocus: Boolean) {
		AppMethodBeat.i(69199)
		listener.invoke(v, hasFocus)
		AppMethodBeat.o(69199)
	}
}
