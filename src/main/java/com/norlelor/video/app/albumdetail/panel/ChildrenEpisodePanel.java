/*
 * Shows a detail page's episode list and, when the data allows, a row of "space" tabs. Each tab
 * covers up to ten valid episodes, grouped by their order numbers. getPlayerContent builds the
 * EpisodeContent and its holder the first time it is called, and the other entry points reach the
 * content through it. New episode data comes in through onEpisodeDataChanged. Types 1, 3 and 4 are
 * applied at once; other types have a card model built on a background job, which is then applied
 * through the shared handler. Focusing a tab narrows the content to that tab's order range, and
 * focusing or selecting a card moves the tab focus to the tab holding that item's order.
 */
package com.norlelor.video.app.albumdetail.panel;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.albumlist4.widget.RecyclerView;
import com.norlelor.video.app.albumdetail.AlbumDetailActivity;
import com.norlelor.video.app.detail.album.DetailDataManager;
import com.norlelor.video.app.albumdetail.data.model.AlbumEpisodeData;
import com.norlelor.video.app.albumdetail.pingback.DetailKeyPingback;
import com.norlelor.video.app.albumdetail.helper.EpisodeLauncher;
import com.norlelor.video.app.albumdetail.manager.AlbumManager;
import com.norlelor.video.app.albumdetail.panel.module.children.handler.WeakHandler2;
import com.norlelor.video.app.albumdetail.panel.module.children.childlayout.ChildrenSpaceAdapter;
import com.norlelor.video.app.albumdetail.panel.module.children.childlayout.ChildrenSpaceLayout;
import com.norlelor.video.app.albumdetail.panel.module.children.childlayout.ChildrenSpaceViewHolder;
import com.norlelor.video.app.albumdetail.panel.module.children.childlayout.data.ChildrenSpaceData;
import com.norlelor.video.app.albumdetail.share.action.DetailActionManager;
import com.norlelor.video.app.albumdetail.ui.episodecontents.ContentWrapper;
import com.norlelor.video.app.albumdetail.ui.episodecontents.EpisodeContent;
import com.norlelor.video.app.albumdetail.uikit.panel.UikitPanel;
import com.norlelor.video.app.albumdetail.uikit.ui.view.EpisodeItemView;
import com.norlelor.video.app.albumdetail.utils.AlbumImageUtils;
import com.norlelor.video.app.albumdetail.utils.DetailConstants;
import com.norlelor.video.app.albumdetail.utils.DetailUtils;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.app.albumdetail.viewmodel.AlbumDetailViewModel;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.job.JM;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.share.ifimpl.multisubject.DetailMultiSubjectHGridView;
import com.norlelor.video.lib.share.ifimpl.multisubject.MultiSubjectAdapter;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.CardModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.ItemModel;
import com.norlelor.video.lib.share.sdk.pingback.IPingbackContext;
import com.norlelor.video.lib.share.sdk.player.content.ContentHolder;
import com.norlelor.video.lib.share.sdk.player.content.ContentView;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callback for both the episode content and the space row. It reacts to item clicks,
 * card focus and selection changes, and focus gained or lost on the BlocksView that holds the
 * tabs.
 */
public class ChildrenEpisodePanel implements ChildrenPanelCallback, EpisodeContent.EpisodeContentListener, BlocksView.OnFocusLostListener, BlocksView.OnItemFocusChangedListener {
    /**
     * Static, so every instance shares one handler. Each constructor replaces it with one bound to
     * the new instance and to the constructing thread's looper. loadChildrenData posts its results
     * through it.
     */
    private static WeakHandler2<ChildrenEpisodePanel> mHandler;
    /**
     * Stays null until getPlayerContent builds it, then is never replaced. adjustFocusableMargin
     * and handleProgramClicked read it directly, and both are reached only after getPlayerContent
     * has run.
     */
    private ContentHolder mContentHolder;
    /**
     * Found inside the content view by getPlayerContent. It starts hidden and
     * unfocusable-by-listener until setChildrenData gives it a non-empty space list.
     */
    private ChildrenSpaceLayout mChildrenLayout;
    private ChildrenSpaceAdapter mChildrenAdapter;
    /**
     * Starts WINDOWED. onScreenModeChanged updates it only after acting, so during that call it
     * still holds the previous mode.
     */
    private ScreenMode mScreenMode;
    /**
     * True only after setChildrenData has built a non-empty space list. onScreenModeChanged uses
     * it to decide whether the row may be shown and whether to attach its focus listener.
     */
    private boolean mHasChildrenData;
    // True while the space list is being rebuilt; focus changes then skip the range update.
    private boolean mRefurbish;
    private final String mTag;
    private Activity mActivity;
    private IPingbackContext mPingbackContext;
    /**
     * Stores the view that had focus when an episode was clicked. requestFocusOnGrid reads it back
     * to decide whether to refocus the grid.
     */
    private AlbumManager mFocusManager;
    /**
     * Passed into the EpisodeContent. It is also used to find the outer BlocksView that must
     * rebind after the space list changes, and to ask whether that view has scrolled.
     */
    private UikitPanel mUikitPanel;

    /**
     * Takes the activity and pingback context from the detail activity and sets the starting
     * flags.
     */
    public ChildrenEpisodePanel(AlbumDetailActivity context, AlbumManager focusManager, UikitPanel uikitPanel) {
        AppMethodBeat.i(32953);
        this.mScreenMode = ScreenMode.WINDOWED;
        this.mHasChildrenData = false;
        this.mRefurbish = false;
        this.mTag = LogUtils2.createTag("ChildrenEpisodePanel", this);
        this.mActivity = context.getActivity();
        this.mPingbackContext = context.getPingbackContext();
        this.mFocusManager = focusManager;
        this.mUikitPanel = uikitPanel;
        // Binds the handler to whichever thread runs the constructor. Card models built by
        // loadChildrenData are later applied on this thread's looper.
        mHandler = new WeakHandler2<>(Looper.myLooper(), this);
        AppMethodBeat.o(32953);
    }

