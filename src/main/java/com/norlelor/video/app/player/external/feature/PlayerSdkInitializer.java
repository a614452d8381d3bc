/*
 * Runs the engine start-up at most once at a time and gathers the callbacks of every caller that
 * arrives while it runs, handing the whole batch the outcome when the engine reports back. The
 * `initializing` flag and the `pending` list are guarded together by the lock on `pending`.
 * `initialized` is volatile so the fast path at the top can read it without that lock. A failure
 * clears `initializing` but leaves `initialized` false, so the next call starts a fresh attempt.
 */
package com.norlelor.video.app.player.external.feature;

import android.content.Context;

import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.video.app.player.api.PlayerSdkInitCallback;
import com.norlelor.video.app.player.base.PlayerSdkManager;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Initializes the player SDK once for all callers (PlayerSdkImpl, PlayerProvider). A caller after
 * success is told at once; callers while it runs are told when it ends: onSuccess, or onCanceled
 * when the engine failed. With showLoading, a waiting caller is first told onLoading.
 */
public class PlayerSdkInitializer {
    private static final String TAG = "PlayerSdkInitializer";
    private static final PlayerSdkInitializer sInstance = new PlayerSdkInitializer();

    private final List<PlayerSdkInitCallback> pending = new ArrayList<>();
    private boolean initializing;
    /**
     * Set only by the success listener and never reset here, so once true every later call answers
     * at once without taking the lock.
     */
    private volatile boolean initialized;

    private PlayerSdkInitializer() {
    }

    public static PlayerSdkInitializer getInstance() {
        return sInstance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initialize(Context context, PlayerSdkInitCallback callback, boolean showLoading) {
        if (initialized) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        boolean start;
        synchronized (pending) {
            if (callback != null) {
                pending.add(callback);
            }
            // Only the caller that finds no run in progress starts the engine. For example, the
            // first caller gets start=true; a second caller during that run gets start=false and
            // just waits in `pending`.
            start = !initializing;
            initializing = true;
        }
        if (showLoading && callback != null) {
            callback.onLoading();
        }
        if (!start) {
            return;
        }
        LogUtils.i(TAG, "initialize start");
        PlayerSdkManager.getInstance().initialize(context.getApplicationContext(), new PlayerSdk.OnInitializedListener() {
            @Override
            public void onSuccess() {
                initialized = true;
                for (PlayerSdkInitCallback cb : takePending()) {
                    cb.onSuccess();
                }
            }

            @Override
            public void onFailed(ISdkError error) {
                LogUtils.e(TAG, "initialize failed ", error);
                for (PlayerSdkInitCallback cb : takePending()) {
                    cb.onCanceled();
                }
            }
        });
    }

    /**
     * Clears `initializing` and empties `pending` under the lock, but returns a copy so the
     * callbacks run outside it. A caller arriving after this point starts a new run instead of
     * joining one that has already finished.
     */
    private List<PlayerSdkInitCallback> takePending() {
        synchronized (pending) {
            initializing = false;
            List<PlayerSdkInitCallback> callbacks = new ArrayList<>(pending);
            pending.clear();
            return callbacks;
        }
    }
}
