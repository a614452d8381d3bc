/*
 * Joins the context's simple class name (empty when context is null), className and from with
 * hyphens, so a null context gives "-Card-open".
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip

import android.content.Context
import com.norlelor.apm.trace.core.AppMethodBeat

/**
 * 生成 Card Tag，格式为 "Context 类名-className-from"
 */
fun buildCardTag(context: Context?, className: String, from: String): String {
    AppMethodBeat.i(13469)
    val result = ("${context?.javaClass?.simpleName ?: ""}-${className}-${from}")
        .also { AppMethodBeat.o(13469) }
    return result
}
