/*
 * Builds and drives the following-more screen: a horizontal tab strip over a six-row author grid,
 * with a progress bar and a no-video layout. setHost and setContainer must come before initViews,
 * which inflates the layout and looks up every view through the host activity; the other methods
 * use those views. Focusing a tab records selectedTab and tells the presenter the tab changed,
 * scrolling the grid hides the tab strip and reports hide and show events, and follow or author
 * clicks reach the presenter through UpUserModel view tags. The presenter pushes data back through
 * updateList, updateItem, clearList, setTabs and the loading and no-video setters.
 */
package com.norlelor.video.pugc.following_more;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.component.layout.GridLayout;
import com.norlelor.video.component.utils.AnimationUtils;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.component.widget.LayoutManager;
import com.norlelor.video.component.widget.ListView;
import com.norlelor.video.lib.share.common.widget.CardFocusHelper;
import com.norlelor.video.lib.share.common.widget.ProgressBarGlobal;
import com.norlelor.video.lib.share.pugc.util.PugcLog;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.pugc.author.AuthorListAdapter;
import com.norlelor.video.pugc.baseMVP.PUGCBaseView;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FollowingMoreView implements PUGCFollowingMoreContract.IView {
    private final String logTag = PugcLog.tagWithHash("PUGCFollowingMoreView", this);
    private final PUGCFollowingMoreContract.IPresenter.ViewCallback presenter;
    private PUGCBaseView.ActivityProvider host;
    private ViewGroup container;
    private TabAdapter tabAdapter;
    private FollowingGridAdapter gridAdapter;
    /**
     * Layout position of the tab that last gained focus, starting at 0; the focus listener uses it
     * to clear the old tab's selected state, and backToTop uses it to put focus back on that tab.
     */
    private int selectedTab;
    private TabListView tabListView;
    private ListView contentListView;
    private ProgressBarGlobal progressBar;
    private RelativeLayout noVideoLayout;

    public FollowingMoreView(PUGCFollowingMoreContract.IPresenter.ViewCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public int getLayoutId() {
        return R.layout.a_pugc_following_more_layout;
    }

    @Override
    public void initViews() {
        // The layout is attached into the container, and views are then found through the
        // activity, so these ids must resolve to this screen's views within the whole activity.
        LayoutInflater.from(host.getActivity()).inflate(getLayoutId(), this.container, true);
        this.progressBar = (ProgressBarGlobal) host.getActivity().findViewById(R.id.a_pugc_detail_progress);
        this.progressBar.init(0);
        this.noVideoLayout = (RelativeLayout) host.getActivity().findViewById(R.id.a_pugc_detail_no_video);
        this.tabListView = (TabListView) host.getActivity().findViewById(R.id.tab_listview);
        this.tabListView.setOrientation(LayoutManager.Orientation.HORIZONTAL);
        TabListener tabListener = new TabListener();
        this.tabListView.setOnItemFocusChangedListener(tabListener);
        this.tabListView.setOnFocusLostListener(tabListener);
        this.tabListView.setOnMoveToTheBorderListener(tabListener);
        this.tabListView.setOnItemClickListener(tabListener);
        this.tabAdapter = new TabAdapter();
        this.tabListView.setAdapter( this.tabAdapter);
        this.tabListView.setDivider(R.color.tab_divider);
        int divideHeight = ResourceUtil.getDimen(R.dimen.dimen_1dp);
        this.tabListView.setDividerHeight(divideHeight);
        int dividePaddingLeft = ResourceUtil.getPx(ResourceUtil.getDimen(R.dimen.dimen_40dp));
        int dividePaddingRight = ResourceUtil.getPx(ResourceUtil.getDimen(R.dimen.dimen_28dp));
        this.tabListView.setDividerPadding(dividePaddingLeft, dividePaddingRight);
        // Down and right from the tab strip lead into the grid, and the grid's up and left lead
        // back, so the remote can move between the two areas.
        this.tabListView.setNextFocusDownId(R.id.content_listview);
        this.tabListView.setNextFocusRightId(R.id.content_listview);
        this.contentListView = (ListView) host.getActivity().findViewById(R.id.content_listview);
        this.contentListView.setFocusPlace(LayoutManager.FocusPlace.FOCUS_CENTER);
        this.contentListView.setFocusMode(0);
        // Focus wraps around horizontally inside the grid instead of stopping at the row ends.
        this.contentListView.setFocusLoop(View.FOCUS_LEFT | View.FOCUS_RIGHT);
        this.contentListView.setNextFocusUpId(R.id.tab_listview);
        this.contentListView.setNextFocusLeftId(R.id.tab_listview);
        // The tab strip is hidden while the grid scrolls and comes back on stop only when isOnTop
        // holds; the presenter is told of both transitions with the scrolling parent.
        this.contentListView.setOnScrollListener(new BlocksView.OnScrollListener() { 
            @Override // com.norlelor.video.component.widget.BlocksView.OnScrollListener
            public void onScrollStart(ViewGroup parent) {
                super.onScrollStart(parent);
                PugcLog.info(logTag, "onScrollStart..");
                FollowingMoreView.this.tabListView.setVisibility(View.INVISIBLE);
                FollowingMoreView.this.presenter.onViewHidden(parent);
            }

            @Override // com.norlelor.video.component.widget.BlocksView.OnScrollListener
            public void onScrollStop(ViewGroup parent) {
                super.onScrollStop(parent);
                PugcLog.info(logTag, "onScrollStop..");
                if (FollowingMoreView.this.isOnTop()) {
                    FollowingMoreView.this.tabListView.setVisibility(View.VISIBLE);
                }
                FollowingMoreView.this.presenter.onViewShown(parent);
            }
        });
        this.contentListView.setOnMoveToTheBorderListener((parent, holder, itemView, direction) -> {
            AnimationUtils.shakeAnimation(parent.getContext(), itemView, direction, 500L, 3.0f, 4.0f);
        });
        // itemClickListener and moreClickListener are field initializers, which run before the
        // constructor body, so they are already set when initViews passes them to the adapter.
        this.gridAdapter = new FollowingGridAdapter();
        this.gridAdapter.setButtonClickListener(this.itemClickListener);
        this.gridAdapter.setAuthorInfoClickListener(this.moreClickListener);
        CardFocusHelper helper = CardFocusHelper.create(host.getActivity().findViewById(R.id.a_pugc_detail_card_focus));
        helper.setInvisibleMarginTop(ResourceUtil.getDimen(R.dimen.dimen_117dp));
        helper.setVersion(2);
        this.contentListView.setAdapter(this.gridAdapter);
    }

    public void requestListFocus() {
        this.contentListView.requestFocus();
    }

    @Override
    public void setHost(PUGCBaseView.ActivityProvider checkNotNull) {
        this.host = checkNotNull;
    }

    @Override
    public boolean hasTabFocus() {
        return this.tabListView.hasFocus();
    }

    /**
     * True when the grid has no authors, or when the first attached position is 0 and the layout
     * manager's isCanScroll(false) reports false; for example position 0 with canScroll true gives
     * false, so the tab strip stays hidden.
     */
    public boolean isOnTop() {
        int position = this.contentListView.getFirstAttachedPosition();
        boolean canScroll = this.contentListView.getLayoutManager().isCanScroll(false);
        PugcLog.info(this.logTag, "isOnTop, position: ", Integer.valueOf(position), ", canScroll: ", Boolean.valueOf(canScroll));
        return this.gridAdapter.getCount() == 0 || (position == 0 && !canScroll);
    }

    @Override
    public void backToTop() {
        PugcLog.info(this.logTag, "backToTop");
        this.contentListView.stopViewFlinger();
        this.contentListView.setFocusPosition(0);
        this.gridAdapter.notifyDataSetChanged();
        this.tabListView.setVisibility(View.VISIBLE);
        BlocksView.ViewHolder holder = this.tabListView.getViewHolder(this.selectedTab);
        holder.itemView.requestFocus();
    }

    @Override
    public void updateList(List<UpUserModel> targets, boolean loadError) {
        if (!loadError) {
            this.gridAdapter.setAuthors(targets);
            this.gridAdapter.getGridLayout().setItemCount(this.gridAdapter.getCount());
            this.contentListView.getLayoutManager().setLayouts(Collections.singletonList(this.gridAdapter.getGridLayout()));
            this.contentListView.setAdapter(this.gridAdapter);
            this.gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateItem(UpUserModel item) {
        this.gridAdapter.updateItem(item);
    }

    @Override
    public void notifyDataUpdated() {
        this.gridAdapter.notifyDataSetUpdate();
    }

    @Override
    public List<Integer> getVisibleItemIndices() {
        int attachStart = this.contentListView.getFirstAttachedPosition();
        int attachEnd = this.contentListView.getLastAttachedPosition();
        PugcLog.info(this.logTag, "getCurrentShowItemIndexRange attached: ", Integer.valueOf(attachStart), ", ", Integer.valueOf(attachEnd));
        List<Integer> positions = new ArrayList<>();
        for (int pos = attachStart; pos <= attachEnd; pos++) {
            if (this.contentListView.isChildVisible(pos)) {
                positions.add(Integer.valueOf(pos));
            }
        }
        if (positions.size() >= 2) {
            positions.set(1, positions.get(positions.size() - 1));
            PugcLog.info(this.logTag, "getCurrentShowItemIndexRange visible: ", positions.get(0), ", ", positions.get(1));
        } else {
            positions.clear();
            PugcLog.info(this.logTag, "getCurrentShowItemIndexRange empty");
        }
        return positions;
    }

    @Override
    public void setTabs(List<String> tabs) {
        this.tabAdapter.setItems(tabs);
        if (this.tabListView.getListLayout() != null) {
            this.tabListView.getListLayout().setItemCount(this.tabAdapter.getCount());
        }
        this.tabAdapter.notifyDataSetChanged();
    }

    /**
     * Grid adapter with six rows and 32dp margins; its GridLayout is the single layout handed to
     * the content list's layout manager by updateList and clearList.
     */
    private static class FollowingGridAdapter extends AuthorListAdapter {
        private final String logTag = PugcLog.tagWithHash("PUGCFollowingMoreView.GridAdapter", this);
        private final GridLayout gridLayout = new GridLayout();

        public FollowingGridAdapter() {
            this.gridLayout.setNumRows(6);
            this.gridLayout.setVerticalMargin(ResourceUtil.getDimen(R.dimen.dimen_32dp));
            this.gridLayout.setHorizontalMargin(ResourceUtil.getDimen(R.dimen.dimen_32dp));
        }

        public GridLayout getGridLayout() {
            return this.gridLayout;
        }

        /**
         * Replaces the first author with the same uid as item and notifies the adapter of the
         * change at that index; an unknown uid is ignored, and a null author list is only logged.
         */
        void updateItem(UpUserModel item) {
            PugcLog.debug(this.logTag, "updateData", item);
            if (this.authors == null) {
                PugcLog.warn(this.logTag, "updateData mUpUserModelList==null");
                return;
            }
            int foundIndex = -1;
            for (int i = 0; i < this.authors.size(); i++) {
                if (this.authors.get(i).uid == item.uid) {
                    foundIndex = i;
                    break;
                }
            }
            PugcLog.debug(this.logTag, "updateData: foundIndex", Integer.valueOf(foundIndex));
            if (foundIndex >= 0) {
                this.authors.set(foundIndex, item);
                notifyDataSetChanged(foundIndex, foundIndex, 1);
            }
        }
    }

    @Override
    public void clearList() {
        this.gridAdapter.setAuthors(new ArrayList());
        this.gridAdapter.getGridLayout().setItemCount(this.gridAdapter.getCount());
        this.contentListView.getLayoutManager().setLayouts(Collections.singletonList(this.gridAdapter.getGridLayout()));
        this.gridAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLoading(boolean loading) {
        this.contentListView.setFocusable(!loading);
        this.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setNoVideoVisible(boolean visible) {
        this.noVideoLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            this.contentListView.setFocusable(false);
        }
    }

    private void setHolderSelected(BlocksView.ViewHolder holder, boolean selected) {
        if (holder != null) {
            holder.itemView.setSelected(selected);
        }
    }

    /**
     * One listener handles focus, focus loss, border moves and clicks for the tab strip, and
     * shares selectedTab with the outer view.
     */
    private class TabListener implements BlocksView.OnFocusLostListener, BlocksView.OnItemClickListener, BlocksView.OnItemFocusChangedListener, BlocksView.OnMoveToTheBorderListener {
        private TabListener() {
        }

        @Override // com.norlelor.video.component.widget.BlocksView.OnItemFocusChangedListener
        public void onItemFocusChanged(ViewGroup parent, BlocksView.ViewHolder holder, boolean hasFocus) {
            int pos = holder.getLayoutPosition();
            PugcLog.debug(FollowingMoreView.this.logTag, "onItemFocusChanged, changeTextTabState", Boolean.valueOf(hasFocus));
            AnimationUtil.zoomAnimation(((TabAdapter.TabViewHolder) holder).tabItemView, hasFocus, 1.1f, 200);
            PugcLog.debug(FollowingMoreView.this.logTag, "onChangeSelectedTabIndex: old", Integer.valueOf(FollowingMoreView.this.selectedTab), "cur", Integer.valueOf(pos));
            if (hasFocus && FollowingMoreView.this.selectedTab != pos) {
                FollowingMoreView.this.setHolderSelected(FollowingMoreView.this.tabListView.getViewHolder(FollowingMoreView.this.selectedTab), false);
                FollowingMoreView.this.selectedTab = pos;
                FollowingMoreView.this.presenter.onTabChanged(pos);
            }
        }

        @Override // com.norlelor.video.component.widget.BlocksView.OnMoveToTheBorderListener
        public void onMoveToTheBorder(ViewGroup parent, BlocksView.ViewHolder holder, View itemView, int direction) {
            AnimationUtils.shakeAnimation(parent.getContext(), itemView, direction, 500L, 3.0f, 4.0f);
        }

        @Override // com.norlelor.video.component.widget.BlocksView.OnFocusLostListener
        public void onFocusLost(ViewGroup parent, BlocksView.ViewHolder holder) {
            int pos = holder.getLayoutPosition();
            PugcLog.debug(FollowingMoreView.this.logTag, "onFocusLost, pos", Integer.valueOf(pos), " curSelectedTab", Integer.valueOf(FollowingMoreView.this.selectedTab));
            FollowingMoreView.this.setHolderSelected(holder, true);
        }

        @Override // com.norlelor.video.component.widget.BlocksView.OnItemClickListener
        public void onItemClick(ViewGroup parent, BlocksView.ViewHolder holder) {
            PugcLog.info(FollowingMoreView.this.logTag, "onItemClick..");
            if (FollowingMoreView.this.gridAdapter != null && FollowingMoreView.this.gridAdapter.getCount() != 0) {
                FollowingMoreView.this.requestListFocus();
            }
        }
    }

    /**
     * Follow-button clicks pass the UpUserModel from the view's tag to the presenter; a view whose
     * tag is not an UpUserModel is ignored.
     */
    private final View.OnClickListener itemClickListener = new View.OnClickListener() { 
        @Override // android.view.View.OnClickListener
        public void onClick(View view) { 
            Object tag = view.getTag();
            if (tag instanceof UpUserModel) {
                UpUserModel upUserModel = (UpUserModel) tag;
                FollowingMoreView.this.presenter.onFollowClick(upUserModel);
            }
        }
    };

    /**
     * Author-info clicks follow the same tag rule but go to the presenter's author handler.
     */
    private final View.OnClickListener moreClickListener = new View.OnClickListener() { 
        @Override // android.view.View.OnClickListener
        public void onClick(View view) { 
            Object tag = view.getTag();
            if (tag instanceof UpUserModel) {
                UpUserModel upUserModel = (UpUserModel) tag;
                FollowingMoreView.this.presenter.onAuthorClick(upUserModel);
            }
        }
    };

    @Override
    public int getTopPanelId() {
        return R.id.top_panel;
    }
}
