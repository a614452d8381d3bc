package com.norlelor.video.lib.share.home.tab;

import com.norlelor.video.lib.share.home.page.PageHost;

/**
 * Listener of the home tab bar that a tab page hands on to its content (the PUGC presenter's
 * page host: loading state, follow state, tab name, exit).
 */
public interface TabListener extends PageHost {
}
