package com.norvabex.player.mctoplayer;

/**
 * A video stream of the native player: bit stream id, HDR type and frame rate.
 */
public class MctoPlayerVideostream {
    public int bitstream;
    public int hdr_type;
    public int frame_rate;
    public String extend_info = "";

    @Override
    public String toString() {
        return "MctoPlayerVideostream{bitstream=" + bitstream + ", hdr_type=" + hdr_type + ", frame_rate=" + frame_rate + "}";
    }
}
