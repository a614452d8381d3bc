/*
 * Decides whether a context belongs to the home screen by looking for the text HomeActivity in its
 * activity's class name.
 */
package com.norlelor.video.app.epg.api.topbar2

import android.app.Activity
import android.app.Application
import android.content.Context

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.lib.framework.core.utils.LogUtils

object HomeActivityChecker {

    @JvmStatic
    fun isHomeActivity(context: Context?): Boolean {
        AppMethodBeat.i(38082)
        // Null and Application contexts log an error and return false instead of being inspected.
        if (context == null) {
            LogUtils.e("ActivitySets", "isHomeActivity: context is  null")
            AppMethodBeat.o(38082)
            return false
        }

        if (context is Application) {
            LogUtils.e("ActivitySets", "isHomeActivity: must be activity, context=", context)
            AppMethodBeat.o(38082)
            return false
        }

        // Past those checks the context must be an Activity, because the cast throws for any other
        // Context type.
        val className = (context as Activity).componentName.className
        // 页面类名是否包含HomeActivity
        val contains = className.contains("HomeActivity")
        AppMethodBeat.o(38082)
        return contains
    }
}
