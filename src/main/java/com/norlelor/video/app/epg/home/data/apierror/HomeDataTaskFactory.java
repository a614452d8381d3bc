/*
 * Builds job requests for the home screen without running them: each static method wraps one task
 * in a JobRequest through the chained Builder or JobRequest.from and returns it, leaving
 * submission to the caller. The builder calls set an id, name, repeat period, delay, thread and
 * priority, and dependOn ties a request to others only by id, which is how the ad, promotion and
 * exit-recommend requests are chained. The methods share no state, and a few read a delay from
 * configuration at build time. Each method brackets its work with AppMethodBeat.i and o under one
 * id, and o runs before the return.
 */
package com.norlelor.video.app.epg.home.data.apierror;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.epg.home.data.hdata.PreloadDataJob;
import com.norlelor.video.app.epg.home.data.hdata.task.ABTestTask;
import com.norlelor.video.app.epg.home.data.hdata.task.AdDataLoader;
import com.norlelor.video.app.epg.home.data.hdata.task.ApkUpgradeTask;
import com.norlelor.video.app.epg.home.data.hdata.task.BIPingbackTask;
import com.norlelor.video.app.epg.home.data.hdata.task.BackgroundPreloadTask;
import com.norlelor.video.app.epg.home.data.hdata.task.ConfigSyncTask;
import com.norlelor.video.app.epg.home.data.hdata.task.DependentDataTask;
import com.norlelor.video.app.epg.home.data.hdata.task.DynamicRequestTask;
import com.norlelor.video.app.epg.home.data.hdata.task.ExitCheckTask;
import com.norlelor.video.app.epg.home.data.hdata.task.ExitRecommendTask;
import com.norlelor.video.app.epg.home.data.hdata.task.FontRequestTask;
import com.norlelor.video.app.epg.home.data.hdata.task.FunctionCloudCfgTask;
import com.norlelor.video.app.epg.home.data.hdata.task.ImgDocTask;
import com.norlelor.video.app.epg.home.data.hdata.task.NetWorkCheckTask;
import com.norlelor.video.app.epg.home.data.hdata.task.NetworkRetryTask;
import com.norlelor.video.app.epg.home.data.hdata.task.NewDeviceCheckTask;
import com.norlelor.video.app.epg.home.data.hdata.task.OneShotDataTask;
import com.norlelor.video.app.epg.home.data.hdata.task.OpenApkForceAuthTask;
import com.norlelor.video.app.epg.home.data.hdata.task.OpenApkRequestTask;
import com.norlelor.video.app.epg.home.data.hdata.task.OpenApkThirdAuthTask;
import com.norlelor.video.app.epg.home.data.hdata.task.OpenApkThirdUpgradeTask;
import com.norlelor.video.app.epg.home.data.hdata.task.PingbackInitWaitTask;
import com.norlelor.video.app.epg.home.data.hdata.task.PingbackRetryTask;
import com.norlelor.video.app.epg.home.data.hdata.task.PluginPreInstallationTask;
import com.norlelor.video.app.epg.home.data.hdata.task.PluginUpgradeTask;
import com.norlelor.video.app.epg.home.data.hdata.task.RepeatingConfigTask;
import com.norlelor.video.app.epg.home.data.hdata.task.RepeatingDataTask;
import com.norlelor.video.app.epg.home.data.hdata.task.StartPromotionDataRequestTask;
import com.norlelor.video.app.epg.home.data.hdata.task.StartupCheckTask;
import com.norlelor.video.app.epg.home.data.hdata.task.TabInfoTask;
import com.norlelor.video.app.epg.home.data.hdata.task.TimedDataTask;
import com.norlelor.video.app.epg.home.data.hdata.task.VipFloatingLayerDataRequestSubTask;
import com.norlelor.video.app.epg.home.data.hdata.task.WeChatBindTask;
import com.norlelor.video.job.Job;
import com.norlelor.video.job.JobPriority;
import com.norlelor.video.job.JobRequest;
import com.norlelor.video.job.RunningThread;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.configs.HomeDataConfig;
import com.norlelor.video.lib.share.helper2.ShareHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.gitvvideo.letv.R;

import java.util.Arrays;

