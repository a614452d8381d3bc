/*
 * Opens the solo-tab page for source 1002 through its ARouter path and inspects the ranking items
 * it builds. The route only queues an intent on the application, so the test takes that intent and
 * builds SoloTabActivity from it. It then polls the view tree until four BillboardView items exist
 * and the first has its model bound. collect gathers them in tree order, which the assertions take
 * as rank order.
 */
package com.norlelor.video.app.epg.home.component.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gitvvideo.letv.R;
import com.norlelor.video.app.epg.ui.solotab.SoloTabActivity;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import host.Waits;
import stubs.server.ContentServer;

/**
 * Billboard: the Movies page (1002) of the server stand-in holds a movie chart, shown as ranking
 * list items (BillboardView); ranks 1-3 get a rank badge and their own number colour, rank 4 no
 * badge and a grey number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class BillboardViewTest {
    @BeforeClass
    public static void servers() {
        // Started once for the whole class; the page for 1002 is fetched from it.
        ContentServer.start();
    }

    @Test
    public void chartShowsRankBadges() {
        Application app = RuntimeEnvironment.getApplication();
        Waits.until(1000, () -> false);
        // Navigating from the application context only records the start; nothing runs until the
        // intent is built into an activity below.
        ARouter.getInstance().build("/subject/solo_tab").withString("sourceId", "1002").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        View decor = Robolectric.buildActivity(SoloTabActivity.class, intent).setup().get().getWindow().getDecorView();
        List<BillboardView> chart = new ArrayList<>();
        Waits.until(20000, () -> {
            // Cleared on each poll so a pass never adds to the views found by an earlier one.
            chart.clear();
            collect(decor, chart);
            return chart.size() == 4 && chart.get(0).getModel() != null;
        });
        assertEquals(4, chart.size());

        BillboardView first = chart.get(0);
        assertEquals("Paper Lanterns", first.getModel().getCuteShowValue("ID_TITLE", "text"));
        assertEquals("1", first.getTextTile("ID_RANK_NUMBER").getText().toString());
        assertTrue(first.getImageTile("ID_IMAGE_NO").isVisible());
        // The rank-1 number must be painted with the colour read from the
        // billboard_item_first_number resource.
        assertEquals(ResourceUtil.getColor(R.color.billboard_item_first_number),
                first.getTextTile("ID_RANK_NUMBER").getPaint().getColor());

        BillboardView fourth = chart.get(3);
        assertEquals("4", fourth.getTextTile("ID_RANK_NUMBER").getText().toString());
        assertFalse(fourth.getImageTile("ID_IMAGE_NO").isVisible());
        assertEquals(Color.parseColor("#CECECE"), fourth.getTextTile("ID_RANK_NUMBER").getPaint().getColor());
    }

    /**
     * Depth-first walk that does not look inside a BillboardView, so views nested in an item are
     * never added as items of their own.
     */
    private static void collect(View view, List<BillboardView> found) {
        if (view instanceof BillboardView) {
            found.add((BillboardView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
