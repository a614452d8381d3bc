package com.norlelor.kiwifruit.api.epg;

import com.norlelor.video.app.epg.api.topbar2.ITopBarStatusManager;

/**
 * A component's listener of the home top bar (before it opens, after it closes, each animation
 * frame): the home's own top-bar status listener under the component API's name.
 */
public interface IApiTopBarStatusListener extends ITopBarStatusManager.TopBarStatusListener {
}
