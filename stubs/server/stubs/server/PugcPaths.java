/*
 * Keeps follows only in a static map for the life of the process, which every server instance
 * shares until reset(). Unlike a real follow service, nothing survives a restart.
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The PUGC part of the server stand-in: the SNS follow service (follow, unfollow, which uploaders
 * the signed-in user follows, the followed uploaders' list), the uploader detail and uploader
 * recommendation services ("api/hao/...") and the short-video feed ("api/watchAsYouLikeV2").
 * Follow state is asked of anyone (signed out: no one is followed); following needs a sign-in.
 * Uploaders and their videos come from stubs/data/content.json ("uploaders" naming albums); the
 * follows are kept per signed-in user (the account part's cookies) while the server runs.
 */
public class PugcPaths implements ContentServer.Part {
    static final String OK = "A00000";
    /** passport uid -> followed uploader uids. */
    private static final Map<String, Set<String>> follows = new ConcurrentHashMap<>();

    /** Forgets every follow (for tests). */
    public static void reset() {
        follows.clear();
    }

    @Override
    public void register(ContentServer server) {
        server.register("/api/sns/follow", r -> follow(server, r, true));
        server.register("/api/sns/unfollow", r -> follow(server, r, false));
        server.register("/api/sns/followInfo", r -> {
            Set<String> followed = followedOf(r);
            JSONObject data = new JSONObject(true);
            for (String uid : r.param("uids", "").split(",")) {
                if (!uid.trim().isEmpty()) {
                    data.put(uid.trim(), followed != null && followed.contains(uid.trim()));
                }
            }
            // Signed out, the user follows no one: every uid is answered not followed.
            return ok(data);
        });
        server.register("/api/sns/followingList", r -> {
            Set<String> followed = followedOf(r);
            if (followed == null) {
                return code("P00001", "not logged in");
            }
            // pageSize only caps the list and there is no page number, so every call answers the
            // first page. hasMore is true when more uploaders are followed than are listed.
            int size = r.intParam("pageSize", 20);
            JSONArray users = new JSONArray();
            for (Object o : server.data().getJSONArray("uploaders")) {
                JSONObject up = (JSONObject) o;
                if (followed.contains(up.getString("uid")) && users.size() < size) {
                    users.add(new JSONObject(true).fluentPut("uid", up.getLongValue("uid"))
                        .fluentPut("nickName", up.getString("nickName")).fluentPut("picUrl", up.getString("picUrl"))
                        .fluentPut("authMark", up.getString("authMark")).fluentPut("intro", up.getString("intro"))
                        .fluentPut("hasFollowed", true));
                }
            }
            return ok(new JSONObject(true).fluentPut("total", followed.size())
                .fluentPut("hasMore", followed.size() > users.size()).fluentPut("users", users));
        });
        server.register("/api/hao/detail", r -> {
            JSONObject up = uploader(server, r.param("uid", ""));
            if (up == null) {
                return code("E000404", "no uploader " + r.param("uid", ""));
            }
            // The detail answers isFollowed false even for an uploader the caller follows; only
            // followInfo and followingList read the kept follows.
            return ok(new JSONObject(true).fluentPut("uid", up.getLongValue("uid"))
                .fluentPut("nickName", up.getString("nickName")).fluentPut("picUrl", up.getString("picUrl"))
                .fluentPut("authMark", up.getString("authMark")).fluentPut("authDesc", up.getString("authDesc"))
                .fluentPut("intro", up.getString("intro")).fluentPut("fansNum", up.getLongValue("fansNum"))
                .fluentPut("isFollowed", false));
        });
        server.register("/api/hao/recommend", r -> {
            JSONArray items = new JSONArray();
            for (Object o : server.data().getJSONArray("uploaders")) {
                JSONObject up = (JSONObject) o;
                items.add(new JSONObject(true).fluentPut("uid", up.getString("uid"))
                    .fluentPut("nickName", up.getString("nickName")).fluentPut("picUrl", up.getString("picUrl"))
                    .fluentPut("authMark", up.getString("authMark")).fluentPut("intro", up.getString("intro"))
                    .fluentPut("pingback", new JSONObject(true).fluentPut("r_originl", up.getString("uid"))));
            }
            JSONArray data = new JSONArray();
            data.add(new JSONObject(true).fluentPut("pingback", new JSONObject(true).fluentPut("e", "rec-" + r.param("req_type", "1")))
                .fluentPut("rec_items", items));
            // The session is a fresh value on each call and is never tracked, and "start" is just
            // the count answered, so a follow-up request gets the same whole list again.
            return ContentServer.Response.json(new JSONObject(true).fluentPut("biCode", OK).fluentPut("data", data)
                .fluentPut("next_params", new JSONObject(true).fluentPut("session", "s" + System.nanoTime())
                    .fluentPut("start", items.size())));
        });
        server.register("/api/watchAsYouLikeV2", r -> {
            JSONArray epg = new JSONArray();
            for (Object o : server.data().getJSONArray("uploaders")) {
                JSONObject up = (JSONObject) o;
                for (Object id : up.getJSONArray("albums")) {
                    JSONObject album = albumOf(server, (String) id);
                    if (album == null) {
                        continue;
                    }
                    JSONObject albumEpg = ContentPaths.albumEpg(album);
                    JSONObject item = (JSONObject) albumEpg.getJSONObject("defaultEpi").clone();
                    item.put("upUser", new JSONObject(true).fluentPut("uid", up.getLongValue("uid"))
                        .fluentPut("nickName", up.getString("nickName")).fluentPut("picUrl", up.getString("picUrl"))
                        .fluentPut("authMark", up.getString("authMark")));
                    item.put("video", albumEpg.getJSONObject("defaultEpi"));
                    item.put("album", albumEpg);
                    item.put("recItemV2", new JSONObject(true).fluentPut("pingback",
                        new JSONObject(true).fluentPut("ext1", "up" + up.getString("uid"))));
                    epg.add(item);
                }
            }
            return ContentServer.Response.json(new JSONObject(true).fluentPut("code", OK).fluentPut("rhVersion", "1")
                .fluentPut("recDataV2", new JSONObject(true).fluentPut("pingback",
                    new JSONObject(true).fluentPut("e", "feed").fluentPut("r_area", "stub").fluentPut("bkt", "b1")))
                .fluentPut("attrs", new JSONObject(true).fluentPut("r_source", "stub"))
                .fluentPut("epg", epg));
        });
    }

