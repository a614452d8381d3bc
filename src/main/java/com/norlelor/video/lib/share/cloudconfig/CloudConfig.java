/*
 * Singleton front end to DeviceConfigImpl that gives typed lookups of remote config values and
 * device info strings, each cached per key in a ConcurrentHashMap. A lookup that misses the cache
 * calls init lazily. init loads native libraries, gathers app and device details into a map,
 * registers an update listener and initialises DeviceConfigImpl. When DeviceConfigImpl reports an
 * update, the listener clears both caches so the next lookups fetch fresh values. Empty results
 * are never cached, so a key with no value is asked of DeviceConfigImpl again on every call.
 */
package com.norlelor.video.lib.share.cloudconfig;

import android.os.Environment;
import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.base.deviceconfig.DeviceConfigImpl;
import com.norlelor.tvapi.cache.ApiDataCache;
import com.norlelor.universal.loader.juniversalloader.JUniversalLoader;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.privacy.PrivacyTVApi;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.io.FileUtil;
import com.norlelor.video.lib.framework.core.utils.io.IoUtils;
import com.norlelor.video.lib.share.plugincenter.PluginInstallTrigger;
import com.norlelor.video.lib.share.project.Project;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CloudConfig {
    private Map<String, String> configCache;
    private Map<String, String> infoCache;
    /**
     * Volatile so the unsynchronised checks in the fetch methods see init's result. init is
     * synchronized and rechecks the flag, so concurrent first lookups run the setup once.
     */
    private volatile boolean initialized = false;
    private ConfigUpdateListener updateListener;

    private static class ConfigHolder {
        static CloudConfig instance;

        static {
            AppMethodBeat.i(32931);
            instance = new CloudConfig();
            AppMethodBeat.o(32931);
        }
    }

    /**
     * Ignores its int argument and empties both caches, so the next lookup for any key goes back
     * to DeviceConfigImpl.
     */
    public class ConfigUpdateListener implements DeviceConfigImpl.OnUpdateListener {
        @Override
        public void onUpdated(int i) {
            AppMethodBeat.i(52350);
            LogUtils.i("CloudConfig", "on config update");
            CloudConfig.this.configCache.clear();
            CloudConfig.this.infoCache.clear();
            AppMethodBeat.o(52350);
        }
    }

    public static CloudConfig get() {
        return ConfigHolder.instance;
    }

    public CloudConfig() {
        AppMethodBeat.i(64326);
        this.configCache = new ConcurrentHashMap();
        this.infoCache = new ConcurrentHashMap();
        this.updateListener = new ConfigUpdateListener();
        AppMethodBeat.o(64326);
    }

    /**
     * The flag is set only at the end, so if any step before it throws, initialized stays false
     * and the next cache miss retries the whole setup.
     */
    public synchronized void init() {
        AppMethodBeat.i(64331);
        if (this.initialized) {
            AppMethodBeat.o(64331);
            return;
        }
        try {
            LogUtils.i("CloudConfig", "load dev config lib");
            JUniversalLoader.LoadUniversalLibrary(AppRuntimeEnv.get().getApplicationContext(), true, true, true, true);
            JUniversalLoader.LoadBasicLibrary(AppRuntimeEnv.get().getApplicationContext(), true, true);
        } catch (Error e) {
            e.printStackTrace();
        }
        Map<String, String> locInfoMap = new HashMap();
        locInfoMap.put("appV", Project.getInstance().getBuild().getVersionString());
        locInfoMap.put("playerV", Project.getInstance().getPluginEnv().getPlayerVersion());
        locInfoMap.put("uuid", Project.getInstance().getBuild().getVrsUUID());
        locInfoMap.put("nbd", PrivacyTVApi.Companion.getInstance().getMacAddress());
        locInfoMap.put("screenResolution", DeviceUtils.getDisplayMetrics(AppRuntimeEnv.get().getApplicationContext()));
        locInfoMap.put("s_app_files_dir", AppRuntimeEnv.get().getApplicationContext().getFilesDir().getAbsolutePath());
        locInfoMap.put("s_native_lib_path", FileUtil.isLibExist(new PluginInstallTrigger().getNativeLibDir(), "libxlog.so"));
        // Falls back to the external storage directory when the SDK root path is null or empty.
        String sdkRootPath = IoUtils.getSdkRootPath();
        if (StringUtils.isEmpty(sdkRootPath)) {
            sdkRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        locInfoMap.put("s_sdk_root_path", sdkRootPath);
        locInfoMap.put("s_platform_code", Project.getInstance().getBuild().getBOSSPlayformCode());
        locInfoMap.put("s_domain_name", Project.getInstance().getBuild().getDomainName());
        locInfoMap.put("s_domain_prefix", Project.getInstance().getBuild().getDomainPrefix());
        locInfoMap.put("s_authorization", ApiDataCache.getRegisterDataCache().getAuthorization());
        locInfoMap.put("deviceId", PrivacyTVApi.Companion.getInstance().getDeviceId());
        // Registered before initialize, so updates reported from then on clear the caches.
        DeviceConfigImpl.getInstance().addUpdateListener(this.updateListener);
        DeviceConfigImpl.getInstance().initialize(AppRuntimeEnv.get().getApplicationContext(), locInfoMap);
        // Reads the mpiValue device info only after initialisation and passes it to DeviceUtils.
        DeviceUtils.setMPI(DeviceConfigImpl.getInstance().getDeviceInfo("mpiValue"));
        this.initialized = true;
        AppMethodBeat.o(64331);
    }

    public String getDeviceInfo(String key) {
        AppMethodBeat.i(64335);
        String value = fetchDeviceInfo(key);
        AppMethodBeat.o(64335);
        return value;
    }

    /**
     * A cache hit returns directly. On a miss it initialises if needed and asks DeviceConfigImpl,
     * storing only non-empty answers. A null or empty answer is returned as is and logged through
     * the cache branch.
     */
    private String fetchDeviceInfo(String key) {
        AppMethodBeat.i(64338);
        String value = this.infoCache.get(key);
        if (TextUtils.isEmpty(value)) {
            if (!this.initialized) {
                init();
            }
            value = DeviceConfigImpl.getInstance().getDeviceInfo(key);
            if (!TextUtils.isEmpty(value)) {
                this.infoCache.put(key, value);
                LogUtils.i("CloudConfig", "get info  key:", key, ",value:", value);
                AppMethodBeat.o(64338);
                return value;
            }
        }
        LogUtils.i("CloudConfig", "get info cache key:", key, ",value:", value);
        AppMethodBeat.o(64338);
        return value;
    }

    /**
     * Same flow as fetchDeviceInfo, but reads getDeviceConfig and uses configCache.
     */
    private String fetchConfig(String key) {
        AppMethodBeat.i(64342);
        String value = this.configCache.get(key);
        if (TextUtils.isEmpty(value)) {
            if (!this.initialized) {
                init();
            }
            value = DeviceConfigImpl.getInstance().getDeviceConfig(key);
            if (!TextUtils.isEmpty(value)) {
                this.configCache.put(key, value);
                LogUtils.i("CloudConfig", "get config  key:", key, ",value:", value);
                AppMethodBeat.o(64342);
                return value;
            }
        }
        LogUtils.i("CloudConfig", "get config cache key:", key, ",value:", value);
        AppMethodBeat.o(64342);
        return value;
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case, so a non-empty value
     * such as "1" or "yes" yields false rather than defaultValue.
     */
    public boolean getBooleanConfig(String key, boolean defaultValue) {
        AppMethodBeat.i(64346);
        String value = fetchConfig(key);
        if (TextUtils.isEmpty(value)) {
            AppMethodBeat.o(64346);
            return defaultValue;
        }
        try {
            boolean booleanValue = Boolean.parseBoolean(value);
            AppMethodBeat.o(64346);
            return booleanValue;
        } catch (Exception e) {
            AppMethodBeat.o(64346);
            return defaultValue;
        }
    }

    /**
     * For example, "42" returns 42, while "4x" or "3000000000" fails to parse and defaultValue is
     * returned.
     */
    public int getIntConfig(String key, int defaultValue) {
        AppMethodBeat.i(64351);
        String value = fetchConfig(key);
        if (TextUtils.isEmpty(value)) {
            AppMethodBeat.o(64351);
            return defaultValue;
        }
        try {
            defaultValue = Integer.parseInt(value);
            AppMethodBeat.o(64351);
        } catch (Exception e) {
            AppMethodBeat.o(64351);
        }
        return defaultValue;
    }

    /**
     * A null or empty config value keeps defaultValue.
     */
    public String getStringConfig(String key, String defaultValue) {
        AppMethodBeat.i(64355);
        String value = fetchConfig(key);
        if (!TextUtils.isEmpty(value)) {
            defaultValue = value;
        }
        AppMethodBeat.o(64355);
        return defaultValue;
    }
}
