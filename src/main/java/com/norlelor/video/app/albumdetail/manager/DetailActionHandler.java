package com.norlelor.video.app.albumdetail.manager;

import android.view.View;

/**
 * Takes the views of the detail page's panels that an action concerns, by action number (2: the
 * description's "more" button, which joins the page's focus order).
 */
public interface DetailActionHandler {
    void handleAction(int action, View view);
}
