/*
 * Static helpers that gather device and file data for APM reports and manage report files. Disk
 * sizes come from StatFs on the data and external storage roots, memory from
 * ActivityManager.MemoryInfo, and CPU and load data from readFirstLine on single-line /proc and
 * /sys files. fillDiskInfo and fillCpuInfo copy those readings into a JSONObject. For ANR
 * handling, trace files are found under /data/anr, scanned by hasAnrRecord for a matching header,
 * and kept in a per-app directory pruned by deleteOldFiles. The only shared mutable state is the
 * lazily built file-name date format, guarded by the class lock; methods pair AppMethodBeat.i at
 * entry with AppMethodBeat.o of the same number before each normal return, so a new return path
 * needs that closing call too.
 */
package com.norlelor.video.apm.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用工具类
 */
public final class CommonInternalUtils {

  public static final String ENCODING_UTF8 = "UTF-8";
  public static final int LF = '\n';
  private static final String TAG = "Apm/CommonInternalUtils";
  /**
   * isRooted returns true as soon as any one of these paths exists.
   */
  private static final String[] SU_PATHS = {
      "/data/local/su",
      "/data/local/bin/su",
      "/data/local/xbin/su",
      "/system/xbin/su",
      "/system/bin/su",
      "/system/bin/.ext/su",
      "/system/bin/failsafe/su",
      "/system/sd/xbin/su",
      "/system/usr/we-need-root/su",
      "/sbin/su",
      "/su/bin/su"
  };
  private static volatile SimpleDateFormat dateFormat;
  /**
   * Built on first use in getCurrentTimeForFileName and only touched while holding the
   * CommonInternalUtils.class lock, because SimpleDateFormat is not thread-safe.
   */
  private static volatile SimpleDateFormat fileNameDateFormat;
  /**
   * hasAnrRecord accepts a trace header whose time lies within 15000 ms on either side of the
   * crash time: with crash time T, a header at T+14 s passes and one at T+16 s is skipped.
   */
  private static final long TIME_TOLERANCE_MS = 15 * 1000L;// 时间容忍度
  /**
   * Matches a whole header line such as "----- pid 1234 at <time> -----"; group 1 is the pid
   * digits and group 2 the time text.
   */
  private static final Pattern ANR_HEADER_PATTERN =
      Pattern.compile("^-----\\spid\\s(\\d+)\\sat\\s(.*)\\s-----$");
  /**
   * Matches the line after a header; group 1 is everything after "Cmd line:" and the whitespace
   * that follows, and is compared to the process name.
   */
  private static final Pattern CMD_LINE_PATTERN =
      Pattern.compile("^Cmd\\sline:\\s+(.*)$");

  /**
   * Blocks instantiation; all members are static.
   */
  private CommonInternalUtils() {
  }

  /**
   * 获取/data下总大小
   *
   * @return long
   */
  public static long getTotalDiskSize() {
    AppMethodBeat.i(5925);
    long size = 0L;
    try {
      File dir = Environment.getDataDirectory();
      StatFs statFs = new StatFs(dir.getPath());
      long blockSize = statFs.getBlockSize();
      // Bytes = block size times block count, e.g. 4096 * 1,000,000 = 4,096,000,000; blockSize is
      // a long, so the product does not overflow int. Any failure leaves 0.
      size = blockSize * statFs.getBlockCount();
    } catch (Throwable e) {
    }
    AppMethodBeat.o(5925);
    return size;
  }

  /**
   * Passing -1 turns off the age check, so any readable regular file qualifies.
   */
  public static File getAnrTraceFile(final String processName) {
    AppMethodBeat.i(5862);
    File result = findValidAnrTraceFile(processName, -1);
    AppMethodBeat.o(5862);
    return result;
  }

  /**
   * 查找有效的ANR trace文件
   *
   * @param maxAgeMilliSec 文件修改时间与系统当前时间的最大差值，小于0时不检查
   */
  public static File findValidAnrTraceFile(final String processName,
      long maxAgeMilliSec) {
    AppMethodBeat.i(5871);
    // The shared traces.txt is preferred; the per-process traces_<processName>.txt is only tried
    // after it fails, and null means neither file passed isFileWithinAge.
    File file = new File("/data/anr/traces.txt");
    if (isFileWithinAge(file, maxAgeMilliSec)) {
      AppMethodBeat.o(5871);
      return file;
    } else {
      ApmLog.d(TAG, "can't find valid /data/anr/traces.txt");
    }

    file = new File("/data/anr/traces_" + processName + ".txt");
    if (isFileWithinAge(file, maxAgeMilliSec)) {
      AppMethodBeat.o(5871);
      return file;
    }

    AppMethodBeat.o(5871);
    return null;
  }

