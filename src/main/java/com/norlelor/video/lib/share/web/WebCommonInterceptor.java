/*
 * Intercepts routes to "/web/common" and inspects the postcard extras before the web page opens,
 * so it can let the route through, block it, redirect it or defer it. onIntercept runs its steps
 * in a fixed order: the play-route check, jika-page marking, page-type handling (Huawei product
 * list, operator purchase, type 16), context flags, and finally the needPlayFunc branch. That last
 * branch opens a Flutter playlist page or initialises the player SDK and navigates afterwards. The
 * static isFirstRoute and the persisted "k_first_route_flutter" flag record earlier Flutter
 * routing and feed the pingback labels.
 */
package com.norlelor.video.lib.share.web;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.template.IUnitInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.app.player.api.PlayerSdkInitCallback;
import com.norlelor.video.app.player.api.PlayerSdkInitHelper;
import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.secret.SecretManager;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.JsonUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.bridge.BridgeManager;
import com.norlelor.video.lib.share.common.activity.QBaseActivity;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.norlelor.video.lib.share.modulemanager.api.IOperatorFeature;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.web.performance.PingbackReporter;
import com.norlelor.video.module.v2.ModuleManager;
import com.norlelor.video.performance.api.PerformanceInterfaceProvider;

@Route(path = "/web/common")
public class WebCommonInterceptor implements IUnitInterceptor {

    /**
     * Static, so it is shared by all instances for the life of the process. Only onFound in
     * gotoFlutterPlayList sets it to false; it gives vvfrom 0 for the first successful Flutter
     * route and 1 afterwards.
     */
    private static boolean isFirstRoute = true;
    private static final String TAG = "WebCommonInterceptor";

    @Override
    public Postcard onIntercept(Context context, Postcard postcard) {
        AppMethodBeat.i(20208);
        Bundle bundle = postcard.getExtras();
        // With no extras there is nothing to inspect, so the postcard passes through unchanged and
        // BridgeManager.init is skipped.
        if (bundle == null) {
            AppMethodBeat.o(20208);
            return postcard;
        }

        // When the checker returns true, the postcard is returned without running any later step,
        // including BridgeManager.init.
        if (PlayRouteChecker.checkAndRoute(context, postcard, bundle)) {
            AppMethodBeat.o(20208);
            return postcard;
        }

        // jika 二跳特殊处理
        markJikaStarPlay(postcard, bundle);

        if (handlePageType(context, postcard, bundle)) {
            AppMethodBeat.o(20208);
            return postcard;
        }

        // 标记 web 页加载；context 为 Application 或 Service 时加上新任务相关的 flag
        applyContextFlags(context, postcard);

        // Flutter is used only when all four conditions hold: gotoFlutter (default true), the
        // model is not banned, play_type is -1 and the force-close switch is off. For example, a
        // jika page forced to play_type 2 takes the player-init branch.
        if (bundle.getBoolean("needPlayFunc")) {
            int playType = bundle.getInt("play_type");
            boolean gotoFlutter = bundle.getBoolean("gotoFlutter", true);
            boolean isFlutterBanned = isFlutterBanned();
            boolean forceCloseFlutterEntry = SecretManager.getInstance().getPropOnOff("force_close_flutter_entry");
            LogUtils.i(TAG, "play_type: ", playType, ", gotoFlutter: ", gotoFlutter,
                    ", isFlutterBanned: ", isFlutterBanned, ", forceCloseFlutterEntry: ", forceCloseFlutterEntry);
            if (gotoFlutter && !isFlutterBanned && playType == -1 && !forceCloseFlutterEntry) {
                gotoFlutterPlayList(context, postcard, bundle);
            } else {
                initPlayerAndNavigate(context, postcard);
            }
        }

        // Runs on every path that reaches the end, including after a deferred or Flutter
        // navigation was started; early returns skip it.
        BridgeManager.init(4);

        AppMethodBeat.o(20208);
        return postcard;
    }

