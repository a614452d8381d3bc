/*
 * Callback for a whole list row gaining or losing focus.
 */
package com.norlelor.video.pugc.video.list.player;

import android.view.View;

public interface ItemFocusChangeListener {
    void onItemFocusChange(View itemView, boolean hasFocus);
}
