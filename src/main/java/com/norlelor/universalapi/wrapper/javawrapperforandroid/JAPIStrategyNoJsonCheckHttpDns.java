/*
 * Strategy whose constructor passes its configuration strings straight to its own native create
 * call and stores the resulting handle in the inherited field. The base class later applies
 * setIgnoreDomainListLimit to that handle and deletes it in finalize. A second
 * UnsatisfiedLinkError propagates out of the constructor.
 */
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.util.Vector;

public class JAPIStrategyNoJsonCheckHttpDns extends JAPIStrategy {
    public JAPIStrategyNoJsonCheckHttpDns(Vector<String> vConfig) {
        AppMethodBeat.i(14225);
        this.japiStrategy = retry_createNoJsonCheckHttpDnsStrategy(vConfig);
        AppMethodBeat.o(14225);
    }

    private native long createNoJsonCheckHttpDnsStrategy(Vector<String> vConfig);

    private long retry_createNoJsonCheckHttpDnsStrategy(Vector<String> vConfig) {
        try {
            long ret = createNoJsonCheckHttpDnsStrategy(vConfig);
            return ret;
        } catch (UnsatisfiedLinkError e) {
            long ret2 = createNoJsonCheckHttpDnsStrategy(vConfig);
            return ret2;
        }
    }
}
