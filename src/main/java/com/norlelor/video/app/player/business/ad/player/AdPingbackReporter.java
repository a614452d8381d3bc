/*
 * Turns ad player state callbacks into pingbacks, each event sending one state string plus
 * manufacturer info read once from shared preferences at construction. onLoading stamps a start
 * time that reportStarted turns into elapsed milliseconds, and onPrepared sets a flag that onError
 * reports. The values are only meaningful when those events arrive in that order.
 */
package com.norlelor.video.app.player.business.ad.player;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class AdPingbackReporter implements AdStateListener {
    /**
     * Empty unless an application context existed at construction; then it holds the stored
     * preference value, which defaults to empty.
     */
    private String manufacturerInfo;
    /**
     * Set by onPrepared and never cleared, so onError reports whether preparation ever completed
     * on this instance.
     */
    private boolean prepared;
    private boolean started;
    private long startTimeMillis;

    public AdPingbackReporter() {
        AppMethodBeat.i(77539);
        this.startTimeMillis = 0;
        this.started = false;
        this.manufacturerInfo = "";
        this.prepared = false;
        loadManufacturerInfo();
        AppMethodBeat.o(77539);
    }

    private void setPrepared(boolean val) {
        this.prepared = val;
    }

    private void markStartTime() {
        AppMethodBeat.i(77543);
        this.startTimeMillis = System.currentTimeMillis();
        AppMethodBeat.o(77543);
    }

    public void reportStarted() {
        AppMethodBeat.i(77545);
        // Sends at most once per instance, because started is never reset; later onStarted calls
        // send nothing.
        if (!this.started) {
            StringBuilder sb = new StringBuilder();
            sb.append("");
            // Elapsed time since the latest onLoading; for example, loading stamped at 1000 and
            // started at 1350 gives "350".
            sb.append(System.currentTimeMillis() - this.startTimeMillis);
            sendPingback("started", "", sb.toString());
            this.started = true;
        }
        AppMethodBeat.o(77545);
    }

    private void loadManufacturerInfo() {
        AppMethodBeat.i(77548);
        // Without a context the field keeps its empty default.
        if (AppRuntimeEnv.get().getApplicationContext() != null) {
            this.manufacturerInfo = DataStorageManager.getSharedPreferences("uniplayer_sdk").getString("manufacturerPrivateInfo", "");
        }
        AppMethodBeat.o(77548);
    }

    private void sendPingback(String ad_st, String ad_started, String ad_use_time) {
        AppMethodBeat.i(77551);
        LogUtils.d("player/ad/CorePlayerPingbackSender", "sendPingback ad_st = " + ad_st + ",ad_started = " + ad_started + ",ad_use_time = " + ad_use_time);
        AdPlayerPingbackUtils.sendAdPlayerStatePingback(this.manufacturerInfo, ad_st, ad_started, ad_use_time);
        AppMethodBeat.o(77551);
    }

    @Override // com.norlelor.video.app.player.business.ad.player.AdStateListener
    public void onCompleted() {
        AppMethodBeat.i(77553);
        sendPingback("completed", "", "");
        AppMethodBeat.o(77553);
    }

    @Override // com.norlelor.video.app.player.business.ad.player.AdStateListener
    public void onError() {
        AppMethodBeat.i(77556);
        // "1" when onPrepared ran earlier on this instance, otherwise "0".
        sendPingback("error", this.prepared ? "1" : "0", "");
        AppMethodBeat.o(77556);
    }

    @Override // com.norlelor.video.app.player.business.ad.player.AdStateListener
    public void onLoading() {
        AppMethodBeat.i(77559);
        // The stamp is taken before sending, so the later started pingback measures from this
        // point.
        markStartTime();
        sendPingback("loading", "", "");
        AppMethodBeat.o(77559);
    }

    @Override // com.norlelor.video.app.player.business.ad.player.AdStateListener
    public void onPrepared() {
        AppMethodBeat.i(77562);
        setPrepared(true);
        sendPingback("prepared", "", "");
        AppMethodBeat.o(77562);
    }

    @Override // com.norlelor.video.app.player.business.ad.player.AdStateListener
    public void onStarted() {
        AppMethodBeat.i(77564);
        reportStarted();
        AppMethodBeat.o(77564);
    }
}
