/*
 * A LinearLayout that draws its focused child on top of its siblings by enabling a custom child
 * drawing order. dispatchDraw records the focused child's index before drawing, and
 * getChildDrawingOrder, which the framework calls during that draw, moves that child to the last
 * drawing slot.
 */
package com.norlelor.video.app.epg.ads.exit;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class OperateLinerLayout extends LinearLayout {
    private int focusedIndex;

    public OperateLinerLayout(Context context) {
        super(context);
        AppMethodBeat.i(78133);
        setChildrenDrawingOrderEnabled(true);
        AppMethodBeat.o(78133);
    }

    public OperateLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(78136);
        setChildrenDrawingOrderEnabled(true);
        AppMethodBeat.o(78136);
    }

    public OperateLinerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(78138);
        setChildrenDrawingOrderEnabled(true);
        AppMethodBeat.o(78138);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        AppMethodBeat.i(78139);
        int N = getChildCount();
        // With no focused child the index is the last child, which leaves the drawing order
        // unchanged. With no children it is 0.
        this.focusedIndex = N > 0 ? getChildCount() - 1 : 0;
        int i = 0;
        while (true) {
            if (i >= N) {
                break;
            } else if (getChildAt(i).isFocused()) {
                this.focusedIndex = i;
                break;
            } else {
                i++;
            }
        }
        super.dispatchDraw(canvas);
        AppMethodBeat.o(78139);
    }

    // Draws the focused child last so that it stays on top of its siblings.
    @Override
    protected int getChildDrawingOrder(int childCount, int index) {
        // Example with four children and child 1 focused: drawing slots 0, 1, 2, 3 map to children
        // 0, 2, 3, 1, so child 1 is drawn last and the others keep their relative order.
        int i = this.focusedIndex;
        if (i >= 0) {
            if (index == childCount - 1) {
                return i;
            }
            if (index >= i) {
                return index + 1;
            }
            return index;
        }
        return index;
    }
}
