/*
 * Detects ANRs with a watchdog that times a main-thread round trip. startAnrWatch starts a
 * HandlerThread and posts the first MSG_CHECK_ANR after mCheckIntervalMillis. Each check sets
 * mIsANR, posts a main-thread Runnable that clears it, then sleeps mAnrWaitMillis. If the flag is
 * still set after the sleep, detectTraceFile checks for a system trace file and polls it with
 * MSG_DETECT_FRESH. Once the file is fresh and the process is confirmed in ANR, collectAnrInfo
 * reports and restarts the loop. stopAnrWatch ends the loop through mCancelled, a cleared queue
 * and a quit looper.
 */
package com.norlelor.video.apm.inner;

import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.apm.report.IssueDetectListener;
import com.norlelor.video.apm.trace.AnrTracer;
import com.norlelor.video.apm.trace.TracePlugin;
import com.norlelor.video.apm.util.ApmLog;
import com.norlelor.video.apm.util.CommonInternalUtils;

import java.io.File;

import org.json.JSONObject;

public class AnrWatchDogTracer extends AnrTracer {

    /**
     * Retry spacing for the freshness poll. With MAX_RETRY_COUNT 10 and a first message of count
     * 1, the poll covers about 10 × 500 = 5000 ms, then falls back to a new check.
     */
    private static final long DETECT_DELAY_MS = 500L;
    private static final int MAX_RETRY_COUNT = 10;
    private static final int MSG_CHECK_ANR = 1;
    private static final int MSG_DETECT_FRESH = 2;

    private Context mContext;
    private TracePlugin.InitParam mInitParam;
    private WatchDogHandler mWatchDogHandler;
    private volatile String mTraceDir;
    private volatile boolean mDirReady = false;
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written by the watchdog thread (true) and the main thread (false), so it must be volatile.
     */
    private volatile boolean mIsANR = false;

    /**
     * mAnrWaitMillis is the sleep inside each check. mCheckIntervalMillis only delays the first
     * check after startAnrWatch, because later checks are sent with no delay.
     */
    private long mAnrWaitMillis = 5000L;
    private long mCheckIntervalMillis = 5000L;
    /**
     * While true, a missing system trace file ends the watch: the check calls stopAnrWatch, and
     * detectTraceFile reschedules nothing.
     */
    private boolean mIgnoreMissingTrace = true;
    private IssueDetectListener mListener;

    AnrWatchDogTracer(Context context, TracePlugin.InitParam initParam) {
        AppMethodBeat.i(3016);
        this.tag = "Apm/ANRTracer21";
        this.mContext = context;
        if (initParam != null) {
            this.mInitParam = initParam;
            this.mListener = initParam.issueDetectListener;
        } else {
            this.mInitParam = new TracePlugin.InitParam();
        }
        AppMethodBeat.o(3016);
    }

    @Override
    public void startAnrWatch() {
        AppMethodBeat.i(3026);
        // The thread is created once and reused. Clearing the queue means repeated starts leave
        // only one pending check.
        if (mWatchDogHandler == null) {
            HandlerThread thread = new HandlerThread(tag);
            thread.start();
            mWatchDogHandler = new WatchDogHandler(thread.getLooper());
        }

        mWatchDogHandler.removeCallbacksAndMessages(null);

        mWatchDogHandler.sendEmptyMessageDelayed(MSG_CHECK_ANR, mCheckIntervalMillis);
        AppMethodBeat.o(3026);
    }

    @Override
    public void stopAnrWatch() {
        AppMethodBeat.i(3034);
        if (mWatchDogHandler != null) {
            // Set before the queue is cleared, so a check sleeping on this thread sees the flag
            // when it wakes and does not reschedule. Nulling the field turns scheduleWatchDog and
            // scheduleDetect into no-ops.
            mWatchDogHandler.mCancelled = true;
            mWatchDogHandler.removeCallbacksAndMessages(null);
            mWatchDogHandler.getLooper().quit();
            mWatchDogHandler = null;
        }
        AppMethodBeat.o(3034);
    }

    private class WatchDogHandler extends Handler {
        volatile boolean mCancelled = false;

