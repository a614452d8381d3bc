/*
 * Exposes the pugc module through a lazily created, process-wide singleton. Its getPugcManager
 * hands out a new PugcManagerImpl on every call, so this class shares no manager state between
 * callers.
 */
package com.norlelor.video.pugc;

import android.util.Log;

import com.norlelor.annotation.module.Module;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.pugc.api.internal.IMMPugc;
import com.norlelor.video.app.pugc.api.internal.PugcManager;

@Module(api = IMMPugc.class, value = "PUGCManager", process = "ALL")
public class MMPugc extends BasePUGCManagerModule {
    private static volatile MMPugc instance;

    public static MMPugc getInstance() {
        AppMethodBeat.i(25312);
        if (instance == null) {
            synchronized (MMPugc.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance, and the volatile field makes the new reference
                // visible to other threads.
                if (instance == null) {
                    Log.d("PUGCManagerModule", "getInstance: ");
                    instance = new MMPugc();
                }
            }
        }
        MMPugc MMPugc = instance;
        AppMethodBeat.o(25312);
        return MMPugc;
    }

    @Override
    public PugcManager getPugcManager() {
        AppMethodBeat.i(25321);
        Log.d("PUGCManagerModule", "getPugcManager: ");
        PugcManagerImpl manager = new PugcManagerImpl();
        AppMethodBeat.o(25321);
        return manager;
    }
}
