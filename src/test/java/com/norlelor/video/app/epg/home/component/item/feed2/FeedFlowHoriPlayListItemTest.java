package com.norlelor.video.app.epg.home.component.item.feed2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.uikit.model.ItemInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A feed-flow play-list card: the first "epg" entry names the list, at most seven of its videos are
 * kept, and the subtitle counts the kept videos when the server gives no total.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedFlowHoriPlayListItemTest {

    @Test
    public void playListKeepsSevenVideosAndCountsThemWithoutTotal() {
        JSONArray videos = new JSONArray();
        for (int i = 0; i < 12; i++) {
            JSONObject video = new JSONObject();
            video.put("name", "video " + i);
            videos.add(video);
        }
        JSONObject list = new JSONObject();
        list.put("name", "Weekend list");
        list.put("shortName", "");
        list.put("cormrk", "{\"url\":\"http://127.0.0.1/corner.png\"}");
        list.put("epg", videos);
        JSONArray epg = new JSONArray();
        epg.add(list);
        JSONObject data = new JSONObject();
        data.put("epg", epg);
        ItemInfoModel model = new ItemInfoModel();
        model.setData(data);

        FeedFlowHoriPlayListItem item = new FeedFlowHoriPlayListItem();
        item.setModel(model);

        assertEquals("Weekend list", item.getTitle());
        assertEquals("共7部内容", item.getSubtitle());
        assertEquals(7, item.feedData.getItems().size());
        assertEquals("http://127.0.0.1/corner.png", item.feedData.getCornerUrl());
        assertEquals("video 0", item.feedData.getItems().get(0).getCuteShowValue("ID_TITLE", "text"));
        // Seven videos are more than the row shows at once, so the row scrolls while playing.
        assertTrue(item.canScroll());

        item.setModel(new ItemInfoModel());
        assertEquals(0, item.feedData.getItems().size());
        assertFalse(item.canScroll());
    }
}
