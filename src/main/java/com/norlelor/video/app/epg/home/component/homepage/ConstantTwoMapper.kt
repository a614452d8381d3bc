/*
 * RxJava mapper that ignores its Long input and returns 2. The retry chain in
 * ImmersiveTabPresenter maps its offline timer through it to show the no-network view.
 */
package com.norlelor.video.app.epg.home.component.homepage

import com.norlelor.apm.trace.core.AppMethodBeat
import io.reactivex.functions.Function

internal object ConstantTwoMapper : Function<Long, Int> {
    override fun apply(o: Long): Int {
        AppMethodBeat.i(27145)
        val mapToTwo = mapToTwo(o)
        AppMethodBeat.o(27145)
        return mapToTwo
    }

    fun mapToTwo(l: Long): Int {
        AppMethodBeat.i(27154)
        AppMethodBeat.o(27154)
        return 2
    }
}
