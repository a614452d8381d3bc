/*
 * Inflates the basic-info layout into a bare activity, builds the top bar over it, and checks
 * three things: the Home button's label, the bar's visibility per screen mode, and what a Home
 * click does. The runtime environment and the epg interface factory are set up before the panel
 * exists, since the click is served through them. A click is expected to start HomeActivity with
 * "openHomeFrom" set to "open_home_inner" and to finish the current activity; the panel is
 * released at the end.
 */
package com.norlelor.video.app.albumdetail.panel.topbar;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gitvvideo.letv.R;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.video.app.epg.init.IfManagerProvider;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.detail.panel.context.DetailContext;
import com.norlelor.video.lib.share.ifmanager.InterfaceManager;
import com.norlelor.video.lib.share.pingback.PingbackContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The detail page's top bar, built from the basic-info layout's stub: the Home button takes the
 * user back to the home screen and closes the page; full screen hides the bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TopOutSideTitlePanelTest {
    @Test
    public void homeButtonReturnsHomeAndClosesPage() {
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        // As the application's start does: the epg module's interfaces (EpgEntry) are served.
        InterfaceManager.getInstance().register("epgInterfaceFactory", new IfManagerProvider());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        // With attachToRoot true, inflate returns the root FrameLayout rather than the inflated
        // view, so later lookups search the whole tree under root.
        View info = LayoutInflater.from(activity).inflate(R.layout.player_detail_basic_info, root, true);
        // The panel gets a fresh PingbackContext and the inflated tree; it finds its own views
        // inside that tree.
        TopOutSideTitlePanel panel = new TopOutSideTitlePanel(new DetailContext(activity, new PingbackContext()), info);

        View home = info.findViewById(R.id.player_detail_top_title_bar_outside_button_go_home);
        TextView homeText = (TextView) home.findViewById(R.id.detail_album_top_title_go_home_button_txt);
        assertEquals(activity.getString(R.string.top_bar_time_name_home), homeText.getText().toString());

        panel.onScreenModeChanged(ScreenMode.FULLSCREEN);
        // Visibility is read from the Home button's parent, because screen-mode changes act on the
        // bar's container and not on the button.
        assertEquals(View.GONE, ((View) home.getParent()).getVisibility());
        // Switching back to windowed must make the container visible again, so the mode change
        // works both ways and is not a one-way hide.
        panel.onScreenModeChanged(ScreenMode.WINDOWED);
        assertEquals(View.VISIBLE, ((View) home.getParent()).getVisibility());

        home.performClick();
        // The shadow records activities started from this activity; a null here would throw on
        // getComponent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.norlelor.video.app.epg.HomeActivity", started.getComponent().getClassName());
        assertEquals("open_home_inner", started.getStringExtra("openHomeFrom"));
        // isFinishing turns true once finish() has been called, so this proves the click closes
        // the page as well as opening home.
        assertTrue(activity.isFinishing());
        panel.release();
    }
}
