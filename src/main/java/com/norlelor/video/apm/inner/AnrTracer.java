/*
 * Detects ANRs for the current app by combining two signals. A listener on the main looper posts a
 * 5-second timeout task to a background thread at each dispatch start and cancels it at dispatch
 * end. If the task runs, it sets the static anrSuspected flag and schedules its reset 10 seconds
 * later. Separately, a FileObserver on /data/anr reacts to closed writes of trace files. When the
 * flag is set, or a simpler check passes, collectAnrInfo validates the trace, updates counters,
 * writes a report file and calls the issue listener twice. startAnrWatch must run before file
 * events are handled.
 */
package com.norlelor.video.apm.inner;

import android.content.Context;
import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.apm.report.IssueDetectListener;
import com.norlelor.video.apm.trace.TracePlugin;
import com.norlelor.video.apm.util.ApmLog;
import com.norlelor.video.apm.util.CommonInternalUtils;
import com.norlelor.video.apm.util.SharedPrefs;

import java.io.File;
import java.util.Date;

import org.json.JSONObject;

/**
 * ANR监控器
 * <p>
 * 功能：
 * 1. 监控主线程消息处理耗时，超过5秒的视为可能的ANR事件
 * 2. 监控ANR trace文件，捕获 ANR事件
 * 3. 保存ANR监控数据到本地文件，并通过回调上报ANR数据，收集各线程的堆栈等信息
 * <p>
 * 工作流程：
 * 1. 通过LooperAnrMonitor监听主线程消息处理
 * 2. 使用FileObserver监听 /data/anr目录的文件变化
 * 3. 判断是否为有效的ANR报告
 * 4. 保存ANR时的主线程和所有线程的堆栈信息
 * 5. 通过回调上报ANR事件
 */
public class AnrTracer extends com.norlelor.video.apm.trace.AnrTracer {

    /**
     * 主线程消息处理超时时间 （毫秒）
     */
    private static final long DISPATCH_TIMEOUT_MS = 5000L;

    /**
     * 标记重置延时时间（毫秒）
     * 可疑ANR标记，10秒后自动重置
     */
    private static final long RESET_DELAY_MS = 10 * 1000;

    /**
     * Only CLOSE_WRITE events in this directory reach onEvent, so a trace file is handled once its
     * writer closes it.
     */
    private static final String ANR_DIR = "/data/anr/";

    /**
     * ANR文件监听器
     */
    private FileObserver anrFileObserver;

    /**
     * 超时任务
     */
    private volatile LooperTimeoutTask timeoutTask = new LooperTimeoutTask();

    /**
     * A single instance is reused so that removeCallbacks(resetTask) can cancel a pending reset;
     * timeoutTask is reused the same way by onDispatchEnd.
     */
    private volatile ResetAnrFlagTask resetTask = new ResetAnrFlagTask();

    /**
     * 应用上下文
     */
    private Context context;

    /**
     * 初始化参数
     */
    private TracePlugin.InitParam initParam;

    /**
     * 后台工作线程的Handler
     */
    private Handler workHandler;

    /**
     * ANR存放目录
     */
    private volatile String anrDirPath;

    /**
     * 主线程的Handler
     */
    private Handler mainHandler;

    /**
     * 问题检测监听器
     */
    private IssueDetectListener issueListener;

    /**
     * ANR目录路径是否已初始化
     */
    private volatile boolean anrDirReady = false;

    /**
     * ANR可疑标记
     * <p>
     * 当主线程处理消息超过5秒时设为 true,
     * 10秒后重置为 false
     * 用于与实际的ANR文件进行关联
     */

    private static volatile boolean anrSuspected = false;

    /**
     * Captured once at construction and passed to buildReportBody for every report this instance
     * writes.
     */
    private Date creationDate = new Date();

