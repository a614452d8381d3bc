package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The content API part of the server stand-in: device registration, page render (tabs of cards),
 * album and episode info (with the album's cast, a live programme's times relative to the request,
 * and in the detail record its creator: the uploader naming it), search by keyword or initials,
 * continuous play, watch history, favourites (subscriptions) and generated poster images, all
 * computed from stubs/data/content.json and the request.
 */
public class ContentPaths implements ContentServer.Part {
    /** Host the data's picture URLs name; the client sends it here like every other host. */
    static final String PIC_HOST = "http://pic.tvportal.example";

    private final List<JSONObject> history = new ArrayList<>();
    private final Map<String, Boolean> subscriptions = new LinkedHashMap<>();
    private ContentServer server;

    @Override
    public void register(ContentServer server) {
        this.server = server;
        server.register("/api/register", r -> ContentServer.Response.json(ok()
            .fluentPut("uniqueId", "dev-" + r.param("passportId", "unknown"))
            .fluentPut("secret", UUID.nameUUIDFromBytes(r.param("uuid", "").getBytes()).toString())
            .fluentPut("expiredIn", 86400).fluentPut("drmEnabled", 0)));
        server.register("/api/page/render", this::page);
        server.register("/api/page/preview", this::page);
        server.register("/api/epgInfo/", this::epgInfo);
        server.register("/api/episodes", this::episodes);
        server.register("/api/search", this::search);
        server.register("/api/continuousplay", this::continuousPlay);
        server.register("/apis/record/add", this::historyAdd);
        server.register("/apis/record/list", r -> {
            synchronized (history) {
                return ContentServer.Response.json(ok().fluentPut("data", new JSONArray(new ArrayList<>(history))));
            }
        });
        server.register("/apis/record/delete", this::historyDelete);
        server.register("/dingyue/api/isSubscribed.action", r -> subscribed(r.param("subKey", "")));
        server.register("/dingyue/api/subscribe.action", r -> subscribe(r.param("subKey", ""), true));
        server.register("/dingyue/api/unsubscribe.action", r -> subscribe(r.param("subKey", ""), false));
        server.register("/dingyue/api/unsubscribeAll.action", this::unsubscribeAll);
        server.register("/img/", this::image);
    }

    private static JSONObject ok() {
        return new JSONObject(true).fluentPut("code", "0").fluentPut("msg", "");
    }

    private JSONObject data() {
        return server.data();
    }

    private JSONObject findById(String listName, String key, String id) {
        for (Object o : data().getJSONArray(listName)) {
            JSONObject obj = (JSONObject) o;
            if (id.equals(obj.getString(key))) {
                return obj;
            }
        }
        return null;
    }

    /** The album whose qipuId, or one of whose episodes' qipuId, is the given id. */
    private JSONObject albumOf(String id) {
        for (Object o : data().getJSONArray("albums")) {
            JSONObject album = (JSONObject) o;
            if (id.equals(album.getString("qipuId"))) {
                return album;
            }
            for (Object e : album.getJSONArray("episodes")) {
                if (id.equals(((JSONObject) e).getString("qipuId"))) {
                    return album;
                }
            }
        }
        return null;
    }

    static String picUrl(JSONObject album, int w, int h) {
        return PIC_HOST + "/img/album/" + album.getString("qipuId") + "_" + w + "_" + h + ".png";
    }

    /** An album as the EPG data the client models read. */
    static JSONObject albumEpg(JSONObject album) {
        JSONArray episodes = album.getJSONArray("episodes");
        JSONObject epg = new JSONObject(true);
        epg.put("qipuId", album.getLongValue("qipuId"));
        epg.put("albumId", album.getLongValue("qipuId"));
        epg.put("name", album.getString("name"));
        epg.put("shortName", album.getString("name"));
        epg.put("chnId", album.getIntValue("chnId"));
        epg.put("chnName", album.getString("chnName"));
        epg.put("desc", album.getString("desc"));
        epg.put("focus", album.getString("desc"));
        epg.put("score", album.getString("score"));
        epg.put("albumPic", picUrl(album, 260, 360));
        epg.put("posterPic", picUrl(album, 480, 270));
        epg.put("pic", picUrl(album, 260, 360));
        epg.put("total", episodes.size());
        epg.put("count", episodes.size());
        epg.put("isSeries", episodes.size() > 1 ? 1 : 0);
        epg.put("type", 1);
        epg.put("contentType", 1);
        epg.put("vipType", album.getIntValue("vipType"));
        // A cloud film (AlbumDetailPaths answers its pre-sale): ctt "0", its own feature id, pre-heat.
        if (album.containsKey("ctt")) {
            epg.put("ctt", album.getString("ctt"));
            epg.put("positiveId", album.getLongValue("qipuId"));
            epg.put("pHeat", album.getIntValue("pHeat"));
        }
        epg.put("defaultEpi", episodeEpg(album, episodes.getJSONObject(0)));
        epg.put("cast", album.getJSONObject("cast"));
        return epg;
    }

