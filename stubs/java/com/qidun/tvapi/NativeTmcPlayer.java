/*
 * Stand-in for the qidun TV security library (com.qidun.tvapi), a native signing device that
 * cannot be had here. It keeps the one member the program calls: the request signature ("qd_sc")
 * of a parameter string, here the hex SHA-1 of the string with this device's android id, not the
 * library's own scheme.
 */
package com.qidun.tvapi;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class NativeTmcPlayer {
    private final String mDeviceKey;

    public NativeTmcPlayer(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        mDeviceKey = id == null ? "" : id;
    }

    /** The signature of the parameter string. */
    public String getQdsc(String content) throws Exception {
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        byte[] digest = sha1.digest((mDeviceKey + "&" + content).getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
