/*
 * LinearLayout used as an author card that can send initial focus to a chosen child, and that
 * forwards window-focus changes of its focused child to the view holder kept in its BlocksView
 * layout params.
 */
package com.norlelor.video.pugc.author;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.share.utils.FocusDispatcher;

public class AuthorCardView extends LinearLayout {
    /**
     * Id of the child to focus first; 0 (the field default) or any negative value means none is
     * set.
     */
    private int defaultFocusChildViewId;

    public AuthorCardView(Context context) {
        super(context);
    }

    public AuthorCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AuthorCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only focus that arrives without a source rect goes to the default child. With an id set and
     * that child accepting focus, it returns true at once. A missing child, a refused request or a
     * known previous rect falls back to the normal LinearLayout search.
     */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        AppMethodBeat.i(15959);
        if (previouslyFocusedRect == null) {
            int defaultChildViewId = this.defaultFocusChildViewId;
            if (defaultChildViewId > 0) {
                View defaultChild = findViewById(defaultChildViewId);
                if (defaultChild != null && defaultChild.requestFocus(direction, null)) {
                    AppMethodBeat.o(15959);
                    return true;
                }
            }
        }
        boolean bRequestFocusInDescendants = super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
        AppMethodBeat.o(15959);
        return bRequestFocusInDescendants;
    }

    public void setDefaultRequestFocusChildViewId(int viewId) {
        this.defaultFocusChildViewId = viewId;
    }

    /**
     * After the superclass handles the change, the focused descendant's own window-focus state is
     * dispatched to the holder. This happens only when the params are BlocksView params whose
     * holder listens for focus changes; otherwise nothing more is done.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        AppMethodBeat.i(15968);
        super.onWindowFocusChanged(hasWindowFocus);
        final View currentFocused = findFocus();
        if (currentFocused != null) {
            final ViewGroup.LayoutParams params = getLayoutParams();
            if (params instanceof BlocksView.LayoutParams) {
                final BlocksView.LayoutParams layoutParams = (BlocksView.LayoutParams) params;
                if (layoutParams.getViewHolder() instanceof View.OnFocusChangeListener) {
                    FocusDispatcher.dispatch(currentFocused, currentFocused.hasWindowFocus(),
                            (View.OnFocusChangeListener) layoutParams.getViewHolder());
                }
            }
        }
        AppMethodBeat.o(15968);
    }
}
