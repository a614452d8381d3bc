/*
 * Saves and reads a username, phone, VIP type and logout info string under fixed keys in the
 * "passivelogoutdb" preference store. A lazily created singleton is the access point. Each
 * accessor takes a Context only to open the store on first use, and the cached store is reused
 * after that.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.impl;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.system.preference.AppPreference;

public class PassiveLogoutStore {
    private static PassiveLogoutStore instance;
    /**
     * Static and shared by all callers. It is opened with the Context of the first accessor call,
     * and the Context of later calls is not used.
     */
    private static AppPreference preferences;

    /**
     * Opens the store only while the cached field is null and returns the same object on every
     * later call.
     */
    private static AppPreference getPreferences(Context context) {
        AppMethodBeat.i(7884);
        if (preferences == null) {
            preferences = AppPreference.get(context, "passivelogoutdb");
        }
        AppPreference appPreferenceProvider = preferences;
        AppMethodBeat.o(7884);
        return appPreferenceProvider;
    }

    /**
     * Package-private, so only classes in the account impl package can reach the store.
     */
    static PassiveLogoutStore getInstance() {
        PassiveLogoutStore passiveLogoutStore;
        AppMethodBeat.i(7898);
        if (instance == null) {
            instance = new PassiveLogoutStore();
        }
        passiveLogoutStore = instance;
        AppMethodBeat.o(7898);
        return passiveLogoutStore;
    }

    void saveUsername(Context context, String username) {
        AppMethodBeat.i(7911);
        // Writes the cached store back into the same static field, so the assignment has no effect
        // once the store exists.
        preferences = getPreferences(context);
        preferences.save("username", username);
        AppMethodBeat.o(7911);
    }

    String getUsername(Context context) {
        AppMethodBeat.i(7922);
        preferences = getPreferences(context);
        String username = preferences.get("username");
        AppMethodBeat.o(7922);
        return username;
    }

    String getPhone(Context context) {
        AppMethodBeat.i(7935);
        preferences = getPreferences(context);
        String phone = preferences.get("phone");
        AppMethodBeat.o(7935);
        return phone;
    }

    void savePhone(Context context, String phone) {
        AppMethodBeat.i(7946);
        preferences = getPreferences(context);
        preferences.save("phone", phone);
        AppMethodBeat.o(7946);
    }

    void saveVipType(Context context, int vipType) {
        AppMethodBeat.i(7959);
        preferences = getPreferences(context);
        preferences.save("viptype", vipType);
        AppMethodBeat.o(7959);
    }

    /**
     * Returns 0 when no VIP type has been saved, so callers cannot tell a stored 0 from an absent
     * value.
     */
    int getVipType(Context context) {
        AppMethodBeat.i(7973);
        preferences = getPreferences(context);
        int vipType = preferences.getInt("viptype", 0);
        AppMethodBeat.o(7973);
        return vipType;
    }

    /**
     * Stores the given string as-is under "logouts1". Its format is set by the caller, and
     * getLogoutInfo returns it unchanged.
     */
    void saveLogoutInfo(Context context, String value) {
        AppMethodBeat.i(7989);
        preferences = getPreferences(context);
        preferences.save("logouts1", value);
        AppMethodBeat.o(7989);
    }

    String getLogoutInfo(Context context) {
        AppMethodBeat.i(8006);
        preferences = getPreferences(context);
        String logoutInfo = preferences.get("logouts1");
        AppMethodBeat.o(8006);
        return logoutInfo;
    }
}
