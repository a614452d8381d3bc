/*
 * A getter and setter for the session key and the play mode, plus a read-only bit rate.
 */
package com.norlelor.video.lib.share.sdk.player;

public interface PlayerInfoProvider {

    String getSessionKey();

    int getBitRate();

    void setSessionKey(String key);

    void setPlayMode(int mode);

    int getPlayMode();
}
