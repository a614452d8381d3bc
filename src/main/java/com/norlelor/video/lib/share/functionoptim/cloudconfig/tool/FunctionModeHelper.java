/*
 * Decides whether the running device belongs to one of the cloud-configured function lists
 * (common, low performance, reduced) and keeps the matched customization model in static state.
 * isInConfig drives the lookup: first a cached verdict in hasCheckedConfig, then a model stored in
 * the disk cache under the list name, then the local config maps from ConfigDataProvider, matched
 * against the build UUID, the device model name, the hardware info and an mpi JSON string. On a
 * local match, storeModel gets this device's info, a level and a resolved config. It is then saved
 * to disk under the list name and becomes currentModel, and param debug values may be written into
 * its config through reflected setters. The other methods read build flags, log-level properties
 * and a low memory threshold in preferences, and attach the mode tag to reports and pingbacks.
 * Methods that open with AppMethodBeat.i close with AppMethodBeat.o of the same id before each
 * return, and new exits should keep that pairing.
 */
package com.norlelor.video.lib.share.functionoptim.cloudconfig.tool;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.report.sdk.core.upload.recorder.NewRecorder;
import com.norlelor.video.lib.framework.core.cache2.ext.CacheHelper;
import com.norlelor.video.lib.framework.core.cache2.utils.TypeUtils;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.secret.SecretManager;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.apkchannel.test.PDOptimItemModel;
import com.norlelor.video.lib.share.apkchannel.test.ParamDebugDataProvider;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.functionoptim.cloudconfig.data.OptimItemDefaultValue;
import com.norlelor.video.lib.share.functionoptim.cloudconfig.model.ConfigModel;
import com.norlelor.video.lib.share.functionoptim.cloudconfig.model.CustomizationModel;
import com.norlelor.video.lib.share.functionoptim.cloudconfig.model.DeviceModel;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.system.preference.AppPreference;
import com.norlelor.video.lib.share.utils.MapUtils;
import com.norlelor.video.lib.share.utils.MemoryLevelInfo;
import com.norlelor.video.lib.share.utils.Reflect;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;

public class FunctionModeHelper {
    /**
     * Disk cache key of the JSON object that getMpiJson serializes; config entries' mpi text is
     * matched against that string.
     */
    private static final String CONFIG_CHECK_MODEL_DATA = "config/tob_mpi.json";
    /**
     * List names below are used as keys in hasCheckedConfig, in
     * ConfigDataProvider.configsByListName and in the disk cache.
     */
    private static final String CONFIG_COMMON_LIST = "commonConfigList";
    /**
     * Not a list name: it is a key inside one list's config map, and its customizations are
     * scanned when no UUID entry matches.
     */
    private static final String CONFIG_DEVICE_LIST = "deviceList";
    private static final String CONFIG_LOW_PERFORMANCE = "lowPerformanceConfigList";
    private static final String CONFIG_REDUCE_MODE = "reducedConfigList";
    private static final String TAG = "FunctionModeHelper";
    private static Context appContext;
    /**
     * Model read by callers through getCurrentModel; overwritten by each disk lookup, null
     * included, or copied from storeModel after a local match.
     */
    private static CustomizationModel currentModel;
    // -1: not checked yet, 0: not in config, 1: in config
    private static Map<String, Integer> hasCheckedConfig;
    private static byte modeFlag;
    /**
     * Level passed to ConfigDataProvider.resolveConfig; starts at "0" and changes through
     * resetLevel or setModeLevel.
     */
    private static String modeLevel;
    /**
     * Candidate model: set by matchDeviceModel only on a match, or by applyStoreModel; a failed
     * match leaves the previous value. saveModel writes this field.
     */
    private static CustomizationModel storeModel;

    static {
        AppMethodBeat.i(50075);
        // Needed by the preference calls that store and read the low memory threshold.
        appContext = AppRuntimeEnv.get().getApplicationContext();
        modeLevel = "0";
        currentModel = null;
        storeModel = null;
        modeFlag = -1;
        // Each known list starts at -1 so its first isInConfig runs the full check. Because this
        // is a ConcurrentHashMap, a null list name throws on get or put.
        hasCheckedConfig = new ConcurrentHashMap<String, Integer>() {
            {
                AppMethodBeat.i(56390);
                put(FunctionModeHelper.CONFIG_COMMON_LIST, -1);
                put(FunctionModeHelper.CONFIG_LOW_PERFORMANCE, -1);
                put(FunctionModeHelper.CONFIG_REDUCE_MODE, -1);
                AppMethodBeat.o(56390);
            }
        };
        AppMethodBeat.o(50075);
    }

    /**
     * Short-circuit order: the log/debug switch, then the build flag, then the config lookup,
     * which runs only when both are false and so fills currentModel only in that case.
     */
    public static boolean isLowPerformanceMode() {
        AppMethodBeat.i(49730);
        boolean lowPerformance = isLowPerformanceVersion() || isForceLowPerformanceBuild() || isInLowPerformanceConfig();
        if (lowPerformance) {
            // Only ever forced to 0 here; a false result leaves the flag as it was.
            MemoryLevelInfo.isHighConfig = 0;
        }
        AppMethodBeat.o(49730);
        return lowPerformance;
    }

