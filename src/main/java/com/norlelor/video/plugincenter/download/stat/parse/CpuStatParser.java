/*
 * Reads the aggregate line of /proc/stat into a CpuStat. Only a line starting with "cpu " and a
 * space matches, so per-core lines such as "cpu0" are skipped. Just the first five counters are
 * kept.
 */
package com.norlelor.video.plugincenter.download.stat.parse;

/**
 * The device's CPU time counters (first line of /proc/stat), in clock ticks.
 */
public class CpuStatParser extends AbsStatParser<CpuStatParser.CpuStat> {

    public static class CpuStat extends Stat {
        public long user;
        public long nice;
        public long system;
        public long idle;
        public long iowait;

        public long total() {
            // Sums only the five stored fields; later columns of the line are not counted.
            return user + nice + system + idle + iowait;
        }

        @Override
        public String toString() {
            return "CpuStat{user=" + user + ", system=" + system + ", idle=" + idle + ", iowait=" + iowait + "}";
        }
    }

    @Override
    protected String getStatPath() {
        return "/proc/stat";
    }

    @Override
    protected CpuStat onParse(String[] lines) {
        for (String line : lines) {
            if (line.startsWith("cpu ")) {
                // Trimming and then splitting on runs of spaces puts "cpu" at parts[0]. For
                // example, "cpu  100 5 50 800 20" gives user 100, nice 5, system 50, idle 800,
                // iowait 20, total 975.
                String[] parts = line.trim().split(" +");
                CpuStat stat = new CpuStat();
                stat.user = Long.parseLong(parts[1]);
                stat.nice = Long.parseLong(parts[2]);
                stat.system = Long.parseLong(parts[3]);
                stat.idle = Long.parseLong(parts[4]);
                // iowait is read only when a sixth field exists; otherwise it is 0.
                stat.iowait = parts.length > 5 ? Long.parseLong(parts[5]) : 0;
                return stat;
            }
        }
        // Returns null when the text has no aggregate cpu line.
        return null;
    }
}
