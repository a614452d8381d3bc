/*
 * Static access point for the album-detail module's interfaces: the share-data manager, the
 * preloader, the data provider and the detail utilities. Each getter asks one shared
 * InterfaceProvider for an implementation of the requested type and returns what it yields. The
 * provider is built in the static initializer, so it exists before any getter runs.
 * getDetailShareData differs from the others: it resolves a DetailDataProvider and returns the
 * share data that provider builds for the given context.
 */
package com.norlelor.video.lib.share.detail.provider;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.base.apiprovider.InterfaceProvider;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.detail.data.DetailShareData;
import com.norlelor.video.lib.share.detail.interfaces.IDetailPreLoader;
import com.norlelor.video.lib.share.detail.interfaces.DetailUtils;
import com.norlelor.video.lib.share.detail.interfaces.DetailDataProvider;
import com.norlelor.video.lib.share.detail.data.DetailShareDataManager;
import com.norlelor.video.lib.share.detail.provider.factory.IDetailInterfaceFactory;

public class DetailInterfaceProvider {
    private static InterfaceProvider<IDetailInterfaceFactory> interfaceProvider;

    static {
        AppMethodBeat.i(17887);
        // The module name "AlbumDetail" matches the @ModuleApi name on IDetailInterfaceFactory,
        // and the factory class is passed as the provider's type.
        interfaceProvider = new InterfaceProvider<>(IDetailInterfaceFactory.class, "AlbumDetail");
        AppMethodBeat.o(17887);
    }

    public static DetailShareDataManager getDetailShareDataManager() {
        AppMethodBeat.i(17854);
        LogUtils.i("DetailInterfaceProvider", "getDetailShareDataManager");
        DetailShareDataManager detailShareDataManager = interfaceProvider.getInterface(DetailShareDataManager.class);
        AppMethodBeat.o(17854);
        return detailShareDataManager;
    }

    public static IDetailPreLoader getIDetailPreLoader() {
        AppMethodBeat.i(17866);
        LogUtils.i("DetailInterfaceProvider", "getIDetailPreLoader");
        IDetailPreLoader iDetailPreLoader = interfaceProvider.getInterface(IDetailPreLoader.class);
        AppMethodBeat.o(17866);
        return iDetailPreLoader;
    }

    public static DetailShareData getDetailShareData(Context context) {
        AppMethodBeat.i(17871);
        LogUtils.i("DetailInterfaceProvider", "getDetailShareDataManager context ", context);
        DetailDataProvider detailDataProvider = interfaceProvider.getInterface(DetailDataProvider.class);
        // Returns the provider's data for this context rather than the provider itself.
        DetailShareData shareData = detailDataProvider.getDetailShareData(context);
        AppMethodBeat.o(17871);
        return shareData;
    }

    public static DetailUtils getDetailUtils() {
        AppMethodBeat.i(17881);
        LogUtils.i("DetailInterfaceProvider", "getDetailUtils context ");
        DetailUtils detailUtils = interfaceProvider.getInterface(DetailUtils.class);
        AppMethodBeat.o(17881);
        return detailUtils;
    }
}
