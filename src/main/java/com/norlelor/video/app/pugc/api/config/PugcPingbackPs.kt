/*
 * Immutable set of four pingback values, with each string defaulting to empty and the flag to
 * false; toString prints all four.
 */
package com.norlelor.video.app.pugc.api.config

import com.norlelor.apm.trace.core.AppMethodBeat

public class PugcPingbackPs(
    public val ps2: String = "",
    public val ps3: String = "",
    public val ps4: String = "",
    public val ps4position: Boolean = false,
) {
    override fun toString(): String {
        AppMethodBeat.i(9059)
        val s = "PugcPingbackPS(ps2='$ps2', ps3='$ps3', ps4='$ps4', ps4position=$ps4position)"
        AppMethodBeat.o(9059)
        return s
    }

    /**
     * The init block assigns nothing and only brackets construction with paired AppMethodBeat
     * calls.
     */
    init {
        AppMethodBeat.i(9093)
        AppMethodBeat.o(9093)
    }
}
