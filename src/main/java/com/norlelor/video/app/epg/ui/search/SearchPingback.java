/*
 * Builds and sends analytics pingbacks for the search page. These cover block shows, item shows
 * and seat clicks for the keyboard, history, hot words, suggestions, result cards, star and
 * intention cards, and the smart search cards. Each public method picks a block name and a
 * position code, adds fixed and item-derived params (keyword, doc ids, channel id, cloud-movie
 * flag), then calls send on a pingback obtained from its type. Most builders come from the factory
 * helpers at the end, which attach the shared ce interceptor and, for some, the throttle
 * interceptor or the dedup tracker. These static interceptors are the only state shared between
 * calls: sendResultsPageShow clears throttle blocks, and the ce interceptor calls handleCeToken to
 * reset the dedup tracker.
 */
package com.norlelor.video.app.epg.ui.search;

import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.ThreeLevelTag;
import com.norlelor.video.app.epg.ui.search.data.AdvancedCardItem;
import com.norlelor.video.app.epg.ui.search.data.AlbumItem;
import com.norlelor.video.app.epg.ui.search.data.EpgVideoCard;
import com.norlelor.video.app.epg.ui.search.data.HotWordCard;
import com.norlelor.video.app.epg.ui.search.data.QueryInfo;
import com.norlelor.video.app.epg.ui.search.data.SearchHistoryItem;
import com.norlelor.video.app.epg.ui.search.data.SuggestCard;
import com.norlelor.video.app.epg.ui.search.record.SearchRecordInfo;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.albumlist.pingback.PingbackUtil;
import com.norlelor.video.lib.share.data.ContentTypeV2;
import com.norlelor.video.lib.share.data.search.banner.SearchBannerInfo;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.model.AlbumInfoModel;
import com.norlelor.video.lib.share.pingback2.action.BlockShowPingback;
import com.norlelor.video.lib.share.pingback2.action.ItemShowPingback;
import com.norlelor.video.lib.share.pingback2.action.PingbackPoster;
import com.norlelor.video.lib.share.pingback2.action.RseatClickPingback;
import com.norlelor.video.lib.share.pingback2.interceptor.PingbackInterceptor;
import com.norlelor.video.lib.share.pingback2.interceptor.ThrottlePingbackInterceptor;
import com.norlelor.video.lib.share.pingback2.utils.Ce;
import com.norlelor.video.lib.share.utils.ContentTypeV2Utils;

import java.util.List;

public class SearchPingback {

    /**
     * Block names sent as the "block" param. Most pair with a fixed position code: keyboard 0,
     * records 1, hot words 2, suggest and results 3, more results 4, star card 5, intention card
     * 6. The smart-card blocks are sent with an empty position.
     */
    private static final String BLOCK_KEYBOARD = "srch_keyboard";
    private static final String BLOCK_SEARCH_RECORDS = "searchrecords";
    private static final String BLOCK_SEARCH_HOTWORDS = "searchrecommend";
    private static final String BLOCK_SEARCH_SUGGEST = "searchsuggest";
    private static final String BLOCK_RESULTS_PAGE = "resultspage";
    private static final String BLOCK_SEARCH_RESULTS = "searchresults";
    private static final String BLOCK_MORE_RESULTS = "moreresults";
    private static final String BLOCK_INTENTION_CARD = "intentioncard";
    private static final String BLOCK_STAR_CARD = "starcard";
    private static final String BLOCK_RECOMMEND = "recommend";
    private static final String BLOCK_KEYBOARD_SMART = "Search_Card_S";//智能搜索智能键盘卡片
    private static final String BLOCK_KEYBOARD_SMART_SERIES = "Search_Card_Series";//智能搜索剧集键盘卡片
    private static final String BLOCK_KEYBOARD_SMART_VIP = "Search_Card_S_vip";
    private static final String BLOCK_KEYBOARD_SMART_SERIES_VIP = "Search_Card_Series_vip";
    /**
     * Param keys for search-specific values, shared by the show and click methods below. They are
     * plain static fields, so assigning one changes the key for every later pingback.
     */
    private static String sourceParam = "s_source";
    private static String targetParam = "s_target";
    private static String eParam = "e";
    private static String docidsParam = "s_docids";
    private static String rqParam = "s_rq";
    private static String rParam = "s_r";
    private static String clickParam = "sugclick";
    /**
     * One throttle instance shared by every pingback built through newBlockShow or newItemShow.
     * sendResultsPageShow clears it per block.
     */
    private static final ThrottlePingbackInterceptor throttleInterceptor =
            new ThrottlePingbackInterceptor();
    /**
     * Only newItemShowDedup, used by sendLineFocusItemShow, attaches this tracker. handleCeToken
     * clears it.
     */
    private static final DedupTracker dedupTracker = new DedupTracker();
    /**
     * Attached by every factory helper and by sendSuggestItemSelected. The smart-card methods
     * obtain their pingbacks without it and set rpage themselves.
     */
    private static final PingbackInterceptor ceInterceptor = new PingbackInterceptor() {
        @Override
        public boolean intercept(PingbackPoster poster) {
            // The token is looked up under the page name "search". A null, empty or
            // whitespace-only token makes intercept return true before any param is added.
            String ceToken = Ce.get(pageName());
            if (StringUtils.isTrimEmpty(ceToken)) {
                return true;
            }
            poster.addParam("ce", ceToken);
            poster.addParam("rpage", pageName());
            // The default bstp of "1" is added only when the poster carries no bstp yet, so a
            // value set earlier, such as "2", is kept.
            if (poster.getParamValue("bstp") == null) {
                poster.addParam("bstp", "1");
            }
            // The poster's block, possibly null, is passed on so the dedup tracker can be kept or
            // reset for it.
            String block = poster.getParamValue("block");
            handleCeToken(block);
            return false;
        }
    };

