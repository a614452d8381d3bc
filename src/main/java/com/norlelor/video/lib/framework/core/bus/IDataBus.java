package com.norlelor.video.lib.framework.core.bus;

/**
 * A bus of events by type (the observer's event class) or by name (a string; the observer gets
 * the name as its value).
 */
public interface IDataBus {
    interface Observer<T> {
        void update(T value);
    }

    void register(Observer observer);

    void register(String name, Observer observer);

    void unRegister(Observer observer);

    void unRegister(String name, Observer observer);

    boolean isRegistered(Observer observer);

    boolean isRegistered(String name, Observer observer);

    void postValue(Object value);

    void postStickyValue(Object value);

    void postName(String name);

    void postStickyName(String name);

    void removeStickyName(String name);
}
