package com.norlelor.video.lib.share.pugc.util;

/**
 * The watch button of a PUGC video item (PugcWatchButtonHelper.getWatchButtonType): watch the
 * whole series, watch the feature film, watch the album, or none; with its pingback seat.
 */
public enum PugcWatchButtonType {
    WATCH_DETAIL(true, "watch_all"),
    WATCH_POSITIVE(true, "watch_positive"),
    WATCH_ALBUM(true, "watch_album"),
    NONE(false, "");

    private final boolean visible;
    private final String rseat;

    PugcWatchButtonType(boolean visible, String rseat) {
        this.visible = visible;
        this.rseat = rseat;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getRseat() {
        return rseat;
    }
}