    public static void sendKeyboardShow() {
        newBlockShow().block(BLOCK_KEYBOARD).position("0").send();
    }

    /**
     * Keyboard action clicks differ only in the rseat naming the key: delete, backdelete or clear.
     * Clicks are never throttled because newRseatClick attaches only the ce interceptor.
     */
    public static void sendKeyboardDelete() {
        newRseatClick().block(BLOCK_KEYBOARD).rseat("delete").position("0").send();
    }

    public static void sendKeyboardBackDelete() {
        newRseatClick().block(BLOCK_KEYBOARD).rseat("backdelete").position("0").send();
    }

    public static void sendKeyboardClear() {
        newRseatClick().block(BLOCK_KEYBOARD).rseat("clear").position("0").send();
    }

    /**
     * 综搜历史
     */
    public static void sendSearchRecordsShow(List<QueryInfo> historyWordCardList) {
        // s_rq lists the shown keywords joined by commas, but buildSrqString skips
        // SearchHistoryItem entries.
        newBlockShow().block(BLOCK_SEARCH_RECORDS).position("1")
                .addParam(rqParam, buildSrqString(historyWordCardList))
                .bstp("2").send();
        // A second pingback, an item show for the delete-record seat, follows the block show. Its
        // position stays at the helper default "0".
        newItemShow().block(BLOCK_SEARCH_RECORDS).rseat("deleterecord").send();
        LogUtils.d("SearchPingback", "onSearchRecordShow");
    }

    public static void sendDeleteRecordClick() {
        newRseatClick().block(BLOCK_SEARCH_RECORDS).rseat("deleterecord").position("1")
                .bstp("2").send();
    }

    public static void sendHotwordsShow(List<QueryInfo> hotWordCardList) {

        // Hot words use position 2 and go through the throttle, as records do.
        newBlockShow().block(BLOCK_SEARCH_HOTWORDS).position("2")
                .addParam(rqParam, buildSrqString(hotWordCardList))
                .bstp("2").send();
        LogUtils.d("SearchPingback", "onSearchHotwordsShow");
    }


    public static void sendSuggestShow(List<QueryInfo> searchSuggestCardList) {
        // Suggestions use the basic builder without throttling, so each call produces a show.
        newBlockShowBasic().block(BLOCK_SEARCH_SUGGEST).position("3")
                .addParam(rqParam, buildSrqString(searchSuggestCardList))
                .bstp("2").send();
        LogUtils.d("SearchPingback", "onSearchSuggestShow");
    }

    public static void sendSuggestQueryClick(String queryLetter) {
        // Rseat, position, c1 and r are explicitly empty. Only the typed letters and t "21"
        // describe the event.
        newRseatClick()
                .block(BLOCK_SEARCH_SUGGEST)
                .rseat("")
                .position("")
                .c1("")
                .r("")
                .t("21")
                .bstp("2").addParam("queryletter", queryLetter).send();
    }

