/*
 * A single process-wide PlayerSdk that starts the player engine once, on a thread of its own, and
 * reports the outcome to every waiting caller on the main thread. After that it mostly forwards
 * calls to UniPlayerSdk's singleton and to the shared managers. initialize, its worker thread and
 * release share mInitialized, mInitializing and mPendingListeners under the list's lock.
 * createMediaPlayer records the newest player as current, and that player's release callback
 * clears it only while it is still the current one.
 */
package com.norlelor.video.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.norlelor.data.DeviceFingerInitTask;
import com.norlelor.sdk.player.AccountManager;
import com.norlelor.sdk.player.AccountManagerImpl;
import com.norlelor.sdk.player.BitStream;
import com.norlelor.sdk.player.ConfigProvider;
import com.norlelor.sdk.player.DataManager;
import com.norlelor.sdk.player.DataManagerImpl;
import com.norlelor.sdk.player.IConfigProvider;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.player.IMediaPreloader;
import com.norlelor.sdk.player.IMediaProfile;
import com.norlelor.sdk.player.IPlayerCapabilityManager;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.IVideoOverlay;
import com.norlelor.sdk.player.IVideoPrecacher;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.sdk.player.SdkMediaPreloader;
import com.norlelor.sdk.player.UniMediaPlayer;
import com.norlelor.sdk.player.UniPlayerSdk;
import com.norlelor.sdk.player.VideoOverlay;
import com.norlelor.sdk.player.interact.InteractStoryLineRecorder;
import com.norlelor.sdk.player.utils.LogUtils;
import com.norlelor.sdk.pluginhost.PluginEnv2;
import com.norlelor.video.lib.share.system.preference.AppPreference;
import com.norlelor.video.player.mergebitstream.config.BitStreamConfigManager;
import com.qiyi.security.fingerprint.action.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The program's PlayerSdk: starts the engine through UniPlayerSdk, makes UniMediaPlayers over
 * SdkMediaPlayer and hands out the engine's managers.
 */
public class PlayerSdkImpl extends PlayerSdk {
    private static final String TAG = "PlayerSdkImpl";
    private static final PlayerSdkImpl sInstance = new PlayerSdkImpl();
    /**
     * Every listener callback is posted through this handler, so callers receive onSuccess or
     * onFailed on the main thread, whichever thread called initialize.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because the fast path and isInitialized read it without the lock, while the worker
     * writes it inside the lock.
     */
    private volatile boolean mInitialized;
    /**
     * Read and written only under mPendingListeners' lock. It marks that a worker thread is
     * already running.
     */
    private boolean mInitializing;
    /**
     * Listeners queued while the engine starts. The worker drains and clears the list once the
     * attempt ends.
     */
    private final List<OnInitializedListener> mPendingListeners = new ArrayList<>();
    /**
     * The newest player from createMediaPlayer. It becomes null once that same player reports its
     * release.
     */
    private volatile UniMediaPlayer mCurrentPlayer;

    private PlayerSdkImpl() {
    }

    public static PlayerSdkImpl getInstance() {
        return sInstance;
    }

