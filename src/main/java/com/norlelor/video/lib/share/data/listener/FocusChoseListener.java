package com.norlelor.video.lib.share.data.listener;

/**
 * Asked by a view whether it should be the one to take the focus (true: choose it).
 */
public interface FocusChoseListener {
    boolean onChoseFocus();
}
