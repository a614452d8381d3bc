/*
 * Keeps a list of RecommendItem objects built from RecommendFunctionItemDataModel and shows them
 * in a HorizontalGridView that is made lazily on first show. The constructor builds items from the
 * model at once and registers a listener. Each data update releases the old items, builds new ones
 * through RecommendFunctionItemFactory and pushes them into the adapter if the view exists. A grid
 * click is routed to the item at that position, and items call back into refresh when their
 * content changes. unregisterVideoChangedReceiver ends this cycle by removing the listener and
 * releasing every item.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.video.app.player.business.common.BitStreamHelper;
import com.norlelor.video.app.player.business.controller.overlay.contents.AbsMenuCard;
import com.norlelor.video.app.player.business.controller.overlay.panels.ContentPanel;
import com.norlelor.video.app.player.business.controller.overlay.panels.PanelCallback;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.component.layout.ListLayout;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.component.widget.HorizontalGridView;
import com.norlelor.video.component.widget.LayoutManager;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.util.DataUpdateListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The card of recommended function items; its items are shown either in the menu panel or in the
 * row under the seek bar. As a menu card it shows the items RecommendFunctionItemDataModel holds
 * for the video (made by RecommendFunctionItemFactory) in one row, follows that model's changes,
 * and hands a click to the item clicked.
 */
public class RecommendFunctionCard extends AbsMenuCard<Object, Object> {
    /** Where the card's items are shown. */
    public enum ContentType {
        RECOMMEND_FUNCTION_MENU,
        RECOMMEND_FUNCTION_SEEKBAR
    }

    private final String tag = "Player/Ui/RecommendFunctionCard@" + Integer.toHexString(hashCode());
    private final BitStreamHelper bitStreamHelper;
    private final RecommendFunctionItemDataModel itemDataModel;
    private final List<RecommendItem> items = new ArrayList<>();
    private RecommendFunctionAdapter adapter;
    private HorizontalGridView gridView;
    /**
     * Index into items of the item to focus. createItems keeps it within range and updateView
     * applies it to the grid, so it survives a rebuild of the list.
     */
    private int focusPosition;

    /**
     * Each update replaces the whole item list; nothing from the old list is kept except the focus
     * position, which is clamped to the new size.
     */
    private final DataUpdateListener<List<RecommendFunctionItemData>> itemsListener = new DataUpdateListener<List<RecommendFunctionItemData>>() {
        @Override
        public void onDataUpdate(List<RecommendFunctionItemData> data) {
            LogUtils.d(tag, "onDataUpdate ", data);
            createItems(data);
            updateView();
        }
    };

    public RecommendFunctionCard(OverlayContext overlayContext, int cardType, String title, ContentPanel panel, PanelCallback panelCallback, BitStreamHelper bitStreamHelper) {
        super(overlayContext, cardType, title, panel, panelCallback);
        this.bitStreamHelper = bitStreamHelper;
        this.itemDataModel = overlayContext.getDataModel(RecommendFunctionItemDataModel.class);
        // Without the data model the card stays empty and never registers the listener;
        // unregisterVideoChangedReceiver checks for this case as well.
        if (itemDataModel != null) {
            itemDataModel.registerDataUpdateListener(itemsListener);
            createItems(itemDataModel.getItems());
        }
    }

    /** Whether the model holds items to show. */
    public boolean hasItems() {
        return !items.isEmpty();
    }

    /** The items shown now, in their order. */
    public List<RecommendItem> getItems() {
        // Callers get a read-only view of the live list, so it reflects later rebuilds but cannot
        // change them.
        return Collections.unmodifiableList(items);
    }

    /** Puts the focus position on the item of the function item type (1001 ...); false when none. */
    public boolean focusItemType(int itemType) {
        for (int i = 0; i < items.size(); i++) {
            RecommendItem item = items.get(i);
            // Matches the item's itemId, not its position or its layout type; the first match
            // wins.
            if (item instanceof BaseRecommendContent && ((BaseRecommendContent) item).itemId == itemType) {
                focusPosition = i;
                // Before initView there is no grid; the stored position is applied later by
                // updateView.
                if (gridView != null) {
                    gridView.setFocusPosition(i);
                }
                return true;
            }
        }
        return false;
    }

