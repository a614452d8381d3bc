/*
 * Requests the EPG record of one programme from the epgInfo endpoint asynchronously and sends the
 * result through deliver, which passes the data or null to the consumer. The success and failure
 * callbacks both end in deliver, so the consumer is called once per execute with either the record
 * or null. deliver picks the thread: a direct call when callbackOnMain is false or the callback
 * already runs on the main looper, otherwise a post to the main looper.
 */
package com.norlelor.video.app.player.base.data.task;

import android.os.Handler;
import android.os.Looper;

import com.norlelor.sdk.utils.DataConsumer;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.tv3.result.EpgInfoResult;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;

/**
 * Fetches the EPG record of a live programme from the content server (api/epgInfo by the
 * programme's id) and hands it to the consumer, on the main thread when asked; null when there is
 * none.
 */
public class LiveDetailTask {
    private static final String TAG = "Player/LiveDetailTask";
    private final String programId;
    private final DataConsumer consumer;
    private final boolean callbackOnMain;

    public LiveDetailTask(String programId, DataConsumer consumer, boolean callbackOnMain) {
        this.programId = programId;
        this.consumer = consumer;
        this.callbackOnMain = callbackOnMain;
    }

    public void execute() {
        // A null programId becomes an empty path segment, so the URL ends in api/epgInfo/ instead
        // of carrying the text null.
        HttpFactory.get(BaseUrlHelper.baseUrl() + "api/epgInfo/" + (programId == null ? "" : programId))
                .requestName("liveDetail")
                .async(true)
                .execute(new HttpCallBack<EpgInfoResult>() {
                    @Override
                    public void onResponse(EpgInfoResult result) {
                        // A missing result, or one that reports no success, is delivered as null
                        // just like a failure, so the consumer only has to test for null.
                        deliver(result == null || !result.isSuccess() ? null : result.data);
                    }

                    @Override
                    public void onFailure(ApiException exception) {
                        LogUtils.w(TAG, "live detail of ", programId, " failed ", exception);
                        deliver(null);
                    }
                });
    }

    @SuppressWarnings("unchecked")
    private void deliver(final Object data) {
        // When the callback already runs on the main looper, the consumer is called at once
        // instead of being posted; otherwise a new Handler on the main looper is made for each
        // delivery.
        if (!callbackOnMain || Looper.myLooper() == Looper.getMainLooper()) {
            consumer.accept(data);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                consumer.accept(data);
            }
        });
    }
}
