/*
 * Supplies the view at a tab index; TabPageDispatcher.getViewAt forwards to it.
 */
package com.norlelor.video.app.epg.home.component.homepage;

import android.view.View;

public interface TabViewProvider {
    View getViewAt(int tabIndex);
}
