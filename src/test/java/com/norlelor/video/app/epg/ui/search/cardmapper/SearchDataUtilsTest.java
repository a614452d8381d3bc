/*
 * Robolectric tests feed SearchDataUtils an AlbumListResult built by hand. toAlbumListResource(1,
 * result) turns the server page into AlbumItems. fillSearchCards then spreads them and the raw
 * result over a SparseArray keyed by block id, which the assertions read back. Each test puts one
 * special entry first: either an intent entry of type 9 with its own videos and a graph category,
 * or a person entry of type 5. The plain results behind it come from the album helper.
 */
package com.norlelor.video.app.epg.ui.search.cardmapper;

import android.util.SparseArray;

import com.norlelor.tvapi.tv2.model.ThreeLevelTag;
import com.norlelor.tvapi.tv3.result.AlbumListResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.epg.ui.search.data.AlbumItem;
import com.norlelor.video.app.epg.ui.search.data.EpgVideoCard;
import com.norlelor.video.app.epg.ui.search.data.GraphCategoryCard;
import com.norlelor.video.app.epg.ui.search.data.LoadMoreItemData;
import com.norlelor.video.app.epg.ui.search.data.QueryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A first result page mapped to the blocks of the result list. */
@RunWith(RobolectricTestRunner.class)
public class SearchDataUtilsTest {
    private static EPGData album(long id, String name) {
        EPGData epg = new EPGData();
        epg.qipuId = id;
        epg.name = name;
        epg.type = 1;
        epg.albumPic = "http://pic.example/" + id + ".jpg";
        return epg;
    }

    @Test
    public void anIntentPageGivesTagsIntentVideosAndTheOtherResults() {
        EPGData intent = new EPGData();
        intent.type = 9;
        intent.name = "o";
        intent.epg = new ArrayList<>();
        // Eleven videos, ids 100 to 110, are two more than block 33 is expected to hold, so block
        // 36 has to report more.
        for (int i = 0; i < 11; i++) {
            intent.epg.add(album(100 + i, "video " + i));
        }
        EPGData.GraphCategories category = new EPGData.GraphCategories();
        category.tags = new ArrayList<>();
        // One empty ThreeLevelTag in one category is enough for block 19 to get a
        // GraphCategoryCard.
        category.tags.add(new ThreeLevelTag());
        intent.graphCategories = new ArrayList<>();
        intent.graphCategories.add(category);
        AlbumListResult result = new AlbumListResult();
        result.epg = new ArrayList<>();
        // The intent entry comes first in epg, ahead of the two albums that end up in block 144.
        result.epg.add(intent);
        result.epg.add(album(1, "Blue Harbour"));
        result.epg.add(album(2, "Mountain Road"));

        List<AlbumItem> page = SearchDataUtils.toAlbumListResource(1, result).getData();
        SparseArray<List<AlbumItem>> blocks = new SparseArray<>();
        // The blocks map starts empty and is filled in place; the null and false arguments go in
        // as they stand.
        SearchDataUtils.fillSearchCards(blocks, page, null, result, new QueryInfo("o"), false);

        // Block 1's first item carries the intent's name as its title.
        assertEquals("o", blocks.get(1).get(0).getTitle());
        assertTrue(blocks.get(19).get(0) instanceof GraphCategoryCard);
        // at most nine of the intent's videos, the more row telling there are others
        assertEquals(9, blocks.get(33).size());
        assertTrue(blocks.get(33).get(0) instanceof EpgVideoCard);
        // Intent videos have item type 2, while the other results checked below have type 4.
        assertEquals(2, blocks.get(33).get(0).getItemType());
        assertTrue(((LoadMoreItemData) blocks.get(36).get(0)).hasMore());
        // the other results follow as landscape cards with their pictures
        assertEquals(2, blocks.get(144).size());
        assertEquals("Blue Harbour", blocks.get(144).get(0).getTitle());
        assertEquals(4, blocks.get(144).get(0).getItemType());
        assertFalse(blocks.get(144).get(0).getCardModel().getImageUrl().isEmpty());
    }

    @Test
    public void aPersonPageShowsTheStarsWholeBirthday() {
        EPGData person = new EPGData();
        person.type = 5;
        person.name = "Lin Wei";
        person.birthday = "1980-05-12";
        EPGData film = album(1, "Blue Harbour");
        film.fromStar = 1;
        AlbumListResult result = new AlbumListResult();
        result.epg = new ArrayList<>();
        result.epg.add(person);
        result.epg.add(film);

        List<AlbumItem> page = SearchDataUtils.toAlbumListResource(1, result).getData();
        SparseArray<List<AlbumItem>> blocks = new SparseArray<>();
        SearchDataUtils.fillSearchCards(blocks, page, null, result, new QueryInfo("Lin Wei"), false);

        // getPersonCard finds the person's card among the filled blocks; the birthday given as
        // 1980-05-12 comes back reformatted with all three numbers kept.
        assertEquals("1980\u5e7405\u670812\u65e5", SearchDataUtils.getPersonCard(blocks).getStar().birthday);
    }
}
