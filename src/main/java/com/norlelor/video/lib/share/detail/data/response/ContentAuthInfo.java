package com.norlelor.video.lib.share.detail.data.response;

/**
 * Answer of the content-auth query of one video: the user's right to it, if any, and from when it
 * may be watched (a pre-sale bought before the release starts later).
 */
public class ContentAuthInfo {
    public String code;
    public ContentAuth data;

    public ContentAuth getData() {
        return data;
    }

    public static class ContentAuth {
        /** When the right starts, in milliseconds; 0 when the user has none. */
        public long startTime;

        public long getStartTime() {
            return startTime;
        }
    }
}
