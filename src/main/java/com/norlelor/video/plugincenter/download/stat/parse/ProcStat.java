package com.norlelor.video.plugincenter.download.stat.parse;

/**
 * One reading of the device's CPU and memory.
 */
public class ProcStat {
    public CpuStatParser.CpuStat cpuStat;
    public MemStatParser.MemStat memoryStat;

    @Override
    public String toString() {
        return "ProcStat{cpu=" + cpuStat + ", memory=" + memoryStat + "}";
    }
}
