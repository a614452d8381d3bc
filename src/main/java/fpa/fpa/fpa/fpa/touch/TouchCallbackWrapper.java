/*
 * Sits in front of a window's existing callback and forwards every event to it. While
 * TouchData.recording is set, it collects a sample for each finger lift that gets past the skip
 * counter. Each sample appends the contact size, the raw screen position, and the time since the
 * previous sample with the current activity name to three TouchData lists that grow together. Once
 * the size list reports full, recording stops, ActivityTracker.touchFlag is cleared, and each list
 * is stored in DataStore as one semicolon-joined string.
 */
package fpa.fpa.fpa.fpa.touch;

import android.os.Build;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.qiyi.security.fingerprint.wrapper.log.FpDebugLog;
import security.fingerprint.lib.core.touch.ActivityTracker;

import security.fingerprint.lib.core.FpUtils;
import security.fingerprint.lib.core.SdkContext;
import security.fingerprint.lib.core.manager.store.DataStore;

/**
 * Forwards every window callback to the wrapped callback and records touch data on ACTION_UP.
 */
public class TouchCallbackWrapper implements Window.Callback {


    /**
     * Every callback reaches this delegate without a null check, so it must be non-null.
     */
    public Window.Callback delegate;

    public TouchCallbackWrapper(Window.Callback delegate) {
        super();
        AppMethodBeat.i(11492);
        this.delegate = delegate;
        AppMethodBeat.o(11492);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        AppMethodBeat.i(11508);
        // Key events pass the delegate's result through unchanged.
        boolean handled = delegate.dispatchKeyEvent(event);
        AppMethodBeat.o(11508);
        return handled;
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        AppMethodBeat.i(11519);
        boolean handled = delegate.dispatchKeyShortcutEvent(event);
        AppMethodBeat.o(11519);
        return handled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        AppMethodBeat.i(11531);

        // The delegate runs first so the app handles the touch as usual. Its result is dropped,
        // and false is returned below in every case.
        delegate.dispatchTouchEvent(event);

        int action = event.getAction();
        switch (action) {
            // Only the final finger lift is counted. Down, move and cancel events pass through
            // with nothing recorded.
            case MotionEvent.ACTION_UP:
                if (TouchData.recording) {
                    // skipCount drops on every lift while recording. With skipCount 3, the first
                    // two lifts are ignored, and the third and all later ones are sampled as the
                    // count goes to 0, -1 and so on.
                    TouchData.skipCount--;
                    if (TouchData.skipCount <= 0) {

                        float x = event.getRawX();
                        float y = event.getRawY();
                        // Pressure is only logged; the size is the value that gets stored.
                        float p = event.getPressure();
                        float s = event.getSize();

                        FpDebugLog.log("=========appendTouchEventData======= x: " + x + ", y: " + y + ", pressure: " + p + ", size: " + s);
                        TouchData.sizes.add(s);

                        long currentSystemTime = System.currentTimeMillis();
                        // interval between two clicks: current time - last touch time
                        long touchInterval = 0;
                        // The first sample, while lastTouchTime is still 0, stores the absolute
                        // current time in ms. Later samples store the gap; for example, a last
                        // time of 1000 and a current time of 1350 give 350.
                        if (TouchData.lastTouchTime != 0) {
                            touchInterval = currentSystemTime - TouchData.lastTouchTime;
                        } else {
                            touchInterval = currentSystemTime;
                        }

                        TouchData.lastTouchTime = System.currentTimeMillis();

                        //点击的时候所在的页面名称
                        String name = FpUtils.currentActivity() == null ? "null" : FpUtils.currentActivity().getLocalClassName();

                        // Entries look like "350,MainActivity", or "350,null" when no activity is
                        // current.
                        TouchData.times.add(touchInterval + "," + name);

                        TouchData.locations.add(x + "," + y);

                        // Only the size list is checked, which is enough because all three lists
                        // gain one entry per sample.
                        boolean stopRecord = TouchData.sizes.isFull();


                        if (stopRecord) {/*达到最大次数之后，结束监听， 并缓存数据*/
                            TouchData.recording = false;
                            // ActivityTracker's touchFlag is cleared at the same moment recording
                            // ends.
                            ActivityTracker.touchFlag = 0;

                            // Sizes are stored under touch_detail, positions under touch_location
                            // and interval/name pairs under touch_time. Each is stored as entries
                            // joined by ';', for example "12.0,40.5;80.0,33.0" for two positions.
                            String buffer = FpUtils.join(";", TouchData.sizes);
                            DataStore.instance.set(SdkContext.context, "touch_detail", buffer);

                            buffer = FpUtils.join(";", TouchData.locations);
                            DataStore.instance.set(SdkContext.context, "touch_location", buffer);

                            buffer = FpUtils.join(";", TouchData.times);
                            DataStore.instance.set(SdkContext.context, "touch_time", buffer);


                        }

                    }
                }
                break;
        }
        AppMethodBeat.o(11531);
        return false;
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        // Trackball, generic motion and accessibility events are forwarded but always reported as
        // unhandled by returning false.
        AppMethodBeat.i(11548);
        delegate.dispatchTrackballEvent(event);
        AppMethodBeat.o(11548);
        return false;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        AppMethodBeat.i(11555);
        delegate.dispatchGenericMotionEvent(event);
        AppMethodBeat.o(11555);
        return false;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        AppMethodBeat.i(11565);
        delegate.dispatchPopulateAccessibilityEvent(event);
        AppMethodBeat.o(11565);
        return false;
    }

