/*
 * Sends card-show pingbacks for one home page and its BlocksView. start() enables sending and
 * fires an immediate block-show pingback; on the default page this waits for a sticky
 * start-preview-complete bus event if that preview is not finished yet. start() also schedules a
 * main-looper message 500 ms later that collects the visible attached positions and sends v1 and
 * v2 card-show pingbacks for each. When that collection finds nothing laid out or meets a loading
 * item, it sets `sendPending`, and onFirstLayout() retries it; stop() clears the handler, the flag
 * and the bus registration. Line-show pingbacks, sent while the root has focus, expand the focused
 * item's line into per-card and per-item v2 pingbacks.
 */
package com.norlelor.video.app.epg.home.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.page.Page;
import com.norlelor.video.app.epg.ads.giantscreen.oldgiant.OldGiantScreenItem;
import com.norlelor.video.app.epg.home.component.item.feed.FeedItem;
import com.norlelor.video.app.epg.home.data.constants.HomeConstants;
import com.norlelor.video.app.epg.home.data.pingback.CommonPingbackHelper;
import com.norlelor.video.app.epg.home.data.pingback.HomePingBackSender;
import com.norlelor.video.app.epg.home.data.pingback.PingbackDataHelper;
import com.norlelor.video.app.epg.inactive.InactiveUserPingbackHelper;
import com.norlelor.video.app.epg.ui.membercenter.card.MemberCenterFirstItem;
import com.norlelor.video.app.epg.ui.supermovie.sellcard.SellCardItem;
import com.norlelor.video.app.epg.ui.theatre.TheatreCard;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.bus.IDataBus;
import com.norlelor.video.lib.framework.core.bus.SubscribeOnType;
import com.norlelor.video.lib.framework.core.bus.ThreadMode;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.data.giantad.PreviewCompleteInfo;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.PingbackPage;
import com.norlelor.video.lib.share.pingback.PingbackUtils;
import com.norlelor.video.lib.share.pingback2.InteractMarketPingbackHelper;
import com.norlelor.video.lib.share.pingback2.PingbackUtils2;
import com.norlelor.video.lib.share.uikit2.actionpolicy.BasePingbackActionPolicy;
import com.norlelor.video.lib.share.uikit2.item.HScrollItem;
import com.norlelor.video.lib.share.uikit2.item.HeaderItem;
import com.norlelor.video.lib.share.uikit2.utils.CardUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CommonPingbackActionPolicy extends BasePingbackActionPolicy {
    private final BlocksView blocksView;
    private PreviewCompleteObserver previewObserver;
    /**
     * True only between start() and stop(); sendBlocksShowPingBack() and onItemAnimatorFinished()
     * send nothing while it is false.
     */
    private boolean cardShowEnabled = false;

    /**
     * Adds fixed "t" and "ct" values to the parameter map built for the delayed tab-show
     * pingbacks; a null map is left alone.
     */
    private final BasePingbackActionPolicy.ParamsFilter pingbackParamsFilter = params -> {
        if (params != null) {
            params.put("t", "11");
            params.put("ct", "home_page_browsing");
        }
    };

    /**
     * Declared sticky with main-thread delivery, so it runs on the UI thread like the handler
     * below.
     */
    @SubscribeOnType(sticky = true, threadMode = ThreadMode.MAIN)
    private class PreviewCompleteObserver implements IDataBus.Observer {

        @Override
        public void update(Object event) {
            // The cast assumes every event on this subscription is a PreviewCompleteInfo; any
            // other type throws ClassCastException.
            onPreviewComplete((PreviewCompleteInfo) event);
        }

        /**
         * Unregistering after the first send makes the default page emit this block-show pingback
         * once per registration; on other pages nothing happens and the observer stays registered.
         */
        public void onPreviewComplete(PreviewCompleteInfo info) {
            LogUtils.d("CommonPingbackActionPolicy", "start preview finish.");
            if (page.isDefaultPage()) {
                CardShowPingbackHelper.sendCardShowPingBack(blocksView, page);
                ExtendDataBus.getInstance().unRegister(previewObserver);
            }
        }
    }

    /**
     * The observer exists only for the default page; on other pages `previewObserver` stays null,
     * and start() and stop() touch it only when the page is the default one.
     */
    public CommonPingbackActionPolicy(Page page, BlocksView blocksView) {
        super(page);
        this.blocksView = blocksView;
        if (page.isDefaultPage()) {
            previewObserver = new PreviewCompleteObserver();
        }
    }

    public CommonPingbackActionPolicy(Page page) {
        this(page, null);
    }

    public void start() {
        cardShowEnabled = true;
        if (page.isDefaultPage()) {
            if (!HomeConstants.mIsStartPreViewFinished) {
                ExtendDataBus.getInstance().register(previewObserver);
            } else {
                CardShowPingbackHelper.sendCardShowPingBack(blocksView, page);
            }
        } else {
            CardShowPingbackHelper.sendCardShowPingBack(blocksView, page);
        }

        // Dropping earlier messages first leaves exactly one scheduled collection pass 500 ms out,
        // even when start() is called repeatedly.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(1, 500L);
    }

    public void stop() {
        cardShowEnabled = false;
        if (page.isDefaultPage()) {
            ExtendDataBus.getInstance().unRegister(previewObserver);
        }

        // Clearing the flag here stops a later onFirstLayout() from rescheduling the delayed pass
        // after the page has stopped.
        sendPending = false;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Set when collectAttachedShowPositions() had to give up (nothing attached or a loading item
     * reached); consumed and cleared by onFirstLayout().
     */
    private boolean sendPending = false;
    /**
     * Message 1 is the only code handled. For each collected position it sends a v1 pingback keyed
     * by the data's own position and a v2 pingback keyed by the loop position. An exception ends
     * the rest of the loop but is only logged.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == 1) {
                    ArrayList<Integer> positions = collectAttachedShowPositions();
                    Iterator<Integer> it = positions.iterator();
                    while (it.hasNext()) {
                        int itemPosition = it.next().intValue();
                        BasePingbackActionPolicy.PingbackData pingBackData = getPingbackData(itemPosition);
                        sendCardShowPingBack(pingBackData, pingBackData.position, pingbackParamsFilter);
                        sendCardShowPingBackV2(pingBackData, itemPosition, false, pingbackParamsFilter);
                    }
                }
            } catch (Exception e) {
                LogUtils.w("CommonPingbackActionPolicy", "send show ping back error: " + e);
            }
        }
    };

    @Override
    public void onFirstLayout(ViewGroup container) {
        boolean isPageStart = page != null && page.isStart();
        LogUtils.d("CommonPingbackActionPolicy", "onFirstLayout: isPageStart=", Boolean.valueOf(isPageStart), " sendPingBackDelay=", Boolean.valueOf(sendPending));

        // Retries only when the page has started and an earlier pass was deferred. The block-show
        // send additionally waits for the start preview, and sendBlocksShowPingBack() itself
        // rechecks `cardShowEnabled`.
        if (isPageStart && sendPending) {
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(1, 500L);
            sendPending = false;

            if (HomeConstants.mIsStartPreViewFinished) {
                sendBlocksShowPingBack(cast(container));
            }
        }
    }

    /**
     * Visible height is container height minus the view's top offset from the scroll position.
     * Example: container 1000, top 800, scrollY 0 gives 200; a 300-high view needs 150 and passes,
     * while a 500-high view needs 250 and fails.
     */
    private boolean isViewVisibleEnough(View view, BlocksView childRecyclerView) {
        double visibleHeight = childRecyclerView.getHeight() - (view.getTop() - childRecyclerView.getScrollY());
        return visibleHeight >= (double) view.getHeight() * 0.5D;
    }

    /**
     * Walks the attached range and returns one position per (card, line) run whose view is at
     * least half visible. It returns empty when the page is not started, the root is missing, or
     * the root has focus.
     */
    private ArrayList<Integer> collectAttachedShowPositions() {
        ArrayList<Integer> results = new ArrayList<>();
        Page page = this.page;
        if (page == null || !page.isStart()) {
            return results;
        }
        BlocksView root = page.getRoot();
        if (root == null || root.hasFocus()) {
            return results;
        }

        int first = root.getFirstAttachedPosition();
        int last = root.getLastAttachedPosition();
        // Both ends at -1 means nothing is attached yet, so the pass is deferred to
        // onFirstLayout() rather than reporting nothing.
        if (first == -1 && last == -1) {
            sendPending = true;
            return results;
        }

        Card lastCard = null;
        int lastLine = -1;
        int position = first;
        // The item-count bound keeps a stale attached range from indexing past the page's items.
        while (position >= 0 && position <= last && position < page.getItemCount()) {
            Item item = page.getItem(position);
            if (item == null || item.getType() == UIKitConstants.Type.ITEM_TYPE_HEADER_SIMPLE) {
                position++;
                continue;
            }

            // A loading item stops the scan and marks the pass for retry; positions collected
            // before it are still returned and sent.
            if (UIKitConstants.Type.ITEM_TYPE_LOADING == item.getType()) {
                sendPending = true;
                break;
            }

            Card card = item.getParent();
            // Items with no parent card, or listed among the card's tab items, are passed over
            // without ending the scan.
            if (card == null || card.getTab().getItems().contains(item)) {
                position++;
                continue;
            }

            int line = item.getLine();
            // 同一 card 同一 line 多个 item 只发送一次
            if (lastCard == card && lastLine == line) {
                position++;
                continue;
            }

            View view = root.getViewByPosition(position);
            // The first view that is missing or under half visible ends the scan; everything after
            // it is treated as off screen.
            if (view == null || !isViewVisibleEnough(view, root)) {
                break;
            }

            LogUtils.d("CommonPingbackActionPolicy", "sendCardShowPingBackWhenTabShow: position=", position, " view=", view, " item=", item);
            results.add(Integer.valueOf(position));
            lastCard = card;
            lastLine = line;

            position++;
        }
        return results;
    }

    @Override
    public void onItemAnimatorFinished(ViewGroup container) {
        // Sends the block-show pingback only once the start preview has finished and sending is
        // enabled.
        super.onItemAnimatorFinished(container);
        LogUtils.d("CommonPingbackActionPolicy", "onItemAnimatorFinished");
        if (HomeConstants.mIsStartPreViewFinished && cardShowEnabled) {
            sendBlocksShowPingBack(cast(container));
        }
    }

    @Override
    protected void sendLineShowPingBack(BasePingbackActionPolicy.PingbackData data) {
        BlocksView root = page.getRoot();
        if (root == null || !root.hasFocus()) {
            LogUtils.d("CommonPingbackActionPolicy", "sendCardShowPingBackV2 failed, blocksView is null or has no focus");
            return;
        }

        int itemPosition = data.position;
        Item focusItem = page.getItem(itemPosition);
        if (focusItem == null) {
            LogUtils.e("CommonPingbackActionPolicy", "sendCardShowPingBackV2 failed, focusItem is null");
            return;
        }
        Card focusCard = focusItem.getParent();
        if (focusCard == null) {
            LogUtils.e("CommonPingbackActionPolicy", "sendCardShowPingBackV2 failed, focusCard is null");
            return;
        }

        List<Item> visibleItems;
        try {
            // If the card cannot split out the line, the list falls back to empty, and then only
            // the scroll or theatre override below can add items.
            visibleItems = focusCard.getItemsByLine(focusItem.getLine());
        } catch (Exception e) {
            visibleItems = new ArrayList<>();
            ThrowableExtension.printStackTrace(e);
        }

        if (focusCard.getType() == UIKitConstants.Type.CARD_TYPE_SCROLL || focusCard instanceof TheatreCard) {
            visibleItems = new ArrayList<>();
            visibleItems.add(focusItem);
        }

        if (focusItem instanceof FeedItem) {
            FeedRowPingBackUtils.sendFeedRowShowPingBack(data, (FeedItem) focusItem, visibleItems, itemPosition, page, this);
            return;
        }
        if (focusItem instanceof MemberCenterFirstItem) {
            com.norlelor.video.app.epg.ui.membercenter.card.helper.PromotionViewHelper.sendShowPingBack(data, focusItem, itemPosition, page, this);
            return;
        }

        // When the focused item is not in the line list, later page positions are tried one at a
        // time, for at most the list size steps, until one is found; `itemPosition` advances with
        // them.
        int firstItemIndex = visibleItems.indexOf(focusItem);
        int offset = 0;
        while (firstItemIndex == -1 && offset < visibleItems.size()) {
            offset++;
            firstItemIndex = visibleItems.indexOf(page.getItem(++itemPosition));
        }

        Card lastCard = null;
        for (int index = 0; index < visibleItems.size(); index++) {
            data.indexInLine = index;
            // Maps a line index back to a page position. Example: position 12 found at line index
            // 2 gives positions 10 through 13 for a four-item line.
            int absoluteIndex = itemPosition - firstItemIndex + index;

            Item item = visibleItems.get(index);
            if (item != null) {
                Card card = item.getParent();
                // One card-level pingback (showContent false) for each new parent card in the
                // line, plus a content pingback for every item that is not a header.
                if (lastCard != card) {
                    lastCard = card;
                    sendCardShowPingBackV2(data, absoluteIndex, false, null);
                }

                if (isNotHeaderItem(item)) {
                    sendCardShowPingBackV2(data, absoluteIndex, true, null);
                }
            }
        }
    }

    private boolean isNotHeaderItem(Item item) {
        return !(item instanceof HeaderItem);
    }

    @Override
    public void sendCardShowPingBack(BasePingbackActionPolicy.PingbackData pingBackData, int itemPosition, BasePingbackActionPolicy.ParamsFilter callback) {
        if (pingBackData == null) {
            LogUtils.e("CommonPingbackActionPolicy", "send card show ping back warn: pingBackData is null");
            return;
        }

        pingBackData.tabName = HomePingBackSender.getInstance().getTabName();
        Item item = page.getItem(pingBackData.position);
        // Missing items, parentless items, and items that shouldSkipCardShow() rejects send
        // nothing.
        if (item == null || item.getParent() == null || shouldSkipCardShow(item)) {
            return;
        }

        // Feed items are replaced by their wrapped real item, so the card and model come from the
        // real item's parent.
        if (item instanceof FeedItem) {
            item = ((FeedItem) item).getRealItem();
        }

        Card card = item.getParent();
        CardInfoModel cardInfoModel = CardUtils.getCardModel(item);
        String blockName = PingbackUtils2.getCardShowBlockValue(cardInfoModel);
        if (cardInfoModel == null) {
            return;
        }
        // Skips only a loading-type card that has no block name; any other card posts to LongYuan.
        // It then posts interact-market pingbacks for non-interact cards and inactive-user
        // pingbacks for advert cards.
        if (!StringUtils.isEmpty(blockName) || cardInfoModel.getType() != UIKitConstants.Type.CARD_TYPE_LOADING.value()) {
            Map<String, String> pingbackMap = CommonPingbackHelper.buildCardShowParams(this, page, card, item, cardInfoModel, pingBackData, callback);
            if (pingbackMap != null && !pingbackMap.isEmpty()) {
                PingBack.getInstance().postPingBackToLongYuan(pingbackMap);
            }

            PingbackPage pingbackPage = PingbackUtils.getPingbackPage(page.getContext());
            if (!InteractMarketPingbackHelper.PingbackNameUtils.isInteractCard(card)) {
                InteractMarketPingbackHelper.postInteractMarketPingbacks(cardInfoModel, InteractMarketPingbackHelper.PingbackNameUtils.getPageTabName(HomePingBackSender.getInstance().getTabName(), pingbackPage), true);
            }

            if (InactiveUserPingbackHelper.isAdvertCard(cardInfoModel)) {
                InactiveUserPingbackHelper.postInactiveUserPingbacks(cardInfoModel, pingbackPage);
            }
        }
    }

    @Override
    protected void sendCardShowPingBackV2(BasePingbackActionPolicy.PingbackData pingBackData, int itemPosition, boolean showContent, BasePingbackActionPolicy.ParamsFilter callback) {
        if (pingBackData == null) {
            LogUtils.e("CommonPingbackActionPolicy", "send card show ping back v2 warn: pingBackData is null");
            return;
        }

        pingBackData.tabName = HomePingBackSender.getInstance().getTabName();
        Item item = page.getItem(itemPosition);
        if (item == null || item.getParent() == null || shouldSkipCardShow(item)) {
            return;
        }
        if (item instanceof FeedItem) {
            item = ((FeedItem) item).getRealItem();
        }

        Card card = item.getParent();
        CardInfoModel cardInfoModel = card.getModel();
        String blockName = PingbackUtils2.getCardShowBlockValue(cardInfoModel);

        if (cardInfoModel == null) {
            return;
        }
        // A loading-type card without a block name sends nothing, matching the v1 condition.
        if (StringUtils.isEmpty(blockName) && cardInfoModel.getType() == UIKitConstants.Type.CARD_TYPE_LOADING.value()) {
            return;
        }
        // Content pingbacks are not sent for unordered-feed or cloud-list items; card-level
        // pingbacks for them still go out.
        if (showContent && (item.getType() == UIKitConstants.Type.ITEM_TYPE_UNORDER_FEED || item.getType() == UIKitConstants.Type.ITEM_TYPE_CLOUD_LIST_ITEM)) {
            return;
        }
        Map<String, String> pingbackMap = PingbackDataHelper.buildCardShowParamsV2(this, page, card, item, cardInfoModel, pingBackData, callback, showContent, itemPosition, null);
        if (pingbackMap != null && !pingbackMap.isEmpty()) {
            LogUtils.d("CommonPingbackActionPolicy", "sendCardShowPingBackV2 itemPosition: ", Integer.valueOf(itemPosition), ", isContentShow: ", Boolean.valueOf(showContent), ", item: ", item.getModel());
            LogUtils.d("CommonPingbackActionPolicy", "sendCardShowPingBackV2 params: ", pingbackMap);
            PingBack.getInstance().postQYPingbackToMirror(pingbackMap);
        }

        PingbackPage pingbackPage = PingbackUtils.getPingbackPage(page.getContext());
        // The interact-market and inactive-user pingbacks go out only with card-level (showContent
        // false) sends, so content sends for the same card do not repeat them.
        if (!showContent && !InteractMarketPingbackHelper.PingbackNameUtils.isInteractCard(card)) {
            InteractMarketPingbackHelper.postInteractMarketPingbacks(cardInfoModel, InteractMarketPingbackHelper.PingbackNameUtils.getPingbackPageName(pingbackPage), false);
        }

        if (com.norlelor.video.lib.share.pingback2.InactiveUserPingbackHelper.hasAdType3(cardInfoModel) && !showContent) {
            com.norlelor.video.lib.share.pingback2.InactiveUserPingbackHelper.postInactiveUserPingbacks(cardInfoModel, pingbackPage);
        }
    }

    @Override
    protected void sendHScrollCardContentPingBackV2(BasePingbackActionPolicy.PingbackData pingBackData, int itemPosition, int itemParentPosition) {
        if (pingBackData == null) {
            LogUtils.e("CommonPingbackActionPolicy", "send card show ping back v2 warn: pingBackData is null");
            return;
        }

        pingBackData.tabName = HomePingBackSender.getInstance().getTabName();
        Item item = page.getItem(itemPosition);
        Card card = item.getParent();
        CardInfoModel cardInfoModel = card.getModel();

        if (item instanceof HScrollItem) {
            List itemList = ((HScrollItem) item).getItems();
            if (ListUtils.isLegal(itemList, itemParentPosition)) {
                Item targetItem = (Item) itemList.get(itemParentPosition);
                Map<String, String> pingbackMap = PingbackDataHelper.buildCardShowParamsV2(this, page, card, item, cardInfoModel, pingBackData, null, true, itemParentPosition, targetItem);
                if (pingbackMap != null && !pingbackMap.isEmpty()) {
                    LogUtils.d("CommonPingbackActionPolicy", "sendHScrollCardContentPingBackV2 itemPosition: ", Integer.valueOf(itemParentPosition), ", itemParentPosition: ", Integer.valueOf(itemPosition), ", item: ", item.getModel());
                    LogUtils.d("CommonPingbackActionPolicy", "sendHScrollCardContentPingBackV2: params=", pingbackMap);
                    PingBack.getInstance().postQYPingbackToMirror(pingbackMap);
                    return;
                }
            }
        }
    }

    @Override
    public void sendBlocksShowPingBack(BlocksView tabRecyclerView) {
        if (page.isDefaultPage()) {
            if (cardShowEnabled && HomeConstants.mIsStartPreViewFinished) {
                CardShowPingbackHelper.sendCardShowPingBack(tabRecyclerView, page);
            }
        } else if (cardShowEnabled) {
            CardShowPingbackHelper.sendCardShowPingBack(tabRecyclerView, page);
        }
    }

    /**
     * Decided by the page's first item rather than by the card: a sell-card item's own block name,
     * or a fixed label when the model's source is "banner". Otherwise, including when the model is
     * null, the result is empty.
     */
    public String getBlockName(CardInfoModel cardModel, Page page) {
        Item firstItem = page.getItem(0);
        String blockName = "";
        if (firstItem instanceof SellCardItem) {
            blockName = ((SellCardItem) firstItem).getBlockName();
        } else if (cardModel != null && TextUtils.equals("banner", cardModel.getSource())) {
            blockName = "通栏广告";
        }
        return blockName;
    }

    /**
     * Returns "1" only when the page's first item is a sell card, otherwise an empty string.
     */
    public String getGrayFlag(Page page) {
        String gray = "";
        Item firstItem = page.getItem(0);
        if (firstItem instanceof SellCardItem) {
            gray = "1";
        }
        return gray;
    }

    public String getPageName() {
        return HomePingBackSender.getInstance().getPageName();
    }

    /**
     * Prefixes the source with "tab_", for example "12" becomes "tab_12"; a null source gives
     * "tab_null" through StringBuilder.
     */
    public String getTabBlock(String src) {
        StringBuilder builder = new StringBuilder();
        builder.append("tab");
        builder.append("_");
        builder.append(src);
        return builder.toString();
    }

    public String getTabValue(String tabSource) {
        return HomePingBackSender.getInstance().getTabValue(tabSource);
    }

    public String getPageSource() {
        return HomePingBackSender.getInstance().getPageSource();
    }

    /**
     * Constant "1" for every card.
     */
    public String getCardShowFlag() {
        return "1";
    }

    /**
     * Rejects sell cards, feed items that wrap no real item, and old giant-screen items, checked
     * on the feed's real item when it is a feed item.
     */
    public static boolean shouldSkipCardShow(Item item) {
        if (item instanceof SellCardItem) {
            return true;
        }
        if (item instanceof FeedItem) {
            FeedItem feedItem = (FeedItem) item;
            item = feedItem.getRealItem();
            if (item == null) {
                return true;
            }
        }
        return item instanceof OldGiantScreenItem;
    }
}
