/*
 * Asynchronously requests bonus guide data for one qipuId from the api/ai/bonus/guide endpoint and
 * hands it to a DataConsumer on the main callback thread. On success the consumer gets the parsed
 * AIRecommendTailerData; on failure it gets null.
 */
package com.norlelor.video.app.player.business.recommend.data;

import com.norlelor.sdk.player.DataConsumer;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.rxjava2.CallbackThread;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;

public class TailerDataRequest {

    public void fetchTailerData2(String qipuId, final DataConsumer<AIRecommendTailerData> dataConsumer) {
        final String logTag = "Player/data/InterRecomTailerRequest";
        LogUtils.d(logTag, "fetchTailerData() qipuId:", qipuId);

        String url = BaseUrlHelper.baseUrl() + "api/ai/bonus/guide";
        // CallbackThread.MAIN selects the main thread for both callbacks, so the consumer runs
        // there.
        HttpFactory.get(url)
                .param("qipuId", qipuId)
                .async(true)
                .callbackThread(CallbackThread.MAIN)
                .requestName("bonus_guide")
                .execute(new HttpCallBack<AIRecommendTailerData>() {
                    @Override
                    public void onResponse(AIRecommendTailerData o) {
                        // The callback's type argument makes HttpFactory parse the body as
                        // AIRecommendTailerData.
                        handleSuccess((AIRecommendTailerData) o);
                    }

                    public void handleSuccess(AIRecommendTailerData tailerData) {
                        LogUtils.d(logTag, "fetchTailerData() success tailerData:", tailerData);
                        // With a null consumer the request still runs, and the result only reaches
                        // the log.
                        if (dataConsumer != null) {
                            dataConsumer.acceptData(tailerData);
                        }
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        // Logs an empty string when the exception is null, so a missing exception
                        // cannot throw here.
                        LogUtils.w(logTag, "fetchTailerData() fail:", e != null ? e.getError() : "");
                        if (dataConsumer != null) {
                            // Null is the failure signal, so a consumer must treat null as "no
                            // tailer data" rather than dereference it.
                            dataConsumer.acceptData(null);
                        }
                    }
                });
    }
}
