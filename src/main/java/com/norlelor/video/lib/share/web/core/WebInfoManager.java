/*
 * Acts as the native side of a name-keyed data exchange with web pages. getNativeData and
 * getNativeDataWithEvent answer read requests with a JSON or plain string, and putNativeData
 * applies writes sent by the page. Reads mostly delegate to account, web-parameter, player,
 * promotion and multiscreen providers, and some results are wrapped by wrapAsJson into a one-key
 * object. Writes either store the payload through those providers or post events on ExtendDataBus.
 * All methods are static and keep no state, and empty or unknown method names give "" on reads and
 * a logged no-op on writes.
 */
package com.norlelor.video.lib.share.web.core;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.account.api.AccountManager;
import com.norlelor.video.app.iptv.IPTVInterface_share;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.vipRight.VipRightEvent;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.IGalaAccountManager;
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory;
import com.norlelor.video.lib.share.pingback2.PingbackShare;
import com.norlelor.video.lib.share.push.multiscreen.coreservice.impl.MultiScreenManager;
import com.norlelor.video.lib.share.web.data.H5PingBackParam;
import com.norlelor.video.lib.share.web.data.WebToNativeMsg;
import com.norlelor.video.lib.share.web.storage.WebMsgStorage;
import com.norlelor.video.webview.event.WebBaseEvent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebInfoManager {
    public static String getNativeData(String method, String paramJson) {
        AppMethodBeat.i(46608);
        LogUtils.i("EPG/WebInfoManager", "H5 getNativeData method:", method);
        // An empty method name returns "" without reaching the switch. Every case below closes the
        // AppMethodBeat marker before its own return, so a new case must do the same to keep the
        // markers paired.
        if (StringUtils.isEmpty(method)) {
            AppMethodBeat.o(46608);
            return "";
        }
        switch (method) {
            case "uidTransferTask":
                // Provider strings are returned as given, without wrapping, so their format is
                // whatever the provider builds.
                String nativeWebJsonParms = GetInterfaceTools.getWebJsonParmsProvider().getUidTransferTask();
                AppMethodBeat.o(46608);
                return nativeWebJsonParms;
            case "getServerTimeMillis":
                // Server time comes back as a bare decimal string of milliseconds, not as a JSON
                // object.
                String serverTime = String.valueOf(DeviceUtils.getServerTimeMillis());
                AppMethodBeat.o(46608);
                return serverTime;
            case "multiDataContent":
                String contentJson = GetInterfaceTools.getWebJsonParmsProvider().getDynamicContentJson();
                AppMethodBeat.o(46608);
                return contentJson;
            case "multiDataFunction":
                String json = GetInterfaceTools.getWebJsonParmsProvider().getDynamicFunctionJson();
                AppMethodBeat.o(46608);
                return json;
            case "vipUsers":
                String vipIdentity = GetInterfaceTools.getIGalaAccountManager().getVipUserJson();
                AppMethodBeat.o(46608);
                return vipIdentity;
            case "userInfo":
                String userJson = GetInterfaceTools.getIGalaAccountManager().getUserBaseJson();
                AppMethodBeat.o(46608);
                return userJson;
            case "authCookie":
                // Wrapped as {"data": value}. fastjson leaves null entries out by default, so a
                // null cookie produces "{}".
                String cookieJson = wrapAsJson("data", GetInterfaceTools.getIGalaAccountManager().getAuthCookie());
                AppMethodBeat.o(46608);
                return cookieJson;
            case "scoreTransfer":
                String scoreTransfer = GetInterfaceTools.getWebJsonParmsProvider().getScoreTransfer();
                AppMethodBeat.o(46608);
                return scoreTransfer;
            case "finger_print":
                // The fingerprint helper receives the application context, not a page context, and
                // null as its second argument.
                String fingerPrintJson = wrapAsJson("data", GetInterfaceTools.getFingerPrintHelper().getFingerPrint(AppRuntimeEnv.get().getApplicationContext(), null));
                AppMethodBeat.o(46608);
                return fingerPrintJson;
            case "loginPageFocus":
                String loginPageFocusJson = wrapAsJson("data", GetInterfaceTools.getWebJsonParmsProvider().getLoginPageFocus());
                AppMethodBeat.o(46608);
                return loginPageFocusJson;
            case "disableHttpDns":
                String disableHttpDnsJson = wrapAsJson("data", Boolean.valueOf(IPTVInterface_share.custom_disableHttpDns()));
                AppMethodBeat.o(46608);
                return disableHttpDnsJson;
            case "lotteryResultOfPlayer":
                // This is the only read in getNativeData that passes the page's paramJson on.
                // Every other case ignores it.
                String lotteryResultOfPlayer = PlayerInterfaceProvider.getPlayUtil().getAIRecognizeManager().getLotteryResultOfPlayer(paramJson);
                AppMethodBeat.o(46608);
                return lotteryResultOfPlayer;
            case "bootStartUpStatus":
                // The answer is fixed: every call returns {"status":0}.
                String bootStatusJson = wrapAsJson("status", 0);
                AppMethodBeat.o(46608);
                return bootStatusJson;
            case "playTaskProgress":
                String taskPlayTime = ModuleManagerApiFactory.getPromotionManager().getTaskPlayTime();
                AppMethodBeat.o(46608);
                return taskPlayTime;
            case "shouldSaveLastAccountInfo":
                String saveLastAccountJson = wrapAsJson("data", Boolean.valueOf(GetInterfaceTools.getIGalaAccountManager().shouldSaveLastAccountInfo()));
                AppMethodBeat.o(46608);
                return saveLastAccountJson;
            case "getLastLoginInfo":
                // The last and previous login records are each added only when the account manager
                // reports them. With neither the result is "{}", and each key appears
                // independently of the other.
                JSONObject last = new JSONObject();
                IGalaAccountManager accountMgr = GetInterfaceTools.getIGalaAccountManager();
                if (accountMgr.isLastLoginInfoExist()) {
                    last.put("last", buildLoginInfo(accountMgr.getLastLoginOptKey(), accountMgr.getLastLoginIcon(), accountMgr.getLastLoginUserName(), accountMgr.getLastLoginPhone(), accountMgr.getLastLoginVipType()));
                }
                if (accountMgr.isPreLastLoginInfoExist()) {
                    last.put("preLast", buildLoginInfo(accountMgr.getPreLastLoginOptKey(), accountMgr.getPreLastLoginIcon(), accountMgr.getPreLastLoginUserName(), accountMgr.getPreLastLoginPhone(), accountMgr.getPreLastLoginVipType()));
                }
                String loginInfoJson = last.toJSONString();
                AppMethodBeat.o(46608);
                return loginInfoJson;
            case "getBiRecommendData":
                String webBiRecommendData = PingbackShare.getWebBiRecommendData();
                AppMethodBeat.o(46608);
                return webBiRecommendData;
            case "getPSQrCodeParams":
                // init() runs on the shared instance before the QR code parameters are read, on
                // every request.
                String qrCodeParams = MultiScreenManager.getInstance().init().getPSQrCodeParams();
                AppMethodBeat.o(46608);
                return qrCodeParams;
            case "getSnMacId":
                // Built inline, but with the same {"data": value} shape that wrapAsJson produces.
                String snMacId = AccountManager.getInstance().getSnMacId();
                JSONObject snData = new JSONObject();
                snData.put("data", (Object) snMacId);
                String snJson = snData.toJSONString();
                AppMethodBeat.o(46608);
                return snJson;
            default:
                // Unknown names are logged as a warning and answered with "".
                LogUtils.w("EPG/WebInfoManager", "undefine getNativeData method:", method);
                AppMethodBeat.o(46608);
                return "";
        }
    }

    /**
     * Two method names need the page's WebBaseEvent and are answered here. Any other name falls
     * through to getNativeData with param as its paramJson, so this method can serve as a single
     * entry point for reads.
     */
    public static String getNativeDataWithEvent(String method, String param, WebBaseEvent webBaseEvent) {
        AppMethodBeat.i(46613);
        LogUtils.i("EPG/WebInfoManager", "H5 getNativeData method:", method);
        if (StringUtils.isEmpty(method)) {
            AppMethodBeat.o(46613);
            return "";
        } else if (method.equals("cacheHitStatus")) {
            // Without an event there is nothing to measure, so "" is returned and no pingback is
            // posted.
            if (webBaseEvent == null) {
                LogUtils.e("EPG/WebInfoManager", "H5 getNativeData method:", method, ", webBaseEvent is null!");
                AppMethodBeat.o(46613);
                return "";
            }
            // Starts at 2, the value kept when some but not all valid CSS resources were hit.
            // Traced with valid [a,b]: hits [a] stay 2, hits [a,b] give 3, and hits [] give 1.
            // Hits [c], a null list or an empty valid list give 0.
            int cacheHit = 2;
            String installCacheHit = webBaseEvent.isHtmlCacheHit() ? "1" : "0";
            List<String> cssCacheHitList = webBaseEvent.getCommonCacheHitList();
            List<String> validCssList = webBaseEvent.getValidCommonResList();
            Map<String, String> params = new HashMap<>();
            // The pingback counts are posted before the status is worked out and before the lists
            // are cleared, so they describe the lists as they were received.
            params.put("diy_html_hit", installCacheHit);
            params.put("diy_css_valid", String.valueOf(ListUtils.getCount(validCssList)));
            params.put("diy_css_hit", String.valueOf(ListUtils.getCount(cssCacheHitList)));
            ExtendDataBus.getInstance().postValue(new H5PingBackParam(params));
            // A hit outside the valid list, or missing data, yields 0. isHtmlCacheHit only feeds
            // the pingback and never affects the status.
            if (cssCacheHitList == null || validCssList == null || validCssList.size() == 0 || !validCssList.containsAll(cssCacheHitList)) {
                cacheHit = 0;
            } else if (cssCacheHitList.size() == 0) {
                cacheHit = 1;
            } else if (cssCacheHitList.containsAll(validCssList)) {
                cacheHit = 3;
            }
            // Called only after both lists have been counted and compared.
            webBaseEvent.clearResourceList();
            String statusJson = wrapAsJson("status", Integer.valueOf(cacheHit));
            AppMethodBeat.o(46613);
            return statusJson;
        } else if (method.equals("requestHtmlData")) {
            if (webBaseEvent != null) {
                // Returns {"timestamp":..., "isParallelLoadSuccess":...} read from the event. A
                // null event gets "".
                long stamp = webBaseEvent.getRequestHtmlTimeStamp();
                boolean isParallelSuccess = webBaseEvent.isParallelLoadSuccess();
                JSONObject requestData = new JSONObject();
                requestData.put("timestamp", Long.valueOf(stamp));
                requestData.put("isParallelLoadSuccess", Boolean.valueOf(isParallelSuccess));
                String requestJson = requestData.toJSONString();
                AppMethodBeat.o(46613);
                return requestJson;
            }
            AppMethodBeat.o(46613);
            return "";
        } else {
            String nativeData = getNativeData(method, param);
            AppMethodBeat.o(46613);
            return nativeData;
        }
    }

    public static void putNativeData(String method, String paramJson, WeakReference<Context> weakContext) {
        AppMethodBeat.i(46620);
        LogUtils.i("EPG/WebInfoManager", "H5 putNativeData method:", method);
        // Both method and paramJson must be non-empty; otherwise the write is logged as an error
        // and dropped, so an empty payload never reaches a provider.
        if (StringUtils.isEmpty(method) || StringUtils.isEmpty(paramJson)) {
            LogUtils.e("EPG/WebInfoManager", "putNativeData method  or paramJson is null!");
            AppMethodBeat.o(46620);
            return;
        }
        switch (method) {
            case "vipUsers":
                LogUtils.i("EPG/WebInfoManager", "putNativeData vipinfo paramJson: ", paramJson);
                // The VIP JSON is saved before a VipRightEvent is posted, so the event follows the
                // new data. userInfo below uses the same order.
                GetInterfaceTools.getIGalaAccountManager().saveH5VipUser(paramJson);
                ExtendDataBus.getInstance().postValue(new VipRightEvent());
                break;
            case "userInfo":
                LogUtils.i("EPG/WebInfoManager", "putNativeData basic info paramJson: ", paramJson);
                GetInterfaceTools.getIGalaAccountManager().setUserBaseJson(paramJson);
                ExtendDataBus.getInstance().postValue(new VipRightEvent());
                break;
            case "updateScoreTransfer":
                // These payloads are handed to the providers as raw JSON, without parsing here.
                GetInterfaceTools.getWebJsonParmsProvider().updateScoreTransfer(paramJson);
                break;
            case "uidTransferTask":
                GetInterfaceTools.getWebJsonParmsProvider().updateUidTransferTask(paramJson);
                break;
            case "loginPageFocus":
                GetInterfaceTools.getWebJsonParmsProvider().updateLoginPageFocus(paramJson);
                break;
            case "whiteCardsOfPlayer":
                PlayerInterfaceProvider.getPlayUtil().getAIRecognizeManager().updateWhiteCardsOfPlayer(paramJson);
                break;
            case "setH5PingBackParam":
                try {
                    // Expects {"key":..., "value":...} and posts one pair as an H5PingBackParam;
                    // for example {"key":"k","value":"v"} posts the map {k=v}. An empty or missing
                    // key or value drops the write silently, and malformed JSON is caught and
                    // logged.
                    JSONObject pingbackParam = JSONObject.parseObject(paramJson);
                    String key = pingbackParam.getString("key");
                    String value = pingbackParam.getString("value");
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        Map<String, String> params = new HashMap<>();
                        params.put(key, value);
                        ExtendDataBus.getInstance().postValue(new H5PingBackParam(params));
                        break;
                    }
                } catch (JSONException e) {
                    LogUtils.e("EPG/WebInfoManager", "putNativeData, setH5PingBackParam failed, json parse exception: ", e.toString());
                    break;
                }
                break;
            case "setSaveLastAccountInfo":
                try {
                    // fastjson's getBooleanValue yields false when "data" is absent, so a payload
                    // of {} turns saving off.
                    boolean flag = JSONObject.parseObject(paramJson).getBooleanValue("data");
                    GetInterfaceTools.getIGalaAccountManager().setSaveLastAccountInfo(flag);
                    break;
                } catch (JSONException e) {
                    LogUtils.e("EPG/WebInfoManager", "putNativeData, shouldSaveLastAccountInfo, json parse exception: ", e.toString());
                    break;
                }
            case "notifyOrSaveMsgData":
                try {
                    // Expects key and data strings plus optional saveToNative and notifyToNative
                    // flags, each read as false when absent. Saving and notifying are independent:
                    // with both flags set the message is stored and posted, and with neither it is
                    // built and discarded.
                    JSONObject rootObj = JSONObject.parseObject(paramJson);
                    String msgKey = rootObj.getString("key");
                    String data = rootObj.getString("data");
                    if (!TextUtils.isEmpty(msgKey) && !TextUtils.isEmpty(data)) {
                        WebToNativeMsg msg = new WebToNativeMsg(msgKey, data);
                        boolean needSaveToNative = rootObj.getBooleanValue("saveToNative");
                        boolean needNotifyToNative = rootObj.getBooleanValue("notifyToNative");
                        if (needSaveToNative) {
                            WebMsgStorage.saveWebMsg(msg);
                        }
                        if (needNotifyToNative) {
                            // The context is attached only when notifying. A null weakContext is
                            // accepted and the message is still posted.
                            msg.setWeakContext(weakContext);
                            if (weakContext != null) {
                                LogUtils.d("EPG/WebInfoManager", "putNativeData, notifyOrSaveMsgData, weakContext: ", weakContext.get());
                            }
                            ExtendDataBus.getInstance().postValue(msg);
                            break;
                        }
                    } else {
                        LogUtils.w("EPG/WebInfoManager", "putNativeData, notifyOrSaveMsgData, invalid json: ", paramJson);
                        break;
                    }
                } catch (JSONException e) {
                    LogUtils.e("EPG/WebInfoManager", "putNativeData, notifyOrSaveMsgData, json parse exception: ", e.toString());
                    break;
                }
                break;
            default:
                // Unknown write names are logged as a warning and ignored.
                LogUtils.w("EPG/WebInfoManager", "undefine putNativeData method:", method);
                break;
        }
        AppMethodBeat.o(46620);
    }

    /**
     * Builds a one-key object; for example wrapAsJson("status", 0) returns {"status":0}, and
     * Boolean values come out as true or false literals.
     */
    private static String wrapAsJson(String key, Object value) {
        AppMethodBeat.i(46636);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(key, value);
        String jsonString = jsonObject.toJSONString();
        AppMethodBeat.o(46636);
        return jsonString;
    }

    /**
     * Returns a JSONObject rather than a string, so getLastLoginInfo can nest it under "last" or
     * "preLast". vipType is boxed, and the other fields go in as given.
     */
    private static JSONObject buildLoginInfo(String optKey, String icon, String userName, String phone, int vipType) {
        AppMethodBeat.i(46644);
        JSONObject object = new JSONObject();
        object.put("optKey", optKey);
        object.put("icon", icon);
        object.put("userName", userName);
        object.put("phone", phone);
        object.put("vipType", Integer.valueOf(vipType));
        AppMethodBeat.o(46644);
        return object;
    }
}
