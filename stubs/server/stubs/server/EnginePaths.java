package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The player engine's play-authorisation path of the server stand-in ("/vps"): for a video id it
 * answers the video's length, where its opening ends and its ending starts (seconds, 0: none; the
 * data file's "headTime" and "tailTime"), its album's VIP type, the streams it has and its audio
 * tracks (the album's "audioTracks"; none given: one), or an error for a
 * video the data file does not know ("A00110") or marks broken ("broken": true, "A00111").
 * Whether the user may watch a VIP video the engine asks the VIP-rights path itself.
 */
public class EnginePaths implements ContentServer.Part {
    static final String OK = "A00000";
    static final String NOT_FOUND = "A00110";
    static final String BROKEN = "A00111";
    /** Seconds a VIP video may be watched without rights. */
    static final int PREVIEW_SECONDS = 360;

    @Override
    public void register(ContentServer server) {
        server.register("/vps", r -> playAuth(server.data(), r.param("tvid", "")));
    }

    private static ContentServer.Response playAuth(JSONObject data, String tvId) {
        for (Object a : data.getJSONArray("albums")) {
            JSONObject album = (JSONObject) a;
            for (Object e : album.getJSONArray("episodes")) {
                JSONObject episode = (JSONObject) e;
                if (!tvId.equals(episode.getString("qipuId"))) {
                    continue;
                }
                if (episode.getBooleanValue("broken")) {
                    return code(BROKEN, "media broken");
                }
                JSONArray streams = new JSONArray();
                streams.add(stream(300, 2, 1200));
                streams.add(stream(500, 4, 2500));
                streams.add(stream(600, 5, 4500));
                JSONObject info = new JSONObject()
                    .fluentPut("tvid", tvId)
                    .fluentPut("albumId", album.getString("qipuId"))
                    .fluentPut("len", episode.getIntValue("len"))
                    .fluentPut("vipType", album.getIntValue("vipType"))
                    .fluentPut("previewTime", PREVIEW_SECONDS)
                    .fluentPut("headTime", episode.getIntValue("headTime"))
                    .fluentPut("tailTime", episode.getIntValue("tailTime"))
                    .fluentPut("streams", streams)
                    .fluentPut("audios", album.getJSONArray("audioTracks"));
                return ContentServer.Response.json(new JSONObject().fluentPut("code", OK).fluentPut("data", info));
            }
        }
        return code(NOT_FOUND, "video not found");
    }

    private static JSONObject stream(int bid, int definition, int bitRate) {
        return new JSONObject().fluentPut("bid", bid).fluentPut("definition", definition).fluentPut("bitRate", bitRate)
            .fluentPut("codecType", 0).fluentPut("dynamicRangeType", 0).fluentPut("frameRate", 25);
    }

    private static ContentServer.Response code(String code, String msg) {
        return ContentServer.Response.json(new JSONObject().fluentPut("code", code).fluentPut("msg", msg));
    }
}
