/*
 * Checks two storage layers in one pass. Key-value stores are opened by name through
 * DataStorageManager after init. A FallbackStorage built over the same named SharedPreferences
 * sees their values, and writes through either view are shared. A store under another name is kept
 * apart. The disk cache from CacheHelper then round-trips the DynamicCache singleton and a
 * JSONObject, and reading a key as a mismatched type gives null.
 */
package com.norlelor.video.datastorage;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.norlelor.video.lib.framework.core.cache.DynamicCache;
import com.norlelor.video.lib.framework.core.cache2.ext.CacheHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Key-value stores persist in the preferences file of their name (a new store over the same file
 * sees the values) and keep apart by name; the disk cache gives back a Serializable value with its class
 * and a JSON value in the requested type, as DynamicResult saves and restores the dynamic cache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataStorageManagerTest {
    @Test
    public void storesPersistAndCachesRoundTrip() {
        // init must run before any getKvStorage or getSharedPreferences call.
        DataStorageManager.init(RuntimeEnvironment.getApplication());
        FallbackStorage kv = DataStorageManager.getKvStorage("player_cache");
        kv.put("multicameraIsNew", false);
        kv.put("ivos_h5_score", 4.5f);
        // The set holds two strings, which the reopened size check expects.
        kv.putStringSet("v1", new HashSet<>(java.util.Arrays.asList("1", "2")));
        DataStorageManager.getKvStorage("tob_cfg").putBoolean("anr_apm", true);

        // Wraps the named preferences directly instead of asking the manager for the store again,
        // showing that the values live in that preferences file.
        FallbackStorage reopened = new FallbackStorage(DataStorageManager.getSharedPreferences("player_cache"));
        assertFalse(reopened.getBoolean("multicameraIsNew", true));
        assertEquals(4.5f, reopened.getFloat("ivos_h5_score", 0f), 0.001f);
        Set<String> set = reopened.getStringSet("v1", null);
        assertEquals(2, set.size());
        // anr_apm was written to the store named tob_cfg, so player_cache does not contain it.
        assertFalse(reopened.contains("anr_apm"));
        reopened.remove("v1");
        // Removed through reopened and gone through kv, since both views read the same
        // preferences.
        assertFalse(kv.contains("v1"));
        kv.clear();
        // After clear, the default true comes back for the boolean that had been stored as false.
        assertTrue(kv.getBoolean("multicameraIsNew", true));

        // initCache must run before getDiskCache is used.
        CacheHelper.initCache(RuntimeEnvironment.getApplication());
        DynamicCache.get().putString("keyboardloginbackgroundurl", "http://img/bg.png");
        DynamicCache.get().putBoolean("mulCtr", false);
        CacheHelper.getDiskCache().put("home/home_dynamicq_data_v3.dem", DynamicCache.get());
        // The key is dropped from the live cache after saving, so finding it again proves it was
        // restored from disk.
        DynamicCache.get().remove("keyboardloginbackgroundurl");
        DynamicCache restored = CacheHelper.getDiskCache().get("home/home_dynamicq_data_v3.dem", new TypeReference<DynamicCache>() {
        }, DynamicCache.class);
        // putAll merges the restored copy into the singleton, bringing back the url and keeping
        // mulCtr false.
        DynamicCache.get().putAll(restored);
        assertEquals("http://img/bg.png", DynamicCache.get().getString("keyboardloginbackgroundurl", ""));
        assertFalse(DynamicCache.get().getBoolean("mulCtr", true));

        JSONObject json = new JSONObject();
        json.put("mpi", "x1");
        CacheHelper.getDiskCache().put("config/mpi", json);
        JSONObject back = CacheHelper.getDiskCache().get("config/mpi", new TypeReference<JSONObject>() {
        }, JSONObject.class);
        assertEquals("x1", back.getString("mpi"));
        // The same key read as String gives null rather than the JSON text.
        assertNull(CacheHelper.getDiskCache().get("config/mpi", new TypeReference<String>() {
        }, String.class));
        CacheHelper.getDiskCache().remove("config/mpi");
        assertFalse(CacheHelper.getDiskCache().isCached("config/mpi"));
    }
}
