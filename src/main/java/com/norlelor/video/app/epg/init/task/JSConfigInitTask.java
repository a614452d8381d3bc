/*
 * Requests the JS config and, when the callback fires, initializes the app pingback with the
 * device's RAM mode and pushes the same value to the pingback SDK as a terminal parameter. doWork
 * returns right after issuing the request, so pingback setup happens only when onConfigLoaded
 * runs; the loaded config data itself is not read.
 */
package com.norlelor.video.app.epg.init.task;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.base.pingbacksdk.JPbSdk;
import com.norlelor.base.pingbacksdk.JPbSdkParameter;
import com.norlelor.video.job.Job;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.web.config.JSConfigCallback;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.web.JSConfigData;
import com.norlelor.video.lib.share.utils.MemoryLevelInfo;

import java.util.HashMap;

public class JSConfigInitTask extends Job {
    @Override
    public void doWork() {
        AppMethodBeat.i(79656);
        LogUtils.d("JSConfigInitTask", "JSConfigInitTask begin run");
        GetInterfaceTools.getIJSConfigDataProvider().requestConfig(new JSConfigCallback() {
            @Override
            public void onConfigLoaded(JSConfigData jsConfigData) {
                AppMethodBeat.i(83807);
                PingBack.PingBackInitParams params = PingBack.getInstance().getPingbackInitParams();
                // The RAM mode is written into the init params before initialize so the pingback
                // starts with it, and it is then sent separately to JPbSdk so both channels report
                // the same memory level.
                params.mRammode = PingBackUtils.getRammode(MemoryLevelInfo.getMemoryLevelDevice());
                PingBack.getInstance().initialize(AppRuntimeEnv.get().getApplicationContext(), params);
                HashMap<String, String> termParams = new HashMap<>();
                termParams.put("rammode", PingBackUtils.getRammode(MemoryLevelInfo.getMemoryLevelDevice()));
                JPbSdk.updateParams(JPbSdkParameter.PbPlayerStateype.PbFieldType_TERM, termParams);
                AppMethodBeat.o(83807);
            }
        });
        AppMethodBeat.o(79656);
    }
}
