/*
 * Stores inspection results and methods as ints keyed by type, in two AppPreference stores named
 * "inspect_result_save" and "inspect_result_method". Reads default to 0, reset writes 0, and
 * clearInspectData wipes both stores.
 */
package com.norlelor.video.app.player.common.inspectcap;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.system.preference.AppPreference;

public class InspectCapPreference {
    public static void saveInspectResult(Context context, String type, int result) {
        AppMethodBeat.i(37999);
        LogUtils.d("InspectCapPreference", new Object[]{"saveInspectResult type = ", type, "result = ", Integer.valueOf(result)});
        new AppPreference(context, "inspect_result_save").save(type, result);
        AppMethodBeat.o(37999);
    }

    public static int getInspectResult(Context context, String type) {
        AppMethodBeat.i(38011);
        // A type that was never saved returns 0, the same value resetInspectResult writes, so the
        // two cases cannot be told apart.
        int result = new AppPreference(context, "inspect_result_save").getInt(type, 0);
        AppMethodBeat.o(38011);
        return result;
    }

    public static void saveInspectMethod(Context context, String type, int method) {
        AppMethodBeat.i(38027);
        // Methods are only written and cleared in this class, never read here.
        new AppPreference(context, "inspect_result_method").save(type, method);
        AppMethodBeat.o(38027);
    }

    public static void resetInspectResult(Context context, String type) {
        AppMethodBeat.i(38057);
        new AppPreference(context, "inspect_result_save").save(type, 0);
        AppMethodBeat.o(38057);
    }

    public static void clearInspectData(Context context) {
        AppMethodBeat.i(38070);
        new AppPreference(context, "inspect_result_save").clear();
        new AppPreference(context, "inspect_result_method").clear();
        AppMethodBeat.o(38070);
    }
}
