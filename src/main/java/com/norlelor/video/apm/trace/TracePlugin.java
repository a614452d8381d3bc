package com.norlelor.video.apm.trace;

import android.content.Context;

import com.norlelor.video.apm.base.Apm;
import com.norlelor.video.apm.base.Plugin;
import com.norlelor.video.apm.base.PluginListener;
import com.norlelor.video.apm.inner.ANRTracerHelper;
import com.norlelor.video.apm.report.IssueDetectListener;
import com.norlelor.video.apm.util.ApmLog;

/**
 * The ANR monitor plugin: builds the ANR tracer that fits the device and runs its watch while the
 * plugin is started.
 */
public class TracePlugin extends Plugin {
    private static final String TAG = "Apm/TracePlugin";
    private final InitParam initParam;
    /** Held as BaseTracer: the watch methods are this package's. */
    private BaseTracer anrTracer;

    /** How the ANR tracer works and whom it reports to. */
    public static class InitParam {
        public IssueDetectListener issueDetectListener;
        /** Match the ANR to this process's pid. */
        public boolean checkPid = true;
        /** Trace ANRs on Android 5.0 (API 21) and later. */
        public boolean enableANRTracerGreater21 = true;
    }

    public TracePlugin(InitParam initParam) {
        this.initParam = initParam != null ? initParam : new InitParam();
    }

    @Override
    public void init(Context context, PluginListener listener) {
        super.init(context, listener);
        anrTracer = ANRTracerHelper.createAnrTracer(context, initParam);
        ApmLog.info(TAG, "init, anr tracer = " + anrTracer);
    }

    @Override
    public void start() {
        super.start();
        if (anrTracer != null) {
            anrTracer.startAnrWatch();
        }
    }

    @Override
    public void stop() {
        if (anrTracer != null) {
            anrTracer.stopAnrWatch();
        }
        super.stop();
    }

    /** Reports what the tracer recorded: the ANR reports waiting in the crash directory. */
    public void report() {
        Apm.sendANRInfo();
    }
}
