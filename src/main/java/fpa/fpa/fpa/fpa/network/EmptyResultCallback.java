/*
 * Adapts an HTTP callback to a ResultCallback that only learns whether the request succeeded. The
 * response body, error code and message are all discarded, and null is passed to onSuccess or
 * onError.
 */
package fpa.fpa.fpa.fpa.network;

import com.norlelor.apm.trace.core.AppMethodBeat;

/**
 * Description: EmptyResultCallback
 * <p>
 */

public final class EmptyResultCallback implements HttpCallback {

    public final FingerPrintHttpManager.ResultCallback callback;

    public EmptyResultCallback(FingerPrintHttpManager.ResultCallback callback) {
        this.callback = callback;
        AppMethodBeat.i(16190);
        AppMethodBeat.o(16190);
    }

    @Override
    public void onError(int responseCode, String errorMsg) {
        AppMethodBeat.i(16211);
        callback.onError(null);
        AppMethodBeat.o(16211);
    }

    @Override
    public void onResponse(String data) {
        AppMethodBeat.i(16199);
        callback.onSuccess(null);
        AppMethodBeat.o(16199);
    }
}
