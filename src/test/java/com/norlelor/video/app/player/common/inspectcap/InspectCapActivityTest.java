package com.norlelor.video.app.player.common.inspectcap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.gitvvideo.letv.R;
import com.norlelor.video.app.player.base.PlayerSdkManager;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * P19 capability inspection: the player lab opens the H.265 stutter check once the player engine
 * is up; on a device whose capabilities are all known (the engine stand-in's) there is nothing to
 * check, and OK closes the page as finished with the default result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InspectCapActivityTest {

    @Test
    public void knownDeviceHasNothingToCheckAndOkFinishes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(app);
        PlayerSdkManager.getInstance().initialize(app, null);
        for (int i = 0; i < 100 && !(PlayerSdkManager.getInstance().isPlayerSdkInitializeSuccess()
                && PlayerSdkManager.getInstance().isPlayerConfigUpdated()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        Intent intent = new Intent(app, InspectCapActivity.class)
                .putExtra("inspect_type", "vodH211")
                .putExtra("inspect_source", "playlab")
                .putExtra("s2", "playlab");
        ActivityController<InspectCapActivity> controller = Robolectric.buildActivity(InspectCapActivity.class, intent).setup();
        InspectCapActivity activity = controller.get();
        TextView title = (TextView) activity.findViewById(R.id.inspect_cap_title);
        TextView subTitle = (TextView) activity.findViewById(R.id.inspect_cap_subtitle);
        assertEquals(app.getString(R.string.player_inspect_h265), title.getText().toString());
        assertEquals(app.getString(R.string.player_inspect_item_empty_remind) + app.getString(R.string.player_inspect_lag),
                subTitle.getText().toString());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(activity.isFinishing());
        assertEquals(5010, shadowOf(activity).getResultCode());
    }
}
