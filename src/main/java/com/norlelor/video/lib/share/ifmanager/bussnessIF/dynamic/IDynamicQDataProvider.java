package com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic;

import com.norlelor.tvapi.tv3.result.ApiResultImgDocs;
import com.norlelor.video.lib.share.ifimpl.dynamic.DynamicSP;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/**
 * Loads the server's feature switches (the "funcs" configuration and the image docs) into the
 * shared IDynamicResult and hands it out.
 */
public interface IDynamicQDataProvider extends IInterfaceWrapper {
    void loadFuncsData(String json);

    void loadImgDocs(ApiResultImgDocs apiResultImgDocs);

    IDynamicResult getDynamicQDataModel();

    boolean isSupportVip();

    /**
     * The few switches kept in preferences, readable before the dynamic cache is loaded.
     */
    DynamicSP getDynamicSP();

    abstract class AbstractProvider implements IDynamicQDataProvider {
        public static IDynamicQDataProvider asInterface(Object object) {
            if (object instanceof IDynamicQDataProvider) {
                return (IDynamicQDataProvider) object;
            }
            return null;
        }

        @Override
        public Object getInterface() {
            return this;
        }
    }
}
