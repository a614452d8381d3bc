/*
 * Checks that the history card recolours the unfilled track of a ProgressDrawable set as its
 * progress image when its focus changes. The drawable is rendered into a small bitmap and pixels
 * on either side of the fill edge are sampled. Native graphics mode is needed so that drawing on
 * the Canvas produces real pixels. A background of another type is checked to keep its own colour.
 */
package com.norlelor.video.lib.share.common.widget.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;

import com.gitvvideo.letv.R;
import com.norlelor.video.lib.share.drawable.ProgressDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The watch-history card's progress bar takes the focused track colour when the card gains
 * focus and the normal one when it loses it; the bar fills from the left up to the progress.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryItemViewTest {
    /**
     * The bounds match the 100×10 bitmap, so a pixel's x maps straight onto the drawable's width;
     * with max 100 and progress 50 the fill ends near x = 50.
     */
    private static Bitmap draw(ProgressDrawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 100, 10);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void focusRecoloursTheProgressTrack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HistoryItemView view = new HistoryItemView(activity);
        ProgressDrawable progress = new ProgressDrawable();
        progress.setMax(100);
        // Both colour arguments get the same red, so the filled part reads red whichever of the
        // two the drawable paints with.
        progress.setProgressColor(0xFFFF0000, 0xFFFF0000);
        progress.setProgress(50);
        view.setProgressImage(progress);
        // The drawable is held as the image's background, and the background is where the focus
        // handling finds it.
        assertSame(progress, view.getProgressImage().getBackground());

        int focused = activity.getResources().getColor(R.color.record_progress_fs_bg);
        int normal = activity.getResources().getColor(R.color.record_progress_bg);
        // onFocusChanged is called directly, so no real focus is needed; x = 10 lies in the filled
        // half and x = 90 in the track.
        view.onFocusChanged(true, 0, null);
        Bitmap bitmap = draw(progress);
        assertEquals(0xFFFF0000, bitmap.getPixel(10, 5));
        assertEquals(focused, bitmap.getPixel(90, 5));

        view.onFocusChanged(false, 0, null);
        assertEquals(normal, draw(progress).getPixel(90, 5));

        // another kind of background is left as it is
        ColorDrawable plain = new ColorDrawable(0xFF00FF00);
        view.setProgressImage(plain);
        // The focus change must leave a ColorDrawable alone, so the green set on it is read back
        // unchanged.
        view.onFocusChanged(true, 0, null);
        assertEquals(0xFF00FF00, plain.getColor());
    }
}
