package com.norlelor.video.app.player.framework.event;

import com.norlelor.video.app.player.framework.EventType;

/**
 * An event for the player's outside listener (type, value).
 */
public class OnNotifyExternalEvent extends EventType {
    private final int type;
    private final Object value;

    public OnNotifyExternalEvent(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "OnNotifyExternalEvent{" + "type=" + type + ", value=" + value + "}";
    }
}
