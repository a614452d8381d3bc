/*
 * Wraps a tab model in HomePageData as its data source; a null tab gives null, not an empty page.
 */
package com.norlelor.video.app.epg.home.data;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.IModelHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

/**
 * The epg module's model conversions, created through CreateInterfaceTools.createModelHelper().
 */
public class ModelHelper extends IModelHelper.Wrapper {
    @Override
    public Object convertToDataSource(TabModel tabModel) {
        return tabModel != null ? new HomePageData(tabModel) : null;
    }
}
