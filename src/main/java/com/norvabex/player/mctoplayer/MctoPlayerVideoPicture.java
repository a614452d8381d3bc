package com.norvabex.player.mctoplayer;

/**
 * A decoded video frame handed to a data listener: planes, strides, size, time and pixel format.
 */
public class MctoPlayerVideoPicture {
    public byte[][] data;
    public int[] linesize;
    public int width;
    public int height;
    public double pts;
    public int format_fourcc;
}
