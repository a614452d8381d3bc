/*
 * Reads a JSON string stored under "TOB_IGNOR_CRASH_INFO" in KeyValueStore and answers the four
 * IAppListConfig queries from its "native" and "java" fields. Each method reads and parses the
 * stored value again on every call, so nothing parsed is cached and a change in the store shows up
 * at the next call. isEnabled and getBlackList use the comma-separated "native" list, and
 * isSupported and getWhiteList use the "java" list. Each boolean method returns true exactly where
 * its matching list method would return the split array.
 */
package com.norlelor.video.app.tob.crash;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.tob.project.KeyValueStore;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IAppListConfig;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class CrashControl implements IAppListConfig {

    /**
     * Created lazily by getInstance; the field is public, so other code can also read or replace
     * it directly.
     */
    public static CrashControl instance;

    /**
     * Creates the instance on the first call and returns the stored one on later calls; the two
     * branches differ only in their debug logging.
     */
    public static CrashControl getInstance() {
        AppMethodBeat.i(37828);
        if (instance == null) {
            if (LogUtils.mIsDebug) {
                LogUtils.d("QualiControl","init instance");
            }
            instance = new CrashControl();
        } else {
            if (LogUtils.mIsDebug) {
                LogUtils.d("QualiControl","mInstance: " + instance.toString());
            }
        }
        CrashControl current = instance;
        // AppMethodBeat.i and AppMethodBeat.o bracket each method with the same id, so every
        // return path calls o first, as here after the field is copied into a local.
        AppMethodBeat.o(37828);
        return current;
    }

    @Override
    public boolean isEnabled() {
        AppMethodBeat.i(37835);
        // An absent key yields the empty string, which skips the parse and goes straight to false.
        String ignorInfo = KeyValueStore.getInstance().getOrDefault("TOB_IGNOR_CRASH_INFO", "");
        Log.d("QualiControl", "isIgnorNativeCrash, ignorInfo=" + ignorInfo);
        try {
            if (!StringUtils.isEmpty(ignorInfo)) {
                // Malformed JSON makes parseObject throw, and the catch below turns that into a
                // false result.
                JSONObject crashJson = JSONObject.parseObject(ignorInfo);
                Log.d("QualiControl", "isIgnorNativeCrash, crashJson=" + crashJson);

                if (crashJson != null) {
                    String native_crash = crashJson.getString("native");
                    Log.d("QualiControl", "isIgnorNativeCrash, crashJson=" + native_crash);
                    if (!StringUtils.isEmpty(native_crash)) {
                        // String.split drops trailing empty strings, so "a,b" gives two entries
                        // and "a," gives one, while "," gives an empty array.
                        String[] data = native_crash.split(",");
                        // Returns true only when StringUtils.isEmpty reports the split array
                        // non-empty; the entries themselves are not used here.
                        if (!StringUtils.isEmpty(data)) {
                            AppMethodBeat.o(37835);
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is logged and its stack trace printed, and then the method falls
            // through to false.
            Log.e("QualiControl", "isIgnorJavaCrash, exception=" + e.getMessage());
            ThrowableExtension.printStackTrace(e);
        }
        AppMethodBeat.o(37835);
        return false;
    }

    @Override
    public boolean isSupported() {
        AppMethodBeat.i(37845);
        String ignorInfo = KeyValueStore.getInstance().getOrDefault("TOB_IGNOR_CRASH_INFO", "");
        Log.d("QualiControl", "isIgnorJavaCrash, ignorInfo=" + ignorInfo);
        try {
            if (!StringUtils.isEmpty(ignorInfo)) {
                JSONObject crashJson = JSONObject.parseObject(ignorInfo);
                Log.d("QualiControl", "isIgnorJavaCrash, crashJson=" + crashJson);

                if (crashJson != null) {
                    // Same path as isEnabled but over the "java" field, so a value like
                    // {"native":"x"} makes isEnabled true and this method false.
                    String java_crash = crashJson.getString("java");
                    Log.d("QualiControl", "isIgnorJavaCrash, crashJson=" + java_crash);

                    if (!StringUtils.isEmpty(java_crash)) {
                        String[] data = java_crash.split(",");
                        if (!StringUtils.isEmpty(data)) {
                            AppMethodBeat.o(37845);
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            Log.e("QualiControl","isIgnorJavaCrash, exception=" + e.getMessage());
        }
        AppMethodBeat.o(37845);
        return false;
    }

    @Override
    public String[] getWhiteList() {
        AppMethodBeat.i(37853);
        String ignorInfo = KeyValueStore.getInstance().getOrDefault("TOB_IGNOR_CRASH_INFO", "");
        try {
            if (!StringUtils.isEmpty(ignorInfo)) {
                JSONObject crashJson = JSONObject.parseObject(ignorInfo);

                if (crashJson != null) {
                    String java_crash = crashJson.getString("java");
                    if (!StringUtils.isEmpty(java_crash)) {
                        // Returns the split "java" entries as they are, without trimming, so "a,
                        // b" yields "a" and " b".
                        String[] data = java_crash.split(",");
                        if (!StringUtils.isEmpty(data)) {
                            AppMethodBeat.o(37853);
                            return data;
                        }
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // On every failure path, including a parse exception, a new zero-length array is returned
        // rather than null, so callers can iterate without a null check.
        String[] empty = new String[0];
        AppMethodBeat.o(37853);
        return empty;
    }

    @Override
    public String[] getBlackList() {
        AppMethodBeat.i(37859);
        String ignorInfo = KeyValueStore.getInstance().getOrDefault("TOB_IGNOR_CRASH_INFO", "");
        try {
            if (!StringUtils.isEmpty(ignorInfo)) {
                JSONObject crashJson = JSONObject.parseObject(ignorInfo);

                if (crashJson != null) {
                    String native_crash = crashJson.getString("native");
                    if (!StringUtils.isEmpty(native_crash)) {
                        // Mirrors getWhiteList but splits the "native" field.
                        String[] data = native_crash.split(",");
                        if (!StringUtils.isEmpty(data)) {
                            AppMethodBeat.o(37859);
                            return data;
                        }
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        String[] empty = new String[0];
        AppMethodBeat.o(37859);
        return empty;
    }
}
