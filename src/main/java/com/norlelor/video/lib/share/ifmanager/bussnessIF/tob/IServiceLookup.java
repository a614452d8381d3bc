/*
 * Maps a string key to a service wrapper. Its stub casts an object to IServiceLookup when it
 * implements it, and its getInterface returns the stub itself.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.tob;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

public interface IServiceLookup extends IInterfaceWrapper {
    IInterfaceWrapper getService(String key);

    public static abstract class ServiceLookupStub implements IServiceLookup {
        /**
         * Returns null for null input or an object of any other type; unlike IInit's stub, no
         * trace section is opened.
         */
        public static IServiceLookup asInterface(Object proxyObj) {
            IServiceLookup serviceLookup = null;
            if (proxyObj != null && (proxyObj instanceof IServiceLookup)) {
                serviceLookup = (IServiceLookup) proxyObj;
            }
            return serviceLookup;
        }

        @Override // com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper
        public Object getInterface() {
            return this;
        }
    }
}
