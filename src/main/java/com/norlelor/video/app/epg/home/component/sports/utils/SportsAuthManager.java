package com.norlelor.video.app.epg.home.component.sports.utils;

import android.text.TextUtils;

/**
 * The sports partner's sign-in for the sports player: the user token the player is given while it
 * is valid, and whether the last play ended in an error.
 */
public class SportsAuthManager {
    private static final SportsAuthManager INSTANCE = new SportsAuthManager();

    /** The partner's user token; empty while not signed in. */
    public volatile String authToken = "";
    public volatile boolean hasPlayError = false;

    public static SportsAuthManager getInstance() {
        return INSTANCE;
    }

    public boolean isTokenValid() {
        return !TextUtils.isEmpty(authToken);
    }
}
