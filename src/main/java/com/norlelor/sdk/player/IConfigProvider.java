package com.norlelor.sdk.player;

/**
 * Read access to the player configuration the engine holds (cloud switches and device
 * adaptation values), by key.
 */
public interface IConfigProvider {
    String getString(String key);

    int getInt(String key);

    boolean getBoolean(String key);

    boolean getAdaptationValueToBoolean(String key);
}
