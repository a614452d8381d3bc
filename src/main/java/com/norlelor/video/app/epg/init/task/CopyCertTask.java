/*
 * Copies the certificate file through CertUtils, first giving TvApiConfig the application context
 * if it has none. The elapsed time is stored in StartUpCostInfoProvider.CopyCertCost.
 */
package com.norlelor.video.app.epg.init.task;

import android.os.SystemClock;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.config.TvApiConfig;
import com.norlelor.tvapi.tool.CertUtils;
import com.norlelor.video.app.epg.startup.StartUpCostInfoProvider;
import com.norlelor.video.job.Job;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

public class CopyCertTask extends Job {
    @Override
    public void doWork() {
        AppMethodBeat.i(78878);
        long start = SystemClock.elapsedRealtime();
        TvApiConfig config = TvApiConfig.get();
        // An existing context is kept; only a null one is filled in before the copy.
        if (config.getContext() == null) {
            config.setContext(AppRuntimeEnv.get().getApplicationContext());
        }
        CertUtils.copyCertFile();
        // elapsedRealtime is monotonic, so wall-clock changes do not affect the recorded cost.
        StartUpCostInfoProvider.CopyCertCost = SystemClock.elapsedRealtime() - start;
        AppMethodBeat.o(78878);
    }
}
