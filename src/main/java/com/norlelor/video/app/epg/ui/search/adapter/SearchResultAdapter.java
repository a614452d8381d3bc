/*
 * Builds and binds the item views of a block-based search result list, where each item type number
 * picks a block layout, a view class, a size, a focus rule and a zoom scale. The constructor reads
 * layout dimensions once, and setupBlocks then registers one holder per type with its margins. On
 * each full data set, setData scans the grouped items for series headers, star cards, intent tags,
 * toggle cards and load-more items. It uses those flags to retune the header, mix and title block
 * margins before passing the data to the base adapter. Tag rows are filled once per position
 * through boundTags, while focusFirstBlock, pendingTagFocus and onFocusSearch steer focus from the
 * tags into the result cards.
 */
package com.norlelor.video.app.epg.ui.search.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tileui.tile.ImageTile;
import com.norlelor.tvapi.tv2.model.Star;
import com.norlelor.tvapi.tv2.model.ThreeLevelTag;
import com.norlelor.tvapi.tv2.model.TwoLevelTag;
import com.norlelor.video.app.epg.ui.search.QSearchActivity;
import com.norlelor.video.app.epg.ui.search.block.BlockHolder;
import com.norlelor.video.app.epg.ui.search.block.BlockLayoutHolder;
import com.norlelor.video.app.epg.ui.search.block.CreatorBlock;
import com.norlelor.video.app.epg.ui.search.block.GridBlockHolder;
import com.norlelor.video.app.epg.ui.search.cardmapper.SearchDataUtils;
import com.norlelor.video.app.epg.ui.search.cardmapper.SearchLayoutConfig;
import com.norlelor.video.app.epg.ui.search.cardmapper.SearchTitleFormatter;
import com.norlelor.video.app.epg.ui.search.data.AdvancedCardItem;
import com.norlelor.video.app.epg.ui.search.data.AlbumItem;
import com.norlelor.video.app.epg.ui.search.data.EpgVideoCard;
import com.norlelor.video.app.epg.ui.search.data.GraphCategoryCard;
import com.norlelor.video.app.epg.ui.search.data.IpHeaderItemData;
import com.norlelor.video.app.epg.ui.search.data.LoadMoreItemData;
import com.norlelor.video.app.epg.ui.search.data.StarCard;
import com.norlelor.video.app.epg.ui.search.data.SubTitleItemData;
import com.norlelor.video.app.epg.ui.search.data.VipMixItemData;
import com.norlelor.video.app.epg.ui.search.listener.OnAdvancedListener;
import com.norlelor.video.app.epg.ui.search.listener.OnFilterListener;
import com.norlelor.video.app.epg.ui.search.listener.OnSearchListener;
import com.norlelor.video.app.epg.ui.search.result.SearchResultView;
import com.norlelor.video.app.epg.ui.search.widget.IntentHeaderView;
import com.norlelor.video.app.epg.ui.search.widget.IpHeaderView;
import com.norlelor.video.app.epg.ui.search.widget.SearchAdvancedView;
import com.norlelor.video.app.epg.ui.search.widget.SearchErrorView;
import com.norlelor.video.app.epg.ui.search.widget.SearchIqiyiCreatorView;
import com.norlelor.video.app.epg.ui.search.widget.SearchLoadMoreView;
import com.norlelor.video.app.epg.ui.search.widget.SearchLoadingView;
import com.norlelor.video.app.epg.ui.search.widget.SearchResultCardView;
import com.norlelor.video.app.epg.ui.search.widget.SearchResultListView;
import com.norlelor.video.app.epg.ui.search.widget.SearchStarView;
import com.norlelor.video.app.epg.ui.search.widget.SearchSubTitleView;
import com.norlelor.video.app.epg.ui.search.widget.SearchTagsView;
import com.norlelor.video.app.epg.ui.search.widget.SearchTitleView;
import com.norlelor.video.app.epg.ui.search.widget.SearchVipMixView;
import com.norlelor.video.component.layout.BlockLayout;
import com.norlelor.video.component.layout.GridLayout;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.configs.ViewConstant;
import com.norlelor.video.lib.share.common.widget.AlbumView;
import com.norlelor.video.lib.share.data.search.SearchCardModel;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.FontManager;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the search result list; creates and binds the item views of every card type.
 */
public class SearchResultAdapter extends BaseSearchAdapter<AlbumItem> implements BlocksView.OnFocusSearchListener {
    /**
     * Last data set passed to setData without addMore; append calls leave it untouched.
     */
    private SparseArray<List<AlbumItem>> dataByType;
    /**
     * Left margin of most content blocks, equal to leftMargin plus titleInset. setupBlocks fills
     * it in before any block or margin helper reads it, and contentBottom is its bottom
     * counterpart.
     */
    private int contentLeft;
    private int contentBottom;
    /**
     * Layouts of the type 5, 19 and 33 blocks, kept so that setData can rewrite their margins for
     * every full result set.
     */
    private BlockLayout titleBlock;
    private BlockLayout headerBlock;
    private BlockLayout mixBlock;

    /**
     * Most recently built type 19 tags view; createItemView overwrites it each time it builds one,
     * and getTagsView returns it.
     */
    private SearchTagsView tagsView;
    /**
     * Title of the first SubTitleItemData seen by isSearchSelectWordChanged2. It is null until
     * such an item arrives and survives between data sets so the next call can compare against it;
     * each TagFocusChangedListener copies its value when bound.
     */
    private String lastSearchSelectWord;
    /**
     * Assigned in setupBlocks before the first setLeftAlignedMargins call, which adds it to the
     * top margin; moving that assignment lower would leave it zero for the blocks set up before
     * it.
     */
    private int smallGap;
    /**
     * Read by bindTitleView2 on every title bind, so a value stored by setShowBack also reaches
     * title views bound later.
     */
    private boolean showBack;
    /**
     * Each ButtonClickListener copies one of these when a load-more view is bound; replacing a
     * listener later only affects views bound after the change.
     */
    private OnMoreClickListener loadMoreListener;
    private OnMoreClickListener viewAllListener;
    private OnTagItemSelectedListener tagClickListener;

    private SearchResultListView resultView;
    private SearchResultView searchView;
    /**
     * Pixel sizes read once in the constructor; the derived gaps and contentWidth are computed
     * from them, so they stay fixed for the adapter's lifetime.
     */
    private final int topMargin;
    private final int rowHeight;
    private final int vipMixHeight;
    private final int albumWidth;
    private final int albumHeight;
    private final int subWidth;
    private final int subHeight;
    private final int leftGap;
    private final int topGap;
    private int gridHeight;
    private final int horizontalGap;
    private final int verticalGap;
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final int sectionGap;
    private final int contentWidth;
    private final int tagsHeight;
    private final int starTagsHeight;
    private final int errorHeight;
    private final int titleInset;
    private final int leftMargin;
    private final int innerLeftMargin;
    private final int innerGap;

    /**
     * Adapter positions whose tags, either a type 19 row or the tags inside a type 4 star view,
     * have already been filled. While a position is marked, rebinding it keeps the existing tags,
     * focus index and listeners. Only clearBoundTags empties it; setData does not.
     */
    private SparseBooleanArray boundTags = new SparseBooleanArray(2);

    /**
     * Flags recomputed from the data on each full setData call. searchSelectWordChanged is set
     * back to false after the next global layout.
     */
    private boolean searchSelectWordChanged;
    private boolean isIpCard;
    private boolean hasStarCard;
    private boolean hasIntentTags;
    private boolean hasLoadMore;
    /**
     * Set by focusFirstBlock. A star view bound while it is set moves focus into its visible tags;
     * every bindItemView that runs to its end or sees a null item clears it, and so does
     * clearBoundTags.
     */
    private boolean pendingTagFocus;

    /**
     * Each SearchAdvancedView built by createItemView joins all three lists. Entries stay until
     * the matching clear method runs, and the getters return these live lists.
     */
    private List<OnAdvancedListener> advancedListeners = new ArrayList<>();
    private List<OnSearchListener> searchListeners = new ArrayList<>();
    private List<OnFilterListener> filterListeners = new ArrayList<>();