  /**
   * 格式化日期
   *
   * @param timeMills 时间毫秒数
   * @param pattern 格式
   * @return 格式化后的时间
   */
  public static String formatTime(long timeMills, String pattern) {
    AppMethodBeat.i(6247);
    // Zero or negative times and an empty pattern both give "" instead of a formatted epoch.
    if (timeMills <= 0) {
      AppMethodBeat.o(6247);
      return "";
    }

    if (TextUtils.isEmpty(pattern)) {
      AppMethodBeat.o(6247);
      return "";
    }

    try {
      // A new formatter per call avoids shared state; an invalid pattern throws
      // IllegalArgumentException, which lands in the catch and yields "". The default locale is
      // used.
      SimpleDateFormat sd = new SimpleDateFormat(pattern);
      Date date = new Date();
      date.setTime(timeMills);
      String result = sd.format(date);
      AppMethodBeat.o(6247);
      return result;
    } catch (Exception e) {
      ApmLog.e(TAG, "formatTimeMills error: pattern=" + pattern, e);
      AppMethodBeat.o(6247);
      return "";
    }
  }

  /**
   * ANR文件的存放路径
   */
  public static String getCrashDirectory(Context context) {
    AppMethodBeat.i(5855);
    if (context == null) {
      ApmLog.d(TAG, "getCrashDirectory error: context is null");
      AppMethodBeat.o(5855);
      return null;
    }
    try {
      // Path is <filesDir>/app/apm/anr; the directory is created on demand and the path string is
      // returned after the mkdirs call.
      String crashDirPath = context.getFilesDir().getAbsolutePath()
          + File.separator
          + "app"
          + File.separator
          + "apm"
          + File.separator
          + "anr";
      File crashDir = new File(crashDirPath);
      if (!crashDir.exists()) {
        crashDir.mkdirs();
      }
      AppMethodBeat.o(5855);
      return crashDirPath;
    } catch (Exception e) {
      ApmLog.e(TAG, "getCrashDirectory error", e);
      AppMethodBeat.o(5855);
      return null;
    }
  }

  /**
   * 获取sdcard路径
   *
   * @param removable 是否可移除
   * @return String
   */
  public static String getStorageVolumePath(Context context, final boolean removable) {
    AppMethodBeat.i(5955);
    try {
      // Uses reflection on StorageManager.getVolumeList and StorageVolume.getPath/isRemovable,
      // returning the path of the first volume whose removable flag equals the argument; any
      // failure, including a null context, yields null.
      StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
      Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
      Method getVolumeList = sm.getClass().getMethod("getVolumeList");
      Method getPath = storageVolumeClazz.getMethod("getPath");
      Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
      Object result = getVolumeList.invoke(sm);
      final int length = Array.getLength(result);
      for (int i = 0; i < length; i++) {
        Object storageVolumeElement = Array.get(result, i);
        String path = (String) getPath.invoke(storageVolumeElement);
        final boolean volumeRemovable = (Boolean) isRemovable.invoke(storageVolumeElement);
        if (removable == volumeRemovable) {
          AppMethodBeat.o(5955);
          return path;
        }
      }
    } catch (Throwable ignore) {
    }
    AppMethodBeat.o(5955);
    return null;
  }

  public static String inputStreamToString(InputStream inputStream) {
    AppMethodBeat.i(5894);
    BufferedReader reader = null;
    StringBuilder sb = new StringBuilder();
    try {
      reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
      String line;
      while ((line = reader.readLine()) != null) {
        // Each line gets "\n" appended, so "\r\n" endings become "\n" and a non-empty result
        // always ends with "\n". On a read error the text read so far is returned.
        sb.append(line + "\n");
      }
    } catch (Exception e) {
      ApmLog.e(TAG, "inputStreamToString error", e);
    } finally {
      // Closing the reader also closes the caller's input stream.
      closeQuietly(reader);
      AppMethodBeat.o(5894);
    }
    return sb.toString();
  }

