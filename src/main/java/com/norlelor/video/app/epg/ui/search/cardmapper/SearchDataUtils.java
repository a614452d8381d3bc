package com.norlelor.video.app.epg.ui.search.cardmapper;

import android.text.TextUtils;
import android.util.SparseArray;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tclp.ImageUrlUtils;
import com.norlelor.tvapi.tv2.model.Star;
import com.norlelor.tvapi.tv2.model.ThreeLevelTag;
import com.norlelor.tvapi.tv3.result.AlbumListResult;
import com.norlelor.tvapi.tv3.result.SuggestResult;
import com.norlelor.tvapi.tv3.result.model.Chn;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.tvapi.tv3.result.model.EPGData.ResourceType;
import com.norlelor.tvapi.tv3.result.model.IPProperty;
import com.norlelor.tvapi.tv3.result.model.SuggestModel;
import com.norlelor.video.app.epg.ui.search.data.AdvancedCardItem;
import com.norlelor.video.app.epg.ui.search.data.AlbumItem;
import com.norlelor.video.app.epg.ui.search.data.DataResource;
import com.norlelor.video.app.epg.ui.search.data.DefaultTagCard;
import com.norlelor.video.app.epg.ui.search.data.EpgVideoCard;
import com.norlelor.video.app.epg.ui.search.data.GraphCategoryCard;
import com.norlelor.video.app.epg.ui.search.data.HotWordCard;
import com.norlelor.video.app.epg.ui.search.data.IpHeaderItemData;
import com.norlelor.video.app.epg.ui.search.data.LoadMoreItemData;
import com.norlelor.video.app.epg.ui.search.data.PredictionTitleItemData;
import com.norlelor.video.app.epg.ui.search.data.QueryInfo;
import com.norlelor.video.app.epg.ui.search.data.StarCard;
import com.norlelor.video.app.epg.ui.search.data.SuggestCard;
import com.norlelor.video.app.epg.ui.search.data.TitleItemData;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.PicSizeUtils.PhotoSize;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.database.AbTestStore;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;
import com.norlelor.video.lib.share.data.search.SearchCardModel.SearchCardType;
import com.norlelor.video.lib.share.data.search.model.HotWordModel;
import com.norlelor.video.lib.share.data.search.model.HotWordsResult;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static helpers and keeps no state of its own; all state lives in the SparseArray and
 * lists that callers pass in and get back.
 */
public class SearchDataUtils {
    /**
     * A null result or a null word list returns an empty DataResource with no page number set.
     * Otherwise only models with a non-empty query are kept, in their original order, and pageNo
     * is recorded.
     */
    public static DataResource<List<HotWordCard>> toHotWordResource(int pageNo, HotWordsResult result) {
        // AppMethodBeat.i and AppMethodBeat.o with the same id bracket most methods here for
        // tracing. Each early return below calls o first, so every i has a matching o.
        AppMethodBeat.i(29677);
        DataResource<List<HotWordCard>> data = new DataResource();
        if (result == null) {
            AppMethodBeat.o(29677);
            return data;
        }
        List<HotWordModel> hotWordModels = result.getHotWords();
        if (hotWordModels == null) {
            AppMethodBeat.o(29677);
            return data;
        }
        List<HotWordCard> cards = new ArrayList();
        for (int i = 0; i < hotWordModels.size(); i++) {
            HotWordModel model = hotWordModels.get(i);
            if (!(model == null || TextUtils.isEmpty(model.query))) {
                cards.add(new HotWordCard(model));
            }
        }
        data.setData(cards);
        data.setPageNo(pageNo);
        AppMethodBeat.o(29677);
        return data;
    }

    /**
     * Unlike the hot-word converter, a null result yields null rather than an empty resource, and
     * a null data list yields a resource with no data set. Each card records its index in the
     * source list, so positions skip nulls: source [a, null, b] gives cards at positions 0 and 2.
     */
    public static DataResource<List<SuggestCard>> toSuggestResource(int pageCount, SuggestResult suggestResults) {
        AppMethodBeat.i(29682);
        if (suggestResults == null) {
            AppMethodBeat.o(29682);
            return null;
        }
        DataResource<List<SuggestCard>> data = new DataResource();
        List<SuggestModel> suggestModels = suggestResults.data;
        if (suggestModels != null) {
            List<SuggestCard> cards = new ArrayList();
            for (int i = 0; i < suggestModels.size(); i++) {
                SuggestModel model = suggestModels.get(i);
                if (model != null) {
                    cards.add(new SuggestCard(model, i, pageCount, false));
                }
            }
            data.setData(cards);
        }
        AppMethodBeat.o(29682);
        return data;
    }

    /**
     * Works like toSuggestResource: a null result gives null, and each non-null EPGData becomes an
     * AlbumItem carrying its source index and pageCount.
     */
    public static DataResource<List<AlbumItem>> toAlbumListResource(int pageCount, AlbumListResult listResult) {
        AppMethodBeat.i(29689);
        if (listResult == null) {
            AppMethodBeat.o(29689);
            return null;
        }
        DataResource<List<AlbumItem>> data = new DataResource();
        IPProperty ipProperty = listResult.ipPropertyValue;
        List<EPGData> epgModels = listResult.epg;
        if (epgModels != null) {
            List<AlbumItem> cards = new ArrayList();
            for (int i = 0; i < epgModels.size(); i++) {
                EPGData model = epgModels.get(i);
                if (model != null) {
                    cards.add(new AlbumItem(model, i, pageCount, false));
                }
            }
            data.setData(cards);
        }
        AppMethodBeat.o(29689);
        return data;
    }

    /**
     * Adds the prediction title to key 1 only while that list is empty, so repeated calls keep a
     * single title. Every complete suggestion is then appended to key 149 with a portrait image
     * and layout. Key 149 is never cleared here, so suggestions from repeated calls accumulate.
     */
    public static void appendSuggestCards(SparseArray<List<SuggestCard>> cardMap, List<SuggestCard> cards) {
        AppMethodBeat.i(29697);
        if (cards == null) {
            AppMethodBeat.o(29697);
            return;
        }
        // Key 1 is the same slot addPredictionHeader fills with the query title, so whichever of
        // the two writes first supplies the only title.
        List titleList = getList(cardMap, 1);
        List suggestList = getList(cardMap, 149);
        if (titleList.size() == 0) {
            titleList.add(new PredictionTitleItemData(ResourceUtil.getStr(R.string.search_prediction)));
        }
        for (int i = 0; i < cards.size(); i++) {
            SuggestCard card = cards.get(i);
            // Cards without EPG data or a card model are dropped, because the image step
            // dereferences both.
            if (!(card == null || card.getEpgData() == null || card.getCardModel() == null)) {
                card.getCardModel().setImageUrl(getImageUrl(card.getEpgData()));
                card.setLayoutKind(QLayoutKind.PORTRAIT);
                suggestList.add(card);
            }
        }
        AppMethodBeat.o(29697);
    }

    /**
     * Performs a linear search on each tag's v field. It returns 0 both when the first tag matches
     * and when nothing matches or either input is empty, so the result is always a usable index
     * into a non-empty list.
     */
    public static int indexOfTagValue(String tagValue, List<ThreeLevelTag> tags) {
        AppMethodBeat.i(29700);
        if (StringUtils.isEmpty(tagValue) || ListUtils.isEmpty(tags)) {
            AppMethodBeat.o(29700);
            return 0;
        }
        for (int i = 0; i < tags.size(); i++) {
            if (tagValue.equals(tags.get(i).v)) {
                AppMethodBeat.o(29700);
                return i;
            }
        }
        AppMethodBeat.o(29700);
        return 0;
    }

    /**
     * The query title is always ensured first, even when topCards is null or empty; in that case
     * key 2 is left untouched. Otherwise key 2 is replaced by just the first top card, and any
     * further top cards are ignored.
     */
    public static void fillTopCards(SparseArray<List<AlbumItem>> cardMap, List<AlbumItem> topCards, QueryInfo queryInfo) {
        AppMethodBeat.i(29706);
        addPredictionHeader(cardMap, queryInfo);
        if (ListUtils.isEmpty(topCards)) {
            AppMethodBeat.o(29706);
            return;
        }
        List<AlbumItem> topList = getList(cardMap, 2);
        topList.clear();
        topList.add(topCards.get(0));
        AppMethodBeat.o(29706);
    }