    /**
     * Order matters: every dimension field must be assigned before setupBlocks, which reads
     * leftMargin, titleInset, sectionGap, verticalGap and horizontalGap, and before
     * setupBackground, which reads contentWidth, titleInset, leftMargin and topMargin.
     */
    public SearchResultAdapter(Context context, SearchResultListView resultView, SearchResultView searchView) {
        super(context);
        AppMethodBeat.i(57387);
        this.resultView = resultView;
        this.searchView = searchView;
        topMargin = SearchLayoutConfig.getTopMargin();
        rowHeight = SearchLayoutConfig.getRowHeight();
        vipMixHeight = SearchLayoutConfig.getVipMixHeight();
        albumWidth = SearchLayoutConfig.getAlbumWidth();
        albumHeight = SearchLayoutConfig.getAlbumHeight();
        subWidth = SearchLayoutConfig.getSubWidth();
        subHeight = SearchLayoutConfig.getSubHeight();
        leftGap = SearchLayoutConfig.getLeftGap();
        topGap = SearchLayoutConfig.getTopGap();

        // Each gap is the grid cell size minus the card's own offset. For example, a grid width of
        // 320 with leftGap 20 gives horizontalGap 300, and a grid height of 200 with topGap 40
        // gives verticalGap 160.
        final int w = SearchLayoutConfig.getGridWidth();
        gridHeight = SearchLayoutConfig.getGridHeight();
        horizontalGap = w - leftGap;
        verticalGap = gridHeight - topGap;
        horizontalSpacing = horizontalGap;
        verticalSpacing = verticalGap;
        // Half of the vertical gap, rounded down by integer division: 160 gives 80, and 161 also
        // gives 80.
        sectionGap = (gridHeight - topGap) / 2;
        // Three row widths plus the two gaps between them, minus one leftGap: rowHeight 300,
        // horizontalSpacing 300 and leftGap 20 give 900 + 600 - 20 = 1480.
        contentWidth = rowHeight * 3 + horizontalSpacing * 2 - leftGap;
        tagsHeight = SearchTagsView.getLayoutHeight();
        starTagsHeight = ResourceUtil.getDimen(R.dimen.dimen_120dp);
        errorHeight = ResourceUtil.getDimen(R.dimen.dimen_250dp);
        titleInset = ResourceUtil.getDimen(R.dimen.dimen_24dp);
        // leftMargin adds the tags view's horizontal extra to the 3dp dimension. innerLeftMargin
        // and innerGap each add titleInset, to leftMargin and to 3dp respectively, so they differ
        // only by that horizontal extra.
        leftMargin = ResourceUtil.getDimen(R.dimen.dimen_3dp) + SearchTagsView.getHorizontalExtra();
        innerLeftMargin = leftMargin + titleInset;
        innerGap = ResourceUtil.getDimen(R.dimen.dimen_3dp) + titleInset;

        setupBlocks(blockHolders);
        setupBackground(resultView);
        AppMethodBeat.o(57387);
    }

    /**
     * Sizes the list's background panel to contentWidth plus titleInset on each side and the 355dp
     * dimension in height, offset by leftMargin and topMargin. Whether the panel is shown is
     * decided for each data set by setData through hasBackground.
     */
    private void setupBackground(SearchResultListView resultView) {
        AppMethodBeat.i(57391);
        resultView.setBackgroundColors(ResourceUtil.getColor(R.color.color_search_result_bg_start),
                ResourceUtil.getColor(R.color.color_search_result_bg_end));
        resultView.setBackgroundSize(contentWidth + titleInset * 2,
                                     ResourceUtil.getDimensionPixelSize(R.dimen.dimen_355dp));
        resultView.setBackgroundMargin(leftMargin, topMargin, 0, 0);
        resultView.setBackgroundRadius(ResourceUtil.getDimensionPixelSize(R.dimen.dimen_6dp));
        AppMethodBeat.o(57391);
    }

    /**
     * Registers one holder per item type in blockArray, keyed by that type, and sets its margins.
     * The factories use put, so registering a type twice replaces the first holder; the third
     * argument of each factory call is passed on as colNum.
     */
    @Override
    protected void setupBlocks(SparseArray<BlockHolder<AlbumItem, ? extends BlockLayout>> blockArray) {
        AppMethodBeat.i(57399);
        BlockLayoutHolder<AlbumItem> blockHolder;
        // Must be set before the blocks below and the margin helpers, which all read contentLeft
        // and contentBottom.
        contentLeft = leftMargin + titleInset;
        contentBottom = ResourceUtil.getDimen(R.dimen.dimen_0dp);

        blockHolder = createBlockLayout(blockArray, 1, 1);
        ((GridLayout)blockHolder.getLayout()).setMargins(leftMargin, 0, 0,
                SearchLayoutConfig.getTitleBottomMargin());

        blockHolder = createBlockLayout(blockArray, 2, 2);
        ((GridLayout)blockHolder.getLayout()).setMargins(contentLeft, topMargin, 0, 0);

        blockHolder = createBlockLayout(blockArray, 3, 1);
        ((GridLayout)blockHolder.getLayout()).setMargins(contentLeft, topMargin, 0, sectionGap);

        blockHolder = createBlockLayout(blockArray, 4, 1);
        ((GridLayout)blockHolder.getLayout()).setMargins(contentLeft,
            topMargin + ResourceUtil.getDimensionPixelSize(R.dimen.dimen_19dp),
            0, ResourceUtil.getPx(12));

        // setData overwrites these title margins on every full result set; the field keeps a
        // handle to the layout for that.
        blockHolder = createBlockLayout(blockArray, 5, 1);
        titleBlock = blockHolder.getLayout();
        ((GridLayout)blockHolder.getLayout()).setMargins(contentLeft,
            ResourceUtil.getDimensionPixelSize(R.dimen.dimen_37dp), 0,
            ResourceUtil.getDimensionPixelSize(R.dimen.dimen_5dp));

        blockHolder = createBlockLayout(blockArray, 16, 1);
        ((GridLayout)blockHolder.getLayout()).setMargins(contentLeft, 0, 0, 0);
        blockHolder = createBlockLayout(blockArray, 17, 2);
        ((GridLayout)blockHolder.getLayout()).setMargins(contentLeft, 0, 0, 0);

        // The tags block gets no margins here. setData sets them for each full data set, with a
        // zero top margin for IP card results.
        headerBlock = createBlockLayout(blockArray, 19, 1).getLayout();

        // The negative offset cancels the load-more view's own vertical padding plus the preceding
        // section gap. For example, with the 24dp dimension at 24px, sectionGap 80 and
        // PADDING_VERTICAL 10, the top margin is 24 - 90 = -66 and the bottom margin is 16 - 10 =
        // 6.
        blockHolder = createBlockLayout(blockArray, 36, 1);
        ((GridLayout)blockHolder.getLayout()).setMargins(contentLeft,
            ResourceUtil.getDimen(R.dimen.dimen_24dp) -
                (sectionGap + SearchLoadMoreView.PADDING_VERTICAL),
            0,
            ResourceUtil.getDimen(R.dimen.dimen_16dp) - SearchLoadMoreView.PADDING_VERTICAL);

        blockHolder = createBlockLayout(blockArray, 34, 1);
        ((GridLayout)blockHolder.getLayout()).setMargins(contentLeft, 0, 0, 0);

        blockHolder = createBlockLayout(blockArray, 35, 1);
        ((GridLayout)blockHolder.getLayout()).setMargins(contentLeft, 0, 0, 0);

        BlockLayout blockLayout;
        blockHolder = createBlockLayout(blockArray, 32, 1);
        blockLayout = blockHolder.getLayout();
        // The vip mix block sits one verticalGap lower at its bottom than at its top: with
        // verticalGap 160 and sectionGap 80 the margins are 80 above and 240 below.
        blockLayout.setMargins(innerLeftMargin, sectionGap, 0, verticalGap + sectionGap);

        // Only the spacing between cells is set here; the outer margins of the mix block depend on
        // the data and are set in setData.
        blockHolder = createBlockLayout(blockArray, 33, 3);
        mixBlock = blockHolder.getLayout();
        mixBlock.setVerticalMargin(verticalGap);
        mixBlock.setHorizontalMargin(horizontalGap);

        blockHolder = createBlockLayout(blockArray, 69, 3);
        setSectionMargins(blockHolder);

        smallGap = ResourceUtil.getDimen(R.dimen.dimen_1dp);

        // Built directly instead of through createBlockLayout, so this block gets no margins from
        // this method.
        CreatorBlock<AlbumItem> creatorBlock = new CreatorBlock<AlbumItem>(96, 4);
        blockArray.put(96, creatorBlock);

        GridBlockHolder<AlbumItem> gridBlockHolder = createGridBlock(blockArray, 101, 4);
        blockLayout = gridBlockHolder.getLayout();
        // Grid block margins add SearchLayoutConfig's grid extra margin to sectionGap, on top and
        // bottom alike.
        int gap = sectionGap + SearchLayoutConfig.getGridExtraMargin();
        blockLayout.setMargins(innerLeftMargin, gap, 0, gap);
        blockLayout.setVerticalMargin(verticalGap);
        blockLayout.setHorizontalMargin(horizontalGap);

        // Subtitle types, the ones createItemView builds as SearchSubTitleView, use
        // setLeftAlignedMargins; the card and album types use setCenteredMargins or
        // setSectionMargins.
        blockHolder = createBlockLayout(blockArray, 144, 4);
        setCenteredMargins(blockHolder);

        blockHolder = createBlockLayout(blockArray, 37, 1);
        setLeftAlignedMargins(blockHolder);

        blockHolder = createBlockLayout(blockArray, 38, 6);
        setCenteredMargins(blockHolder);

        blockHolder = createBlockLayout(blockArray, 41, 1);
        setLeftAlignedMargins(blockHolder);

        blockHolder = createBlockLayout(blockArray, 49, 3);
        setSectionMargins(blockHolder);

        blockHolder = createBlockLayout(blockArray, 64, 1);
        setLeftAlignedMargins(blockHolder);

        blockHolder = createBlockLayout(blockArray, 51, 1);
        setLeftAlignedMargins(blockHolder);

        blockHolder = createBlockLayout(blockArray, 53, 6);
        setCenteredMargins(blockHolder);

        blockHolder = createBlockLayout(blockArray, 80, 1);
        setLeftAlignedMargins(blockHolder);

        blockHolder = createBlockLayout(blockArray, 82, 6);
        setCenteredMargins(blockHolder);

        blockHolder = createBlockLayout(blockArray, 112, 4);
        setCenteredMargins(blockHolder);

        blockHolder = createBlockLayout(blockArray, 87, 1);
        setLeftAlignedMargins(blockHolder);

        blockHolder = createBlockLayout(blockArray, 133, 1);
        setLeftAlignedMargins(blockHolder);

        blockHolder = createBlockLayout(blockArray, 117, 1);
        setLeftAlignedMargins(blockHolder);

        blockHolder = createBlockLayout(blockArray, 128, 6);
        setCenteredMargins(blockHolder);

        AppMethodBeat.o(57399);
    }

