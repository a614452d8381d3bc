package com.norlelor.video.lib.share.common.activity;

import com.norlelor.tv.voice.service.AbsVoiceAction;
import com.norlelor.video.lib.share.push.multiscreen.coreservice.MultiScreenListener;
import com.norlelor.video.lib.share.push.multiscreen.coreservice.impl.DefaultScreenControl;
import com.norlelor.video.lib.share.push.multiscreen.coreservice.impl.MultiScreenManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the activities a phone or a voice assistant can drive while they show (players, web
 * pages, single-tab pages).
 */
public class QMultiScreenActivity extends QBaseActivity {
    /** Answers the phone while this page shows; a page that plays replaces it with its player's. */
    protected MultiScreenListener screenControl = new DefaultScreenControl();
    private boolean resumed;

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        MultiScreenManager.getInstance().getScreenControl().register(this, screenControl);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        MultiScreenManager.getInstance().getScreenControl().unregister();
    }

    /** A player on this page hands in its screen control, which answers the phone from now on. */
    public void setScreenControl(MultiScreenListener control) {
        screenControl = control;
        if (resumed) {
            MultiScreenManager.getInstance().getScreenControl().register(this, control);
        }
    }

    /** The voice commands this page answers; none of its own. */
    public List<AbsVoiceAction> getSupportedVoices() {
        return new ArrayList<>();
    }
}
