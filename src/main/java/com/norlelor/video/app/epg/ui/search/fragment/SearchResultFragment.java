/*
 * Shows the result list of a keyword and turns the list's events into calls on
 * SearchResultViewModel. The view model answers through the SearchResultView methods at the end of
 * the class. onCreateView wires every listener before starting the search for the keyword
 * argument, so the first answer finds the adapter in place. Tag focus, the more row, clicks and
 * focus near the end of the list each become a view model request, whose answers replace or append
 * the adapter's data. The adapter's search, advanced and filter listeners get lifecycle, key and
 * scroll events until onDestroyView clears them.
 */
package com.norlelor.video.app.epg.ui.search.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.gitvvideo.letv.R;
import com.norlelor.tvapi.tv2.model.ThreeLevelTag;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.epg.ui.search.QSearchActivity;
import com.norlelor.video.app.epg.ui.search.adapter.BaseSearchAdapter;
import com.norlelor.video.app.epg.ui.search.adapter.SearchResultAdapter;
import com.norlelor.video.app.epg.ui.search.data.AlbumItem;
import com.norlelor.video.app.epg.ui.search.data.EpgVideoCard;
import com.norlelor.video.app.epg.ui.search.data.GraphCategoryCard;
import com.norlelor.video.app.epg.ui.search.data.LoadMoreItemData;
import com.norlelor.video.app.epg.ui.search.data.QueryInfo;
import com.norlelor.video.app.epg.ui.search.data.StarCard;
import com.norlelor.video.app.epg.ui.search.listener.OnAdvancedListener;
import com.norlelor.video.app.epg.ui.search.listener.OnFilterListener;
import com.norlelor.video.app.epg.ui.search.listener.OnSearchListener;
import com.norlelor.video.app.epg.ui.search.result.SearchBgHeadController;
import com.norlelor.video.app.epg.ui.search.result.SearchResultView;
import com.norlelor.video.app.epg.ui.search.viewmodel.SearchResultViewModel;
import com.norlelor.video.app.epg.ui.search.widget.SearchResultListView;
import com.norlelor.video.app.epg.ui.search.widget.SearchTitleView;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.data.search.SearchCardModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.AlbumDetailPlayParamBuilder;

import java.util.List;

/**
 * The result half of the search page: the result list of the keyword, driven by
 * SearchResultViewModel. Focusing a filter tag of an intent or star card loads that tag's videos;
 * the more row loads further ones; focus near the end of the list loads the next result page; a
 * result opens its album.
 */