  public static void sleepSafely(long milliSecond) {
    AppMethodBeat.i(6222);
    try {
      // An interrupt is logged and swallowed; the thread's interrupt status, cleared when the
      // exception is thrown, stays cleared after return.
      Thread.sleep(milliSecond);
    } catch (InterruptedException e) {
      ApmLog.e(TAG, "sleep error: milliSecond=" + milliSecond, e);
    }
    AppMethodBeat.o(6222);
  }

  public static void fillDiskInfo(Context context, JSONObject jsonObject) {
    AppMethodBeat.i(6119);
    try {
      // Sizes are stored as decimal byte strings; if a put throws, the keys written before it
      // remain and the rest are skipped.
      jsonObject.put("TotalDisk", String.valueOf(getTotalDiskSize()));
      jsonObject.put("UsedDisk", String.valueOf(getUsedDiskSize()));
      jsonObject.put("TotalSdcard", String.valueOf(getSdcardTotalSize()));
      jsonObject.put("UsedSdcard", String.valueOf(getSdcardUsedSize()));
    } catch (Exception e) {
      ApmLog.e(TAG, "fillDeviceinfo error", e);
    }
    AppMethodBeat.o(6119);
  }

  public static void closeQuietly(Closeable closeable) {
    AppMethodBeat.i(6150);
    // Null is accepted and close errors are only logged, so it can run in finally blocks without
    // replacing an exception already in flight.
    if (closeable != null) {
      try {
        closeable.close();
      } catch (Exception e) {
        ApmLog.e(TAG, "closeQuietly error", e);
      }
    }
    AppMethodBeat.o(6150);
  }

  public static void fillCpuInfo(JSONObject jsonObject) {
    AppMethodBeat.i(6135);
    try {
      // Values come from readFirstLine, which gives "" on an I/O error and null for an empty file;
      // with org.json a null value removes the key instead of storing it.
      jsonObject.put("CpuOnline", getCpuOnline());
      jsonObject.put("CpuOffline", getCpuOffline());
      jsonObject.put("CpuLoadAvg", getLoadAverage());
    } catch (Exception e) {
      ApmLog.e(TAG, "fillCpuInfoForANR error", e);
    }
    AppMethodBeat.o(6135);
  }

  public static void putSafely(JSONObject jsonObject, String key, Object value) {
    AppMethodBeat.i(6344);
    // A null object is ignored; a JSONException, such as one from a null key or a NaN number, is
    // logged rather than thrown.
    if (jsonObject != null) {
      try {
        jsonObject.put(key, value);
      } catch (JSONException e) {
        ApmLog.e(TAG, "putSafely error", e);
      }
    }
    AppMethodBeat.o(6344);
  }

  /**
   * 删除文件
   *
   * @param file 文件
   * @return 操作结果
   */
  public static boolean deleteFile(File file) {
    AppMethodBeat.i(6165);
    // A null file counts as successfully deleted.
    if (file == null) {
      if (ApmLog.debugEnabled) {
        ApmLog.d(TAG, "deleteFile: filePath is null result=true");
      }
      AppMethodBeat.o(6165);
      return true;
    }

    // Starts as true so a file that does not exist counts as deleted.
    boolean result = true;
    try {
      if (file.exists()) {
        result = file.delete();
      }
    } catch (Throwable e) {
      // When exists or delete throws, the result is false; only if writing the error log itself
      // throws is true returned.
      try {
        ApmLog.e(TAG, "deleteFile error: filePath=" + file.getAbsolutePath(), e);
      } catch (Throwable e2) {
        result = true;
        if (ApmLog.debugEnabled) {
          ApmLog.d(TAG, "deleteFile: filePath=" + file.getAbsolutePath() + " result=" + result);
        }
        AppMethodBeat.o(6165);
        return result;
      }
      result = false;
      if (ApmLog.debugEnabled) {
        ApmLog.d(TAG, "deleteFile: filePath=" + file.getAbsolutePath() + " result=" + result);
      }
      AppMethodBeat.o(6165);
      return result;
    }

    if (ApmLog.debugEnabled) {
      ApmLog.d(TAG, "deleteFile: filePath=" + file.getAbsolutePath() + " result=" + result);
    }
    AppMethodBeat.o(6165);
    return result;
  }