    private void setFirstRouteFlutter(boolean firstRouteFlutter) {
        AppMethodBeat.i(20225);
        // Persisted in key-value storage, so unlike isFirstRoute this flag survives process
        // restarts.
        DataStorageManager.getKvStorage("flutter_kv_config").putBoolean("k_first_route_flutter", firstRouteFlutter);
        AppMethodBeat.o(20225);
    }

    private boolean isFirstRouteFlutter() {
        AppMethodBeat.i(20236);
        // Defaults to true, so the first Flutter attempt on a device reports the "first_" label.
        boolean isFirstRouteFlutter = DataStorageManager.getKvStorage("flutter_kv_config").getBoolean("k_first_route_flutter", true);
        AppMethodBeat.o(20236);
        return isFirstRouteFlutter;
    }

    private boolean isFlutterBanned() {
        AppMethodBeat.i(20250);
        boolean result = false;
        String banList = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getFlutterBanList();
        // "*" bans every model, while "none" or an empty list bans none. Any other value is a
        // comma-separated list of exact, case-sensitive model names with no trimming; list "M1,M2"
        // bans model "M2", but "M1, M2" would not.
        if (StringUtils.equals(banList, "*")) {
            result = true;
        } else if (!StringUtils.equals(banList, "none") && !TextUtils.isEmpty(banList)) {
            String model = DeviceUtils.getModel();
            if (!TextUtils.isEmpty(model)) {
                for (String moduleItem: banList.split(",")) {
                    if (model.equals(moduleItem)) {
                        result = true;
                        break;
                    }
                }
            }
        }

        LogUtils.i(TAG, "isFlutterBanned: ", result);
        AppMethodBeat.o(20250);
        return result;
    }

