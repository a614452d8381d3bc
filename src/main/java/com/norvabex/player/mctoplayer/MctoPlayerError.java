package com.norvabex.player.mctoplayer;

/**
 * An error of the native player: business and type codes, details and extra information.
 */
public class MctoPlayerError {
    public int business;
    public int type;
    public String details = "";
    public String extend_info = "";

    @Override
    public String toString() {
        return "MctoPlayerError{business=" + business + ", type=" + type + ", details=" + details + "}";
    }
}
