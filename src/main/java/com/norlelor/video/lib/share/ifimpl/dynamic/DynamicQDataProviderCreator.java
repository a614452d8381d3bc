package com.norlelor.video.lib.share.ifimpl.dynamic;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicQDataProvider;

public class DynamicQDataProviderCreator {
    /**
     * A new provider on every call; all of them load into and read the one DynamicResult.
     */
    public static IDynamicQDataProvider create() {
        return new DynamicQDataProvider();
    }
}
