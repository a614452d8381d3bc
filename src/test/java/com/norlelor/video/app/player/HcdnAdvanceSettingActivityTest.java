package com.norlelor.video.app.player;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.CheckBox;

import com.gitvvideo.letv.R;
import com.norlelor.video.app.player.utils.hcdn.HcdnSettingManager;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The HCDN advanced settings screen saves what the user checks in HcdnSettingManager's store,
 * the player gets it in the settings text, and the screen shows it again when opened later.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HcdnAdvanceSettingActivityTest {

    @Test
    public void checkedSettingIsSavedForThePlayer() {
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        HcdnAdvanceSettingActivity activity = Robolectric.buildActivity(HcdnAdvanceSettingActivity.class).setup().get();
        CheckBox floating = (CheckBox) activity.findViewById(R.id.cb_floatingwindow_switch);
        floating.performClick();
        assertTrue(HcdnSettingManager.getInstance().getSettingString().contains("\"cb_floatingwindow_switch\":true"));

        HcdnAdvanceSettingActivity again = Robolectric.buildActivity(HcdnAdvanceSettingActivity.class).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.cb_floatingwindow_switch)).isChecked());
    }
}
