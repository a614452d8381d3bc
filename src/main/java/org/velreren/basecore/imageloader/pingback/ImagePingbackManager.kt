/*
 * Keeps per-image PingbackInfo records and, when a record is finished, may turn its fields into a
 * flat string map that is handed to the configured InvokeInfo. setInvokeInfo has to run first:
 * until it does, finishPingback neither sends nor removes anything. createInfo registers a fresh
 * record under a key, and finishPingback samples, sends and then drops the entry keyed by the
 * record's imageUrl. The entry is therefore only removed there when the caller used the URL as the
 * key. The InvokeInfo and the concurrent map are shared by every caller of this singleton.
 */
package org.velreren.basecore.imageloader.pingback

import com.norlelor.apm.trace.core.AppMethodBeat

import java.util.concurrent.ConcurrentHashMap

object ImagePingbackManager {

    /** The callers' (Java) name of this object. */
    @JvmField
    val instance: ImagePingbackManager = this

    private val tag = "ImagePingbackManager";

    /**
     * Null until setInvokeInfo runs; while it is null, shouldSample returns false and
     * finishPingback does nothing.
     */
    private var invokeInfo: InvokeInfo? = null;

    /**
     * Keyed by the createInfo key, or by "unkown" when that key is null.
     */
    private val pingbackInfos: MutableMap<String, PingbackInfo> = ConcurrentHashMap();

    /**
     * Also switches PingbackLogger to its debug level when the InvokeInfo reports debug mode.
     */
    fun setInvokeInfo(invokeInfo: InvokeInfo) {
        AppMethodBeat.i(919);
        this.invokeInfo = invokeInfo;
        PingbackLogger.setDebugMode(invokeInfo.isDebugMode());
        AppMethodBeat.o(919);
    }

    fun createInfo(key: String?): PingbackInfo {
        AppMethodBeat.i(931);
        var actKey = key;
        // Every null key shares this one slot, so a later null-key record replaces the earlier
        // one.
        if (actKey == null) actKey = "unkown";
        if (pingbackInfos.containsKey(actKey)) {
            pingbackInfos.remove(actKey);
        }
        // The whole map is cleared once it holds more than 100 entries, so it peaks at 101. At
        // size 100 a new key is added, giving 101; the next new key finds 101 > 100, clears the
        // map and leaves it at 1.
        if (pingbackInfos.size > 100) {
            pingbackInfos.clear();
        }
        val info = PingbackInfo();
        pingbackInfos[actKey] = info
        AppMethodBeat.o(931);
        return info
    }

    /**
     * Sending depends on isEnabled, but the map entry is removed whenever an InvokeInfo is set.
     */
    fun finishPingback(pingbackInfo: PingbackInfo) {
        AppMethodBeat.i(951);
        if (null != invokeInfo) {
            if (invokeInfo!!.isEnabled()) {
                sendPingback(pingbackInfo);
            }
            // ConcurrentHashMap does not accept null keys
            pingbackInfo.imageUrl?.let {
                pingbackInfos.remove(it);
            }
        }
        AppMethodBeat.o(951);
    }

