/*
 * Holds a fixed build identifier string and logs it under the CLog tag when PrintVersion is
 * called.
 */
package com.norvabex.player.nativemediaplayer;

import android.util.Log;

public final class MctoMediaPlayerVersion {
    /**
     * jar version
     */
    private static final String native_mediaplayer_jar_version = "5.0.1501.10206 2022-12-20 10:08:32";
    public  static final void PrintVersion() {
        Log.i("CLog", "MctoMediaPlayerJarVersion:" + native_mediaplayer_jar_version);
    }
}
