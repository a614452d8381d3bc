package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The push part of the server stand-in, playing the phone's and the push server's side: a phone
 * casts to the TV ("/multiscreen/push", a JSON message such as {"type":"push","video":{...}}),
 * the TV's multiscreen engine collects what phones sent ("/multiscreen/poll") and reports its
 * state ("/multiscreen/state"); the push server takes IM messages ("/push/send",
 * {"group":..,"key":..,"msg":..}) that the TV's push service collects ("/push/poll", with the
 * server time).
 */
public class PushPaths implements ContentServer.Part {
    private final List<JSONObject> castQueue = new ArrayList<>();
    private final List<JSONObject> imQueue = new ArrayList<>();
    private static final List<JSONObject> TV_STATES = new ArrayList<>();

    @Override
    public void register(ContentServer server) {
        server.register("/multiscreen/push", r -> {
            JSONObject item = JSON.parseObject(r.body);
            synchronized (castQueue) {
                castQueue.add(item);
            }
            return ContentServer.Response.json(new JSONObject().fluentPut("code", 0));
        });
        server.register("/multiscreen/poll", r -> ContentServer.Response.json(new JSONObject().fluentPut("items", drain(castQueue))));
        server.register("/multiscreen/state", r -> {
            synchronized (TV_STATES) {
                TV_STATES.add(JSON.parseObject(r.body));
            }
            return ContentServer.Response.json(new JSONObject().fluentPut("code", 0));
        });
        server.register("/push/send", r -> {
            JSONObject message = JSON.parseObject(r.body);
            synchronized (imQueue) {
                imQueue.add(message);
            }
            return ContentServer.Response.json(new JSONObject().fluentPut("code", 0));
        });
        server.register("/push/poll", r -> ContentServer.Response.json(new JSONObject()
            .fluentPut("server_time", System.currentTimeMillis()).fluentPut("messages", drain(imQueue))));
    }

    private static JSONArray drain(List<JSONObject> queue) {
        synchronized (queue) {
            JSONArray items = new JSONArray(new ArrayList<Object>(queue));
            queue.clear();
            return items;
        }
    }

    /** What the TV reported to the phones so far ({"method":..,"args":[..]}), for tests. */
    public static List<JSONObject> tvStates() {
        synchronized (TV_STATES) {
            return new ArrayList<>(TV_STATES);
        }
    }
}
