/*
 * Runs upload tasks one at a time on a single worker thread that carries the given name. execute
 * calls the task's before() on the caller's thread and queues the upload only when it returns
 * true. On the worker thread each queued task runs upload() and then after(), in submission order.
 */
package app.net;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class UploadExecutor {
    public ExecutorService executor = null;

    public UploadExecutor(final String name) {
        AppMethodBeat.i(23064);
        // A single-thread executor runs queued tasks strictly in order; any replacement thread
        // also comes from this factory and gets the same name.
        executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            {
                AppMethodBeat.i(25406);
                AppMethodBeat.o(25406);
            }

            @Override
            public Thread newThread(Runnable r) {
                AppMethodBeat.i(25417);
                Thread thread = new Thread(r);
                thread.setName(name);
                AppMethodBeat.o(25417);
                return thread;
            }
        });
        AppMethodBeat.o(23064);
    }

    public void execute(final UploadTask task) {
        AppMethodBeat.i(23084);
        // When before() returns false the task is dropped and neither upload() nor after() ever
        // runs.
        if (task.before()) {
            executor.submit(new Runnable() {
                {
                    AppMethodBeat.i(25805);
                    AppMethodBeat.o(25805);
                }

                @Override
                public void run() {
                    AppMethodBeat.i(25814);
                    // after() runs only if upload() returns normally; an exception skips it and is
                    // kept in the Future from submit, which is discarded.
                    task.upload();
                    task.after();
                    AppMethodBeat.o(25814);
                }
            });
        }
        AppMethodBeat.o(23084);
    }


    public interface UploadTask {
        boolean before();

        void upload();

        void after();
    }
}
