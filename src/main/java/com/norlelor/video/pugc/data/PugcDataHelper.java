/*
 * Reshapes a PUGC page model in place and attaches playback and pingback settings to it.
 * applyPugcTabRules runs a fixed sequence of edits on a PageInfoModel: it drops PUGC video cards
 * without data, prepends a synthetic authors card, limits paging through the has_next flag,
 * appends a synthetic no-video card and shifts the first card down. applyDetailConfig can fill the
 * authors item with tags, then builds a PUGCDetailListItemConfig and stores it as a tag on the
 * first PUGC video card. The only shared state is the pending-author list read from
 * ActivityResultDispatcher, which is emptied when read. Each method brackets its body with
 * AppMethodBeat.i and AppMethodBeat.o and repeats the o call before every early return.
 */
package com.norlelor.video.pugc.data;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.CardStyle;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.app.pugc.api.config.PUGCDetailListItemConfig;
import com.norlelor.video.app.pugc.api.config.PlayerParams;
import com.norlelor.video.app.pugc.api.config.PugcPingbackPs;
import com.norlelor.video.app.pugc.api.config.PugcPingbackPsMutable;
import com.norlelor.video.app.pugc.api.config.PugcScenario;
import com.norlelor.video.app.pugc.api.config.PugcTagConfig;
import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.home.event.PugcTabEvent;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.HomeTabConstants;
import com.norlelor.video.lib.share.pugc.card.CardHelpersKt;
import com.norlelor.video.lib.share.pugc.uikit.ItemLayoutKt;
import com.norlelor.video.lib.share.pugc.util.PugcLog;
import com.norlelor.video.lib.share.uikit2.loader.data.JobSetting;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.performance.api.PerformanceInterfaceProvider;
import com.norlelor.video.pugc.dispatch.ActivityResultDispatcher;
import com.norlelor.video.pugc.util.PageIdHolder;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no state of its own; every member is static and works only on the models passed in, apart
 * from the pending authors taken from ActivityResultDispatcher.
 */
public class PugcDataHelper {
    /**
     * The order of the steps matters. The authors card is prepended before tagSingleVideoCard
     * counts cards, so on page 1 of an author videos tab a size of 2 means the authors card plus
     * exactly one other card. The fallback card is appended after that count, and the margin shift
     * runs last on whatever card then sits at index 0.
     */
    public static void applyPugcTabRules(PageInfoModel pageInfoModel, JobSetting jobSetting, int pageIndex) {
        AppMethodBeat.i(22984);
        if (pageInfoModel == null) {
            AppMethodBeat.o(22984);
            return;
        }
        // Runs even without a jobSetting. A null card list is left as is.
        filterEmptyPugcCards(pageInfoModel);
        // Every later rule reads the page id or the tab model from jobSetting, so none of them can
        // run without it.
        if (jobSetting == null) {
            AppMethodBeat.o(22984);
            return;
        }
        prependAuthorCard(pageInfoModel, jobSetting, pageIndex);
        tagSingleVideoCard(pageInfoModel, jobSetting, pageIndex);
        ensureFallbackCard(pageInfoModel, jobSetting, pageIndex);
        adjustTopMargin(pageInfoModel, jobSetting, pageIndex);
        AppMethodBeat.o(22984);
    }

    /**
     * For the recommend page id or page "1030", adds 77 to the top margin of the first card's body
     * style on page indices up to 1; later pages are left alone, so only the head of the list
     * moves down. Example: a first card with mg_t 20 ends with 97. Each call adds again, so
     * running the rules twice on one model yields 174.
     */
    private static void adjustTopMargin(PageInfoModel pageInfoModel, JobSetting jobSetting, int pageIndex) {
        AppMethodBeat.i(22991);
        if (StringUtils.equalsToAny(jobSetting.getPageId(), PageIdHolder.getRecommendPageId(), "1030")) {
            if (pageIndex > 1) {
                AppMethodBeat.o(22991);
                return;
            }
            if (ListUtils.isEmpty(pageInfoModel.getCards())) {
                AppMethodBeat.o(22991);
                return;
            }
            CardStyle style = pageInfoModel.getCards().get(0).getBody().getStyle();
            style.setMg_t(style.getMg_t() + 77);
        }
        AppMethodBeat.o(22991);
    }

