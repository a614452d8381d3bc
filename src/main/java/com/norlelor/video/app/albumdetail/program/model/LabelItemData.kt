/*
 * Describes one label with its text, style and display priority, where equality and hashing use
 * only the priority.
 */
package com.norlelor.video.app.albumdetail.program.model

import com.norlelor.video.app.albumdetail.program.label.LabelShowPriority
import com.norlelor.video.app.albumdetail.program.label.LabelUIStyle

data class LabelItemData(val content: String,
                    val uiStyle: LabelUIStyle,
                    val priority: LabelShowPriority) {

    // 只按优先级判断相等
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LabelItemData

        if (priority != other.priority) return false

        return true
    }

    override fun hashCode(): Int {
        return priority.hashCode()
    }
}
