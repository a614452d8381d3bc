package com.norlelor.video.pugc.util;

/**
 * Where a PUGC page asks the user to log in (to follow an uploader): the login page's source.
 */
public enum PugcLoginLSource {
    PUGC_IQIYIHAO("pugc_iqiyihao_detail"),
    PUGC_PLAY_VIDEO("pugc_play_video"),
    PUGC_FILLOW_GUIDE("pugc_follow_guide");

    private final String lSource;

    PugcLoginLSource(String lSource) {
        this.lSource = lSource;
    }

    public String getLSource() {
        return lSource;
    }
}
