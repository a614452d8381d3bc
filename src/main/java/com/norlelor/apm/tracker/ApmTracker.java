package com.norlelor.apm.tracker;

import android.os.Process;

import com.norlelor.apm.tracker.cpu.CpuSummaryInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Samples CPU use from /proc: each sample covers the time since the previous one. The last
 * MAX_SAMPLES samples are kept.
 */
public class ApmTracker {
    static final int MAX_SAMPLES = 10;

    /**
     * Newest sample at the head.
     */
    private final LinkedList<CpuSummaryInfo> samples = new LinkedList<>();
    /**
     * Previous readings that the next sample is measured against.
     */
    private long[] lastDevice;
    private long lastProcess;
    private Map<String, Long> lastThreads = new HashMap<>();

    /** Takes a sample now and gives the last count samples, newest first. */
    public synchronized List<CpuSummaryInfo> getCpuInfos(int count) {
        // A call right after the first ever reading returns an empty list, because that reading
        // only sets the baseline.
        sample();
        return latest(count);
    }

    /** The last count samples, newest first (sampling once when there is none yet). */
    public synchronized List<CpuSummaryInfo> getAnrCpuInfos(int count) {
        // Reuses the samples already taken, so the result can describe a time before the ANR; a
        // reading is taken only when none exist yet.
        if (samples.isEmpty()) {
            sample();
        }
        return latest(count);
    }

    private List<CpuSummaryInfo> latest(int count) {
        List<CpuSummaryInfo> result = new ArrayList<>();
        // Gives at most count items; a zero or negative count gives an empty list.
        for (int i = 0; i < count && i < samples.size(); i++) {
            result.add(samples.get(i));
        }
        return result;
    }

    private void sample() {
        long[] device = readDevice();
        long process = readTicks("/proc/self/stat");
        Map<String, Long> threads = readThreads();
        // If /proc/stat is unreadable, the baselines are left untouched, so the next sample spans
        // from the last good reading.
        if (device == null) {
            return;
        }
        if (lastDevice != null) {
            long total = device[0] - lastDevice[0];
            // A zero or negative tick delta is skipped, but the baselines are still replaced
            // below.
            if (total > 0) {
                CpuSummaryInfo info = new CpuSummaryInfo();
                info.time = System.currentTimeMillis();
                info.uUsed = percent(device[1] - lastDevice[1], total);
                info.sUsed = percent(device[2] - lastDevice[2], total);
                info.ioWaitUsed = percent(device[3] - lastDevice[3], total);
                // Busy time is everything except idle. For example, 200 total ticks with 150 idle
                // gives 25%.
                info.cpuUsed = percent(total - (device[4] - lastDevice[4]), total);
                // The share is out of all cores' ticks, so one fully busy thread on a 4-core
                // device shows about 25%.
                info.mainProcessUsed = percent(process - lastProcess, total);
                String mainKey = String.valueOf(Process.myPid());
                long maxTicks = -1;
                for (Map.Entry<String, Long> thread : threads.entrySet()) {
                    Long before = lastThreads.get(thread.getKey());
                    long used = thread.getValue() - (before == null ? 0 : before);
                    // The main thread's id equals the pid, so its key is "pid:name".
                    if (thread.getKey().startsWith(mainKey + ":")) {
                        info.mainProcessMainUsed = percent(used, total);
                    }
                    // A thread missing from the previous reading counts all its ticks, so a new
                    // thread can show up as the busiest.
                    if (used > maxTicks) {
                        maxTicks = used;
                        info.mainProcessMaxUsedTName = thread.getKey().substring(thread.getKey().indexOf(':') + 1);
                    }
                }
                info.formatedInfoStr = String.format(Locale.US,
                        "cpu %.2f%% (user %.2f%%, sys %.2f%%, iowait %.2f%%), process %.2f%%, main %.2f%%, busiest %s",
                        info.cpuUsed, info.uUsed, info.sUsed, info.ioWaitUsed, info.mainProcessUsed,
                        info.mainProcessMainUsed, info.mainProcessMaxUsedTName);
                samples.addFirst(info);
                // Drops the oldest samples beyond the cap.
                while (samples.size() > MAX_SAMPLES) {
                    samples.removeLast();
                }
            }
        }
        lastDevice = device;
        lastProcess = process;
        lastThreads = threads;
    }

    private static double percent(long part, long total) {
        // A negative delta (for example a counter that went backwards) is clamped to 0%, and a
        // non-positive total gives 0.
        return total <= 0 ? 0 : Math.max(0, part) * 100.0 / total;
    }

    /** {total, user(+nice), system(+irq+softirq), iowait, idle} ticks of the whole device. */
    private static long[] readDevice() {
        String line = readLine("/proc/stat");
        if (line == null || !line.startsWith("cpu ")) {
            return null;
        }
        // Fields after "cpu" are user, nice, system, idle, iowait, irq, softirq and so on. The
        // total sums every field that is present.
        String[] parts = line.trim().split("\\s+");
        long[] values = new long[parts.length - 1];
        long total = 0;
        for (int i = 1; i < parts.length; i++) {
            values[i - 1] = Long.parseLong(parts[i]);
            total += values[i - 1];
        }
        long user = values[0] + values[1];
        // irq and softirq are added only when the line has more than six values.
        long system = values[2] + (values.length > 6 ? values[5] + values[6] : 0);
        long iowait = values.length > 4 ? values[4] : 0;
        return new long[]{total, user, system, iowait, values[3]};
    }

    /** utime + stime of a /proc stat file. */
    private static long readTicks(String path) {
        String line = readLine(path);
        if (line == null) {
            return 0;
        }
        // The split starts after the last ')', so a name that itself contains ')' still parses.
        // There, fields[0] is the state, so fields[11] and fields[12] are utime and stime. A short
        // or unreadable line gives 0.
        String[] fields = line.substring(line.lastIndexOf(')') + 2).split("\\s+");
        return fields.length > 12 ? Long.parseLong(fields[11]) + Long.parseLong(fields[12]) : 0;
    }

    /** "tid:name" to the ticks of each thread of this process. */
    private static Map<String, Long> readThreads() {
        Map<String, Long> threads = new HashMap<>();
        File[] tasks = new File("/proc/self/task").listFiles();
        if (tasks == null) {
            return threads;
        }
        for (File task : tasks) {
            String line = readLine(new File(task, "stat").getPath());
            if (line == null || line.indexOf('(') < 0) {
                continue;
            }
            // The thread name is taken between the first '(' and the last ')'.
            String name = line.substring(line.indexOf('(') + 1, line.lastIndexOf(')'));
            threads.put(task.getName() + ":" + name, readTicks(new File(task, "stat").getPath()));
        }
        return threads;
    }

    /**
     * Reads only the first line. Any error gives null, and the reader is closed either way.
     */
    private static String readLine(String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            return reader.readLine();
        } catch (Exception e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
