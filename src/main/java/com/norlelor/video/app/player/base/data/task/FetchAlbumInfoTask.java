/*
 * Caches one Album for the most recently requested tvId and delivers it to listeners registered
 * under integer codes. A caller registers a listener with setListener, then calls startLoad or
 * startLoadRefresh with the same code. If the album for that tvId is already cached, it is handed
 * over at once. Otherwise an EPG request is sent, and its EpgInfoCallback records the code and the
 * tvId current when the callback was built. On response the callback takes and removes the
 * listener for its code, reports success or failure, and caches the album only if tvId has not
 * changed since the request. dataLock guards tvId and album, and listenerLock guards the listener
 * map.
 */
package com.norlelor.video.app.player.base.data.task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.player.utils.PlayerUtils2;
import com.norlelor.video.app.player.utils.StringArrayUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.tvapi.CommonRequest;

import java.util.HashMap;

public class FetchAlbumInfoTask {

    /**
     * Cleared to null on request failure, on invalid data, and when startLoadRefresh finds the
     * last load older than five minutes.
     */
    private String tvId;
    /**
     * Wall-clock milliseconds at which the last request was sent; startLoadRefresh compares
     * against it.
     */
    private long lastLoadTime;
    /**
     * Cached result, meaningful only while tvId still names the video it was fetched for.
     */
    private Album album;
    private Object dataLock;
    private Object listenerLock;

    private static FetchAlbumInfoTask instance;
    /**
     * Static map with one listener per code; a second setListener with the same code replaces the
     * first, and each entry is removed just before its listener is notified.
     */
    private static HashMap<Integer, AlbumListener> listeners;
    private String TAG;

    static {
        AppMethodBeat.i(73220);
        listeners = new HashMap();
        AppMethodBeat.o(73220);
    }

    private FetchAlbumInfoTask() {
        AppMethodBeat.i(73196);
        this.tvId = "";
        this.dataLock = new Object();
        this.listenerLock = new Object();
        // Appends hashCode so that log lines from this instance can be told apart.
        this.TAG = "Player/Lib/Data/FetchAlbumInfoTask" + hashCode();
        AppMethodBeat.o(73196);
    }

    /**
     * A listener registered after startLoad but before the response still gets the result, because
     * the callback looks it up at response time. On a cache hit, though, startLoad looks it up at
     * once and drops the album if nothing is registered yet.
     */
    public void setListener(AlbumListener albumListener, int code) {
        AppMethodBeat.i(73198);
        synchronized (this.listenerLock) {
            LogUtils.d(this.TAG, "setListener:", albumListener, ", code:", Integer.valueOf(code));
            listeners.put(Integer.valueOf(code), albumListener);
        }
        AppMethodBeat.o(73198);
    }

    /**
     * Both the synchronized modifier and the explicit block lock the class monitor; the instance
     * is created lazily on first call.
     */
    public static synchronized FetchAlbumInfoTask getInstance() {
        FetchAlbumInfoTask fetchAlbumInfoTask;
        synchronized (FetchAlbumInfoTask.class) {
            AppMethodBeat.i(73201);
            if (instance == null) {
                instance = new FetchAlbumInfoTask();
            }
            fetchAlbumInfoTask = instance;
            AppMethodBeat.o(73201);
        }
        return fetchAlbumInfoTask;
    }

    /**
     * Returns null when the map is empty or the code has no entry.
     */
    private AlbumListener getListener(int code) {
        AppMethodBeat.i(73203);
        synchronized (this.listenerLock) {
            if (listeners.size() > 0) {
                AlbumListener albumListener = listeners.get(Integer.valueOf(code));
                LogUtils.d(this.TAG, "getCurrentListener:", albumListener, ", code:", Integer.valueOf(code));
                AppMethodBeat.o(73203);
                return albumListener;
            }
            AppMethodBeat.o(73203);
            return null;
        }
    }

    /**
     * Does nothing for a code that is not registered.
     */
    public void removeListener(int code) {
        AppMethodBeat.i(73206);
        synchronized (this.listenerLock) {
            if (listeners.containsKey(Integer.valueOf(code))) {
                LogUtils.d(this.TAG, "removeListener:", Integer.valueOf(code));
                listeners.remove(Integer.valueOf(code));
            }
        }
        AppMethodBeat.o(73206);
    }

    public void startLoad(String tvId, int code) {
        AppMethodBeat.i(73209);
        synchronized (this.dataLock) {
            // A different tvId invalidates the cache, so an album fetched for another video is
            // never handed out.
            if (!StringArrayUtils.isEqual(instance.tvId, tvId)) {
                this.album = null;
            }
            if (this.album != null) {
                // Cache hit: the listener is removed before onSuccess and is called on the
                // caller's thread while dataLock is still held.
                AlbumListener listener = getListener(code);
                if (listener != null) {
                    removeListener(code);
                    listener.onSuccess(this.album);
                }
            } else {
                // Time and tvId are set before the callback is built, because its constructor
                // copies tvId as the id it later checks against.
                this.lastLoadTime = System.currentTimeMillis();
                this.tvId = tvId;
                LogUtils.d(this.TAG, "startLoad:", tvId, ", time:", Long.valueOf(this.lastLoadTime));
                CommonRequest.requestEpgInfo(true, new EpgInfoCallback(code), tvId, false, false);
            }
        }
        AppMethodBeat.o(73209);
    }