    /**
     * Steps run in a fixed order. fillSpecialClipCard runs before the intent step because it
     * removes the first item from the first card's epg list, which the intent step then reads; it
     * also fills key 3, which the advanced IP header requires. A null card list returns at once
     * without touching the map.
     */
    public static void fillSearchCards(SparseArray<List<AlbumItem>> cardMap, List<AlbumItem> cards, SparseArray<List<AlbumItem>> oldCardMap, AlbumListResult listResult, QueryInfo queryInfo, boolean isPageAppend) {
        AppMethodBeat.i(29711);
        if (cards == null) {
            AppMethodBeat.o(29711);
            return;
        }
        // Only a fresh search adds the title and extracts the clip; an append keeps what the first
        // page built.
        if (!isPageAppend) {
            addPredictionHeader(cardMap, queryInfo);
        }
        SearchCardType queryCardType = resolveCardType(cardMap, cards, isPageAppend);
        if (!isPageAppend) {
            fillSpecialClipCard(cardMap, cards, queryCardType);
        }
        // Only PERSON, INTENT and IP_SEARCH_ADVANCED get a dedicated top section; every other type
        // goes straight to the recommend step.
        if (queryCardType == SearchCardType.PERSON) {
            fillPersonCards(cardMap, cards, listResult, queryInfo, isPageAppend);
        } else if (queryCardType == SearchCardType.INTENT || queryCardType == SearchCardType.IP_SEARCH_ADVANCED) {
            fillIntentCards(cardMap, cards, listResult, queryInfo, isPageAppend, queryCardType);
        }
        // This runs for every type, after the person step, because the number of entries that step
        // left in key 33 sets the recommend start index.
        fillRecommendCards(cardMap, oldCardMap, cards, isPageAppend, queryCardType);
        AppMethodBeat.o(29711);
    }

    /**
     * On a fresh search, the type is the first card's model type, or DEFAULT when the list is
     * empty or the first card lacks a model. On an append, the incoming cards are ignored and the
     * type is inferred from the first page's sections: PERSON if key 4 has entries, else INTENT if
     * key 19 has entries, else DEFAULT. The getList calls create missing keys as a side effect.
     */
    public static SearchCardType resolveCardType(SparseArray<List<AlbumItem>> cardMap, List<AlbumItem> cards, boolean isPageAppend) {
        AppMethodBeat.i(29715);
        SearchCardType searchCardType;
        if (!isPageAppend) {
            if (ListUtils.isEmpty(cards)) {
                searchCardType = SearchCardType.DEFAULT;
                AppMethodBeat.o(29715);
                return searchCardType;
            }
            AlbumItem firstCard = cards.get(0);
            if (firstCard == null || firstCard.getCardModel() == null) {
                searchCardType = SearchCardType.DEFAULT;
                AppMethodBeat.o(29715);
                return searchCardType;
            }
            searchCardType = firstCard.getCardModel().getType();
            AppMethodBeat.o(29715);
            return searchCardType;
        } else if (!getList(cardMap, 4).isEmpty()) {
            searchCardType = SearchCardType.PERSON;
            AppMethodBeat.o(29715);
            return searchCardType;
        } else if (!getList(cardMap, 19).isEmpty()) {
            searchCardType = SearchCardType.INTENT;
            AppMethodBeat.o(29715);
            return searchCardType;
        } else {
            searchCardType = SearchCardType.DEFAULT;
            AppMethodBeat.o(29715);
            return searchCardType;
        }
    }

    /**
     * Creates key 1 with capacity 1 if it is missing. It adds a TitleItemData with the query text
     * only when the list is empty, so a later query does not replace an existing title. queryInfo
     * is dereferenced only in that empty case.
     */
    private static void addPredictionHeader(SparseArray<List<AlbumItem>> cardMap, QueryInfo queryInfo) {
        AppMethodBeat.i(29721);
        List<AlbumItem> predictionList = getOrCreateList(cardMap, 1, 1);
        if (predictionList.size() <= 0) {
            predictionList.add(new TitleItemData(queryInfo.getQuery()));
            AppMethodBeat.o(29721);
            return;
        }
        AppMethodBeat.o(29721);
    }

    /**
     * Builds the person section. Keys 4, 33, 36 and 144 are created first so they exist even on an
     * append, which returns right after. Later cards are scanned while their EPG data has fromStar
     * == 1; the first complete card with another value ends the scan, while incomplete cards are
     * skipped without ending it.
     */
    private static void fillPersonCards(SparseArray<List<AlbumItem>> cardMap, List<AlbumItem> cards, AlbumListResult listResult, QueryInfo queryInfo, boolean isPageAppend) {
        AppMethodBeat.i(29728);
        List<AlbumItem> intentList = getList(cardMap, 4);
        List<AlbumItem> starList = getList(cardMap, 33);
        List<AlbumItem> moreTitleList = getOrCreateList(cardMap, 36, 1);
        // This call only creates key 144; the returned list is not needed here.
        getList(cardMap, 144);
        if (isPageAppend) {
            AppMethodBeat.o(29728);
            return;
        }
        int starCount = 0;
        // Key 33 is cleared before refilling, so a new fresh search replaces the previous person's
        // works instead of adding to them.
        starList.clear();
        for (int i = 1; i < cards.size(); i++) {
            AlbumItem card = cards.get(i);
            if (isCompleteCard(card)) {
                EPGData data = card.getEpgData();
                if (data.fromStar != 1) {
                    break;
                }
                starCount++;
                // All matching cards are counted, but only 6 are shown. For example, 8 star cards
                // give 6 cards in key 33 and starCount 8, which later sets hasMore to true.
                if (starList.size() < 6) {
                    card.setItemType(1);
                    starList.add(setPortraitImage(card));
                }
            }
        }
        moreTitleList.clear();
        intentList.clear();
        LoadMoreItemData moreCardData;
        // The load-more item and the star card are added only when at least one work was found.
        // cards.get(0) is the card whose model type made this a PERSON search, so it is non-null
        // here.
        if (listResult != null && !starList.isEmpty()) {
            EPGData sourceData = cards.get(0).getEpgData();
            moreCardData = new LoadMoreItemData(sourceData);
            moreCardData.setHasMore(starCount > 6);
            moreTitleList.add(moreCardData);
            // The star card goes into key 4, which resolveCardType checks on later appends to keep
            // treating the search as PERSON.
            addStarCard(intentList, sourceData, listResult.starChnList);
        }
        AppMethodBeat.o(29728);
    }

    /**
     * Returns true only when the card, its EPG data and its card model are all present, which is
     * the minimum every image and layout helper dereferences.
     */
    private static boolean isCompleteCard(AlbumItem card) {
        AppMethodBeat.i(29743);
        boolean complete = card != null && card.getEpgData() != null && card.getCardModel() != null;
        AppMethodBeat.o(29743);
        return complete;
    }

