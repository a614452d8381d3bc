/*
 * Strategy built from a Vector of configuration strings, which the constructor hands unchanged to
 * the native create call. The returned handle goes into the inherited field for the base class to
 * use and delete. If both create attempts throw UnsatisfiedLinkError, construction fails.
 */
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.util.Vector;

public class JAPIStrategyHttpDns extends JAPIStrategy {
    public JAPIStrategyHttpDns(Vector<String> vConfig) {
        AppMethodBeat.i(12617);
        this.japiStrategy = retry_createHttpDnsStrategy(vConfig);
        AppMethodBeat.o(12617);
    }

    private native long createHttpDnsStrategy(Vector<String> vConfig);

    private long retry_createHttpDnsStrategy(Vector<String> vConfig) {
        try {
            long ret = createHttpDnsStrategy(vConfig);
            return ret;
        } catch (UnsatisfiedLinkError e) {
            long ret2 = createHttpDnsStrategy(vConfig);
            return ret2;
        }
    }
}
