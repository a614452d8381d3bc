package com.norvabex.player.mctoplayer;

/**
 * Decoded audio handed to a data listener, with its format.
 */
public class MctoPlayerAudioFormat {
    public int type;
    public byte[] data;
    public int size;
    public int sample_rate;
    public int channel;
    public int bits_per_sample;
}