    /**
     * Sets up the SDK's plugin environment, starts the engine and then reads the bit stream
     * configuration. UniPlayerSdk.initialize waits for the engine, and the engine needs the main
     * thread on its way, so this runs on a thread of its own.
     */
    @Override
    public void initialize(final Context context, final Parameter parameter, OnInitializedListener listener) {
        synchronized (mPendingListeners) {
            if (!mInitialized) {
                // Callers while the engine is starting are all told when it is done.
                if (listener != null) {
                    mPendingListeners.add(listener);
                }
                // When a start is already running, this listener just waits in the queue for that
                // run's result.
                if (mInitializing) {
                    return;
                }
                // The first caller claims the start. The check and the set happen under one lock,
                // so two threads calling at the same time start only one worker.
                mInitializing = true;
            }
        }
        // An engine that is already up answers only this listener, through the main handler, and
        // nothing is restarted.
        if (mInitialized) {
            if (listener != null) {
                notifyResult(Collections.singletonList(listener), null);
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null parameter is replaced by an empty Parameter, so the plugin environment,
                // the engine and the bit stream configuration all receive the same non-null
                // object.
                Parameter p = parameter == null ? Parameter.createInstance() : parameter;
                PluginEnv2.getInstance().init2(context, p);
                ISdkError error = UniPlayerSdk.getInstance().initialize(context, p);
                // Only a successful start reads the bit stream configuration and runs the
                // fingerprint task. On failure both are skipped, and the listeners receive the
                // error.
                if (error == null) {
                    BitStreamConfigManager.initBitStreamConfig(p);
                    // the device fingerprint, once the plugin environment names the native library
                    // folder: kept for the start pingback and the player's profile
                    new DeviceFingerInitTask(context, new Callback<String>() {
                        @Override
                        public void onSuccess(String fingerPrint) {
                            // The fingerprint is saved under "fingerspinfo" in the "fingersp"
                            // preferences.
                            new AppPreference(context, "fingersp").save("fingerspinfo", fingerPrint);
                        }

                        @Override
                        public void onFailed(String error) {
                            LogUtils.w(TAG, "device fingerprint failed: " + error);
                        }
                    }).run();
                }
                List<OnInitializedListener> listeners;
                synchronized (mPendingListeners) {
                    // The result flag, the end of the attempt and the snapshot of the queue all
                    // change under one lock. A caller arriving afterwards therefore either sees
                    // mInitialized or starts a new attempt. On failure mInitialized stays false
                    // and mInitializing is reset, so the next initialize call tries again.
                    mInitialized = error == null;
                    mInitializing = false;
                    // The list is copied before it is cleared, because the live list is emptied
                    // for the next attempt.
                    listeners = new ArrayList<>(mPendingListeners);
                    mPendingListeners.clear();
                }
                LogUtils.i(TAG, "initialize done, error=" + error);
                notifyResult(listeners, error);
            }
        }, "PlayerSdkInit").start();
    }

    /**
     * Posts one runnable that calls each listener in list order. A null error means success, and
     * the same error object goes to every listener.
     */
    private void notifyResult(final List<OnInitializedListener> listeners, final ISdkError error) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnInitializedListener listener : listeners) {
                    if (error == null) {
                        listener.onSuccess();
                    } else {
                        listener.onFailed(error);
                    }
                }
            }
        });
    }

    @Override
    public boolean isInitialized() {
        return mInitialized;
    }

    @Override
    public void release() {
        UniPlayerSdk.getInstance().release();
        synchronized (mPendingListeners) {
            // The flag is cleared under the same lock as initialize uses, so a later initialize
            // call starts the engine again.
            mInitialized = false;
        }
    }

    @Override
    public String getVersion() {
        return UniPlayerSdk.getInstance().getVersion();
    }

    /**
     * parameter: "s_setup_param", the engine's setup options (none by default).
     */
    @Override
    public IMediaPlayer createMediaPlayer(Parameter parameter) {
        // A null parameter or a missing key gives UniMediaPlayer a null setup string.
        String setupParam = parameter == null ? null : parameter.getString("s_setup_param");
        UniMediaPlayer player = new UniMediaPlayer(setupParam, new UniMediaPlayer.OnReleaseListener() {
            @Override
            public void onReleased(UniMediaPlayer released) {
                // Uses the same lock as the assignment below, so releasing an older player cannot
                // clear a newer one. Example: with players A then B created, the release of A
                // leaves B current.
                synchronized (PlayerSdkImpl.this) {
                    if (mCurrentPlayer == released) {
                        mCurrentPlayer = null;
                    }
                }
            }
        });
        synchronized (this) {
            mCurrentPlayer = player;
        }
        return player;
    }

    @Override
    public IMediaPlayer getCurrentPlayer() {
        return mCurrentPlayer;
    }

    @Override
    public IMediaPreloader createMediaPreloader(String sourceUrl, int type, BitStream stream, boolean isLive, boolean isLocal, Parameter parameter) {
        // A null parameter is replaced by an empty Parameter before it reaches the preloader.
        return new SdkMediaPreloader(sourceUrl, type, stream, isLive, isLocal, parameter == null ? Parameter.createInstance() : parameter);
    }

    @Override
    public IVideoOverlay createVideoOverlay(ViewGroup parent) {
        // The overlay takes its context from the parent and is then attached to it, so parent must
        // not be null.
        VideoOverlay overlay = new VideoOverlay(parent.getContext());
        overlay.changeParent(parent, null);
        return overlay;
    }

    @Override
    public void invokeParams(int invokeType, Parameter parameter) {
        // invokeType is written into the given Parameter itself, so a caller's own Parameter
        // object is changed by this call.
        Parameter p = parameter == null ? Parameter.createInstance() : parameter;
        p.setInvokeType(invokeType);
        UniPlayerSdk.getInstance().invokeParams(p);
    }

    @Override
    public String getCurrentEventId() {
        return UniPlayerSdk.getInstance().getCurrentEventId();
    }

    @Override
    public String getLog(int type) {
        return UniPlayerSdk.getInstance().getLog(type);
    }

    @Override
    public boolean isSupportTimeShift() {
        return UniPlayerSdk.getInstance().isSupportTimeShift();
    }

    @Override
    public long getServerTimeMillis() {
        return UniPlayerSdk.getInstance().getServerTimeMillis();
    }

    @Override
    public IMedia correctMedia(IMedia media) {
        return UniPlayerSdk.getInstance().correctMedia(media);
    }

    @Override
    public IConfigProvider getConfigProvider() {
        return ConfigProvider.getInstance();
    }

    @Override
    public IPlayerCapabilityManager getPlayerCapabilityManager() {
        return PlayerCapabilityManager.getInstance();
    }

    /**
     * This engine keeps no interactive story lines.
     */
    @Override
    public InteractStoryLineRecorder getInteractStoryLineRecorder() {
        return null;
    }

    @Override
    public DataManager getDataManager() {
        return DataManagerImpl.getInstance();
    }

    @Override
    public AccountManager getAccountManager() {
        return AccountManagerImpl.getInstance();
    }

    @Override
    public IVideoPrecacher getVideoPrecacher() {
        return UniPlayerSdk.getInstance().getVideoProcacher();
    }

    @Override
    public IMediaProfile getMediaProfile() {
        return UniPlayerSdk.getInstance().getMediaProfile();
    }

    @Override
    public void postOnWorkThread(Runnable runnable) {
        // Runs on the engine's work thread, not on a thread owned by this class.
        UniPlayerSdk.getInstance().postOnWorkThread(runnable);
    }

    @Override
    public void postOnMainThread(Runnable runnable) {
        UniPlayerSdk.getInstance().postOnMainThread(runnable);
    }

    @Override
    public void setOnQosListener(OnQosListener listener) {
        // The listener is handed straight to the engine, and this class keeps no reference to it.
        UniPlayerSdk.getInstance().setOnQosListener(listener);
    }

    @Override
    public void setOnPlayerConfigListener(OnPlayerConfigListener listener) {
        UniPlayerSdk.getInstance().setPlayerConfigListener(listener);
    }
}
