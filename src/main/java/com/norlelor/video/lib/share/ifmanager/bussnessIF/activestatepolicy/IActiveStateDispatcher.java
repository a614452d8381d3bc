package com.norlelor.video.lib.share.ifmanager.bussnessIF.activestatepolicy;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/**
 * Told of every user action (key press) so that idle policies (screensaver, sleep) restart their clocks.
 */
public interface IActiveStateDispatcher extends IInterfaceWrapper {
    void onUserActive();

    abstract class Wrapper implements IActiveStateDispatcher {
        public static IActiveStateDispatcher asInterface(Object object) {
            if (object instanceof IActiveStateDispatcher) {
                return (IActiveStateDispatcher) object;
            }
            return null;
        }

        @Override
        public Object getInterface() {
            return this;
        }
    }
}
