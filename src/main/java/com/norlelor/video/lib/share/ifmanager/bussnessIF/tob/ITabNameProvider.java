/*
 * Contract that maps a TabModel to a tab name string.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.tob;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

public interface ITabNameProvider {

    String getTabName(TabModel model);
}