    @Override
    public View onCreatePanelView(int featureId) {
        AppMethodBeat.i(11577);
        // The delegate's panel view is discarded and null is returned.
        delegate.onCreatePanelView(featureId);
        AppMethodBeat.o(11577);
        return null;
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        AppMethodBeat.i(11589);
        boolean result = delegate.onCreatePanelMenu(featureId, menu);
        AppMethodBeat.o(11589);
        return result;
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        AppMethodBeat.i(11602);
        boolean result = delegate.onPreparePanel(featureId, view, menu);
        AppMethodBeat.o(11602);
        return result;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Menu opening and item selection return false whatever the delegate returns.
        AppMethodBeat.i(11612);
        delegate.onMenuOpened(featureId, menu);
        AppMethodBeat.o(11612);
        return false;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        AppMethodBeat.i(11623);
        delegate.onMenuItemSelected(featureId, item);
        AppMethodBeat.o(11623);
        return false;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        AppMethodBeat.i(11634);
        delegate.onWindowAttributesChanged(attrs);
        AppMethodBeat.o(11634);
    }

    @Override
    public void onContentChanged() {
        AppMethodBeat.i(11644);
        delegate.onContentChanged();
        AppMethodBeat.o(11644);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        AppMethodBeat.i(11654);
        delegate.onWindowFocusChanged(hasFocus);
        AppMethodBeat.o(11654);
    }

    @Override
    public void onAttachedToWindow() {
        AppMethodBeat.i(11665);
        delegate.onAttachedToWindow();
        AppMethodBeat.o(11665);
    }

    @Override
    public void onDetachedFromWindow() {
        AppMethodBeat.i(11674);
        delegate.onDetachedFromWindow();
        AppMethodBeat.o(11674);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        AppMethodBeat.i(11687);
        delegate.onPanelClosed(featureId, menu);
        AppMethodBeat.o(11687);
    }

    @Override
    public boolean onSearchRequested() {
        AppMethodBeat.i(11697);
        // The no-argument search request returns false, while the SearchEvent variant below passes
        // the delegate's result through.
        delegate.onSearchRequested();
        AppMethodBeat.o(11697);
        return false;
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        AppMethodBeat.i(11707);
        boolean result = delegate.onSearchRequested(searchEvent);
        AppMethodBeat.o(11707);
        return result;
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        AppMethodBeat.i(11720);
        // The delegate's action mode is returned, so the delegate decides whether one starts.
        ActionMode mode = delegate.onWindowStartingActionMode(callback);
        AppMethodBeat.o(11720);
        return mode;
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        AppMethodBeat.i(11749);
        delegate.onActionModeStarted(mode);
        AppMethodBeat.o(11749);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        AppMethodBeat.i(11734);
        ActionMode mode = null;
        // The typed variant only exists from API 23, so older devices get null without the
        // delegate being called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mode = delegate.onWindowStartingActionMode(callback, type);
        }
        AppMethodBeat.o(11734);
        return mode;
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        AppMethodBeat.i(11764);
        delegate.onActionModeFinished(mode);
        AppMethodBeat.o(11764);
    }
}
