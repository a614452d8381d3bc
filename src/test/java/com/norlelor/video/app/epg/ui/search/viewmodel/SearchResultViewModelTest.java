/*
 * Robolectric tests call two methods of SearchResultViewModel directly. buildTermQuery's output is
 * serialised with SearchRequestUtils.buildKvParams into key-value JSON text.
 * buildGraphCategoriesHit writes the chosen tag's value into each category's hit. The viewModel
 * helper builds the view model over a SearchResultView whose methods do nothing or return null or
 * FOCUS_NONE, so the tests need no real view.
 */
package com.norlelor.video.app.epg.ui.search.viewmodel;

import android.util.SparseArray;
import android.view.View;

import com.norlelor.tvapi.tv2.model.ThreeLevelTag;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.epg.ui.search.adapter.BaseSearchAdapter;
import com.norlelor.video.app.epg.ui.search.data.AlbumItem;
import com.norlelor.video.app.epg.ui.search.data.QueryInfo;
import com.norlelor.video.app.epg.ui.search.result.SearchBgHeadController;
import com.norlelor.video.app.epg.ui.search.result.SearchResultView;
import com.norlelor.video.app.epg.ui.search.widget.SearchTitleView;
import com.norlelor.video.lib.share.constants.IAlbumConfig;
import com.norlelor.video.lib.share.data.search.SearchCardModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.utils.SearchRequestUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Choosing a filter tag of an intent card: the term query and the chosen value it gives. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultViewModelTest {
    /**
     * n is what goes into the term query and v is what becomes the category hit, as the two tests
     * check.
     */
    private static ThreeLevelTag tag(String n, String v) {
        ThreeLevelTag tag = new ThreeLevelTag();
        tag.n = n;
        tag.v = v;
        return tag;
    }

    private static SearchResultViewModel viewModel() {
        return new SearchResultViewModel(new SearchResultView() {
            public void setData(SparseArray<List<AlbumItem>> data, boolean hasMore) {
            }

            public void appendData(SparseArray<List<AlbumItem>> data, boolean hasMore) {
            }

            public void showLoading() {
            }

            public void refreshView() {
            }

            public void showErrorMsg(String msg) {
            }

            public void updateCardData(SparseArray<List<AlbumItem>> data) {
            }

            public void onCardDataBound(SearchCardModel.SearchCardType type, ThreeLevelTag tag) {
            }

            public BaseSearchAdapter<AlbumItem> getResultAdapter() {
                return null;
            }

            public View getTitleLayout() {
                return null;
            }

            public SearchTitleView getTitleView() {
                return null;
            }

            public SearchBgHeadController getBgHeadController() {
                return null;
            }

            public int getFocusState() {
                // FOCUS_NONE is inherited from SearchResultView and so is reachable unqualified in
                // the anonymous class.
                return FOCUS_NONE;
            }

            public void onPlayClick() {
            }

            public String getPingbackInfo() {
                return null;
            }

            public QueryInfo getPingbackExtra() {
                return null;
            }
        });
    }

    @Test
    public void aTagFiltersByItsNameAndAllFiltersByNone() {
        SearchResultViewModel vm = viewModel();
        EPGData.TermQuery entity = new EPGData.TermQuery();
        entity.fieldName = "entity_name";
        // Wrapped in an ArrayList so the input is mutable; its term, still empty afterwards, is
        // checked below.
        List<EPGData.TermQuery> terms = new ArrayList<>(Collections.singletonList(entity));

        // The tag's name, not its value "1", becomes the term of the entity_name field, giving
        // {"entity_name":"Movie"}.
        List<EPGData.TermQuery> movie = vm.buildTermQuery(tag("Movie", "1"), terms);
        assertEquals("{\"entity_name\":\"Movie\"}", SearchRequestUtils.buildKvParams(movie));
        // the intent's own terms stay as they were
        assertEquals("", terms.get(0).term);

        // With IAlbumConfig.STR_ALL as the name the result is an empty list, which buildKvParams
        // renders as "{}".
        List<EPGData.TermQuery> all = vm.buildTermQuery(tag(IAlbumConfig.STR_ALL, ""), terms);
        assertTrue(all.isEmpty());
        assertEquals("{}", SearchRequestUtils.buildKvParams(all));
    }

    @Test
    public void theChosenTagIsTheCategorysHit() {
        SearchResultViewModel vm = viewModel();
        EPGData.GraphCategories category = new EPGData.GraphCategories();
        List<EPGData.GraphCategories> categories = Collections.singletonList(category);
        // Kids with value "15" sets hit to "15"; choosing the all tag afterwards sets it back to
        // null rather than leaving "15".
        vm.buildGraphCategoriesHit(tag("Kids", "15"), categories);
        assertEquals("15", category.hit);
        vm.buildGraphCategoriesHit(tag(IAlbumConfig.STR_ALL, ""), categories);
        assertNull(category.hit);
    }
}