    /**
     * Builds the intent section from one EPGData whose epg list holds the items. For
     * IP_SEARCH_ADVANCED that is the first card with EPG cardType 18 or 15; otherwise it is the
     * first card. Up to 9 items become EpgVideoCards in key 33, the full item count decides
     * hasMore on the load-more item in key 36, and non-advanced searches with graph categories get
     * a card in key 19. An append only makes sure the keys exist.
     */
    private static void fillIntentCards(SparseArray<List<AlbumItem>> cardMap, List<AlbumItem> cards, AlbumListResult listResult, QueryInfo queryInfo, boolean isPageAppend, SearchCardType queryCardType) {
        AppMethodBeat.i(29749);
        List<AlbumItem> intentTitleList = getOrCreateList(cardMap, 19, 1);
        List<AlbumItem> intentList = getList(cardMap, 33);
        List<AlbumItem> moreTitleList = getOrCreateList(cardMap, 36, 1);
        getList(cardMap, 144);
        List<AlbumItem> headerList = getList(cardMap, 5);
        List<AlbumItem> clipList = getList(cardMap, 3);
        if (isPageAppend) {
            AppMethodBeat.o(29749);
            return;
        }
        headerList.clear();
        EPGData sourceData;
        IPProperty property;
        if (queryCardType == SearchCardType.IP_SEARCH_ADVANCED) {
            sourceData = findIntentData(cards);
            property = new IPProperty();
            // The advanced header is built only when the source has a name and at least one
            // remaining item, and fillSpecialClipCard has just placed a clip card in key 3.
            if (!(StringUtils.isEmpty(sourceData.name) || sourceData.epg == null || sourceData.epg.size() <= 0 || ListUtils.isEmpty(clipList))) {
                property.seriesName = sourceData.name;
                property.entityId = -1L;
                IpHeaderItemData ipHeader = new IpHeaderItemData(property);
                ipHeader.setAdvanced(true);
                headerList.add(ipHeader);
            }
        } else {
            // For plain intent searches, a header arriving as the last result card is added to key
            // 5 as is; it also stays in cards.
            sourceData = cards.get(0).getEpgData();
            AlbumItem lastItem = cards.get(cards.size() - 1);
            if (lastItem instanceof IpHeaderItemData) {
                headerList.add(lastItem);
            }
        }
        intentList.clear();
        List<EPGData> itemDataList = sourceData.epg;
        // maxLoad is the item count before capping. The loop walks every item but adds cards only
        // while key 33 holds fewer than 9, so null items do not use up a slot: 12 items with one
        // null still fill 9 cards.
        int maxLoad = ListUtils.getCount(itemDataList);
        for (int i = 0; i < maxLoad && i < itemDataList.size(); i++) {
            EPGData itemData = itemDataList.get(i);
            if (itemData != null && intentList.size() < 9) {
                EpgVideoCard card = new EpgVideoCard(sourceData, itemData, 0, 0, false);
                // Advanced cards get item type 10 and the advanced flag, which hasIntentItem later
                // checks on the first card of key 33.
                if (queryCardType == SearchCardType.IP_SEARCH_ADVANCED) {
                    card.setItemType(10);
                    card.setIpSearchAdvanced(true);
                } else {
                    card.setItemType(2);
                }
                intentList.add(setPortraitImage(card));
            }
        }
        // Both title lists are cleared even when no items were added, so an empty result removes
        // the previous query's load-more and graph cards.
        moreTitleList.clear();
        intentTitleList.clear();
        if (!ListUtils.isEmpty(intentList)) {
            LoadMoreItemData moreCardData;
            if (queryCardType == SearchCardType.IP_SEARCH_ADVANCED) {
                // Advanced searches get a load-more item only when there are more than 9 items, so
                // its hasMore is always true. Other intents always get one; for example, 5 items
                // give a load-more item with hasMore false.
                if (maxLoad > 9) {
                    moreCardData = new LoadMoreItemData(sourceData);
                    moreCardData.setHasMore(maxLoad > 9);
                    moreTitleList.add(moreCardData);
                }
            } else {
                moreCardData = new LoadMoreItemData(sourceData);
                moreCardData.setHasMore(maxLoad > 9);
                moreTitleList.add(moreCardData);
            }
            if (!ListUtils.isEmpty(sourceData.graphCategories) && queryCardType != SearchCardType.IP_SEARCH_ADVANCED) {
                intentTitleList.add(new GraphCategoryCard(sourceData, sourceData.graphCategories));
            }
        }
        AppMethodBeat.o(29749);
    }

    /**
     * Places the remaining result cards into the recommend and video sections. A fresh search
     * clears these sections (but not key 33 or key 3) and starts after the cards already used; an
     * append keeps them and starts at 0. Each complete card is then routed by model type. Finally,
     * a more-results title and featured items are added, either through appendMoreTitle and
     * fillRecommendTitles or, without recommend data, as one title in key 41.
     */
    private static void fillRecommendCards(SparseArray<List<AlbumItem>> cardMap, SparseArray<List<AlbumItem>> oldCardMap, List<AlbumItem> cards, boolean isPageAppend, SearchCardType queryCardType) {
        AppMethodBeat.i(29761);
        List<AlbumItem> intentList = getList(cardMap, 33);
        List<AlbumItem> diamondTitleList = getList(cardMap, 69);
        List<AlbumItem> ipTitleList = getList(cardMap, 96);
        List<AlbumItem> ipTitleFlexList = getList(cardMap, 101);
        List<AlbumItem> videoList = getList(cardMap, 144);
        List<AlbumItem> longList1 = getList(cardMap, 37);
        List<AlbumItem> longList2 = getList(cardMap, 38);
        List<AlbumItem> songTitleList = getList(cardMap, 41);
        List<AlbumItem> longCardBeforeMoreHeaderList = getList(cardMap, 49);
        List<AlbumItem> longCardFlexList1 = getList(cardMap, 64);
        List<AlbumItem> longCardAlbumFlexList1 = getList(cardMap, 51);
        List<AlbumItem> longCardAlbumFlexList2 = getList(cardMap, 53);
        List<AlbumItem> singTitleList = getList(cardMap, 80);
        List<AlbumItem> fytdTitleList = getList(cardMap, 82);
        List<AlbumItem> longCardFlex = getList(cardMap, 87);
        List<AlbumItem> songFlexList = getList(cardMap, 112);
        List<AlbumItem> fytdFlexList = getList(cardMap, 133);
        List<AlbumItem> albumFlexList = getList(cardMap, 117);
        List<AlbumItem> oneLineFlex = getList(cardMap, 128);
        List<AlbumItem> clipList = getList(cardMap, 3);
        boolean hasRecommend = false;
        // On an append, hasRecommend records whether video cards already exist from earlier pages.
        // The old map's key 144 is checked when one is given, otherwise the current map's.
        if (isPageAppend) {
            boolean hasVideoList;
            if (oldCardMap != null) {
                if (getList(oldCardMap, 144).size() <= 0) {
                    hasVideoList = false;
                } else {
                    hasVideoList = true;
                }
                hasRecommend = hasVideoList;
            } else {
                if (videoList.size() <= 0) {
                    hasVideoList = false;
                } else {
                    hasVideoList = true;
                }
                hasRecommend = hasVideoList;
            }
        } else {
            // Clears only the sections this method fills; key 33 and key 3 were set earlier in the
            // same call and must survive.
            diamondTitleList.clear();
            ipTitleList.clear();
            ipTitleFlexList.clear();
            videoList.clear();
            longList1.clear();
            longList2.clear();
            songTitleList.clear();
            longCardBeforeMoreHeaderList.clear();
            longCardFlexList1.clear();
            longCardAlbumFlexList1.clear();
            longCardAlbumFlexList2.clear();
            singTitleList.clear();
            fytdTitleList.clear();
            songFlexList.clear();
            fytdFlexList.clear();
            longCardFlex.clear();
            albumFlexList.clear();
            oneLineFlex.clear();
        }
        // PERSON skips the person card plus one card per entry in key 33, so 4 works give
        // startIndex 5. INTENT skips only the first card, and every other type starts at 0.
        int startIndex = 0;
        if (!isPageAppend) {
            if (queryCardType == SearchCardType.PERSON) {
                startIndex = intentList.size() + 1;
            } else if (queryCardType == SearchCardType.INTENT) {
                startIndex = 1;
            }
        }
        // For S_SEARCH_ADVANCED, the first item of the 18/15 card's list goes into key 69 ahead of
        // the long cards the loop adds.
        if (queryCardType == SearchCardType.S_SEARCH_ADVANCED) {
            EPGData sourceData = findIntentData(cards);
            if (!(sourceData == null || ListUtils.isEmpty(sourceData.epg))) {
                AlbumItem recommendItem = new AlbumItem(sourceData.epg.get(0), 0, 0, false);
                recommendItem.setItemType(8);
                diamondTitleList.add(setPortraitImage(recommendItem));
            }
        }
        // Creator cards with an item list are tested first and feed fillStarCards. DEFAULT cards
        // go landscape into key 144 and set hasRecommend; after that, every card that is not
        // RECOMMEND_PARENT goes there too. Remaining types accepted by isLongCardType go portrait
        // into key 69. So [DEFAULT, X] sends X to key 144 even when X is a long-card type.
        while (startIndex < cards.size()) {
            AlbumItem card = cards.get(startIndex);
            if (!(card == null || card.getEpgData() == null || card.getCardModel() == null)) {
                SearchCardType cardType = card.getCardModel().getType();
                if (cardType == SearchCardType.IQIYI_CREATOR && card.getEpgData().epg != null) {
                    fillStarCards(ipTitleList, ipTitleFlexList, card);
                } else if ((hasRecommend && cardType != SearchCardType.RECOMMEND_PARENT) || cardType == SearchCardType.DEFAULT) {
                    card.setItemType(4);
                    videoList.add(applyLandscapeLayout(card));
                    hasRecommend = true;
                } else if (isLongCardType(cardType)) {
                    card.setItemType(8);
                    diamondTitleList.add(setPortraitImage(card));
                }
            }
            startIndex++;
        }
        // Recommend titles are used only when the first RECOMMEND_PARENT card has more than one
        // item and the A/B value enables them.
        boolean recommentExist = hasRecommendData(cards);
        if (!recommentExist || !isRecommendAbTest()) {
            recommentExist = false;
        }
        LogUtils.i("SearchDataUtils", "recommentExist = ", Boolean.valueOf(recommentExist));
        if (recommentExist) {
            // Arguments bind by position. Inside appendMoreTitle, longCardBeforeList is key 69,
            // moved long cards go to key 49, moved videos go to key 112, and the more-results
            // title lands in key 41, 64, 87 or 133.
            appendMoreTitle(intentList, diamondTitleList, longCardBeforeMoreHeaderList, videoList, songFlexList, longCardFlexList1, fytdFlexList, longCardFlex, clipList, songTitleList);
            // Arguments bind by position here too. Recommended items land in key 38, 53, 82 or
            // 128, depending on which of keys 33, 49, 69, 112 or 3 is non-empty first, and the
            // featured title goes to key 37, 51, 117 or 80, matching the filled list.
            fillRecommendTitles(cards, diamondTitleList, intentList, longCardBeforeMoreHeaderList, songFlexList, longList2, longCardAlbumFlexList2, oneLineFlex, longList1, longCardAlbumFlexList1, albumFlexList, singTitleList, fytdTitleList, clipList);
        } else if (!intentList.isEmpty()) {
            if (songTitleList.isEmpty()) {
                LogUtils.d("SearchDataUtils", "MORE_TITLE:longCardBeforeMoreHeaderList.isEmpty");
                songTitleList.add(new TitleItemData("更多结果"));
            }
        }
        AppMethodBeat.o(29761);
    }

