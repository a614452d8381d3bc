package com.norlelor.sdk.player;

import android.content.Context;
import android.view.ViewGroup;

import com.norlelor.sdk.player.interact.InteractStoryLineRecorder;

/**
 * Entry of the player SDK: starts the engine once per process, makes players and gives access to
 * the engine's services. The program's implementation is com.norlelor.video.player.PlayerSdkImpl.
 */
public abstract class PlayerSdk {

    public static PlayerSdk getInstance() {
        return com.norlelor.video.player.PlayerSdkImpl.getInstance();
    }

    /**
     * Starts the engine off the calling thread and reports the result on the main thread. A
     * second call after success reports success at once.
     */
    public abstract void initialize(Context context, Parameter parameter, OnInitializedListener listener);

    public abstract boolean isInitialized();

    public abstract void release();

    public abstract String getVersion();

    /**
     * A new player; the parameter (may be null) carries its creation options.
     */
    public abstract IMediaPlayer createMediaPlayer(Parameter parameter);

    /**
     * The player made last that has not been released, or null.
     */
    public abstract IMediaPlayer getCurrentPlayer();

    public abstract IMediaPreloader createMediaPreloader(String sourceUrl, int type, BitStream stream, boolean isLive, boolean isLocal, Parameter parameter);

    /**
     * A plain view for a player to draw into, added to the given parent.
     */
    public abstract IVideoOverlay createVideoOverlay(ViewGroup parent);

    public abstract void invokeParams(int invokeType, Parameter parameter);

    public abstract String getCurrentEventId();

    public abstract String getLog(int type);

    public abstract boolean isSupportTimeShift();

    public abstract long getServerTimeMillis();

    public abstract IMedia correctMedia(IMedia media);

    public abstract IConfigProvider getConfigProvider();

    public abstract IPlayerCapabilityManager getPlayerCapabilityManager();

    public abstract InteractStoryLineRecorder getInteractStoryLineRecorder();

    public abstract DataManager getDataManager();

    public abstract AccountManager getAccountManager();

    public abstract IVideoPrecacher getVideoPrecacher();

    public abstract IMediaProfile getMediaProfile();

    public abstract void postOnWorkThread(Runnable runnable);

    public abstract void postOnMainThread(Runnable runnable);

    public abstract void setOnQosListener(OnQosListener listener);

    public abstract void setOnPlayerConfigListener(OnPlayerConfigListener listener);

    public interface OnInitializedListener {
        void onSuccess();

        void onFailed(ISdkError error);
    }

    /**
     * Quality-of-service reports of the engine: a log upload it asks for, and the end of a network
     * diagnosis.
     */
    public interface OnQosListener {
        void onLogUpload(ISdkError error);

        void onNdResultFinished(int errorCode, String key);
    }

    public interface OnPlayerConfigListener {
        void onUpdated(int capability);
    }
}
