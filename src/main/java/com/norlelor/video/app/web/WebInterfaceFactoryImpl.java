/*
 * Hands out web API implementations on request by comparing the requested class by identity.
 * WebSdkApi gets a new WebSdkApiImpl on each call, WebCoreApi gets the shared
 * WebCoreManager.INSTANCE, and any other class is logged and answered with null. A single factory
 * instance is created lazily through a holder class, and each method is bracketed by AppMethodBeat
 * i/o calls with matching ids.
 */
package com.norlelor.video.app.web;

import com.norlelor.annotation.module.Module;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.web.api.IWebInterfaceFactory;
import com.norlelor.video.app.web.api.WebCoreApi;
import com.norlelor.video.app.web.api.WebSdkApi;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

@Module(api = IWebInterfaceFactory.class)
public class WebInterfaceFactoryImpl extends BaseWebInterfaceFactoryModule {
    private final String logTag = "WebInterfaceFactoryImpl";

    private WebInterfaceFactoryImpl() {
    }

    public static WebInterfaceFactoryImpl getInstance() {
        AppMethodBeat.i(23605);
        WebInterfaceFactoryImpl instance = InstanceHolder.INSTANCE;
        AppMethodBeat.o(23605);
        return instance;
    }

    /**
     * Holder idiom: the JVM initializes this class, and so creates INSTANCE, on the first
     * getInstance call, with class-initialization locking making it thread-safe.
     */
    private static final class InstanceHolder {
        private static final WebInterfaceFactoryImpl INSTANCE;

        static {
            AppMethodBeat.i(24909);
            INSTANCE = new WebInterfaceFactoryImpl();
            AppMethodBeat.o(24909);
        }
    }

    /**
     * Every exit path calls AppMethodBeat.o(23611) to pair the entry call, so a new branch must do
     * the same. Because == compares exact Class objects, a subinterface of WebSdkApi or WebCoreApi
     * falls through to null.
     */
    @Override
    public <T> T getInterface(Class<T> class1) {
        AppMethodBeat.i(23611);
        if (class1 == WebSdkApi.class) {
            T t = (T) new WebSdkApiImpl();
            AppMethodBeat.o(23611);
            return t;
        } else if (class1 == WebCoreApi.class) {
            T t2 = (T) WebCoreManager.INSTANCE;
            AppMethodBeat.o(23611);
            return t2;
        } else {
            LogUtils.e(logTag, "getInterface failed, interfaceClass=", class1);
        }
        AppMethodBeat.o(23611);
        return null;
    }
}