    /**
     * Caps how many long cards stay before the more-results header, then picks one list to receive
     * the header. With no clip card, up to 6 long cards move above the header and videos may move;
     * with a clip card, the cap is 3 and videos never move. If no long cards remain and there are
     * more than 8 videos, the first 8 videos move to ipTitleList.
     */
    private static void appendMoreTitle(List<AlbumItem> intentCardList, List<AlbumItem> longCardBeforeList, List<AlbumItem> longCardBeforeMoreHeaderList, List<AlbumItem> videoList, List<AlbumItem> ipTitleList, List<AlbumItem> longCardList, List<AlbumItem> fytdList, List<AlbumItem> longCardAlbumFlexList1, List<AlbumItem> clipList, List<AlbumItem> titleMoreHeaderList) {
        AppMethodBeat.i(29767);
        boolean intentExist;
        boolean beforeListExist;
        boolean ipListExist;
        boolean videoExist;
        int maxBeforeCount;
        boolean canMoveVideo;
        // fewer long cards stay before the header when a special clip card is shown
        if (ListUtils.isEmpty(clipList)) {
            maxBeforeCount = 6;
            canMoveVideo = true;
        } else {
            maxBeforeCount = 3;
            canMoveVideo = false;
        }
        if (longCardBeforeList.size() > 0) {
            longCardBeforeList.size();
        }
        // Example: with 10 long cards and no clip, the first 6 are copied out and then removed
        // from the source, leaving 4. removeAll matches with equals, so every occurrence of a
        // moved card is removed, not just the first 6 slots.
        if (longCardBeforeList.size() > maxBeforeCount) {
            longCardBeforeMoreHeaderList.addAll(longCardBeforeList.subList(0, maxBeforeCount));
            longCardBeforeList.removeAll(longCardBeforeMoreHeaderList);
        }
        // Because this runs after the long-card move, videos move only when no long cards are left
        // in longCardBeforeList.
        if (longCardBeforeList.size() == 0 && videoList.size() > 8 && canMoveVideo) {
            ipTitleList.addAll(videoList.subList(0, 8));
            videoList.removeAll(ipTitleList);
        }
        if (intentCardList.size() > 0) {
            intentExist = true;
        } else {
            intentExist = false;
        }
        if (longCardBeforeMoreHeaderList.size() > 0) {
            beforeListExist = true;
        } else {
            beforeListExist = false;
        }
        // videoExist is true when long cards remain after the cap; the video list itself is not
        // consulted.
        if (longCardBeforeList.size() > 0) {
            videoExist = true;
        } else {
            videoExist = false;
        }
        if (ipTitleList.size() > 0) {
            ipListExist = true;
        } else {
            ipListExist = false;
        }
        // Priority order: entries in intentCardList first, then long cards moved above the header,
        // then long cards left after the cap, then moved videos. With none of these, no header is
        // added.
        if (intentExist) {
            LogUtils.i("SearchDataUtils", "MORE_TITLE:intentOrStarListExist");
            titleMoreHeaderList.add(new TitleItemData("更多结果"));
        } else if (beforeListExist) {
            LogUtils.i("SearchDataUtils", "MORE_TITLE:longCardBeforeListExist");
            longCardList.add(new TitleItemData("更多结果"));
        } else if (videoExist) {
            longCardAlbumFlexList1.add(new TitleItemData("更多结果"));
            LogUtils.i("SearchDataUtils", "MORE_TITLE:longCardListExist");
        } else if (ipListExist) {
            fytdList.add(new TitleItemData("更多结果"));
            LogUtils.i("SearchDataUtils", "MORE_TITLE:albumBeforeListExist");
        } else {
            LogUtils.i("SearchDataUtils", "MORE_TITLE:no");
        }
        AppMethodBeat.o(29767);
    }

    /**
     * Returns the EPG data of the first complete card whose EPG cardType field is 18 or 15, or
     * null when there is none. The card model's type is not consulted.
     */
    public static EPGData findIntentData(List<AlbumItem> albums) {
        AppMethodBeat.i(29773);
        for (int i = 0; i < albums.size(); i++) {
            AlbumItem albumItem = albums.get(i);
            if (!(albumItem == null || albumItem.getEpgData() == null || albumItem.getCardModel() == null)) {
                int cardType = albumItem.getEpgData().cardType;
                if (cardType == 18 || cardType == 15) {
                    EPGData ePGData = albumItem.getEpgData();
                    AppMethodBeat.o(29773);
                    return ePGData;
                }
            }
        }
        AppMethodBeat.o(29773);
        return null;
    }

    /**
     * Reports true only when the first complete RECOMMEND_PARENT card has at least two items in
     * its epg list. A single item counts as no recommend data.
     */
    private static boolean hasRecommendData(List<AlbumItem> cards) {
        List<EPGData> recommendEpgDataList;
        AppMethodBeat.i(29778);
        for (int i = 0; i < cards.size(); i++) {
            AlbumItem albumItem = cards.get(i);
            if (!(albumItem == null || albumItem.getEpgData() == null || albumItem.getCardModel() == null)) {
                SearchCardType cardType = albumItem.getCardModel().getType();
                if (cardType == SearchCardType.RECOMMEND_PARENT) {
                    if (albumItem.getEpgData() != null) {
                        recommendEpgDataList = albumItem.getEpgData().epg;
                    } else {
                        recommendEpgDataList = null;
                    }
                    LogUtils.i("SearchDataUtils", "dealRecommendData size:" + (recommendEpgDataList == null ? 0 : recommendEpgDataList.size()));
                    if (recommendEpgDataList != null && recommendEpgDataList.size() > 1) {
                        AppMethodBeat.o(29778);
                        return true;
                    }
                    // only the first recommend card is checked
                    break;
                } else {
                    continue;
                }
            }
        }
        AppMethodBeat.o(29778);
        return false;
    }

