/*
 * Starts the app's startup and home-page background requests as jobs on a shared JobManager and
 * keeps a count of how many it has enqueued. startInitialRequests queues device and network
 * checks, plus an ApplicationGroupJob when not called from onCreate. startHomeDataRequest queues a
 * HomeGroupJob. Each group job subscribes to an RxBus event and, after a delay, enqueues a larger
 * batch of tasks through executeHomeTasks or executeApplicationTasks. The build type and feature
 * flags decide which tasks join that batch. Every enqueue raises a static counter that callers
 * lower through onJobFinished, so isJobsIdle reports whether that count has returned to zero.
 */
package com.norlelor.video.app.epg.home.data.hdata;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.epg.home.data.apierror.HomeDataTaskFactory;
import com.norlelor.video.app.epg.init.StartupJobs;
import com.norlelor.video.job.Job;
import com.norlelor.video.job.JobManager;
import com.norlelor.video.job.JobRequest;
import com.norlelor.video.job.RunningThread;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.bus.RxBus;
import com.norlelor.video.lib.share.common.widget.topbar2.vip.guide.VipGuideJobFactory;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.norlelor.video.lib.share.modulemanager.api.IOperatorFeature;
import com.norlelor.video.lib.share.plugincenter.DownloadHelper;
import com.norlelor.video.lib.share.prioritypop.PriorityPopManager;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.rxextend.RxDisposer;
import com.norlelor.video.module.plugincenter.bean.download.Configuration;
import com.norlelor.video.module.v2.ModuleManager;
import com.gitvvideo.letv.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class HomeDataRequestRouter {
    /**
     * Single shared instance that callers use; the platform subclass supplies addPlatformTasks.
     */
    public static HomeDataRequestRouter instance = new HomeDataRequestRouterImpl();
    private static final String TAG = "DataRequestRouter";
    /**
     * Static, so the count is shared by every router instance. Only enqueueJob increments it, and
     * it falls only when outside code calls onJobFinished.
     */
    private static AtomicInteger runningJobCount = new AtomicInteger(0);
    /**
     * Guards against starting the home group twice; it is set in startHomeDataRequest and cleared
     * in HomeGroupJob.doAfterJob, and volatile because that job runs on a background thread.
     */
    private volatile boolean homeDataRunning = false;

    protected abstract void addPlatformTasks();

    /**
     * With fromOnCreate true two jobs are enqueued and the counter rises by 2; with false a third,
     * the application group job, follows and it rises by 3.
     */
    public void startInitialRequests(boolean fromOnCreate) {
        enqueueJob(HomeDataTaskFactory.newDeviceCheckRequest(R.id.task_new_device_check));
        enqueueJob(HomeDataTaskFactory.netWorkCheckRequest(R.id.task_network_check));
        if (!fromOnCreate) {
            enqueueJob(new JobRequest.Builder().addJob(new ApplicationGroupJob()).addId(R.id.task_application).setName("ApplicationJob").setThread(RunningThread.SINGLE_BACKGROUND_THREAD).build());
        }
    }

    /**
     * A second call made while the flag is still set only logs a warning and enqueues nothing.
     */
    public void startHomeDataRequest() {
        if (this.homeDataRunning) {
            LogUtils.w(TAG, "startHomeDataRequest failed since HomeDataReq is already running.");
            return;
        }
        LogUtils.i(TAG, "do start home data request success");
        // The flag is set before the jobs are queued, so a repeated call arriving during
        // enqueueing is already rejected.
        this.homeDataRunning = true;
        enqueueJob(HomeDataTaskFactory.tabInfoRequest());
        enqueueJob(new JobRequest.Builder().addId(R.id.task_homegroup).addJob(new HomeGroupJob()).setThread(RunningThread.SINGLE_BACKGROUND_THREAD).build());
    }

    /**
     * Called from HomeGroupJob's subscriber each time a home build event arrives after its delay;
     * the download pool is configured first so the queued tasks find it ready.
     */
    private void executeHomeTasks() {
        LogUtils.i(TAG, "execute home data request");
        initDownloadConfig();
        enqueueJob(HomeDataTaskFactory.vipFloatingLayerDataRequest());
        enqueueJob(HomeDataTaskFactory.dependentDataRequest(R.id.task_refresh_time, R.id.task_tabinfo));
        enqueueJob(HomeDataTaskFactory.appUpgradeCheckRequest());
        enqueueJob(HomeDataTaskFactory.biPingbackRequest());
    }

    /**
     * Runs once the application group job's trigger event arrives. The operator-version block
     * chooses between forced authorization followed by open-apk, or a delayed open-apk plus an
     * optional device-auth request, before the shared task list is queued.
     */
    private void executeApplicationTasks(boolean executeOpenApkDelayed) {
        LogUtils.i(TAG, "execute application data request");
        initDownloadConfig();
        if (Project.getInstance().getBuild().isOperatorVersion()) {
            LogUtils.i(TAG, "OpenApkDebug executeApplicationGroupTasks");
            // The OperatorFeature module is looked up again for each flag rather than being held
            // in a local.
            if (ModuleManager.getModule("OperatorFeature", IOperatorFeature.class).forceAuthFirst()) {
                enqueueJob(HomeDataTaskFactory.forceAuthRequest(0));
                enqueueJob(HomeDataTaskFactory.openApkRequest(R.id.task_forceAuth));
            } else {
                enqueueJob(HomeDataTaskFactory.openApkDelayedRequest(0));
                if (Project.getInstance().getBuild().isSupportThirdAuth()) {
                    enqueueJob(HomeDataTaskFactory.deviceAuthRequest(0));
                }
            }
            if (ModuleManager.getModule("OperatorFeature", IOperatorFeature.class).isThirdUpgrade()) {
                enqueueJob(HomeDataTaskFactory.thirdUpgradeRequest());
            }
        }
        enqueueJob(HomeDataTaskFactory.dynamicRequest(R.id.task_dynamic));
        enqueueJob(HomeDataTaskFactory.dependentTaskRequest(R.id.task_img_doc, R.id.task_dynamic));
        enqueueJob(HomeDataTaskFactory.dependentNetCheckRequest(R.id.task_func_mode_cfg, R.id.task_dynamic));
        // This call runs directly instead of going through enqueueJob, so it does not change the
        // running-job count.
        GetInterfaceTools.getToBFeatureCenter().getToBTaskModel().invokeToBTask();
        enqueueJob(HomeDataTaskFactory.abTestRequest(R.id.task_abtest));
        enqueueJob(HomeDataTaskFactory.repeatingDataRequest());
        enqueueJob(HomeDataTaskFactory.repeatingConfigRequest());
        enqueueJob(HomeDataTaskFactory.configSyncRequest(R.id.task_server_time_request));
        enqueueJob(HomeDataTaskFactory.exitCheckRequest(R.id.task_public_sdk_pingback));
        enqueueJob(HomeDataTaskFactory.oneShotDataRequest());
        enqueueJob(HomeDataTaskFactory.pingbackRetryRequest());
        enqueueJob(HomeDataTaskFactory.startupCheckRequest());
        enqueueJob(HomeDataTaskFactory.pluginPreInstallationRequest());
        enqueueJob(HomeDataTaskFactory.pluginUpgradeRequest());
        // The subclass hook sits in the middle of the sequence, so platform tasks are enqueued
        // after the plugin requests and before the preload and screensaver requests.
        addPlatformTasks();
        // Operator builds skip the delayed-init request and only queue the preload request. Other
        // builds queue both, with the delayed-init request first.
        if (Project.getInstance().getBuild().isOperatorVersion()) {
            enqueueJob(HomeDataTaskFactory.preloadDataRequest(R.id.task_bind_wx_uid_check));
        } else {
            enqueueJob(HomeDataTaskFactory.delayedInitRequest(R.id.task_bind_wechat_qrcode));
            enqueueJob(HomeDataTaskFactory.preloadDataRequest(R.id.task_bind_wx_uid_check));
        }
        if (FunctionModeTool.get().isSupportScreensaver()) {
            enqueueJob(HomeDataTaskFactory.networkRetryRequest(R.id.task_screen_saver_operate_image_request));
        }
        enqueueJob(StartupJobs.createPriorityTask());
        enqueueJob(HomeDataTaskFactory.timedDataRequest(R.id.task_player_menus));
        enqueueJob(HomeDataTaskFactory.pingbackInitWaitRequest());
        enqueueJob(HomeDataTaskFactory.adRequest());
        enqueueJob(HomeDataTaskFactory.promotionRequest());
        enqueueJob(HomeDataTaskFactory.operateDataRequest());
        enqueueJob(VipGuideJobFactory.buildVipGuideRequest());
        GetInterfaceTools.getIHistoryCacheManager().synchronizeHistoryListFromCloudDelay();
    }

    /**
     * Every request the router submits passes through here, so the counter tracks exactly the jobs
     * this class enqueued, whatever their thread or dependencies.
     */
    private void enqueueJob(JobRequest jobRequest) {
        JobManager.getInstance().enqueue(jobRequest);
        runningJobCount.incrementAndGet();
    }

    private void initDownloadConfig() {
        // The pool size comes from the current function mode, and DownloadHelper is re-initialized
        // with it on each home or application batch.
        Configuration configuration = new Configuration.Builder().downloadPoolSize(FunctionModeTool.get().getDownloadPoolSize()).build();
        DownloadHelper.init(configuration);
        LogUtils.d(TAG, "getDownloadPoolSize():" + configuration.getDownloadPoolSize());
    }

    /**
     * Must be called once for each finished job; the router never calls it itself.
     */
    public void onJobFinished() {
        runningJobCount.decrementAndGet();
    }

    /**
     * Replaces the counter object rather than zeroing it, so later increments and decrements go to
     * the new instance.
     */
    public void resetJobCounter() {
        runningJobCount = new AtomicInteger(0);
    }

    /**
     * True only when decrements have matched every enqueue since the last reset.
     */
    public boolean isJobsIdle() {
        return runningJobCount.get() == 0;
    }

    /**
     * Does not run the home tasks itself. It subscribes so that each home build event, shifted by
     * 20 seconds, triggers executeHomeTasks.
     */
    private class HomeGroupJob extends Job {
        @Override
        public void doWork() {
            AppMethodBeat.i(83137);
            LogUtils.i(HomeDataRequestRouter.TAG, "HOME_GROUP task wait for home build completed");
            // The subscription is not disposed after the first event, so every later home build
            // event also re-runs executeHomeTasks 20 seconds after it arrives. Errors go to
            // RxDisposer's shared error consumer.
            Disposable disposable = RxBus.getInstance().homeBuildEvent.create().delay(20000, TimeUnit.MILLISECONDS).subscribe(new Consumer() {
                @Override
                public void accept(Object event) {
                    AppMethodBeat.i(66027);
                    onDelayFinished((Boolean) event);
                    AppMethodBeat.o(66027);
                }

                private void onDelayFinished(Boolean event) {
                    AppMethodBeat.i(66024);
                    HomeDataRequestRouter.this.executeHomeTasks();
                    AppMethodBeat.o(66024);
                }
            }, RxDisposer.errorConsumer());
            // Handing the disposable to RxBus lets the bus release the subscription along with its
            // others.
            RxBus.getInstance().addDisposable(disposable);
            AppMethodBeat.o(83137);
        }

        @Override
        public void doAfterJob() {
            AppMethodBeat.i(83138);
            super.doAfterJob();
            LogUtils.i(HomeDataRequestRouter.TAG, "HomeGroupJob done");
            // Clearing the flag lets a later startHomeDataRequest call start another home group.
            HomeDataRequestRouter.this.homeDataRunning = false;
            AppMethodBeat.o(83138);
        }
    }

    /**
     * First chooses the upgrade path and then waits for a trigger event before queueing the
     * application batch.
     */
    private class ApplicationGroupJob extends Job {
        @Override
        public void doWork() {
            AppMethodBeat.i(78243);
            LogUtils.i(HomeDataRequestRouter.TAG, "APPLICATION_GROUP task wait for home build completed");
            // The normal upgrade job runs unless factory upgrade is in use; a "tv60" version
            // source forces the normal path even then. Huawei builds get their own init request
            // instead of the apk upgrade request.
            if (!GetInterfaceTools.getToBFeatureCenter().useFactoryUpgrade() || "tv60".equals(GetInterfaceTools.getToBFeatureCenter().versionFrom())) {
                if (ModuleConfig.isHuawei()) {
                    HomeDataRequestRouter.this.enqueueJob(HomeDataTaskFactory.huaweiInitRequest());
                } else {
                    HomeDataRequestRouter.this.enqueueJob(HomeDataTaskFactory.apkUpgradeRequest());
                }
            } else {
                LogUtils.i(HomeDataRequestRouter.TAG, "execute factory appstore own upgrade task");
                // With factory upgrade, no upgrade job is queued; both upgrade pops are only
                // handed to the priority pop manager.
                PriorityPopManager.getInstance().handlePop("normal_upgrade");
                PriorityPopManager.getInstance().handlePop("force_upgrade");
            }
            if (Project.getInstance().getBuild().isOperatorIPTV()) {
                // IPTV operator builds wait for the operator-ready event with no delay, and the
                // subscription stays active, so each such event re-runs executeApplicationTasks.
                Disposable disposable = RxBus.getInstance().operatorReadyEvent.create().subscribe(new Consumer() {
                    @Override
                    public void accept(Object event) {
                        AppMethodBeat.i(13343);
                        onReplayReceived((Boolean) event);
                        AppMethodBeat.o(13343);
                    }

                    private void onReplayReceived(Boolean event) {
                        AppMethodBeat.i(13334);
                        HomeDataRequestRouter.this.executeApplicationTasks(true);
                        AppMethodBeat.o(13334);
                    }
                }, RxDisposer.errorConsumer());
                RxBus.getInstance().addDisposable(disposable);
            } else {
                // Other builds wait for a home build event plus 10 seconds. The observer keeps its
                // own Disposable so it can cancel itself after the first event.
                RxBus.getInstance().homeBuildEvent.create().delay(10000, TimeUnit.MILLISECONDS).subscribe(new Observer() {

                    Disposable subscription;

                    @Override
                    public void onNext(Object event) {
                        AppMethodBeat.i(25180);
                        executeAfterDelay((Boolean) event);
                        AppMethodBeat.o(25180);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        AppMethodBeat.i(25149);
                        // onSubscribe runs before any onNext, so the field is set by the time
                        // executeAfterDelay disposes it.
                        this.subscription = disposable;
                        RxBus.getInstance().addDisposable(this.subscription);
                        AppMethodBeat.o(25149);
                    }

                    private void executeAfterDelay(Boolean isFromOnCreate) {
                        AppMethodBeat.i(25157);
                        // Disposing before the tasks run limits this path to one application batch
                        // per subscription. Later home build events are ignored.
                        RxDisposer.dispose(this.subscription);
                        HomeDataRequestRouter.this.executeApplicationTasks(isFromOnCreate.booleanValue());
                        AppMethodBeat.o(25157);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
            }
            AppMethodBeat.o(78243);
        }
    }
}
