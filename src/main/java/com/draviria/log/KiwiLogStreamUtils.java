/*
 * Copies a KiwiLogStream into an OutputStream in 1024-byte chunks starting at offset 0, then
 * releases the stream unless the caller opts out.
 */
package com.draviria.log;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.OutputStream;

public class KiwiLogStreamUtils {

    public static void writeDataToStream(KiwiLogStream src, OutputStream out) {
        AppMethodBeat.i(16975);
        writeDataToStream(src, out, true);
        AppMethodBeat.o(16975);
    }

    /**
     * Returns without copying or releasing when src or out is null. The loop ends when read
     * returns zero or less. An IOException ends the copy silently, while any other Throwable is
     * rethrown, and both paths release src first when autoRelease is true.
     */
    public static void writeDataToStream(KiwiLogStream src, OutputStream out, boolean autoRelease) {
        AppMethodBeat.i(16990);
        if (src == null || out == null) {
            AppMethodBeat.o(16990);
            return;
        }
        // Rewinds first, so a stream that was already partly read is copied from its start.
        src.seek(0);
        byte[] buffer = new byte[1024];
        while (true) {
            try {
                int len = src.read(buffer);
                if (len <= 0) {
                    break;
                } else {
                    out.write(buffer, 0, len);
                }
            } catch (IOException e) {
                if (autoRelease) {
                    src.release();
                }
                AppMethodBeat.o(16990);
                return;
            } catch (Throwable th) {
                if (autoRelease) {
                    src.release();
                }
                AppMethodBeat.o(16990);
                throw th;
            }
        }
        if (autoRelease) {
            src.release();
        }
        AppMethodBeat.o(16990);
    }
}