    private void gotoFlutterPlayList(Context context, Postcard postcard, Bundle bundle) {
        AppMethodBeat.i(20264);
        // The label is minutes since the life start time, capped at 10 and prefixed by first/more.
        // For example, 1,500,000 ms gives 25, capped to 10, so the label is "first_10"; 90,000 ms
        // gives "more_1" on a later route.
        long startTime = DeviceUtils.getServerTimeMillis();
        long liftTime = DeviceUtils.getLifeStartTime();
        long duringTime = startTime - liftTime;
        String notify = isFirstRouteFlutter() ? "first_" : "more_";
        long minutes = duringTime / 60000;
        if (minutes > 10) {
            minutes = 10;
        }
        notify += minutes;
        int playType = bundle.getInt("play_type");
        LogUtils.i(TAG, "gotoFlutterPlayListPage, pingBackR: ", notify);
        PingbackReporter.report("f_playlist_" + playType, notify);

        // Cleared before the outcome is known, so a lost or interrupted attempt still makes the
        // next report use "more_".
        setFirstRouteFlutter(false);
        final int vvfrom = !isFirstRoute ? 1 : 0;
        Postcard originalPostcard = postcard;
        // The original route to the web page is stopped here; originalPostcard is kept only so
        // onLost can rebuild a route to its path.
        originalPostcard.intercept();
        Postcard flutterPostcard = ARouter.getInstance().build("/flutter/activity").withInt("vvfrom", vvfrom);
        // Only play types -1 and 1 get a pageName and copied parameters. -1 opens the long
        // playlist page over a transparent background, and 1 opens the live page with an opaque
        // one.
        if (playType == -1) {
            flutterPostcard.withString("pageName", "/playlist_long")
                    .withString("flutterBackgroundMode", "transparent");
            copyPlayParams(bundle, flutterPostcard);
        // 直播
        } else if (playType == 1) {
            flutterPostcard.withString("pageName", "/live").withString("flutterBackgroundMode", "opaque");
            copyPlayParams(bundle, flutterPostcard);
        }
        flutterPostcard.navigation(context, new NavigationCallback() {
            @Override
            public void onFound(Context context, Postcard postcard) {
                AppMethodBeat.i(23341);
                LogUtils.d(TAG, "gotoFlutterPlayListPage success");
                // The only place isFirstRoute flips, so interrupted or lost routes keep vvfrom at
                // 0.
                isFirstRoute = false;
                PingbackReporter.report("f_playlist_" + playType,"route_found_" + vvfrom);
                AppMethodBeat.o(23341);
            }

            @Override
            public boolean onLost(Context context, Postcard postcardArg) {
                AppMethodBeat.i(23348);
                // Falls back to the web page only when the Flutter side marked the postcard with
                // onLostAfterDefault. Otherwise it just reports the loss and returns false.
                if (postcardArg == null || postcardArg.getExtras() == null ||
                        !postcardArg.getExtras().getBoolean("onLostAfterDefault", false)) {
                    PingbackReporter.report("f_playlist_" + playType, "route_lost" + vvfrom);
                    LogUtils.e(TAG, "gotoFlutterPlayListPage, onLost");
                } else {
                    // Error code 8 is reported when the Flutter side supplied none.
                    int errorCode = postcardArg.getExtras().getInt("flutterRouteErrorCode", 8);
                    LogUtils.e(TAG, "gotoFlutterPlayListPage failed, go to H5 page, errorCode: ", errorCode);
                    // Copies the original extras with gotoFlutter set to false, so this
                    // interceptor takes the player-init branch when the route comes back instead
                    // of trying Flutter again.
                    Bundle newBundle = new Bundle(bundle);
                    ARouter.getInstance().build(originalPostcard.getPath())
                            .with(newBundle).withBoolean("gotoFlutter", false).navigation(context);
                    PingbackReporter.report("h5_playlist_" + playType, "plugin_error_" + errorCode);
                    AppMethodBeat.o(23348);
                    return true;
                }
                AppMethodBeat.o(23348);
                return false;
            }

            @Override
            public void onArrival(Context context, Postcard postcard) {
                AppMethodBeat.i(23356);
                LogUtils.d(TAG, "gotoFlutterPlayListPage, onArrival");
                AppMethodBeat.o(23356);
            }

            @Override
            public void onInterrupt(Context context, Postcard postcard) {
                AppMethodBeat.i(23365);
                LogUtils.d(TAG, "gotoFlutterPlayListPage, onInterrupt");
                PingbackReporter.report("f_playlist_" + playType,"route_interrupt" + vvfrom);
                AppMethodBeat.o(23365);
            }
        });
        AppMethodBeat.o(20264);
    }

    private void copyPlayParams(Bundle bundle, Postcard flutterPostcard) {
        AppMethodBeat.i(20278);
        // The timestamp is taken at copy time, not at the user's click.
        flutterPostcard.withLong("clickTimestamp", System.currentTimeMillis());
        // Keys are copied only when present, so the Flutter page sees absent keys rather than
        // nulls; id and name are renamed to plId and plName.
        if (bundle.getString("id") != null) {
            flutterPostcard.withString("plId", bundle.getString("id"));
        }
        if (bundle.getString("name") != null) {
            flutterPostcard.withString("plName", bundle.getString("name"));
        }
        if (bundle.getString("from") != null) {
            flutterPostcard.withString("from", bundle.getString("from"));
        }
        if (bundle.getString("resGroupId") != null) {
            flutterPostcard.withString("resGroupId", bundle.getString("resGroupId"));
        }
        if (bundle.getString("is_topic") != null) {
            flutterPostcard.withString("is_topic", bundle.getString("is_topic"));
        }
        if (bundle.getString("topic_name") != null) {
            flutterPostcard.withString("topic_name", bundle.getString("topic_name"));
        }
        // album is tested with get because it is stored as a Serializable, and it is sent as JSON
        // through withJson.
        if (bundle.get("album") != null) {
            flutterPostcard.withJson("album", bundle.get("album"));
        }
        if (bundle.get("businessParams") != null) {
            flutterPostcard.withString("businessParams", bundle.getString("businessParams"));
        }
        if (bundle.get("tabSrc") != null) {
            flutterPostcard.withString("tabSrc", bundle.getString("tabSrc"));
        }
        if (bundle.get("state") != null) {
            flutterPostcard.withString("state", bundle.getString("state"));
        }
        if (bundle.get("buySource") != null) {
            flutterPostcard.withString("buySource", bundle.getString("buySource"));
        }
        if (bundle.get("eventId") != null) {
            flutterPostcard.withString("eventId", bundle.getString("eventId"));
        }
        AppMethodBeat.o(20278);
    }

