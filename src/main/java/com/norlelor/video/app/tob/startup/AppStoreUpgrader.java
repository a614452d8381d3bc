/*
 * Checks at startup whether a newer build of the app is available. When one is, it stores the
 * version in the shared upgrade module and posts a sticky startup upgrade event; it can also send
 * the user to a device vendor's app store. run() first turns flags saved by an earlier store jump
 * into install-result pingbacks. It then picks one check by the configured upgrade source: a
 * partner app-store version query, a server upgrade request answered by Auto60UpgradeCallback, or
 * a passthrough that makes no request. Each check path ends in dismissUpgradePops, which drops
 * queued upgrade pop tasks unless the static mNeedUpgrade flag has been set. jumpToAppStore picks
 * an intent builder by customer name, launches it through startAppStoreIntent, and on success
 * saves flags for the next run().
 */
package com.norlelor.video.app.tob.startup;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.video.app.tob.model.AppStoreDataModel;
import com.norlelor.video.app.tob.model.AppStoreModel;
import com.norlelor.video.app.tob.project.ToBBuildProvider;
import com.norlelor.video.job.Job;
import com.norlelor.video.job.JobManager;
import com.norlelor.video.job.JobRequest;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.io.HttpUtil;
import com.norlelor.video.lib.share.apkchannel.tob.ToBCustomUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.upgrade.AppVersion;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.upgrade.HomeUpgradeModuleUtil;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.upgrade.JumpAppStoreHelper;
import com.norlelor.video.lib.share.pingback.UpdatePingbackUtil;
import com.norlelor.video.lib.share.prioritypop.PriorityPopManager;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.tvapi.CommonRequest;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Singleton Runnable reached through getInstance(). Its two instance fields hold the page and
 * version of the last jumpToAppStore call, which are sent in that call's agreeUpdate pingback.
 */
public class AppStoreUpgrader implements Runnable {
    private static final String TAG = "AppUpgradeInAppStoreCheckTask";
    /**
     * Static, so it is shared by every caller. All three check paths set it to true once an update
     * is found, and nothing in this class sets it back except setNeedUpgrade. While it is true,
     * dismissUpgradePops keeps the upgrade pop tasks.
     */
    private static boolean mNeedUpgrade = false;

    /**
     * Static nested callback that only fills the static mTipFromTV60Upgrade field. It looks at the
     * first array entry whose modType is "1". It copies that entry's upTip only when its upVer
     * equals lastestVersion; otherwise it stops and leaves the field as it was.
     */
    static class TV60TipCallback extends HttpCallBack {
        private final String lastestVersion;

        TV60TipCallback(String lastestVersion) {
            this.lastestVersion = lastestVersion;
        }

        @Override
        public void onResponse(Object apkInfoJson) {
            AppMethodBeat.i(38485);
            // The cast assumes the response body arrives as a String.
            handleResponse((String) apkInfoJson);
            AppMethodBeat.o(38485);
        }

