package com.norlelor.video.app.epg.home.component.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.gitvvideo.letv.R;
import com.norlelor.video.app.epg.HomeActivity;
import com.norlelor.video.app.epg.home.widget.tablayout.HomeTabLayout;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import host.Waits;
import stubs.server.ContentServer;

/**
 * H8 billboard: the home's Movies tab shows the server's movie chart as ranking list items
 * (BillboardView); ranks 1-3 get a rank badge and their own number colour, rank 4 a grey number.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BillboardViewTest {
    @BeforeClass
    public static void servers() {
        ContentServer.start();
    }

    @Test
    public void moviesTabShowsTheChartWithRankBadges() {
        Activity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        Waits.until(20000, () -> {
            HomeTabLayout tabs = find(decor, HomeTabLayout.class);
            return tabs != null && tabs.getChildCount() > 1;
        });
        HomeTabLayout tabs = find(decor, HomeTabLayout.class);
        assertNotNull(tabs);
        tabs.getChildAt(1).requestFocus();
        List<BillboardView> chart = new ArrayList<>();
        Waits.until(20000, () -> {
            chart.clear();
            collect(decor, chart);
            return chart.size() == 4;
        });
        StringBuilder sb = new StringBuilder();
        dump(decor, sb, 0);
        assertEquals(sb.toString(), 4, chart.size());

        BillboardView first = chart.get(0);
        assertEquals("1", first.getTextTile("ID_RANK_NUMBER").getText().toString());
        assertEquals("Paper Lanterns", first.getModel().getCuteShowValue("ID_TITLE", "text"));
        assertTrue(first.getImageTile("ID_IMAGE_NO").isVisible());
        assertEquals(ResourceUtil.getColor(R.color.billboard_item_first_number),
                first.getTextTile("ID_RANK_NUMBER").getPaint().getColor());

        BillboardView fourth = chart.get(3);
        assertEquals("4", fourth.getTextTile("ID_RANK_NUMBER").getText().toString());
        assertFalse(fourth.getImageTile("ID_IMAGE_NO").isVisible());
        assertEquals(Color.parseColor("#CECECE"), fourth.getTextTile("ID_RANK_NUMBER").getPaint().getColor());
    }

    private static void dump(View view, StringBuilder sb, int depth) {
        if (depth > 14) return;
        sb.append("\n");
        for (int i = 0; i < depth; i++) sb.append(' ');
        sb.append(view.getClass().getSimpleName()).append(view.isShown() ? "" : " (hidden)").append(view.hasFocus() ? " F" : "");
        if (view instanceof android.widget.TextView) sb.append(" '").append(((android.widget.TextView) view).getText()).append("'");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), sb, depth + 1);
            }
        }
    }

    private static void collect(View view, List<BillboardView> found) {
        if (view instanceof BillboardView && view.isShown()) {
            found.add((BillboardView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
