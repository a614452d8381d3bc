/*
 * Sends log lines to LogUtils under one fixed tag at info, debug, error or warn level. Each level
 * method runs its message and extra arguments through buildArgs and passes the resulting array on.
 * Each method body is wrapped in a pair of AppMethodBeat.i/o calls that use the same number.
 */
package app.log;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class LogHelper {
    private static final String TAG = "LOGRECORD";

    public static void info(String msg, Object... args) {
        AppMethodBeat.i(17141);
        LogUtils.i(TAG, buildArgs(msg, args));
        AppMethodBeat.o(17141);
    }

    public static void debug(String msg, Object... args) {
        AppMethodBeat.i(17156);
        LogUtils.d(TAG, buildArgs(msg, args));
        AppMethodBeat.o(17156);
    }

    public static void error(String msg, Object... args) {
        AppMethodBeat.i(17170);
        LogUtils.e(TAG, buildArgs(msg, args));
        AppMethodBeat.o(17170);
    }

    public static void warn(String msg, Object... args) {
        AppMethodBeat.i(17183);
        LogUtils.w(TAG, buildArgs(msg, args));
        AppMethodBeat.o(17183);
    }

    /**
     * Puts msg, with one space appended, in slot 0 and copies the varargs after it, so ("start",
     * [a, b]) gives ["start ", a, b] and a null objs gives a one-element array. A null msg throws
     * NullPointerException at concat.
     */
    public static Object[] buildArgs(String msg, Object[] objs) {
        AppMethodBeat.i(17202);
        int length = 0;
        if (objs != null)
            length = objs.length;

        Object[] msgs = new Object[length + 1];
        msgs[0] = msg.concat(" ");
        if (objs != null)
            System.arraycopy(objs, 0, msgs, 1, length);
        AppMethodBeat.o(17202);
        return msgs;
    }
}
