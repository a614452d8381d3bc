/*
 * RxJava mapper that ignores its Long input and returns 1. The retry chain in
 * ImmersiveTabPresenter maps a finished 3 s timer through it to request a reload.
 */
package com.norlelor.video.app.epg.home.component.homepage

import com.norlelor.apm.trace.core.AppMethodBeat
import io.reactivex.functions.Function

internal object ConstantOneMapper : Function<Long, Int> {
    override fun apply(o: Long): Int {
        AppMethodBeat.i(22962)
        val mapToOne = mapToOne(o)
        AppMethodBeat.o(22962)
        return mapToOne
    }

    fun mapToOne(l: Long): Int {
        AppMethodBeat.i(22976)
        AppMethodBeat.o(22976)
        return 1
    }
}
