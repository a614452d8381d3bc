package com.norlelor.video.app.epg.action

import android.content.Context
import com.norlelor.video.app.player.api.PlayerInterfaceProvider
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.BasePlayParamBuilder

/**
 * Carries out the actions of the EPG pages: a play action opens the player page with its
 * parameters.
 */
class ActionRouter {
    companion object {
        private const val TAG = "ActionRouter"

        fun expandActionData(context: Context, builder: BasePlayParamBuilder) {
            LogUtils.i(TAG, "expandActionData: ", builder)
            PlayerInterfaceProvider.getPlayUtil().playerPageProvider.startBasePlayerPage(context, builder)
        }
    }
}
