package com.norlelor.video.app.albumdetail.pingback;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.albumdetail.program.model.DetailProgramConverter;
import com.norlelor.video.app.albumdetail.utils.AlbumInfoTools;
import com.norlelor.video.app.albumdetail.utils.DetailUtils;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.share.sdk.pingback.IPingbackContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Pingbacks of the detail page's keys: the first key pressed on the page, with the time since the
 * page started and the view that had the focus.
 */
public class DetailKeyPingback {
    private static String sEventId;

    /** The event id ("ee") the detail page's pingbacks share, made on first use. */
    public static synchronized String getEventId() {
        if (sEventId == null) {
            sEventId = PingBackUtils.createEE();
        }
        return sEventId;
    }

    /**
     * The category of the detail page ("pagecat"): knowledge for a page opened from knowledge,
     * otherwise how the album counts its parts (episode, source or single).
     */
    public static String getPageCategory(Activity activity, Album album) {
        if (activity != null && DetailUtils.isKnowledgeAlbum(activity.getIntent())) {
            return "knowledge";
        }
        return DetailProgramConverter.getProgramKindType(AlbumInfoTools.getKind(album)).name().toLowerCase();
    }

    public static void send(String millis, String c1, String qpid, KeyEvent key, View focusView) {
        Map<String, String> params = new HashMap<>();
        params.put("t", "11");
        params.put("ct", "detail_firstkey");
        params.put("td", millis);
        params.put("c1", c1);
        params.put("qpid", qpid);
        params.put("keycode", key == null ? "" : String.valueOf(key.getKeyCode()));
        params.put("focus", focusView == null ? "" : focusView.getClass().getSimpleName());
        PingBack.getInstance().postPingBackToLongYuan(params);
    }

    /**
     * A click on a block of the detail page: the block and the seat clicked both carry the name.
     */
    public static void sendClickPingback(Activity activity, IPingbackContext pingbackContext, String block) {
        Map<String, String> params = blockParams(activity, block);
        params.put("t", "20");
        params.put("rseat", block);
        PingBack.getInstance().postPingBackToLongYuan(params);
    }

    /** A click on a seat (rseat) of a block of the detail page. */
    public static void sendClickPingback(Activity activity, String block, String rseat) {
        Map<String, String> params = blockParams(activity, block);
        params.put("t", "20");
        params.put("rseat", rseat);
        PingBack.getInstance().postPingBackToLongYuan(params);
    }

    /**
     * A block of the detail page that was shown.
     */
    public static void sendBlockPingback(Activity activity, IPingbackContext pingbackContext, String block) {
        Map<String, String> params = blockParams(activity, block);
        params.put("t", "21");
        PingBack.getInstance().postPingBackToLongYuan(params);
    }

    private static Map<String, String> blockParams(Activity activity, String block) {
        Map<String, String> params = new HashMap<>();
        params.put("rpage", "detail");
        params.put("block", block);
        Album album = (Album) activity.getIntent().getSerializableExtra("albumInfo");
        params.put("c1", album == null ? "" : String.valueOf(album.chnId));
        params.put("r", album == null || album.qpId == null ? "" : album.qpId);
        return params;
    }

    /** The source (s2) a play started from the episode list names: the episode chosen, by its order. */
    public static String getKeyPingback(Album album) {
        return album == null ? "" : "detail_episode_" + album.order;
    }

    /** An episode space of the children's episode list got the focus. */
    public static void sendFocusPingback(int position, Album album, Activity activity, IPingbackContext pingbackContext) {
        Map<String, String> params = blockParams(activity, "episode_space");
        params.put("t", "21");
        params.put("position", String.valueOf(position));
        params.put("tvid", album == null || album.tvQid == null ? "" : album.tvQid);
        PingBack.getInstance().postPingBackToLongYuan(params);
    }

    /** The rank label of the programme info was shown, with the rank list's name. */
    public static void sendRankingListShowPingback(Activity activity, IPingbackContext pingbackContext, String rankName) {
        Map<String, String> params = blockParams(activity, "ranking_list");
        params.put("t", "21");
        params.put("rankname", rankName);
        PingBack.getInstance().postPingBackToLongYuan(params);
    }

    /** The theatre label of the programme info was shown, with the theatre's name. */
    public static void sendTheaterShowPingback(Activity activity, IPingbackContext pingbackContext, String theaterName) {
        Map<String, String> params = blockParams(activity, "theater");
        params.put("t", "21");
        params.put("theater", theaterName);
        PingBack.getInstance().postPingBackToLongYuan(params);
    }
}
