/*
 * Static helpers over player errors: they turn an error into a code string, decide from module,
 * code and server code whether an error counts as retryable, and match int codes against a fixed
 * set. The traced methods call AppMethodBeat.o with the same number as their .i before every
 * return.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.player.error;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.video.lib.share.sdk.player.data.IPlayerError;

@Deprecated
public class PlayerErrorUtils2 {
    public static String getErrorCode(IPlayerError error) {
        AppMethodBeat.i(13684);
        if (error == null) {
            AppMethodBeat.o(13684);
            return "";
        }
        // For modules 201, 202 and 203 the server code string is returned as is; otherwise the int
        // code is returned in decimal, so code 3003 gives "3003".
        String code = (error.getModule() == 201 || error.getModule() == 203 || error.getModule() == 202) ? error.getServerCode() : String.valueOf(error.getCode());
        AppMethodBeat.o(13684);
        return code;
    }

    /**
     * A null error or any other module gives false, and module 106 with a code other than 3003
     * never reaches the server-code check.
     */
    public static boolean isRetryableError(ISdkError error) {
        AppMethodBeat.i(13694);
        boolean isRetryable = false;
        if (error != null) {
            if (error.getModule() == 201) {
                isRetryable = isRetryableServerCode(error.getServerCode());
            } else if (error.getModule() == 106 && 3003 == error.getCode()) {
                isRetryable = isRetryableServerCode(error.getServerCode());
            }
        }
        AppMethodBeat.o(13694);
        return isRetryable;
    }

    public static boolean isRetryableServerCode(String code) {
        AppMethodBeat.i(13702);
        // The literals' equals is called, so a null code gives false, and only these six exact
        // strings give true.
        boolean isRetryable = "Q00302".equals(code) || "Q00304".equals(code) || "Q00305".equals(code) || "Q00310".equals(code) || "Q00505".equals(code) || "Q00503".equals(code);
        AppMethodBeat.o(13702);
        return isRetryable;
    }

    public static boolean isNetworkError(int code) {
        // True for exactly three int codes, with no tracing calls.
        return code == 1000 || code == 1007 || code == 1009;
    }
}
