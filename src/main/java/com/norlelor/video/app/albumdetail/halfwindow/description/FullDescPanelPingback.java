/*
 * Builds and posts click statistics for the detail page description panel. Each public method
 * fills one parameter set posted through postPingBackToLongYuan and one or more string maps posted
 * through postQYPingbackToMirror. The values come from the passed Album, the activity's intent and
 * the album that DetailDataManager holds for the activity. The private helpers getChannelId and
 * getTvQid read that manager album for sc1 and sqpid and fall back to an empty string. Every
 * method brackets its work with AppMethodBeat.i and AppMethodBeat.o using one id, and each early
 * return calls o first so the pairs stay balanced.
 */
package com.norlelor.video.app.albumdetail.halfwindow.description;

import android.app.Activity;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.detail.album.DetailDataManager;
import com.norlelor.video.app.albumdetail.pingback.DetailKeyPingback;
import com.norlelor.video.app.albumdetail.utils.DetailUtils;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.data.detail.DetailData;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.sdk.pingback.IPingbackContext;

import java.util.HashMap;
import java.util.Map;

/**
 * 全屏描述面板pingback统计
 */
public class FullDescPanelPingback {
    /**
     * Log tag used by the helpers' debug messages; being final and static, it is assigned once in
     * the static initializer below.
     */
    public static final String TAG;

    static {
        AppMethodBeat.i(2157);
        TAG = LogUtils2.buildTag("FullDescPanelPingbackUtils", FullDescPanelPingback.class);
        AppMethodBeat.o(2157);
    }

    /**
     * 发送区域点击Pingback
     *
     * @param activity
     * @param block
     */
    public static void sendBlockPingback(Activity activity,  IPingbackContext pingbackContext, String block,
                                         Album albumInfo, boolean isLog) {
        // Pingback参数
        AppMethodBeat.i(2092);
        // The cur and now values are both read from the same albumInfo, so c1 equals now_c1 and r
        // equals now_qpid; for example chnId 2 puts "2" in both channel keys.
        String curC1 = String.valueOf(albumInfo.chnId);
        String curQpId = albumInfo.qpId;

        String nowC1 = String.valueOf(albumInfo.chnId);
        String nowQpid = albumInfo.qpId;

        // LongYuan Pingback
        PingBackParams params = new PingBackParams();
        params.add("t", "20");
        params.add("rpage", "detail");
        params.add("block", block);
        params.add("rseat", "introduction");
        params.add("c1", curC1);
        params.add("r", curQpId);
        params.add("now_c1", nowC1);
        params.add("now_qpid", nowQpid);
        // is_knowledge is added only when the block is exactly "detail", as "1" or "0" depending
        // on the intent.
        if ("detail".equals(block)) {
            params.add("is_knowledge", DetailUtils.isKnowledgeAlbum(activity.getIntent()) ? "1" : "0");
        }

        // The manager's data source may be null; then detail_type here and pagecat in the mirror
        // map are both left out.
        DetailData detailData = DetailDataManager.getInstance(activity).getDataSource();
        Album intentAlbum = (Album)activity.getIntent().getSerializableExtra("albumInfo");

        if (detailData != null)
            params.add("detail_type", DetailKeyPingback.getPageCategory(activity,
                    detailData.getAlbum()));
        PingBack.getInstance().postPingBackToLongYuan(params.build());

        // PingbackMirror
        Map<String, String> mirrorMap = new HashMap<String, String>();
        mirrorMap.put("t", "20");
        mirrorMap.put("rpage", "detail");
        mirrorMap.put("block", "detail");
        mirrorMap.put("rseat", "introduction");
        mirrorMap.put("position", "1");
        mirrorMap.put("c1", curC1);
        mirrorMap.put("sc1", getChannelId(activity));
        mirrorMap.put("r", curQpId);
        mirrorMap.put("ee", DetailKeyPingback.getEventId());
        mirrorMap.put("ce", pingbackContext.getItem("album_detail_e").getValue());
        mirrorMap.put("bstp", "");
        mirrorMap.put("sqpid", getTvQid(activity));

        // said carries qpId only when it is non-empty and differs from tvQid: qpId "a" with tvQid
        // "b" gives "a", while equal ids or an empty qpId give "".
        String said = !StringUtils.isEmpty(albumInfo.qpId) && !albumInfo.qpId.equals(albumInfo.tvQid) ? albumInfo.qpId : "";
        mirrorMap.put("said", said);
        if (detailData != null) {
            mirrorMap.put("pagecat", DetailKeyPingback.getPageCategory(activity, detailData.getAlbum()));
        }
        PingBack.getInstance().postQYPingbackToMirror(mirrorMap);
        AppMethodBeat.o(2092);
    }

