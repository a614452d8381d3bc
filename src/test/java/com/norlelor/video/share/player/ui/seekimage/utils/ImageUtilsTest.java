/*
 * Calls ImageUtils.loadImage for two positions in the same sprite and records each callback's
 * position and bitmap. The first load reaches the ContentServer, so the test pumps the main looper
 * with short sleeps until the callback arrives. The second load must call back before loadImage
 * returns. The server's request log then shows one sprite request in total.
 */
package com.norlelor.video.share.player.ui.seekimage.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.share.player.ui.seekimage.SeekPreView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ContentServer;

/**
 * The seek bar's thumbnails: ImageUtils loads the sprite that holds a position (30 a sprite)
 * from the image server stand-in once, and a later position of the same sprite is answered from
 * memory without a new request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageUtilsTest {
    @Test
    public void spriteOfAPositionLoadsOnceAndServesItsNeighbours() throws Exception {
        ContentServer.start();
        Context context = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(context);
        ImageUtils imageUtils = new ImageUtils();
        List<Long> positions = new ArrayList<>();
        List<Bitmap> bitmaps = new ArrayList<>();
        imageUtils.setSeekImageCallBack((position, view, loadStatus, startTime, bitmap) -> {
            positions.add(position);
            bitmaps.add(bitmap);
        });
        SeekPreView view = new SeekPreView(context);
        String base = "http://pic.tvportal.example/img/seek/v1.jpg";

        // With 30 positions a sprite, 65 and 80 both give 65 / 30 = 80 / 30 = 2, so both fall in
        // the third sprite counting from 0.
        imageUtils.loadImage(base, view, 65, 0);
        // Up to 300 rounds of idling plus a 20 ms sleep, about 6 seconds, give the load time to
        // call back. The loop stops as soon as a position is recorded.
        for (int i = 0; i < 300 && positions.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The request log is the failure message, so a miss shows what was asked of the server.
        assertEquals(ContentServer.get().requestLog().toString(), 1, positions.size());
        assertEquals(65L, (long) positions.get(0));
        assertNotNull(bitmaps.get(0));
        // Exactly one request for the sprite file that position 65 maps to.
        long spriteRequests = ContentServer.get().requestLog().stream().filter(p -> p.contains("/img/seek/v1_220_124_3.jpg")).count();
        assertEquals(1, spriteRequests);

        // No pumping here: the callback must already have run when loadImage returns, which shows
        // the sprite from the first load answers at once.
        imageUtils.loadImage(base, view, 80, 0);
        assertEquals(2, positions.size());
        assertEquals(80L, (long) positions.get(1));
        // assertSame shows the very same Bitmap instance is handed out again.
        assertSame(bitmaps.get(0), bitmaps.get(1));
        // Still a single request under /img/seek/, so the second position caused no new fetch.
        assertTrue(ContentServer.get().requestLog().stream().filter(p -> p.contains("/img/seek/")).count() == 1);
    }
}
