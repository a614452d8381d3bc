package com.norlelor.video.app.epg.customer;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.factory.IEpgInterfaceFactory;

/**
 * The customer's interface factory ("customerInterfaceFactoryDefault", asked before the others).
 * The standard build's customer has no implementations of its own, so every name falls through
 * to the epg module's and the shared library's factories.
 */
public class CustomerInterfaceFactory extends IEpgInterfaceFactory.Wrapper {
    @Override
    public IInterfaceWrapper createInterface(String interfaceName) {
        return null;
    }
}
