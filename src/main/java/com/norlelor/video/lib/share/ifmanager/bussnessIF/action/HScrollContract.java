/*
 * Decides at cold start whether to prefetch an OpenPlay operating-slot image and downloads it into
 * the disk cache. registerActivityCallbacks must run early with the Application: the first created
 * activity whose local class name lacks "LoadingActivity" clears the static canShowOperate flag.
 * preloadOperateImage acts only on intent actions containing "ACTION_DETAIL" while that flag is
 * still set. It reads the image URL and a device blacklist from the dynamic data model, and on
 * download success stores the local file path under a fixed disk-cache key.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.action;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.download.DownloaderAPI;
import com.norlelor.download.base.FileRequest;
import com.norlelor.download.base.IFileCallback;
import com.norlelor.video.lib.framework.core.cache2.ext.CacheHelper;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.functionoptim.cloudconfig.tool.FunctionModeHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

/**
 * 加载OpenPlay运营位预加载图片
 */
public class HScrollContract {

    /**
     * Starts true and is only ever set to false, so once a non-loading activity has been created,
     * preloading stays off for the life of the process.
     */
    private static boolean canShowOperate = true;

    // 注册Activity生命周期回调
    public static void registerActivityCallbacks(Context appContext) {
        AppMethodBeat.i(58116);
        // Only an Application can register lifecycle callbacks; any other context is logged and
        // ignored, which leaves the flag permanently true.
        if (appContext instanceof Application) {
            ((Application)appContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    AppMethodBeat.i(72516);
                    LogUtils.i("OpenPlayOperateBitmapHelper", "onActivityCreated: " + activity.getLocalClassName());
                    // Substring match: a name such as "ui.LoadingActivity" keeps the flag, while
                    // "HomeActivity" clears it.
                    if (!activity.getLocalClassName().contains("LoadingActivity")) {
                        canShowOperate = false;
                    }
                    AppMethodBeat.o(72516);
                }

                // None of the other lifecycle events affect the flag.
                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });
        } else {
            LogUtils.e("OpenPlayOperateBitmapHelper", " appContext is not instanceof Application");
        }
        AppMethodBeat.o(58116);
    }

    /**
     * 预加载OpenPlay运营位图片
     * @param activityIntent 启动intent
     */
    public static void preloadOperateImage(Intent activityIntent, Activity appContext) {
        AppMethodBeat.i(58124);
        // Every early return calls AppMethodBeat.o so it stays paired with the i call at entry.
        if (activityIntent == null) {
            AppMethodBeat.o(58124);
            return;
        }
        String action = activityIntent.getAction();
        if (TextUtils.isEmpty(action)) {
            AppMethodBeat.o(58124);
            return;
        }
        // Actions without this substring fall through and do no work.
        if (action.contains("ACTION_DETAIL")) {
            //拉起LoadingActivity时一定是冷启动
            if (!canShowOperate) {
                LogUtils.i("OpenPlayOperateBitmapHelper", "hot start  canShowOpenPlayOperate==false ");
                AppMethodBeat.o(58124);
                return;
            }
            //获取运营位图片地址
            String startImageUrl = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getOpenPlayOperateImageUrl();
            // Both checks are evaluated up front so the log line below records each of them, even
            // though only their combination gates the download.
            boolean urlValid = isUrlValid(startImageUrl);
            boolean inBlackList = isInBlackList();
            LogUtils.i("OpenPlayOperateBitmapHelper", "preloadOperateImage  startImageUrl:  ", startImageUrl, "  urlValid:  ", urlValid, " inBlackList: ", inBlackList);
            if (urlValid && !inBlackList) {
                // The download is asynchronous; this method returns before either callback fires.
                final FileRequest fileRequest = new FileRequest(startImageUrl);
                DownloaderAPI.getDownloader().loadFile(fileRequest, new IFileCallback() {
                    @Override
                    public void onSuccess(FileRequest request, String path) {
                        AppMethodBeat.i(54786);
                        LogUtils.i("OpenPlayOperateBitmapHelper", "preloadOperateImage  loadFile onSuccess ", path);
                        // An empty path is not cached, and a failed cache write is only logged,
                        // never rethrown into the downloader.
                        if (!StringUtils.isEmpty(path)) {
                            try {
                                CacheHelper.getDiskCache().put("key_openplay_operate_image_path", path);
                            } catch (Exception e) {
                                LogUtils.w("OpenPlayOperateBitmapHelper", "writeOperateImageToLocal, failed", e);
                            }
                        }
                        AppMethodBeat.o(54786);
                    }

                    @Override
                    public void onFailure(FileRequest request, Exception e) {
                        AppMethodBeat.i(54793);
                        // A failed download is only logged, and nothing is written to the cache.
                        LogUtils.e("OpenPlayOperateBitmapHelper", "preloadOperateImage  loadFile onSuccess ", Log.getStackTraceString(e));
                        AppMethodBeat.o(54793);
                    }
                });
            }
        }
        AppMethodBeat.o(58124);
    }

    //url是否有效
    public static boolean isUrlValid(String url) {
        AppMethodBeat.i(58128);
        // Worked cases: null or "" gives false, " none " gives false after trimming, and "NONE"
        // gives true because equals is case-sensitive.
        boolean isUrlValid = !TextUtils.isEmpty(url) && !"none".equals(url.trim());
        AppMethodBeat.o(58128);
        return isUrlValid;
    }

    //黑名单机型
    public static boolean isInBlackList(){
        AppMethodBeat.i(58133);
        // Expected to be a JSON array of objects, each with "model" and "cpu" fields.
        String blackList = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getOpenPlayOperateBlackList();
        // An empty blacklist means no device is blocked.
        if(TextUtils.isEmpty(blackList)){
            LogUtils.i("OpenPlayOperateBitmapHelper","blackList isEmpty: ");
            AppMethodBeat.o(58133);
            return false;
        }
        boolean isInBlackList = false;
        String cpuInfo = FunctionModeHelper.getHardwareKey();
        String modelInfo = FunctionModeHelper.getModelNameKey();
        LogUtils.i("OpenPlayOperateBitmapHelper","cpuInfo: ",cpuInfo, "  modelInfo: ",modelInfo);
        try {
            JSONArray jsonArray = JSON.parseArray(blackList);
            for(Object object:jsonArray){
                JSONObject jsonObject = JSON.parseObject(object.toString());
                String model = jsonObject.getString("model");
                String cup = jsonObject.getString("cpu");
                // Blacklist values are trimmed and lower-cased, e.g. cpu " ABC " becomes "abc",
                // but the device keys are compared exactly as returned, so a match requires those
                // keys to already be in that form.
                String blackModel = TextUtils.isEmpty(model)?"":model.trim().toLowerCase();
                String blackCpu = TextUtils.isEmpty(cup)?"":cup.trim().toLowerCase();
                LogUtils.i("OpenPlayOperateBitmapHelper","blackCpu: ",blackCpu , "  blackModel: ",blackModel);
                // Both cpu and model must match within the same entry; an entry missing either
                // field becomes "" and can never match a non-empty device key.
                if (!TextUtils.isEmpty(cpuInfo) && cpuInfo.equals(blackCpu)&&
                        !TextUtils.isEmpty(modelInfo) && modelInfo.equals(blackModel)){
                    isInBlackList = true;
                    break;
                }
            }
        }catch (Exception e){
            LogUtils.e("OpenPlayOperateBitmapHelper"," parse error: ",Log.getStackTraceString(e));
        }
        AppMethodBeat.o(58133);
        return isInBlackList;
    }
}
