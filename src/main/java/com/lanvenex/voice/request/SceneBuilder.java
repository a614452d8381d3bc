/*
 * Collects the parts of a voice scene request and renders them as one JSON object. The plain
 * setters store their argument. setCommands instead turns each domain's wordings into a
 * {"name_list": [...]} object inside commandsV2, adding to what earlier calls stored. toJson reads
 * every field when it is called, so the setters may run in any order before it; the public extras
 * map, which has no setter, is merged in last.
 */
package com.lanvenex.voice.request;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norlelor.apm.trace.core.AppMethodBeat;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SceneBuilder {
    public String scene;
    public String page;
    public String qua;
    public JSONObject mediaInfo;
    public JSONObject commandsV2;
    public String[] prompt;
    public HashMap<String, JSONObject> extras;

    public SceneBuilder setScene(String scene) {
        this.scene = scene;
        return this;
    }

    public SceneBuilder setPage(String page) {
        this.page = page;
        return this;
    }

    public SceneBuilder setQua(String qua) {
        this.qua = qua;
        return this;
    }

    /**
     * commandsV2 is created once and kept, so a second call adds new domains and replaces any
     * domain already present. A JSONException on one domain is printed, and the loop goes on with
     * the next.
     */
    public SceneBuilder setCommands(HashMap<String, String[]> commands) {
        AppMethodBeat.i(24097);
        if (commandsV2 == null) {
            commandsV2 = new JSONObject();
        }

        for (HashMap.Entry<String, String[]> entry : commands.entrySet()) {
            String domain = entry.getKey();
            String[] wordings = entry.getValue();
            try {
                JSONObject domainJson = new JSONObject();
                domainJson.put("name_list", toJsonArray(wordings));
                commandsV2.put(domain, domainJson);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        AppMethodBeat.o(24097);
        return this;
    }

    public SceneBuilder setPrompt(String[] prompt) {
        this.prompt = prompt;
        return this;
    }

    public SceneBuilder setMediaInfo(JSONObject mediaInfo) {
        this.mediaInfo = mediaInfo;
        return this;
    }

    /**
     * 输出场景json格式
     *
     * @return json格式
     */
    public String toJson() throws JSONException {
        AppMethodBeat.i(24168);
        JSONObject json = new JSONObject();
        // JSONObject.put with a null value removes the key, so an unset scene, page or qua is left
        // out of the output rather than written as null.
        json.put("_scene", scene);
        json.put("_page", page);
        json.put("_qua", qua);

        if (prompt != null) {
            JSONArray promptArray = new JSONArray();
            for (String promptItem : prompt) {
                promptArray.put(promptItem);
            }
            json.put("_prompt", promptArray);
        }

        if (commandsV2 != null) {
            json.put("_commands_v2", commandsV2);
        }

        // 设置播控信息
        if (mediaInfo != null) {
            json.put("_media_info", mediaInfo);
        }

        // 添加定制化的字段
        if(extras!=null && extras.size()>0){
            for (HashMap.Entry<String, JSONObject> entry : extras.entrySet()) {
                String key = entry.getKey();
                JSONObject value = entry.getValue();
                json.put(key,value);
            }
        }

        String result = json.toString();
        AppMethodBeat.o(24168);
        return result;
    }

    /**
     * A null array gives an empty JSONArray, so a commands entry {"music": null} becomes
     * {"music":{"name_list":[]}}.
     */
    public static JSONArray toJsonArray(String[] arr) {
        AppMethodBeat.i(24178);
        JSONArray array = new JSONArray();
        if (null == arr) {
            AppMethodBeat.o(24178);
            return array;
        }
        for (String item : arr) {
            array.put(item);
        }
        AppMethodBeat.o(24178);
        return array;
    }
}