    /**
     * 构造函数
     *
     * @param context 应用上下文
     */
    AnrTracer(Context context, TracePlugin.InitParam initParam) {
        AppMethodBeat.i(2788);
        // Bound to the main looper; stopAnrWatch clears everything queued on it.
        mainHandler = new Handler(Looper.getMainLooper());

        this.tag = "Apm/ANRTracer";


        this.context = context;

        // With a null initParam a default InitParam is used and issueListener stays null, and that
        // null listener is what the report helpers receive.
        if (initParam != null) {
            this.initParam = initParam;
            this.issueListener = initParam.issueDetectListener;
        } else {
            // 使用默认参数
            this.initParam = new TracePlugin.InitParam();
            this.issueListener = null;
        }

        // 初始化后台工作的Handler
        HandlerThread workThread = new HandlerThread("LooperAnrTracer");
        // The thread is started before getLooper is called, since HandlerThread.getLooper waits
        // for a started thread's looper. The timeout and reset tasks run here, so they can fire
        // while the main thread is blocked.
        workThread.start();
        workHandler = new Handler(workThread.getLooper());

        // 禁用工作线程Looper的消息日志
        workThread.getLooper().setMessageLogging(null);


        //初始化主线程消息监听器
        LooperAnrMonitor.getInstance().start();
        // isValid always returns true, so the listener is never treated as stale. Each dispatch
        // start and end is forwarded to onDispatchBegin and onDispatchEnd after the base behaviour
        // runs.
        LooperAnrMonitor.getInstance().addListener(new LooperAnrMonitor.LooperStateListener() {
            @Override
            public boolean isValid() {
                return true;
            }

            @Override
            public void dispatchStart() {
                AppMethodBeat.i(2666);
                super.dispatchStart();
                onDispatchBegin();
                AppMethodBeat.o(2666);
            }

            @Override
            public void dispatchEnd() {
                AppMethodBeat.i(2688);
                super.dispatchEnd();
                onDispatchEnd();
                AppMethodBeat.o(2688);
            }
        });

        AppMethodBeat.o(2788);
    }

    /**
     * 写anr报告到qmas
     *
     * @param anrReportPath 报告文件路径
     */
    private void writeAnrReport(String anrReportPath) {
        AppMethodBeat.i(2856);
        // 获取主线程堆栈信息
        ThreadStackInfo stackInfo = ANRTracerHelper.getMainThreadStack(context.getPackageName());
        // The dump is taken before any file work so it reflects the main thread as close to the
        // event as possible. It is appended after the basic info, so the report holds the header
        // first and the stack second.
        String mainThreadInfo = stackInfo.formatDump();

        CommonInternalUtils.createFile(anrReportPath);

        if (ApmLog.debugEnabled) {
            ApmLog.debug(tag, "create qmas file end: file path=" + anrReportPath);
        }

        // 保存ANR上报的公共信息和头信息到qmas文件
        JSONObject messageObj = new JSONObject();

        // A failure to add LastStack is swallowed, and the report is still written without that
        // field.
        try {
            messageObj.put("LastStack", stackInfo.lastStack);
        } catch (Exception e) {
        }

        ANRTracerHelper.buildReportBody(messageObj, creationDate, context);
        ANRTracerHelper.saveTombstone(anrReportPath, messageObj);

        ApmLog.debug(tag, "save to qmas file [basic info] end: path=" + anrReportPath);

        // 保存主线程堆栈信息
        ANRTracerHelper.saveAnrInfoToFile(
                mainThreadInfo,
                anrReportPath
        );

        ApmLog.debug(tag, "save to qmas file end");

        AppMethodBeat.o(2856);
    }

    /**
     * 初始化ANR目录相关路径
     */
    private void initAnrDirPath() {
        AppMethodBeat.i(2838);

        // There is no lock here. anrDirPath is written before the volatile anrDirReady, so any
        // thread that reads true also sees the path; two threads racing past the check both simply
        // assign it.
        if (anrDirReady) {
            //此处不加锁
            AppMethodBeat.o(2838);
            return;
        }

        // getAnrReportPath and getAnrLastPath concatenate this value, so they must only run after
        // this method; onEvent calls it before collectAnrInfo.
        anrDirPath = CommonInternalUtils.getCrashDirectory(context);
        anrDirReady = true;
        AppMethodBeat.o(2838);
    }


