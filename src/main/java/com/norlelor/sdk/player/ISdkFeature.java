package com.norlelor.sdk.player;

/**
 * The player SDK as a feature the host loads.
 */
public interface ISdkFeature {
    PlayerSdk getPlayerSdkInstance();
}
