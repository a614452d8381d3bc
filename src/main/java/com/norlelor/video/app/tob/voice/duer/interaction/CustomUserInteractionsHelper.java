/*
 * Turns a map of custom voice interactions into the JSON payload that ReportHandler sends to
 * enable them, or asks ReportHandler to disable them. Each map entry becomes one hyperUtterances
 * element: its url joins the page with the key, and its utterances are the value split on
 * semicolons.
 */
package com.norlelor.video.app.tob.voice.duer.interaction;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tv.voice.core.Log;
import com.norlelor.video.app.tob.voice.duer.ReportHandler;
import com.norlelor.video.lib.framework.core.utils.ListUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomUserInteractionsHelper {
    public static void enableInteractions(Context context, String officialPage, Map<String, String> interactions) {
        AppMethodBeat.i(29521);
        ReportHandler.enableCustomInteractions(context, buildInteractionPayload(officialPage, interactions));
        AppMethodBeat.o(29521);
    }

    public static void disableInteractions(Context context) {
        AppMethodBeat.i(29535);
        ReportHandler.disableCustomInteractions(context);
        AppMethodBeat.o(29535);
    }

    private static String buildInteractionPayload(String officialPage, Map<String, String> customInteractions) {
        AppMethodBeat.i(29549);
        // An empty map, or a JSON failure below, yields an empty string, which enableInteractions
        // still sends as the interaction extra.
        if (ListUtils.isEmpty(customInteractions)) {
            AppMethodBeat.o(29549);
            return "";
        }

        Log.d("CustomUserInteractionsHelper", "map size = " + customInteractions.size());

        Boolean enableGeneralUtterances = true;
        JSONObject payload = new JSONObject();
        JSONArray hyperUtterances = new JSONArray();

        try {
            for (String key : customInteractions.keySet()) {
                Log.d("CustomUserInteractionsHelper", "key/value = " + key + "/" + customInteractions.get(key));
                // Each value must be non-null; split drops trailing empty strings, e.g.
                // "play;start;" gives ["play", "start"].
                String[] utterance = customInteractions.get(key).split(";");

                JSONArray utteranceArray = new JSONArray();
                for (int i = 0; i < utterance.length; i++) {
                    utteranceArray.put(utterance[i]);
                }

                JSONObject oneInteraction = new JSONObject();
                // For officialPage "page?id=1" and key "ep2", the url is "page?id=1&ep2".
                oneInteraction.put("url", officialPage + "&" + key);
                oneInteraction.put("utterances", utteranceArray);
                hyperUtterances.put(oneInteraction);
            }

            // enableGeneralUtterances is set to true above and never changed, so every payload
            // enables general utterances.
            payload.put("enableGeneralUtterances", enableGeneralUtterances);
            payload.put("hyperUtterances", hyperUtterances);
        } catch (JSONException e) {
            Log.e("CustomUserInteractionsHelper", "create custom user interaction directive exception = ", e);
            AppMethodBeat.o(29549);
            return "";
        }

        Log.d("CustomUserInteractionsHelper", "payload to string = " + payload.toString());

        String payLoadString = payload.toString();
        AppMethodBeat.o(29549);
        return payLoadString;
    }
}
