/*
 * Static checks that classify video level streams and audio streams for the player overlays: their
 * benefit and control types, their VIP-type lists, whether Dolby or 4K inspection is needed, and
 * the current account's VIP status. Several checks read the player manager, video provider and
 * config provider through a shared OverlayContext, so callers need a context whose player already
 * holds its stream lists. saveBitStreamLevel2 turns a chosen stream into a remembered definition
 * level. It writes live sources through LiveDataUtils and all other sources into the player
 * profile. The remaining helpers find Dolby audio, drop repeated languages and persist the Dolby
 * switch.
 */
package com.norlelor.video.app.player.utils;

import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.video.app.player.PlayerAdapterSettingActivity;
import com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent.RecommendFunctionItemUtils;
import com.norlelor.video.app.player.common.settings.PlayerSettingConfig;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.bean.TVUserType;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;

import java.util.ArrayList;
import java.util.List;

public class BitStreamUtils2
{
  /**
   * True only when the stream's video benefit type and video control type are both 0 and the
   * account manager reports VIP. A null stream fails the first check, so the account is never
   * queried for it.
   */
  public static boolean hasVipRight(ILevelBitStream bitStream)
  {
    return (isBitStreamFree(bitStream)) && (isVipBitStream(bitStream)) && (GetInterfaceTools.getIGalaAccountManager().isVip());
  }
  
  /**
   * Audio counterpart: needs audio benefit type 0, then audio control type 0, then a VIP account,
   * checked in that order with short-circuit.
   */
  public static boolean hasVipRight(IAudioStream audioStream)
  {
    return (isAudioStreamFree(audioStream)) && (isAudioBitStreamFree(audioStream)) && (GetInterfaceTools.getIGalaAccountManager().isVip());
  }
  
  /**
   * A null stream counts as not free and is logged as a warning. Otherwise the result is true only
   * for audio benefit type 0.
   */
  public static boolean isAudioStreamFree(IAudioStream audioStream)
  {
    if (audioStream == null)
    {
      LogUtils.w("BitStreamUtils", "isAudioStreamCanPlay() audioStream is null");
      
      return false;
    }
    LogUtils.d("BitStreamUtils", new Object[] { "isAudioStreamCanPlay() AudioBenefitType:", Integer.valueOf(audioStream.getAudioBenefitType()), "; audioStream:", audioStream });
    
    return audioStream.getAudioBenefitType() == 0;
  }
  
  /**
   * Tests the audio control type, not the benefit type. A null stream gives false; otherwise the
   * result is true only for control type 0.
   */
  public static boolean isAudioBitStreamFree(IAudioStream bitStream)
  {
    if (bitStream == null)
    {
      LogUtils.w("BitStreamUtils", "isAudioBitStream() audioStream is null");
      
      return false;
    }
    LogUtils.d("BitStreamUtils", new Object[] { "isAudioBitStream() AudioCtrlType:", Integer.valueOf(bitStream.getAudioCtrlType()), "; audioStream:", bitStream });
    
    return bitStream.getAudioCtrlType() == 0;
  }
  
  /**
   * A null stream is treated as not free. Otherwise the answer is whether the video benefit type
   * is 0.
   */
  public static boolean isBitStreamFree(ILevelBitStream bitStream)
  {
    if (bitStream == null)
    {
      LogUtils.w("BitStreamUtils", "isBitStreamCanPlay() bitstream is null");
      
      return false;
    }
    LogUtils.d("BitStreamUtils", new Object[] { "isBitStreamCanPlay() videoBenefitType:", Integer.valueOf(bitStream.getVideoBenefitType()), "; bitStream:", bitStream });
    
    return bitStream.getVideoBenefitType() == 0;
  }
  
  /**
   * Same null rule as isBitStreamFree, but compares the video control type against 0.
   */
  public static boolean isVipBitStream(ILevelBitStream bitStream)
  {
    if (bitStream == null)
    {
      LogUtils.w("BitStreamUtils", "isVipBitStream() bitStream is null");
      
      return false;
    }
    LogUtils.d("BitStreamUtils", new Object[] { "isVipBitStream() videoCtrlType:", Integer.valueOf(bitStream.getVideoCtrlType()), "; bitStream:", bitStream });
    
    return bitStream.getVideoCtrlType() == 0;
  }
  
