/*
 * Carries the result of a request: a success flag, a text message built up over time and an
 * optional byte payload. The fields are public and also reachable through accessors, and create is
 * a static factory for an empty instance.
 */
package app.net;

import app.util.StringUtils2;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class HttpResult {
    public boolean success = false;
    public String msg = "";
    public byte[] data = null;

    public HttpResult() {
        AppMethodBeat.i(17215);
        AppMethodBeat.o(17215);
    }

    public static HttpResult create() {
        AppMethodBeat.i(17233);
        HttpResult r = new HttpResult();
        AppMethodBeat.o(17233);
        return r;

    }

    /**
     * Adds the text plus ";" and returns this for chaining, so calls with "a" then "b" on a fresh
     * result give "a;b;"; this path has no 10K cap.
     */
    public HttpResult appendMessage(String msg) {
        AppMethodBeat.i(17252);
        this.msg += msg;
        this.msg += ";";
        AppMethodBeat.o(17252);
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        AppMethodBeat.i(17268);
        // Keeps at most 10240 chars; longer text is cut to its first 10240, and null is stored as
        // null.
        int limit = 10 * 1024;// 10K
        if (msg != null && msg.length() > limit) {
            msg = msg.substring(0, limit);
        }

        this.msg = msg;
        AppMethodBeat.o(17268);
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getDataString() {
        AppMethodBeat.i(17335);
        // A fixed marker text stands in for missing data, so callers never get null here.
        if (data == null) {
            AppMethodBeat.o(17335);
            return "data is null";
        }

        String rs = StringUtils2.bytesToString(data);
        AppMethodBeat.o(17335);
        return rs;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(17348);
        // The payload is left out; only the flag and message are printed.
        String to = "HttpResult{success=" + success + ", msg='" + msg + '\'' + '}';
        AppMethodBeat.o(17348);
        return to;
    }
}
