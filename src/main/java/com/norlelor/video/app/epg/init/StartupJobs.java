/*
 * Builds the JobRequests for startup work, each pairing one new Job with its thread, priority,
 * dependencies or delay. createStartupJob is the entry point: its UI-thread job depends on
 * R.id.task_home_loaded with a 20000 ms orDelay setting. When that job runs, it enqueues nine of
 * the other requests on JobManager and then tells HomeObservableManager that the first page is
 * finished. Each factory call builds new Job objects, and values such as the safe-mode delay and
 * the application context are read when a request is built, not when its job runs.
 */
package com.norlelor.video.app.epg.init;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.epg.init.task.BackgroundInitTask;
import com.norlelor.video.app.epg.init.task.ClearWebCacheTask;
import com.norlelor.video.app.epg.init.task.ContextInitTask;
import com.norlelor.video.app.epg.init.task.DelayedInitTask;
import com.norlelor.video.app.epg.init.task.HighPerformanceTask;
import com.norlelor.video.app.epg.init.task.InitWebCacheTask;
import com.norlelor.video.app.epg.init.task.JSConfigInitTask;
import com.norlelor.video.app.epg.init.task.PushInitTask;
import com.norlelor.video.app.epg.init.task.VoiceInitTask;
import com.norlelor.video.app.epg.safemode.SafeModeManager;
import com.norlelor.video.job.Job;
import com.norlelor.video.job.JobManager;
import com.norlelor.video.job.JobPriority;
import com.norlelor.video.job.JobRequest;
import com.norlelor.video.job.RunningThread;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.bus.HomeObservableManager;
import com.gitvvideo.letv.R;

import java.util.Arrays;

/**
 * 启动任务队列定义
 */
public class StartupJobs {

    /**
     * 以后台线程优先级执行的任务
     *
     * @return JobRequest
     */
    public static JobRequest createPriorityTask() {
        AppMethodBeat.i(64773);
        Job PushInitTask = new PushInitTask();
        JobRequest jobRequest = new JobRequest.Builder()
                .addJob(PushInitTask)
                .setThreadPriority(JobPriority.BACKGROUND)
                .build();
        AppMethodBeat.o(64773);
        return jobRequest;
    }

    /**
     * 以后台线程优先级执行、带180秒延时设置的任务
     *
     * @return JobRequest
     */
    public static JobRequest createLatePriorityTask() {
        AppMethodBeat.i(64767);
        Job clearWebCacheTask = new ClearWebCacheTask();
        JobRequest jobRequest = new JobRequest.Builder()
                .addJob(clearWebCacheTask)
                .setThreadPriority(JobPriority.BACKGROUND)
                .orDelay(false, 3 * 60 * 1000L)
                .build();
        AppMethodBeat.o(64767);
        return jobRequest;
    }

    /**
     * 后台线程优先级的普通任务
     *
     * @return JobRequest
     */
    public static JobRequest createBackgroundTask() {
        AppMethodBeat.i(64770);
        Job highPerformanceTask = new HighPerformanceTask();
        JobRequest jobRequest = new JobRequest.Builder()
                .addJob(highPerformanceTask)
                .setThreadPriority(JobPriority.BACKGROUND)
                .build();
        AppMethodBeat.o(64770);
        return jobRequest;
    }

    /**
     * 首页加载完成后执行的任务
     *
     * @return JobRequest
     */
    public static JobRequest createSimpleTask() {
        AppMethodBeat.i(64764);
        Job initWebCacheTask = new InitWebCacheTask();
        JobRequest jobRequest = new JobRequest.Builder()
                .addJob(initWebCacheTask)
                .dependOn(Arrays.asList(R.id.task_home_loaded))
                .build();
        AppMethodBeat.o(64764);
        return jobRequest;
    }

