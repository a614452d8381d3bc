/*
 * Handles debug broadcasts by handing each received intent to core.startLogcat on the supplied
 * executor, so the thread delivering the broadcast does not run it. Both collaborators are set
 * once in the constructor.
 */
package app.xlog.logcat;

import android.content.Context;
import android.content.Intent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.report.sdk.core.log.XLogCore;
import com.norlelor.report.sdk.debug.DebugBroadcast;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.ReentrantLock;

public class LogcatListener implements DebugBroadcast.OnReceiveListener {
    public XLogCore core;
    public ExecutorService executor;

    public LogcatListener(XLogCore core, ExecutorService executor) {
        AppMethodBeat.i(27239);
        this.core = core;
        this.executor = executor;
        new ReentrantLock();
        AppMethodBeat.o(27239);
    }


    @Override
    public void onReceive(final Context context, final Intent intent) {
        AppMethodBeat.i(27252);
        // Each broadcast queues its own task, and the captured intent is passed unchanged to
        // startLogcat.
        this.executor.execute(new Runnable() {
            {
                AppMethodBeat.i(18285);
                AppMethodBeat.o(18285);
            }

            @Override
            public void run() {
                AppMethodBeat.i(18303);
                core.startLogcat(intent);
                AppMethodBeat.o(18303);
            }
        });
        AppMethodBeat.o(27252);
    }
}
