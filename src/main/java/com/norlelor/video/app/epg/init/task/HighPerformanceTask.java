/*
 * Classifies how capable the device is and publishes the result. Low-memory or reduced-mode
 * devices only store their mode flags and return. Other devices are judged by CPU name, by model,
 * or by a Huawei memory rule. The stored flag and the CPU name then go to PingBack initialization
 * and to JPbSdk's global and term parameters.
 */
package com.norlelor.video.app.epg.init.task;

import android.os.Build;
import android.os.SystemClock;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.base.pingbacksdk.JPbSdk;
import com.norlelor.base.pingbacksdk.JPbSdkParameter;
import com.norlelor.video.app.epg.utils.CpuAndGpuInfo;
import com.norlelor.video.job.Job;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.norlelor.video.lib.share.performance.HighPerformanceManager;
import com.norlelor.video.lib.share.utils.MemoryLevelInfo;

import java.util.HashMap;

public class HighPerformanceTask extends Job {

    @Override
    public void doWork() {
        AppMethodBeat.i(65838);
        long currentTimeMillis = SystemClock.elapsedRealtime();
        // This early return skips PingBack.initialize and both JPbSdk updates.
        if (MemoryLevelInfo.isLowPerformance() || FunctionModeTool.isReducedMode()) {
            LogUtils.d("HighPerformanceTask", "HighPerformanceTask(if lowmemory or reduced) cost time ", (SystemClock.elapsedRealtime() - currentTimeMillis), "ms");
            // Both conditions are read again for storage, and the third argument is false on this
            // path.
            HighPerformanceManager.savePerformanceModeFlag(FunctionModeTool.isReducedMode(), MemoryLevelInfo.isLowPerformance(), false);
            AppMethodBeat.o(65838);
            return;
        }
        boolean beHighPerformanceCPU = HighPerformanceManager.isHighPerformanceCPU(CpuAndGpuInfo.getCpuName());
        boolean beHighPerformanceModel = HighPerformanceManager.isHighPerformanceModel(Build.MODEL);
        // For example, a Huawei device whose total memory reads 4096 is flagged even with an
        // unlisted CPU and model. A reading of exactly 3000 is not flagged, because the test is
        // strictly greater.
        HighPerformanceManager.saveHighPerformanceFlag(beHighPerformanceCPU || beHighPerformanceModel || (ModuleConfig.isHuawei() && AppRuntimeEnv.get().getTotalMemory() > 3000));
        PingBack.PingBackInitParams pingbackInitParams = PingBack.getInstance().getPingbackInitParams();
        // The same getPerformanceModeFlag(true) string goes to PingBack here and to JPbSdk as
        // hpformance below.
        pingbackInitParams.sHighPerformance = HighPerformanceManager.getPerformanceModeFlag(true);
        pingbackInitParams.mCpu = CpuAndGpuInfo.getCpuName();
        PingBack.getInstance().initialize(AppRuntimeEnv.get().getApplicationContext(), pingbackInitParams);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("diy_cpu_arch", CpuAndGpuInfo.getCpuName());
        JPbSdk.updateParams(JPbSdkParameter.PbPlayerStateype.PbFieldType_GLOBAL, hashMap);
        HashMap<String, String> hashMap2 = new HashMap<>();
        hashMap2.put("hpformance", HighPerformanceManager.getPerformanceModeFlag(true));
        JPbSdk.updateParams(JPbSdkParameter.PbPlayerStateype.PbFieldType_TERM, hashMap2);
        LogUtils.d("HighPerformanceTask", "HighPerformanceTask cost time ", (SystemClock.elapsedRealtime() - currentTimeMillis), "ms");
        AppMethodBeat.o(65838);
    }
}