    /**
     * Joins keywords with commas, skipping SearchHistoryItem entries. The separator stays empty
     * until the first keyword is appended, so skipped leading items leave no stray comma. Example:
     * [history "a", hot "b", hot "c"] gives "b,c". A null or empty list gives "".
     */
    private static String buildSrqString(List<QueryInfo> queryInfoList) {
        if (ListUtils.isEmpty(queryInfoList)) {
            return "";
        }
        StringBuilder srqBuilder = new StringBuilder();
        String separator = "";
        for (int i = 0; i < queryInfoList.size(); i++) {
            QueryInfo item = queryInfoList.get(i);
            if (item instanceof SearchHistoryItem) {
                continue;
            }

            srqBuilder.append(separator).append(item.getKeyword());
            separator = ",";
        }
        LogUtils.d("SearchPingback", "getSrqString = ", srqBuilder.toString());
        return srqBuilder.toString();
    }

    public static void sendInputGotoResult(String rSeat, String queryLetter, String keyWord,
                                           String from) {
        // The chosen keyword goes into both r and s_r, and the trigger source goes into sugclick.
        // t is "20", unlike the "21" used by sendSuggestQueryClick.
        newRseatClick()
                .block(BLOCK_SEARCH_SUGGEST)
                .rseat(rSeat)
                .position("3")
                .c1("")
                .r(keyWord)
                .addParam(rParam, keyWord)
                .t("20")
                .addParam("queryletter", queryLetter)
                .addParam(clickParam, from)
                .bstp("2").send();
        LogUtils.d("SearchPingback", "onInputGotoResult from =", from, " , keyWord = ", keyWord);

    }


    /**
     * Only history records (block searchrecords, position 1) and hot words (block searchrecommend,
     * position 2) are sent. Suggestion cards and any other type return without sending.
     */
    public static void sendKeywordClick(int pos, QueryInfo queryInfo) {

        String block, position;
        if (queryInfo instanceof SearchRecordInfo) {
            block = BLOCK_SEARCH_RECORDS;
            position = "1";
        } else if (queryInfo instanceof HotWordCard) {
            block = BLOCK_SEARCH_HOTWORDS;
            position = "2";
        } else if (queryInfo instanceof SuggestCard) {
            return;
        } else {
            return;
        }
        String keyword = queryInfo.getKeyword();
        // rseat is one-based: pos 0 is sent as "1".
        newRseatClick()
                .block(block)
                .rseat(String.valueOf(pos + 1))
                .position(position)
                .r(keyword)
                .addParam(rParam, keyword)
                .bstp("2").send();
        LogUtils.d("SearchPingback", "onSearchKeywordClick");
    }

    /**
     * Throttle state for the page block and the four result blocks is cleared before the page
     * show. The new page's shows are then not judged against earlier ones.
     */
    public static void sendResultsPageShow() {
        throttleInterceptor.clearBlock(BLOCK_RESULTS_PAGE);
        throttleInterceptor.clearBlock(BLOCK_SEARCH_RESULTS);
        throttleInterceptor.clearBlock(BLOCK_MORE_RESULTS);
        throttleInterceptor.clearBlock(BLOCK_INTENTION_CARD);
        throttleInterceptor.clearBlock(BLOCK_STAR_CARD);
        newBlockShow().block(BLOCK_RESULTS_PAGE).send();
    }

    /**
     * Joins the docId of each item that has epg data with commas. Items without epg data are
     * skipped with no extra separator. Example: [A(docId "x"), B(no epg data), C(docId "y")] gives
     * "x,y". A null or empty list gives "".
     */
    private static String buildDocidsString(List<AlbumItem> albumList) {
        if (ListUtils.isEmpty(albumList)) {
            return "";
        }
        StringBuilder docidsBuilder = new StringBuilder();
        String separator = "";
        for (int i = 0; i < albumList.size(); i++) {
            if (albumList.get(i).getEpgData() == null) {
                continue;
            }
            docidsBuilder.append(separator).append(albumList.get(i).getEpgData().docId);
            separator = ",";
        }
        LogUtils.i("SearchPingback", " getDocidsString = ", docidsBuilder.toString());
        return docidsBuilder.toString();
    }

    /**
     * Maps the query's type to the block it came from, for s_source. Any other type, or null,
     * gives "".
     */
    private static String blockNameOf(QueryInfo info) {
        if (info instanceof SuggestCard) {
            return BLOCK_SEARCH_SUGGEST;
        } else if (info instanceof HotWordCard) {
            return BLOCK_SEARCH_HOTWORDS;
        } else if (info instanceof SearchRecordInfo) {
            return BLOCK_SEARCH_RECORDS;
        }
        return "";
    }

