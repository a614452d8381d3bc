/*
 * Puts the certificate bundled in the assets into the app's files directory, where it can be read
 * as a plain file. The copy is skipped when no context is configured or when the file already
 * exists.
 */
package com.norlelor.tvapi.tool;

import android.content.Context;

import com.norlelor.tvapi.config.TvApiConfig;
import com.norlelor.tvapi.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies the CA certificate bundled in the assets to the files directory, once. */
public class CertUtils {
    public static final String CERT_FILE_NAME = "cacert.pem";

    public static void copyCertFile() {
        Context context = TvApiConfig.get().getContext();
        if (context == null) {
            return;
        }
        File out = new File(context.getFilesDir(), CERT_FILE_NAME);
        // Existence alone decides whether to copy; the file's contents are never compared with the
        // asset.
        if (out.exists()) {
            return;
        }
        try (InputStream in = context.getAssets().open(CERT_FILE_NAME); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        } catch (IOException e) {
            // A missing asset or a write failure is only logged, and the method returns normally.
            Logger.w("CertUtils", "no certificate to copy: " + e.getMessage());
        }
    }
}
