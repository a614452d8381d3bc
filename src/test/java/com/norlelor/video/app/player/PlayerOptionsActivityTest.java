package com.norlelor.video.app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.gitvvideo.letv.R;
import com.norlelor.sdk.player.IPlayerCapability;
import com.norlelor.video.app.player.utils.PlayerConfigHelper;
import com.norlelor.video.app.player.utils.cache.SystemPlayerOptions;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The player options screen opens on the system player's page; turning HDR10 on there is
 * saved in the system player's store, moves the codec to H.265 as the page keeps them in step, and
 * the player's capability config then asks for H.265 and HDR10; the page the system recreates shows
 * the choice again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerOptionsActivityTest {

    @Test
    public void hdr10ChoiceIsSavedAndReadByThePlayerConfig() {
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        ActivityController<PlayerOptionsActivity> controller = Robolectric.buildActivity(PlayerOptionsActivity.class).setup();
        PlayerOptionsActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        Spinner hdr10 = (Spinner) activity.findViewById(R.id.sp_support_hdr10);
        hdr10.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();

        SystemPlayerOptions options = SystemPlayerOptions.getInstance();
        assertTrue(options.isHdr10Enabled());
        assertTrue(options.isH265Enabled());
        JSONObject capability = PlayerConfigHelper.appendCapabilityConfig(1, new JSONObject(), options);
        assertEquals(1, capability.getIntValue(String.valueOf(IPlayerCapability.CapabilityFeature.sHevcHdr10 | 1)));
        assertEquals(1, capability.getIntValue(String.valueOf(IPlayerCapability.CapabilityFeature.sHevc1080P25Sdr | 1)));

        // recreated by the system (a configuration change), the page opens the same store again
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((Spinner) controller.get().findViewById(R.id.sp_support_hdr10)).getSelectedItemPosition());
    }
}
