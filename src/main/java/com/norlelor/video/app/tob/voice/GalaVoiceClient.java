/*
 * Keeps one process-wide connection to the voice service through VoiceClient and sends voice
 * events over it. getInstance creates the object and runs initialize, which sets up VoiceClient
 * with the application context and the build's package name and attaches a listener that only
 * logs. onResume schedules the first connect. The dispatch methods wrap keyword, seek and episode
 * requests as VoiceEvents and pass them through dispatchVoiceEvent2. release tears everything down
 * so that the next getInstance starts over.
 */
package com.norlelor.video.app.tob.voice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tv.voice.ConnectionListener;
import com.norlelor.tv.voice.VoiceClient;
import com.norlelor.tv.voice.VoiceEvent;
import com.norlelor.tv.voice.VoiceEventFactory;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.project.Project;

public class GalaVoiceClient {
    private static volatile GalaVoiceClient instance = null;
    private VoiceClient client;
    /**
     * This flag is set only inside the delayed connect task, so it records that a connect was
     * actually issued, not merely scheduled.
     */
    private boolean hasFirstConnect = false;
    private Handler mainHandler;
    private final String tag;

    private GalaVoiceClient() {
        AppMethodBeat.i(31566);
        this.hasFirstConnect = false;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.tag = "GalaVoiceClient@" + Integer.toHexString(hashCode());
        AppMethodBeat.o(31566);
    }

    public static GalaVoiceClient getInstance() {
        AppMethodBeat.i(31571);
        if (instance == null) {
            synchronized (GalaVoiceClient.class) {
                if (instance == null) {
                    instance = new GalaVoiceClient();
                    instance.initialize();
                }
            }
        }
        GalaVoiceClient galaVoiceClient = instance;
        AppMethodBeat.o(31571);
        return galaVoiceClient;
    }

    public void initialize() {
        AppMethodBeat.i(31577);
        VoiceClient.initialize(AppRuntimeEnv.get().getApplicationContext(), Project.getInstance().getBuild().getPackageName());
        this.client = VoiceClient.instance();
        this.client.setListener(new ConnectionListener() {
            public void onConnected() {
                AppMethodBeat.i(31812);
                LogUtils.d(GalaVoiceClient.this.tag, "onConnected");
                AppMethodBeat.o(31812);
            }

            public void onDisconnected(int code) {
                AppMethodBeat.i(31806);
                LogUtils.d(GalaVoiceClient.this.tag, "onDisconnected, code=" + code);
                AppMethodBeat.o(31806);
            }
        });
        AppMethodBeat.o(31577);
    }

    public void onResume() {
        AppMethodBeat.i(31580);
        boolean isConnect = this.client.isConnected();
        LogUtils.d(this.tag, "onResume, isConnect: " + isConnect + " ,mHasClientFirstConnect: " + this.hasFirstConnect);
        // A connect is attempted only while disconnected and before any first connect; once one
        // has been issued, this method never connects again. The flag is set only when the task
        // runs, so several resumes within the 1000 ms delay each post their own connect task.
        if (!isConnect && !this.hasFirstConnect) {
            this.mainHandler.postDelayed(new Runnable() {
                public void run() {
                    AppMethodBeat.i(31466);
                    // This check covers the case where release cleared the client during the
                    // delay.
                    if (GalaVoiceClient.this.client != null) {
                        GalaVoiceClient.this.client.connect();
                        GalaVoiceClient.this.hasFirstConnect = true;
                    }
                    AppMethodBeat.o(31466);
                }
            }, 1000);
        }
        AppMethodBeat.o(31580);
    }

    /**
     * After this call, this object's client is null, so its onResume and dispatch methods would
     * throw. Callers should fetch a new instance through getInstance, which initializes
     * VoiceClient again.
     */
    public void release() {
        AppMethodBeat.i(31582);
        LogUtils.d(this.tag, "release");
        VoiceClient.release();
        this.client = null;
        instance = null;
        AppMethodBeat.o(31582);
    }

    public boolean dispatchKeywordsEvent(String keywords) {
        AppMethodBeat.i(31588);
        boolean dispatchEvent = dispatchVoiceEvent2(VoiceEventFactory.createKeywordsEvent(keywords));
        AppMethodBeat.o(31588);
        return dispatchEvent;
    }

    public boolean dispatchSeekToEvent(long progress) {
        AppMethodBeat.i(31597);
        // The argument is multiplied by 1000 before the event is built, so a progress of 90 is
        // sent as 90000. dispatchSeekOffsetEvent scales its offset the same way, so -15 becomes
        // -15000.
        boolean dispatchVoiceEvent2 = dispatchVoiceEvent2(VoiceEventFactory.createSeekToEvent(progress * 1000));
        AppMethodBeat.o(31597);
        return dispatchVoiceEvent2;
    }

    public boolean dispatchSeekOffsetEvent(long offset) {
        AppMethodBeat.i(31604);
        boolean dispatchVoiceEvent2 = dispatchVoiceEvent2(VoiceEventFactory.createSeekOffsetEvent(offset * 1000));
        AppMethodBeat.o(31604);
        return dispatchVoiceEvent2;
    }

    public boolean dispatchSelectEpisodeEvent(int index) {
        AppMethodBeat.i(31610);
        // Episode selection reuses a keywords event with the fixed keyword SelectEpisode and
        // carries the index in an extras Bundle under the key "index".
        VoiceEvent event = VoiceEventFactory.createKeywordsEvent("SelectEpisode");
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        event.putExtras(bundle);
        boolean dispatchVoiceEvent2 = dispatchVoiceEvent2(event);
        AppMethodBeat.o(31610);
        return dispatchVoiceEvent2;
    }

    public boolean dispatchVoiceEvent(VoiceEvent event) {
        return dispatchVoiceEvent2(event);
    }

    public boolean playEpisode(int index) {
        return dispatchSelectEpisodeEvent(index);
    }

    public boolean seekTo(long progress) {
        return dispatchSeekToEvent(progress);
    }

    public boolean dispatchVoiceEvent2(VoiceEvent event) {
        AppMethodBeat.i(31617);
        LogUtils.d(this.tag, "dispatchVoiceEvent(),isConnected()," + this.client.isConnected() + " ,event = " + event);
        boolean result = false;
        // While the client is disconnected, events are dropped rather than queued and the method
        // returns false; otherwise it returns VoiceClient's own result.
        if (this.client.isConnected()) {
            result = this.client.dispatchVoiceEvent(event);
        }
        LogUtils.d(this.tag, "dispatchVoiceEvent() result =  " + result);
        AppMethodBeat.o(31617);
        return result;
    }
}