    /**
     * Nothing is sent when sampling rejects the info or it has no URL; otherwise the collected
     * params are passed to InvokeInfo.sendPingback.
     */
    private fun sendPingback(pingbackInfo: PingbackInfo) {
        AppMethodBeat.i(958);
        if (!shouldSample(pingbackInfo)) {
            AppMethodBeat.o(958);
            return;
        }
        if (pingbackInfo.imageUrl.isNullOrEmpty()) {
            AppMethodBeat.o(958);
            return;
        }
        // imgkind and imglsuc are always written; the failure flag and the error codes appear only
        // when a Throwable was recorded.
        val imgKind = pingbackInfo.imageKind ?: "unknown";
        var isSuccess = "true";
        val extraParams = LinkedHashMap<String, String>();
        if (pingbackInfo.error != null) {
            isSuccess = "false";
            extraParams["errmsg"] = pingbackInfo.error.toString();
            // errmsg holds the full toString, and errcode is the classifyError code for that same
            // text.
            extraParams["errcode"] = classifyError(pingbackInfo.error.toString());
        }


        // displayTime is endTime minus displayStart, sent only when both are set. For example,
        // displayStart 1000 and endTime 1350 give "350".
        if (pingbackInfo.displayStart > 0L && pingbackInfo.endTime > 0L) {
            val remoteDuration = pingbackInfo.endTime - pingbackInfo.displayStart;
            // Setting bizErrorCode here writes it onto the record itself, so it is then sent as
            // berrcode just below.
            if (pingbackInfo.displayEnd > 0 && pingbackInfo.displayEnd < pingbackInfo.endTime) {
                pingbackInfo.bizErrorCode = "1";
            }
            extraParams["displayTime"] = "${remoteDuration}"
        }
        if (pingbackInfo.bizErrorCode != null) {
            extraParams["berrcode"] = "${pingbackInfo.bizErrorCode}";
        }

        // Zero counts are left out, so non-animated images send neither key.
        if (pingbackInfo.frameCount > 0) {
            extraParams["frameCount"] = "${pingbackInfo.frameCount}";
        }
        if (pingbackInfo.animatedDuration > 0) {
            extraParams["animatedDuration"] = "${pingbackInfo.animatedDuration}";
        }

        // Missing strings are sent as "unknown". Sizes are sent as their numbers, even when they
        // are 0.
        extraParams["bsource"] = pingbackInfo.bSource ?: "unknown"
        extraParams["context"] = pingbackInfo.context ?: "unknown"
        extraParams["imgurl"] = pingbackInfo.imageUrl ?: "unknown";
        extraParams["imgheight"] = "${pingbackInfo.originHeight}";
        extraParams["imgwidth"] = "${pingbackInfo.originWidth}";
        extraParams["imgkind"] = imgKind;
        extraParams["imglsuc"] = isSuccess;
        extraParams["imgsize"] = "${pingbackInfo.originSize}";
        extraParams["imgvheight"] = "${pingbackInfo.showHeight}";
        extraParams["imgvwidth"] = "${pingbackInfo.showWidth}";


        // A missing user id becomes an empty string, and a missing screen width becomes "-1".
        extraParams["qyidv2"] = invokeInfo?.getUserId() ?: "";
        extraParams["screenWidth"] = "${invokeInfo?.getScreenWidth() ?: -1}";
        extraParams["bitmapWidth"] = "${pingbackInfo.bitmapWidth}";
        extraParams["bitmapHeight"] = "${pingbackInfo.bitmapHeight}";
        extraParams["bitmapMemorySize"] = "${pingbackInfo.bitmapMemorySize}";
        extraParams["sampleSize"] = "${pingbackInfo.sampleSize}";
        extraParams["debugInfo"] = if (invokeInfo?.isDebugMode() == true) "1" else "0";


        // decodeTime is only sent when both decode timestamps are positive.
        if (pingbackInfo.decodeStart > 0 && pingbackInfo.decodeEnd > 0) {
            extraParams["decodeTime"] = "${pingbackInfo.decodeEnd - pingbackInfo.decodeStart}";
        }
        if (pingbackInfo.callStart > 0 && pingbackInfo.fetchEnd > 0) {
            extraParams["totalTime"] = "${pingbackInfo.endTime - pingbackInfo.startTime}"
        }

        extraParams["startTime"] = "${pingbackInfo.startTime}";
        extraParams["cachetype"] = "${pingbackInfo.cacheType}";
        extraParams["networkQuality"] = invokeInfo?.getNetworkStatus() ?: "unknown"

        // The queue time is only sent when callStart is after startTime. For example, startTime
        // 100 and callStart 140 give "40".
        if (pingbackInfo.startTime > 0 && pingbackInfo.callStart > 0 && pingbackInfo.callStart > pingbackInfo.startTime) {
            extraParams["requestQueueTime"] = "${pingbackInfo.callStart - pingbackInfo.startTime}";
        }

        // These intervals are always written with no guard, so a pair that was never set reports
        // "0".
        extraParams["fetchTime"] = "${pingbackInfo.fetchEnd - pingbackInfo.callStart}"
        extraParams["dnsInterval"] = "${pingbackInfo.dnsEnd - pingbackInfo.dnsStart}"
        extraParams["connectInterval"] = "${pingbackInfo.connectEnd - pingbackInfo.connectStart}"
        extraParams["requestInterval"] = "${pingbackInfo.requestEnd - pingbackInfo.requestStart}"
        extraParams["legacyInterval"] = "${pingbackInfo.legacyEnd - pingbackInfo.legacyStart}"
        extraParams["responseInterval"] = "${pingbackInfo.responseEnd - pingbackInfo.responseStart}"

        // Each of these optional fields becomes a param only when it is non-null.
        pingbackInfo.serverIp?.apply {
            extraParams["srip"] = this
        }

        pingbackInfo.cipher?.apply {
            extraParams["cipher"] = this
        }

        pingbackInfo.protocol?.apply {
            extraParams["pro"] = this
        }

        pingbackInfo.referrerPage?.apply {
            extraParams["rpage"] = this
        }

        pingbackInfo.pageName?.apply {
            extraParams["page_name"] = this
        }

        pingbackInfo.block?.apply {
            extraParams["block"] = this
        }

        pingbackInfo.rSeat?.apply {
            extraParams["rseat"] = this
        }

        // add extra params in PingbackInfo
        pingbackInfo.extraParams?.let {
            // Extras are put after the built-in keys, so a matching extra key replaces a built-in
            // value.
            extraParams.putAll(it)
        }

        // add extra params in InvokeInfo, then hand all params to it
        invokeInfo?.apply {
            // The common params are merged last, so they override both the built-in keys and the
            // record's own extras.
            val invokeExtraParams = this.getCommonParams()
            if (null != invokeExtraParams) {
                extraParams.putAll(invokeExtraParams)
            }
            sendPingback(extraParams)
        }
        AppMethodBeat.o(958);
    }

