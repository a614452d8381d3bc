/*
 * Immutable event value that carries the new on/off state of quick watch and the quick watch point
 * it applies to. Both values are fixed when the event is built and are read back through plain
 * getters, and toString prints them in a braced form.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.sdk.player.IQuickWatchPoint;
import com.norlelor.video.app.player.framework.EventType;

/**
 * Quick watch was turned on or off.
 */
public class OnQuickWatchEnableStateChangedEvent extends EventType {
    private final boolean isEnabled;
    /**
     * Stored exactly as passed; nothing here checks it for null.
     */
    private final IQuickWatchPoint quickWatchPoint;

    public OnQuickWatchEnableStateChangedEvent(boolean isEnabled, IQuickWatchPoint quickWatchPoint) {
        this.isEnabled = isEnabled;
        this.quickWatchPoint = quickWatchPoint;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public IQuickWatchPoint getQuickWatchPoint() {
        return quickWatchPoint;
    }

    @Override
    public String toString() {
        return "OnQuickWatchEnableStateChangedEvent{" + "isEnabled=" + isEnabled + ", quickWatchPoint=" + quickWatchPoint + "}";
    }
}
