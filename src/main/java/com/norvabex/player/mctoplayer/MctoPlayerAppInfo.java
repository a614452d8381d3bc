package com.norvabex.player.mctoplayer;

/**
 * The app the native player runs in, given at Initialize.
 */
public class MctoPlayerAppInfo {
    public String platform = "";
    public String extend_info = "";
}
