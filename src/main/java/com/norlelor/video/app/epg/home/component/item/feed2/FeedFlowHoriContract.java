/*
 * Presenter and view contracts for a horizontally scrolling feed item. The presenter supplies the
 * adapter, texts, channel name, a per-item action policy and whether scrolling is allowed. The
 * view exposes its HorizontalGridView and starts or stops its scroll animation when needed.
 */
package com.norlelor.video.app.epg.home.component.item.feed2;

import com.norlelor.uikit.actionpolicy.ActionPolicy;
import com.norlelor.uikit.adapter.GroupBaseAdapter;
import com.norlelor.uikit.contract.ItemContract;
import com.norlelor.video.component.widget.HorizontalGridView;

public class FeedFlowHoriContract {

    public interface FeedFlowHoriPresenter extends ItemContract.Presenter {
        GroupBaseAdapter getAdapter();

        void setView(FeedFlowHoriView view);

        String getTitle();

        String getSubtitle();

        String getChannelName();

        ActionPolicy createActionPolicy(FeedFlowHoriItemView itemView);

        boolean canScroll();
    }

    public interface FeedFlowHoriView {
        void startScrollAnimIfNeed();

        void stopScrollAnimIfNeed();

        HorizontalGridView get();
    }
}
