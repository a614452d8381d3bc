package com.norlelor.video.app.player.utils;

import com.norlelor.video.app.player.common.settings.PlayerSettingConfig;
import com.norlelor.video.lib.share.sdk.player.PlayerInfoProvider;

/**
 * The player profile's link to the user's settings: the bit rate is the bitstream level the user
 * chose; the session key and play mode are what the player last set.
 */
public class DefaultPlayerBridge implements PlayerInfoProvider {
    private volatile String sessionKey = "";
    private volatile int playMode;

    @Override
    public String getSessionKey() {
        return sessionKey;
    }

    @Override
    public int getBitRate() {
        return PlayerSettingConfig.getBitStreamLevel();
    }

    @Override
    public void setSessionKey(String key) {
        this.sessionKey = key == null ? "" : key;
    }

    @Override
    public void setPlayMode(int mode) {
        this.playMode = mode;
    }

    @Override
    public int getPlayMode() {
        return playMode;
    }
}
