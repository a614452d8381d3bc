/*
 * Extends the generic card for a feed flow. Each model passed to setModel or addModel is logged
 * item by item and tagged with whether its extend JSON asks to show the channel, before the base
 * class stores it. addModel also trims the card by removing the model at index 1 once both the
 * model count and the total item count exceed limits from FunctionModeTool. A nested action policy
 * handles clicks: feed-item clicks are routed with a 1-based page number. On scroll start it stops
 * playback of attached feed items, and on scroll stop it restarts it.
 */
package com.norlelor.video.app.epg.home.component.item.feed2;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.uikit.actionpolicy.UserActionPolicy;
import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.CardFocusHelper;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.uikit2.actionpolicy.CardActionPolicy;

import java.util.List;

public class FeedFlowCard extends Card {
    @Override
    public void setModel(CardInfoModel model) {
        // Logging runs inside a try/catch, so a model with no body only produces an error log and
        // does not stop the call.
        logCardModels("setModel", model);

        // Tagging before super.setModel means the model already carries the tag when the base
        // class stores it.
        applyShowTag(model);

        super.setModel(model);
    }

    @Override
    public List<Item> addModel(CardInfoModel model) {
        logCardModels("addModel", model);

        applyShowTag(model);

        List<Item> res = super.addModel(model);

        // 需要删除1页card
        if (getModelSize() > FunctionModeTool.get().getFeedCardMaxSize()) {
            int count = 0;
            for (int i = 0; i < getModelSize(); i++) {
                CardInfoModel cim = getModel(i);
                if (cim != null) {
                    count += cim.getItemModelListSize();
                }
            }

            if (count > FunctionModeTool.get().getFeedCardMaxSize() * 20) {
                // Index 1 is removed rather than 0, so the first model is kept. At most one model
                // is dropped per addModel call, even if the counts stay above the limits.
                removeCardModel(1);
            }
        }

        return res;
    }

    @Override
    public UserActionPolicy createActionPolicy() {
        return new FeedCardActionPolicy(this);
    }

    /**
     * Writes feed_show_tag on every non-null model, defaulting to false when extend is null or
     * lacks showChannel, so a previously stored value is always overwritten.
     */
    private void applyShowTag(CardInfoModel model) {
        if (model == null) {
            return;
        }

        JSONObject info = model.getExtend();
        boolean showTag = (info != null) ? info.getBooleanValue("showChannel") : false;
        model.getMyTags().setTag("feed_show_tag", showTag);
    }

    /**
     * Logs the item count, hasMore and each item's title text. Any exception, including one from a
     * null model or body, is caught and logged.
     */
    private void logCardModels(String funcTag, CardInfoModel cardModel) {
        try {
            List<ItemInfoModel> itemInfoModels = cardModel.getBody().getItems();

            int size = ListUtils.getCount(itemInfoModels);
            boolean hasMore = cardModel.hasMore();

            LogUtils.i("feed/FeedFlowCard", funcTag, ": item size=", size, ", hasMore=", (hasMore));

            if (size > 0) {
                for (ItemInfoModel itemInfoModel : itemInfoModels) {
                    if (itemInfoModel == null) {
                        LogUtils.e("feed/FeedFlowCard", funcTag, ": itemInfoModel is null");
                        continue;
                    }
                    LogUtils.i("feed/FeedFlowCard", funcTag, ": item title=",
                            itemInfoModel.getCuteShowValue("ID_TITLE", "text"));
                }
            }
        } catch (Exception e) {
            LogUtils.e("feed/FeedFlowCard", "log CardInfoModel error: ", e);
        }
    }

    /**
     * Card-level policy for clicks and scrolling; it reaches items through card.getParent() using
     * layout positions.
     */
    private static class FeedCardActionPolicy extends CardActionPolicy {
        public FeedCardActionPolicy(Card card) {
            super(card);
        }

        @Override
        public boolean onItemClick(ViewGroup parent, BlocksView.ViewHolder holder) {
            // page is the holder's position relative to the first position of this card's block
            // layout. For example, layout position 12 with first position 10 gives page 2, which
            // is reported as "3".
            int pos = holder.getLayoutPosition();
            int page = pos - card.getBody().getBlockLayout().getFirstPosition();

            // Out-of-range positions return true, consuming the click without any action.
            if (page < 0 || page >= card.getParent().getItemCount()) {
                return true;
            }

            // The item is looked up by its absolute layout position, not by page.
            Item item = card.getParent().getItem(holder.getLayoutPosition());
            LogUtils.i("feed/FeedFlowCard","onItemClick, item = ", item);
            if (item instanceof FeedFlowItem
                    || item instanceof FeedFlowVertBaseItem
                    || item instanceof FeedFlowHoriBaseItem) {
                // Feed-flow item types go to the shared item policy with the 1-based page string;
                // other items fall back to the default card handling.
                return FeedFlowItemActionPolicy.onItemClick(parent, String.valueOf(page + 1), item);
            }

            return super.onItemClick(parent, holder);
        }

        @Override
        public void onScrollStart(ViewGroup parent) {
            // Stops playback on every attached item from the first to the last attached position.
            // A negative position means nothing is attached, and the loop is skipped.
            BlocksView blocksView = cast(parent);
            int firstPos = blocksView.getFirstAttachedPosition();
            int lastPos = blocksView.getLastAttachedPosition();
            if (firstPos < 0 || lastPos < 0) {
                return;
            }

            LogUtils.i("feed/FeedFlowCard","onScrollStart stop play");
            for (int i = firstPos; i <= lastPos; i++) {
                Item item = card.getParent().getItem(i);

                if (item instanceof FeedFlowItem) {
                    FeedFlowItem feedItem = (FeedFlowItem) item;
                    feedItem.stopPlay();
                } else if (item instanceof FeedFlowHoriBaseItem) {
                    FeedFlowHoriBaseItem feedHoriItem = (FeedFlowHoriBaseItem) item;
                    feedHoriItem.stopPlay();
                }
            }
        }

        @Override
        public void onScrollStop(ViewGroup parent) {
            // Mirrors onScrollStart: once scrolling ends it restarts playback for attached
            // FeedFlowItem and FeedFlowHoriBaseItem instances.
            BlocksView blocksView = cast(parent);
            int firstPos = blocksView.getFirstAttachedPosition();
            int lastPos = blocksView.getLastAttachedPosition();
            if (firstPos < 0 || lastPos < 0) {
                return;
            }

            LogUtils.i("feed/FeedFlowCard", "onScrollStop stat play");
            for (int i = firstPos; i <= lastPos; i++) {
                Item item = card.getParent().getItem(i);

                if (item instanceof FeedFlowItem) {
                    FeedFlowItem feedItem = (FeedFlowItem) item;
                    feedItem.startPlay();
                } else if (item instanceof FeedFlowHoriBaseItem) {
                    FeedFlowHoriBaseItem feedHoriItem = (FeedFlowHoriBaseItem) item;
                    feedHoriItem.startPlay();
                }
            }

            // Focus drawing is refreshed after playback restarts, and only when the attached
            // positions were valid.
            CardFocusHelper.updateFocusDraw(parent.getContext());
        }
    }
}
