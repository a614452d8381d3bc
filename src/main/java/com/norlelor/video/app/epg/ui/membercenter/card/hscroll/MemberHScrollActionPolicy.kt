/*
 * Handles scroll, focus, attach/detach and click events for the member-center horizontal row. A
 * focus change records the position, toggles the grid's left fading edge, notifies the listener,
 * and runs the zoom and wave animations. A click looks the item up in uikitData.itemList by layout
 * position and routes it with a 1-based seat and block. Scroll start and stop, and focus get and
 * loss, drive pingBackHelper in the order start, parent change, pause, stop. Steps that need the
 * view, such as the arrows, the fading edge and the focus redraw, are skipped until setHScrollView
 * supplies one.
 */
package com.norlelor.video.app.epg.ui.membercenter.card.hscroll

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.norlelor.imageprovider.ImageProviderApi
import com.norlelor.uikit.actionpolicy.ActionPolicy
import com.norlelor.uikit.item.Item
import com.norlelor.video.app.epg.ui.membercenter.card.MemberCenterCardUikitData
import com.norlelor.video.component.widget.BlocksView
import com.norlelor.video.component.widget.HorizontalGridView
import com.norlelor.video.lib.framework.core.utils.ListUtils
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.common.widget.CardFocusHelper
import com.norlelor.video.lib.share.uikit2.actionpolicy.CardActionPolicy
import com.norlelor.video.lib.share.uikit2.globallayer.waveanim.WaveAnimManager
import com.norlelor.video.lib.share.utils.AnimationUtil
import com.gitvvideo.letv.R

