/*
 * Works as a java.lang.reflect InvocationHandler that forwards each proxied call to the current
 * VipItemResProvider. It starts with NormalVipItemResProvider. onVipTypeChanged swaps in a
 * factory-made provider, and updateResource binds data to it. Call onVipTypeChanged before
 * updateResource, because data whose type the provider does not support is dropped.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.itemres

import com.norlelor.video.app.epg.api.topbar2.vip.VipItemType
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.common.widget.topbar2.vip.VipItemData
import com.norlelor.video.lib.share.common.widget.topbar2.vip.factory.TopBarVipItemFactory

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * 会员项资源分发代理：将调用转发给当前会员类型的资源提供者
 */
class VipResourceHandler : InvocationHandler {
    private val tag: String = "VipResourceHandler"
    /**
     * Replaced on each type change, so later proxy calls reach the new instance.
     */
    private var provider: VipItemResProvider

    init {
        provider = NormalVipItemResProvider()
    }

    override fun invoke(proxy: Any?, method: Method?, args: Array<Any?>?): Any? {
        // Methods with no parameters come in with null args, so they are invoked without spreading
        // an array.
        if (args == null) {
            return method?.invoke(provider)
        }
        return method?.invoke(provider, *args)
    }

    fun onVipTypeChanged(vipType: VipItemType) {
        provider = TopBarVipItemFactory.createViewProvider(vipType)
        LogUtils.i(tag, "onVipTypeChanged: vipType=", vipType, ", provider=", provider)
    }

    fun updateResource(data: VipItemData) {
        LogUtils.i(tag, "updateResource: itemData=", data, ", resourceProvider=", provider)
        // If the data type does not match the provider, nothing is bound and no error is raised.
        if (provider.isSupportedType(data.vipType)) {
            provider.bindData(data)
        }
    }
}
