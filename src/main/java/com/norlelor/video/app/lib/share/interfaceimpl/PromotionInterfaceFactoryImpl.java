/*
 * Provides one shared factory instance, created lazily with double-checked locking, and registered
 * through the Module annotation under the IPromotionInterfaceFactory api. getInterface resolves
 * only IPromotionApi, returning the PromotionApiImpl singleton; any other class yields null.
 */
package com.norlelor.video.app.lib.share.interfaceimpl;

import com.norlelor.annotation.module.Module;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.promotion.impl.PromotionApiImpl;
import com.norlelor.video.app.promotion.api.IPromotionInterfaceFactory;
import com.norlelor.video.app.promotion.api.interfaces.IPromotionApi;

@Module(api = {IPromotionInterfaceFactory.class}, value = {"PromotionInterface"}, v2 = true)
public class PromotionInterfaceFactoryImpl  extends BasePromotionInterfaceModule implements IPromotionInterfaceFactory {
    // Volatile so a thread that sees a non-null reference also sees a fully constructed object
    // under double-checked locking.
    private static volatile PromotionInterfaceFactoryImpl instance;
    private PromotionInterfaceFactoryImpl() {
    }

    public static PromotionInterfaceFactoryImpl getInstance() {
        AppMethodBeat.i(5936);
        if (instance == null) {
            synchronized (PromotionInterfaceFactoryImpl.class) {
                // Checked again inside the lock because another thread may have created the
                // instance while this one waited.
                if (instance == null) {
                    instance = new PromotionInterfaceFactoryImpl();
                }
            }
        }
        // Reads the volatile field once into a local before returning it.
        PromotionInterfaceFactoryImpl promotionInterfaceFactory = instance;
        AppMethodBeat.o(5936);
        return promotionInterfaceFactory;
    }

    @Override // com.norlelor.video.app.promotion.api.IPromotionInterfaceFactory
    public <T> T getInterface(Class<T> cls) {
        AppMethodBeat.i(5945);
        // Matches by class identity, so subtypes or other interfaces passed in fall through to
        // null.
        if (cls == IPromotionApi.class) {
            PromotionApiImpl instance = PromotionApiImpl.getInstance();
            AppMethodBeat.o(5945);
            return (T) instance;
        }
        AppMethodBeat.o(5945);
        return null;
    }
}
