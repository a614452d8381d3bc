package com.norlelor.video.app.player.framework;

/**
 * On/off switches of one player's functions, set when the player is made.
 */
public interface IFunctionSwitch {
    void init(FunctionKey key, boolean on);

    boolean isOn(FunctionKey key);
}
