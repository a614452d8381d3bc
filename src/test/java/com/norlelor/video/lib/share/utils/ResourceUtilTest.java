/*
 * Checks ResourceUtil under a Robolectric screen of 960 x 540 dp, landscape, at mdpi, after the
 * runtime environment has been given the test application. One test covers the scaling of design
 * pixels, and the other covers parsing colour strings and looking up a drawable by name.
 */
package com.norlelor.video.lib.share.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.robolectric.RuntimeEnvironment;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Design pixels of a 1920 x 1080 screen scaled to the real screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, qualifiers = "w960dp-h540dp-land-mdpi")
public class ResourceUtilTest {
    @Before
    public void setUp() {
        // This runs before each test, so the runtime environment already holds the Robolectric
        // application when any ResourceUtil call is made.
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void designPixelsScaleToTheScreen() {
        assertEquals(960, ResourceUtil.getScreenWidth());
        // At mdpi one dp is one pixel, so the screen is 960 px wide. The scale factor is 960 /
        // 1920 = 0.5, so 100 design pixels become 50 and 1920 becomes the full 960.
        assertEquals(50, ResourceUtil.getPx(100));
        assertEquals(960, ResourceUtil.getPx(1920));
        // the short side (540 of 1080)
        assertEquals(100, ResourceUtil.getPxShort(200));
    }

    @Test
    public void colourStrings() {
        // A valid "#RRGGBB" string yields a ColorDrawable of that colour. Text that is not a
        // colour yields null rather than an exception, and a drawable name that is not found
        // yields the id 0.
        assertEquals(Color.RED, ((ColorDrawable) ResourceUtil.getColorDrawableFromStr("#FF0000")).getColor());
        assertNull(ResourceUtil.getColorDrawableFromStr("no colour"));
        assertTrue(ResourceUtil.getDrawableId("no_such_drawable_name") == 0);
    }
}