public class SearchResultFragment extends Fragment implements SearchResultView {
    private static final String TAG = "SearchResultFragment";
    /** Argument: a keyword whose results the page opens with. */
    public static final String ARG_KEYWORD = "keyword";
    /** Focus this close to the end of the list loads the next page. */
    private static final int LOAD_MORE_DISTANCE = 8;
    private SearchResultViewModel viewModel;
    private SearchResultAdapter adapter;
    private SearchResultListView listView;
    private View titleLayout;
    private SearchTitleView titleView;
    private TextView loadingView;
    private SearchBgHeadController bgHeadController;
    /** The card and tag last chosen: the tag row gets the focus back on every rebind. */
    private String chosenTag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.search_result_fragment, container, false);
        titleLayout = root.findViewById(R.id.search_result_title_layout);
        titleView = new SearchTitleView(getActivity());
        ((FrameLayout) titleLayout).addView(titleView);
        loadingView = (TextView) root.findViewById(R.id.search_result_loading);
        bgHeadController = new SearchBgHeadController(root.findViewById(R.id.search_result_bg_head));
        listView = (SearchResultListView) root.findViewById(R.id.search_result_list);
        // The view model is built and given the saved state before the adapter exists. No search
        // is started until the end of this method.
        viewModel = new SearchResultViewModel(this);
        viewModel.onCreate(savedInstanceState);
        adapter = new SearchResultAdapter(getActivity(), listView, this);
        // Only focus gained counts. Losing focus on a tag starts no request.
        adapter.setTagClickListener(new SearchResultAdapter.OnTagItemSelectedListener() {
            @Override
            public void onTagItemSelected(ViewGroup parent, BlocksView.ViewHolder holder, AlbumItem data, ThreeLevelTag tag, boolean hasFocus, String keyword) {
                if (hasFocus) {
                    onTagChosen(data, tag);
                }
            }
        });
        // One listener serves both the load-more and view-all rows. Both end in onMore, which
        // ignores anything that is not a LoadMoreItemData.
        SearchResultAdapter.OnMoreClickListener moreListener = new SearchResultAdapter.OnMoreClickListener() {
            @Override
            public void onMoreClick(BlocksView.ViewHolder holder, AlbumItem data) {
                onMore(data);
            }
        };
        adapter.setLoadMoreListener(moreListener);
        adapter.setViewAllListener(moreListener);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BlocksView.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BlocksView.ViewHolder holder) {
                onResultClick(holder.getLayoutPosition());
            }
        });
        listView.setOnFocusPositionChangedListener(new BlocksView.OnFocusPositionChangedListener() {
            @Override
            public void onFocusPositionChanged(ViewGroup parent, int position, boolean hasFocus) {
                // Example: with 40 items, focus at position 32 or later asks for the next page (40
                // - 8 = 32). The call is made on every such focus change. The displayed data is
                // reported on every focus change, whether or not a page was requested.
                if (hasFocus && position >= adapter.getCount() - LOAD_MORE_DISTANCE) {
                    viewModel.loadMore();
                }
                viewModel.onDisplayDataChanged(listView);
            }
        });
        // Scroll start and stop are relayed to each filter card's listener. After a stop, the now
        // visible items are reported to the view model.
        listView.setOnScrollListener(new BlocksView.OnScrollListener() {
            @Override
            public void onScrollStart(ViewGroup parent) {
                for (OnFilterListener listener : adapter.getFilterListeners()) {
                    listener.onScrollStart(parent);
                }
            }

            @Override
            public void onScrollStop(ViewGroup parent) {
                for (OnFilterListener listener : adapter.getFilterListeners()) {
                    listener.onScrollStop(parent);
                }
                viewModel.onDisplayDataChanged(listView);
            }
        });
        // The keyword argument is read last, so the search below runs only once the list, the
        // adapter and all listeners are set up. A missing or empty argument starts nothing.
        String keyword = getArguments() == null ? null : getArguments().getString(ARG_KEYWORD);
        if (keyword != null && !keyword.isEmpty()) {
            search(keyword, new QueryInfo(keyword));
        }
        return root;
    }

    /** Searches the keyword of the query; input is the text typed for it. */
    public void search(String input, QueryInfo query) {
        viewModel.onKeyWordChanged(input, query);
    }

    public SearchResultViewModel getViewModel() {
        return viewModel;
    }

    public SearchResultListView getListView() {
        return listView;
    }

    /** A focused tag filters its card: the intent's or the star's videos of that tag. */
    private void onTagChosen(AlbumItem data, ThreeLevelTag tag) {
        // The key combines the item's identity hash with the tag's value and name. Refocusing the
        // same tag of the same card is therefore ignored, while the same tag on another card
        // object counts as a new choice.
        String key = System.identityHashCode(data) + "|" + tag.v + "|" + tag.n;
        if (key.equals(chosenTag)) {
            return;
        }
        chosenTag = key;
        LogUtils.d(TAG, "tag chosen ", tag.n);
        if (data instanceof GraphCategoryCard) {
            GraphCategoryCard card = (GraphCategoryCard) data;
            EPGData intent = card.getEpgData();
            // The chosen tag is marked as hit in the categories before the request, and the first
            // request is not a load-more (false). Neighbouring tags are preloaded afterwards.
            viewModel.buildGraphCategoriesHit(tag, card.getCategories());
            viewModel.requestIntentData(intent.mode, tag, intent.termQuery, false);
            viewModel.preloadIntentNeighborData(tag);
        } else if (data instanceof StarCard) {
            StarCard card = (StarCard) data;
            viewModel.requestStarData(card.getStarData().qipuId, tag, false);
            viewModel.preloadStarNeighborData(tag);
        }
    }

    /** The more row of a card loads the card's next videos of its tag. */
    private void onMore(AlbumItem data) {
        // The more row carries its card's record as its EPG data. Without a record there is
        // nothing to ask for.
        if (!(data instanceof LoadMoreItemData) || data.getEpgData() == null) {
            return;
        }
        LoadMoreItemData more = (LoadMoreItemData) data;
        EPGData source = data.getEpgData();
        // The card type picks the request. A person card asks for more of the star's videos of the
        // row's tag, and a series advanced card asks the view model for its own next data. Any
        // other card is treated as an intent and asks with its mode and term queries, using an
        // empty list when the record has none.
        if (data.getCardType() == SearchCardModel.SearchCardType.PERSON) {
            viewModel.requestStarData(source.qipuId, more.getTag(), true);
        } else if (data.getCardType() == SearchCardModel.SearchCardType.IP_SEARCH_ADVANCED) {
            viewModel.loadIpSearchAdvancedData();
        } else {
            viewModel.requestIntentData(source.mode, more.getTag(), source.termQuery == null ? new java.util.ArrayList<EPGData.TermQuery>() : source.termQuery, true);
        }
    }

    /** A result or an intent's video opens its album's detail page. */
    private void onResultClick(int position) {
        AlbumItem item = adapter.getItemData(position);
        // Items without an album, such as titles and tips, open nothing and send no pingback.
        if (item == null || item.getAlbum() == null) {
            return;
        }
        int[] rowAndCol = viewModel.getItemPosition(listView, position);
        // When the view model can place the item in a row and column, the pingback uses the item's
        // position from the adapter. Otherwise it falls back to the raw list position.
        int pos = rowAndCol == null ? position : adapter.getPositionOf(item);
        // Videos of intent and series cards report through the intent pingback. Every other result
        // reports through the result pingback.
        if (item instanceof EpgVideoCard) {
            viewModel.postIntentClickPingback(pos, (EpgVideoCard) item, null, false);
        } else {
            viewModel.postResultClickPingback(pos, item, null);
        }
        // The album detail page is opened with "search" as its source and the completeness flag
        // set to false.
        AlbumDetailPlayParamBuilder builder = new AlbumDetailPlayParamBuilder();
        builder.setAlbumInfo(item.getAlbum());
        builder.setFrom("search");
        builder.setIsComplete(false);
        PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider().startAlbumDetailPlayerPage(getActivity(), builder);
    }

    public boolean isItemFocused(int position) {
        // True only while the list itself holds focus and that focus is on the given position.
        return listView != null && listView.hasFocus() && listView.getFocusPosition() == position;
    }

    /** Keys of the page go to the result cards that follow them. */
    public void onKeyEvent(KeyEvent event) {
        if (adapter == null) {
            return;
        }
        // Every advanced listener the adapter holds gets each key event, in the adapter's order.
        for (OnAdvancedListener listener : adapter.getAdvancedListeners()) {
            listener.onKeyEvent(event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cards that listen for search lifecycle events are resumed and paused together with
        // the fragment.
        for (OnSearchListener listener : adapter.getSearchListeners()) {
            listener.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (OnSearchListener listener : adapter.getSearchListeners()) {
            listener.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are told to destroy themselves before the adapter's three listener lists are
        // emptied. The view model is destroyed last.
        for (OnSearchListener listener : adapter.getSearchListeners()) {
            listener.onDestroy();
        }
        adapter.clearSearchListeners();
        adapter.clearAdvancedListeners();
        adapter.clearFilterListeners();
        viewModel.onDestroy();
    }

    // ---- the view model's view

    @Override
    public void setData(SparseArray<List<AlbumItem>> data, boolean hasMore) {
        loadingView.setVisibility(View.GONE);
        // Bound tags are cleared before the data is replaced (false), so the new cards bind their
        // tags afresh.
        adapter.clearBoundTags();
        adapter.setData(data, false);
        // Null data empties the title. In only-result mode the first block and the list take the
        // focus.
        if (data == null) {
            titleView.setTitle("");
        } else if (getActivity() instanceof QSearchActivity && ((QSearchActivity) getActivity()).isOnlyResultMode()) {
            // The results alone fill the page: the focus goes to their first card.
            adapter.focusFirstBlock();
            listView.requestFocus();
        }
        // Posted so the view model is told what is displayed only after the list has processed the
        // new data.
        listView.post(new Runnable() {
            @Override
            public void run() {
                viewModel.onDisplayDataChanged(listView);
            }
        });
    }

    @Override
    public void appendData(SparseArray<List<AlbumItem>> data, boolean hasMore) {
        loadingView.setVisibility(View.GONE);
        adapter.clearBoundTags();
        // True appends the next page to what is shown. Unlike setData, the title and focus are
        // left alone.
        adapter.setData(data, true);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorMsg(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updateCardData(SparseArray<List<AlbumItem>> data) {
        // A card's tag request replaces the whole data set, without touching the loading view or
        // the focus.
        adapter.clearBoundTags();
        adapter.setData(data, false);
    }

    @Override
    public void onCardDataBound(SearchCardModel.SearchCardType type, ThreeLevelTag tag) {
        LogUtils.d(TAG, "card ", type, " shows tag ", tag == null ? null : tag.n);
    }

    @Override
    public BaseSearchAdapter<AlbumItem> getResultAdapter() {
        return adapter;
    }

    // ---- the page as the cards see it

    @Override
    public View getTitleLayout() {
        return titleLayout;
    }

    @Override
    public SearchTitleView getTitleView() {
        return titleView;
    }

    @Override
    public SearchBgHeadController getBgHeadController() {
        return bgHeadController;
    }

    @Override
    public int getFocusState() {
        // FOCUS_NONE when the fragment is not hosted by QSearchActivity.
        return getActivity() instanceof QSearchActivity ? ((QSearchActivity) getActivity()).getFocusState() : FOCUS_NONE;
    }

    @Override
    public void onPlayClick() {
        LogUtils.d(TAG, "advanced card play");
    }

    @Override
    public String getPingbackInfo() {
        // Pingbacks take the view model's event id and its current query as their extra data.
        return viewModel.getEventId();
    }

    @Override
    public QueryInfo getPingbackExtra() {
        return viewModel.getCurrentData();
    }
}
