/*
 * Keeps the adaptive-stream state for playback: whether the stream supports it, whether it is
 * switched on, and whether a switch is pending. A supported event stores the stream info and
 * derives isSupported and isOpened from its capability type, its default-open flag and a player
 * setting. setOpened records a toggle and raises isAbsChanging, which stays set until the next
 * level bitstream change event clears it. The flags are volatile, so each read sees the latest
 * write from any thread.
 */
package com.norlelor.video.app.player.business.common;

import com.norlelor.sdk.player.ILevelAdaptiveStreamInfo;
import com.norlelor.video.app.player.common.settings.PlayerSettingConfig;
import com.norlelor.video.app.player.framework.DataModel;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnAdaptiveStreamSupportedEvent;
import com.norlelor.video.app.player.framework.event.OnLevelBitStreamChangedEvent;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public final class AdaptiveStreamDataModel implements DataModel {
    private static final String TAG = "AdaptiveStreamDataModel";
    private volatile boolean isAbsChanging = false;
    private volatile boolean isOpened = false;
    private volatile boolean isSupported = false;
    private ILevelAdaptiveStreamInfo mLevelAdaptiveStreamInfo;

    private class MyOnAdaptiveStreamSupportedEventReceiver implements EventReceiver<OnAdaptiveStreamSupportedEvent> {
        public void onReceive(OnAdaptiveStreamSupportedEvent event) {
            AdaptiveStreamDataModel.this.mLevelAdaptiveStreamInfo = event.getLevelAdaptiveStreamInfo();
            // A capability type of 1 or more counts as supported; 0 or below does not.
            AdaptiveStreamDataModel.this.isSupported = AdaptiveStreamDataModel.this.mLevelAdaptiveStreamInfo.getCapabilityType() >= 1;
            boolean spAdapterBitStreamStatus = PlayerSettingConfig.isAdaptiveStreamEnabled();
            boolean defaultOpenABS = true;
            // Open by default when either the stream's default flag or the saved setting is true;
            // for example, default false with the setting true still gives open, and only both
            // false turns it off.
            if (!AdaptiveStreamDataModel.this.mLevelAdaptiveStreamInfo.isDefaultOpenABS() && !spAdapterBitStreamStatus) {
                defaultOpenABS = false;
            }
            LogUtils.i(AdaptiveStreamDataModel.TAG, "OnAdaptiveStreamSupportedEvent isSupported=", Boolean.valueOf(AdaptiveStreamDataModel.this.isSupported), ", defaultOpenABS=", Boolean.valueOf(AdaptiveStreamDataModel.this.mLevelAdaptiveStreamInfo.isDefaultOpenABS()), ", spAdapterBitStreamStatus=", Boolean.valueOf(spAdapterBitStreamStatus));
            // Opening also requires support, so an unsupported stream ends up closed whatever the
            // defaults are.
            if (AdaptiveStreamDataModel.this.isSupported && defaultOpenABS) {
                AdaptiveStreamDataModel.this.isOpened = true;
            } else {
                AdaptiveStreamDataModel.this.isOpened = false;
            }
        }
    }

    private class MyOnLevelBitStreamChangedEventReceiver implements EventReceiver<OnLevelBitStreamChangedEvent> {
        public void onReceive(OnLevelBitStreamChangedEvent event) {
            // Any level bitstream change ends a pending switch; the event's contents are not
            // inspected.
            if (AdaptiveStreamDataModel.this.isAbsChanging) {
                AdaptiveStreamDataModel.this.isAbsChanging = false;
            }
        }
    }

    public boolean isAbsChanging() {
        return this.isAbsChanging;
    }

    public boolean isSupported() {
        return this.isSupported;
    }

    public boolean isOpened() {
        return this.isOpened;
    }

    /**
     * Marks a switch as pending until the next level bitstream change event clears it.
     */
    public void setOpened(boolean isOpened) {
        this.isOpened = isOpened;
        this.isAbsChanging = true;
    }

    /**
     * Null until the first supported event arrives.
     */
    public ILevelAdaptiveStreamInfo getLevelAdaptiveStreamInfo() {
        return this.mLevelAdaptiveStreamInfo;
    }

    public AdaptiveStreamDataModel(OverlayContext context) {
        context.registerReceiver(OnAdaptiveStreamSupportedEvent.class, new MyOnAdaptiveStreamSupportedEventReceiver());
        context.registerReceiver(OnLevelBitStreamChangedEvent.class, new MyOnLevelBitStreamChangedEventReceiver());
    }

    /**
     * Resets the support and open flags but leaves isAbsChanging and the stored stream info as
     * they were.
     */
    public void onDestroy() {
        this.isSupported = false;
        this.isOpened = false;
    }
}
