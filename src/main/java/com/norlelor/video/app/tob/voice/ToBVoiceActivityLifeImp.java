/*
 * Registers the ToB voice activity-lifecycle module through @Module; its base class answers the
 * module-bus requests, and this class supplies the lifecycle object those requests return. A
 * lazily created singleton owns one TobLifecycleDelegate built in the constructor, so every
 * getActivityLifeCycle call, including action 0 of getDataFromModule, returns that same delegate.
 */
package com.norlelor.video.app.tob.voice;

import com.norlelor.annotation.module.Module;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.tob.lifecycle.TobLifecycleDelegate;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IActivityLifeCycle2;
import com.norlelor.video.lib.share.modulemanager.api.IToBActivityLifeCycle;

/**
 * The value string matches the name that the base class returns from getModuleName.
 */
@Module(
    v2 = true, 
    api = {IToBActivityLifeCycle.class}, 
    value = "ToBVoiceActivityLife"
)
public class ToBVoiceActivityLifeImp extends BaseToBVoiceActivityLifeModule {
    private static volatile ToBVoiceActivityLifeImp sInstance;
    
    private TobLifecycleDelegate mActivityLifeCycle;

    public static ToBVoiceActivityLifeImp getInstance() {
        AppMethodBeat.i(29336);
        if (sInstance == null) {
            synchronized (ToBVoiceActivityLifeImp.class) {
                if (sInstance == null) {
                    sInstance = new ToBVoiceActivityLifeImp();
                }
            }
        }
        ToBVoiceActivityLifeImp toBVoiceActivityLifeImp = sInstance;
        AppMethodBeat.o(29336);
        return toBVoiceActivityLifeImp;
    }

    private ToBVoiceActivityLifeImp() {
        AppMethodBeat.i(29350);
        mActivityLifeCycle = new TobLifecycleDelegate();
        AppMethodBeat.o(29350);
    }

    @Override
    public IActivityLifeCycle2 getActivityLifeCycle() {
        return mActivityLifeCycle;
    }
}
