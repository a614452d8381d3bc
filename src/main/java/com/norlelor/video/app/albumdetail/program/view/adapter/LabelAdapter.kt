/*
 * Backs a horizontal label row with a RecyclerView adapter over an ordered list of LabelItemData.
 * getItemViewType maps each item's LabelUIStyle to a numeric view type: 1 for plain text, 2 for an
 * icon tag, 3 for a divider and 4 for a styled tag. createViewHolder builds the matching view
 * through LabelViewFactory, and bindViewHolder fills it by the type stored in the holder. Every
 * mutation edits the list and then calls notifyDataSetChanged for the whole set. Lookups rely on
 * LabelItemData equality, and getInsertIndex keeps items ordered by LabelShowPriority.
 */
package com.norlelor.video.app.albumdetail.program.view.adapter

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.albumlist4.widget.RecyclerView
import com.norlelor.video.app.albumdetail.program.label.LabelShowPriority
import com.norlelor.video.app.albumdetail.program.label.LabelUIStyle
import com.norlelor.video.app.albumdetail.program.label.LabelViewFactory
import com.norlelor.video.app.albumdetail.program.model.LabelItemData
import com.norlelor.video.app.albumdetail.utils.LogUtils2
import com.norlelor.video.core.uicomponent.witget.textview.IQIconTagText
import com.norlelor.video.core.uicomponent.witget.textview.IQTagText
import com.norlelor.video.lib.framework.core.utils.ListUtils
import com.norlelor.video.lib.share.utils.ResourceUtil

class LabelAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    /**
     * The hex hash code makes log lines from separate adapter instances distinguishable.
     */
    private val TAG: String = "LabelAdapter@" + Integer.toHexString(hashCode())

    /**
     * List order is display order; position i in every callback indexes this list.
     */
    private val items: MutableList<LabelItemData> = ArrayList<LabelItemData>()

    /**
     * The holder keeps the view type it was created with, and bindViewHolder switches on that
     * stored value instead of recomputing it from the item.
     */
    class LabelViewHolder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {
        private val viewType: Int

        init {
            AppMethodBeat.i(34882)
            this.viewType = viewType
            AppMethodBeat.o(34882)
        }

        fun getViewType(): Int {
            return viewType
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        AppMethodBeat.i(66665)
        val viewHolder = createViewHolder(parent, viewType)
        AppMethodBeat.o(66665)
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        AppMethodBeat.i(66669)
        // This cast assumes every holder came from createViewHolder, which only builds
        // LabelViewHolder instances.
        bindViewHolder(holder as LabelViewHolder?, position)
        AppMethodBeat.o(66669)
    }

    override fun getItemViewType(position: Int): Int {
        AppMethodBeat.i(66660)
        // An empty list returns type 1 instead of reading position, which would throw.
        if (items.isEmpty()) {
            AppMethodBeat.o(66660)
            return 1
        }
        val viewType: Int
        val labelItemData = items.get(position)
        // These numbers must stay in step with the branches of createViewHolder and
        // bindViewHolder, since all three switch on the same values.
        when (labelItemData.uiStyle) {
            LabelUIStyle.STYLE_SCORE, LabelUIStyle.STYLE_PRESALE, LabelUIStyle.STYLE_UNIQUE_PLAY, LabelUIStyle.STYLE_TRAILER -> {
                viewType = 4
            }
            LabelUIStyle.STYLE_HEAT_HAS_ICON -> {
                viewType = 2
            }
            LabelUIStyle.STYLE_DIVIDER -> {
                viewType = 3
            }
            else -> {
                viewType = 1
            }
        }
        AppMethodBeat.o(66660)
        return viewType
    }

    fun createViewHolder(parent: ViewGroup, viewType: Int): LabelViewHolder {
        AppMethodBeat.i(66662)
        val labelViewHolder: LabelViewHolder
        val labelView: View
        when (viewType) {
            2 -> {
                labelView = LabelViewFactory.createIconTagText(parent.getContext())
                labelViewHolder = LabelViewHolder(labelView, viewType)
            }
            3 -> {
                labelView = LabelViewFactory.createBarLayout(parent.getContext())
                labelViewHolder = LabelViewHolder(labelView, viewType)
            }
            4 -> {
                labelViewHolder = LabelViewHolder(
                    LabelViewFactory.createIQTagText(parent.getContext()),
                    viewType
                )
            }
            else -> {
                // Any unknown type falls back to a text view and stores type 1, so binding then
                // goes through setTextViewLabel.
                labelViewHolder = LabelViewHolder(
                    LabelViewFactory.createHeightTextView(parent.getContext()),
                    1
                )
            }
        }
        AppMethodBeat.o(66662)
        return labelViewHolder
    }

    fun bindViewHolder(holder: LabelViewHolder?, position: Int) {
        AppMethodBeat.i(66668)
        // A null holder is logged and skipped, with the trace closed before returning.
        val noneNullHolder = holder ?: run {
            LogUtils2.info(TAG, "onBindViewHolder: viewHolder is null")
            AppMethodBeat.o(66668)
            return
        }
        val tempView = noneNullHolder.itemView
        val labelData: LabelItemData = items.get(position)
        when (noneNullHolder.getViewType()) {
            2 -> {
                setIconTagText(tempView, labelData)
            }
            3 -> {
                bindDivider()
            }
            4 -> {
                this.setTagText(tempView, labelData)
            }
            else -> {
                setTextViewLabel(tempView, labelData)
            }
        }
        AppMethodBeat.o(66668)
    }

    private fun setIconTagText(tempView: View, labelData: LabelItemData) {
        AppMethodBeat.i(66672)
        // A view of another class is left untouched without any log.
        if (tempView is IQIconTagText) {
            val iconTagText = tempView
            iconTagText.setText(labelData.content)
        }
        AppMethodBeat.o(66672)
    }


    private fun setTagText(tempView: View, labelData: LabelItemData) {
        AppMethodBeat.i(66674)
        if (tempView !is IQTagText) {
            AppMethodBeat.o(66674)
            return
        }
        val tagText = tempView
        // For styles outside the four tag styles the name stays empty, and setStyleName receives
        // "".
        var styleName = ""
        when (labelData.uiStyle) {
            LabelUIStyle.STYLE_SCORE -> {
                styleName = "style_tag"
            }
            LabelUIStyle.STYLE_PRESALE -> {
                styleName = "style_vip_tag"
            }
            LabelUIStyle.STYLE_UNIQUE_PLAY -> {
                styleName = "style_dubo_tag"
            }

            LabelUIStyle.STYLE_TRAILER -> styleName = "style_yugao_tag"
            else -> {}
        }
        tagText.setStyleName(styleName)
        tagText.setText(labelData.content)
        AppMethodBeat.o(66674)
    }


    /**
     * Divider views carry no per-item data, so there is nothing to bind.
     */
    private fun bindDivider() {
    }

    private fun setTextViewLabel(tempView: View, labelData: LabelItemData) {
        AppMethodBeat.i(66679)
        if (tempView !is TextView) {
            AppMethodBeat.o(66679)
            return
        }
        val textView = tempView
        val style = labelData.uiStyle

        // Only a positive resource id or size is applied; otherwise the view keeps whatever color
        // or size it already had.
        if (style.textColorResId > 0) {
            textView.setTextColor(ResourceUtil.getColor(style.textColorResId))
        }

        if (style.fontSizePx > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.fontSizePx.toFloat())
        }

        textView.setText(labelData.content)
        AppMethodBeat.o(66679)
    }


    override fun getCount(): Int {
        AppMethodBeat.i(66683)
        val size = items.size
        AppMethodBeat.o(66683)
        return size
    }

    /**
     * The elements are copied into the adapter's own list, so later structural changes to newList
     * do not reach it.
     */
    fun setData(newList: List<LabelItemData>) {
        AppMethodBeat.i(66686)
        LogUtils2.info(TAG, "setData: newList.size()", newList.size)
        items.clear()
        items.addAll(newList)
        notifyDataSetChanged()
        AppMethodBeat.o(66686)
    }

    fun insertData(itemData: LabelItemData, insertIndex: Int) {
        AppMethodBeat.i(66687)
        LogUtils2.info(TAG, "insertData: itemData", itemData, ", insertIndex", insertIndex)
        // An equal existing item is replaced at its current index and insertIndex is ignored,
        // which keeps labels unique. Otherwise ArrayList.add needs 0..size, and getInsertIndex
        // always returns a value in that range.
        val curIndex = items.indexOf(itemData)
        if (curIndex >= 0) {
            LogUtils2.warn(TAG, "insertData: exist, index", curIndex)
            items.set(curIndex, itemData)
        } else {
            items.add(insertIndex, itemData)
        }
        notifyDataSetChanged()
        AppMethodBeat.o(66687)
    }

    fun indexOfData(itemData: LabelItemData): Int {
        AppMethodBeat.i(66689)
        val index = items.indexOf(itemData)
        AppMethodBeat.o(66689)
        return index
    }

    fun containsData(itemData: LabelItemData): Boolean {
        AppMethodBeat.i(66691)
        val contains = items.contains(itemData)
        AppMethodBeat.o(66691)
        return contains
    }

    fun updateData(newData: LabelItemData, index: Int) {
        AppMethodBeat.i(66693)
        LogUtils2.info(TAG, "updateData: newData", newData, ", index", index)
        // The write and the notify both happen only when ListUtils.isLegal accepts the index.
        if (ListUtils.isLegal(items, index)) {
            items.set(index, newData)
            notifyDataSetChanged()
        }
        AppMethodBeat.o(66693)
    }

    /**
     * 按优先级计算插入位置: 插在第一个优先级更低的标签之前
     */
    fun getInsertIndex(insertPriority: LabelShowPriority): Int {
        // The loop stops at the first item whose priority compares greater than the new one, and
        // with no such item the result is the list size. Items with equal priority therefore stay
        // ahead of the new one. For priorities [P1, P3], inserting P2 that compares between them
        // returns 1.
        AppMethodBeat.i(66696)
        var insertIndex = items.size
        var curIndex = 0
        for (i in items) {
            LogUtils2.info(TAG, "getInsertIndex: index", curIndex, ", labelItemData", i)
            if (insertPriority.compareTo(i.priority) < 0) {
                insertIndex = curIndex
                break
            }
            curIndex++
        }
        LogUtils2.info(TAG, "getInsertIndex: insertIndex", insertIndex, ", insertPriority", insertPriority)
        AppMethodBeat.o(66696)
        return insertIndex
    }

    fun removeData(itemData: LabelItemData) {
        AppMethodBeat.i(66698)
        // indexOf gives -1 when no equal item exists, and the legality check then skips the
        // removal.
        val index = items.indexOf(itemData)
        LogUtils2.info(TAG, "removeData:  index", index, ", itemData", itemData)
        if (ListUtils.isLegal(items, index)) {
            items.removeAt(index)
            notifyDataSetChanged()
        }
        AppMethodBeat.o(66698)
    }

    fun removeDataAt(index: Int) {
        AppMethodBeat.i(66702)
        LogUtils2.info(TAG, "removeData:  index", index)
        if (ListUtils.isLegal(items, index)) {
            items.removeAt(index)
            // After the removal, a divider now sitting just before the removed slot is also
            // dropped so it does not trail the row. For example, [text, divider, content] with
            // index 2 removed leaves [text]. A divider after the slot is kept.
            val previousIndex = index - 1
            if (ListUtils.isLegal(items, previousIndex)
                && items.get(previousIndex).uiStyle == LabelUIStyle.STYLE_DIVIDER
            ) {
                items.removeAt(previousIndex)
            }
            notifyDataSetChanged()
        }
        AppMethodBeat.o(66702)
    }
}
