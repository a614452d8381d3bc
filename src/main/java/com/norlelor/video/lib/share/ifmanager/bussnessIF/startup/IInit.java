/*
 * Declares a startup contract that accepts init tasks and reports whether they are finished. Its
 * stub turns an arbitrary object into an IInit, or null, and its getInterface returns the stub
 * itself.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.startup;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.utils.TraceUtils;

public interface IInit extends IInterfaceWrapper {
    void addInitTask(InitTaskInput input);

    boolean isFinished();

    abstract class IInitStub implements IInit {
        public static IInit asInterface(Object proxyObj) {
            // The trace section is closed on both branches before returning, so begin and end stay
            // balanced for every input.
            TraceUtils.beginSection("IInit.asInterface");
            IInit iInit = null;
            if (proxyObj != null && (proxyObj instanceof IInit)) {
                iInit = (IInit) proxyObj;
                TraceUtils.endSection();
            } else {
                TraceUtils.endSection();
                iInit = null;
            }
            return iInit;
        }

        @Override // com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper
        public Object getInterface() {
            return this;
        }
    }
}