public class HomeDataTaskFactory {
    /**
     * The request id is passed to the task's constructor and also registered on the request, so
     * the task holds its own id. The request repeats with period 86400000, which most repeating
     * requests here share, and runs on the single background thread at high priority.
     */
    public static JobRequest newDeviceCheckRequest(int requestId) {
        AppMethodBeat.i(80196);
        NewDeviceCheckTask task = new NewDeviceCheckTask(requestId);
        JobRequest build = new JobRequest.Builder().addJob(task).setName("NewDeviceCheckTask").addId(requestId).setRepeat(true, 86400000).setThread(RunningThread.SINGLE_BACKGROUND_THREAD).setTaskPriority(JobPriority.HIGH).build();
        AppMethodBeat.o(80196);
        return build;
    }

    /**
     * Same period and thread as the device check, but at default priority, and the task is not
     * given the id.
     */
    public static JobRequest dynamicRequest(int requestId) {
        AppMethodBeat.i(80197);
        DynamicRequestTask task = new DynamicRequestTask();
        JobRequest build = new JobRequest.Builder().addId(requestId).setName("DynamicRequestTask").addJob(task).setRepeat(true, 86400000).setThread(RunningThread.SINGLE_BACKGROUND_THREAD).build();
        AppMethodBeat.o(80197);
        return build;
    }

    /**
     * Sets no repeat, so it runs once, at NORMAL priority; as with the device check, the id goes
     * to both the task and the request.
     */
    public static JobRequest netWorkCheckRequest(int requestId) {
        AppMethodBeat.i(80199);
        NetWorkCheckTask task = new NetWorkCheckTask(requestId);
        JobRequest build = new JobRequest.Builder().addId(requestId).addJob(task).setName("NetWorkCheckTask").setThread(RunningThread.SINGLE_BACKGROUND_THREAD).setTaskPriority(JobPriority.NORMAL).build();
        AppMethodBeat.o(80199);
        return build;
    }

    /**
     * Registers the fixed resource id task_apk_upgrade instead of an id from the caller.
     */
    public static JobRequest apkUpgradeRequest() {
        AppMethodBeat.i(80201);
        ApkUpgradeTask task = new ApkUpgradeTask();
        JobRequest build = new JobRequest.Builder().addJob(task).addId(R.id.task_apk_upgrade).setThread(RunningThread.SINGLE_BACKGROUND_THREAD).build();
        AppMethodBeat.o(80201);
        return build;
    }

    /**
     * Sets only the task and the single background thread: no id, name or repeat.
     */
    public static JobRequest configSyncRequest(int requestId) {
        AppMethodBeat.i(80202);
        ConfigSyncTask task = new ConfigSyncTask();
        JobRequest build = new JobRequest.Builder().addJob(task).setThread(RunningThread.SINGLE_BACKGROUND_THREAD).build();
        AppMethodBeat.o(80202);
        return build;
    }

    /**
     * Same shape as configSyncRequest: one task run once on the single background thread.
     */
    public static JobRequest exitCheckRequest(int requestId) {
        AppMethodBeat.i(80204);
        ExitCheckTask task = new ExitCheckTask();
        JobRequest build = new JobRequest.Builder().addJob(task).setThread(RunningThread.SINGLE_BACKGROUND_THREAD).build();
        AppMethodBeat.o(80204);
        return build;
    }

    /**
     * This method and repeatingConfigRequest differ only in task type: both pass null to the task
     * constructor and repeat every 86400000 on the single background thread without an id.
     */
    public static JobRequest repeatingDataRequest() {
        AppMethodBeat.i(80205);
        RepeatingDataTask task = new RepeatingDataTask(null);
        JobRequest build = new JobRequest.Builder().addJob(task).setRepeat(true, 86400000).setThread(RunningThread.SINGLE_BACKGROUND_THREAD).build();
        AppMethodBeat.o(80205);
        return build;
    }

    public static JobRequest repeatingConfigRequest() {
        AppMethodBeat.i(80206);
        RepeatingConfigTask task = new RepeatingConfigTask(null);
        JobRequest build = new JobRequest.Builder().addJob(task).setRepeat(true, 86400000).setThread(RunningThread.SINGLE_BACKGROUND_THREAD).build();
        AppMethodBeat.o(80206);
        return build;
    }

    /**
     * Runs once on the single background thread and registers no id of its own.
     */
    public static JobRequest oneShotDataRequest() {
        AppMethodBeat.i(80207);
        OneShotDataTask task = new OneShotDataTask();
        JobRequest build = new JobRequest.Builder().addJob(task).setThread(RunningThread.SINGLE_BACKGROUND_THREAD).build();
        AppMethodBeat.o(80207);
        return build;
    }