    /**
     * Small-window play support is required first. The A/B value then decides: "1" disables the
     * card, "2" enables only card type 18, "3" enables only card type 15, and "4", any other value
     * or null enables both. The value is read and logged on every call.
     */
    private static boolean isAdvancedCardEnabled(int cardType) {
        AppMethodBeat.i(29786);
        String showValue = AbTestStore.getInstance().getSearchAdvancedCardShow(ResourceUtil.getContext());
        LogUtils.i("SearchDataUtils", "supportSearchAdvancedCardShow  ab value = ", showValue);
        if (!Project.getInstance().getBuild().isSupportSmallWindowPlay()) {
            LogUtils.i("SearchDataUtils", "supportSearchAdvancedCardShow  isEnableWindowPlay false ");
            AppMethodBeat.o(29786);
            return false;
        } else if ("1".equals(showValue)) {
            AppMethodBeat.o(29786);
            return false;
        } else if ("2".equals(showValue)) {
            if (cardType == 18) {
                AppMethodBeat.o(29786);
                return true;
            }
            AppMethodBeat.o(29786);
            return false;
        } else if ("3".equals(showValue)) {
            if (cardType == 15) {
                AppMethodBeat.o(29786);
                return true;
            }
            AppMethodBeat.o(29786);
            return false;
        } else if ("4".equals(showValue)) {
            AppMethodBeat.o(29786);
            return true;
        } else {
            AppMethodBeat.o(29786);
            return true;
        }
    }

    /**
     * Takes the clip from the first card only. That card must be complete and have EPG cardType 18
     * or 15, its epg list must be non-empty with a first item carrying spEpgClip, and the A/B
     * switch must allow the type. On success, that first item is removed from the list in place,
     * so the intent section and later readers of the same EPGData no longer see it.
     */
    private static EPGData extractSpecialClip(List<AlbumItem> cards) {
        AppMethodBeat.i(29791);
        if (ListUtils.isEmpty(cards) || cards.size() <= 0) {
            AppMethodBeat.o(29791);
            return null;
        }
        AlbumItem card = cards.get(0);
        if (card == null || card.getEpgData() == null || card.getCardModel() == null) {
            AppMethodBeat.o(29791);
            return null;
        }
        List<EPGData> epgList = card.getEpgData() != null ? card.getEpgData().epg : null;
        int cardType = card.getEpgData().cardType;
        if ((cardType != 18 && cardType != 15) || ListUtils.isEmpty(epgList)) {
            AppMethodBeat.o(29791);
            return null;
        }
        EPGData epgData = epgList.get(0);
        if (epgData.spEpgClip == null || !isAdvancedCardEnabled(cardType)) {
            AppMethodBeat.o(29791);
            return null;
        }
        epgList.remove(0);
        AppMethodBeat.o(29791);
        return epgData;
    }

    /**
     * When a clip was extracted, key 3 is replaced by one AdvancedCardItem, flagged when the
     * search is IP_SEARCH_ADVANCED. Otherwise key 3 is neither created nor cleared, and false is
     * returned.
     */
    private static boolean fillSpecialClipCard(SparseArray<List<AlbumItem>> cardMap, List<AlbumItem> cards, SearchCardType queryCardType) {
        AppMethodBeat.i(29800);
        EPGData clipData = extractSpecialClip(cards);
        if (clipData != null) {
            List<AlbumItem> clipList = getList(cardMap, 3);
            clipList.clear();
            AdvancedCardItem clipCard = new AdvancedCardItem(clipData, 0, 0, false, queryCardType == SearchCardType.IP_SEARCH_ADVANCED);
            clipList.add(clipCard);
            AppMethodBeat.o(29800);
            return true;
        }
        AppMethodBeat.o(29800);
        return false;
    }

    /**
     * Turns up to 6 items of the first RECOMMEND_PARENT card into portrait cards with item type 9;
     * each card carries its index as its position. All items go into one list chosen by which
     * sections already exist, and then one featured title is placed above the first non-empty
     * target.
     */
    private static void fillRecommendTitles(List<AlbumItem> cards, List<AlbumItem> diamondTitleList, List<AlbumItem> intentList, List<AlbumItem> longCardBeforeMoreHeaderList, List<AlbumItem> ipTitleList, List<AlbumItem> longCardList2, List<AlbumItem> songFlexList, List<AlbumItem> fytdFlexList, List<AlbumItem> longCardList1, List<AlbumItem> longCardFlex, List<AlbumItem> titleMoreHeaderList, List<AlbumItem> ipTitleFlexList, List<AlbumItem> videoList, List<AlbumItem> clipList) {
        List<EPGData> recommendEpgDataList;
        AppMethodBeat.i(29806);
        // The flags are read before any item is added, so the whole batch goes to the same list,
        // even when that list is one of those checked.
        boolean intentExist = intentList.size() > 0;
        boolean longCardBeforeListExist = longCardBeforeMoreHeaderList.size() > 0;
        boolean diamondExist = diamondTitleList.size() > 0;
        boolean ipTitleExist = ipTitleList.size() > 0;
        boolean clipExist = clipList.size() > 0;
        for (int i = 0; i < cards.size(); i++) {
            AlbumItem albumItem = cards.get(i);
            if (!(albumItem == null || albumItem.getEpgData() == null || albumItem.getCardModel() == null)) {
                if (albumItem.getCardModel().getType() == SearchCardType.RECOMMEND_PARENT) {
                    if (albumItem.getEpgData() != null) {
                        recommendEpgDataList = albumItem.getEpgData().epg;
                    } else {
                        recommendEpgDataList = null;
                    }
                    LogUtils.d("SearchDataUtils", "dealRecommendData size:" + (recommendEpgDataList == null ? 0 : recommendEpgDataList.size()));
                    if (recommendEpgDataList != null && recommendEpgDataList.size() > 1 && isRecommendAbTest()) {
                        for (int j = 0; j < recommendEpgDataList.size() && j < 6; j++) {
                            AlbumItem recommendItem = new AlbumItem(recommendEpgDataList.get(j), j, 0, false);
                            recommendItem.setItemType(9);
                            // If none of the five checks holds, the items are built but not stored
                            // anywhere.
                            if (intentExist) {
                                longCardList2.add(applyPortraitLayout(recommendItem));
                            } else if (longCardBeforeListExist) {
                                songFlexList.add(applyPortraitLayout(recommendItem));
                            } else if (diamondExist) {
                                videoList.add(applyPortraitLayout(recommendItem));
                            } else if (ipTitleExist) {
                                fytdFlexList.add(applyPortraitLayout(recommendItem));
                            } else if (clipExist) {
                                longCardList2.add(applyPortraitLayout(recommendItem));
                            }
                        }
                    }
                    // Title placement looks at list contents, not at what this call added, so
                    // entries already present in these lists also get a title.
                    if (!longCardList2.isEmpty()) {
                        longCardList1.add(new TitleItemData("精选推荐"));
                    } else if (!songFlexList.isEmpty()) {
                        longCardFlex.add(new TitleItemData("精选推荐"));
                    } else if (!fytdFlexList.isEmpty()) {
                        titleMoreHeaderList.add(new TitleItemData("精选推荐"));
                    } else if (!videoList.isEmpty()) {
                        ipTitleFlexList.add(new TitleItemData("精选推荐"));
                    }
                    // only the first recommend card is used
                    break;
                } else {
                    continue;
                }
            }
        }
        AppMethodBeat.o(29806);
    }