    /**
     * 创建第一个任务的JobRequest，首页加载完成后由它把其余启动任务加入队列
     *
     * @return JobRequest
     */
    public static JobRequest createStartupJob() {
        AppMethodBeat.i(64783);
        Job firstOne = new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(82895);
                JobManager jobManager = JobManager.getInstance();
                // Nine requests, each built fresh by its factory at this moment, so values they
                // read at build time (safe-mode delay, application context) are taken when this
                // job runs.
                jobManager.enqueue(createSimpleTask());
                jobManager.enqueue(createUiThreadTask());
                jobManager.enqueue(createTvapiTask());
                jobManager.enqueue(createLatePriorityTask());
                jobManager.enqueue(createDelayedTask());
                jobManager.enqueue(createContextTask());
                jobManager.enqueue(createBackgroundTask());
                jobManager.enqueue(createSafeModeTask());
                jobManager.enqueue(createLateTask());

                // Sent only after all nine enqueue calls return, so listeners see those requests
                // already queued, not finished.
                HomeObservableManager.getInstance().notifyFirstPageFinished();
                AppMethodBeat.o(82895);
            }
        };

        JobRequest startupJobs = new JobRequest.Builder()
                .addJob(firstOne)
                .dependOn(Arrays.asList(R.id.task_home_loaded))
                .orDelay(false, 20000L)
                .setThread(RunningThread.UI_THREAD)
                .build();
        AppMethodBeat.o(64783);
        return startupJobs;
    }

    /**
     * 创建在UI线程运行的任务
     *
     * @return JobRequest
     */
    public static JobRequest createUiThreadTask() {
        // Only setThread is set here, with no dependency or delay, unlike the startup job, which
        // waits on task_home_loaded.
        AppMethodBeat.i(64776);
        JobRequest jobRequest = new JobRequest.Builder()
                .addJob(new VoiceInitTask())
                .setThread(RunningThread.UI_THREAD)
                .build();
        AppMethodBeat.o(64776);
        return jobRequest;
    }

    /**
     * 依赖首页加载与TVAPI初始化的任务
     *
     * @return JobRequest
     */
    public static JobRequest createTvapiTask() {
        AppMethodBeat.i(64753);
        Job jsConfigInitTask = new JSConfigInitTask();
        JobRequest jobRequest = new JobRequest.Builder()
                .addJob(jsConfigInitTask)
                .dependOn(Arrays.asList(R.id.task_home_loaded, R.id.task_Tvapi))
                .orDelay(true, 20 * 1000L)
                .build();
        AppMethodBeat.o(64753);
        return jobRequest;
    }

    /**
     * 安全模式相关的任务，延时由SafeModeManager决定
     *
     * @return JobRequest
     */
    public static JobRequest createSafeModeTask() {
        AppMethodBeat.i(64779);
        Job safeModeTask = new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(61247);
                // Runs only when the job runs, while getStartupDelay below is read as soon as
                // createSafeModeTask is called.
                SafeModeManager.getInstance().onStartupFinished();
                AppMethodBeat.o(61247);
            }
        };
        int delayTime = SafeModeManager.getInstance().getStartupDelay();
        // A negative delay from SafeModeManager is passed to orDelay(true, ...) unchanged, widened
        // from int to long, with no dependency ids; this early return needs its own o call.
        if (delayTime < 0) {
            JobRequest jobRequest = new JobRequest.Builder()
                    .addJob(safeModeTask)
                    .orDelay(true, delayTime)
                    .build();
            AppMethodBeat.o(64779);
            return jobRequest;
        }

        // Zero or positive goes to delayAfter with three ids; for example, a delay of 5000 gives
        // delayAfter(5000, [task_apk_upgrade, task_dynamic, task_home_loaded]).
        JobRequest jobRequest = new JobRequest.Builder()
                .addJob(safeModeTask)
                .delayAfter(delayTime,
                        Arrays.asList(R.id.task_apk_upgrade, R.id.task_dynamic, R.id.task_home_loaded))
                .build();
        AppMethodBeat.o(64779);
        return jobRequest;
    }

    /**
     * 首页加载完成后执行，带20s延时设置的任务
     *
     * @return JobRequest
     */
    public static JobRequest createDelayedTask() {
        AppMethodBeat.i(64757);
        Job eVar = new DelayedInitTask();
        JobRequest jobRequest = new JobRequest.Builder()
                .addJob(eVar)
                .dependOn(Arrays.asList(R.id.task_home_loaded))
                .orDelay(true, 20000L)
                .build();
        AppMethodBeat.o(64757);
        return jobRequest;
    }

    /**
     * 需要Application Context的任务
     *
     * @return JobRequest
     */
    public static JobRequest createContextTask() {
        AppMethodBeat.i(64761);
        // The context is fetched here, when the request is built, and handed to the task's
        // constructor.
        Job jsConfigInitTask = new ContextInitTask(AppRuntimeEnv.get().getApplicationContext());
        JobRequest jobRequest = new JobRequest.Builder()
                .addJob(jsConfigInitTask)
                .setThreadPriority(JobPriority.BACKGROUND)
                .build();
        AppMethodBeat.o(64761);
        return jobRequest;
    }

    /**
     * 以后台线程优先级执行的任务
     *
     * @return JobRequest
     */
    public static JobRequest createLateTask() {
        AppMethodBeat.i(64781);
        Job mTask = new BackgroundInitTask();
        JobRequest jobRequest = new JobRequest.Builder()
                .addJob(mTask)
                .setThreadPriority(JobPriority.BACKGROUND)
                .build();
        AppMethodBeat.o(64781);
        return jobRequest;
    }
}
