/*
 * Shows a background view behind the privacy dialog and removes it again. showBackground inflates
 * the view and posts its insertion to the front of the main queue. clear() cancels that post if it
 * has not run, then detaches and drops the view. This is why clear() must follow showBackground.
 */
package com.norlelor.video.app.epg.privacy.privacydialog

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.gitvvideo.letv.R

class PrivacyDialogBgPresenter {
    private val tag = "PrivacyDialogBgPresenter"
    private val handler = Handler(Looper.getMainLooper())

    private var bgView: FrameLayout? = null
    private var container: FrameLayout? = null

    /**
     * The context must be an Activity, because the posted block casts it to read the window's
     * decor background.
     */
    fun showBackground(context: Context, container: FrameLayout?) {
        this.container = container
        bgView =
            View.inflate(context, R.layout.epg_privacy_dialog_bg, null) as FrameLayout
        // The block reads the bgView field when it runs, not when it is posted, so a clear() in
        // between leaves it null and the error is logged.
        handler.postAtFrontOfQueue {
            if (bgView != null && container != null) {
                container.addView(bgView)
                bgView?.background = (context as Activity).window.decorView.background
            } else {
                LogUtils.e(tag, "showBackground: bgFrameLayout is null")
            }
        }
    }

    fun clear() {
        LogUtils.d(tag, "clear")
        // This drops a pending add from showBackground, so the view is never attached after
        // clear().
        handler.removeCallbacksAndMessages(null)

        bgView?.apply {
            background = null
            visibility = View.GONE
        }

        container?.apply {
            removeView(bgView)
        }
        container = null
        bgView = null
    }
}
