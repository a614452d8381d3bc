package com.norlelor.uikit.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.norlelor.uikit.ResolverRegistry;
import com.norlelor.uikit.UIKitEngine;
import com.norlelor.uikit.actionpolicy.ActionPolicy;
import com.norlelor.uikit.actionpolicy.PageActionPolicy;
import com.norlelor.uikit.actionpolicy.UserActionPolicy;
import com.norlelor.uikit.adapter.GroupBaseAdapter;
import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.uikit.protocol.ServiceManager;
import com.norlelor.uikit.resolver.ItemBinderResolver;
import com.norlelor.video.component.layout.BlockLayout;
import com.norlelor.video.component.widget.BlocksView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The page an engine shows: the page models received (first page, then more pages), the cards
 * built from their card models, and the BlocksView (root) that shows every card's items, one
 * block layout per card block. Its PageActionPolicy passes the view's events to the cards' and
 * the registered policies.
 */
public class Page {
    private final UIKitEngine engine;
    private final List<PageInfoModel> models = new ArrayList<>();
    private final List<Card> cards = new ArrayList<>();
    private final List<Item> items = new ArrayList<>();
    private final PageActionPolicy actionPolicy;
    private GroupBaseAdapter adapter;
    private BlocksView root;
    private boolean started;
    private boolean defaultPage;
    private int loadingLayoutId;
    private View loadingView;
    private boolean loadingShown = true;

    public Page(UIKitEngine engine) {
        this.engine = engine;
        this.actionPolicy = new PageActionPolicy(this);
    }

    public UIKitEngine getEngine() {
        return engine;
    }

    public Context getContext() {
        return engine.getContext();
    }

    public ServiceManager getServiceManager() {
        return engine.getServiceManager();
    }

    public ResolverRegistry getRegistry() {
        return engine.getUIKitBuilder().getRegistry();
    }

    /** Id of the page the models came from (0 before any). */
    public int getId() {
        return models.isEmpty() ? 0 : models.get(0).getId();
    }

    // ---- view

    /** Shows the page in the view: items through the adapter, events through the page policy. */
    public void bindView(BlocksView view) {
        root = view;
        ItemBinderResolver resolver = new ItemBinderResolver(getRegistry());
        getServiceManager().register(ItemBinderResolver.class, resolver);
        adapter = new GroupBaseAdapter(view.getContext(), resolver);
        view.setOnItemClickListener(actionPolicy);
        view.setOnItemFocusChangedListener(actionPolicy);
        view.setOnFocusPositionChangedListener(actionPolicy);
        view.setOnMoveToTheBorderListener(actionPolicy);
        view.setOnFocusLostListener(actionPolicy);
        view.setOnFocusGetListener(actionPolicy);
        view.setOnFirstLayoutListener(actionPolicy);
        view.setOnLayoutFinishedListener(actionPolicy);
        view.setOnFocusSearchListener(actionPolicy);
        view.setOnScrollListener(actionPolicy);
        for (UserActionPolicy policy : actionPolicy.getUserActionPolicies()) {
            policy.attachBlocksView(view);
        }
        for (Card card : cards) {
            UserActionPolicy cardPolicy = card.getActionPolicy();
            if (cardPolicy != null) {
                cardPolicy.attachBlocksView(view);
            }
        }
        view.setAdapter(adapter);
        refresh();
    }

    public BlocksView getRoot() {
        return root;
    }

    /** Layout shown in the view while the page has no cards. */
    public void addDefaultLoading(int layoutId) {
        loadingLayoutId = layoutId;
    }

    // ---- data

    /** Replaces the page's content with one page model (null clears it). */
    public void setData(PageInfoModel model) {
        destroyCards();
        models.clear();
        if (model != null) {
            models.add(model);
            addCards(model.getCards());
        }
        refresh();
    }

    /** Adds the cards of a further page model. */
    public void appendData(PageInfoModel model) {
        if (model == null) {
            return;
        }
        models.add(model);
        addCards(model.getCards());
        refresh();
    }

