/*
 * Shows the top bar "my" card for a logged-out user: a login QR code plus a left-side image.
 * createView inflates the layout and must run first, since update returns early while loginQrView
 * is null. openCard and external callers go through update, which refreshes the left image from
 * dynamic config, tears down the previous QR controller, resets the QR view and starts a new
 * controller configured from an AB test value. reset clears the cached image URL and detaches the
 * refresh-button key listener.
 */
package com.norlelor.video.lib.share.common.widget.topbar2

import android.graphics.Bitmap
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.norlelor.imageprovider.ImageProviderApi
import com.norlelor.imageprovider.base.IImageCallbackV2
import com.norlelor.imageprovider.base.ImageRequest
import com.norlelor.video.app.epg.api.topbar2.ITopBar2
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.database.AbTestStore
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.login.controller.LoginQrViewController
import com.norlelor.video.lib.share.login.widget.SimpleLoginQrView
import com.norlelor.video.lib.share.pingback.ImagePingBackProvider
import com.gitvvideo.letv.R

internal class MyCardTopBarLogoutStyle
    (card: TopBarCard, topBarMgr: ITopBar2) : TopBarCardStyle(card, topBarMgr) {
    private var loginQrView: SimpleLoginQrView? = null
    private var qrController: LoginQrViewController? = null
    private var leftImageView: ImageView? = null
    // Last left-image URL requested. updateLeftImg uses it to skip reloading an unchanged
    // non-empty URL, and reset clears it.
    private var currentLeftImgUrl: String? = null

    // One callback shared by every left-image load. A null or recycled bitmap is handled the same
    // way as a failure: both fall back to the default drawable.
    private val imageCallback: IImageCallbackV2 = object : IImageCallbackV2 {
        override fun onSuccess(imageRequest: ImageRequest?, bitmap: Bitmap?) {
            if (bitmap != null && !bitmap.isRecycled) {
                leftImageView?.setImageBitmap(bitmap)
            } else {
                LogUtils.w(TAG, *arrayOf<Any?>("setImageLoadCallback, bitmap not right!, bitmap == ", bitmap))
                showDefaultLeftImg()
            }
        }

        override fun onFailure(imageRequest: ImageRequest?, e: Exception?) {
            LogUtils.w(TAG, *arrayOf<Any?>("setImageLoadCallback, onFailed, url == ", imageRequest?.getUrl()))
            showDefaultLeftImg()
        }
    }

    override fun createView(container: ViewGroup): View {
        val itemView = LayoutInflater.from(container.context).inflate(
            R.layout.top_bar_my_btn_logout, container, false)
        loginQrView = itemView.findViewById<SimpleLoginQrView?>(R.id.login_qr)

        // Pressing DPAD_RIGHT on the refresh button closes the card, but only on key-down and only
        // when the manager supports opening cards. The listener returns false, so the key event
        // still reaches the normal focus handling.
        loginQrView?.getRefreshButton()?.setOnKeyListener(object: View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                LogUtils.d(TAG, *arrayOf<Any?>("loginQrView.refreshButton, onKey, event = ", event))
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                    && topBarMgr.supportOpenCard()) {
                    card.close(false)
                }
                return false
            }
        })
        leftImageView = itemView.findViewById<ImageView?>(R.id.left_img)

        return itemView
    }

    override fun openCard() {
        LogUtils.i(TAG, "openCard")
        update()
    }

    private fun updateLeftImg() {
        val latest: String? = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getTopBarMyItemLogoutLeftImg()
        LogUtils.d(TAG, *arrayOf<Any?>("setLeftImg, cur:latest = ", currentLeftImgUrl, " , ", latest))

        // Reloads are skipped only for a matching non-empty URL. For example, cur "a" and latest
        // "a" returns here, but cur null and latest null falls through and shows the default image
        // again.
        if (!currentLeftImgUrl.isNullOrEmpty() && currentLeftImgUrl == latest) {
           return
        }

        // The URL is recorded before loading starts, so a second update during the load does not
        // request the same image again.
        currentLeftImgUrl = latest
        if (latest.isNullOrEmpty()) {
            showDefaultLeftImg()
        } else {
            val imageRequest = ImageRequest(currentLeftImgUrl)
            imageRequest.setPingBackProvider(ImagePingBackProvider(imageRequest.getUrl()))
            ImageProviderApi.getImageProvider().loadImage(imageRequest, leftImageView, imageCallback)
        }
    }

    private fun showDefaultLeftImg() {
        LogUtils.d(TAG, "setDefaultLeftImg")
        leftImageView?.setImageResource(R.drawable.top_bar_my_logout_left_img_default)
    }


    /**
     * 更新显示
     */
    override fun update() {
        LogUtils.i(TAG, "update")
        // A null loginQrView means createView has not run, so neither the image nor the QR code is
        // touched.
        if (loginQrView == null) {
            LogUtils.d(TAG, "update, loginQrView is Null")
            return
        }

        updateLeftImg()

        // The old controller is destroyed and the view reset before a new controller is attached,
        // so only one controller drives loginQrView at a time.
        qrController?.destroy()
        loginQrView?.reset()

        val topBarMyQRABTest: String? = AbTestStore.getInstance().getTopBarMyQRABTest(loginQrView?.getContext())
        // an empty value or "mobile" shows the phone QR code
        val isMobileQR = ((topBarMyQRABTest?.isNullOrEmpty() ?: true) || topBarMyQRABTest == "mobile")
        LogUtils.i(TAG, *arrayOf<Any?>("update, topBarMyQRABTest == ", topBarMyQRABTest, " , isMobileQR = ", isMobileQR))

        qrController = LoginQrViewController.get(loginQrView).s1("top_login")
            .setShowPhoneQr(isMobileQR)
            .setIsFromTopBar(true)
            .setNeedSendQrShowPingBack(false)
            .qrInvalidTime(0)
        qrController?.start()
    }

    override fun reset() {
        super.reset()
        // Clearing the URL makes the next updateLeftImg reload the image even when the config URL
        // is unchanged.
        currentLeftImgUrl = null
        loginQrView?.getRefreshButton()?.setOnKeyListener(null)
    }

    companion object {
        private val TAG: String? = "MyCardTopBarLogoutStyle"
    }
}
