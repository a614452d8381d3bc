/*
 * Keeps one login token and uuid in static fields, so every instance and every caller share the
 * same pair. The setters overwrite that pair process-wide, and toString reports the shared values
 * rather than any per-object state.
 */
package com.norlelor.video.app.tob.auth.model;

public class DevUserLoginData {
    private static final String TAG = "DevUserLoginData";
    public static String token;
    public static String uuid;

    public DevUserLoginData() {
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(final String token) {
        DevUserLoginData.token = token;
    }

    public static String getUuid() {
        return uuid;
    }

    public static void setUuid(final String uuid) {
        DevUserLoginData.uuid = uuid;
    }

    @Override
    public String toString() {
        final String result = "token: " + token + ", uuid: " + uuid;
        return result;
    }
}