  /**
   * Matches only when the VIP-type list has exactly one entry and that entry equals the value
   * parsed from "54". A null stream, an empty list, or a list holding that value plus any other
   * entry all return false.
   */
  public static boolean isDiamondBitStream(ILevelBitStream bitStream)
  {
    if (bitStream == null)
    {
      LogUtils.w("BitStreamUtils", "isDiamondBitStream() bitStream is null");
      
      return false;
    }
    List<Integer> vipTypeList = bitStream.getVideoVipTypes();
    LogUtils.d("BitStreamUtils", new Object[] { "isDiamondBitStream() videoVipTypes:", vipTypeList });
    if (ListUtils.isEmpty(vipTypeList)) {
      return false;
    }
    int i = StringUtils.parseInt("54");
    
    return (ListUtils.getCount(vipTypeList) == 1) && (vipTypeList.get(0).intValue() == i);
  }
  
  /**
   * Both checks are evaluated before the OR, so both always run and log, even when the first
   * already returns true.
   */
  public static boolean needsInspection(OverlayContext overlayContext, ILevelBitStream bitStream)
  {
    boolean inspectByDolby = isNeedInspectDolby(overlayContext, bitStream);
    boolean inspect4K = isNeedInspect4K(overlayContext, bitStream);
    
    return (inspectByDolby) || (inspect4K);
  }
  
  /**
   * A test stream is one this device has not been checked for yet (Dolby or 4K inspection pending):
   * menus mark it "test" and its tips offer the check.
   */
  public static boolean isTestBitStream(OverlayContext overlayContext, ILevelBitStream bitStream)
  {
    return needsInspection(overlayContext, bitStream);
  }
  
  /**
   * Requires all three conditions: the dynamic config does not flag Dolby as independent, the
   * stream's audio type is 1, and the player's "vodDolby" capability reads 0. Neither the stream
   * nor the context is null-checked here.
   */
  public static boolean isNeedInspectDolby(OverlayContext overlayContext, ILevelBitStream bitStream)
  {
    boolean isSysDolbyAudioVertify = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().isDolbyIndep();
    
    boolean isNeedInspectDolby = (!isSysDolbyAudioVertify) && (bitStream.getAudioType() == 1) && (overlayContext.getPlayerManager().getCapability("vodDolby") == 0);
    
    LogUtils.i("BitStreamUtils", new Object[] { "isBitStreamNeedInspectByDolby isDolbyIndep=", Boolean.valueOf(isSysDolbyAudioVertify), "; isNeedInspectDolby=", Boolean.valueOf(isNeedInspectDolby) });
    
    return isNeedInspectDolby;
  }
  
  public static boolean isNeedInspect4K(OverlayContext overlayContext, ILevelBitStream bitStream)
  {
    // Only definitions 10 and 32 are considered, and only when the player's "vod4KH211" capability
    // reads 0.
    boolean isNeedInspect4K = ((bitStream.getDefinition() == 10) || (bitStream.getDefinition() == 32)) && (overlayContext.getPlayerManager().getCapability("vod4KH211") == 0);
    
    LogUtils.i("BitStreamUtils", new Object[] { "isBitStreamNeedInspectByDolby isNeedInspect4K=", Boolean.valueOf(isNeedInspect4K) });
    
    return isNeedInspect4K;
  }
  
