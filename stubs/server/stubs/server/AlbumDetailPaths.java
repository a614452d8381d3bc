package stubs.server;

import com.alibaba.fastjson.JSONObject;

/**
 * The album detail part of the server stand-in: the detail page's banner ad service
 * ("/api/ad/detailBanner"), which like every ad of the stand-in answers no ad, the banner of the
 * page's buttons ("/api/detail/banner" by the id of the album or one of its episodes), which answers the "banner" object of
 * that album in stubs/data/content.json (its buttons and covers) and no banner for the others, and the cloud
 * film pre-sale service ("/api/cloud/presale" by the film's id), which answers the "presale"
 * object of that album in stubs/data/content.json (its reservation count as vipInfo, its basic
 * information as cloudMovieBasicInfo) and an error
 * code for an album that is not on pre-sale.
 */
public class AlbumDetailPaths implements ContentServer.Part {

    @Override
    public void register(ContentServer server) {
        server.register("/api/ad/detailBanner", r -> ContentServer.Response.json(
            new JSONObject(true).fluentPut("code", "A00000").fluentPut("msg", "no ad")));
        server.register("/api/detail/banner", r -> {
            String id = r.param("id", "");
            for (Object o : server.data().getJSONArray("albums")) {
                JSONObject album = (JSONObject) o;
                boolean ofAlbum = id.equals(album.getString("qipuId"));
                for (Object e : album.getJSONArray("episodes")) {
                    ofAlbum |= id.equals(((JSONObject) e).getString("qipuId"));
                }
                if (ofAlbum && album.getJSONObject("banner") != null) {
                    return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "A00000")
                        .fluentPut("data", album.getJSONObject("banner")));
                }
            }
            return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "A00000").fluentPut("msg", "no banner"));
        });
        server.register("/api/cloud/presale", r -> {
            String id = r.param("id", "");
            for (Object o : server.data().getJSONArray("albums")) {
                JSONObject album = (JSONObject) o;
                JSONObject presale = album.getJSONObject("presale");
                if (id.equals(album.getString("qipuId")) && presale != null) {
                    JSONObject data = new JSONObject(true).fluentPut("valid", true)
                        .fluentPut("vipInfo", new JSONObject(true).fluentPut("count", presale.getLongValue("reservations")))
                        .fluentPut("cloudMovieBasicInfo", presale.getJSONObject("basicInfo"));
                    return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "A00000").fluentPut("data", data));
                }
            }
            return ContentServer.Response.json(new JSONObject(true).fluentPut("code", "E000404").fluentPut("msg", "not on presale " + id));
        });
    }
}
