/*
 * Formats memory figures as text for reports. One method gives system-wide total, available and
 * threshold memory from ActivityManager; the other gives this process's Dalvik, native and other
 * PSS and dirty counts. Both are static and synchronized on the class. On success each returns a
 * block that starts with the title and ends with a "------" line. When the context, the
 * ActivityManager or the per-process result is missing, they return an error string instead of
 * throwing.
 */
package app.sysinfo;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.norlelor.apm.trace.core.AppMethodBeat;

/**
 * 系统内存信息
 */
public class MemoryDump {

    /**
     * 获取系统内存信息
     * 
     * @param title   标题
     * @param context 上下文
     * @return 系统内存信息
     */
    public static synchronized String getSystemMemoryInfo(String title, Context context) {
        AppMethodBeat.i(14775);
        // A null context yields an error string rather than an exception, so a caller
        // concatenating the result still gets text.
        if (context == null) {
            AppMethodBeat.o(14775);
            return "getSystemMemoryInfo error:context=null";
        }
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(mi);
            // ActivityManager.MemoryInfo reports bytes, and integer division by 1024 gives the KB
            // the header promises; for example, a totalMem of 4294967296 bytes prints as 4194304.
            String info = title + "(KB)\n" + "    totalMem:" + (mi.totalMem / 1024)
                    + "\n" + "    availMem:" + (mi.availMem / 1024)
                    + "\n" + "    threshold:" + (mi.threshold / 1024) 
                    + "\n------\n";
            AppMethodBeat.o(14775);
            return info;
        } else {
            AppMethodBeat.o(14775);
            return "getSystemMemoryInfo error:manager=null";
        }
    }

    /**
     * 获取当前进程内存信息
     * 
     * @param title   标题
     * @param context 上下文
     * @return 当前进程内存信息
     */
    public static synchronized String getProcessMemoryInfo(String title, Context context) {
        AppMethodBeat.i(14789);
        if (context == null) {
            AppMethodBeat.o(14789);
            return "getCurrentProcessInfo error:context=null";
        }
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            // Only one pid is queried, so only index 0 is read. Debug.MemoryInfo fields are
            // already in KB, so no division is applied here.
            Debug.MemoryInfo memoryInfo[] = manager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
            if (memoryInfo != null && memoryInfo.length > 0) {
                String info = title + "(KB)\n"
                        + "    pid:" + android.os.Process.myPid()
                        + "\n" + "    dalvikPrivateDirty:" + memoryInfo[0].dalvikPrivateDirty
                        + "\n" + "    dalvikPss:" + memoryInfo[0].dalvikPss
                        + "\n" + "    dalvikSharedDirty:" + memoryInfo[0].dalvikSharedDirty
                        + "\n" + "    nativePrivateDirty:" + memoryInfo[0].nativePrivateDirty
                        + "\n" + "    nativePss:" + memoryInfo[0].nativePss
                        + "\n" + "    nativeSharedDirty:" + memoryInfo[0].nativeSharedDirty
                        + "\n" + "    otherPrivateDirty:" + memoryInfo[0].otherPrivateDirty
                        + "\n" + "    otherPss:" + memoryInfo[0].otherPss
                        + "\n" + "    otherSharedDirty:" + memoryInfo[0].otherSharedDirty
                        + "\n" + "    TotalPrivateDirty:" + memoryInfo[0].getTotalPrivateDirty()
                        + "\n" + "    TotalPss:" + memoryInfo[0].getTotalPss()
                        + "\n" + "    TotalSharedDirty:" + memoryInfo[0].getTotalSharedDirty()
                        + "\n------\n";
                AppMethodBeat.o(14789);
                return info;
            } else {
                // After the prefix comes "memoryInfo=null" or the array length, which can only be
                // 0 here, because a non-null array reaches this branch only when it is empty.
                String info = "getSystemMemoryInfo error:" + (memoryInfo == null ? "memoryInfo=null" : memoryInfo.length);
                AppMethodBeat.o(14789);
                return info;
            }
        } else {
            AppMethodBeat.o(14789);
            return "getSystemMemoryInfo error:manager=null";
        }
    }
}