    /**
     * Adds up to 3 landscape video cards (item type 7) from the creator's epg list, stopping once
     * the flex list holds 3 across all creator cards. For example, creators with 2 and 4 items add
     * 2 and then 1. The creator card itself (item type 6) is added only while the title list is
     * empty, so only the first creator gets one. New cards inherit the source card's position,
     * page and showing flag.
     */
    private static void fillStarCards(List<AlbumItem> fytdTitleList, List<AlbumItem> fytdFlexList, AlbumItem card) {
        AppMethodBeat.i(29814);
        EPGData epgData = card.getEpgData();
        EPGData subEPGData;
        AlbumItem starAlbumItem;
        AlbumItem videoListAlbumItem;
        int index = 0;
        while (index < epgData.epg.size() && index < 3 && fytdFlexList.size() < 3) {
            subEPGData = epgData.epg.get(index);
            videoListAlbumItem = new AlbumItem(subEPGData, card.getPosition(), card.getPageNo(), card.isShowingCard());
            videoListAlbumItem.setItemType(7);
            fytdFlexList.add(applyLandscapeImage(videoListAlbumItem, videoListAlbumItem.getEpgData()));
            index++;
        }
        if (fytdTitleList.size() == 0) {
            starAlbumItem = new AlbumItem(epgData, card.getPosition(), card.getPageNo(), card.isShowingCard());
            starAlbumItem.setItemType(6);
            fytdTitleList.add(starAlbumItem);
        }
        AppMethodBeat.o(29814);
    }

    /**
     * Returns true for every type except DEFAULT, RECOMMEND_PARENT and the two advanced types. In
     * fillRecommendCards, DEFAULT cards are routed to video before this check is reached.
     */
    private static boolean isLongCardType(SearchCardType cardType) {
        return (cardType == SearchCardType.DEFAULT || cardType == SearchCardType.RECOMMEND_PARENT || cardType == SearchCardType.IP_SEARCH_ADVANCED || cardType == SearchCardType.S_SEARCH_ADVANCED) ? false : true;
    }

    /**
     * Sets the portrait image URL and portrait layout on the card in place and returns the same
     * card for chaining. The card model must be non-null.
     */
    public static AlbumItem setPortraitImage(AlbumItem card) {
        AppMethodBeat.i(29827);
        card.getCardModel().setImageUrl(getImageUrl(card.getEpgData()));
        card.setLayoutKind(QLayoutKind.PORTRAIT);
        AppMethodBeat.o(29827);
        return card;
    }

    /**
     * Performs the same steps as setPortraitImage; it is used for the featured recommend items.
     */
    private static AlbumItem applyPortraitLayout(AlbumItem card) {
        AppMethodBeat.i(29832);
        card.getCardModel().setImageUrl(getImageUrl(card.getEpgData()));
        card.setLayoutKind(QLayoutKind.PORTRAIT);
        AppMethodBeat.o(29832);
        return card;
    }

    /**
     * Takes the image source separately from the card; its only caller passes the card's own EPG
     * data.
     */
    private static AlbumItem applyLandscapeImage(AlbumItem card, EPGData epgData) {
        AppMethodBeat.i(29840);
        card.getCardModel().setImageUrl(getLandscapeImageUrl(epgData));
        card.setLayoutKind(QLayoutKind.LANDSCAPE);
        AppMethodBeat.o(29840);
        return card;
    }

    /**
     * Landscape counterpart of setPortraitImage, used for the video cards placed in key 144.
     */
    private static AlbumItem applyLandscapeLayout(AlbumItem card) {
        AppMethodBeat.i(29845);
        card.getCardModel().setImageUrl(getLandscapeImageUrl(card.getEpgData()));
        card.setLayoutKind(QLayoutKind.LANDSCAPE);
        AppMethodBeat.o(29845);
        return card;
    }

    /**
     * Always returns a list stored in the map, creating an empty one when the key is absent, so
     * callers can add to it and later calls see the same instance.
     */
    public static <T> List<T> getList(SparseArray<List<T>> cardMap, int position) {
        AppMethodBeat.i(29852);
        List<T> list = getOrCreateList(cardMap, position, 0);
        AppMethodBeat.o(29852);
        return list;
    }

    /**
     * size is only the initial capacity of a new list and has no effect when the key already holds
     * one. A stored null is treated as absent and replaced.
     */
    private static <T> List<T> getOrCreateList(SparseArray<List<T>> cardMap, int position, int size) {
        AppMethodBeat.i(29858);
        List<T> list = cardMap.get(position);
        if (list == null) {
            if (size > 0) {
                list = new ArrayList(size);
            } else {
                list = new ArrayList();
            }
            cardMap.put(position, list);
        }
        AppMethodBeat.o(29858);
        return list;
    }

    /**
     * Resolution order: scn-provider data returns its raw poster or album picture without
     * resizing, and INTENT data with items recurses into its first item. Otherwise a poster
     * picture wins, then a type-specific field is resized to 260x360 (195x260 for persons), and
     * unknown types give null. provider is dereferenced, so it must be non-null.
     */
    public static String getImageUrl(EPGData epgData) {
        AppMethodBeat.i(29864);
        if (epgData == null) {
            AppMethodBeat.o(29864);
            return null;
        } else if (!epgData.provider.isEmpty() && epgData.provider.equals("scn")) {
            String scnImageUrl = getScnImageUrl(epgData);
            AppMethodBeat.o(29864);
            return scnImageUrl;
        } else if (epgData.getType() != ResourceType.INTENT || epgData.epg == null || epgData.epg.size() <= 0) {
            String portraitImageSize = PhotoSize._260_360.toString();
            String suffix;
            String imageUrl;
            if (!TextUtils.isEmpty(epgData.posterPic)) {
                imageUrl = ImageUrlUtils.getResizedUrl(epgData.posterPic, portraitImageSize);
                AppMethodBeat.o(29864);
                return imageUrl;
            }
            switch (epgData.getType()) {
                case LIVE_CHANNEL:
                    suffix = ImageUrlUtils.getResizedUrl(epgData.logo, portraitImageSize);
                    AppMethodBeat.o(29864);
                    return suffix;
                case LIVE:
                    suffix = ImageUrlUtils.getResizedUrl(epgData.livePic, portraitImageSize);
                    AppMethodBeat.o(29864);
                    return suffix;
                case PERSON:
                    suffix = ImageUrlUtils.getResizedUrl(epgData.pic, PhotoSize._195_260.toString());
                    AppMethodBeat.o(29864);
                    return suffix;
                case COLLECTION:
                    suffix = ImageUrlUtils.getResizedUrl(epgData.vimg, portraitImageSize);
                    AppMethodBeat.o(29864);
                    return suffix;
                case ALBUM:
                case VIDEO:
                case RECOMMEND:
                    imageUrl = ImageUrlUtils.getResizedUrl(epgData.albumPic, portraitImageSize);
                    AppMethodBeat.o(29864);
                    return imageUrl;
                default:
                    AppMethodBeat.o(29864);
                    return null;
            }
        } else {
            String imageUrl = getImageUrl(epgData.epg.get(0));
            AppMethodBeat.o(29864);
            return imageUrl;
        }
    }

    /**
     * Prefers posterPic and falls back to albumPic when the poster is empty. The result may be
     * null or empty and is never resized.
     */
    private static String getScnImageUrl(EPGData epgData) {
        AppMethodBeat.i(29869);
        LogUtils.d("SearchDataUtils", "getImageUrlForSCNCont>scn data，the image url do not need to be resized.");
        if (TextUtils.isEmpty(epgData.posterPic)) {
            LogUtils.d("SearchDataUtils", "getImageUrlForSCNCont>scn data: data.albumPic = ", epgData.albumPic);
            String picUrl = epgData.albumPic;
            AppMethodBeat.o(29869);
            return picUrl;
        }
        LogUtils.d("SearchDataUtils", "getImageUrlForSCNCont>scn data: data.posterPic = ", epgData.posterPic);
        String picUrl = epgData.posterPic;
        AppMethodBeat.o(29869);
        return picUrl;
    }

