package com.norvabex.player.mctoplayer;

/**
 * How a stream switch is made.
 */
public class MctoPlayerSwitchStreamParams {
    public int type;
    public String extend_info = "";
}