    /**
     * Waits on the request whose id is oneShotTaskId. The link is only an id, so the caller must
     * pass the same id the awaited request was registered with.
     */
    public static JobRequest dependentDataRequest(int requestId, int oneShotTaskId) {
        AppMethodBeat.i(80209);
        DependentDataTask task = new DependentDataTask();
        JobRequest build = new JobRequest.Builder().addId(requestId).addJob(task).dependOn(Arrays.asList(new Integer[]{Integer.valueOf(oneShotTaskId)})).setThread(RunningThread.SINGLE_BACKGROUND_THREAD).build();
        AppMethodBeat.o(80209);
        return build;
    }

    /**
     * Uses the fixed id task_tabinfo, which other requests can name in dependOn.
     */
    public static JobRequest tabInfoRequest() {
        AppMethodBeat.i(80211);
        TabInfoTask task = new TabInfoTask();
        JobRequest build = new JobRequest.Builder().addId(R.id.task_tabinfo).addJob(task).setThread(RunningThread.SINGLE_BACKGROUND_THREAD).build();
        AppMethodBeat.o(80211);
        return build;
    }

    /**
     * Sets no thread, so the builder's default applies. It pairs the shared repeat period with a
     * delay of 90000 given to orDelay, and the caller's taskId becomes the request id.
     */
    public static JobRequest networkRetryRequest(int taskId) {
        AppMethodBeat.i(80213);
        NetworkRetryTask task = new NetworkRetryTask(1);
        JobRequest build = new JobRequest.Builder().addId(taskId).addJob(task).setRepeat(true, 86400000).orDelay(false, 90000).build();
        AppMethodBeat.o(80213);
        return build;
    }

    /**
     * Same shape as networkRetryRequest, but with no id and a delay of 20000.
     */
    public static JobRequest pingbackRetryRequest() {
        AppMethodBeat.i(80215);
        PingbackRetryTask task = new PingbackRetryTask(1);
        JobRequest build = new JobRequest.Builder().addJob(task).setRepeat(true, 86400000).orDelay(false, 20000).build();
        AppMethodBeat.o(80215);
        return build;
    }

    /**
     * First link of a three-request chain: promotionRequest waits on its id, task_exit_ad, so
     * changing that id means changing that dependOn as well. A delay of 0 goes to orDelay.
     */
    public static JobRequest adRequest() {
        AppMethodBeat.i(80216);
        LogUtils.d("HomeDataTaskFactory", "AD request.");
        JobRequest build = new JobRequest.Builder().addJob(new AdDataLoader()).addId(R.id.task_exit_ad).setRepeat(true, 86400000).orDelay(false, 0).build();
        AppMethodBeat.o(80216);
        return build;
    }

