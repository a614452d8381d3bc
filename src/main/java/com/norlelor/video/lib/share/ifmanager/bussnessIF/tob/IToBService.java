/*
 * Contract with no methods beyond the wrapper. Its stub casts objects that implement it and
 * returns null otherwise, and its getInterface returns the stub itself.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.tob;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

public interface IToBService extends IInterfaceWrapper {
    public static abstract class ToBServiceStub implements IToBService {
        public static IToBService asInterface(Object proxyObj) {
            IToBService toBService = null;
            if (proxyObj != null && (proxyObj instanceof IToBService)) {
                toBService = (IToBService) proxyObj;
            }
            return toBService;
        }

        @Override // com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper
        public Object getInterface() {
            return this;
        }
    }
}
