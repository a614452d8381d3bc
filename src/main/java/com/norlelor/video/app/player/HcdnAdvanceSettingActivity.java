/*
 * Activity that shows an advanced settings screen in a transparent window kept awake while it is
 * open, and whose getExternalStore override returns the options store held by the
 * HcdnSettingManager fetched at construction.
 */
package com.norlelor.video.app.player;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.WindowManager;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.utils.hcdn.HcdnSettingManager;
import com.norlelor.video.app.player.utils.options.OptionsStore;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.project.Project;

public class HcdnAdvanceSettingActivity extends SPLayoutMultiScreenActivity {
    HcdnSettingManager manager;

    public HcdnAdvanceSettingActivity() {
        // Each AppMethodBeat.i call here is matched by an AppMethodBeat.o with the same number
        // before the method returns.
        AppMethodBeat.i(67396);
        manager = HcdnSettingManager.getInstance();
        AppMethodBeat.o(67396);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(67397);
        super.getWindow().setFormat(PixelFormat.TRANSPARENT);
        super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The theme is set before super.onCreate and setContentView so that the inflated layout
        // picks it up.
        if (Project.getInstance().getBuild().isHomeVersion()) {
            setTheme(com.gitvvideo.letv.R.style.AppTheme);
            LogUtils.d("HcdnAdvanceSettingActivity", "onCreate: setTheme for home version");
        }
        super.onCreate(savedInstanceState);
        setContentView(com.gitvvideo.letv.R.layout.layout_hcdn_advance_setting);
        AppMethodBeat.o(67397);
    }

    @Override
    public OptionsStore getExternalStore() {
        AppMethodBeat.i(67399);
        // Read from the manager on each call rather than cached in the activity.
        OptionsStore optionsStore = this.manager.getOptionsStore();
        AppMethodBeat.o(67399);
        return optionsStore;
    }
}
