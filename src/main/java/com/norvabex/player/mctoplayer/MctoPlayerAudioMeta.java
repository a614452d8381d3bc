package com.norvabex.player.mctoplayer;

/**
 * Times of a piece of decoded audio.
 */
public class MctoPlayerAudioMeta {
    public double decode_pts;
    public double clock_pts;
}
