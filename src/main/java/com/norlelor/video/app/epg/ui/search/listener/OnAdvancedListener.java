package com.norlelor.video.app.epg.ui.search.listener;

import android.view.KeyEvent;

/** A result card told of the keys pressed on the result page. */
public interface OnAdvancedListener {
    void onKeyEvent(KeyEvent event);
}