    public static boolean isForceLowPerformanceBuild() {
        AppMethodBeat.i(49739);
        try {
            // Any Throwable from the build lookup is logged and reported as false.
            boolean isApkForceLowPerformance = Project.getInstance().getBuild().isApkForceLowPerformance();
            AppMethodBeat.o(49739);
            return isApkForceLowPerformance;
        } catch (Throwable th) {
            ThrowableExtension.printStackTrace(th);
            AppMethodBeat.o(49739);
            return false;
        }
    }

    // Debug switches: "normalVersion" overrides and clears the low performance mode
    public static boolean isLowPerformanceVersion() {
        AppMethodBeat.i(49745);
        // The result follows the tag's log level property.
        boolean isLoggable = Log.isLoggable("lowPerformanceVersion", Log.DEBUG);
        // True when the property's log level is DEBUG or lower, or on a test apk whose
        // force_low_memory_mode switch is on.
        if (isLoggable || (AppRuntimeEnv.get().isApkTest() && SecretManager.getInstance().getPropOnOff("force_low_memory_mode"))) {
            LogUtils.i(TAG, "isLoggable:lowMemoryVersion");
            isLoggable = true;
        } else {
            isLoggable = false;
        }
        // Checked last, so it overrides both switches above. It deletes only the disk entry; a
        // verdict already held in hasCheckedConfig still answers later isInConfig calls.
        if (Log.isLoggable("normalVersion", Log.DEBUG)) {
            LogUtils.i(TAG, "isLoggable:normalVersion");
            removeModel(CONFIG_LOW_PERFORMANCE);
            isLoggable = false;
        }
        AppMethodBeat.o(49745);
        return isLoggable;
    }

    public static boolean isInLowPerformanceConfig() {
        AppMethodBeat.i(49753);
        // Goes through the full lookup, which may replace currentModel and storeModel as a side
        // effect.
        boolean isInConfig = isInConfig(CONFIG_LOW_PERFORMANCE);
        AppMethodBeat.o(49753);
        return isInConfig;
    }

    public static boolean isReduceModeBuild() {
        AppMethodBeat.i(49759);
        try {
            // Same pattern as isForceLowPerformanceBuild: any Throwable gives false.
            boolean isApkReduceMode = Project.getInstance().getBuild().isApkReduceMode();
            AppMethodBeat.o(49759);
            return isApkReduceMode;
        } catch (Throwable th) {
            ThrowableExtension.printStackTrace(th);
            AppMethodBeat.o(49759);
            return false;
        }
    }

    public static boolean isReducedInDebug() {
        AppMethodBeat.i(49767);
        boolean reduced = false;
        // The param debug check runs first and may remove the cached reduced model when its value
        // is "false", even if the log property then makes the result true; when it returns true
        // the property is not read.
        if (checkParamDebugOverride(CONFIG_REDUCE_MODE) || Log.isLoggable("reducedVersion", Log.DEBUG)) {
            reduced = true;
        }
        LogUtils.d(TAG, "isReducedInDebug:" + reduced);
        AppMethodBeat.o(49767);
        return reduced;
    }

    /**
     * Three outcomes: "true" in any case returns true; "false" in any case deletes the disk model
     * for the list and returns false; anything else, including null, returns false with no side
     * effect. The common list has no debug key and always lands in the last case.
     */
    private static boolean checkParamDebugOverride(String listName) {
        String debugValue;
        AppMethodBeat.i(49778);
        try {
            if (CONFIG_REDUCE_MODE.equals(listName)) {
                debugValue = ParamDebugDataProvider.get().getPDModifiedString("APK_REDUCED_MODE");
            } else if (CONFIG_LOW_PERFORMANCE.equals(listName)) {
                debugValue = ParamDebugDataProvider.get().getPDModifiedString("APK_FORCE_LOW_MEMORY_OPTIM");
            } else {
                debugValue = "";
            }
        } catch (Error e) {
            ThrowableExtension.printStackTrace(e);
            AppMethodBeat.o(49778);
            return false;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            AppMethodBeat.o(49778);
            return false;
        }
        if ("true".equalsIgnoreCase(debugValue)) {
            AppMethodBeat.o(49778);
            return true;
        }
        if ("false".equalsIgnoreCase(debugValue)) {
            removeModel(listName);
        }
        AppMethodBeat.o(49778);
        return false;
    }

    public static boolean isReducedVersionLocalTest() {
        AppMethodBeat.i(49792);
        // Reads only the log-level property; no config or cache is consulted.
        boolean isLoggable = Log.isLoggable("reducedVersionLocalTest", Log.DEBUG);
        AppMethodBeat.o(49792);
        return isLoggable;
    }

