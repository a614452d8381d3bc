/*
 * Like PugcPingbackPs, but s4 can be reassigned after construction; the constructor value only
 * seeds it.
 */
package com.norlelor.video.app.pugc.api.config

import com.norlelor.apm.trace.core.AppMethodBeat

public class PugcPingbackPsMutable(
    public val s2: String = "",
    public val s3: String = "",
    s4: String = "",
    public val s4position: Boolean = false,
) {
    public var s4: String = s4
        /**
         * The setter stores the value as given, with no checks, between paired AppMethodBeat
         * calls.
         */
        public set(value) {
            AppMethodBeat.i(9381)
            field = value
            AppMethodBeat.o(9381)
        }

    init {
        AppMethodBeat.i(9405)
        AppMethodBeat.o(9405)
    }
}
