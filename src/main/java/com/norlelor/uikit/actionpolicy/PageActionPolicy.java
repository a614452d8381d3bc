/*
 * Finds the card of an event through page.getItem(layout position) and item.getParent(). Per-item
 * events go to that card's policy and the page's list; scroll, layout and animator events go to
 * every card's policy and then the list. focusedCard remembers the last focused card, so focus
 * moving between cards informs both the new card's policies and the old card's own policy. The
 * focus settings are only stored here for others to read.
 */
package com.norlelor.uikit.actionpolicy;

import android.view.View;
import android.view.ViewGroup;

import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.page.Page;
import com.norlelor.video.component.widget.BlocksView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The page's listener on its BlocksView: passes each event to the policy of the card it concerns
 * and to every policy registered on the page (a click stops at the first that handles it), and
 * keeps the page's focus settings (focus kept on top or in the centre, top bar height).
 */
public class PageActionPolicy extends ActionPolicy {
    private final Page page;
    /**
     * CopyOnWriteArrayList lets a policy be added while another thread or a callback is iterating,
     * without ConcurrentModificationException.
     */
    private final List<UserActionPolicy> userActionPolicies = new CopyOnWriteArrayList<>();
    private boolean keepFocusOnTop;
    private boolean keepFocusCenter;
    private int topBarHeight;
    /**
     * Card of the last item that gained focus; null until the first focus gain, and may be null
     * again if that item had no card.
     */
    private Card focusedCard;

    public PageActionPolicy(Page page) {
        this.page = page;
    }

    public void addUserActionPolicy(UserActionPolicy policy) {
        // Duplicates by equals are ignored, so a policy registered twice is still called once per
        // event.
        if (policy != null && !userActionPolicies.contains(policy)) {
            userActionPolicies.add(policy);
        }
    }

    public List<UserActionPolicy> getUserActionPolicies() {
        return userActionPolicies;
    }

    public void keepFocusOnTop(boolean keep) {
        keepFocusOnTop = keep;
    }

    public boolean isKeepFocusOnTop() {
        return keepFocusOnTop;
    }

    public void keepFocusCenter(boolean keep) {
        keepFocusCenter = keep;
    }

    public boolean isKeepFocusCenter() {
        return keepFocusCenter;
    }

    public void setTopBarHeight(int height) {
        topBarHeight = height;
    }

    public int getTopBarHeight() {
        return topBarHeight;
    }

    private Card cardAt(BlocksView.ViewHolder holder) {
        if (holder == null) {
            return null;
        }
        // Layout position is a flat index over all cards' items; a position with no item gives
        // null, and the event then goes only to the page's policies.
        Item item = page.getItem(holder.getLayoutPosition());
        return item == null ? null : item.getParent();
    }

    /** The policies an event at the card goes to: the card's own, then the page's. */
    private List<UserActionPolicy> policiesFor(Card card) {
        // A fresh list on each call, so a policy added during dispatch takes effect from the next
        // event.
        List<UserActionPolicy> list = new ArrayList<>();
        UserActionPolicy own = card == null ? null : card.getActionPolicy();
        if (own != null) {
            list.add(own);
        }
        list.addAll(userActionPolicies);
        return list;
    }

    /** Every policy: those of all cards, then the page's. */
    private List<UserActionPolicy> allPolicies() {
        List<UserActionPolicy> list = new ArrayList<>();
        // Cards without a policy are skipped; the page's card order decides the call order.
        for (Card card : page.getCards()) {
            UserActionPolicy own = card.getActionPolicy();
            if (own != null) {
                list.add(own);
            }
        }
        list.addAll(userActionPolicies);
        return list;
    }

    @Override
    public void onItemClick(ViewGroup parent, BlocksView.ViewHolder holder) {
        // Stops at the first policy returning true; the card's own policy comes first, so it can
        // keep the page's policies from seeing the click.
        for (UserActionPolicy policy : policiesFor(cardAt(holder))) {
            if (policy.onItemClick(parent, holder)) {
                return;
            }
        }
    }

