// Stand-in for the TV voice SDK's client (com.norlelor.tv.voice, an outside library). The real client
// binds to the TV's voice service; here the "service" is in-process: connect() succeeds at once and
// a dispatched event goes to the actions that the foreground activity (an IVocal) offers.
package com.norlelor.tv.voice;

import android.app.Application;
import android.content.Context;

import com.norlelor.tv.voice.service.VoiceManager;

public class VoiceClient {
    private static VoiceClient sInstance;
    private final Context context;
    private final String packageName;
    private ConnectionListener listener;
    private boolean connected;

    private VoiceClient(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    public static synchronized void initialize(Context context, String packageName) {
        if (sInstance == null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            sInstance = new VoiceClient(app, packageName);
            if (app instanceof Application) {
                VoiceManager.instance().attach((Application) app);
            }
        }
    }

    public static synchronized VoiceClient instance() {
        return sInstance;
    }

    public static synchronized void release() {
        if (sInstance != null) {
            sInstance.connected = false;
            if (sInstance.listener != null) {
                sInstance.listener.onDisconnected(0);
            }
            sInstance = null;
        }
    }

    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    public void connect() {
        connected = true;
        if (listener != null) {
            listener.onConnected();
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean dispatchVoiceEvent(VoiceEvent event) {
        return connected && VoiceManager.instance().dispatch(event);
    }
}
