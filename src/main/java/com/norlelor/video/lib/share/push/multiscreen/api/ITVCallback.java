/*
 * Each method reports one change in the TV's playback, or one setting, to the engine. Most take
 * the clientId of the phone concerned, and many take an int type next to the changed value.
 * getValuesByKeys and getPSQrCodeParams are the only calls that return something, a string.
 */
package com.norlelor.video.lib.share.push.multiscreen.api;

import com.norlelor.annotation.module.v2.ModuleApi;

import java.util.List;

/**
 * The multiscreen engine (module "TVCallback"): the TV tells it what plays, so that it reports to
 * the phones, and starts or stops it.
 */
@ModuleApi(name = "TVCallback")
public interface ITVCallback {
    void stop();

    void setMediaTransition(String clientId, String tvQipuId, String tvName);

    void setMediaPlay(String clientId, int type, String tvQipuId, String tvName, String tvPic);

    void setMediaStop(String clientId, String tvQipuId);

    void setMediaPause(String clientId, int type);

    void setMediaFinish(String clientId, String tvQipuId, String tvName);

    void changeDolby(String clientId, int type, int tvDolby);

    void changeDuration(String clientId, int type, int duration);

    void changePlayRate(String clientId, int type, float playRate);

    void changeRes(String clientId, int type, int resolution);

    void changeResList(String clientId, int type, int[] resList);

    void changeViewList(String clientId, String tvQipuId, String tvName, int screenId);

    /**
     * This overload also carries tailTipsArray.
     */
    void changePurchase(String clientId, int type, boolean tvPurchase, String tvPurchaseTips, String tvDiscountPrice,
                        String originalPriceTips, List<String> tailTipsArray);

    /**
     * The same report without tailTipsArray.
     */
    void changePurchase(String clientId, int type, boolean tvPurchase, String tvPurchaseTips, String tvDiscountPrice,
                        String originalPriceTips);

    void extendMethod(String clientId, String json);

    void onSeekFinish();

    void setDeviceName(String name);

    void changeDanmakuState(String clientId, int type, int state);

    void changeAudioTrackNew(String clientId, int type, String track);

    void changeAudioTracksNew(String clientId, int type, String trackList);

    /**
     * The feature bitmaps come in add and remove pairs, one pair for dolby and one for play rate,
     * each taking the client and an int bitmap.
     */
    void addDolbyFeatureBitmap(String clientId, int bitmap);

    void removeDolbyFeatureBitmap(String clientId, int bitmap);

    void addPlayRateFeatureBitmap(String clientId, int bitmap);

    void removePlayRateFeatureBitmap(String clientId, int bitmap);

    void setAd(String clientId, String adType, String adTargetId, String adExtra);

    String getValuesByKeys(String keys);

    String getPSQrCodeParams();
}
