/*
 * Holds a fixed table of settings per startup task id. The static block fills configs with 43
 * TaskConfig entries when the class is first used. getConfig returns the entry for an id or, for
 * any id not listed, the shared defaultConfig. Each TaskConfig carries two int values, mode and
 * phase, which range from 0 to 2 in this table, plus two flags.
 */
package com.norlelor.video.app.epg.init;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.gitvvideo.letv.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动任务配置表
 */
final class TaskConfigTable {

    static final Map<Integer, TaskConfig> configs;

    /**
     * One shared instance with mode 2, phase 2 and both flags false; its fields are mutable, so a
     * change made through one caller affects every unlisted id.
     */
    static final TaskConfig defaultConfig;

    static {
        AppMethodBeat.i(2927);
        configs = new HashMap<>();
        defaultConfig = new TaskConfig();
        // Keys are R resource ids boxed to Integer; a repeated id would keep only its later put.
        configs.put(R.id.task_DisableAPIDialog, new TaskConfig(2, 0, false, false));
        configs.put(R.id.task_CacheHelper, new TaskConfig(0, 0, false, false));
        configs.put(R.id.task_Project, new TaskConfig(0, 0, false, false));
        configs.put(R.id.task_CrashMode, new TaskConfig(0, 0, false, false));
        configs.put(R.id.task_SafeModeManager, new TaskConfig(0, 0, false, false));
        configs.put(R.id.task_NetworkManager, new TaskConfig(2, 0, false, false));
        // This entry and task_GalaApmInit are the only ones with apmEnabled true, and no entry
        // sets preload.
        configs.put(R.id.task_ApmHelper, new TaskConfig(2, 0, true, false));
        configs.put(R.id.task_LauncherInit, new TaskConfig(0, 0, false, false));
        configs.put(R.id.task_ExtendDataBus, new TaskConfig(0, 0, false, false));
        configs.put(R.id.task_OpenApk, new TaskConfig(0, 0, false, false));
        configs.put(R.id.task_AdClient, new TaskConfig(0, 0, false, false));
        configs.put(R.id.task_Custom, new TaskConfig(0, 0, false, false));
        configs.put(R.id.task_DownloaderAPI, new TaskConfig(0, 0, false, false));
        configs.put(R.id.task_TileUi, new TaskConfig(0, 0, false, false));
        // These values equal the default, so listing this id (like task_AndroidTV and
        // task_CertCopy) gives the same numbers as leaving it out, though from a different object.
        configs.put(R.id.task_AccountType, new TaskConfig(2, 2, false, false));
        configs.put(R.id.task_UiComponent, new TaskConfig(0, 0, false, false));
        configs.put(R.id.task_HomeObservable, new TaskConfig(0, 0, false, false));
        configs.put(R.id.task_LogUtils, new TaskConfig(0, 0, false, false));
        configs.put(R.id.task_Router, new TaskConfig(0, 0, false, false));
        configs.put(R.id.task_AndroidTV, new TaskConfig(2, 2, false, false));
        configs.put(R.id.task_WebSDK, new TaskConfig(0, 0, false, false));
        configs.put(R.id.task_Tvapi, new TaskConfig(0, 0, false, false));
        configs.put(R.id.task_TvapiLazy, new TaskConfig(2, 0, false, false));
        configs.put(R.id.task_StartupBitmap, new TaskConfig(1, 0, false, false));
        configs.put(R.id.task_PreLoadClass, new TaskConfig(1, 0, false, false));
        configs.put(R.id.task_LogRecordInit, new TaskConfig(0, 0, false, false));
        configs.put(R.id.task_CertCopy, new TaskConfig(2, 2, false, false));
        configs.put(R.id.task_ImageProvider, new TaskConfig(0, 0, false, false));
        configs.put(R.id.task_FunctionMode, new TaskConfig(0, 0, false, false));
        configs.put(R.id.task_LoadFond, new TaskConfig(0, 0, false, false));
        configs.put(R.id.task_Voice, new TaskConfig(2, 0, false, false));
        configs.put(R.id.task_Relinker, new TaskConfig(0, 0, false, false));
        configs.put(R.id.task_Bridge, new TaskConfig(2, 0, false, false));
        configs.put(R.id.task_GalaApmInit, new TaskConfig(2, 0, true, false));
        configs.put(R.id.task_DevConfig, new TaskConfig(0, 0, false, false));
        configs.put(R.id.task_PingbackInit, new TaskConfig(2, 0, false, false));
        configs.put(R.id.task_InvokeBootAd, new TaskConfig(0, 1, false, false));
        configs.put(R.id.task_InitHomeController, new TaskConfig(0, 1, false, false));
        configs.put(R.id.task_HomePageInit, new TaskConfig(1, 1, false, false));
        configs.put(R.id.task_HomeViewInit, new TaskConfig(0, 1, false, false));
        configs.put(R.id.task_HomeViewReady, new TaskConfig(0, 1, false, false));
        configs.put(R.id.task_BootAdPresenter, new TaskConfig(1, 1, false, false));
        configs.put(R.id.task_InitPriorityPopManager, new TaskConfig(0, 1, false, false));
        AppMethodBeat.o(2927);
    }

    /**
     * For example, getConfig(R.id.task_InvokeBootAd) gives mode 0 and phase 1, while an id missing
     * from the map gives defaultConfig's 2 and 2. Both return paths call o with the same number as
     * the i call.
     */
    public static TaskConfig getConfig(int taskId) {
        AppMethodBeat.i(2917);
        TaskConfig config = configs.get(taskId);
        if (config == null){
            TaskConfig taskConfig = defaultConfig;
            AppMethodBeat.o(2917);
            return taskConfig;
        }
        AppMethodBeat.o(2917);
        return config;
    }

    static public class TaskConfig {
        int mode = 2;
        int phase = 2;
        boolean apmEnabled = false;
        boolean preload = false;

        public TaskConfig() {
        }

        /**
         * Stores the arguments in the order mode, phase, apmEnabled, preload; the entries above
         * pass them by position, so swapping the two ints or the two booleans silently changes
         * their meaning.
         */
        public TaskConfig(int mode, int phase, boolean apmEnabled, boolean preload) {
            this.mode = mode;
            this.phase = phase;
            this.apmEnabled = apmEnabled;
            this.preload = preload;
        }
    }
}
