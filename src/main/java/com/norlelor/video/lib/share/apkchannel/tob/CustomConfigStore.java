/*
 * Keeps customisation settings in one process-wide map behind a lazily created singleton. Put and
 * get are synchronized, so threads reading and writing entries go through the same lock.
 */
package com.norlelor.video.lib.share.apkchannel.tob;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.util.HashMap;
import java.util.Map;

/**
 * description: 定制功能配置存储库
 */
public class CustomConfigStore {

    private Map<String, Object> configMap;

    /**
     * The holder's static block runs on the first getInstance call, and the class loader runs it
     * only once even when first calls are concurrent.
     */
    private static class SingletonHolder {
        private static CustomConfigStore INSTANCE;

        static {
            AppMethodBeat.i(74230);
            INSTANCE = new CustomConfigStore();
            AppMethodBeat.o(74230);
        }
    }

    public static CustomConfigStore getInstance() {
        AppMethodBeat.i(38493);
        CustomConfigStore customConfigStore = SingletonHolder.INSTANCE;
        AppMethodBeat.o(38493);
        return customConfigStore;
    }

    private CustomConfigStore() {
        AppMethodBeat.i(38507);
        configMap = new HashMap<>();
        AppMethodBeat.o(38507);
    }

    public synchronized void putValue(String key, String value) {
        AppMethodBeat.i(38534);
        configMap.put(key, value);
        AppMethodBeat.o(38534);
    }

    public synchronized String getValue(String key, String defaultValue) {
        AppMethodBeat.i(38552);
        // Only strings are ever put, so the cast holds; a key that is absent and a key stored with
        // a null value both yield defaultValue.
        String mapValue = (String) configMap.get(key);
        String result = mapValue == null ? defaultValue : mapValue;
        AppMethodBeat.o(38552);
        return result;
    }

}
