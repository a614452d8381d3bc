package com.norlelor.video.module.icommunication;

/**
 * A module on the module bus: it answers queries (getDataFromModule) and takes commands
 * (sendDataToModule) addressed to it by ModuleBean module and action ids.
 */
public abstract class BaseCommunication<T> {
    public abstract <V> V getDataFromModule(T bean);

    public abstract <V> void sendDataToModule(T bean, Callback<V> callback);

    /** The name the module is registered under on the bus; each module names itself. */
    public String getModuleName() {
        return getClass().getSimpleName();
    }
}
