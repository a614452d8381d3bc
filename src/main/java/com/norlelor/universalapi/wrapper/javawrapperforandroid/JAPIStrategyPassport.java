/*
 * Strategy built by handing the given Vector of configuration strings to a native create call and
 * keeping the returned handle in the inherited field. The base class uses that handle for its
 * setter and frees it in finalize. If both create attempts fail to link, construction fails.
 */
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.util.Vector;

public class JAPIStrategyPassport extends JAPIStrategy {
    public JAPIStrategyPassport(Vector<String> vConfig) {
        AppMethodBeat.i(14602);
        this.japiStrategy = retry_createPassPortHAStrategy(vConfig);
        AppMethodBeat.o(14602);
    }

    private native long createPassPortHAStrategy(Vector<String> vConfig);

    private long retry_createPassPortHAStrategy(Vector<String> vConfig) {
        try {
            long ret = createPassPortHAStrategy(vConfig);
            return ret;
        } catch (UnsatisfiedLinkError e) {
            long ret2 = createPassPortHAStrategy(vConfig);
            return ret2;
        }
    }
}
