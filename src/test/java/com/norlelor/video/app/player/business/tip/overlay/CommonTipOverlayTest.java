/*
 * Creates a CommonTipOverlay on a test context with empty answer maps. The test drives it only
 * through MessageCenter notifications on the "msg_observer_name_common_tip" channel, idling the
 * main looper after each one so the overlay has handled it before getShowingTip is read. Tip data
 * is sent with code 1, and the removal sends the tip's tag with code 3. First the preview purchase
 * tip shows; the down-key guide then leaves it in place; the continue-play tip replaces it;
 * removing continue-play leaves nothing showing. The overlay is released at the end.
 */
package com.norlelor.video.app.player.business.tip.overlay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.norlelor.video.app.player.business.tip.data.TipDataFactory;
import com.norlelor.video.app.player.business.tip.data.TipDataFactory.TipType;
import com.norlelor.video.app.player.business.tip.style.TipStyleA;
import com.norlelor.video.app.player.business.tip.style.TipStyleB;
import com.norlelor.video.app.player.business.tip.style.TipStyleC;
import com.norlelor.video.app.player.common.MessageCenter;
import com.norlelor.video.app.player.framework.IConfigProvider;
import com.norlelor.video.app.player.framework.IPlayerManager;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.app.player.framework.TestOverlayContext;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/**
 * Tips: the common tip overlay shows the tips sent on its MessageCenter channel (as
 * CommonTipSendHelper sends them), one at a time; a tip
 * whose panel ranks lower (a key guide) does not displace a shown purchase tip, one of the same
 * rank replaces it, and a removal by type takes it away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonTipOverlayTest {

    @Test
    public void higherPriorityTipStaysAndEqualOneReplacesIt() {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(app);
        // MessageCenter is a singleton, so it is cleared before the overlay is built to start from
        // no leftover state from other tests in the same process.
        MessageCenter.getInstance().clear();
        TestOverlayContext context = new TestOverlayContext(app,
                TestOverlayContext.answering(IPlayerManager.class, new HashMap<>()),
                TestOverlayContext.answering(IVideoProvider.class, new HashMap<>()),
                TestOverlayContext.answering(IConfigProvider.class, new HashMap<>()));
        CommonTipOverlay overlay = new CommonTipOverlay(context);

        send(TipType.COMMON_PREVIEW, new TipStyleA("Free preview for 6 min. Join VIP to watch the whole video", "Join VIP", 12, 1));
        shadowOf(Looper.getMainLooper()).idle();
        // The idle above lets the notification be handled on the main looper before the showing
        // tip is read.
        assertEquals(TipType.COMMON_PREVIEW, overlay.getShowingTip().getTipType());

        send(TipType.GUIDE_SELECTION_DOWN_KEY, new TipStyleB(new int[]{20}, "Press the down key to choose episodes", 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The guide's panel ranks lower, so the purchase tip is still the one showing.
        assertEquals(TipType.COMMON_PREVIEW, overlay.getShowingTip().getTipType());

        send(TipType.HISTORY_CONTINUE_PLAY, new TipStyleC("Continuing from where you stopped"));
        shadowOf(Looper.getMainLooper()).idle();
        // Continue-play ranks the same as the purchase tip, so it replaces it.
        assertEquals(TipType.HISTORY_CONTINUE_PLAY, overlay.getShowingTip().getTipType());

        // A removal sends the tip type's tag with code 3, not a TipData with code 1.
        MessageCenter.getInstance().notifyObservers("msg_observer_name_common_tip", TipType.HISTORY_CONTINUE_PLAY.getTag(), 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, overlay.getShowingTip());
        // Released at the end so the overlay stops observing the shared channel.
        overlay.release();
    }

    /**
     * Wraps the style in TipData through TipDataFactory and sends it the same way as a real tip,
     * with code 1.
     */
    private static void send(TipType type, com.norlelor.video.app.player.business.tip.style.TipStyle style) {
        MessageCenter.getInstance().notifyObservers("msg_observer_name_common_tip", TipDataFactory.createTipData(type, style), 1);
    }
}