    /**
     * queryInfo must be non-null when a show is sent, because its keyword is read for s_rq.
     */
    public static void sendResultsShow(List<AlbumItem> albumItems, String e,
                                       QueryInfo queryInfo) {
        String s_docids = buildDocidsString(albumItems);
        // Nothing is sent unless at least one item contributed a non-empty docids string. Results
        // with no usable doc ids produce no show.
        if (!ListUtils.isEmpty(albumItems) && !StringUtils.isEmpty(s_docids)) {
            newBlockShow().block(BLOCK_SEARCH_RESULTS)
                    .position("3")
                    .addParam(docidsParam, buildDocidsString(albumItems))
                    .addParam(eParam, e)
                    .addParam(rqParam, queryInfo.getKeyword())
                    .addParam(sourceParam, blockNameOf(queryInfo)).send();
            LogUtils.d("SearchPingback", "onSearchResultShow");
        }
    }

    public static void sendAlbumShow(List<AlbumItem> albumItems, String e, QueryInfo queryInfo) {

        // Unlike sendResultsShow, this always sends, with s_docids "" for an empty or null list.
        newBlockShow().block(BLOCK_MORE_RESULTS)
                .position("4")
                .addParam(docidsParam, buildDocidsString(albumItems))
                .addParam(eParam, e)
                .addParam(rqParam, queryInfo.getKeyword())
                .addParam(sourceParam, blockNameOf(queryInfo)).send();
        LogUtils.d("SearchPingback", "onSearchAlbumShow");
    }

    public static void sendRecommendShow(String r_ext, List<AlbumItem> albumItems, String e,
                                         QueryInfo queryInfo) {
        // Built without the throttle and with an explicit empty position, so the helper default
        // "0" is replaced. r_ext is added after the chain.
        BlockShowPingback c = newBlockShowBasic().block(BLOCK_RECOMMEND)
                .position("")
                .bstp("2")
                .c1("")
                .addParam(docidsParam, buildDocidsString(albumItems))
                .addParam(eParam, e)
                .addParam(rqParam, queryInfo.getKeyword())
                .addParam(sourceParam, blockNameOf(queryInfo))
                .r("");
        c.addParam("r_ext", r_ext);
        c.send();
        LogUtils.i("SearchPingback", "onSearchRecommendShow");
    }

    public static void sendIntentShow(List<AlbumItem> albumItems, String e, QueryInfo queryInfo) {
        // Intention card show at position 6, throttled like the other result blocks.
        newBlockShow().block(BLOCK_INTENTION_CARD)
                .position("6")
                .addParam(docidsParam, buildDocidsString(albumItems))
                .addParam(eParam, e)
                .addParam(rqParam, queryInfo.getKeyword())
                .addParam(sourceParam, blockNameOf(queryInfo)).send();
        LogUtils.d("SearchPingback", "onSearchIntentShow");

    }

    /** The tip shown in place of results (rseat "-1": no result). */
    public static void sendResultTipShow(String rseat) {
        // Goes through the throttle, so it is tied to the clearing in sendResultsPageShow.
        newItemShow().block(BLOCK_SEARCH_RESULTS).rseat(rseat).position("3").bstp("2").send();
    }

    public static void sendStarCardShow() {
        // Star card block show at position 5.
        newBlockShow().block(BLOCK_STAR_CARD).position("5").send();
    }

    /**
     * Returns without sending when the card or its epg data is null, when the item type has no
     * mapping in blockAndPosition, or when the album converts to null.
     */
    public static void sendResultIntentClick(int focusIndex, int focusPosition, EpgVideoCard card, AlbumInfoModel albumInfoModel,
                                             boolean isMiddleIV, String e, QueryInfo queryInfo) {
        if (card == null || card.getEpgData() == null) {
            return;
        }

        String[] strings = blockAndPosition(card.getItemType());
        if (strings == null || strings.length != 2) {
            return;
        }

        Album album = card.getEpgData().toAlbum();
        if (album == null) {
            return;
        }

        RseatClickPingback item = newRseatClick()
                .block(strings[0]);
        // Layout cards use the focus position inside the layout, shifted by 2 for the middle view.
        // For example, layout position 3 gives "5" when isMiddleIV is true and "3" when it is
        // false. Other cards use buildRseat. albumInfoModel is read only on the layout branch, so
        // it may be null for other cards.
        item.rseat(card.isLayoutCard() ?
                isMiddleIV ? (albumInfoModel.getFocusPositionInLayout() + 2) + "" : albumInfoModel.getFocusPositionInLayout() + "" : buildRseat(focusIndex, focusPosition));
        item.position(strings[1])
                .c1(channelIdOf(album)).r(album.qpId);
        // The recommend block replaces the rseat set above with the bare focusPosition, adds an
        // empty r_ext and sets bstp "2".
        if (BLOCK_RECOMMEND.equals(strings[0])) {
            item.bstp("2");
            item.addParam("r_ext", "");
            item.rseat(focusPosition + "");
        }
        // Layout cards also force bstp "2", whichever block they map to.
        if (card.isLayoutCard()) {
            item.bstp("2");
        }
        String isCloudMovie = isCloudMovie(card.getEpgData().toAlbum()) ? "1" : "0";
        item.addParam("is_cloud_movie", isCloudMovie);
        item.addParam(sourceParam, blockNameOf(queryInfo))
                .addParam(eParam, e)
                .addParam(targetParam, album.doc_id)
                .addParam(rqParam, queryInfo.getKeyword())
                .send();
        LogUtils.d("SearchPingback", "onSearchResultIntentClick isCloudMovie = " + isCloudMovie);
    }

