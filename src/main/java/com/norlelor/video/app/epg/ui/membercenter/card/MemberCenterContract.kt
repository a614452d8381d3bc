/*
 * Defines the presenter/view pair for the member-center card. The view binds the presenter, which
 * then hands back the page action policy and reads the promotion codes used in pingbacks.
 */
package com.norlelor.video.app.epg.ui.membercenter.card

import com.norlelor.video.app.epg.ui.membercenter.card.hscroll.MemberHScrollContract
import com.norlelor.video.lib.share.uikit2.actionpolicy.BlocksViewListener

interface MemberCenterContract {
    interface Presenter {
        fun attachView(view: View)
        fun release()
        /**
         * The view passes this same callback object to the scroll controller's bind, show, hide
         * and unbind calls.
         */
        fun getScrollData(): MemberHScrollContract.HScrollCallback
        fun getDataManager(): MemberCenterCardUikitData
        fun show()
        fun hide()
    }

    interface View {
        fun setPageActionPolicy(policy: BlocksViewListener?)
        fun getLeftInterPosiCode(): String
        fun getLeftStrategyCode(): String
        fun getLeftCoverCode(): String
    }
}
