/*
 * Builds the continuous-play recommendation request from the caller's arguments plus account and
 * device details, sends it, and reports to an AIRecommendDataFetcher.FetchCallback. A response
 * counts as success only when the nested code is A00000 and the list is non-null. Any other
 * response, and every transport failure, becomes onFailure carrying the same episodeId. isAsync is
 * passed to HttpFactory to choose asynchronous execution.
 */
package com.norlelor.video.app.player.business.recommend.data;

import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.rxjava2.CallbackThread;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.airecommend.AIRecommendVideoListResult;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

/**
 * 请求连播推荐视频列表
 */
public class VideoListRequest {

    public void fetchVideoData(String episodeId, String tabId, String searchWord, String actorId, String vvList, String channelId, String retNum, String ai_list, String drmEnabled, String purchaseType, String albumId, boolean isAsync, final AIRecommendDataFetcher.FetchCallback callback) {
        String url = "";
        LogUtils.i("Player/App/AIRecomVideoRequest", "start fetchVideoData");
        // vipType is "4" for a VIP account and "1" otherwise; the separate isVip parameter below
        // uses "1" and "-1".
        String vipType = GetInterfaceTools.getIGalaAccountManager().isVip() ? "4" : "1";
        url = BaseUrlHelper.baseUrl() + "api/continuousplay";
        // Besides the caller's values, the query adds deviceId, passportId from the account UID,
        // devUa from the platform model and a fixed preheat of 1.
        HttpFactory.get(url).param("deviceId", DeviceUtils.getDeviceId()).param("passportId", GetInterfaceTools.getIGalaAccountManager().getUID()).param("isVip", GetInterfaceTools.getIGalaAccountManager().isVip() ? "1" : "-1").param("episodeId", episodeId).param("tabId", tabId).param("searchWord", searchWord).param("actorId", actorId).param("vvList", vvList).param("channelId", channelId).param("retNum", retNum).param("drmEnabled", drmEnabled).param("purchaseType", purchaseType).param("albumId", albumId).param("vipType", vipType).param("devUa", DeviceUtils.getPlatModel()).param("preheat", "1").async(isAsync).requestName("continuousplay").callbackThread(CallbackThread.DEFAULT).execute(new HttpCallBack<AIRecommendDataEntry>() {

            @Override
            public void onResponse(AIRecommendDataEntry o) {
                handleResponse(o);
            }

            public void handleResponse(AIRecommendDataEntry response) {
                LogUtils.i("Player/App/AIRecomVideoRequest", "onResponse response\uff1a", response);
                AIRecommendVideoListResult recommendVideoListResult = null;
                // Each nesting level is checked, so a missing wrapper or missing data leaves the
                // result null and falls through to onFailure instead of throwing.
                if (response != null && response.data != null) {
                    String code = response.data.code;
                    LogUtils.i("Player/App/AIRecomVideoRequest", "code = ", code, " msg = ", response.data.msg);
                    if (StringUtils.equals(code, "A00000")) {
                        recommendVideoListResult = response.data.data;
                    }
                }
                if (callback != null) {
                    if (recommendVideoListResult != null) {
                        callback.onSuccess(episodeId, recommendVideoListResult);
                    } else {
                        // This branch covers three cases: no body, a code other than A00000, and a
                        // success code with a null list.
                        callback.onFailure(episodeId, new Throwable("data is null"));
                    }
                }
            }

            @Override
            public void onFailure(ApiException e) {
                super.onFailure(e);
                LogUtils.i("Player/App/AIRecomVideoRequest", "onFailure");
                if (callback != null) {
                    // The message carries the API error code, or is empty when no exception object
                    // was passed.
                    callback.onFailure(episodeId, new Throwable(e != null ? "errorCode = " + e.getErrorCode() : ""));
                }
            }
        });
    }
}
