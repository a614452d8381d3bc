/*
 * Connects the overlay's danmaku data model to the DanmakuController interface. The constructor
 * registers this object as the model's state listener. onDanmakuSwitchChanged turns model states
 * into integer codes for the external listener. updateConfig turns a string map into a
 * DanmakuSettingConfig for the model, and getConfig turns the model's config back into a map.
 * Without a data model, switching and config updates return false, and getConfig hands back the
 * last raw map it was given.
 */
package com.norlelor.video.app.player.business.danmaku;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.danmaku.data.DanmakuSettingConfig;
import com.norlelor.video.app.danmaku.utils.DanmakuConstants;
import com.norlelor.video.app.player.base.data.util.DataUtils;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.DisplayUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.DanmakuController;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

public class PushDanmakuController implements DanmakuStateListener, DanmakuController {
    /**
     * This may be null when the overlay has none; every method checks it before use.
     */
    private final IDanmakuDataModel dataModel;
    private final OverlayContext overlayContext;
    private DanmakuController.StateChangeListener stateChangeListener;
    /**
     * Holds the raw map from the last updateConfig call, even one that returned false.
     */
    private Map danmakuConfig;
    private final String logTag;

    public PushDanmakuController(OverlayContext overlayContext) {
        AppMethodBeat.i(74730);
        // The hex hash code in the tag tells instances apart in the logs.
        this.logTag = "player/PushDanmakuController@" + Integer.toHexString(hashCode());
        this.overlayContext = overlayContext;
        this.dataModel = overlayContext.getDataModel(IDanmakuDataModel.class);
        if (this.dataModel != null) {
            this.dataModel.setOnDanmakuStateListener(this);
        }
        AppMethodBeat.o(74730);
    }

    @Override
    public void setListener(DanmakuController.StateChangeListener stateChangeListener) {
        AppMethodBeat.i(74732);
        this.stateChangeListener = stateChangeListener;
        SourceType sourceType = this.overlayContext.getVideoProvider().getSourceType();
        // A bundle without "push_danmaku" gives 0 here.
        int pushDanmakuState = this.overlayContext.getActivityBundle().getInt("push_danmaku", 0);
        if (!DataUtils.isDanmakuEnabled(sourceType, this.overlayContext.getConfigProvider(), pushDanmakuState)) {
            LogUtils.i(this.logTag, "setStateChangeListener() danmaku is disable, sourceType:", sourceType, "; pushDanmakuState:", Integer.valueOf(pushDanmakuState));
            // Code 4 is sent only when danmaku is disabled. When it is enabled, nothing is sent
            // until the model reports a switch change.
            this.stateChangeListener.onStateChanged(4);
        }
        AppMethodBeat.o(74732);
    }

    @Override
    public boolean setDanmakuEnabled(boolean danmakuOn) {
        AppMethodBeat.i(74734);
        LogUtils.i(this.logTag, "onSetDanmaku() danmakuOn:", Boolean.valueOf(danmakuOn));
        if (this.dataModel != null) {
            // The change goes through the model, which reports the new state back through
            // onDanmakuSwitchChanged.
            this.dataModel.onUserSwitchChanged(danmakuOn);
            AppMethodBeat.o(74734);
            return true;
        }
        AppMethodBeat.o(74734);
        return false;
    }