    public static boolean isReducedInConfig() {
        AppMethodBeat.i(49800);
        boolean isInConfig = isInConfig(CONFIG_REDUCE_MODE);
        LogUtils.i(TAG, "isReducedInConfig:", Boolean.valueOf(isInConfig));
        AppMethodBeat.o(49800);
        return isInConfig;
    }

    public static boolean isConfigInCommon() {
        AppMethodBeat.i(49807);
        boolean isInConfig = isInConfig(CONFIG_COMMON_LIST);
        LogUtils.i(TAG, "isConfigInCommon:", Boolean.valueOf(isInConfig));
        AppMethodBeat.o(49807);
        return isInConfig;
    }

    /**
     * Parses twice: first to a generic JSONObject, then its string is bound to the typed nested
     * map through a fastjson TypeReference. Null is returned for empty input, a parse failure or
     * an empty result, so a caller never gets an empty map; for example "{}" yields null.
     */
    public static Map<String, Map<String, ConfigModel>> parseConfigJson(String json) {
        Map<String, Map<String, ConfigModel>> map;
        AppMethodBeat.i(49814);
        if (StringUtils.isEmpty(json)) {
            LogUtils.d(TAG, "parseJson, json isEmpty");
            AppMethodBeat.o(49814);
            return null;
        }
        try {
            map = JSON.parseObject(JSONObject.parseObject(json).toString(), new TypeReference<Map<String, Map<String, ConfigModel>>>() {
            });
        } catch (Exception e) {
            LogUtils.d(TAG, "json parseObject error");
            ThrowableExtension.printStackTrace(e);
            map = null;
        }
        if (!MapUtils.isEmpty(map)) {
            AppMethodBeat.o(49814);
            return map;
        }
        LogUtils.d(TAG, "parseJson, model is null or parse fail");
        AppMethodBeat.o(49814);
        return null;
    }

    /**
     * Every key present goes back to -1, including list names added later by isInConfig. Models in
     * memory and on disk are left untouched, so the next check may still find the disk copy.
     */
    public static void resetCheckedConfigs() {
        AppMethodBeat.i(49821);
        if (hasCheckedConfig != null) {
            for (String listName : hasCheckedConfig.keySet()) {
                hasCheckedConfig.put(listName, -1);
            }
        }
        AppMethodBeat.o(49821);
    }

    /**
     * Lookup order: the in-memory verdict, then the disk cache, then the local config; the param
     * debug values are applied to the model found there. A list name that is not yet in
     * hasCheckedConfig gets the full check, and checkLocalConfig then records a verdict for it.
     */
    public static boolean isInConfig(String listName) {
        boolean inConfig;
        AppMethodBeat.i(49830);
        Log.i(TAG, "isInConfig, (mHasCheckInConfig != null)" + (hasCheckedConfig != null));
        if (hasCheckedConfig != null) {
            Log.i(TAG, "mHasCheckInConfig.containsKey(" + listName + ")：" + hasCheckedConfig.get(listName));
            Integer num = hasCheckedConfig.get(listName);
            // A null entry, for a list name never seen, and -1 both fall through to the full
            // check.
            if (num != null && num.intValue() >= 0) {
                // 1 means in the list and 0 means not; either answer is returned without touching
                // disk or models.
                if (num.intValue() > 0) {
                    inConfig = true;
                } else {
                    inConfig = false;
                }
                AppMethodBeat.o(49830);
                return inConfig;
            }
        }
        Log.i(TAG, "check isInConfig each start:" + listName);
        // A disk hit returns true without re-running device matching, so a stored model keeps
        // winning until removeModel deletes it.
        if (checkDiskCache(listName)) {
            Log.i(TAG, "device is in local " + listName + " cache");
            // Param debug values are applied to the model that has just been loaded.
            if (ParamDebugDataProvider.get().hasModifiedDebugParam()) {
                applyParamDebugItems();
            }
            AppMethodBeat.o(49830);
            return true;
        }
        // On a miss, 0 is recorded, so later calls skip even the disk until resetCheckedConfigs
        // runs; currentModel stays null from the disk lookup.
        boolean inLocalConfig = checkLocalConfig(listName);
        if (inLocalConfig && ParamDebugDataProvider.get().hasModifiedDebugParam()) {
            applyParamDebugItems();
        }
        AppMethodBeat.o(49830);
        return inLocalConfig;
    }

    private static boolean checkLocalConfig(String listName) {
        AppMethodBeat.i(49839);
        // storeModel must be set by matching before the steps below, which all work on it.
        if (checkDeviceInConfig(listName, ConfigDataProvider.configsByListName.get(listName))) {
            Log.i(TAG, "device is in local " + listName + " config");
            Log.i(TAG, "mHasCheckInConfig.put(" + listName + "): 1");
            // Verdict, then device info, level and config, then the disk write, then currentModel:
            // the saved copy already carries the resolved level and config.
            hasCheckedConfig.put(listName, 1);
            applyConfigForList(listName);
            saveModel(listName);
            currentModel = storeModel;
            AppMethodBeat.o(49839);
            return true;
        }
        Log.i(TAG, "device is not in local " + listName + " config");
        hasCheckedConfig.put(listName, 0);
        AppMethodBeat.o(49839);
        return false;
    }