    private void createItems(List<RecommendFunctionItemData> data) {
        // Old items are released before new ones are built, so a null list leaves the card with no
        // items at all.
        releaseItems();
        if (data == null) {
            return;
        }
        // Iterates over a copy, so a change to the model's list during the loop does not affect
        // this pass.
        for (RecommendFunctionItemData itemData : new ArrayList<>(data)) {
            RecommendItem item = RecommendFunctionItemFactory.createItem2(itemData, overlayContext, video, ContentType.RECOMMEND_FUNCTION_MENU, panel, panelCallback, bitStreamHelper);
            // A null from the factory means no item is shown for that entry, so the list can be
            // shorter than the data.
            if (item == null) {
                continue;
            }
            item.setContentListener(this::refresh);
            item.setItemCallback(this::refresh);
            items.add(item);
        }
        // Clamps the focus to the new size: focus 5 with 3 items becomes 2, and with no items it
        // becomes 0.
        focusPosition = Math.min(focusPosition, Math.max(items.size() - 1, 0));
    }

    private void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void releaseItems() {
        for (RecommendItem item : items) {
            item.release();
        }
        items.clear();
    }

    @Override
    protected void initView() {
        gridView = new HorizontalGridView(overlayContext.getContext());
        gridView.setFocusMode(1);
        gridView.setFocusPlace(LayoutManager.FocusPlace.FOCUS_CENTER);
        gridView.setHorizontalMargin(cardConfig.getItemSpacing());
        gridView.setOnItemClickListener(new BlocksView.OnItemClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemClick(ViewGroup parent, BlocksView.ViewHolder holder) {
                int position = holder.getLayoutPosition();
                // A holder position outside the list, as can happen after a rebuild shortened it,
                // is ignored.
                if (position < 0 || position >= items.size()) {
                    return;
                }
                RecommendItem item = items.get(position);
                LogUtils.i(tag, "onItemClick position=", position, " item=", item.getTitle());
                // Stored before the click so the next updateView puts the focus back on this item.
                focusPosition = position;
                item.onItemClick(item.getDataModel(), position);
                // Redraws after every click, even for items that already notified the card, so any
                // change made by the click shows.
                refresh();
            }
        });
        adapter = new RecommendFunctionAdapter(overlayContext.getContext());
        gridView.setAdapter(adapter);
        FrameLayout root = new FrameLayout(overlayContext.getContext());
        root.addView(gridView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cardConfig.getItemHeight()));
        view = root;
        // Fills the newly built grid with the items made so far, including those built in the
        // constructor.
        updateView();
    }

    private void updateView() {
        if (gridView == null) {
            return;
        }
        // The adapter gets a copy, so later changes to items reach it only through another
        // updateView.
        adapter.replaceItems(new ArrayList<>(items));
        ListLayout listLayout = new ListLayout();
        listLayout.setItemCount(adapter.getCount());
        gridView.getLayoutManager().setLayouts(Collections.singletonList(listLayout));
        // An empty row takes no focus, and no focus position is set on it.
        gridView.setFocusable(!items.isEmpty());
        if (!items.isEmpty()) {
            gridView.setFocusPosition(focusPosition);
        }
    }

    @Override
    public void show() {
        // The view is built only on the first show; onShow then goes to every item on each show.
        if (view == null) {
            initView();
        }
        for (RecommendItem item : items) {
            item.onShow();
        }
    }

    @Override
    public void hide(boolean immediate) {
        // Every item gets onHide; the view is kept for the next show.
        for (RecommendItem item : items) {
            item.onHide();
        }
    }

    @Override
    public View getFocusableView() {
        return gridView;
    }

    @Override
    public int getHeight() {
        return cardConfig.getItemHeight();
    }

    @Override
    public Object getContentData() {
        // The content data is the read-only item list from getItems.
        return getItems();
    }

    @Override
    public void setData(Object data) {
    }

    @Override
    public void setSelection(Object item) {
    }

    @Override
    public void unregisterVideoChangedReceiver() {
        super.unregisterVideoChangedReceiver();
        if (itemDataModel != null) {
            itemDataModel.unregisterDataUpdateListener(itemsListener);
        }
        // After this, hasItems returns false and the released items are no longer reachable from
        // the card.
        releaseItems();
    }
}
