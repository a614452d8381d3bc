/*
 * Static hooks that pass a swistat value from InspectCapPingProvider on to the player SDK. init
 * asks the provider to refresh the value. registerStatCallback requests the value asynchronously,
 * wraps it under "swistat" in a "m_pingback_map" group parameter, and sends that parameter to the
 * SDK.
 */
package com.norlelor.video.app.player.common.inspectcap;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.sdk.player.PlayerSdk;

import java.util.HashMap;
import java.util.Map;

public class InspectCapStats {

    public static void init(Context context) {
        AppMethodBeat.i(66472);
        InspectCapPingProvider.getInstance().updateSwistatValue(context);
        AppMethodBeat.o(66472);
    }

    public static void registerStatCallback(Context context) {
        AppMethodBeat.i(66475);
        // Nothing is sent until the provider calls onResult, which can happen after this method
        // has returned.
        InspectCapPingProvider.getInstance().getSwistatValueAsync(context, new InspectCapPingProvider.ValueCallback() {
            @Override
            public void onResult(Object value) {
                AppMethodBeat.i(85664);
                // The result is cast to String, so a value of any other type throws
                // ClassCastException here.
                pushSwistat((String) value);
                AppMethodBeat.o(85664);
            }

            public void pushSwistat(String swiStat) {
                AppMethodBeat.i(85663);
                Parameter param = Parameter.createInstance();
                Map<String, String> s_pingback_info = new HashMap<>();
                s_pingback_info.put("swistat", swiStat);
                param.setGroupParams("m_pingback_map", s_pingback_info);
                // The same Parameter object is sent to the SDK twice, under invokeParams keys 17
                // and 44.
                PlayerSdk.getInstance().invokeParams(17, param);
                PlayerSdk.getInstance().invokeParams(44, param);
                AppMethodBeat.o(85663);
            }
        });
        AppMethodBeat.o(66475);
    }
}
