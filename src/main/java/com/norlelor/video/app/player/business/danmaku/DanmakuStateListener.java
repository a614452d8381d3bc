/*
 * Callbacks through which the danmaku data model reports a changed on/off switch or changed
 * display settings.
 */
package com.norlelor.video.app.player.business.danmaku;

import com.norlelor.video.app.danmaku.data.DanmakuSettingConfig;

public interface DanmakuStateListener {
    void onDanmakuSwitchChanged(DanmakuState danmakuState);

    void onDanmakuSettingChanged(DanmakuSettingConfig settingConfig);
}
