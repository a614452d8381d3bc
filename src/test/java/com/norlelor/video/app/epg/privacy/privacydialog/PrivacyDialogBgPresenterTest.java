/*
 * Builds a real activity, gives its decor view a known drawable, and sets an empty FrameLayout as
 * the content. The presenter then shows its background inside that container. After the main
 * looper idles, the container must hold exactly one child whose background is that same drawable
 * instance, and clear must leave the container empty.
 */
package com.norlelor.video.app.epg.privacy.privacydialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * While the first-run privacy prompt is up, the home container shows only a background that
 * takes the window's background; agreeing clears it before the home screen is built there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrivacyDialogBgPresenterTest {

    @Test
    public void backgroundShownUntilCleared() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The instance is kept because assertSame later checks identity, not just an equal colour.
        ColorDrawable windowBackground = new ColorDrawable(0xFF102030);
        activity.getWindow().getDecorView().setBackground(windowBackground);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        PrivacyDialogBgPresenter presenter = new PrivacyDialogBgPresenter();
        presenter.showBackground(activity, container);
        // The assertions run after idling, so any view changes the presenter posts to the main
        // looper have already been applied.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, container.getChildCount());
        assertSame(windowBackground, container.getChildAt(0).getBackground());

        presenter.clear();
        assertEquals(0, container.getChildCount());
    }
}
