/*
 * Holds one search label's text, UI style and display priority. Equality and hash code look only
 * at the priority, so labels with different text or style but the same priority count as equal,
 * and a hash-based set keeps just one label per priority. The toString output still reports all
 * three fields.
 */
package com.norlelor.video.app.epg.ui.search.data

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.app.epg.ui.search.label.LabelShowPriority
import com.norlelor.video.app.epg.ui.search.label.LabelUIStyle

/**
 * description: 标签数据类，用于存储标签内容、样式和优先级等信息
 */
class LabelItemData2 constructor(
    /**
     * 标签内容
     */
    val content: String,
    /**
     * 标签UI样式
     */
    val uiStyle: LabelUIStyle,
    /**
     * 标签显示优先级
     */
    private val priority: LabelShowPriority
) {

    init {
        AppMethodBeat.i(60573)
        AppMethodBeat.o(60573)
    }

    override fun equals(obj: Any?): Boolean {
        AppMethodBeat.i(60555)
        if (this === obj) {
            AppMethodBeat.o(60555)
            return true
        }
        // A null obj has a null javaClass, so this branch also returns false for null.
        if (obj?.javaClass != this.javaClass) {
            AppMethodBeat.o(60555)
            return false
        }
        // Content and uiStyle are deliberately left out of the comparison, which keeps equals
        // consistent with hashCode below.
        if (this.priority != (obj as LabelItemData2).priority) {
            AppMethodBeat.o(60555)
            return false
        }
        AppMethodBeat.o(60555)
        return true
    }

    override fun hashCode(): Int {
        AppMethodBeat.i(60557)
        val hashCode = priority.hashCode()
        AppMethodBeat.o(60557)
        return hashCode
    }

    override fun toString(): String {
        AppMethodBeat.i(60596)
        val str = "LabelItemData(content=$content, uiStyle=$uiStyle, priority=$priority)"
        AppMethodBeat.o(60596)
        return str
    }
}