    private void addCards(List<CardInfoModel> cardModels) {
        if (cardModels == null) {
            return;
        }
        for (CardInfoModel cardModel : cardModels) {
            if (cardModel == null) {
                continue;
            }
            Card card = newCard(cardModel.getType());
            card.assignParent(this);
            card.setModel(cardModel);
            UserActionPolicy policy = card.getActionPolicy();
            if (policy != null && root != null) {
                policy.attachBlocksView(root);
            }
            cards.add(card);
            if (started) {
                card.start();
            }
        }
    }

    private Card newCard(int type) {
        Class<? extends Card> cls = getRegistry().getCardClass(type);
        if (cls == null) {
            return new Card();
        }
        try {
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create card " + cls.getName(), e);
        }
    }

    /** Replaces the model of the card with the same id (adds a card when none has it). */
    public void updateCardModel(CardInfoModel model) {
        Card card = findCard(model);
        if (card == null) {
            addCards(Collections.singletonList(model));
        } else {
            card.setModel(model);
        }
        refresh();
    }

    /** Adds the items of the model to the card with the same id. */
    public void appendItemsToCard(CardInfoModel model) {
        Card card = findCard(model);
        if (card != null) {
            card.addModel(model);
            refresh();
        }
    }

    private Card findCard(CardInfoModel model) {
        for (Card card : cards) {
            if (model != null && card.getId() == model.getId()) {
                return card;
            }
        }
        return null;
    }

    public void notifyCardChanged(Card card) {
        refresh();
    }

    /** Redraws every item (after a change their views show, e.g. the account state). */
    public void notifyPageChanged() {
        refresh();
    }

    /**
     * Drops the page models from index start to end (both included) and their cards; with notify
     * the view is redrawn at once.
     */
    public void removePage(int start, int end, boolean notify) {
        if (start < 0 || end >= models.size() || start > end) {
            return;
        }
        List<PageInfoModel> removed = new ArrayList<>(models.subList(start, end + 1));
        models.removeAll(removed);
        for (PageInfoModel model : removed) {
            if (model.getCards() == null) {
                continue;
            }
            for (CardInfoModel cardModel : model.getCards()) {
                for (int i = cards.size() - 1; i >= 0; i--) {
                    if (cards.get(i).getModel() == cardModel) {
                        cards.remove(i).destroy();
                    }
                }
            }
        }
        if (notify) {
            refresh();
        } else if (root != null) {
            root.post(this::refresh);
        }
    }

    /** Removes the loading view shown while the page had no cards. */
    public void hideLoading() {
        loadingShown = false;
        if (root != null) {
            setLoadingShown(false);
        }
    }

    /** Shows the default loading view (addDefaultLoading) until the page gets cards. */
    public void showLoading() {
        loadingShown = true;
        if (root != null) {
            setLoadingShown(loadingLayoutId != 0);
        }
    }

    /** Where the page was opened from (the engine's setFromPage). */
    public String getFromString() {
        return engine.getFromPage();
    }

    /** Re-lays out the view: one block layout per card block, the items in order. */
    private void refresh() {
        items.clear();
        List<BlockLayout> layouts = new ArrayList<>();
        for (Card card : cards) {
            for (Card.Block block : card.getBlocks()) {
                layouts.add(block.getBlockLayout());
                items.addAll(block.getItems());
            }
        }
        if (root == null) {
            return;
        }
        int first = 0;
        for (BlockLayout layout : layouts) {
            layout.setFirstPosition(first);
            first += layout.getItemCount();
        }
        root.getLayoutManager().setLayouts(layouts);
        adapter.setData(items);
        setLoadingShown(loadingShown && cards.isEmpty() && loadingLayoutId != 0);
    }

