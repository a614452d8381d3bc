package com.norlelor.video.app.player.framework;

import java.util.EnumMap;
import java.util.Map;

/**
 * The switches of one player; a key that was never set is off.
 */
public class FunctionSwitch implements IFunctionSwitch {
    private final Map<FunctionKey, Boolean> switches = new EnumMap<>(FunctionKey.class);

    @Override
    public synchronized void init(FunctionKey key, boolean on) {
        switches.put(key, on);
    }

    @Override
    public synchronized boolean isOn(FunctionKey key) {
        Boolean on = switches.get(key);
        return on != null && on;
    }
}