    /**
     * 发送功能点击Pingback
     *
     * @param blockId
     * @param seatId
     */
    public static void sendSeatPingback(Activity activity,  IPingbackContext pingbackContext, String blockId, String seatId,
                                        Album albumInfo, boolean isLog) {
        AppMethodBeat.i(2101);
        Album detailAlbum = (Album)activity.getIntent().getSerializableExtra("albumInfo");
        // Nothing is posted when either the albumInfo argument or the intent's "albumInfo" extra
        // is null; o is called before returning to keep the trace pair balanced.
        if( albumInfo == null || detailAlbum ==null ) {
            AppMethodBeat.o(2101);
            return;
        }

        // Pingback参数
        String nowC1 = String.valueOf(albumInfo.chnId);
        String nowQpid = albumInfo.qpId;

        // LongYuan Pingback
        PingBackParams params = new PingBackParams();
        params.add("t", "20");
        params.add("rpage", "detail");
        params.add("block", blockId);
        params.add("rseat", seatId);
        params.add("now_c1", nowC1);
        params.add("now_qpid", nowQpid);
        if ("detail".equals(blockId)) {
            params.add("is_knowledge", DetailUtils.isKnowledgeAlbum(activity.getIntent()) ? "1" : "0");
        }
        // With isLog false, detail_type here and pagecat further down are both omitted;
        // detail_type also needs a non-null data source.
        if (isLog) {
            DetailData detailData = DetailDataManager.getInstance(activity).getDataSource();
            if (detailData != null)
                params.add("detail_type", DetailKeyPingback.getPageCategory(activity,
                        detailData.getAlbum()));
        }

        PingBack.getInstance().postPingBackToLongYuan(params.build());

        // PingbackMirror
        Map<String, String> mirrorMap = new HashMap<String, String>();
        mirrorMap.put("t", "20");
        mirrorMap.put("rpage", "detail");
        mirrorMap.put("block", blockId);
        mirrorMap.put("rseat", seatId);
        mirrorMap.put("c1", String.valueOf(albumInfo.chnId)); // C1为当前正在看的频道ID
        mirrorMap.put("sc1", getChannelId(activity));
        mirrorMap.put("r", albumInfo.qpId); // R为当前正在看的剧集ID
        // Seat clicks report position "0", whereas sendBlockPingback reports "1".
        mirrorMap.put("position", "0");
        mirrorMap.put("ce", pingbackContext.getItem("album_detail_e").getValue());
        mirrorMap.put("ee", DetailKeyPingback.getEventId());
        mirrorMap.put("bstp", "");
        mirrorMap.put("sqpid", getTvQid(activity));

        String said = !StringUtils.isEmpty(albumInfo.qpId) && !albumInfo.qpId.equals(albumInfo.tvQid) ? albumInfo.qpId : "";
        mirrorMap.put("said", said);

        if (isLog) {
            // pagecat here is computed from the albumInfo argument, not from the data source album
            // used for detail_type above.
            mirrorMap.put("pagecat", DetailKeyPingback.getPageCategory(activity, albumInfo));
        }
        PingBack.getInstance().postQYPingbackToMirror(mirrorMap);
        AppMethodBeat.o(2101);
    }


