package com.norlelor.video.app.albumdetail.monitor;

import android.os.Process;
import android.os.SystemClock;

/**
 * The app process's CPU use for the detail page's timing logs: the share of one CPU the process
 * used since the previous call (or since it started), in percent.
 */
public class CpuInfo {
    private static long sLastCpuTime = 0;
    private static long sLastElapsed = Process.getStartElapsedRealtime();

    public static synchronized String getCpuUsage() {
        long cpuTime = Process.getElapsedCpuTime();
        long elapsed = SystemClock.elapsedRealtime();
        long usedCpu = cpuTime - sLastCpuTime;
        long usedWall = elapsed - sLastElapsed;
        sLastCpuTime = cpuTime;
        sLastElapsed = elapsed;
        if (usedWall <= 0) {
            return "0%";
        }
        return (usedCpu * 100 / usedWall) + "%";
    }
}