  public static boolean isFileFresh(File file, long lastChangeTime) {
    AppMethodBeat.i(5889);
    // A negative lastChangeTime always gives false; the comparison is inclusive, so lastModified
    // 5000 with lastChangeTime 5000 counts as fresh.
    boolean ret = lastChangeTime >= 0
        && file.isFile()
        && file.canRead()
        && file.lastModified() >= lastChangeTime;
    AppMethodBeat.o(5889);
    return ret;
  }

  /**
   * 删除时间比较早的文件
   *
   * @param dir 目录
   * @param suffix 文件后缀
   * @param n 保留时间比较新的前n个
   */
  public static boolean deleteOldFiles(File dir, final String suffix, int n) {
    AppMethodBeat.i(6316);
    // A missing path or a non-directory means nothing to prune, reported as success.
    if (dir == null || !dir.exists() || !dir.isDirectory()) {
      AppMethodBeat.o(6316);
      return true;
    }

    boolean result = true;
    File[] files = dir.listFiles(new FilenameFilter() {
      @Override
      public boolean accept(File dir, String name) {
        AppMethodBeat.i(5809);
        boolean accept = name.endsWith(suffix);
        AppMethodBeat.o(5809);
        return accept;
      }
    });

    if (files == null) {
      AppMethodBeat.o(6316);
      return true;
    }

    int length = files.length;
    // Nothing is deleted when the matching files already number n or fewer.
    if (length <= n) {
      AppMethodBeat.o(6316);
      return true;
    }

    // Files are ordered by name, ascending, and that order stands in for age, so names must sort
    // oldest first, as zero-padded yyyy_MM_dd_HH_mm_ss names do. With n of 0 every match is
    // deleted, so no sort is needed.
    if (n > 0) {
      Arrays.sort(files, new Comparator<File>() {
        private int compareFiles(File file1, File file2) {
          AppMethodBeat.i(5825);
          int ret = file1.getName().compareTo(file2.getName());
          AppMethodBeat.o(5825);
          return ret;
        }

        @Override
        public int compare(File file1, File file2) {
          AppMethodBeat.i(5831);
          int ret = compareFiles(file1, file2);
          AppMethodBeat.o(5831);
          return ret;
        }
      });
    }

    // 删除时间比较久的文件
    for (int i = 0; i < length - n; i++) {
      // Deletes the first length - n entries: with 7 files and n = 5, indices 0 and 1 go. A failed
      // delete sets the result to false but the loop carries on.
      boolean delResult = deleteFile(files[i]);
      if (!delResult) {
        result = false;
      }
    }

    AppMethodBeat.o(6316);
    return result;
  }

  /**
   * 在trace文件中查找与进程名、pid及时间匹配的ANR记录
   */
  public static boolean hasAnrRecord(
      String processName, int pid, String traceFilePath, long crashTime) {
    AppMethodBeat.i(6396);
    BufferedReader reader = null;
    // Header times are parsed as yyyy-MM-dd HH:mm:ss in Locale.US, in the device's default time
    // zone.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    StringBuilder sb = new StringBuilder();
    try {
      reader = new BufferedReader(new FileReader(traceFilePath));
      while (true) {
        String line = reader.readLine();
        if (line == null) {
          return false;
        }

        // Cheap prefix test so the regex only runs on header candidates.
        if (!line.startsWith("----- pid ")) {
          continue;
        }

        Matcher matcher = ANR_HEADER_PATTERN.matcher(line);
        if (!matcher.find() || matcher.groupCount() != 2) {
          continue;
        }

        String pidStr = matcher.group(1);
        String timeStr = matcher.group(2);
        if (pidStr == null || timeStr == null) {
          continue;
        }

        // A pid too large for int makes parseInt throw, which ends the whole scan with false
        // rather than skipping the line.
        if (pid != Integer.parseInt(pidStr)) {
          continue;
        }

        // parse reads from the start of the text and ignores trailing characters; unparseable text
        // throws ParseException, which also ends the scan with false.
        Date date = sdf.parse(timeStr);
        if (date == null || Math.abs(date.getTime() - crashTime) > TIME_TOLERANCE_MS) {
          continue;
        }

        // The Cmd line must directly follow the matching header; if it does not match the process
        // name, scanning resumes from the line after it.
        line = reader.readLine();
        if (line == null) {
          return false;
        }

        matcher = CMD_LINE_PATTERN.matcher(line);
        if (matcher.find() && matcher.groupCount() == 1) {
          String cmdLine = matcher.group(1);
          if (cmdLine != null && cmdLine.equals(processName)) {
            return true;
          }
        }
      }
    } catch (Exception e) {
      // Any failure, including a missing or unreadable trace file, counts as no record.
      return false;
    } finally {
      try {
        if (reader != null) {
          reader.close();
        }
      } catch (Exception e) {
      }
      AppMethodBeat.o(6396);
    }
  }

