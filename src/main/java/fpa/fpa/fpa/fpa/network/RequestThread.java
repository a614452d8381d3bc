/*
 * Runs one FpUtils.request for the stored url, params and callback on a separate thread once
 * start() is called. It passes false as the final flag, unlike CloudManager's direct call, which
 * passes true.
 */
package fpa.fpa.fpa.fpa.network;

import com.norlelor.apm.trace.core.AppMethodBeat;

import security.fingerprint.lib.core.FpUtils;

public final class RequestThread extends Thread {

    public final String url;

    public final String params;

    public final HttpCallback callback;

    public RequestThread(final String url, final String params, final HttpCallback callback) {
        super();
        this.url = url;
        this.params = params;
        this.callback = callback;
        AppMethodBeat.i(13863);
        AppMethodBeat.o(13863);
    }


    @Override
    public void run() {
        AppMethodBeat.i(13871);
        FpUtils.request(url, params, this.callback, false);
        AppMethodBeat.o(13871);
    }
}
