/*
 * Binds an ad's QR code block to its views. The ad JSON's qrUrl decides whether the container is
 * shown, the creative's qrPosition places it on the left or right inside a RelativeLayout, and the
 * description text is filled in. The QR bitmap is generated through JM.postAsync in
 * QrCodeLoadTask, which posts a BitmapPostTask back to the ImageView. The view's tag holds the URL
 * it is currently bound to, so a bitmap that arrives after the view was rebound or cleared is
 * dropped. On KitKat and older, the description is ellipsized by hand, one line at a time.
 */
package com.norlelor.video.lib.share.pugc.feedad

import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.job.JM
import com.norlelor.video.lib.share.pugc.util.PugcLog
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.norlelor.video.utils.QRUtils
import kotlin.jvm.JvmStatic

object AdQrCodeHelper {

    /**
     * The edge length in pixels of the square QR bitmap, taken from ResourceUtil for 204.
     */
    private val qrSize = ResourceUtil.getPx(204)

    @JvmStatic
    fun bindAdView(
        adObject: JSONObject?,
        containerView: View,
        descriptionView: TextView,
        imageView: ImageView
    ) {
        AppMethodBeat.i(29364)
        val qrUrl = adObject?.getQrUrl()
        if (qrUrl.isNullOrEmpty()) {
            containerView.visibility = View.GONE
            // Clearing the tag makes any bitmap still pending for an earlier URL fail the tag
            // check in BitmapPostTask.
            descriptionView.text = ""
            imageView.tag = ""
        } else {
            containerView.visibility = View.VISIBLE
            adObject?.let {
                containerView.alignQrView(it)
                descriptionView.setEllipsizedText(it.getQrDescription())
            }
            imageView.tag = qrUrl
            imageView.loadQrCode(qrUrl)
        }
        // Both branches clear the old image; in the visible branch the new bitmap is posted later,
        // so the previous QR code does not stay on screen in the meantime.
        imageView.setImageBitmap(null)
        AppMethodBeat.o(29364)
    }

    private fun JSONObject.getQrUrl(): String? {
        AppMethodBeat.i(29376)
        val qrUrl = getString("qrUrl")
        AppMethodBeat.o(29376)
        return qrUrl
    }

    private fun JSONObject.getQrDescription(): String? {
        AppMethodBeat.i(29391)
        // If there is no creativeObject, the safe call yields a null description.
        val qrDescription = getJSONObject("creativeObject")?.getString("qrDescription")
        AppMethodBeat.o(29391)
        return qrDescription
    }

    private fun JSONObject.isQrPositionLeft(): Boolean {
        AppMethodBeat.i(29407)
        val qrPosition = getJSONObject("creativeObject")?.getString("qrPosition")
        // Any value other than exactly "left", including null, puts the QR block on the right.
        val qrLeft = qrPosition == "left"
        AppMethodBeat.o(29407)
        return qrLeft
    }

