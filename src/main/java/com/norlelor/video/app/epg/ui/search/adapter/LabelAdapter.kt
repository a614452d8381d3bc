/*
 * Adapter for this project's RecyclerView (it uses getCount) that shows search labels from a
 * private list. Items styled STYLE_DIVIDER get an indicator layout from LabelViewFactory, and all
 * other items get a TextView styled from their uiStyle. Callers replace the list with setData, or
 * find an index with indexOfData and then update or remove by that index. Every mutation calls
 * notifyDataSetChanged and never notifies per item.
 */
package com.norlelor.video.app.epg.ui.search.adapter

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.norlelor.video.albumlist4.widget.RecyclerView
import com.norlelor.video.app.epg.ui.search.data.LabelItemData2
import com.norlelor.video.app.epg.ui.search.label.LabelUIStyle
import com.norlelor.video.app.epg.ui.search.label.LabelViewFactory
import com.norlelor.video.lib.framework.core.utils.ListUtils
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.utils.ResourceUtil

class LabelAdapter : RecyclerView.Adapter<LabelAdapter.LabelViewHolder>() {
    /**
     * The identity hash in the tag lets log lines from several adapter instances be told apart.
     */
    private val tag = "LabelAdapter@${Integer.toHexString(hashCode())}"
    /**
     * setData copies items into this list, so later changes to the caller's list do not reach the
     * adapter.
     */
    private val dataList: MutableList<LabelItemData2> = mutableListOf()

    companion object {
        const val VIEW_TYPE_EMPTY = 1
        const val VIEW_TYPE_TEXT = 1
        const val VIEW_TYPE_LAYOUT_TEXT = 2
        const val VIEW_TYPE_DIVIDER = 3
    }

    class LabelViewHolder(itemView: View, val viewType: Int) :
        RecyclerView.ViewHolder(itemView) {
    }

    override fun getItemViewType(position: Int): Int {
        // Checked before indexing, so an empty list yields the text type instead of throwing an
        // index exception.
        if (dataList.isEmpty()) {
            // 标签为空, 不应该出现该场景
            return VIEW_TYPE_EMPTY
        }
        // The type comes from the item's uiStyle: a divider maps to 3, and anything else maps to
        // 1.
        return when (dataList[position].uiStyle) {
            LabelUIStyle.STYLE_DIVIDER -> VIEW_TYPE_DIVIDER
            else -> VIEW_TYPE_TEXT
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LabelViewHolder {
        // For any type other than divider, a plain TextView is created and the holder records
        // VIEW_TYPE_TEXT whatever type was requested.
        return when (viewType) {
            VIEW_TYPE_DIVIDER -> {
                LabelViewHolder(
                    LabelViewFactory.createIndicatorLayout(parent.context),
                    viewType
                )
            }

            else -> {
                LabelViewHolder(
                    LabelViewFactory.createTextView(parent.context),
                    VIEW_TYPE_TEXT
                )
            }
        }
    }

    override fun onBindViewHolder(
        holder: LabelViewHolder?,
        position: Int
    ) {
        // This RecyclerView passes a nullable holder; a null one is only logged and nothing is
        // bound.
        if (holder == null) {
            LogUtils.d(tag, "onBindViewHolder: viewHolder is null")
            return
        }
        val itemView = holder.itemView
        val itemData = dataList[position]
        // Binding is dispatched on the type stored in the holder at creation, not on the item's
        // current style.
        when (holder.viewType) {
            VIEW_TYPE_LAYOUT_TEXT -> {
                bindLayoutText(itemView, itemData)
            }

            VIEW_TYPE_DIVIDER -> {
                bindDivider()
            }

            else -> {
                bindTextView(itemView, itemData)
            }
        }
    }

    private fun bindLayoutText(view: View, itemData: LabelItemData2) {
        // Expects a LinearLayout with exactly two children and the text at index 1; any other
        // shape is left unbound.
        if (view is LinearLayout) {
            if (view.childCount != 2) {
                // 不应该出现其他情况
                return
            }
            val textView = view.getChildAt(1)
            if (textView is TextView) {
                bindTextView(textView, itemData)
            }
        }
    }

    private fun bindTextView(view: View, itemData: LabelItemData2) {
        if (view !is TextView) {
            return
        }
        val textView = view
        val uiStyle = itemData.uiStyle
        // Values of 0 or less mean unset, so text color and font size keep whatever a recycled
        // view already had, while the background is explicitly cleared.
        if (uiStyle.textColorResId > 0) {
            textView.setTextColor(ResourceUtil.getColor(uiStyle.textColorResId))
        }
        if (uiStyle.bgResId > 0) {
            textView.setBackgroundResource(uiStyle.bgResId)
        } else {
            textView.setBackgroundDrawable(null)
        }

        if (uiStyle.fontSizePx > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiStyle.fontSizePx)
        }
        // minWidth and text are always applied, so recycled views never keep the old ones.
        textView.minWidth = uiStyle.minWidth
        textView.setText(itemData.content)

        LogUtils.d(tag, "text width =", textView.width)
    }

    private fun bindDivider() {

    }

    override fun getCount(): Int {
        return dataList.size
    }


    fun setData(newList: List<LabelItemData2>) {
        LogUtils.d(tag, "setData: newList.size()", newList.size)
        dataList.clear()
        dataList.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * Equality-based lookup; the result is meant for updateData and removeData.
     */
    fun indexOfData(itemData: LabelItemData2): Int {
        return dataList.indexOf(itemData)
    }

    fun updateData(newData: LabelItemData2, index: Int) {
        LogUtils.d(tag, "updateData: newData", newData, ", index", index)
        // When ListUtils.isLegal rejects the index, nothing changes and no notify is sent.
        if (ListUtils.isLegal(dataList, index)) {
            dataList[index] = newData
            notifyDataSetChanged()
        }
    }

    fun removeData(index: Int) {
        LogUtils.d(tag, "removeData:  index", index)
        if (ListUtils.isLegal(dataList, index)) {
            dataList.removeAt(index)
            // A divider directly before the removed label goes with it: [A, divider, B] with index
            // 2 becomes [A, divider], then [A]. Removing index 0 gives preIndex -1, so no divider
            // check is made.
            val preIndex = index - 1
            if (ListUtils.isLegal(dataList, preIndex) &&
                dataList[preIndex].uiStyle == LabelUIStyle.STYLE_DIVIDER) {
                // 前一个是指示条, 删除
                dataList.removeAt(preIndex)
            }
            // A single notify covers both removals.
            notifyDataSetChanged()
        }
    }
}