    private static JSONObject episodeEpg(JSONObject album, JSONObject episode) {
        JSONObject epg = new JSONObject(true);
        epg.put("qipuId", episode.getLongValue("qipuId"));
        epg.put("albumId", album.getLongValue("qipuId"));
        epg.put("name", episode.getString("name"));
        epg.put("shortName", episode.getString("name"));
        epg.put("chnId", album.getIntValue("chnId"));
        epg.put("chnName", album.getString("chnName"));
        epg.put("order", episode.getIntValue("order"));
        epg.put("len", episode.getIntValue("len"));
        epg.put("spTvLen", episode.getIntValue("len"));
        epg.put("isSeries", album.getJSONArray("episodes").size() > 1 ? 1 : 0);
        epg.put("albumPic", picUrl(album, 260, 360));
        epg.put("posterPic", picUrl(album, 480, 270));
        epg.put("type", 0);
        epg.put("contentType", 1);
        epg.put("vipType", album.getIntValue("vipType"));
        epg.put("cast", album.getJSONObject("cast"));
        // a live programme (type 3): its start and end (ms), the data's "liveStart"/"liveEnd" being
        // seconds from the time of the request
        if (episode.containsKey("liveStart")) {
            long now = System.currentTimeMillis();
            epg.put("type", 3);
            epg.put("startTime", now + episode.getLongValue("liveStart") * 1000L);
            epg.put("endTime", String.valueOf(now + episode.getLongValue("liveEnd") * 1000L));
        }
        return epg;
    }

    private JSONObject item(JSONObject album, int index) {
        JSONObject item = new JSONObject(true);
        item.put("id", album.getIntValue("qipuId") * 100 + index);
        item.put("type", 206);
        item.put("data_type", "standard");
        item.put("style", new JSONObject(true).fluentPut("name", "vertical_img_text").fluentPut("w", 260)
            .fluentPut("h", 360).fluentPut("scale", 1.1f));
        JSONArray show = new JSONArray();
        show.add(new JSONObject(true).fluentPut("id", "ID_IMAGE").fluentPut("value", picUrl(album, 260, 360)));
        show.add(new JSONObject(true).fluentPut("id", "ID_TITLE").fluentPut("text", album.getString("name")));
        show.add(new JSONObject(true).fluentPut("id", "ID_SCORE").fluentPut("text", album.getString("score")));
        item.put("show", show);
        item.put("data", albumEpg(album));
        item.put("action", new JSONObject(true).fluentPut("path", "album_detail").fluentPut("type", 1));
        return item;
    }

    private JSONObject card(JSONObject card) {
        JSONObject out = new JSONObject(true);
        out.put("id", Math.abs(card.getString("id").hashCode() % 100000));
        out.put("name", card.getString("name"));
        out.put("title", card.getString("name"));
        out.put("type", card.getIntValue("type"));
        out.put("source", "data");
        JSONArray items = new JSONArray();
        int i = 0;
        for (Object id : card.getJSONArray("albums")) {
            JSONObject album = findById("albums", "qipuId", String.valueOf(id));
            if (album != null) {
                items.add(item(album, i++));
            }
        }
        // Items the data gives as they are (a card not made of albums, e.g. the My tab's user info).
        if (card.containsKey("items")) {
            items.addAll(card.getJSONArray("items"));
        }
        JSONObject header = new JSONObject(true).fluentPut("title", card.getString("name"));
        out.put("header", header);
        JSONObject style = new JSONObject(true)
            .fluentPut("layout", card.getString("layout")).fluentPut("orientation", "horizontal")
            .fluentPut("column", String.valueOf(items.size())).fluentPut("scale", 1.1f);
        // A card drawn by a single item of its own (the sports recommend card) gives its width and
        // its subcards (each with its source data) as the data has them.
        if (card.containsKey("w")) {
            style.put("w", card.getIntValue("w"));
        }
        if (card.containsKey("subcards")) {
            out.put("subcards", card.getJSONArray("subcards"));
        }
        out.put("body", new JSONObject(true).fluentPut("style", style).fluentPut("items", items));
        return out;
    }

