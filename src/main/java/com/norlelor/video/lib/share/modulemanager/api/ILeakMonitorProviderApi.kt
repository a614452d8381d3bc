/*
 * Declares a module API named LeakMonitor, whose four calls each carry a @Method annotation with a
 * numeric id and the SEND type. The ids come from the companion constants, so each call is tied to
 * one constant from 0 to 3.
 */
package com.norlelor.video.lib.share.modulemanager.api

import android.app.Application

import com.norlelor.annotation.module.v2.Method
import com.norlelor.annotation.module.v2.MethodType
import com.norlelor.annotation.module.v2.ModuleApi
import com.norlelor.video.IMMApi

@ModuleApi(id = 1090519040, name = "LeakMonitor")
interface ILeakMonitorProviderApi : IMMApi {
    @Method(id = ILeakMonitorProviderApi.ACTION_0, type = MethodType.SEND)
    fun initialize(application: Application)

    @Method(id = ILeakMonitorProviderApi.ACTION_1, type = MethodType.SEND)
    fun startLoop(delayMillis: Long)

    @Method(id = ILeakMonitorProviderApi.ACTION_2, type = MethodType.SEND)
    fun forkDumpHprof()

    @Method(id = ILeakMonitorProviderApi.ACTION_3, type = MethodType.SEND)
    fun release()

    companion object {
        const val ACTION_0: Int = 0

        const val ACTION_1: Int = 1

        const val ACTION_2: Int = 2

        const val ACTION_3: Int = 3
    }
}