  public static File[] listFilesBySuffix(String dirPath, final String suffix) {
    AppMethodBeat.i(6288);
    File[] result;
    // Never returns null: a null path, a missing directory or a listing failure all give an empty
    // array.
    if (dirPath == null) {
      AppMethodBeat.o(6288);
      return new File[0];
    }

    File dir = new File(dirPath);
    if (!dir.exists() || !dir.isDirectory()) {
      AppMethodBeat.o(6288);
      return new File[0];
    }

    result = dir.listFiles(new FilenameFilter() {
      @Override
      public boolean accept(File dir, String name) {
        AppMethodBeat.i(5767);
        boolean accept = name.endsWith(suffix);
        AppMethodBeat.o(5767);
        return accept;
      }
    });

    if (result != null) {
      // Sorted by file name, ascending, the same order deleteOldFiles uses.
      Arrays.sort(result, new Comparator<File>() {
        private int compareFiles(File file1, File file2) {
          AppMethodBeat.i(5784);
          int ret = file1.getName().compareTo(file2.getName());
          AppMethodBeat.o(5784);
          return ret;
        }

        @Override
        public int compare(File file1, File file2) {
          AppMethodBeat.i(5791);
          int ret = compareFiles(file1, file2);
          AppMethodBeat.o(5791);
          return ret;
        }
      });
    } else {
      result = new File[0];
    }

    AppMethodBeat.o(6288);
    return result;
  }

  /**
   * 获取/data下已用大小
   *
   * @return 已用大小，单位B
   */
  public static long getUsedDiskSize() {
    AppMethodBeat.i(5937);
    // Total minus available, both in bytes; if both reads fail the result is 0.
    long usedSize = getTotalDiskSize() - getAvailableDiskSize();
    AppMethodBeat.o(5937);
    return usedSize;
  }

  public static long getTotalMemory(Context context) {
    AppMethodBeat.i(5905);
    long size = 0;
    // From API 16 MemoryInfo.totalMem gives the total directly in bytes.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
      ActivityManager activityManager =
          (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      activityManager.getMemoryInfo(info);
      size = info.totalMem;
      AppMethodBeat.o(5905);
      return size;
    }

    try {
      // Older devices parse the first /proc/meminfo line, e.g. "MemTotal: 1024 kB": all non-digits
      // are stripped to "1024", then multiplied by 1024 to give 1048576 bytes. A missing label,
      // null line or bad number leaves 0.
      final String memInfo = readFirstLine("/proc/meminfo");
      String result = memInfo.substring(memInfo.indexOf("MemTotal:"));
      result = result.replaceAll("\\D+", "");
      size = Integer.parseInt(result) * 1024L;
    } catch (Throwable ignore) {
    }
    AppMethodBeat.o(5905);
    return size;
  }

  public static String formatTimeWithMillis(long timeInMills) {
    AppMethodBeat.i(6234);
    // "SS" prints the millisecond count with at least two digits: 123 ms gives "123", 5 ms gives
    // "05".
    String result = formatTime(timeInMills, "yyyy-MM-dd HH:mm:ss.SS");
    AppMethodBeat.o(6234);
    return result;
  }

  public static String readFirstLine(final String filePath) {
    AppMethodBeat.i(6104);
    FileReader fs = null;
    BufferedReader reader = null;
    try {
      fs = new FileReader(filePath);
      // Returns only the first line: null for an empty file and "" when opening or reading fails.
      reader = new BufferedReader(fs, 2048);
      String line = reader.readLine();
      return line;
    } catch (IOException e) {
      ApmLog.e(TAG, "readFileStr error: filePath=" + filePath, e);
    } finally {
      closeQuietly(reader);
      closeQuietly(fs);
      AppMethodBeat.o(6104);
    }
    return "";
  }

