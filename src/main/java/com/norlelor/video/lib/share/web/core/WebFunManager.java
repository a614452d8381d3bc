/*
 * Exposes native features to JavaScript in a WebView page and routes each call one of two ways.
 * When BridgeManager.ENABLE_BRIDGE_MANAGER is set, the arguments and the matching handler object
 * are packed into a HashMap under fixed keys. They are then passed to
 * BridgeManager.getH5Bridge().call with a SimpleCallback named after the method, and String
 * methods return that callback's sync result. Otherwise the call goes straight to a handler stored
 * by the setters, or taken from the parent's getFunCommon or getFunBridge. With no handler, the
 * call is dropped or answered with a default string. getSupportedMethods lists the exposed names
 * by reflection.
 */
package com.norlelor.video.lib.share.web.core;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.utils.JsonUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.bridge.BridgeManager;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory;
import com.norlelor.video.lib.share.operator.CookieAnalysisEvent;
import com.norlelor.video.lib.share.web.bridge.functions.FunBase;
import com.norlelor.video.lib.share.web.bridge.functions.FunDialog;
import com.norlelor.video.lib.share.web.bridge.functions.FunInsideJump;
import com.norlelor.video.lib.share.web.bridge.functions.FunPlayer;
import com.norlelor.video.lib.share.web.bridge.functions.FunSkip;
import com.norlelor.video.lib.share.web.bridge.functions.FunUser;
import com.norlelor.video.webview.widget.AbsWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WebFunManager extends com.norlelor.video.webview.core.WebFunManager implements FunBase, FunDialog, FunInsideJump, FunPlayer, FunSkip, FunUser {
    /**
     * Handler for native data, window, binding, messaging, openPage and doEncrypt calls, and the
     * value stored under the map key FunBase.
     */
    private FunBase funBase;
    /**
     * Handler for every player call, and the value stored under the map key FunPlayer.
     */
    private FunPlayer funPlayer;
    /**
     * Handler for the page-jump calls plus handleMessageToNative, startPlayForLive and
     * downloadApp, and the value stored under the map key FunSkip.
     */
    private FunSkip funSkip;
    /**
     * Handler for onBuyVipSuccess, onTvodCashierRightsChanged and onPushMsg, and the value stored
     * under the map key FunUser.
     */
    private FunUser funUser;
    /**
     * Handler for setDialogState and setOnExitState only, and the value stored under the map key
     * FunDialog.
     */
    private FunDialog funDialog;
    /**
     * Handler for insideJumpToPlayPage only, and the value stored under the map key FunInsideJump.
     */
    private FunInsideJump funInsideJump;

    /**
     * Sets no handler, so any direct-path call made before the setters run is ignored or answered
     * with a default.
     */
    public WebFunManager(Context context, AbsWebView webBaseView) {
        super(context, webBaseView);
    }

    public FunBase getFunBase() {
        return this.funBase;
    }

    /**
     * This setter and setFunPlayer return this and can start a chain. The other four setters
     * return void, so a chain has to end with one of them.
     */
    public WebFunManager setFunBase(FunBase funBase) {
        this.funBase = funBase;
        return this;
    }

    public FunPlayer getFunPlayer() {
        return this.funPlayer;
    }

    public WebFunManager setFunPlayer(FunPlayer funPlayer) {
        this.funPlayer = funPlayer;
        return this;
    }

    public FunSkip getFunSkip() {
        return this.funSkip;
    }

    public void setFunSkip(FunSkip funSkip) {
        this.funSkip = funSkip;
    }

    public FunUser getFunUser() {
        return this.funUser;
    }

    public void setFunUser(FunUser funUser) {
        this.funUser = funUser;
    }

    public FunDialog getFunDialog() {
        return this.funDialog;
    }

    public void setFunDialog(FunDialog funDialog) {
        this.funDialog = funDialog;
    }

    public FunInsideJump getFunInsideJump() {
        return this.funInsideJump;
    }

    public void setFunInsideJump(FunInsideJump funInsideJump) {
        this.funInsideJump = funInsideJump;
    }

    /**
     * Two-argument read that goes to FunBase. On the direct path with no FunBase set, the page
     * receives an empty string, not null.
     */
    @Override
    @JavascriptInterface
    public String getNativeData(String dataType, String paramJson) {
        // Opens the trace pair. Every exit below repeats AppMethodBeat.o with the same argument
        // first, and a new return path must do the same to keep the pair balanced.
        AppMethodBeat.i(44502);
        // When the flag is on, the stored handler is never null-checked here. The bridge receives
        // it as a map value next to the raw strings under param_data_type and param_json.
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_data_type", dataType);
            map.put("param_json", paramJson);
            map.put("FunBase", this.funBase);
            // The callback is named after the method so the bridge can tell which call it serves.
            // Its sync result is read as soon as call returns, and whatever it holds at that
            // moment is what the page gets.
            BridgeManager.SimpleCallback simpleCallback = new BridgeManager.SimpleCallback("getNativeData");
            BridgeManager.getH5Bridge().call(map, simpleCallback);
            String syncResult = simpleCallback.getSyncResult();
            AppMethodBeat.o(44502);
            return syncResult;
        } else if (getFunBase() != null) {
            String nativeData = getFunBase().getNativeData(dataType, paramJson);
            AppMethodBeat.o(44502);
            return nativeData;
        } else {
            AppMethodBeat.o(44502);
            return "";
        }
    }

    /**
     * Same keys and handler as getNativeData but with no return value, so the SimpleCallback is
     * created inline and never read.
     */
    @Override
    @JavascriptInterface
    public void putNativeData(String dataType, String paramJson) {
        AppMethodBeat.i(44512);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_data_type", dataType);
            map.put("param_json", paramJson);
            map.put("FunBase", this.funBase);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("putNativeData"));
        } else if (getFunBase() != null) {
            getFunBase().putNativeData(dataType, paramJson);
        }
        AppMethodBeat.o(44512);
    }

    /**
     * Takes no arguments, so on the bridge path the map holds only the FunBase entry.
     */
    @Override
    @JavascriptInterface
    public void dismissWindow() {
        AppMethodBeat.i(44521);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("FunBase", this.funBase);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("dismissWindow"));
        } else if (getFunBase() != null) {
            getFunBase().dismissWindow();
        }
        AppMethodBeat.o(44521);
    }

    /**
     * The one-argument overload goes to FunBase, while the zero-argument overload further down
     * goes to FunCommon. Both use the callback name getUserInfoParams, so on the bridge path only
     * the map contents tell them apart: param plus FunBase here, FunCommon alone there.
     */
    @Override
    @JavascriptInterface
    public String getUserInfoParams(String param) {
        AppMethodBeat.i(44529);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param", param);
            map.put("FunBase", this.funBase);
            BridgeManager.SimpleCallback simpleCallback = new BridgeManager.SimpleCallback("getUserInfoParams");
            BridgeManager.getH5Bridge().call(map, simpleCallback);
            String syncResult = simpleCallback.getSyncResult();
            AppMethodBeat.o(44529);
            return syncResult;
        } else if (getFunBase() != null) {
            String userInfoParams = getFunBase().getUserInfoParams(param);
            AppMethodBeat.o(44529);
            return userInfoParams;
        } else {
            AppMethodBeat.o(44529);
            return "";
        }
    }

    @Override
    @JavascriptInterface
    public String getSupportMethodList(String paramJson) {
        AppMethodBeat.i(44535);
        // This bridge call puts only param_json in the map and no handler object, unlike the calls
        // around it.
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_json", paramJson);
            BridgeManager.SimpleCallback simpleCallback = new BridgeManager.SimpleCallback("getSupportMethodList");
            BridgeManager.getH5Bridge().call(map, simpleCallback);
            String syncResult = simpleCallback.getSyncResult();
            AppMethodBeat.o(44535);
            return syncResult;
        }
        // On the direct path, paramJson is only logged; the answer does not depend on it.
        LogUtils.i("EPG/web/WebFunManager", "H5 getSupportMethodList paramJson: " + paramJson);
        // The list comes from reflection over this class and is serialized with JsonUtils. Adding
        // or removing a @JavascriptInterface method therefore changes what the page is told
        // without any edit here.
        List<String> supportedMethods = getSupportedMethods();
        String json = JsonUtils.toJson(supportedMethods);
        AppMethodBeat.o(44535);
        return json;
    }

    /**
     * Forwards the page's callback string unchanged under param_callback or to
     * FunPlayer.initPlayer. What the string means is left to the handler.
     */
    @Override
    @JavascriptInterface
    public void initPlayer(String callback) {
        AppMethodBeat.i(44555);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_callback", callback);
            map.put("FunPlayer", this.funPlayer);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("initPlayer"));
        } else if (getFunPlayer() != null) {
            getFunPlayer().initPlayer(callback);
        }
        AppMethodBeat.o(44555);
    }

    @Override
    @JavascriptInterface
    public void onAlbumSelected(String param) {
        // Stores its argument under param, whereas releasePlayer, pausePlayer and resumePlayer use
        // param_json. A bridge handler must read the exact key each method sets.
        AppMethodBeat.i(44563);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param", param);
            map.put("FunPlayer", this.funPlayer);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("onAlbumSelected"));
        } else if (getFunPlayer() != null) {
            getFunPlayer().onAlbumSelected(param);
        }
        AppMethodBeat.o(44563);
    }

    @Override
    @JavascriptInterface
    public String getPlayerParams(String paramJson) {
        // Returns the bridge's sync result, or on the direct path the FunPlayer answer. With no
        // FunPlayer the result is an empty string.
        AppMethodBeat.i(44573);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_json", paramJson);
            map.put("FunPlayer", this.funPlayer);
            BridgeManager.SimpleCallback simpleCallback = new BridgeManager.SimpleCallback("getPlayerParams");
            BridgeManager.getH5Bridge().call(map, simpleCallback);
            String syncResult = simpleCallback.getSyncResult();
            AppMethodBeat.o(44573);
            return syncResult;
        } else if (getFunPlayer() != null) {
            String playerParams = getFunPlayer().getPlayerParams(paramJson);
            AppMethodBeat.o(44573);
            return playerParams;
        } else {
            AppMethodBeat.o(44573);
            return "";
        }
    }

    /**
     * Player call with a single param string and no result. It is skipped silently on the direct
     * path when FunPlayer is null.
     */
    @Override
    @JavascriptInterface
    public void startWindowPlay(String param) {
        AppMethodBeat.i(44583);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param", param);
            map.put("FunPlayer", this.funPlayer);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("startWindowPlay"));
        } else if (getFunPlayer() != null) {
            getFunPlayer().startWindowPlay(param);
        }
        AppMethodBeat.o(44583);
    }

    /**
     * Same shape as startWindowPlay, with the argument under param and FunPlayer in the map.
     */
    @Override
    @JavascriptInterface
    public void switchPlay(String param) {
        AppMethodBeat.i(44589);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param", param);
            map.put("FunPlayer", this.funPlayer);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("switchPlay"));
        } else if (getFunPlayer() != null) {
            getFunPlayer().switchPlay(param);
        }
        AppMethodBeat.o(44589);
    }

    @Override
    @JavascriptInterface
    public void switchScreenMode(String param) {
        // Same routing as the other player calls, keyed by param.
        AppMethodBeat.i(44597);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param", param);
            map.put("FunPlayer", this.funPlayer);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("switchScreenMode"));
        } else {
            // The log runs before the null check, so it appears even when no FunPlayer is set and
            // nothing else happens.
            LogUtils.d("EPG/web/WebFunManager", "switchScreenMode");
            if (getFunPlayer() != null) {
                getFunPlayer().switchScreenMode(param);
            }
        }
        AppMethodBeat.o(44597);
    }

    /**
     * Player call keyed by param. Neither path logs here, unlike switchScreenMode.
     */
    @Override
    @JavascriptInterface
    public void checkLiveInfo(String param) {
        AppMethodBeat.i(44603);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param", param);
            map.put("FunPlayer", this.funPlayer);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("checkLiveInfo"));
        } else if (getFunPlayer() != null) {
            getFunPlayer().checkLiveInfo(param);
        }
        AppMethodBeat.o(44603);
    }

    /**
     * Player call keyed by param_json, with no result returned to the page.
     */
    @Override
    @JavascriptInterface
    public void releasePlayer(String paramJson) {
        AppMethodBeat.i(44612);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_json", paramJson);
            map.put("FunPlayer", this.funPlayer);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("releasePlayer"));
        } else if (getFunPlayer() != null) {
            getFunPlayer().releasePlayer(paramJson);
        }
        AppMethodBeat.o(44612);
    }

    /**
     * Same keys as releasePlayer. Calls to pausePlayer and resumePlayer are forwarded
     * independently, and nothing here tracks whether the player is paused.
     */
    @Override
    @JavascriptInterface
    public void pausePlayer(String paramJson) {
        AppMethodBeat.i(44623);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_json", paramJson);
            map.put("FunPlayer", this.funPlayer);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("pausePlayer"));
        } else if (getFunPlayer() != null) {
            getFunPlayer().pausePlayer(paramJson);
        }
        AppMethodBeat.o(44623);
    }

    /**
     * Counterpart of pausePlayer with identical keys and the same null handling.
     */
    @Override
    @JavascriptInterface
    public void resumePlayer(String paramJson) {
        AppMethodBeat.i(44632);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_json", paramJson);
            map.put("FunPlayer", this.funPlayer);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("resumePlayer"));
        } else if (getFunPlayer() != null) {
            getFunPlayer().resumePlayer(paramJson);
        }
        AppMethodBeat.o(44632);
    }

    /**
     * The page's callback string goes under param_callback, the same key initPlayer uses.
     */
    @Override
    @JavascriptInterface
    public void registerPlayerListener(String callback) {
        AppMethodBeat.i(44643);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_callback", callback);
            map.put("FunPlayer", this.funPlayer);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("registerPlayerListener"));
        } else if (getFunPlayer() != null) {
            getFunPlayer().registerPlayerListener(callback);
        }
        AppMethodBeat.o(44643);
    }

    /**
     * Takes no arguments, so the bridge map carries only FunPlayer. Nothing here records which
     * listener registerPlayerListener added.
     */
    @Override
    @JavascriptInterface
    public void unregisterPlayerListener() {
        AppMethodBeat.i(44651);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("FunPlayer", this.funPlayer);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("unregisterPlayerListener"));
        } else if (getFunPlayer() != null) {
            getFunPlayer().unregisterPlayerListener();
        }
        AppMethodBeat.o(44651);
    }

    @Override
    @JavascriptInterface
    public void gotoDetailOrPlay(String paramJson) {
        // Jump call keyed by param_json for FunSkip. The direct path logs at debug level before
        // the null check.
        AppMethodBeat.i(44661);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_json", paramJson);
            map.put("FunSkip", this.funSkip);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("gotoDetailOrPlay"));
        } else {
            LogUtils.d("EPG/web/WebFunManager", "gotoDetailOrPlay");
            if (getFunSkip() != null) {
                getFunSkip().gotoDetailOrPlay(paramJson);
            }
        }
        AppMethodBeat.o(44661);
    }

    @Override
    @JavascriptInterface
    public void gotoAlbumDetail(String param) {
        // Uses the key param rather than param_json, and logs on the direct path even without a
        // FunSkip.
        AppMethodBeat.i(44669);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param", param);
            map.put("FunSkip", this.funSkip);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("gotoAlbumDetail"));
        } else {
            LogUtils.d("EPG/web/WebFunManager", "gotoAlbumDetail");
            if (getFunSkip() != null) {
                getFunSkip().gotoAlbumDetail(param);
            }
        }
        AppMethodBeat.o(44669);
    }

    /**
     * Carries a data type and a JSON string under the same two keys as getNativeData. It goes to
     * FunSkip and returns nothing.
     */
    @Override
    @JavascriptInterface
    public void handleMessageToNative(String dataType, String paramJson) {
        AppMethodBeat.i(44677);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_data_type", dataType);
            map.put("param_json", paramJson);
            map.put("FunSkip", this.funSkip);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("handleMessageToNative"));
        } else if (getFunSkip() != null) {
            getFunSkip().handleMessageToNative(dataType, paramJson);
        }
        AppMethodBeat.o(44677);
    }

    @Override
    @JavascriptInterface
    public void startPlayForLive(String paramJson) {
        // Logs at info level instead of debug before checking for a FunSkip.
        AppMethodBeat.i(44688);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_json", paramJson);
            map.put("FunSkip", this.funSkip);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("startPlayForLive"));
        } else {
            LogUtils.i("EPG/web/WebFunManager", "startPlayForLive");
            if (getFunSkip() != null) {
                getFunSkip().startPlayForLive(paramJson);
            }
        }
        AppMethodBeat.o(44688);
    }

    /**
     * Plain FunSkip jump keyed by param_json, with no logging on either path.
     */
    @Override
    @JavascriptInterface
    public void gotoAlbumList(String paramJson) {
        AppMethodBeat.i(44697);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_json", paramJson);
            map.put("FunSkip", this.funSkip);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("gotoAlbumList"));
        } else if (getFunSkip() != null) {
            getFunSkip().gotoAlbumList(paramJson);
        }
        AppMethodBeat.o(44697);
    }

    /**
     * Same FunSkip routing as gotoAlbumList.
     */
    @Override
    @JavascriptInterface
    public void gotoSubject(String paramJson) {
        AppMethodBeat.i(44705);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_json", paramJson);
            map.put("FunSkip", this.funSkip);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("gotoSubject"));
        } else if (getFunSkip() != null) {
            getFunSkip().gotoSubject(paramJson);
        }
        AppMethodBeat.o(44705);
    }

    /**
     * Same FunSkip routing, keyed by param_json.
     */
    @Override
    @JavascriptInterface
    public void gotoMemberPackage(String paramJson) {
        AppMethodBeat.i(44712);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_json", paramJson);
            map.put("FunSkip", this.funSkip);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("gotoMemberPackage"));
        } else if (getFunSkip() != null) {
            getFunSkip().gotoMemberPackage(paramJson);
        }
        AppMethodBeat.o(44712);
    }

    /**
     * Same FunSkip routing, keyed by param_json.
     */
    @Override
    @JavascriptInterface
    public void startMemberRightsPage(String paramJson) {
        AppMethodBeat.i(44721);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_json", paramJson);
            map.put("FunSkip", this.funSkip);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("startMemberRightsPage"));
        } else if (getFunSkip() != null) {
            getFunSkip().startMemberRightsPage(paramJson);
        }
        AppMethodBeat.o(44721);
    }

    /**
     * Same FunSkip routing, keyed by param_json.
     */
    @Override
    @JavascriptInterface
    public void gotoMoreDailyNews(String paramJson) {
        AppMethodBeat.i(44729);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_json", paramJson);
            map.put("FunSkip", this.funSkip);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("gotoMoreDailyNews"));
        } else if (getFunSkip() != null) {
            getFunSkip().gotoMoreDailyNews(paramJson);
        }
        AppMethodBeat.o(44729);
    }

    /**
     * Takes a JSON string, unlike gotoSearch further down, which takes no arguments and sends only
     * FunSkip.
     */
    @Override
    @JavascriptInterface
    public void gotoSearchResult(String paramJson) {
        AppMethodBeat.i(44737);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_json", paramJson);
            map.put("FunSkip", this.funSkip);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("gotoSearchResult"));
        } else if (getFunSkip() != null) {
            getFunSkip().gotoSearchResult(paramJson);
        }
        AppMethodBeat.o(44737);
    }

    @Override
    @JavascriptInterface
    public void gotoKeyboardLoginPage(String paramJson) {
        // Logs both outcomes of the FunSkip check: info before delegating and error when none is
        // set. That helps tell a missing handler from a call that never arrived.
        AppMethodBeat.i(44746);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_json", paramJson);
            map.put("FunSkip", this.funSkip);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("gotoKeyboardLoginPage"));
        } else if (getFunSkip() != null) {
            LogUtils.i("EPG/web/WebFunManager", ">>>>>FunctionSkip.gotoKeyboardLoginPage");
            getFunSkip().gotoKeyboardLoginPage(paramJson);
        } else {
            LogUtils.e("EPG/web/WebFunManager", ">>>>>FunctionSkip is null");
        }
        AppMethodBeat.o(44746);
    }

    @Override
    @JavascriptInterface
    public void onBuyVipSuccess() {
        AppMethodBeat.i(44756);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("FunUser", this.funUser);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("onBuyVipSuccess"));
        } else if (getFunUser() != null) {
            getFunUser().onBuyVipSuccess();
        }
        AppMethodBeat.o(44756);
    }

    /**
     * Routed to FunUser under param_json. The Flutter event below is posted only on the direct
     * path.
     */
    @Override
    @JavascriptInterface
    public void onTvodCashierRightsChanged(String str) {
        AppMethodBeat.i(44765);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_json", str);
            map.put("FunUser", this.funUser);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("onTvodCashierRightsChanged"));
        } else if (getFunUser() != null) {
            // After the handler runs, the same string is posted as an event named
            // onTvodCashierRightsChanged under the key paramJson. The map is sized for its one
            // entry. When FunUser is null, neither the handler call nor the event happens.
            getFunUser().onTvodCashierRightsChanged(str);
            HashMap<String, Object> hashMap = new HashMap<>(1);
            hashMap.put("paramJson", str);
            ModuleManagerApiFactory.getGalaFlutterApi().postEvent("onTvodCashierRightsChanged", hashMap);
        }
        AppMethodBeat.o(44765);
    }

    @Override
    @JavascriptInterface
    public void gotoActivation(String paramJson) {
        // Logs at info level on the direct path before the FunSkip check.
        AppMethodBeat.i(44773);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_json", paramJson);
            map.put("FunSkip", this.funSkip);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("gotoActivation"));
        } else {
            LogUtils.i("EPG/web/WebFunManager", "gotoActivation");
            if (getFunSkip() != null) {
                getFunSkip().gotoActivation(paramJson);
            }
        }
        AppMethodBeat.o(44773);
    }

    /**
     * No arguments; the bridge map holds only FunSkip.
     */
    @Override
    @JavascriptInterface
    public void gotoVip() {
        AppMethodBeat.i(44782);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("FunSkip", this.funSkip);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("gotoVip"));
        } else if (getFunSkip() != null) {
            getFunSkip().gotoVip();
        }
        AppMethodBeat.o(44782);
    }

    /**
     * No arguments; same shape as gotoVip.
     */
    @Override
    @JavascriptInterface
    public void gotoHistory() {
        AppMethodBeat.i(44790);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("FunSkip", this.funSkip);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("gotoHistory"));
        } else if (getFunSkip() != null) {
            getFunSkip().gotoHistory();
        }
        AppMethodBeat.o(44790);
    }

    /**
     * No arguments; same shape as gotoVip.
     */
    @Override
    @JavascriptInterface
    public void gotoFavorite() {
        AppMethodBeat.i(44798);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("FunSkip", this.funSkip);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("gotoFavorite"));
        } else if (getFunSkip() != null) {
            getFunSkip().gotoFavorite();
        }
        AppMethodBeat.o(44798);
    }

    /**
     * No arguments; same shape as gotoVip. Compare gotoSearchResult, which forwards a JSON string.
     */
    @Override
    @JavascriptInterface
    public void gotoSearch() {
        AppMethodBeat.i(44806);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("FunSkip", this.funSkip);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("gotoSearch"));
        } else if (getFunSkip() != null) {
            getFunSkip().gotoSearch();
        }
        AppMethodBeat.o(44806);
    }

    /**
     * Keyed by param rather than param_json, unlike gotoCommonFullScreenWebPage.
     */
    @Override
    @JavascriptInterface
    public void gotoCommonWeb(String param) {
        AppMethodBeat.i(44816);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param", param);
            map.put("FunSkip", this.funSkip);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("gotoCommonWeb"));
        } else if (getFunSkip() != null) {
            getFunSkip().gotoCommonWeb(param);
        }
        AppMethodBeat.o(44816);
    }

    /**
     * Routed to FunSkip with param_json; nothing is returned to the page.
     */
    @Override
    @JavascriptInterface
    public void downloadApp(String paramJson) {
        AppMethodBeat.i(44825);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_json", paramJson);
            map.put("FunSkip", this.funSkip);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("downloadApp"));
        } else if (getFunSkip() != null) {
            getFunSkip().downloadApp(paramJson);
        }
        AppMethodBeat.o(44825);
    }

    /**
     * FunSkip jump keyed by param_json.
     */
    @Override
    @JavascriptInterface
    public void gotoQRLoginPage(String paramJson) {
        AppMethodBeat.i(44835);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_json", paramJson);
            map.put("FunSkip", this.funSkip);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("gotoQRLoginPage"));
        } else if (getFunSkip() != null) {
            getFunSkip().gotoQRLoginPage(paramJson);
        }
        AppMethodBeat.o(44835);
    }

    /**
     * FunSkip jump keyed by param_json.
     */
    @Override
    @JavascriptInterface
    public void gotoQRCodePushPlayer(String paramJson) {
        AppMethodBeat.i(44845);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_json", paramJson);
            map.put("FunSkip", this.funSkip);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("gotoQRCodePushPlayer"));
        } else if (getFunSkip() != null) {
            getFunSkip().gotoQRCodePushPlayer(paramJson);
        }
        AppMethodBeat.o(44845);
    }

    /**
     * FunSkip jump keyed by param_json.
     */
    @Override
    @JavascriptInterface
    public void gotoMyTab(String paramJson) {
        AppMethodBeat.i(44854);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_json", paramJson);
            map.put("FunSkip", this.funSkip);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("gotoMyTab"));
        } else if (getFunSkip() != null) {
            getFunSkip().gotoMyTab(paramJson);
        }
        AppMethodBeat.o(44854);
    }

    /**
     * FunSkip jump keyed by param_json.
     */
    @Override
    @JavascriptInterface
    public void gotoVipTab(String paramJson) {
        AppMethodBeat.i(44863);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_json", paramJson);
            map.put("FunSkip", this.funSkip);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("gotoVipTab"));
        } else if (getFunSkip() != null) {
            getFunSkip().gotoVipTab(paramJson);
        }
        AppMethodBeat.o(44863);
    }

    /**
     * FunSkip jump keyed by param_json.
     */
    @Override
    @JavascriptInterface
    public void gotoCommonFullScreenWebPage(String paramJson) {
        AppMethodBeat.i(44870);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_json", paramJson);
            map.put("FunSkip", this.funSkip);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("gotoCommonFullScreenWebPage"));
        } else if (getFunSkip() != null) {
            getFunSkip().gotoCommonFullScreenWebPage(paramJson);
        }
        AppMethodBeat.o(44870);
    }

    /**
     * Goes to FunUser, not FunBase, with the argument under param.
     */
    @Override
    @JavascriptInterface
    public void onPushMsg(String param) {
        AppMethodBeat.i(44881);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param", param);
            map.put("FunUser", this.funUser);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("onPushMsg"));
        } else if (getFunUser() != null) {
            getFunUser().onPushMsg(param);
        }
        AppMethodBeat.o(44881);
    }

    /**
     * One of three FunBase binding notifications that share the param_json key.
     */
    @Override
    @JavascriptInterface
    public void onBindWechatSuccess(String paramJson) {
        AppMethodBeat.i(44885);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_json", paramJson);
            map.put("FunBase", this.funBase);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("onBindWechatSuccess"));
        } else if (getFunBase() != null) {
            getFunBase().onBindWechatSuccess(paramJson);
        }
        AppMethodBeat.o(44885);
    }

    /**
     * Same routing as onBindWechatSuccess.
     */
    @Override
    @JavascriptInterface
    public void onBindDeviceIdSuccess(String paramJson) {
        AppMethodBeat.i(44895);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_json", paramJson);
            map.put("FunBase", this.funBase);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("onBindDeviceIdSuccess"));
        } else if (getFunBase() != null) {
            getFunBase().onBindDeviceIdSuccess(paramJson);
        }
        AppMethodBeat.o(44895);
    }

    /**
     * Same routing as onBindWechatSuccess.
     */
    @Override
    @JavascriptInterface
    public void notifyBindWeChatSuccessByWindow(String paramJson) {
        AppMethodBeat.i(44906);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_json", paramJson);
            map.put("FunBase", this.funBase);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("notifyBindWeChatSuccessByWindow"));
        } else if (getFunBase() != null) {
            getFunBase().notifyBindWeChatSuccessByWindow(paramJson);
        }
        AppMethodBeat.o(44906);
    }

    /**
     * FunBase call keyed by param_json.
     */
    @Override
    @JavascriptInterface
    public void sendMessageToWebView(String paramJson) {
        AppMethodBeat.i(44915);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_json", paramJson);
            map.put("FunBase", this.funBase);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("sendMessageToWebView"));
        } else if (getFunBase() != null) {
            getFunBase().sendMessageToWebView(paramJson);
        }
        AppMethodBeat.o(44915);
    }

    /**
     * Keyed by param. Registration is delegated, and nothing is stored in this class.
     */
    @Override
    @JavascriptInterface
    public void registerMessageReceiver(String param) {
        AppMethodBeat.i(44924);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param", param);
            map.put("FunBase", this.funBase);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("registerMessageReceiver"));
        } else if (getFunBase() != null) {
            getFunBase().registerMessageReceiver(param);
        }
        AppMethodBeat.o(44924);
    }

    /**
     * String result that falls back to -1 rather than an empty string. A page therefore sees -1
     * when no FunBase is set on the direct path.
     */
    @Override
    @JavascriptInterface
    public String openPage(String param) {
        AppMethodBeat.i(44929);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param", param);
            map.put("FunBase", this.funBase);
            BridgeManager.SimpleCallback simpleCallback = new BridgeManager.SimpleCallback("openPage");
            BridgeManager.getH5Bridge().call(map, simpleCallback);
            String syncResult = simpleCallback.getSyncResult();
            AppMethodBeat.o(44929);
            return syncResult;
        } else if (getFunBase() == null) {
            AppMethodBeat.o(44929);
            return "-1";
        } else {
            String openPage = getFunBase().openPage(param);
            AppMethodBeat.o(44929);
            return openPage;
        }
    }

    /**
     * Same shape and -1 default as openPage. The input goes under param, and the result is
     * whatever FunBase.doEncrypt or the bridge returns.
     */
    @Override
    @JavascriptInterface
    public String doEncrypt(String param) {
        AppMethodBeat.i(44939);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param", param);
            map.put("FunBase", this.funBase);
            BridgeManager.SimpleCallback simpleCallback = new BridgeManager.SimpleCallback("doEncrypt");
            BridgeManager.getH5Bridge().call(map, simpleCallback);
            String syncResult = simpleCallback.getSyncResult();
            AppMethodBeat.o(44939);
            return syncResult;
        } else if (getFunBase() == null) {
            AppMethodBeat.o(44939);
            return "-1";
        } else {
            String doEncrypt = getFunBase().doEncrypt(param);
            AppMethodBeat.o(44939);
            return doEncrypt;
        }
    }

    /**
     * Goes to FunDialog with the argument under param.
     */
    @Override
    @JavascriptInterface
    public void setDialogState(String param) {
        AppMethodBeat.i(44947);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param", param);
            map.put("FunDialog", this.funDialog);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("setDialogState"));
        } else if (getFunDialog() != null) {
            getFunDialog().setDialogState(param);
        }
        AppMethodBeat.o(44947);
    }

    /**
     * Same FunDialog routing as setDialogState.
     */
    @Override
    @JavascriptInterface
    public void setOnExitState(String param) {
        AppMethodBeat.i(44956);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param", param);
            map.put("FunDialog", this.funDialog);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("setOnExitState"));
        } else if (getFunDialog() != null) {
            getFunDialog().setOnExitState(param);
        }
        AppMethodBeat.o(44956);
    }

    @Override
    @Deprecated
    @JavascriptInterface
    public void insideJumpToPlayPage(String paramJson) {
        AppMethodBeat.i(44962);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_json", paramJson);
            map.put("FunInsideJump", this.funInsideJump);
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("insideJumpToPlayPage"));
        } else if (getFunInsideJump() != null) {
            getFunInsideJump().insideJumpToPlayPage(paramJson);
        }
        AppMethodBeat.o(44962);
    }

    /**
     * Uses the parent's getFunCommon instead of a field here, and puts that object under the key
     * FunCommon.
     */
    @Override
    @JavascriptInterface
    public String getParams() {
        AppMethodBeat.i(44970);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("FunCommon", getFunCommon());
            BridgeManager.SimpleCallback simpleCallback = new BridgeManager.SimpleCallback("getParams");
            BridgeManager.getH5Bridge().call(map, simpleCallback);
            String syncResult = simpleCallback.getSyncResult();
            AppMethodBeat.o(44970);
            return syncResult;
        }
        // A missing FunCommon or a null answer both become an empty string. For example, FunCommon
        // null gives params null and then result "", while an answer of x stays x.
        String params = getFunCommon() != null ? getFunCommon().getParams() : null;
        String result = params == null ? "" : params;
        AppMethodBeat.o(44970);
        return result;
    }

    /**
     * The bridge path sends key under param_key with FunCommon. The direct path defers to the
     * parent's own getBusinessParams rather than calling FunCommon here.
     */
    @Override
    @JavascriptInterface
    public String getBusinessParams(String key) {
        AppMethodBeat.i(44977);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_key", key);
            map.put("FunCommon", getFunCommon());
            BridgeManager.SimpleCallback simpleCallback = new BridgeManager.SimpleCallback("getBusinessParams");
            BridgeManager.getH5Bridge().call(map, simpleCallback);
            String syncResult = simpleCallback.getSyncResult();
            AppMethodBeat.o(44977);
            return syncResult;
        }
        String businessParams = super.getBusinessParams(key);
        AppMethodBeat.o(44977);
        return businessParams;
    }

    /**
     * FunCommon call keyed by param.
     */
    @Override
    @JavascriptInterface
    public void showToast(String param) {
        AppMethodBeat.i(44986);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param", param);
            map.put("FunCommon", getFunCommon());
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("showToast"));
        } else if (getFunCommon() != null) {
            getFunCommon().showToast(param);
        }
        AppMethodBeat.o(44986);
    }

    /**
     * No arguments; only FunCommon goes into the map.
     */
    @Override
    @JavascriptInterface
    public void finish() {
        AppMethodBeat.i(44994);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("FunCommon", getFunCommon());
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("finish"));
        } else if (getFunCommon() != null) {
            getFunCommon().finish();
        }
        AppMethodBeat.o(44994);
    }

    /**
     * resultCode is boxed with Integer.valueOf because the map holds objects. It travels under
     * param_result_code next to param.
     */
    @Override
    @JavascriptInterface
    public void setActivityResult(String param, int resultCode) {
        AppMethodBeat.i(45002);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param", param);
            map.put("param_result_code", Integer.valueOf(resultCode));
            map.put("FunCommon", getFunCommon());
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("setActivityResult"));
        } else if (getFunCommon() != null) {
            getFunCommon().setActivityResult(param, resultCode);
        }
        AppMethodBeat.o(45002);
    }

    /**
     * No arguments; only FunCommon goes into the map.
     */
    @Override
    @JavascriptInterface
    public void goBack() {
        AppMethodBeat.i(45011);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("FunCommon", getFunCommon());
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("goBack"));
        } else if (getFunCommon() != null) {
            getFunCommon().goBack();
        }
        AppMethodBeat.o(45011);
    }

    /**
     * Callback string under param_callback for FunCommon.
     */
    @Override
    @JavascriptInterface
    public void registerLifecycle(String callback) {
        AppMethodBeat.i(45020);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_callback", callback);
            map.put("FunCommon", getFunCommon());
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("registerLifecycle"));
        } else if (getFunCommon() != null) {
            getFunCommon().registerLifecycle(callback);
        }
        AppMethodBeat.o(45020);
    }

    /**
     * Records the login cookie before routing, so the event below is posted on both paths and
     * whether or not FunCommon is set.
     */
    @Override
    @JavascriptInterface
    public void onLoginSuccess(String param) {
        String cookie;
        AppMethodBeat.i(45042);
        try {
            // Any exception while parsing or reading the field leaves cookie null. For example,
            // {"cookie":"abc"} yields abc, text that is not JSON yields null through the catch,
            // and JSON without a cookie field yields null from getString.
            cookie = JSON.parseObject(param).getString("cookie");
        } catch (Exception e) {
            cookie = null;
        }
        // Pairs the page's cookie with the account manager's current auth cookie, tagged H5. The
        // event is built even when cookie is null and is posted with postStickyValue before the
        // page call is forwarded.
        CookieAnalysisEvent.Companion.CookieSave cookieSave = new CookieAnalysisEvent.Companion.CookieSave(cookie, "H5", 1, GetInterfaceTools.getIGalaAccountManager().getAuthCookie(), null);
        ExtendDataBus.getInstance().postStickyValue(cookieSave);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param", param);
            map.put("FunCommon", getFunCommon());
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("onLoginSuccess"));
        } else if (getFunCommon() != null) {
            getFunCommon().onLoginSuccess(param);
        }
        AppMethodBeat.o(45042);
    }

    /**
     * FunCommon call keyed by param. Unlike onLoginSuccess, it posts no cookie event.
     */
    @Override
    @JavascriptInterface
    public void onLogout(String param) {
        AppMethodBeat.i(45056);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param", param);
            map.put("FunCommon", getFunCommon());
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("onLogout"));
        } else if (getFunCommon() != null) {
            getFunCommon().onLogout(param);
        }
        AppMethodBeat.o(45056);
    }

    /**
     * Zero-argument overload routed to FunCommon. On the direct path a missing FunCommon gives an
     * empty string, but a null answer from FunCommon is returned as null, unlike getParams.
     */
    @Override
    @JavascriptInterface
    public String getUserInfoParams() {
        AppMethodBeat.i(45074);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("FunCommon", getFunCommon());
            BridgeManager.SimpleCallback simpleCallback = new BridgeManager.SimpleCallback("getUserInfoParams");
            BridgeManager.getH5Bridge().call(map, simpleCallback);
            String syncResult = simpleCallback.getSyncResult();
            AppMethodBeat.o(45074);
            return syncResult;
        }
        String userInfoParams = getFunCommon() == null ? "" : getFunCommon().getUserInfoParams();
        AppMethodBeat.o(45074);
        return userInfoParams;
    }

    /**
     * FunCommon call keyed by param.
     */
    @Override
    @JavascriptInterface
    public void onUserAuthChanged(String param) {
        AppMethodBeat.i(45094);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param", param);
            map.put("FunCommon", getFunCommon());
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("onUserAuthChanged"));
        } else if (getFunCommon() != null) {
            getFunCommon().onUserAuthChanged(param);
        }
        AppMethodBeat.o(45094);
    }

    /**
     * No arguments; only FunCommon goes into the map.
     */
    @Override
    @JavascriptInterface
    public void onLoadCompleted() {
        AppMethodBeat.i(45112);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("FunCommon", getFunCommon());
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("onLoadCompleted"));
        } else if (getFunCommon() != null) {
            getFunCommon().onLoadCompleted();
        }
        AppMethodBeat.o(45112);
    }

    /**
     * FunCommon call keyed by param, with no result.
     */
    @Override
    @JavascriptInterface
    public void onLoadFailed(String param) {
        AppMethodBeat.i(45134);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param", param);
            map.put("FunCommon", getFunCommon());
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("onLoadFailed"));
        } else if (getFunCommon() != null) {
            getFunCommon().onLoadFailed(param);
        }
        AppMethodBeat.o(45134);
    }

    /**
     * Generic entry that names the target method as a string. The method name, JSON and callback
     * go under param_method_name, param_json and param_callback, with the parent's FunBridge. On
     * the direct path a missing FunBridge gives an empty string.
     */
    @Override
    @JavascriptInterface
    public String callAndroid(String methodName, String paramJson, String callback) {
        AppMethodBeat.i(45153);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_method_name", methodName);
            map.put("param_json", paramJson);
            map.put("param_callback", callback);
            map.put("FunBridge", getFunBridge());
            BridgeManager.SimpleCallback simpleCallback = new BridgeManager.SimpleCallback("callAndroid");
            BridgeManager.getH5Bridge().call(map, simpleCallback);
            String syncResult = simpleCallback.getSyncResult();
            AppMethodBeat.o(45153);
            return syncResult;
        }
        String result = getFunBridge() == null ? "" : getFunBridge().callAndroid(methodName, paramJson, callback);
        AppMethodBeat.o(45153);
        return result;
    }

    /**
     * Sends three strings under param_id, param_value and param_error with FunBridge, and returns
     * nothing.
     */
    @Override
    @JavascriptInterface
    public void returnValue(String id, String value, String error) {
        AppMethodBeat.i(45171);
        if (BridgeManager.ENABLE_BRIDGE_MANAGER) {
            HashMap map = new HashMap();
            map.put("param_id", id);
            map.put("param_value", value);
            map.put("param_error", error);
            map.put("FunBridge", getFunBridge());
            BridgeManager.getH5Bridge().call(map, new BridgeManager.SimpleCallback("returnValue"));
        } else if (getFunBridge() != null) {
            getFunBridge().returnValue(id, value, error);
        }
        AppMethodBeat.o(45171);
    }

    /** The names of the methods a page may call on this bridge. */
    public static List<String> getSupportedMethods() {
        // getMethods returns public methods, including inherited ones, in no guaranteed order. The
        // list order can therefore vary, and parent methods marked @JavascriptInterface are
        // included too.
        List<String> methods = new ArrayList<>();
        for (Method method : WebFunManager.class.getMethods()) {
            // The contains check keeps overloads from appearing twice. The two getUserInfoParams
            // methods both carry the annotation, but the name is added only the first time it is
            // met.
            if (method.isAnnotationPresent(JavascriptInterface.class) && !methods.contains(method.getName())) {
                methods.add(method.getName());
            }
        }
        // A new list is built on every call, so changing the returned list does not affect later
        // calls.
        return methods;
    }
}
