/*
 * Robolectric tests open SoloTabActivity by its ARouter route with a sourceId string. Each test
 * takes the started intent from the shadow application and builds the page from it. Page 1001 is
 * checked by its BlocksView adapter count. For pages 1101 and 99999, the view tree is searched
 * with find until a CloudMovieListItemView and TheatreScrollView, or a LoadingView, appear. idle
 * advances the paused main looper in fixed steps, and host.Waits.until is used where content comes
 * in real time.
 */
package com.norlelor.video.app.epg.ui.solotab;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gitvvideo.letv.R;
import com.norlelor.uikit.view.LoadingView;
import com.norlelor.video.app.epg.ui.cloudmovie.CloudMovieListItemView;
import com.norlelor.video.app.epg.ui.theatre.TheatreScrollView;
import com.norlelor.video.component.widget.BlocksView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The route "/subject/solo_tab" opens the single-category page, which shows its page's cards from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class SoloTabActivityTest {
    @BeforeClass
    public static void servers() {
        ContentServer.start();
    }

    private static void idle() {
        // Twenty steps of 500 ms move the looper clock 10 s, running delayed tasks due in that
        // span; no real time passes for answers from other threads.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    @Test
    public void routeOpensThePageWithItsCards() {
        Application app = RuntimeEnvironment.getApplication();
        // Drains tasks already queued on the main looper before the route is used.
        idle();
        // sourceId is passed as a string extra naming the page to show.
        ARouter.getInstance().build("/subject/solo_tab").withString("sourceId", "1001").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(SoloTabActivity.class.getName(), intent.getComponent().getClassName());

        SoloTabActivity activity = Robolectric.buildActivity(SoloTabActivity.class, intent).setup().get();
        idle();
        BlocksView cards = activity.findViewById(R.id.epg_solo_tab_blockview);
        // page 1001 of the server stand-in: two cards of three and two albums
        assertEquals(5, cards.getAdapter().getCount());
        // A child count above zero shows the cards were laid out as views, not only counted by the
        // adapter.
        assertTrue(cards.getChildCount() > 0);
    }

    /**
     * The cinema page (1101, which the Movies tab's "Cinema" card opens) holds the cloud-cinema list,
     * whose film shows its buttons, and the theatre carousel.
     */
    @Test
    public void cinemaPageShowsCloudCinemaListAndTheatre() {
        Application app = RuntimeEnvironment.getApplication();
        idle();
        ARouter.getInstance().build("/subject/solo_tab").withString("sourceId", "1101").navigation(app);
        // The started intent goes straight to buildActivity, without the component check the first
        // test makes.
        SoloTabActivity activity = Robolectric.buildActivity(SoloTabActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View root = activity.getWindow().getDecorView();
        // the page's cards come from the server stand-in, in real time
        host.Waits.until(20000, () -> find(root, CloudMovieListItemView.class) != null);
        CloudMovieListItemView film = find(root, CloudMovieListItemView.class);
        assertNotNull(film);
        // The button at index 2 of the film's button group is the one expected to read "Buy
        // ticket".
        assertEquals("Buy ticket", ((TextView) film.getBtnGroupView().getChildAt(2)).getText().toString());
        assertNotNull(find(root, TheatreScrollView.class));
    }

    /** An unknown page gets SoloTabManager's loading page: the loading card shows its loading view over the page. */
    @Test
    public void unknownPageShowsTheLoadingCard() {
        Application app = RuntimeEnvironment.getApplication();
        idle();
        ARouter.getInstance().build("/subject/solo_tab").withString("sourceId", "99999").navigation(app);
        SoloTabActivity activity = Robolectric.buildActivity(SoloTabActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        BlocksView cards = activity.findViewById(R.id.epg_solo_tab_blockview);
        // Waits for the LoadingView inside the BlocksView, then idles so the page is laid out and
        // heights can be compared.
        host.Waits.until(20000, () -> find(cards, LoadingView.class) != null);
        idle();
        LoadingView loading = find(cards, LoadingView.class);
        assertNotNull(loading);
        // isShown needs the view and every parent visible; the height must exceed half the
        // BlocksView's, for example more than 300 when the BlocksView is 600 tall.
        assertTrue(loading.isShown() && loading.getHeight() > cards.getHeight() / 2);
        assertEquals("Loading…", find(loading, TextView.class).getText().toString());
    }

    /**
     * Depth-first search in child index order that returns the first view of the type. The view
     * itself is tested before its children, and a plain View that does not match yields null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof test in the loop condition makes the loop run zero times when the view is
        // not a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