    @Override
    public void onItemFocusChanged(ViewGroup parent, BlocksView.ViewHolder holder, boolean hasFocus) {
        Card card = cardAt(holder);
        for (UserActionPolicy policy : policiesFor(card)) {
            policy.onItemFocusChanged(parent, holder, hasFocus);
        }
        // Only a focus gain triggers afterItemFocusChanged; a loss is reported by
        // onItemFocusChanged alone.
        if (hasFocus) {
            Card old = focusedCard;
            focusedCard = card;
            for (UserActionPolicy policy : policiesFor(card)) {
                // The third argument says whether focus stayed in one card: moving from item 2 to
                // item 3 of the same card passes true, arriving from another card passes false.
                policy.afterItemFocusChanged(parent, holder, old == card, true);
            }
            // Only the old card's own policy hears that its card lost focus, with true and false;
            // the page's policies are not called a second time.
            if (old != null && old != card && old.getActionPolicy() != null) {
                old.getActionPolicy().afterItemFocusChanged(parent, holder, true, false);
            }
        }
    }

    @Override
    public void onFocusPositionChanged(ViewGroup parent, int position, boolean hasFocus) {
        // Resolved by position rather than holder, since this event carries no holder.
        Item item = page.getItem(position);
        for (UserActionPolicy policy : policiesFor(item == null ? null : item.getParent())) {
            policy.onFocusPositionChanged(parent, position, hasFocus);
        }
    }

    @Override
    public void onMoveToTheBorder(ViewGroup parent, BlocksView.ViewHolder holder, View itemView, int direction) {
        for (UserActionPolicy policy : policiesFor(cardAt(holder))) {
            // The holder is dropped; a UserActionPolicy gets only the item view and the direction.
            policy.onMoveToTheBorder(parent, itemView, direction);
        }
    }

    @Override
    public void onFocusLost(ViewGroup parent, BlocksView.ViewHolder holder) {
        for (UserActionPolicy policy : policiesFor(cardAt(holder))) {
            policy.onFocusLost(parent, holder);
        }
    }

    @Override
    public void onFocusGet(ViewGroup parent, BlocksView.ViewHolder holder) {
        for (UserActionPolicy policy : policiesFor(cardAt(holder))) {
            policy.onFocusGet(parent, holder);
        }
    }

    @Override
    public View onFocusSearch(ViewGroup parent, View focused, View next, int direction) {
        View result = next;
        // parent must be a BlocksView, or the cast throws ClassCastException.
        BlocksView view = cast(parent);
        // The card comes from the view holding focus, not from the proposed next view.
        for (UserActionPolicy policy : policiesFor(cardAt(view.getViewHolder(focused)))) {
            // a policy answers null to leave the search's result as it is
            View found = policy.onFocusSearch(parent, focused, result, direction);
            // Policies chain: each sees the previous answer as next, so the last non-null answer
            // wins.
            result = found != null ? found : result;
        }
        return result;
    }

    @Override
    public void recomputeScrollPlace(ViewGroup parent, BlocksView.ViewHolder holder) {
        for (UserActionPolicy policy : policiesFor(cardAt(holder))) {
            // As with clicks, the first policy returning true ends the loop.
            if (policy.recomputeScrollPlace(parent, holder)) {
                return;
            }
        }
    }

    @Override
    public void onScrollStart(ViewGroup parent) {
        for (UserActionPolicy policy : allPolicies()) {
            policy.onScrollStart(parent);
        }
    }

    @Override
    public void onScroll(ViewGroup parent, int distance) {
        for (UserActionPolicy policy : allPolicies()) {
            // onScrollSync runs just before onScroll for each policy in turn, not all sync calls
            // first.
            policy.onScrollSync(parent, distance);
            policy.onScroll(parent, distance);
        }
    }

    @Override
    public void onScrollStop(ViewGroup parent) {
        for (UserActionPolicy policy : allPolicies()) {
            policy.onScrollStop(parent);
        }
    }

    @Override
    public void onFirstLayout(ViewGroup parent) {
        for (UserActionPolicy policy : allPolicies()) {
            policy.onFirstLayout(parent);
        }
    }

    @Override
    public void onLayoutFinished(ViewGroup parent) {
        for (UserActionPolicy policy : allPolicies()) {
            policy.onLayoutFinished(parent);
        }
    }

    @Override
    public void onItemAnimatorStart(ViewGroup parent) {
        for (UserActionPolicy policy : allPolicies()) {
            policy.onItemAnimatorStart(parent);
        }
    }

    @Override
    public void onItemAnimatorFinished(ViewGroup parent) {
        for (UserActionPolicy policy : allPolicies()) {
            policy.onItemAnimatorFinished(parent);
        }
    }
}
