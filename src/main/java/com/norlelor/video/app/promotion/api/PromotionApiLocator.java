/*
 * Resolves the promotion API at runtime. A single InterfaceProvider, created when the class loads
 * and keyed by IPromotionInterfaceFactory's API_NAME, is asked for the IPromotionApi
 * implementation on each call.
 */
package com.norlelor.video.app.promotion.api;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.promotion.api.interfaces.IPromotionApi;
import com.norlelor.video.lib.base.apiprovider.InterfaceProvider;

public class PromotionApiLocator {
    private static InterfaceProvider<IPromotionInterfaceFactory> provider;

    static {
        AppMethodBeat.i(1121);
        provider = new InterfaceProvider<>(IPromotionInterfaceFactory.class,
                IPromotionInterfaceFactory.API_NAME);
        AppMethodBeat.o(1121);
    }

    /** The name HomeController calls getPromotionApi by. */
    public static IPromotionApi getInstance() {
        return getPromotionApi();
    }

    public static IPromotionApi getPromotionApi() {
        AppMethodBeat.i(1112);
        // No result is cached here; every call goes back to the provider.
        final IPromotionApi api = provider.getInterface(IPromotionApi.class);
        AppMethodBeat.o(1112);
        return api;
    }
}
