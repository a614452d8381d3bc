/*
 * Reads the MemTotal, MemFree and MemAvailable lines of /proc/meminfo into a MemStat. Each field
 * starts at -1, so a line missing from the file shows as -1 rather than 0. Other keys are ignored.
 */
package com.norlelor.video.plugincenter.download.stat.parse;

/**
 * The device's memory (/proc/meminfo), in kB.
 */
public class MemStatParser extends AbsStatParser<MemStatParser.MemStat> {

    public static class MemStat extends Stat {
        public long total = -1;
        public long free = -1;
        public long available = -1;

        @Override
        public String toString() {
            return "MemStat{total=" + total + ", free=" + free + ", available=" + available + "}";
        }
    }

    @Override
    protected String getStatPath() {
        return "/proc/meminfo";
    }

    @Override
    protected MemStat onParse(String[] lines) {
        MemStat stat = new MemStat();
        for (String line : lines) {
            // Each prefix includes the colon, so only the exact key matches. Every line is
            // checked, so if a key repeats, the last value wins.
            if (line.startsWith("MemTotal:")) {
                stat.total = ParseUtil.splitValue(line);
            } else if (line.startsWith("MemFree:")) {
                stat.free = ParseUtil.splitValue(line);
            } else if (line.startsWith("MemAvailable:")) {
                stat.available = ParseUtil.splitValue(line);
            }
        }
        return stat;
    }
}
