/*
 * Checks that the device account's open id is never kept as readable text in the "device_account"
 * preferences, that it reads back unchanged, and that it still reads back after those preferences
 * are wiped. After the wipe, the same read also refills the preferences, and SnMacIdUtil.getOpenId
 * returns the same id. setUp has to run first so the storage copy can be written.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Map;

/**
 * The device account's open id is kept twice, encrypted in preferences and in a storage file;
 * either copy restores the other.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OpenIdStoreTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(context);
        // Marks external storage as mounted so that the storage-file copy of the id can be written
        // and read back during the test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void openIdIsStoredEncryptedAndALostCopyIsRestored() {
        OpenIdStore.Companion.saveOpenId2("open-id-1234");
        SharedPreferences prefs = context.getSharedPreferences("device_account", Context.MODE_PRIVATE);
        // Scans every stored value under every key, so the check holds however the store names its
        // entries; a failure message names the key that held the plain id.
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            assertFalse(entry.getKey(), String.valueOf(entry.getValue()).contains("open-id-1234"));
        }
        assertEquals("open-id-1234", OpenIdStore.Companion.getOpenId2());

        // the preferences copy lost: the storage copy answers and the preferences are written again
        prefs.edit().clear().commit();
        assertEquals("open-id-1234", OpenIdStore.Companion.getOpenId2());
        // Any entry at all shows that the read after the wipe wrote the preferences copy back.
        assertTrue(prefs.getAll().size() > 0);
        assertEquals("open-id-1234", SnMacIdUtil.getOpenId());
    }
}
