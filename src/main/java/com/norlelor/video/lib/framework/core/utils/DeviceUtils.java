/*
 * Gathers device and process facts as strings and numbers for requests and logs. Ids and the MAC
 * come from PrivacyTVApi; CPU fields come from /proc/cpuinfo, and memory comes from the
 * ActivityManager or /proc/meminfo, through one key-colon-value line parser that returns "" when
 * the file or key is missing. The rest read Build, Runtime, Debug, the window manager and the
 * connectivity service. Two static fields, the life start time and the MPI text, are only stored
 * here for other code to set and read.
 */
package com.norlelor.video.lib.framework.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Debug;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.privacy.PrivacyTVApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Map;

/**
 * Device facts for requests and logs: ids (through PrivacyTVApi), MAC, model, CPU and memory
 * figures read from /proc and /sys, the display size, and the app's life start time.
 */
public class DeviceUtils {
    private static final String TAG = "DeviceUtils";
    /**
     * -1 means no start time has been set yet.
     */
    private static volatile long sLifeStartTime = -1L;
    private static volatile String sMPI = "";

    public static String getDeviceId() {
        return PrivacyTVApi.Companion.getInstance().getDeviceId();
    }

    public static String getDefaulUserId() {
        return PrivacyTVApi.Companion.getInstance().getDefaultUserId();
    }

    public static String getMacAddr() {
        return PrivacyTVApi.Companion.getInstance().getMacAddress();
    }

    /** md5 of the MAC address without separators, upper-cased first. */
    public static String getMd5FormatMacAddr() {
        String mac = getMacAddr();
        // For example "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF" before hashing; a null MAC is
        // hashed as the empty string.
        return StringUtils.md5(mac == null ? "" : mac.replace(":", "").toUpperCase());
    }

    /** The current time in ms by the device clock (the server-synchronised clock is the native universal API's). */
    public static long getServerTimeMillis() {
        return System.currentTimeMillis();
    }

    public static void setLifeStartTime(long time) {
        sLifeStartTime = time;
    }