    @Override
    public boolean updateConfig(Map<String, String> mapConfig) {
        AppMethodBeat.i(74736);
        LogUtils.i(this.logTag, "onChangeDanmakuConfig() mapConfig:", mapConfig);
        // The raw map is kept before the checks, so getConfig returns it when there is no data
        // model to build the map from.
        this.danmakuConfig = mapConfig;
        if (this.dataModel == null) {
            AppMethodBeat.o(74736);
            return false;
        } else if (mapConfig == null) {
            AppMethodBeat.o(74736);
            return false;
        } else {
            // A fresh config is built on each call, so keys missing from the map leave the new
            // instance's own values, not earlier settings.
            DanmakuSettingConfig danmakuConfig = new DanmakuSettingConfig();
            for (Map.Entry<String, String> entry : mapConfig.entrySet()) {
                if (!StringUtils.isEmpty(entry.getKey())) {
                    if (StringUtils.equals(entry.getKey(), "show_area")) {
                        danmakuConfig.area = StringUtils.parse(entry.getValue(), 100);
                    } else if (StringUtils.equals(entry.getKey(), "duration")) {
                        // The value is a duration divided by 1000. For example, "8000" becomes 8,
                        // and getConfig multiplies it back.
                        danmakuConfig.speed = StringUtils.parse(entry.getValue(), 12) / 1000;
                    } else if (StringUtils.equals(entry.getKey(), "font")) {
                        danmakuConfig.frontSize = StringUtils.parse(entry.getValue(), DanmakuConstants.DEFAULT_TEXT_SIZE_IN_DP);
                        int dimenId;
                        int px;
                        if (StringUtils.isTrimEmpty(entry.getValue())) {
                            danmakuConfig.frontSize = DanmakuConstants.DEFAULT_TEXT_SIZE_IN_DP;
                        } else {
                            int realDP = StringUtils.parse(entry.getValue(), DanmakuConstants.DEFAULT_TEXT_SIZE_IN_DP);
                            StringBuilder dimenName = new StringBuilder();
                            dimenName.append("dimen_").append(realDP).append("dp");
                            // This looks up a dimen such as "dimen_20dp" in the app package.
                            // getIdentifier returns 0 when no such resource exists.
                            dimenId = ResourceUtil.getResource().getIdentifier(dimenName.toString(), "dimen", ResourceUtil.getPackageName());
                            if (dimenId > 0) {
                                px = ResourceUtil.getDimensionPixelSize(dimenId);
                            } else {
                                // When no dimen exists, the dp value is scaled by 1.5. For
                                // example, 20 becomes 30 px.
                                px = (int) (((double) realDP) * 1.5d);
                            }
                            // The pixel size is turned back into dp using screen density. For
                            // example, 30 px at density 1.5 gives 20.
                            danmakuConfig.frontSize = (int) (((float) px) / DisplayUtils.getScreenDensity());
                            LogUtils.d(this.logTag, "onChangeDanmakuConfig() font dimenName=", dimenName.toString(), "; dimenId=", Integer.valueOf(dimenId), "; px=", Integer.valueOf(px), "; realDP=", Integer.valueOf(danmakuConfig.frontSize));
                        }
                        // Track height follows the final font size plus a fixed offset, including
                        // when the blank-value default is used.
                        danmakuConfig.trackHeight = danmakuConfig.frontSize + DanmakuConstants.TRACK_OFFSET;
                    } else if (StringUtils.equals(entry.getKey(), "alpha")) {
                        int alpha = StringUtils.parse(entry.getValue(), 255);
                        // The value is clamped to 0–255 before scaling, so out-of-range input
                        // cannot give a percentage outside 0–100.
                        if (alpha > 255) {
                            alpha = 255;
                        } else if (alpha < 0) {
                            alpha = 0;
                        }
                        // Alpha in 0–255 becomes a percentage. For example, 128 becomes 50.19,
                        // which truncates to 50.
                        danmakuConfig.alpha = (int) (alpha / 255.0f * 100.0f);
                    } else if (StringUtils.equals(entry.getKey(), "filter_colortext")) {
                        if (!StringUtils.isEmpty(entry.getValue())) {
                            // An empty value leaves the field untouched. Any non-empty value other
                            // than "true" sets it to false.
                            danmakuConfig.isBlockColours = StringUtils.equals(entry.getValue(), "true");
                        }
                    } else if (StringUtils.equals(entry.getKey(), "filter_emoji") && !StringUtils.isEmpty(entry.getValue())) {
                        danmakuConfig.isBlockImageEmoji = StringUtils.equals(entry.getValue(), "true");
                    }
                }
            }
            this.dataModel.setDanmakuSettingConfig(danmakuConfig);
            AppMethodBeat.o(74736);
            return true;
        }
    }

    @Override
    public Map getConfig() {
        AppMethodBeat.i(74738);
        if (this.dataModel == null) {
            // Without a model, this is the last map given to updateConfig, or null if none was
            // given.
            Map map = this.danmakuConfig;
            AppMethodBeat.o(74738);
            return map;
        }
        DanmakuSettingConfig danmakuConfig = this.dataModel.getDanmakuSettingConfig();
        Map mapConfig = new HashMap();
        mapConfig.put("show_area", String.valueOf(danmakuConfig.area));
        mapConfig.put("duration", String.valueOf(danmakuConfig.speed * 1000));
        // Font is reported as the stored dp after conversion, not the value originally passed in.
        mapConfig.put("font", String.valueOf(danmakuConfig.frontSize));
        // The percentage is converted back to 0–255 with truncation, so the round trip loses
        // precision: 128 becomes 50, which becomes 127.
        mapConfig.put("alpha", String.valueOf((int) (255.0f * (((float) danmakuConfig.alpha) / 100.0f))));
        mapConfig.put("filter_colortext", String.valueOf(danmakuConfig.isBlockColours));
        mapConfig.put("filter_emoji", String.valueOf(danmakuConfig.isBlockImageEmoji));
        LogUtils.i(this.logTag, "onGetDanmakuConfig() mapConfig:", mapConfig, "; mDanmakuConfig:", this.danmakuConfig);
        Map map = mapConfig;
        AppMethodBeat.o(74738);
        return map;
    }

    @Override
    public void onDanmakuSwitchChanged(DanmakuState state) {
        AppMethodBeat.i(74741);
        LogUtils.i(this.logTag, "onDanmakuSwitchChanged() state:", state);
        int stateToSend;
        // OPEN maps to 1, CLOSE to 2, and every other state to 4, the same code setListener sends
        // when danmaku is disabled.
        switch (state) {
            case OPEN:
                stateToSend = 1;
                break;
            case CLOSE:
                stateToSend = 2;
                break;
            default:
                stateToSend = 4;
                break;
        }
        // Before setListener is called, the event is logged and dropped, not queued.
        if (stateChangeListener == null) {
            LogUtils.w(this.logTag, "onDanmakuSwitchChanged() mStateChangeListener is null");
            AppMethodBeat.o(74741);
            return;
        }
        this.stateChangeListener.onStateChanged(stateToSend);
        AppMethodBeat.o(74741);
    }

    /**
     * Setting changes reported by the model are not passed on to the state listener.
     */
    @Override
    public void onDanmakuSettingChanged(DanmakuSettingConfig config) {

    }

}
