/*
 * Loads page 1001 from the content server through HttpFactory, converts its data into a
 * PageInfoModel and feeds it to a UIKitEngine bound to a BlocksView inside a real activity. The
 * test then lays out the view at 1920×1080 and checks the cards, item positions and D-pad focus
 * movement. It also checks that a center press reaches the registered action policy.
 */
package com.norlelor.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.uikit.actionpolicy.UserActionPolicy;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.component.widget.BlocksView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.ContentServer;

/** A page of cards from the server stand-in built by the UI kit and shown in a BlocksView. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UIKitEngineTest {
    private static PageInfoModel loadPage(String pageId) {
        ContentServer.start();
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        // The request runs synchronously, so answer is set once execute returns; only onResponse
        // is overridden, so a failed request leaves it null.
        HttpFactory.get("http://tv.media.example/api/page/render").async(false).param("pageId", pageId)
            .execute(new HttpCallBack<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    answer.set(response);
                }
            });
        return answer.get().getJSONObject("data").toJavaObject(PageInfoModel.class);
    }

    @Test
    public void serverPageBecomesCardsOfItemsInTheView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        BlocksView view = new BlocksView(activity);
        frame.addView(view, new FrameLayout.LayoutParams(1920, 1080));
        activity.setContentView(frame, new ViewGroup.LayoutParams(1920, 1080));

        // The policy is registered and the view bound before the data is set and the engine
        // started. Measure and layout are then called by hand so child views have positions before
        // the asserts.
        UIKitEngine engine = UIKitEngine.newInstance(new UIKitBuilder(activity));
        List<Item> clicked = new ArrayList<>();
        engine.getPage().registerActionPolicy(new UserActionPolicy() {
            @Override
            public boolean onItemClick(ViewGroup parent, BlocksView.ViewHolder holder) {
                // The clicked item is looked up by the holder's layout position in the page.
                clicked.add(engine.getPage().getItem(holder.getLayoutPosition()));
                return true;
            }
        });
        engine.bindView(view);
        engine.setData(loadPage("1001"));
        engine.start();
        view.measure(1920, 1080);
        view.layout(0, 0, 1920, 1080);

        assertEquals(2, engine.getPage().getCards().size());
        // Five child views: the first card's three items and the second card's two, so item index
        // 3 is the first of card 1.
        assertEquals(5, view.getChildCount());
        assertEquals("River Town", engine.getPage().getItem(0).getModel().getCuteShowValue("ID_TITLE", "text"));
        assertSame(engine.getPage().getCard(1), engine.getPage().getItem(3).getParent());
        // the first card's three items share a row; the second card starts below it
        assertEquals(view.getViewByPosition(0).getTop(), view.getViewByPosition(2).getTop());
        assertTrue(view.getViewByPosition(3).getTop() >= view.getViewByPosition(0).getBottom());

        // Focus starts on item 0 and the right key moves it to position 1. A center press, down
        // then up, then calls onItemClick for that item.
        assertTrue(view.getViewByPosition(0).requestFocus());
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(1, view.getFocusPosition());
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(1, clicked.size());
        assertNotNull(clicked.get(0).getModel().getData());
        // Item 1 is the one named Night Shift in the page data.
        assertEquals("Night Shift", clicked.get(0).getModel().getData().getString("name"));
    }
}
