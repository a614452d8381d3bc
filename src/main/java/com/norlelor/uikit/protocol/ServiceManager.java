package com.norlelor.uikit.protocol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Objects an engine shares with its page, cards and items, looked up by class. */
public class ServiceManager {
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public <T> void register(Class<T> cls, T service) {
        if (service == null) {
            services.remove(cls);
        } else {
            services.put(cls, service);
        }
    }

    public <T> T getService(Class<T> cls) {
        Object service = services.get(cls);
        return cls.isInstance(service) ? cls.cast(service) : null;
    }
}
