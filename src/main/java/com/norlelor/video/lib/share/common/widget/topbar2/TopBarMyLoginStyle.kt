/*
 * Fills the signed-in account panel of a top bar card with the user's name and VIP state.
 * createView inflates the layout, keeps its child views and calls update. update writes the
 * account name and asks VipInfoManager for the highest VIP info. The reply reaches
 * MyVipInfoCallback, which picks the first entry in the "tv_vip_info" group and hands it to
 * setVipInfo. An empty list, no matching entry or a failure ends in showNotVip. setVipInfo then
 * shows one of three states: active, suspended or not a member.
 */
package com.norlelor.video.lib.share.common.widget.topbar2

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.norlelor.imageprovider.ImageProviderApi
import com.norlelor.imageprovider.base.IImageCallbackV2
import com.norlelor.imageprovider.base.ImageRequest
import com.norlelor.tvapi.api.ApiException
import com.norlelor.video.account.log.UserNameUtils
import com.norlelor.video.app.epg.api.topbar2.ITopBar2
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.data.vipuser.VipInfo
import com.norlelor.video.lib.share.data.vipuser.VipInfoCallback
import com.norlelor.video.lib.share.data.vipuser.VipInfoManager
import com.norlelor.video.lib.share.data.vipuser.VipInfoResult
import com.norlelor.video.lib.share.pingback.ImagePingBackProvider
import com.norlelor.video.lib.share.uikit2.view.widget.vip.VipStatusHelper
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.gitvvideo.letv.R
import java.lang.ref.WeakReference

internal class TopBarMyLoginStyle(card: TopBarCard, topBarMgr: ITopBar2) : TopBarCardStyle(card, topBarMgr) {
    /**
     * These view references stay null until createView runs, and every later write uses safe
     * calls, so an update before inflation changes no text but still starts a VIP request.
     */
    private var bgIcon: ImageView? = null
    private var vipLogo: ImageView? = null
    private var userAccountName: TextView? = null
    private var vipTypeView: TextView? = null
    private var vipDeadlineView: TextView? = null
    /**
     * One callback object serves every request that update starts, so repeated updates register
     * the same instance.
     */
    private val vipInfoCallback: MyVipInfoCallback = MyVipInfoCallback(this)
    override fun createView(container: ViewGroup): View {
        val view = LayoutInflater.from(container.context).inflate(R.layout.top_bar_my_btn_login, container, false)
        bgIcon = view.findViewById(R.id.expand_card_bg_icon)
        vipLogo = view.findViewById(R.id.vip_logo)
        userAccountName = view.findViewById(R.id.user_account_name)
        vipTypeView = view.findViewById(R.id.user_vip_type)
        vipDeadlineView = view.findViewById(R.id.user_vip_deadline)
        // Runs only after all view fields are bound, so the name and the VIP reply land in this
        // freshly inflated view.
        update()
        return view
    }

    override fun update() {
        val userName = UserNameUtils.getAccountUserName()
        LogUtils.i(TAG, "update for $userName")
        userAccountName?.text = userName
        // Each update starts a new VIP lookup, and the VIP fields change only when its callback
        // answers.
        registerVipInfoCallback()
    }

    private fun registerVipInfoCallback() {
        VipInfoManager.getHighestVipInfoSync(vipInfoCallback)
    }

