/*
 * Static helpers that send search result pingbacks. show and click build the shared part of each
 * pingback: rpage "search_result", the block, and the query's keyword. The click helpers also add
 * the album's qpId and channel. sLoadedTime is shared static state: onResultLoaded sets it, and
 * positionClick reads it to work out the time to click.
 */
package com.norlelor.video.app.epg.ui.search.support;

import android.util.SparseArray;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.AlbumListResult;
import com.norlelor.video.app.epg.ui.search.data.AlbumItem;
import com.norlelor.video.app.epg.ui.search.data.CardItemData;
import com.norlelor.video.app.epg.ui.search.data.EpgVideoCard;
import com.norlelor.video.app.epg.ui.search.data.QueryInfo;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.model.AlbumInfoModel;
import com.norlelor.video.lib.share.pingback2.action.BlockShowPingback;
import com.norlelor.video.lib.share.pingback2.action.PingbackPoster;
import com.norlelor.video.lib.share.pingback2.action.RseatClickPingback;

import java.util.List;

/**
 * Pingbacks of the result list of the search page: each result request with its time, shows of
 * the result, intent, star, VIP entry and more blocks, and result clicks with their position in
 * the server's answer.
 */
public class SearchResultPingback {
    private static final String TAG = "SearchResultPingback";
    private static final String RPAGE = "search_result";
    /**
     * Stays 0 until onResultLoaded is first called, and one value is shared by every caller in the
     * process.
     */
    private static long sLoadedTime;

    /** Time of the last first page shown, for the time-to-click of the next click. */
    public static void onResultLoaded() {
        sLoadedTime = System.currentTimeMillis();
    }

    public static void postResultRequest(List<AlbumItem> items, QueryInfo query, AlbumListResult result, long loadingTime, int page) {
        // t "11" marks the request pingback. count is the number of items shown, total is the
        // server's total, and td is loadingTime exactly as the caller passed it.
        PingbackPoster.obtain().addParam("t", "11").addParam("ct", "search_request").addParam("rpage", RPAGE)
                .addParam("keyword", keywordOf(query))
                .addParam("page", String.valueOf(page))
                .addParam("count", String.valueOf(items == null ? 0 : items.size()))
                .addParam("total", String.valueOf(result == null ? 0 : result.total))
                .addParam("e", result == null ? "" : result.eventId)
                .addParam("td", String.valueOf(loadingTime))
                .send();
    }

    public static void postResultShow(QueryInfo query) {
        show("search_result", query).send();
    }

    public static void postIntentShow(CardItemData intent) {
        show("intentioncard", intent).send();
    }

    public static void postStarShow(CardItemData star) {
        show("starcard", star).send();
    }

    public static void postVipEntryShow(String entryInfo) {
        // Unlike the other shows, this one sends the entry info and no keyword.
        BlockShowPingback.obtain().rpage(RPAGE).block("vip_entry").addParam("entry", entryInfo).send();
    }

    public static void postAlbumShow(QueryInfo query) {
        show("moreresults", query).send();
    }

    public static void postLoadMoreShow() {
        BlockShowPingback.obtain().rpage(RPAGE).block("loadmore").send();
    }

    public static void postResultClick(AlbumItem card, QueryInfo query, AlbumInfoModel data) {
        click("search_result", card == null ? null : card.getAlbum(), query).send();
    }

    public static void postIntentClick(EpgVideoCard card, QueryInfo query, AlbumInfoModel data, boolean isHorizontal) {
        // direction is "h" for a horizontal card and "v" otherwise.
        click("intentioncard", card == null ? null : card.getAlbum(), query).addParam("direction", isHorizontal ? "h" : "v").send();
    }

    /** The click with the card's place in the server's answer of its page (page_index). */
    public static void postResultPositionClick(int pos, AlbumItem card, QueryInfo query, SparseArray<AlbumListResult> results, AlbumInfoModel data) {
        positionClick("search_result", pos, card, query, results);
    }

    public static void postIntentPositionClick(int pos, EpgVideoCard card, QueryInfo query, SparseArray<AlbumListResult> results, AlbumInfoModel data) {
        // An EpgVideoCard can be passed as the AlbumItem parameter, so both blocks share one path.
        positionClick("intentioncard", pos, card, query, results);
    }

    private static void positionClick(String block, int pos, AlbumItem card, QueryInfo query, SparseArray<AlbumListResult> results) {
        // No pingback is sent when the card or its EPG data is missing.
        if (card == null || card.getEpgData() == null) {
            return;
        }
        // results is keyed by page number, so the card's own page answer is looked up.
        AlbumListResult result = results == null ? null : results.get(card.getPageNo());
        // indexOf compares with equals. index is -1 when that page's answer is not kept or the
        // item is not in it. The fifth item of page 2 gives page_index "2_4".
        int index = result == null || result.epg == null ? -1 : result.epg.indexOf(card.getEpgData());
        LogUtils.d(TAG, "position click ", block, " pos=", pos, " index=", index);
        // ttc is 0 before any onResultLoaded call; otherwise it is the milliseconds since the last
        // one.
        click(block, card.getAlbum(), query).addParam("pos", String.valueOf(pos))
                .addParam("page_index", card.getPageNo() + "_" + index)
                .addParam("ttc", String.valueOf(sLoadedTime == 0 ? 0 : System.currentTimeMillis() - sLoadedTime))
                .send();
    }

    private static BlockShowPingback show(String block, QueryInfo query) {
        return BlockShowPingback.obtain().rpage(RPAGE).block(block).addParam("keyword", keywordOf(query));
    }

    private static RseatClickPingback click(String block, Album album, QueryInfo query) {
        // r and c1 are empty strings when there is no album; c1 is the channel id written as text.
        return RseatClickPingback.obtain().rpage(RPAGE).block(block)
                .r(album == null ? "" : album.qpId)
                .c1(album == null ? "" : String.valueOf(album.chnId))
                .addParam("keyword", keywordOf(query));
    }

    private static String keywordOf(QueryInfo query) {
        // Both a null query and a null keyword send "" rather than the text "null".
        return query == null || query.getKeyword() == null ? "" : query.getKeyword();
    }
}