    /**
     * A page of the videos of the uploaders in "haoUploaded" ({"uid":"5001,5002",...}): page 1 holds
     * one PUGC video card (type 1009) whose "epg" lists their videos, later pages none.
     */
    static ContentServer.Response uploadedPage(ContentServer server, ContentServer.Request r) {
        String pageId = r.param("pageId", "");
        // Only page 1 carries videos and has_next is fixed at false, so a client that pages on
        // gets empty pages.
        int pageNo = r.intParam("pageNo", 1);
        JSONArray epg = new JSONArray();
        JSONObject uploaded = JSONObject.parseObject(r.param("haoUploaded", "{}"));
        for (String uid : uploaded.getString("uid").split(",")) {
            JSONObject up = uploader(server, uid.trim());
            if (up == null || pageNo != 1) {
                continue;
            }
            for (Object id : up.getJSONArray("albums")) {
                JSONObject album = albumOf(server, (String) id);
                if (album != null) {
                    JSONObject item = (JSONObject) ContentPaths.albumEpg(album).clone();
                    item.put("upUser", new JSONObject(true).fluentPut("uid", up.getLongValue("uid"))
                        .fluentPut("nickName", up.getString("nickName")).fluentPut("picUrl", up.getString("picUrl"))
                        .fluentPut("authMark", up.getString("authMark")).fluentPut("fansNum", up.getLongValue("fansNum")));
                    epg.add(item);
                }
            }
        }
        JSONArray cards = new JSONArray();
        if (!epg.isEmpty()) {
            cards.add(new JSONObject(true).fluentPut("id", Math.abs(pageId.hashCode() % 100000)).fluentPut("type", 1009)
                .fluentPut("name", "uploaded").fluentPut("source", "data").fluentPut("epg", epg)
                .fluentPut("body", new JSONObject(true).fluentPut("style", new JSONObject(true)
                    .fluentPut("layout", "list").fluentPut("orientation", "vertical")).fluentPut("items", new JSONArray())));
        }
        JSONObject page = new JSONObject(true);
        page.put("id", Integer.parseInt(pageId));
        page.put("name", "uploaded");
        page.put("base", new JSONObject(true).fluentPut("page_index", pageNo).fluentPut("has_next", false));
        page.put("cards", cards);
        return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "0").fluentPut("data", page));
    }

    private static ContentServer.Response follow(ContentServer server, ContentServer.Request r, boolean follow) {
        Set<String> followed = followedOf(r);
        String uid = r.param("followUid", "");
        if (followed == null) {
            return code("P00001", "not logged in");
        }
        if (uploader(server, uid) == null) {
            return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "E000404")
                .fluentPut("msg", "no uploader " + uid).fluentPut("data", false));
        }
        // Following an uploader already followed, or unfollowing one not followed, still answers
        // true, because the set simply keeps or drops the uid.
        if (follow) {
            followed.add(uid);
        } else {
            followed.remove(uid);
        }
        return ok(true);
    }

    /** The signed-in user's follows, or null when the request's cookie is not in force. */
    private static Set<String> followedOf(ContentServer.Request r) {
        String user = AccountPaths.userOfCookie(r.param("authcookie", ""));
        return user == null ? null : follows.computeIfAbsent(user, k -> ConcurrentHashMap.newKeySet());
    }

    private static JSONObject uploader(ContentServer server, String uid) {
        for (Object o : server.data().getJSONArray("uploaders")) {
            if (uid.equals(((JSONObject) o).getString("uid"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject albumOf(ContentServer server, String id) {
        for (Object o : server.data().getJSONArray("albums")) {
            if (id.equals(((JSONObject) o).getString("qipuId"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static ContentServer.Response ok(Object data) {
        return ContentServer.Response.json(new JSONObject(true).fluentPut("code", OK).fluentPut("msg", "").fluentPut("data", data));
    }

    private static ContentServer.Response code(String code, String msg) {
        return ContentServer.Response.json(new JSONObject(true).fluentPut("code", code).fluentPut("msg", msg));
    }
}
