package com.norlelor.video.lib.share.uikit2.view.widget.livecorner;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Follows the programme of a live item by the clock: tells its listener at once where the
 * programme stands (before, playing, ended, by the startTime and endTime in ms of the item's data)
 * and again at each later change while started.
 */
public class LiveCornerController {
    private static final String TAG = "LiveCornerController";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ItemInfoModel model;
    private LiveCornerListener listener;
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    public void start(ItemInfoModel model, LiveCornerListener listener) {
        stop();
        this.model = model;
        this.listener = listener;
        update();
    }

    public void stop() {
        handler.removeCallbacks(check);
        listener = null;
    }

    private void update() {
        LiveCornerListener current = listener;
        if (current == null || model == null || model.getData() == null) {
            return;
        }
        JSONObject data = model.getData();
        long start = data.getLongValue("startTime");
        long end = data.getLongValue("endTime");
        if (start <= 0 || end <= 0) {
            LogUtils.d(TAG, "no live times for item ", model.getId());
            return;
        }
        long now = System.currentTimeMillis();
        if (now < start) {
            current.onLiveBefore();
            handler.postDelayed(check, start - now);
        } else if (now < end) {
            current.onLivePlaying();
            handler.postDelayed(check, end - now);
        } else {
            current.onLiveEnd();
        }
    }
}