    /**
     * Same guards and params as sendResultIntentClick, without layout-card handling. Example:
     * focusIndex 2, focusPosition 4 gives rseat "2_4", or "4" when the item maps to the recommend
     * block.
     */
    public static void sendResultClick(int focusIndex, int focusPosition, AlbumItem item,
                                       String e, QueryInfo queryInfo) {
        if (item == null || item.getEpgData() == null) {
            return;
        }
        String[] strings = blockAndPosition(item.getItemType());
        if (strings == null || strings.length != 2) {
            return;
        }
        Album album = item.getEpgData().toAlbum();
        if (album == null) {
            return;
        }
        RseatClickPingback it = newRseatClick()
                .block(strings[0])
                .rseat(buildRseat(focusIndex, focusPosition))
                .position(strings[1])
                .c1(channelIdOf(album)).r(album.qpId);
        if (BLOCK_RECOMMEND.equals(strings[0])) {
            it.bstp("2");
            it.addParam("r_ext", "");
            it.rseat(focusPosition + "");
        }
        String isCloudMovie = isCloudMovie(album) ? "1" : "0";
        it.addParam("is_cloud_movie", isCloudMovie);
        it.addParam(sourceParam, blockNameOf(queryInfo))
                .addParam(eParam, e)
                .addParam(targetParam, album.doc_id)
                .addParam(rqParam, queryInfo.getKeyword())
                .send();
        LogUtils.d("SearchPingback", "onSearchResultClick isCloudMovie = ", isCloudMovie);
    }

    /**
     * Joins row and column with an underscore. (0, 3) gives "0_3".
     */
    public static String buildRseat(int index, int colIndex) {
        StringBuilder rSeatBuilder = new StringBuilder();
        rSeatBuilder.append(index).append("_").append(colIndex);
        return rSeatBuilder.toString();
    }

    /**
     * Live programs report one fixed channel id. Other albums report their chnId as a decimal
     * string.
     */
    private static String channelIdOf(Album album) {
        return album.isLiveProgram() ? "101221" : String.valueOf(album.chnId);
    }

    public static void sendStarStarClick() {
        // The star seat of the star card is reported as a throttled item show at position 5.
        newItemShow().block(BLOCK_STAR_CARD).rseat("star").position("5").send();
    }

    /**
     * Not throttled. The item must have a non-null album and epg data, since both are
     * dereferenced. The channel id here comes from PingbackUtil, not channelIdOf.
     */
    public static void sendRecommendItemShow(int rseat, AlbumItem item) {
        String isCloudMovie = isCloudMovie(item.getAlbum()) ? "1" : "0";
        ItemShowPingback it = newItemShowBasic()
                .block(BLOCK_RECOMMEND)
                .rseat(rseat + "")
                .position("")
                .bstp("2")
                .c1(PingbackUtil.getChannelId(item.getAlbum()))
                .r(item.getAlbum().qpId);
        it.addParam("doc_id", item.getEpgData().docId);
        it.addParam("is_cloud_movie", isCloudMovie);
        it.send();
        LogUtils.d("SearchPingback", "onRecommendItemShow isCloudMovie =", isCloudMovie);
    }

