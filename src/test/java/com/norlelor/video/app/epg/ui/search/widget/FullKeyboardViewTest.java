package com.norlelor.video.app.epg.ui.search.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.View.MeasureSpec;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FullKeyboardViewTest {

    @Test
    public void enterTypesFocusedKeyAndEdgesHoldFocus() {
        Context context = RuntimeEnvironment.getApplication();
        FullKeyboardView keyboard = new FullKeyboardView(context);
        List<View> keys = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            View key = new View(context);
            // the test host runs in touch mode; a TV remote does not
            key.setFocusableInTouchMode(true);
            keyboard.addView(key, new ViewGroup.LayoutParams(100, 50));
            keys.add(key);
        }
        // 300 px wide: two rows of three keys.
        keyboard.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        keyboard.layout(0, 0, 300, keyboard.getMeasuredHeight());
        final int[] clicked = {-1};
        keyboard.setOnWidgetStatusListener((parent, view, position) -> clicked[0] = position);

        keys.get(4).requestFocus();
        assertTrue(keyboard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
        assertEquals(4, clicked[0]);
        // bottom row: DOWN is consumed, focus stays
        assertTrue(keyboard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
        assertTrue(keys.get(4).isFocused());

        keys.get(2).requestFocus();
        // right column: RIGHT is consumed
        assertTrue(keyboard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
        keys.get(0).requestFocus();
        // first key of the top row: LEFT is consumed
        assertTrue(keyboard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)));
        assertTrue(keys.get(0).isFocused());
        // a key up goes to the grid as usual
        assertFalse(keyboard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT)));
    }
}
