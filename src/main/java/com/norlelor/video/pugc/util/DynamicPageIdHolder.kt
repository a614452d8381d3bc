/*
 * Looks up page ids in the dynamically delivered pageIdConfig JSON string. Each call parses the
 * whole config again, takes the string under key, and falls back to defaultValue.
 */
package com.norlelor.video.pugc.util

import com.alibaba.fastjson.JSON
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.pugc.util.PugcLog

// PUGC模块的所有关于页面局部动态化配置都放在这几
object DynamicPageIdHolder {
    private val TAG = PugcLog.tagWithHash("PugcDynamicPageIdHolder", DynamicPageIdHolder)!!

    /**
     * 获取页面id的通用方法, 带默认值
     */
    @JvmStatic
    fun getPageId(key: String, defaultValue: String): String {
        AppMethodBeat.i(12956)
        return GetInterfaceTools.getIDynamicQDataProvider()
            .dynamicQDataModel
            .pageIdConfig.let {
                // For example, with config {"home":"p1"}, key "home" gives "p1". A missing key, or
                // {"home":""}, gives the default. Malformed JSON is not caught here.
                JSON.parseObject(it)?.getString(key) to it
            }
            .run {
                first.takeIf { v ->
                    v.isNullOrEmpty().not()
                } ?: defaultValue
            }.also {
                // The logged config is read from the provider again, not taken from the parsed
                // value.
                PugcLog.info(
                    TAG,
                    "getPageId: key",
                    key,
                    "defaultValue",
                    defaultValue,
                    "pageIdConfig",
                    GetInterfaceTools.getIDynamicQDataProvider().dynamicQDataModel.pageIdConfig,
                    "pageId",
                    it,
                )
            }.also {
                AppMethodBeat.o(12956)
            }
    }

}
