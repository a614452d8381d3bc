package com.norlelor.imageprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import stubs.server.ContentServer;

/** D2: a poster loaded from the server stand-in into a Bitmap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageProviderTest {
    private static void await(AtomicReference<?>... refs) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (AtomicReference<?> r : refs) {
                if (r.get() != null) {
                    return;
                }
            }
            Thread.sleep(20);
        }
    }

    @Test
    public void posterUrlLoadsAsBitmapOfItsSize() throws Exception {
        ContentServer.start();
        AtomicReference<Bitmap> bitmap = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        ImageRequest request = new ImageRequest("http://pic.tvportal.example/img/album/2001_26_36.png");
        ImageProviderApi.getImageProvider().loadImage(request, (android.app.Activity) null, new IImageCallbackV2() {
            @Override
            public void onSuccess(ImageRequest r, Bitmap b) {
                bitmap.set(b);
            }

            @Override
            public void onFailure(ImageRequest r, Exception e) {
                failure.set(e);
            }
        });
        await(bitmap, failure);
        assertNotNull("failed: " + failure.get(), bitmap.get());
        assertEquals(26, bitmap.get().getWidth());
        assertEquals(36, bitmap.get().getHeight());
    }
}
