/*
 * Builds the key/value settings for this build when an instance is constructed, and keeps none of
 * its own state because every value goes into the KeyValueStore singleton. Defaults are written
 * first. Then a list of per-UUID entries is read from the disk cache, or from a bundled asset when
 * the cache is empty. Entries whose version ranges match this build overwrite the defaults, first
 * with a common block and then with at most one device-specific block per custom range. Cached
 * debug parameters come next, and last the stored force-log and extra-switch values turn on
 * logging and set two flags in a separate "tob_cfg" storage.
 */
package com.norlelor.video.app.tob.project;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.report.logs.XLog;
import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.lib.framework.core.cache2.ext.CacheHelper;
import com.norlelor.video.lib.framework.core.cache2.utils.TypeUtils;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StreamUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.apkchannel.test.PDBaseModel;
import com.norlelor.video.lib.share.functionoptim.cloudconfig.tool.VersionMatcher;
import com.norlelor.video.lib.share.project.Project;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * All work happens in the constructor, so reading any of these keys before an instance exists
 * returns whatever the store held before.
 */
public class ToBBuildInit {
    /**
     * Disk-cache key of a map of debug parameters; each value's name and result are written
     * straight into the store after all remote config.
     */
    private static final String DEBUG_PARAM_TOB_DATA_KEY = "param_debug_tob_list";
    /**
     * Disk-cache key of the device's mpi JSON object; whether it is null or empty decides which
     * matching rules matchCustomModel uses.
     */
    private static final String MPI_KEY = "config/tob_mpi.json";
    private static final String TAG = "ToBBuildInitInner";
    /**
     * Disk-cache key of the customs list as a JSON string; when it is missing or empty, the
     * bundled asset is parsed instead.
     */
    private static final String TOB_CUSTOM_CONFIG_KEY = "config/tob_customs_v3.0.json";

    public ToBBuildInit() {
        AppMethodBeat.i(37695);
        init();
        AppMethodBeat.o(37695);
    }

    private void init() {
        AppMethodBeat.i(37702);
        // Defaults go in first so every key has a value even if loading the remote config throws
        // partway through.
        setDefaultValues();
        loadRemoteConfig();
        release();
        // Runs last because it reads back the final store values for the force-log and
        // extra-switch keys.
        applyLogSettings();
        AppMethodBeat.o(37702);
    }