    /**
     * Only acts on the author page id or page "1006". Paging is turned off when no PUGC video card
     * is present. On page 1 of an author videos tab with exactly two cards, each video card is
     * also tagged pugc_only_one and paging is turned off even though a video card exists. Example:
     * [authors card, video card] tags the video card and sets has_next false; [authors card, flow
     * card] only sets has_next false.
     */
    private static void tagSingleVideoCard(PageInfoModel pageInfoModel, JobSetting jobSetting, int pageIndex) {
        boolean hasVideoCard;
        AppMethodBeat.i(22999);
        if (StringUtils.equalsToAny(jobSetting.getPageId(), PageIdHolder.getAuthorPageId(), "1006", "1006")) {
            if (ListUtils.isEmpty(pageInfoModel.getCards())) {
                // A page without cards keeps its has_next flag.
                hasVideoCard = true;
            } else {
                hasVideoCard = false;
                for (CardInfoModel cardInfoModel : pageInfoModel.getCards()) {
                    if (cardInfoModel.getType() == UIKitConstants.Type.CARD_TYPE_PUGC_VIDEO.value()) {
                        hasVideoCard = true;
                        break;
                    }
                }
                // The two-card check relies on prependAuthorCard having already put the authors
                // card at index 0 under the same page and tab conditions.
                if (pageIndex == 1 && HomeTabConstants.isPUGCAuthorVideosTab(jobSetting.getTabModel()) && pageInfoModel.getCards().size() == 2) {
                    for (CardInfoModel card : pageInfoModel.getCards()) {
                        if (card.getType() == UIKitConstants.Type.CARD_TYPE_PUGC_VIDEO.value()) {
                            card.getMyTags().setTag("pugc_only_one", true);
                        }
                    }
                    pageInfoModel.getBase().setHas_next(false);
                }
            }
            if (!hasVideoCard) {
                pageInfoModel.getBase().setHas_next(false);
            }
        }
        AppMethodBeat.o(22999);
    }

    /**
     * Only touches the first item of the first card, and only when that item is an authors item
     * like the one createAuthorCard builds; any other shape returns unchanged. The tags carry the
     * tab title for pingbacks, the pending authors if there are any, and replace and enter events
     * built from ownerId.
     */
    private static void bindAuthorsItem(PageInfoModel pageInfoModel, int ownerId, String tabTitle) {
        AppMethodBeat.i(23008);
        if (pageInfoModel == null) {
            AppMethodBeat.o(23008);
            return;
        }
        if (ListUtils.isEmpty(pageInfoModel.getCards())) {
            AppMethodBeat.o(23008);
            return;
        }
        CardInfoModel cardInfoModel = pageInfoModel.getCards().get(0);
        if (ListUtils.isEmpty(cardInfoModel.getBody().getItems())) {
            AppMethodBeat.o(23008);
            return;
        }
        ItemInfoModel itemInfoModel = cardInfoModel.getBody().getItems().get(0);
        if (itemInfoModel.getType() != UIKitConstants.Type.ITEM_TYPE_PUGC_AUTHORS.value()) {
            AppMethodBeat.o(23008);
            return;
        }
        itemInfoModel.getMyTags().setTag("pugc_pingback_tab_title", tabTitle);
        // takePendingAuthors empties the shared list, so the authors reach only the first page
        // bound after they were set; a null result leaves any earlier pugc_authors tag on the item
        // as it was.
        List<UpUserModel> takePendingAuthors = ActivityResultDispatcher.takePendingAuthors();
        if (takePendingAuthors != null) {
            itemInfoModel.getMyTags().setTag("pugc_authors", takePendingAuthors);
        }
        // Both events are built from ownerId, which applyDetailConfig derives from the owner's
        // identity hash code.
        PugcTabEvent replaceEvent = PugcTabEvent.createReplaceEvent(ownerId, null);
        itemInfoModel.getMyTags().setTag("pugc_replace_event", replaceEvent);
        itemInfoModel.getMyTags().setTag("pugc_enter_event", PugcTabEvent.createEnterEvent(ownerId));
        AppMethodBeat.o(23008);
    }

