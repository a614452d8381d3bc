package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

/**
 * The epg module's conversions of data models for other modules (implemented by
 * com.norlelor.video.app.epg.home.data.ModelHelper).
 */
public interface IModelHelper extends IInterfaceWrapper {
    /**
     * The page data of a home tab (the epg module's HomePageData).
     */
    Object convertToDataSource(TabModel tabModel);

    abstract class Wrapper implements IModelHelper {
        public static IModelHelper asInterface(Object object) {
            if (object instanceof IModelHelper) {
                return (IModelHelper) object;
            }
            return null;
        }

        @Override
        public Object getInterface() {
            return this;
        }
    }
}