class MemberHScrollActionPolicy(
    private val pingBackHelper: HScrollFocusHelper,
    private val uikitData: MemberCenterCardUikitData
) : ActionPolicy() {
    private val TAG: String = "MemberHScrollActionPolicy"

    /**
     * Stays null until setHScrollView is called, and every use goes through a null-safe call.
     */
    private var hScrollView: MemberHScrollContract.HScrollView2? = null
    private var focusChangeListener: ((position: Int) -> Unit)? = null
    /**
     * The fading-edge state last pushed to the grid, compared against so the grid is only touched
     * on a change.
     */
    private var fadingEdgeEnabled = false

    /**
     * 当前持有焦点的位置
     */
    private var focusedPosition: Int = ListView.INVALID_POSITION

    fun setHScrollView(hScrollView: MemberHScrollContract.HScrollView2?) {
        this.hScrollView = hScrollView
    }

    fun setFocusChangeListener(listener: (position: Int) -> Unit) {
        focusChangeListener = listener
    }

    override fun onScroll(parent: ViewGroup?, distance: Int) {
    }


    override fun onScrollStart(parent: ViewGroup?) {
        // Pending image loads are stopped as soon as the row starts moving.
        ImageProviderApi.getImageProvider().stopAllTasks("HScrollItem#onScrollStart")

        pingBackHelper.onStartPolicy()
    }

    override fun onScrollStop(parent: ViewGroup?) {

        // 滑动停止后展示左右滑动按钮
        this.hScrollView?.let {
            it.show()
            // The arrows are shown first and then hidden again when the grid cannot scroll, so a
            // row that cannot scroll ends up without arrows.
            if (parent is HorizontalGridView) {
                // 不可滑动，则隐藏箭头
                if (!parent.layoutManager.isCanScroll(true)) {
                    it.hideGuideView()
                }
            }
        }

        parent?.let {
            pingBackHelper.onParentFocusChanged(it)
        }
    }

    override fun onMoveToTheBorder(
        parent: ViewGroup,
        viewHolder: BlocksView.ViewHolder?,
        child: View?,
        direction: Int
    ) {
        // 移动到边界时按键抖动
        AnimationUtil.shakeAnimation(parent.context, child, direction, 500, 3f, 4f)
    }

    override fun onLayoutFinished(parent: ViewGroup?) {
        // 布局完成后，如果持有焦点则刷新焦点框
        this.hScrollView?.let {
            if (it.hasFocus()) {
                CardFocusHelper.updateFocusDraw(it.context)
            }
        }
    }

    override fun onItemDetached(parent: ViewGroup?, holder: BlocksView.ViewHolder?) {
        // release resource when view is detached
        val adapterHolder: HScrollAdapter.AdapterHolder = cast(holder)
        // The holder must be an AdapterHolder made by HScrollAdapter.onCreateViewHolder.
        adapterHolder.unbind()
    }

    override fun onItemAttached(parent: ViewGroup?, holder: BlocksView.ViewHolder?) {
        // show the item right away while the list is being dragged
        val blocksView: BlocksView = cast(parent)
        // Items attached in any other scroll state are not shown here.
        if (blocksView.scrollState == 1) {
            val adapterHolder: HScrollAdapter.AdapterHolder = cast(holder)
            adapterHolder.show()
        }
    }

    override fun onItemFocusChanged(
        parent: ViewGroup?,
        holder: BlocksView.ViewHolder,
        hasFocus: Boolean
    ) {

        // Holders whose position falls outside itemList are ignored completely, including their
        // animations.
        val item = getItem(holder) ?: return
        val itemView = holder.itemView ?: return

        val position = holder.layoutPosition

        // Losing focus leaves focusedPosition and the fading edge as they were.
        if (hasFocus) {
            LogUtils.i(TAG, "onItemFocusChanged, pos=", position)
            // 与焦点关联的更新：
            // 1. 修改focusedPosition；
            // 2. 更新左侧渐隐边缘；
            this.focusedPosition = position
            this.updateFadingEdge()

            // 触发回调
            focusChangeListener?.invoke(position)
        }

        // 缩放
        if (applyFocusZoom(item, itemView, hasFocus)) {
            // The focus helper is only triggered when applyFocusZoom actually started an
            // animation.
            CardFocusHelper.triggerFocus(itemView, hasFocus)
        }

        // focus wave animation
        WaveAnimManager.getInstance().setFocus(holder.itemView, hasFocus)
    }

    /**
     * Derives the left fading-edge state from focusedPosition and pushes it to the grid only when
     * it differs from fadingEdgeEnabled.
     */
    private fun updateFadingEdge() {
        this.hScrollView?.run {
            val gridView = horizontalGridView ?: return@run
            // 焦点位置大于1时开启左侧渐隐
            val newState: Boolean = this@MemberHScrollActionPolicy.focusedPosition > 1

            // 仅在"左遮罩"状态变化时修改遮罩；
            if (this@MemberHScrollActionPolicy.fadingEdgeEnabled != newState) {
                this@MemberHScrollActionPolicy.fadingEdgeEnabled = newState
                gridView.setLeftFadingEdgeEnabled(newState)
                LogUtils.d(TAG, "changedFadingEdgeState: newSate=", newState)
            }
        }
    }

    override fun onFocusGet(viewGroup: ViewGroup?, viewHolder: BlocksView.ViewHolder?) {
        super.onFocusGet(viewGroup, viewHolder)
        LogUtils.d(TAG, "onFocusGet: pos=", viewHolder?.layoutPosition)
        // Pingback is paused when the row gains focus and stopped when it loses focus.
        pingBackHelper.onPausePolicy()
    }

    override fun onFocusLost(parent: ViewGroup?, holder: BlocksView.ViewHolder?) {
        LogUtils.d(TAG, "onFocusLost pos=", holder?.layoutPosition)
        pingBackHelper.onStopPolicy()
    }

    override fun onItemClick(parent: ViewGroup, holder: BlocksView.ViewHolder) {

        val item = getItem(holder) ?: return

        val position = holder.layoutPosition

        LogUtils.i(TAG, "onItemClick, pos=", position)

        // 跳转
        val itemModel = item.model ?: return
        // Items with no model or no action are logged but not routed.
        itemModel.action ?: return
        // For example, position 0 gives seat "1", and a card at index 2 in its parent gives block
        // "3".
        val rseat = (position + 1).toString()
        val block = (item.parent.parent.getCardIndex(item.parent) + 1).toString()
        startItemAction(parent, rseat, block, item)
    }

    override fun onFocusSearch(
        parent: ViewGroup?,
        focused: View?,
        next: View?,
        direction: Int
    ): View? {

        LogUtils.d(TAG, "onFocusSearch: direction=", direction)

        return super.onFocusSearch(parent, focused, next, direction)
    }

    private fun startItemAction(parent: ViewGroup, rseat: String, block: String, item: Item) {
        CardActionPolicy.routeClick(parent, rseat, block, item, null)
    }

    /**
     * Indexes uikitData.itemList by the holder's layout position, returning null for a null holder
     * or an out-of-range position.
     */
    private fun getItem(holder: BlocksView.ViewHolder?): Item? {
        holder ?: return null

        //获取数据源
        val position = holder.layoutPosition
        return if (ListUtils.isLegal(this.uikitData.itemList, position)) this.uikitData.itemList[position] else null
    }

    /**
     * Starts the zoom animation for a focus change and returns whether it did, recording the start
     * and end scales in view tags.
     */
    private fun applyFocusZoom(
        item: Item,
        view: View,
        focused: Boolean
    ): Boolean {
        val card = uikitData.card

        // 小卡之间的缩放比例在card中设置
        val endScale: Float = if (card != null) {
            card.getItemScale(item)
        } else {
            view.getTag(R.id.focus_end_scale) as Float
        }


        if (focused) {
            // skip when the item is already at, or already zooming to, the target scale
            val lastEndScale: Float
            if (view.getTag(R.id.focus_end_scale) != null) {
                lastEndScale = view.getTag(R.id.focus_end_scale) as Float
            } else {
                lastEndScale = 1f
            }

            // Skips the zoom when the view already sits at a non-1 target scale, or when a zoom to
            // the same target is already running. For example, with endScale 1.1, scaleX 1.1 and a
            // stored tag of 1.1, the method returns false.
            if (endScale == view.scaleX && endScale != 1f && lastEndScale != 1f ||
                lastEndScale == endScale && AnimationUtil.isZoomStarted(view)) {
                return false
            }

            // zoom from the normal size to the expected scale
            view.setTag(R.id.focus_start_scale, 1f)
            view.setTag(R.id.focus_end_scale, endScale)
        } else {
            // On focus loss, the tags record a zoom from endScale back to 1.
            view.setTag(R.id.focus_start_scale, endScale)
            view.setTag(R.id.focus_end_scale, 1f)
        }
        AnimationUtil.zoomAnimation(
            view,
            focused,
            endScale,
            AnimationUtil.getZoomAnimationDuration(focused),
            false
        )
        return true
    }
}
