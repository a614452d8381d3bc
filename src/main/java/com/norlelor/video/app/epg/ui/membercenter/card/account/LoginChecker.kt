/*
 * Answers whether a user is logged in by asking the account manager from GetInterfaceTools, with
 * the query wrapped in paired AppMethodBeat.i and AppMethodBeat.o calls.
 */
package com.norlelor.video.app.epg.ui.membercenter.card.account

import android.content.Context

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools

object LoginChecker {
    /**
     * Check if the user is logged in.
     */
    @JvmStatic
    fun isLoggedIn(context: Context): Boolean {
        AppMethodBeat.i(55429)
        val isLogin = GetInterfaceTools.getIGalaAccountManager().isLogin(context)
        AppMethodBeat.o(55429)
        return isLogin
    }
}
