/*
 * Creates a new LogRecordProvider on every create call and hands it back typed as
 * ILogRecordProvider, between AppMethodBeat entry and exit calls that share one id.
 */
package com.norlelor.video.lib.share.ifimpl.logrecord;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.logrecord.ILogRecordProvider;

public class LogRecordProviderCreator {
    public static ILogRecordProvider create() {
        AppMethodBeat.i(68774);
        LogRecordProvider logRecordProvider = new LogRecordProvider();
        AppMethodBeat.o(68774);
        return logRecordProvider;
    }
}
