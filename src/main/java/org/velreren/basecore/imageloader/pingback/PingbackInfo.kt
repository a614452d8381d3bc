/*
 * Mutable record of one image load, filled in field by field and read by
 * ImagePingbackManager.sendPingback, which turns its fields into string params.
 */
package org.velreren.basecore.imageloader.pingback

class PingbackInfo {

    var context: String? = null;
    var imageUrl: String? = null;
    var imageKind: String? = null;

    var bitmapWidth = 0;
    var bitmapHeight = 0;
    var bitmapMemorySize = 0;

    var originWidth = 0
    var originHeight = 0
    var originSize = 0L

    var showWidth = 0;
    var showHeight = 0;

    var frameCount = 0L;
    var animatedDuration = 0L;

    var bSource: String? = null;

    /**
     * Sent as sampleSize; it stays 1 unless the loader changes it.
     */
    var sampleSize: Int = 1

    /**
     * Timestamps default to 0, and several durations are only reported when their timestamps are
     * positive.
     */
    var startTime = 0L;
    var callStart = 0L;
    var dnsStart = 0L;
    var dnsEnd = 0L;
    var connectStart = 0L;
    var connectEnd = 0L;
    var requestStart = 0L;
    var requestEnd = 0L;
    var legacyStart = 0L;
    var legacyEnd = 0L;
    var responseStart = 0L;
    var responseEnd = 0L;
    var fetchEnd = 0L;

    var decodeStart = 0L;
    var decodeEnd = 0L;

    var endTime = 0L;

    var serverIp: String? = null;
    var cipher: String? = null;
    var protocol: String? = null;
    /**
     * Stays -1 unless the loader sets it, and is sent as "-1" in that case.
     */
    var cacheType = -1;

    var displayStart = 0L;
    var displayEnd = 0L;

    var error: Throwable? = null;
    /**
     * sendPingback overwrites this with "1" when displayEnd is set and earlier than endTime.
     */
    var bizErrorCode: String? = null;

    var referrerPage: String? = null;
    var block: String? = null;
    var rSeat: String? = null;

    var pageName: String? = null;

    /**
     * Merged after the built-in keys, so these entries override any built-in param with the same
     * name.
     */
    var extraParams: Map<String, String>? = null;
}
