/*
 * Starts command-line processes from a list of arguments and reads their output. It supplies
 * ready-made argument lists for logcat and for a ps search. execCommand turns the list into an
 * argv array and starts the process; openInputStream gives the process's standard output.
 * killProcess stops a process by the pid that parsePid reads from its toString text.
 */
package app.process;

import app.log.LogHelper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norlelor.apm.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 执行命令行工具： ps、logcat
 */
public class ProcessHelper2
{

    public static InputStream openInputStream(Process process)
    {
        AppMethodBeat.i(22223);
        LogHelper.info("RuntimeHelper", "getInputStream");
        InputStream in = process.getInputStream();
        AppMethodBeat.o(22223);
        return in;
    }

    public static Process execCommand(List<String> cmdList) throws IOException
    {
        AppMethodBeat.i(22206);
        LogHelper.info("RuntimeHelper", "args = " + cmdList);
        // Runtime.exec with an array passes each element as one argument with no shell parsing,
        // which is why the ps command needs its own sh -c wrapper.
        Process process = Runtime.getRuntime().exec(toArray(cmdList, String.class));
        AppMethodBeat.o(22206);
        return process;
    }


    /**
     * Takes the text between the first "=" and the first ",", or the first "]" when there is no
     * comma. So "Process[pid=23270, hasExited=true]" gives 23270. Any other format or a
     * non-numeric result throws inside the try and returns 0.
     */
    public static int parsePid(Process process)
    {
        AppMethodBeat.i(22272);
        String text = process.toString();
        try
        {
            //Process[pid=23270, hasExited=true]
            int end = text.indexOf(",");
            if (end < 0)
            {
                end = text.indexOf("]");
            }
            text = text.substring(text.indexOf("=") + 1, end);
            int pid = Integer.parseInt(text);
            AppMethodBeat.o(22272);
            return pid;
        }
        catch (Exception e)
        {
            AppMethodBeat.o(22272);
            return 0;
        }
    }

    public static <T> T[] toArray(List<T> list, Class<T> cls)
    {
        AppMethodBeat.i(22241);
        // Array.newInstance creates an array whose runtime type is cls[], so the unchecked cast
        // holds for any element type, String included.
        T[] array = (T[]) Array.newInstance(cls, list.size());
        for (int i = 0; i < list.size(); i++)
        {
            array[i] = list.get(i);
        }
        AppMethodBeat.o(22241);
        return array;
    }

    /**
     * Nothing happens for a null process or when parsePid yields 0. Process.destroy is tried only
     * if android.os.Process.killProcess throws.
     */
    public static void killProcess(Process process)
    {
        AppMethodBeat.i(22257);
        if (process != null)
        {
            int pid = parsePid(process);
            if (pid != 0)
            {
                try
                {
                    android.os.Process.killProcess(pid);
                }
                catch (Exception e)
                {
                    try
                    {
                        process.destroy();
                    }
                    catch (Exception e1)
                    {
                        ThrowableExtension.printStackTrace(e1);
                    }
                }
            }
        }
        AppMethodBeat.o(22257);
    }

    public static List<String> getLogcatCommand()
    {
        AppMethodBeat.i(22288);
        // Copied into an ArrayList because Arrays.asList is fixed-size, so callers can append more
        // logcat arguments; "-v threadtime" sets the output line format.
        List<String> logcatCommand = new ArrayList<>(Arrays.asList(new String[]{"logcat", "-v", "threadtime"}));
        AppMethodBeat.o(22288);
        return logcatCommand;
    }

    public static List<String> getPsCommand()
    {
        AppMethodBeat.i(22301);
        // ps | grep -i logcat, run by the shell, which makes the pipe
        List<String> psCommand = new ArrayList<>(Arrays.asList(new String[]{"sh", "-c", "ps | grep -i logcat"}));
        AppMethodBeat.o(22301);
        return psCommand;
    }
}
