/*
 * Builds and sends the pugc pingbacks. Each send method posts two parameter sets, one through
 * postPingBackToLongYuan and one through postQYPingbackToMirror, with different keys for the same
 * event. buildPingbackMap flattens the pingback JSON objects of one or more uploaders into a map
 * of comma-joined strings. toExtJson merges one uploader's pingback objects into a single JSON
 * string, and buildRseat lists the seat names of a detail card.
 */
package com.norlelor.video.pugc.pingback;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.pugc.api.config.PUGCDetailListItemConfig;
import com.norlelor.video.app.pugc.api.config.PugcScenario;
import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.pugc.util.PugcLog;
import com.norlelor.video.lib.share.pugc.util.PugcWatchButtonHelper;
import com.norlelor.video.lib.share.pugc.util.PugcWatchButtonType;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PingbackUtil {
    private static final String TAG = PugcLog.tagWithHash("PingbackUtil", PingbackUtil.class);

    public static Map<String, String> buildPingbackMap(UpUserModel uploader) {
        AppMethodBeat.i(13645);
        Map<String, String> map;
        if (uploader != null) {
            // Wraps the single uploader in a one-element list so that single and multi-uploader
            // calls share one merge path; a null uploader gives a null map.
            map = buildPingbackMap(Collections.singletonList(uploader));
        } else {
            map = null;
        }
        AppMethodBeat.o(13645);
        return map;
    }

    public static Map<String, String> buildPingbackMap(List<UpUserModel> uploaders) {
        AppMethodBeat.i(13662);
        // Null or empty input returns null rather than an empty map.
        if (uploaders == null || uploaders.isEmpty()) {
            AppMethodBeat.o(13662);
            return null;
        }

        // Values are collected per normalized key, so values from several uploaders under the same
        // key end up comma-joined in list order. Example: {bkt:"a,b", x:"1"} and {bkt:"c", x:"2"}
        // give r_bkt "a,c" and x "1,2".
        HashMap<String, StringBuilder> attrs = new HashMap<>();
        for (UpUserModel upUserModel : uploaders) {
            addPingbackEntries(attrs, upUserModel.pingback);
        }
        // Only the first uploader's cardPingback is merged, after all the per-uploader pingbacks,
        // so its values are appended last to any matching key.
        addPingbackEntries(attrs, uploaders.get(0).cardPingback);

        HashMap<String, String> result = new HashMap<>();
        for (Map.Entry<String, StringBuilder> entry : attrs.entrySet()) {
            result.put(entry.getKey(), entry.getValue().toString());
        }
        // Set after the merged entries, so it overwrites any uploader_id key that came from the
        // pingback JSON.
        result.put("uploader_id", buildUploaderIds(uploaders));
        AppMethodBeat.o(13662);
        return result;
    }

    private static String buildUploaderIds(List<UpUserModel> uploaders) {
        AppMethodBeat.i(13677);
        StringBuilder sb = new StringBuilder();
        for (UpUserModel uploader : uploaders) {
            // A comma goes before every id except the first; uids 11 and 22 give "11,22".
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(uploader.uid);
        }
        String uid = sb.toString();
        AppMethodBeat.o(13677);
        return uid;
    }

    private static void addPingbackEntries(HashMap<String, StringBuilder> attrs, JSONObject pingback) {
        AppMethodBeat.i(13690);
        if (pingback == null) {
            AppMethodBeat.o(13690);
            return;
        }

        for (Map.Entry<String, Object> entry : pingback.entrySet()) {
            // Keys are renamed before merging, so e in one object and r_eventid in another land in
            // the same entry.
            String key = normalizeKey(entry.getKey());
            // A null value becomes an empty string and still takes a slot, as in the middle of
            // "1,,2".
            String value = entry.getValue() != null ? entry.getValue().toString() : "";
            // By this point bkt has already become r_bkt. Its value is cut at the first comma, so
            // "a,b" keeps only "a", and a value without a comma is kept whole.
            if ("r_bkt".equals(key) || "bkt".equals(key)) {
                int index = value.indexOf(",");
                if (index >= 0) {
                    value = value.substring(0, index);
                }
            }

            StringBuilder sb = attrs.get(key);
            // The first value for a key starts a new builder; later values are appended after a
            // comma.
            if (sb == null) {
                attrs.put(key, new StringBuilder().append(value));
            } else {
                sb.append(",").append(value);
            }
        }

        AppMethodBeat.o(13690);
    }

    private static String normalizeKey(String key) {
        AppMethodBeat.i(13707);
        // A null key becomes the empty string, so all null keys merge into that one entry.
        if (key == null) {
            AppMethodBeat.o(13707);
            return "";
        }
        switch (key) {
            case "e":
                AppMethodBeat.o(13707);
                return "r_eventid";
            case "ext":
                AppMethodBeat.o(13707);
                return "r_ext";
            case "bkt":
                AppMethodBeat.o(13707);
                return "r_bkt";
            default:
                AppMethodBeat.o(13707);
                return key;
        }
    }

    /**
     * Keys from cardPingback are copied after pingback, so on a shared key the card value wins; a
     * null model gives an empty string.
     */
    public static String toExtJson(UpUserModel upUserModel) {
        AppMethodBeat.i(13723);
        String js;
        if (upUserModel != null) {
            JSONObject extJson = new JSONObject();
            if (upUserModel.pingback != null) {
                extJson.putAll(upUserModel.pingback);
            }
            if (upUserModel.cardPingback != null) {
                extJson.putAll(upUserModel.cardPingback);
            }
            js = extJson.toJSONString();
        } else {
            js = "";
        }
        AppMethodBeat.o(13723);
        return js;
    }

    public static String buildRseat(
            UpUserModel uploader,
            PUGCDetailListItemConfig listItemConfig,
            Album item
    ) {
        // Builds a comma-separated seat list in a fixed order. It starts with st_win, adds follow
        // or cancel_fl when the card can toggle follow state, then the uploader seat, then
        // fullscreen unless the scenario is HomeTabPugcSLCard, then the watch button seat when
        // that button is visible. Example: a followed uploader in toggle mode, another scenario
        // and a hidden button give st_win, cancel_fl, the uploader seat and fullscreen.
        // listItemConfig is always read, so it must not be null.
        AppMethodBeat.i(13738);

        StringBuilder sb = new StringBuilder();

        sb.append("st_win");
        if (uploader != null && listItemConfig.getAuthorDisplayMode() == PUGCDetailListItemConfig.AuthorDisplayMode.CanToggleFollowState) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            // Names the action a click would take: cancel_fl when the uploader is already
            // followed, follow otherwise.
            sb.append(uploader.isFollowed() ? "cancel_fl" : "follow");
        }

        if (uploader != null) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append("iqiyihao");
        }

        if (listItemConfig.getScenario() != PugcScenario.HomeTabPugcSLCard) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append("fullscreen");
        }

        // The watch button type is derived from the album, and only a visible type adds its seat
        // name.
        PugcWatchButtonType watchButtonType = PugcWatchButtonHelper.getWatchButtonType(item);
        if (watchButtonType.isVisible()) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(watchButtonType.getRseat());
        }

        String rseat = sb.toString();
        AppMethodBeat.o(13738);
        return rseat;
    }

    /**
     * page serves as qtcurl on the first post and as rpage on the mirror post, which also sends
     * bstp 1 and the caller's ccid as ce.
     */
    public static void sendBlockEventPingback(String page, String block, String ccid) {
        AppMethodBeat.i(13773);
        PingBack.getInstance().postPingBackToLongYuan(
                new PingBackParams()
                        .add("t", "21")
                        .add("qtcurl", page)
                        .add("block", block)
                        .build()
        );
        PingBack.getInstance().postQYPingbackToMirror(
                new PingBackParams()
                        .add("t", "21")
                        .add("rpage", page)
                        .add("block", block)
                        .add("bstp", "1")
                        .add("ce", ccid)
                        .build()
        );
        AppMethodBeat.o(13773);
    }

    /**
     * The first post carries the uploader's merged pingback JSON as ext1, and the mirror post a
     * newly created ee. r and rseat go through addNoEmpty, and r is empty when there is no
     * uploader.
     */
    public static void sendCardClickPingback(String rpage, String block, String rseat, String ccid, UpUserModel upUserModel) {
        AppMethodBeat.i(13789);
        PingBack.getInstance().postPingBackToLongYuan(
                new PingBackParams()
                        .add("t", "20")
                        .add("rpage", rpage)
                        .add("block", block)
                        .add("ext1", toExtJson(upUserModel))
                        .addNoEmpty("r", upUserModel != null ? String.valueOf(upUserModel.uid) : "")
                        .addNoEmpty("rseat", rseat)
                        .build()
        );

        PingBack.getInstance().postQYPingbackToMirror(
                new PingBackParams()
                        .add("t", "20")
                        .add("rpage", rpage)
                        .add("block", block)
                        .add("ee", PingBackUtils.createEE())
                        .addNoEmpty("r", upUserModel != null ? String.valueOf(upUserModel.uid) : "")
                        .addNoEmpty("rseat", rseat)
                        .add("bstp", "1")
                        .add("ce", ccid)
                        .build()
        );

        AppMethodBeat.o(13789);
    }

    public static void sendFollowPingback(boolean follow, boolean succeeded, String uid, String ee) {
        AppMethodBeat.i(13805);
        // follow selects the action name on both posts. succeeded sets only the mirror stat, 999
        // or 0, and uid goes out as s3 on the first post only.
        PugcLog.info(TAG, "sendFollowPingback: follow", follow, "succeeded", succeeded, "s3", uid, "ee", ee);
        PingBack.getInstance().postPingBackToLongYuan(
                new PingBackParams()
                        .add("t", "5")
                        .add("a", follow ? "up_follow" : "cl_up_follow")
                        .add("s3", uid)
                        .build()
        );
        PingBack.getInstance().postQYPingbackToMirror(
                new PingBackParams()
                        .add("t", "37")
                        .add("a", follow ? "follow" : "cancel")
                        .add("stat", succeeded ? "999" : "0")
                        .add("ee", ee)
                        .build()
        );
        AppMethodBeat.o(13805);
    }

    /**
     * Takes a ready uploader id string and sends bstp 1. The mirror rpage is the page prefixed
     * with pt_, so page home becomes pt_home.
     */
    public static void sendBlockShowPingback(String page, String block, String uid) {
        AppMethodBeat.i(13821);
        PugcLog.debug(TAG, "sendBlockShowPingback: page", page, ", block", block, "uploaderId", uid);
        PingBack.getInstance().postPingBackToLongYuan(
                new PingBackParams()
                        .add("t", "21")
                        .add("qtcurl", page)
                        .add("block", block)
                        .add("c1", "")
                        .add("qpid", "")
                        .add("uploader_id", uid)
                        .build()
        );
        PingBack.getInstance().postQYPingbackToMirror(
                new PingBackParams()
                        .add("t", "21")
                        .add("rpage", "pt_" + page)
                        .add("block", block)
                        .add("bstp", "1")
                        .add("ce", PingBackUtils.createEventId())
                        .add("c1", "")
                        .add("qpid", "")
                        .build()
        );
        AppMethodBeat.o(13821);
    }
}
