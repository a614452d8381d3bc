/*
 * Base for voice scenes that publish a page's commands as scene JSON and run the commands
 * recognised for it. handleText leads to init(Context, String), which sets the scene id and
 * creates the feedback and receiver objects; init(Context) then registers for requests and
 * onResume unregisters. getScene builds the JSON lazily through the subclass's
 * makeSceneSupportCommand and caches it until stop() clears it. execute turns a command from an
 * intent into a keyword event through the subclass's getNameByKey and reports the outcome.
 */
package com.norlelor.video.app.tob.voice.ktcp.scene;

import android.content.Context;
import android.content.Intent;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.tob.voice.GalaVoiceClient;
import com.norlelor.video.app.tob.voice.listener.VoiceScene;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.albumlist.AlbumListHandler;
import com.norlelor.video.lib.share.data.albumprovider.logic.model.NonAlbumData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.ICornerProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IData;
import com.norlelor.video.lib.share.project.Project;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.voice.feedback.VoiceFeedback;
import com.lanvenex.voice.json.JsonUtil;
import com.lanvenex.voice.request.SceneReceiver;
import com.lanvenex.voice.scene.VoiceSceneListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public abstract class BaseKtcpScene implements VoiceScene, VoiceSceneListener {
    /**
     * Static, so each constructed scene replaces the log tag shared by every instance.
     */
    protected static String tag;
    protected SceneReceiver voiceHelper;
    protected String sceneId;
    protected String sceneName;
    protected String versionName;
    protected String cachedSceneJson;
    protected VoiceFeedback voiceAdapter;
    /**
     * Command name to accepted phrases; subclasses fill it and buildSceneJson serialises it.
     */
    protected HashMap<String, String[]> voiceCommands = new HashMap();
    protected List<String> actionBarNames = new ArrayList();

    public BaseKtcpScene() {
        tag = "BaseKtcpScene@" + Integer.toHexString(hashCode());
    }

    /** VoiceSceneController creates the scene through handleText with the activity's name. */
    @Override
    public void handleText(Context context, String text) {
        init(context, text);
    }

    public void init(Context context, String sceneName) {
        String packageName = Project.getInstance().getBuild().getPackageName();
        versionName = Project.getInstance().getBuild().getVersionName();
        this.sceneName = sceneName;
        // For example, package "a.b" and scene name "Home" give the id "a.b:Home", which execute
        // compares with the intent's _scene extra.
        sceneId = packageName + ":" + sceneName;
        voiceAdapter = new VoiceFeedback(context);
        voiceHelper = new SceneReceiver(context);
        initialActionBarVoice();
    }

    @Override
    public void init(Context context) {
        // Requires init(Context, String) first, since voiceHelper is created there.
        voiceHelper.register(this);
    }

    @Override
    public void release(Context context) {
    }

    @Override
    public void onResume(Context context) {
        voiceHelper.unregister();
        voiceAdapter = null;
    }

    @Override
    public void stop() {
        cachedSceneJson = null;
    }

    @Override
    public String getSceneName() {
        return sceneId;
    }

    @Override
    public String getScene() {
        LogUtils.d(tag, "onQuery");
        try {
            // Rebuilds only when nothing is cached; an exception is logged and the cached value,
            // possibly null, is returned.
            if (StringUtils.isEmpty(cachedSceneJson)) {
                makeSceneSupportCommand();
                cachedSceneJson = buildSceneJson();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return cachedSceneJson;
    }

    @Override
    public void execute(Intent intent) {
        voiceAdapter.readAuthId(intent);
        String scene = intent.getStringExtra("_scene");
        // The auth id is read first; intents with no _scene extra or for another scene are then
        // ignored.
        if (!intent.hasExtra("_scene") || !scene.equals(sceneId)) {
            return;
        }
        String command = intent.getStringExtra("_command");
        LogUtils.i(tag, "onVoiceExecute, command =", command, " ,scene is ", sceneId);
        if (StringUtils.isEmpty(command)) {
            return;
        }
        // getNameByKey decides which name is dispatched; the reported result is 0 when
        // dispatchKeywordsEvent returns true and 1 when it returns false.
        int result = !GalaVoiceClient.getInstance().dispatchKeywordsEvent(getNameByKey(command)) ? 1 : 0;
        voiceAdapter.sendResult(result, command, null);
    }

    public abstract String getNameByKey(String key);

    public abstract void initialActionBarVoice();

    public abstract void makeSceneSupportCommand();

    private String buildSceneJson() {
        String sceneData = null;
        try {
            // Returns null if a JSONException is thrown.
            sceneData = JsonUtil.buildScene(sceneId, sceneName, versionName, voiceCommands, null, null);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        LogUtils.d(tag, "buildSceneJSON, sceneData : " + sceneData);
        return sceneData;
    }

    protected Map<String, String[]> getActionBarVoiceMap() {
        Map<String, String[]> map = new HashMap<>();
        for (String actionName : actionBarNames) {
            LogUtils.d(tag, "getActionBarVoiceMap-> actionName = " + actionName);
            // Each action-bar name is its own only phrase.
            map.put(actionName, new String[]{actionName});
        }
        return map;
    }

    public static Map<String, String[]> getAlbumVoiceMap2(ArrayList<IData> datas) {
        Map<String, String[]> map = new HashMap<>();
        ICornerProvider cp = AlbumListHandler.getCornerProvider();
        for (IData data : datas) {
            Album album = data.getAlbum();
            if (album != null) {
                String subTitle = cp.getSubTitle(album);
                // Subtitles longer than 16 characters are cut to their first 16; a 20-character
                // subtitle keeps characters 0 to 15.
                if (!subTitle.isEmpty() && subTitle.length() > 16) {
                    LogUtils.w(tag, "getAlbumVoiceMap()->subTitle.length()>16:subTitle =  " + subTitle);
                    subTitle = subTitle.substring(0, 16);
                    LogUtils.w(tag, "getAlbumVoiceMap()->:subTitle.substring(0,16) =  " + subTitle);
                }
                LogUtils.w(tag, "getAlbumVoiceMap()-> album.qpId = " + album.qpId + " ,subTitle = " + subTitle);
                // Album entries are keyed by qpId; NonAlbumData entries use the field and text
                // read below, and other items without an album are skipped.
                map.put("" + album.qpId, new String[]{subTitle});
            } else if (data instanceof NonAlbumData) {
                String qipuId = data.getField(1);
                String name = data.getText(3);
                LogUtils.w(tag, "getAlbumVoiceMap()-> id=" + qipuId + " ,name=" + name);
                map.put(qipuId, new String[]{name});
            }
        }
        return map;
    }
}
