/*
 * Plain JUnit tests of SearchLocalDataResource's paging. addData stores one server page with a
 * total, and getServerPage names the next page to request. getData(false) restarts from the first
 * card page and getData(true) moves on one card page. hasMoreData tells whether a further call can
 * yield more.
 */
package com.norlelor.video.app.epg.ui.search.data;

import com.norlelor.tvapi.tv3.result.model.EPGData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A card's tag data: server pages kept on the client and shown a card page at a time. */
public class SearchLocalDataResourceTest {
    private static List<AlbumItem> items(int from, int count) {
        List<AlbumItem> list = new ArrayList<>();
        for (int i = from; i < from + count; i++) {
            EPGData epg = new EPGData();
            epg.qipuId = i;
            epg.name = "v" + i;
            list.add(new AlbumItem(epg, i, 1, false));
        }
        return list;
    }

    @Test
    public void pagesTheServerDataByTheCardPageSize() {
        SearchLocalDataResource resource = new SearchLocalDataResource(9);
        // nothing known yet: the first page must come from the server
        assertEquals(-1, resource.getTotalSize());
        assertTrue(resource.hasMoreData());
        assertTrue(resource.getData(false).isEmpty());
        assertEquals(1, resource.getServerPage());

        // Twenty items with a total of 20 move the server page to 2; card pages of 9 then split
        // them 9, 9 and 2.
        resource.addData(items(0, 20), 20);
        assertEquals(2, resource.getServerPage());
        assertEquals("v0", resource.getData(false).get(0).getTitle());
        List<AlbumItem> second = resource.getData(true);
        assertEquals(9, second.size());
        assertEquals("v9", second.get(0).getTitle());
        assertTrue(resource.hasMoreData());
        // This third card page holds items 18 and 19, the last of 20, after which nothing is left.
        assertEquals(2, resource.getData(true).size());
        assertFalse(resource.hasMoreData());
        // a first load starts again from the top
        assertEquals("v0", resource.getData(false).get(0).getTitle());
    }

    @Test
    public void anEmptyServerPageEndsTheData() {
        SearchLocalDataResource resource = new SearchLocalDataResource(6);
        // The total claims 50 but only 6 items arrive; a later empty page brings the total down to
        // the 6 actually held.
        resource.addData(items(0, 6), 50);
        resource.getData(false);
        assertTrue(resource.hasMoreData());
        resource.addData(new ArrayList<AlbumItem>(), 50);
        assertEquals(6, resource.getTotalSize());
        assertFalse(resource.hasMoreData());
    }
}
