package com.norlelor.video.player.feature.airecognize.api;

import com.norlelor.sdk.player.DataManager;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.OnAIRecognizeIdentifyListFetchedListener;
import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Runs the AI recognition of the playing picture: on a request (voice or key) it checks the
 * player (adapter) and the app (callback), then asks the engine's data manager to identify what is
 * on screen at the current position; the answer is kept for the result view while the picture may
 * show it. A seek, ad, stop or sleep cancels a running recognition; a reset clears it and takes
 * requests again.
 */
public class AIRecognizeController {
    public enum State {
        IDLE,
        RECOGNIZING,
        RESULT
    }

    private static final String TAG = "Player/AIRecognizeController";
    private final AIRecognizeAdapter adapter;
    private final IAIRecognizeCallback callback;
    private final IAIRecognizeConfig config;
    private State state = State.IDLE;
    private String result;
    private int serial;
    private boolean released;

    public AIRecognizeController(AIRecognizeAdapter adapter, IAIRecognizeCallback callback, IAIRecognizeConfig config) {
        this.adapter = adapter;
        this.callback = callback;
        this.config = config;
        adapter.setController(this);
    }

    public State getState() {
        return state;
    }

    public String getResult() {
        return result;
    }

    /** Starts a recognition; false when the player or the video does not allow one now. */
    public boolean startRecognize() {
        if (released || !adapter.canRecognize() || !callback.isRecognizeAllowed()) {
            LogUtils.i(TAG, "startRecognize refused, released=", released);
            return false;
        }
        IMedia video = adapter.getStartedVideo();
        long vid = parseId(video == null ? null : video.getTvId());
        if (vid <= 0) {
            LogUtils.w(TAG, "startRecognize no video id");
            return false;
        }
        final int request = ++serial;
        state = State.RECOGNIZING;
        result = null;
        long position = adapter.getCurrentPosition();
        LogUtils.i(TAG, "startRecognize vid=", vid, " position=", position);
        DataManager dataManager = PlayerSdk.getInstance().getDataManager();
        if (dataManager == null) {
            state = State.IDLE;
            return false;
        }
        dataManager.fetchAIRecognizeIdentifyList(vid, position / 1000.0, adapter.getDuration() / 1000, config.getRecognizeTagData(),
                new OnAIRecognizeIdentifyListFetchedListener() {
                    @Override
                    public void onSuccess(String json) {
                        onRecognized(request, json);
                    }

                    @Override
                    public void onFailed(ISdkError error) {
                        LogUtils.w(TAG, "recognize failed ", error);
                        if (request == serial) {
                            state = State.IDLE;
                        }
                    }
                });
        return true;
    }

    private void onRecognized(int request, String json) {
        if (request != serial || released) {
            return;
        }
        if (adapter.canShowResult()) {
            result = json;
            state = State.RESULT;
        } else {
            state = State.IDLE;
        }
    }

    /** Drops a running recognition or a shown result. */
    public void cancel(String reason) {
        if (state != State.IDLE) {
            LogUtils.i(TAG, "cancel ", reason);
        }
        serial++;
        state = State.IDLE;
        result = null;
    }

    public void clearState() {
        cancel("clear");
    }

    /** Takes requests again after a reset (also after a release). */
    public void restart() {
        LogUtils.i(TAG, "restart");
        released = false;
    }

    public void release() {
        cancel("release");
        released = true;
    }

    private static long parseId(String id) {
        try {
            return id == null ? -1 : Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
