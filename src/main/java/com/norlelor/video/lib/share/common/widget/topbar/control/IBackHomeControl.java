package com.norlelor.video.lib.share.common.widget.topbar.control;

import android.view.View;

/**
 * A top bar item that leads back to the home page.
 */
public interface IBackHomeControl {
    View getBackHomeItemView();
}
