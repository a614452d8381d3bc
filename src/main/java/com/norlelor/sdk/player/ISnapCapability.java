package com.norlelor.sdk.player;

import java.util.Map;

/**
 * Per-video playback method and per-player capabilities handed to the engine in one object.
 */
public interface ISnapCapability {
    Map<String, String> getCapabilityMap();

    Map<String, String> getSystemPlayerCapabilityMap();

    Map<String, String> getPumaPlayerCapabilityMap();
}
