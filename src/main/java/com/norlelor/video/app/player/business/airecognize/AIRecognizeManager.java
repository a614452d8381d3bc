package com.norlelor.video.app.player.business.airecognize;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IAIRecognizeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The player's AI recognition state shared with the app's other parts: the fixed guide images of
 * the recognition radar (the image document "AIRadarFixGuideImg"), fetched ahead so the guide shows
 * at once; the lottery results won while watching, which a web page asks for by activity id; and
 * the white cards (recognition cards the user got) a web page hands over.
 */
public final class AIRecognizeManager implements IAIRecognizeManager {
    private static final String TAG = "Player/AIRecognizeManager";
    private static final AIRecognizeManager INSTANCE = new AIRecognizeManager();
    private final List<String> fixedImageUrls = new ArrayList<>();
    private final Map<String, String> lotteryResults = new HashMap<>();
    private String whiteCards = "";

    private AIRecognizeManager() {
    }

    public static AIRecognizeManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void preloadFixedImgFromConfigJson(String configJson) {
        List<String> urls = new ArrayList<>();
        collectUrls(JSON.parse(configJson), urls);
        synchronized (this) {
            fixedImageUrls.clear();
            fixedImageUrls.addAll(urls);
        }
        LogUtils.i(TAG, "preloadFixedImg count=", urls.size());
        for (String url : urls) {
            ImageProviderApi.getImageProvider().loadImage(new ImageRequest(url), new IImageCallback() {
                @Override
                public void onSuccess(ImageRequest request, Bitmap bitmap) {
                    LogUtils.d(TAG, "preloaded ", request.getUrl());
                }

                @Override
                public void onFailure(ImageRequest request, Exception exception) {
                    LogUtils.w(TAG, "preload failed ", request.getUrl(), " ", exception);
                }
            });
        }
    }

    private static void collectUrls(Object node, List<String> urls) {
        if (node instanceof JSONObject) {
            for (Object value : ((JSONObject) node).values()) {
                collectUrls(value, urls);
            }
        } else if (node instanceof JSONArray) {
            for (Object value : (JSONArray) node) {
                collectUrls(value, urls);
            }
        } else if (node instanceof String && ((String) node).startsWith("http")) {
            urls.add((String) node);
        }
    }

    /**
     * The lottery result of the activity the page names ({"activityId": ...}); "" when there is none.
     */
    @Override
    public synchronized String getLotteryResultOfPlayer(String paramJson) {
        JSONObject param = TextUtils.isEmpty(paramJson) ? null : JSON.parseObject(paramJson);
        String activityId = param == null ? null : param.getString("activityId");
        String result = activityId == null ? null : lotteryResults.get(activityId);
        return result == null ? "" : result;
    }

    @Override
    public synchronized void updateWhiteCardsOfPlayer(String paramJson) {
        whiteCards = paramJson == null ? "" : paramJson;
        LogUtils.d(TAG, "updateWhiteCards ", whiteCards);
    }
}
