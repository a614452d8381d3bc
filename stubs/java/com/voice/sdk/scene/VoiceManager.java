// Stand-in for the Xiri voice assistant SDK (com.voice.sdk.scene, an outside library). register makes
// a scene the foreground one; the assistant side (speak) matches an utterance against the words of
// the scene's commands and, on a match, calls the scene's execute with "_scene", "_command" and the
// given extras, as the TV's assistant service does. A command word "$W(slot)" stands for the
// scene's fuzzy words of that slot; the heard words are passed as the extra named slot.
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
        JSONObject fuzzyWords = scene.getJSONObject("_fuzzy_words");
        for (Map.Entry<String, Object> entry : commands.entrySet()) {
            Object words = entry.getValue();
            JSONArray list = words instanceof JSONArray ? (JSONArray) words : new JSONArray();
            if (!(words instanceof JSONArray)) {
                list.add(String.valueOf(words));
            }
            // A word "$W(slot)" is a slot: it matches any of the scene's fuzzy words for slot, and
            // the heard words go to the scene as the extra named slot.
            String slot = null;
            boolean match = list.contains(utterance);
            for (int i = 0; !match && i < list.size(); i++) {
                String word = list.getString(i);
                if (word != null && word.startsWith("$W(") && word.endsWith(")") && fuzzyWords != null) {
                    String name = word.substring(3, word.length() - 1);
                    JSONArray slotWords = fuzzyWords.getJSONArray(name);
                    if (slotWords != null && slotWords.contains(utterance)) {
                        match = true;
                        slot = name;
                    }
                }
            }
            if (match) {
                Intent intent = new Intent();
                if (extras != null) {
                    intent.putExtras(extras);
                }
                if (slot != null) {
                    intent.putExtra(slot, utterance);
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
