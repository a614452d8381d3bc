/*
 * Strategy whose constructor gets its native handle from a no-argument create call and stores it
 * in the inherited field, where the base class setter and finalize use it. If the retry also fails
 * to link, the error leaves the constructor.
 */
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class JAPIStrategyAntiHijack extends JAPIStrategy {
    public JAPIStrategyAntiHijack() {
        AppMethodBeat.i(14254);
        this.japiStrategy = retry_createAntiHijackStrategy();
        AppMethodBeat.o(14254);
    }

    private native long createAntiHijackStrategy();

    private long retry_createAntiHijackStrategy() {
        try {
            long ret = createAntiHijackStrategy();
            return ret;
        } catch (UnsatisfiedLinkError e) {
            long ret2 = createAntiHijackStrategy();
            return ret2;
        }
    }
}
