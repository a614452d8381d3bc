/*
 * Adapter for a horizontal row of member-center items. After the base adapter binds a holder, it
 * sizes the item view from the model's style width and height, and tags the view with the row's
 * grid so the focus position can be restored. Each holder is rewrapped as an AdapterHolder, which
 * MemberHScrollActionPolicy casts to so it can show or unbind an item's view as the view attaches
 * to or detaches from the row.
 */
package com.norlelor.video.app.epg.ui.membercenter.card.hscroll

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.norlelor.uikit.adapter.GroupBaseAdapter
import com.norlelor.uikit.core.BinderViewHolder
import com.norlelor.uikit.item.Item
import com.norlelor.uikit.resolver.ItemBinderResolver
import com.norlelor.video.component.widget.BlocksView
import com.gitvvideo.letv.R

class HScrollAdapter(
        context: Context,
        private val baseViewBinderResolver: ItemBinderResolver,
        private val hScrollItem: MemberHScrollItem
) : GroupBaseAdapter(
    context,
    baseViewBinderResolver
) {

    override fun onBindViewHolder(holder: BinderViewHolder<Item, out View>, position: Int) {
        // The base binding runs first, and the size and tag below are then applied on top of it.
        super.onBindViewHolder(holder, position)
        val item = holder.data
        val model = item.model
        val itemView = holder.itemView
        // If the view has no layout params yet, neither the size nor the focus tag is applied.
        val params: ViewGroup.LayoutParams? = itemView?.layoutParams
        if (params != null) {
            params.width = model.style.w
            params.height = model.style.h
            // 记录所属列表，用于恢复焦点位置
            if (itemView != null) {
                itemView.setTag(R.id.restore_focused_position_of_blocksview,
                        this.getHorizontalView())
            }
        }
    }

    private fun getHorizontalView(): BlocksView? {
        // Returns null while hScrollItem has no view or that view has no grid.
        return hScrollItem.getView()?.horizontalGridView as BlocksView?
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BinderViewHolder<Item, out View> {
        // Only the base holder's item view is kept and wrapped in an AdapterHolder, because the
        // action policy casts every attached or detached holder to that type.
        return AdapterHolder(super.onCreateViewHolder(parent, viewType).itemView)
    }

    /**
     * The holder of one item view of the row: shows the bound item's view, or unbinds it when the
     * view leaves the row.
     */
    inner class AdapterHolder(view: View) : BinderViewHolder<Item, View>(view) {
        fun show() {
            data?.let { baseViewBinderResolver.show(it, itemView) }
        }

        fun unbind() {
            data?.let { baseViewBinderResolver.unbind(it, itemView) }
        }
    }
}
