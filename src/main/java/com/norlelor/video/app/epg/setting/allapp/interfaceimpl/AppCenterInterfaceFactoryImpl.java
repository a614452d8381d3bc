/*
 * Acts as the single registered module object that hands out app-center interfaces. Callers get
 * the shared instance through getInstance and ask getInterface for an API class. Only AppListApi
 * is recognised, and it is answered with a new AppListApiImpl. Message handling comes from
 * BaseAppCenterInterfaceModule.
 */
package com.norlelor.video.app.epg.setting.allapp.interfaceimpl;

import com.norlelor.annotation.module.Module;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.epg.setting.allapp.api.IAppCenterFactory;
import com.norlelor.video.app.epg.setting.allapp.api.applist.AppListApi;

@Module(v2 = true, api = {IAppCenterFactory.class}, value = "AppCenterInterface")
public class AppCenterInterfaceFactoryImpl extends BaseAppCenterInterfaceModule implements IAppCenterFactory {
    private static volatile AppCenterInterfaceFactoryImpl instance;

    private AppCenterInterfaceFactoryImpl() {
    }

    // Double-checked locking: the volatile field lets the unlocked first check see a fully built
    // instance, and the second check inside the lock stops two threads that both saw null from
    // each creating an object.
    public static AppCenterInterfaceFactoryImpl getInstance() {
        AppMethodBeat.i(32731);
        if (instance == null) {
            synchronized (AppCenterInterfaceFactoryImpl.class) {
                if (instance == null) {
                    instance = new AppCenterInterfaceFactoryImpl();
                }
            }
        }
        AppCenterInterfaceFactoryImpl appCenterInterfaceFactoryImpl = instance;
        AppMethodBeat.o(32731);
        return appCenterInterfaceFactoryImpl;
    }

    @Override
    public <T> T getInterface(Class<T> cls) {
        AppMethodBeat.i(32738);
        // A new implementation is returned on every call, which works because AppListApiImpl keeps
        // its settings in the shared AppInfoManager instance. Any other class yields null, so
        // callers must check the result.
        if (cls == AppListApi.class) {
            T t = (T) new AppListApiImpl();
            AppMethodBeat.o(32738);
            return t;
        }
        AppMethodBeat.o(32738);
        return null;
    }
}
