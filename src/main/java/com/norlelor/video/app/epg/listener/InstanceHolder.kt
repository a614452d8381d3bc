/*
 * Creates one NoOpUikitLoadListener on the first getCache call and returns that same instance on
 * every later call.
 */
package com.norlelor.video.app.epg.listener

import com.norlelor.apm.trace.core.AppMethodBeat

class InstanceHolder {
    // 懒加载的实例（非线程安全）
    private var cache: UikitLoadListener? = null

    fun getCache(): UikitLoadListener {
        AppMethodBeat.i(22895)
        // Reading the field once into a local lets the null check and the return use the same
        // value.
        val cached = cache
        if (cached != null) {
            AppMethodBeat.o(22895)
            return cached
        }

        val created = NoOpUikitLoadListener()
        cache = created
        AppMethodBeat.o(22895)
        return created
    }

    companion object
}
