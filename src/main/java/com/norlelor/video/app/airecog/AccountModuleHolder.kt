/*
 * Returns the account module API registered in the module manager under "OprAccount". It looks the
 * API up again on every call.
 */
package com.norlelor.video.app.airecog

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory
import com.norlelor.video.lib.share.modulemanager.api.IAccountApi

/**
 * @des:账户API管理类
 */
object AccountModuleHolder {

    init {
        AppMethodBeat.i(11)
        AppMethodBeat.o(11)
    }

    fun getAccountApi(): IAccountApi {
        AppMethodBeat.i(2)
        // The unchecked cast throws if no module or a module of another type is found.
        val api = ModuleManagerApiFactory.getModuleApi("OprAccount",IAccountApi::class.java) as IAccountApi
        AppMethodBeat.o(2)
        return api
    }
}
