/*
 * Stand-in for the security-center SDK (com.seccenter), outside code that no registry serves.
 * It keeps the members the program calls: encrypting and decrypting a string with a key bound to
 * this device (so the apps on it that share data can read it), and saving and fetching a small data
 * file, kept encrypted the same way since it lies in shared storage. Plain AES, not the SDK's own
 * scheme.
 */
package com.seccenter;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Utils {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static byte[] key(Context context) throws Exception {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = "seccenter:" + (androidId == null ? "" : androidId);
        return MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
    }

    /** Returns "" when the text is empty or encryption fails. */
    public static String retry_encryptData(Context context, String text) {
        if (context == null || text == null || text.isEmpty()) {
            return "";
        }
        try {
            byte[] k = key(context);
            byte[] iv = new byte[16];
            new java.security.SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, 0, 16, "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /** Returns "" when the text is empty, not ours or cannot be decrypted. */
    public static String retry_decryptData(Context context, String encrypted) {
        if (context == null || encrypted == null || encrypted.isEmpty()) {
            return "";
        }
        try {
            byte[] all = Base64.decode(encrypted, Base64.NO_WRAP);
            if (all.length <= 16) {
                return "";
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key(context), 0, 16, "AES"), new IvParameterSpec(all, 0, 16));
            return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /** Writes the data, encrypted, to the file at path (parents made as needed); false when it cannot. */
    public static boolean retry_saveData(Context context, String path, String data) {
        if (path == null || path.isEmpty() || data == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(retry_encryptData(context, data).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Reads and decrypts the file at path; "" when it is missing, unreadable or not ours. */
    public static String retry_fetchData(Context context, String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[(int) file.length()];
            int off = 0;
            while (off < buf.length) {
                int n = in.read(buf, off, buf.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return retry_decryptData(context, new String(buf, 0, off, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return "";
        }
    }
}
