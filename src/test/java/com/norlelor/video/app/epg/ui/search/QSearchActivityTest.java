/*
 * Robolectric test that walks the search page end to end. ARouter records a started-activity
 * intent on the shadow application, and the test builds QSearchActivity from it. A key press on
 * the full keyboard types a letter, and the adapter's blocks are polled until the server answers.
 * Then a filter tag is focused, and EpgEntry.search yields a second intent whose page is checked.
 * Results are read from SearchResultAdapter block holders addressed by the numeric ids 144 and 33.
 * idleUntil advances the paused main looper while answers arrive, and titles lists one block's
 * titles.
 */
package com.norlelor.video.app.epg.ui.search;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gitvvideo.letv.R;
import com.norlelor.video.app.epg.ui.search.adapter.SearchResultAdapter;
import com.norlelor.video.app.epg.ui.search.block.BlockHolder;
import com.norlelor.video.app.epg.ui.search.data.AlbumItem;
import com.norlelor.video.app.epg.ui.search.widget.FullKeyboardView;
import com.norlelor.video.app.epg.ui.search.widget.SearchTagsView;
import com.norlelor.video.lib.share.ifmanager.CreateInterfaceTools;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The route "/search/main" opens the search page; a letter typed on the full keyboard brings
 * suggestions and results from the server, and choosing a filter tag of the intent card narrows
 * its videos. Another module's search (EpgEntry.search) opens the page on the keyword's results alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class QSearchActivityTest {
    @BeforeClass
    public static void servers() {
        ContentServer.start();
    }

    /** Runs the main looper until the condition holds (answers come on the HTTP threads). */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds run, each moving the looper clock 600 ms and sleeping 20 ms of real
        // time so the HTTP threads can post answers. That gives about 2 s of real sleep before
        // giving up, and the caller's assertions then report a condition that never held.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            Thread.sleep(20);
        }
        // One more 600 ms idle runs whatever the last answer posted; it also runs when the loop
        // gave up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static List<String> titles(SearchResultAdapter adapter, int block) {
        List<String> out = new ArrayList<>();
        // The block holder is fetched by block id, and its items are read as AlbumItems.
        BlockHolder<AlbumItem, ?> holder = adapter.getBlockHolder(block);
        for (AlbumItem item : holder.getItems()) {
            out.add(item.getTitle());
        }
        return out;
    }

    @Test
    public void typedLetterSearchesAndAFilterTagNarrowsTheResults() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Drains tasks already queued on the main looper before the route is used.
        shadowOf(Looper.getMainLooper()).idle();
        ARouter.getInstance().build("/search/main").navigation(app);
        shadowOf(Looper.getMainLooper()).idle();
        // navigation only records the start on the shadow application, so the activity is built by
        // hand from the captured intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        final QSearchActivity activity = Robolectric.buildActivity(QSearchActivity.class, intent).setup().get();

        FullKeyboardView keyboard = activity.findViewById(R.id.search_full_keyboard);
        View keyO = null;
        // Every child is scanned and the last one whose text is "O" is kept; each child is cast to
        // TextView for the comparison.
        for (int i = 0; i < keyboard.getChildCount(); i++) {
            if ("O".contentEquals(((TextView) keyboard.getChildAt(i)).getText())) {
                keyO = keyboard.getChildAt(i);
            }
        }
        // Focus decides which key DPAD_CENTER types, so the key is focused before the event is
        // dispatched.
        keyO.requestFocus();
        assertTrue(keyboard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
        assertEquals("O", ((TextView) activity.findViewById(R.id.search_input)).getText().toString());

        final ViewGroup suggestions = activity.findViewById(R.id.search_suggest_list);
        final SearchResultAdapter adapter = (SearchResultAdapter) activity.getResultFragment().getResultAdapter();
        // Both conditions are awaited together, so none of the assertions below runs on a page
        // that is only half filled.
        idleUntil(() -> suggestions.getChildCount() == 5 && adapter.getBlockHolder(33).getCount() > 0);
        // five albums of the stand-in have an "o" in their name, over three channels
        assertEquals(5, suggestions.getChildCount());
        assertEquals("River Town", ((TextView) suggestions.getChildAt(0)).getText().toString());
        assertEquals(5, adapter.getBlockHolder(144).getCount());
        assertEquals(5, adapter.getBlockHolder(33).getCount());

        // the intent card's filter tags: all, then the channels; focusing "Movie" narrows the card
        SearchTagsView tags = adapter.getTagsView();
        assertNotNull(tags);
        int movie = -1;
        for (int i = 0; i < tags.getAdapter().getCount(); i++) {
            if ("Movie".equals(tags.getData(i).n)) {
                movie = i;
            }
        }
        // Index 0 is the all tag; "Movie" was located above by its n field among the tags.
        assertEquals("全部", tags.getData(0).n);
        // Only focus is requested, with no key event; block 33 is then polled until its count
        // drops from 5 to 3.
        tags.getViewByPosition(movie).requestFocus();
        idleUntil(() -> adapter.getBlockHolder(33).getCount() == 3);
        List<String> movies = titles(adapter, 33);
        assertEquals(3, movies.size());
        assertTrue(movies.toString(), movies.contains("Blue Harbour") && movies.contains("Mountain Road") && movies.contains("Silent Orchard"));

        // another module's search (EpgEntry.search, as voice asks) opens the page on the results alone
        CreateInterfaceTools.createEpgEntry().search(app, "River", true);
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes starts off the shadow's queue in order, so this is the
        // intent from search, not the earlier route start.
        Intent voice = shadowOf(app).getNextStartedActivity();
        assertEquals(QSearchActivity.class.getName(), voice.getComponent().getClassName());
        QSearchActivity results = Robolectric.buildActivity(QSearchActivity.class, voice).setup().get();
        final SearchResultAdapter found = (SearchResultAdapter) results.getResultFragment().getResultAdapter();
        idleUntil(() -> found.getBlockHolder(144).getCount() > 0);
        // The left panel set to GONE is what shows this page holds only results.
        assertEquals(View.GONE, results.findViewById(R.id.search_left_panel).getVisibility());
        // one album of the stand-in has "river" in its name
        assertEquals(1, found.getBlockHolder(144).getCount());
        // List.toString of the one title gives "[River Town]", so the item is checked by title as
        // well as by count.
        assertEquals("[River Town]", titles(found, 144).toString());
    }
}
