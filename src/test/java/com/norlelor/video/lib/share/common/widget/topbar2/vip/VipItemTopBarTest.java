/*
 * Places a single VipItemTopBar in a TopBarManager and reads the text of the button it produces.
 * The environment, EPG interface factory and module registrations are set up before any view is
 * built, as in the other topbar2 tests. With the logo item and the open card off, the VIP button
 * is the first child of the button container. onDetach releases the bar at the end.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import com.norlelor.video.app.epg.api.topbar2.BaseTopBarItemView2;
import com.norlelor.video.app.epg.api.topbar2.TopBarLayout2;
import com.norlelor.video.app.epg.init.IfManagerProvider;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.common.widget.topbar2.TopBarManager;
import com.norlelor.video.lib.share.ifmanager.InterfaceManager;
import com.norlelor.video.module.ModuleRegisters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The top bar's VIP item, for the stand-in user who is not logged in and has not paid,
 * shows the "join VIP" text on its button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VipItemTopBarTest {

    @Test
    public void unpaidUserSeesJoinVip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppRuntimeEnv.get().init(activity.getApplicationContext());
        InterfaceManager.getInstance().register("epgInterfaceFactory", new IfManagerProvider());
        ModuleRegisters.registerAll(activity.getApplicationContext(), activity.getPackageName());
        FrameLayout root = new FrameLayout(activity);
        TopBarLayout2 layout = new TopBarLayout2(activity);
        root.addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 123));
        activity.setContentView(root);

        // The int passed last is 0 here, as for the first item in the other topbar2 tests.
        VipItemTopBar vip = new VipItemTopBar(activity, layout, 0);
        TopBarManager bar = new TopBarManager(activity);
        bar.rootView(layout).shouldLogoItem(false).setOpenCard(false).addItem(vip);
        bar.show();

        // Read right after show(), so the text is what the item shows first for the account state
        // at hand, with no token set in this test.
        BaseTopBarItemView2 button = (BaseTopBarItemView2) layout.getBtnContainer().getChildAt(0);
        assertEquals("Join VIP", button.getText().toString());
        bar.onDetach();
    }
}