        private WatchDogHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            AppMethodBeat.i(2997);
            switch (msg.what) {
                case MSG_CHECK_ANR:
                    if (!mCancelled) {
                        initTraceDir();
                        mIsANR = true;
                        if (ApmLog.enabled) {
                            ApmLog.info(tag, "sub thread: set isANR is true");
                        }
                        // The reset runs only when the main looper reaches it. A main thread
                        // blocked for the whole sleep (5000 ms by default) leaves mIsANR true.
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                AppMethodBeat.i(2982);
                                mIsANR = false;
                                if (ApmLog.enabled) {
                                    ApmLog.info(tag, "main thread: set isANR is false");
                                }
                                AppMethodBeat.o(2982);
                            }
                        });
                        // Continue if the trace-file requirement is off or a trace file exists.
                        // Otherwise the watch stops and is not rescheduled; this runs on the
                        // watchdog thread itself.
                        if (!mIgnoreMissingTrace || CommonInternalUtils.getAnrTraceFile(mContext.getPackageName()) != null) {
                            try {
                                Thread.sleep(mAnrWaitMillis);
                            } catch (InterruptedException e) {
                                // An interrupted sleep ends this cycle without scheduling another
                                // one.
                                ApmLog.error(tag, "WatchDogHandler handleMessage has been interrupted", e);
                                AppMethodBeat.o(2997);
                                return;
                            }
                            if (!mCancelled) {
                                if (ApmLog.enabled) {
                                    ApmLog.info(tag, "sub thread after sleep: isANR =" + mIsANR);
                                }
                                if (mIsANR) {
                                    // A debugger pause also blocks the main thread, so in that
                                    // case the check is repeated instead of reported.
                                    if (!Debug.isDebuggerConnected() && !Debug.waitingForDebugger()) {
                                        ApmLog.warn(tag, "ANR maybe happened");
                                        detectTraceFile();
                                    } else {
                                        ApmLog.warn(tag, "ANR maybe happened but ignore: Debug.isDebuggerConnected");
                                        scheduleWatchDog();
                                    }
                                } else {
                                    scheduleWatchDog();
                                }
                            }
                        } else {
                            ApmLog.info(tag, "trace file not exist and stopTraceInternal");
                            stopAnrWatch();
                        }
                    }
                    break;
                case MSG_DETECT_FRESH:
                    // The time in the pair is the clock time when the detection was scheduled, not
                    // the file's own timestamp.
                    Pair<String, Long> trace = (Pair<String, Long>) msg.obj;
                    int retryCount = msg.arg1;
                    // Counts 1 through 10 check the file. Count 11 stops polling and returns to
                    // the normal check.
                    if (retryCount <= MAX_RETRY_COUNT) {
                        initTraceDir();
                        boolean isFresh = checkTraceFresh(trace.first, trace.second);
                        if (ApmLog.enabled) {
                            ApmLog.info(tag, "detectTraceFileFreshInternal, retry count=" + retryCount + " isFresh=" + isFresh);
                        }
                        // A stale file is checked again 500 ms later with count + 1. If it is
                        // fresh, checkTraceFresh has already either collected (which restarts the
                        // loop) or rescheduled.
                        if (!isFresh) {
                            Message message = Message.obtain();
                            message.what = MSG_DETECT_FRESH;
                            message.obj = trace;
                            message.arg1 = retryCount + 1;
                            sendMessageDelayed(message, DETECT_DELAY_MS);
                            break;
                        }
                    } else {
                        scheduleWatchDog();
                        break;
                    }
                    break;
            }
            AppMethodBeat.o(2997);
        }
    }

    private void scheduleDetect(String filePath) {
        AppMethodBeat.i(3059);
        WatchDogHandler handler = mWatchDogHandler;
        if (handler != null) {
            long lastModified = System.currentTimeMillis();
            Pair<String, Long> trace = new Pair<>(filePath, lastModified);
            Message message = Message.obtain();
            message.what = MSG_DETECT_FRESH;
            message.obj = trace;
            message.arg1 = 1;
            handler.sendMessageDelayed(message, DETECT_DELAY_MS);
        }
        AppMethodBeat.o(3059);
    }

    /**
     * A null path returns true without collecting or rescheduling anything. A fresh file leads to
     * collection when the process ANR is confirmed, and otherwise to a new check.
     */
    private boolean checkTraceFresh(String filePath, long lastModified) {
        AppMethodBeat.i(3081);
        boolean isFresh = true;
        if (filePath != null) {
            // Compares the file with the time recorded in scheduleDetect, 500 ms or more earlier.
            isFresh = CommonInternalUtils.isFileFresh(new File(filePath), lastModified);
            if (isFresh) {
                boolean checkPid = mInitParam.checkPid;
                if (ANRTracerHelper.waitForProcessAnr(mContext, checkPid, timeoutMillis)) {
                    collectAnrInfo(mContext.getPackageName());
                } else {
                    scheduleWatchDog();
                }
            }
        }
        AppMethodBeat.o(3081);
        return isFresh;
    }

    /**
     * 无论采集是否成功，最终都会执行 restartWatchDog
     */
    private void collectAnrInfo(String packageName) {
        // Both the JSON and the report use the anr_last path under mTraceDir. Errors are only
        // logged, so the restart below still runs.
        AppMethodBeat.i(3075);
        try {
            if (ApmLog.enabled) {
                ApmLog.debug(tag, "collection anr info start");
            }
            String time = CommonInternalUtils.formatTimeWithMillis(System.currentTimeMillis());
            JSONObject result = ANRTracerHelper.buildAnrJson(packageName, mContext, getAnrLastPath());
            ANRTracerHelper.reportAnrIssue(mListener, time, packageName, result, getAnrLastPath(), "");
            if (ApmLog.enabled) {
                ApmLog.debug(tag, "collection anr info end");
            }
        } catch (Throwable t) {
            ApmLog.error(tag, "collection anr info error", t);
        }
        restartWatchDog();
        AppMethodBeat.o(3075);
    }

    /**
     * Runs before each check and each freshness poll, so getAnrLastPath sees the directory once
     * any message has been handled.
     */
    private void initTraceDir() {
        AppMethodBeat.i(3042);
        if (mDirReady) {
            AppMethodBeat.o(3042);
            return;
        }
        mTraceDir = CommonInternalUtils.getCrashDirectory(mContext);
        mDirReady = true;
        AppMethodBeat.o(3042);
    }

    private void detectTraceFile() {
        AppMethodBeat.i(3051);
        String packageName = mContext.getPackageName();
        File anrTraceFile = CommonInternalUtils.getAnrTraceFile(packageName);
        // With mIgnoreMissingTrace true, a missing file is only logged. Nothing is rescheduled, so
        // watching stops until startAnrWatch is called again.
        if (anrTraceFile == null) {
            if (!mIgnoreMissingTrace) {
                ApmLog.info(tag, "traceFile not exist, try to get it from runtime");
                boolean checkPid = mInitParam.checkPid;
                if (ANRTracerHelper.waitForProcessAnr(mContext, checkPid, timeoutMillis)) {
                    collectAnrInfo(packageName);
                } else {
                    scheduleWatchDog();
                }
            } else {
                ApmLog.info(tag, "traceFile not exist and ignore");
            }
        } else {
            ApmLog.info(tag, "traceFile exist, detect traceFile lastModified");
            scheduleDetect(anrTraceFile.getAbsolutePath());
        }
        AppMethodBeat.o(3051);
    }

    /**
     * Sends with no delay. The spacing between checks comes from the sleep in MSG_CHECK_ANR. The
     * field is copied to a local first, because stopAnrWatch can null it.
     */
    private void scheduleWatchDog() {
        AppMethodBeat.i(3104);
        WatchDogHandler handler = mWatchDogHandler;
        if (handler != null) {
            handler.sendEmptyMessage(MSG_CHECK_ANR);
        }
        AppMethodBeat.o(3104);
    }

    private void restartWatchDog() {
        AppMethodBeat.i(3067);
        scheduleWatchDog();
        AppMethodBeat.o(3067);
    }

    private String getAnrLastPath() {
        AppMethodBeat.i(3112);
        String anrLastPath = mTraceDir + File.separator + "anr_last";
        AppMethodBeat.o(3112);
        return anrLastPath;
    }
}
