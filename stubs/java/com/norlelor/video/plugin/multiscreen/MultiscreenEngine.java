/*
 * Stand-in for the multiscreen (phone casting / DLNA) engine, the plugin
 * "com.norlelor.video.plugin.multiscreen" that no registry serves. Once started it polls the
 * server stand-in (which plays the phone's side) for what phones sent this TV and hands it to the
 * app's core service through MultiScreenManager: pushed videos, requests, seeks and keys. What the
 * TV reports back (ITVCallback) is posted to the server stand-in's state log.
 */
package com.norlelor.video.plugin.multiscreen;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.annotation.module.Module;
import com.norlelor.video.IMultiscreenStartApi;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.push.multiscreen.api.BasePushVideo;
import com.norlelor.video.lib.share.push.multiscreen.api.IMultiscreenStartApiLocal;
import com.norlelor.video.lib.share.push.multiscreen.api.ITVCallback;
import com.norlelor.video.lib.share.push.multiscreen.api.MSMessage;
import com.norlelor.video.lib.share.push.multiscreen.coreservice.impl.MultiScreenManager;
import com.norlelor.video.plugin.pushservice.StubHttp;

import java.util.Arrays;
import java.util.List;

@Module(v2 = true, api = {ITVCallback.class, IMultiscreenStartApiLocal.class, IMultiscreenStartApi.class}, process = "ALL")
public class MultiscreenEngine implements ITVCallback, IMultiscreenStartApiLocal, IMultiscreenStartApi {
    private static final String TAG = "MultiscreenEngine";
    static final long POLL_INTERVAL_MS = 300;
    private static final MultiscreenEngine sInstance = new MultiscreenEngine();

    private volatile Thread poller;
    private volatile String deviceName = "";

    public static MultiscreenEngine getInstance() {
        return sInstance;
    }

    @Override
    public synchronized void startMultiscreen(Context context) {
        if (poller != null) {
            return;
        }
        LogUtils.i(TAG, "startMultiscreen");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (poller == Thread.currentThread()) {
                    poll();
                    try {
                        Thread.sleep(POLL_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "MultiscreenPoller");
        thread.setDaemon(true);
        poller = thread;
        thread.start();
    }

    /** The engine runs in the process that started it; -1 while it is not running. */
    @Override
    public int getPid() {
        return poller != null ? android.os.Process.myPid() : -1;
    }

    @Override
    public synchronized void stop() {
        Thread old = poller;
        poller = null;
        if (old != null) {
            old.interrupt();
        }
    }

    private void poll() {
        String answer = StubHttp.call("multiscreen/poll", null);
        if (answer == null) {
            return;
        }
        try {
            JSONArray items = JSON.parseObject(answer).getJSONArray("items");
            for (int i = 0; items != null && i < items.size(); i++) {
                deliver(items.getJSONObject(i));
            }
        } catch (RuntimeException e) {
            LogUtils.w(TAG, "bad multiscreen answer: ", answer);
        }
    }

    /** One message from a phone: {"type":"push","video":{...}}, {"type":"request","kind":..,"params":..}, {"type":"seek","position":..} or {"type":"key","key":..}. */
    private void deliver(JSONObject item) {
        MultiScreenManager manager = MultiScreenManager.getInstance().init();
        String type = item.getString("type");
        if ("push".equals(type)) {
            BasePushVideo video = item.getObject("video", BasePushVideo.class);
            LogUtils.i(TAG, "phone pushed ", video);
            manager.pushVideo(video);
        } else if ("request".equals(type)) {
            manager.sendRequest(MSMessage.RequestKind.valueOf(item.getString("kind")), item.getString("params"));
        } else if ("seek".equals(type)) {
            manager.seek(item.getLongValue("position"));
        } else if ("key".equals(type)) {
            manager.sendKey(MSMessage.KeyKind.valueOf(item.getString("key")));
        }
    }

    private void report(String method, Object... args) {
        final String body = new JSONObject().fluentPut("method", method).fluentPut("device", deviceName)
                .fluentPut("args", JSON.toJSON(Arrays.asList(args))).toJSONString();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                StubHttp.call("multiscreen/state", body);
            }
        }, "MultiscreenReport");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void setMediaTransition(String clientId, String tvQipuId, String tvName) {
        report("setMediaTransition", clientId, tvQipuId, tvName);
    }