    private fun setVipInfo(vipInfo: VipInfo) {
        // Active is checked before suspended, so an entry that counts as both is shown as active.
        if (VipStatusHelper.isActive(vipInfo)) {
            // Only entries in the "tv_vip_info" group load the superscript image into the logo,
            // and the logo becomes visible only when a usable bitmap arrives.
            if (isTvVipInfo(vipInfo)) {
                val imageRequest = ImageRequest(vipInfo.superscript)
                imageRequest.setPingBackProvider(ImagePingBackProvider(imageRequest.url))
                imageRequest.setPingBackProvider(ImagePingBackProvider(vipInfo.superscript))
                ImageProviderApi.get().loadImage(imageRequest, vipLogo, object : IImageCallbackV2 {
                    override fun onSuccess(request: ImageRequest?, bitmap: Bitmap?) {
                        // A null or recycled bitmap leaves the logo's visibility as it was, while
                        // a load failure hides the logo.
                        if (bitmap != null && !bitmap.isRecycled) {
                            vipLogo?.visibility = View.VISIBLE
                            vipLogo?.setImageBitmap(bitmap)
                        } else {
                            LogUtils.w(TAG, "userVipIconImgLoader, onSuccess, RETURN! bitmap ==  ", bitmap)
                        }
                    }

                    override fun onFailure(request: ImageRequest?, exception: java.lang.Exception?) {
                        vipLogo?.visibility = View.GONE
                        LogUtils.w(TAG, "userVipIconImgLoader, onFailed, url == ", request?.url)
                    }
                })
            }
            vipTypeView?.text = vipInfo.vipTypeName
            bgIcon?.setImageResource(R.drawable.top_bar_my_login_bg_vip)
            val deadline = VipStatusHelper.getDeadlineTimestamp(vipInfo)
            // A timestamp of zero or less means there is no usable deadline, so the default
            // subtitle replaces the date. A positive one uses the renewal wording when auto-renew
            // is on and the expiry wording otherwise.
            if (deadline > 0) {
                if (VipStatusHelper.isAutoRenew(vipInfo)) {
                    vipDeadlineView?.text = VipStatusHelper.getAutoRenewText("", deadline)
                } else {
                    vipDeadlineView?.text = VipStatusHelper.getDeadlineText("", deadline)
                }
            } else {
                vipDeadlineView?.text = ResourceUtil.getStr(R.string.my_user_info_vip_sub_title_default)
            }
        } else if (VipStatusHelper.isSuspended(vipInfo)) {
            // A suspended member gets an expiry line built from the type name and deadline, with
            // the background and hidden logo of a non-member.
            showSuspended(vipInfo.vipTypeName, VipStatusHelper.getDeadlineTimestamp(vipInfo))
        } else {
            showNotVip()
        }
    }

    private fun showNotVip() {
        vipTypeView?.text = ResourceUtil.getStr(R.string.my_user_info_not_vip)
        vipDeadlineView?.text = ResourceUtil.getStr(R.string.my_user_info_vip_default)
        bgIcon?.setImageResource(R.drawable.top_bar_my_login_bg_default)
        vipLogo?.visibility = View.GONE
    }

    private fun showSuspended(vipTypeName: String?, deadline: Long) {
        // A null type name becomes an empty string before the expiry text is built.
        vipTypeView?.text = VipStatusHelper.getExpiredText(vipTypeName ?: "", deadline)
        vipDeadlineView?.text = ResourceUtil.getStr(R.string.my_user_info_vip_default)
        bgIcon?.setImageResource(R.drawable.top_bar_my_login_bg_default)
        vipLogo?.visibility = View.GONE
    }

    /**
     * The safe call makes a null info compare unequal, so null yields false.
     */
    private fun isTvVipInfo(vipInfo: VipInfo?) = vipInfo?.vipTypeGroup == "tv_vip_info"

    // Holds the style weakly so a pending request does not keep it alive.
    private class MyVipInfoCallback(style: TopBarMyLoginStyle) : VipInfoCallback {
        private val ref: WeakReference<TopBarMyLoginStyle> = WeakReference(style)
        override fun onResponse(vipInfoResult: VipInfoResult) {
            val style = ref.get()
            if (style == null) {
                LogUtils.d("MyVipInfoCallback, onResponse, ref.get = null")
                return
            }
            LogUtils.d(TAG, "updateHighestVipInfo , getHighestVipInfoSync onResponse == ", vipInfoResult.data)
            val vipInfoList = vipInfoResult.data
            // Null data and an empty list both lead to the non-member view.
            if (vipInfoList.isNullOrEmpty()) {
                style.showNotVip()
                return
            }
            // Entries are scanned in list order and the first one in the "tv_vip_info" group wins,
            // so later entries are ignored. If none match, the non-member view is shown.
            for (vipInfo in vipInfoList) {
                if (vipInfo.vipTypeGroup == "tv_vip_info") {
                    style.setVipInfo(vipInfo)
                    return
                }
            }
            style.showNotVip()
        }

        override fun onFailure(e: ApiException?) {
            val style = ref.get()
            if (style == null) {
                LogUtils.d("MyVipInfoCallback, onFailure, ref.get = null")
                return
            }
            LogUtils.e(TAG, "updateHighestVipInfo , getHighestVipInfoSync onFailure == ", e)
            style.showNotVip()
        }
    }

    /**
     * TAG is kept here so the style and its nested callback log under one name.
     */
    internal companion object MyLoginStyleParams {
        private const val TAG = "TopBarMyLoginStyle"
    }
}
