/*
 * Groups int code tables for ad click-through, delivery, render and template types into nested
 * classes. Each table starts with UNKNOWN = 0, so an int field left at Java's default value reads
 * as unknown.
 */
package com.norlelor.sdk.player;

public class AdTypes
{
  /**
   * The codes skip from 6 to 16, so a range check such as value <= IMAGE leaves out both jump
   * codes.
   */
  public static final class AdClickThroughType {
    public static final int UNKNOWN = 0;
    public static final int DEFAULT = 1;
    public static final int WEBVIEW = 2;
    public static final int BROWSER = 3;
    public static final int VIP = 4;
    public static final int VIDEO = 5;
    public static final int IMAGE = 6;
    public static final int JUMPTOLIVE = 16;
    public static final int JUMP_TO_PUGC_LIVE = 17;
  }

  /**
   * The values are sparse; for example 4 jumps to 8 and 14 jumps to 25, so a code cannot be worked
   * out from its position in the list.
   */
  public static final class AdDeliverType {
    public static final int UNKNOWN = 0;
    public static final int PMP = 1;
    public static final int TRUE_VIEW = 2;
    public static final int VIP_AD = 3;
    public static final int ORIGINAL_ROLL = 4;
    public static final int STICKER_ROLL = 8;
    public static final int RECAP_ROLL = 9;
    public static final int BRIED_RECAP_COMB_ROLL = 12;
    public static final int BRIEF_STD_ROLL = 13;
    public static final int MAX_VIEW = 14;
    public static final int AUDIO_BAND_AID = 25;
    public static final int PAUSE_FULL = 34;
    public static final int PAUSE_FULL_NEW = 37;
  }

  /**
   * These render codes differ from AdditionLaunchItem's, where 1 means image; here 1 is VIDEO and
   * image is 2.
   */
  public static final class AdRenderType {
    public static final int UNKNOWN = 0;
    public static final int VIDEO = 1;
    public static final int IMAGE = 2;
    public static final int SWF = 3;
    public static final int HTML = 4;
  }

  /**
   * Unlike the other tables, these codes run from 0 to 25 without gaps.
   */
  public static final class AdTemplateType {
    public static final int UNKNOWN = 0;
    public static final int ROLL_ROLL = 1;
    public static final int ROLL_SWF = 2;
    public static final int ROLL_HAWK_EYE = 3;
    public static final int ROLL_IMAGE = 4;
    public static final int ROLL_BAIDU = 5;
    public static final int ROLL_CRAZY = 6;
    public static final int PAUSE = 7;
    public static final int MOBILE_PAUSE = 8;
    public static final int CORNER = 9;
    public static final int MOBILE_CORNER = 10;
    public static final int TV_CORNER = 11;
    public static final int PREDOWNLOAD = 12;
    public static final int RELATED_APP = 13;
    public static final int OVERLAY = 14;
    public static final int BANNER = 15;
    public static final int MOVIE_TICKET = 16;
    public static final int VIEW_POINT = 17;
    public static final int QI_SHOW = 18;
    public static final int READ = 19;
    public static final int VIDEO_RELATED = 20;
    public static final int COMMON_OVERLAY = 21;
    public static final int COMMON_PAUSE = 22;
    public static final int DEFINITION_SWITCHING = 23;
    public static final int RELATED_IMAGE = 24;
    public static final int SELECTION_BANNER = 25;
  }
}
