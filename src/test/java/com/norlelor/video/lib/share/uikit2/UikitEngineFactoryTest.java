/*
 * Sets up the app as a launch in the main process, then builds the shared engine for a plain
 * activity and checks its registry and first user-action policy. The engine is bound to a
 * BlocksView inside a FrameLayout whose child count shows the loading view coming and going. The
 * page for pageId 1001 is fetched synchronously and set as data. The pingback helpers are then
 * checked against the item at flat position 3, the first item of the second card.
 */
package com.norlelor.video.lib.share.uikit2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.UIKitEngine;
import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.card.LoadingCard;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.uikit.page.Page;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.pingback2.PingbackItemHelper;
import com.norlelor.video.lib.share.uikit2.actionpolicy.CardFocusActionPolicy;
import com.norlelor.video.lib.share.uikit2.item.StandardItem;
import com.norlelor.video.module.plugincenter.event.LifecycleApplicationLaunchBefore;
import com.norlelor.video.module.v2.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import stubs.server.ContentServer;

/**
 * The shared engine (UikitEngineFactory over ShareUikitBuilder) gets the uikit2 items from the
 * "UikitInterfaceFactory" module, the card-focus policy and the default loading view; a page from
 * the server stand-in is built into it, and the item pingbacks count lines and ranks across cards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UikitEngineFactoryTest {
    @Test
    public void sharedEngineBuildsServerPageWithUikit2Items() {
        Application app = RuntimeEnvironment.getApplication();
        LifecycleApplicationLaunchBefore launch = new LifecycleApplicationLaunchBefore();
        launch.application = app;
        launch.processName = app.getPackageName();
        // The launch event names the app's own package as the process, so it is handled as the
        // main process; it is posted before the engine is made.
        ModuleManager.postEvent(launch);
        AppRuntimeEnv.get().init(app);
        ContentServer.start();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        BlocksView view = new BlocksView(activity);
        frame.addView(view, new FrameLayout.LayoutParams(1920, 1080));
        // The frame and the blocks share the 1920 by 1080 size, so the blocks fill the content
        // view.
        activity.setContentView(frame, new ViewGroup.LayoutParams(1920, 1080));

        UIKitEngine engine = UikitEngineFactory.createEngineWithPage(activity);
        Page page = engine.getPage();
        assertSame(StandardItem.class, page.getRegistry().getItemClass(UIKitConstants.Type.ITEM_TYPE_STANDARD.value()));
        assertSame(LoadingCard.class, page.getRegistry().getCardClass(UIKitConstants.Type.CARD_TYPE_LOADING.value()));
        assertTrue(page.getUserActionPolicies().get(0) instanceof CardFocusActionPolicy);

        engine.bindView(view);
        // The loading view is added to the frame next to the BlocksView rather than inside it.
        page.showLoading();
        // the default loading view stands beside the blocks until the page has cards
        assertEquals(2, frame.getChildCount());

        AtomicReference<JSONObject> answer = new AtomicReference<>();
        // async(false) runs the callback before execute returns, so answer is already filled when
        // the next statement reads it; an async call would leave it null there.
        HttpFactory.get("http://tv.media.example/api/page/render").async(false).param("pageId", "1001")
            .execute(new HttpCallBack<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    answer.set(response);
                }
            });
        // The response's "data" object is mapped by fastjson into a PageInfoModel; setting it
        // gives the page its cards.
        engine.setData(answer.get().getJSONObject("data").toJavaObject(PageInfoModel.class));
        // Once the page has cards, the loading view is removed and only the BlocksView is left in
        // the frame.
        assertEquals(1, frame.getChildCount());

        Card second = page.getCard(1);
        assertEquals(2, page.getCards().size());
        // getItem counts across all cards, so index 3 falls in the second card only because the
        // first card holds the items before it.
        assertTrue(page.getItem(3) instanceof StandardItem);
        assertSame(second, page.getItem(3).getParent());
        // the second card's first item: its line follows all lines of the first card; rank 2
        String expectedLine = String.valueOf(page.getCard(0).getAllLine() + page.getItem(3).getLine() + 1);
        // The page-wide line is the first card's line total plus the item's line in its card plus
        // one; for example, a total of 2 and an item line of 0 give "3".
        assertEquals(expectedLine, PingbackItemHelper.getItemLine(page.getItem(3), second, page));
        assertEquals("2", PingbackItemHelper.getItemRank(page.getItem(3), second));
        // The card line is the item's line within its own card, counted from 1.
        assertEquals(String.valueOf(page.getItem(3).getLine() + 1), PingbackItemHelper.getItemCardLine(page.getItem(3), second));
    }
}
