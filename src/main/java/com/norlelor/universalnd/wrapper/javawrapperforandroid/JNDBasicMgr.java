/*
 * Forwards each nsLookup, ping, traceRoute, netConnect, exportInfo, thirdSpeed and dnsLab request
 * unchanged to a same-named native method, adding the native manager handle received at
 * construction as the last argument. Each public method wraps one call to a private retry_ helper
 * between AppMethodBeat.i and AppMethodBeat.o, and both calls carry the same numeric tag. The
 * helper calls the native method. If that call throws UnsatisfiedLinkError, the helper calls it
 * exactly once more and lets a second failure propagate. Operations come in pairs: the plain form
 * takes a JNDBasicResult, the Async form takes a JNDBasicCallback, and both also take a
 * JNDOperationCallback.
 */
package com.norlelor.universalnd.wrapper.javawrapperforandroid;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class JNDBasicMgr {
    /**
     * Native manager handle, assigned only in the constructor and passed to every native call
     * below; this class never creates or releases it.
     */
    private long nativeMgr;

    /**
     * Stores the handle without any check, so whatever value arrives, including 0, reaches every
     * later native call unchanged.
     */
    public JNDBasicMgr(long nativeMgr) {
        this.nativeMgr = nativeMgr;
    }

    /**
     * Behaves like the config overload below with config set to null; url, requestId and both
     * callbacks pass through untouched.
     */
    public void nsLookup(String url, String requestId, JNDBasicResult basicResult, JNDOperationCallback operationCallback) {
        AppMethodBeat.i(21);

        retry_nativeNsLookup(url, requestId, (JNDNslookupConfig)null, basicResult, operationCallback, this.nativeMgr);

        AppMethodBeat.o(21);
    }

    /**
     * The caller's config goes to the native side as given, so passing null here has the same
     * effect as the overload above.
     */
    public void nsLookup(String url, String requestId, JNDNslookupConfig config, JNDBasicResult basicResult, JNDOperationCallback operationCallback) {
        AppMethodBeat.i(28);

        retry_nativeNsLookup(url, requestId, config, basicResult, operationCallback, this.nativeMgr);

        AppMethodBeat.o(28);
    }

    /**
     * Async counterpart of nsLookup: it takes a JNDBasicCallback instead of a JNDBasicResult and
     * passes a null config.
     */
    public void nsLookupAsync(String url, String requestId, JNDBasicCallback basicCallback, JNDOperationCallback operationCallback) {
        AppMethodBeat.i(35);

        this.retry_nativeNsLookupAsync(url, requestId, (JNDNslookupConfig)null, basicCallback, operationCallback, this.nativeMgr);

        AppMethodBeat.o(35);
    }

    /**
     * Async lookup with an explicit config, which may also be null.
     */
    public void nsLookupAsync(String url, String requestId, JNDNslookupConfig config, JNDBasicCallback basicCallback, JNDOperationCallback operationCallback) {
        AppMethodBeat.i(46);

        this.retry_nativeNsLookupAsync(url, requestId, config, basicCallback, operationCallback, this.nativeMgr);

        AppMethodBeat.o(46);
    }

    /**
     * Ping with a null JNDPingConfig; otherwise identical to the config overload below.
     */
    public void ping(String url, String requestId, JNDBasicResult basicResult, JNDOperationCallback operationCallback) {
        AppMethodBeat.i(53);
        this.retry_nativePing(url, requestId, (JNDPingConfig)null, basicResult, operationCallback, this.nativeMgr);
        AppMethodBeat.o(53);
    }

    public void ping(String url, String requestId, JNDPingConfig config, JNDBasicResult basicResult, JNDOperationCallback operationCallback) {
        AppMethodBeat.i(62);
        this.retry_nativePing(url, requestId, config, basicResult, operationCallback, this.nativeMgr);
        AppMethodBeat.o(62);
    }

    /**
     * Async ping with a null config.
     */
    public void pingAsync(String url, String requestId, JNDBasicCallback basicCallback, JNDOperationCallback operationCallback) {
        AppMethodBeat.i(70);
        this.retry_nativePingAsync(url, requestId, (JNDPingConfig)null, basicCallback, operationCallback, this.nativeMgr);
        AppMethodBeat.o(70);
    }

    public void pingAsync(String url, String requestId, JNDPingConfig config, JNDBasicCallback basicCallback, JNDOperationCallback operationCallback) {
        AppMethodBeat.i(79);
        this.retry_nativePingAsync(url, requestId, config, basicCallback, operationCallback, this.nativeMgr);
        AppMethodBeat.o(79);
    }

    /**
     * Trace route takes no config object, so only url, requestId and the two callbacks reach the
     * native side.
     */
    public void traceRoute(String url, String requestId, JNDBasicResult basicResult, JNDOperationCallback operationCallback) {
        AppMethodBeat.i(87);
        this.retry_nativeTraceRoute(url, requestId, basicResult, operationCallback, this.nativeMgr);
        AppMethodBeat.o(87);
    }

    /**
     * Async counterpart of traceRoute, using a JNDBasicCallback for the result.
     */
    public void traceRouteAsync(String url, String requestId, JNDBasicCallback basicCallback, JNDOperationCallback operationCallback) {
        AppMethodBeat.i(94);
        this.retry_nativeTraceRouteAsync(url, requestId, basicCallback, operationCallback, this.nativeMgr);
        AppMethodBeat.o(94);
    }

    /**
     * Connection request; like traceRoute, it has no config overload.
     */
    public void netConnect(String url, String requestId, JNDBasicResult basicResult, JNDOperationCallback operationCallback) {
        AppMethodBeat.i(100);
        this.retry_nativeNetConnect(url, requestId, basicResult, operationCallback, this.nativeMgr);
        AppMethodBeat.o(100);
    }

    public void netConnectAsync(String url, String requestId, JNDBasicCallback basicCallback, JNDOperationCallback operationCallback) {
        AppMethodBeat.i(108);
        this.retry_nativeNetConnectAsync(url, requestId, basicCallback, operationCallback, this.nativeMgr);
        AppMethodBeat.o(108);
    }

    /**
     * Unlike most operations here, exportInfo takes no requestId; only url, the result and the
     * operation callback are forwarded.
     */
    public void exportInfo(String url, JNDBasicResult basicResult, JNDOperationCallback operationCallback) {
        AppMethodBeat.i(115);

        this.retry_nativeExportInfo(url, basicResult, operationCallback, this.nativeMgr);

        AppMethodBeat.o(115);
    }

    /**
     * Async export, also without a requestId.
     */
    public void exportInfoAsync(String url, JNDBasicCallback basicCallback, JNDOperationCallback operationCallback) {
        AppMethodBeat.i(126);

        this.retry_nativeExportInfoAsync(url, basicCallback, operationCallback, this.nativeMgr);

        AppMethodBeat.o(126);
    }

    /**
     * Forwards url and requestId to nativeThirdSpeed with no config.
     */
    public void thirdSpeed(String url, String requestId, JNDBasicResult basicResult, JNDOperationCallback operationCallback) {
        AppMethodBeat.i(135);
        this.retry_nativeThirdSpeed(url, requestId, basicResult, operationCallback, this.nativeMgr);
        AppMethodBeat.o(135);
    }

    public void thirdSpeedAsync(String url, String requestId, JNDBasicCallback basicCallback, JNDOperationCallback operationCallback) {
        AppMethodBeat.i(143);
        this.retry_nativeThirdSpeedAsync(url, requestId, basicCallback, operationCallback, this.nativeMgr);
        AppMethodBeat.o(143);
    }

    /**
     * dnsLab, like exportInfo, omits requestId.
     */
    public void dnsLab(String url, JNDBasicResult basicResult, JNDOperationCallback operationCallback) {
        AppMethodBeat.i(152);

        this.retry_nativeDnsLab(url, basicResult, operationCallback, this.nativeMgr);

        AppMethodBeat.o(152);
    }

    /**
     * Async dnsLab; the last call forwarded by this class.
     */
    public void dnsLabAsync(String url, JNDBasicCallback basicCallback, JNDOperationCallback operationCallback) {
        AppMethodBeat.i(161);

        this.retry_nativeDnsLabAsync(url, basicCallback, operationCallback, this.nativeMgr);
        AppMethodBeat.o(161);
    }

    /**
     * Native entry points. The JVM binds them to a loaded library on first use and throws
     * UnsatisfiedLinkError when no binding is found; the retry_ helpers catch that case.
     */
    private native void nativeNsLookup(String url, String requestId, JNDNslookupConfig config, JNDBasicResult basicResult, JNDOperationCallback operationCallback, long nativeMgr);

    private native void nativeNsLookupAsync(String url, String requestId, JNDNslookupConfig config, JNDBasicCallback callback, JNDOperationCallback operationCallback, long nativeMgr);

    /**
     * The parameter named callback has type JNDBasicResult here, matching the result object the
     * synchronous ping passes in.
     */
    private native void nativePing(String url, String requestId, JNDPingConfig config, JNDBasicResult callback, JNDOperationCallback operationCallback, long nativeMgr);

    private native void nativePingAsync(String url, String requestId, JNDPingConfig config, JNDBasicCallback callback, JNDOperationCallback operationCallback, long nativeMgr);

    private native void nativeTraceRoute(String url, String requestId, JNDBasicResult callback, JNDOperationCallback operationCallback, long nativeMgr);

    private native void nativeTraceRouteAsync(String url, String requestId, JNDBasicCallback callback, JNDOperationCallback operationCallback, long nativeMgr);

    private native void nativeNetConnect(String url, String requestId, JNDBasicResult basicResult, JNDOperationCallback operationCallback, long nativeMgr);

    private native void nativeNetConnectAsync(String url, String requestId, JNDBasicCallback callback, JNDOperationCallback operationCallback, long nativeMgr);

    private native void nativeExportInfo(String url, JNDBasicResult result, JNDOperationCallback operationCallback, long nativeMgr);

    /**
     * The last parameter is named mgr, but it receives the same nativeMgr handle as the others.
     */
    private native void nativeExportInfoAsync(String url, JNDBasicCallback basicCallback, JNDOperationCallback operationCallback, long mgr);

    private native void nativeThirdSpeed(String url, String requestId, JNDBasicResult basicResult, JNDOperationCallback operationCallback, long nativeMgr);

    private native void nativeThirdSpeedAsync(String url, String requestId, JNDBasicCallback callback, JNDOperationCallback operationCallback, long nativeMgr);

    private native void nativeDnsLab(String url, JNDBasicResult basicResult, JNDOperationCallback operationCallback, long nativeMgr);

    private native void nativeDnsLabAsync(String url, JNDBasicCallback basicCallback, JNDOperationCallback operationCallback, long nativeMgr);

    /**
     * Calls nativeNsLookup. On UnsatisfiedLinkError it makes one identical second call with no
     * delay or reload in between, and a failure on that call leaves this method. Other errors and
     * exceptions are not caught at all.
     */
    private void retry_nativeNsLookup(String url, String requestId, JNDNslookupConfig config, JNDBasicResult basicResult, JNDOperationCallback operationCallback, long mgr) {
        try {
            nativeNsLookup(url, requestId, config, basicResult, operationCallback, mgr);
        } catch (UnsatisfiedLinkError e) {
            nativeNsLookup(url, requestId, config, basicResult, operationCallback, mgr);
        }

    }

    /**
     * Same single-retry pattern for the async lookup; config may be null.
     */
    private void retry_nativeNsLookupAsync(String url, String requestId, JNDNslookupConfig config, JNDBasicCallback basicCallback, JNDOperationCallback operationCallback, long mgr) {
        try {
            nativeNsLookupAsync(url, requestId, config, basicCallback, operationCallback, mgr);
        } catch (UnsatisfiedLinkError e) {
            nativeNsLookupAsync(url, requestId, config, basicCallback, operationCallback, mgr);
        }

    }

    /**
     * Single retry around nativePing; config is null when the no-config ping overload was used.
     */
    private void retry_nativePing(String url, String requestId, JNDPingConfig config, JNDBasicResult basicResult, JNDOperationCallback operationCallback, long mgr) {
        try {
            nativePing(url, requestId, config, basicResult, operationCallback, mgr);
        } catch (UnsatisfiedLinkError e) {
            nativePing(url, requestId, config, basicResult, operationCallback, mgr);
        }

    }

    /**
     * Single retry around nativePingAsync with the same argument order as the synchronous ping.
     */
    private void retry_nativePingAsync(String url, String requestId, JNDPingConfig config, JNDBasicCallback basicCallback, JNDOperationCallback operationCallback, long mgr) {
        try {
            nativePingAsync(url, requestId, config, basicCallback, operationCallback, mgr);
        } catch (UnsatisfiedLinkError e) {
            nativePingAsync(url, requestId, config, basicCallback, operationCallback, mgr);
        }

    }

    /**
     * Single retry around nativeTraceRoute; there is no config argument.
     */
    private void retry_nativeTraceRoute(String url, String requestId, JNDBasicResult basicResult, JNDOperationCallback operationCallback, long mgr) {
        try {
            nativeTraceRoute(url, requestId, basicResult, operationCallback, mgr);
        } catch (UnsatisfiedLinkError e) {
            nativeTraceRoute(url, requestId, basicResult, operationCallback, mgr);
        }

    }

    /**
     * Single retry around nativeTraceRouteAsync.
     */
    private void retry_nativeTraceRouteAsync(String url, String requestId, JNDBasicCallback basicCallback, JNDOperationCallback operationCallback, long mgr) {
        try {
            nativeTraceRouteAsync(url, requestId, basicCallback, operationCallback, mgr);
        } catch (UnsatisfiedLinkError e) {
            nativeTraceRouteAsync(url, requestId, basicCallback, operationCallback, mgr);
        }

    }

    /**
     * Single retry around nativeNetConnect.
     */
    private void retry_nativeNetConnect(String url, String requestId, JNDBasicResult basicResult, JNDOperationCallback operationCallback, long mgr) {
        try {
            nativeNetConnect(url, requestId, basicResult, operationCallback, mgr);
        } catch (UnsatisfiedLinkError e) {
            nativeNetConnect(url, requestId, basicResult, operationCallback, mgr);
        }

    }

    /**
     * Single retry around nativeNetConnectAsync.
     */
    private void retry_nativeNetConnectAsync(String url, String requestId, JNDBasicCallback basicCallback, JNDOperationCallback operationCallback, long mgr) {
        try {
            nativeNetConnectAsync(url, requestId, basicCallback, operationCallback, mgr);
        } catch (UnsatisfiedLinkError e) {
            nativeNetConnectAsync(url, requestId, basicCallback, operationCallback, mgr);
        }

    }

    /**
     * Single retry around nativeExportInfo, which has no requestId.
     */
    private void retry_nativeExportInfo(String url, JNDBasicResult basicResult, JNDOperationCallback operationCallback, long mgr) {
        try {
            nativeExportInfo(url, basicResult, operationCallback, mgr);
        } catch (UnsatisfiedLinkError e) {
            nativeExportInfo(url, basicResult, operationCallback, mgr);
        }

    }

    /**
     * Single retry around nativeExportInfoAsync, which has no requestId.
     */
    private void retry_nativeExportInfoAsync(String url, JNDBasicCallback basicCallback, JNDOperationCallback operationCallback, long mgr) {
        try {
            nativeExportInfoAsync(url, basicCallback, operationCallback, mgr);
        } catch (UnsatisfiedLinkError e) {
            nativeExportInfoAsync(url, basicCallback, operationCallback, mgr);
        }

    }

    /**
     * Single retry around nativeThirdSpeed.
     */
    private void retry_nativeThirdSpeed(String url, String requestId, JNDBasicResult basicResult, JNDOperationCallback operationCallback, long mgr) {
        try {
            nativeThirdSpeed(url, requestId, basicResult, operationCallback, mgr);
        } catch (UnsatisfiedLinkError e) {
            nativeThirdSpeed(url, requestId, basicResult, operationCallback, mgr);
        }

    }

    /**
     * Single retry around nativeThirdSpeedAsync.
     */
    private void retry_nativeThirdSpeedAsync(String url, String requestId, JNDBasicCallback basicCallback, JNDOperationCallback operationCallback, long mgr) {
        try {
            nativeThirdSpeedAsync(url, requestId, basicCallback, operationCallback, mgr);
        } catch (UnsatisfiedLinkError e) {
            nativeThirdSpeedAsync(url, requestId, basicCallback, operationCallback, mgr);
        }

    }

    /**
     * Single retry around nativeDnsLab, which has no requestId.
     */
    private void retry_nativeDnsLab(String url, JNDBasicResult basicResult, JNDOperationCallback operationCallback, long mgr) {
        try {
            nativeDnsLab(url, basicResult, operationCallback, mgr);
        } catch (UnsatisfiedLinkError e) {
            nativeDnsLab(url, basicResult, operationCallback, mgr);
        }

    }

    /**
     * Single retry around nativeDnsLabAsync; a second UnsatisfiedLinkError propagates to
     * dnsLabAsync and then to its caller.
     */
    private void retry_nativeDnsLabAsync(String url, JNDBasicCallback basicCallback, JNDOperationCallback operationCallback, long mgr) {
        try {
            nativeDnsLabAsync(url, basicCallback, operationCallback, mgr);
        } catch (UnsatisfiedLinkError e) {
            nativeDnsLabAsync(url, basicCallback, operationCallback, mgr);
        }

    }
}