    /**
     * 收集上报ANR信息
     */
    private boolean collectAnrInfo() {
        AppMethodBeat.i(2847);

        try {
            ApmLog.debug(tag, "collection anr info start");
            // 1. 获取 当前时间
            String currentDateStr = CommonInternalUtils.formatTimeWithMillis(System.currentTimeMillis());
            // 2. 获取当前包名
            String packageName = context.getPackageName();
            // Passes the package name and a window of 10 * 1000. A null or missing file ends
            // collection with false, before any file or preference is touched.
            File traceFile = CommonInternalUtils.findValidAnrTraceFile(packageName, 10 * 1000);
            if (traceFile == null || !traceFile.exists()) {
                ApmLog.debug(tag, "collection anr info: trace file not exist");
                AppMethodBeat.o(2847);
                return false;
            }

            Date anrTime = new Date();
            long isTraceRightStartTime = System.currentTimeMillis();

            // Validates the trace against the own pid and the current time in milliseconds; the
            // time this check takes is measured and logged below.
            if (!CommonInternalUtils.hasAnrRecord(packageName, Process.myPid(), traceFile.getAbsolutePath(), anrTime.getTime())){
                ApmLog.debug(tag, "traceFile invalid");
                AppMethodBeat.o(2847);
                return false;
            }

            long isTraceRightEndTime = System.currentTimeMillis();

            ApmLog.debug(tag, "collection anr info: trace file=" + traceFile.getAbsolutePath() + " packageName=" + packageName + "  isTraceRight cost  :" + (isTraceRightEndTime - isTraceRightStartTime));

            // anr_last has a fixed name, so every ANR reuses the same file, while the report file
            // name is time-based.
            String anrLastPath = getAnrLastPath();
            CommonInternalUtils.createFile(anrLastPath);
            // 4. 获取 anr的qmas文件路径，生成方式: anr目录+/+时间+.anr.apm
            String anrReportPath = getAnrReportPath();

            // The first callback fires before the trace is parsed and the report written, with
            // true as its flag; the second callback, at the end, carries the parsed stack.
            ANRTracerHelper.reportImmediateAnrIssue(issueListener, true, anrLastPath, anrReportPath);

            // 5. 更新 上报的最后anr时间
            SharedPrefs.getInstance(context).putLong(
                    "last_anr_time",
                    System.currentTimeMillis()
            );
            // 6. 解析 ANR trace 文件
            JSONObject anrStack = ANRTracerHelper.readTraceFile(traceFile, packageName, context, anrLastPath);
            // 7. 更新 当前的ANR 的数量
            int nCount = SharedPrefs.getInstance(context).getInt("anr_count", 0);
            // Pre-increment stores and logs the new count, e.g. a stored 2 becomes 3; the read and
            // write are separate calls and not atomic.
            SharedPrefs.getInstance(context).putInt("anr_count", ++nCount);

            // 9. 将ANR上报的基本信息保存到qmas
            writeAnrReport(anrReportPath);

            // 10. 创建数据 回调给业务方
            ANRTracerHelper.reportAnrIssue(issueListener, currentDateStr, packageName, anrStack, anrLastPath, anrReportPath);
            ApmLog.debug(tag, "collection anr info end  anr count = " + nCount);

            AppMethodBeat.o(2847);
            return true;

        } catch (Throwable e) {
            // Catching Throwable means any failure, including Errors, ends in the false return
            // below, after steps already done stay done.
            ApmLog.error(tag, "collection anr info error", e);
        }
        AppMethodBeat.o(2847);
        return false;
    }

    /**
     * ANR qmas文件路径，格式: anr目录+/+时间+.anr.apm
     */
    private String getAnrReportPath() {
        AppMethodBeat.i(2866);
        // Builds a path of the form <anrDirPath>/<time string>.anr.apm, one file per reported ANR.
        String s = anrDirPath + File.separator + CommonInternalUtils.getCurrentTimeForFileName() + ".anr.apm";
        AppMethodBeat.o(2866);
        return s;
    }

    private String getAnrLastPath() {
        AppMethodBeat.i(2875);
        String s = anrDirPath + File.separator + "anr_last";
        AppMethodBeat.o(2875);
        return s;
    }


    /**
     * 启动 ANR 文件监控
     * <p>
     * 流程：
     * 1. 先停止之前的监控
     * 2. 创建 FileObserver 监听 /data/anr 目录
     * 3. 开始监听文件 CLOSE_WRITE 事件
     */
    @Override
    protected void startAnrWatch() {
        AppMethodBeat.i(2819);
        // Stopping first means a repeated start never leaves an older observer watching alongside
        // the new one.
        stopAnrWatch(); // 确保之前的监控已停止

        // 创建 FileObserver，监听 /data/anr 目录
        anrFileObserver = new FileObserver(ANR_DIR, FileObserver.CLOSE_WRITE) {
            @Override
            public void onEvent(int event, String path) {
                AppMethodBeat.i(2725);

                // Events with a null name or a name without "trace" are ignored before any
                // directory or permission work.
                if (path == null || !path.contains("trace")) {
                    ApmLog.verbose(tag, "onEvent: not anr file: path=" + path);
                    AppMethodBeat.o(2725);
                    return;
                }

                // 判断anr 文件目录
                initAnrDirPath();
                if (!ANRTracerHelper.isAnrReportAllowed(context)) {
                    AppMethodBeat.o(2725);
                    return;
                }

                // While anrSuspected is set, the simple check is skipped. Otherwise
                // checkAnrAllowedSimple must pass, and because && short-circuits, collectAnrInfo
                // runs only when result is true.
                boolean result = true;

                // 处理可疑ANR场景，检查是否符合ANR报告条件
                if (!anrSuspected) {
                    result = ANRTracerHelper.checkAnrAllowedSimple(context, true, Process.myPid());
                }

                if (result && collectAnrInfo()) {
                    ApmLog.verbose(tag, "valid : anr");
                }

                AppMethodBeat.o(2725);
            }
        };

        // 开始监听文件变化
        if (anrFileObserver != null) {
            try {
                // A failure here is only logged; the field stays set, so stopAnrWatch will still
                // call stopWatching on it.
                anrFileObserver.startWatching();
            } catch (Throwable e) {
                ApmLog.error(tag, "start watching error", e);
            }
        }
        AppMethodBeat.o(2819);
    }