    /**
     * Uses the dedup tracker instead of the throttle. The caller supplies the block, which the ce
     * interceptor then hands to handleCeToken. r is the epg data's qipuId as a string.
     */
    public static void sendLineFocusItemShow(String block, int rseat, AlbumItem item) {
        String isCloudMovie = isCloudMovie(item.getAlbum()) ? "1" : "0";
        ItemShowPingback it = newItemShowDedup()
                .block(block)
                .rseat(rseat + "")
                .position("")
                .bstp("2")
                .c1(PingbackUtil.getChannelId(item.getAlbum()))
                .r(String.valueOf(item.getEpgData().qipuId));
        // A null or empty docId is sent as "".
        it.addParam("doc_id", TextUtils.isEmpty(item.getEpgData().docId) ? "" : item.getEpgData().docId);
        it.addParam("is_cloud_movie", isCloudMovie);
        it.send();
        LogUtils.d("SearchPingback", "onLineFocusItemShow isCloudMovie =", isCloudMovie);
    }

    public static void sendStarFollowShow() {
        // Follow and cancel-follow seats of the star card, reported as throttled item shows.
        newItemShow().block(BLOCK_STAR_CARD).rseat("follow").position("5").send();
    }

    public static void sendStarCancelFollowShow() {
        newItemShow().block(BLOCK_STAR_CARD).rseat("cancelfollow").position("5").send();
    }

    public static void sendStarFollowClick(String r) {
        // Star card clicks share position 5 and differ by rseat. Some carry the caller's r value.
        newRseatClick().block(BLOCK_STAR_CARD).rseat("follow").position("5").r(r).send();
    }

    public static void sendStarCancelFollowClick(String r) {
        newRseatClick().block(BLOCK_STAR_CARD).rseat("cancelfollow").position("5").r(r).send();
    }

    public static void sendStarClick(String r) {
        newRseatClick().block(BLOCK_STAR_CARD).rseat("star").position("5").r(r).send();
    }

    public static void sendStarSelectClick(ThreeLevelTag tag) {
        // A null tag sends nothing. The tag's n value becomes r.
        if (tag == null) {
            return;
        }
        newRseatClick().block(BLOCK_STAR_CARD).rseat("select").position("5").r(tag.n).send();
    }

    public static void sendStarMoreClick() {
        newRseatClick().block(BLOCK_STAR_CARD).rseat("more").position("5").send();
    }

    public static void sendStarAllClick() {
        newRseatClick().block(BLOCK_STAR_CARD).rseat("all").position("5").send();
    }

    public static void sendIntentSelectClick(ThreeLevelTag tag) {
        // A null tag sends nothing. Otherwise this mirrors sendStarSelectClick on the intention
        // card at position 6.
        if (tag == null) {
            return;
        }
        newRseatClick().block(BLOCK_INTENTION_CARD).rseat("select").position("6").r(tag.n).send();
    }

    public static void sendIntentMoreClick() {
        newRseatClick().block(BLOCK_INTENTION_CARD).rseat("more").position("6").send();
    }

    public static void sendIntentAllClick() {
        newRseatClick().block(BLOCK_INTENTION_CARD).rseat("all").position("6").send();
    }

    public static void sendSuggestItemSelected(String text, int pos) {
        // Built directly with only the ce interceptor. It reports under the hot-words block at
        // position 2, with the raw pos as rseat and no +1 offset, unlike sendKeywordClick. t "36"
        // is set last, just before sending.
        RseatClickPingback item = RseatClickPingback.obtain()
                .addInterceptor(ceInterceptor)
                .block(BLOCK_SEARCH_HOTWORDS)
                .rseat(pos + "")
                .c1("")
                .r(text)
                .position("2")
                .bstp("2")
                .addParam("r_switch", "0");
        item.t("36").send();
        LogUtils.d("SearchPingback", "onSuggestItemSelected");
    }

    /**
     * 智能搜索高级会员banner按钮
     */
    public static void sendAdvancedBannerClick(boolean isSeries, Album album, SearchBannerInfo bannerInfo) {
        // The album must be non-null, since chnId and qpId are read from it. rpage is set directly
        // because no ce interceptor is attached. A null bannerInfo sends the three codes as "".
        String isCloudMovie = isCloudMovie(album) ? "1" : "0";
        RseatClickPingback item = RseatClickPingback.obtain()
                .rpage("search")
                .t("20")
                .block(isSeries ? BLOCK_KEYBOARD_SMART_SERIES : BLOCK_KEYBOARD_SMART)
                .rseat("2")
                .position("")
                .bstp("2")
                .c1(String.valueOf(album.chnId))
                .r(album.qpId);
        item.addParam("inter_posi_code", bannerInfo == null ? "" : bannerInfo.interPosiCode);
        item.addParam("strategy_code", bannerInfo == null ? "" : bannerInfo.strategyCode);
        item.addParam("cover_code", bannerInfo != null ? bannerInfo.coverCode : "");
        item.addParam("is_cloud_movie", isCloudMovie);
        item.send();
        LogUtils.d("SearchPingback", "onClickSearchAdvancedCardBannerButton isCloudMovie = ", isCloudMovie);
    }

