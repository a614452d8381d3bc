/*
 * Assembles a TopBarManager from three items of one class and checks that each item gets a button
 * in the layout's button container. Hiding the middle item and then moving focus from the first
 * button shows that the move lands on the next visible button. Setup matches the other topbar2
 * tests: environment, EPG interface factory and module registrations come before any view is
 * built. onDetach releases the bar at the end.
 */
package com.norlelor.video.lib.share.common.widget.topbar2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.norlelor.video.app.epg.api.topbar2.BaseTopBarItemView2;
import com.norlelor.video.app.epg.api.topbar2.TopBarLayout2;
import com.norlelor.video.app.epg.init.IfManagerProvider;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.InterfaceManager;
import com.norlelor.video.module.ModuleRegisters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A top bar built from items shows one button per item in its row, and left/right moves
 * focus to the next shown button, skipping hidden ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TopBarManagerTest {

    @Test
    public void buttonsInRowAndFocusSkipsHiddenItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppRuntimeEnv.get().init(activity.getApplicationContext());
        InterfaceManager.getInstance().register("epgInterfaceFactory", new IfManagerProvider());
        ModuleRegisters.registerAll(activity.getApplicationContext(), activity.getPackageName());
        FrameLayout root = new FrameLayout(activity);
        TopBarLayout2 layout = new TopBarLayout2(activity);
        root.addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 123));
        activity.setContentView(root);

        // The three items are the same class and differ only in the int passed last.
        MyItemTopBar my = new MyItemTopBar(activity, layout, 0);
        MyItemTopBar second = new MyItemTopBar(activity, layout, 1);
        MyItemTopBar third = new MyItemTopBar(activity, layout, 2);
        TopBarManager bar = new TopBarManager(activity);
        // Each builder call returns the manager, so they chain; with the logo item and the open
        // card turned off, the container holds exactly the three added buttons.
        bar.rootView(layout).shouldLogoItem(false).setOpenCard(false)
                .addItem(my).addItem(second).addItem(third);
        bar.show();

        assertEquals(3, layout.getBtnContainer().getChildCount());
        BaseTopBarItemView2 first = (BaseTopBarItemView2) layout.getBtnContainer().getChildAt(0);
        assertEquals("My", first.getText().toString());

        // The middle item is hidden after show(), so its button is still in the container but GONE
        // when focus moves.
        second.hideItem();
        first.requestFocus();
        // Starting on the first button, this move skips the GONE second button and lands on the
        // third, which the next assertion confirms.
        bar.requestNextBtnFocus(false, 0);
        assertTrue(third.getItemView().hasFocus());
        assertEquals(View.GONE, second.getItemView().getVisibility());
        bar.onDetach();
    }
}
