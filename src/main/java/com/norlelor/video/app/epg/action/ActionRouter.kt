package com.norlelor.video.app.epg.action

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.norlelor.uikit.model.Action
import com.norlelor.video.app.epg.home.ucenter.LogoutManager
import com.norlelor.video.app.player.api.PlayerInterfaceProvider
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.ifmanager.bussnessIF.action.IActionRouter
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.BasePlayParamBuilder
import com.norlelor.video.lib.share.uikit2.UikitManagerHolder
import com.norlelor.video.lib.share.uikit2.utils.ActionUtils
import com.norlelor.video.lib.share.utils.PageIOUtils

/**
 * Carries out the actions of the EPG pages. An item's action (scheme://host/path?query, as
 * ItemInfoBuilder builds it) opens the page of its path through the UI kit's route, whose path
 * handlers (DetailUikitAction, CoreUikitAction, EpgUikitAction ...) take the clicked item from the
 * first extra argument; the query of the path and of the action go to the page as extras. An app
 * action (DeviceAppCard's) opens the activity named by its path in the package named by its host.
 * A play action opens the player page with its parameters. The sign-out action (ItemInfoBuilder's
 * LOGOUT_ACCOUNT, a global action with no page) opens the logout confirmation.
 */
class ActionRouter : IActionRouter.Wrapper() {
    override fun startAction(context: Context, action: Action?, data: JSONObject?, pingbackParams: Any?, vararg args: Any?) {
        LogUtils.i(TAG, "startAction: ", ActionUtils.toLogString(action))
        if (action == null) {
            return
        }
        if (action.type == TYPE_APP) {
            PageIOUtils.activityIn(context, Intent(Intent.ACTION_MAIN).setClassName(action.host, action.path).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            return
        }
        val uri = Uri.parse(action.path ?: "")
        val path = uri.path
        if (path == LOGOUT_PATH) {
            LogoutManager.getInstance().showLogoutDialog(context)
            return
        }
        if (path.isNullOrEmpty()) {
            LogUtils.w(TAG, "startAction: no page in ", ActionUtils.toLogString(action))
            return
        }
        val postcard = ARouter.getInstance().build(if (path.startsWith("/")) path else "/$path")
        for (key in uri.queryParameterNames) {
            postcard.withString(key, uri.getQueryParameter(key))
        }
        action.query?.forEach { (key, value) -> postcard.withString(key, value) }
        UikitManagerHolder.getManager().routeTo(context, postcard, args.firstOrNull(), false)
    }

    companion object {
        private const val TAG = "ActionRouter"
        /** DeviceAppCard's action type: host is the app's package, path its launcher activity. */
        private const val TYPE_APP = 2
        private const val LOGOUT_PATH = "logout_account"

        fun expandActionData(context: Context, builder: BasePlayParamBuilder) {
            LogUtils.i(TAG, "expandActionData: ", builder)
            PlayerInterfaceProvider.getPlayUtil().playerPageProvider.startBasePlayerPage(context, builder)
        }
    }
}