    /**
     * Top margin is the 1dp smallGap plus the 20dp dimension, so this helper needs smallGap
     * assigned first; the left edge and bottom follow contentLeft and contentBottom.
     */
    private void setLeftAlignedMargins(BlockLayoutHolder<AlbumItem> blockHolder) {
        AppMethodBeat.i(57405);
        blockHolder.getLayout().setMargins(contentLeft,
                                   smallGap + ResourceUtil.getDimen(R.dimen.dimen_20dp),
                                   0, contentBottom);
        AppMethodBeat.o(57405);
    }

    /**
     * Same outer margins as setSectionMargins, but the inner spacing comes from verticalSpacing
     * and horizontalSpacing. The constructor makes those equal to verticalGap and horizontalGap,
     * so both helpers give the same layout, and changing one pair of fields only affects the
     * blocks that use its helper.
     */
    private void setCenteredMargins(BlockLayoutHolder<AlbumItem> blockHolder) {
        AppMethodBeat.i(57413);
        BlockLayout blockLayout = blockHolder.getLayout();
        blockLayout.setMargins(innerLeftMargin, sectionGap, 0, sectionGap);
        blockLayout.setVerticalMargin(verticalSpacing);
        blockLayout.setHorizontalMargin(horizontalSpacing);
        AppMethodBeat.o(57413);
    }

    private void setSectionMargins(BlockLayoutHolder<AlbumItem> blockHolder) {
        AppMethodBeat.i(57420);
        BlockLayout blockLayout = blockHolder.getLayout();
        blockLayout.setMargins(innerLeftMargin, sectionGap, 0, sectionGap);
        blockLayout.setVerticalMargin(verticalGap);
        blockLayout.setHorizontalMargin(horizontalGap);
        AppMethodBeat.o(57420);
    }

    /**
     * Creates the holder for one type and stores it in blockArray under that type, replacing any
     * holder already stored for it.
     */
    private BlockLayoutHolder<AlbumItem> createBlockLayout(
        SparseArray<BlockHolder<AlbumItem, ? extends BlockLayout>> blockArray, int cardType, int colNum) {
        AppMethodBeat.i(57428);
        BlockLayoutHolder<AlbumItem> holder = new BlockLayoutHolder<AlbumItem>(cardType, colNum);
        blockArray.put(cardType, holder);
        AppMethodBeat.o(57428);
        return holder;
    }

    /**
     * Same as createBlockLayout, but stores a GridBlockHolder.
     */
    private GridBlockHolder<AlbumItem> createGridBlock(
        SparseArray<BlockHolder<AlbumItem, ? extends BlockLayout>> blockArray, int cardType, int colNum) {
        AppMethodBeat.i(57435);
        GridBlockHolder<AlbumItem> holder = new GridBlockHolder<AlbumItem>(cardType, colNum);
        blockArray.put(cardType, holder);
        AppMethodBeat.o(57435);
        return holder;
    }

