/*
 * Keeps one name-to-handler table that init fills on its first call and the H5 bridge reads on
 * every JS call. The caller builds a callback whose name is the JS method and passes it with the
 * parameters to getH5Bridge().call. For a SimpleCallback, getSyncResult afterwards holds whatever
 * the handler passed to success. Table access is guarded by the table's monitor, and each handler
 * runs under its own monitor. Calls made before init find no handler and are only logged.
 */
package com.norlelor.video.lib.share.bridge;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.bridge.impl.handlers.*;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes the web page's JS calls to their handlers: each call goes to the H5 bridge with its
 * parameters and a callback named after the JS method; the handler registered under that name
 * runs and answers through the callback.
 */
public class BridgeManager {
    private static final String TAG = "BridgeManager";

    public static final boolean ENABLE_BRIDGE_MANAGER = true;

    /**
     * Maps each JS method name to its handler. It is written only inside init under its own lock,
     * and H5_BRIDGE reads it under the same lock.
     */
    private static final Map<String, IBridge> sHandlers = new HashMap<>();
    /**
     * Bit set of every from value passed to init, gathered even on calls that register nothing.
     */
    private static int sInitFlags;

    public interface IBridge {
        /**
         * H5_BRIDGE passes params through as given; a handler answers by calling the callback's
         * success.
         */
        void call(Object params, ICallback callback);
    }

    public interface ICallback {
        /**
         * The JS method name; H5_BRIDGE uses it as the key into the handler table.
         */
        String getName();

        void success(String result);
    }

    /**
     * A callback named after the JS method; the page reads a synchronous answer from it after the call.
     */
    public static class SimpleCallback implements ICallback {
        private final String name;
        /**
         * Null until a handler calls success; each later success overwrites it, so only the last
         * answer is read.
         */
        private String syncResult;

        public SimpleCallback(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void success(String result) {
            syncResult = result;
        }

        public String getSyncResult() {
            return syncResult;
        }
    }

    private static final IBridge H5_BRIDGE = new IBridge() {
        @Override
        public void call(Object params, ICallback callback) {
            IBridge handler;
            synchronized (sHandlers) {
                // Only the lookup holds the table lock, so a slow handler does not hold up lookups
                // for other calls.
                handler = sHandlers.get(callback.getName());
            }
            if (handler == null) {
                LogUtils.w(TAG, "no handler for ", callback.getName());
                // An unknown name returns without touching the callback, so a SimpleCallback's
                // sync result stays null.
                return;
            }
            // Locking on the handler makes calls to the same handler run one at a time, while
            // different handlers may run in parallel.
            synchronized (handler) {
                handler.call(params, callback);
            }
        }
    };

    public static IBridge getH5Bridge() {
        return H5_BRIDGE;
    }

