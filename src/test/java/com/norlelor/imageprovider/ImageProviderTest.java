/*
 * Loads posters through ImageProviderApi with a callback and, in the second test, into an
 * ImageView. await drives the main looper until a callback has fired. The second test checks that
 * a view keeps the image of its newest request when an older load finishes later.
 */
package com.norlelor.imageprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.gitvvideo.letv.R;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.IImageProvider;
import com.norlelor.imageprovider.base.ImageRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import stubs.server.ContentServer;

/** A poster loaded from the server stand-in into a Bitmap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageProviderTest {
    /**
     * Up to 200 rounds: run pending main-looper tasks so callbacks posted there can run, stop as
     * soon as any reference is set, else sleep 20 ms. That gives about 4 seconds. On timeout it
     * returns quietly and leaves the failure to the assertions.
     */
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
        // The failure message includes any exception from onFailure, so a failed load shows its
        // cause.
        assertNotNull("failed: " + failure.get(), bitmap.get());
        assertEquals(26, bitmap.get().getWidth());
        assertEquals(36, bitmap.get().getHeight());
    }

    /** A view asked for a second poster while its first still loads keeps the second. */
    @Test
    public void viewKeepsItsNewerPosterWhenTheOlderLoadEnds() throws Exception {
        ContentServer.start();
        IImageProvider provider = ImageProviderApi.getImageProvider();
        // The provider is given a view tag id before any load into a view.
        provider.setTagId(R.id.imageprovider_view_tag);
        ImageRequest newer = new ImageRequest("http://pic.tvportal.example/img/album/2001_26_36.png");
        AtomicReference<Bitmap> cached = new AtomicReference<>();
        // The newer URL is loaded once without a view and waited for, so the view's later request
        // for it is for an image already loaded once. The older URL has not been loaded before.
        provider.loadImage(newer, (android.app.Activity) null, into(cached));
        await(cached);
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        AtomicReference<Bitmap> older = new AtomicReference<>();
        provider.loadImage(new ImageRequest("http://pic.tvportal.example/img/album/2002_30_40.png"), view, into(older));
        // A null callback is passed here; only the view shows the result.
        provider.loadImage(newer, view, null);
        // Waits until the older load has finished. The view must still show the 26-pixel-wide
        // image of the newer request, not the older one.
        await(older);
        assertNotNull(older.get());
        assertEquals(26, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }

    /**
     * Failures are ignored, so on a failed load await runs out its rounds and the assertion that
     * follows fails.
     */
    private static IImageCallbackV2 into(AtomicReference<Bitmap> bitmap) {
        return new IImageCallbackV2() {
            @Override
            public void onSuccess(ImageRequest r, Bitmap b) {
                bitmap.set(b);
            }

            @Override
            public void onFailure(ImageRequest r, Exception e) {
            }
        };
    }
}