    /**
     * Follows the same branches as getImageUrl, but with the 480x270 size, horizontal image
     * fields, 180x101 for persons and no posterPic shortcut. RECOMMEND resources do not match a
     * case here and give null.
     */
    public static String getLandscapeImageUrl(EPGData epgData) {
        AppMethodBeat.i(29875);
        if (epgData == null) {
            AppMethodBeat.o(29875);
            return null;
        } else if (!epgData.provider.isEmpty() && epgData.provider.equals("scn")) {
            String scnImageUrl = getScnImageUrl(epgData);
            AppMethodBeat.o(29875);
            return scnImageUrl;
        } else if (epgData.getType() != ResourceType.INTENT || epgData.epg == null || epgData.epg.size() <= 0) {
            String landscapeImageSize = PhotoSize._480_270.toString();
            String imageUrl;
            switch (epgData.getType()) {
                case LIVE_CHANNEL:
                    imageUrl = ImageUrlUtils.getResizedUrl(epgData.logo, landscapeImageSize);
                    AppMethodBeat.o(29875);
                    return imageUrl;
                case LIVE:
                    imageUrl = ImageUrlUtils.getResizedUrl(epgData.livePic, landscapeImageSize);
                    AppMethodBeat.o(29875);
                    return imageUrl;
                case PERSON:
                    imageUrl = ImageUrlUtils.getResizedUrl(epgData.pic, PhotoSize._180_101.toString());
                    AppMethodBeat.o(29875);
                    return imageUrl;
                case COLLECTION:
                    imageUrl = ImageUrlUtils.getResizedUrl(epgData.himg, landscapeImageSize);
                    AppMethodBeat.o(29875);
                    return imageUrl;
                case ALBUM:
                case VIDEO:
                    imageUrl = ImageUrlUtils.getResizedUrl(epgData.albumPic, landscapeImageSize);
                    AppMethodBeat.o(29875);
                    return imageUrl;
                default:
                    AppMethodBeat.o(29875);
                    return null;
            }
        } else {
            String imageUrl = getLandscapeImageUrl(epgData.epg.get(0));
            AppMethodBeat.o(29875);
            return imageUrl;
        }
    }

    /**
     * Reads key 33 without creating it, so the result is null when the map is null or the key was
     * never filled.
     */
    public static List<AlbumItem> getIntentList(SparseArray<List<AlbumItem>> cardMap) {
        AppMethodBeat.i(29881);
        List<AlbumItem> intentList = cardMap != null ? cardMap.get(33) : null;
        AppMethodBeat.o(29881);
        return intentList;
    }

    /**
     * Returns true when key 4, where fillPersonCards places the star card, has entries.
     */
    public static boolean hasPersonList(SparseArray<List<AlbumItem>> cardMap) {
        AppMethodBeat.i(29886);
        if (cardMap == null) {
            AppMethodBeat.o(29886);
            return false;
        }
        boolean hasPerson = !ListUtils.isEmpty(cardMap.get(4));
        AppMethodBeat.o(29886);
        return hasPerson;
    }

    /**
     * Returns true when key 33 has entries; fillPersonCards, fillIntentCards and fillSearchResults
     * all store cards there.
     */
    public static boolean hasAlbumList(SparseArray<List<AlbumItem>> cardMap) {
        AppMethodBeat.i(29893);
        if (cardMap == null) {
            AppMethodBeat.o(29893);
            return false;
        }
        boolean hasAlbums = !ListUtils.isEmpty(cardMap.get(33));
        AppMethodBeat.o(29893);
        return hasAlbums;
    }

    /**
     * Returns true only when the first card in key 33 is an EpgVideoCard marked as IP advanced;
     * later cards are not checked.
     */
    public static boolean hasIntentItem(SparseArray<List<AlbumItem>> cardMap) {
        AppMethodBeat.i(29900);
        if (cardMap == null) {
            AppMethodBeat.o(29900);
            return false;
        }
        List<AlbumItem> intentList = cardMap.get(33);
        if (ListUtils.isEmpty(intentList) || !(intentList.get(0) instanceof EpgVideoCard) || !((EpgVideoCard) intentList.get(0)).isIpSearchAdvanced()) {
            AppMethodBeat.o(29900);
            return false;
        }
        AppMethodBeat.o(29900);
        return true;
    }

    /**
     * Checks key 3, the list fillSpecialClipCard fills with the advanced clip card.
     */
    public static boolean hasRecommendList(SparseArray<List<AlbumItem>> cardMap) {
        AppMethodBeat.i(29906);
        if (cardMap == null) {
            AppMethodBeat.o(29906);
            return false;
        }
        boolean hasRecommend = !ListUtils.isEmpty(cardMap.get(3));
        AppMethodBeat.o(29906);
        return hasRecommend;
    }

    /** A series (IP) header is shown (key 5). */
    public static boolean hasSeriesData(SparseArray<List<AlbumItem>> cardMap) {
        return cardMap != null && !ListUtils.isEmpty(cardMap.get(5));
    }

    /** An advanced card plays a clip from the video library (key 3). */
    public static boolean hasVideoLibData(SparseArray<List<AlbumItem>> cardMap) {
        // Performs the same check as hasRecommendList.
        return cardMap != null && !ListUtils.isEmpty(cardMap.get(3));
    }

    /** A star card, with the person's encyclopedia facts, is shown (key 4). */
    public static boolean hasSogouData(SparseArray<List<AlbumItem>> cardMap) {
        // Performs the same check as hasPersonList.
        return cardMap != null && !ListUtils.isEmpty(cardMap.get(4));
    }

    /** Intent cards with their pictures are shown (key 33). */
    public static boolean hasImageData(SparseArray<List<AlbumItem>> cardMap) {
        // Performs the same check as hasAlbumList; these shorter checks carry no trace bracket.
        return cardMap != null && !ListUtils.isEmpty(cardMap.get(33));
    }

    /**
     * Key 19 is filled only by fillIntentCards, with a GraphCategoryCard, and resolveCardType also
     * reads it on appends.
     */
    public static boolean hasIntentCard(SparseArray<List<AlbumItem>> cardMap) {
        AppMethodBeat.i(29910);
        if (cardMap == null) {
            AppMethodBeat.o(29910);
            return false;
        }
        boolean hasIntent = !ListUtils.isEmpty(cardMap.get(19));
        AppMethodBeat.o(29910);
        return hasIntent;
    }

    /**
     * Returns the first entry of key 19 when it is a GraphCategoryCard, else null; the key is not
     * created.
     */
    public static GraphCategoryCard getIntentCard(SparseArray<List<AlbumItem>> cardMap) {
        AppMethodBeat.i(29924);
        if (cardMap == null) {
            AppMethodBeat.o(29924);
            return null;
        }
        List<AlbumItem> tagList = cardMap.get(19);
        if (ListUtils.isEmpty(tagList)) {
            AppMethodBeat.o(29924);
            return null;
        }
        AlbumItem tag = tagList.get(0);
        if (tag instanceof GraphCategoryCard) {
            GraphCategoryCard graphCategoryCard = (GraphCategoryCard) tag;
            AppMethodBeat.o(29924);
            return graphCategoryCard;
        }
        AppMethodBeat.o(29924);
        return null;
    }

    /**
     * Returns the first entry of key 4 when it is a StarCard, else null; the key is not created.
     */
    public static StarCard getPersonCard(SparseArray<List<AlbumItem>> cardMap) {
        AppMethodBeat.i(29931);
        if (cardMap == null) {
            AppMethodBeat.o(29931);
            return null;
        }
        List<AlbumItem> intentList = cardMap.get(4);
        if (ListUtils.isEmpty(intentList)) {
            AppMethodBeat.o(29931);
            return null;
        }
        AlbumItem tag = intentList.get(0);
        if (tag instanceof StarCard) {
            StarCard starCard = (StarCard) tag;
            AppMethodBeat.o(29931);
            return starCard;
        }
        AppMethodBeat.o(29931);
        return null;
    }

