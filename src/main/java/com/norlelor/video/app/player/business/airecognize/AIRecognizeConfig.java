/*
 * Supplies recognition settings by reading cached registration data, dynamic configuration values
 * and the device performance configuration, and fetches tag data over HTTP.
 */
package com.norlelor.video.app.player.business.airecognize;

import com.norlelor.tvapi.cache.ApiDataCache;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.io.HttpUtil;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.performance.api.PerformanceInterfaceProvider;
import com.norlelor.video.player.feature.airecognize.api.IAIRecognizeConfig;

/**
 * 奇观会声AIRecognizeConfig实现，接口适配
 */
public class AIRecognizeConfig implements IAIRecognizeConfig {
    @Override
    public String getRecognizeTagData(){
        // The URL comes from dynamic configuration. The GET runs synchronously and the response
        // body is returned unparsed, so the caller blocks for the whole request.
        String url = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel()
                .getAIRecognizeTagUrl();
        LogUtils.i("AIRecognizeController_Config", "get dynamicq url:" + url);
        HttpUtil httpUtil = new HttpUtil(url);
        String jsonStr = httpUtil.get();
        return jsonStr;
    }

    @Override
    public int getDrmEnableFlag() {
        return ApiDataCache.getRegisterDataCache().getDrmEnableFlag();
    }

    @Override
    public String getAuthorization() {
        return ApiDataCache.getRegisterDataCache().getAuthorization();
    }

    @Override
    public boolean isAnimationDisabled() {
        // Inverted: animation counts as disabled when the performance configuration reports no
        // animation support.
        return !PerformanceInterfaceProvider.getPerformanceConfiguration().isSupportAnimation();
    }

    @Override
    public int getQiguanDefaultShowTime() {
        return GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel()
                .getAIQiguanDefaultShowTime();
    }
}
