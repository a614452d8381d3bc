/*
 * Shortens a line of text one blank-separated word at a time, measuring it with a Paint at the
 * given pixel size, until it fits the width with one text size of spare room, or gives back an
 * empty string.
 */
@file:JvmName("DetailTextUtils")

package com.norlelor.video.app.albumdetail.program

import android.graphics.Paint

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.app.albumdetail.utils.LogUtils2

/**
 * Drops trailing blank-separated words until the content fits into maxWidth;
 * returns an empty string when it cannot be made to fit.
 */
fun truncateToWidth(
    content: String,
    maxWidth: Int,
    textSizePx: Float
): String {
    AppMethodBeat.i(17539)
    // Empty content or a zero or negative width skips measuring and falls through to the empty
    // result at the end.
    if (content.isNotEmpty() && maxWidth > 0) {
        val paint = Paint()
        paint.textSize = textSizePx
        val contentTotalLength = paint.measureText(content)
        LogUtils2.log(
            "DetailTextUtils", "removeOutOfLengthContent: maxWidth", maxWidth,
            ", contentTotalLength", contentTotalLength, ", content", content,
            ", textSizePx", textSizePx
        )
        // The text size is added as a margin. With textSizePx 20 and maxWidth 200, content fits
        // only if it measures 180 px or less.
        val result = if (maxWidth >= contentTotalLength + textSizePx) {
            LogUtils2.log("DetailTextUtils", "removeOutOfLengthContent: return content", content)
            content
        } else {
            val lastBlankIndex = content.lastIndexOf(" ")
            // A single word that is still too wide cannot be shortened further, so the whole
            // result becomes empty rather than a cut word.
            if (lastBlankIndex < 0) {
                LogUtils2.log(
                    "DetailTextUtils",
                    "removeOutOfLengthContent: return empty, lastBlankIndex",
                    lastBlankIndex
                )
                ""
            } else {
                // Cutting at the last blank drops the final word and its space. "a b c" becomes "a
                // b", then "a", and is measured again by the recursive call.
                val newContent = content.substring(0, lastBlankIndex)
                truncateToWidth(
                    newContent,
                    maxWidth,
                    textSizePx
                )
            }
        }
        AppMethodBeat.o(17539)
        return result
    } else {
        LogUtils2.d("DetailTextUtils", "content is empty")
    }
    AppMethodBeat.o(17539)
    return ""
}
