/*
 * General player helpers: lenient number parsing, album dumps for logs, persistence of module
 * version and capability strings, a download-speed sampler, and small checks on A/B flags, player
 * status and URLs. The speed sampler keeps its previous sample in two static fields.
 * getDownloadSpeed therefore needs a first call to set a baseline, and resetSpeedSample starts the
 * sampling over. The two public tables are filled once, when the class loads.
 */
package com.norlelor.video.app.player.utils;

import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.SparseArray;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerStatus;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.system.preference.AppPreference;

import java.util.HashMap;
import java.util.Map;

public class PlayerUtils2
{

  /**
   * Fixed mapping from two integer codes to string codes. As with any SparseArray, a lookup for
   * any other key returns null.
   */
  public static final SparseArray<String> codeNames = new SparseArray<String>()
  {
      {
          put(1, "102");
          put(2, "101");
      }
  };

  /**
   * Name-to-id table filled in the initializer of an anonymous HashMap subclass. Looking up an
   * unlisted name returns null.
   */
  public static final Map<String,Integer> typeIds = new HashMap<String,Integer>()
  {
      {
        put("UNKNOWN", 0);
        put("DEFAULT", 1);
        put("WEBVIEW", 2);
        put("BROWSER", 3);
        put("VIP", 4);
        put("VIDEO", 5);
        put("IMAGE", 6);
      }
  };

  /**
   * Time in ms of the previous speed sample. A value of 0 means no baseline yet, which makes the
   * next getDownloadSpeed call return -1.
   */
  private static long lastSampleTime = 0;
  /**
   * Received-byte count taken at that sample, paired with lastSampleTime.
   */
  private static long lastRxBytes = 0;

  /**
   * Returns def for any text Integer.parseInt rejects, including null, blanks, decimals and values
   * beyond int range such as "3000000000".
   */
  public static int parseIntSafe(String value, int def)
  {
    try
    {
      return Integer.parseInt(value);
    }
    catch (NumberFormatException e)
    {
      LogUtils.w("Player/Utils/Utils", new Object[] { "parse(", value, ") error!" });
    }
    return def;
  }

  /**
   * Same fallback rule for long values; only NumberFormatException is caught.
   */
  public static long parseLongSafe(String value, long def)
  {
    try
    {
      return Long.parseLong(value);
    }
    catch (NumberFormatException e)
    {
      LogUtils.w("Player/Utils/Utils", new Object[] { "parse(", value, ") error!" });
    }
    return def;
  }

  /**
   * Builds a one-line dump of album fields for logs, prefixed by the hash code in hex. A null
   * album gives "NULL".
   */
  public static String albumToString(Album album)
  {
    if (album == null) {
      return "NULL";
    }
    StringBuilder strBuilder = new StringBuilder();
    strBuilder.append("Album@").append(Integer.toHexString(album.hashCode())).append("{qpId=").append(album.qpId).append(", drm=").append(album.drm).append(", tvQid=").append(album.tvQid).append(", vid=").append(album.vid).append(", getType()=").append(album.getType()).append(", albumName=").append(album.name).append(", tvName=").append(album.tvName).append(", sourceCode=").append(album.sourceCode).append(", isPurchase()=").append(album.isPurchase()).append(", isExclusive()=").append(album.isExclusivePlay()).append(", isSeries()=").append(album.isSeries()).append(", playOrder=").append(album.order).append(", pic=").append(album.pic).append(", tvPic=").append(album.tvPic).append(", issueTime=").append(album.time).append(", playCount=").append(album.pCount).append(", playLength=").append(album.len).append(", tvCount=").append(album.tvCount).append(", tvSets=").append(album.tvsets).append(", tag=").append(album.tag).append(", is3D()=").append(album.is3D()).append(", definition list=").append(album.stream).append(", chnId=").append(album.chnId).append(", chnName=").append(album.chnName).append(", startTime=").append(album.startTime).append(", endTime=").append(album.endTime).append(", playTime=").append(album.playTime).append(", canDownload=").append(album.canDownload()).append(", bkt=").append(album.bkt).append(", area=").append(album.area).append(", len=").append(album.len).append(", isFlower=").append(album.isFlower()).append("}");
    return strBuilder.toString();
  }

  /**
   * Rejects the literal "0" in addition to whatever StringArrayUtils treats as empty.
   */
  public static boolean isValidValue(String value)
  {
    return (!StringArrayUtils.isEmpty(new String[] { value })) && (!"0".equals(value));
  }

