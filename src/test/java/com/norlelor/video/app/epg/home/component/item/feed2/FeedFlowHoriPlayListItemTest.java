/*
 * Holds two independent tests of feed-flow cards. The first builds an ItemInfoModel by hand, whose
 * data.epg holds one list of twelve videos. It checks title, subtitle, corner URL, the trimmed
 * item list and scrolling, then resets the item with an empty model. The second fetches page 1003
 * synchronously from the local content server and hands its data to a UI kit engine from
 * HomeUiKitEngine, bound to a 1280x720 BlocksView. It lays the view out, clicks the history card's
 * panel2, and follows the started PlayerActivity until its player is playing.
 */
package com.norlelor.video.app.epg.home.component.item.feed2;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gitvvideo.letv.R;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.uikit.UIKitEngine;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.app.epg.uikit.utils.HomeUiKitEngine;
import com.norlelor.video.app.player.PlayerActivity;
import com.norlelor.video.app.tob.player.PlayerManager;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import host.Waits;
import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A feed-flow play-list card: the first "epg" entry names the list, at most seven of its videos are
 * kept, and the subtitle counts the kept videos when the server gives no total. The watch-history
 * card of a home tab's feed-flow card (built by the home's UI kit engine from the server's page)
 * plays the record it shows through the player page on the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedFlowHoriPlayListItemTest {

    @Test
    public void playListKeepsSevenVideosAndCountsThemWithoutTotal() {
        JSONArray videos = new JSONArray();
        // Twelve videos, five more than the seven the card keeps, so the trim is visible.
        for (int i = 0; i < 12; i++) {
            JSONObject video = new JSONObject();
            video.put("name", "video " + i);
            videos.add(video);
        }
        JSONObject list = new JSONObject();
        list.put("name", "Weekend list");
        // With shortName empty, the title is expected to come from name.
        list.put("shortName", "");
        // cormrk is a JSON string rather than an object; its url field is what getCornerUrl must
        // return.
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
        // No total field is set, so the subtitle counts the kept videos: 7, not 12.
        assertEquals("共7部内容", item.getSubtitle());
        assertEquals(7, item.feedData.getItems().size());
        assertEquals("http://127.0.0.1/corner.png", item.feedData.getCornerUrl());
        // The first kept video is video 0, so the card keeps the leading seven in their given
        // order.
        assertEquals("video 0", item.feedData.getItems().get(0).getCuteShowValue("ID_TITLE", "text"));
        // Seven videos are more than the row shows at once, so the row scrolls while playing.
        assertTrue(item.canScroll());

        // Reusing the same item with an empty model must drop the old list, and with it the
        // scrolling.
        item.setModel(new ItemInfoModel());
        assertEquals(0, item.feedData.getItems().size());
        assertFalse(item.canScroll());
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land-mdpi")
    public void historyCardOfTheHomePagePlaysItsRecord() {
        ContentServer.start();
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        // async(false) makes the request complete before execute returns, so answer is already
        // filled when the engine is given the page data below.
        HttpFactory.get("http://tv.media.example/api/page/render").async(false).param("pageId", "1003")
                .execute(new HttpCallBack<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        answer.set(response);
                    }
                });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        BlocksView view = new BlocksView(activity);
        // 1280x720 matches the test's mdpi landscape qualifiers, so the view gets a full-screen
        // size.
        frame.addView(view, new FrameLayout.LayoutParams(1280, 720));
        activity.setContentView(frame, new ViewGroup.LayoutParams(1280, 720));
        UIKitEngine engine = HomeUiKitEngine.getInstance().createEngine(activity, false);
        engine.bindView(view);
        engine.setData(answer.get().getJSONObject("data").toJavaObject(PageInfoModel.class));
        engine.start();
        // The child views are searched only after measure and layout have run.
        view.measure(1280, 720);
        view.layout(0, 0, 1280, 720);

        FeedFlowHistoryItemView history = null;
        // If several history cards are present, the last one found is used.
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof FeedFlowHistoryItemView) {
                history = (FeedFlowHistoryItemView) view.getChildAt(i);
            }
        }
        assertTrue(history != null);
        assertEquals("Little Fox 2", ((android.widget.TextView) history.findViewById(R.id.album_title)).getText().toString());
        // Clears earlier starts so the next started intent is the one the click produces.
        shadowOf(activity.getApplication()).clearNextStartedActivities();
        history.findViewById(R.id.panel2).performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        Robolectric.buildActivity(PlayerActivity.class, play).setup();
        // Polls until PlayerManager holds a player that reports playing, giving up after the 10000
        // limit.
        Waits.until(10000, () -> PlayerManager.getInstance().getPlayer() != null && PlayerManager.getInstance().getPlayer().isPlaying());
        IGalaVideoPlayer player = PlayerManager.getInstance().getPlayer();
        assertTrue(player.isPlaying());
        // The played video's tvId must match that of the record the card shows from the page data.
        assertEquals("200302", player.getVideo().getTvId());
    }
}
