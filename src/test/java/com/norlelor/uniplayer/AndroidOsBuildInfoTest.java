/*
 * Checks AndroidOsBuildInfo against values read back on Robolectric. The app list, a JSON array,
 * must include this app's package, and the ABI list must equal Build.SUPPORTED_ABIS joined by
 * commas. The platform id is -1 until the mi_platform_id global setting is written. doEncrypt
 * output must decrypt, with AES/ECB/PKCS5Padding and the key below, to the original text.
 */
package com.norlelor.uniplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The device facts the engine asks for: installed apps, ABIs, the TV maker's platform id
 * (setting first, maker's system API second) and the encrypted form it uploads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AndroidOsBuildInfoTest {

    @Test
    public void reportsDeviceInfo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JSONArray apps = JSON.parseArray(AndroidOsBuildInfo.getAppsInfo(context));
        boolean ownApp = false;
        for (int i = 0; i < apps.size(); i++) {
            // The OR keeps the result true once any entry matches, wherever it sits in the array.
            ownApp |= context.getPackageName().equals(apps.getJSONObject(i).getString("package_name"));
        }
        assertTrue(ownApp);
        assertEquals(TextUtils.join(",", Build.SUPPORTED_ABIS), AndroidOsBuildInfo.getAbiList());

        // -1 when no id is found; after 7 is written to the global setting, that setting is the
        // answer.
        assertEquals(-1, AndroidOsBuildInfo.getXiaoMiPlatform(context));
        Settings.Global.putInt(context.getContentResolver(), "mi_platform_id", 7);
        assertEquals(7, AndroidOsBuildInfo.getXiaoMiPlatform(context));

        // Decrypting fixes the format as Base64 without line breaks over AES-ECB with PKCS5
        // padding, and shows that getModel equals Build.MODEL.
        String encrypted = AndroidOsBuildInfo.doEncrypt("model=" + AndroidOsBuildInfo.getModel());
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("AES_KEY_16_BYTES".getBytes(), "AES"));
        assertEquals("model=" + Build.MODEL, new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP))));
    }
}