    private void initPlayerAndNavigate(Context context, Postcard postcard) {
        AppMethodBeat.i(20291);
        // The SDK is initialised before the postcard is intercepted. Navigation then happens only
        // through finalNavigation, either inside that call or later in
        // PlayerInitCallback.onSuccess.
        initPlayerSdkAndNavigate(context, postcard);
        postcard.intercept();
        AppMethodBeat.o(20291);
    }

    /**
     * Marks jika-star pages as play_type 2 with needPlayFunc. Because that type is not -1, these
     * pages always take the player-init branch.
     */
    private boolean markJikaStarPlay(Postcard postcard, Bundle bundle) {
        AppMethodBeat.i(20306);
        String pageUrl = bundle.getString("pageUrl");
        // jika 二跳特殊处理
        if (pageUrl != null && pageUrl.contains("activity/jika-star.html")) {
            postcard.withInt("play_type", 2);
            postcard.withBoolean("needPlayFunc", true);
        }
        AppMethodBeat.o(20306);
        return false;
    }

    private boolean handlePageType(Context context, Postcard postcard, Bundle bundle) {
        AppMethodBeat.i(20317);
        int type = bundle.getInt("currentPageType");
        LogUtils.d(TAG, "handlePageType type: " + type);
        // On Huawei builds, page type 1 opens the product list with all the original extras and
        // the original request code, so results return to the same caller.
        if (ModuleConfig.isHuawei() && type == 1) {
            postcard.intercept();
            Postcard postPage = ARouter.getInstance().build("/src/subTob/huawei/ProductListActivity");
            postPage.with(postcard.getExtras());
            postPage.navigation(context, postcard.getRequestCode());
            AppMethodBeat.o(20317);
            return true;
        }

        // The album is also exposed as JSON under albumJson before the purchase check, so the
        // value is set whether or not that check stops the route.
        Album album = (Album) bundle.getSerializable("album");
        postcard.withString("albumJson", JsonUtils.toJson(album));
        // purchaseCheckOperatorVersion defaults to true, so the operator purchase check runs
        // unless the caller sets it to false.
        if (bundle.getBoolean("purchaseCheckOperatorVersion", true) && checkOperatorPurchase(context, postcard)) {
            postcard.intercept();
            AppMethodBeat.o(20317);
            return true;
        }
        // Page type 16 is treated like a jika page: play_type 2 with needPlayFunc, which leads to
        // the player-init branch.
        if (type == 16) {
            postcard.withInt("play_type", 2);
            postcard.withBoolean("needPlayFunc", true);
        }
        AppMethodBeat.o(20317);
        return false;
    }

