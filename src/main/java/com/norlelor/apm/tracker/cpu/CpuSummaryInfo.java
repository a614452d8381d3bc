package com.norlelor.apm.tracker.cpu;

/**
 * CPU use over one sampling period, in percent: the whole device (user, system, io wait, total),
 * this process, its main thread, and the busiest thread's name.
 */
public class CpuSummaryInfo {
    public double cpuUsed;
    public double uUsed;
    public double sUsed;
    public double ioWaitUsed;
    public double mainProcessUsed;
    public double mainProcessMainUsed;
    public String mainProcessMaxUsedTName = "";
    public long time;
    public String formatedInfoStr = "";
}
