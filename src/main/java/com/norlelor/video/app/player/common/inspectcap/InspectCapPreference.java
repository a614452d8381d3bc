package com.norlelor.video.app.player.common.inspectcap;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.system.preference.AppPreference;

/**
 * Results are stored per type key in "inspect_result_save" and methods in "inspect_result_method".
 * A missing key reads as 0, and resetInspectResult writes 0, so a reset type reads the same as one
 * never saved.
 */
public class InspectCapPreference {
    public static void saveInspectResult(Context context, String str, int i) {
        AppMethodBeat.i(37999);
        LogUtils.d("InspectCapPreference", new Object[]{"saveInspectResult type = ", str, "result = ", Integer.valueOf(i)});
        new AppPreference(context, "inspect_result_save").save(str, i);
        AppMethodBeat.o(37999);
    }

    public static int getInspectResult(Context context, String str) {
        AppMethodBeat.i(38011);
        int i = new AppPreference(context, "inspect_result_save").getInt(str, 0);
        AppMethodBeat.o(38011);
        return i;
    }

    public static void saveInspectMethod(Context context, String str, int i) {
        AppMethodBeat.i(38027);
        new AppPreference(context, "inspect_result_method").save(str, i);
        AppMethodBeat.o(38027);
    }

    public static void resetInspectResult(Context context, String str) {
        AppMethodBeat.i(38057);
        new AppPreference(context, "inspect_result_save").save(str, 0);
        AppMethodBeat.o(38057);
    }

    /**
     * Wipes both preference files, results and methods alike.
     */
    public static void clearInspectData(Context context) {
        AppMethodBeat.i(38070);
        new AppPreference(context, "inspect_result_save").clear();
        new AppPreference(context, "inspect_result_method").clear();
        AppMethodBeat.o(38070);
    }
}
