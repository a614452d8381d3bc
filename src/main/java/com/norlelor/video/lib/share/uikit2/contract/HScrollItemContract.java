package com.norlelor.video.lib.share.uikit2.contract;

import com.norlelor.uikit.actionpolicy.ActionPolicy;
import com.norlelor.uikit.adapter.GroupBaseAdapter;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.item.HScrollItemType;
import com.norlelor.video.lib.share.uikit2.view.HScrollView;

import java.util.List;

/**
 * The contract of an item that scrolls its own row horizontally: its presenter (the row's data,
 * adapter, focus and action policy) and its view (the row's grid).
 */
public interface HScrollItemContract {
    interface Presenter {
        void setView(View view);

        ActionPolicy getActionPolicy(HScrollView view);

        /** The adapter of the row's grid; null while it can't be made yet. */
        GroupBaseAdapter getAdapter();

        CardInfoModel getCardInfoModel();

        /** Horizontal space between two items of the row, in px. */
        int getItemSpace();

        HScrollItemType getItemType();

        List<Item> getItems();

        int getCount();

        /** The index of the item in the row, -1 when it isn't there. */
        int getItemIndex(Item item);

        void setFocusedIndex(int index);

        int getFocusedIndex();

        boolean isFocusable();

        /** Moves the view's focus to the presenter's focused index. */
        void updateFocus();

        boolean isFixedLayout();

        boolean isLoopEnabled();
    }

    interface View {
        /** The row came into sight (after a scroll stopped). */
        void show();

        /** Hides the guide that tells the row scrolls on. */
        void hideGuideView();

        boolean hasFocus();

        /** Puts the grid's focus on the presenter's focused index. */
        void updateFocusPosition(Presenter presenter);
    }
}