    @Override
    public void setMediaPlay(String clientId, int type, String tvQipuId, String tvName, String tvPic) {
        report("setMediaPlay", clientId, type, tvQipuId, tvName, tvPic);
    }

    @Override
    public void setMediaStop(String clientId, String tvQipuId) {
        report("setMediaStop", clientId, tvQipuId);
    }

    @Override
    public void setMediaPause(String clientId, int type) {
        report("setMediaPause", clientId, type);
    }

    @Override
    public void setMediaFinish(String clientId, String tvQipuId, String tvName) {
        report("setMediaFinish", clientId, tvQipuId, tvName);
    }

    @Override
    public void changeDolby(String clientId, int type, int tvDolby) {
        report("changeDolby", clientId, type, tvDolby);
    }

    @Override
    public void changeDuration(String clientId, int type, int duration) {
        report("changeDuration", clientId, type, duration);
    }

    @Override
    public void changePlayRate(String clientId, int type, float playRate) {
        report("changePlayRate", clientId, type, playRate);
    }

    @Override
    public void changeRes(String clientId, int type, int resolution) {
        report("changeRes", clientId, type, resolution);
    }

    @Override
    public void changeResList(String clientId, int type, int[] resList) {
        report("changeResList", clientId, type, resList);
    }

    @Override
    public void changeViewList(String clientId, String tvQipuId, String tvName, int screenId) {
        report("changeViewList", clientId, tvQipuId, tvName, screenId);
    }

    @Override
    public void changePurchase(String clientId, int type, boolean tvPurchase, String tvPurchaseTips, String tvDiscountPrice,
                               String originalPriceTips, List<String> tailTipsArray) {
        report("changePurchase", clientId, type, tvPurchase, tvPurchaseTips, tvDiscountPrice, originalPriceTips, tailTipsArray);
    }

    @Override
    public void changePurchase(String clientId, int type, boolean tvPurchase, String tvPurchaseTips, String tvDiscountPrice,
                               String originalPriceTips) {
        report("changePurchase", clientId, type, tvPurchase, tvPurchaseTips, tvDiscountPrice, originalPriceTips);
    }

    @Override
    public void extendMethod(String clientId, String json) {
        report("extendMethod", clientId, json);
    }

    @Override
    public void onSeekFinish() {
        report("onSeekFinish");
    }

    @Override
    public void setDeviceName(String name) {
        deviceName = name == null ? "" : name;
        report("setDeviceName", name);
    }

    @Override
    public void changeDanmakuState(String clientId, int type, int state) {
        report("changeDanmakuState", clientId, type, state);
    }

    @Override
    public void changeAudioTrackNew(String clientId, int type, String track) {
        report("changeAudioTrackNew", clientId, type, track);
    }

    @Override
    public void changeAudioTracksNew(String clientId, int type, String trackList) {
        report("changeAudioTracksNew", clientId, type, trackList);
    }

    @Override
    public void addDolbyFeatureBitmap(String clientId, int bitmap) {
        report("addDolbyFeatureBitmap", clientId, bitmap);
    }

    @Override
    public void removeDolbyFeatureBitmap(String clientId, int bitmap) {
        report("removeDolbyFeatureBitmap", clientId, bitmap);
    }

    @Override
    public void addPlayRateFeatureBitmap(String clientId, int bitmap) {
        report("addPlayRateFeatureBitmap", clientId, bitmap);
    }

    @Override
    public void removePlayRateFeatureBitmap(String clientId, int bitmap) {
        report("removePlayRateFeatureBitmap", clientId, bitmap);
    }

    @Override
    public void setAd(String clientId, String adType, String adTargetId, String adExtra) {
        report("setAd", clientId, adType, adTargetId, adExtra);
    }

    /** The TV's values of the keys (comma separated) as a JSON object; the stand-in knows its device name. */
    @Override
    public String getValuesByKeys(String keys) {
        JSONObject values = new JSONObject();
        for (String key : keys == null ? new String[0] : keys.split(",")) {
            if ("deviceName".equals(key)) {
                values.put(key, deviceName);
            }
        }
        return values.toJSONString();
    }

    /** Parameters a phone's QR code needs to find this TV: its device name and the server. */
    @Override
    public String getPSQrCodeParams() {
        return new JSONObject().fluentPut("deviceName", deviceName).fluentPut("server", StubHttp.base()).toJSONString();
    }
}
