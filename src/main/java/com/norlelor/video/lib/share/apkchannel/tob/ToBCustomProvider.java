/*
 * Answers customisation lookups by reading CustomConfigStore. Switches are parsed as booleans that
 * default to on, and plain values default to an empty string. Each query also logs the key and its
 * resolved value.
 */
package com.norlelor.video.lib.share.apkchannel.tob;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * description: ToB定制化相关逻辑的功能提供者，获取某一个功能是否开启，或者是获取某一个定制项的值
 */
public class ToBCustomProvider {

    private static String TAG = "ToBCustomProvider";

    private static class SingletonHolder {
        private static ToBCustomProvider INSTANCE;

        static {
            AppMethodBeat.i(33925);
            INSTANCE = new ToBCustomProvider();
            AppMethodBeat.o(33925);
        }
    }

    public static ToBCustomProvider getInstance() {
        AppMethodBeat.i(75536);
        ToBCustomProvider toBCustomProvider = SingletonHolder.INSTANCE;
        AppMethodBeat.o(75536);
        return toBCustomProvider;
    }

    private ToBCustomProvider() {

    }

    /**
     * Only a case-insensitive "true" gives true: "TRUE" is true, while "yes", "1", an empty string
     * or null give false.
     */
    private boolean parseBoolean(String value) {
        AppMethodBeat.i(75538);
        boolean result = Boolean.TRUE.toString().equalsIgnoreCase(value);
        AppMethodBeat.o(75538);
        return result;
    }

    /**
     * 获取定制开关值，默认是true
     *
     * @param key 定制的key
     * @return 当前功能是否开启
     */
    public boolean isCustomSwitchOn(String key) {
        AppMethodBeat.i(75539);
        // A missing key therefore reads as enabled, but any stored value other than true, such as
        // "false" or "", turns the switch off.
        String defaultValue = "true"; // 默认是true
        String value = CustomConfigStore.getInstance().getValue(key, defaultValue);
        LogUtils.d(TAG, "getToCustomSwitch,key=" + key + ",value=" + parseBoolean(value));
        boolean result = parseBoolean(value);
        AppMethodBeat.o(75539);
        return result;
    }

    /**
     * 获取定制的key对应的值，返回值默认是空字符串
     *
     * @param key 定制的key
     * @return 定制值
     */
    public String getCustomValue(String key) {
        AppMethodBeat.i(75540);
        // The store is read twice, once for the log and once for the result, and each read takes
        // the lock separately.
        LogUtils.d(TAG, "getToBCustomValue,key=" + key + ",value=" + CustomConfigStore.getInstance().getValue(key, ""));
        String result = CustomConfigStore.getInstance().getValue(key, "");
        AppMethodBeat.o(75540);
        return result;
    }

}