    /**
     * Seeds the baseline values. TOB_IS_LAZY_INIT_DANMAKU and TOB_ALIVE_LIMIT_TIME are not written
     * here; they only appear once a common or custom block is applied, so readers of those keys
     * must supply their own fallback.
     */
    private void setDefaultValues() {
        AppMethodBeat.i(37709);
        KeyValueStore.getInstance().put("TOB_WATCH_TRACK", "false");
        KeyValueStore.getInstance().put("TOB_HIDE_LOCAL_APP_ITEMS", "");
        KeyValueStore.getInstance().put("TOB_IS_HIDE_APP_CARD", "false");
        KeyValueStore.getInstance().put("TOB_IS_SUPPORT_THIRD_AUTH", "false");
        KeyValueStore.getInstance().put("TOB_IS_SEND_CHANGHONG_PINGBACK", "false");
        KeyValueStore.getInstance().put("TOB_IS_SUPPORT_DUER_VOICE", "false");
        KeyValueStore.getInstance().put("TOB_IS_SUPPORT_XIRI_VOICE", "false");
        KeyValueStore.getInstance().put("TOB_APK_MANUFACTURER", "");
        KeyValueStore.getInstance().put("TOB_PROCESS_SUICIDE_BY_BROADCAST_ACTION", "");
        // Unlike the other flag-like keys, this one starts as "true".
        KeyValueStore.getInstance().put("TOB_IS_HDR_TAB_SYNC_PLAYER_WHITE_LIST", "true");
        KeyValueStore.getInstance().put("TOB_HIDE_MENU_SETTING_ITEMS", "");
        KeyValueStore.getInstance().put("TOB_EXTRA_SWITCH", "");
        KeyValueStore.getInstance().put("TOB_IS_SHOW_DOLBY_VISION_LOGO", "false");
        KeyValueStore.getInstance().put("TOB_IS_SUPPORT_MEDIASESSION", "false");
        KeyValueStore.getInstance().put("TOB_IS_SUPPORT_KTCP_VOICE", "false");
        // The store holds strings only, so numeric settings such as this step and the record
        // frequency below are kept in text form.
        KeyValueStore.getInstance().put("TOB_MEDIASESSION_DEFAULT_SEEK_STEP", "60000");
        KeyValueStore.getInstance().put("TOB_WATCH_TRACK_UPDATE_PLAY_RECORD_FREQ", "0");
        KeyValueStore.getInstance().put("TOB_NEED_REDIRECT_COMPLETE_PAGE", "false");
        KeyValueStore.getInstance().put("TOB_IGNOR_CRASH_INFO", "");
        KeyValueStore.getInstance().put("TOB_FORCE_OPEN_LOG", "false");
        KeyValueStore.getInstance().put("TOB_DISABLE_ACTIVITY_EXIT_ANIM", "false");
        KeyValueStore.getInstance().put("TOB_USE_FACTORY_UPGRADE_CHECK_TASK", "false");
        KeyValueStore.getInstance().put("TOB_USE_FACTORY_UPGRADE", "");
        KeyValueStore.getInstance().put("TOB_BROADCAST_PACKAGE_NAME", "");
        KeyValueStore.getInstance().put("TOB_EXTRA_CONFIG", "");
        KeyValueStore.getInstance().put("TOB_APP_STORE_ACTION", "");
        KeyValueStore.getInstance().put("TOB_APP_STORE_URI", "");
        KeyValueStore.getInstance().put("TOB_APP_STORE_COMPONENT", "");
        KeyValueStore.getInstance().put("TOB_DISABLE_AUDIOFOCUS", "false");
        AppMethodBeat.o(37709);
    }

