/*
 * Checks when the VIP card's countdown may show and what text it builds, both measured against
 * server time. End times one hour ahead, 25 hours ahead and one second past are tested against the
 * window. The text case compares against the resource label followed by the hh:mm:ss time left. An
 * end time of 0 yields empty text.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip.countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The VIP card's countdown runs only in the last 24 hours before the VIP ends and reads the
 * time left as hh:mm:ss after the "expires" label.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VipCountdownShowPolicyTest {

    @Test
    public void countdownWindowAndText() {
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        // The policy compares against server time, so the test takes "now" from the same clock to
        // build its end times.
        long now = DeviceUtils.getServerTimeMillis();
        // One hour ahead is inside the window, 25 hours ahead is outside, and one second in the
        // past is outside because the VIP has already ended.
        assertTrue(VipCountdownShowPolicy.isWithinCountdownWindow(now + 3_600_000L));
        assertFalse(VipCountdownShowPolicy.isWithinCountdownWindow(now + 25 * 3_600_000L));
        assertFalse(VipCountdownShowPolicy.isWithinCountdownWindow(now - 1000L));

        String expires = ResourceUtil.getStr(com.gitvvideo.letv.R.string.top_bar_vip_end_time);
        // 3,725,000 ms is 3,725 s, which is 1 h 2 min 5 s and so reads "01:02:05"; the extra 500
        // ms keeps the milliseconds that pass after "now" was read from tipping the seconds down
        // to 04.
        CharSequence text = VipCountdownShowPolicy.buildVipCardCountdownText(now + 3725_000L + 500L);
        assertEquals(expires + "01:02:05", text.toString());
        // An end time of 0 lies long in the past, so no countdown text is built.
        assertEquals("", VipCountdownShowPolicy.buildVipCardCountdownText(0L).toString());
    }
}
