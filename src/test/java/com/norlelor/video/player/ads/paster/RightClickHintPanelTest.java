/*
 * Each test builds a RightClickHintPanel over a fresh RelativeLayout. It supplies an AdProfile, a
 * click listener that records URLs, and a switch to full screen at 1920 x 1080 with scale 1. The
 * test then sets a roll AdItem and calls show. The panel's hint LinearLayout is the parent's first
 * child, and the tests read its visibility and text. clickRedirection hands the item's
 * click-through URL to the listener.
 */
package com.norlelor.video.player.ads.paster;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.sdk.player.AdItem;
import com.norlelor.sdk.player.AdTypes;
import com.norlelor.video.player.ads.AdProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A roll ad's right-key hint: shown full screen for a roll with a click-through (with the
 * profile's key text), the right key opens the ad's page; a brief roll or a profile that turns the
 * hint off shows none.
 */
@RunWith(RobolectricTestRunner.class)
public class RightClickHintPanelTest {
    /**
     * URLs passed to onUrlClick, in the order they arrived.
     */
    private final List<String> opened = new ArrayList<>();

    /**
     * Every roll has ad type 1, the default click-through type and the same URL, so the deliver
     * type is the only thing the tests vary.
     */
    private AdItem roll(int deliverType) {
        AdItem item = new AdItem();
        item.adType = 1;
        item.adDeliverType = deliverType;
        item.clickThroughType = AdTypes.AdClickThroughType.DEFAULT;
        item.clickThroughUrl = "http://localhost/landing";
        return item;
    }

    private RightClickHintPanel panel(AdProfile profile, RelativeLayout parent) {
        RightClickHintPanel panel = new RightClickHintPanel(RuntimeEnvironment.getApplication(), profile, parent, null);
        panel.setClickListener(new HintClickListener() {
            @Override
            public void onUrlClick(String url) {
                opened.add(url);
            }

            @Override
            public void onImageClick(Drawable image) {
            }
        });
        // Puts the panel in full screen at 1920 x 1080 and scale 1 before any item is set or
        // shown.
        panel.onScreenSwitched(true, 1920, 1080, 1f);
        return panel;
    }

    @Test
    public void rollShowsHintAndRightKeyOpensItsPage() {
        RelativeLayout parent = new RelativeLayout(RuntimeEnvironment.getApplication());
        AdProfile profile = new AdProfile();
        // The key text set here is expected inside the hint's first TextView, in the bracketed
        // form checked below.
        profile.setClickThroughAdText(" OK ");
        RightClickHintPanel panel = panel(profile, parent);

        panel.setAdItem(roll(AdTypes.AdDeliverType.PMP));
        panel.show();
        // The hint view is the parent's first child. It is present even when hidden, as the second
        // test relies on.
        LinearLayout hint = (LinearLayout) parent.getChildAt(0);
        assertEquals(View.VISIBLE, hint.getVisibility());
        String text = ((TextView) hint.getChildAt(0)).getText().toString();
        assertTrue(text, text.contains("[OK key ]"));

        // This stands in for the right key: the click-through URL of the current item goes to
        // onUrlClick.
        panel.clickRedirection();
        assertEquals("http://localhost/landing", opened.get(0));
    }

    @Test
    public void briefRollOrHintTurnedOffShowsNoHint() {
        RelativeLayout parent = new RelativeLayout(RuntimeEnvironment.getApplication());
        RightClickHintPanel panel = panel(new AdProfile(), parent);
        // A brief standard roll leaves the hint in the parent but INVISIBLE.
        panel.setAdItem(roll(AdTypes.AdDeliverType.BRIEF_STD_ROLL));
        panel.show();
        assertEquals(View.INVISIBLE, parent.getChildAt(0).getVisibility());

        RelativeLayout parent2 = new RelativeLayout(RuntimeEnvironment.getApplication());
        AdProfile off = new AdProfile();
        // Switching the jump hint off in the profile hides the hint even for a PMP roll, which
        // shows one by default.
        off.setEnableShowJumpHint(false);
        RightClickHintPanel panel2 = panel(off, parent2);
        panel2.setAdItem(roll(AdTypes.AdDeliverType.PMP));
        panel2.show();
        assertEquals(View.INVISIBLE, parent2.getChildAt(0).getVisibility());
    }
}
