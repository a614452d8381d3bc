/*
 * Declares a query for one playback feature and the bit constants that name the features, each as
 * its own power of two.
 */
package com.norlelor.sdk.player;

/**
 * Playback features the engine can report support for. Each feature is one bit, so a set of
 * features fits in one long.
 */
public interface IPlayerCapability {
    int getCapability(long feature);

    /**
     * Sets are built with | and tested with &: sAvc1080P25Sdr | sHevc4K25Sdr is 2 | 1024 = 1026,
     * and 1026 & sHevc4K25Sdr is non-zero.
     */
    class CapabilityFeature {
        /**
         * Bit 0; the constants go on up to bit 21, one bit each, with no overlaps.
         */
        public static final long sPumaPlayer = 1L;
        public static final long sAvc1080P25Sdr = 1L << 1;
        public static final long sAvc1080P60Sdr = 1L << 2;
        public static final long sAvc4K25Sdr = 1L << 3;
        public static final long sAvcEdr = 1L << 4;
        public static final long sHevc1080P25Sdr = 1L << 5;
        public static final long sHevc1080P60Sdr = 1L << 6;
        public static final long sHevc1080P25Hdr10 = 1L << 7;
        public static final long sHevc1080P25DV = 1L << 8;
        public static final long sHevc1080P25Edr = 1L << 9;
        public static final long sHevc4K25Sdr = 1L << 10;
        public static final long sHevc4KHigh25Sdr = 1L << 11;
        public static final long sHevc4K25Hdr10 = 1L << 12;
        public static final long sHevc4K25DV = 1L << 13;
        public static final long sHevc4K25Edr = 1L << 14;
        public static final long sHevcHdr10 = 1L << 15;
        public static final long sHevcDV = 1L << 16;
        public static final long sHevcEdr = 1L << 17;
        public static final long sEac3 = 1L << 18;
        public static final long sFps60 = 1L << 19;
        public static final long sFastSpeed = 1L << 20;
        /**
         * The highest bit in use is 21, so any combination of these features stays below 1L << 22.
         */
        public static final long s1080P25SdrFastSpeed = 1L << 21;
    }
}