    /**
     * Walks the parsed entries: UUID match, then common version range, then each custom version
     * range, then one device-matched custom config. Any exception, such as malformed JSON, is
     * caught and printed, which keeps whatever was already written but also skips the debug
     * parameters on the last step.
     */
    private void loadRemoteConfig() {
        AppMethodBeat.i(37725);
        try {
            JSONObject mpiJson = CacheHelper.getDiskCache().get(MPI_KEY, new TypeReference<JSONObject>() {
            }, JSONObject.class);
            String customCfg = CacheHelper.getDiskCache().get(TOB_CUSTOM_CONFIG_KEY, new TypeReference<String>() {
            }, String.class);
            LogUtils.d(TAG, "setup, current uuid is ", Project.getInstance().getBuild().getVrsUUID(), " and tob_customs_config from network = ", customCfg);
            // Covers both a missing cache value and an empty string; if the asset also fails,
            // customCfg is "" and no entry is applied.
            if (StringUtils.isEmpty(customCfg)) {
                customCfg = loadDefaultCustoms();
            }
            String uuid = Project.getInstance().getBuild().getVrsUUID();
            String version = Project.getInstance().getBuild().getVersionString();
            Log.d(TAG, "setup, uuid= " + uuid + " ,version= " + version + " ,mpi=" + mpiJson);
            // A null parse result is turned into an empty list, so the loop runs zero times and
            // only the defaults and debug values take effect.
            List<CommonModel> models = JSON.parseArray(customCfg, CommonModel.class);
            if (models == null) {
                models = Collections.emptyList();
            }
            Log.d(TAG, "setup, after parse models=" + models);
            for (CommonModel model : models) {
                // An empty UUID matches no entry. Several entries sharing the UUID are each
                // applied in list order, so later ones win.
                if (!StringUtils.isEmpty(uuid) && uuid.equals(model.getUuid())) {
                    List<VersionCommonModel> commonModels = model.getDetail();
                    if (commonModels != null) {
                        for (VersionCommonModel commonModel : commonModels) {
                            // Each matching version block calls loadCommonConfig, which rewrites
                            // every key it covers. A second matching block therefore resets
                            // values, including custom ones, set by an earlier block.
                            if (VersionMatcher.matchesVersion(version, commonModel.getVersion_range())) {
                                loadCommonConfig(commonModel.getCommon_config());
                                List<VersionCustomModel> customeModels = commonModel.getCustom_detail();
                                if (customeModels != null) {
                                    for (VersionCustomModel customeModel : customeModels) {
                                        List<String> customeVersionRange = customeModel.getCustom_version_range();
                                        // A custom block with no range of its own inherits the
                                        // parent range, which has just matched, so such a block
                                        // applies whenever its parent does.
                                        if (ListUtils.isEmpty(customeVersionRange)) {
                                            LogUtils.d(TAG, "setup, customeVersionRange is empty, copy commonVersionRange");
                                            customeVersionRange = commonModel.getVersion_range();
                                        }
                                        if (VersionMatcher.matchesVersion(version, customeVersionRange)) {
                                            List<CustomModel> customModels = customeModel.getCustom_configs();
                                            if (customModels != null && !customModels.isEmpty()) {
                                                // At most one custom config is chosen per custom
                                                // block; when none fits the device, only the common
                                                // values remain.
                                                CustomModel theModel = matchCustomModel(mpiJson, customModels);
                                                if (theModel != null) {
                                                    loadCustomConfig(theModel.getConfig());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Applied after all remote values so a debug parameter overrides any key, including
            // keys this class never defaults.
            loadDebugParams();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        AppMethodBeat.o(37725);
    }

    /**
     * A MAC match wins at once. Otherwise an entry matching model, cpu and mpi ends the search, an entry
     * matching model and cpu without mpi replaces any earlier pick, and an entry matching only one of
     * model, cpu or mpi is taken only while nothing has been picked yet.
     */
    private CustomModel matchCustomModel(JSONObject mpiJson, List<CustomModel> customModels) {
        AppMethodBeat.i(37734);
        // Device identity used for matching: Build.MODEL is compared case-sensitively, while CPU
        // and MAC are compared ignoring case.
        String model = Build.MODEL;
        String cpuInfo = DeviceUtils.getHardwareInfo();
        String mac = DeviceUtils.getMacAddr();
        LogUtils.i(TAG, "getMostMatchCustomModel, model:", model, ", cpuinfo:", cpuInfo);
        CustomModel result = null;
        for (CustomModel customModel : customModels) {
            // A MAC match returns at once, even when an earlier entry was already picked by model
            // or CPU.
            if (!StringUtils.isEmpty(mac) && customModel.getDevice_info() != null
                    && mac.equalsIgnoreCase(customModel.getDevice_info().getMac())) {
                LogUtils.d(TAG, "getMostMatchCustomModel, match mac, model is: ", customModel);
                AppMethodBeat.o(37734);
                return customModel;
            } else if (model != null && cpuInfo != null) {
                // Without mpi, an entry counts only if its mpi is blank. Example: entries [cpu
                // only], [model+cpu], [model only] give the cpu-only pick first, then model+cpu
                // replaces it, and model-only is ignored because a pick exists.
                if (mpiJson == null || mpiJson.isEmpty()) {
                    DeviceInfoModel deviceInfo = customModel.getDevice_info();
                    if (deviceInfo == null) {
                        LogUtils.w(TAG, "no mpi and device info config error");
                    } else if (!((!model.equals(deviceInfo.getModel()) || !cpuInfo.equalsIgnoreCase(deviceInfo.getCpu())
                            || !StringUtils.isEmpty(deviceInfo.getMpi())) && (result != null
                            || (!cpuInfo.equalsIgnoreCase(deviceInfo.getCpu()) || !StringUtils.isEmpty(deviceInfo.getModel())
                            || !StringUtils.isEmpty(deviceInfo.getMpi()))
                            && (!model.equals(deviceInfo.getModel()) || !StringUtils.isEmpty(deviceInfo.getCpu())
                            || !StringUtils.isEmpty(deviceInfo.getMpi()))))) {
                        result = customModel;
                    }
                } else {
                    DeviceInfoModel deviceInfo = customModel.getDevice_info();
                    if (deviceInfo == null) {
                        LogUtils.w(TAG, "device info config error");
                    } else if (model.equals(deviceInfo.getModel()) && cpuInfo.equalsIgnoreCase(deviceInfo.getCpu())
                            && mpiJson.toJSONString().equals(deviceInfo.getMpi())) {
                        result = customModel;
                        break;
                    } else if (!((!model.equals(deviceInfo.getModel()) || !cpuInfo.equalsIgnoreCase(deviceInfo.getCpu())
                            || !StringUtils.isEmpty(deviceInfo.getMpi())) && (result != null
                            || (!mpiJson.toJSONString().equals(deviceInfo.getMpi()) || !StringUtils.isEmpty(deviceInfo.getModel())
                            || !StringUtils.isEmpty(deviceInfo.getCpu()))
                            && (!cpuInfo.equalsIgnoreCase(deviceInfo.getCpu()) || !StringUtils.isEmpty(deviceInfo.getMpi())
                            || !StringUtils.isEmpty(deviceInfo.getModel()))
                            && (!model.equals(deviceInfo.getModel()) || !StringUtils.isEmpty(deviceInfo.getMpi())
                            || !StringUtils.isEmpty(deviceInfo.getCpu()))))) {
                        result = customModel;
                    }
                }
            }
        }
        LogUtils.d(TAG, "getMostMatchCustomModel, result=", result);
        AppMethodBeat.o(37734);
        return result;
    }

    /**
     * Returns "" if the asset cannot be opened or read; the error is printed, not thrown.
     */
    private String loadDefaultCustoms() {
        AppMethodBeat.i(37742);
        String result = "";
        Context ctx = AppRuntimeEnv.get().getApplicationContext();
        try {
            result = StreamUtils.convertStreamToString(ctx.getAssets().open("tob_customs_v3.0.cfg"));
            LogUtils.d(TAG, " getDefaultToBCustoms = " + result);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        AppMethodBeat.o(37742);
        return result;
    }

    /**
     * Writes every covered key, using the default for each null field. This makes a common block a
     * full reset of those keys rather than a partial update.
     */
    private void loadCommonConfig(Customcfg config) {
        AppMethodBeat.i(37749);
        LogUtils.d(TAG, "loadCommonConfig, config=", config);
        if (config == null) {
            AppMethodBeat.o(37749);
            return;
        }
        KeyValueStore.getInstance().put("TOB_WATCH_TRACK", valueOrDefault(config.getTob_watch_track(), "false"));
        KeyValueStore.getInstance().put("TOB_HIDE_LOCAL_APP_ITEMS", valueOrDefault(config.getTob_hide_local_app_items(), ""));
        KeyValueStore.getInstance().put("TOB_IS_HIDE_APP_CARD", valueOrDefault(config.getTob_is_hide_app_card(), "false"));
        KeyValueStore.getInstance().put("TOB_IS_SUPPORT_THIRD_AUTH", valueOrDefault(config.getTob_is_support_third_auth(), "false"));
        KeyValueStore.getInstance().put("TOB_IS_SEND_CHANGHONG_PINGBACK", valueOrDefault(config.getTob_is_send_changhong_pingback(), "false"));
        KeyValueStore.getInstance().put("TOB_IS_SUPPORT_DUER_VOICE", valueOrDefault(config.getTob_is_support_duer_voice(), "false"));
        KeyValueStore.getInstance().put("TOB_IS_SUPPORT_XIRI_VOICE", valueOrDefault(config.getTob_is_support_xiri_voice(), "false"));
        KeyValueStore.getInstance().put("TOB_APK_MANUFACTURER", valueOrDefault(config.getTob_apk_manufacturer(), ""));
        KeyValueStore.getInstance().put("TOB_PROCESS_SUICIDE_BY_BROADCAST_ACTION", valueOrDefault(config.getTob_process_suicide_by_broadcast_action(), ""));
        KeyValueStore.getInstance().put("TOB_IS_HDR_TAB_SYNC_PLAYER_WHITE_LIST", valueOrDefault(config.getTob_is_hdr_tab_sync_player_white_list(), "true"));
        KeyValueStore.getInstance().put("TOB_HIDE_MENU_SETTING_ITEMS", valueOrDefault(config.getTob_hide_menu_setting_items(), ""));
        KeyValueStore.getInstance().put("TOB_EXTRA_SWITCH", valueOrDefault(config.getTob_extra_switch(), ""));
        KeyValueStore.getInstance().put("TOB_IS_SHOW_DOLBY_VISION_LOGO", valueOrDefault(config.getTob_is_show_dolby_vision_logo(), "false"));
        KeyValueStore.getInstance().put("TOB_IS_SUPPORT_MEDIASESSION", valueOrDefault(config.getTob_is_support_mediasession(), "false"));
        KeyValueStore.getInstance().put("TOB_IS_SUPPORT_KTCP_VOICE", valueOrDefault(config.getTob_is_support_ktcp_voice(), "false"));
        KeyValueStore.getInstance().put("TOB_MEDIASESSION_DEFAULT_SEEK_STEP", valueOrDefault(config.getTob_mediasession_default_seek_step(), "60000"));
        KeyValueStore.getInstance().put("TOB_WATCH_TRACK_UPDATE_PLAY_RECORD_FREQ", valueOrDefault(config.getTob_watch_track_update_play_record_freq(), "0"));
        KeyValueStore.getInstance().put("TOB_NEED_REDIRECT_COMPLETE_PAGE", valueOrDefault(config.getTob_need_redirect_complete_page(), "false"));
        KeyValueStore.getInstance().put("TOB_IGNOR_CRASH_INFO", valueOrDefault(config.getTob_ignor_crash_info(), ""));
        KeyValueStore.getInstance().put("TOB_FORCE_OPEN_LOG", valueOrDefault(config.getTob_force_open_log(), "false"));
        // Not seeded by setDefaultValues; "true" applies only once a common block is loaded.
        KeyValueStore.getInstance().put("TOB_IS_LAZY_INIT_DANMAKU", valueOrDefault(config.getTob_is_lazy_init_danmaku(), "true"));
        KeyValueStore.getInstance().put("TOB_DISABLE_ACTIVITY_EXIT_ANIM", valueOrDefault(config.getTob_disable_activity_exit_anim(), "false"));
        KeyValueStore.getInstance().put("TOB_USE_FACTORY_UPGRADE_CHECK_TASK", valueOrDefault(config.getTob_use_factory_upgrade_check_task(), "false"));
        KeyValueStore.getInstance().put("TOB_USE_FACTORY_UPGRADE", valueOrDefault(config.getTob_use_factory_upgrade(), ""));
        KeyValueStore.getInstance().put("TOB_BROADCAST_PACKAGE_NAME", valueOrDefault(config.getTob_broadcast_package_name(), ""));
        KeyValueStore.getInstance().put("TOB_EXTRA_CONFIG", valueOrDefault(config.getTob_extra_config(), ""));
        KeyValueStore.getInstance().put("TOB_APP_STORE_ACTION", valueOrDefault(config.getTob_app_store_action(), ""));
        KeyValueStore.getInstance().put("TOB_APP_STORE_URI", valueOrDefault(config.getTob_app_store_uri(), ""));
        KeyValueStore.getInstance().put("TOB_APP_STORE_COMPONENT", valueOrDefault(config.getTob_app_store_component(), ""));
        // Also not seeded by setDefaultValues; "0" is written only when a common block is loaded.
        KeyValueStore.getInstance().put("TOB_ALIVE_LIMIT_TIME", valueOrDefault(config.getTob_alive_limit_time(), "0"));
        KeyValueStore.getInstance().put("TOB_DISABLE_AUDIOFOCUS", valueOrDefault(config.getTob_disable_audiofocus(), "false"));
        AppMethodBeat.o(37749);
    }

    /**
     * A partial overlay: only non-null fields overwrite the store. An empty string still counts as
     * a value and clears the key's text.
     */
    private void loadCustomConfig(Customcfg config) {
        AppMethodBeat.i(37757);
        LogUtils.d(TAG, "loadCustomConfig, config=", config);
        if (config == null) {
            AppMethodBeat.o(37757);
            return;
        }
        putConfigIfNotNull("TOB_WATCH_TRACK", config.getTob_watch_track());
        putConfigIfNotNull("TOB_HIDE_LOCAL_APP_ITEMS", config.getTob_hide_local_app_items());
        putConfigIfNotNull("TOB_IS_HIDE_APP_CARD", config.getTob_is_hide_app_card());
        putConfigIfNotNull("TOB_IS_SUPPORT_THIRD_AUTH", config.getTob_is_support_third_auth());
        putConfigIfNotNull("TOB_IS_SEND_CHANGHONG_PINGBACK", config.getTob_is_send_changhong_pingback());
        putConfigIfNotNull("TOB_IS_SUPPORT_DUER_VOICE", config.getTob_is_support_duer_voice());
        putConfigIfNotNull("TOB_IS_SUPPORT_XIRI_VOICE", config.getTob_is_support_xiri_voice());
        putConfigIfNotNull("TOB_APK_MANUFACTURER", config.getTob_apk_manufacturer());
        putConfigIfNotNull("TOB_PROCESS_SUICIDE_BY_BROADCAST_ACTION", config.getTob_process_suicide_by_broadcast_action());
        putConfigIfNotNull("TOB_IS_HDR_TAB_SYNC_PLAYER_WHITE_LIST", config.getTob_is_hdr_tab_sync_player_white_list());
        putConfigIfNotNull("TOB_HIDE_MENU_SETTING_ITEMS", config.getTob_hide_menu_setting_items());
        putConfigIfNotNull("TOB_EXTRA_SWITCH", config.getTob_extra_switch());
        putConfigIfNotNull("TOB_IS_SHOW_DOLBY_VISION_LOGO", config.getTob_is_show_dolby_vision_logo());
        putConfigIfNotNull("TOB_IS_SUPPORT_MEDIASESSION", config.getTob_is_support_mediasession());
        putConfigIfNotNull("TOB_IS_SUPPORT_KTCP_VOICE", config.getTob_is_support_ktcp_voice());
        putConfigIfNotNull("TOB_MEDIASESSION_DEFAULT_SEEK_STEP", config.getTob_mediasession_default_seek_step());
        putConfigIfNotNull("TOB_WATCH_TRACK_UPDATE_PLAY_RECORD_FREQ", config.getTob_watch_track_update_play_record_freq());
        putConfigIfNotNull("TOB_NEED_REDIRECT_COMPLETE_PAGE", config.getTob_need_redirect_complete_page());
        putConfigIfNotNull("TOB_IGNOR_CRASH_INFO", config.getTob_ignor_crash_info());
        putConfigIfNotNull("TOB_FORCE_OPEN_LOG", config.getTob_force_open_log());
        putConfigIfNotNull("TOB_IS_LAZY_INIT_DANMAKU", config.getTob_is_lazy_init_danmaku());
        putConfigIfNotNull("TOB_DISABLE_ACTIVITY_EXIT_ANIM", config.getTob_disable_activity_exit_anim());
        putConfigIfNotNull("TOB_USE_FACTORY_UPGRADE", config.getTob_use_factory_upgrade());
        putConfigIfNotNull("TOB_BROADCAST_PACKAGE_NAME", config.getTob_broadcast_package_name());
        putConfigIfNotNull("TOB_EXTRA_CONFIG", config.getTob_extra_config());
        putConfigIfNotNull("TOB_APP_STORE_ACTION", config.getTob_app_store_action());
        putConfigIfNotNull("TOB_APP_STORE_URI", config.getTob_app_store_uri());
        putConfigIfNotNull("TOB_APP_STORE_COMPONENT", config.getTob_app_store_component());
        putConfigIfNotNull("TOB_DISABLE_AUDIOFOCUS", config.getTob_disable_audiofocus());
        putConfigIfNotNull("TOB_ALIVE_LIMIT_TIME", config.getTob_alive_limit_time());
        AppMethodBeat.o(37757);
    }

    /**
     * Case-insensitive compare with "true", so "TRUE" gives true, while null or "1" gives false.
     */
    private boolean parseBoolean(String value) {
        AppMethodBeat.i(37770);
        boolean result = Boolean.TRUE.toString().equalsIgnoreCase(value);
        AppMethodBeat.o(37770);
        return result;
    }

    /**
     * Only null is skipped; an empty value is stored as is.
     */
    private void putConfigIfNotNull(String key, String value) {
        AppMethodBeat.i(37787);
        if (value != null) {
            KeyValueStore.getInstance().put(key, value);
        }
        AppMethodBeat.o(37787);
    }

    /**
     * The map's keys are ignored; each value supplies its own parameter name as the store key and
     * its result as the value.
     */
    private void loadDebugParams() {
        AppMethodBeat.i(37795);
        Map<String, PDBaseModel> map = (Map) CacheHelper.getDiskCache().get(DEBUG_PARAM_TOB_DATA_KEY, new TypeReference<Map<String, PDBaseModel>>() {
        }, TypeUtils.newMapClass());
        // When the cache holds no map, or an empty one, nothing is written.
        if (!ListUtils.isEmpty(map)) {
            for (Map.Entry<String, PDBaseModel> entry : map.entrySet()) {
                PDBaseModel model = entry.getValue();
                if (model != null) {
                    putConfigIfNotNull(model.getParamName(), model.getParamResult());
                }
            }
        }
        AppMethodBeat.o(37795);
    }

    /**
     * Reads the final store values, so the debug, custom, common and default layers have all been
     * resolved by now.
     */
    private void applyLogSettings() {
        AppMethodBeat.i(37803);
        String isForceOpen = KeyValueStore.getInstance().getOrDefault("TOB_FORCE_OPEN_LOG", "false");
        Log.d(TAG, "isForceOpenLog, isForceOpen= " + isForceOpen);
        // Only turns logging on; a false or missing value leaves the current log settings
        // untouched.
        if (parseBoolean(isForceOpen)) {
            LogUtils.setDebug(true);
            XLog.setEnableLogcat(true);
            Log.d(TAG, "completeInit , force enableLogcat");
        }
        String extraSwitch = KeyValueStore.getInstance().getOrDefault("TOB_EXTRA_SWITCH", "");
        // Both flags are substring tests on the raw switch text. For
        // "close_anr_apm,log_record_use_memory_only" memory-only becomes true and anr_apm false,
        // and an empty switch gives false and true.
        DataStorageManager.getKvStorage("tob_cfg").putBoolean("log_record_use_memory_only", extraSwitch.contains("log_record_use_memory_only"));
        DataStorageManager.getKvStorage("tob_cfg").putBoolean("anr_apm", !extraSwitch.contains("close_anr_apm"));
        AppMethodBeat.o(37803);
    }

    /**
     * Falls back only on null; an empty string from the config is kept and overrides the default.
     */
    private String valueOrDefault(String value, String defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    public void release() {
    }
}