    /**
     * Registers the H5 handlers; called at app start (1) and before a web page opens (4).
     */
    public static void init(int from) {
        synchronized (sHandlers) {
            // Flags accumulate before the early return: init(1) then init(4) leaves sInitFlags at
            // 5, with the table filled once.
            sInitFlags |= from;
            // A non-empty table means an earlier call registered everything, so later calls only
            // add their flag.
            if (!sHandlers.isEmpty()) {
                return;
            }
            LogUtils.i(TAG, "init from ", from);
            register("getNativeData", new GetNativeDataBridge());
            register("putNativeData", new PutNativeDataBridge());
            register("dismissWindow", new DismissWindowBridge());
            register("getUserInfoParams", new GetUserInfoParamsBridge());
            register("getSupportMethodList", new GetListBridge());
            register("initPlayer", new InitPlayerBridge());
            register("onAlbumSelected", new AlbumSelectedBridge());
            register("getPlayerParams", new GetPlayerParamsBridge());
            register("startWindowPlay", new StartWindowPlayBridge());
            register("switchPlay", new SwitchPlayBridge());
            register("switchScreenMode", new SwitchScreenModeBridge());
            register("checkLiveInfo", new CheckLiveInfoBridge());
            register("releasePlayer", new ReleasePlayerBridge());
            register("pausePlayer", new PausePlayerBridge());
            register("resumePlayer", new ResumePlayerBridge());
            register("registerPlayerListener", new RegisterPlayerListenerBridge());
            register("unregisterPlayerListener", new UnregisterPlayerListenerBridge());
            register("gotoDetailOrPlay", new GotoDetailOrPlayBridge());
            register("gotoAlbumDetail", new GotoAlbumDetailBridge());
            register("handleMessageToNative", new HandleMessageToNativeBridge());
            register("startPlayForLive", new StartPlayForLiveBridge());
            register("gotoAlbumList", new GotoAlbumListBridge());
            register("gotoSubject", new GotoSubjectBridge());
            register("gotoMemberPackage", new GotoMemberPackageBridge());
            register("startMemberRightsPage", new StartMemberRightsPageBridge());
            register("gotoMoreDailyNews", new GotoMoreDailyNewsBridge());
            register("gotoSearchResult", new GotoSearchResultBridge());
            // The page's "gotoSearch" sends no keyword: it opens the search page.
            register("gotoSearch", new JsBridgeBase() {
                @Override
                public void call(Object params, ICallback callback) {
                    // The base handling runs first; the search page opens only when getFunSkip
                    // returns an object.
                    super.call(params, callback);
                    if (getFunSkip() != null) {
                        getFunSkip().gotoSearch();
                    }
                }
            });
            register("gotoKeyboardLoginPage", new GotoKeyboardLoginPageBridge());
            register("onBuyVipSuccess", new BuyVipSuccessBridge());
            register("onTvodCashierRightsChanged", new TvodCashierRightsChangedBridge());
            register("gotoActivation", new GotoActivationBridge());
            register("gotoVip", new GotoVipBridge());
            register("gotoHistory", new GotoHistoryBridge());
            register("gotoFavorite", new GotoFavoriteBridge());
            register("gotoCommonWeb", new GotoCommonWebBridge());
            register("downloadApp", new DownloadAppBridge());
            register("gotoQRLoginPage", new GotoQrLoginBridge());
            register("gotoQRCodePushPlayer", new GotoQRCodePushPlayerBridge());
            register("gotoMyTab", new GotoMyTabBridge());
            register("gotoVipTab", new GotoVipTabBridge());
            register("gotoCommonFullScreenWebPage", new GotoCommonFullScreenWebPageBridge());
            register("onPushMsg", new PushMsgBridge());
            register("onBindWechatSuccess", new BindWechatSuccessBridge());
            register("onBindDeviceIdSuccess", new BindDeviceIdSuccessBridge());
            register("notifyBindWeChatSuccessByWindow", new NotifyBindWeChatSuccessBridge());
            register("sendMessageToWebView", new SendMessageToWebViewBridge());
            register("registerMessageReceiver", new RegisterMessageReceiverBridge());
            register("openPage", new OpenPageBridge());
            register("doEncrypt", new EncryptBridge());
            register("setDialogState", new SetDialogStateBridge());
            register("setOnExitState", new SetExitStateBridge());
            register("insideJumpToPlayPage", new InsideJumpToPlayPageBridge());
            register("getParams", new GetParamsBridge());
            register("showToast", new ShowToastBridge());
            register("finish", new FinishBridge());
            register("setActivityResult", new SetActivityResultBridge());
            register("goBack", new GoBackBridge());
            register("registerLifecycle", new RegisterLifecycleBridge());
            register("onLoginSuccess", new LoginSuccessBridge());
            register("onLogout", new LogoutBridge());
            register("onUserAuthChanged", new UserAuthChangedBridge());
            register("onLoadCompleted", new LoadCompletedBridge());
            register("onLoadFailed", new LoadFailedBridge());
            register("callAndroid", new CallAndroidBridge());
            register("returnValue", new ReturnValueBridge());
        }
    }

    private static void register(String name, IBridge handler) {
        // Callers must hold the sHandlers lock, as init does; a second registration under the same
        // name replaces the first.
        sHandlers.put(name, handler);
    }
}