  /**
   * Remembers the definition level of the stream being switched to, limited by that stream's
   * memory gear. Adapter mode and a target level of 0 save nothing.
   */
  public static void saveBitStreamLevel2(OverlayContext overlayContext, ILevelBitStream toBitStream)
  {
    if (PlayerAdapterSettingActivity.isAdapterMode())
    {
      LogUtils.d("BitStreamUtils", "saveBitStreamLevel() adapter mode not save bitstream level");
      return;
    }
    int memoryGear = toBitStream.getMemoryGear();
    int toBitStreamLevel = toBitStream.getLevel();
    
    LogUtils.d("BitStreamUtils", new Object[] { "saveBitStreamLevel toBitStream=", toBitStream });
    LogUtils.d("BitStreamUtils", new Object[] { "saveBitStreamLevel toBitStreamLevel=", Integer.valueOf(toBitStreamLevel), " memoryGear=", Integer.valueOf(memoryGear) });
    if (toBitStreamLevel == 0) {
      return;
    }
    // When the target is within the gear, the target itself is saved, unless its benefit type is
    // 1, in which case nothing is stored.
    if (toBitStreamLevel <= memoryGear)
    {
      if (toBitStream.getVideoBenefitType() == 1) {
        return;
      }
      // Live sources keep their level through LiveDataUtils; every other source writes it into the
      // player profile.
      if (SourceTypes.isLive(overlayContext.getVideoProvider().getSourceType())) {
        LiveDataUtils.saveBitStreamLevel(overlayContext, toBitStreamLevel);
      } else {
        overlayContext.getConfigProvider().getPlayerProfile().setDefinitionLevel(toBitStreamLevel);
      }
    }
    else
    {
      // When the target is above the gear, a substitute is searched in the player's level list
      // filtered by source type. The first match in list order wins, not necessarily the highest
      // level. Example: with gear 3 and list levels 5, 2, 3, level 2 is saved even though 3 also
      // fits.
      List<ILevelBitStream> levelBitStreamList = PlayerDataUtils.filterBySourceType(overlayContext.getPlayerManager().getLevelBitStreamList(), overlayContext.getVideoProvider().getSourceType());
      if (ListUtils.isEmpty(levelBitStreamList)) {
        return;
      }
      // Save the first stream within the memory gear that is not a benefit stream
      for (ILevelBitStream bitStream : levelBitStreamList)
      {
        int levelBitStream = bitStream.getLevel();
        if ((levelBitStream <= memoryGear) && (bitStream.getVideoBenefitType() != 1))
        {
          LogUtils.d("BitStreamUtils", new Object[] { "saveBitStreamLevel find videoStream=", bitStream });
          if (SourceTypes.isLive(overlayContext.getVideoProvider().getSourceType())) {
            LiveDataUtils.saveBitStreamLevel(overlayContext, bitStream.getLevel());
          } else {
            overlayContext.getConfigProvider().getPlayerProfile().setDefinitionLevel(bitStream.getLevel());
          }
          break;
        }
      }
    }
  }
  
  /**
   * Keeps the first stream seen for each language id and preserves input order. For ids A, B, A, C
   * the result is the first A, then B, then C. Each stream is compared against every kept one, so
   * the cost grows with the square of the list size.
   */
  public static List<IAudioStream> removeDuplicateLanguages(List<IAudioStream> audioStreamList)
  {
    List<IAudioStream> uniqueAudioStreamList = new ArrayList();
    for (IAudioStream audioStream : audioStreamList)
    {
      boolean needAdd = true;
      for (IAudioStream uniqueAudioStream : uniqueAudioStreamList) {
        if (StringUtils.equals(uniqueAudioStream.getLanguageId(), audioStream.getLanguageId()))
        {
          needAdd = false;
          break;
        }
      }
      if (needAdd) {
        uniqueAudioStreamList.add(audioStream);
      }
    }
    return uniqueAudioStreamList;
  }
  
  /**
   * Returns the first stream in the player's list whose audio type is 1. Returns null when the
   * list is empty or no stream matches.
   */
  public static IAudioStream getDolbyAudioStream(OverlayContext overlayContext)
  {
    List<IAudioStream> audioStreamList = overlayContext.getPlayerManager().getAudioStreamList();
    if (ListUtils.isEmpty(audioStreamList)) {
      return null;
    }
    for (IAudioStream audioStream : audioStreamList) {
      if (audioStream.getAudioType() == 1) {
        return audioStream;
      }
    }
    return null;
  }
  
