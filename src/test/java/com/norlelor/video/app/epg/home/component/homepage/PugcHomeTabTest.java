package com.norlelor.video.app.epg.home.component.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gitvvideo.letv.R;
import com.norlelor.video.app.epg.HomeActivity;
import com.norlelor.video.app.epg.home.widget.pager.HomePagerAdapter;
import com.norlelor.video.app.epg.home.widget.pager.ScrollViewPager;
import com.norlelor.video.app.epg.home.widget.tablayout.HomeTabLayout;
import com.norlelor.video.pugc.author.AuthorCardView;
import com.norlelor.video.pugc.video.view.PUGCVideoView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.function.Supplier;

import stubs.server.ContentServer;

/**
 * The server's PUGC tab (its own business type) builds, from the home, its composite page with
 * the follow sub-tab (the author tab) first and the recommend sub-tab (the feed page) beside it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PugcHomeTabTest {

    @BeforeClass
    public static void servers() {
        ContentServer.start();
    }

    @Test
    public void pugcTabBuildsCompositePage() {
        Activity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ScrollViewPager pager = waitFor(() -> {
            ScrollViewPager found = find(activity.getWindow().getDecorView(), ScrollViewPager.class);
            return found != null && found.getAdapter() != null && found.getAdapter().getCount() == 6 ? found : null;
        });
        assertNotNull(pager);
        HomePagerAdapter adapter = (HomePagerAdapter) pager.getAdapter();
        int index = 0;
        while (!"PUGC".equals(adapter.getPage(index).getTabModel().getTitle())) {
            index++;
        }
        PageManager page = adapter.getPage(index);
        // focus moves onto the PUGC tab of the tab bar, which turns the pager to its page
        HomeTabLayout tabs = find(activity.getWindow().getDecorView(), HomeTabLayout.class);
        assertEquals("PUGC", ((TextView) tabs.getChildAt(index)).getText().toString());
        tabs.getChildAt(index).requestFocus();
        BaseTabPagePresenter presenter = waitFor(page::getPresenter);
        assertTrue(String.valueOf(presenter), presenter instanceof CompositeTabPagePresenter);

        // nothing draws here: the pager's scroll to the page is stepped as drawing would step it
        View tabList = waitFor(() -> {
            pager.computeScroll();
            return presenter.getContainer().findViewById(R.id.epg_home_composite_tab_list);
        });
        assertNotNull(tabList);
        // the follow sub-tab is the author tab, shown first; the recommend one is the feed page
        ViewGroup content = presenter.getContainer().findViewById(R.id.epg_home_composite_tab_content);
        View first = waitFor(() -> content.getChildCount() == 1 ? content.getChildAt(0) : null);
        assertNotNull(first);
        assertNotNull(waitFor(() -> find(first, AuthorCardView.class)));
        assertEquals(2, ((ViewGroup) tabList).getChildCount());

        // focus on the second sub-tab (recommend) switches the content to the feed page
        ((ViewGroup) tabList).getChildAt(1).requestFocus();
        View feed = waitFor(() -> find(content, PUGCVideoView.class));
        assertNotNull(feed);
    }

    private static <T> T waitFor(Supplier<T> value) {
        long end = System.currentTimeMillis() + 20000;
        T found = value.get();
        while (found == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return null;
            }
            found = value.get();
        }
        return found;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
