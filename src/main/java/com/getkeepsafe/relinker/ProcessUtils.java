/*
 * Runs a shell command as a separate process and waits at most a given time for its exit code. A
 * helper thread blocks on the process while the caller joins it with the timeout, and the process
 * is destroyed whatever the outcome. Any checked exception is thrown on without being declared.
 */
package com.getkeepsafe.relinker;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.util.concurrent.TimeoutException;

public class ProcessUtils {

    /**
     * Executes a command and waits for its exit code.
     * Checked exceptions (TimeoutException, InterruptedException, IOException) are rethrown unchecked.
     * @param cmd the command to execute
     * @param timeoutMillis the timeout in millis
     */
    public static int executeCommand(String cmd, long timeoutMillis) {
        try {
            AppMethodBeat.i(189);
            Process process = Runtime.getRuntime().exec(cmd);

            // Waiting happens on a separate thread so the caller can stop waiting after the
            // timeout even while waitFor is still blocked.
            Worker worker = new Worker(process);
            worker.start();
            try {
                // Thread.join semantics apply: a timeout of 0 waits with no limit.
                worker.join(timeoutMillis);
                // exit is still null if the worker has not finished within the timeout, which
                // becomes a TimeoutException.
                if (worker.exit != null)
                    return worker.exit;
                else {
                    TimeoutException exception = new TimeoutException();
                    AppMethodBeat.o(189);
                    throw exception;
                }
            } catch (InterruptedException e) {
                worker.interrupt();
                // Restores the caller's interrupt flag that catching InterruptedException cleared,
                // and stops the worker's wait.
                Thread.currentThread().interrupt();
                AppMethodBeat.o(189);
                throw e;
            } finally {
                // Runs on every path, so a command that outlives the timeout is killed rather than
                // left running.
                process.destroy();
                AppMethodBeat.o(189);
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }

    }

    /**
     * The cast to T is unchecked through erasure, so the original throwable, checked or not,
     * leaves as is; the RuntimeException return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }

    private static class Worker extends Thread {
        private final Process process;
        /**
         * Null until waitFor returns; an interrupted wait leaves it null.
         */
        private Integer exit;

        private Worker(Process process) {
            this.process = process;
        }

        @Override
        public void run() {
            AppMethodBeat.i(158);
            try {
                exit = process.waitFor();
            } catch (InterruptedException ignore) {
                AppMethodBeat.o(158);
                return;
            }
            AppMethodBeat.o(158);
        }
    }

}
