/*
 * Turns voice data into JSON strings. buildScene hands its scene, page, qua, command and prompt
 * arguments to a SceneBuilder and returns its toJson output, so any JSONException from the builder
 * reaches the caller; the shorter overload passes no media info. toJson flattens a string map into
 * a single JSON object.
 */
package com.lanvenex.voice.json;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.lanvenex.voice.request.SceneBuilder;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * 按照约定拼装语音请求的json
     */
    public static String buildScene(String scene, String page, String qua, HashMap<String,String[]> commands, String[] prompt,String[] lostInputText) throws JSONException{
        AppMethodBeat.i(23807);
        String result = buildScene(scene,page,qua,commands,prompt,lostInputText,null);
        AppMethodBeat.o(23807);
        return result;
    }

    public static String buildScene(String scene, String page, String qua, HashMap<String,String[]> commands, String[] prompt, String[] lostInputText,JSONObject mediaInfo) throws JSONException {
        AppMethodBeat.i(23816);
        String result = new SceneBuilder().setScene(scene)
                .setPage(page)
                .setQua(qua)
                .setCommands(commands)
                .setPrompt(prompt)
                .setMediaInfo(mediaInfo)
                .toJson();
        AppMethodBeat.o(23816);
        return result;
    }

    /**
     * Map 转 json
     */
    public static String toJson(HashMap<String,String> report) throws JSONException{
        AppMethodBeat.i(23827);
        JSONObject json = new JSONObject();
        // A null or empty map yields "{}". JSONObject.put drops an entry whose value is null, so
        // {"a":"1","b":null} becomes {"a":"1"}; a null key throws JSONException.
        if(report != null && report.size()>0 ) {
            for (HashMap.Entry<String, String> entry : report.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                json.put(key,value);
            }
        }
        String result = json.toString();
        AppMethodBeat.o(23827);
        return result;
    }
}