    /**
     * Block为Introduction的Pingback发送
     *
     * @param seatId
     */
    public static void sendIntroPingback(Activity activity, IPingbackContext pingbackContext, String seatId, Album albumInfo) {
        AppMethodBeat.i(2109);
        Album detailAlbum = (Album)activity.getIntent().getSerializableExtra("albumInfo");
        // Same guard as in sendSeatPingback: no event is sent unless both the argument and the
        // intent extra are present.
        if( albumInfo == null || detailAlbum ==null ) {
            AppMethodBeat.o(2109);
            return;
        }

        PingBackParams params = new PingBackParams();
        // This event uses type "21" and the key qtcurl where the other methods use rpage; qpid
        // carries the clicked album id.
        params.add("t", "21");
        params.add("qtcurl", "detail");
        params.add("block", "introduction");
        params.add("rseat", seatId);
        params.add("c1", String.valueOf(albumInfo.chnId));// 所点视频所属的C1
        params.add("qpid", albumInfo.qpId);
        params.add("now_c1", String.valueOf(albumInfo.chnId));

        PingBack.getInstance().postPingBackToLongYuan(params.build());

        // The t=21 mirror map carries no rseat; the seat id goes into the separate t=36 map posted
        // afterwards, so one intro click produces three posts.
        Map<String, String> mirrorMap = new HashMap<String, String>();
        mirrorMap.put("t", "21");
        mirrorMap.put("rpage", "detail");
        mirrorMap.put("block", "introduction");
        mirrorMap.put("position", "0");
        mirrorMap.put("ce", pingbackContext.getItem("album_detail_e").getValue());
        mirrorMap.put("bstp", "");
        mirrorMap.put("c1", String.valueOf(albumInfo.chnId));
        mirrorMap.put("sc1", getChannelId(activity));
        mirrorMap.put("r", albumInfo.qpId);
        mirrorMap.put("sqpid", getTvQid(activity));
        String said = !StringUtils.isEmpty(albumInfo.qpId) && !albumInfo.qpId.equals(albumInfo.tvQid) ? albumInfo.qpId : "";
        mirrorMap.put("said", said);
        mirrorMap.put("pagecat", DetailKeyPingback.getPageCategory(activity, albumInfo));
        PingBack.getInstance().postQYPingbackToMirror(mirrorMap);

        Map<String, String> seatMap = new HashMap<String, String>();
        seatMap.put("t", "36");
        seatMap.put("rpage", "detail");
        seatMap.put("block", "introduction");
        seatMap.put("rseat", seatId);
        seatMap.put("c1", String.valueOf(albumInfo.chnId)); // c1为所点视频所属的c1
        seatMap.put("sc1", getChannelId(activity));
        seatMap.put("r", albumInfo.qpId);
        seatMap.put("bstp", "");
        seatMap.put("ce", pingbackContext.getItem("album_detail_e").getValue());
        seatMap.put("position", "0");
        seatMap.put("sqpid", getTvQid(activity));
        // said is recomputed with the same rule, so it equals the value put in the first mirror
        // map.
        said = !StringUtils.isEmpty(albumInfo.qpId) && !albumInfo.qpId.equals(albumInfo.tvQid) ? albumInfo.qpId : "";
        seatMap.put("said", said);
        PingBack.getInstance().postQYPingbackToMirror(seatMap);
        AppMethodBeat.o(2109);
    }

    /**
     * Returns the manager album's tvQid for sqpid, or "" when the activity or that album is null,
     * logging which of the two was missing.
     */
    private static String getTvQid(Activity activity) {
        AppMethodBeat.i(2123);
        if (activity == null) {
            LogUtils2.d(TAG, "getSqpid activity is null");
            AppMethodBeat.o(2123);
            return "";
        }
        Album albumInfo = DetailDataManager.getInstance(activity).getAlbum();
        if (albumInfo != null) {
            String sqpid = albumInfo.tvQid;
            AppMethodBeat.o(2123);
            return sqpid;
        }
        LogUtils2.d(TAG, "getSqpid album is null");
        AppMethodBeat.o(2123);
        return "";
    }

    /**
     * Same lookup as getTvQid, but returns the manager album's chnId as text for sc1; for example
     * chnId 6 gives "6".
     */
    private static String getChannelId(Activity activity) {
        AppMethodBeat.i(2140);
        if (activity == null) {
            LogUtils2.d(TAG, "getSc1 activity is null");
            AppMethodBeat.o(2140);
            return "";
        }
        Album albumInfo = DetailDataManager.getInstance(activity).getAlbum();
        if (albumInfo != null) {
            String sc1 = String.valueOf(albumInfo.chnId);
            AppMethodBeat.o(2140);
            return sc1;
        }
        LogUtils2.d(TAG, "getSc1 album is null");
        AppMethodBeat.o(2140);
        return "";
    }
}
