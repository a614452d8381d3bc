/*
 * Exposes the PugcManager from PugcManagerHolder through a JVM static accessor, logging every
 * call.
 */
package com.norlelor.video.app.pugc.api

import android.util.Log

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.app.pugc.api.internal.PugcManager
import com.norlelor.video.app.pugc.api.internal.PugcManagerHolder

public object PugcManagerProvider {
    @JvmStatic
    public fun getPugcManager(): PugcManager {
        AppMethodBeat.i(9426)
        Log.d("PUGCManager", "PugcManagerProvider.getPugcManager: ")
        // Each call asks PugcManagerHolder again; nothing is cached in this object.
        val manager = PugcManagerHolder.get()
        AppMethodBeat.o(9426)
        return manager
    }
}