    /** One page of a tab: page 1 holds the tab's cards, later pages none. */
    private ContentServer.Response page(ContentServer.Request r) {
        String pageId = r.param("pageId", "");
        JSONObject tab = findById("tabs", "pageId", pageId);
        if (tab == null && !r.param("haoUploaded", "").isEmpty()) {
            return PugcPaths.uploadedPage(server, r);
        }
        if (tab == null) {
            return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "E000404")
                .fluentPut("msg", "no page " + pageId));
        }
        int pageNo = r.intParam("pageNo", 1);
        JSONArray cards = new JSONArray();
        if (pageNo == 1) {
            for (Object id : tab.getJSONArray("cards")) {
                JSONObject card = findById("cards", "id", String.valueOf(id));
                if (card != null) {
                    cards.add(card(card));
                }
            }
        }
        JSONObject page = new JSONObject(true);
        page.put("id", Integer.parseInt(pageId));
        page.put("name", tab.getString("title"));
        page.put("base", new JSONObject(true).fluentPut("page_index", pageNo).fluentPut("has_next", false)
            .fluentPut("title", tab.getString("title")));
        page.put("cards", cards);
        return ContentServer.Response.json(ok().fluentPut("data", page));
    }

    private ContentServer.Response epgInfo(ContentServer.Request r) {
        String id = r.path.substring(r.path.lastIndexOf('/') + 1);
        JSONObject album = albumOf(id);
        if (album == null) {
            return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "E000404").fluentPut("msg", "no epg " + id));
        }
        JSONObject epg = albumEpg(album);
        for (Object e : album.getJSONArray("episodes")) {
            if (id.equals(((JSONObject) e).getString("qipuId"))) {
                epg = episodeEpg(album, (JSONObject) e);
            }
        }
        // The uploader that names the album among its videos (PugcPaths) is its creator.
        for (Object o : server.data().getJSONArray("uploaders")) {
            JSONObject up = (JSONObject) o;
            if (up.getJSONArray("albums").contains(album.getString("qipuId"))) {
                epg.put("upUser", new JSONObject(true).fluentPut("uid", up.getLongValue("uid")).fluentPut("nickName", up.getString("nickName")));
            }
        }
        return ContentServer.Response.json(ok().fluentPut("data", epg));
    }

    private ContentServer.Response episodes(ContentServer.Request r) {
        JSONObject album = albumOf(r.param("qipuId", r.param("albumId", "")));
        JSONArray list = new JSONArray();
        if (album != null) {
            for (Object e : album.getJSONArray("episodes")) {
                list.add(episodeEpg(album, (JSONObject) e));
            }
        }
        return ContentServer.Response.json(ok().fluentPut("data", list).fluentPut("total", list.size()));
    }

    /** Albums whose name contains the keyword, or whose initials start with the given initials. */
    private ContentServer.Response search(ContentServer.Request r) {
        String keyword = r.param("keyword", r.param("key", "")).toLowerCase(Locale.ROOT);
        String initials = r.param("initials", r.param("kw", "")).toUpperCase(Locale.ROOT);
        JSONArray list = new JSONArray();
        for (Object o : data().getJSONArray("albums")) {
            JSONObject album = (JSONObject) o;
            boolean byName = !keyword.isEmpty() && album.getString("name").toLowerCase(Locale.ROOT).contains(keyword);
            boolean byInitials = !initials.isEmpty() && album.getString("initials").startsWith(initials);
            if (byName || byInitials) {
                list.add(albumEpg(album));
            }
        }
        return ContentServer.Response.json(ok().fluentPut("data", list).fluentPut("total", list.size()));
    }

    /** The episode after the given one in its album, else the first episode of the next album. */
    private ContentServer.Response continuousPlay(ContentServer.Request r) {
        String episodeId = r.param("episodeId", "");
        JSONArray albums = data().getJSONArray("albums");
        JSONObject album = albumOf(episodeId.isEmpty() ? r.param("albumId", "") : episodeId);
        JSONArray list = new JSONArray();
        if (album != null) {
            JSONArray episodes = album.getJSONArray("episodes");
            int at = -1;
            for (int i = 0; i < episodes.size(); i++) {
                if (episodeId.equals(episodes.getJSONObject(i).getString("qipuId"))) {
                    at = i;
                }
            }
            if (at >= 0 && at + 1 < episodes.size()) {
                list.add(episodeEpg(album, episodes.getJSONObject(at + 1)));
            } else {
                JSONObject next = albums.getJSONObject((albums.indexOf(album) + 1) % albums.size());
                list.add(episodeEpg(next, next.getJSONArray("episodes").getJSONObject(0)));
            }
        }
        // The caller (VideoListRequest) reads data.code "A00000" and data.data.recVideos[].epg.
        JSONArray recVideos = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            recVideos.add(new JSONObject(true).fluentPut("epg", list.get(i)));
        }
        return ContentServer.Response.json(ok().fluentPut("data", new JSONObject(true).fluentPut("code", "A00000")
            .fluentPut("msg", "").fluentPut("data", new JSONObject(true).fluentPut("recVideos", recVideos))));
    }

    private ContentServer.Response historyAdd(ContentServer.Request r) {
        String tvId = r.param("tvId", "");
        JSONObject album = albumOf(tvId.isEmpty() ? r.param("albumId", "") : tvId);
        if (album == null) {
            return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "E000404").fluentPut("msg", "unknown video"));
        }
        JSONObject record = albumEpg(album).fluentPut("tvId", tvId).fluentPut("videoPlayTime", r.intParam("videoPlayTime", 0))
            .fluentPut("addtime", System.currentTimeMillis() / 1000);
        synchronized (history) {
            history.removeIf(h -> album.getLongValue("qipuId") == h.getLongValue("albumId"));
            history.add(0, record);
        }
        return ContentServer.Response.json(ok());
    }

    private ContentServer.Response historyDelete(ContentServer.Request r) {
        String albumId = r.param("albumId", "");
        synchronized (history) {
            if (albumId.isEmpty()) {
                history.clear();
            } else {
                history.removeIf(h -> albumId.equals(h.getString("albumId")));
            }
        }
        return ContentServer.Response.json(ok());
    }

    private ContentServer.Response subscribed(String key) {
        boolean on;
        synchronized (subscriptions) {
            on = Boolean.TRUE.equals(subscriptions.get(key));
        }
        return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "A00000")
            .fluentPut("data", new JSONObject(true).fluentPut(key, on ? 1 : 0)));
    }

    private ContentServer.Response subscribe(String key, boolean on) {
        if (key.isEmpty()) {
            return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "E00001").fluentPut("msg", "no subKey"));
        }
        synchronized (subscriptions) {
            subscriptions.put(key, on);
        }
        return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "A00000").fluentPut("data", on ? 1 : 0));
    }

    /** Clears every favourite of the user named by authcookie or userId; answers how many there were. */
    private ContentServer.Response unsubscribeAll(ContentServer.Request r) {
        if (r.param("authcookie", r.param("userId", "")).isEmpty()) {
            return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "E00001").fluentPut("msg", "no user"));
        }
        int count;
        synchronized (subscriptions) {
            count = (int) subscriptions.values().stream().filter(Boolean.TRUE::equals).count();
            subscriptions.clear();
        }
        return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "A00000").fluentPut("data", count));
    }

    /**
     * A poster: /img/album/{qipuId}_{w}_{h}.png is a w x h PNG in the album's colour; any other
     * /img/ path a grey 100 x 100 one (or ?w=&h=).
     */
    private ContentServer.Response image(ContentServer.Request r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1).replaceAll("\\.\\w+$", "");
        int w = r.intParam("w", 100);
        int h = r.intParam("h", 100);
        int rgb = 0x808080;
        String[] parts = name.split("_");
        JSONObject album = r.path.startsWith("/img/album/") ? albumOf(parts[0]) : null;
        if (album == null && r.path.startsWith("/img/album/")) {
            return ContentServer.Response.status(404, "no image " + name);
        }
        if (album != null) {
            rgb = Integer.parseInt(album.getString("color").substring(1), 16);
            if (parts.length == 3) {
                w = Integer.parseInt(parts[1]);
                h = Integer.parseInt(parts[2]);
            }
        }
        return new ContentServer.Response(200, "image/png", Png.solid(w, h, rgb));
    }
}