    /**
     * Wraps content item events. Only listeners created with type 2 act on a click;
     * getPlayerContent creates it with 2, which matches the holder's type.
     */
    private class MyItemListener<T> implements ContentView.ItemListener<T> {
        private int mType;
        private final String mTag;

        MyItemListener(int type) {
            AppMethodBeat.i(36966);
            this.mTag = LogUtils2.createTag("SourceEpisodePanel.MyItemListener", this);
            this.mType = type;
            AppMethodBeat.o(36966);
        }

        @Override // com.norlelor.video.lib.share.sdk.player.content.ContentView.ItemListener
        public void onItemClick(T item, int position) {
            AppMethodBeat.i(36975);
            LogUtils2.debug(this.mTag, ">> onItemClicked, mType=", Integer.valueOf(this.mType), ", index=", Integer.valueOf(position), ", ", "data=", item);
            // Any other type only logs the click.
            if (this.mType == 2) {
                ChildrenEpisodePanel.this.handleProgramClicked(item, position);
            }
            AppMethodBeat.o(36975);
        }

        @Override // com.norlelor.video.lib.share.sdk.player.content.ContentView.ItemListener
        public void onCancel() {
        }
    }

    /**
     * Builds the content, holder, space layout and adapter on the first call and returns the same
     * holder afterwards. For that reason it never returns null once the first call completes.
     */
    @Override
    public ContentHolder getPlayerContent() {
        AppMethodBeat.i(32966);
        if (this.mContentHolder == null) {
            Activity activity = this.mActivity;
            EpisodeContent content = new EpisodeContent(activity, DetailUtils.getColumnCount(activity), this.mUikitPanel);
            content.setItemListener(new MyItemListener<>(2));
            View view = content.getView();
            // Matches the parent's width with a wrapped height, offset by the 16dp top and 25dp
            // left dimension resources.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = ResourceUtil.getDimen(R.dimen.dimen_16dp);
            lp.leftMargin = ResourceUtil.getDimen(R.dimen.dimen_25dp);
            view.setLayoutParams(lp);
            // The holder must be assigned before refreshContent at the end of this block.
            // refreshContent calls back into getPlayerContent through getContentWrapper, and
            // without a non-null holder it would try to build everything again.
            this.mContentHolder = new ContentHolder(DetailConstants.CHILDREN_EPISODE_TAG, 2, content);
            content.setContentListener(this);
            this.mChildrenLayout = (ChildrenSpaceLayout) view.findViewById(R.id.detail_children_space_layout);
            // The space row stays hidden with no focus listener until setChildrenData finds at
            // least one space.
            this.mChildrenLayout.setVisibility(View.GONE);
            this.mChildrenLayout.setOnItemFocusChangedListener(null);
            this.mHasChildrenData = false;
            this.mChildrenAdapter = new ChildrenSpaceAdapter(this.mActivity, this.mChildrenLayout);
            this.mChildrenLayout.setAdapter(this.mChildrenAdapter);
            refreshContent();
        }
        ContentHolder contentHolder = this.mContentHolder;
        AppMethodBeat.o(32966);
        return contentHolder;
    }

    /**
     * Special types use the card model already inside the data. Any other type is built
     * asynchronously. Either way the order is spaces first, then the card model, then
     * refreshContent. Content that is not an EpisodeContent is ignored.
     */
    @Override
    public void onEpisodeDataChanged(AlbumEpisodeData data) {
        AppMethodBeat.i(32980);
        ContentHolder contentHolder = getPlayerContent();
        ContentView content = contentHolder.getContent();
        if (!(content instanceof EpisodeContent)) {
            AppMethodBeat.o(32980);
        } else if (isSpecialType(data)) {
            setChildrenData(data);
            ((EpisodeContent) content).setCardModel(data.getCardModel());
            refreshContent();
            AppMethodBeat.o(32980);
        } else {
            loadChildrenData(data, (EpisodeContent) content);
            AppMethodBeat.o(32980);
        }
    }

