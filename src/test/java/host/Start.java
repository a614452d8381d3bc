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
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start, as Android does it: Robolectric creates the manifest's application, then
 * this opens an activity (the launcher's, or -Dstart.activity / -Dstart.route), hands it the intent extras of
 * -Dstart.extras (k=v,k=v), presses the keys of -Dstart.keys (KeyEvent names without KEYCODE_, e.g.
 * DPAD_DOWN,ENTER,BACK; each given -Dstart.pace ms of the clock, default 10000) to the window on top (a
 * dialog while one shows; when the activity on the screen finishes, the one below comes back, with its result
 * if it started it for one), prints the screen's visible text and writes a PNG of it (-Dstart.png, default
 * target/screen.png). An activity the program starts again that has a single launch mode in the manifest gets
 * the intent through onNewIntent. With -Dstart.data=DIR the app's storage is kept in DIR (ShadowHostContextImpl), so
 * a second run with it is a later start of the app.
 * Run with no options, it is the start's test.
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
        // a value may hold commas (a JSON object): a pair starts only where a key= follows the comma
        for (String pair : option("start.extras", "").split(",(?=[\\w.]+=)")) {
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
            idle(Integer.parseInt(option("start.pace", "10000")) / 500);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // started for a result (a request code): its result goes back when it finishes
                int requestCode = shadowOf(activity).peekNextStartedActivityForResult().requestCode;
                activity = open(next);
                if (requestCode >= 0) {
                    startedForResult.put(activity, next);
                }
            } else if (activity.isFinishing() && opened.size() > 1) {
                activity = back();
            }
        }
        idle();
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.println("== screen of " + activity.getClass().getName() + ":");
        System.out.print(text);
        for (View over : windowsOver(activity)) {
            StringBuilder overText = new StringBuilder();
            collectText(over, overText);
            System.out.println("== window over it (" + over.getClass().getSimpleName() + "):");
            System.out.print(overText);
        }
        writePng(activity, root, new File(option("start.png", "target/screen.png")));
        // the storage's pending writes land before the process ends, as when Android stops the app
        android.app.QueuedWork.waitToFinish();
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

    /** The activities opened, the one on the screen last. */
    private static final java.util.ArrayDeque<ActivityController<? extends Activity>> opened = new java.util.ArrayDeque<>();

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        ActivityController<? extends Activity> running = null;
        for (ActivityController<? extends Activity> each : opened) {
            if (each.get().getClass().getName().equals(name) && !each.get().isFinishing()) {
                running = each;
            }
        }
        int launchMode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        if (running != null && launchMode != ActivityInfo.LAUNCH_MULTIPLE) {
            // an activity of a single launch mode that is open takes the intent itself, as Android hands it on;
            // those above it finish
            if (opened.peekLast() != running) {
                opened.removeLast().pause().stop().destroy();
                while (opened.peekLast() != running) {
                    opened.removeLast().destroy();
                }
                running.restart().start();
            } else {
                running.pause();
            }
            running.newIntent(intent).resume();
            window = running.get().getWindow().getDecorView();
            idle();
            return running.get();
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        ActivityController<? extends Activity> below = opened.peekLast();
        if (below != null) {
            below.pause();
        }
        controller.setup();
        if (below != null) {
            below.stop();
        }
        opened.addLast(controller);
        window = controller.get().getWindow().getDecorView();
        idle();
        return controller.get();
    }

    /** The windows shown over the activity's (dialogs, pop-ups), bottom to top, as the window manager holds them. */
    @SuppressWarnings("unchecked")
    private static java.util.List<View> windowsOver(Activity activity) throws Exception {
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        java.util.List<View> all = new java.util.ArrayList<>((java.util.List<View>) views.get(global));
        int own = all.indexOf(activity.getWindow().getDecorView());
        java.util.List<View> over = new java.util.ArrayList<>();
        for (View view : all.subList(own + 1, all.size())) {
            if (view.isShown()) {
                over.add(view);
            }
        }
        return over;
    }

    /** The activities started for a result, with the intent that started them. */
    private static final java.util.Map<Activity, Intent> startedForResult = new java.util.HashMap<>();

    /**
     * What Android does when the activity on the screen finishes: the one below it comes back; if it
     * started the finished one for a result, it gets the result (code and data) with its request code
     * before it resumes.
     */
    private static Activity back() throws Exception {
        ActivityController<? extends Activity> finished = opened.removeLast();
        finished.pause();
        ActivityController<? extends Activity> below = opened.peekLast();
        below.restart().start();
        Intent request = startedForResult.remove(finished.get());
        if (request != null) {
            shadowOf(below.get()).receiveResult(request, shadowOf(finished.get()).getResultCode(), shadowOf(finished.get()).getResultIntent());
        }
        below.resume();
        finished.stop().destroy();
        window = below.get().getWindow().getDecorView();
        idle();
        return below.get();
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
        idle(20);
    }

    /** Steps of 500 ms of the clock (the time of the last key: -Dstart.pace, ms). */
    private static void idle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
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

    private static void writePng(Activity activity, View root, File file) throws Exception {
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (View over : windowsOver(activity)) {
            // each window where the window manager placed it
            android.view.ViewGroup.LayoutParams params = over.getLayoutParams();
            int gravity = params instanceof android.view.WindowManager.LayoutParams ? ((android.view.WindowManager.LayoutParams) params).gravity : 0;
            int vertical = gravity & android.view.Gravity.VERTICAL_GRAVITY_MASK;
            float y = vertical == android.view.Gravity.BOTTOM ? height - over.getHeight() : vertical == android.view.Gravity.TOP ? 0 : (height - over.getHeight()) / 2f;
            canvas.save();
            canvas.translate((width - over.getWidth()) / 2f, y);
            over.draw(canvas);
            canvas.restore();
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
