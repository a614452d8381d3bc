package com.norvabex.player.mctoplayer;

/**
 * The size and frame rate of the video being played.
 */
public class MctoPlayerVideoInfo {
    public int width;
    public int height;
    public int frame_rate;
}
