/*
 * Strategy with no arguments: the constructor takes its handle from one native create call,
 * retried once on a link error, and stores it in the inherited field that the base class later
 * deletes.
 */
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class JAPIStrategySafeHttps extends JAPIStrategy {
    public JAPIStrategySafeHttps() {
        AppMethodBeat.i(14485);
        this.japiStrategy = retry_createSafeHttpsStrategy();
        AppMethodBeat.o(14485);
    }

    private native long createSafeHttpsStrategy();

    private long retry_createSafeHttpsStrategy() {
        try {
            long ret = createSafeHttpsStrategy();
            return ret;
        } catch (UnsatisfiedLinkError e) {
            long ret2 = createSafeHttpsStrategy();
            return ret2;
        }
    }
}
