/*
 * Forwards activity lifecycle callbacks to the voice components, gated by FeatureChecker flags.
 * The seek, keyword and custom-action flags drive VoiceSceneController, the build feature flag
 * drives VoiceSceneManager, and any of the four flags drives the shared GalaVoiceClient. The flags
 * are queried afresh on every callback rather than cached.
 */
package com.norlelor.video.app.tob.lifecycle;

import android.content.Context;
import android.content.Intent;

import com.norlelor.video.app.tob.utils.ToBActivityUtils;
import com.norlelor.video.app.tob.voice.FeatureChecker;
import com.norlelor.video.app.tob.voice.GalaVoiceClient;
import com.norlelor.video.app.tob.voice.VoiceSceneController;
import com.norlelor.video.app.tob.voice.session.VoiceSceneManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IActivityLifeCycle2;

public class TobLifecycleDelegate implements IActivityLifeCycle2 {
    FeatureChecker voiceConfigChecker;

    public TobLifecycleDelegate() {
        voiceConfigChecker = new FeatureChecker();
    }

    @Override
    public void onCreate(Context context) {

        // Any one of the three voice flags is enough to create the controller scene; onResume,
        // onPause and onDestroy use the same three-flag test for it.
        if (voiceConfigChecker.isSeekVoiceEnabled() || voiceConfigChecker.isKeywordVoiceEnabled()
                || voiceConfigChecker.isCustomVoiceActionsEnabled()) {
            VoiceSceneController.getInstance().onCreateScene(context);
        }
        if (voiceConfigChecker.isBuildFeatureEnabled()) {
            VoiceSceneManager.getInstance().initScene(context);
        }
    }

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onResume(Context context) {
        // The client resumes whenever any of the four flags is on, including the build feature
        // alone, even though VoiceSceneManager has no resume step of its own here.
        if (voiceConfigChecker.isBuildFeatureEnabled() || voiceConfigChecker.isSeekVoiceEnabled()
                || voiceConfigChecker.isKeywordVoiceEnabled()
                || voiceConfigChecker.isCustomVoiceActionsEnabled()) {
            GalaVoiceClient.getInstance().onResume();
        }

        if (voiceConfigChecker.isSeekVoiceEnabled() || voiceConfigChecker.isKeywordVoiceEnabled()
                || voiceConfigChecker.isCustomVoiceActionsEnabled()) {
            VoiceSceneController.getInstance().onResumeScene(context);
        }
    }

    @Override
    public void onPause(Context context) {
        if (voiceConfigChecker.isSeekVoiceEnabled() || voiceConfigChecker.isKeywordVoiceEnabled()
                || voiceConfigChecker.isCustomVoiceActionsEnabled()) {
            VoiceSceneController.getInstance().onPauseScene(context);
        }
    }

    @Override
    public void onDestroy(Context context) {
        // Releasing the shared client also requires ToBActivityUtils.isHomeActivityShown to be
        // true for this context. When that check is false, the client stays alive while the scenes
        // below are still released.
        if ((voiceConfigChecker.isBuildFeatureEnabled() || voiceConfigChecker.isSeekVoiceEnabled()
                || voiceConfigChecker.isKeywordVoiceEnabled()
                || voiceConfigChecker.isCustomVoiceActionsEnabled())
                && ToBActivityUtils.isHomeActivityShown(context)) {
            GalaVoiceClient.getInstance().release();
        }

        if (voiceConfigChecker.isSeekVoiceEnabled() || voiceConfigChecker.isKeywordVoiceEnabled()
                || voiceConfigChecker.isCustomVoiceActionsEnabled()) {
            VoiceSceneController.getInstance().releaseScene(context);
        }
        if (voiceConfigChecker.isBuildFeatureEnabled()) {
            VoiceSceneManager.getInstance().releaseScene(context);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
