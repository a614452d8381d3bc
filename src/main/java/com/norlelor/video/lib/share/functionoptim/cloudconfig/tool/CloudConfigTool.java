package com.norlelor.video.lib.share.functionoptim.cloudconfig.tool;

/**
 * How the cloud configuration and the pingbacks write a switch: "1" on, "0" off.
 */
public class CloudConfigTool {
    public static String toSwitchValue(boolean on) {
        return on ? "1" : "0";
    }
}