  /**
   * Null-tolerant control-type check that is true only for audio control type 0. Unlike
   * isAudioBitStreamFree, it logs nothing.
   */
  public static boolean isVipAudioStream(IAudioStream audioStream)
  {
    return audioStream == null ? false : audioStream.getAudioCtrlType() == 0;
  }
  
  /**
   * Same single-entry rule as isDiamondBitStream, applied to the audio VIP types.
   */
  public static boolean isDiamondAudioStream2(IAudioStream audioStream)
  {
    if (audioStream == null)
    {
      LogUtils.w("BitStreamUtils", "isDiamondAudioStream() audioStream is null");
      
      return false;
    }
    List<Integer> vipTypeList = audioStream.getAudioVipTypes();
    LogUtils.d("BitStreamUtils", new Object[] { "isDiamondAudioStream() audioVipTypes:", vipTypeList });
    if (ListUtils.isEmpty(vipTypeList)) {
      return false;
    }
    int i = StringUtils.parseInt("54");
    
    return (ListUtils.getCount(vipTypeList) == 1) && (vipTypeList.get(0).intValue() == i);
  }
  
  /**
   * Looks up the display name registered under the "dolby" key for the current video, via
   * RecommendFunctionItemUtils.
   */
  public static String getDolbyText(OverlayContext overlayContext)
  {
    return RecommendFunctionItemUtils.getItemNameByKey(overlayContext.getVideoProvider().getCurrent(), "dolby", overlayContext);
  }
  
  public static IAudioStream getCurrentAudioStream(OverlayContext overlayContext)
  {
    return overlayContext.getPlayerManager().getCurrentAudioStream();
  }
  
  /**
   * The Dolby stream the Dolby guide tip offers to switch to.
   */
  public static IAudioStream getDolbyGuideInfo(OverlayContext overlayContext)
  {
    return getDolbyAudioStream(overlayContext);
  }
  
  /**
   * False when the player has no current audio stream. Otherwise true when its audio type is 1,
   * the same type getDolbyAudioStream looks for.
   */
  public static boolean isCurrentAudioDolby(OverlayContext overlayContext)
  {
    IAudioStream currentAudioStream = overlayContext.getPlayerManager().getCurrentAudioStream();
    
    return (currentAudioStream != null) && (currentAudioStream.getAudioType() == 1);
  }
  
  /**
   * Push sources leave the stored Dolby switch untouched; every other source writes openDolby
   * through PlayerSettingConfig.
   */
  public static void saveDolbyState(SourceType sourceType, boolean openDolby)
  {
    if (SourceTypes.isAnyPushSource(sourceType))
    {
      LogUtils.d("BitStreamUtils", new Object[] { "saveDolbyStateToSp openDolby=", Boolean.valueOf(openDolby), ", not save for Push SourceType" });
      
      return;
    }
    PlayerSettingConfig.setDolbySwitchOn(openDolby);
  }
  
  /**
   * Reports a special VIP only when the user type says so and none of the litchi, diamond, tennis
   * or children flags are set. A null user type yields false.
   */
  public static boolean isTvSpecialVip()
  {
    TVUserType tvUserType = GetInterfaceTools.getIGalaAccountManager().getTvUserType();
    if (tvUserType == null)
    {
      LogUtils.d("BitStreamUtils", "isTvSpecialVip() isTvSpecialVip is false, because of tvUserType is null");
      
      return false;
    }
    // Fetched only for the log line; it does not affect the result.
    String userTypes = GetInterfaceTools.getIGalaAccountManager().getUserTypeForH5();
    
    boolean isLitchi = tvUserType.isLitchi();
    boolean isDiamond = tvUserType.isTvDiamondVip();
    boolean isTennis = tvUserType.isTvTennis();
    boolean isChildren = tvUserType.isTvChildrenVip();
    boolean isTvSpecialVip = (tvUserType.isTvSpecialVip()) && (!isLitchi) && (!isDiamond) && (!isTennis) && (!isChildren);
    
    LogUtils.d("BitStreamUtils", new Object[] { "isTvSpecialVip() userTypes:", userTypes, "; isTvSpecialVip=", Boolean.valueOf(isTvSpecialVip) });
    
    return isTvSpecialVip;
  }
}
