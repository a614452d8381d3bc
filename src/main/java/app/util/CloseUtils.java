/*
 * Closes input or output streams while absorbing failures: a null stream is ignored, and an
 * Exception from close is printed and logged under the CloseUtils tag instead of reaching the
 * caller.
 */
package app.util;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import app.log.LogHelper;

import java.io.InputStream;
import java.io.OutputStream;

public class CloseUtils {
    /**
     * A null stream is a no-op. Any Exception from close is handed to
     * ThrowableExtension.printStackTrace and logged, never rethrown. The logged message may be null.
     */
    public static void closeQuietly(InputStream inputStream) {
        AppMethodBeat.i(18542);
        if (inputStream == null) {
            AppMethodBeat.o(18542);
            return;
        }
        try {
            inputStream.close();
        } catch (Exception exception) {
            ThrowableExtension.printStackTrace(exception);
            LogHelper.error("CloseUtils", exception.getMessage());
        }
        AppMethodBeat.o(18542);
    }

    /**
     * Same handling as the InputStream overload. Only Exception is caught, so an Error from close
     * still propagates; if the stream flushes on close, a failed flush is likewise only logged.
     */
    public static void closeQuietly(OutputStream outputStream) {
        AppMethodBeat.i(18557);
        if (outputStream == null) {
            AppMethodBeat.o(18557);
            return;
        }
        try {
            outputStream.close();
        } catch (Exception exception) {
            ThrowableExtension.printStackTrace(exception);
            LogHelper.error("CloseUtils", exception.getMessage());
        }
        AppMethodBeat.o(18557);
    }
}
