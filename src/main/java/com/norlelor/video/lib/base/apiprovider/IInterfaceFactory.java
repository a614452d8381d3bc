package com.norlelor.video.lib.base.apiprovider;

/**
 * A module's factory of its interfaces: the implementation of the asked interface, or null when
 * the module has none.
 */
public interface IInterfaceFactory {
    <T> T getInterface(Class<T> cls);
}
