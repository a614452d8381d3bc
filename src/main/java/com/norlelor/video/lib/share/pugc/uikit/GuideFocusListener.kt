/*
 * Focus listener for the guide's follow button that runs AnimationUtil.zoomAnimation on the view
 * and shows the tip only while focused, using INVISIBLE so the tip's layout space stays reserved.
 */
package com.norlelor.video.lib.share.pugc.uikit

import android.view.View
import android.widget.TextView
import com.norlelor.video.lib.share.utils.AnimationUtil

internal class GuideFocusListener(
    private val guideTipView: TextView,
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        AnimationUtil.zoomAnimation(v, hasFocus, 1.1f, 180)
        guideTipView.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
    }
}
