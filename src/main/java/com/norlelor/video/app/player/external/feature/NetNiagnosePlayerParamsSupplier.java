/*
 * Supplies the player parameters used by network diagnosis, built from the net-doctor settings in
 * SettingPlayPreference. get delegates to buildPlayerParams, which reads definition, audio type,
 * codec type and dynamic-range type. It writes them into a fresh BitStream and passes the bid and
 * dynamic-range type derived from that stream to a NetNiagnosePlayerParams builder. No state is
 * kept between calls, so each get reflects the settings stored at that moment.
 */
package com.norlelor.video.app.player.external.feature;

import android.content.Context;

import androidx.core.util.Supplier;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.AudioStream;
import com.norlelor.sdk.player.BitStream;
import com.norlelor.sdk.player.VideoStream;
import com.norlelor.video.app.player.utils.LogTagUtils;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.network.netdiagnose.NetNiagnosePlayerParams;
import com.norlelor.video.lib.share.system.preference.setting.SettingPlayPreference;

public class NetNiagnosePlayerParamsSupplier implements Supplier<NetNiagnosePlayerParams> {
    private final String logTag;

    public NetNiagnosePlayerParamsSupplier() {
        AppMethodBeat.i(84557);
        logTag = LogTagUtils.buildLogTag(this);
        AppMethodBeat.o(84557);
    }

    public NetNiagnosePlayerParams get() {
        AppMethodBeat.i(84561);
        NetNiagnosePlayerParams netNiagnosePlayerParams = this.buildPlayerParams();
        AppMethodBeat.o(84561);
        return netNiagnosePlayerParams;
    }

    public NetNiagnosePlayerParams buildPlayerParams() {
        AppMethodBeat.i(84559);
        Context context = AppRuntimeEnv.get().getApplicationContext();
        // Without an application context no preference can be read, so the shared DEFAULT_IMPL is
        // returned in place of a built value.
        if (context == null) {
            NetNiagnosePlayerParams netNiagnosePlayerParams = NetNiagnosePlayerParams.DEFAULT_IMPL;
            AppMethodBeat.o(84559);
            return netNiagnosePlayerParams;
        } else {
            // The second argument of each read is the default passed in: definition 2, and 0 for
            // audio, codec and dynamic-range type.
            int definition = SettingPlayPreference.getNetDoctorBitStreamDefinition(context, 2);
            int audioType = SettingPlayPreference.getNetDoctorAudioType(context, 0);
            int codecType = SettingPlayPreference.getNetDoctorCodecType(context, 0);
            int drType = SettingPlayPreference.getNetDoctorDRType(context, 0);
            BitStream bitStream = new BitStream(new VideoStream(), new AudioStream());
            bitStream.getVideoStream().setDefinition(definition);
            bitStream.getAudioStream().setAudioType(audioType);
            bitStream.getVideoStream().setCodecType(codecType);
            bitStream.getVideoStream().setDynamicRangeType(drType);
            LogUtils.d(this.logTag, new Object[]{"build NetNiagnosePlayerParams with values {definition=", definition, " , audioType=", audioType, " , codecType=", codecType, " , hdrType = ", drType, "}"});
            // Only the bid and the dynamic-range type reach the result; audio type and codec type
            // count only through what BitStream.getBid derives from the stream.
            NetNiagnosePlayerParams playerParams =
                    NetNiagnosePlayerParams.Builder.newBuilder().setBid(BitStream.getBid(bitStream))
                            .setDynamicRangeType(bitStream.getDynamicRangeType()).build();
            AppMethodBeat.o(84559);
            return playerParams;
        }
    }
}
