/*
 * Exposes device, build, account and tracking values to the web page layer through the
 * WebBaseContract default-field interface, from one lazily created shared object. Each getter
 * either returns a constant or asks a provider (the build project, device utilities, account
 * support, cloud config, tracking state) at the moment of the call, so nothing is cached and a
 * value can change between calls. Beyond the interface, a few public methods assemble tracking
 * query strings: getPingbackParams joins the common tracking parameters with the basic fields, and
 * getQyMirrorParams writes a fixed-order key=value query from the global mirror parameters.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.fields;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.utils.ITVApiDataProvider;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.DomainPrefixUtils;
import com.norlelor.video.lib.framework.core.utils.UrlUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.webview.data.WebBaseContract;

public class DefaultWebFields implements WebBaseContract.IWebDufaultField {
    /**
     * The one shared instance: set on the first getInstance call and never replaced or cleared, so
     * every caller gets the same object.
     */
    private static DefaultWebFields instance;

    private DefaultWebFields() {
    }

    /**
     * Creates the instance only when none exists yet; later calls return that same object.
     */
    public static DefaultWebFields getInstance() {
        // Each AppMethodBeat.i call is paired with an AppMethodBeat.o call with the same id, so
        // results go into a local first and the o call runs before the return.
        AppMethodBeat.i(76091);
        if (instance == null) {
            instance = new DefaultWebFields();
        }
        DefaultWebFields defaultWebFields = instance;
        AppMethodBeat.o(76091);
        return defaultWebFields;
    }

    @Override // com.norlelor.video.webview.data.WebBaseContract.IWebDufaultField
    public String getMac() {
        AppMethodBeat.i(76095);
        // Read from DeviceUtils on each call, not stored, so a changed address shows on the next
        // call.
        String macAddr = DeviceUtils.getMacAddr();
        AppMethodBeat.o(76095);
        return macAddr;
    }

    @Override // com.norlelor.video.webview.data.WebBaseContract.IWebDufaultField
    public String getVersion() {
        AppMethodBeat.i(76097);
        String versionString = Project.getInstance().getBuild().getVersionString();
        AppMethodBeat.o(76097);
        return versionString;
    }

    @Override // com.norlelor.video.webview.data.WebBaseContract.IWebDufaultField
    public String getUuid() {
        AppMethodBeat.i(76100);
        String vrsUUID = Project.getInstance().getBuild().getVrsUUID();
        AppMethodBeat.o(76100);
        return vrsUUID;
    }

    @Override // com.norlelor.video.webview.data.WebBaseContract.IWebDufaultField
    public String getCustomer() {
        AppMethodBeat.i(76102);
        String customerName = Project.getInstance().getBuild().getCustomerName();
        AppMethodBeat.o(76102);
        return customerName;
    }

    @Override // com.norlelor.video.webview.data.WebBaseContract.IWebDufaultField
    public String getDomain() {
        AppMethodBeat.i(76105);
        String domainName = Project.getInstance().getBuild().getDomainName();
        AppMethodBeat.o(76105);
        return domainName;
    }

    @Override // com.norlelor.video.webview.data.WebBaseContract.IWebDufaultField
    public String getEngine() {
        // Fixed engine name, the same on every device and build.
        return "webview";
    }

    @Override // com.norlelor.video.webview.data.WebBaseContract.IWebDufaultField
    public boolean getIsDolby() {
        // Constant false whatever the device reports.
        return false;
    }

    @Override // com.norlelor.video.webview.data.WebBaseContract.IWebDufaultField
    public boolean getIsH265() {
        AppMethodBeat.i(76108);
        boolean isEnableH265 = Project.getInstance().getBuild().isEnableH265();
        AppMethodBeat.o(76108);
        return isEnableH265;
    }

    @Override // com.norlelor.video.webview.data.WebBaseContract.IWebDufaultField
    public boolean getIsHuawei() {
        return false;
    }

    @Override // com.norlelor.video.webview.data.WebBaseContract.IWebDufaultField
    public boolean getLowConfig() {
        AppMethodBeat.i(76109);
        // Asks the cloud config API on every call, so a config update changes the answer without
        // restarting this object.
        boolean isLowPerformanceMode = ModuleManagerApiFactory.getCloudConfigApi().isLowPerformanceMode();
        AppMethodBeat.o(76109);
        return isLowPerformanceMode;
    }

    @Override // com.norlelor.video.webview.data.WebBaseContract.IWebDufaultField
    public boolean getSupportSmallWindow() {
        AppMethodBeat.i(76111);
        boolean isSupportSmallWindowPlay = Project.getInstance().getBuild().isSupportSmallWindowPlay();
        AppMethodBeat.o(76111);
        return isSupportSmallWindowPlay;
    }

    @Override // com.norlelor.video.webview.data.WebBaseContract.IWebDufaultField
    public String getApikey() {
        return "";
    }

    @Override // com.norlelor.video.webview.data.WebBaseContract.IWebDufaultField
    public String getAuthid() {
        return "";
    }

    @Override // com.norlelor.video.webview.data.WebBaseContract.IWebDufaultField
    public String getHwver() {
        AppMethodBeat.i(76114);
        // Spaces in the model name become hyphens, e.g. "Model X 2" becomes "Model-X-2"; other
        // characters pass through unchanged.
        String replace = Build.MODEL.replace(" ", "-");
        AppMethodBeat.o(76114);
        return replace;
    }

    @Override // com.norlelor.video.webview.data.WebBaseContract.IWebDufaultField
    public String getP2() {
        AppMethodBeat.i(76115);
        String pingbackP2 = Project.getInstance().getBuild().getPingbackP2();
        AppMethodBeat.o(76115);
        return pingbackP2;
    }

    @Override // com.norlelor.video.webview.data.WebBaseContract.IWebDufaultField
    public String getDeviceId() {
        AppMethodBeat.i(76118);
        String deviceId = DeviceUtils.getDeviceId();
        AppMethodBeat.o(76118);
        return deviceId;
    }

    @Override // com.norlelor.video.webview.data.WebBaseContract.IWebDufaultField
    public boolean getIsPlayerMultiProcess() {
        AppMethodBeat.i(76120);
        boolean supportPlayerMultiProcess = Project.getInstance().getBuild().supportPlayerMultiProcess();
        AppMethodBeat.o(76120);
        return supportPlayerMultiProcess;
    }

    @Override // com.norlelor.video.webview.data.WebBaseContract.IWebDufaultField
    public int getTVWidth() {
        AppMethodBeat.i(76123);
        int screenWidth = ResourceUtil.getScreenWidth();
        AppMethodBeat.o(76123);
        return screenWidth;
    }

    @Override // com.norlelor.video.webview.data.WebBaseContract.IWebDufaultField
    public int getTVHeight() {
        AppMethodBeat.i(76125);
        int screenHeight = ResourceUtil.getScreenHeight();
        AppMethodBeat.o(76125);
        return screenHeight;
    }

    @Override // com.norlelor.video.webview.data.WebBaseContract.IWebDufaultField
    public String getChip() {
        AppMethodBeat.i(76127);
        // The hardware text is URL-encoded here, so the caller can put it straight into a query.
        String hardwareInfo = UrlUtils.urlEncode(DeviceUtils.getHardwareInfo());
        AppMethodBeat.o(76127);
        return hardwareInfo;
    }

    @Override // com.norlelor.video.webview.data.WebBaseContract.IWebDufaultField
    public String getMod() {
        AppMethodBeat.i(76129);
        // Reads the current mod field of the shared PingBack read-only params directly, so it
        // shows whatever value was last set there.
        String mod = PingBack.getInstance().readOnlyParams.sMod;
        AppMethodBeat.o(76129);
        return mod;
    }

    @Override // com.norlelor.video.webview.data.WebBaseContract.IWebDufaultField
    public int getMemory() {
        AppMethodBeat.i(76132);
        // Total memory as reported by the runtime environment, returned as an int with no
        // conversion.
        int totalMemory = AppRuntimeEnv.get().getTotalMemory();
        AppMethodBeat.o(76132);
        return totalMemory;
    }

    @Override // com.norlelor.video.webview.data.WebBaseContract.IWebDufaultField
    public String getABTest() {
        AppMethodBeat.i(76133);
        // Comes from the dynamic data model; getAbTest below takes its value from PingBackUtils
        // instead, so the two may not match.
        String aBTest = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getABTest();
        AppMethodBeat.o(76133);
        return aBTest;
    }

    @Override // com.norlelor.video.webview.data.WebBaseContract.IWebDufaultField
    public String getPurchaseBtnTxt() {
        AppMethodBeat.i(76136);
        String purchaseButtonTxt = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getPurchaseButtonTxt();
        AppMethodBeat.o(76136);
        return purchaseButtonTxt;
    }

    @Override // com.norlelor.video.webview.data.WebBaseContract.IWebDufaultField
    public String getCookie() {
        AppMethodBeat.i(76138);
        // The account share support gives the auth cookie for the current login; the user getters
        // below read from the same source.
        String authCookie = GetInterfaceTools.getIGalaAccountShareSupport().getAuthCookie();
        AppMethodBeat.o(76138);
        return authCookie;
    }

    @Override // com.norlelor.video.webview.data.WebBaseContract.IWebDufaultField
    public String getUid() {
        AppMethodBeat.i(76141);
        String uid = GetInterfaceTools.getIGalaAccountShareSupport().getUID();
        AppMethodBeat.o(76141);
        return uid;
    }

    @Override // com.norlelor.video.webview.data.WebBaseContract.IWebDufaultField
    public String getUserAccount() {
        AppMethodBeat.i(76143);
        String userAccount = GetInterfaceTools.getIGalaAccountShareSupport().getUserAccount();
        AppMethodBeat.o(76143);
        return userAccount;
    }

    @Override // com.norlelor.video.webview.data.WebBaseContract.IWebDufaultField
    public String getUserType() {
        AppMethodBeat.i(76144);
        String userTypeForH5 = GetInterfaceTools.getIGalaAccountShareSupport().getUserTypeForH5();
        AppMethodBeat.o(76144);
        return userTypeForH5;
    }

    @Override // com.norlelor.video.webview.data.WebBaseContract.IWebDufaultField
    public String getUserName() {
        AppMethodBeat.i(76147);
        String userName = GetInterfaceTools.getIGalaAccountShareSupport().getUserName();
        AppMethodBeat.o(76147);
        return userName;
    }

    @Override // com.norlelor.video.webview.data.WebBaseContract.IWebDufaultField
    public String getVipMark() {
        return null;
    }

    @Override // com.norlelor.video.webview.data.WebBaseContract.IWebDufaultField
    public String getVipDate() {
        return null;
    }

    @Override // com.norlelor.video.webview.data.WebBaseContract.IWebDufaultField
    public long getVipTime() {
        return -1L;
    }

    @Override // com.norlelor.video.webview.data.WebBaseContract.IWebDufaultField
    public boolean getIsLitchi() {
        AppMethodBeat.i(76154);
        boolean isLitchiVipForH5 = GetInterfaceTools.getIGalaAccountShareSupport().getIsLitchiVipForH5();
        AppMethodBeat.o(76154);
        return isLitchiVipForH5;
    }

    /**
     * Not part of the interface; returns the platform API level with no trace bracket.
     */
    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public boolean isSupportTennisVip2() {
        AppMethodBeat.i(76160);
        boolean isSupportTennisVip = Project.getInstance().getBuild().isSupportTennisVip();
        AppMethodBeat.o(76160);
        return isSupportTennisVip;
    }

    /**
     * Builds the common tracking parameters plus the basic fields as one '&'-joined query string.
     */
    public String getPingbackParams() {
        AppMethodBeat.i(76162);
        // A new PingBackParams is made on each call, so the basic fields reflect the current
        // state.
        PingBackParams pingBackParams = new PingBackParams();
        StringBuilder sb = new StringBuilder(PingBack.getInstance().getCommonParams());
        int length = sb.length();
        // Adds '&' only when the common part is non-empty and does not already end in '&': "a=1" +
        // "b=2" gives "a=1&b=2", "a=1&" gives "a=1&b=2", and an empty common part gives just
        // "b=2".
        if (length > 0 && '&' != sb.charAt(length - 1)) {
            sb.append('&');
        }
        // The basic fields are appended without a check, so an empty value here leaves the result
        // ending in '&'.
        sb.append(pingBackParams.getBasicFiled());
        String params = sb.toString();
        AppMethodBeat.o(76162);
        return params;
    }

    public String getStaticKey() {
        return "STATIC_KEY_PLACEHOLDER";
    }

    public String getQyMirrorParams() {
        AppMethodBeat.i(76165);
        String buildQyMirrorQuery = buildQyMirrorQuery();
        AppMethodBeat.o(76165);
        return buildQyMirrorQuery;
    }

    /**
     * Writes the mirror tracking query in a fixed key order from the global mirror params, with a
     * few values taken from the platform and fixed constants.
     */
    private String buildQyMirrorQuery() {
        AppMethodBeat.i(76168);
        PingBack.QYMirrorParams qYMirrorGlobalParams = PingBack.getInstance().getQYMirrorGlobalParams();
        StringBuilder sb = new StringBuilder();
        // Only v, sid, hwver and diy_cpu_arch are URL-encoded; other values go in as they are and
        // must already be query-safe, and StringBuilder writes a null field as the text "null".
        // pbv always has an empty value, qyctxv is always 1, os is the API level, and hwver is the
        // raw model name, not the hyphenated getHwver result.
        sb.append("p1=3_31_312&").append("u=").append(qYMirrorGlobalParams.u).append("&").append("pu=").append(qYMirrorGlobalParams.pu).append("&").append("v=").append(UrlUtils.urlEncode(qYMirrorGlobalParams.v)).append("&").append("de=").append(qYMirrorGlobalParams.de).append("&").append("os=").append(Build.VERSION.SDK_INT).append("&").append("mkey=").append(qYMirrorGlobalParams.mkey).append("&").append("deviceid=").append(qYMirrorGlobalParams.deviceid).append("&").append("wi_disable=").append(qYMirrorGlobalParams.wi_disable).append("&").append("mod=").append(qYMirrorGlobalParams.mod).append("&").append("ntwk=").append(qYMirrorGlobalParams.ntwk).append("&").append("launchmode=").append(qYMirrorGlobalParams.launchmode).append("&").append("abtest=").append(qYMirrorGlobalParams.abtest).append("&").append("wxbound=").append(qYMirrorGlobalParams.wxbound).append("&").append("appv=").append(qYMirrorGlobalParams.appv).append("&").append("hu=").append(qYMirrorGlobalParams.hu).append("&").append("dfp=").append(qYMirrorGlobalParams.dfp).append("&").append("pbv=").append("&").append("utype=").append(qYMirrorGlobalParams.utype).append("&").append("sid=").append(UrlUtils.urlEncode(qYMirrorGlobalParams.sid)).append("&").append("inittype=").append(qYMirrorGlobalParams.inittype).append("&").append("spcmode=").append(qYMirrorGlobalParams.spcmode).append("&").append("p2=").append(qYMirrorGlobalParams.p2).append("&").append("hwver=").append(UrlUtils.urlEncode(Build.MODEL)).append("&").append("diy_cpu_arch=").append(UrlUtils.urlEncode(qYMirrorGlobalParams.chip)).append("&").append("qyctx=").append(PingBackUtils.QYCTX_VALUE_2).append("&").append("qyctxv=1&").append("r_switch=").append(qYMirrorGlobalParams.r_switch).append("&").append("term=").append(qYMirrorGlobalParams.term).append("&").append("snmacid=").append(qYMirrorGlobalParams.snmacid);
        String query = sb.toString();
        AppMethodBeat.o(76168);
        return query;
    }

    public String getAuthorization2() {
        AppMethodBeat.i(76170);
        // Not part of the interface; the authorization value comes from the TV API data provider
        // at each call.
        String authorization = ITVApiDataProvider.getInstance().getAuthorization();
        AppMethodBeat.o(76170);
        return authorization;
    }

    public String getAbTest() {
        AppMethodBeat.i(76172);
        // Test groups from PingBackUtils, separate from the dynamic data model used by getABTest.
        String abTest = PingBackUtils.getAbTest();
        AppMethodBeat.o(76172);
        return abTest;
    }

    public JSONObject getDomainRules() {
        AppMethodBeat.i(76174);
        // Returns the JSON object given by DomainPrefixUtils as it is, with no copy made here.
        JSONObject domainRules = DomainPrefixUtils.getDomainRules();
        AppMethodBeat.o(76174);
        return domainRules;
    }

    public String getDefaultUserId2() {
        AppMethodBeat.i(76177);
        String defaultUserId = AppRuntimeEnv.get().getDefaultUserId();
        AppMethodBeat.o(76177);
        return defaultUserId;
    }

    public String getManId2() {
        AppMethodBeat.i(76179);
        // String.valueOf turns the provider's value into text for the page.
        String valueOf = String.valueOf(ITVApiDataProvider.getInstance().getManId());
        AppMethodBeat.o(76179);
        return valueOf;
    }

    public String getAgentType2() {
        AppMethodBeat.i(76182);
        String agentType = Project.getInstance().getBuild().getAgentType();
        AppMethodBeat.o(76182);
        return agentType;
    }

    public String getPlatformCode2() {
        AppMethodBeat.i(76183);
        String platformCode = Project.getInstance().getBuild().getPlatformCode();
        AppMethodBeat.o(76183);
        return platformCode;
    }

    public String getCommonType() {
        return "common";
    }

    public String getEnterMode() {
        AppMethodBeat.i(76186);
        // Like getMod, reads the current entry-mode field of the PingBack read-only params.
        String enterMode = PingBack.getInstance().readOnlyParams.sEnterMode;
        AppMethodBeat.o(76186);
        return enterMode;
    }

    @Override // com.norlelor.video.webview.data.WebBaseContract.IWebDufaultField
    public String getUIType() {
        // Fixed UI type string, the same for every device and build.
        return "gitv";
    }
}
