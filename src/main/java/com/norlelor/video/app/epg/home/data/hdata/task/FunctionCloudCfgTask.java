/*
 * Fetches a JSON config of named device lists, decides which function mode this device runs in,
 * and stores that mode and the performance flags that follow from it. doWork reports the current
 * mode flag and calls fetchConfigList. fetchConfigList caches the device memory level, then
 * subscribes to an Observable that loads on an io thread and delivers on the main thread. The
 * config comes from a local test file, a remote URL, or the built-in ConfigDataProvider map when
 * the content is empty or the request fails. saveConfig then updates models and the stored mode
 * list by list, and doAfterJob turns the resulting mode into three performance flags.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.core.HttpRequestConfigManager;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.http.response.HttpResponse;
import com.norlelor.video.app.epg.utils.CpuAndGpuInfo;
import com.norlelor.video.job.Job;
import com.norlelor.video.job.JobManager;
import com.norlelor.video.job.JobRequest;
import com.norlelor.video.lib.framework.core.cache2.ext.CacheHelper;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.io.FileUtil;
import com.norlelor.video.lib.framework.core.utils.io.IoUtils;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.functionoptim.cloudconfig.model.ConfigModel;
import com.norlelor.video.lib.share.functionoptim.cloudconfig.tool.ConfigDataProvider;
import com.norlelor.video.lib.share.functionoptim.cloudconfig.tool.FunctionModeHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.performance.HighPerformanceManager;
import com.norlelor.video.lib.share.project.Project;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

public class FunctionCloudCfgTask extends BaseTask {

    /**
     * Fallback URL for when the dynamic config path is empty; the constructor builds it from the
     * project domain name.
     */
    private String defaultUrl="";

    /**
     * Static entry point called from onNext, so saveConfig runs on the main thread because of
     * observeOn.
     */
    static void handleConfigMap(Map<String, Map<String, ConfigModel>> configsByListName) {
        AppMethodBeat.i(81772);
        saveConfig(configsByListName);
        AppMethodBeat.o(81772);
    }

    public FunctionCloudCfgTask() {
        AppMethodBeat.i(81741);
        LogUtils.d("home/FunctionCloudCfgTask", "create FunctionCloudCfgTask");
        String domainName = Project.getInstance().getBuild().getDomainName();
        defaultUrl = "http://static." + (StringUtils.isEmpty(domainName) ? "cdn.example" : domainName) + "/ext/tv/app/function_cloud_config_11.9.json";
        AppMethodBeat.o(81741);
    }

    @Override
    public void doWork() {
        AppMethodBeat.i(81743);
        if (LogUtils.mIsDebug) {
            LogUtils.i("home/FunctionCloudCfgTask", "FunctionCloudCfgTask run()");
        }
        FunctionModeHelper.reportModeFlag();
        fetchConfigList();
        AppMethodBeat.o(81743);
    }

    @Override
    public void doAfterJob() {
        AppMethodBeat.i(81745);
        super.doAfterJob();
        LogUtils.d("home/FunctionCloudCfgTask", "FunctionCloudCfgTask finished");
        // Reads the mode currently held by FunctionModeTool, which saveConfig updates on the main
        // thread whenever the fetch delivers a map.
        updatePerformanceFlags();
        AppMethodBeat.o(81745);
    }

    public void fetchConfigList() {
        AppMethodBeat.i(81747);
        // Runs before the subscription, so the memory level is cached or pushed into the provider
        // before any config is handled.
        initDeviceMemoryLevel();
        // subscribe returns right away; the loading and network work happen on the io scheduler.
        buildConfigObservable().subscribe(new Observer<Map<String, Map<String, ConfigModel>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                AppMethodBeat.i(82932);
                LogUtils.d("home/FunctionCloudCfgTask", "onSubscribe");
                AppMethodBeat.o(82932);
            }

            @Override
            public void onNext(Map<String, Map<String, ConfigModel>> configsByListName) {
                AppMethodBeat.i(82933);
                LogUtils.d("home/FunctionCloudCfgTask", "onNext");
                handleConfigMap(configsByListName);
                AppMethodBeat.o(82933);
            }

            @Override
            public void onError(Throwable e) {
                AppMethodBeat.i(82935);
                // Errors are only logged, so no map reaches saveConfig and the stored mode stays
                // as it was.
                LogUtils.d("home/FunctionCloudCfgTask", "onError");
                LogUtils.d("home/FunctionCloudCfgTask", "fetchConfigList onException");
                AppMethodBeat.o(82935);
            }

            @Override
            public void onComplete() {
                AppMethodBeat.i(82936);
                LogUtils.d("home/FunctionCloudCfgTask", "onComplete");
                AppMethodBeat.o(82936);
            }
        });
        AppMethodBeat.o(81747);
    }

    private Observable<Map<String, Map<String, ConfigModel>>> buildConfigObservable() {
        AppMethodBeat.i(81749);
        // subscribeOn(io) moves loadConfigList and URL registration off the calling thread.
        // observeOn(main) moves every emission to the main thread, including emissions from the
        // HTTP callback thread and the Job thread.
        Observable<Map<String, Map<String, ConfigModel>>> observable = Observable
                .create(new ObservableOnSubscribe<Map<String, Map<String, ConfigModel>>>() {
                    @Override
                    public void subscribe(ObservableEmitter<Map<String, Map<String, ConfigModel>>> e) {
                        AppMethodBeat.i(45233);
                        LogUtils.d("home/FunctionCloudCfgTask", "request config");
                        loadConfigList(e);
                        AppMethodBeat.o(45233);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(81749);
        return observable;
    }

    private void loadConfigList(
            final ObservableEmitter<Map<String, Map<String, ConfigModel>>> e) {
        AppMethodBeat.i(81751);
        String cfgPath =
                GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getFunctionCloudCfgPath();
        LogUtils.d("home/FunctionCloudCfgTask", "getOptimConfigList,cfgPath=", cfgPath);
        // A null or empty dynamic path falls back to defaultUrl.
        if (StringUtils.isNullOrEmpty(cfgPath)) {
            cfgPath = defaultUrl;
        }
        // in these modes no config is fetched at all
        if (!FunctionModeHelper.isLowPerformanceVersion()
                && !FunctionModeHelper.isReducedInDebug()) {
            //读取本地测试文件
            if (FunctionModeHelper.isReducedVersionLocalTest()) {
                // Local test mode reads a file on external storage instead of the network.
                loadLocalConfig(e);
            } else {
                // Normal path: an HTTP GET of cfgPath, with the built-in map as the fallback.
                loadConfigFromUrl(cfgPath, e);
            }
        }
        AppMethodBeat.o(81751);
    }

    private void loadLocalConfig(
            final ObservableEmitter<Map<String, Map<String, ConfigModel>>> e) {
        AppMethodBeat.i(81752);
        //测试本地文件读取配置
        readLocalTestConfig(e);
        AppMethodBeat.o(81752);
    }

    private void loadConfigFromUrl(String cfgPath,
            final ObservableEmitter<Map<String, Map<String, ConfigModel>>> e) {
        AppMethodBeat.i(81754);
        downloadConfig(cfgPath, e);
        AppMethodBeat.o(81754);
    }

    private void loadDefaultConfig(
            final ObservableEmitter<Map<String, Map<String, ConfigModel>>> e) {
        AppMethodBeat.i(81756);
        // The built-in map is emitted as is, so downstream code sees the same structure as a
        // parsed download.
        Map<String, Map<String, ConfigModel>> map = ConfigDataProvider.configsByListName;
        emitConfig(map, e);
        AppMethodBeat.o(81756);
    }

    private void emitConfig(Map<String, Map<String, ConfigModel>> configsByListName,
            final ObservableEmitter<Map<String, Map<String, ConfigModel>>> e) {
        AppMethodBeat.i(81758);
        // Each load path emits one map and then completes, so the Observer sees a single onNext
        // followed by onComplete.
        e.onNext(configsByListName);
        e.onComplete();
        AppMethodBeat.o(81758);
    }

    private void downloadConfig(String dynamicCfgPath,
            final ObservableEmitter<Map<String, Map<String, ConfigModel>>> e) {
        AppMethodBeat.i(81760);
        // Captured before the request so handleResponse can log the elapsed milliseconds.
        final long startTime = SystemClock.elapsedRealtime();
        if (LogUtils.mIsDebug) {
            LogUtils.d("home/FunctionCloudCfgTask", "downloadCfg, dynamicCfgPath:", dynamicCfgPath);
        }
        try {
            URL url = new URL(dynamicCfgPath);
            // Registers the URL's host with HttpRequestConfigManager before the request, passing
            // the host for both name arguments.
            HttpRequestConfigManager
                    .registerUrlConfig(url.getHost(), url.getHost(), false, true);
            // The request is asynchronous, so this method returns at once and the emitter is
            // driven from the HTTP callback.
            HttpFactory.get(dynamicCfgPath)
                    .async(true)
                    .requestName("FunctionCloudCfgTask")
                    .execute(new HttpCallBack<HttpResponse>() {
                        @Override
                        public void onFailure(ApiException error) {
                            AppMethodBeat.i(70640);
                            LogUtils.e("home/FunctionCloudCfgTask", "get network device info exception: " + error, ", use local");
                            // On failure the built-in map is emitted, so the subscriber still gets
                            // a config and onComplete.
                            loadDefaultConfig(e);
                            AppMethodBeat.o(70640);
                        }

                        @Override
                        public void onResponse(HttpResponse response) {
                            AppMethodBeat.i(70646);
                            handleResponse(response);
                            AppMethodBeat.o(70646);
                        }

                        protected void handleResponse(HttpResponse response) {
                            AppMethodBeat.i(70643);
                            LogUtils.i("home/FunctionCloudCfgTask", "get network device info cost: " + (SystemClock.elapsedRealtime() - startTime) + "ms");
                            // Null or empty content falls back to the built-in map; otherwise
                            // parseConfigJson builds the list-name map.
                            String json = response.getContent();
                            LogUtils.d("home/FunctionCloudCfgTask", "json:", json);
                            //拿不到数据走默认配置本地代码配置
                            if (StringUtils.isEmpty(json)) {
                                LogUtils.d("home/FunctionCloudCfgTask", "json is empty, read local config");
                                loadDefaultConfig(e);
                            } else {
                                emitConfig(FunctionModeHelper.parseConfigJson(json), e);
                            }
                            AppMethodBeat.o(70643);
                        }
                    });
        } catch (MalformedURLException ex) {
            // An exception thrown before execute (for example, a malformed URL) is only printed;
            // the emitter then neither emits nor completes.
            ThrowableExtension.printStackTrace(ex);
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        AppMethodBeat.o(81760);
    }

    private void readLocalTestConfig(
            final ObservableEmitter<Map<String, Map<String, ConfigModel>>> e) {
        AppMethodBeat.i(81762);
        // The file read runs inside a JobManager job, and the job calls the emitter once it has
        // read the file.
        JobManager.getInstance().enqueue(JobRequest.from(
                new Job() {
                    @Override
                    public void doWork() {
                        AppMethodBeat.i(62508);
                        String dir = IoUtils.getStorageDir();
                        // An empty storage dir gives the path "/function_config_local_test.json"
                        // at the filesystem root.
                        String filePath = (TextUtils.isEmpty(dir) ? "" : dir) + "/function_config_local_test.json";
                        LogUtils.i("home/FunctionCloudCfgTask", "GET PATH:", filePath);
                        // Empty or unreadable content leads to the built-in map, the same as an
                        // empty HTTP response.
                        String json = FileUtil.readFile(filePath);
                        LogUtils.i("home/FunctionCloudCfgTask", "json:", json);
                        //拿不到数据走默认配置本地代码配置
                        if (StringUtils.isEmpty(json)) {
                            LogUtils.d("home/FunctionCloudCfgTask", "json is empty, read local low memory config");
                            loadDefaultConfig(e);
                        } else {
                            emitConfig(FunctionModeHelper.parseConfigJson(json), e);
                        }
                        AppMethodBeat.o(62508);
                    }
                }));
        AppMethodBeat.o(81762);
    }

    private static void saveConfig(Map<String, Map<String, ConfigModel>> configsByListName) {
        AppMethodBeat.i(81764);
        LogUtils.i("home/FunctionCloudCfgTask", "saveConfig");
        // realNewMode carries over between iterations. A key not matched below keeps the previous
        // list's mode, or "" if it comes first, and that value is then written to or compared with
        // the stored mode.
        String realNewMode = "";
        Iterator<String> iterator = configsByListName.keySet().iterator();
        // Lists are handled in map iteration order, and a later list can overwrite the stored
        // mode. If the device matches both reducedConfigList and a later commonConfigList, the
        // stored mode ends as "commonMode".
        while (iterator.hasNext()) {
            String key = iterator.next();
            Map<String, ConfigModel> childMap = configsByListName.get(key);
            if (key.equals("reducedConfigList")) {
                realNewMode = "reducedMode";
            } else if (key.equals("lowPerformanceConfigList")) {
                realNewMode = "lowPerformanceMode";
            } else if (key.equals("commonConfigList")) {
                realNewMode = "commonMode";
            }
            //device in config list
            if (FunctionModeHelper.checkDeviceInConfig(key, childMap)) {
                LogUtils.i("home/FunctionCloudCfgTask", "device is in ", key, " config, take effect in next code startup");
                if (FunctionModeHelper.getStoreModel() != null) {
                    LogUtils.i("home/FunctionCloudCfgTask", "FunctionModeHelper mCurrentModelForStore is not null");
                    FunctionModeHelper.applyConfigForList(key);
                }
                FunctionModeHelper.saveModel(key);

                if (!realNewMode.equals(FunctionModeTool.getSpMode())) {
                    FunctionModeTool.setSpMode(realNewMode);
                }
                //device not in config list
            } else {
                LogUtils.i("home/FunctionCloudCfgTask", "device is not in ", key, " config");
                // Not matched and not forced: the model is dropped and the stored mode is cleared
                // only if it equals this list's mode, so a mode set by another list survives.
                if (!isModelShouldKeep(key)) {
                    FunctionModeHelper.removeModel(key);
                    FunctionModeHelper.clearStoreModel();

                    if (realNewMode.equals(FunctionModeTool.getSpMode())) {
                        FunctionModeTool.setSpMode("");
                    }
                } else {
                    // The log shows the key with "ConfigList" replaced, e.g.
                    // "lowPerformanceConfigList" becomes "lowPerformancemode".
                    LogUtils.i("home/FunctionCloudCfgTask",
                            "force " + key.replace("ConfigList", "mode") + " without config, use default optimItem value");

                    // A forced list still records its mode even though the device is not in the
                    // config.
                    if (!realNewMode.equals(FunctionModeTool.getSpMode())) {
                        FunctionModeTool.setSpMode(realNewMode);
                    }
                }
            }
        }
        AppMethodBeat.o(81764);
    }

    private static boolean isModelShouldKeep(String key) {
        AppMethodBeat.i(81766);
        // reducedConfigList is kept only when reduced mode is forced without a config.
        boolean isModelShouldKeepInReduce = "reducedConfigList".equals(key) && FunctionModeTool.isReducedModeWithoutCfg();
        // lowPerformanceConfigList is kept when forced without a config or when memory is low, but
        // not when the stored mode is already "reducedMode". For example, a low-memory device
        // already in reducedMode gets its low-performance model removed.
        boolean isModelShouldKeepInLowPerformance = "lowPerformanceConfigList".equals(key)
                && (FunctionModeTool.isLowPerformanceModeWithoutCfg() || FunctionModeHelper.isLowMemory())
                && !"reducedMode".equals(FunctionModeTool.getSpMode());
        LogUtils.i("home/FunctionCloudCfgTask", "isModelShouldKeepInReduce:", isModelShouldKeepInReduce);
        LogUtils.i("home/FunctionCloudCfgTask", "isModelShouldKeepInLowPerformance:", isModelShouldKeepInLowPerformance);
        boolean isModelShouldKeep = isModelShouldKeepInReduce || isModelShouldKeepInLowPerformance;
        if (isModelShouldKeep) {
            LogUtils.i("home/FunctionCloudCfgTask",
                    "model not in config but generate by package param or debug or device memory level or config lowmemorythreshold, shouldKeep");
        }
        AppMethodBeat.o(81766);
        return isModelShouldKeep;
    }

    private void initDeviceMemoryLevel() {
        AppMethodBeat.i(81768);
        // The first run finds no cached level, asks the provider and stores the answer. Later runs
        // push the cached value back into the provider, so the first level found persists across
        // launches.
        Integer memoryLevel = CacheHelper.getDiskCache().get("deviceMemoryLevel", new TypeReference<Integer>() {
        }, Integer.class);
        if (memoryLevel == null) {
            memoryLevel = GetInterfaceTools.getIJSConfigDataProvider().getDeviceMemoryLevel();
            LogUtils.d("home/FunctionCloudCfgTask", "getDeviceMemoryLevel: ", memoryLevel);
            CacheHelper.getDiskCache().put("deviceMemoryLevel", memoryLevel);
        } else {
            LogUtils.d("home/FunctionCloudCfgTask", "getDeviceMemoryLevel from diskcache is not null, memoryLevel:", memoryLevel);
            GetInterfaceTools.getIJSConfigDataProvider().setDeviceMemoryLevel(memoryLevel);
        }
        AppMethodBeat.o(81768);
    }

    private void updatePerformanceFlags() {
        AppMethodBeat.i(81770);
        // Cleared first so no flag from an earlier run survives the save below.
        HighPerformanceManager.clearPerformanceFlag();
        boolean isReduce, isLimit, isHigh;
        // Reduced mode sets reduce and limit, low-performance mode sets only limit, and any other
        // mode sets high only when the CPU name or the device model is recognised as high
        // performance.
        if (FunctionModeTool.isReducedMode()) {
            isReduce = true;
            isLimit = true;
            isHigh = false;
        } else {
            if (FunctionModeTool.isLowPerformanceMode()) {
                isReduce = false;
                isLimit = true;
                isHigh = false;
            } else {
                isReduce = false;
                isLimit = false;
                isHigh = HighPerformanceManager.isHighPerformanceCPU(CpuAndGpuInfo.getCpuName()) || HighPerformanceManager.isHighPerformanceModel(android.os.Build.MODEL);
            }
        }
        HighPerformanceManager.savePerformanceModeFlag(isReduce, isLimit, isHigh);
        AppMethodBeat.o(81770);
    }
}
