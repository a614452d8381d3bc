/*
 * Tracks one VoiceScene per Context and drives it through that Context's lifecycle. onCreateScene
 * builds a scene through SceneFactory and stores it, and onResumeScene and onPauseScene forward to
 * the stored scene. releaseScene notifies the scene and removes its entry. The map is the only
 * shared state and holds each Context until releaseScene runs for it. resetScene and
 * getSceneByName search every stored scene.
 */
package com.norlelor.video.app.tob.voice;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.tob.voice.listener.SceneFactory;
import com.norlelor.video.app.tob.voice.listener.VoiceScene;
import com.norlelor.video.app.tob.voice.xiri.model.CHVoiceCommand;
import com.norlelor.video.app.tob.voice.xiri.model.HomeTabVoiceCommand;
import com.norlelor.video.app.tob.voice.xiri.model.JustLookVoiceCommand;
import com.norlelor.video.app.tob.voice.xiri.scene.BaseXiriScene;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class VoiceSceneController {
    private static volatile VoiceSceneController instance = null;
    /**
     * Keys use each Context's own equals and hashCode, so every Activity instance gets its own
     * entry, and any context never passed to releaseScene stays referenced here.
     */
    private Map<Context, VoiceScene> sceneMap = new HashMap();

    private VoiceSceneController() {
        AppMethodBeat.i(31852);
        AppMethodBeat.o(31852);
    }

    public static VoiceSceneController getInstance() {
        AppMethodBeat.i(31860);
        if (instance == null) {
            synchronized (VoiceSceneController.class) {
                if (instance == null) {
                    instance = new VoiceSceneController();
                }
            }
        }
        VoiceSceneController voiceSceneController = instance;
        AppMethodBeat.o(31860);
        return voiceSceneController;
    }

    public void onCreateScene(Context activity) {
        AppMethodBeat.i(31867);
        VoiceScene scene = this.sceneMap.get(activity);
        LogUtils.d("GalaVoiceSceneController", "onCreate, activity = " + activity + " ,scene=" + scene);
        if (scene == null) {
            scene = SceneFactory.createScene(activity);
            // A null from SceneFactory stores nothing, so later lifecycle calls for that context
            // find no scene and do nothing.
            if (scene != null) {
                scene.handleText(activity.getApplicationContext(), activity.getClass().getSimpleName());
                this.sceneMap.put(activity, scene);
            }
        } else {
            // A second create for the same context keeps the existing scene and only runs
            // handleText again, with the application context and the class's simple name.
            LogUtils.w("GalaVoiceSceneController", "onCreate, it should not be happend");
            scene.handleText(activity.getApplicationContext(), activity.getClass().getSimpleName());
        }
        AppMethodBeat.o(31867);
    }

    public void onResumeScene(Context activity) {
        AppMethodBeat.i(31875);
        VoiceScene scene = this.sceneMap.get(activity);
        LogUtils.d("GalaVoiceSceneController", "onResume ,activity = " + activity + " ,scene= " + scene);
        if (scene != null) {
            scene.init(activity);
        }
        AppMethodBeat.o(31875);
    }

    public void onPauseScene(Context activity) {
        AppMethodBeat.i(31881);
        VoiceScene scene = this.sceneMap.get(activity);
        LogUtils.d("GalaVoiceSceneController", "onPause ,activity = " + activity + " ,scene= " + scene);
        if (scene != null) {
            scene.release(activity);
        }
        AppMethodBeat.o(31881);
    }

    public void releaseScene(Context activity) {
        AppMethodBeat.i(31890);
        VoiceScene scene = this.sceneMap.get(activity);
        LogUtils.d("GalaVoiceSceneController", "release ,activity = " + activity + " ,scene = " + scene);
        if (scene != null) {
            // The scene is notified through its onResume hook before its entry is removed, and the
            // entries that remain are then logged.
            scene.onResume(activity);
            this.sceneMap.remove(activity);
        }
        dumpScenes();
        AppMethodBeat.o(31890);
    }

    /**
     * This returns the live map rather than a copy, so any change a caller makes affects every
     * later lookup here.
     */
    public Map<Context, VoiceScene> getSceneMap() {
        return this.sceneMap;
    }

    public void resetScene(CHVoiceCommand voiceCommand) {
        AppMethodBeat.i(31903);
        LogUtils.d("GalaVoiceSceneController", "resetScene ,voiceCommand = " + voiceCommand);
        // Only JustLook and HomeTab commands trigger a stop; any other command, including null,
        // leaves every scene running. A scene is stopped when it is a BaseXiriScene whose
        // exposed-commands map holds this command as a value.
        if ((voiceCommand instanceof JustLookVoiceCommand) || (voiceCommand instanceof HomeTabVoiceCommand)) {
            for (Map.Entry<Context, VoiceScene> entry : this.sceneMap.entrySet()) {
                if ((entry.getValue() instanceof BaseXiriScene) && ((BaseXiriScene) entry.getValue()).getExposedCommands().containsValue(voiceCommand)) {
                    entry.getValue().stop();
                }
            }
        }
        AppMethodBeat.o(31903);
    }

    public VoiceScene getSceneByName(String sceneName) {
        AppMethodBeat.i(31912);
        VoiceScene result = null;
        // The loop does not stop at the first match, so when several scenes share a name, the one
        // visited last in HashMap order is returned; if none matches, the result is null.
        for (Map.Entry<Context, VoiceScene> entry : this.sceneMap.entrySet()) {
            if (entry.getValue().getSceneName().equals(sceneName)) {
                result = entry.getValue();
            }
        }
        LogUtils.d("GalaVoiceSceneController", "getSceneByName,sceneName: ", sceneName, " ,result: ", result);
        AppMethodBeat.o(31912);
        return result;
    }

    private void dumpScenes() {
        AppMethodBeat.i(31929);
        for (Map.Entry<Context, VoiceScene> entry : this.sceneMap.entrySet()) {
            LogUtils.d("GalaVoiceSceneController", "dumpXiriScenes,key: " + entry.getKey() + " ,value: " + entry.getValue());
        }
        AppMethodBeat.o(31929);
    }
}
