package com.norvabex.hcdntv;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The facts of a download task the HCDN library opens, as the JSON it takes.
 */
public class TaskInfo {
    public String tvid = "";
    public String vid = "";
    public int bitstream;
    public String extend_info = "";

    public String getJsonString() {
        try {
            return new JSONObject().put("tvid", tvid).put("vid", vid).put("bitstream", bitstream)
                    .put("extend_info", extend_info).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
