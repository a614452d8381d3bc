package com.norlelor.video.app.player.business.live.polling;

/**
 * Fetches one piece of live data and hands it to the callback: the data on success, onFail
 * otherwise.
 */
public abstract class LiveDataFetcher {
    protected Callback callback;

    public interface Callback {
        void onSuccess(Object liveData);

        void onFail();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public abstract void fetch();
}