    private fun View.alignQrView(adObject: JSONObject) {
        AppMethodBeat.i(29421)
        (layoutParams as? RelativeLayout.LayoutParams)?.let {
            // An argument of 0 removes the right-alignment rule, and TRUE adds it, so a rebound
            // view switches sides correctly.
            it.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, if (adObject.isQrPositionLeft()) 0 else RelativeLayout.TRUE)
            // Assigning layoutParams again requests a layout, so the changed rule takes effect.
            layoutParams = it
        }
        AppMethodBeat.o(29421)
    }

    private fun ImageView.loadQrCode(content: String) {
        AppMethodBeat.i(29434)
        PugcLog.debug("PugcAdQrCodeHelper", "loadQrCodeBitmap: start, content", content, "imageView", this)
        JM.postAsync(QrCodeLoadTask(content, this))
        AppMethodBeat.o(29434)
    }

    private fun ImageView.postSetBitmap(content: String, bitmap: Bitmap?) {
        AppMethodBeat.i(29446)
        // A null bitmap posts nothing, so the view keeps the empty image set in bindAdView.
        if (bitmap == null) {
            PugcLog.debug("PugcAdQrCodeHelper", "postSetBitmap: content", content, "imageView.tag", tag, "bitmap is null")
            AppMethodBeat.o(29446)
            return
        }
        post(BitmapPostTask(content, bitmap, this))
        AppMethodBeat.o(29446)
    }

    private fun TextView.ellipsizeLines(availableWidth: Int) {
        AppMethodBeat.i(29458)
        val sb = StringBuilder()
        var text: CharSequence = this.text
        // Each pass asks TextUtils.ellipsize how much of the remaining text fits the width, keeps
        // the part that fits, and carries the rest into the next pass.
        for (i in 0 until maxLines) {
            val fitStr =
                TextUtils.ellipsize(text, paint, availableWidth.toFloat(), ellipsize)
            if (text == fitStr || i == maxLines - 1) {
                // Either the line didn't require ellipsis, or this is the last line, which will be
                // ellipsized by the widget during layout.
                sb.append(fitStr)
                break
            } else {
                // For example, remaining text "abcdefgh" ellipsized to "abcd…" shares a prefix of
                // 4, so "abcde" is appended and "fgh" carries over to the next pass.
                val lengthFittedStrBeforeEllipsis = commonPrefixLength(text, fitStr) + 1
                sb.append(text.subSequence(0, lengthFittedStrBeforeEllipsis))
                // Start line again with the input string trimmed to remove the prefix that did fit.
                text = text.subSequence(lengthFittedStrBeforeEllipsis, text.length)
            }
        }
        this.text = sb
        AppMethodBeat.o(29458)
    }

    /**
     * Returns the length that the longest common prefix of the input CharSequence has. For example,
     * commonPrefixLength('12345x', '12345y') = 5.
     */
    private fun commonPrefixLength(left: CharSequence, right: CharSequence): Int {
        AppMethodBeat.i(29471)
        var l = 0
        val len = minOf(left.length, right.length)
        while (l < len && left[l] == right[l]) {
            l++
        }
        AppMethodBeat.o(29471)
        return l
    }

    private fun TextView.ellipsizeView() {
        AppMethodBeat.i(29485)
        // Only KitKat and older are handled; on newer versions the text stays exactly as set.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            AppMethodBeat.o(29485)
            return
        }
        val text = text
        if (text.isNullOrEmpty()) {
            AppMethodBeat.o(29485)
            return
        }
        val ellipsize = ellipsize
        // Marquee scrolls the text instead of truncating it, so there is nothing to ellipsize
        // here.
        if (ellipsize == null || ellipsize == TextUtils.TruncateAt.MARQUEE) {
            AppMethodBeat.o(29485)
            return
        }
        if (maxLines <= 0) {
            AppMethodBeat.o(29485)
            return
        }

        // An explicit layout width is preferred, then the measured width. wrap_content or
        // match_parent before layout gives up. For example, a width of 400 with 20 padding on each
        // side leaves 360.
        val availableWidth = (if (layoutParams.width > 0) {
            layoutParams.width
        } else if (width > 0) {
            width
        } else {
            AppMethodBeat.o(29485)
            return
        }) - paddingLeft - paddingRight
        ellipsizeLines(availableWidth)
        AppMethodBeat.o(29485)
    }

    private fun TextView.setEllipsizedText(text: CharSequence?) {
        AppMethodBeat.i(29498)
        this.text = text
        // Null text is set as is and skips ellipsizing.
        text?.let {
            ellipsizeView()
        }
        AppMethodBeat.o(29498)
    }

    private class QrCodeLoadTask(private val content: String, private val imageView: ImageView) : Runnable {

        /**
         * Any exception from QR generation is logged and swallowed, and in that case no bitmap is
         * posted.
         */
        override fun run() {
            AppMethodBeat.i(22821)
            try {
                val bitmap = QRUtils.createQRImage(content, qrSize, qrSize)
                PugcLog.debug("PugcAdQrCodeHelper", "loadQrCodeBitmap: content", content, "bitmap", bitmap)
                imageView.postSetBitmap(content, bitmap)
            } catch (e: Exception) {
                PugcLog.debug("PugcAdQrCodeHelper", "loadQrCodeBitmap: ", e)
            }
            AppMethodBeat.o(22821)
        }
    }

    private class BitmapPostTask(
        private val content: String,
        private val bitmap: Bitmap,
        private val imageView: ImageView
    ) :
        Runnable {

        override fun run() {
            AppMethodBeat.i(21503)
            PugcLog.debug(
                "PugcAdQrCodeHelper",
                "postSetBitmap: in post, content",
                content,
                "imageView.tag",
                imageView.tag,
                "bitmap",
                bitmap,
                "hasWindowFocus",
                imageView.hasWindowFocus()
            )
            // The bitmap is applied only if the tag still equals this content, so a view rebound
            // to another URL or cleared ignores a late result. It is also skipped while the view's
            // window lacks focus.
            if (imageView.tag == content && imageView.hasWindowFocus()) {
                imageView.setImageBitmap(bitmap)
            }
            AppMethodBeat.o(21503)
        }
    }
}
