/*
 * Reads the system ANR trace dump by running cat as a child process and returning its combined
 * output as text. readAnrTraces builds the command and hands it to runCommand. runCommand starts
 * the process, drains its merged stdout and stderr up to a size cap, then closes the stream and
 * destroys the process. An exception in readAnrTraces becomes a fixed message string instead of
 * propagating.
 */
package app.util;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class AnrTraceReader {
    public static String readAnrTraces() {
        AppMethodBeat.i(15592);
        String[] cmd = {"/system/bin/cat", "/data/anr/traces.txt"};
        String result;
        try {
            // Exceptions from runCommand, including an IOException from starting the process, are
            // caught below and replaced by a fixed message.
            result = runCommand(cmd, "/system/bin");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            result = " read trace file exception";
        }
        AppMethodBeat.o(15592);
        return result;
    }

    public static String runCommand(String[] command, String workDirectory) throws IOException {
        int num;
        AppMethodBeat.i(15601);
        StringBuilder result = new StringBuilder();
        ProcessBuilder builder = new ProcessBuilder(command);
        if (workDirectory != null) {
            builder.directory(new File(workDirectory));
        }
        // Merges stderr into stdout so the single reader also sees cat's error text, for example
        // when the trace file cannot be opened.
        builder.redirectErrorStream(true);
        InputStream inIs = null;
        Process process = null;
        try {
            process = builder.start();
            // Closes the child's stdin right away because no input is ever sent to it.
            process.getOutputStream().close();
            inIs = process.getInputStream();
            Reader reader = new InputStreamReader(inIs, "UTF-8");
            char[] re = new char[1024];
            // The cap is checked before appending, so the result can exceed maxBufferSize by one
            // chunk. The output is decoded as one UTF-8 stream.
            while (true) {
                num = reader.read(re);
                if (num != -1) {
                    // Output beyond the buffer limit is read but discarded
                    if (result.length() < LogConfig.maxBufferSize) {
                        result.append(re, 0, num);
                    }
                } else {
                    break;
                }
            }
        } catch (Throwable th) {
            if (inIs != null) {
                inIs.close();
            }
            if (process != null) {
                process.destroy();
            }
            AppMethodBeat.o(15601);
            throw th;
        }
        if (inIs != null) {
            inIs.close();
        }
        process.destroy();
        String output = result.toString();
        AppMethodBeat.o(15601);
        return output;
    }
}
