/*
 * Starts a logcat process and exposes its output as a raw byte stream, after first killing logcat
 * entries found in a ps listing whose lines mention neither root nor shell. The constructor runs
 * that cleanup, then launches logcat through ProcessHelper2 and keeps the process and its stream
 * in final fields. read pulls bytes from that stream, and close kills the process and then closes
 * the stream. Both fields are set only in the constructor, so read and close depend on it having
 * succeeded.
 */
package app.logcat;

import app.util.CloseUtils;
import app.util.StringUtils2;
import app.log.LogHelper;
import app.process.ProcessHelper2;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LogcatReader {

    public final Process logcatProcess;      // logcat进程对象
    public final InputStream logcatStream;

    /**
     * 构造
     * 
     * @throws IOException
     */
    public LogcatReader() throws IOException {
        AppMethodBeat.i(19067);
        // Runs before the new logcat starts; if the scan ran afterward, the process started next
        // could match the filter and be killed too.
        killStaleLogcat();
        logcatProcess = ProcessHelper2.execCommand(ProcessHelper2.getLogcatCommand());
        logcatStream = ProcessHelper2.openInputStream(logcatProcess);
        AppMethodBeat.o(19067);
    }

    /**
     * 读取数据
     * 
     * @param buffer       缓冲区
     * @throws IOException
     */
    public int read(byte[] buffer) throws IOException {
        AppMethodBeat.i(19081);
        // Follows InputStream.read: it blocks until bytes arrive, returns the count, and returns
        // -1 once logcat's output ends.
        int read = logcatStream.read(buffer);
        AppMethodBeat.o(19081);
        return read;
    }

    /**
     * 释放资源
     */
    public void close() {
        AppMethodBeat.i(19072);
        if (logcatProcess != null) {
            LogHelper.info(TAG, "mLogcatProcess = " + logcatProcess.toString());
            ProcessHelper2.killProcess(logcatProcess);
            LogHelper.info(TAG, "killed logcat process");
        }
        // The stream is closed even when logcatProcess is null.
        CloseUtils.closeQuietly(logcatStream);
        AppMethodBeat.o(19072);
    }

    /**
     * Runs ps and kills the process whose pid is in the second column of each matching line. Any
     * exception, including a non-numeric pid, is logged and swallowed, so the constructor carries
     * on either way, and lines after the failure are not scanned.
     */
    public final void killStaleLogcat() {
        AppMethodBeat.i(19088);
        Process process = null;
        InputStream errorStream = null;
        BufferedReader errorReader = null;
        InputStreamReader errorStreamReader = null;
        try {
            LogHelper.info(TAG, "killLogcatProcess start" );
            process = ProcessHelper2.execCommand(ProcessHelper2.getPsCommand());
            errorStream = ProcessHelper2.openInputStream(process);
            errorStreamReader = new InputStreamReader(errorStream);
            errorReader = new BufferedReader(errorStreamReader);
            //  USER     PID   PPID  VSIZE  RSS     WCHAN    PC         NAME 
            // root      1156  89    297016 9492    c009b74c 0000cae4 S com.google.process.
            String line = null;
            line = errorReader.readLine();
            String pid = null;
            String[] parts = null;
            // The header row is read too, but its lowercased text has no "logcat", so it is
            // skipped.
            while (!StringUtils2.isEmpty(line)) {
                String lowercase = line.toLowerCase();
                // Matching is done on the whole lowercased line, so "root" or "shell" anywhere in
                // it, in the user or the name column, excludes the entry.
                if (lowercase.contains("logcat") 
                        && !lowercase.contains("root") 
                        && !lowercase.contains("shell")) {
                    pid = null;
                    // For a row shaped like the sample above, splitting on runs of whitespace
                    // gives parts[0] = "root" and parts[1] = "1156", the PID column.
                    parts = line.split("\\s+");
                    if (parts != null && parts.length > 1) {
                        pid = parts[1];
                    }
                    if (!StringUtils2.isEmpty(pid)) {
                        LogHelper.info(TAG, "killLogcatProcess, request kill pid = " + pid);
                        // If the column is not numeric, Integer.parseInt throws, and the catch
                        // below then ends the scan.
                        android.os.Process.killProcess(Integer.parseInt(pid));
                    }
                }
                line = errorReader.readLine();
            }
            // Waited for once its output is read, so a long list can't fill the pipe and stall ps.
            process.waitFor();
            LogHelper.info(TAG, "killLogcatProcess end");
        } catch (Exception e) {
            LogHelper.error(TAG, "killLogcatProcess exception");
            ThrowableExtension.printStackTrace(e);
        } finally {
            try {
                if (errorStream != null) {
                    errorStream.close();
                }
                if (errorReader != null) {
                    errorReader.close();
                }
                if (errorStreamReader != null) {
                    errorStreamReader.close();
                }
                // destroy also ends ps when an exception left it running before waitFor was
                // reached.
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e) {
                LogHelper.error(TAG, "killLogcatProcess inputStream close exception");
                ThrowableExtension.printStackTrace(e);
            }
            AppMethodBeat.o(19088);
        }
    }


    /**
     * Log tag used by every LogHelper call in this class.
     */
    private static final String TAG = "LogcatReader";
}