    /**
     * Turns the episode data into space tabs and chooses which tab gets focus. An empty result
     * hides the row, detaches both focus listeners and makes it unfocusable. Otherwise the row is
     * shown unless the screen is fullscreen, the listeners are attached, and focus moves to the
     * tab holding the current album's card item.
     */
    private void setChildrenData(final AlbumEpisodeData data) {
        int focusPosition;
        AppMethodBeat.i(32993);
        if (this.mChildrenLayout == null || this.mChildrenAdapter == null) {
            AppMethodBeat.o(32993);
            return;
        }
        List<ChildrenSpaceData> spaceList = buildChildrenSpaceList(data);
        if (spaceList == null || spaceList.size() <= 0) {
            this.mChildrenLayout.setVisibility(View.GONE);
            this.mChildrenLayout.setOnItemFocusChangedListener(null);
            this.mChildrenLayout.setOnFocusLostListener(null);
            this.mHasChildrenData = false;
            this.mChildrenLayout.setFocusable(false);
            AppMethodBeat.o(32993);
            return;
        }
        if (this.mScreenMode != ScreenMode.FULLSCREEN) {
            this.mChildrenLayout.setVisibility(View.VISIBLE);
        } else {
            this.mChildrenLayout.setVisibility(View.GONE);
        }
        this.mChildrenLayout.setOnItemFocusChangedListener(this);
        this.mChildrenLayout.setOnFocusLostListener(this);
        this.mChildrenLayout.setFocusable(true);
        this.mHasChildrenData = true;
        // Stays true until the posted runnable below has set the focus. Focus events that arrive
        // during the rebuild therefore only record the focused child and do not push a range into
        // the content.
        this.mRefurbish = true;
        EpisodeContent content = getContentWrapper();
        // With no content, the position is -1, so the first tab gets focus.
        int position = content != null ? content.findCardPosition(data.getCardModel(), content.getAlbum()) : -1;
        // A card position of -1 means the current album was not found, and the default is tab 0. A
        // found position starts at -1, so a position past the item list leaves no tab selected.
        if (position == -1) {
            focusPosition = 0;
        } else {
            focusPosition = -1;
        }
        // Example: the current album is at card position 12 with order 13, and the spaces are
        // [1..10] and [11..20]. findSpaceIndex returns 1, so tab 1 is marked selected and focused.
        // An order outside every space falls back to 0.
        if (position > -1 && position < data.getCardModel().getItemModelList().size()) {
            int order = data.getCardModel().getItemModelList().get(position).order;
            focusPosition = findSpaceIndex(spaceList, order, 0);
        }
        if (focusPosition > -1 && focusPosition < spaceList.size()) {
            spaceList.get(focusPosition).setSelected(true);
        }
        LogUtils2.debug(this.mTag, "setChildrenData spacePosition", Integer.valueOf(focusPosition));
        this.mChildrenAdapter.setItems(spaceList, focusPosition);
        // The tabs live inside the outer BlocksView, so its adapter is told to rebind after the
        // items change.
        notifyUikitDataChanged();
        final int focusPosition2 = focusPosition;
        // Posting defers the focus move until the layout has taken the new items. mRefurbish is
        // cleared only at that point.
        this.mChildrenLayout.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                AppMethodBeat.i(63975);
                ChildrenEpisodePanel.this.mChildrenLayout.setFocusPosition(focusPosition2, true);
                ChildrenEpisodePanel.this.mRefurbish = false;
                AppMethodBeat.o(63975);
            }
        });
        AppMethodBeat.o(32993);
    }

    /**
     * Forces the outer BlocksView to rebind all of its items. It logs and returns when there is no
     * panel, when its view is not a BlocksView, or when it has no adapter yet.
     */
    private void notifyUikitDataChanged() {
        AppMethodBeat.i(33003);
        UikitPanel uikitPanel = this.mUikitPanel;
        if (uikitPanel == null || !(uikitPanel.getBlocksView() instanceof BlocksView)) {
            LogUtils2.warn(this.mTag, "mUikitPanel is null or mUikitPanel.getBlocksView() is not BlocksView");
            AppMethodBeat.o(33003);
            return;
        }
        BlocksView blocksView = (BlocksView) this.mUikitPanel.getBlocksView();
        if (blocksView.getAdapter() == null) {
            LogUtils2.debug(this.mTag, "mUikitPanel BlocksView adapter is null");
            AppMethodBeat.o(33003);
            return;
        }
        LogUtils2.debug(this.mTag, "mUikitPanel BlocksView notifyDataSetChanged");
        blocksView.getAdapter().notifyDataSetChanged();
        AppMethodBeat.o(33003);
    }

    /**
     * Returns null when there is no card model or the item list is empty. Otherwise each call to
     * fillSpaceData fills one space and returns where the next one starts. Example: 25 valid items
     * with orders 1..25 give spaces [1..10], [11..20] and [21..25]. Each pass advances at least
     * one entry while inside the list.
     */
    private List<ChildrenSpaceData> buildChildrenSpaceList(AlbumEpisodeData data) {
        AppMethodBeat.i(33017);
        if (data == null || data.getCardModel() == null || ListUtils.isEmpty(data.getCardModel().getItemModelList())) {
            AppMethodBeat.o(33017);
            return null;
        }
        List<ItemModel> itemModelList = data.getCardModel().getItemModelList();
        List<ChildrenSpaceData> childrenSpaceItemList = new ArrayList<>();
        int position = 0;
        while (position < itemModelList.size()) {
            ChildrenSpaceData spaceData = new ChildrenSpaceData();
            position = fillSpaceData(position, itemModelList, spaceData);
            if (position != -1) {
                childrenSpaceItemList.add(spaceData);
            }
        }
        AppMethodBeat.o(33017);
        return childrenSpaceItemList;
    }

    // Fills one space with up to 10 valid items starting at position; returns the next start position.
    private int fillSpaceData(int position, List<ItemModel> itemModelList, ChildrenSpaceData spaceData) {
        AppMethodBeat.i(33032);
        if (ListUtils.isEmpty(itemModelList) || position < 0 || position >= itemModelList.size()) {
            LogUtils2.warn(this.mTag, "itemModelList is null position ", Integer.valueOf(position), " itemModelList size ", Integer.valueOf(itemModelList != null ? itemModelList.size() : 0));
            AppMethodBeat.o(33032);
            return -1;
        }
        // Only valid items count toward the ten, but invalid ones still advance the position, so
        // one space can span more than ten list entries. Example: entries 0..11 where entry 3 has
        // order 0 give a space that covers entries 0..10 with ten valid items, and the call
        // returns 11.
        int validItem = 0;
        int size = itemModelList.size();
        int count = size;
        while (validItem < 10 && position < count) {
            if (fillSpaceItem(validItem, position, 10, spaceData, itemModelList)) {
                validItem++;
            }
            position++;
        }
        AppMethodBeat.o(33032);
        return position;
    }

    /**
     * itemIndex is the number of valid items already in this space. The first valid item sets the
     * start order and the list index used as the update position. A valid item sets the end order
     * when it is the tenth one (index childrenPerSpace-1) or the last entry of the list.
     */
    private boolean fillSpaceItem(int itemIndex, int position, int childrenPerSpace, ChildrenSpaceData spaceData, List<ItemModel> itemModelList) {
        AppMethodBeat.i(33047);
        ItemModel item = itemModelList.get(position);
        boolean isValidItem = isValidItem(item);
        if (itemIndex == 0 && isValidItem) {
            spaceData.setStartItem(item.order);
            spaceData.setUpdatePosition(position);
        }
        if ((itemIndex == childrenPerSpace - 1 || position == itemModelList.size() - 1) && isValidItem) {
            spaceData.setEndItem(item.order);
        }
        AppMethodBeat.o(33047);
        return isValidItem;
    }

    /**
     * Null items and items whose order is zero or negative are left out of every space.
     */
    private boolean isValidItem(ItemModel item) {
        return item != null && item.order > 0;
    }

    /**
     * Only a change to visible is forwarded to the content; becoming hidden does nothing.
     */
    @Override
    public void notifyBaseContentVisible(boolean visible) {
        AppMethodBeat.i(33090);
        LogUtils2.debug(this.mTag, "notifyBaseContentVisible visible ", Boolean.valueOf(visible));
        if (visible && (getPlayerContent().getContent() instanceof EpisodeContent)) {
            ((EpisodeContent) getPlayerContent().getContent()).onVisible();
        }
        AppMethodBeat.o(33090);
    }

    /**
     * Marks a MultiSubjectAdapter as needing a refresh and rebinds it. This runs only when the
     * content's focusable view is the multi-subject grid; otherwise nothing changes.
     */
    public void refreshMultiSubjectAdapter() {
        AppMethodBeat.i(33101);
        EpisodeContent content = getContentWrapper();
        if (content == null || !(content.getFocusableView() instanceof DetailMultiSubjectHGridView)) {
            AppMethodBeat.o(33101);
            return;
        }
        DetailMultiSubjectHGridView gridView = (DetailMultiSubjectHGridView) content.getFocusableView();
        if (gridView != null) {
            RecyclerView.Adapter adapter = gridView.getAdapter();
            if (adapter instanceof MultiSubjectAdapter) {
                ((MultiSubjectAdapter) adapter).setNeedRefresh(true);
                adapter.notifyDataSetChanged();
            }
        }
        AppMethodBeat.o(33101);
    }

    /**
     * These lifecycle callbacks are empty. The panel keeps its views, handler and flags across
     * show, hide, pause, resume, stop and destroy.
     */
    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Leaving fullscreen shows the space row only if it has data, and reattaches the focus
     * listener. Coming back from fullscreen also tries to restore grid focus. Entering fullscreen
     * hides the row and detaches the item focus listener. mChildrenLayout is used without a null
     * check, so getPlayerContent must already have run.
     */
    @Override
    public void onScreenModeChanged(ScreenMode screenMode) {
        AppMethodBeat.i(33115);
        int i = View.GONE;
        if (screenMode != ScreenMode.FULLSCREEN) {
            ChildrenSpaceLayout childrenSpaceLayout = this.mChildrenLayout;
            if (this.mHasChildrenData) {
                i = View.VISIBLE;
            }
            childrenSpaceLayout.setVisibility(i);
            if (this.mHasChildrenData) {
                this.mChildrenLayout.setOnItemFocusChangedListener(this);
            }
            // mScreenMode still holds the old mode here, which is why the new mode is assigned
            // only at the end.
            if (this.mScreenMode == ScreenMode.FULLSCREEN) {
                requestFocusOnGrid();
            }
        } else {
            this.mChildrenLayout.setVisibility(View.GONE);
            if (this.mHasChildrenData) {
                this.mChildrenLayout.setOnItemFocusChangedListener(null);
            }
        }
        this.mScreenMode = screenMode;
        AppMethodBeat.o(33115);
    }

    /**
     * Builds the card model off the calling thread from the activity intent, the episode data, the
     * view model's current album and the source type. It then applies the result through the
     * shared handler, in the same order as the special-type path.
     */
    private void loadChildrenData(final AlbumEpisodeData data, final EpisodeContent content) {
        AppMethodBeat.i(33128);
        JM.postAsync(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                AppMethodBeat.i(12904);
                final CardModel cardModel = AlbumImageUtils.buildCardModel(ChildrenEpisodePanel.this.mActivity.getIntent(), data, DetailDataManager.getViewModel(ChildrenEpisodePanel.this.mActivity).getCurrentAlbum(), DetailUtils.getSourceType(ChildrenEpisodePanel.this.mActivity.getIntent()));
                ChildrenEpisodePanel.mHandler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        AppMethodBeat.i(69185);
                        // The space tabs come from the episode data itself, not from the card
                        // model built above.
                        ChildrenEpisodePanel.this.setChildrenData(data);
                        content.setCardModel(cardModel);
                        ChildrenEpisodePanel.this.refreshContent();
                        AppMethodBeat.o(69185);
                    }
                });
                AppMethodBeat.o(12904);
            }
        });
        AppMethodBeat.o(33128);
    }

    /**
     * Types 1, 3 and 4 use the card model already inside the data. Every other type goes through
     * loadChildrenData.
     */
    private boolean isSpecialType(AlbumEpisodeData data) {
        AppMethodBeat.i(33140);
        if (data.getType() == 1 || data.getType() == 4 || data.getType() == 3) {
            AppMethodBeat.o(33140);
            return true;
        }
        AppMethodBeat.o(33140);
        return false;
    }

    /**
     * Forwards the selected album to the content. The content is built first if it does not exist
     * yet.
     */
    @Override
    public void onAlbumSelected(Album album) {
        AppMethodBeat.i(33153);
        if (getPlayerContent() == null) {
            AppMethodBeat.o(33153);
            return;
        }
        ContentView content = getPlayerContent().getContent();
        if (content == null) {
            AppMethodBeat.o(33153);
        } else {
            content.setSelection(album);
            AppMethodBeat.o(33153);
        }
    }

    /**
     * Reloads the content's album list and prepares it again. The cast relies on getPlayerContent
     * having stored an EpisodeContent in the holder.
     */
    @Override
    public void onAlbumUpdated(Album album) {
        AppMethodBeat.i(33166);
        if (getPlayerContent() == null) {
            AppMethodBeat.o(33166);
            return;
        }
        ContentView content = getPlayerContent().getContent();
        if (content == null) {
            AppMethodBeat.o(33166);
            return;
        }
        ((EpisodeContent) content).refreshAlbumList();
        refreshContent();
        AppMethodBeat.o(33166);
    }

    /**
     * Builds the content if needed and returns it only when it is an EpisodeContent; otherwise it
     * returns null.
     */
    private EpisodeContent getContentWrapper() {
        AppMethodBeat.i(33180);
        if (getPlayerContent() == null) {
            AppMethodBeat.o(33180);
            return null;
        }
        ContentView content = getPlayerContent().getContent();
        if (!(content instanceof EpisodeContent)) {
            AppMethodBeat.o(33180);
            return null;
        }
        EpisodeContent processContent = (EpisodeContent) content;
        AppMethodBeat.o(33180);
        return processContent;
    }

    /**
     * prepareContent must run before adjustFocusableMargin, because the margin step skips a
     * focusable view that is not visible.
     */
    private void refreshContent() {
        AppMethodBeat.i(33193);
        EpisodeContent content = getContentWrapper();
        if (content == null) {
            AppMethodBeat.o(33193);
            return;
        }
        content.prepareContent();
        adjustFocusableMargin();
        AppMethodBeat.o(33193);
    }

    /**
     * Pulls the focusable view up by the 18dp resource through a negative top margin, and sets the
     * enclosing EpisodeItemView to the 244dp height. It does nothing when the focusable view is
     * missing or not visible. The cast assumes the focusable view sits in a FrameLayout.
     */
    private void adjustFocusableMargin() {
        AppMethodBeat.i(33210);
        int topMargin = -ResourceUtil.getDimen(R.dimen.dimen_18dp);
        int itemHeightCont = ResourceUtil.getDimen(R.dimen.dimen_244dp);
        ContentView contentView = this.mContentHolder.getContent();
        if (!(contentView instanceof EpisodeContent)) {
            AppMethodBeat.o(33210);
            return;
        }
        EpisodeContent content = (EpisodeContent) contentView;
        View focusableView = content.getFocusableView();
        View contentItem = content.getView();
        if (focusableView == null || focusableView.getVisibility() != View.VISIBLE || contentItem == null) {
            AppMethodBeat.o(33210);
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) focusableView.getLayoutParams();
        params.topMargin = topMargin;
        focusableView.setLayoutParams(params);
        if (contentItem.getParent() instanceof EpisodeItemView) {
            ((EpisodeItemView) contentItem.getParent()).changeHeight(itemHeightCont);
        }
        AppMethodBeat.o(33210);
    }

    /**
     * position indexes the view model's episode list; a missing list or an index past its end only
     * logs. When the clicked album differs from the current one, it becomes the content's
     * selection. The launch receives the current album's index in that list, a pingback key (empty
     * when pingback is disabled) and the intent's "albumInfo" extra as the first album.
     */
    private void handleProgramClicked(Object data, int position) {
        AppMethodBeat.i(33244);
        LogUtils2.debug(this.mTag, ">> handleProgramClicked, data ", data, ", index ", Integer.valueOf(position));
        AlbumDetailViewModel model = DetailDataManager.getViewModel(this.mActivity);
        AlbumEpisodeData entity = model.getChannelInfo();
        if (entity == null || ListUtils.isEmpty(entity.getEpisodeList()) || position >= entity.getEpisodeList().size()) {
            LogUtils2.warn(this.mTag, "handleProgramClicked entity is null or entity.getEpisodeShowingList() is null");
            AppMethodBeat.o(33244);
            return;
        }
        AlbumEpisodeData.EpisodeItem clickItem = entity.getEpisodeList().get(position);
        ContentView contentView = this.mContentHolder.getContent();
        if ((contentView instanceof EpisodeContent) && !AlbumImageUtils.isSameAlbum(clickItem.album, model.getCurrentAlbum())) {
            ((EpisodeContent) contentView).setSelectedAlbum(clickItem.album);
        }
        int lastAlbumIndex = AlbumImageUtils.findAlbumIndex(entity.getEpisodeList(), model.getCurrentAlbum());
        String s2 = DetailUtils.isPingbackEnabled(this.mActivity.getIntent()) ? DetailKeyPingback.getKeyPingback(clickItem.album) : "";
        Album firstAlbum = (Album) this.mActivity.getIntent().getSerializableExtra("albumInfo");
        EpisodeLauncher.launch(this.mActivity, clickItem.album, model.getCurrentAlbum(), this.mPingbackContext, position, lastAlbumIndex, firstAlbum, DetailUtils.getSourceType(this.mActivity.getIntent()), s2);
        // Saves the view focused inside the content so requestFocusOnGrid can check it after
        // fullscreen ends. Action code 21 is then dispatched with the clicked album.
        this.mFocusManager.setLastFocusedView(((EpisodeContent) getPlayerContent().getContent()).getView().findFocus());
        DetailActionManager.getInstance().forActivity(this.mActivity).doAction(21, clickItem.album);
        AppMethodBeat.o(33244);
    }

    /**
     * Clears the album list's default text colour only when the content is a ContentWrapper.
     */
    @Override
    public void clearDefaultTextColor() {
        AppMethodBeat.i(33258);
        ContentView contentView = getPlayerContent().getContent();
        if (contentView instanceof ContentWrapper) {
            ((ContentWrapper) contentView).clearAlbumListDefaultSelectedTextColor();
        }
        AppMethodBeat.o(33258);
    }

    /**
     * Resets the content's data and prepares it again. The width argument is not read here.
     */
    @Override
    public void onEpisodeRefresh(final int width) {
        AppMethodBeat.i(33297);
        ContentView contentView = getPlayerContent().getContent();
        if (contentView instanceof EpisodeContent) {
            ((EpisodeContent) contentView).resetData();
            refreshContent();
        }
        AppMethodBeat.o(33297);
    }

    /**
     * Gives focus back to the multi-subject grid only when the view saved at click time is still a
     * direct child of that grid. indexOfChild returns -1 otherwise, and the method returns after
     * logging. Focus goes to the grid as a whole, not to the saved view.
     */
    public void requestFocusOnGrid() {
        AppMethodBeat.i(33352);
        if (!(this.mFocusManager == null || getPlayerContent() == null || getPlayerContent().getContent() == null || getPlayerContent().getContent().getFocusableView() == null)) {
            View oldView = this.mFocusManager.getLastFocusedView();
            View focView = getPlayerContent().getContent().getFocusableView();
            if (!(focView instanceof DetailMultiSubjectHGridView) || oldView == null) {
                LogUtils2.warn(this.mTag, "view is null or focView is not DetailMultiSubjectHGridView");
                AppMethodBeat.o(33352);
                return;
            }
            DetailMultiSubjectHGridView detailHorizontalGridView = (DetailMultiSubjectHGridView) focView;
            int index = detailHorizontalGridView.indexOfChild(oldView);
            if (index == -1) {
                LogUtils2.warn(this.mTag, "view is not in gridView");
                AppMethodBeat.o(33352);
                return;
            }
            LogUtils2.warn(this.mTag, "DetailMultiSubjectHGridView requestFocus");
            getPlayerContent().getContent().getFocusableView().requestFocus();
        }
        AppMethodBeat.o(33352);
    }

    /**
     * Holders of any other type are ignored with a warning.
     */
    private void setFocusTextView(BlocksView.ViewHolder viewHolder, boolean hasFocus) {
        AppMethodBeat.i(33363);
        if (!(viewHolder instanceof ChildrenSpaceViewHolder)) {
            LogUtils2.warn(this.mTag, "setFocusTextView viewHolder is not ChildrenSpaceViewHolder");
            AppMethodBeat.o(33363);
            return;
        }
        LogUtils2.warn(this.mTag, "setFocusTextView hasFocus ", Boolean.valueOf(hasFocus));
        ((ChildrenSpaceViewHolder) viewHolder).setChildFocusColor(hasFocus);
        AppMethodBeat.o(33363);
    }

    /**
     * Clears the focus text colour only while the layout has a recorded focus child.
     */
    private void setItemUnFocus(BlocksView.ViewHolder viewHolder) {
        AppMethodBeat.i(33377);
        ChildrenSpaceLayout childrenSpaceLayout = this.mChildrenLayout;
        if (childrenSpaceLayout == null || childrenSpaceLayout.getFocusChildren() == null) {
            LogUtils2.warn(this.mTag, "setItemUnFocus mChildrenLayout is null or mChildrenLayout.getFocusChildren() is null");
            AppMethodBeat.o(33377);
            return;
        }
        setFocusTextView(viewHolder, false);
        AppMethodBeat.o(33377);
    }

    /**
     * Zooms the tab to 1.05 over 300 ms on gain and back on loss. A loss only clears the text
     * colour. A gain sends a focus pingback with the tab's layout position and blocks quick focus
     * leaving.
     */
    @Override // com.norlelor.video.component.widget.BlocksView.OnItemFocusChangedListener
    public void onItemFocusChanged(ViewGroup parent, BlocksView.ViewHolder viewHolder, boolean hasFocus) {
        AppMethodBeat.i(33388);
        if (viewHolder == null) {
            LogUtils2.warn(this.mTag, "onItemFocusChanged viewHolder is null ");
            AppMethodBeat.o(33388);
            return;
        }
        AnimationUtil.zoomAnimation(viewHolder.itemView, hasFocus, 1.05f, 300, true);
        if (!hasFocus) {
            LogUtils2.warn(this.mTag, "onItemFocusChanged viewHolder unFocus");
            setItemUnFocus(viewHolder);
            AppMethodBeat.o(33388);
            return;
        }
        LogUtils2.debug(this.mTag, "onItemFocusChanged mRefurbish", Boolean.valueOf(this.mRefurbish));
        setFocusTextView(viewHolder, true);
        if (this.mChildrenLayout == null) {
            AppMethodBeat.o(33388);
            return;
        }
        EpisodeContent content = getContentWrapper();
        DetailKeyPingback.sendFocusPingback(viewHolder.getLayoutPosition(), getCurrentAlbum(), this.mActivity, this.mPingbackContext);
        this.mChildrenLayout.setQuickFocusLeaveForbidden(true);
        // The first focus after onFocusLost cleared the child, or any focus during a rebuild, only
        // records the child and checks the scroll. The content range is left alone.
        if (this.mChildrenLayout.getFocusChildren() == null || this.mRefurbish) {
            this.mChildrenLayout.setFocusChildren(viewHolder.itemView);
            checkScrolledAndRefocus();
            AppMethodBeat.o(33388);
            return;
        } else if (content == null || this.mChildrenAdapter == null) {
            LogUtils2.warn(this.mTag, "onItemFocusChanged  ProgramCardContent is null or mChildrenAdapter is null");
            AppMethodBeat.o(33388);
            return;
        } else {
            // Example: a tab with start 11, end 20 and update position 10 calls
            // setChildrenRange(11, 20, 10). This narrows the content to orders 11 through 20.
            int position = viewHolder.getLayoutPosition();
            ChildrenSpaceData data = this.mChildrenAdapter.getItem(position);
            if (data == null) {
                LogUtils2.warn(this.mTag, "onItemFocusChanged BlocksView position ", Integer.valueOf(position), " ChildrenSpaceData ", " is null");
                AppMethodBeat.o(33388);
                return;
            }
            LogUtils2.warn(this.mTag, "onItemFocusChanged BlocksView position ", Integer.valueOf(position), " StartItem ", Integer.valueOf(data.getStartItem()), " endItem ", Integer.valueOf(data.getEndItem()), " updatePosition ", Integer.valueOf(data.getUpdatePosition()));
            content.setChildrenRange(data.getStartItem(), data.getEndItem(), data.getUpdatePosition());
            this.mChildrenLayout.setFocusChildren(viewHolder.itemView);
            AppMethodBeat.o(33388);
            return;
        }
    }

    /**
     * Returns the content's album, or null when there is no EpisodeContent.
     */
    private Album getCurrentAlbum() {
        AppMethodBeat.i(33400);
        EpisodeContent content = getContentWrapper();
        if (content == null) {
            AppMethodBeat.o(33400);
            return null;
        }
        Album album = content.getAlbum();
        AppMethodBeat.o(33400);
        return album;
    }

    /**
     * When the outer view reports that it has scrolled (argument 0), the multi-subject adapter
     * refresh is posted to that view's queue. It therefore runs after the current focus handling
     * finishes.
     */
    private void checkScrolledAndRefocus() {
        AppMethodBeat.i(33412);
        boolean isScrolled = this.mUikitPanel.isViewScrolled(0);
        LogUtils2.warn(this.mTag, "isViewScrolled  ", Boolean.valueOf(isScrolled));
        if (this.mUikitPanel != null && isScrolled) {
            this.mUikitPanel.getBlocksView().post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    AppMethodBeat.i(50885);
                    ChildrenEpisodePanel.this.refreshMultiSubjectAdapter();
                    AppMethodBeat.o(50885);
                }
            });
            AppMethodBeat.o(33412);
            return;
        }
        AppMethodBeat.o(33412);
    }

    /**
     * Finds where the album sits in the card and lets scrollFocusPosition move the tab focus to
     * match. It returns early when there is no content.
     */
    @Override
    public void onCardSelectionChange(Album album, CardModel cardModel) {
        AppMethodBeat.i(33425);
        EpisodeContent cardContent = getContentWrapper();
        if (cardContent == null) {
            LogUtils2.warn(this.mTag, "onCardSelectionChange cardContent is null or mChildrenLayout");
            AppMethodBeat.o(33425);
            return;
        }
        int cardPosition = cardContent.findCardPosition(cardModel, album);
        scrollFocusPosition(cardModel, cardPosition);
        AppMethodBeat.o(33425);
    }

    /**
     * Moves tab focus only when the card item's order falls outside the currently focused tab.
     * Example: with tab [1..10] focused, order 14 moves focus to the tab holding 14, while order 7
     * changes nothing. A negative or out-of-range position, or a missing list, layout, item or
     * adapter, stops the method.
     */
    private void scrollFocusPosition(CardModel cardModel, int position) {
        AppMethodBeat.i(33436);
        if (position < 0 || cardModel == null) {
            LogUtils2.warn(this.mTag, "scrollFocusPosition cardContent or album or cardModel position ", Integer.valueOf(position));
            AppMethodBeat.o(33436);
            return;
        } else if (cardModel.getItemModelList() == null || cardModel.getItemModelList().size() <= 0 || position >= cardModel.getItemModelList().size()) {
            LogUtils2.warn(this.mTag, "scrollFocusPosition cardContent or album or cardModel or cardModel.getItemModelList() is null or cardModel.getItemModelList().size() <= 0 position ", Integer.valueOf(position));
            AppMethodBeat.o(33436);
            return;
        } else if (this.mChildrenLayout == null) {
            LogUtils2.warn(this.mTag, "mChildrenLayout is null");
            AppMethodBeat.o(33436);
            return;
        } else {
            ItemModel itemModel = cardModel.getItemModelList().get(position);
            int spaceFocusPosition = this.mChildrenLayout.getFocusPosition();
            ChildrenSpaceAdapter adapter = this.mChildrenLayout.getChildrenAdapter();
            LogUtils2.debug(this.mTag, "scrollFocusPosition spaceFocusPosition ", Integer.valueOf(spaceFocusPosition), " itemModel ", itemModel, " adapter ", adapter, "position ", Integer.valueOf(position));
            if (itemModel == null || adapter == null) {
                AppMethodBeat.o(33436);
                return;
            }
            ChildrenSpaceData data = adapter.getItem(spaceFocusPosition);
            // With no data at the focused tab index, focus jumps directly to whichever tab
            // contains the order.
            if (data == null) {
                LogUtils2.warn(this.mTag, "scrollFocusPosition spaceData is null ");
                setChildrenFocusPosition(itemModel.order);
                AppMethodBeat.o(33436);
                return;
            }
            int order = itemModel.order;
            int startIndex = data.getStartItem();
            int endIndex = data.getEndItem();
            LogUtils2.debug(this.mTag, "scrollFocusPosition order ", Integer.valueOf(order), " startIndex ", Integer.valueOf(startIndex), " endIndex", Integer.valueOf(endIndex));
            if (order < startIndex || order > endIndex) {
                setChildrenFocusPosition(order);
            }
            AppMethodBeat.o(33436);
        }
    }

    /**
     * Finds the tab holding the order and moves focus there, returning when no tab covers it. The
     * holder under the current focus view is unfocused first, then the layout's focus position is
     * set. If that holder is not at the target, the tab list is rebuilt with the target selected.
     */
    private void setChildrenFocusPosition(int order) {
        AppMethodBeat.i(33450);
        int nextChildrenPosition = computeNextChildrenPosition(order);
        LogUtils2.debug(this.mTag, this.mTag, " setChildrenFocusPosition nextChildrenPosition ", Integer.valueOf(nextChildrenPosition));
        if (nextChildrenPosition < 0 || this.mChildrenAdapter == null || this.mChildrenLayout == null) {
            AppMethodBeat.o(33450);
            return;
        }
        // With isFocus false, the holder under the focus view is unfocused whatever its position.
        focusChildrenAt(nextChildrenPosition, false);
        this.mChildrenLayout.setFocusPosition(nextChildrenPosition, true);
        // If the focused holder is not at the target position, rebuild the list with the new focus.
        if (!focusChildrenAt(nextChildrenPosition, true)) {
            // setItems receives a new list that holds the same space objects, so only the
            // selection flag and focus position differ.
            List<ChildrenSpaceData> spaceList = new ArrayList<>();
            spaceList.addAll(this.mChildrenAdapter.getItems());
            if (nextChildrenPosition < spaceList.size()) {
                spaceList.get(nextChildrenPosition).setSelected(true);
            }
            this.mChildrenAdapter.setItems(spaceList, nextChildrenPosition);
            notifyUikitDataChanged();
        }
        AppMethodBeat.o(33450);
    }

    /**
     * Acts on the holder attached to the layout's current focus view. It returns false when there
     * is no layout.
     */
    private boolean focusChildrenAt(int position, boolean isFocus) {
        AppMethodBeat.i(33466);
        if (this.mChildrenLayout == null) {
            AppMethodBeat.o(33466);
            return false;
        }
        boolean focusChildHolder = focusChildHolder(this.mChildrenLayout.getFocusView(), position, isFocus);
        AppMethodBeat.o(33466);
        return focusChildHolder;
    }

    /**
     * Returns true after updating the holder when unfocusing, or when focusing the holder that
     * sits at position. It returns false when there is no view, no holder, or a holder at some
     * other position is asked to take focus.
     */
    private boolean focusChildHolder(View view, int position, boolean isFocus) {
        AppMethodBeat.i(33477);
        if (view == null) {
            AppMethodBeat.o(33477);
            return false;
        }
        ChildrenSpaceViewHolder childHolder = getChildrenHolder(view);
        if (childHolder == null) {
            AppMethodBeat.o(33477);
            return false;
        } else if (childHolder.getLayoutPosition() == position || !isFocus) {
            childHolder.updateFocus(isFocus);
            AppMethodBeat.o(33477);
            return true;
        } else {
            AppMethodBeat.o(33477);
            return false;
        }
    }

    /**
     * The holder is stored as a view tag under the share_detail_children_space_holder key. Any
     * other tag value yields null.
     */
    private ChildrenSpaceViewHolder getChildrenHolder(View view) {
        AppMethodBeat.i(33489);
        Object tagObj = view.getTag(R.id.share_detail_children_space_holder);
        if (tagObj instanceof ChildrenSpaceViewHolder) {
            ChildrenSpaceViewHolder childrenSpaceViewHolder = (ChildrenSpaceViewHolder) tagObj;
            AppMethodBeat.o(33489);
            return childrenSpaceViewHolder;
        }
        AppMethodBeat.o(33489);
        return null;
    }

    /**
     * Returns -1 when the layout has no adapter or no items, or when no tab covers the order.
     */
    private int computeNextChildrenPosition(int order) {
        AppMethodBeat.i(33500);
        if (this.mChildrenLayout == null || this.mChildrenLayout.getChildrenAdapter() == null || this.mChildrenLayout.getChildrenAdapter().getCount() <= 0) {
            AppMethodBeat.o(33500);
            return -1;
        }
        List<ChildrenSpaceData> spaceList = this.mChildrenLayout.getChildrenAdapter().getItems();
        int spacePosition = findSpaceIndex(spaceList, order, -1);
        AppMethodBeat.o(33500);
        return spacePosition;
    }

    /**
     * A linear scan that returns the first tab whose inclusive [start, end] range contains order.
     * Example: with tabs [1..10] and [11..20], order 20 gives 1 and order 25 gives defaultValue.
     * setChildrenData passes 0 as the default and computeNextChildrenPosition passes -1.
     */
    private int findSpaceIndex(List<ChildrenSpaceData> spaceList, int order, int defaultValue) {
        AppMethodBeat.i(33514);
        if (spaceList == null || spaceList.size() <= 0) {
            AppMethodBeat.o(33514);
            return defaultValue;
        }
        for (int i = 0; i < spaceList.size(); i++) {
            ChildrenSpaceData data = spaceList.get(i);
            if (data != null && order >= data.getStartItem() && order <= data.getEndItem()) {
                AppMethodBeat.o(33514);
                return i;
            }
        }
        AppMethodBeat.o(33514);
        return defaultValue;
    }

    /**
     * Acts only when focus is gained. The holder's layout position is used as the index into the
     * card's item list.
     */
    @Override
    public void onCardFocusChange(ViewGroup parent, RecyclerView.ViewHolder viewHolder, boolean hasFocus, CardModel cardModel) {
        AppMethodBeat.i(33525);
        if (viewHolder == null || cardModel == null || !hasFocus) {
            LogUtils2.warn(this.mTag, "onCardFocusChange holder or cardModel is null or hasFocus is false");
            AppMethodBeat.o(33525);
            return;
        }
        scrollFocusPosition(cardModel, viewHolder.getLayoutPosition());
        AppMethodBeat.o(33525);
    }

    /**
     * Clearing the recorded focus child sends the next focus gain down the record-only path in
     * onItemFocusChanged. The view that lost focus is then marked as the focused item in the
     * adapter.
     */
    @Override // com.norlelor.video.component.widget.BlocksView.OnFocusLostListener
    public void onFocusLost(ViewGroup parent, BlocksView.ViewHolder viewHolder) {
        AppMethodBeat.i(33538);
        if (this.mChildrenAdapter == null || this.mChildrenLayout == null || viewHolder == null) {
            AppMethodBeat.o(33538);
            return;
        }
        LogUtils2.debug(this.mTag, "onFocusLost holder position", Integer.valueOf(viewHolder.getLayoutPosition()), " viewHolder view ", viewHolder.itemView);
        this.mChildrenLayout.setFocusChildren(null);
        this.mChildrenAdapter.setItemFocused(viewHolder.itemView, true);
        AppMethodBeat.o(33538);
    }
}
