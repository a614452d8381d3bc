// Stand-in for the Xiri voice assistant SDK (com.voice.sdk.scene, an outside library). register makes
// a scene the foreground one; the assistant side (speak) matches an utterance against the words of
// the scene's commands and, on a match, calls the scene's execute with "_scene", "_command" and the
// given extras, as the TV's assistant service does.
package com.voice.sdk.scene;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class VoiceManager {
    private static VoiceListener sForeground;
    private VoiceListener registered;

    public VoiceManager(Context context) {
    }

    public void register(VoiceListener listener) {
        synchronized (VoiceManager.class) {
            registered = listener;
            sForeground = listener;
        }
    }

    public void unregister() {
        synchronized (VoiceManager.class) {
            if (sForeground == registered) {
                sForeground = null;
            }
            registered = null;
        }
    }

    /**
     * The assistant side: the user said utterance. Returns false when no foreground scene has a
     * command with that word.
     */
    public static boolean speak(String utterance, Bundle extras) {
        VoiceListener listener;
        synchronized (VoiceManager.class) {
            listener = sForeground;
        }
        if (listener == null) {
            return false;
        }
        JSONObject scene = JSON.parseObject(listener.query());
        JSONObject commands = scene == null ? null : scene.getJSONObject("_commands");
        if (commands == null) {
            return false;
        }
        for (Map.Entry<String, Object> entry : commands.entrySet()) {
            Object words = entry.getValue();
            boolean match = words instanceof JSONArray ? ((JSONArray) words).contains(utterance) : utterance.equals(String.valueOf(words));
            if (match) {
                Intent intent = new Intent();
                if (extras != null) {
                    intent.putExtras(extras);
                }
                intent.putExtra("_scene", scene.getString("_scene"));
                intent.putExtra("_command", entry.getKey());
                listener.execute(intent);
                return true;
            }
        }
        return false;
    }
}