    /**
     * 智能搜索高级会员播放器按钮
     */
    public static void sendAdvancedPlayerClick(boolean isSeries, AdvancedCardItem advancedCardItem, SearchBannerInfo bannerInfo,
                                               String e, QueryInfo queryInfo) {
        // Mirrors the banner click with rseat "1". It also adds the target doc id, e, keyword and
        // source, as result clicks do, so queryInfo and the card album must be non-null.
        String isCloudMovie = isCloudMovie(advancedCardItem.getCardAlbum()) ? "1" : "0";
        RseatClickPingback item = RseatClickPingback.obtain()
                .rpage("search")
                .t("20")
                .block(isSeries ? BLOCK_KEYBOARD_SMART_SERIES : BLOCK_KEYBOARD_SMART)
                .rseat("1")
                .position("")
                .bstp("2")
                .c1(String.valueOf(advancedCardItem.getCardAlbum().chnId))
                .r(advancedCardItem.getCardAlbum().qpId);
        item.addParam("inter_posi_code", bannerInfo == null ? "" : bannerInfo.interPosiCode);
        item.addParam("strategy_code", bannerInfo == null ? "" : bannerInfo.strategyCode);
        item.addParam("cover_code", bannerInfo != null ? bannerInfo.coverCode : "");
        item.addParam("is_cloud_movie", isCloudMovie);
        item.addParam(targetParam, advancedCardItem.getCardAlbum().doc_id);
        item.addParam(eParam, e);
        item.addParam(rqParam, queryInfo.getKeyword());
        item.addParam(sourceParam, blockNameOf(queryInfo));
        item.send();
        LogUtils.d("SearchPingback", "onClickSearchAdvancedCardPlayerButton isCloudMovie = ", isCloudMovie);
    }

    /**
     * 智能搜索高级会员卡内容区
     */
    public static void sendAdvancedContentShow(AlbumItem item) {
        // A null item, or any item that is not an AdvancedCardItem, sends nothing.
        if (item == null) {
            return;
        }
        if (item instanceof AdvancedCardItem) {
            AdvancedCardItem advancedCardItem = (AdvancedCardItem) item;
            boolean isSeries = advancedCardItem.isSeries();
            Album album = advancedCardItem.getCardAlbum();
            String isCloudMovie = isCloudMovie(album) ? "1" : "0";
            ItemShowPingback item1 = ItemShowPingback.obtain()
                    .t("36")
                    .rpage("search")
                    .block(isSeries ? BLOCK_KEYBOARD_SMART_SERIES : BLOCK_KEYBOARD_SMART)
                    .rseat("1")
                    .position("")
                    .bstp("2").c1(String.valueOf(album.chnId))
                    .r(album.qpId);
            item1.addParam("doc_id", item.getEpgData().docId);
            item1.addParam("is_cloud_movie", isCloudMovie);
            item1.send();
            LogUtils.d("SearchPingback", "onSearchAdvancedCardContentShowPingback isCloudMovie :", isCloudMovie);
        }
    }

    public static void sendAdvancedCardShow(boolean isSeries, List<AlbumItem> albumItems, String
            e, QueryInfo queryInfo) {
        // Reports the whole smart card with t "21", no rseat and the joined doc ids of its items.
        ItemShowPingback item = ItemShowPingback.obtain()
                .t("21")
                .rpage("search")
                .block(isSeries ? BLOCK_KEYBOARD_SMART_SERIES : BLOCK_KEYBOARD_SMART)
                .position("")
                .bstp("2")
                .c1("")
                .addParam(docidsParam, buildDocidsString(albumItems))
                .addParam(eParam, e)
                .addParam(rqParam, queryInfo.getKeyword())
                .addParam(sourceParam, blockNameOf(queryInfo))
                .r("");
        item.send();
        LogUtils.i("SearchPingback", "onSearchAdvancedCardShow");
    }

