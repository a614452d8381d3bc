package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.factory;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/**
 * A factory registered with InterfaceManager: given the class name of an implementation, it
 * returns the wrapper of that implementation, or null when it does not serve the name.
 */
public interface IEpgInterfaceFactory extends IInterfaceWrapper {
    IInterfaceWrapper createInterface(String interfaceName);

    abstract class Wrapper implements IEpgInterfaceFactory {
        public static IEpgInterfaceFactory asInterface(Object object) {
            if (object instanceof IEpgInterfaceFactory) {
                return (IEpgInterfaceFactory) object;
            }
            return null;
        }

        @Override
        public Object getInterface() {
            return this;
        }
    }
}
