package com.norlelor.video.app.pugc.api.internal;

/**
 * The PUGC module's manager as the app's pages reach it through PugcManagerProvider. Members are
 * added as callers need them.
 */
public interface PugcManager {
    PugcAlbumHolder ALBUM_HOLDER = new PugcAlbumHolder();

    /** The holder of the current detail page's album; one for the app. */
    default PugcAlbumHolder getAlbumHolder() {
        return ALBUM_HOLDER;
    }
}
