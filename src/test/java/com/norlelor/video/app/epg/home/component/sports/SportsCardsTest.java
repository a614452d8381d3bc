/*
 * Builds the home page from the ContentServer's page 1002 inside a real Activity and checks that
 * it holds a sports recommend card and a knockout card, first by their item data and then by their
 * bound views. The app's module and runtime setup runs first, then a BlocksView is sized and bound
 * to a home UIKit engine. The page JSON is fetched synchronously, turned into a PageInfoModel and
 * set on the engine before start(). The view checks poll for bound views instead of expecting them
 * right after start().
 */
package com.norlelor.video.app.epg.home.component.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.uikit.UIKitEngine;
import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.app.epg.home.component.sports.europeancup.knockout.KnockoutCard;
import com.norlelor.video.app.epg.home.component.sports.europeancup.knockout.KnockoutItem;
import com.norlelor.video.app.epg.home.component.sports.europeancup.knockout.KnockoutItemView;
import com.norlelor.video.app.epg.home.component.sports.recommend.RecommendFullScreenItem;
import com.norlelor.video.app.epg.home.component.sports.recommend.RecommendItemView;
import com.norlelor.video.app.epg.home.component.sports.recommend.SportsRecommendCard;
import com.norlelor.video.app.epg.home.component.sports.recommend.customview.live.MatchLiveItem;
import com.norlelor.video.app.epg.uikit.utils.HomeUiKitEngine;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.module.plugincenter.event.LifecycleApplicationLaunchBefore;
import com.norlelor.video.module.v2.ModuleManager;
import com.gitvvideo.letv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import host.Waits;
import stubs.server.ContentServer;

/**
 * Sports cards: the home's engine (HomeUiKitEngine) holds the sports types of
 * UIKitRegistryImpl, so the Movies page of the server stand-in builds its sports recommend card
 * (one full-screen item from the card's two subcards) and its knockout card, and their views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SportsCardsTest {
    @Test
    public void homePageBuildsSportsCardsThroughTheRegistry() {
        Application app = RuntimeEnvironment.getApplication();
        // The pre-launch event carries the application and its process name, and it is posted
        // before AppRuntimeEnv is initialised or any engine is created.
        LifecycleApplicationLaunchBefore launch = new LifecycleApplicationLaunchBefore();
        launch.application = app;
        launch.processName = app.getPackageName();
        ModuleManager.postEvent(launch);
        AppRuntimeEnv.get().init(app);
        ContentServer.start();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        BlocksView view = new BlocksView(activity);
        // Both the frame's child and the content view get a fixed 1920 x 4000 size, which gives
        // the BlocksView room for several cards stacked down the page.
        frame.addView(view, new FrameLayout.LayoutParams(1920, 4000));
        activity.setContentView(frame, new ViewGroup.LayoutParams(1920, 4000));
        UIKitEngine engine = HomeUiKitEngine.getInstance().createEngine(activity, false);
        engine.bindView(view);

        AtomicReference<JSONObject> answer = new AtomicReference<>();
        // async(false) makes execute() deliver the response before it returns, so answer already
        // holds it when it is read below; if the callback never ran, answer.get() would be null
        // and the data lookup would throw NullPointerException.
        HttpFactory.get("http://tv.media.example/api/page/render").async(false).param("pageId", "1002")
            .execute(new HttpCallBack<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    answer.set(response);
                }
            });
        // The response's "data" object is the page model, and it is set before start() so the page
        // builds its cards from it.
        engine.setData(answer.get().getJSONObject("data").toJavaObject(PageInfoModel.class));
        engine.start();

        SportsRecommendCard recommendCard = null;
        KnockoutCard knockoutCard = null;
        // Each matching card overwrites the variable, so if a page held two cards of one type, the
        // last one would be the one checked.
        for (Card card : engine.getPage().getCards()) {
            if (card instanceof SportsRecommendCard) {
                recommendCard = (SportsRecommendCard) card;
            } else if (card instanceof KnockoutCard) {
                knockoutCard = (KnockoutCard) card;
            }
        }
        assertNotNull(recommendCard);
        assertNotNull(knockoutCard);
        // the recommend card draws one item of its own, from its subcards' "epg" and "list"
        assertEquals(1, recommendCard.getItems().size());
        RecommendFullScreenItem fullScreenItem = (RecommendFullScreenItem) recommendCard.getItems().get(0);
        // The server's page gives the full-screen item 3 recommend models and 4 schedule models,
        // both read from the card's two subcards.
        assertEquals(3, fullScreenItem.getRecommendModels().size());
        assertEquals(4, fullScreenItem.getScheduleModels().size());
        assertEquals("Sports highlights", fullScreenItem.getCardParams().get("cardName"));
        KnockoutItem knockoutItem = (KnockoutItem) knockoutCard.getItems().get(0);
        // The knockout item holds the whole bracket's schedule, 15 matches, in one list.
        assertEquals(15, knockoutItem.getScheduleList().size());

        // Polls for up to 5000 ms until both items have a view bound; the casts below depend on
        // that wait.
        Waits.until(5000, () -> fullScreenItem.getBoundView() != null && knockoutItem.getBoundView() != null);
        RecommendItemView recommendView = (RecommendItemView) fullScreenItem.getBoundView();
        // The recommend view's presenter is the very item object, not a copy.
        assertSame(fullScreenItem, recommendView.getPresenter());
        assertTrue(knockoutItem.getBoundView() instanceof KnockoutItemView);
        // the bracket's background image lies beneath the matches and lines, not over them
        assertTrue(((ViewGroup) knockoutItem.getBoundView()).getChildAt(0) instanceof ImageView);
        // four matches dealt over three rows: the first row rolls between the first and the fourth
        MatchLiveItem firstRow = recommendView.findViewById(R.id.xassports_newlive_item_card_1_1);
        assertEquals(2, firstRow.getDataSize());
        assertEquals(View.VISIBLE, firstRow.getVisibility());
        assertEquals("Northport", firstRow.getCurrentModel().homeName);
        // moveToNext() advances the row's index, and startAnim() with the row's own height runs
        // the roll, so the current model changes from the first match to the fourth.
        firstRow.moveToNext();
        firstRow.startAnim(firstRow.getHeight());
        assertEquals("Lakeside", firstRow.getCurrentModel().homeName);
    }
}
