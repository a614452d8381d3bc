/*
 * A list view driven by D-pad keys that slows down held keys, reports long presses, and tells a
 * listener when focus would leave it. dispatchKeyEvent records each key press and drops repeated
 * up/down or left/right events that arrive too soon after the last one passed on. It raises
 * long-press start and finish events through one shared callback object. focusSearch keeps
 * sideways focus among the list's own children and calls the border listener when no target
 * remains.
 */
package com.norlelor.video.lib.share.menu;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.component.widget.ListView;

public class EdgeListView extends ListView {
    private BorderListener borderListener;
    /**
     * These two hold the uptime of the last up/down or left/right down event that was passed on to
     * super; events dropped by the throttle leave them unchanged.
     */
    private long lastLeftRightKeyTime;
    private long lastUpDownKeyTime;
    public int keyCode;
    /**
     * Set on the first repeated down event of its axis and cleared by that axis's key up, which is
     * also when the finished callback fires.
     */
    private boolean upDownKeyLongPressed = false;
    private boolean leftRightKeyLongPressed = false;
    private KeyLongPressCallback keyLongPressCallback;

    public interface BorderListener {
        void onFocusLeaveBorder(View view, int direction);
    }

    public interface KeyLongPressCallback {
        void onLeftRightKeyLongPressFinished();

        void onLeftRightKeyLongPressed();

        void onUpDownKeyLongPressFinished();

        void onUpDownKeyLongPressed();
    }

    /**
     * Returning true lets the padding offsets below take effect; each is the negated padding of
     * its side, so a left padding of 24 px gives -24, and the bottom offset is left to the base
     * class.
     */
    @Override
    protected boolean isPaddingOffsetRequired() {
        return true;
    }

    public EdgeListView(Context context) {
        super(context);
    }

    public EdgeListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EdgeListView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return 0.0f;
    }

    @Override
    protected int getTopPaddingOffset() {
        AppMethodBeat.i(70868);
        int offset = -getPaddingTop();
        AppMethodBeat.o(70868);
        return offset;
    }

    @Override
    protected int getLeftPaddingOffset() {
        AppMethodBeat.i(70870);
        int offset = -getPaddingLeft();
        AppMethodBeat.o(70870);
        return offset;
    }

    @Override
    protected int getRightPaddingOffset() {
        AppMethodBeat.i(70872);
        int offset = -getPaddingRight();
        AppMethodBeat.o(70872);
        return offset;
    }

    public boolean isUpDownKeyLongPressed() {
        return this.upDownKeyLongPressed;
    }

    public boolean isLeftRightKeyLongPressed() {
        return this.leftRightKeyLongPressed;
    }

    /**
     * The one callback set here receives both the up/down and the left/right long-press events.
     */
    public void setUpDownKeyLongPressedFinishedCallback(KeyLongPressCallback keyLongPressCallback) {
        this.keyLongPressCallback = keyLongPressCallback;
    }

    public KeyLongPressCallback getOnUpDownKeyLongPressedCallback() {
        return this.keyLongPressCallback;
    }

    /**
     * With no border listener set, the result of super passes through unchanged.
     */
    @Override
    public View focusSearch(View view, int direction) {
        AppMethodBeat.i(70881);
        View focusSearch = super.focusSearch(view, direction);
        if (this.borderListener == null) {
            AppMethodBeat.o(70881);
            return focusSearch;
        }
        // Sideways, any result that is not a direct child of this list is discarded, so left/right
        // focus cannot move to a view outside it; indexOfChild gives -1 for a null result too.
        if ((direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) && indexOfChild(focusSearch) == -1) {
            focusSearch = null;
        }
        // The listener gets the originally focused view and the direction, and null is still
        // returned; for up/down it fires only when super itself found nothing.
        if (focusSearch == null && hasFocus()) {
            borderListener(view, direction);
        }
        AppMethodBeat.o(70881);
        return focusSearch;
    }

    /**
     * Being public, it can also be called from outside focusSearch; it does nothing while no
     * listener is set.
     */
    public void borderListener(View view, int direction) {
        AppMethodBeat.i(70884);
        BorderListener borderListener = this.borderListener;
        if (borderListener != null) {
            borderListener.onFocusLeaveBorder(view, direction);
        }
        AppMethodBeat.o(70884);
    }

    public void setLeftAndRightBorderListener(BorderListener borderListener) {
        this.borderListener = borderListener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        AppMethodBeat.i(70888);
        // keyCode keeps the code of the most recent press of any key.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            this.keyCode = keyEvent.getKeyCode();
        }
        if ((keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            long uptimeMillis = SystemClock.uptimeMillis();
            // Only auto-repeat events count as a long press; the callback fires once, on the first
            // repeat, because the flag is already set on later ones.
            if (keyEvent.getRepeatCount() > 0) {
                if (!this.upDownKeyLongPressed && this.keyLongPressCallback != null) {
                    this.keyLongPressCallback.onUpDownKeyLongPressed();
                }
                this.upDownKeyLongPressed = true;
                // throttle repeated key events arriving within 50 ms
                if (uptimeMillis - this.lastUpDownKeyTime <= 50) {
                    AppMethodBeat.o(70888);
                    return true;
                }
            }
            // Example with repeats every 40 ms from t: the event at t+40 is dropped (40 <= 50)
            // without moving the stamp, so the one at t+80 passes (80 > 50) and becomes the new
            // stamp, and about every other repeat reaches super.
            this.lastUpDownKeyTime = uptimeMillis;
        } else if ((keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) && keyEvent.getAction() == KeyEvent.ACTION_UP && this.upDownKeyLongPressed) {
            this.upDownKeyLongPressed = false;
            KeyLongPressCallback keyLongPressCallback = this.keyLongPressCallback;
            if (keyLongPressCallback != null) {
                keyLongPressCallback.onUpDownKeyLongPressFinished();
            }
        }
        if ((keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            long uptimeMillis = SystemClock.uptimeMillis();
            if (keyEvent.getRepeatCount() > 0) {
                // Unlike up/down, the left/right long-press callback fires on every repeated
                // event, not only the first.
                this.leftRightKeyLongPressed = true;
                KeyLongPressCallback keyLongPressCallback = this.keyLongPressCallback;
                if (keyLongPressCallback != null) {
                    keyLongPressCallback.onLeftRightKeyLongPressed();
                }
                if (uptimeMillis - this.lastLeftRightKeyTime <= 50) {
                    AppMethodBeat.o(70888);
                    return true;
                }
            }
            this.lastLeftRightKeyTime = uptimeMillis;
        } else if ((keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) && keyEvent.getAction() == KeyEvent.ACTION_UP && this.leftRightKeyLongPressed) {
            this.leftRightKeyLongPressed = false;
            KeyLongPressCallback keyLongPressCallback = this.keyLongPressCallback;
            if (keyLongPressCallback != null) {
                keyLongPressCallback.onLeftRightKeyLongPressFinished();
            }
        }
        boolean dispatchKeyEvent = super.dispatchKeyEvent(keyEvent);
        AppMethodBeat.o(70888);
        return dispatchKeyEvent;
    }
}