  /**
   * Stores the module version under "module_version". When the stored app version matches the
   * current non-empty one, the new value replaces the old only if it is at least as long: a stored
   * "1.2" is replaced by "1.10" but kept against "9". On an app version mismatch the value is
   * written unconditionally, provided the current app version is non-empty. An empty argument
   * changes nothing.
   */
  public static void saveModuleVersion(String playerModuleVersion) {
      if (!playerModuleVersion.isEmpty()) {
          SharedPreferences tempSharedPreferences = DataStorageManager.getSharedPreferences("module_version");
          String mApkVersion = tempSharedPreferences.getString("app_version", "");
          if (!AppVersionHelper.getAppVersion().isEmpty() &&
                  mApkVersion.equals(AppVersionHelper.getAppVersion())) {
              if (tempSharedPreferences.getString("module_version", "").length() <= playerModuleVersion
                      .length()) {
                  tempSharedPreferences.edit().putString("module_version", playerModuleVersion).apply();
                  LogUtils.d("Player/Utils/Utils", new Object[] { "update PlayerModuleVersion version =", playerModuleVersion });
              }
          } else {
              if (!AppVersionHelper.getAppVersion().isEmpty()) {
                  tempSharedPreferences.edit().putString("module_version", playerModuleVersion).apply();
                  LogUtils.d("Player/Utils/Utils", new Object[] { "save PlayerModuleVersion version =", playerModuleVersion });
              }
          }
      }
  }

  /**
   * Persists a non-empty capability string under "player_capability"; an empty string is ignored.
   */
  public static void savePlayerCapability(String playerCapability) {
      if (!playerCapability.isEmpty()) {
          AppPreference tempAppPreference = new AppPreference(AppRuntimeEnv.get()
                  .getApplicationContext(), "player_capability");
          tempAppPreference.save("player_capability", playerCapability);
      }
  }

  /**
   * 获取当前下载速度（单位：bytes/s）
   */
  public static long getDownloadSpeed() {
    // 1. 获取总接收字节数
    long totalRxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
    // Devices without per-UID accounting fall back to the device-wide receive counter.
    if (totalRxBytes == TrafficStats.UNSUPPORTED) {
      totalRxBytes = TrafficStats.getTotalRxBytes();
    }

    long currentTime = System.currentTimeMillis();
    if (lastSampleTime == 0) {
      // 首次调用初始化
      lastSampleTime = currentTime;
      lastRxBytes = totalRxBytes;
      return -1;
    }

    // 计算时间差（单位：毫秒）
    long timeDiff = currentTime - lastSampleTime;
    // Stays 0 when the clock did not advance or went backwards, yet the sample point below is
    // still moved forward.
    long downloadSpeed = 0;

    if (timeDiff > 0) {
      // 计算速度：(当前收到的总字节数 - 之前收到的总字节数) / 时间差（秒）
      downloadSpeed = (totalRxBytes - lastRxBytes) * 1000 / timeDiff;
    }

    // 更新采样点
    lastSampleTime = currentTime;
    lastRxBytes = totalRxBytes;

    return downloadSpeed;
  }

  /**
   * Clears the baseline so that the next getDownloadSpeed call returns -1 instead of averaging
   * over the gap.
   */
  public static void resetSpeedSample() {
    lastSampleTime = 0;
    lastRxBytes = 0;
  }

  /**
   * True only when the "abs_type" A/B value is exactly "0"; a missing value gives false.
   */
  public static boolean isAdaptiveStreamAbTest() {
        String ab_type = PingBack.getInstance().readOnlyParams.sAbtest.get("abs_type");
        LogUtils.d("Player/Utils/Utils", "player, onAdaptiveStreamSupported ab test = " + ab_type);
        boolean ret = (ab_type != null) && (ab_type.equals("0"));
        return ret;
  }

  /**
   * Returns "1" when the video's album carries the album flag, otherwise "0".
   */
  public static String getVideoFlag(IVideo video) {
        return AlbumUtils2.hasAlbumFlag(video.getAlbum()) ? "1" : "0";
  }

  /**
   * Covers both the playing and the paused ad states.
   */
  public static boolean isAdPlaying(PlayerStatus status) {
        return (status == PlayerStatus.AD_PLAYING) || (status == PlayerStatus.AD_PAUSE);
  }

  public static float max(float a, float b) {
        return b < a ? a : b;
  }

  /**
   * Null or empty text fails; otherwise the whole string must match the platform's WEB_URL
   * pattern.
   */
  public static boolean isValidUrl(String url) {
      return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches();
  }
}