    public static long getLifeStartTime() {
        return sLifeStartTime;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getPlatModel() {
        return Build.MANUFACTURER + "_" + Build.MODEL;
    }

    public static String getOsVer() {
        return Build.VERSION.RELEASE;
    }

    public static String getHardwareInfo() {
        String hardware = readCpuInfoField("Hardware");
        // Build.HARDWARE is used when cpuinfo has no Hardware line; String.valueOf turns a null
        // field into the text "null".
        return StringUtils.isEmpty(hardware) ? String.valueOf(Build.HARDWARE) : hardware;
    }

    public static String getCpuInfo() {
        // Tries the "model name" key, then "Processor", then getHardwareInfo, each step running
        // only when the one before gave an empty string.
        String model = readCpuInfoField("model name");
        if (StringUtils.isEmpty(model)) {
            model = readCpuInfoField("Processor");
        }
        return StringUtils.isEmpty(model) ? getHardwareInfo() : model;
    }

    public static String getCpuPart() {
        return readCpuInfoField("CPU part");
    }

    public static String getCpuImplementer() {
        return readCpuInfoField("CPU implementer");
    }

    public static String getCpuMaxFreq() {
        // The file's first line, trimmed, or "" when the file can't be read.
        return readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
    }

    public static int getCpuCoreNums() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** "emmc" or "ufs" from the block device of the data partition, "" when unknown. */
    public static String getFlashType() {
        // sda is checked first, so a device exposing both block devices reports "ufs".
        if (new File("/sys/block/sda").exists()) {
            return "ufs";
        }
        if (new File("/sys/block/mmcblk0").exists()) {
            return "emmc";
        }
        return "";
    }

    public static void setMPI(String mpi) {
        sMPI = mpi == null ? "" : mpi;
    }

    public static String getMPI() {
        return sMPI;
    }

    /** Total memory in MB. */
    public static int getTotalMemory() {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(info);
                // A totalMem of 0 means no figure was reported, so the /proc/meminfo line is used
                // instead; for example, 2147483648 bytes / 1048576 gives 2048.
                if (info.totalMem > 0) {
                    return (int) (info.totalMem / (1024 * 1024));
                }
            }
        }
        String line = readCpuInfoLikeField("/proc/meminfo", "MemTotal");
        if (!StringUtils.isEmpty(line)) {
            // The MemTotal value looks like "2048000 kB": the unit is stripped, the number parsed
            // (0 if unparsable) and divided by 1024, here giving 2000.
            return (int) (StringUtils.parse(line.replace("kB", "").trim(), 0L) / 1024);
        }
        // Reached with no context, no ActivityManager figure and no readable MemTotal.
        return 0;
    }

    public static Debug.MemoryInfo getDebugMemInfo() {
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        Debug.getMemoryInfo(info);
        return info;
    }

    /** One line of the process's memory figures for crash records. */
    public static String getMemoryPrint() {
        Runtime rt = Runtime.getRuntime();
        Debug.MemoryInfo mi = getDebugMemInfo();
        // >> 10 divides the Runtime byte counts by 1024 to get KB; getTotalPss already reports KB.
        return "maxMemory=" + (rt.maxMemory() >> 10) + "KB, totalMemory=" + (rt.totalMemory() >> 10)
                + "KB, freeMemory=" + (rt.freeMemory() >> 10) + "KB, totalPss=" + mi.getTotalPss()
                + "KB, nativeHeap=" + (Debug.getNativeHeapAllocatedSize() >> 10) + "KB";
    }

    /** Every live thread with its state and stack. */
    public static String getAllThreadInfo() {
        StringBuilder sb = new StringBuilder();
        // getAllStackTraces snapshots the threads alive at the call; threads started later are not
        // listed.
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread t = entry.getKey();
            sb.append(t.getName()).append(" (").append(t.getState()).append(")\n");
            for (StackTraceElement e : entry.getValue()) {
                sb.append("\tat ").append(e).append('\n');
            }
        }
        return sb.toString();
    }

    /** Screen size as "width*height" in pixels. */
    public static String getDisplayMetrics(Context context) {
        int[] size = getDeviceSize(context);
        return size[0] + "*" + size[1];
    }

    /** Screen width and height in pixels. */
    public static int[] getDeviceSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics gives the full display size including system bars; without a window
        // manager the resources' metrics are used, and with a null context the fresh
        // DisplayMetrics leaves both sizes at 0, giving "0*0".
        WindowManager wm = context == null ? null : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(dm);
        } else if (context != null) {
            dm = context.getResources().getDisplayMetrics();
        }
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /** The network kind for request parameters: "wifi", "ethernet", "mobile" or "none". */
    public static String getRequestNetworkParam() {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        if (context == null) {
            return "none";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No context, no connectivity service, no active network, or one not yet connected, all
        // report "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            // Every other connected type, such as Bluetooth or VPN, is reported as "mobile" too.
            default:
                return "mobile";
        }
    }

    private static String readCpuInfoField(String name) {
        return readCpuInfoLikeField("/proc/cpuinfo", name);
    }

    private static String readCpuInfoLikeField(String path, String name) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            String line;
            while ((line = reader.readLine()) != null) {
                int idx = line.indexOf(':');
                // Matches the text before the first colon, trimmed and case-insensitively; idx > 0
                // skips lines with no key, and the first matching line wins.
                if (idx > 0 && line.substring(0, idx).trim().equalsIgnoreCase(name)) {
                    return line.substring(idx + 1).trim();
                }
            }
        } catch (Exception e) {
            LogUtils.d(TAG, "read ", path, " failed: ", e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        // Reached when the key is absent or reading failed; callers test for this with
        // StringUtils.isEmpty.
        return "";
    }

    private static String readFirstLine(String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            String line = reader.readLine();
            // An empty file gives null from readLine, returned as "".
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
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