    public static void sendAdvancedBannerShow(boolean isSeries, SearchBannerInfo bannerInfo) {
        // Uses the _vip block names and bstp "56". bannerInfo is dereferenced without a null check
        // here, unlike the click methods.
        ItemShowPingback item = ItemShowPingback.obtain()
                .t("21")
                .rpage("search")
                .block(isSeries ? BLOCK_KEYBOARD_SMART_SERIES_VIP : BLOCK_KEYBOARD_SMART_VIP)
                .position("")
                .bstp("56")
                .c1("")
                .r("")
                .addParam("inter_posi_code", bannerInfo.interPosiCode)
                .addParam("strategy_code", bannerInfo.strategyCode)
                .addParam("cover_code", bannerInfo.coverCode);
        item.send();
        LogUtils.i("SearchPingback", "onSearchAdvancedCardBannerShow");
    }

    /**
     * Throttled block show. Position "0" is only a default that most callers replace.
     */
    private static BlockShowPingback newBlockShow() {
        return BlockShowPingback.obtain()
                .addInterceptor(ceInterceptor)
                .addInterceptor(throttleInterceptor)
                .position("0");
    }

    /**
     * Block show without throttling, for shows that must go out on every call.
     */
    private static BlockShowPingback newBlockShowBasic() {
        return BlockShowPingback.obtain()
                .addInterceptor(ceInterceptor)
                .position("0");
    }

    /**
     * Clicks carry only the ce interceptor and are never throttled or deduplicated.
     */
    private static RseatClickPingback newRseatClick() {
        return RseatClickPingback.obtain()
                .addInterceptor(ceInterceptor)
                .position("0");
    }

    /**
     * Throttled item show, the item-level counterpart of newBlockShow.
     */
    private static ItemShowPingback newItemShow() {
        return ItemShowPingback.obtain()
                .addInterceptor(ceInterceptor)
                .addInterceptor(throttleInterceptor)
                .position("0");
    }

    /**
     * Item show without throttling, used for per-item recommend shows.
     */
    private static ItemShowPingback newItemShowBasic() {
        return ItemShowPingback.obtain()
                .addInterceptor(ceInterceptor)
                .position("0");
    }

    /**
     * Item show filtered by the shared dedup tracker instead of the throttle.
     */
    private static ItemShowPingback newItemShowDedup() {
        return ItemShowPingback.obtain()
                .addInterceptor(ceInterceptor)
                .addInterceptor(dedupTracker)
                .position("0");
    }

    // Clears the dedup tracker unless it still matches the given block
    public static void handleCeToken(String block) {
        // A null or empty block also clears the tracker. This method runs from the ce interceptor
        // for every pingback that has a ce token.
        if (TextUtils.isEmpty(block)) {
            dedupTracker.clear();
            return;
        }
        if (dedupTracker.containsBlock(block)) {
            return;
        }
        dedupTracker.clear();
    }

    /**
     * True only when ctt is exactly "0" and contentTypeV2 resolves to FEATURE_FILM. A null album
     * or null ctt gives false.
     */
    public static boolean isCloudMovie(Album album) {
        if (album == null) {
            return false;
        }
        //云院线
        ContentTypeV2 contentType = ContentTypeV2Utils.getContentTypeV2(album.contentTypeV2);
        if ("0".equals(album.ctt)
                && ContentTypeV2.FEATURE_FILM == contentType) {
            return true;
        }
        return false;
    }

    public static String pageName() {
        // Serves both as the key for the ce token lookup and as the rpage value.
        return "search";
    }

    /**
     * Maps a result item type to {block, position}. Types 3 and 8 both map to search results at
     * "3". Types 9 and 10 keep an empty position. Example: 4 gives {"moreresults", "4"}. Any other
     * type returns null, which the click methods treat as "send nothing".
     */
    public static String[] blockAndPosition(int tab) {
        String block;
        String position = "";
        switch (tab) {
            case 1:
                block = BLOCK_STAR_CARD;
                position = "5";
                break;
            case 2:
                block = BLOCK_INTENTION_CARD;
                position = "6";
                break;
            case 3:
                block = BLOCK_SEARCH_RESULTS;
                position = "3";
                break;
            case 4:
                block = BLOCK_MORE_RESULTS;
                position = "4";
                break;
            case 8:
                block = BLOCK_SEARCH_RESULTS;
                position = "3";
                break;
            case 9:
                block = BLOCK_RECOMMEND;
                break;
            case 10:
                block = BLOCK_KEYBOARD_SMART_SERIES;
                break;
            default:
                return null;
        }
        return new String[]{block, position};
    }
}
