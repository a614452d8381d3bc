/*
 * Declares the two-way contract in which the ranking list view takes its adapter, action policy
 * and item from a Presenter and hands itself back as View2.
 */
package com.norlelor.video.app.tob.launcher.item;

import com.norlelor.uikit.actionpolicy.ActionPolicy;
import com.norlelor.uikit.item.Item;
import com.norlelor.video.component.widget.BlocksView;

public class AppRankingListContract {
    public interface Presenter {
        void setView(View2 v);
        ActionPolicy getActionPolicy();
        BlocksView.Adapter getAdapter();
        Item getItem();

    }

    public interface View2 {

    }
}