    /**
     * When refresh is true, the cache is always dropped and a new request is sent. Otherwise the
     * call falls through to startLoad after the staleness check.
     */
    public void startLoadRefresh(String tvId, int code, boolean refresh) {
        AppMethodBeat.i(73212);
        LogUtils.d(this.TAG, "startLoad lasttime:", Long.valueOf(this.lastLoadTime), ", code:", Integer.valueOf(code));
        // 300000 ms is five minutes. For example, with a last load at t and a call at t+301000,
        // tvId is nulled and startLoad compares the requested id against null instead of the last
        // id.
        if (System.currentTimeMillis() - this.lastLoadTime > 300000) {
            this.tvId = null;
        }
        if (refresh) {
            synchronized (this.dataLock) {
                // As in startLoad, tvId is assigned before the callback is created so that it
                // captures the new id.
                this.lastLoadTime = System.currentTimeMillis();
                this.tvId = tvId;
                this.album = null;
                LogUtils.d(this.TAG, "startLoad:", tvId, ", time:", Long.valueOf(this.lastLoadTime));
                CommonRequest.requestEpgInfo(true, new EpgInfoCallback(code), tvId, false, true);
            }
        } else {
            startLoad(tvId, code);
        }
        AppMethodBeat.o(73212);
    }

    private class EpgInfoCallback extends HttpCallBack {
        private int listenerCode;
        private String requestTvId;

        @Override
        public void onResponse(Object response) {
            AppMethodBeat.i(82931);
            // The response is handled as the raw JSON text.
            handleResponse((String) response);
            AppMethodBeat.o(82931);
        }

        public EpgInfoCallback(int code) {
            AppMethodBeat.i(82924);
            this.listenerCode = code;
            // Captures the tvId current at construction, so the callback must be built after the
            // owner's tvId is set.
            this.requestTvId = FetchAlbumInfoTask.this.tvId;
            LogUtils.d(FetchAlbumInfoTask.this.TAG, "InnerConvertCallback start:", Integer.valueOf(this.listenerCode), ", callbackcode:", Integer.valueOf(hashCode()));
            AppMethodBeat.o(82924);
        }

        @Override
        public void onFailure(ApiException t) {
            AppMethodBeat.i(82926);
            LogUtils.d(FetchAlbumInfoTask.this.TAG, "onException(", t, ")");
            // Clearing the cache means the next startLoad sends a fresh request; the listener is
            // notified outside dataLock.
            synchronized (FetchAlbumInfoTask.this.dataLock) {
                FetchAlbumInfoTask.this.album = null;
                FetchAlbumInfoTask.this.tvId = null;
            }
            AlbumListener listener = getListener(this.listenerCode);
            if (listener != null) {
                FetchAlbumInfoTask.this.removeListener(this.listenerCode);
                listener.onFailed(t);
            }
            AppMethodBeat.o(82926);
        }

        public void handleResponse(String s) {
            AppMethodBeat.i(82928);
            AlbumListener listener = getListener(this.listenerCode);
            // The listener is removed before parsing, so no entry is left under the code whatever
            // the parse outcome.
            FetchAlbumInfoTask.this.removeListener(this.listenerCode);
            LogUtils.d(FetchAlbumInfoTask.this.TAG, "onSuccess() listener = ", listener, " s.length =", Integer.valueOf(StringArrayUtils.length(s)));
            // An empty body, a missing "data" object or malformed JSON all go to onInvalidData.
            if (StringArrayUtils.isEmpty(new String[]{s})) {
                onInvalidData(listener);
            } else {
                try {
                    EPGData epgData = JSON.parseObject(s).getObject("data", EPGData.class);
                    if (epgData != null) {
                        onValidData(listener, epgData);
                    } else {
                        onInvalidData(listener);
                    }
                } catch (JSONException e) {
                    onInvalidData(listener);
                }
            }
            AppMethodBeat.o(82928);
        }

        private void onInvalidData(AlbumListener listener) {
            AppMethodBeat.i(82929);
            synchronized (FetchAlbumInfoTask.this.dataLock) {
                FetchAlbumInfoTask.this.album = null;
                FetchAlbumInfoTask.this.tvId = null;
            }
            LogUtils.d(FetchAlbumInfoTask.this.TAG, "onInvalidData() fetch album=");
            if (listener != null) {
                // A null listener means nobody is registered for this code; only the cached state
                // is cleared.
                listener.onFailed(new ApiException(200, -101, "", "no data", null, ""));
            }
            AppMethodBeat.o(82929);
        }

        private void onValidData(AlbumListener listener, EPGData epgData) {
            AppMethodBeat.i(82930);
            Album album = epgData.toAlbum();
            LogUtils.d(FetchAlbumInfoTask.this.TAG, "onValidData() fetch album=", album == null ? null : PlayerUtils2.albumToString(album), ", mTvId:", FetchAlbumInfoTask.this.tvId, ", callbackcode:", Integer.valueOf(hashCode()));
            // The listener is notified first. A null result from toAlbum becomes a failure.
            if (listener != null) {
                if (album != null) {
                    listener.onSuccess(album);
                } else {
                    listener.onFailed(new ApiException(200, -101, "", "no data", null, ""));
                }
            }
            synchronized (FetchAlbumInfoTask.this.dataLock) {
                // Example: a request for A is pending when startLoad(B) sets tvId to B. When A's
                // response arrives, the listener still gets album A, but the cache is left for B's
                // own request.
                if (StringArrayUtils.isEqual(FetchAlbumInfoTask.this.tvId, this.requestTvId)) {
                    FetchAlbumInfoTask.this.album = album;
                }
            }
            AppMethodBeat.o(82930);
        }
    }

    /**
     * Receives either the album or an ApiException; empty or unparsable responses also arrive
     * through onFailed.
     */
    public interface AlbumListener {
        void onFailed(ApiException apiException);

        void onSuccess(Album album);
    }
}
