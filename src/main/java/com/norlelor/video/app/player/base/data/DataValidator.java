package com.norlelor.video.app.player.base.data;

import com.norlelor.video.app.player.utils.VideoChecker;

/**
 * Whether the ids a pushed or stored album carries are usable: the video and album ids are positive
 * numbers, a vid is the 32-character stream id.
 */
public final class DataValidator {
    private DataValidator() {
    }

    public static boolean isValidTvQid(String tvQid) {
        return VideoChecker.isValidTvId(tvQid);
    }

    public static boolean isValidQpId(String qpId) {
        return VideoChecker.isValidTvId(qpId);
    }

    public static boolean isValidVid(String vid) {
        return vid != null && vid.length() == 32;
    }
}
