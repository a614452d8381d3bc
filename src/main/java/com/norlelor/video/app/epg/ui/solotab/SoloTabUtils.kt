/*
 * Returns a fixed value for member-centre pages, and the caller's default for anything else.
 */
package com.norlelor.video.app.epg.ui.solotab

import com.norlelor.apm.trace.core.AppMethodBeat

/**
 * description: 一级分类工具类
 */
object SoloTabUtils {
    @JvmStatic
    fun getMemberCenterValue(model:SoloTabInfoModel?,defaultValue:String):String{
        AppMethodBeat.i(78905)
        // A null model yields the default instead of failing.
        if(model == null){
            AppMethodBeat.o(78905)
            return defaultValue
        }
        val value = if(model.isMemberCenter()) "56" else defaultValue
        AppMethodBeat.o(78905)
        return value
    }
}