    private static boolean checkDiskCache(String listName) {
        AppMethodBeat.i(49845);
        // Thread CPU time, not wall time, so the logged figure leaves out time the thread spent
        // waiting.
        long startTime = SystemClock.currentThreadTimeMillis();
        currentModel = loadModelFromDisk(listName);
        LogUtils.i(TAG, "check " + listName + " DiskCache use time: ", Long.valueOf(SystemClock.currentThreadTimeMillis() - startTime));
        if (currentModel != null) {
            // Only a hit records a verdict; a miss leaves it for checkLocalConfig to set.
            hasCheckedConfig.put(listName, 1);
            AppMethodBeat.o(49845);
            return true;
        }
        Log.i(TAG, "device is not in local " + listName + " cache, then check local config");
        AppMethodBeat.o(49845);
        return false;
    }

    // Applies the values from the param debug page to the current config through its setters
    private static void applyParamDebugItems() {
        AppMethodBeat.i(49853);
        if (currentModel != null) {
            // Reads the param debug item map from the disk cache; nothing happens when
            // currentModel is null or the map is empty.
            Map map = (Map) CacheHelper.getDiskCache().get("pd_optim_item_list", new TypeReference<Map<String, PDOptimItemModel>>() {
            }, TypeUtils.newMapClass());
            if (!ListUtils.isEmpty(map)) {
                Log.i(TAG, "device use param debug page config");
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    String fieldName = (String) entry.getKey();
                    // The setter name capitalizes the first character, e.g. key "picCompress"
                    // becomes "setPicCompress"; each key must be at least one character long, and
                    // the value is passed as a string.
                    String methodName = "set" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
                    String parameter = ((PDOptimItemModel) entry.getValue()).getParamResult();
                    LogUtils.d(TAG, "PDOptimItemModel, fieldName:", fieldName, ", methodName:", methodName, ", parameter:", parameter);
                    Reflect.on(currentModel.getConfig()).call(methodName, parameter);
                }
            }
        }
        AppMethodBeat.o(49853);
    }

    /**
     * UUID-keyed entries are tried first; only when none of them matches is the deviceList entry
     * scanned. The device keys are built once here and passed to both scans.
     */
    public static boolean checkDeviceInConfig(String listName, Map<String, ConfigModel> map) {
        AppMethodBeat.i(49858);
        if (map == null) {
            LogUtils.d(TAG, "modelMap == null");
            AppMethodBeat.o(49858);
            return false;
        }
        String versionString = Project.getInstance().getBuild().getVersionString();
        String vrsUuid = getVrsUuid();
        String modelNameKey = getModelNameKey();
        String hardwareKey = getHardwareKey();
        String mpiJson = getMpiJson();
        LogUtils.i(TAG, "version: ", versionString);
        LogUtils.i(TAG, "uuid: ", vrsUuid, ", model:", Build.MODEL, ", hardwareinfo:", DeviceUtils.getHardwareInfo(), ", mpi: ", mpiJson, ", memory:", Integer.valueOf(AppRuntimeEnv.get().getTotalMemory()));
        LogUtils.d(TAG, "Build.CPU_ABI:", Build.CPU_ABI, ", Build.CPU_ABI2:", Build.CPU_ABI2);
        // The four keys come in normalized forms: model lowercase with spaces as hyphens, hardware
        // lowercase, mpi JSON as stored.
        if (!checkCurrentDevInCfgUUID(versionString, listName, map, vrsUuid, modelNameKey, hardwareKey, mpiJson)) {
            boolean inDeviceList = checkCurrentDevInCfgDeviceList(versionString, listName, map, modelNameKey, hardwareKey, mpiJson);
            AppMethodBeat.o(49858);
            return inDeviceList;
        }
        AppMethodBeat.o(49858);
        return true;
    }

    /**
     * A map key matches when the build UUID contains it as a substring. Only the first matching
     * key with a non-null ConfigModel decides; the method returns its result without trying later
     * keys.
     */
    private static boolean checkCurrentDevInCfgUUID(String versionString, String listName, Map<String, ConfigModel> map, String vrsUuid, String modelNameKey, String hardwareKey, String mpiJson) {
        AppMethodBeat.i(49867);
        LogUtils.i(TAG, "checkCurrentDevInCfgUUID", "modelMap is empty?", Boolean.valueOf(map == null || map.size() == 0));
        if (map == null) {
            LogUtils.d(TAG, "modelMap == null");
            AppMethodBeat.o(49867);
            return false;
        }
        boolean matched = false;
        for (String next : map.keySet()) {
            if (vrsUuid.contains(next)) {
                ConfigModel configModel = map.get(next);
                // For the low performance list only, the entry's low memory threshold is saved
                // when the build fits the outer version range, before any customization is
                // checked, so it is saved even if no device then matches.
                if (CONFIG_LOW_PERFORMANCE.equals(listName) && VersionMatcher.matchesVersion(versionString, pickVersionRangeList(configModel, null))) {
                    saveGeneralConfig(configModel);
                }
                if (configModel != null) {
                    LogUtils.d(TAG, "configModel.toString():", configModel.toString());
                    if (!ListUtils.isEmpty(configModel.getCustomizationList())) {
                        for (CustomizationModel customizationModel : configModel.getCustomizationList()) {
                            // Customizations are tried in list order; the first device match
                            // breaks out, and matched then holds the last comparison made.
                            if (customizationModel != null && VersionMatcher.matchesVersion(versionString, pickVersionRangeList(configModel, customizationModel))) {
                                DeviceModel deviceInfo = customizationModel.getDeviceInfo();
                                // A customization without deviceInfo is skipped. matched keeps its
                                // previous value, so such an entry never turns the result true,
                                // whatever the log line says.
                                if (deviceInfo == null) {
                                    LogUtils.i(TAG, "deviceInfoModel == null, device is in configList");
                                    continue;
                                }
                                matched = matchDeviceModel(customizationModel, deviceInfo, modelNameKey, hardwareKey, mpiJson);
                                if (matched) {
                                    break;
                                }
                            }
                        }
                    } else if (VersionMatcher.matchesVersion(versionString, pickVersionRangeList(configModel, null))) {
                        LogUtils.d(TAG, "ListUtils.isEmpty(configModel.getCustomizationList()), device is in configList");
                        matched = true;
                    }
                    LogUtils.i("checkCurrentDevInCfgUUID, checkDeviceMatched:", Boolean.valueOf(matched));
                    AppMethodBeat.o(49867);
                    return matched;
                }
            }
        }
        LogUtils.i("checkCurrentDevInCfgUUID, checkDeviceMatched:", Boolean.valueOf(false));
        AppMethodBeat.o(49867);
        return false;
    }

    /**
     * Each non-empty field of the configured device must occur as a substring of the matching
     * device key, and empty fields act as wildcards; the eight branches spell out each mix of
     * empty and filled fields. Model and cpu are lowercased first, the model with spaces as
     * hyphens, while mpi is compared as is, so case matters there.
     */
    private static boolean matchDeviceModel(CustomizationModel customizationModel, DeviceModel deviceModel, String modelNameKey, String hardwareKey, String mpiJson) {
        AppMethodBeat.i(49875);
        String model = deviceModel.getModel();
        String cpu = deviceModel.getCpu();
        String mpi = deviceModel.getMpi();
        LogUtils.i(TAG, "config to compare, model:", model, ", cpu:", cpu, ", mpi:", mpi);
        boolean matched = false;
        if (StringUtils.isEmpty(model) && StringUtils.isEmpty(cpu) && StringUtils.isEmpty(mpi)) {
            LogUtils.d(TAG, "device is in configList, match empty model, empty cpu, empty mpi");
            matched = true;
        } else if (StringUtils.isEmpty(cpu) && StringUtils.isEmpty(mpi)) {
            // Example: config model "Box X1" becomes "box-x1", which is found in a device key of
            // "box-x1-pro", so the entry matches.
            if (modelNameKey.contains(model.replace(" ", "-").toLowerCase())) {
                LogUtils.d(TAG, "device is in configList, match model, empty cpu, empty mpi");
                matched = true;
            }
        } else if (StringUtils.isEmpty(model) && StringUtils.isEmpty(mpi)) {
            if (hardwareKey.contains(cpu.toLowerCase())) {
                LogUtils.d(TAG, "device is in configList, match cpu, empty model, empty mpi");
                matched = true;
            }
        } else if (StringUtils.isEmpty(model) && StringUtils.isEmpty(cpu)) {
            if (mpiJson.contains(mpi)) {
                LogUtils.d(TAG, "device is in configList, match mpi, empty model, empty cpu");
                matched = true;
            }
        } else if (StringUtils.isEmpty(model)) {
            if (hardwareKey.contains(cpu.toLowerCase()) && mpiJson.contains(mpi)) {
                LogUtils.d(TAG, "device is in configList, match cpu, mpi, empty model");
                matched = true;
            }
        } else if (StringUtils.isEmpty(cpu)) {
            if (modelNameKey.contains(model.replace(" ", "-").toLowerCase()) && mpiJson.contains(mpi)) {
                LogUtils.d(TAG, "device is in configList, match model, mpi, empty cpu");
                matched = true;
            }
        } else if (StringUtils.isEmpty(mpi)) {
            String modelKey = model.replace(" ", "-").toLowerCase();
            String cpuKey = cpu.toLowerCase();
            if (modelNameKey.contains(modelKey) && hardwareKey.contains(cpuKey)) {
                LogUtils.d(TAG, "device is in configList, match model, cpu, empty mpi");
                matched = true;
            }
        } else {
            String modelKey = model.replace(" ", "-").toLowerCase();
            String cpuKey = cpu.toLowerCase();
            if (modelNameKey.contains(modelKey) && hardwareKey.contains(cpuKey) && mpiJson.contains(mpi)) {
                LogUtils.d(TAG, "device is in configList, match model, cpu, mpi");
                matched = true;
            }
        }
        if (matched) {
            // Only a match changes storeModel; checkLocalConfig then works on this customization.
            storeModel = customizationModel;
        }
        AppMethodBeat.o(49875);
        return matched;
    }

    // Prefers the customization's version range, falls back to the config's one
    private static List<String> pickVersionRangeList(ConfigModel configModel, CustomizationModel customizationModel) {
        // With no customization passed, or none in the config, only the outer list is used;
        // otherwise the customization's own list comes first and the outer one is the fallback.
        // Null comes back when neither list has entries, when configModel is null, or on an
        // exception.
        AppMethodBeat.i(49882);
        if (configModel != null) {
            try {
                List<String> versionRangeList = configModel.getVersionRangeList();
                if (ListUtils.isEmpty(configModel.getCustomizationList()) || customizationModel == null) {
                    if (!ListUtils.isEmpty(versionRangeList)) {
                        LogUtils.i(TAG, "use outerVersionRangeList:", versionRangeList);
                        AppMethodBeat.o(49882);
                        return versionRangeList;
                    }
                } else {
                    List<String> list = customizationModel.getVersionRangeList();
                    if (!ListUtils.isEmpty(list)) {
                        LogUtils.d(TAG, "use innerVersionRangeList:", list);
                        AppMethodBeat.o(49882);
                        return list;
                    } else if (!ListUtils.isEmpty(versionRangeList)) {
                        LogUtils.d(TAG, "use outerVersionRangeList:", versionRangeList);
                        AppMethodBeat.o(49882);
                        return versionRangeList;
                    }
                }
                LogUtils.d(TAG, "no versionRangeList");
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        AppMethodBeat.o(49882);
        return null;
    }

    /**
     * Reads only the deviceList entry. Unlike the UUID path, an entry with no customizations never
     * matches, and customizations without deviceInfo are skipped.
     */
    private static boolean checkCurrentDevInCfgDeviceList(String versionString, String listName, Map<String, ConfigModel> map, String modelNameKey, String hardwareKey, String mpiJson) {
        AppMethodBeat.i(49890);
        LogUtils.i(TAG, "checkCurrentDevInCfgDeviceList");
        boolean matched = false;
        if (map != null) {
            ConfigModel configModel = map.get(CONFIG_DEVICE_LIST);
            if (configModel != null) {
                List<CustomizationModel> customizationList = configModel.getCustomizationList();
                if (!ListUtils.isEmpty(customizationList)) {
                    LogUtils.d(TAG, "0customization size:", Integer.valueOf(customizationList.size()));
                    matched = false;
                    // The first customization that fits both version and device wins and has
                    // already set storeModel.
                    for (int i = 0; i < customizationList.size(); i++) {
                        CustomizationModel customizationModel = customizationList.get(i);
                        if (customizationModel != null) {
                            LogUtils.d(TAG, "1customizationModel:", customizationModel.toString());
                            if (VersionMatcher.matchesVersion(versionString, pickVersionRangeList(configModel, customizationModel))) {
                                DeviceModel deviceInfo = customizationModel.getDeviceInfo();
                                LogUtils.d(TAG, "2deviceInfoModel:", String.valueOf(deviceInfo));
                                if (deviceInfo != null) {
                                    matched = matchDeviceModel(customizationModel, deviceInfo, modelNameKey, hardwareKey, mpiJson);
                                    LogUtils.i("checkCurrentDevInCfgDeviceList, checkDeviceMatched:", Boolean.valueOf(matched));
                                    if (matched) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        LogUtils.i("checkCurrentDevInCfgDeviceList, checkDeviceMatched:", Boolean.valueOf(matched));
        AppMethodBeat.o(49890);
        return matched;
    }

    private static void saveGeneralConfig(ConfigModel configModel) {
        AppMethodBeat.i(49895);
        LogUtils.i(TAG, "saveGeneralConfig");
        // A null config writes nothing and leaves any stored threshold in place.
        if (configModel == null) {
            AppMethodBeat.o(49895);
        } else {
            saveLowMemoryThreshold(configModel);
            AppMethodBeat.o(49895);
        }
    }

    private static void saveLowMemoryThreshold(ConfigModel configModel) {
        AppMethodBeat.i(49902);
        LogUtils.i(TAG, "saveLowMemoryThreshold");
        String lowMemoryThreshold = configModel.getLowMemoryThreshold();
        // The text is stored unchecked and parsed only when read back. An empty value calls clear
        // on the whole preference store rather than removing just this key.
        if (!StringUtils.isEmpty(lowMemoryThreshold)) {
            LogUtils.i(TAG, "saveLowMemoryThreshold save");
            AppPreference.get(appContext, "CLOUD_CONFIG_SP_NAME").save("lowmemthreshold", lowMemoryThreshold);
        } else {
            LogUtils.i(TAG, "saveLowMemoryThreshold clear");
            AppPreference.get(appContext, "CLOUD_CONFIG_SP_NAME").clear();
        }
        AppMethodBeat.o(49902);
    }

    public static int getLowMemoryThreshold() {
        AppMethodBeat.i(49906);
        // Without a stored value the default is 512; the stored text is parsed each call.
        int threshold = StringUtils.parseInt(AppPreference.get(appContext, "CLOUD_CONFIG_SP_NAME").get("lowmemthreshold", String.valueOf(512)));
        LogUtils.i(TAG, "lowMemoryThreshold:" + threshold);
        AppMethodBeat.o(49906);
        return threshold;
    }

    public static boolean isLowMemory() {
        AppMethodBeat.i(49914);
        int totalMemory = AppRuntimeEnv.get().getTotalMemory();
        // A non-positive total is never low. Example: with threshold 512, a total of 512 is low
        // and 513 is not.
        boolean lowMemory = totalMemory > 0 && totalMemory <= getLowMemoryThreshold();
        AppMethodBeat.o(49914);
        return lowMemory;
    }

    public static void applyConfigForList(String listName) {
        AppMethodBeat.i(49923);
        // Order matters: resetLevel sets modeLevel, which applyConfigDefaults then passes to
        // resolveConfig.
        setCurrentDeviceInfo(getModelNameKey(), getHardwareKey(), getMpiJson());
        resetLevel(listName);
        applyConfigDefaults();
        AppMethodBeat.o(49923);
    }

    private static void setCurrentDeviceInfo(String modelNameKey, String hardwareKey, String mpiJson) {
        AppMethodBeat.i(49932);
        if (storeModel != null) {
            // Replaces the configured match pattern with this device's own keys, so the saved
            // model records the actual device.
            storeModel.setDeviceInfo(new DeviceModel(modelNameKey, hardwareKey, mpiJson));
        }
        AppMethodBeat.o(49932);
    }

    private static void resetLevel(String listName) {
        String level;
        AppMethodBeat.i(49939);
        if (storeModel != null) {
            level = storeModel.getLevel();
            // An empty level or the literal text "null" falls back by list: reduced gives "3", low
            // performance takes the build's level, and any other list gives "0".
            if (StringUtils.isEmpty(level) || "null".equals(level)) {
                if (CONFIG_REDUCE_MODE.equals(listName)) {
                    level = "3";
                } else {
                    level = CONFIG_LOW_PERFORMANCE.equals(listName) ? Project.getInstance().getBuild().getApkLowPerformanceOptimLevel() : "0";
                }
            }
            storeModel.setLevel(level);
            // modeLevel changes only when storeModel exists; otherwise the old level stays.
            modeLevel = level;
            LogUtils.d(TAG, "resetLevel, level:", level);
        }
        AppMethodBeat.o(49939);
    }

    public static void applyConfigDefaults() {
        AppMethodBeat.i(49946);
        if (storeModel != null) {
            // The config is replaced by whatever resolveConfig returns for the current level.
            storeModel.setConfig(ConfigDataProvider.resolveConfig(modeLevel, storeModel.getConfig()));
        }
        // Runs even when storeModel is null.
        OptimItemDefaultValue.initData();
        AppMethodBeat.o(49946);
    }

    public static CustomizationModel getCurrentModel() {
        return currentModel;
    }

    public static CustomizationModel getStoreModel() {
        return storeModel;
    }

    public static void clearStoreModel() {
        storeModel = null;
    }

    /**
     * Sets and prepares the model but does not save it, record a verdict or change currentModel.
     */
    public static void applyStoreModel(String listName, CustomizationModel customizationModel) {
        AppMethodBeat.i(49972);
        storeModel = customizationModel;
        applyConfigForList(listName);
        AppMethodBeat.o(49972);
    }

    /**
     * Takes effect at the next applyConfigDefaults; a later resetLevel overwrites it.
     */
    public static void setModeLevel(String level) {
        modeLevel = level;
    }

    public static CustomizationModel loadModelFromDisk(String listName) {
        AppMethodBeat.i(49992);
        LogUtils.i(TAG, "getModelFromLocal list: ", listName);
        // Overwrites currentModel with the cached value, null included, so a miss clears any model
        // loaded earlier.
        currentModel = CacheHelper.getDiskCache().get(listName, new TypeReference<CustomizationModel>() {
        }, CustomizationModel.class);
        if (currentModel != null) {
            LogUtils.i(TAG, "getModelFromLocal model: ", currentModel.toString());
        } else {
            LogUtils.i(TAG, "getModelFromLocal model is null");
        }
        CustomizationModel customizationModel = currentModel;
        AppMethodBeat.o(49992);
        return customizationModel;
    }

    public static void removeModel(String listName) {
        AppMethodBeat.i(50000);
        LogUtils.i(TAG, "removeModel:", listName);
        // Only the disk entry is removed; currentModel and the verdict in hasCheckedConfig are
        // left as they are.
        CacheHelper.getDiskCache().remove(listName);
        AppMethodBeat.o(50000);
    }

    public static void saveModel(String listName) {
        AppMethodBeat.i(50010);
        String modelText = storeModel != null ? storeModel.toString() : "mCurrentModelForStore is null";
        Object[] logArgs = new Object[4];
        logArgs[0] = "saveModel:";
        logArgs[1] = listName;
        logArgs[2] = ", mCurrentModelForStore:";
        logArgs[3] = modelText;
        LogUtils.i(TAG, logArgs);
        // storeModel is passed as is, null included, under the list name.
        CacheHelper.getDiskCache().put(listName, storeModel);
        AppMethodBeat.o(50010);
    }

    public static String getHardwareKey() {
        String key;
        AppMethodBeat.i(50018);
        String hardwareInfo = DeviceUtils.getHardwareInfo();
        if (isEmptyText((CharSequence) hardwareInfo)) {
            key = "";
        } else {
            // Lowercased to match the lowercased cpu text in matchDeviceModel; null or empty info
            // gives "".
            key = hardwareInfo.toLowerCase();
        }
        AppMethodBeat.o(50018);
        return key;
    }

    public static String getModelNameKey() {
        String key;
        AppMethodBeat.i(50025);
        // Spaces become hyphens before lowercasing, e.g. "Box X1" gives "box-x1", the same form
        // matchDeviceModel builds from config models.
        String modelName = Build.MODEL.replace(" ", "-");
        if (isEmptyText((CharSequence) modelName)) {
            key = "";
        } else {
            key = modelName.toLowerCase();
        }
        AppMethodBeat.o(50025);
        return key;
    }

    public static String getVrsUuid() {
        String uuid;
        AppMethodBeat.i(50031);
        String vrsUUID = Project.getInstance().getBuild().getVrsUUID();
        // A null or empty UUID becomes "", so the UUID scan gets a non-null string.
        if (isEmptyText((CharSequence) vrsUUID)) {
            uuid = "";
        } else {
            uuid = vrsUUID;
        }
        AppMethodBeat.o(50031);
        return uuid;
    }

    public static String getMpiJson() {
        AppMethodBeat.i(50039);
        JSONObject jSONObject = CacheHelper.getDiskCache().get(CONFIG_CHECK_MODEL_DATA, new TypeReference<JSONObject>() {
        }, JSONObject.class);
        // A missing or empty object gives ""; otherwise the compact serialized text is returned,
        // so a config mpi fragment must appear verbatim in that form.
        if (jSONObject != null && !jSONObject.isEmpty()) {
            String mpiJson = jSONObject.toJSONString().trim();
            AppMethodBeat.o(50039);
            return mpiJson;
        }
        AppMethodBeat.o(50039);
        return "";
    }

    public static boolean isEmptyText(CharSequence charSequence) {
        AppMethodBeat.i(50046);
        boolean empty = charSequence == null || charSequence.length() == 0;
        AppMethodBeat.o(50046);
        return empty;
    }

    /**
     * Puts the mode tag under "errorMsg" in an org.json object and attaches it. On any failure the
     * builder is returned unchanged, without attach info.
     */
    public static NewRecorder.RecorderBuilder attachModeTag(NewRecorder.RecorderBuilder recorderBuilder) {
        AppMethodBeat.i(50052);
        try {
            org.json.JSONObject jSONObject = new org.json.JSONObject();
            jSONObject.put("errorMsg", FunctionModeTool.getModeTag());
            NewRecorder.RecorderBuilder attachedBuilder = recorderBuilder.setAttachInfo(jSONObject);
            AppMethodBeat.o(50052);
            return attachedBuilder;
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        AppMethodBeat.o(50052);
        return recorderBuilder;
    }

    public static void reportModeFlag() {
        AppMethodBeat.i(50056);
        sendModeFlagPingback();
        AppMethodBeat.o(50056);
    }

    public static void sendModeFlagPingback() {
        AppMethodBeat.i(50062);
        LogUtils.d(TAG, "sendModeFlagPingback");
        PingBackParams pingBackParams = new PingBackParams();
        // Sends a fixed "t" value and the current mode tag as "ct".
        pingBackParams.add("t", "11").add("ct", FunctionModeTool.getModeTag());
        PingBack.getInstance().postPingBackToLongYuan(pingBackParams.build());
        AppMethodBeat.o(50062);
    }

    /**
     * Two digits joined by ";": the first is 1 when picture compression is supported, the second
     * is the inverse of z. Example: supported and z false give "1;1"; any exception gives "0;0".
     */
    public static String buildOptimItemResult(boolean z) {
        AppMethodBeat.i(50068);
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(FunctionModeTool.get().isSupportPicCompress() ? "1" : "0").append(";").append(z ? "0" : "1");
            LogUtils.i(TAG, "optimItemResult, " + FunctionModeTool.getModeTag() + ", value:" + sb.toString());
            String result = sb.toString();
            AppMethodBeat.o(50068);
            return result;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            AppMethodBeat.o(50068);
            return "0;0";
        }
    }
}