    /**
     * Drops PUGC video cards that hasVideoData rejects and keeps every other card in its original
     * order. Example: [empty video, flow, video with epg items] becomes [flow, video with epg
     * items]. If the page had video cards and none survive, has_next is turned off; a page with no
     * video card at all is returned untouched, has_next included.
     */
    private static void filterEmptyPugcCards(PageInfoModel pageInfoModel) {
        AppMethodBeat.i(23012);
        List<CardInfoModel> cards = pageInfoModel.getCards();
        if (cards == null) {
            AppMethodBeat.o(23012);
            return;
        }
        // This first pass only decides whether any video card exists, so pages without one skip
        // the rebuild.
        boolean hasVideoCard = false;
        Iterator<CardInfoModel> it = cards.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (it.next().getType() == UIKitConstants.Type.CARD_TYPE_PUGC_VIDEO.value()) {
                hasVideoCard = true;
                break;
            }
        }
        if (!hasVideoCard) {
            AppMethodBeat.o(23012);
            return;
        }
        // The filtered cards go into a new list that replaces the model's list; the old list
        // object is not modified, so a caller still holding it sees the unfiltered cards.
        ArrayList arrayList = new ArrayList();
        boolean keptVideoCard = false;
        for (CardInfoModel cardInfoModel : cards) {
            if (cardInfoModel.getType() == UIKitConstants.Type.CARD_TYPE_PUGC_VIDEO.value()) {
                if (hasVideoData(cardInfoModel)) {
                    arrayList.add(cardInfoModel);
                    keptVideoCard = true;
                }
            } else {
                arrayList.add(cardInfoModel);
            }
        }
        pageInfoModel.setCards(arrayList);
        if (!keptVideoCard) {
            pageInfoModel.getBase().setHas_next(false);
        }
        AppMethodBeat.o(23012);
    }

    /**
     * A card has data when its source JSON holds a non-empty "epg" array; null source data means
     * no data. For the feed ad case, getBoolean returns null only when the key is absent, so an
     * "empty" value of either true or false counts.
     */
    private static boolean hasVideoData(CardInfoModel cardInfoModel) {
        AppMethodBeat.i(23021);
        JSONObject sourceData = cardInfoModel.getSourceData();
        if (sourceData == null) {
            AppMethodBeat.o(23021);
            return false;
        }
        JSONArray jSONArray = sourceData.getJSONArray("epg");
        if (jSONArray != null && !jSONArray.isEmpty()) {
            AppMethodBeat.o(23021);
            return true;
        }
        // A feed ad card counts as filled once it carries an "empty" flag.
        boolean isFeedAd = "feedAd".equals(cardInfoModel.getSource()) && sourceData.getBoolean("empty") != null;
        AppMethodBeat.o(23021);
        return isFeedAd;
    }

    /**
     * On page indices up to 1, appends a no-video placeholder card when the page has no PUGC video
     * card. Because filterEmptyPugcCards ran earlier, a page whose video cards were all empty
     * arrives here without one and gets the placeholder. A null card list also counts as having no
     * video card.
     */
    private static void ensureFallbackCard(PageInfoModel pageInfoModel, JobSetting jobSetting, int pageIndex) {
        AppMethodBeat.i(23027);
        if (pageIndex > 1) {
            AppMethodBeat.o(23027);
            return;
        }
        // Unlike the other rules, the "1006" test here reads the model's own id rather than
        // jobSetting's page id.
        if (HomeTabConstants.isPUGCAuthorVideosTab(jobSetting.getTabModel()) || "1006".equals(String.valueOf(pageInfoModel.getId()))) {
            boolean hasVideoCard = false;
            if (pageInfoModel.getCards() != null) {
                int index = 0;
                while (true) {
                    if (index >= pageInfoModel.getCards().size()) {
                        break;
                    } else if (pageInfoModel.getCards().get(index).getType() == UIKitConstants.Type.CARD_TYPE_PUGC_VIDEO.value()) {
                        hasVideoCard = true;
                        break;
                    } else {
                        index++;
                    }
                }
            }
            if (!hasVideoCard) {
                appendNoVideoCard(pageInfoModel);
            }
        }
        AppMethodBeat.o(23027);
    }

    /**
     * Creates and installs a list when the model has none, then adds the placeholder at the end,
     * after any existing cards.
     */
    private static void appendNoVideoCard(PageInfoModel pageInfoModel) {
        AppMethodBeat.i(23036);
        List<CardInfoModel> cards = pageInfoModel.getCards();
        if (cards == null) {
            cards = new ArrayList<>();
            pageInfoModel.setCards(cards);
        }
        cards.add(createNoVideoCard());
        AppMethodBeat.o(23036);
    }

    /**
     * Builds a one-column grid flow card, id 10001, whose single ITEM_TYPE_PUGC_NO_VIDEO item is
     * 780 by 540 before ResourceUtil.getPx and has its static layout set to a_pugc_no_video; the
     * padding string is stored as given.
     */
    private static CardInfoModel createNoVideoCard() {
        AppMethodBeat.i(23041);
        CardInfoModel cardInfoModel = new CardInfoModel();
        cardInfoModel.setId(10001);
        cardInfoModel.setType(UIKitConstants.Type.CARD_TYPE_FLOW);
        CardStyle cardStyle = new CardStyle();
        cardStyle.setPd("570,0,570,0");
        cardStyle.setW(ResourceUtil.getPx(1920));
        cardStyle.setLayout("grid");
        cardStyle.setColumn("1");
        cardInfoModel.getBody().setStyle(cardStyle);
        ItemInfoModel itemInfoModel = new ItemInfoModel();
        itemInfoModel.setType(UIKitConstants.Type.ITEM_TYPE_PUGC_NO_VIDEO);
        itemInfoModel.getStyle().setW(ResourceUtil.getPx(780));
        itemInfoModel.getStyle().setH(ResourceUtil.getPx(540));
        cardInfoModel.getBody().getItems().add(itemInfoModel);
        ItemLayoutKt.setStaticLayoutId(itemInfoModel, R.layout.a_pugc_no_video);
        AppMethodBeat.o(23041);
        return cardInfoModel;
    }

    /**
     * Only page 1 of an author videos tab gets the authors card, so later pages of the same tab do
     * not repeat it.
     */
    private static void prependAuthorCard(PageInfoModel pageInfoModel, JobSetting jobSetting, int pageIndex) {
        AppMethodBeat.i(23050);
        if (pageIndex == 1 && HomeTabConstants.isPUGCAuthorVideosTab(jobSetting.getTabModel())) {
            insertAuthorCard(pageInfoModel);
        }
        AppMethodBeat.o(23050);
    }

    /**
     * Index 0 matters because bindAuthorsItem only looks at the first item of the first card. A
     * null card list is replaced by a new list that holds just the authors card.
     */
    private static void insertAuthorCard(PageInfoModel pageInfoModel) {
        AppMethodBeat.i(23055);
        List<CardInfoModel> cards = pageInfoModel.getCards();
        if (cards == null) {
            cards = new ArrayList<>();
            pageInfoModel.setCards(cards);
        }
        cards.add(0, createAuthorCard());
        AppMethodBeat.o(23055);
    }

    /**
     * Builds a one-column grid flow card, id 10000, holding one ITEM_TYPE_PUGC_AUTHORS item of
     * 1752 by 263 before ResourceUtil.getPx. It differs from the placeholder card in id, padding,
     * item type and size, and it sets no static layout.
     */
    private static CardInfoModel createAuthorCard() {
        AppMethodBeat.i(23067);
        CardInfoModel cardInfoModel = new CardInfoModel();
        cardInfoModel.setId(10000);
        cardInfoModel.setType(UIKitConstants.Type.CARD_TYPE_FLOW);
        CardStyle cardStyle = new CardStyle();
        cardStyle.setPd("84,0,84,0");
        cardStyle.setW(ResourceUtil.getPx(1920));
        cardStyle.setLayout("grid");
        cardStyle.setColumn("1");
        cardInfoModel.getBody().setStyle(cardStyle);
        ItemInfoModel itemInfoModel = new ItemInfoModel();
        itemInfoModel.setType(UIKitConstants.Type.ITEM_TYPE_PUGC_AUTHORS);
        itemInfoModel.getStyle().setW(ResourceUtil.getPx(1752));
        itemInfoModel.getStyle().setH(ResourceUtil.getPx(263));
        cardInfoModel.getBody().getItems().add(itemInfoModel);
        AppMethodBeat.o(23067);
        return cardInfoModel;
    }

    /**
     * A null page or owner returns with no change. Binding the authors item needs both bindAuthors
     * and isAuthorVideosTab. The config is built from the first card, whose name feeds the feed
     * pingback block, but it is attached only to the first PUGC video card; when there is no such
     * card, the config is built and then dropped.
     */
    public static void applyDetailConfig(PageInfoModel pageInfoModel, Object owner, String tabTitle, boolean bindAuthors, boolean isAuthorVideosTab, boolean isRecommendTab) {
        AppMethodBeat.i(23076);
        if (pageInfoModel == null || owner == null) {
            AppMethodBeat.o(23076);
            return;
        }
        if (bindAuthors && isAuthorVideosTab) {
            // System.identityHashCode ties the events to this exact owner object, whatever equals
            // or hashCode it overrides.
            bindAuthorsItem(pageInfoModel, System.identityHashCode(owner), tabTitle);
        }
        PUGCDetailListItemConfig createListItemConfig = createListItemConfig(tabTitle, CardHelpersKt.findFirstCard(pageInfoModel), isRecommendTab, isAuthorVideosTab);
        CardInfoModel findFirstPugcVideoCard = CardHelpersKt.findFirstPugcVideoCard(pageInfoModel, true);
        if (findFirstPugcVideoCard != null) {
            findFirstPugcVideoCard.getMyTags().setTag("pugc_config", createListItemConfig);
        }
        AppMethodBeat.o(23076);
    }

    /**
     * Chooses one of three fixed presets. isRecommendTab wins when both flags are true, and the
     * general feed preset covers every other tab. The presets differ mainly in playType (2 for
     * recommend, 0 for author videos, 1 for feed), video sources, author display mode, list type
     * and scenario. All three enable autoplay and looping and share the small-window flag, which
     * is read once from the performance configuration.
     */
    private static PUGCDetailListItemConfig createListItemConfig(String tabTitle, CardInfoModel cardInfoModel, boolean isRecommendTab, boolean isAuthorVideosTab) {
        PUGCDetailListItemConfig pUGCDetailListItemConfig;
        AppMethodBeat.i(23086);
        boolean isSupportSmallWindowDev = PerformanceInterfaceProvider.getPerformanceConfiguration().isSupportSmallWindowDev();
        if (isRecommendTab) {
            PlayerParams playerParams = new PlayerParams();
            playerParams.playType = 2;
            playerParams.shortVideoSource = "short_mix";
            playerParams.defaultSource = "short_mix";
            playerParams.supportSmallWindow = isSupportSmallWindowDev;
            playerParams.autoPlay = true;
            playerParams.loopPlay = true;
            playerParams.playScene = "1";
            PugcTagConfig pugcTagConfig = new PugcTagConfig();
            pugcTagConfig.rseat = "st_content";
            pugcTagConfig.rpage = "tab_" + tabTitle;
            pugcTagConfig.sourcePage = "tab_" + tabTitle;
            pugcTagConfig.setBlock("st_content");
            pugcTagConfig.setClickBlock("st_content");
            pugcTagConfig.pingbackPage = "pt_tab_" + tabTitle;
            pugcTagConfig.tabTitle = tabTitle;
            pugcTagConfig.sourceType = "3";
            pUGCDetailListItemConfig = new PUGCDetailListItemConfig();
            pUGCDetailListItemConfig.setAuthorDisplayMode(PUGCDetailListItemConfig.AuthorDisplayMode.CanToggleFollowState);
            pUGCDetailListItemConfig.setUpUserModel((UpUserModel) null);
            pUGCDetailListItemConfig.setAutoPlay(true);
            pUGCDetailListItemConfig.setScenario(PugcScenario.HomeTabPageRecommend);
            pUGCDetailListItemConfig.setListType(1);
            pUGCDetailListItemConfig.setPlayerParams(playerParams);
            pUGCDetailListItemConfig.setExtras(new HashMap());
            pUGCDetailListItemConfig.setTagConfig(pugcTagConfig);
            pUGCDetailListItemConfig.setShowDescription(false);
        } else if (isAuthorVideosTab) {
            PlayerParams authorPlayerParams = new PlayerParams();
            authorPlayerParams.playType = 0;
            authorPlayerParams.shortVideoSource = "uploader_tag";
            authorPlayerParams.defaultSource = "uploader_tag";
            authorPlayerParams.supportSmallWindow = isSupportSmallWindowDev;
            authorPlayerParams.autoPlay = true;
            authorPlayerParams.loopPlay = true;
            authorPlayerParams.playScene = "1";
            PugcTagConfig authorTagConfig = new PugcTagConfig();
            authorTagConfig.tabTitle = tabTitle;
            authorTagConfig.sourceType = "3";
            pUGCDetailListItemConfig = new PUGCDetailListItemConfig();
            pUGCDetailListItemConfig.setAuthorDisplayMode(PUGCDetailListItemConfig.AuthorDisplayMode.SimpleAsFollowed);
            pUGCDetailListItemConfig.setUpUserModel((UpUserModel) null);
            pUGCDetailListItemConfig.setListType(2);
            pUGCDetailListItemConfig.setAutoPlay(true);
            pUGCDetailListItemConfig.setScenario(PugcScenario.HomeTabPageAuthorVideo);
            pUGCDetailListItemConfig.setPlayerParams(authorPlayerParams);
            pUGCDetailListItemConfig.setExtras(new HashMap());
            pUGCDetailListItemConfig.setAuthorVideosTab(true);
            pUGCDetailListItemConfig.setTagConfig(authorTagConfig);
        } else {
            // Only the feed preset supports long videos, picking between the BIfeed short and long
            // sources, and it hides the author.
            PlayerParams feedPlayerParams = new PlayerParams();
            feedPlayerParams.playType = 1;
            feedPlayerParams.supportLongVideo = true;
            feedPlayerParams.shortVideoSource = "BIfeed_short";
            feedPlayerParams.longVideoSource = "BIfeed_long";
            feedPlayerParams.defaultSource = feedPlayerParams.shortVideoSource;
            feedPlayerParams.supportSmallWindow = isSupportSmallWindowDev;
            feedPlayerParams.autoPlay = true;
            feedPlayerParams.loopPlay = true;
            feedPlayerParams.playScene = "1";
            PugcTagConfig feedTagConfig = new PugcTagConfig();
            feedTagConfig.rseat = "st_content";
            feedTagConfig.rpage = "tab_" + tabTitle;
            feedTagConfig.sourcePage = "tab_" + tabTitle;
            feedTagConfig.setBlock("card_");
            feedTagConfig.setClickBlock("bt_card_");
            feedTagConfig.pingbackPage = "pt_tab_" + tabTitle;
            feedTagConfig.tabTitle = tabTitle;
            feedTagConfig.sourceType = "1";
            // Pingback values are built from tabTitle and the first card's name. Example: tab
            // "Music" and card "Hot" give page "pt_tab_Music" and block "bt_card_Hot". A null card
            // gives "bt_card_", and a card with a null name gives "bt_card_null" through string
            // concatenation.
            String pingbackPage = "pt_tab_" + tabTitle;
            String pingbackBlock = "bt_card_" + getCardName(cardInfoModel);
            // The mutable and plain forms of the click, show and short pingback params are built
            // from the same values; the short ones carry "short" and false, where click and show
            // carry "" and true.
            feedTagConfig.mutableClickPs = new PugcPingbackPsMutable(pingbackPage, pingbackBlock, "", true);
            feedTagConfig.mutableShowPs = new PugcPingbackPsMutable(pingbackPage, pingbackBlock, "", true);
            feedTagConfig.mutableShortPs = new PugcPingbackPsMutable(pingbackPage, pingbackBlock, "short", false);
            feedTagConfig.clickPs = new PugcPingbackPs(pingbackPage, pingbackBlock, "", true);
            feedTagConfig.showPs = new PugcPingbackPs(pingbackPage, pingbackBlock, "", true);
            feedTagConfig.shortPs = new PugcPingbackPs(pingbackPage, pingbackBlock, "short", false);
            pUGCDetailListItemConfig = new PUGCDetailListItemConfig();
            pUGCDetailListItemConfig.setAuthorDisplayMode(PUGCDetailListItemConfig.AuthorDisplayMode.Hidden);
            pUGCDetailListItemConfig.setUpUserModel((UpUserModel) null);
            pUGCDetailListItemConfig.setAutoPlay(true);
            pUGCDetailListItemConfig.setCardMode(true);
            pUGCDetailListItemConfig.setScenario(PugcScenario.HomeTabPugcSLCard);
            pUGCDetailListItemConfig.setListType(1);
            pUGCDetailListItemConfig.setPlayerParams(feedPlayerParams);
            pUGCDetailListItemConfig.setExtras(new HashMap());
            pUGCDetailListItemConfig.setTagConfig(feedTagConfig);
            pUGCDetailListItemConfig.setShowDescription(false);
            pUGCDetailListItemConfig.setSupportLongVideo(true);
        }
        AppMethodBeat.o(23086);
        return pUGCDetailListItemConfig;
    }

    /**
     * Returns "" for a null card, so the block reads "bt_card_"; otherwise it returns the name as
     * stored, which may be null. Both paths write to the error log.
     */
    private static String getCardName(CardInfoModel cardInfoModel) {
        AppMethodBeat.i(23095);
        if (cardInfoModel == null) {
            PugcLog.error("PugcDataHelperBeforeRendering", "getCardName: card is null");
            AppMethodBeat.o(23095);
            return "";
        }
        String name = cardInfoModel.getName();
        PugcLog.error("PugcDataHelperBeforeRendering", "getCardName: cardName ", name);
        AppMethodBeat.o(23095);
        return name;
    }
}
