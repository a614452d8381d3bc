/*
 * Service lookup that answers only the name "ToBResourceHelper", returning a new
 * DefaultToBFeatureCenter on each call; any other name, including null, yields null.
 */
package com.norlelor.video.app.tob;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.tob.project.DefaultToBFeatureCenter;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IServiceLookup;

public class ToBInterfaceFactory extends IServiceLookup.ServiceLookupStub {
    @Override
    public IInterfaceWrapper getService(String cls) {
        AppMethodBeat.i(34348);
        DefaultToBFeatureCenter defaultToBFeatureCenter = null;
        if ("ToBResourceHelper".equals(cls)) {
            defaultToBFeatureCenter = new DefaultToBFeatureCenter();
        }
        AppMethodBeat.o(34348);
        return defaultToBFeatureCenter;
    }
}