    private boolean checkOperatorPurchase(Context context, Postcard postcard) {
        AppMethodBeat.i(20328);
        // operator版本走购买封装逻辑
        boolean isOperatorVersion = Project.getInstance().getBuild().isOperatorVersion();
        // In an operator build this always returns true, so the web page never opens. The route
        // stops when the user is not logged in, when a non-VIP third-party auth fails (posting the
        // sticky "third_auth_completed" event), or after payment starts. Other builds return
        // false.
        if (isOperatorVersion) {
            if (!ModuleManager.getModule("OperatorFeature", IOperatorFeature.class).checkLogin()) {
                AppMethodBeat.o(20328);
                return true;
            }
            LogUtils.d(TAG, "OpenApkDebug isVip = ", GetInterfaceTools.getIGalaAccountManager().isVip());
            if (!GetInterfaceTools.getIGalaAccountManager().isVip() && Project.getInstance().getBuild().isSupportThirdAuth()) {
                boolean isDevAuthSuccess = ModuleManager.getModule("OperatorFeature", IOperatorFeature.class).checkThirdAuth();
                LogUtils.d(TAG, "OpenApkDebug isDevAuthSuccess() = ", isDevAuthSuccess);
                if (!isDevAuthSuccess) {
                    ExtendDataBus.getInstance().postStickyName("third_auth_completed");
                    AppMethodBeat.o(20328);
                    return true;
                }
            }
            //sdk购买需要requestCode
            int requestCode = postcard.getRequestCode();
            LogUtils.d(TAG, "OpenApkDebug go to startPay, requestCode = ", requestCode);
            Album album = ((Album)postcard.getExtras().getSerializable("album"));
            Album mAlbum = ModuleManager.getModule("OperatorFeature", IOperatorFeature.class).prepareSinglePayAlbum(album, postcard);
            ModuleManager.getModule("OperatorFeature", IOperatorFeature.class).startPay(mAlbum, context, requestCode);
            AppMethodBeat.o(20328);
            return true;
        }
        AppMethodBeat.o(20328);
        return false;
    }

    private void applyContextFlags(Context context, Postcard postcard) {
        AppMethodBeat.i(20347);
        // Any QBaseActivity context sets the static web-loading flag on QBaseActivity.
        if (context instanceof QBaseActivity) {
            QBaseActivity activityTemp = (QBaseActivity)context;
            QBaseActivity.isLoaderWEBActivity = true;
        }

        // Starting an activity from an Application or Service context needs FLAG_ACTIVITY_NEW_TASK
        // on Android. The clear flags make the opened page the root of a fresh task.
        if (context instanceof Application || context instanceof Service) {
            postcard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        AppMethodBeat.o(20347);
    }

    private void initPlayerSdkAndNavigate(Context context, Postcard postcard) {
        AppMethodBeat.i(20358);
        // Without small-window performance support, the SDK is initialised with no callback and
        // navigation happens at once. With it, initialisation gets a PlayerInitCallback and
        // navigation waits for onSuccess.
        if (!PerformanceInterfaceProvider.getPerformanceConfiguration().isSupportSmallWindowPerf()) {
            PlayerInterfaceProvider.getPlayerSdk().initialize(context, null, false);
            if (postcard != null) {
                ARouter.getInstance().finalNavigation(context, postcard, postcard.getRequestCode(), postcard.getNavigationCallback());
            }
        } else {
            PlayerInterfaceProvider.getPlayerSdk().initialize(context, new PlayerInitCallback(context, postcard), true);
        }
        AppMethodBeat.o(20358);
    }

    /**
     * Holds the context and postcard until the player SDK finishes initialising, and replays the
     * intercepted route through finalNavigation with its original request code and callback.
     * onLoading registers this object with PlayerSdkInitHelper, and onCanceled removes it.
     */
    private static class PlayerInitCallback implements PlayerSdkInitCallback {
        private Context context;
        private Postcard postcard;

        public PlayerInitCallback(Context context, Postcard postcard) {
            this.context = context;
            this.postcard = postcard;
        }

        @Override
        public void onSuccess() {
            AppMethodBeat.i(20002);
            ARouter.getInstance().finalNavigation(context, postcard, postcard.getRequestCode(), postcard.getNavigationCallback());
            AppMethodBeat.o(20002);
        }

        @Override
        public void onCanceled() {
            PlayerSdkInitHelper.unbindInitCallback(this);
        }

        @Override
        public void onLoading() {
            PlayerSdkInitHelper.bindInitCallback(this);
        }
    }
}
