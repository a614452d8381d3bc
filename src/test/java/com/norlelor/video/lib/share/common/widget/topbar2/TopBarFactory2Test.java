/*
 * Builds the experiment group's top bar into a TopBarLayout2 hosted by a real activity, then
 * checks the first two buttons and the back callback. The runtime environment, the EPG interface
 * factory and the module registrations are set up first, and the bar's items are created after
 * them. show() fills the layout's button container. The test reads the first two buttons, clicks
 * the first and checks the callback passed to the factory ran once, and onDetach releases the bar
 * at the end.
 */
package com.norlelor.video.lib.share.common.widget.topbar2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import com.norlelor.video.app.epg.api.topbar2.BaseTopBarItemView2;
import com.norlelor.video.app.epg.api.topbar2.ITopBar2;
import com.norlelor.video.app.epg.api.topbar2.TopBarLayout2;
import com.norlelor.video.app.epg.init.IfManagerProvider;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.common.widget.topbar2.pingback.HomeTopBarPingBackProvider;
import com.norlelor.video.lib.share.ifmanager.InterfaceManager;
import com.norlelor.video.module.ModuleRegisters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The experiment group's top bar puts the back tab before the other items, and a click on
 * the back tab reaches the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TopBarFactory2Test {

    @Test
    public void experimentBarStartsWithBackTabThatCallsThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Must come before the layout and the bar are built, since both are created after the
        // environment has its context.
        AppRuntimeEnv.get().init(activity.getApplicationContext());
        InterfaceManager.getInstance().register("epgInterfaceFactory", new IfManagerProvider());
        ModuleRegisters.registerAll(activity.getApplicationContext(), activity.getPackageName());
        FrameLayout root = new FrameLayout(activity);
        TopBarLayout2 layout = new TopBarLayout2(activity);
        // The layout is given a fixed height of 123 px and the full width, and the root becomes
        // the activity's content, so the bar's views are attached when show() runs.
        root.addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 123));
        activity.setContentView(root);

        AtomicInteger backClicks = new AtomicInteger();
        // createExperimentTopBar is a Kotlin top-level function, reached from Java through
        // TopBarFactory2Kt; the method reference is the back callback, and each call adds one to
        // the counter.
        ITopBar2 bar = TopBarFactory2Kt.createExperimentTopBar(activity, layout, null, true,
                backClicks::incrementAndGet, new HomeTopBarPingBackProvider());
        bar.show();

        // The buttons exist only after show(); index 0 is the back tab and index 1 follows it.
        BaseTopBarItemView2 first = (BaseTopBarItemView2) layout.getBtnContainer().getChildAt(0);
        BaseTopBarItemView2 second = (BaseTopBarItemView2) layout.getBtnContainer().getChildAt(1);
        assertEquals("Tabs", first.getText().toString());
        assertEquals("Log in", second.getText().toString());
        // performClick runs the click listener straight away, so the counter already reads 1 on
        // the next line.
        first.performClick();
        assertEquals(1, backClicks.get());
        bar.onDetach();
    }
}
