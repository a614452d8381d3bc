package prunprobe;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.norlelor.video.app.epg.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import static org.robolectric.Shadows.shadowOf;

/** prun's temporary probe of the start (deleted before the end). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class PrunProbe {
    @BeforeClass
    public static void servers() {
        stubs.server.ContentServer.start();
    }

    @Test
    public void probe() throws Exception {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        System.out.println("PROBE dialog=" + org.robolectric.shadows.ShadowDialog.getLatestDialog() + " hasWindowFocus=" + activity.hasWindowFocus());
        System.out.println("PROBE focus0=" + activity.getWindow().getDecorView().findFocus());
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        System.out.println("PROBE focus1=" + activity.getWindow().getDecorView().findFocus());
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("PROBE started=" + next + " " + next.getExtras());
        }
    }

    private static void key(Activity activity, int code) {
        boolean down = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        if (!down && code == KeyEvent.KEYCODE_DPAD_DOWN) {
            View root = activity.getWindow().getDecorView();
            View next = android.view.FocusFinder.getInstance().findNextFocus((android.view.ViewGroup) root, root.findFocus(), View.FOCUS_DOWN);
            System.out.println("PROBE next=" + next);
            if (next != null) next.requestFocus(View.FOCUS_DOWN);
        }
        boolean up = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        System.out.println("PROBE key " + code + " down=" + down + " up=" + up + " focus=" + activity.getWindow().getDecorView().findFocus());
        for (int i = 0; i < 20; i++) {
            try { Thread.sleep(20); } catch (InterruptedException e) { }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
    }
}
