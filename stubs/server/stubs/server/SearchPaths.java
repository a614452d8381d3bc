package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The search part of the server stand-in (the search page's requests): hot words (the best
 * scored albums), suggestions for typed letters, result pages of a keyword, an intent's videos narrowed by a filter term, a star's
 * videos and an advanced card's banner. It matches over the albums of stubs/data/content.json: a
 * keyword matches an album whose name contains it or whose initials start with it. Results that
 * span several channels come with an intent record first, whose filter tags are those channels
 * ("全部" for all); a filter term "entity_name" keeps the albums of the channel of that name. There
 * are no persons in the data, so star requests answer none, and banners (marketing) answer none.
 */
public class SearchPaths implements ContentServer.Part {
    private static final String STR_ALL = "全部";
    private ContentServer server;

    @Override
    public void register(ContentServer server) {
        this.server = server;
        server.register("/api/search/hotwords", this::hotWords);
        server.register("/api/search/suggest", this::suggest);
        server.register("/api/search/result", this::result);
        server.register("/api/search/intent", this::intent);
        server.register("/api/search/star", r -> page(new JSONArray(), r, ""));
        server.register("/api/search/banner", r -> ContentServer.Response.json(ok()));
    }

    private static JSONObject ok() {
        return new JSONObject(true).fluentPut("code", "0").fluentPut("msg", "");
    }

    /** Albums matching the keyword, in the data's order. */
    private List<JSONObject> match(String keyword) {
        List<JSONObject> out = new ArrayList<>();
        String word = keyword == null ? "" : keyword.trim();
        if (word.isEmpty()) {
            return out;
        }
        for (Object o : server.data().getJSONArray("albums")) {
            JSONObject album = (JSONObject) o;
            boolean byName = album.getString("name").toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT));
            boolean byInitials = album.getString("initials").startsWith(word.toUpperCase(Locale.ROOT));
            if (byName || byInitials) {
                out.add(album);
            }
        }
        return out;
    }

    private static JSONObject record(JSONObject album) {
        return ContentPaths.albumEpg(album).fluentPut("docId", album.getString("qipuId"));
    }

    /** The names of the albums by score, best first, at most six. */
    private ContentServer.Response hotWords(ContentServer.Request r) {
        List<JSONObject> albums = new ArrayList<>();
        for (Object o : server.data().getJSONArray("albums")) {
            albums.add((JSONObject) o);
        }
        albums.sort((a, b) -> Double.compare(score(b), score(a)));
        JSONArray words = new JSONArray();
        for (int i = 0; i < albums.size() && i < 6; i++) {
            words.add(new JSONObject(true).fluentPut("query", albums.get(i).getString("name")));
        }
        return ContentServer.Response.json(ok().fluentPut("hotWords", words));
    }

    private static double score(JSONObject album) {
        try {
            return Double.parseDouble(album.getString("score"));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private ContentServer.Response suggest(ContentServer.Request r) {
        JSONArray data = new JSONArray();
        for (JSONObject album : match(r.param("word", ""))) {
            data.add(new JSONObject(true).fluentPut("query", album.getString("name")));
        }
        return ContentServer.Response.json(ok().fluentPut("data", data));
    }

    /** The keyword's records: an intent over several channels first, then every matching album. */
    private ContentServer.Response result(ContentServer.Request r) {
        String keyword = r.param("keyword", "");
        List<JSONObject> albums = match(keyword);
        JSONArray records = new JSONArray();
        Map<Integer, String> channels = new LinkedHashMap<>();
        for (JSONObject album : albums) {
            channels.put(album.getIntValue("chnId"), album.getString("chnName"));
        }
        if (channels.size() > 1) {
            records.add(intentRecord(keyword, albums, channels));
        }
        for (JSONObject album : albums) {
            records.add(record(album));
        }
        return page(records, r, keyword);
    }

    private static JSONObject intentRecord(String keyword, List<JSONObject> albums, Map<Integer, String> channels) {
        JSONArray tags = new JSONArray();
        tags.add(new JSONObject(true).fluentPut("n", STR_ALL).fluentPut("v", ""));
        for (Map.Entry<Integer, String> chn : channels.entrySet()) {
            tags.add(new JSONObject(true).fluentPut("n", chn.getValue()).fluentPut("v", String.valueOf(chn.getKey())));
        }
        JSONArray epg = new JSONArray();
        for (JSONObject album : albums) {
            epg.add(record(album));
        }
        JSONObject intent = new JSONObject(true);
        intent.put("qipuId", Math.abs(keyword.toUpperCase(Locale.ROOT).hashCode()));
        intent.put("type", 9);
        intent.put("name", keyword);
        intent.put("mode", keyword);
        intent.put("docId", "intent_" + keyword.toUpperCase(Locale.ROOT));
        intent.put("epg", epg);
        intent.put("graphCategories", new JSONArray().fluentAdd(new JSONObject(true)
            .fluentPut("id", "channel").fluentPut("name", "Channel").fluentPut("tags", tags)));
        intent.put("termQuery", new JSONArray().fluentAdd(new JSONObject(true)
            .fluentPut("fieldName", "entity_name").fluentPut("term", "")));
        return intent;
    }

    /** The intent's videos: the keyword's albums narrowed by the filter terms ("kv", JSON). */
    private ContentServer.Response intent(ContentServer.Request r) {
        String keyword = r.param("keyword", "");
        JSONObject kv = JSON.parseObject(r.param("kv", "{}"));
        String entity = kv == null ? null : kv.getString("entity_name");
        JSONArray records = new JSONArray();
        for (JSONObject album : match(keyword)) {
            if (entity == null || entity.isEmpty() || STR_ALL.equals(entity)
                    || entity.equalsIgnoreCase(album.getString("chnName"))) {
                records.add(record(album));
            }
        }
        return page(records, r, keyword);
    }

    /** One page ("pn" from 1, "ps" a page) of the records, with their total and an event id. */
    private static ContentServer.Response page(JSONArray records, ContentServer.Request r, String keyword) {
        int pn = Math.max(1, r.intParam("pn", 1));
        int ps = Math.max(1, r.intParam("ps", 30));
        JSONArray epg = new JSONArray();
        for (int i = (pn - 1) * ps; i < records.size() && i < pn * ps; i++) {
            epg.add(records.get(i));
        }
        return ContentServer.Response.json(ok().fluentPut("epg", epg).fluentPut("total", records.size())
            .fluentPut("eventId", "search_" + Integer.toHexString(keyword.toUpperCase(Locale.ROOT).hashCode()) + "_" + pn));
    }
}