    /**
     * Append calls go straight to the base adapter and keep the flags, margins and background of
     * the last full data set. A full data set recomputes the flags and adjusts the block margins
     * before the data is passed on, so the margins are in place when the base adapter receives the
     * new items.
     */
    @Override
    public void setData(SparseArray<List<AlbumItem>> data, boolean addMore) {
        AppMethodBeat.i(57443);
        if (addMore) {
            LogUtils.d(logTag, "setData() addMore");
            super.setData(data, addMore);
            AppMethodBeat.o(57443);
            return;
        }
        dataByType = data;

        // Also updates lastSearchSelectWord, so it must run exactly once per data set; a second
        // call on the same data would report no change.
        searchSelectWordChanged = isSearchSelectWordChanged2(data);
        // hasSeriesData may remove an IpHeaderItemData that lacks a series name or entity id from
        // its list. It therefore runs before hasSeriesItem and super.setData, which both see the
        // list without that header.
        isIpCard = hasSeriesData(data);
        hasStarCard = hasStarData(data);
        hasIntentTags = hasIntentTagsData(data);
        hasLoadMore = hasLoadMoreData(data);
        boolean hasToggle = hasToggleData(data);
        boolean hasSeries = hasSeriesItem(data);

        // The header block loses its 29dp top margin for IP card results; its bottom margin is 8dp
        // in every case.
        int top = ResourceUtil.getDimensionPixelSize(R.dimen.dimen_29dp);
        int divider;
        int bottom;
        if (isIpCard) {
            top = 0;
        }
        divider = ResourceUtil.getDimensionPixelSize(R.dimen.dimen_8dp);
        headerBlock.setMargins(innerGap, top, 0, divider);

        // For IP cards the mix block starts from sectionGap, adds the 05dp dimension above it when
        // intent tags exist or 5dp otherwise, and drops 23dp below it when there is nothing more
        // to load. For example, sectionGap 80, 05dp at 1px and 23dp at 23px, with intent tags and
        // no load-more, give a top of 81 and a bottom of 57.
        if (isIpCard) {
            divider = ResourceUtil.getDimensionPixelSize(R.dimen.dimen_5dp);
            int offset = ResourceUtil.getDimensionPixelSize(R.dimen.dimen_05dp);
            bottom = sectionGap;
            if (hasIntentTags) {
                top = bottom + offset;
            }
            else {
                top = bottom + divider;
            }
            if (!hasLoadMore) {
                bottom -= ResourceUtil.getDimensionPixelSize(R.dimen.dimen_23dp);
            }
        }
        else {
            // For other results, star cards and toggle data with a series header use sectionGap
            // above and below. Without toggle data the top grows by 17dp unless intent tags exist,
            // and toggle data without a series header pulls the top 2dp above sectionGap.
            if (hasStarCard) {
                bottom = sectionGap;
                top = bottom;
            }
            else if (!hasToggle) {
                bottom = sectionGap;
                if (hasIntentTags) {
                    top = sectionGap;
                }
                else {
                    top = sectionGap + ResourceUtil.getDimensionPixelSize(R.dimen.dimen_17dp);
                }
            }
            else {
                if (!hasSeries) {
                    bottom = sectionGap;
                    top = bottom - ResourceUtil.getDimensionPixelSize(R.dimen.dimen_2dp);
                }
                else {
                    bottom = sectionGap;
                    top = bottom;
                }
            }
        }
        mixBlock.setMargins(innerLeftMargin, top, 0, bottom);

        // With toggle data and a series header the title block sits sectionGap from the top with a
        // negative 5dp bottom margin, pulling the next block up. Otherwise it returns to the 37dp
        // top and 5dp bottom that setupBlocks gave it.
        if (hasToggle && hasSeries) {
            divider = -ResourceUtil.getDimensionPixelSize(R.dimen.dimen_5dp);
            titleBlock.setMargins(contentLeft, sectionGap, 0, divider);
        }
        else {
            top = ResourceUtil.getDimensionPixelSize(R.dimen.dimen_37dp);
            divider = ResourceUtil.getDimensionPixelSize(R.dimen.dimen_5dp);
            titleBlock.setMargins(contentLeft, top, 0, divider);
        }

        if (hasLoadMore) {
            ResourceUtil.getDimen(R.dimen.dimen_1dp);
        }
        else {
            ResourceUtil.getDimen(R.dimen.dimen_023dp);
        }
        LogUtils.d(logTag, "setData()");
        super.setData(data, addMore);

        // Decided after super.setData from the same data, so an invalid series header removed
        // earlier is not counted here either.
        boolean hasBackground = hasBackground(data);
        resultView.showBackground(hasBackground);

        // One-shot listener that removes itself on the first global layout.
        // searchSelectWordChanged therefore stays true only for binds that run before that
        // callback, and a type 5 header bound afterwards no longer sees the change.
        resultView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AppMethodBeat.i(76732);
                resultView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                searchSelectWordChanged = false;
                LogUtils.d(logTag, "mIsSearchSelectWordChanged set false after onBindItemViewHolder.");
                AppMethodBeat.o(76732);
            }
        });
        AppMethodBeat.o(57443);
    }

    /**
     * Series or video-library data suppresses the background; otherwise it is shown only when
     * sogou or image data is present.
     */
    private boolean hasBackground(SparseArray<List<AlbumItem>> data) {
        AppMethodBeat.i(57451);
        boolean hasSeries = SearchDataUtils.hasSeriesData(data);
        if (hasSeries || SearchDataUtils.hasVideoLibData(data)) {
            AppMethodBeat.o(57451);
            return false;
        }

        boolean hasSogou = SearchDataUtils.hasSogouData(data);
        boolean hasImage = SearchDataUtils.hasImageData(data);
        boolean isBgShown = hasSogou || hasImage ? true : false;
        AppMethodBeat.o(57451);
        return isBgShown;
    }

    /**
     * Reports whether the block registered under type 3 holds any items; a missing holder counts
     * as empty.
     */
    public boolean hasTagsData() {
        AppMethodBeat.i(57458);
        BlockHolder<AlbumItem, ? extends BlockLayout> head = blockHolders.get(3);
        if (head != null && head.getCount() != 0) {
            AppMethodBeat.o(57458);
            return true;
        }
        AppMethodBeat.o(57458);
        return false;
    }

    /**
     * Lets the next bind of each tag row refill it from its card, and drops any focus request
     * still pending from focusFirstBlock.
     */
    public void clearBoundTags() {
        AppMethodBeat.i(57463);
        boundTags.clear();
        pendingTagFocus = false;
        AppMethodBeat.o(57463);
    }

    /**
     * The listed card and album types share a fixed 1.15 scale; every other type, including tag
     * rows and star views, takes the base adapter's value.
     */
    @Override
    public float getItemScale(int itemType) {
        AppMethodBeat.i(57469);
        switch (itemType) {
            case 33:
            case 69:
            case 49:
            case 101:
            case 144:
            case 53:
            case 82:
            case 128:
            case 38:
            case 112:
                AppMethodBeat.o(57469);
                return 1.15f;

            default:
                float itemScale = super.getItemScale(itemType);
                AppMethodBeat.o(57469);
                return itemScale;
        }
    }

    /**
     * Builds an unbound view for one item type, which bindItemView fills later; unknown types
     * return null.
     */
    @Override
    protected View createItemView(int type) {
        AppMethodBeat.i(57472);
        View view = null;
        switch (type) {
            // Types 2 and 17 get identical plain, non-focusable text views; only their block
            // margins from setupBlocks differ.
            case 2:
            {
                TextView tv = new TextView(context);
                tv.setGravity(Gravity.START | Gravity.TOP);
                tv.setSelected(false);
                tv.setFocusable(false);
                tv.setTypeface(null, Typeface.NORMAL);
                tv.setIncludeFontPadding(false);
                tv.setTextColor(ResourceUtil.getColor(R.color.search_message_text_color));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.dimen_20sp));

                view = tv;
                break;
            }

            case 17:
            {
                TextView tv = new TextView(context);
                tv.setGravity(Gravity.START | Gravity.TOP);
                tv.setSelected(false);
                tv.setFocusable(false);
                tv.setTypeface(null, Typeface.NORMAL);
                tv.setIncludeFontPadding(false);
                tv.setTextColor(ResourceUtil.getColor(R.color.search_message_text_color));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.dimen_20sp));

                view = tv;
                break;
            }

            // Besides the in-list title, this moves the search view's separate title layout to 5dp
            // left of leftMargin by editing its existing layout params in place, and gives that
            // title the same inset and a 5dp content padding.
            case 1:
            {
                SearchTitleView titleView = new SearchTitleView(context);
                titleView.setTitleLeftMargin(titleInset);

                int left = leftMargin - ResourceUtil.getDimen(R.dimen.dimen_5dp);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)searchView.getTitleLayout().getLayoutParams();
                lp.leftMargin = left;

                searchView.getTitleView().setTitleLeftMargin(titleInset);
                searchView.getTitleView().setContentLeftPadding(ResourceUtil.getDimen(R.dimen.dimen_5dp));

                view = titleView;
                break;
            }

            case 19:
            {
                // The field keeps only the latest tags view built, and getTagsView returns that
                // one.
                SearchTagsView tagsView = new SearchTagsView(context);
                this.tagsView = tagsView;
                // 66: leaving the tags to the right is blocked
                tagsView.setFocusLeaveForbidden(View.FOCUS_RIGHT);
                tagsView.setOnFocusSearchListener(this);

                view = tagsView;
                break;
            }

            // A star view may have no tags view, so the focus rule and the focus-search callback
            // used for the type 19 row are applied only when one exists.
            case 4:
            {
                SearchStarView starView = new SearchStarView(context);
                SearchTagsView tagsView = starView.getTagsView();
                if (tagsView != null) {
                    tagsView.setFocusLeaveForbidden(View.FOCUS_RIGHT);
                    tagsView.setOnFocusSearchListener(this);
                }

                view = starView;
                break;
            }

            // The add helpers skip a listener that is already present, but each newly built view
            // is a new entry and stays listed until the lists are cleared.
            case 3:
            {
                SearchAdvancedView advancedView = new SearchAdvancedView(context);
                addAdvancedListener(advancedView);
                addSearchListener(advancedView);
                addFilterListener(advancedView);

                view = advancedView;
                break;
            }

            case 5:
            {
                IpHeaderView headerView = new IpHeaderView(context);

                view = headerView;
                break;
            }

            case 16:
            {
                IntentHeaderView headerView = new IntentHeaderView(context);
                headerView.setPadding(0, 0, 0, 0);

                view = headerView;
                break;
            }

            case 36:
            {
                SearchLoadMoreView moreView = new SearchLoadMoreView(context);

                view = moreView;
                break;
            }

            case 34:
            {
                SearchErrorView errorView = new SearchErrorView(context);

                view = errorView;
                break;
            }

            case 35:
            {
                SearchLoadingView searchLoadingView = new SearchLoadingView(context);

                view = searchLoadingView;
                break;
            }

            // Result cards are built with the application context, tagged with tagKey set to true,
            // and show the default drawable until bindCardView fills them.
            case 33:
            case 69:
            {
                SearchResultCardView SearchResultCardView = new SearchResultCardView(context.getApplicationContext());
                SearchResultCardView.setTag(tagKey, true);
                SearchResultCardView.setImageDrawable(getDefaultDrawable());

                view = SearchResultCardView;
                break;
            }

            case 32:
            {
                SearchVipMixView vipMixView = new SearchVipMixView(context);

                view = vipMixView;
                break;
            }

            case 96:
            {
                SearchIqiyiCreatorView creatorView = new SearchIqiyiCreatorView(context);

                view = creatorView;
                break;
            }

            case 37:
            case 41:
            case 51:
            case 80:
            case 87:
            case 133:
            case 117:
            case 64:
            {
                SearchSubTitleView subTitleView = new SearchSubTitleView(context);
                subTitleView.setTitleLeftMargin(titleInset);
                view = subTitleView;
                break;
            }

            case 49: {
                SearchResultCardView SearchResultCardView = new SearchResultCardView(context.getApplicationContext());
                SearchResultCardView.setTag(tagKey, true);
                SearchResultCardView.setImageDrawable(getDefaultDrawable());

                view = SearchResultCardView;
                break;
            }

            // Vertical album views get a 54px bottom padding on the image and no title bottom
            // margin; unlike types 101, 144 and 112 below, they are not tagged and get no default
            // drawable here.
            case 38:
            case 53:
            case 82:
            case 128:
            {
                AlbumView albumView = new AlbumView(context.getApplicationContext(),
                    ViewConstant.AlbumViewType.VERTICAL);
                ImageTile imageView = albumView.getImageView();
                imageView.setPadding(imageView.getPaddingLeft(), imageView.getPaddingTop(),
                        imageView.getPaddingRight(), ResourceUtil.getPx(54));
                albumView.getTitleView().setMarginBottom(0);

                view = albumView;
                break;
            }

            case 101:
            case 144:
            case 112: {
                AlbumView albumView = new AlbumView(context.getApplicationContext(),
                    ViewConstant.AlbumViewType.SEARCH_RESULT_VERTICAL);
                albumView.setTag(tagKey, true);
                albumView.setImageDrawable(getDefaultDrawable());
                ImageTile imageView = albumView.getImageView();
                imageView.setPadding(imageView.getPaddingLeft(), imageView.getPaddingTop(),
                        imageView.getPaddingRight(), ResourceUtil.getPx(54));
                albumView.getTitleView().setMarginBottom(0);

                view = albumView;
                break;
            }

            default:
                view = null;
                break;
        }

        AppMethodBeat.o(57472);
        return view;
    }

    /**
     * Fills the view for the item at a position according to its type. A null item hides the view
     * but keeps its slot, makes it unfocusable and drops any pending tag focus request.
     */
    @Override
    protected void bindItemView(BlocksView.ViewHolder holder, int position, ViewGroup.LayoutParams lp) {
        AppMethodBeat.i(57479);
        AlbumItem data = getItemData(position);
        if (data == null) {
            holder.itemView.setVisibility(View.INVISIBLE);
            holder.itemView.setFocusable(false);
            pendingTagFocus = false;
            AppMethodBeat.o(57479);
            return;
        }

        holder.itemView.setVisibility(View.VISIBLE);

        int type = holder.getItemViewType();

        switch (type) {
            case 1:
            {
                // Both the in-list title and the search view's own title get the same keyword
                // title from this item.
                holder.itemView.setFocusable(false);
                bindTitleView2(data, (SearchTitleView)holder.itemView);
                bindTitleView2(data, searchView.getTitleView());
                break;
            }

            case 3:
            {
                // For any other item class setData is not called, so the view keeps whatever it
                // held before.
                SearchAdvancedView advancedView = (SearchAdvancedView)holder.itemView;
                if (data instanceof AdvancedCardItem) {
                    advancedView.setData((AdvancedCardItem)data);
                }
                if (searchView != null) {
                    advancedView.setSearchResultView(searchView);
                }
                break;
            }

            case 5:
            {
                // Assumes the item is an IpHeaderItemData with series info; any other class throws
                // ClassCastException. A work count of zero or less hides the subtitle instead of
                // showing the formatted count.
                IpHeaderView titleView = (IpHeaderView)holder.itemView;
                IpHeaderItemData itemData = (IpHeaderItemData)data;
                titleView.setIpheaderTitle(itemData.getSeriesInfo().seriesName);
                if (itemData.isSerifTitle()) {
                    titleView.setTitleTypeface(FontManager.getInstance().getSerifTypeface());
                }
                else {
                    titleView.setTitleTypeface(Typeface.DEFAULT);
                }
                if (itemData.getSeriesInfo().seriesWorkNumber > 0) {
                    titleView.setIpheaderSubTitle(
                        context.getString(R.string.search_ipheader_sub_title, itemData.getSeriesInfo().seriesWorkNumber));
                }
                else {
                    titleView.hideSubTitle();
                }

                // The background head gets the entity id on every bind but reacts in only three
                // focus states. State 2 refreshes it as coming from the result, state 3 shows it
                // only while the select word has just changed, and state 0 shows it in result-only
                // mode, which requires the context to be a QSearchActivity.
                searchView.getBgHeadController().setEntityId(itemData.getSeriesInfo().entityId);
                if (searchView.getFocusState() == 2) {
                    searchView.getBgHeadController().setFromResult(true);
                    searchView.getBgHeadController().refresh();
                }
                else if (searchView.getFocusState() == 3 && searchSelectWordChanged) {
                    LogUtils.d(logTag, "onBindItemViewHolder(),mIsSearchSelectWordChanged = true, showBgHead");
                    searchView.getBgHeadController().showBgHead(true);
                }
                else if (searchView.getFocusState() == 0
                    && ((QSearchActivity)context).isOnlyResultMode()) {
                    LogUtils.d(logTag, "onBindItemViewHolder(),isOnlyResultMode, showBgHead");
                    searchView.getBgHeadController().showBgHead(true);
                }
                break;
            }

            case 16:
            {
                holder.itemView.setFocusable(false);

                IntentHeaderView headerView = (IntentHeaderView)holder.itemView;
                headerView.updateData(data.getEpgData());

                break;
            }

            case 2:
            case 17:
            {
                holder.itemView.setFocusable(false);
                TextView textView = (TextView)holder.itemView;
                textView.setText(data.getText(0));

                break;
            }

            case 19:
            {
                // Tag rows are filled once per position, tracked in boundTags, and only when the
                // card has a tag. Later binds at that position leave tags, focus index and
                // listeners alone, so a different card at the same position shows its tags only
                // after clearBoundTags. The focus index is where the card's selected value sits
                // among its tags.
                SearchTagsView tagsView = (SearchTagsView)holder.itemView;
                if (data instanceof GraphCategoryCard) {
                    GraphCategoryCard card = (GraphCategoryCard)data;
                    TwoLevelTag tag = card.getTag();
                    boolean isBound = boundTags.get(position);
                    if (tag != null && !isBound) {
                        int focusIndex = SearchDataUtils.indexOfTagValue(card.getSelected(), tag.tags);
                        tagsView.setFocusPosition(focusIndex);
                        tagsView.setData(tag.tags, focusIndex);
                        // The focus listener copies lastSearchSelectWord and tagClickListener as
                        // they are now; later changes to either do not reach this row.
                        tagsView.setOnItemFocusChangedListener(new TagFocusChangedListener(card, tagClickListener, lastSearchSelectWord));
                        tagsView.setOnItemClickListener(new TagItemClickListener());
                        boundTags.put(position, true);
                    }
                }
                break;
            }

            case 4:
            {
                SearchStarView starView = (SearchStarView)holder.itemView;
                if (data instanceof StarCard) {
                    final StarCard card = (StarCard)data;
                    Star star = card.getStar();
                    // A card with no star is still bound, with empty keyword and qpid strings and
                    // a null star.
                    starView.setKeyword(star == null ? "" : star.name);
                    starView.setQpid(star != null ? star.id : "");
                    starView.setData(star);

                    SearchTagsView tagsView = starView.getTagsView();
                    //do not update data if its tagsView is not changed
                    boolean isBound = boundTags.get(position);
                    // The position is marked as bound even when the tag list is empty and the tags
                    // view is hidden, so tags arriving later at that position stay hidden until
                    // clearBoundTags.
                    if (tagsView != null && !isBound) {

                        List<ThreeLevelTag> tags = card.getTags();
                        if (ListUtils.isEmpty(tags)) {
                            tagsView.setVisibility(View.GONE);
                        }
                        else {
                            tagsView.setFocusPosition(0);
                            tagsView.setData(tags, 0);
                            tagsView.setOnItemFocusChangedListener(new TagFocusChangedListener(card, tagClickListener, lastSearchSelectWord));
                            tagsView.setOnItemClickListener(new TagItemClickListener());
                            tagsView.setVisibility(View.VISIBLE);
                        }

                        boundTags.put(position, true);
                    }
                    // Acts on the request from focusFirstBlock, moving focus into the star's tags
                    // only when they are visible; the flag is cleared at the end of this method.
                    if (pendingTagFocus && tagsView != null && tagsView.getVisibility() == View.VISIBLE) {
                        tagsView.requestFocus();
                    }
                    if (searchView != null) {
                        starView.setSearchResultView(searchView);
                    }
                }
                break;
            }

            case 37:
            case 41:
            case 51:
            case 80:
            case 87:
            case 133:
            case 117:
            case 64:
            {
                holder.itemView.setFocusable(false);
                if (data instanceof SubTitleItemData) {
                    SubTitleItemData title = (SubTitleItemData)data;
                    SearchSubTitleView subTitleView = (SearchSubTitleView)holder.itemView;
                    subTitleView.setTitle(title.getTitle());
                }
                break;
            }

            case 36:
            {
                SearchLoadMoreView moreView = (SearchLoadMoreView)holder.itemView;
                // At most one button shows: INTENT and IP_SEARCH_ADVANCED items offer load-more,
                // every other card type offers view-all, and neither shows when hasMore is false.
                // For example, an INTENT item with more results gets only the load-more click
                // listener.
                if (data instanceof LoadMoreItemData) {
                    LoadMoreItemData item = (LoadMoreItemData)data;
                    boolean isAdvancedSearch = data.getCardType() == SearchCardModel.SearchCardType.IP_SEARCH_ADVANCED;
                    boolean isIntentResult = data.getCardType() == SearchCardModel.SearchCardType.INTENT;
                    boolean showMore = (isIntentResult || isAdvancedSearch) && item.hasMore();
                    boolean showViewAll = !isIntentResult && !isAdvancedSearch && item.hasMore();
                    moreView.showView(showMore, showViewAll);
                    if (showMore) {
                        moreView.setOnLoadMoreClick(new ButtonClickListener(holder, data, loadMoreListener));
                    }

                    if (showViewAll) {
                        moreView.setOnViewAllClick(new ButtonClickListener(holder, data, viewAllListener));
                    }
                }
                break;
            }

            case 34:
            {
                SearchErrorView errorView = (SearchErrorView)holder.itemView;
                errorView.setErrorMsg(data.getText(14));
                break;
            }

            case 35:
            {
                SearchLoadingView searchLoadingView = (SearchLoadingView)holder.itemView;
                searchLoadingView.showLoading();
                break;
            }

            case 33:
            case 69:
            {
                // Made focusable on every bind because the null-item path above makes a view
                // unfocusable, and a view reused for a real item has to become focusable again.
                holder.itemView.setFocusable(true);
                bindCardView(data, (SearchResultCardView)holder.itemView);
                break;
            }

            case 49:
            {
                holder.itemView.setFocusable(true);
                bindCardView(data, (SearchResultCardView)holder.itemView);
                break;
            }

            case 38:
            case 53:
            case 82:
            case 128:
            {
                holder.itemView.setFocusable(true);
                bindAlbumView(data, (AlbumView)holder.itemView);
                break;
            }

            case 101:
            case 144:
            case 112:
            {
                holder.itemView.setFocusable(true);
                bindAlbumView(data, (AlbumView)holder.itemView);
                break;
            }

            case 96:
            {
                SearchIqiyiCreatorView creatorView = (SearchIqiyiCreatorView)holder.itemView;
                // With no user info the method returns here, before the closing reset, so
                // pendingTagFocus keeps its value for the next bind.
                if (data.getUserInfo() == null) {
                    AppMethodBeat.o(57479);
                    return;
                }

                creatorView.setTitle(data.getUserInfo().nickName);
                creatorView.loadRoundAvatar(data.getUserInfo().picUrl);
                creatorView.loadBadge(data.getUserInfo().authMark);
                break;
            }

            case 32:
            {
                // Assumes the item is a VipMixItemData; the mix view itself is never focusable.
                SearchVipMixView vipMixView = (SearchVipMixView)holder.itemView;
                vipMixView.setFocusable(false);
                VipMixItemData mixData = (VipMixItemData)data;
                vipMixView.setData(mixData);
                break;
            }

            default:
                break;

        }
        // Any bind that reaches here clears the focus request, so a star view has to be the next
        // item bound to act on it.
        pendingTagFocus = false;
        LogUtils.d(logTag, "onBindItemViewHolder() position:" + position);
        AppMethodBeat.o(57479);
    }

    /**
     * Wraps the item's first text in the keyword wrapper string, places that inside the result
     * title string, and highlights the wrapped keyword in the selection colour; the back control
     * follows the showBack field.
     */
    private void bindTitleView2(AlbumItem data, SearchTitleView titleView) {
        AppMethodBeat.i(57486);
        LogUtils.d(logTag, "bindTitleView()");

        titleView.showBack(showBack);
        String word = ResourceUtil.getStr(R.string.search_keyword_wrapper, data.getText(0));
        String title = ResourceUtil.getStr(R.string.search_result_title, word);
        int color = ResourceUtil.getColor(R.color.local_common_select_text_color);

        titleView.setTitle(SearchTitleFormatter.highlight(title, word, 0, color, 0));
        AppMethodBeat.o(57486);
    }

    /**
     * Returns width then height in pixels for a type; types not listed get contentWidth by
     * WRAP_CONTENT. The tags row is titleInset wider than contentWidth, and the row cards use
     * rowHeight as width and vipMixHeight as height.
     */
    @Override
    public int[] getItemSize(int itemType) {
        AppMethodBeat.i(57493);
        switch (itemType) {
            case 4:
            {
                int[] intArray = { contentWidth, starTagsHeight };
                AppMethodBeat.o(57493);
                return intArray;
            }

            case 3:
            {
                int[] intArray = { contentWidth, ResourceUtil.getDimen(R.dimen.dimen_364dp) };
                AppMethodBeat.o(57493);
                return intArray;
            }

            case 5:
            {
                int[] intArray = { contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT };
                AppMethodBeat.o(57493);
                return intArray;
            }

            case 19:
            {
                int[] intArray = { titleInset + contentWidth, tagsHeight };
                AppMethodBeat.o(57493);
                return intArray;
            }

            case 33:
            case 69:
            case 49:
            {
                int[] intArray = { rowHeight, vipMixHeight };
                AppMethodBeat.o(57493);
                return intArray;
            }

            case 96:
            case 101:
            {
                int[] intArray = { albumWidth, albumHeight };
                AppMethodBeat.o(57493);
                return intArray;
            }

            case 144:
            case 112:
            {
                int[] intArray = { albumWidth, albumHeight };
                AppMethodBeat.o(57493);
                return intArray;
            }

            case 32:
            {
                int[] intArray = { contentWidth, vipMixHeight };
                AppMethodBeat.o(57493);
                return intArray;
            }

            case 35:
            {
                int[] intArray = { contentWidth, errorHeight };
                AppMethodBeat.o(57493);
                return intArray;
            }

            case 38:
            case 53:
            case 82:
            case 128:
            {
                int[] intArray = { subWidth, subHeight };
                AppMethodBeat.o(57493);
                return intArray;
            }

            default:
                break;
        }

        int[] sizes = { contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT };
        AppMethodBeat.o(57493);
        return sizes;
    }

    /**
     * Returns sourceView unless dir is 4 and the block after the tags' parent is a non-empty type
     * 33 block whose first view is attached; in that case that first card receives focus instead.
     */
    @Override
    public View onFocusSearch(ViewGroup parent, View focused, View sourceView, int dir) {
        AppMethodBeat.i(57500);
        View newFocusedView = sourceView;
        switch (dir) {
            case 4: {
                // jump into the first card of the block that follows the tags
                int nextPosition = resultView.getViewPosition(parent) + 1;
                if (getBlockType(nextPosition) == 33) {
                    BlockLayout layout = resultView.getBlockLayout(nextPosition);

                    if (layout != null && layout.getItemCount() != 0) {
                        View firstView = resultView.getViewByPosition(layout.getFirstPosition());
                        if (firstView != null) {
                            newFocusedView = firstView;
                        }
                    }
                }
                break;
            }

            default:
                break;
        }

        AppMethodBeat.o(57500);
        return newFocusedView;
    }

    @Override
    protected int getFirstItemType() {
        return albumHeight;
    }

    /**
     * Titles, plain text, intent headers, the loading view and every subtitle type are never
     * focusable; all other types, error and load-more views included, defer to the base adapter.
     */
    @Override
    public boolean isFocusable(int position) {
        AppMethodBeat.i(57511);
        int type = getItemViewType(position);
        switch (type) {
            case 1:
            case 2:
            case 16:
            case 17:
            case 35:
            case 37:
            case 41:
            case 64:
            case 51:
            case 80:
            case 87:
            case 133:
            case 117:
                AppMethodBeat.o(57511);
                return false;

            default:
                break;
        }

        boolean focusable = super.isFocusable(position);
        AppMethodBeat.o(57511);
        return focusable;
    }

    @Override
    public int getColumnCount(int position) {
        AppMethodBeat.i(57518);
        int count = super.getColumnCount(position);
        AppMethodBeat.o(57518);
        return count;
    }

    /**
     * Maps a requested offset into a block to the offset focus should use. An empty block gives 0.
     * Within range, only types 33, 69 and 144 keep the offset and the others give 0. Past the end,
     * types 17 and 4 give 1, types 33, 69 and 144 clamp to the count, and the others give 0. For
     * example, a type 33 block of 3 items asked for offset 5 returns 3.
     */
    @Override
    public int getFocusOffset(BlockHolder<AlbumItem, ? extends BlockLayout> holder, int offset) {
        AppMethodBeat.i(57524);
        int type = holder.getType();
        int count = holder.getCount();

        if (count == 0) {
            AppMethodBeat.o(57524);
            return count;
        }

        if (offset < count) {
            switch (type) {
                case 33:
                case 69:
                case 144:
                {
                    AppMethodBeat.o(57524);
                    return offset;
                }

                default:
                    break;
            }
        }
        else {
            switch (type) {
                case 17:
                case 4:
                {
                    AppMethodBeat.o(57524);
                    return 1;
                }

                case 33:
                case 69:
                case 144:
                {
                    AppMethodBeat.o(57524);
                    return count;
                }

                default:
                    break;
            }
        }

        AppMethodBeat.o(57524);
        return 0;
    }

    /**
     * A missing holder, a holder without a layout, and a holder with zero items all count as
     * empty.
     */
    private boolean isBlockEmpty(BlockHolder holder) {
        AppMethodBeat.i(57530);
        boolean empty = holder == null || holder.getLayout() == null || holder.getCount() == 0;
        AppMethodBeat.o(57530);
        return empty;
    }

    /**
     * Moves list focus to the first position of the first non-empty block in the fixed order
     * below, requests a full rebind, and asks the next star bind to focus its tags. Returns false
     * when the list view is missing, no listed block has items, or focus already sits on that
     * position.
     */
    public boolean focusFirstBlock() {
        AppMethodBeat.i(57537);
        if (resultView == null) {
            AppMethodBeat.o(57537);
            return false;
        }

        BlockHolder<AlbumItem, ? extends BlockLayout> holder = null;
        // Changing this order changes which block gets the initial focus; the advanced view wins
        // over the star, tags, vip mix, card and album blocks.
        int[] types = {3, 4, 19, 32, 33, 49, 69, 112, 144};
        for (int i = 0; i < types.length; ++i) {
            BlockHolder<AlbumItem, ? extends BlockLayout> h = getBlockHolder(types[i]);
            if (!isBlockEmpty(h)) {
                holder = h;
                break;
            }
        }

        if (holder == null) {
            AppMethodBeat.o(57537);
            return false;
        }

        int firstPosition = holder.getLayout().getFirstPosition();
        if (resultView.getFocusPosition() == firstPosition) {
            AppMethodBeat.o(57537);
            return false;
        }
        else {
            resultView.setFocusPosition(firstPosition);
            notifyDataSetChanged();
            pendingTagFocus = true;
            AppMethodBeat.o(57537);
            return true;
        }
    }

    /**
     * Walks the holders in ascending type order, since SparseArray keeps its keys sorted, and
     * returns the first position of the first non-empty holder among types 3, 32, 33, 49, 69, 112
     * and 144, or -1. Unlike focusFirstBlock it skips star and tags blocks; for example, with type
     * 3 empty and type 33 starting at position 4, it returns 4.
     */
    public int getFirstFocusPosition() {
        AppMethodBeat.i(57545);
        BlockHolder<AlbumItem, ? extends BlockLayout> holder = null;
        for (int i = 0; blockHolders != null && i < blockHolders.size(); ++i) {
            int type = blockHolders.keyAt(i);
            if (type == 32 || type == 3 || type == 33
                || type == 49 || type == 69 || type == 112 || type == 144) {
                holder = blockHolders.get(type);
                if (holder != null && holder.getLayout() != null && holder.getCount() != 0) {
                    int pos = holder.getLayout().getFirstPosition();
                    AppMethodBeat.o(57545);
                    return pos;
                }
            }
        }

        AppMethodBeat.o(57545);
        return -1;
    }

    /**
     * With no list view the flag is not even stored. Otherwise it is stored for later title binds,
     * but the visible titles change now only while the list is at its top; a first attached
     * position above zero leaves both the in-list title and the search view's title unchanged
     * until the next title bind.
     */
    public void setShowBack(boolean showBack) {
        AppMethodBeat.i(57550);
        if (resultView == null) {
            AppMethodBeat.o(57550);
            return;
        }
        this.showBack = showBack;
        int firstPos = resultView.getFirstAttachedPosition();
        if (firstPos > 0) {
            AppMethodBeat.o(57550);
            return;
        }
        BlocksView.ViewHolder holder = resultView.getViewHolder(0);
        if (holder != null && holder.getItemViewType() == 1) {
            ((SearchTitleView)holder.itemView).showBack(showBack);
        }
        searchView.getTitleView().showBack(showBack);
        AppMethodBeat.o(57550);
    }

    /**
     * Forwards each tag focus change to the selection listener with the card, the tag at the
     * holder's layout position and the keyword copied at bind time. When no tag is found, an empty
     * ThreeLevelTag is passed instead of null; with no listener nothing happens, not even the
     * zoom.
     */
    private static class TagFocusChangedListener implements BlocksView.OnItemFocusChangedListener {
        OnTagItemSelectedListener listener;
        AlbumItem data;
        String keyword;

        public TagFocusChangedListener(AlbumItem data, OnTagItemSelectedListener listener, String keyword) {
            this.data = data;
            this.listener = listener;
            this.keyword = keyword;
        }

        @Override
        public void onItemFocusChanged(ViewGroup parent, BlocksView.ViewHolder holder, boolean hasFocus) {
            AppMethodBeat.i(64003);
            ThreeLevelTag tag = null;
            if (listener != null) {
                if (parent instanceof SearchTagsView) {
                    tag = ((SearchTagsView)parent).getData(holder.getLayoutPosition());
                }
                if (tag == null) {
                    tag = new ThreeLevelTag();
                    LogUtils.e("SearchResultAdapter", "OnItemTagFocusChanged onItemFocusChanged() tag is null,create a new one");
                }
                // The tag zooms to 1.1 with a duration argument of 300 before the listener is
                // told.
                AnimationUtil.zoomAnimation(holder.itemView, hasFocus, 1.1f, 300);
                listener.onTagItemSelected(parent, holder, data, tag, hasFocus, keyword);
            }
            AppMethodBeat.o(64003);
        }
    }

    /**
     * Ties one load-more or view-all button to the holder, item and listener it was created with;
     * a null listener makes the click do nothing.
     */
    private static class ButtonClickListener implements View.OnClickListener {
        BlocksView.ViewHolder holder;
        AlbumItem data;
        OnMoreClickListener listener;

        public ButtonClickListener(BlocksView.ViewHolder holder, AlbumItem data, OnMoreClickListener listener) {
            this.data = data;
            this.holder = holder;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            AppMethodBeat.i(57682);
            if (listener != null) {
                listener.onMoreClick(holder, data);
            }
            AppMethodBeat.o(57682);
        }

    }

    /**
     * A click on a tag without focus only focuses it. A click on the focused tag jumps to the
     * first result card from getFirstFocusPosition, and does nothing when there is none or its
     * view is not attached.
     */
    private class TagItemClickListener implements BlocksView.OnItemClickListener {
        @Override
        public void onItemClick(ViewGroup parent, BlocksView.ViewHolder holder) {
            AppMethodBeat.i(67998);
            if (!holder.itemView.isFocused()) {
                holder.itemView.requestFocus();
            }
            else {
                int firstPosition = getFirstFocusPosition();
                if (firstPosition < 0) {
                    AppMethodBeat.o(67998);
                    return;
                }
                View firstFocusView = resultView.getViewByPosition(firstPosition);
                if (firstFocusView != null) {
                    firstFocusView.requestFocus();
                }
            }
            AppMethodBeat.o(67998);
        }
    }

    public SearchTagsView getTagsView() {
        return tagsView;
    }

    /**
     * Called from TagFocusChangedListener, where the boolean is the tag's focus state and keyword
     * is the select word copied at bind time.
     */
    public interface OnTagItemSelectedListener {
        void onTagItemSelected(ViewGroup parent, BlocksView.ViewHolder holder, AlbumItem data, ThreeLevelTag tag, boolean is, String keyword);
    }


    public interface OnMoreClickListener {
        void onMoreClick(BlocksView.ViewHolder holder, AlbumItem data);
    }

    public void setLoadMoreListener(OnMoreClickListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setViewAllListener(OnMoreClickListener viewAllListener) {
        this.viewAllListener = viewAllListener;
    }

    public void setTagClickListener(OnTagItemSelectedListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    /**
     * Searches holders in ascending type order and returns the index of the item in the first
     * holder whose own item list contains it, compared with equals. The index is relative to that
     * holder's list, not the whole list; -1 means no holder has the item.
     */
    public int getPositionOf(AlbumItem item) {
        AppMethodBeat.i(57571);
        for (int i = 0; i < blockHolders.size(); ++i) {
            int viewType = blockHolders.keyAt(i);
            BlockHolder<AlbumItem, ? extends BlockLayout> holder = blockHolders.get(viewType);
            if (holder != null) {
                int pos = holder.getItems().indexOf(item);
                if (pos >= 0) {
                    AppMethodBeat.o(57571);
                    return pos;
                }
            }
        }

        AppMethodBeat.o(57571);
        return -1;
    }

    /**
     * Only the first SubTitleItemData found, scanning groups in ascending key order, decides the
     * result. With no stored word it stores the new title and returns false; an equal title
     * returns false; a different title is stored and returns true. For example, stored "a" and new
     * "b" returns true and leaves "b" stored; data without a subtitle keeps the stored word.
     */
    private boolean isSearchSelectWordChanged2(SparseArray<List<AlbumItem>> dataGroup) {
        AppMethodBeat.i(57582);
        if (dataGroup == null) {
            AppMethodBeat.o(57582);
            return false;
        }
        for (int i = 0; i < dataGroup.size(); ++i) {
            List<AlbumItem> items = dataGroup.get(dataGroup.keyAt(i));
            if (items != null) {
                for (int j = 0; j < items.size(); ++j) {
                    AlbumItem item = items.get(j);
                    if (item instanceof SubTitleItemData) {
                        String newSearchSelectWord = ((SubTitleItemData)item).getTitle();
                        if (TextUtils.isEmpty(lastSearchSelectWord)) {
                            LogUtils.d(logTag, "isSearchSelectWordChanged()1 false mLastSearchSelectWord:" + lastSearchSelectWord + " newSearchSelectWord:" + newSearchSelectWord);
                            lastSearchSelectWord = newSearchSelectWord;
                            AppMethodBeat.o(57582);
                            return false;
                        }
                        else if (lastSearchSelectWord.equals(newSearchSelectWord)) {
                            LogUtils.d(logTag, "isSearchSelectWordChanged()2 false mLastSearchSelectWord:" + lastSearchSelectWord);
                            AppMethodBeat.o(57582);
                            return false;
                        }
                        else {
                            LogUtils.d(logTag, "isSearchSelectWordChanged()3 true mLastSearchSelectWord:" + lastSearchSelectWord + " newSearchSelectWord:" + newSearchSelectWord);
                            lastSearchSelectWord = newSearchSelectWord;
                            AppMethodBeat.o(57582);
                            return true;
                        }
                    }
                }
            }
        }

        LogUtils.d(logTag, "isSearchSelectWordChanged()4 mLastSearchSelectWord:" + lastSearchSelectWord);
        AppMethodBeat.o(57582);
        return false;
    }

    /**
     * The first IpHeaderItemData decides alone. It counts when it has a non-empty series name and
     * a non-zero entity id; otherwise it is removed from its list and the method returns false
     * without looking further.
     */
    private boolean hasSeriesData(SparseArray<List<AlbumItem>> dataGroup) {
        AppMethodBeat.i(57587);
        if (dataGroup == null) {
            AppMethodBeat.o(57587);
            return false;
        }
        for (int i = 0; i < dataGroup.size(); ++i) {
            List<AlbumItem> items = dataGroup.get(dataGroup.keyAt(i));
            if (items != null) {
                for (int j = 0; j < items.size(); ++j) {
                    AlbumItem item = items.get(j);
                    if (item instanceof IpHeaderItemData) {
                        IpHeaderItemData headerItemData = (IpHeaderItemData)item;
                        if (!TextUtils.isEmpty(headerItemData.getSeriesInfo().seriesName) && headerItemData.getSeriesInfo().entityId != 0) {
                            AppMethodBeat.o(57587);
                            return true;
                        }
                        else {
                            // Removing changes the caller's list, which super.setData later
                            // receives; the method returns at once, so the loop never reads past
                            // the removed element.
                            items.remove(item);
                            AppMethodBeat.o(57587);
                            return false;
                        }
                    }
                }
            }
        }
        AppMethodBeat.o(57587);
        return false;
    }

    /**
     * The first EpgVideoCard found decides alone, whatever later cards hold.
     */
    private boolean hasToggleData(SparseArray<List<AlbumItem>> dataGroup) {
        AppMethodBeat.i(57589);
        if (dataGroup == null) {
            AppMethodBeat.o(57589);
            return false;
        }
        for (int i = 0; i < dataGroup.size(); ++i) {
            List<AlbumItem> items = dataGroup.get(dataGroup.keyAt(i));
            if (items != null) {
                for (int j = 0; j < items.size(); ++j) {
                    AlbumItem item = items.get(j);
                    if (item instanceof EpgVideoCard) {
                        EpgVideoCard card = (EpgVideoCard)item;
                        if (card.isToggle()) {
                            AppMethodBeat.o(57589);
                            return true;
                        }
                        else {
                            AppMethodBeat.o(57589);
                            return false;
                        }
                    }
                }
            }
        }
        AppMethodBeat.o(57589);
        return false;
    }

    private boolean hasIntentTagsData(SparseArray<List<AlbumItem>> dataGroup) {
        AppMethodBeat.i(57596);
        if (dataGroup == null) {
            AppMethodBeat.o(57596);
            return false;
        }
        for (int i = 0; i < dataGroup.size(); ++i) {
            List<AlbumItem> items = dataGroup.get(dataGroup.keyAt(i));
            if (items != null) {
                for (int j = 0; j < items.size(); ++j) {
                    AlbumItem item = items.get(j);
                    if (item instanceof GraphCategoryCard) {
                        GraphCategoryCard card = (GraphCategoryCard)item;
                        // Only the first GraphCategoryCard decides. A missing tag counts as no
                        // intent tags.
                        TwoLevelTag tag = card.getTag();
                        if (tag != null && tag.tags != null && tag.tags.size() > 0) {
                            AppMethodBeat.o(57596);
                            return true;
                        }
                        else {
                            AppMethodBeat.o(57596);
                            return false;
                        }
                    }
                }
            }
        }
        AppMethodBeat.o(57596);
        return false;
    }

    /**
     * Unlike the scans that stop at the first matching item, this checks every LoadMoreItemData;
     * any one with more results makes it true.
     */
    private boolean hasLoadMoreData(SparseArray<List<AlbumItem>> dataGroup) {
        AppMethodBeat.i(57601);
        if (dataGroup == null) {
            AppMethodBeat.o(57601);
            return false;
        }
        for (int i = 0; i < dataGroup.size(); ++i) {
            List<AlbumItem> items = dataGroup.get(dataGroup.keyAt(i));
            if (items != null) {
                for (int j = 0; j < items.size(); ++j) {
                    AlbumItem item = items.get(j);
                    if (item instanceof LoadMoreItemData) {
                        LoadMoreItemData data = (LoadMoreItemData)item;
                        if (data.hasMore()) {
                            AppMethodBeat.o(57601);
                            return true;
                        }
                    }
                }
            }
        }
        AppMethodBeat.o(57601);
        return false;
    }

    /**
     * True for any IpHeaderItemData still present, without checking its series fields; a header
     * that hasSeriesData removed no longer counts.
     */
    private boolean hasSeriesItem(SparseArray<List<AlbumItem>> dataGroup) {
        AppMethodBeat.i(57605);
        if (dataGroup == null) {
            AppMethodBeat.o(57605);
            return false;
        }

        for (int i = 0; i < dataGroup.size(); ++i) {
            List<AlbumItem> items = dataGroup.get(dataGroup.keyAt(i));
            if (items != null) {
                for (int j = 0; j < items.size(); ++j) {
                    AlbumItem item = items.get(j);
                    if (item instanceof IpHeaderItemData) {
                        AppMethodBeat.o(57605);
                        return true;
                    }
                }
            }
        }
        AppMethodBeat.o(57605);
        return false;
    }

    /**
     * True when any group holds a StarCard; null data gives false.
     */
    private boolean hasStarData(SparseArray<List<AlbumItem>> dataGroup) {
        AppMethodBeat.i(57609);
        if (dataGroup == null) {
            AppMethodBeat.o(57609);
            return false;
        }

        for (int i = 0; i < dataGroup.size(); ++i) {
            List<AlbumItem> items = dataGroup.get(dataGroup.keyAt(i));
            if (items != null) {
                for (int j = 0; j < items.size(); ++j) {
                    AlbumItem item = items.get(j);
                    if (item instanceof StarCard) {
                        AppMethodBeat.o(57609);
                        return true;
                    }
                }
            }
        }
        AppMethodBeat.o(57609);
        return false;
    }

    /**
     * Reports the value from the last full setData; append calls do not change it.
     */
    public boolean isIpCard() {
        AppMethodBeat.i(57613);
        LogUtils.d(logTag, "isIPCard() " + isIpCard);
        boolean isIpCard = this.isIpCard;
        AppMethodBeat.o(57613);
        return isIpCard;
    }

    /**
     * Reports the value from the last full setData; append calls do not change it.
     */
    public boolean hasIntentTags2() {
        AppMethodBeat.i(57616);
        LogUtils.d(logTag, "hasIntentTags() " + hasIntentTags);
        boolean hasIntentTags = this.hasIntentTags;
        AppMethodBeat.o(57616);
        return hasIntentTags;
    }

    /**
     * Null until a data set containing a SubTitleItemData has been seen.
     */
    public String getLastSearchWord() {
        return lastSearchSelectWord;
    }

    /**
     * Only logs and requests a full rebind; whether the load-more view shows its buttons then
     * comes from bindItemView and each item's hasMore value.
     */
    public void hideLoadMore2() {
        AppMethodBeat.i(57627);
        LogUtils.d(logTag, "hideLoadMore()");
        notifyDataSetChanged();
        AppMethodBeat.o(57627);
    }

    /**
     * contains compares with equals, so a listener already present is not added twice; the search
     * and filter helpers below follow the same rule.
     */
    private void addAdvancedListener(OnAdvancedListener listener) {
        AppMethodBeat.i(57631);
        if (!advancedListeners.contains(listener)) {
            advancedListeners.add(listener);
        }
        AppMethodBeat.o(57631);
    }

    /**
     * Returns the live list, not a copy, so callers that clear or change it change the adapter's
     * state.
     */
    public List<OnAdvancedListener> getAdvancedListeners() {
        return advancedListeners;
    }

    public void clearAdvancedListeners() {
        AppMethodBeat.i(57639);
        advancedListeners.clear();
        AppMethodBeat.o(57639);
    }

    private void addSearchListener(OnSearchListener listener) {
        AppMethodBeat.i(57643);
        if (!searchListeners.contains(listener)) {
            searchListeners.add(listener);
        }
        AppMethodBeat.o(57643);
    }

    public List<OnSearchListener> getSearchListeners() {
        return searchListeners;
    }

    public void clearSearchListeners() {
        AppMethodBeat.i(57650);
        searchListeners.clear();
        AppMethodBeat.o(57650);
    }

    private void addFilterListener(OnFilterListener listener) {
        AppMethodBeat.i(57655);
        if (!filterListeners.contains(listener)) {
            filterListeners.add(listener);
        }
        AppMethodBeat.o(57655);
    }

    public List<OnFilterListener> getFilterListeners() {
        return filterListeners;
    }

    public void clearFilterListeners() {
        AppMethodBeat.i(57662);
        filterListeners.clear();
        AppMethodBeat.o(57662);
    }

}
