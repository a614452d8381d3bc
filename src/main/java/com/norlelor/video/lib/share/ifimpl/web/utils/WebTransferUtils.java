/*
 * Reads and writes three integer settings, each under its own key in one preference file named
 * "score_transfer_pref". Every call builds a new AppPreference from the context returned by
 * ResourceUtil, so this class holds no state of its own. All getters default to 0 when nothing has
 * been saved.
 */
package com.norlelor.video.lib.share.ifimpl.web.utils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.system.preference.AppPreference;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class WebTransferUtils {
    public static int getScoreTransfer() {
        AppMethodBeat.i(32592);
        // The default of 0 is what WebJsonParmsProvider reports as "0" before any save.
        int i = new AppPreference(ResourceUtil.getContext(), "score_transfer_pref").getInt("score_transfer_key", 0);
        AppMethodBeat.o(32592);
        return i;
    }

    public static void saveScoreTransfer(int scoreTransfer) {
        AppMethodBeat.i(32598);
        new AppPreference(ResourceUtil.getContext(), "score_transfer_pref").save("score_transfer_key", scoreTransfer);
        AppMethodBeat.o(32598);
    }

    public static int getUidTransferTask() {
        AppMethodBeat.i(32605);
        int i = new AppPreference(ResourceUtil.getContext(), "score_transfer_pref").getInt("uid_transfer_task_key", 0);
        AppMethodBeat.o(32605);
        return i;
    }

    public static void saveUidTransferTask(int uidTransferTask) {
        AppMethodBeat.i(32612);
        new AppPreference(ResourceUtil.getContext(), "score_transfer_pref").save("uid_transfer_task_key", uidTransferTask);
        AppMethodBeat.o(32612);
    }

    public static int getLoginPageFocus() {
        AppMethodBeat.i(32622);
        // The login focus setting lives in the same preference file as the two transfer flags,
        // separated only by its key.
        int i = new AppPreference(ResourceUtil.getContext(), "score_transfer_pref").getInt("login_focus_position_key", 0);
        AppMethodBeat.o(32622);
        return i;
    }

    public static void saveLoginPageFocus(int loginFocus) {
        AppMethodBeat.i(32626);
        new AppPreference(ResourceUtil.getContext(), "score_transfer_pref").save("login_focus_position_key", loginFocus);
        AppMethodBeat.o(32626);
    }
}