    /**
     * Rebuilds key 33 from the given cards' EPG data, clearing it first unless isCheckChange is
     * set, in which case new cards are added after the old ones. The card class and item type
     * follow searchCardType. The error and empty placeholders in keys 34 and 35 are cleared when
     * present, and the load-more item gets the tag, hasMore equal to isPageAppend, and its empty
     * flag cleared.
     */
    public static void fillSearchResults(SearchCardType searchCardType, SparseArray<List<AlbumItem>> cardMap, List<AlbumItem> searchCards, ThreeLevelTag tagValue, boolean isPageAppend, boolean isCheckChange) {
        AppMethodBeat.i(29940);
        List<AlbumItem> intentList = getList(cardMap, 33);
        List<AlbumItem> errorList = cardMap.get(34);
        List<AlbumItem> emptyList = cardMap.get(35);
        if (!isCheckChange) {
            intentList.clear();
        }
        if (!ListUtils.isEmpty(searchCards)) {
            // Iterating a copy keeps the loop bounded when searchCards is the same list that cards
            // are being appended to.
            List<AlbumItem> cards = new ArrayList(searchCards);
            for (int i = 0; i < cards.size(); i++) {
                AlbumItem item = cards.get(i);
                if (item != null) {
                    AlbumItem card;
                    if (searchCardType == SearchCardType.INTENT) {
                        // These cards are built with no source EPG data, unlike the intent cards
                        // built in fillIntentCards.
                        card = new EpgVideoCard(null, item.getEpgData(), 0, 0, false);
                        card.setItemType(2);
                    } else if (searchCardType == SearchCardType.IP_SEARCH_ADVANCED) {
                        card = new EpgVideoCard(null, item.getEpgData(), 0, 0, false);
                        card.setItemType(10);
                    } else if (searchCardType == SearchCardType.PERSON) {
                        card = new AlbumItem(item.getEpgData(), 0, 0, false);
                        card.setItemType(1);
                    } else {
                        card = new AlbumItem(item.getEpgData(), 0, 0, false);
                    }
                    setPortraitImage(card);
                    intentList.add(card);
                }
            }
        }
        if (errorList != null) {
            errorList.clear();
        }
        if (emptyList != null) {
            emptyList.clear();
        }
        applyTagToCard(cardMap, tagValue, isPageAppend, false);
        AppMethodBeat.o(29940);
    }

    /**
     * Updates only an existing load-more item at index 0 of key 36, and only when
     * ListUtils.isLegal accepts that index. The cast relies on that slot holding a
     * LoadMoreItemData, the only type this file writes there. The third argument becomes hasMore
     * directly, and the fourth becomes the empty-result flag.
     */
    private static void applyTagToCard(SparseArray<List<AlbumItem>> cardMap, ThreeLevelTag tagValue, boolean isVIP, boolean emptyList) {
        AppMethodBeat.i(29947);
        List<AlbumItem> moreTitleList = cardMap.get(36);
        if (ListUtils.isLegal(moreTitleList, 0)) {
            LoadMoreItemData loadMoreItemData = (LoadMoreItemData) moreTitleList.get(0);
            if (emptyList) {
                loadMoreItemData.setEmptyResult(true);
            } else {
                loadMoreItemData.setEmptyResult(false);
            }
            loadMoreItemData.setHasMore(isVIP);
            loadMoreItemData.setTag(tagValue);
        }
        AppMethodBeat.o(29947);
    }

    /**
     * Shows a placeholder instead of results. Keys 33 and 35 are cleared, and key 34 gets one VIP
     * or normal DefaultTagCard unless it already holds one; an existing card is kept even if isVIP
     * has changed. The load-more item is then marked empty with hasMore false.
     */
    public static void fillTagCards(SparseArray<List<AlbumItem>> cardMap, ThreeLevelTag tagValue, boolean isVIP) {
        AppMethodBeat.i(29955);
        List<AlbumItem> intentList = getList(cardMap, 33);
        List<AlbumItem> errorList = getOrCreateList(cardMap, 34, 1);
        List<AlbumItem> emptyList = cardMap.get(35);
        intentList.clear();
        if (emptyList != null) {
            emptyList.clear();
        }
        if (errorList.isEmpty()) {
            errorList.add(isVIP ? DefaultTagCard.createVipCard() : DefaultTagCard.createNormalCard());
        }
        applyTagToCard(cardMap, tagValue, false, true);
        AppMethodBeat.o(29955);
    }

    /**
     * Mirrors fillTagCards for an empty result: keys 33 and 34 are cleared, key 35 gets one
     * AlbumItem(5) placeholder if it is empty, and the load-more item is marked empty.
     */
    public static void fillEmptyTag(SparseArray<List<AlbumItem>> cardMap, ThreeLevelTag tagValue) {
        AppMethodBeat.i(29964);
        List<AlbumItem> intentList = getList(cardMap, 33);
        List<AlbumItem> emptyList = getOrCreateList(cardMap, 35, 1);
        List<AlbumItem> errorList = cardMap.get(34);
        intentList.clear();
        if (errorList != null) {
            errorList.clear();
        }
        if (emptyList.isEmpty()) {
            emptyList.add(new AlbumItem(5));
        }
        applyTagToCard(cardMap, tagValue, false, true);
        AppMethodBeat.o(29964);
    }

    /**
     * Builds a StarCard from the person's EPG data, with a Star profile and the channel list, and
     * appends it; it does nothing for a null source or list. It appends rather than replaces, so
     * fillPersonCards clears the list first.
     */
    private static void addStarCard(List<AlbumItem> intentList, EPGData sourceData, List<Chn> chnList) {
        AppMethodBeat.i(29972);
        if (sourceData == null || intentList == null) {
            AppMethodBeat.o(29972);
            return;
        }
        Star star = buildStar(sourceData);
        StarCard card = new StarCard(sourceData, 0, 0, false);
        card.setStar(star);
        card.setChnList(chnList);
        intentList.add(card);
        AppMethodBeat.o(29972);
    }

    /**
     * Copies the profile fields, converting id and height with String.valueOf. The raw birthday is
     * replaced by the formatted form only when formatting yields a non-empty string, so "1990"
     * stays "1990".
     */
    private static Star buildStar(EPGData data) {
        AppMethodBeat.i(29979);
        if (data == null) {
            AppMethodBeat.o(29979);
            return null;
        }
        Star star = new Star();
        star.id = String.valueOf(data.qipuId);
        star.name = data.name;
        star.desc = data.desc;
        star.birthday = data.birthday;
        star.birthPlace = data.birthPlace;
        star.occupation = data.occupation;
        star.height = String.valueOf(data.height);
        star.cover = data.pic;
        String birthDay = formatBirthday(star.birthday);
        if (!StringUtils.isEmpty(birthDay)) {
            star.birthday = birthDay;
        }
        AppMethodBeat.o(29979);
        return star;
    }

    /**
     * Example: "1990-05-12" becomes "1990" + year + "05" + month + "12" + day. A string with no
     * '-' produces an empty result, and a leading '-' gives index 0, so that segment is skipped.
     */
    private static String formatBirthday(String birthday) {
        AppMethodBeat.i(29986);
        if (StringUtils.isEmpty(birthday)) {
            AppMethodBeat.o(29986);
            return null;
        }
        String birDay = "";
        boolean hasMonth = false;
        // 45 is the char code of '-'. Each segment before a '-', and the day segment after the
        // month, is followed by the next unit string from resources.
        int firstSpliter = birthday.indexOf(45);
        if (firstSpliter > 0) {
            birDay = birDay + birthday.substring(0, firstSpliter);
            birDay = birDay + ResourceUtil.getStr(R.string.year);
            birthday = birthday.substring(firstSpliter + 1);
        }
        firstSpliter = birthday.indexOf(45);
        if (firstSpliter > 0) {
            birDay = birDay + birthday.substring(0, firstSpliter);
            birDay = birDay + ResourceUtil.getStr(R.string.month);
            birthday = birthday.substring(firstSpliter + 1);
            hasMonth = true;
        }
        firstSpliter = birthday.indexOf(45);
        // Without a month, the rest is not treated as a day. For example, "1990-05" gives only the
        // year part and drops "05".
        if (firstSpliter < 0 && hasMonth) {
            firstSpliter = birthday.length();
        }
        if (firstSpliter > 0) {
            birDay = birDay + birthday.substring(0, firstSpliter);
            birDay = birDay + ResourceUtil.getStr(R.string.day);
        }
        AppMethodBeat.o(29986);
        return birDay;
    }

    /**
     * Reads the A/B value from the dynamic data provider on every call; only the exact string "2"
     * enables recommendations.
     */
    public static boolean isRecommendAbTest() {
        AppMethodBeat.i(29993);
        String searchRecommendABTestType = GetInterfaceTools.getIDynamicQDataProvider().getDynamicSP().getSearchRecommendAbValue();
        LogUtils.i("SearchDataUtils", "getABTestSearchRecommend ab ", searchRecommendABTestType);
        boolean enabled = searchRecommendABTestType.equals("2");
        AppMethodBeat.o(29993);
        return enabled;
    }
}
