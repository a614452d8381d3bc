package com.norlelor.apm.plugin;

/**
 * The APM's switches and values, read from the app's configuration.
 */
public interface IDynamicConfig {
    boolean traceEnable();

    boolean traceFPSEnable();

    boolean traceDetectEnable();

    /** ANR detection (by the native signal handler, else the watchdog). */
    boolean traceAnrSignalHandleEnable();

    boolean traceTimedSyncEnable();

    boolean traceInsEnable();

    boolean ioEnable();

    boolean ioRecordEnable();

    boolean ioANREnable();

    boolean ioWriteEnable();

    boolean ioReadEnable();

    boolean monitorEnable();

    boolean monitorCpuEnable();

    boolean monitorCpuRecordEnable();

    boolean monitorFloatingEnable();

    boolean killRepeatProcEnalbe();

    String get(String key, String defaultValue);

    int get(String key, int defaultValue);

    long get(String key, long defaultValue);

    float get(String key, float defaultValue);

    boolean get(String key, boolean defaultValue);

    /** The keys get() is asked for: monitor thresholds, and the report parameters (APM_*). */
    enum ExptEnum {
        clicfg_matrix_resource_detect_interval_millis,
        clicfg_matrix_resource_detect_interval_millis_bg,
        clicfg_matrix_resource_max_detect_times,
        clicfg_matrix_trace_evil_method_threshold,
        clicfg_matrix_trace_fps_time_slice,
        APM_PF,
        APM_P,
        APM_P1,
        APM_APP_VERSION,
        APM_DEVICES_ID,
        APM_APP_ID,
        APM_APP_MKEY,
        APM_PATCH_VERSION
    }
}
