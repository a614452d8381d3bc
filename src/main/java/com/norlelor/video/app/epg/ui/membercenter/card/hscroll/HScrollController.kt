/*
 * Connects the member-centre row's HScrollView to a MemberHScrollContract.HScrollCallback, which
 * supplies the adapter, spacing, action policy and focus index. initViews must run first: most
 * other members do nothing, or return null or false, until it has found the view. onBind hands
 * this controller to the callback and configures the grid. onShow checks the adapter again, and
 * onUnbind removes the policy's listeners. The HScrollView2 methods give the other side access to
 * the guide view, the focus state and the focus position.
 */
package com.norlelor.video.app.epg.ui.membercenter.card.hscroll

import android.content.Context
import android.view.View
import com.norlelor.uikit.actionpolicy.ActionPolicy
import com.norlelor.video.component.widget.HorizontalGridView
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.uikit2.contract.HScrollItemContract
import com.norlelor.video.lib.share.uikit2.view.HScrollView
import com.gitvvideo.letv.R

/**
 * The view side of the member-centre card's horizontal row: binds the row's grid to the scroll
 * presenter (adapter, action policy, focus) and passes the card view's show/hide on to it.
 */
class HScrollController(viewHashCode: String) : MemberHScrollContract.HScrollView2 {
    /**
     * The view's hash code in the tag tells apart the logs of several rows.
     */
    private val logTag = "HScrollController@$viewHashCode"

    private var hScrollView: HScrollView? = null

    override val horizontalGridView: HorizontalGridView?
        get() = hScrollView?.blocksView as HorizontalGridView?

    override val context: Context
        get() = hScrollView!!.context

    fun initViews(root: View) {
        hScrollView = root.findViewById(R.id.member_center_hscroll_view)
    }

    fun onBind(callback: MemberHScrollContract.HScrollCallback) {
        val scrollView = hScrollView
        val grid = horizontalGridView
        // Before initViews, or without a grid, nothing is bound and the callback is not given this
        // view.
        if (scrollView == null || grid == null) {
            LogUtils.e(logTag, "onBind: no grid")
            return
        }
        callback.setView(this)
        grid.setHorizontalMargin(callback.itemSpace)
        grid.setOnActionPolicy(callback.getActionPolicy(scrollView))
        grid.adapter = callback.adapter
        grid.setFocusPosition(callback.focusedIndex)
    }

    fun onUnbind(callback: MemberHScrollContract.HScrollCallback) {
        LogUtils.d(logTag, "onUnbind")
        horizontalGridView?.setOnActionPolicy(null)
    }

    fun onShow(callback: MemberHScrollContract.HScrollCallback) {
        // The adapter may not have existed at bind time (no service manager then).
        val grid = horizontalGridView ?: return
        val adapter = callback.adapter
        // This is an identity check: a newly created adapter is attached, and the one already
        // attached only gets notifyDataSetChanged.
        if (grid.adapter !== adapter) {
            grid.adapter = adapter
        } else {
            adapter?.notifyDataSetChanged()
        }
    }

    fun onHide(callback: MemberHScrollContract.HScrollCallback) {
        hideGuideView()
    }

    override fun show() {
        hScrollView?.showGuideView()
    }

    override fun hideGuideView() {
        hScrollView?.hideGuideView()
    }

    override fun hasFocus(): Boolean {
        return hScrollView?.hasFocus() ?: false
    }

    /**
     * Moves the grid's focus to the index the presenter holds.
     */
    override fun updateFocusPosition(presenter: HScrollItemContract.Presenter) {
        horizontalGridView?.setFocusPosition(presenter.focusedIndex)
    }

    /** Hands every list event of the grid to the policy (or none). */
    private fun HorizontalGridView.setOnActionPolicy(policy: ActionPolicy?) {
        // Passing null clears all eleven listeners, as onUnbind does.
        setOnItemClickListener(policy)
        setOnItemFocusChangedListener(policy)
        setOnFocusPositionChangedListener(policy)
        setOnMoveToTheBorderListener(policy)
        setOnFocusLostListener(policy)
        setOnFocusGetListener(policy)
        setOnFirstLayoutListener(policy)
        setOnLayoutFinishedListener(policy)
        setOnItemStateChangeListener(policy)
        setOnFocusSearchListener(policy)
        setOnScrollListener(policy)
    }
}
