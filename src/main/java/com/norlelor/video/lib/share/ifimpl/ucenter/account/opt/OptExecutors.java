/*
 * Supplies the executor from JM that OptService runs its fingerprint and request tasks on, wrapped
 * in trace markers.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.opt;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.job.JM;

import java.util.concurrent.Executor;

public final class OptExecutors {
    public static Executor getExecutor() {
        AppMethodBeat.i(4080);
        Executor executor = JM.getExecutor();
        AppMethodBeat.o(4080);
        return executor;
    }
}
