/*
 * Finds the first BlocksViewListener among the user action policies of the card's parent and
 * forwards the row's HorizontalGridView to it as the row starts, regains focus, stops or pauses.
 * bindFocusPolicy has to run before the forwarding methods; until it finds a listener, or once the
 * weakly held listener is collected, each of them does nothing.
 */
package com.norlelor.video.app.epg.ui.membercenter.card.hscroll

import android.view.ViewGroup
import com.norlelor.video.lib.share.uikit2.actionpolicy.BlocksViewListener
import java.lang.ref.WeakReference

/**
 * 管理焦点策略
 */
class HScrollFocusHelper(
    private val hScrollItem: MemberHScrollItem
) {
    private var focusPolicyRef: WeakReference<BlocksViewListener>? = null
    private var active = false

    fun bindFocusPolicy() {
        var policy: BlocksViewListener? = null
        val parent = hScrollItem.getCard()?.parent
        val policyList = parent?.userActionPolicies
        if (policyList != null) {
            for (userPolicy in policyList) {
                if (userPolicy is BlocksViewListener) {
                    policy = userPolicy
                    break
                }
            }
        }
        // When no listener is found, the earlier reference stays in place instead of being
        // cleared.
        if (policy != null) {
            focusPolicyRef = WeakReference<BlocksViewListener>(policy)
        }
    }

    fun onStartPolicy() {
        val policy = focusPolicyRef?.get()
        policy?.onBlocksViewBound(hScrollItem.getHorizontalGridView())
    }

    fun onParentFocusChanged(parent: ViewGroup) {
        val policy = focusPolicyRef?.get()
        // Rebinds only while the parent or one of its descendants holds focus.
        if (parent.hasFocus() && policy != null) {
            policy.onBlocksViewBound(hScrollItem.getHorizontalGridView())
        }
    }

    fun onStopPolicy() {
        active = false
        val policy = focusPolicyRef?.get()
        policy?.onBlocksViewIdle(hScrollItem.getHorizontalGridView())
    }

    fun onPausePolicy() {
        val policy = focusPolicyRef?.get()
        policy?.onBlocksViewScrolled(hScrollItem.getHorizontalGridView())
    }

    fun getFocusPolicy(): BlocksViewListener? {
        return focusPolicyRef?.get()
    }
}