        public void handleResponse(String apkInfoJson) {
            AppMethodBeat.i(38466);
            if (StringUtils.isEmpty(apkInfoJson)) {
                LogUtils.i(AppStoreUpgrader.TAG, "No new version!-json is empty");
            } else {
                try {
                    // A malformed body raises JSONException, which the catch below only logs, so
                    // the tip stays empty.
                    JSONArray array = JSONArray.parseArray(apkInfoJson);
                    if (array != null && array.size() > 0) {
                        Iterator it = array.iterator();
                        while (it.hasNext()) {
                            JSONObject jsonObject = (JSONObject) it.next();
                            // Only the first entry with modType "1" is used; both branches below
                            // leave the loop, so later entries are never read.
                            if ("1".equals(jsonObject.getString("modType"))) {
                                if (!jsonObject.getString("upVer").equals(this.lastestVersion)) {
                                    break;
                                }
                                AppStoreUpgrader.mTipFromTV60Upgrade = jsonObject.getString("upTip");
                                LogUtils.e(AppStoreUpgrader.TAG, "mTipFromTV60Upgrade,", AppStoreUpgrader.mTipFromTV60Upgrade);
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e(AppStoreUpgrader.TAG, "getTipFromTV60Upgrade No new version!-json parse failed");
                }
            }
            AppMethodBeat.o(38466);
        }

        @Override
        public void onFailure(ApiException e) {
            AppMethodBeat.i(38479);
            LogUtils.e(AppStoreUpgrader.TAG, "getTipFromTV60Upgrade No new version!-throw exception.");
            AppMethodBeat.o(38479);
        }
    }

    /**
     * Non-static inner class because every response and failure path must call dismissUpgradePops
     * on the enclosing instance.
     */
    class Auto60UpgradeCallback extends HttpCallBack {
        Auto60UpgradeCallback() {
        }

        @Override
        public void onResponse(Object apkInfoJson) {
            AppMethodBeat.i(36961);
            handleResponse((String) apkInfoJson);
            AppMethodBeat.o(36961);
        }

        public void handleResponse(String apkInfoJson) {
            AppMethodBeat.i(36934);
            if (StringUtils.isEmpty(apkInfoJson)) {
                LogUtils.i(AppStoreUpgrader.TAG, "No new version!-json is empty");
                // An empty body is reported as error 4352 before the pops are dismissed.
                UpdatePingbackUtil.checkNewApkError(4352, "No new version!-json is empty");
            } else {
                try {
                    JSONArray array = JSONArray.parseArray(apkInfoJson);
                    if (array != null && array.size() > 0) {
                        Iterator it = array.iterator();
                        while (it.hasNext()) {
                            JSONObject jsonObject = (JSONObject) it.next();
                            // Only the first entry with modType "1" becomes the AppVersion; the
                            // break below ends the loop whether or not an update is flagged.
                            if ("1".equals(jsonObject.getString("modType"))) {
                                AppVersion appVersion = new AppVersion();
                                appVersion.setVersion(jsonObject.getString("upVer"));
                                appVersion.setTip(jsonObject.getString("upTip"));
                                appVersion.setUrl(jsonObject.getString("upUrl"));
                                appVersion.setUpgradeType(jsonObject.getIntValue("upType"));
                                appVersion.setMd5(jsonObject.getString("upFileMd5"));
                                // remindCount is read inside its own try so that a bad value only
                                // leaves the count unset and does not drop the rest of the
                                // version.
                                try {
                                    appVersion.setRemindCount(jsonObject.getIntValue("remindCount"));
                                } catch (Exception e) {
                                    ThrowableExtension.printStackTrace(e);
                                }
                                LogUtils.d(AppStoreUpgrader.TAG, "check upgrade success version : ", appVersion.toString());
                                // The version is stored before hasUpdate is asked, so the decision
                                // below uses this response rather than the empty version stored by
                                // run().
                                HomeUpgradeModuleUtil.setAppVersion(appVersion);
                                if (HomeUpgradeModuleUtil.hasUpdate()) {
                                    if (!HomeUpgradeModuleUtil.isShowingDialog()) {
                                        // Factory upgrade only adds a log line here; the flow
                                        // below runs the same either way.
                                        if (GetInterfaceTools.getToBFeatureCenter().useFactoryUpgrade()) {
                                            LogUtils.i(AppStoreUpgrader.TAG, "use factory upgrade, not download apk");
                                        }
                                        UpdatePingbackUtil.sendHasNewApkPingback(appVersion, "AppUpgradeCheckNewTask");
                                        // The flag is set before the sticky event is posted, so a
                                        // listener that calls isNeedUpgrade sees true. The
                                        // key_new_version flag is read and cleared by
                                        // checkFactoryUpgradeFlags; if it is still present at the
                                        // next run(), that method reports it through
                                        // newVersionUnHandle.
                                        AppStoreUpgrader.mNeedUpgrade = true;
                                        UpdatePingbackUtil.addFlag("key_new_version", appVersion.toString());
                                        ExtendDataBus.getInstance().postStickyName("start_up_upgrade_event");
                                        LogUtils.d(AppStoreUpgrader.TAG, "UpgradeTask needUpgrade");
                                    } else {
                                        // An update exists but a dialog is already showing, so
                                        // error 5004 is reported and mNeedUpgrade stays unchanged.
                                        UpdatePingbackUtil.showUpdateDialogError(5004, "unknown", false, "", "AppUpgradeCheckNewTask check new version");
                                    }
                                }
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e(AppStoreUpgrader.TAG, "No new version!-json parse failed");
                    UpdatePingbackUtil.checkNewApkError(4101, "json parse error " + e.getMessage());
                }
            }
            // Runs on every outcome, including empty, unmatched and unparsable bodies. When an
            // update was flagged above, mNeedUpgrade is already true, so the pops survive.
            AppStoreUpgrader.this.dismissUpgradePops();
            AppMethodBeat.o(36934);
        }

        @Override
        public void onFailure(ApiException e) {
            AppMethodBeat.i(36948);
            LogUtils.e(AppStoreUpgrader.TAG, "auto60 No new version!-throw exception.");
            // A null exception or HTTP 204 counts as no new version and is not reported. Any other
            // failure is sent as error 4097 with a message built from its fields. For httpCode 500
            // that message begins "ApiException{httpCode=500, errorCode=", and the throwable's
            // message, if any, is appended with no separator.
            if (!(e == null || e.getHttpCode() == 204)) {
                StringBuilder error = new StringBuilder();
                error.append("ApiException{httpCode=").append(e.getHttpCode()).append(", errorCode=").append(e.getErrorCode()).append(", error='").append(e.getError()).append('\'').append(", response='").append(e.getResponse()).append('\'').append('}');
                String errorMsg = error.toString();
                if (e.getThrowable() != null) {
                    error = new StringBuilder();
                    error.append(errorMsg).append(e.getThrowable().getMessage());
                    errorMsg = error.toString();
                }
                UpdatePingbackUtil.checkNewApkError(4097, errorMsg);
            }
            AppStoreUpgrader.this.dismissUpgradePops();
            AppMethodBeat.o(36948);
        }
    }

    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully built
     * instance to other threads.
     */
    private static volatile AppStoreUpgrader sInstance = null;
    /**
     * Static scratch value. getTipFromTV60Upgrade resets and reads it, and TV60TipCallback writes
     * it.
     */
    private static String mTipFromTV60Upgrade = "";
    String mFromPage;
    String mVersion;

    /**
     * Double-checked locking: the unsynchronized check avoids the lock once the instance exists,
     * and the second check inside the lock stops two threads from both creating one.
     */
    public static AppStoreUpgrader getInstance() {
        AppMethodBeat.i(33557);
        if (sInstance == null) {
            synchronized (AppStoreUpgrader.class) {
                if (sInstance == null) {
                    sInstance = new AppStoreUpgrader();
                }
            }
        }
        AppStoreUpgrader appStoreUpgrader = sInstance;
        AppMethodBeat.o(33557);
        return appStoreUpgrader;
    }

    @Override
    public void run() {
        AppMethodBeat.i(33566);
        LogUtils.i(TAG, "UpgradeTask invoke");
        // Clears the stored version before any check, so a version left from an earlier run cannot
        // make hasUpdate return true by itself.
        HomeUpgradeModuleUtil.setAppVersion(new AppVersion());
        // Must run before the checks below, because the flags it reads and clears were written by
        // the previous session's store jump.
        checkFactoryUpgradeFlags();
        String showVersion;
        // OPR projects compare against the build's version name; all others use the show version.
        if (Project.getInstance().getBuild().isOprProject()) {
            showVersion = Project.getInstance().getBuild().getVersionName();
        } else {
            showVersion = Project.getInstance().getBuild().getShowVersion();
        }
        String from = ToBBuildProvider.getInstance().getUpgradeVersionFrom();
        // Both factory-style sources share one path, and the same show version is passed as both
        // the request version and the version to beat.
        if (from.equals("factory") || "skyworth_upgrade_interface".equals(from)) {
            checkFactoryUpgrade(from, showVersion, showVersion);
        } else if ("tv60".equals(from)) {
            checkAuto60Upgrade(showVersion);
        } else if ("passthrough".equals(from)) {
            checkPassthroughUpgrade();
        } else {
            // An unrecognised source makes no request, so the pops are dismissed right away unless
            // an earlier check already flagged an update.
            LogUtils.i(TAG, "judge version from tv60, or invalid", from);
            dismissUpgradePops();
        }
        AppMethodBeat.o(33566);
    }

    /**
     * Enqueues a job that GETs the partner app-store version endpoint with the build's package
     * name as "pkgs". The raw body goes to the callback on the job's thread. An empty body becomes
     * onFailure with an ApiException built with 200 as its first argument, and a null callback is
     * allowed.
     */
    public static void requestThirdAppVersion(final HttpCallBack<String> callback, final String lastestVersion) {
        AppMethodBeat.i(33569);
        final String url = new StringBuilder().append("https://tc.appstore.example")
                .append("/partner/appstore/appstorev3/thirdAppVersion").toString();
        JobManager.getInstance().enqueue(JobRequest.from(new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(33864);
                HttpUtil httpUtil = new HttpUtil(url);
                httpUtil.addParams("pkgs", Project.getInstance().getBuild().getPackageName());
                LogUtils.d(AppStoreUpgrader.TAG, "request url:" + httpUtil.getUrl());
                String upgradeContentjson = httpUtil.get();
                if (StringUtils.isEmpty(upgradeContentjson)) {
                    if (callback != null) {
                        callback.onFailure(new ApiException(200, 0, "", "get upgradeContentjson fail", null, ""));
                    }
                } else {
                    LogUtils.d(AppStoreUpgrader.TAG, "upgradeContentjson:" + upgradeContentjson);
                    if (callback != null) {
                        callback.onResponse(upgradeContentjson);
                    }
                }
                AppMethodBeat.o(33864);
            }
        }));
        AppMethodBeat.o(33569);
    }

    /**
     * Returns the verName of the parsed model, or "" when the input is empty, parsing yields null,
     * or verName is empty. A malformed string throws JSONException to the caller, and
     * checkFactoryUpgrade catches it.
     */
    public static String getLastestVersionInConfig(String upgradeContentjson) {
        AppMethodBeat.i(33571);
        String versionResult = "";
        if (!StringUtils.isEmpty(upgradeContentjson)) {
            AppStoreDataModel dataModel = JSONObject.parseObject(upgradeContentjson, AppStoreDataModel.class);
            if (dataModel != null && !StringUtils.isEmpty(dataModel.getVerName())) {
                versionResult = dataModel.getVerName();
            }
        }
        LogUtils.i(TAG, "getLastestVersionInConfig, versionResult:", versionResult);
        AppMethodBeat.o(33571);
        return versionResult;
    }

    /**
     * Three-step fallback: first the updateInfo field of the given JSON, then a tip fetched
     * through getTipFromTV60Upgrade for lastestVersion, then the fixed built-in text. Passthrough
     * calls this with two empty strings, so it always gets the fixed text.
     */
    public static String getUpdateTip(String upgradeContentjson, String lastestVersion) {
        AppMethodBeat.i(33580);
        String upTip = "";
        if (!StringUtils.isEmpty(upgradeContentjson)) {
            // The model's updateInfo is used directly; an empty result falls through to the next
            // source.
            upTip = JSONObject.parseObject(upgradeContentjson, AppStoreDataModel.class).getUpdateInfo();
        }
        if (!StringUtils.isEmpty(upTip)) {
            AppMethodBeat.o(33580);
            return upTip;
        }
        String upTip2 = "";
        if (!StringUtils.isEmpty(lastestVersion)) {
            upTip2 = getTipFromTV60Upgrade(lastestVersion);
        }
        if (!StringUtils.isEmpty(upTip2)) {
            AppMethodBeat.o(33580);
            return upTip2;
        }
        AppMethodBeat.o(33580);
        return "\"看智能电视，就用奇异果TV！\r\n1. 新版来袭！热剧新综精彩上映！！\n2.修复已知问题，提升客户端体验及流畅性！\n更多变化更佳体验，点击升级吧！";
    }

    /**
     * Resets the shared field, starts the upgrade request with TV60TipCallback, and returns
     * whatever the field holds when the read happens. The tip is non-empty only if the callback
     * has stored a matching upTip before that read.
     */
    private static String getTipFromTV60Upgrade(String currentVersion) {
        AppMethodBeat.i(33586);
        LogUtils.i(TAG, "getTipFromTV60Upgrade");
        mTipFromTV60Upgrade = "";
        // The request carries the build's show version, while the callback matches entries against
        // currentVersion.
        CommonRequest.requestUpgradeApp(false, new TV60TipCallback(currentVersion), Project.getInstance().getBuild().getShowVersion());
        String tip = mTipFromTV60Upgrade;
        AppMethodBeat.o(33586);
        return tip;
    }

    /**
     * Returns true only when oldVersion is strictly greater than newVersion; missing parts count as 0.
     */
    public static boolean compareVersion(String oldVersion, String newVersion) {
        AppMethodBeat.i(33595);
        String[] text1 = oldVersion.split("\\.");
        String[] text2 = newVersion.split("\\.");
        int maxLength = Math.max(text1.length, text2.length);
        boolean versionThanAll = false;
        String versionThan = oldVersion;
        // Worked example, "12.3" against "12.2.9": maxLength is 3, index 0 gives 12 and 12, and
        // index 1 gives 3 > 2, so the result is true. For "1.0" against "1", every part is equal,
        // the loop ends without a break, and the result is false, so equal versions do not count
        // as newer.
        for (int index = 0; index < maxLength; index++) {
            // Each part goes through StringUtils.parse with 0 as its second argument.
            int ver1 = index < text1.length ? StringUtils.parse(text1[index], 0) : 0;
            int ver2 = index < text2.length ? StringUtils.parse(text2[index], 0) : 0;
            if (ver1 > ver2) {
                versionThanAll = true;
                versionThan = oldVersion;
                break;
            } else if (ver1 < ver2) {
                versionThanAll = false;
                versionThan = newVersion;
                break;
            }
        }
        // versionThan exists only for this log line; the boolean is the result.
        LogUtils.i(TAG, "compare ", oldVersion, " and ", newVersion, "the larger one is:", versionThan, ", return ", Boolean.valueOf(versionThanAll));
        AppMethodBeat.o(33595);
        return versionThanAll;
    }

    /**
     * Stores from in mFromPage and rPage in mVersion for the pingback. It then tests each customer
     * token in turn, and every match builds and attempts its own launch. If the name holds several
     * tokens, the last match's result wins. The agreeUpdate pingback is sent on every exit,
     * including the rethrow path.
     */
    public void jumpToAppStore(Context ctx, String from, String rPage, String version) {
        AppMethodBeat.i(33601);
        saveJumpParams(from, rPage);
        String customer = Project.getInstance().getBuild().getCustomerName();
        LogUtils.i(TAG, "jumpToAppStore, customer:", customer);
        String jumpResult = "";
        try {
            if (customer.contains("skyworth.litchi")) {
                jumpResult = jumpByActionExtras(ctx);
            }
            if (customer.contains("konka")) {
                jumpResult = jumpByAppIdUri(ctx);
            }
            if (customer.contains("changhong")) {
                jumpResult = jumpByPackageUriInNewTask(ctx);
            }
            if (customer.contains("dangbei_sony.qiyiguo")) {
                jumpResult = jumpByMarketDetailUri(ctx);
            }
            if (customer.contains("tcl")) {
                jumpResult = jumpByPackageUri(ctx);
            }
            // Only a successful launch persists the flags that the next run() uses to judge
            // whether the store install happened.
            if ("jumpToAppStoreSucc".equals(jumpResult)) {
                saveUpgradeFlags(rPage, version);
            }
            LogUtils.i(TAG, "jump to factory app store check result:" + jumpResult);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            jumpResult = "jumpToFactoryAppstore, " + e.getMessage();
            LogUtils.i(TAG, "jump to factory app store check result:" + jumpResult);
        } catch (Throwable th) {
            LogUtils.i(TAG, "jump to factory app store check result:" + jumpResult);
            UpdatePingbackUtil.agreeUpdate(this.mFromPage, jumpResult, this.mVersion);
            AppMethodBeat.o(33601);
            throw th;
        }
        UpdatePingbackUtil.agreeUpdate(this.mFromPage, jumpResult, this.mVersion);
        AppMethodBeat.o(33601);
    }

    /**
     * Uses the feature center's action or a default action, with the package name and a fixed
     * "from" value as extras and no data URI.
     */
    private String jumpByActionExtras(Context ctx) {
        String extAction;
        AppMethodBeat.i(33610);
        String defaltAction = "coocaa.intent.action.SMART_DETAIL";
        String ext_action = GetInterfaceTools.getToBFeatureCenter().getAppStoreAction();
        if (StringUtils.isEmpty(ext_action)) {
            extAction = defaltAction;
        } else {
            extAction = ext_action;
        }
        Intent intent = new Intent();
        intent.setAction(extAction);
        intent.putExtra("pkg", Project.getInstance().getBuild().getPackageName());
        intent.putExtra("from", "qiyiguo");
        String startAppStoreIntent = startAppStoreIntent(ctx, intent);
        AppMethodBeat.o(33610);
        return startAppStoreIntent;
    }

    /**
     * The action and the data URI each fall back on their own: a configured URI is used even when
     * the action falls back to the default, and the reverse.
     */
    private String jumpByAppIdUri(Context ctx) {
        AppMethodBeat.i(33619);
        String defaltAction = "com.konka.market.main";
        String extAction = GetInterfaceTools.getToBFeatureCenter().getAppStoreAction();
        if (StringUtils.isEmpty(extAction)) {
            extAction = defaltAction;
        }
        String extUri = GetInterfaceTools.getToBFeatureCenter().getAppStoreUri();
        // The default URI is built from fixed action and appId values.
        String url = StringUtils.isEmpty(extUri) ? "kkmarket://?action=" + "1" + "&appId=" + "YOUR_APP_ID" : extUri;
        Intent intent = new Intent();
        intent.setAction(extAction);
        intent.setData(Uri.parse(url));
        String startAppStoreIntent = startAppStoreIntent(ctx, intent);
        AppMethodBeat.o(33619);
        return startAppStoreIntent;
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK, but startAppStoreIntent still launches only from an Activity
     * context.
     */
    private String jumpByPackageUriInNewTask(Context ctx) {
        AppMethodBeat.i(33625);
        String extAction = "com.changhong.appstore.intent.action.APPDETAIL";
        String defaltAction = GetInterfaceTools.getToBFeatureCenter().getAppStoreAction();
        if (StringUtils.isEmpty(defaltAction)) {
            defaltAction = extAction;
        }
        String url = GetInterfaceTools.getToBFeatureCenter().getAppStoreUri();
        if (StringUtils.isEmpty(url)) {
            // Default URI carries the build's package name as apkpkgname.
            url = "appstore://?apkpkgname=" + Project.getInstance().getBuild().getPackageName();
        }
        Intent intent = new Intent();
        intent.setAction(defaltAction);
        intent.setData(Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String startAppStoreIntent = startAppStoreIntent(ctx, intent);
        AppMethodBeat.o(33625);
        return startAppStoreIntent;
    }

    private String jumpByMarketDetailUri(Context ctx) {
        AppMethodBeat.i(33633);
        String extAction = "com.sony.dangbeimarket.out.start";
        String defaltAction = GetInterfaceTools.getToBFeatureCenter().getAppStoreAction();
        if (StringUtils.isEmpty(defaltAction)) {
            defaltAction = extAction;
        }
        String url = GetInterfaceTools.getToBFeatureCenter().getAppStoreUri();
        if (StringUtils.isEmpty(url)) {
            // Default detail URI is keyed by the build's package name.
            url = "dbmarket://com.sony.dangbeimarket/appdetail?packagename=" + Project.getInstance().getBuild().getPackageName();
        }
        Intent intent = new Intent();
        intent.setAction(defaltAction);
        intent.setData(Uri.parse(url));
        String startAppStoreIntent = startAppStoreIntent(ctx, intent);
        AppMethodBeat.o(33633);
        return startAppStoreIntent;
    }

    /**
     * Same action/URI fallback as the other builders. Here the launch result is held in url, and a
     * component-based launch is tried only if that result is "tclActionUnavaliable".
     */
    private String jumpByPackageUri(Context ctx) {
        AppMethodBeat.i(33641);
        String extAction = "com.tcl.appmarlet2.intent.action.APPDETAIL";
        String defaltAction = GetInterfaceTools.getToBFeatureCenter().getAppStoreAction();
        if (StringUtils.isEmpty(defaltAction)) {
            defaltAction = extAction;
        }
        String url = GetInterfaceTools.getToBFeatureCenter().getAppStoreUri();
        if (StringUtils.isEmpty(url)) {
            url = "appstore://?apkpkgname=" + Project.getInstance().getBuild().getPackageName();
        }
        Intent intent = new Intent();
        intent.setAction(defaltAction);
        intent.setData(Uri.parse(url));
        url = startAppStoreIntent(ctx, intent);
        if ("tclActionUnavaliable".equals(url)) {
            LogUtils.i(TAG, "tclActionUnavaliable, try jumpToTCLComponent app store");
            url = jumpByComponent(ctx);
        }
        AppMethodBeat.o(33641);
        return url;
    }

    /**
     * Launches a component given as "package/class". The default value can be replaced by the
     * feature center, and the override must keep exactly that form, because it is split at
     * File.separator ("/" on Android) and indexes 0 and 1 are read.
     */
    private String jumpByComponent(Context ctx) {
        AppMethodBeat.i(33646);
        String packageName = Project.getInstance().getBuild().getPackageName();
        String defaultCmp = "com.tcl.appmarket2/com.tcl.appmarket2.ui.appdetail.AppDetailActivity";
        String ext_cmp = GetInterfaceTools.getToBFeatureCenter().getAppStoreComponent();
        if (!StringUtils.isEmpty(ext_cmp)) {
            defaultCmp = ext_cmp;
        }
        String[] cmp = defaultCmp.split(File.separator);
        String packageStr = cmp[0];
        String className = cmp[1];
        Intent cmpIntent = new Intent();
        cmpIntent.setComponent(new ComponentName(packageStr, className));
        // The target app is named by package through extras instead of a data URI.
        cmpIntent.putExtra("apkpkgname", packageName);
        cmpIntent.putExtra("directInstall", "2");
        cmpIntent.putExtra("isOpen", true);
        String startAppStoreIntent = startAppStoreIntent(ctx, cmpIntent);
        AppMethodBeat.o(33646);
        return startAppStoreIntent;
    }

    /**
     * Asks PackageManager for activities that can handle the intent, with GET_RESOLVED_FILTER,
     * before any launch is tried.
     */
    private boolean isIntentResolvable(Context ctx, Intent intent) {
        AppMethodBeat.i(33653);
        // A single match is enough to count as resolvable.
        if (ctx.getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER).size() > 0) {
            AppMethodBeat.o(33653);
            return true;
        }
        AppMethodBeat.o(33653);
        return false;
    }

    /**
     * Returns one of three results: "jumpToAppStoreSucc" after a launch, "cxtNotActivityIns" when
     * the intent resolves but ctx is not an Activity, and "intentUnavaliable" when nothing
     * resolves. Only the first one makes jumpToAppStore save the upgrade flags.
     */
    private String startAppStoreIntent(Context ctx, Intent intent) {
        AppMethodBeat.i(33660);
        String result = "";
        if (isIntentResolvable(ctx, intent)) {
            if (ctx instanceof Activity) {
                // Called just before startActivity, only on the launching path.
                ToBCustomUtils.setStartOtherApp();
                ctx.startActivity(intent);
                result = "jumpToAppStoreSucc";
            } else {
                result = "cxtNotActivityIns";
            }
        } else {
            result = "intentUnavaliable";
        }
        AppMethodBeat.o(33660);
        return result;
    }

    public boolean isNeedUpgrade() {
        return mNeedUpgrade;
    }

    /**
     * Writes the static flag, so it affects every later dismissUpgradePops call.
     */
    public void setNeedUpgrade(boolean needUpgrade) {
        mNeedUpgrade = needUpgrade;
    }

    /**
     * Removes both the normal and the force upgrade pop tasks, but only while no update has been
     * flagged; once mNeedUpgrade is true this does nothing.
     */
    public void dismissUpgradePops() {
        AppMethodBeat.i(33678);
        if (!mNeedUpgrade) {
            PriorityPopManager.getInstance().removeTask("normal_upgrade");
            PriorityPopManager.getInstance().removeTask("force_upgrade");
        }
        AppMethodBeat.o(33678);
    }

    private void saveJumpParams(String rPage, String version) {
        this.mFromPage = rPage;
        this.mVersion = version;
    }

    /**
     * Reads the three flags saved by a successful store jump and clears them before acting, so
     * each jump is reported once. When a last version was saved, a changed show version means
     * install success and an unchanged one means install failure 4501. The key_new_version and
     * key_show_dialog flags are then reported and cleared the same way.
     */
    private void checkFactoryUpgradeFlags() {
        AppMethodBeat.i(33693);
        String upgradeRpage = UpdatePingbackUtil.getFlag("key_upgrade_rpage");
        String lastVersion = UpdatePingbackUtil.getFlag("key_last_version");
        String upgradeExtra = UpdatePingbackUtil.getFlag("key_upgrade_extra");
        LogUtils.i(TAG, "lastVersion = ", lastVersion);
        LogUtils.i(TAG, "upgradeRpage = ", upgradeRpage, ", upgradeExtra = ", upgradeExtra);
        UpdatePingbackUtil.clearFlag("key_upgrade_rpage");
        UpdatePingbackUtil.clearFlag("key_last_version");
        UpdatePingbackUtil.clearFlag("key_upgrade_extra");
        if (!StringUtils.isEmpty(lastVersion)) {
            if (checkNewApkInstallSuccess(lastVersion)) {
                String appCH = "";
                if (!StringUtils.isEmpty(upgradeExtra)) {
                    try {
                        // pluginVer comes from the JSON map written by saveUpgradeFlags. A missing
                        // key or a parse failure leaves appCH as "".
                        appCH = JSON.parseObject(upgradeExtra).getString("pluginVer");
                        if (appCH == null) {
                            appCH = "";
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                UpdatePingbackUtil.installSuccess("inFactoryAppstore", upgradeRpage, lastVersion, appCH);
                if (!StringUtils.isEmpty(upgradeRpage)) {
                    UpdatePingbackUtil.pingbackUpgradeSuccess(upgradeRpage);
                }
            } else {
                UpdatePingbackUtil.installFail(4501, "inFactoryAppstore");
            }
        }
        String newVersion = UpdatePingbackUtil.getFlag("key_new_version");
        LogUtils.i(TAG, "newVersionFlag = ", newVersion);
        if (!StringUtils.isEmpty(newVersion)) {
            UpdatePingbackUtil.clearFlag("key_new_version");
            UpdatePingbackUtil.newVersionUnHandle(newVersion);
        }
        String showDialog = UpdatePingbackUtil.getFlag("key_show_dialog");
        LogUtils.i(TAG, "showDialogFlag = ", showDialog);
        if (!StringUtils.isEmpty(showDialog)) {
            UpdatePingbackUtil.clearFlag("key_show_dialog");
            // A leftover dialog flag is reported as error 5001 with the flag's value as the last
            // argument.
            UpdatePingbackUtil.showUpdateDialogError(5001, "unknow", true, "", showDialog);
        }
        AppMethodBeat.o(33693);
    }

    /**
     * Any difference from the current show version counts as installed. For example, saved "11.2"
     * with current "11.3" gives true, while saved "11.3" with current "11.3" gives false.
     */
    private boolean checkNewApkInstallSuccess(String lastVersion) {
        AppMethodBeat.i(33699);
        boolean installed;
        if (StringUtils.isEmpty(lastVersion) || StringUtils.equals(lastVersion, Project.getInstance().getBuild().getShowVersion())) {
            installed = false;
        } else {
            installed = true;
        }
        LogUtils.i(TAG, "checkNewApkInstallSuccessFromAppStore = ", Boolean.valueOf(installed));
        AppMethodBeat.o(33699);
        return installed;
    }

    /**
     * Called from jumpToAppStore with (rPage, version). The page flag stores the second argument
     * when it equals "back_home" and the first one otherwise.
     */
    private static void saveUpgradeFlags(String actualRpage, String rPage) {
        AppMethodBeat.i(33705);
        UpdatePingbackUtil.addFlag("key_upgrade_rpage", StringUtils.equals(rPage, "back_home") ? rPage : actualRpage);
        // Saves the current show version, so the next run() can tell whether the store replaced
        // the build.
        UpdatePingbackUtil.addFlag("key_last_version", Project.getInstance().getBuild().getShowVersion());
        Map<String, String> extraMap = new HashMap();
        extraMap.put("pluginVer", Project.getInstance().getBuild().getVersionString());
        // The extra flag holds a one-key JSON map, {"pluginVer": build version string}.
        UpdatePingbackUtil.addFlag("key_upgrade_extra", JSON.toJSONString(extraMap));
        AppMethodBeat.o(33705);
    }

    /**
     * Queries the partner store and flags an update for entries that are strictly newer. The
     * version argument becomes the request's lastestVersion parameter, and lastVersion is the
     * version to beat.
     */
    private void checkFactoryUpgrade(final String upgradeFrom, String version, final String lastVersion) {
        AppMethodBeat.i(33711);
        requestThirdAppVersion(new HttpCallBack() {
            @Override
            public void onResponse(Object apkInfoJson) {
                AppMethodBeat.i(38180);
                handleResponse((String) apkInfoJson);
                AppMethodBeat.o(38180);
            }

            public void handleResponse(String apkInfoJson) {
                AppMethodBeat.i(38166);
                if (StringUtils.isEmpty(apkInfoJson)) {
                    LogUtils.i(AppStoreUpgrader.TAG, "No new version!-json is empty");
                    // Empty body: no update, so the pops are dismissed and the method returns
                    // early.
                    AppStoreUpgrader.this.dismissUpgradePops();
                    AppMethodBeat.o(38166);
                    return;
                }
                try {
                    AppStoreModel appInfoObj = JSONObject.parseObject(apkInfoJson, AppStoreModel.class);
                    // Anything other than a parsed model with msg "success" counts as no update
                    // and goes to the else branch below.
                    if (appInfoObj != null && "success".equals(appInfoObj.getMsg())) {
                        String[] array = appInfoObj.getData();
                        if (array == null || array.length <= 0) {
                            // An empty data array dismisses the pops unless the source name ends
                            // with "auto60".
                            if (!upgradeFrom.endsWith("auto60")) {
                                LogUtils.i(AppStoreUpgrader.TAG, "null == array || array.length == 0");
                                AppStoreUpgrader.this.dismissUpgradePops();
                            }
                        } else {
                            // Items are taken in order. Each newer item overwrites the stored
                            // AppVersion, and the first item that is not newer ends the loop, so
                            // the last of the leading newer items wins.
                            for (String itemJsonStr : array) {
                                AppVersion appVersion = new AppVersion();
                                appVersion.setUpgradeType(AppVersion.UpgradeType.NORMAL);
                                String strNewVersionInConfig = AppStoreUpgrader.getLastestVersionInConfig(itemJsonStr);
                                // The config version must be strictly newer than both lastVersion
                                // and the build's version string. For example, config "12.5"
                                // against "12.4" and "12.4.0" passes both checks.
                                if (AppStoreUpgrader.compareVersion(strNewVersionInConfig, lastVersion) && AppStoreUpgrader.compareVersion(strNewVersionInConfig, Project.getInstance().getBuild().getVersionString())) {
                                    appVersion.setRemindCount(GetInterfaceTools.getToBFeatureCenter().getAppStoreRemindCount());
                                    // For this source the update mode is set to "3", and jump data
                                    // is built from a fixed intent description before the tip is
                                    // set.
                                    if ("skyworth_upgrade_interface".equals(upgradeFrom)) {
                                        appVersion.setUpdateMode("3");
                                        JumpAppStoreHelper.getJumpStoreData(appVersion, "{\"btn\":\"去应用商店更新\",\"intents\":[{\"extra\":[{\"es\":{\"pkg\":\"com.js.litchi\",\"from\":\"qiyiguo\"}}],\"-f\":-1,\"-a\":\"coocaa.intent.action.SMART_DETAIL\"}],\"type\":0}", 0);
                                    }
                                    // This local only shares the static field's name. getUpdateTip
                                    // may start a server request when the item has no updateInfo.
                                    String mTipFromTV60Upgrade = AppStoreUpgrader.getUpdateTip(itemJsonStr, strNewVersionInConfig);
                                    appVersion.setVersion(strNewVersionInConfig);
                                    appVersion.setTip(mTipFromTV60Upgrade);
                                    LogUtils.i(AppStoreUpgrader.TAG, "check upgrade success version : ", appVersion.toString());
                                    HomeUpgradeModuleUtil.setAppVersion(appVersion);
                                    // Flags an update only when hasUpdate is true and no dialog is
                                    // showing, the same rule the other paths use.
                                    if (!(HomeUpgradeModuleUtil.isShowingDialog() || !HomeUpgradeModuleUtil.hasUpdate())) {
                                        AppStoreUpgrader.mNeedUpgrade = true;
                                        ExtendDataBus.getInstance().postStickyName("start_up_upgrade_event");
                                        LogUtils.d(AppStoreUpgrader.TAG, "UpgradeTask needUpgrade");
                                    }
                                    LogUtils.d(AppStoreUpgrader.TAG, "UpgradeTask finished mNeedUpgrade: ", Boolean.valueOf(AppStoreUpgrader.mNeedUpgrade));
                                    // Runs after every newer item. After a flagged update,
                                    // mNeedUpgrade is true, so this keeps the pops.
                                    AppStoreUpgrader.this.dismissUpgradePops();
                                } else {
                                    LogUtils.i(AppStoreUpgrader.TAG, "No new version to upgrade");
                                    AppStoreUpgrader.this.dismissUpgradePops();
                                    break;
                                }
                            }
                        }
                    } else {
                        AppStoreUpgrader.this.dismissUpgradePops();
                    }
                } catch (JSONException e) {
                    LogUtils.e(AppStoreUpgrader.TAG, "No new version!-json parse failed");
                    AppStoreUpgrader.this.dismissUpgradePops();
                }
                AppMethodBeat.o(38166);
            }

            @Override
            public void onFailure(ApiException e) {
                AppMethodBeat.i(38174);
                LogUtils.e(AppStoreUpgrader.TAG, "factory No new version!-throw exception.");
                AppStoreUpgrader.this.dismissUpgradePops();
                AppMethodBeat.o(38174);
            }
        }, version);
        AppMethodBeat.o(33711);
    }

    private void checkAuto60Upgrade(String currentVersionName) {
        AppMethodBeat.i(33718);
        // Auto60UpgradeCallback handles the response; the current version name is sent with the
        // request.
        CommonRequest.requestUpgradeApp(false, new Auto60UpgradeCallback(), currentVersionName);
        AppMethodBeat.o(33718);
    }

    /**
     * Makes no request: stores a normal-type AppVersion with the fixed tip and the configured
     * remind count, and no version set. Whether that counts as an update is left to
     * HomeUpgradeModuleUtil.hasUpdate.
     */
    private void checkPassthroughUpgrade() {
        AppMethodBeat.i(33725);
        AppVersion appVersion = new AppVersion();
        appVersion.setUpgradeType(AppVersion.UpgradeType.NORMAL);
        appVersion.setTip(getUpdateTip("", ""));
        appVersion.setRemindCount(GetInterfaceTools.getToBFeatureCenter().getAppStoreRemindCount());
        LogUtils.i(TAG, "check upgrade success version : ", appVersion.toString());
        HomeUpgradeModuleUtil.setAppVersion(appVersion);
        if (!(HomeUpgradeModuleUtil.isShowingDialog() || !HomeUpgradeModuleUtil.hasUpdate())) {
            mNeedUpgrade = true;
            ExtendDataBus.getInstance().postStickyName("start_up_upgrade_event");
            LogUtils.d(TAG, "UpgradeTask needUpgrade");
        }
        // Runs last, so the pops are kept exactly when the check above set mNeedUpgrade.
        dismissUpgradePops();
        AppMethodBeat.o(33725);
    }
}
