/*
 * Supplies one lazily created instance of this module, whose constructor builds a single
 * ToBFeatureCenterImpl; getToBFeatureCenter hands that same object back on every call, and the
 * private constructor leaves getInstance as the way to reach it.
 */
package com.norlelor.video.app.tob.mm;

import com.norlelor.annotation.module.Module;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.tob.project.ToBFeatureCenterImpl;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IToBFeatureCenter;
import com.norlelor.video.lib.share.modulemanager.api.IToBApi;

/**
 * ToB api implementation
 */
@Module(api = IToBApi.class, v2 = true, value = "ToB")
public class ToBImpl extends BaseToBModule {

    private IToBFeatureCenter toBFeatureCenter;
    private ToBImpl() {
        AppMethodBeat.i(37661);
        toBFeatureCenter = new ToBFeatureCenterImpl();
        AppMethodBeat.o(37661);
    }


    /**
     * Volatile so that a thread passing the unlocked null check sees a fully constructed instance.
     */
    private static volatile ToBImpl sInstance;
    public static ToBImpl getInstance() {
        AppMethodBeat.i(37654);
        if (sInstance == null) {
            synchronized (ToBImpl.class) {
                // Rechecked under the class lock so two threads that both saw null still build
                // only one instance.
                if (sInstance == null) {
                    sInstance = new ToBImpl();
                }
            }
        }
        AppMethodBeat.o(37654);
        return sInstance;
    }

    @Override
    public IToBFeatureCenter getToBFeatureCenter() {
        return toBFeatureCenter;
    }
}
