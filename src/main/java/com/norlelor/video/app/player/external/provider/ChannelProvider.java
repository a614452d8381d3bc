/*
 * Fetches a channel's seek-bar pictures in two stages. requestConfig reads the configuration
 * address, downloads the JSON asynchronously with the response on the main thread, and picks the
 * object stored under the channel id. It then passes that object's three picture addresses to
 * loadBitmap with the slot numbers 0, 1 and 2. Each bitmap that loads goes to the callback method
 * for its slot. Nothing is retried: a failed request or image is only logged, and a missing entry
 * skips that one picture while the others still load.
 */
package com.norlelor.video.app.player.external.provider;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.rxjava2.CallbackThread;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

/**
 * A channel's own look of the seek bar: the seek bar configuration (its address comes with the
 * dynamic settings, "seekBarConfigUrl") names per channel id the pictures of the seek bar's
 * indicator and of its pause and play buttons; each picture that loads goes to the callback.
 * Without a configuration address the seek bar keeps its own pictures.
 */
public class ChannelProvider {
    private static final String TAG = "Player/ChannelProvider";

    /**
     * Each method is called at most once per requestConfig, only for a picture that actually
     * loads, and in whatever order the loads finish.
     */
    public interface ChannelProviderCallback {
        void onConfigBitmapIndicatorSuccess(Bitmap bitmap);

        void onConfigBitmapPauseSuccess(Bitmap bitmap);

        void onConfigBitmapPlaySuccess(Bitmap bitmap);
    }

    private final ChannelProviderCallback callback;

    public ChannelProvider(ChannelProviderCallback callback) {
        this.callback = callback;
    }

    public void requestConfig(final int channelId) {
        String url = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getSeekBarConfigURL();
        LogUtils.d(TAG, "requestConfig channelId=", channelId, ", url=", url);
        // A null or empty address ends the call with no request and no callback at all.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HttpFactory.get(url)
                .async(true)
                .callbackThread(CallbackThread.MAIN)
                .requestName("seekbar_config")
                .execute(new HttpCallBack<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject config) {
                        // The key is the channel id as a decimal string, so channel 5 reads config
                        // "5". A null body or a missing key logs and stops before any picture is
                        // requested.
                        JSONObject channel = config == null ? null : config.getJSONObject(String.valueOf(channelId));
                        if (channel == null) {
                            LogUtils.d(TAG, "no seek bar config for channel ", channelId);
                            return;
                        }
                        // The three loads run independently, so the order of these calls does not
                        // fix the order in which the callback hears back.
                        loadBitmap(channel.getString("indicator"), 0);
                        loadBitmap(channel.getString("pause"), 1);
                        loadBitmap(channel.getString("play"), 2);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        LogUtils.w(TAG, "requestConfig fail:", e != null ? e.getError() : "");
                    }
                });
    }

    /**
     * The slot number chooses the callback: 0 is the indicator, 1 is pause, and any other value is
     * play. An empty address is skipped silently.
     */
    private void loadBitmap(String url, final int which) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageProviderApi.getImageProvider().loadImage(new ImageRequest(url), new IImageCallback() {
            @Override
            public void onSuccess(ImageRequest request, Bitmap bitmap) {
                // The final else catches every slot other than 0 and 1, so slot 2 reaches
                // onConfigBitmapPlaySuccess.
                if (which == 0) {
                    callback.onConfigBitmapIndicatorSuccess(bitmap);
                } else if (which == 1) {
                    callback.onConfigBitmapPauseSuccess(bitmap);
                } else {
                    callback.onConfigBitmapPlaySuccess(bitmap);
                }
            }

            @Override
            public void onFailure(ImageRequest request, Exception exception) {
                LogUtils.w(TAG, "load ", request.getUrl(), " fail ", exception);
            }
        });
    }
}
