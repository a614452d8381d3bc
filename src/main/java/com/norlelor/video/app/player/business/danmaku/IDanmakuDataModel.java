package com.norlelor.video.app.player.business.danmaku;

import com.norlelor.video.app.danmaku.api.IDanmakuCallBack;
import com.norlelor.video.app.danmaku.data.DanmakuSettingConfig;
import com.norlelor.video.app.player.framework.DataModel;

/**
 * Danmaku state of one player: the user's switch, whether the danmaku function is available, the
 * settings, and the listeners (DanmakuController, PushDanmakuController, the menu) told of changes.
 */
public interface IDanmakuDataModel extends DataModel {
    void setOnDanmakuStateListener(DanmakuStateListener listener);

    boolean isUserSwitchOn();

    void onUserSwitchChanged(boolean isOpen);

    boolean isDanmakuFunctionEnabled();

    DanmakuSettingConfig getDanmakuSettingConfig();

    void setDanmakuSettingConfig(DanmakuSettingConfig settingConfig);

    IDanmakuCallBack getDanmakuCallBack();
}
