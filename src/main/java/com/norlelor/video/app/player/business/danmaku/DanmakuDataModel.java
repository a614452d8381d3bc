/*
 * Holds one player's danmaku user switch and current DanmakuSettingConfig, and reports them to
 * registered DanmakuStateListeners. The reported state is derived, not stored: DISABLE while
 * DanmakuPluginLoader is not loaded, otherwise OPEN or CLOSE from the switch. The constructor asks
 * the loader to load when needed and listens for the result. A load result, a switch change and a
 * new registration each send the state; a new setting config is sent as it is. onDestroy ends this
 * by clearing the listeners and leaving the loader.
 */
package com.norlelor.video.app.player.business.danmaku;

import com.norlelor.video.app.danmaku.DanmakuPluginLoader;
import com.norlelor.video.app.danmaku.api.IDanmakuCallBack;
import com.norlelor.video.app.danmaku.data.DanmakuSettingConfig;
import com.norlelor.video.app.player.common.settings.PlayerSettingConfig;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The danmaku data model of a player (registered under IDanmakuDataModel). The switch starts from
 * the stored setting (PlayerSettingConfig.isOpenDanmaku), or, for a push from the phone, from the
 * pushed "push_danmaku" flag (1 on). The function is available once the danmaku module has loaded;
 * until then the state is DISABLE. Each listener hears the current state when it registers and
 * every change after.
 */
public class DanmakuDataModel implements IDanmakuDataModel {
    private final String tag = "player/DanmakuDataModel@" + Integer.toHexString(hashCode());
    /**
     * Copy-on-write, so listeners may be added or cleared while a notify loop runs; the loop keeps
     * iterating the snapshot it started with.
     */
    private final List<DanmakuStateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * A default config until setDanmakuSettingConfig replaces it; getDanmakuSettingConfig hands
     * out this same object.
     */
    private DanmakuSettingConfig settingConfig = new DanmakuSettingConfig();
    private boolean userSwitchOn;
    /**
     * Set only by onDestroy, so load results that arrive afterwards send nothing.
     */
    private boolean destroyed;

    /**
     * Held here: the loader keeps its listeners weakly.
     */
    private final DanmakuPluginLoader.DanmakuLoadListener loadListener = new DanmakuPluginLoader.DanmakuLoadListener() {
        // Called with the load result, whatever it is. The state sent is read from isLoaded at
        // that moment, so a failed load still reports DISABLE.
        @Override
        public void isLoaded(boolean loaded) {
            LogUtils.i(tag, "danmaku module loaded=", loaded);
            if (!destroyed) {
                notifyStateChanged();
            }
        }
    };

    private final IDanmakuCallBack danmakuCallBack = new IDanmakuCallBack() {
        @Override
        public void onDanmakuError(String message) {
            LogUtils.e(tag, "onDanmakuError ", message);
        }
    };

    public DanmakuDataModel(OverlayContext overlayContext, int pushFlag) {
        // For a pushed source the switch comes from pushFlag, and any value other than 1 means
        // off; every other source reads the stored setting.
        if (SourceTypes.isPushSource(overlayContext.getVideoProvider().getSourceType())) {
            userSwitchOn = pushFlag == 1;
        } else {
            userSwitchOn = PlayerSettingConfig.isOpenDanmaku();
        }
        DanmakuPluginLoader loader = DanmakuPluginLoader.getInstance();
        // Loads only when not loaded yet. When already loaded, no listener is added and the state
        // is OPEN or CLOSE from the start.
        if (!loader.isLoaded()) {
            loader.addListener(loadListener);
            loader.load();
        }
        LogUtils.i(tag, "create pushFlag=", pushFlag, "; userSwitchOn=", userSwitchOn);
    }

    @Override
    public void setOnDanmakuStateListener(DanmakuStateListener listener) {
        // Null and already registered listeners are ignored, so no listener gets duplicate calls.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        // Sends the current state right away; for example, before the module loads, a new listener
        // gets DISABLE even if the switch is on.
        listener.onDanmakuSwitchChanged(getState());
    }

    @Override
    public boolean isUserSwitchOn() {
        return userSwitchOn;
    }

    @Override
    public void onUserSwitchChanged(boolean isOpen) {
        LogUtils.i(tag, "onUserSwitchChanged ", isOpen);
        userSwitchOn = isOpen;
        // Notifies even when the value did not change; while the module is not loaded, every
        // listener just gets DISABLE again.
        notifyStateChanged();
    }

    @Override
    public boolean isDanmakuFunctionEnabled() {
        return DanmakuPluginLoader.getInstance().isLoaded();
    }

    @Override
    public DanmakuSettingConfig getDanmakuSettingConfig() {
        return settingConfig;
    }

    @Override
    public void setDanmakuSettingConfig(DanmakuSettingConfig config) {
        // The new config goes only to listeners registered now; later ones read it through
        // getDanmakuSettingConfig.
        settingConfig = config;
        for (DanmakuStateListener listener : listeners) {
            listener.onDanmakuSettingChanged(config);
        }
    }

    @Override
    public IDanmakuCallBack getDanmakuCallBack() {
        return danmakuCallBack;
    }

    private DanmakuState getState() {
        if (!isDanmakuFunctionEnabled()) {
            return DanmakuState.DISABLE;
        }
        return userSwitchOn ? DanmakuState.OPEN : DanmakuState.CLOSE;
    }

    private void notifyStateChanged() {
        DanmakuState state = getState();
        for (DanmakuStateListener listener : listeners) {
            listener.onDanmakuSwitchChanged(state);
        }
    }

    @Override
    public void onDestroy() {
        // Set before the listeners are cleared, so a load result that still arrives notifies no
        // one.
        destroyed = true;
        listeners.clear();
        DanmakuPluginLoader.getInstance().removeListener(loadListener);
    }
}
