package com.norlelor.video.lib.base.apiprovider;

import com.norlelor.video.module.v2.ModuleManager;

/**
 * Hands out the interfaces of one module: looks up the module's factory (registered under the
 * module name) on each call and asks it for the interface. Null when the module is not registered
 * or has no such interface.
 */
public class InterfaceProvider<F extends IInterfaceFactory> {
    private final Class<F> factoryClass;
    private final String moduleName;

    public InterfaceProvider(Class<F> factoryClass, String moduleName) {
        this.factoryClass = factoryClass;
        this.moduleName = moduleName;
    }

    public F getFactory() {
        return ModuleManager.getModule(moduleName, factoryClass);
    }

    public <T> T getInterface(Class<T> cls) {
        F factory = getFactory();
        return factory == null ? null : factory.getInterface(cls);
    }
}
