package com.norlelor.video.pugc.video.list.player;

import android.view.View;

/**
 * Fires when focus moves between the buttons inside one row.
 */
public interface ItemFocusMoveListener {
    void onFocusMove(View itemView, View oldFocus, View newFocus);
}