    /**
     * 停止 ANR 文件监控
     */
    @Override
    protected void stopAnrWatch() {
        AppMethodBeat.i(2828);
        if (anrFileObserver != null) {
            try {
                anrFileObserver.stopWatching();
            } catch (Throwable e) {
                ApmLog.error(tag, "stop watching error", e);
            }
            // Clearing the field makes a second stop a no-op for the observer.
            anrFileObserver = null;
        }
        // Only the main-thread queue is cleared; tasks on workHandler keep their schedule.
        mainHandler.removeCallbacksAndMessages(null);

        AppMethodBeat.o(2828);
    }

    //--------------------------------各种内部类--------------------------------//

    /**
     * 消息分发开始时的回调
     * <p>
     * 当主线程开始处理消息时，setup一个超时检测任务：
     * <p>
     * 逻辑：
     * 1. 如果消息处理超过5秒，认为可能发生ANR
     * 2. 设置anrSuspected = true,标记为可疑ANR
     * 3. 延时10秒后重置anrSuspected = false，避免长期标记
     * <p>
     * 这样做的目的是：
     * - 当有消息处理完后调用 onDispatchEnd() 取消超时任务
     * - 如果超时任务触发，说明消息处理超过5秒，可能ANR
     * - 10秒后重置标记，避免状态一直残留
     */
    public void onDispatchBegin() {
        AppMethodBeat.i(2800);

        if (ApmLog.debugEnabled) {
            ApmLog.verbose(tag, "dispatchBegin");
        }

        // The same Runnable is posted on every dispatch. For example, a message starting at t=0
        // that is still running at t=5000 lets the task run.
        workHandler.postDelayed(timeoutTask, DISPATCH_TIMEOUT_MS);

        AppMethodBeat.o(2800);
    }

    /**
     * 消息分发结束时的回调
     * <p>
     * 当主线程处理完消息时：
     * - 取消超时检测任务
     * - 如果消息处理在5秒内完成，说明没有卡顿，不用报告
     */
    public void onDispatchEnd() {
        AppMethodBeat.i(2810);
        if (ApmLog.debugEnabled) {
            ApmLog.verbose(tag, "dispatchEnd");
        }

        if (timeoutTask != null) {
            // removeCallbacks drops every pending posting of this Runnable, so a finished dispatch
            // cancels its timeout.
            workHandler.removeCallbacks(timeoutTask);
        }
        AppMethodBeat.o(2810);
    }

    /**
     * 超时任务：检测主线程消息处理是否超过5秒 通过Handler延时执行来实现超时检测：
     * - 消息开始处理时，启动当前任务（延时5秒执行）
     * - 消息处理完成时，取消当前任务
     * - 如果能执行当前任务，说明消息处理超过5秒
     */
    class LooperTimeoutTask implements Runnable {

        @Override
        public void run() {
            AppMethodBeat.i(2778);
            ApmLog.debug(tag, "looper use over 5 seconds might anr");
            // 设置可疑ANR标记启动重置任务（10秒后）
            workHandler.removeCallbacks(resetTask);
            // The field is static volatile, so the write on the worker thread is visible to the
            // FileObserver callback and shared by all instances.
            anrSuspected = true;
            workHandler.postDelayed(resetTask, RESET_DELAY_MS);
            AppMethodBeat.o(2778);
        }
    }

    /**
     * 标记重置任务 在可疑ANR标记后10秒自动重置标记，避免状态长期残留
     */
    class ResetAnrFlagTask implements Runnable {

        @Override
        public void run() {
            AppMethodBeat.i(2754);
            Log.i(tag, "reset looper anr check ");
            // After this, trace events again need checkAnrAllowedSimple to pass before collection.
            anrSuspected = false;
            AppMethodBeat.o(2754);
        }
    }
}
