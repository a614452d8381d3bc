package com.norlelor.video.player.pingback.babel;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.pingback.babel.BabelPingbackCoreDefinition.PingbackParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends babel pingbacks through the adapters: at once, or after the pingback's delay unless its
 * scene is cancelled first. Before sending it fills the type and the page and video values the
 * pingback did not put itself, then recycles the pingback.
 */
class BabelPingbackDispatcher {
    private static final String TAG = "BabelPingbackDispatcher";
    static final int STATE_SENT = 1;
    static final int STATE_CANCELED = 2;
    static final int STATE_DROPPED = 3;

    /** Told what became of a pingback: sent, cancelled or dropped. */
    interface StateListener {
        void onStateChanged(BabelPingback pingback, int state);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BabelPingback> delayed = new ArrayList<>();

    void dispatch(final BabelPingback pingback, final BabelPingbackAdapterWrapper adapter) {
        if (pingback == null) {
            return;
        }
        if (pingback.getDelayMs() <= 0) {
            sendNow(pingback, adapter);
            return;
        }
        synchronized (delayed) {
            delayed.add(pingback);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean pending;
                synchronized (delayed) {
                    pending = delayed.remove(pingback);
                }
                if (pending) {
                    sendNow(pingback, adapter);
                }
            }
        }, pingback.getDelayMs());
    }

    /** Cancels the delayed pingbacks of a scene that have not been sent yet. */
    void cancelByScene(String scene) {
        List<BabelPingback> canceled = new ArrayList<>();
        synchronized (delayed) {
            for (BabelPingback pingback : new ArrayList<>(delayed)) {
                if (TextUtils.equals(scene, pingback.getScene())) {
                    delayed.remove(pingback);
                    canceled.add(pingback);
                }
            }
        }
        for (BabelPingback pingback : canceled) {
            pingback.setCanceled(true);
            LogUtils.d(TAG, "cancel ", pingback);
            notifyState(pingback, STATE_CANCELED);
            pingback.recycle();
        }
    }

    private void sendNow(BabelPingback pingback, BabelPingbackAdapterWrapper adapter) {
        if (pingback.isCanceled()) {
            notifyState(pingback, STATE_CANCELED);
            pingback.recycle();
            return;
        }
        if (!adapter.isAdapterAvailable()) {
            LogUtils.w(TAG, "drop ", pingback);
            notifyState(pingback, STATE_DROPPED);
            pingback.recycle();
            return;
        }
        fill(pingback, adapter);
        adapter.send(pingback);
        notifyState(pingback, STATE_SENT);
        pingback.recycle();
    }

    private void fill(BabelPingback pingback, BabelPingbackAdapterWrapper adapter) {
        Map<String, String> params = pingback.getParams();
        putIfAbsent(params, PingbackParams.T.getKey(), pingback.getType().getValue());
        putIfAbsent(params, PingbackParams.RPAGE.getKey(), adapter.getRpage());
        putIfAbsent(params, PingbackParams.R.getKey(), adapter.getCurrnetTvId());
        putIfAbsent(params, PingbackParams.AID.getKey(), adapter.getCurrentAlbumId());
        putIfAbsent(params, PingbackParams.C1.getKey(), adapter.getCurrentChannelId());
        putIfAbsent(params, PingbackParams.PLYSCENE.getKey(), adapter.getPlyscene());
        // A custom filling param keeps the value given with it; an empty one is asked of the player.
        for (Map.Entry<PingbackParams, String> entry : pingback.getCustomFillingParams().entrySet()) {
            String key = entry.getKey().getKey();
            String value = TextUtils.isEmpty(entry.getValue()) ? adapter.getPlayerParam(key) : entry.getValue();
            if (value != null) {
                params.put(key, value);
            }
        }
        // A player fill param takes the player's value of that key, or the given one when the
        // player has none.
        for (Map.Entry<String, String> entry : pingback.getPlayerFillParams().entrySet()) {
            String value = adapter.getPlayerParam(entry.getKey());
            if (TextUtils.isEmpty(value)) {
                value = entry.getValue();
            }
            if (entry.getKey() != null && value != null) {
                params.put(entry.getKey(), value);
            }
        }
    }

    private static void putIfAbsent(Map<String, String> params, String key, String value) {
        if (!params.containsKey(key) && value != null) {
            params.put(key, value);
        }
    }

    private static void notifyState(BabelPingback pingback, int state) {
        StateListener listener = pingback.getListener();
        if (listener != null) {
            listener.onStateChanged(pingback, state);
        }
    }
}
