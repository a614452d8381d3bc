package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.config.TvApiConfig;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.IWebJsonParmsProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.IGalaAccountManager;
import com.norlelor.video.lib.share.project.Project;

import java.util.HashSet;
import java.util.Set;

/**
 * The data an H5 page of the app reads (as JSON): the device and build (kept), the signed-in user
 * and the dynamic function/content JSON (refreshed), and what the opening page put for it
 * (cleared by clearData).
 */
public class WebViewDataImpl {
    private final JSONObject data = new JSONObject();
    private final Set<String> baseKeys = new HashSet<>();

    /** The device's own values. */
    public static class MyDeviceInfo {
        public static String getDeviceType() {
            return Build.MODEL;
        }
    }

    private void putBase(String key, Object value) {
        data.put(key, value);
        baseKeys.add(key);
    }

    public void init() {
        putBase("deviceId", DeviceUtils.getDeviceId());
        putBase("deviceType", MyDeviceInfo.getDeviceType());
        putBase("agenttype", Project.getInstance().getBuild().getAgentType());
        putBase("ptid", Project.getInstance().getBuild().getPlatformCode());
        putBase("version", Project.getInstance().getBuild().getVersionString());
    }

    public void initPingbackBase() {
        putBase("p2", Project.getInstance().getBuild().getPingbackP2());
        putBase("uuid", Project.getInstance().getBuild().getVrsUUID());
        putBase("hwver", Build.MODEL.replace(" ", "-"));
    }

    /** The app's API identity the page signs its own API calls with. */
    public void resetTVApi() {
        putBase("apiAgentType", Project.getInstance().getBuild().getAgentType());
        putBase("apiPtid", Project.getInstance().getBuild().getPlatformCode());
    }

    /** Drops what an earlier page put; the device, build and API values stay. */
    public void clearData() {
        for (String key : new HashSet<>(data.keySet())) {
            if (!baseKeys.contains(key)) {
                data.remove(key);
            }
        }
    }

    public void initUserJsonData() {
        IGalaAccountManager account = GetInterfaceTools.getIGalaAccountManager();
        JSONObject user = new JSONObject();
        if (account != null && account.isLogin(AppRuntimeEnv.get().getApplicationContext())) {
            user.put("isLogin", 1);
            user.put("cookie", account.getAuthCookie());
            user.put("uid", account.getUID());
            user.put("userName", account.getUserName());
            user.put("isVip", account.isVip() ? 1 : 0);
            user.put("vipInfo", account.getUserTypeForH5());
        } else {
            user.put("isLogin", 0);
        }
        data.put("userInfo", user);
    }

    public void initDynamicJsonData() {
        IWebJsonParmsProvider provider = GetInterfaceTools.getWebJsonParmsProvider();
        if (provider != null) {
            data.put("dynamicFunction", provider.getDynamicFunctionJson());
            data.put("dynamicContent", provider.getDynamicContentJson());
        }
    }

    /** Whether this is a DVB (cable) OTT build, which the pages lay out differently. */
    public void initDVBOTT() {
        putBase("isDvbOtt", TvApiConfig.get().isDVBProject() ? 1 : 0);
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    public String getString(String key) {
        return data.getString(key);
    }

    public String getFrom() {
        return data.getString("from");
    }

    public String getBuySource() {
        return data.getString("buySource");
    }

    public String getPLId() {
        return data.getString("plId");
    }

    public String getPLName() {
        return data.getString("plName");
    }

    public String getResGroupId() {
        return data.getString("resGroupId");
    }

    public String getJson() {
        return data.toJSONString();
    }
}
