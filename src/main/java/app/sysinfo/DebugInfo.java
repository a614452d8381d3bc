/*
 * Assembles a multi-line text report of logging state: XLogManager init state, mode and flags, the
 * LogConfig switches, and whether logcat is running. It then adds system memory, app memory and
 * storage blocks from MemoryDump and StorageInfo.
 */
package app.sysinfo;

import app.xlog.XLogManager;
import app.util.LogConfig;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.report.logs.XLog;
import com.norlelor.report.sdk.core.log.LogcatController;

public class DebugInfo {

    /**
     * These three strings are inserted before the system memory, app memory and storage blocks;
     * while they are null, string concatenation writes the text "null" in their place.
     */
    public static String systemMemorySection;
    public static String appMemorySection;
    public static String storageSection;

    public static String buildDebugInfo(Context context) {
        AppMethodBeat.i(26713);
        // Each setting appears as "name is value" on its own line. A null mode prints "null"
        // instead of calling name(), which would throw.
        String sb = "init status is " + XLogManager.getInitState() + "\n" +
                "mode is " + (XLogManager.getMode() == null ? "null" : XLogManager.getMode().name()) + "\n" +
                "xlog writeMode is " + XLogManager.getWriteMode() + "\n" +
                "xlog workMode is " + XLog.getWorkMode() + "\n" +
                "useMemory is " + LogConfig.useMemory + "\n" +
                "debugOut is " + XLogManager.isDebugOut() + "\n" +
                "enableLogcat is " + XLogManager.isEnableLogcat() + "\n" +
                "useLogcat is " + XLogManager.isUseLogcat() + "\n" +
                "forceWriteLogcatLocal is " + LogConfig.forceWriteLogcatLocal + "\n" +
                "useLogcatCloud is " + LogConfig.useLogcatCloud + "\n" +
                "logcatRunning is " + LogcatController.getInstance().isLogcatRunning() + "\n" + systemMemorySection +
                MemoryDump.getSystemMemoryInfo("current system memoryInfo", context) + appMemorySection +
                MemoryDump.getProcessMemoryInfo("current app memoryInfo", context) + storageSection +
                StorageInfo.getStorageInfo("current storageInfo", context);

        AppMethodBeat.o(26713);
        return sb;
    }
}
