/*
 * Detects a landerel device from the model string in the cloud configuration, and reads the
 * landerel_device_id value from an external settings content provider. getLandeRelSnId drives the
 * read. querySetting gets a provider client through acquireProviderClient, queries one row by
 * name, and then closes the cursor and releases the client. getLandeRelSnId catches any exception
 * that escapes this chain and returns null.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.util;

import android.annotation.SuppressLint;
import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.cloudconfig.CloudConfig;

public class LandeRelUtils {

    public static boolean isLandeRelDevice() {
        AppMethodBeat.i(2860);
        String model = CloudConfig.get().getDeviceInfo("model");
        // This is a case-sensitive substring match on the model. A missing model counts as not a
        // landerel device.
        boolean istvguo = model != null && model.contains("landerel");
        AppMethodBeat.o(2860);
        return istvguo;
    }

    public static String getLandeRelSnId() {
        AppMethodBeat.i(2871);
        String landerel_device_id = null;
        try {
            // A caller can get three kinds of missing value: null after an escaped exception or a
            // stored literal "null", and "" when no row matches or the query throws
            // RemoteException.
            landerel_device_id = querySetting(Uri.parse("content://com.landerel.provider/settings"), "landerel_device_id");
        } catch (Exception e) {
            LogUtils.i("LandeRelUtils", "getLandeRelSnId exception : ", e);
        }
        AppMethodBeat.o(2871);
        return landerel_device_id;
    }

    private static String querySetting(Uri uri, String name) {
        AppMethodBeat.i(2878);
        // Starts as "" so an empty cursor or a caught RemoteException returns "" rather than null.
        String value = "";

        Cursor cur = null;
        ContentProviderClient client = null;
        try {
            client = acquireProviderClient(uri);
            // Column index 1 below is "value" because the projection lists "name" first. Only the
            // first matching row is read, and any later duplicates are ignored.
            cur = client.query(uri, new String[] { "name", "value" }, "name='" + name + "'", null, null);
            if (cur.moveToNext()) {
                value = cur.getString(1);
                if ("null".equals(value)) {
                    value = null;
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            if (cur != null)
                cur.close();
            if (client != null)
                client.release();
        }
        AppMethodBeat.o(2878);
        return value;
    }

    @SuppressLint({ "NewApi" })
    private static ContentProviderClient acquireProviderClient(Uri uri) {
        AppMethodBeat.i(2885);
        Context context = AppRuntimeEnv.get().getApplicationContext();
        // Jelly Bean and later get an unstable client. Each return path makes its own closing
        // AppMethodBeat call with the same number as the opening call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ContentProviderClient client = context.getContentResolver().acquireUnstableContentProviderClient(uri);
            AppMethodBeat.o(2885);
            return client;
        }
        ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
        AppMethodBeat.o(2885);
        return client;
    }
}
