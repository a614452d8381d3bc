package com.norlelor.video.player.pingback.babel;

/**
 * Entry point of babel pingbacks: the player sets the info adapter (page and video values) and the
 * control adapter (how a pingback is sent); overlays send pingbacks through INSTANCE.
 */
public enum BabelPingbackService {
    INSTANCE;

    private volatile IBabelPingbackInfoAdapter infoAdapter;
    private volatile BabelPingbackControlAdapter controlAdapter;
    private final BabelPingbackDispatcher dispatcher = new BabelPingbackDispatcher();

    public void setPingbackInfoAdapter(IBabelPingbackInfoAdapter adapter) {
        this.infoAdapter = adapter;
    }

    public void setPingbackControlAdapter(BabelPingbackControlAdapter adapter) {
        this.controlAdapter = adapter;
    }

    public void send(BabelPingback pingback) {
        dispatcher.dispatch(pingback, new BabelPingbackAdapterWrapper(controlAdapter, infoAdapter));
    }

    public void cancelDelaySendByScene(String scene) {
        dispatcher.cancelByScene(scene);
    }
}
