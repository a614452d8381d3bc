/*
 * Forms the base for scenes registered with the voice SDK: it publishes a JSON description of the
 * scene's commands and dispatches incoming command intents to them. handleText sets the scene name
 * and creates the VoiceManager and VoiceFeedback, and init then registers this listener. onResume
 * clears both command maps, unregisters and drops those two objects, so handleText has to run
 * again before init. query calls the subclass's registerCommands and caches the built JSON until
 * stop() clears it. execute checks each intent against that scene name and the commands map.
 */
package com.norlelor.video.app.tob.voice.xiri.scene;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.voice.feedback.VoiceFeedback;
import com.voice.sdk.scene.VoiceListener;
import com.voice.sdk.scene.VoiceManager;
import com.norlelor.video.app.tob.voice.GalaVoiceClient;
import com.norlelor.video.app.tob.voice.listener.VoiceScene;
import com.norlelor.video.app.tob.voice.xiri.model.CHVoiceCommand;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.upgrade.HomeUpgradeModuleUtil;
import com.norlelor.video.lib.share.project.Project;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseXiriScene implements VoiceListener, VoiceScene {
    /**
     * JSON last returned by query; null or empty means it is rebuilt on the next query.
     */
    protected String cachedResult;
    protected VoiceFeedback feedbackSender;
    /**
     * Every command the scene handles, keyed by getKey(); execute looks commands up here.
     */
    protected Map<String, CHVoiceCommand> commands = new HashMap();
    /**
     * Subset of commands that subclasses choose to expose, handed out by getExposedCommands.
     */
    protected Map<String, CHVoiceCommand> exposedCommands = new HashMap();
    protected String sceneName;
    protected String tag;
    /**
     * Set once init has registered the listener, so onResume only calls unregister after a
     * registration.
     */
    private boolean resumed = false;
    protected VoiceManager voiceManager;

    public abstract void registerCommands();

    public BaseXiriScene() {
    }

    @Override
    public void handleText(Context context, String pageName) {
        LogUtils.d(this.tag, "onCreate");
        // The scene name joins the app package name and the page name with a colon, for example
        // 'pkg:home'; incoming intents must carry exactly this string in '_scene'.
        this.sceneName = Project.getInstance().getBuild().getPackageName() + ":" + pageName;
        this.voiceManager = new VoiceManager(context);
        this.feedbackSender = new VoiceFeedback(context);
    }

    @Override
    public void init(Context context) {
        LogUtils.d(this.tag, "onResume");
        this.voiceManager.register(this);
        this.resumed = true;
    }

    @Override
    public void onResume(Context context) {
        LogUtils.d(this.tag, "release");
        this.commands.clear();
        this.exposedCommands.clear();
        if (this.resumed) {
            try {
                this.voiceManager.unregister();
            } catch (Exception e) {
                LogUtils.d(this.tag, "release exception");
                ThrowableExtension.printStackTrace(e);
            }
        }
        this.voiceManager = null;
        this.feedbackSender = null;
    }

    @Override
    public void release(Context context) {
    }

    @Override
    public void stop() {
        LogUtils.d(this.tag, "resetScene");
        this.cachedResult = null;
    }

    @Override
    public String getSceneName() {
        return this.sceneName;
    }

    /**
     * Exceptions while registering or building are printed and swallowed, and the cached value,
     * possibly null, is returned instead.
     */
    @Override
    public String query() {
        LogUtils.d(this.tag, "onQuery");
        try {
            // the scene JSON is built once and kept until stop() clears it
            if (StringUtils.isEmpty(this.cachedResult)) {
                registerCommands();
                this.cachedResult = buildSceneJson();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return this.cachedResult;
    }

    /**
     * Rejects the command while a forced upgrade dialog is showing, when the intent's scene
     * differs from this scene, when there is no '_command' extra, or when the key has no
     * registered command. Only a match reaches CHVoiceCommand.onExecute, with the shared client
     * and the feedback sender.
     */
    @Override
    public void execute(Intent intent) {
        this.feedbackSender.recordIntent(intent);
        LogUtils.d(this.tag, "onExecute, 获取结果: " + Uri.decode(intent.toURI()));
        if (HomeUpgradeModuleUtil.isShowingForceDialog()) {
            LogUtils.d(this.tag, "onExecute isShowingForceDialog, cancel");
            showFeedback(false, "sene not support");
        } else if (!intent.hasExtra("_scene") || !intent.getStringExtra("_scene").equals(this.sceneName)) {
            showFeedback(false, "sene not support");
        } else if (intent.hasExtra("_command")) {
            String commandKey = intent.getStringExtra("_command");
            LogUtils.d(this.tag, "onExecute, --> command = " + commandKey);
            CHVoiceCommand command = this.commands.get(commandKey);
            if (command != null) {
                command.onExecute(intent, GalaVoiceClient.getInstance(), this.feedbackSender);
            } else {
                showFeedback(false, "command is null");
            }
        } else {
            showFeedback(false, "command not exist");
        }
    }

    /**
     * With false, the fixed reply text is sent and msg only reaches the log; every call in this
     * class passes false.
     */
    private void showFeedback(boolean isHandled, String msg) {
        LogUtils.d(this.tag, "handleFeedback, isHandled = " + isHandled + " ,msg = " + msg);
        if (isHandled) {
            this.feedbackSender.sendFeedback(msg, 2);
        } else {
            this.feedbackSender.sendFeedback("暂时还不支持该说法", 2);
        }
    }

    /**
     * Builds an object with three keys. '_commands' maps each key to its command's getCommand().
     * '_fuzzy_words' merges all commands' fuzzy-word maps; a word shared by two commands keeps
     * whichever is merged last in HashMap order. '_scene' holds the scene name.
     */
    private String buildSceneJson() {
        Map dataMap = new HashMap();
        Map<String, Object> commandMap = new HashMap();
        for (Map.Entry<String, CHVoiceCommand> entry : this.commands.entrySet()) {
            commandMap.put(entry.getKey(), entry.getValue().getCommand());
        }
        dataMap.put("_commands", commandMap);
        Map<String, Object> allVoiceFuzzysMap = new HashMap();
        for (Map.Entry<String, CHVoiceCommand> entry2 : this.commands.entrySet()) {
            if (!entry2.getValue().getFuzzyWords().isEmpty()) {
                Map<String, Object> fuzzyMap = entry2.getValue().getFuzzyWords();
                if (!(fuzzyMap == null || fuzzyMap.isEmpty())) {
                    LogUtils.d(this.tag, "buildSceneJSON, fuzzys = " + new JSONObject(fuzzyMap).toString());
                    allVoiceFuzzysMap.putAll(fuzzyMap);
                }
            }
        }
        dataMap.put("_fuzzy_words", allVoiceFuzzysMap);
        dataMap.put("_scene", this.sceneName);
        String xiriSceneData = new JSONObject(dataMap).toString();
        LogUtils.d(this.tag, "buildSceneJSON, xiriSceneData : " + xiriSceneData);
        return xiriSceneData;
    }

    public Map<String, CHVoiceCommand> getExposedCommands() {
        return this.exposedCommands;
    }
}
