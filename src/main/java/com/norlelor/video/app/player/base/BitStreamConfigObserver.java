/*
 * Reacts to data-bus events by re-reading three bitstream config URLs (VOD, live, multi-screen)
 * from AppVersionHelper and passing each changed one to the player SDK. A URL is pushed only when
 * it is non-empty and differs from the value read when the observer was built. The three checks
 * run independently, so one event can push zero to three updates. The event's own content is only
 * logged and plays no part in the decision.
 */
package com.norlelor.video.app.player.base;

import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.video.app.player.utils.AppVersionHelper;
import com.norlelor.video.lib.framework.core.bus.IDataBus;
import com.norlelor.video.lib.framework.core.bus.SubscribeOnType;
import com.norlelor.video.lib.framework.core.bus.ThreadMode;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

@SubscribeOnType(sticky = true, threadMode = ThreadMode.MAIN)
public class BitStreamConfigObserver implements IDataBus.Observer {
    /**
     * Snapshots taken in the constructor. handleUpdate compares fresh values against them, and no
     * code in this class reassigns them, so every event is compared against these constructor
     * values.
     */
    private String vodBitStreamConfigUrl;
    private String liveBitStreamConfigUrl;
    private String multiScreenBitStreamConfigUrl;

    /**
     * The event is cast to String, so any other payload type throws ClassCastException here; a
     * null event passes through and is only logged.
     */
    @Override // com.norlelor.video.lib.framework.core.bus.IDataBus.Observer
    public void update(Object event) {
        AppMethodBeat.i(66171);
        handleUpdate((String) event);
        AppMethodBeat.o(66171);
    }

    /**
     * Package-private. Reads the three URLs once to set the baseline that handleUpdate compares
     * against.
     */
    BitStreamConfigObserver() {
        AppMethodBeat.i(66155);
        LogUtils.d("DynamicDataObserver", "constructor");
        this.vodBitStreamConfigUrl = AppVersionHelper.getVodBitStreamConfigUrl();
        this.liveBitStreamConfigUrl = AppVersionHelper.getLiveBitStreamConfigUrl();
        this.multiScreenBitStreamConfigUrl = AppVersionHelper.getMultiScreenBitStreamConfigUrl();
        AppMethodBeat.o(66155);
    }

    public void handleUpdate(String event) {
        AppMethodBeat.i(66157);
        LogUtils.i("DynamicDataObserver", "update event=", event);
        String vodUrl = AppVersionHelper.getVodBitStreamConfigUrl();
        // TextUtils.isEmpty rejects both null and empty strings, so a URL that disappears is never
        // pushed. A null baseline with a non-empty current URL triggers the push, while a current
        // value equal to the baseline does nothing.
        if (!TextUtils.isEmpty(vodUrl) && !TextUtils.equals(vodUrl, this.vodBitStreamConfigUrl)) {
            updateVodBitStreamConfig(vodUrl);
        }
        String liveUrl = AppVersionHelper.getLiveBitStreamConfigUrl();
        if (!TextUtils.isEmpty(liveUrl) && !TextUtils.equals(liveUrl, this.liveBitStreamConfigUrl)) {
            updateLiveBitStreamConfig(liveUrl);
        }
        String multiScreenUrl = AppVersionHelper.getMultiScreenBitStreamConfigUrl();
        if (!TextUtils.isEmpty(multiScreenUrl) && !TextUtils.equals(multiScreenUrl, this.multiScreenBitStreamConfigUrl)) {
            updateMultiScreenBitStreamConfig(multiScreenUrl);
        }
        AppMethodBeat.o(66157);
    }

    private void updateVodBitStreamConfig(String url) {
        AppMethodBeat.i(66160);
        LogUtils.i("DynamicDataObserver", "updateVodBitStreamConfig");
        // Each push builds a new Parameter holding only this URL and the scene type.
        Parameter createInstance = Parameter.createInstance();
        createInstance.setString("s_bitstream_config_url", url);
        // VOD uses scene type 0 with its own URL key. The live and multi-screen methods below send
        // 1 and 2 with their own keys, while the invoke code stays 54 for all three.
        createInstance.setInt32("i_bitstream_scene_type", 0);
        PlayerSdk.getInstance().invokeParams(54, createInstance);
        AppMethodBeat.o(66160);
    }

    private void updateLiveBitStreamConfig(String url) {
        AppMethodBeat.i(66163);
        LogUtils.i("DynamicDataObserver", "updateLiveBitStreamConfig");
        Parameter createInstance = Parameter.createInstance();
        createInstance.setString("s_live_bitstream_config_url", url);
        createInstance.setInt32("i_bitstream_scene_type", 1);
        PlayerSdk.getInstance().invokeParams(54, createInstance);
        AppMethodBeat.o(66163);
    }

    private void updateMultiScreenBitStreamConfig(String url) {
        AppMethodBeat.i(66167);
        LogUtils.i("DynamicDataObserver", "updateMultiScreenBitStreamConfig");
        Parameter createInstance = Parameter.createInstance();
        createInstance.setString("s_ms_bitstream_config_url", url);
        createInstance.setInt32("i_bitstream_scene_type", 2);
        PlayerSdk.getInstance().invokeParams(54, createInstance);
        AppMethodBeat.o(66167);
    }
}
