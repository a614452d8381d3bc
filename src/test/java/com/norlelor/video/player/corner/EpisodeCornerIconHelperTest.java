/*
 * Sets an album's VIP pay mark and lets the singleton EpisodeCornerIconHelper mark an episode item
 * from it. It then loads the VIP corner icon through a callback and checks that a bitmap 52 px
 * wide arrives.
 */
package com.norlelor.video.player.corner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.VipInfo;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.player.widget.episode.EpisodeBitmap;
import com.norlelor.video.player.widget.episode.EpisodeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/** Episode corner icons: a VIP episode gets the VIP mark and its icon (local art without a configured URL). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EpisodeCornerIconHelperTest {
    @Test
    public void vipEpisodeGetsTheVipCorner() {
        // The runtime environment is initialised before the helper is used.
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        Album album = new Album();
        album.vipInfo = new VipInfo();
        // A payMark of 1 on the album's VipInfo is what leads applyCorner to flag the episode as
        // needing VIP while leaving it not unlockable.
        album.vipInfo.payMark = 1;
        EpisodeData<EpisodeCustomData> item = new EpisodeData<>(new EpisodeCustomData("200101", null, "1", null));
        EpisodeCornerIconHelper.getInstance().applyCorner(album, item);
        assertTrue(item.isNeedVip());
        assertFalse(item.isEpisodeUnlockable());

        AtomicReference<EpisodeBitmap> icon = new AtomicReference<>();
        // The icon is read straight after the call, so the callback must have run before
        // loadVipCorner returns in this setup.
        EpisodeCornerIconHelper.getInstance().loadVipCorner(icon::set);
        assertNotNull(icon.get());
        assertEquals(52, icon.get().getWidth());
        assertNotNull(icon.get().getBitmap());
    }
}
