/*
 * Copies the first buf_length bytes from a ByteBuffer's current position into a new array and
 * keeps that length.
 */
package com.norvabex.player.nativemediaplayer;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.nio.ByteBuffer;

public class PCMData {
    byte[] mBuffer;
    int mLength;

    public PCMData(ByteBuffer buf_buffer, int buf_length) {
        AppMethodBeat.i(36989);
        this.mLength = buf_length;

        // When buf_length is zero or negative, mBuffer stays null. Otherwise the buffer's position
        // moves forward by buf_length, and a BufferUnderflowException is thrown if fewer bytes
        // remain.
        if (buf_length > 0) {
            buf_buffer.get(mBuffer = new byte[buf_length]);
        }
        AppMethodBeat.o(36989);
    }
}
