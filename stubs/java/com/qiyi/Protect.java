/*
 * Stand-in for the device fingerprint SDK (com.qiyi.security.fingerprint / security.fingerprint.lib),
 * outside code that no registry serves: only the members the program and the SDK network classes
 * under fpa/ call.
 */
package com.qiyi;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** The SDK's native signer, here a plain SHA-256 over the key index and the text. */
public class Protect {
    public static String getQdsf(Context context, long keyIndex, String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(String.valueOf(keyIndex).getBytes(StandardCharsets.UTF_8));
            digest.update(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
