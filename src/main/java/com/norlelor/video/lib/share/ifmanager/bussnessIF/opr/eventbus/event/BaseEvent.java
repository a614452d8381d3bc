/*
 * Carries an event's fixed type, a priority that starts as normal, and a map of named values;
 * EventPublisher uses the type for routing and the priority for ordering.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.eventbus.event;

import java.util.HashMap;
import java.util.Map;

/**
 * An event of an EventBus: its type, its priority and the named values it carries.
 */
public class BaseEvent<T> {
    private final T type;
    private EventPriority priority = EventPriority.PRIORITY_NORMAL;
    private final Map<String, Object> params = new HashMap<>();

    public BaseEvent(T type) {
        this.type = type;
    }

    public T getType() {
        return type;
    }

    public EventPriority getPriority() {
        return priority;
    }

    public void setPriority(EventPriority priority) {
        // A null priority falls back to normal, so getPriority never returns null and
        // EventPublisher's == comparisons hold.
        this.priority = priority == null ? EventPriority.PRIORITY_NORMAL : priority;
    }

    public void passParam(String key, Object value) {
        params.put(key, value);
    }

    public Object getParam(String key) {
        return params.get(key);
    }

    public boolean getBoolean(String key, boolean defValue) {
        Object value = params.get(key);
        // A missing key or a value of another type, such as the String "true", yields defValue.
        return value instanceof Boolean ? (Boolean) value : defValue;
    }

    @Override
    public String toString() {
        return "BaseEvent{type=" + type + ", priority=" + priority + ", params=" + params + "}";
    }
}
