/*
 * Wraps a native buffer identified by a long address and a byte length. read, seek and pos forward
 * the address to native methods through helpers that try once more on UnsatisfiedLinkError.
 * release frees the buffer and zeroes the address. Unlike KiwiLog, nothing here catches a second
 * failure or checks whether the library loaded.
 */
package com.draviria.log;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class KiwiLogStream {

    public final int len;
    /**
     * Not final because release sets it to 0. After that, any further call passes 0 to native
     * code.
     */
    public long address;

    public KiwiLogStream(long address, int length) {
        AppMethodBeat.i(26374);
        this.address = address;
        this.len = length;
        AppMethodBeat.o(26374);
    }

    public int length() {
        return len;
    }

    /**
     * Returns the native result. KiwiLogStreamUtils treats it as a byte count, where zero or less
     * means end of data.
     */
    public int read(byte[] buffer) {
        AppMethodBeat.i(26415);
        int ret = retry_read_(this.address, buffer);
        AppMethodBeat.o(26415);
        return ret;
    }

    public int seek(int offset) {
        AppMethodBeat.i(26423);
        int retry_seek_ = retry_seek_(this.address, offset);
        AppMethodBeat.o(26423);
        return retry_seek_;
    }

    public int pos() {
        AppMethodBeat.i(26451);
        int retry_pos_ = retry_pos_(this.address);
        AppMethodBeat.o(26451);
        return retry_pos_;
    }

    /**
     * The native result is captured before address is cleared, so it reflects the release of the
     * real address.
     */
    public int release() {
        AppMethodBeat.i(26432);
        int retry_release_ = retry_release_(this.address);
        this.address = 0;
        AppMethodBeat.o(26432);
        return retry_release_;
    }

    private native int read_(long addr, byte[] buffer);

    private native int release_(long addr);

    private native int pos_(long addr);

    private native int seek_(long addr, int offset);

    private int retry_read_(long addr, byte[] buff) {
        try {
            return read_(addr, buff);
        } catch (UnsatisfiedLinkError e) {
            return read_(addr, buff);
        }
    }

    private int retry_release_(long addr) {
        try {
            return release_(addr);
        } catch (UnsatisfiedLinkError e) {
            return release_(addr);
        }
    }

    private int retry_pos_(long addr) {
        try {
            return pos_(addr);
        } catch (UnsatisfiedLinkError e) {
            return pos_(addr);
        }
    }

    private int retry_seek_(long addr, int offset) {
        try {
            return seek_(addr, offset);
        } catch (UnsatisfiedLinkError e) {
            return seek_(addr, offset);
        }
    }
}
