/*
 * Turns device capabilities, account state and a JobSetting into request parameters: a JSON filter
 * object describing what the player and device can handle, plus small JSON strings for the
 * passport, guess-like and release-calendar sub-requests. Page request subclasses call these
 * static helpers while building a page request. None of them keeps state, so every call reads the
 * current account and configuration afresh.
 */
package com.norlelor.video.lib.share.uikit2.loader.data;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.system.preference.setting.SettingPlayPreference;
import com.norlelor.video.performance.api.PerformanceInterfaceProvider;

/**
 * Declared abstract though it has no abstract members; subclasses inherit the protected static
 * parameter builders below.
 */
public abstract class BaseDataRequest
{
    public BaseDataRequest()
    {
    }

    /**
     * Builds the filter that page requests send as their "local" parameter. setting may be null,
     * which only makes isOpenDetailPage false.
     */
    public static JSONObject buildFilterParams(JobSetting setting)
    {
        JSONObject filter = new JSONObject();
        // Small-window support needs small-window performance support and no multi-process player.
        // The multi-process check runs only when the performance check passes, so at most one
        // reason is logged.
        boolean isSupProcess = true;
        if (!PerformanceInterfaceProvider.getPerformanceConfiguration().isSupportSmallWindowPerf())
        {
            isSupProcess = false;
            Log.d("BaseDataRequest", "the reason for the filter is " + "不支持小窗口");
        }
        else if (Project.getInstance().getBuild().supportPlayerMultiProcess())
        {
            isSupProcess = false;
            Log.d("BaseDataRequest", "the reason for the filter is " + "支持多进程");
        }

        // Switchable small-window support depends only on the build flag and is independent of
        // isSupProcess.
        boolean isSupSw = true;
        if (!Project.getInstance().getBuild().isSupportSmallWindowPlay())
        {
            isSupSw = false;
            Log.d("BaseDataRequest", "the reason for the filter is " + "不支持大小窗口切换小窗口");
        }
        filter.put("isSupportSmallWindow", Boolean.valueOf(isSupProcess));
        filter.put("isSupportSwitchableSmallWindow", Boolean.valueOf(isSupSw));
        // XOR with true negates the setting: a device with 4K H264 disabled in play settings
        // reports isSupport4K false.
        filter.put("isSupport4K", Boolean.valueOf(SettingPlayPreference.isDisable4KH264(AppRuntimeEnv.get().getApplicationContext()) ^ true));
        filter.put("isLowPerformance", Boolean.valueOf(PerformanceInterfaceProvider.getPerformanceConfiguration().isLowPerformanceMode()));
        filter.put("performance", Integer.valueOf(PerformanceInterfaceProvider.getPerformanceConfiguration().getPerformanceLevel()));

        // Complex-card filtering support asks the server for the reduced card set; otherwise the
        // normal set is requested.
        if (FunctionModeTool.get().isSupportFilterComplexCard())
        {
            filter.put("mode", "reduced");
        }
        else
        {
            filter.put("mode", "normal");
        }

        if (setting != null && setting.isDetailPageOpen())
        {
            filter.put("isOpenDetailPage", Boolean.valueOf(true));
        }
        else
        {
            filter.put("isOpenDetailPage", Boolean.valueOf(false));
        }
        filter.put("isSupportGif", Boolean.valueOf(PerformanceInterfaceProvider.getPerformanceConfiguration().isSupportAnimation()));
        return filter;
    }

    /**
     * Returns "1" only when the user is both logged in and VIP; a VIP flag without a login still
     * gives "0".
     */
    protected static String getVipFlag()
    {
        if (GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext()) && GetInterfaceTools.getIGalaAccountManager().isVip())
            return "1";
        else
            return "0";
    }

    /**
     * agentType falls back to 0 when the build's agent type string cannot be parsed. The result is
     * a serialized JSON string, not an object, because it travels as a single request parameter.
     */
    protected static String getPassportParams()
    {
        JSONObject json = new JSONObject();
        json.put("authcookie", GetInterfaceTools.getIGalaAccountManager().getAuthCookie());
        json.put("ckuid", DeviceUtils.getDefaulUserId());
        json.put("agentType", Integer.valueOf(StringUtils.parse(Project.getInstance().getBuild().getAgentType(), 0)));
        json.put("limit", Integer.valueOf(20));
        return json.toJSONString();
    }

    protected static String getGuessLikeParams()
    {
        JSONObject json = new JSONObject();
        // Unlike getVipFlag, this ignores login state and encodes non-VIP as -1 rather than 0.
        json.put("isVip", Integer.valueOf(GetInterfaceTools.getIGalaAccountManager().isVip() ? 1 : -1));
        json.put("retNum", Integer.valueOf(15));
        json.put("area", "list_page_guess_like");
        return json.toJSONString();
    }

    protected static String getReleaseCalendarParams()
    {
        JSONObject json = new JSONObject();
        json.put("keepNoShort", Boolean.valueOf(true));
        return json.toJSONString();
    }

    protected static String getEmptyParams()
    {
        return "";
    }
}
