/*
 * Contract types for the member-center row: the callback reuses the HScrollItemContract presenter,
 * and the view adds the grid and context that the action policy needs.
 */
package com.norlelor.video.app.epg.ui.membercenter.card.hscroll

import android.content.Context
import com.norlelor.video.component.widget.HorizontalGridView
import com.norlelor.video.lib.share.uikit2.contract.HScrollItemContract

interface MemberHScrollContract {
    interface HScrollCallback : HScrollItemContract.Presenter

    interface HScrollView2: HScrollItemContract.View {
        val horizontalGridView: HorizontalGridView?
        val context: Context
    }
}
