/*
 * Turns a native ANR signal into saved and reported ANR data. The constructor registers a callback
 * with ANRMonitorNative and resolves the crash directory on a JobManager2 thread. When the
 * callback fires and ANRTracerHelper confirms the process ANR, it writes a header to the fixed
 * anr_last file, creates a timestamped .anr.apm file, and sends an early report. saveAnrInfo then
 * captures the main-thread stack, writes it to both files and sends a second report. startAnrWatch
 * and stopAnrWatch do nothing, so detection depends only on the native callback.
 */
package com.norlelor.video.apm.inner;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.apm.anr.ANRMonitorNative;
import com.norlelor.video.apm.report.IssueDetectListener;
import com.norlelor.video.apm.reporter.JobManager2;
import com.norlelor.video.apm.trace.AnrTracer;
import com.norlelor.video.apm.trace.TracePlugin;
import com.norlelor.video.apm.util.ApmLog;
import com.norlelor.video.apm.util.CommonInternalUtils;

import java.io.File;
import java.util.Date;

import org.json.JSONObject;

public class AnrTracerV2 extends AnrTracer {

    private IssueDetectListener mListener;

    /**
     * context
     */
    private Context mContext;
    private Date mCreateTime = null;

    /**
     * Volatile because initTraceDir can run on the job thread and on the thread that delivers the
     * native callback. mDirReady is written after mTraceDir, so a thread that sees true also sees
     * the directory.
     */
    private volatile String mTraceDir;
    private volatile boolean mDirReady = false;
    private TracePlugin.InitParam mInitParam;

    private ANRMonitorNative.AnrCallback mNativeCallback;

    /**
     * A null initParam gets a default InitParam and leaves mListener null, so reports go to a null
     * listener.
     */
    AnrTracerV2(Context context, TracePlugin.InitParam initParam) {
        AppMethodBeat.i(3739);

        tag = "Apm/ANRTracerV2";
        mContext = context;

        mCreateTime = new Date();
        if (initParam != null) {
            mInitParam = initParam;
            mListener = initParam.issueDetectListener;
        } else {
            mInitParam = new TracePlugin.InitParam();
        }

        mNativeCallback = new ANRMonitorNative.AnrCallback() {
            @Override
            public void onAnr() {
                AppMethodBeat.i(3714);
                // Nothing is written or reported unless waitForProcessAnr returns true within
                // timeoutMillis. It gets false in the slot where AnrWatchDogTracer passes
                // mInitParam.checkPid.
                if (ANRTracerHelper.waitForProcessAnr(mContext, false, AnrTracerV2.this.timeoutMillis)) {
                    String anrPath = createMirrorFile();
                    String qmasPath = getQmasPath();
                    CommonInternalUtils.createFile(qmasPath);
                    if (ApmLog.enabled) {
                        ApmLog.debug(AnrTracerV2.this.tag, "create qmas file end: file path=" + qmasPath);
                    }
                    // Foreground state decides immediate reporting. The same flag is passed to
                    // saveAnrInfo as formatted, so both reports agree.
                    boolean reportImmediately = AppInitManager.getInstance().isForeground();
                    // Sent before the stack is collected, so the listener gets both paths while
                    // the files still hold only their headers.
                    ANRTracerHelper.reportImmediateAnrIssue(mListener, reportImmediately, anrPath,
                            qmasPath);
                    saveAnrInfo(anrPath, reportImmediately, qmasPath);
                }
                AppMethodBeat.o(3714);
            }
        };

        ANRMonitorNative.getInstance().setCallback(mNativeCallback);

        JobManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(3731);
                initTraceDir();
                AppMethodBeat.o(3731);
            }
        });
        AppMethodBeat.o(3739);


    }

    /**
     * @param anrPath   anr 的路径
     * @param formatted 上报方式，是否为及时上报
     * @param logPath   日志路径
     */
    private void saveAnrInfo(String anrPath, boolean formatted, String logPath) {
        AppMethodBeat.i(3775);
        try {
            if (ApmLog.enabled) {
                ApmLog.debug(tag, "collect anr info start");
            }
            ThreadStackInfo stackInfo = ANRTracerHelper.getMainThreadStack(mContext.getPackageName());
            String threadStack = stackInfo.formatDump();
            if (ApmLog.enabled) {
                ApmLog.debug(tag, "collect trace info end");
            }

            // save to mirror file
            ANRTracerHelper.appendAnrInfoToFile(threadStack, anrPath);
            ApmLog.debug(tag, "save to mirror file end: path=" + anrPath);

            // The JSON gets LastStack plus whatever fillDragonParams adds. It is saved as the
            // header of the .anr.apm file before the stack is appended.
            JSONObject dragonParamJson = new JSONObject();
            dragonParamJson.put("LastStack", stackInfo.lastStack);
            ANRTracerHelper.fillDragonParams(dragonParamJson, mCreateTime, mContext);

            // save headers
            ANRTracerHelper.saveTombstone(logPath, dragonParamJson);
            ApmLog.debug(tag, "save to qmas file [basic info] end: path=" + logPath);

            ANRTracerHelper.saveAnrInfoToFile(threadStack, logPath);
            ApmLog.debug(tag, "save to qmas file end");

            String time = CommonInternalUtils.formatTimeWithMillis(System.currentTimeMillis());
            ANRTracerHelper.reportAnrStackIssue(mListener, time, formatted, stackInfo, anrPath, logPath);
            if (ApmLog.enabled) {
                ApmLog.debug(tag, "collect anr info end");
            }
        } catch (Throwable t) {
            ApmLog.error(tag, "collect anr info error", t);
        }
        AppMethodBeat.o(3775);
    }

    private String createMirrorFile() {
        AppMethodBeat.i(3767);
        String lastPath = getLastPath();
        ANRTracerHelper.writeMirrorHeader(lastPath);
        if (ApmLog.enabled) {
            ApmLog.debug(tag, "create mirror file end: file path=" + lastPath);
        }
        AppMethodBeat.o(3767);
        return lastPath;
    }

    @Override
    protected void startAnrWatch() {
        // do nothing
    }

    @Override
    protected void stopAnrWatch() {
        // do nothing
    }

    /**
     * Returns the directory, but every caller here ignores the result and reads mTraceDir directly
     * after the call.
     */
    private String initTraceDir() {
        AppMethodBeat.i(3783);
        if (!mDirReady) {
            mTraceDir = CommonInternalUtils.getCrashDirectory(mContext);
            mDirReady = true;
        }
        String traceDir = mTraceDir;
        AppMethodBeat.o(3783);
        return traceDir;
    }

    private String getLastPath() {
        AppMethodBeat.i(3792);
        initTraceDir();
        // Fixed name, so every ANR reuses the same file: for a directory /d the path is always
        // /d/anr_last.
        String lastPath = mTraceDir + File.separator + "anr_last";
        AppMethodBeat.o(3792);
        return lastPath;
    }

    private String getQmasPath() {
        AppMethodBeat.i(3804);
        initTraceDir();
        String fileName = CommonInternalUtils.getCurrentTimeForFileName();
        // The timestamp gives each ANR its own file, for example /d/<time>.anr.apm next to the
        // shared anr_last.
        String qmasPath = mTraceDir + File.separator + fileName + ".anr.apm";
        AppMethodBeat.o(3804);
        return qmasPath;
    }
}
