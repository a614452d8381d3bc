/*
 * Accepts a tv id only when it is non-empty and StringUtils.parse, given a -1 default, yields a
 * value above zero; every verdict is logged.
 */
package com.norlelor.video.app.player.utils;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

public class VideoChecker
{
  public static boolean isValidTvId(String tvId)
  {
    boolean ret = (!StringUtils.isEmpty(tvId)) && (StringUtils.parse(tvId, -1L) > 0L);
    
    LogUtils.d("Player/Lib/Data/VideoChecker", "isValidTvId(" + tvId + ") return " + ret);
    
    return ret;
  }
}