  @SuppressWarnings("resource")
  public static void readFileToLog(File file) {
    AppMethodBeat.i(6209);
    BufferedReader reader = null;
    try {
      String line;
      // Each line is logged as its own debug entry; any error, including a missing file, is logged
      // and ends the read.
      reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "utf-8"));
      while ((line = reader.readLine()) != null) {
        ApmLog.d(TAG, line);
      }
    } catch (Exception e) {
      ApmLog.e(TAG, "readFileAndLog error", e);
    } finally {
      closeQuietly(reader);
      AppMethodBeat.o(6209);
    }
  }

  private static boolean isFileWithinAge(File file, long maxAgeMilliSec) {
    AppMethodBeat.i(5877);
    boolean result;
    // A negative age turns off the age check; otherwise the age must be strictly below the limit:
    // with 60000, a file modified 59999 ms ago passes and one modified 60000 ms ago fails.
    if (maxAgeMilliSec >= 0) {
      result = file.isFile()
          && file.canRead()
          && System.currentTimeMillis() - file.lastModified() < maxAgeMilliSec;
    } else {
      result = file.isFile() && file.canRead();
    }
    AppMethodBeat.o(5877);
    return result;
  }

  public static boolean copyFile(String sourceFilePath, String targetFilePath) {
    AppMethodBeat.i(6302);
    if (TextUtils.isEmpty(sourceFilePath) || TextUtils.isEmpty(targetFilePath)) {
      AppMethodBeat.o(6302);
      return false;
    }

    File sourceFile = new File(sourceFilePath);
    File targetFile = new File(targetFilePath);
    boolean result = false;
    FileChannel input = null;
    FileChannel output = null;
    try {
      // Opening the output stream creates or truncates the target; result becomes true only after
      // transferFrom returns without throwing.
      input = new FileInputStream(sourceFile).getChannel();
      output = new FileOutputStream(targetFile).getChannel();
      output.transferFrom(input, 0, input.size());
      result = true;
    } catch (Exception e) {
      ApmLog.e(TAG, "copyFile error:sourcePath=" + sourceFilePath + " destPath=" + targetFilePath, e);
    } finally {
      closeQuietly(input);
      closeQuietly(output);
      AppMethodBeat.o(6302);
    }

    return result;
  }

  /**
   * 获取/data下剩余大小
   *
   * @return 剩余大小，单位B
   */
  public static long getAvailableDiskSize() {
    AppMethodBeat.i(5946);
    long size = 0L;
    try {
      File dir = Environment.getDataDirectory();
      StatFs statFs = new StatFs(dir.getPath());
      long blockSize = statFs.getBlockSize();
      // getAvailableBlocks counts only blocks usable by ordinary apps, so reserved blocks count as
      // used in getUsedDiskSize.
      size = blockSize * statFs.getAvailableBlocks();
    } catch (Throwable ignore) {
    }
    AppMethodBeat.o(5946);
    return size;
  }

  public static long getUsedMemory(Context context) {
    AppMethodBeat.i(5911);
    ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
    ActivityManager activityManager =
        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    activityManager.getMemoryInfo(info);
    // Total from getTotalMemory minus the current availMem, in bytes; a null context throws.
    long size = getTotalMemory(context) - info.availMem;
    AppMethodBeat.o(5911);
    return size;
  }

  /**
   * 创建文件
   */
  public static boolean createFile(String path) {
    AppMethodBeat.i(6180);
    if (TextUtils.isEmpty(path)) {
      AppMethodBeat.o(6180);
      return false;
    }

    File file = new File(path);
    // An existing regular file is reported as created.
    if (file.exists() && file.isFile()) {
      AppMethodBeat.o(6180);
      return true;
    }

    try {
      // true means createNewFile threw nothing; an IOException, e.g. from a missing parent
      // directory, gives false.
      file.createNewFile();
    } catch (Exception e) {
      ApmLog.e(TAG, "create file error: filePath=" + path, e);
      AppMethodBeat.o(6180);
      return false;
    }
    AppMethodBeat.o(6180);
    return true;
  }

  /**
   * 获取sdcard总大小
   *
   * @return long
   */
  public static long getSdcardTotalSize() {
    AppMethodBeat.i(5969);
    try {
      File dir = Environment.getExternalStorageDirectory();
      StatFs statFs = new StatFs(dir.getPath());
      long blockSize = statFs.getBlockSize();
      long blockCount = statFs.getBlockCount();
      // Uses the primary external storage root; any failure gives 0.
      long size = blockSize * blockCount;
      return size;
    } catch (Throwable e) {
      return 0;
    } finally {
      AppMethodBeat.o(5969);
    }
  }

  public static long getAvailableMemory(Context context) {
    AppMethodBeat.i(5921);
    ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
    ActivityManager activityManager =
        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    activityManager.getMemoryInfo(info);
    // availMem is in bytes.
    long size = info.availMem;
    AppMethodBeat.o(5921);
    return size;
  }

  public static boolean deleteFile(String filePath) {
    AppMethodBeat.i(6196);
    boolean result = false;
    // A null or empty path counts as successfully deleted, matching the null-file case of
    // deleteFile(File).
    if (TextUtils.isEmpty(filePath)) {
      result = true;
      if (ApmLog.debugEnabled) {
        ApmLog.d(TAG, "deleteFile: filePath is empty" + ", result=" + result);
      }
    } else {
      result = deleteFile(new File(filePath));
    }
    AppMethodBeat.o(6196);
    return result;
  }

  public static long getSdcardUsedSize() {
    AppMethodBeat.i(5984);
    try {
      File sdcardDir = Environment.getExternalStorageDirectory();
      StatFs sf = new StatFs(sdcardDir.getPath());
      long blockSize = sf.getBlockSize();
      long blockCount = sf.getBlockCount();
      long availCount = sf.getAvailableBlocks();
      // Used = block size times (all blocks minus available blocks), so reserved blocks count as
      // used.
      return blockSize * (blockCount - availCount);
    } catch (Throwable e) {
      return 0;
    } finally {
      AppMethodBeat.o(5984);
    }
  }

  public static long getExternalTotalSize(Context context) {
    AppMethodBeat.i(5998);
    // Uses the path of the first removable volume found by reflection; when none is found the size
    // is 0.
    final String sdcard = getStorageVolumePath(context, true);
    if (sdcard == null) {
      AppMethodBeat.o(5998);
      return 0;
    }
    try {
      StatFs sf = new StatFs(sdcard);
      long blockSize = sf.getBlockSize();
      long blockCount = sf.getBlockCount();
      return blockSize * blockCount;
    } catch (Throwable e) {
      return 0;
    } finally {
      AppMethodBeat.o(5998);
    }
  }

  public static long getExternalUsedSize(Context context) {
    AppMethodBeat.i(6014);
    // Same volume lookup as getExternalTotalSize; used space is all blocks minus available blocks.
    final String sdcard = getStorageVolumePath(context, true);
    if (sdcard == null) {
      AppMethodBeat.o(6014);
      return 0;
    }
    try {
      StatFs sf = new StatFs(sdcard);
      long blockSize = sf.getBlockSize();
      long blockCount = sf.getBlockCount();
      long availCount = sf.getAvailableBlocks();
      return blockSize * (blockCount - availCount);
    } catch (Throwable e) {
      return 0;
    } finally {
      AppMethodBeat.o(6014);
    }
  }

  public static String getBuddyInfo() {
    AppMethodBeat.i(6029);
    // Only the first line of /proc/buddyinfo is read, not the whole file.
    String buddyInfo = readFirstLine("/proc/buddyinfo");
    AppMethodBeat.o(6029);
    return buddyInfo;
  }

  public static String getCpuOnline() {
    AppMethodBeat.i(6045);
    // The file holds a CPU range list such as "0-7"; it is passed on as text without parsing.
    final String cpuOnline = readFirstLine("/sys/devices/system/cpu/online");
    AppMethodBeat.o(6045);
    return cpuOnline;
  }

  public static String getAppPackageName(Context context) {
    AppMethodBeat.i(6359);
    // A null context gives "" rather than null.
    if (context != null) {
      String packageName = context.getPackageName();
      AppMethodBeat.o(6359);
      return packageName;
    }
    AppMethodBeat.o(6359);
    return "";
  }

  public static String getCpuOffline() {
    AppMethodBeat.i(6059);
    final String cpuOffline = readFirstLine("/sys/devices/system/cpu/offline");
    AppMethodBeat.o(6059);
    return cpuOffline;
  }

  public static String getLoadAverage() {
    AppMethodBeat.i(6088);
    // Returns the raw first line of /proc/loadavg, unparsed.
    String loadAverage = readFirstLine("/proc/loadavg");
    AppMethodBeat.o(6088);
    return loadAverage;
  }

  public static String getCurrentTimeForFileName() {
    AppMethodBeat.i(6260);
    Date date = new Date();
    String time;
    // The lock guards both the lazy creation and the format call; the zero-padded fields make
    // these names sort chronologically by plain string order.
    synchronized (CommonInternalUtils.class) {
      if (fileNameDateFormat == null) {
        fileNameDateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
      }
      time = fileNameDateFormat.format(date);
    }
    AppMethodBeat.o(6260);
    return time;
  }

  public static boolean isMainThread() {
    AppMethodBeat.i(6275);
    // True only when called on the thread owned by the main Looper.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      AppMethodBeat.o(6275);
      return true;
    } else {
      AppMethodBeat.o(6275);
      return false;
    }
  }

  /**
   * Holds decimal byte counts as strings; all four fields are "" when getDiskInfo fails.
   */
  public static class DiskInfo {

    public final String totalDisk;
    public final String usedDisk;
    public final String totalSdcard;
    public final String usedSdcard;

    DiskInfo(String data, String usedData, String sdcard, String usedSdcard) {
      this.totalDisk = data;
      this.usedDisk = usedData;
      this.totalSdcard = sdcard;
      this.usedSdcard = usedSdcard;
    }
  }

  public static DiskInfo getDiskInfo() {
    AppMethodBeat.i(6328);
    try {
      File tmp = Environment.getDataDirectory();
      StatFs statFs = new StatFs(tmp.getPath());
      // The casts widen block counts to long before multiplying. dataAvailSize holds the blocks in
      // use (all minus available) and fills usedDisk; sdcardAvailSize likewise fills usedSdcard.
      long dataTotalSize = statFs.getBlockSize() * (long) statFs.getBlockCount();
      long dataAvailSize = statFs.getBlockSize() * (long) (statFs.getBlockCount()
          - statFs.getAvailableBlocks());
      tmp = Environment.getExternalStorageDirectory();
      statFs = new StatFs(tmp.getPath());
      long sdcardTotalSize = statFs.getBlockSize() * (long) statFs.getBlockCount();
      long sdcardAvailSize = statFs.getBlockSize() * (long) (statFs.getBlockCount()
          - statFs.getAvailableBlocks());
      DiskInfo diskInfo = new DiskInfo(Long.toString(dataTotalSize), Long.toString(dataAvailSize),
          Long.toString(sdcardTotalSize), Long.toString(sdcardAvailSize));
      AppMethodBeat.o(6328);
      return diskInfo;
    } catch (Exception e) {
      ApmLog.e(TAG, "getDiskInfo error", e);
      // Any failure, on either the data or the external volume, gives four empty strings.
      DiskInfo diskInfo = new DiskInfo("", "", "", "");
      AppMethodBeat.o(6328);
      return diskInfo;
    }
  }

  public static boolean isRooted() {
    AppMethodBeat.i(6370);
    try {
      // Stops at the first existing path; an exception while checking is swallowed and falls
      // through to false.
      for (String path : SU_PATHS) {
        File file = new File(path);
        if (file.exists()) {
          AppMethodBeat.o(6370);
          return true;
        }
      }
    } catch (Exception e) {
    }

    AppMethodBeat.o(6370);
    return false;
  }

  public static String getCpuAbi() {
    AppMethodBeat.i(6382);
    String cpuAbi;
    // From API 21 all supported ABIs are joined with commas; older devices give CPU_ABI, plus
    // ",CPU_ABI2" when that is non-empty, e.g. "armeabi-v7a,armeabi".
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      cpuAbi = TextUtils.join(",", Build.SUPPORTED_ABIS);
      AppMethodBeat.o(6382);
      return cpuAbi;
    }
    cpuAbi = Build.CPU_ABI;
    String cpuAbi2 = Build.CPU_ABI2;
    if (TextUtils.isEmpty(cpuAbi2)) {
      AppMethodBeat.o(6382);
      return cpuAbi;
    }
    cpuAbi2 = cpuAbi + "," + cpuAbi2;
    AppMethodBeat.o(6382);
    return cpuAbi2;
  }
}
