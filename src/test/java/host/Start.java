package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start, as Android does it: Robolectric creates the manifest's application, then
 * this opens an activity (the launcher's, or -Dstart.activity / -Dstart.route), hands it the intent extras of
 * -Dstart.extras (k=v,k=v), presses the keys of -Dstart.keys (KeyEvent names without KEYCODE_, e.g.
 * DPAD_DOWN,ENTER,BACK) to the window on top (a dialog while one shows), prints the screen's visible text and
 * writes a PNG of it (-Dstart.png, default target/screen.png). An activity the program starts again that has a
 * single launch mode in the manifest gets the intent through onNewIntent. Run with no options, it is the start's test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class Start {

    @BeforeClass
    public static void servers() {
        // the outside servers' stand-in (stubs/server), on a loopback port; the program's requests go there
        stubs.server.ContentServer.start();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.norlelor.video.HostApp", app.getClass().getName());
        idle();

        Intent intent = launchIntent(app);
        for (String pair : option("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        // a TV is never in touch mode: the window gives focus to its first focusable view
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity activity = open(intent);
        for (String key : option("start.keys", "").split(",")) {
            if (key.trim().isEmpty()) {
                continue;
            }
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + key.trim().toUpperCase());
            // the keys go to the window on top: a dialog while one shows, else the activity
            Dialog dialog = shownDialog();
            Window.Callback target = dialog != null ? dialog : activity;
            Window focusWindow = dialog != null ? dialog.getWindow() : activity.getWindow();
            if (!target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code))) {
                moveFocus(focusWindow, code);
            }
            target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = open(next);
            }
        }
        idle();
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.println("== screen of " + activity.getClass().getName() + ":");
        System.out.print(text);
        Dialog dialog = shownDialog();
        if (dialog != null) {
            StringBuilder dialogText = new StringBuilder();
            collectText(dialog.getWindow().getDecorView(), dialogText);
            System.out.println("== dialog over it (" + dialog.getClass().getName() + "):");
            System.out.print(dialogText);
        }
        writePng(root, new File(option("start.png", "target/screen.png")));
    }

    private static Intent launchIntent(Application app) throws Exception {
        String route = option("start.route", "");
        if (!route.isEmpty()) {
            Class<?> router = Class.forName("com.alibaba.android.arouter.launcher.ARouter");
            Object postcard = router.getMethod("build", String.class).invoke(router.getMethod("getInstance").invoke(null), route);
            postcard.getClass().getMethod("navigation", android.content.Context.class).invoke(postcard, app);
            idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertNotNull("route " + route + " started no activity", next);
            return next;
        }
        String activity = option("start.activity", "");
        if (!activity.isEmpty()) {
            return new Intent().setComponent(new ComponentName(app, activity));
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity in the manifest", launch);
        return launch;
    }

    /** The activities opened so far, by class name. */
    private static final Map<String, ActivityController<? extends Activity>> opened = new HashMap<>();

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        ActivityController<? extends Activity> running = opened.get(name);
        int launchMode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        if (running != null && !running.get().isFinishing() && launchMode != ActivityInfo.LAUNCH_MULTIPLE) {
            // an activity of a single launch mode that is open takes the intent itself, as Android hands it on
            running.pause().newIntent(intent).resume();
            window = running.get().getWindow().getDecorView();
            idle();
            return running.get();
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        opened.put(name, controller);
        controller.setup();
        window = controller.get().getWindow().getDecorView();
        idle();
        return controller.get();
    }

    /** The dialog showing on top of the activity, if one is: the last shown of those still showing. */
    private static Dialog shownDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** What Android's view root does with an arrow key that no view took: focus moves to the next view that way. */
    private static void moveFocus(Window focusWindow, int code) {
        int direction = code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                : code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
        View root = focusWindow.getDecorView();
        View focused = root.findFocus();
        View next = direction == 0 ? null : FocusFinder.getInstance().findNextFocus((ViewGroup) root, focused, direction);
        if (next != null) {
            next.requestFocus(direction);
        }
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20); // answers of the server stand-in come back on other threads, in real time
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            drawFrame();
        }
    }

    /** The window on the screen, whose frames the host draws. */
    private static View window;
    private static Bitmap frame;

    /**
     * What the view root does each frame and Robolectric does not: draws the window, which runs the
     * views' scrolls (a pager turning to its page) and animations on.
     */
    private static void drawFrame() {
        if (window == null || window.getWidth() <= 0 || window.getHeight() <= 0) {
            return;
        }
        if (frame == null || frame.getWidth() != window.getWidth() || frame.getHeight() != window.getHeight()) {
            frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        }
        window.draw(new Canvas(frame));
    }

    private static void collectText(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append(text.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), out);
            }
        }
    }

    private static void writePng(View root, File file) throws Exception {
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = shownDialog();
        if (dialog != null) {
            // the dialog's window, centred over the screen as the window manager places it
            View dialogRoot = dialog.getWindow().getDecorView();
            canvas.translate((width - dialogRoot.getWidth()) / 2f, (height - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
        }
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== PNG: " + file.getAbsolutePath() + " (" + width + "x" + height + ")");
    }

    private static String option(String name, String fallback) {
        String value = System.getProperty(name);
        return value == null ? fallback : value;
    }
}
