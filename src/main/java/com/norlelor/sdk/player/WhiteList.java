/*
 * Looks up configuration values by key through a native call and converts them to int, float,
 * double or boolean, falling back to a caller default or to 0, 0.0 or false. One shared instance
 * is built when the class loads and is returned by getInstance. Every typed getter takes the same
 * path: getString(key) fetches through getValue and retry_native_getValue and turns null into an
 * empty string. The matching parse helper then maps empty or unparseable text to the default.
 */
package com.norlelor.sdk.player;

import com.norlelor.apm.trace.core.AppMethodBeat;

/**
 * 白名单配置项查询
 */
public class WhiteList {
    private static final String TAG = "Player/WhiteList";
    static WhiteList mInstance;

    static {
        AppMethodBeat.i(8578);
        mInstance = new WhiteList();
        AppMethodBeat.o(8578);
    }

    public static WhiteList getInstance() {
        return mInstance;
    }

    private String getValue(String key) {
        AppMethodBeat.i(8403);
        String retry_native_getValue = retry_native_getValue(key);
        AppMethodBeat.o(8403);
        return retry_native_getValue;
    }

    /**
     * The stored value is trimmed first, so " 42 " gives 42. Text such as "4.5" or "3000000000"
     * fails Integer.parseInt and yields defaultValue, and so does a missing key via the
     * empty-string path.
     */
    public int getInt32(String key, int defaultValue) {
        AppMethodBeat.i(8413);
        int parseInt = parseInt(getString(key), defaultValue);
        AppMethodBeat.o(8413);
        return parseInt;
    }

    public float getFloat(String key, float defaultValue) {
        AppMethodBeat.i(8426);
        float parseFloat = parseFloat(getString(key), defaultValue);
        AppMethodBeat.o(8426);
        return parseFloat;
    }

    public double getDouble(String key, double defaultValue) {
        AppMethodBeat.i(8442);
        double parseDouble = parseDouble(getString(key), defaultValue);
        AppMethodBeat.o(8442);
        return parseDouble;
    }

    /**
     * Boolean.parseBoolean returns true only for "true" in any letter case and false for any other
     * non-empty text. So getBoolean(key, true) on "yes" or "1" returns false, and the default
     * applies only when the value is missing or empty.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        AppMethodBeat.i(8458);
        boolean parseBoolean = parseBoolean(getString(key), defaultValue);
        AppMethodBeat.o(8458);
        return parseBoolean;
    }

    /**
     * Unlike the one-argument form, this returns defaultValue only when the lookup gives null. An
     * empty string from the native side is returned as is.
     */
    public String getString(String key, String defaultValue) {
        AppMethodBeat.i(8471);
        String value = getValue(key);
        if (value == null) {
            value = defaultValue;
        }
        AppMethodBeat.o(8471);
        return value;
    }

    /**
     * Turning null into "" lets the parse helpers treat a missing key as empty and return their
     * default.
     */
    public String getString(String key) {
        AppMethodBeat.i(8487);
        String value = getValue(key);
        if (value == null) {
            value = "";
        }
        AppMethodBeat.o(8487);
        return value;
    }

    public int getInt32(String key) {
        AppMethodBeat.i(8501);
        int int32 = getInt32(key, 0);
        AppMethodBeat.o(8501);
        return int32;
    }

    public float getFloat(String key) {
        AppMethodBeat.i(8510);
        float floatValue = getFloat(key, 0.0f);
        AppMethodBeat.o(8510);
        return floatValue;
    }

    public double getDouble(String key) {
        AppMethodBeat.i(8519);
        double doubleValue = getDouble(key, 0.0d);
        AppMethodBeat.o(8519);
        return doubleValue;
    }

    public boolean getBoolean(String key) {
        AppMethodBeat.i(8528);
        boolean booleanValue = getBoolean(key, false);
        AppMethodBeat.o(8528);
        return booleanValue;
    }

    native String native_getValue(String key);

    /**
     * If the first native call throws UnsatisfiedLinkError, it is called exactly once more, and an
     * error from that second call propagates to the caller. A null from the native side is passed
     * through unchanged.
     */
    String retry_native_getValue(String key) {
        try {
            return native_getValue(key);
        } catch (UnsatisfiedLinkError e) {
            return native_getValue(key);
        }
    }

    private static int parseInt(String value, int defaultValue) {
        AppMethodBeat.i(8533);
        if (value == null || value.isEmpty()) {
            AppMethodBeat.o(8533);
            return defaultValue;
        }
        try {
            int parseInt = Integer.parseInt(value.trim());
            AppMethodBeat.o(8533);
            return parseInt;
        } catch (Exception e) {
            AppMethodBeat.o(8533);
            return defaultValue;
        }
    }

    private static long parseLong(String value, long defaultValue) {
        AppMethodBeat.i(8542);
        if (value == null || value.isEmpty()) {
            AppMethodBeat.o(8542);
            return defaultValue;
        }
        try {
            long parseLong = Long.parseLong(value.trim());
            AppMethodBeat.o(8542);
            return parseLong;
        } catch (Exception e) {
            AppMethodBeat.o(8542);
            return defaultValue;
        }
    }

    /**
     * Float.parseFloat accepts forms such as "1e3" (giving 1000.0) and "NaN", so those return
     * parsed values rather than the default.
     */
    private static float parseFloat(String value, float defaultValue) {
        AppMethodBeat.i(8551);
        if (value == null || value.isEmpty()) {
            AppMethodBeat.o(8551);
            return defaultValue;
        }
        try {
            float parseFloat = Float.parseFloat(value.trim());
            AppMethodBeat.o(8551);
            return parseFloat;
        } catch (Exception e) {
            AppMethodBeat.o(8551);
            return defaultValue;
        }
    }

    private static double parseDouble(String value, double defaultValue) {
        AppMethodBeat.i(8558);
        if (value == null || value.isEmpty()) {
            AppMethodBeat.o(8558);
            return defaultValue;
        }
        try {
            double parseDouble = Double.parseDouble(value.trim());
            AppMethodBeat.o(8558);
            return parseDouble;
        } catch (Exception e) {
            AppMethodBeat.o(8558);
            return defaultValue;
        }
    }

    private static boolean parseBoolean(String value, boolean defaultValue) {
        AppMethodBeat.i(8566);
        if (value == null || value.isEmpty()) {
            AppMethodBeat.o(8566);
            return defaultValue;
        }
        try {
            boolean parseBoolean = Boolean.parseBoolean(value.trim());
            AppMethodBeat.o(8566);
            return parseBoolean;
        } catch (Exception e) {
            AppMethodBeat.o(8566);
            return defaultValue;
        }
    }
}
