/*
 * Persists, in one named preference store, the state that limits how often the promotion dialog is
 * shown: the activity id it last showed, how many times it has shown for that id, and the server
 * time of the last show. initDialogState resets all three when the activity id changes.
 * increaseDialogCount and updateDialogLastTime advance them after each show. isNewActivity,
 * getDialogCount and isDialogGapDay are the checks read before deciding. Times come from
 * DeviceUtils.getServerTimeMillis rather than the device clock.
 */
package com.norlelor.video.app.promotion.target;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.system.preference.AppPreference;

import java.util.Calendar;

class PromotionDialogPrefs {
    /**
     * Opened once in the static initializer from the application context, so every static method
     * reads and writes the same store.
     */
    private static AppPreference prefs;

    static {
        AppMethodBeat.i(4258);
        prefs = AppPreference.get(AppRuntimeEnv.get().getApplicationContext(), "inactive_user_view_manager_preference");
        AppMethodBeat.o(4258);
    }

    /**
     * Resets the state for a newly seen activity: the id is saved, the count goes to 0 and the
     * last time goes to now. A caller that then calls increaseDialogCount records the first show
     * as count 1 on the current day.
     */
    static void initDialogState(long activityId) {
        AppMethodBeat.i(4195);
        LogUtils.i("TargetPromotionPref", "initDialogState, activityId:", Long.valueOf(activityId));
        saveDialogActId(activityId);
        saveDialogCount(0);
        updateDialogLastTime();
        AppMethodBeat.o(4195);
    }

    static void saveDialogActId(long activityId) {
        AppMethodBeat.i(4200);
        prefs.save("inactive_user_view_manager_preference_key_dialog_act_id", activityId);
        AppMethodBeat.o(4200);
    }

    static void saveDialogCount(int count) {
        AppMethodBeat.i(4207);
        prefs.save("inactive_user_view_manager_preference_key_dialog_count", count);
        AppMethodBeat.o(4207);
    }

    static int getDialogCount() {
        AppMethodBeat.i(4213);
        int count = prefs.getInt("inactive_user_view_manager_preference_key_dialog_count", 0);
        AppMethodBeat.o(4213);
        return count;
    }

    /**
     * Read-modify-write of the stored count with a default of 0, so a stored 2 becomes 3, which is
     * both saved and returned. With nothing stored, the result is 1.
     */
    static int increaseDialogCount() {
        AppMethodBeat.i(4219);
        int count = prefs.getInt("inactive_user_view_manager_preference_key_dialog_count", 0) + 1;
        saveDialogCount(count);
        AppMethodBeat.o(4219);
        return count;
    }

    static void updateDialogLastTime() {
        AppMethodBeat.i(4226);
        LogUtils.i("TargetPromotionPref", "updateDialogLastTime");
        long serverTimeMillis = DeviceUtils.getServerTimeMillis();
        prefs.save("inactive_user_view_manager_preference_key_dialog_last_time", serverTimeMillis);
        AppMethodBeat.o(4226);
    }

    /**
     * The stored id reads as 0 when nothing has been saved, so any nonzero id counts as new on
     * first use and an unchanged id does not.
     */
    static boolean isNewActivity(long activityId) {
        AppMethodBeat.i(4235);
        boolean result = prefs.getLong("inactive_user_view_manager_preference_key_dialog_act_id", 0L) != activityId;
        AppMethodBeat.o(4235);
        return result;
    }

    static boolean isDialogGapDay() {
        AppMethodBeat.i(4243);
        // With no saved time the default 0 is the epoch, whose year is earlier than the current
        // one, so the check passes on first use.
        boolean gapped = hasGappedDay(prefs.getLong("inactive_user_view_manager_preference_key_dialog_last_time", 0L));
        LogUtils.i("TargetPromotionPref", "isDialogGapDay:", Boolean.valueOf(gapped));
        AppMethodBeat.o(4243);
        return gapped;
    }

    // true when the current server day is later than the day of lastTime
    private static boolean hasGappedDay(long lastTime) {
        AppMethodBeat.i(4251);
        long serverTimeMillis = DeviceUtils.getServerTimeMillis();
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(serverTimeMillis);
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(lastTime);
        boolean result = false;
        // Calendar field 1 is YEAR and field 6 is DAY_OF_YEAR, both in the default time zone. A
        // later year, or the same year with a later day, counts as a new day. For example, a last
        // time of 23:50 on day 100 and now 00:10 on day 101 gives true after only 20 minutes,
        // while a last time earlier the same day gives false.
        if (now.get(1) > last.get(1) || (now.get(1) == last.get(1) && now.get(6) > last.get(6))) {
            result = true;
        }
        LogUtils.i("TargetPromotionPref", "hasGappedDay result = ", Boolean.valueOf(result));
        AppMethodBeat.o(4251);
        return result;
    }
}
