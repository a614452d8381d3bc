package com.norlelor.sdk.player;

import java.util.LinkedList;

/**
 * What the device and engine can play. Capability values: -1 not supported, 0 not known,
 * 1 supported, 2 supported by the user's choice.
 */
public interface IPlayerCapabilityManager {
    boolean isSupported(int feature);

    int getDefaultCapability(long feature);

    int getHybridCapability(long feature);

    int getDefaultCapability(int codecType, long feature);

    int getHybridCapability(int codecType, long feature);

    void setUserConfig(long capability, int codecType, int config);

    void resetUserConfig();

    /**
     * The inspection methods configured for a capability type, in the order to try them.
     */
    LinkedList<Integer> getInspectCapMethod(String type);

    /**
     * The bit streams the capability inspection of a type plays.
     */
    Parameter getInspectCapBitStreams(String type);
}
