/*
 * Drives the card focus effect drawn by CardFocusHelper in response to UIKit page events. When an
 * item's card-item focus turns off, the policy copies the item's scale and duration tags into the
 * helper's own tags and triggers the effect. When focus reaches a border, it plays an edge effect
 * whose timing depends on whether the page will load more. During item animations, a visible focus
 * effect is hidden in onItemAnimatorStart and redrawn without animation in onItemAnimatorFinished.
 * The field wasFocusVisible carries that state from the first call to the second.
 */
package com.norlelor.video.lib.share.uikit2.actionpolicy;

import android.view.View;
import android.view.ViewGroup;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.actionpolicy.UserActionPolicy;
import com.norlelor.uikit.page.Page;
import com.norlelor.uikit.utils.Constants;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.share.common.widget.CardFocusHelper;

public class CardFocusActionPolicy extends UserActionPolicy {
    private Page page;
    /**
     * Set in onItemAnimatorStart and cleared in onItemAnimatorFinished once the focus has been
     * redrawn, so a redraw happens only after a matching hide.
     */
    private boolean wasFocusVisible;

    public CardFocusActionPolicy(Page page) {
        this.page = page;
    }

    @Override
    public void afterItemFocusChanged(ViewGroup parent, BlocksView.ViewHolder holder, boolean oldCardItemFocus, boolean newCardItemFocus) {
        AppMethodBeat.i(1438);
        // Only the change to a state without card-item focus is handled; a change into card-item
        // focus returns at once.
        if (newCardItemFocus) {
            AppMethodBeat.o(1438);
            return;
        }
        View focusTarget = getFocusTarget(holder);
        applyFocusTags(focusTarget);
        CardFocusHelper.triggerFocus(focusTarget, oldCardItemFocus);
        AppMethodBeat.o(1438);
    }

    @Override
    public void onMoveToTheBorder(ViewGroup parent, View focused, int direction) {
        AppMethodBeat.i(1454);
        // The load-more values apply only to down or right moves on a page that will load more.
        // Those moves use 350 ms, tension 1 and extra 12; all other moves use 500 ms, tension 3
        // and extra 4.
        boolean willLoadMore = page.shouldLoadMore() && (direction == View.FOCUS_DOWN || direction == View.FOCUS_RIGHT);
        long duration = willLoadMore ? 350 : 500;
        float tension = willLoadMore ? 1f : 3f;
        float extra = willLoadMore ? 12f : 4f;
        CardFocusHelper.edgeEffect(parent.getContext(), direction, duration, tension, extra);
        AppMethodBeat.o(1454);
    }

    @Override
    public void onItemAnimatorStart(ViewGroup root) {
        AppMethodBeat.i(1462);
        // The effect counts as visible only if the helper shows it and its last focus is the view
        // that currently holds focus inside root.
        wasFocusVisible = CardFocusHelper.isVisible(root.getContext())
                && CardFocusHelper.getLastFocus(root.getContext()) == root.findFocus();
        if (wasFocusVisible) {
            CardFocusHelper.forceInvisible(root.getContext());
        }
        super.onItemAnimatorStart(root);
        AppMethodBeat.o(1462);
    }

    @Override
    public void onItemAnimatorFinished(ViewGroup root) {
        AppMethodBeat.i(1469);
        View focusedItem = root.findFocus();
        // If focus left root during the animation, the flag stays set until a later finish call
        // finds a focused view.
        if (focusedItem != null && wasFocusVisible) {
            wasFocusVisible = false;
            // TAG_NOT_ANIM is true only for this one trigger and is set back to false right
            // afterwards.
            focusedItem.setTag(CardFocusHelper.TAG_NOT_ANIM, true);
            CardFocusHelper.triggerFocus(focusedItem, true);
            focusedItem.setTag(CardFocusHelper.TAG_NOT_ANIM, false);
        }
        super.onItemAnimatorFinished(root);
        AppMethodBeat.o(1469);
    }

    public static void applyFocusTags(View focusTarget) {
        AppMethodBeat.i(1479);
        Object startScale = focusTarget.getTag(Constants.FOCUS_START_SCALE);
        // A missing tag falls back to scale 1.0 or 300 ms. A tag that is present must hold a Float
        // or Integer value for these casts to work.
        float fStartScale = startScale != null ? (float) startScale : 1.0f;
        Object endScale = focusTarget.getTag(Constants.FOCUS_END_SCALE);
        float fEndScale = endScale != null ? (float) endScale : 1.0f;
        Object animationTime = focusTarget.getTag(Constants.FOCUS_START_DURATION);
        int iAnimationTime = animationTime != null ? (int) animationTime : 300;
        focusTarget.setTag(CardFocusHelper.TAG_FOCUS_START_SCALE, fStartScale);
        focusTarget.setTag(CardFocusHelper.TAG_FOCUS_END_SCALE, fEndScale);
        focusTarget.setTag(CardFocusHelper.TAG_FOCUS_ANIMATION_TIME, iAnimationTime);
        focusTarget.setTag(CardFocusHelper.TAG_NOT_ANIM, false);
        AppMethodBeat.o(1479);
    }

    /**
     * 获取焦点区域
     */
    public static View getFocusTarget(BlocksView.ViewHolder holder) {
        AppMethodBeat.i(1490);
        // Falls back to the item view itself when that view is not a ViewGroup or has no focused
        // child.
        View ret = holder.itemView;
        if (holder.itemView instanceof ViewGroup) {
            View focusChild = ((ViewGroup) holder.itemView).getFocusedChild();
            if (focusChild != null) {
                ret = focusChild;
            }
        }
        AppMethodBeat.o(1490);
        return ret;
    }

    @Override
    public void onLayoutFinished(ViewGroup root) {
        AppMethodBeat.i(1498);
        CardFocusHelper.updateFocusDraw(root.getContext());
        AppMethodBeat.o(1498);
    }
}
