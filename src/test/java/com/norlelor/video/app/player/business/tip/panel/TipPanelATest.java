/*
 * Builds a GalaPlayerView and a COMMON_PREVIEW tip with a style-A text and button. It attaches a
 * callback that counts show and hide notifications, then drives a TipPanelA through show, key
 * handling and hide. Once shown, the panel's tipmessage view carries the text and the show count
 * is 1. BACK key down returns false, while OK (DPAD_CENTER) key down returns true and the matching
 * key up brings the hide count to 1. After hide the message view is gone from the player view.
 */
package com.norlelor.video.app.player.business.tip.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.gitvvideo.letv.R;
import com.norlelor.video.app.player.base.GalaPlayerView;
import com.norlelor.video.app.player.business.tip.TipCallback;
import com.norlelor.video.app.player.business.tip.data.TipData;
import com.norlelor.video.app.player.business.tip.data.TipDataFactory;
import com.norlelor.video.app.player.business.tip.style.TipStyleA;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The purchase prompt of a preview (style A, persistent). It shows its text and button in the
 * player view, keeps BACK from closing it on key down, reports the button press (OK) to its
 * callback, and leaves the player view when hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TipPanelATest {

    @Test
    public void purchasePromptShowsAndReportsTheButton() {
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        GalaPlayerView playerView = new GalaPlayerView(RuntimeEnvironment.getApplication(), new Bundle());
        // calls[0] counts shows and calls[1] counts hides; an array is used so the anonymous
        // callback can change the counts.
        final int[] calls = new int[2];
        TipData data = TipDataFactory.createTipData(TipDataFactory.TipType.COMMON_PREVIEW,
                new TipStyleA("Preview ends in 6 minutes", "Join VIP", 0, 1));
        data.setTipCallback(new TipCallback() {
            @Override
            public void onTipHidden() {
                calls[1]++;
            }

            @Override
            public void onTipShow() {
                calls[0]++;
            }
        });
        TipPanel panel = new TipPanelA(data, 3);

        panel.show(playerView, "zorder_tag_trunk_tip");
        TextView message = (TextView) playerView.findViewById(R.id.tipmessage);
        assertNotNull(message);
        assertEquals("Preview ends in 6 minutes", message.getText().toString());
        // show must notify the callback exactly once.
        assertEquals(1, calls[0]);

        assertTrue(data.isPersistent());
        // false means the panel does not consume BACK on key down, so the tip is not closed by it.
        assertFalse(panel.handleKeyDown(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(panel.handleKeyDown(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
        // The hide count is checked only after key up, because the OK press is reported on the
        // matching key up, not on key down.
        panel.handleKeyUp(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(1, calls[1]);

        panel.hide();
        // findViewById returns null once the panel's views are removed from the player view.
        assertNull(playerView.findViewById(R.id.tipmessage));
    }

}
