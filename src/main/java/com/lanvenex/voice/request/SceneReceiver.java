/*
 * Answers voice broadcasts for one VoiceScene. register starts listening for QUERY and EXECUTE
 * actions and stores the scene. A QUERY is answered with a COMMIT broadcast that carries the scene
 * JSON, the package name, this instance's hash and registration time, and the caller's auth id. An
 * EXECUTE is acted on only when its _objhash equals this instance's. If it also names a _page, it
 * runs only when that page matches the _page inside the current scene JSON; otherwise a
 * VoiceFeedback result is broadcast. unregister removes the same receiver and clears the scene.
 */
package com.lanvenex.voice.request;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.lanvenex.voice.feedback.VoiceFeedback;
import com.lanvenex.voice.log.VoiceLog;
import com.lanvenex.voice.scene.VoiceScene;

import org.json.JSONObject;

/**
 * Scene类注册广播，接收语音的查询和执行广播
 *
 */
public class SceneReceiver {
    private String objHash;
    private long objTime;
    private VoiceScene voiceScene;
    private Context context;
    private IntentFilter intentFilter;

    public SceneReceiver(Context context) {
        AppMethodBeat.i(24207);
        this.context = context;
        // The identity hash, written as decimal text, is the token sent with each COMMIT and
        // required back on EXECUTE, so each receiver acts only on EXECUTE broadcasts that carry
        // its own token.
        this.objHash = hashCode() + "";
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.lanvenex.voice.QUERY");
        intentFilter.addAction("com.lanvenex.voice.EXECUTE");
        AppMethodBeat.o(24207);
    }

    /**
     * 注册BroadcastReceiver，用于接收来自语音的广播
     */
    public void register(VoiceScene voiceScene) {
        AppMethodBeat.i(24219);
        context.registerReceiver(receiver, intentFilter);
        this.voiceScene = voiceScene;
        // objTime records when this registration began, on the elapsed-since-boot clock, and is
        // sent with each COMMIT.
        objTime = SystemClock.elapsedRealtime();
        AppMethodBeat.o(24219);
    }

    /**
     * 反注册BroadcastReceiver
     */
    public void unregister() {
        AppMethodBeat.i(24228);
        context.unregisterReceiver(receiver);
        voiceScene = null;
        AppMethodBeat.o(24228);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppMethodBeat.i(24199);
            if (TextUtils.equals("com.lanvenex.voice.QUERY", intent.getAction())) {
                VoiceLog.debug("VoiceScene", "onReceive: com.lanvenex.voice.QUERY");
                Intent queryIntent = new Intent("com.lanvenex.voice.COMMIT");
                String scene = voiceScene.getScene();
                VoiceLog.debug("VoiceScene", "com.lanvenex.voice.COMMIT _scene: " + scene);
                queryIntent.putExtra("_scene", scene);
                queryIntent.putExtra("_package", SceneReceiver.this.context.getPackageName());
                queryIntent.putExtra("_objhash", objHash);
                queryIntent.putExtra("_objtime", objTime);
                // The auth id from the QUERY is passed through unchanged; if the QUERY has none,
                // the extra is null.
                queryIntent.putExtra("_auth_id", intent.getStringExtra("_auth_id"));
                SceneReceiver.this.context.sendBroadcast(queryIntent);
            }
            else if ("com.lanvenex.voice.EXECUTE".equals(intent.getAction())) {
                VoiceLog.debug("VoiceScene", "onReceive: com.lanvenex.voice.EXECUTE");
                // Without a matching _objhash the request is only logged as an error; nothing is
                // executed and no result is sent.
                if (intent.hasExtra("_objhash")
                        && TextUtils.equals(intent.getStringExtra("_objhash"), objHash)) {
                    if (intent.hasExtra("_page")){
                        String sceneId = intent.getStringExtra("_page");
                        VoiceLog.debug("VoiceScene", "fromIntent sceneId " + sceneId);

                        try {
                            // The scene text must parse as a JSON object with a _page string. A
                            // parse failure or a missing _page throws JSONException and ends in
                            // result 1 below. Example: a request with _page "list" against the
                            // scene {"_page":"detail"} sends result 101.
                            JSONObject jsonobject = new JSONObject(voiceScene.getScene());
                            String userSceneId = jsonobject.getString("_page");
                            VoiceLog.debug("VoiceScene", "userSceneId " + " " + userSceneId);

                            // if "sceneId" match between voice request and user scene，then execute()
                            if (TextUtils.equals(userSceneId, sceneId)) {
                                voiceScene.execute(intent);
                            }
                            // if sceneId is not match，send "101"
                            else {
                                VoiceFeedback voiceFeedback1 = new VoiceFeedback(SceneReceiver.this.context);
                                voiceFeedback1.readAuthId(intent);
                                voiceFeedback1.sendResult(101, "...", null);
                            }
                        } catch (Exception e) {
                            // Any exception in the block, including one thrown from execute, is
                            // logged and reported as result 1 with the auth id of this request.
                            VoiceLog.error("VoiceScene", "error: " + e.getMessage());
                            VoiceFeedback voiceFeedback = new VoiceFeedback(SceneReceiver.this.context);
                            voiceFeedback.readAuthId(intent);
                            voiceFeedback.sendResult(1, "...", null);
                        }
                    }
                    else {
                        // 没有_page时直接执行
                        voiceScene.execute(intent);
                    }
                }
                else {
                    VoiceLog.error("VoiceScene", "token is illegal, no need execute!");
                }
            }
            AppMethodBeat.o(24199);
        }
    };
}
