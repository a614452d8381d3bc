/*
 * Stand-in for the IM push service (outside SDK that no registry serves). Once started it polls
 * the server stand-in's push queue for this device and hands each message to the listeners of its
 * group and key (IMPushActionImpl); it keeps the server time the answers carry.
 */
package com.norlelor.video.plugin.pushservice;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.annotation.module.Module;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.push.IPushStartApi;
import com.norlelor.video.lib.share.push.pushservice.IMPushActionImpl;
import com.norlelor.video.lib.share.push.pushservice.TimeDataCache;

@Module(v2 = true, api = IPushStartApi.class)
public class PushService implements IPushStartApi {
    private static final String TAG = "PushService";
    static final long POLL_INTERVAL_MS = 300;
    private static final PushService sInstance = new PushService();

    private volatile Thread poller;

    public static PushService getInstance() {
        return sInstance;
    }

    @Override
    public synchronized void startPushService(Context context) {
        if (poller != null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("push_preference", Context.MODE_PRIVATE);
        final String deviceId = preferences.getString("push_deviceid", "");
        final String userId = preferences.getString("push_user_id", "");
        LogUtils.i(TAG, "startPushService, device = ", deviceId, ", user = ", userId);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (poller == Thread.currentThread()) {
                    poll(deviceId, userId);
                    try {
                        Thread.sleep(POLL_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "ImPushPoller");
        thread.setDaemon(true);
        poller = thread;
        thread.start();
    }

    @Override
    public void reStartImPush(Context context) {
        synchronized (this) {
            Thread old = poller;
            poller = null;
            if (old != null) {
                old.interrupt();
            }
        }
        startPushService(context);
    }

    private void poll(String deviceId, String userId) {
        String answer = StubHttp.call("push/poll?deviceId=" + deviceId + "&userId=" + userId, null);
        if (answer == null) {
            return;
        }
        try {
            JSONObject json = JSON.parseObject(answer);
            long serverTime = json.getLongValue("server_time");
            if (serverTime > 0) {
                TimeDataCache.INSTANCE.update(serverTime);
            }
            JSONArray messages = json.getJSONArray("messages");
            for (int i = 0; messages != null && i < messages.size(); i++) {
                JSONObject message = messages.getJSONObject(i);
                IMPushActionImpl.getInstance().onMessage(message.getString("group"), message.getString("key"), message.getString("msg"));
            }
        } catch (RuntimeException e) {
            LogUtils.w(TAG, "bad push answer: ", answer);
        }
    }
}
