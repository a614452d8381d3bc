/*
 * Carries a SpecialEventConstants type and an untyped value for a listener outside the player,
 * both fixed at construction.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.lib.share.sdk.event.SpecialEventConstants;

/**
 * An event for the player's outside listener (type, value).
 */
public class OnNotifyExternalEvent extends EventType {
    private final SpecialEventConstants type;
    /**
     * Declared as Object, so any reader needing more than Object's methods must cast it, and a
     * wrong cast throws ClassCastException there.
     */
    private final Object value;

    public OnNotifyExternalEvent(SpecialEventConstants type, Object value) {
        this.type = type;
        this.value = value;
    }

    public SpecialEventConstants getType() {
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
