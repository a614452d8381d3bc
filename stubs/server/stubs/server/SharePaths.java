package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The shared core's part of the server stand-in, each answer from stubs/data/content.json: the
 * feature switches ("/api/dynamic") that DynamicRequestTask loads into DynamicQDataProvider (the
 * data file's "funcs"), the image docs ("/api/imgDocs", e.g. the top bar's cloud logo: the data
 * file's "imgDocs" list), the device's A/B test values ("/api/abtest", its "abtest" object) and the
 * top bar VIP button's guide texts ("/api/vipGuide", its "vipGuide" list). A part the data file
 * lacks is answered empty.
 */
public class SharePaths implements ContentServer.Part {
    @Override
    public void register(ContentServer server) {
        server.register("/api/dynamic", r -> {
            JSONObject funcs = server.data().getJSONObject("funcs");
            return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "0").fluentPut("passParam", "")
                .fluentPut("funcs", funcs == null ? new JSONObject() : funcs));
        });
        server.register("/api/imgDocs", r -> {
            JSONArray imgDocs = server.data().getJSONArray("imgDocs");
            return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "0").fluentPut("msg", "")
                .fluentPut("imgDocs", imgDocs == null ? new JSONArray() : imgDocs));
        });
        server.register("/api/abtest", r -> {
            JSONObject abtest = server.data().getJSONObject("abtest");
            return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "0").fluentPut("msg", "")
                .fluentPut("data", abtest == null ? new JSONObject() : abtest));
        });
        server.register("/api/vipGuide", r -> {
            JSONArray guides = server.data().getJSONArray("vipGuide");
            return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "0").fluentPut("msg", "")
                .fluentPut("data", guides == null ? new JSONArray() : guides));
        });
    }
}
