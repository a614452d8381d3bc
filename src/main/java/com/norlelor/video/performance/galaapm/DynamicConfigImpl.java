/*
 * Supplies the APM library's feature switches and tuning values from a key-value store named
 * "apm_config". The constructor sets built-in defaults, then overwrites them from a JSON object
 * stored under "apm_white_list_cfg" with "io", "monitor" and "trace" sections. Each public switch
 * first checks its group switch, then passes its JSON-derived default to readSwitch, which
 * replaces it with per-key local booleans once "apm_setted" is stored as true. The get overloads
 * return fixed values for a few known keys and the caller's default otherwise.
 */
package com.norlelor.video.performance.galaapm;

import android.os.Build;
import android.util.Log;

import com.norlelor.apm.plugin.IDynamicConfig;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.datastorage.FallbackStorage;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.configs.AppClientUtils;
import com.norlelor.video.lib.share.project.Project;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class DynamicConfigImpl implements IDynamicConfig {
	private final String TAG = "GalaApm.DynamicConfigImplDemo";

	/**
	 * Each flag field holds the JSON-derived default for one switch; it is set only in the
	 * constructor and read by the matching public method through readSwitch.
	 */
	private boolean traceEnabled;

	private boolean traceFpsEnabled;

	private boolean traceDetectEnabled;

	private boolean traceHandleAnrEnabled;

	private boolean traceInsEnabled;

	private boolean monitorEnabled;

	private boolean monitorCpuEnabled;

	private boolean monitorCpuRecordEnabled;

	private boolean monitorFloatingEnabled;

	private boolean ioEnabled;

	private boolean ioRecordEnabled;

	private boolean ioAnrEnabled;

	private boolean ioReadEnabled;

	private boolean ioWriteEnabled;

	/**
	 * Opened once in the constructor and shared with readSwitch, so the JSON config and the local
	 * overrides come from the same store.
	 */
	private FallbackStorage storage;

	public DynamicConfigImpl() {
		// Each AppMethodBeat.i in this class is paired with an AppMethodBeat.o on every return
		// path of the same method, so an added early return needs its own o call too.
		AppMethodBeat.i(27829);
		// These defaults survive only if parsing fails before the matching assignment below.
		traceEnabled = true;
		traceFpsEnabled = false;
		traceDetectEnabled = false;
		traceHandleAnrEnabled = true;
		traceInsEnabled = false;
		monitorEnabled = false;
		monitorCpuEnabled = false;
		monitorCpuRecordEnabled = false;
		monitorFloatingEnabled = false;
		ioEnabled = false;
		ioRecordEnabled = false;
		ioAnrEnabled = false;
		ioReadEnabled = false;
		ioWriteEnabled = false;
		storage = DataStorageManager.getKvStorage("apm_config");
		try {
			String cfg = storage.getString("apm_white_list_cfg", "");
			LogUtils.i(TAG, "gala apm cfg = ", cfg);
			JSONObject cfgObj = new JSONObject(cfg);
			// All three sections are fetched before any field is assigned, so a missing section,
			// or text that is not a JSON object, throws to the catch with every default intact.
			JSONObject ioConfig = cfgObj.getJSONObject("io");
			JSONObject monitorConfig = cfgObj.getJSONObject("monitor");
			JSONObject traceConfig = cfgObj.getJSONObject("trace");
			// "enable" is required here, since getInt throws if it is absent, while the other keys
			// use optInt with 0, so only the exact value 1 turns a switch on. Example: if "trace"
			// lacks "enable", the io fields are already set from JSON but the trace and monitor
			// fields keep the constructor defaults.
			ioEnabled = ioConfig.getInt("enable") == 1;
			ioRecordEnabled = ioConfig.optInt("record", 0) == 1;
			ioAnrEnabled = ioConfig.optInt("anr", 0) == 1;
			ioReadEnabled = ioConfig.optInt("read", 0) == 1;
			ioWriteEnabled = ioConfig.optInt("write", 0) == 1;
			traceEnabled = traceConfig.getInt("enable") == 1;
			traceDetectEnabled = traceConfig.optInt("detect", 0) == 1;
			traceFpsEnabled = traceConfig.optInt("fps", 0) == 1;
			traceHandleAnrEnabled = traceConfig.optInt("handleAnr", 0) == 1;
			traceInsEnabled = traceConfig.optInt("traceIns", 0) == 1;
			monitorEnabled = monitorConfig.getInt("enable") == 1;
			monitorCpuEnabled = monitorConfig.optInt("cpu", 0) == 1;
			monitorCpuRecordEnabled = monitorConfig.optInt("cpuRecord", 0) == 1;
			monitorFloatingEnabled = monitorConfig.optInt("floating", 0) == 1;
			LogUtils.i(TAG,
					new Object[] { "config mIOConfigOpen = ", Boolean.valueOf(ioEnabled), " mMonitorOpen = ",
							Boolean.valueOf(monitorEnabled), " mMonitorCPUConfigOpen = ",
							Boolean.valueOf(monitorCpuEnabled), " mTraceConfigOpen = ",
							Boolean.valueOf(traceEnabled), " mTraceInsCfgEnable = ",
							Boolean.valueOf(traceInsEnabled) });
		} catch (Exception e) {
			// Failures are only logged; the object stays usable with whatever fields were set
			// before the exception.
			LogUtils.i(TAG, new Object[] { "json gala apm cfg fail exception = ", e.getMessage() });
		}
		AppMethodBeat.o(27829);
	}

	@Override
	public boolean traceEnable() {
		AppMethodBeat.i(27837);
		// A test build forces tracing on, and this group switch never consults the local overrides
		// in storage.
		boolean enable = traceEnabled || Project.getInstance().getBuild().isApkTest();
		AppMethodBeat.o(27837);
		return enable;
	}

	@Override
	public boolean traceFPSEnable() {
		AppMethodBeat.i(27842);
		// Sub-switches return false while their group switch is off, whatever their JSON or local
		// value.
		if (!traceEnable()) {
			AppMethodBeat.o(27842);
			return false;
		}
		boolean result = readSwitch("trace_fps_enable", traceFpsEnabled);
		AppMethodBeat.o(27842);
		return result;
	}

	@Override
	public boolean traceDetectEnable() {
		AppMethodBeat.i(27857);
		if (!traceEnable()) {
			AppMethodBeat.o(27857);
			return false;
		}
		boolean result = readSwitch("trace_detect_enable", traceDetectEnabled);
		AppMethodBeat.o(27857);
		return result;
	}

	@Override
	public boolean traceAnrSignalHandleEnable() {
		AppMethodBeat.i(27869);
		if (!traceEnable()) {
			AppMethodBeat.o(27869);
			return false;
		}
		boolean result = readSwitch("trace_handle_anr_enable",
				this.traceHandleAnrEnabled || Project.getInstance().getBuild().isApkTest());
		AppMethodBeat.o(27869);
		return result;
	}

	@Override
	public boolean traceTimedSyncEnable() {
		AppMethodBeat.i(27881);
		// Needs both a test build and traceInsEnable, so it also inherits the trace group gate and
		// the "trace_ins_enable" local override.
		boolean result = Project.getInstance().getBuild().isApkTest() && traceInsEnable();
		AppMethodBeat.o(27881);
		return result;
	}

	@Override
	public boolean traceInsEnable() {
		AppMethodBeat.i(27895);
		if (!traceEnable()) {
			AppMethodBeat.o(27895);
			return false;
		}
		boolean result = readSwitch("trace_ins_enable", traceInsEnabled || Project.getInstance().getBuild().isApkTest());
		AppMethodBeat.o(27895);
		return result;
	}

	@Override
	public boolean ioEnable() {
		AppMethodBeat.i(27910);
		// Below KITKAT IO monitoring is off and no stored value is read, so every IO sub-switch is
		// false there as well.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			LogUtils.i(TAG, "ioEnable sdkversion low = ");
			AppMethodBeat.o(27910);
			return false;
		}
		// Example: with "apm_setted" true and no "io_enable" key stored, readSwitch returns false,
		// disabling all IO sub-switches even when the JSON enabled them.
		boolean result = readSwitch("io_enable", ioEnabled || Project.getInstance().getBuild().isApkTest());
		AppMethodBeat.o(27910);
		return result;
	}

	@Override
	public boolean ioRecordEnable() {
		AppMethodBeat.i(27921);
		if (!ioEnable()) {
			AppMethodBeat.o(27921);
			return false;
		}
		boolean result = readSwitch("io_record_enable", ioRecordEnabled);
		AppMethodBeat.o(27921);
		return result;
	}

	@Override
	public boolean ioANREnable() {
		AppMethodBeat.i(27933);
		if (!ioEnable()) {
			AppMethodBeat.o(27933);
			return false;
		}
		boolean result = readSwitch("io_anr_enable", this.ioAnrEnabled || Project.getInstance().getBuild().isApkTest());
		AppMethodBeat.o(27933);
		return result;
	}

	@Override
	public boolean ioWriteEnable() {
		AppMethodBeat.i(27946);
		if (!ioEnable()) {
			AppMethodBeat.o(27946);
			return false;
		}
		boolean result = readSwitch("io_write_enable", this.ioWriteEnabled || Project.getInstance().getBuild().isApkTest());
		AppMethodBeat.o(27946);
		return result;
	}

	@Override
	public boolean ioReadEnable() {
		AppMethodBeat.i(27957);
		if (!ioEnable()) {
			AppMethodBeat.o(27957);
			return false;
		}
		boolean result = readSwitch("io_read_enable", ioReadEnabled);
		AppMethodBeat.o(27957);
		return result;
	}

	@Override
	public boolean monitorEnable() {
		AppMethodBeat.i(27973);
		// Unlike traceEnable, the monitor group switch goes through readSwitch, so a local value
		// can turn the whole monitor group off or on.
		boolean result = readSwitch("monitor_enable", monitorEnabled || Project.getInstance().getBuild().isApkTest());
		AppMethodBeat.o(27973);
		return result;
	}

	@Override
	public boolean monitorCpuEnable() {
		AppMethodBeat.i(27989);
		if (!monitorEnable()) {
			AppMethodBeat.o(27989);
			return false;
		}
		boolean result = readSwitch("monitor_cpu_enable", monitorCpuEnabled);
		AppMethodBeat.o(27989);
		return result;
	}

	@Override
	public boolean monitorCpuRecordEnable() {
		AppMethodBeat.i(28006);
		if (!monitorEnable()) {
			AppMethodBeat.o(28006);
			return false;
		}
		boolean result = readSwitch("monitor_cpu_record_enable", monitorCpuRecordEnabled);
		AppMethodBeat.o(28006);
		return result;
	}

	@Override
	public boolean monitorFloatingEnable() {
		AppMethodBeat.i(28018);
		if (!monitorEnable()) {
			AppMethodBeat.o(28018);
			return false;
		}
		boolean result = readSwitch("monitor_floating_show_enable", monitorFloatingEnabled);
		AppMethodBeat.o(28018);
		return result;
	}

	@Override
	public boolean killRepeatProcEnalbe() {
		AppMethodBeat.i(28032);
		// Depends only on the test build; no JSON or local setting affects it.
		boolean isApkTest = Project.getInstance().getBuild().isApkTest();
		AppMethodBeat.o(28032);
		return isApkTest;
	}

	// Once local settings have been saved ("apm_setted"), they take precedence over the default.
	private boolean readSwitch(String key, boolean defValue) {
		// A key absent from storage reads as false, not as defValue, so once overrides are active
		// each switch must be written explicitly to stay on.
		AppMethodBeat.i(28046);
		if (storage.getBoolean("apm_setted", false)) {
			boolean enable = storage.getBoolean(key, false);
			LogUtils.i(TAG, new Object[] { key, "local setting enable = ", Boolean.valueOf(enable) });
			AppMethodBeat.o(28046);
			return enable;
		}
		LogUtils.i(TAG, new Object[] { key, " defValue = ", Boolean.valueOf(defValue) });
		AppMethodBeat.o(28046);
		return defValue;
	}

	@Override
	public String get(String key, String defaultValue) {
		AppMethodBeat.i(28060);
		// Keys are matched against the enum constants' names, so any other string falls through to
		// defaultValue.
		if (IDynamicConfig.ExptEnum.clicfg_matrix_resource_detect_interval_millis.name().equals(key)
				|| IDynamicConfig.ExptEnum.clicfg_matrix_resource_detect_interval_millis_bg.name().equals(key)) {
			Log.d("GalaApm.DynamicConfig", "Matrix.ActivityRefWatcher: clicfg_matrix_resource_detect_interval_millis 10s");
			// The TimeUnit conversion gives "5000", returned for both the foreground and the
			// background interval keys.
			String TIME_HALF_MIN = String.valueOf(TimeUnit.SECONDS.toMillis(5L));
			AppMethodBeat.o(28060);
			return TIME_HALF_MIN;
		}
		if (IDynamicConfig.ExptEnum.clicfg_matrix_resource_max_detect_times.name().equals(key)) {
			Log.d("GalaApm.DynamicConfig", "Matrix.ActivityRefWatcher: clicfg_matrix_resource_max_detect_times 5");
			String MAX_TIME = String.valueOf(3);
			AppMethodBeat.o(28060);
			return MAX_TIME;
		}
		if (IDynamicConfig.ExptEnum.clicfg_matrix_trace_evil_method_threshold.name().equals(key)) {
			String EVIL_METHOD_USE = String.valueOf(100);
			AppMethodBeat.o(28060);
			return EVIL_METHOD_USE;
		}
		if (IDynamicConfig.ExptEnum.APM_PF.name().equals(key)) {
			AppMethodBeat.o(28060);
			return "3";
		}
		if (IDynamicConfig.ExptEnum.APM_P.name().equals(key)) {
			AppMethodBeat.o(28060);
			return "31";
		}
		if (IDynamicConfig.ExptEnum.APM_P1.name().equals(key)) {
			AppMethodBeat.o(28060);
			return "312";
		}
		if (IDynamicConfig.ExptEnum.APM_APP_VERSION.name().equals(key)) {
			// The version, device id and key values are fetched on each call, not cached.
			String version = AppClientUtils.getClientPreVersion();
			AppMethodBeat.o(28060);
			return version;
		}
		if (IDynamicConfig.ExptEnum.APM_DEVICES_ID.name().equals(key)) {
			String devic_id = DeviceUtils.getDeviceId();
			AppMethodBeat.o(28060);
			return devic_id;
		}
		if (IDynamicConfig.ExptEnum.APM_APP_ID.name().equals(key)) {
			AppMethodBeat.o(28060);
			return "YOUR_APM_APP_ID";
		}
		if (IDynamicConfig.ExptEnum.APM_APP_MKEY.name().equals(key)) {
			String mkey = Project.getInstance().getBuild().getVrsUUID();
			AppMethodBeat.o(28060);
			return mkey;
		}
		if (IDynamicConfig.ExptEnum.APM_PATCH_VERSION.name().equals(key)) {
			String lastV = AppClientUtils.getClientLastVersion();
			AppMethodBeat.o(28060);
			return lastV;
		}
		AppMethodBeat.o(28060);
		return defaultValue;
	}

	@Override
	public int get(String key, int defaultValue) {
		AppMethodBeat.i(28073);
		// The int overload answers this key with 2 while the String overload answers "3", so the
		// value seen depends on which overload the caller uses; the incoming default is discarded
		// and only logged.
		if (IDynamicConfig.ExptEnum.clicfg_matrix_resource_max_detect_times.name().equals(key)) {
			int beferChange = defaultValue;
			defaultValue = 2;
			LogUtils.i(TAG, "key:" + key + ", before change:" + beferChange + ", after change, value:" + defaultValue);
			AppMethodBeat.o(28073);
			return defaultValue;
		}
		if (IDynamicConfig.ExptEnum.clicfg_matrix_trace_fps_time_slice.name().equals(key)) {
			// Fixed at 12000 whatever default the caller passes.
			defaultValue = 12000;
			AppMethodBeat.o(28073);
			return defaultValue;
		}
		AppMethodBeat.o(28073);
		return defaultValue;
	}

	@Override
	public long get(String key, long defaultValue) {
		AppMethodBeat.i(28088);
		if (IDynamicConfig.ExptEnum.clicfg_matrix_resource_detect_interval_millis.name().equals(key)) {
			long beferChange = defaultValue;
			// The long overload returns 2000 for the foreground interval while the String overload
			// returns "5000"; the background key is not matched here and returns the caller's
			// default.
			defaultValue = 2000L;
			LogUtils.i(TAG, key + ", before change:" + beferChange + ", after change, value:" + defaultValue);
			AppMethodBeat.o(28088);
			return defaultValue;
		}
		AppMethodBeat.o(28088);
		return defaultValue;
	}

	@Override
	public float get(String key, float defaultValue) {
		// The float and boolean overloads never override any key.
		return defaultValue;
	}

	@Override
	public boolean get(String key, boolean defaultValue) {
		return defaultValue;
	}
}