    /**
     * Returns false for a null record, a missing InvokeInfo or no network. It also returns false
     * for a successful load that lacks imageKind or imageUrl or has showHeight ≤ 0; failed loads
     * skip that check. Debug mode always passes. Otherwise a record passes with probability
     * 1/sampleRate, so a rate of 20 gives about 5%, a rate of 1 always passes and a rate ≤ 0 never
     * does.
     */
    private fun shouldSample(pingbackInfo: PingbackInfo?): Boolean {
        AppMethodBeat.i(968);
        if (pingbackInfo == null) {
            PingbackLogger.log(tag, "filterImageQuality, pingbackInfo is null");
            AppMethodBeat.o(968);
            return false;
        }
        if (invokeInfo == null) {
            PingbackLogger.log(tag, "filterImageQuality, invokeInfo is null");
            AppMethodBeat.o(968);
            return false;
        }
        if (!invokeInfo!!.isNetworkAvailable()) {
            PingbackLogger.log(tag, "filterImageQuality, network is disabled");
            AppMethodBeat.o(968);
            return false;
        }
        if (pingbackInfo.error == null && (pingbackInfo.imageKind == null || pingbackInfo.imageUrl == null || pingbackInfo.showHeight <= 0)) {
            PingbackLogger.log(tag, "filterImageQuality, pingbackinfo is not Available");
            AppMethodBeat.o(968);
            return false;
        }
        val sampleRate = invokeInfo!!.getQualityRate();
        val ret = if (invokeInfo!!.isDebugMode()) {
            true
        } else if (sampleRate > 0) {
            Math.random() <= 1.0 / sampleRate
        } else {
            false
        }
        AppMethodBeat.o(968);
        return ret
    }

    /**
     * 将异常信息映射为本地错误码，统一通过errcode参数进行上报。
     */

    private fun classifyError(exceptionInfo: String): String {
        // The checks run in order, the matching is case-sensitive and the first match wins. For
        // example, "javax.net.ssl.SSLHandshakeException" fails the earlier checks and gets "9".
        // Text that matches none of them gets "-1".
        AppMethodBeat.i(974);
        if (exceptionInfo.contains("PoolSizeViolationException")) {
            AppMethodBeat.o(974);
            return "1";
        }

        if (exceptionInfo.contains("Unexpected")) {
            AppMethodBeat.o(974);
            return "2";
        }

        if (exceptionInfo.contains("FileNotFoundException")) {
            AppMethodBeat.o(974);
            return "3";
        }

        if (exceptionInfo.contains("Socket")) {
            AppMethodBeat.o(974);
            return "4";
        }

        if (exceptionInfo.contains("format")) {
            AppMethodBeat.o(974);
            return "5";
        }

        if (exceptionInfo.contains("NullPointerException")) {
            AppMethodBeat.o(974);
            return "6";
        }

        if (exceptionInfo.contains("ConnectException")) {
            AppMethodBeat.o(974);
            return "7";
        }

        if (exceptionInfo.contains("UnknownHostException")) {
            AppMethodBeat.o(974);
            return "8";
        }

        if (exceptionInfo.contains("SSL")) {
            AppMethodBeat.o(974);
            return "9";
        }

        if (exceptionInfo.contains("ProtocolException")) {
            AppMethodBeat.o(974);
            return "10";
        }

        if (exceptionInfo.contains("NoRouteToHostException")) {
            AppMethodBeat.o(974);
            return "11";
        }

        AppMethodBeat.o(974);
        return "-1";
    }
}
