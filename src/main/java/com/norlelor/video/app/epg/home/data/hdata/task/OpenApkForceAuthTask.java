/*
 * Starts the operator's forced authentication through the "OperatorFeature" module, passing a new
 * ForceAuthCallback for each call of doWork. The callback's constructor prepares a handler bound
 * to the main looper, a reentrant lock with a condition created from it, and two volatile flags
 * that start false. It also sets a test flag from the logging configuration. doAfterJob runs the
 * base class's handling and then logs.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.modulemanager.api.IOperatorFeature;
import com.norlelor.video.module.v2.ModuleManager;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class OpenApkForceAuthTask extends BaseTask {
    private static final String SKIP_FORCE_AUTH_PROP = "iptvAuthTest";
    private static final String TAG = "OpenApkForceAuthTask";

    @Override
    public void doWork() {
        AppMethodBeat.i(76128);
        LogUtils.i(TAG, "invoke: ");
        // The module is looked up by name on each run, and each run gets its own callback with
        // fresh flags.
        ModuleManager.getModule("OperatorFeature", IOperatorFeature.class).startForceAuth(new ForceAuthCallback());
        AppMethodBeat.o(76128);
    }

    @Override
    public void doAfterJob() {
        AppMethodBeat.i(76130);
        super.doAfterJob();
        LogUtils.d(TAG, "doAfterJob: ");
        AppMethodBeat.o(76130);
    }

    private static class ForceAuthCallback implements IOperatorFeature.AuthCallback {
        private final Condition condition;
        private Handler handler;
        /**
         * The flags are volatile so that a change made on one thread is visible to readers on
         * other threads without holding the lock.
         */
        private volatile boolean isDone;
        private volatile boolean isReady;
        private final boolean isTest;
        private final ReentrantLock lock;

        ForceAuthCallback() {
            AppMethodBeat.i(24861);
            // Work posted to this handler runs on the main thread.
            this.handler = new Handler(Looper.getMainLooper());
            this.lock = new ReentrantLock();
            // The condition belongs to this lock, so any await or signal on it must be done while
            // holding the lock.
            this.condition = this.lock.newCondition();
            this.isReady = false;
            this.isDone = false;
            // Test mode is on when the "iptvAuthTest" tag is loggable at level 3, which is
            // Log.DEBUG.
            this.isTest = Log.isLoggable(OpenApkForceAuthTask.SKIP_FORCE_AUTH_PROP, 3);
            LogUtils.i(OpenApkForceAuthTask.TAG, "ForceAuthCallback: mIsTest=" + this.isTest);
            AppMethodBeat.o(24861);
        }
    }
}
