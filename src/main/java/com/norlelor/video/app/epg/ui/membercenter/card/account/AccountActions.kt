@file:JvmName("AccountActions")

package com.norlelor.video.app.epg.ui.membercenter.card.account

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.ifimpl.web.utils.WebUtils
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools

/**
 * The member-centre card's default account action: the VIP purchase page the server configures
 * (the home header's VIP url), opened with the action's fc, rpage and block.
 */
fun jumpToDefault(data: AccountActionData, context: Context) {
    val model = GetInterfaceTools.getIDynamicQDataProvider().dynamicQDataModel
    val vipUrl = model?.homeHeaderVipUrl ?: ""
    if (vipUrl.isEmpty()) {
        LogUtils.w("AccountActions", "jumpToDefault: no vip url, data=", data)
        return
    }
    val params = hashMapOf("fc" to data.fc, "rpage" to data.rpage, "block" to data.block)
    ARouter.getInstance().build("/web/common")
        .withString("pageUrl", WebUtils.generatePageUrl(vipUrl, params))
        .withLong("enter_timestamp", System.currentTimeMillis())
        .navigation(context)
}