    private void setLoadingShown(boolean show) {
        if (show && loadingView == null && root.getParent() instanceof android.view.ViewGroup) {
            loadingView = LayoutInflater.from(getContext()).inflate(loadingLayoutId, (android.view.ViewGroup) root.getParent(), false);
            ((android.view.ViewGroup) root.getParent()).addView(loadingView);
        } else if (!show && loadingView != null) {
            if (loadingView.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) loadingView.getParent()).removeView(loadingView);
            }
            loadingView = null;
        }
    }

    public List<PageInfoModel> getModel() {
        return models;
    }

    public PageInfoModel getLastPageInfoModel() {
        return models.isEmpty() ? null : models.get(models.size() - 1);
    }

    /** The page model that brought the card model. */
    public PageInfoModel getPageInfoModel(CardInfoModel cardModel) {
        for (PageInfoModel model : models) {
            if (model.getCards() != null && model.getCards().contains(cardModel)) {
                return model;
            }
        }
        return null;
    }

    /** Whether the last page model says the server has a next page. */
    public boolean shouldLoadMore() {
        PageInfoModel last = getLastPageInfoModel();
        return last != null && last.getBase() != null && last.getBase().getHas_next();
    }

    /** The last card that has more items to load, or null. */
    public Card getHasMoreCard() {
        for (int i = cards.size() - 1; i >= 0; i--) {
            CardInfoModel model = cards.get(i).getModel(cards.get(i).getModelSize() - 1);
            if (model != null && model.hasMore()) {
                return cards.get(i);
            }
        }
        return null;
    }

    public List<Card> getCards() {
        return cards;
    }

    public List<Card> getCardList() {
        return cards;
    }

    public Card getCard(int index) {
        return index >= 0 && index < cards.size() ? cards.get(index) : null;
    }

    public int getCardIndex(Card card) {
        return cards.indexOf(card);
    }

    /** The item at a position of the view. */
    public Item getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public int getItemCount() {
        return items.size();
    }

    /** The card that shows the item at a position of the view. */
    public Card getCardByPosition(int position) {
        Item item = getItem(position);
        return item == null ? null : item.getParent();
    }

    // ---- focus and scrolling

    public ActionPolicy getActionPolicy() {
        return actionPolicy;
    }

    public void registerActionPolicy(UserActionPolicy policy) {
        actionPolicy.addUserActionPolicy(policy);
        if (root != null) {
            policy.attachBlocksView(root);
        }
    }

    public void unregisterActionPolicy(UserActionPolicy policy) {
        actionPolicy.getUserActionPolicies().remove(policy);
    }

    public void unregisterAllActionPolicy() {
        actionPolicy.getUserActionPolicies().clear();
    }

    public List<UserActionPolicy> getUserActionPolicies() {
        return actionPolicy.getUserActionPolicies();
    }

    public void keepFocusOnTop(boolean keep) {
        actionPolicy.keepFocusOnTop(keep);
    }

    public void keepFocusCenter(boolean keep) {
        actionPolicy.keepFocusCenter(keep);
    }

    public void setTopBarHeight(int height) {
        actionPolicy.setTopBarHeight(height);
    }

    /** Whether the view shows the top of the page. */
    public boolean isOnTop() {
        return root == null || root.getScrollY() == 0;
    }

    /** Scrolls back to the first item. */
    public void backToTop() {
        if (root != null) {
            root.scrollToTop();
        }
    }

    /** Scrolls back to the top and gives the focus to the item at the position. */
    public void backToTop(int focusPosition) {
        backToTop();
        if (root != null) {
            root.setFocusPosition(focusPosition, root.hasFocus());
        }
    }

    public boolean isDefaultPage() {
        return defaultPage;
    }

    public void setDefaultPage(boolean defaultPage) {
        this.defaultPage = defaultPage;
    }

    // ---- lifecycle

    public boolean isStart() {
        return started;
    }

    public void start() {
        if (!started) {
            started = true;
            for (Card card : cards) {
                card.start();
            }
        }
    }

    public void pause() {
        for (Card card : cards) {
            card.pause();
        }
    }

    public void stop() {
        if (started) {
            started = false;
            for (Card card : cards) {
                card.stop();
            }
        }
    }

    /** Unbinds the item views; the data stays. */
    public void recycle() {
        if (root != null && adapter != null) {
            adapter.setData(Collections.<Item>emptyList());
        }
    }

    public void destroy() {
        destroyCards();
        models.clear();
        items.clear();
        if (adapter != null) {
            adapter.setData(Collections.<Item>emptyList());
        }
    }

    private void destroyCards() {
        for (Card card : cards) {
            card.destroy();
        }
        cards.clear();
    }
}