    /**
     * Second link: waits on task_exit_ad and registers task_exit_promotion, the id
     * operateDataRequest depends on.
     */
    public static JobRequest promotionRequest() {
        AppMethodBeat.i(80218);
        LogUtils.d("HomeDataTaskFactory", "PromotionData request.");
        JobRequest build = new JobRequest.Builder().addJob(new StartPromotionDataRequestTask()).addId(R.id.task_exit_promotion).dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_exit_ad)})).setRepeat(true, 86400000).orDelay(false, 0).build();
        AppMethodBeat.o(80218);
        return build;
    }

    /**
     * Last link: waits on task_exit_promotion and sets no id, so no request here can depend on it.
     */
    public static JobRequest operateDataRequest() {
        AppMethodBeat.i(80220);
        LogUtils.d("HomeDataTaskFactory", "OperateData request.");
        JobRequest build = new JobRequest.Builder().addJob(new ExitRecommendTask()).dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_exit_promotion)})).setRepeat(true, 86400000).orDelay(false, 0).build();
        AppMethodBeat.o(80220);
        return build;
    }

    /**
     * The delay is read from HomeDataConfig once, when the request is built, so a later change to
     * the config does not alter a request already made.
     */
    public static JobRequest pluginUpgradeRequest() {
        AppMethodBeat.i(80221);
        JobRequest build = new JobRequest.Builder().addJob(new PluginUpgradeTask()).addId(R.id.task_plugin_upgrade).orDelay(false, HomeDataConfig.getPluginUpgradeDelay()).setRepeat(true, 86400000).build();
        AppMethodBeat.o(80221);
        return build;
    }

    /**
     * The delay comes from the dynamic data model at build time. Each getter in that chain must
     * return a non-null object, or building throws a NullPointerException.
     */
    public static JobRequest pluginPreInstallationRequest() {
        AppMethodBeat.i(80223);
        PluginPreInstallationTask task = new PluginPreInstallationTask();
        long delay = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getPluginPreInstallationDelayTime();
        JobRequest build = new JobRequest.Builder().addJob(task).orDelay(false, delay).setRepeat(true, 86400000).build();
        AppMethodBeat.o(80223);
        return build;
    }

    /**
     * Repeats with period 3600000L, one twenty-fourth of the shared 86400000, on the single
     * background thread.
     */
    public static JobRequest biPingbackRequest() {
        AppMethodBeat.i(80225);
        BIPingbackTask task = new BIPingbackTask();
        JobRequest build = new JobRequest.Builder().addJob(task).setThread(RunningThread.SINGLE_BACKGROUND_THREAD).setRepeat(true, 3600000L).build();
        AppMethodBeat.o(80225);
        return build;
    }

    /**
     * Builds a single-run ABTestTask request on the single background thread, with no id.
     */
    public static JobRequest abTestRequest(int requestId) {
        AppMethodBeat.i(80227);
        ABTestTask task = new ABTestTask();
        JobRequest build = new JobRequest.Builder().addJob(task).setThread(RunningThread.SINGLE_BACKGROUND_THREAD).build();
        AppMethodBeat.o(80227);
        return build;
    }

    /**
     * Uses BACKGROUND_THREAD rather than SINGLE_BACKGROUND_THREAD, the thread kind most requests
     * here choose.
     */
    public static JobRequest backgroundPreloadRequest(int requestId) {
        AppMethodBeat.i(80229);
        BackgroundPreloadTask task = new BackgroundPreloadTask();
        JobRequest build = new JobRequest.Builder().addJob(task).setThread(RunningThread.BACKGROUND_THREAD).build();
        AppMethodBeat.o(80229);
        return build;
    }

    /**
     * Builds a run-once WeChatBindTask request with a delay of 180000 and no thread, id or name.
     */
    public static JobRequest delayedInitRequest(int requestId) {
        AppMethodBeat.i(80231);
        WeChatBindTask task = new WeChatBindTask();
        JobRequest build = new JobRequest.Builder().addJob(task).orDelay(false, 180000).build();
        AppMethodBeat.o(80231);
        return build;
    }

    /**
     * Uses the same delay as delayedInitRequest, 180000, for a PreloadDataJob.
     */
    public static JobRequest preloadDataRequest(int requestId) {
        AppMethodBeat.i(80233);
        PreloadDataJob task = new PreloadDataJob();
        JobRequest build = new JobRequest.Builder().addJob(task).orDelay(false, 180000).build();
        AppMethodBeat.o(80233);
        return build;
    }

    /**
     * Registers the fixed id task_vip_floating_layer_data on the single background thread.
     */
    public static JobRequest vipFloatingLayerDataRequest() {
        AppMethodBeat.i(80235);
        VipFloatingLayerDataRequestSubTask task = new VipFloatingLayerDataRequestSubTask();
        JobRequest build = new JobRequest.Builder().addJob(task).addId(R.id.task_vip_floating_layer_data).setThread(RunningThread.SINGLE_BACKGROUND_THREAD).build();
        AppMethodBeat.o(80235);
        return build;
    }

    /**
     * The caller's delayMillis goes straight to orDelay under the fixed id task_forceAuth, and no
     * thread is set.
     */
    public static JobRequest forceAuthRequest(long delayMillis) {
        AppMethodBeat.i(80237);
        OpenApkForceAuthTask task = new OpenApkForceAuthTask();
        JobRequest build = new JobRequest.Builder().addId(R.id.task_forceAuth).addJob(task).orDelay(false, delayMillis).build();
        AppMethodBeat.o(80237);
        return build;
    }

    /**
     * JobRequest.from receives the fixed id task_openApk, the task and the caller's requestId.
     * openApkDelayedRequest registers the same task_openApk id, so both methods build requests
     * under one id.
     */
    public static JobRequest openApkRequest(int requestId) {
        AppMethodBeat.i(80239);
        JobRequest request = JobRequest.from(R.id.task_openApk, new OpenApkRequestTask(), requestId);
        AppMethodBeat.o(80239);
        return request;
    }

    /**
     * Delayed form of openApkRequest, built through the Builder with the caller's delayMillis.
     */
    public static JobRequest openApkDelayedRequest(long delayMillis) {
        AppMethodBeat.i(80241);
        OpenApkRequestTask task = new OpenApkRequestTask();
        JobRequest build = new JobRequest.Builder().addId(R.id.task_openApk).addJob(task).orDelay(false, delayMillis).build();
        AppMethodBeat.o(80241);
        return build;
    }

    /**
     * Follows the pattern of forceAuthRequest, with the id task_device_auth and an
     * OpenApkThirdAuthTask.
     */
    public static JobRequest deviceAuthRequest(long delayMillis) {
        AppMethodBeat.i(80243);
        OpenApkThirdAuthTask task = new OpenApkThirdAuthTask();
        JobRequest build = new JobRequest.Builder().addId(R.id.task_device_auth).addJob(task).orDelay(false, delayMillis).build();
        AppMethodBeat.o(80243);
        return build;
    }

    /**
     * Only an id and the task are set: no delay, repeat or thread.
     */
    public static JobRequest thirdUpgradeRequest() {
        AppMethodBeat.i(80245);
        OpenApkThirdUpgradeTask task = new OpenApkThirdUpgradeTask();
        JobRequest build = new JobRequest.Builder().addId(R.id.task_thirdUpgrade).addJob(task).build();
        AppMethodBeat.o(80245);
        return build;
    }

    /**
     * Wraps a FontRequestTask that runs once on the single background thread.
     */
    public static JobRequest appUpgradeCheckRequest() {
        AppMethodBeat.i(80247);
        FontRequestTask task = new FontRequestTask();
        JobRequest build = new JobRequest.Builder().addJob(task).setThread(RunningThread.SINGLE_BACKGROUND_THREAD).build();
        AppMethodBeat.o(80247);
        return build;
    }

    /**
     * Wraps a FunctionCloudCfgTask that waits on dependencyId and registers requestId, so other
     * requests can in turn depend on it.
     */
    public static JobRequest dependentNetCheckRequest(int requestId, int dependencyId) {
        AppMethodBeat.i(80249);
        FunctionCloudCfgTask task = new FunctionCloudCfgTask();
        JobRequest build = new JobRequest.Builder().addId(requestId).addJob(task).setThread(RunningThread.SINGLE_BACKGROUND_THREAD).dependOn(Arrays.asList(new Integer[]{Integer.valueOf(dependencyId)})).build();
        AppMethodBeat.o(80249);
        return build;
    }

    /**
     * Registers requestId and repeats with the shared 86400000 period on the single background
     * thread.
     */
    public static JobRequest timedDataRequest(int requestId) {
        AppMethodBeat.i(80251);
        TimedDataTask task = new TimedDataTask();
        JobRequest build = new JobRequest.Builder().addId(requestId).addJob(task).setThread(RunningThread.SINGLE_BACKGROUND_THREAD).setRepeat(true, 86400000).build();
        AppMethodBeat.o(80251);
        return build;
    }

    /**
     * Waits on the fixed id task_PingbackInit and repeats every 43200000, half the shared period.
     * No thread is set.
     */
    public static JobRequest pingbackInitWaitRequest() {
        AppMethodBeat.i(80253);
        PingbackInitWaitTask task = new PingbackInitWaitTask();
        JobRequest build = new JobRequest.Builder().addJob(task).setRepeat(true, 43200000).dependOn(Arrays.asList(new Integer[]{Integer.valueOf(R.id.task_PingbackInit)})).build();
        AppMethodBeat.o(80253);
        return build;
    }

    /**
     * Wraps an ImgDocTask that waits on dependencyId; no id is registered for this request.
     */
    public static JobRequest dependentTaskRequest(int requestId, int dependencyId) {
        AppMethodBeat.i(80255);
        ImgDocTask task = new ImgDocTask();
        JobRequest build = new JobRequest.Builder().addJob(task).dependOn(Arrays.asList(new Integer[]{Integer.valueOf(dependencyId)})).setThread(RunningThread.SINGLE_BACKGROUND_THREAD).build();
        AppMethodBeat.o(80255);
        return build;
    }

    /**
     * Passes only the task to JobRequest.from, so every other setting is whatever that method
     * applies.
     */
    public static JobRequest startupCheckRequest() {
        AppMethodBeat.i(80257);
        JobRequest from = JobRequest.from(new StartupCheckTask());
        AppMethodBeat.o(80257);
        return from;
    }

    /**
     * The job is an anonymous Job whose doWork initialises ShareHelper with the application
     * context. It runs on BACKGROUND_THREAD under the name "huawei_init".
     */
    public static JobRequest huaweiInitRequest() {
        AppMethodBeat.i(80259);
        JobRequest build = new JobRequest.Builder().addJob(new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(43231);
                ShareHelper.getInstance().init(AppRuntimeEnv.get().getApplicationContext());
                AppMethodBeat.o(43231);
            }
        }).setName("huawei_init").setThread(RunningThread.BACKGROUND_THREAD).build();
        AppMethodBeat.o(80259);
        return build;
    }
}
