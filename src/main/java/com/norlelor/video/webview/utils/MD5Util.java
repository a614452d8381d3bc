/*
 * Hashes with MD5 and writes the digest as lower-case hex, two digits per byte;
 * FileUtils.fileToMD5 uses toHex too.
 */
package com.norlelor.video.webview.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    /** The lower-case hex MD5 of the text's UTF-8 bytes; "" for null. */
    public static String MD5(String text) {
        if (text == null) {
            return "";
        }
        return toHex(digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    static byte[] digest(byte[] bytes) {
        try {
            return MessageDigest.getInstance("MD5").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xf drops the sign bits of negative bytes, for example byte 0xA3 gives
            // "a3".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
