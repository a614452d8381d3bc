/*
 * Puts a two-entry tab list under "welfare_tab" in the dynamic cache, navigates the route through
 * ARouter and captures the intent it starts. It then builds that activity with Robolectric in a
 * fixed 1280x720 landscape configuration. Because the looper is paused, the idle helper advances
 * the clock in steps so that server replies and layout can finish. The checks cover the tab count
 * and names, a laid-out width on the second tab, and five entries in the cards list.
 */
package com.norlelor.video.app.epg.ui.membercenter.benefit.page;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.gitvvideo.letv.R;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.cache.DynamicCache;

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

/**
 * The route "/memberCenter/benefitTabPage" opens the member benefits page: its tabs come from the
 * "welfare_tab" setting, and the default tab (the second of several) loads its page's cards from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class BenefitTabPageActivityTest {
    @BeforeClass
    public static void servers() {
        ContentServer.start();
    }

    /**
     * Twenty steps of 500 ms move the paused main looper ten seconds forward, running anything
     * posted with a delay up to that span.
     */
    private static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    @Test
    public void routeOpensTabsAndTheDefaultTabsCards() {
        Application app = RuntimeEnvironment.getApplication();
        // Drains what the application's start left on the main looper before the setting is
        // written.
        idle();
        // Movies (value 1002) is listed first and Recommended (value 1001) second. The default tab
        // is the second one, so the cards asserted below come from page 1001.
        DynamicCache.get().put("welfare_tab", JSON.parseArray(
            "[{\"name\":\"Movies\",\"value\":\"1002\",\"displayID\":\"d2\"},{\"name\":\"Recommended\",\"value\":\"1001\",\"displayID\":\"d1\"}]"));
        ARouter.getInstance().build("/memberCenter/benefitTabPage").navigation(app);
        // Navigating with an Application context only records the start intent. The test builds
        // the activity itself from that intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(BenefitTabPageActivity.class.getName(), intent.getComponent().getClassName());

        BenefitTabPageActivity activity = Robolectric.buildActivity(BenefitTabPageActivity.class, intent).setup().get();
        idle();
        BlocksView tabs = activity.findViewById(R.id.benefit_tab_list);
        BlocksView cards = activity.findViewById(R.id.benefit_tab_page_list);
        assertEquals(2, tabs.getAdapter().getCount());
        // each tab shows its name (TabItemView's tile style "rank_list_navigation")
        assertEquals("Movies", ((TabItemView) tabs.getChildAt(0)).getTabName());
        assertEquals("Recommended", ((TabItemView) tabs.getChildAt(1)).getTabName());
        // A positive width shows that a layout pass ran at the configured screen size, not just
        // that the adapter was filled.
        assertTrue(tabs.getChildAt(1).getWidth() > 0);
        // the default tab ("Recommended", page 1001 of the server stand-in) shows its five albums
        assertEquals(5, cards.getAdapter().getCount());
        // The adapter count alone does not prove the cards were shown, so this checks that views
        // were actually attached to the list.
        assertTrue(cards.getChildCount() > 0);
    }
}
