/*
 * Builds player on-screen tips and posts them to the shared MessageCenter under the common-tip
 * observer name, where whatever observes that name shows them. The specific send methods each pick
 * a TipType, assemble text from string resources, cloud or tip-count configured text and the
 * current video or bit stream, wrap it in one of the tip style classes, and hand it to sendTip or
 * sendTipWithDuration. Those two build TipData through TipDataFactory and notify with code 1,
 * while updateTip notifies with code 2 and a (tag, style) pair and removeTip with code 3 and the
 * tag alone, so observers tell the three payloads apart by code. The only shared state beyond
 * constants is a static Random used to choose the skip-ad seconds.
 */
package com.norlelor.video.app.player.business.tip;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.video.app.player.business.tip.data.TipData;
import com.norlelor.video.app.player.business.tip.data.TipDataFactory;
import com.norlelor.video.app.player.business.tip.style.TipStyleA;
import com.norlelor.video.app.player.business.tip.style.DrawableTipStyle;
import com.norlelor.video.app.player.business.tip.style.TipStyleB;
import com.norlelor.video.app.player.business.tip.style.TipStyleC;
import com.norlelor.video.app.player.business.tip.style.TipStyle;
import com.norlelor.video.app.player.business.tip.utils.purchase.PurchaseTipHelper;
import com.norlelor.video.app.player.business.tip.utils.tipcount.TipItem;
import com.norlelor.video.app.player.business.tip.utils.tipcount.TipTextHelper;
import com.norlelor.video.app.player.common.MessageCenter;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.utils.BitStreamTipUtils;
import com.norlelor.video.app.player.utils.PlayerDataUtils;
import com.norlelor.video.app.player.utils.PlayerUIHelper;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.albumlist.AlbumListHandler;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.InteractiveMarketingData;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

import java.util.List;
import java.util.Random;

/**
 * All members are static and there is no instance state; helpers differ mainly in tip type, style
 * class and where their text comes from.
 */
public class CommonTipSendHelper
{
  // Candidate second counts shown in the skip-ad tip; one is picked at random.
  private static final String[] SKIP_AD_SECONDS;
  /**
   * One Random is shared by every sendSkipAdTip call rather than created per call.
   */
  private static final Random random;

  static
  {
    // Each method here brackets its body with AppMethodBeat.i and AppMethodBeat.o using the same
    // number, and calls o on every exit path, including early returns and just before a throw, so
    // the pairs stay balanced; keep that when adding returns.
    AppMethodBeat.i(72483);
    SKIP_AD_SECONDS = new String[] { "60", "75", "90", "105", "120" };
    random = new Random();
    AppMethodBeat.o(72483);
  }

  /**
   * Builds the TipData for the type and style, attaches the callback only when one is given, so a
   * null callback leaves whatever the factory set, then posts it with code 1. Display, queueing
   * and callback timing are decided by the observers of that channel.
   */
  public static void sendTip(TipDataFactory.TipType tipType, TipStyle tipStyle, TipCallback callback)
  {
    AppMethodBeat.i(72388);
    LogUtils.i("Player/CommonTipSendHelper", new Object[] { ">>sendTip tipType=", tipType, ", tipStyle=", tipStyle });
    TipData tipData = TipDataFactory.createTipData(tipType, tipStyle);
    if (callback != null) {
      tipData.setTipCallback(callback);
    }
    MessageCenter.getInstance().notifyObservers("msg_observer_name_common_tip", tipData, 1);
    AppMethodBeat.o(72388);
  }

  /**
   * Same as sendTip but also sets a show duration; only a positive value is applied, so 5000 sets
   * five seconds while 0 or a negative value keeps the TipData default.
   */
  public static void sendTipWithDuration(TipDataFactory.TipType tipType, TipStyle tipStyle, TipCallback callback, long showDurationMillis)
  {
    AppMethodBeat.i(72389);
    LogUtils.i("Player/CommonTipSendHelper", new Object[] { ">>sendTip tipType=", tipType, ", tipStyle=", tipStyle, ", showDurationMillis=", Long.valueOf(showDurationMillis) });
    TipData tipData = TipDataFactory.createTipData(tipType, tipStyle);
    if (callback != null) {
      tipData.setTipCallback(callback);
    }
    if (showDurationMillis > 0L) {
      tipData.setShowDuration(showDurationMillis);
    }
    MessageCenter.getInstance().notifyObservers("msg_observer_name_common_tip", tipData, 1);
    AppMethodBeat.o(72389);
  }

  public static void updateTip(TipDataFactory.TipType tipType, TipStyle tipStyle)
  {
    AppMethodBeat.i(72392);
    LogUtils.d("Player/CommonTipSendHelper", new Object[] { ">>updateTip tipType=", tipType, ", tipStyle=", tipStyle });
    // The style's runtime class must equal exactly the class the type declares, so even a subclass
    // instance is rejected; a mismatch throws IllegalArgumentException before anything is posted,
    // and a null style fails on getClass.
    if (!tipType.getTipStyleClass().equals(tipStyle.getClass()))
    {
      IllegalArgumentException exception = new IllegalArgumentException("updateTip find invalid tipStyle");
      AppMethodBeat.o(72392);
      throw exception;
    }
    // Code 2 carries the type's tag and the new style instead of a TipData, so no callback or
    // duration can be changed through an update.
    MessageCenter.getInstance().notifyObservers("msg_observer_name_common_tip", new Pair(Integer.valueOf(tipType.getTag()), tipStyle), 2);
    AppMethodBeat.o(72392);
  }

  public static void removeTip(TipDataFactory.TipType tipType)
  {
    AppMethodBeat.i(72393);
    LogUtils.i("Player/CommonTipSendHelper", new Object[] { ">>removeTip tipType=", tipType });
    // Code 3 carries only the tag, so removal addresses whichever tip was posted under that type's
    // tag.
    MessageCenter.getInstance().notifyObservers("msg_observer_name_common_tip", Integer.valueOf(tipType.getTag()), 3);
    AppMethodBeat.o(72393);
  }

  public static void sendReplayTip()
  {
    AppMethodBeat.i(72394);
    // Plain text style with no callback, so this tip reports nothing back.
    sendTip(TipDataFactory.TipType.HISTORY_REPLAY, new TipStyleC(ResourceUtil.getStr(R.string.video_replay)), null);
    AppMethodBeat.o(72394);
  }

  /**
   * Shows where playback resumes in one of three wordings: episode number plus minutes for a
   * series with a positive play order, issue date plus minutes for a source-type video, otherwise
   * minutes only. A series whose play order is 0 or less falls through to the source-type check.
   */
  public static void sendHistoryContinuePlayTip(IVideo video)
  {
    AppMethodBeat.i(72396);
    long videoPlayTime = video.getVideoPlayTime();
    boolean isTvSeries = video.isTvSeries();
    boolean isSourceType = video.isSourceType();
    int playOrder = video.getPlayOrder();
    // Played for less than a minute: no continue-play tip.
    if (videoPlayTime < 60000L)
    {
      AppMethodBeat.o(72396);
      return;
    }
    String playInfo;
    if ((isTvSeries) && (playOrder > 0))
    {
      // Minutes come from integer division, so 150000 ms becomes 2 and any remainder under a
      // minute is dropped; the 60000 ms guard above keeps the value at 1 or more in all three
      // branches.
      playInfo = String.format(ResourceUtil.getStr(R.string.play_order), new Object[] { Integer.valueOf(playOrder) }) + String.format(ResourceUtil.getStr(R.string.play_time), new Object[] { Long.valueOf(videoPlayTime / 60000L) });
    }
    else if (isSourceType)
    {
      String issueDate;
      // With no issue time on the video, the album's initial issue time is formatted with a
      // four-digit, two-digit, two-digit dash pattern; otherwise the video's own issue time goes
      // through the one-argument getDateShort.
      if (StringUtils.isEmpty(video.getIssueTime()))
        issueDate = AlbumListHandler.getCornerProvider().getDateShort(video.getAlbum().getInitIssueTime(), "^(\\d{4})-(\\d{2})-(\\d{2})$");
      else
        issueDate = AlbumListHandler.getCornerProvider().getDateShort(video.getIssueTime());
      String playTime = String.format(ResourceUtil.getStr(R.string.play_time), new Object[] { Long.valueOf(videoPlayTime / 60000L) });
      playInfo = String.format(ResourceUtil.getStr(R.string.play_from_order), new Object[] { issueDate }) + playTime;
    }
    else
    {
      playInfo = String.format(ResourceUtil.getStr(R.string.play_time_other), new Object[] { Long.valueOf(videoPlayTime / 60000L) });
    }
    // The chosen play info is inserted into the outer continue-play template, then sent with no
    // callback.
    String tipText = ResourceUtil.getStr(R.string.episode_history_continue_play2, new Object[] { playInfo });
    LogUtils.d("Player/CommonTipSendHelper", new Object[] { "sendHistoryContinuePlayTip videoPlayTime=", Long.valueOf(videoPlayTime), ", isTvSeries=", Boolean.valueOf(isTvSeries), ", playOrder=", Integer.valueOf(playOrder) });
    sendTip(TipDataFactory.TipType.HISTORY_CONTINUE_PLAY, new TipStyleC(tipText), null);
    AppMethodBeat.o(72396);
  }

  public static void sendDiamondTheatreFreeWatchTip()
  {
    AppMethodBeat.i(72399);
    // Reads the cloud-side dynamic config; when it is absent, or its toast text is null or empty,
    // the local string resource is shown instead.
    IDynamicResult dynamicResult = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel();
    String cloudMsg;
    if (dynamicResult != null)
    {
      cloudMsg = dynamicResult.getDiamondVipSinglePayAuthSuccessToast();
      LogUtils.d("Player/CommonTipSendHelper", new Object[] { "sendDiamondTheatreFreeWatchTip cloudMsg=", cloudMsg });
    }
    else
    {
      cloudMsg = null;
    }
    // Posted under the HISTORY_CONTINUE_PLAY type, so it carries that type's tag and a removeTip
    // or updateTip for that type addresses it too.
    String defaultText = ResourceUtil.getStr(R.string.player_diamondvip_singlepay_auth_success_toast);
    // The cloud-configured text wins over the local default when present.
    sendTip(TipDataFactory.TipType.HISTORY_CONTINUE_PLAY, new TipStyleC(StringUtils.isEmpty(cloudMsg) ? defaultText : cloudMsg), null);
    AppMethodBeat.o(72399);
  }

  /**
   * Wording comes from the two flags: VIP with skip tip uses the second VIP string plus a random
   * second count, VIP without it uses the third string with no count, non-VIP with skip tip uses
   * the first string plus a count, and non-VIP without it sends nothing and drops the callback.
   */
  public static void sendSkipAdTip(TipCallback callback, boolean isVipVideo, boolean needSkipAdTip)
  {
    AppMethodBeat.i(72402);
    // nextInt(5) yields 0 to 4, matching the five entries of SKIP_AD_SECONDS, so the bound and the
    // array length move together. Index 2, for example, picks "90", giving the prefix string, then
    // 90, then the second_ad string.
    int index = random.nextInt(5);
    String seconds = SKIP_AD_SECONDS[index];
    CharSequence tipText;
    if (isVipVideo)
    {
      if (needSkipAdTip)
        tipText = ResourceUtil.getStr(R.string.player_vip_jump_2) + seconds + ResourceUtil.getStr(R.string.second_ad);
      else
        tipText = ResourceUtil.getStr(R.string.player_vip_jump_3);
    }
    else if (needSkipAdTip)
    {
      tipText = ResourceUtil.getStr(R.string.player_vip_jump_1) + seconds + ResourceUtil.getStr(R.string.second_ad);
    }
    else
    {
      tipText = null;
    }
    if (tipText != null)
    {
      // The plain text is turned into a styled span by PlayerUIHelper before being wrapped in the
      // text-only style.
      SpannableString spannableString = PlayerUIHelper.createTipSpan(tipText.toString());
      sendTip(TipDataFactory.TipType.SKIP_AD, new TipStyleC(spannableString), callback);
    }
    AppMethodBeat.o(72402);
  }

  public static void sendImageQualityUpgradeTo1080phTip(List<TipItem> tipItems, TipCallback callback)
  {
    AppMethodBeat.i(72405);
    // Text configured for tip-count id 13 wins; TextUtils.isEmpty treats null and empty alike, so
    // either falls back to the 1080ph string resource.
    String configText = TipTextHelper.findTipCount(tipItems, 13).getText();
    String text = configText;
    if (TextUtils.isEmpty(configText))
      text = ResourceUtil.getStr(R.string.player_1080ph_toast);
    sendTip(TipDataFactory.TipType.IMAGE_QUALITY_UPGRADE_TO_1080PH, new TipStyleC(text), callback);
    AppMethodBeat.o(72405);
  }

  public static void sendImageQualityUpgradeTo1080phPushTip(List<TipItem> tipItems, TipCallback callback)
  {
    AppMethodBeat.i(72406);
    // Same pattern as the non-push variant, but with tip-count id 14, the push string and the push
    // tip type.
    String configText = TipTextHelper.findTipCount(tipItems, 14).getText();
    String text = configText;
    if (TextUtils.isEmpty(configText))
      text = ResourceUtil.getStr(R.string.player_push_1080ph_toast);
    sendTip(TipDataFactory.TipType.IMAGE_QUALITY_UPGRADE_TO_1080PH_PUSH, new TipStyleC(text), callback);
    AppMethodBeat.o(72406);
  }

  public static void sendMultiCameraGuideTip(TipCallback callback)
  {
    AppMethodBeat.i(72409);
    // TipStyleB takes the key-code array, the highlighted guide span and a key drawable; here a
    // single code pairs with the down-key drawable.
    int[] keyCodes = new int[1];
    keyCodes[0] = 20;
    SpannableString spannableString = PlayerUIHelper.createKeyGuideSpan(ResourceUtil.getStr(R.string.selection_panel_tip_switch_live_track).toString(), ResourceUtil.getStr(R.string.selection_highlight_tip));
    sendTip(TipDataFactory.TipType.GUIDE_MULTI_CAMERA, new TipStyleB(keyCodes, spannableString, R.drawable.player_guide_tip_key_down), callback);
    AppMethodBeat.o(72409);
  }

  public static void sendShortVideoUpDownKeyGuideTip(TipCallback callback)
  {
    AppMethodBeat.i(72412);
    int[] keyCodes = new int[3];
    keyCodes[0] = 19;
    keyCodes[1] = 20;
    keyCodes[2] = 82;
    SpannableString videoGuideSpan = PlayerUIHelper.createKeyGuideSpan(ResourceUtil.getStr(R.string.selection_panel_tip_switch_video), ResourceUtil.getStr(R.string.selection_highlight_tip_up_down));
    SpannableString featureGuideSpan = PlayerUIHelper.createKeyGuideSpan(ResourceUtil.getStr(R.string.selection_panel_tip_switch_video_feature), ResourceUtil.getStr(R.string.selection_highlight_tip_menu));
    // Two key-guide spans, one for switching videos and one for the feature menu, are joined;
    // SpannableStringBuilder.append keeps each part's styling, and the three key codes cover both
    // parts.
    SpannableStringBuilder guideText = new SpannableStringBuilder().append(videoGuideSpan).append(featureGuideSpan);
    sendTip(TipDataFactory.TipType.GUIDE_SHORT_VIDEO_UPDOWN_KEY, new TipStyleB(keyCodes, guideText, R.drawable.player_guide_tip_key_up_down_menu), callback);
    AppMethodBeat.o(72412);
  }

  public static void sendSpecialBitstreamMenuKeyGuideTip(TipCallback callback)
  {
    AppMethodBeat.i(72415);
    IDynamicResult dynamicResult = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel();
    // Without the dynamic config there is no text for this tip, so nothing is sent and the
    // callback is never attached.
    if (dynamicResult == null)
    {
      AppMethodBeat.o(72415);
      return;
    }
    // The guide text comes from the cloud config's max-4K tips text, with the highlighted menu
    // hint taken from resources.
    SpannableString spannableString = PlayerUIHelper.createKeyGuideSpan(dynamicResult.getMax4kTipsText().toString(), ResourceUtil.getStr(R.string.selection_highlight_tip_menu));
    int[] keyCodes = new int[1];
    keyCodes[0] = 82;
    sendTip(TipDataFactory.TipType.GUIDE_SPECIAL_BITSTREAM_MENU_KEY, new TipStyleB(keyCodes, spannableString, R.drawable.player_guide_tip_key_menu), callback);
    AppMethodBeat.o(72415);
  }

  public static void sendSelectionDownKeyGuideTip(TipCallback callback)
  {
    AppMethodBeat.i(72418);
    int[] keyCodes = new int[1];
    keyCodes[0] = 20;
    // Same single-key guide shape as the multi-camera tip, differing only in the text resource and
    // the tip type.
    SpannableString spannableString = PlayerUIHelper.createKeyGuideSpan(ResourceUtil.getStr(R.string.selection_panel_tip).toString(), ResourceUtil.getStr(R.string.selection_highlight_tip));
    sendTip(TipDataFactory.TipType.GUIDE_SELECTION_DOWN_KEY, new TipStyleB(keyCodes, spannableString, R.drawable.player_guide_tip_key_down), callback);
    AppMethodBeat.o(72418);
  }

  public static void sendAiRecognizeUpKeyGuideTip(TipCallback callback)
  {
    AppMethodBeat.i(72421);
    // Image-only style built from a left and a right drawable, with no text.
    sendTip(TipDataFactory.TipType.GUIDE_AI_RECOGNIZE_UP_KEY, new DrawableTipStyle(R.drawable.ai_recognize_guide_tip_left, R.drawable.ai_recognize_guide_tip_right), callback);
    AppMethodBeat.o(72421);
  }

  public static void sendAiRecognizeVirtualUpKeyGuideTip(TipCallback callback)
  {
    AppMethodBeat.i(72422);
    // Differs from the up-key variant only in the right-hand drawable and the tip type.
    sendTip(TipDataFactory.TipType.GUIDE_AI_RECOGNIZE_VIRTUAL_UP_KEY, new DrawableTipStyle(R.drawable.ai_recognize_guide_tip_left, R.drawable.ai_recognize_guide_tip_vc_right), callback);
    AppMethodBeat.o(72422);
  }

  public static TipStyleA sendCloudTicketUseTip(TipCallback callback)
  {
    AppMethodBeat.i(72424);
    // The sent style instance is returned so the caller holds the same object; updateTip for this
    // type accepts only a style of this exact class.
    TipStyleA buttonTipStyle = PurchaseTipHelper.buildCloudTicketConsumeTip();
    sendTip(TipDataFactory.TipType.CLOUD_TICKET_USE, buttonTipStyle, callback);
    AppMethodBeat.o(72424);
    return buttonTipStyle;
  }

  public static void sendVodPreSalePurchaseTip(TipCallback callback)
  {
    AppMethodBeat.i(72426);
    // The pre-sale style is built by PurchaseTipHelper and, unlike the cloud-ticket and preview
    // tips, not returned.
    sendTip(TipDataFactory.TipType.VOD_PRE_SALE_PURCHASE_TIP, PurchaseTipHelper.buildPreSaleTip(), callback);
    AppMethodBeat.o(72426);
  }

  public static PurchaseTipHelper.PreviewTipUiData sendCommonPreviewTip(OverlayContext overlayContext, InteractiveMarketingData marketingData, TipCallback callback)
  {
    AppMethodBeat.i(72429);
    // decoratePreview yields the style together with extra UI data; only its tipStyle is posted,
    // and the whole result goes back to the caller.
    PurchaseTipHelper.PreviewTipUiData uiData = PurchaseTipHelper.decoratePreview(overlayContext, marketingData);
    sendTip(TipDataFactory.TipType.COMMON_PREVIEW, uiData.tipStyle, callback);
    AppMethodBeat.o(72429);
    return uiData;
  }

  public static PurchaseTipHelper.PreviewTipUiData sendPrevueVipTip(Context context, IVideo video, InteractiveMarketingData marketingData, TipCallback callback)
  {
    AppMethodBeat.i(72431);
    // Same flow as sendCommonPreviewTip, but decorated from the video and Context and posted under
    // PREVUE_VIP.
    PurchaseTipHelper.PreviewTipUiData uiData = PurchaseTipHelper.decoratePrevueTip(context, video, marketingData);
    sendTip(TipDataFactory.TipType.PREVUE_VIP, uiData.tipStyle, callback);
    AppMethodBeat.o(72431);
    return uiData;
  }

  public static void sendLimitedFreeVipTip(String message, TipCallback callback)
  {
    AppMethodBeat.i(72433);
    LogUtils.d("Player/CommonTipSendHelper", new Object[] { "sendLimitedFreeVipTip msg=", message });
    String buttonText = ResourceUtil.getStr(R.string.player_tip_nonvip_button);
    // The message is shown as given with the non-VIP button label; a null or empty message is not
    // replaced by any default here.
    TipStyleA buttonTipStyle = new TipStyleA(message, buttonText, 12, 1);
    sendTip(TipDataFactory.TipType.LIMITED_FREE_TIP, buttonTipStyle, callback);
    AppMethodBeat.o(72433);
  }

  public static void sendStreamGuideAfterPayTip(ILevelBitStream bitStream, TipCallback callback)
  {
    AppMethodBeat.i(72436);
    // The front name is formatted into the text and passed again as the part to highlight with VIP
    // styling; the style code is 11 for a diamond-VIP stream and 12 otherwise.
    SpannableString spannableString = PlayerUIHelper.createVipHighlightSpan(ResourceUtil.getStr(R.string.tryplay_guide_tip_after_pay, new Object[] { bitStream.getFrontName() }).toString(), bitStream.getFrontName());
    String buttonText = ResourceUtil.getStr(R.string.tryplay_tip_expernow_button);
    int styleCode = BitStreamTipUtils.isDiamondVipStream(bitStream) ? 11 : 12;
    sendTip(TipDataFactory.TipType.STREAM_GUIDE_AFTER_PAY, new TipStyleA(spannableString, buttonText, styleCode, 1), callback);
    AppMethodBeat.o(72436);
  }

  public static void sendLogin1080pTip(List<TipItem> tipItems, TipCallback callback)
  {
    AppMethodBeat.i(72438);
    // Tip-count id 3 supplies configured text, falling back to the login string; the variable is
    // then reused for the button label, which works only because the text was already copied into
    // text.
    String str = TipTextHelper.findTipCount(tipItems, 3).getText();
    String text = str;
    if (TextUtils.isEmpty(str))
      text = ResourceUtil.getStr(R.string.player_login_tip);
    str = ResourceUtil.getStr(R.string.player_tip_login_button);
    TipStyleA buttonTipStyle = new TipStyleA(text, str, 8, 0);
    sendTip(TipDataFactory.TipType.LOGIN_1080P, buttonTipStyle, callback);
    AppMethodBeat.o(72438);
  }

  public static void sendLogin1080phTip(List<TipItem> tipItems, TipCallback callback)
  {
    AppMethodBeat.i(72440);
    // Identical to sendLogin1080pTip except for tip-count id 11 and the LOGIN_1080PH type; both
    // share the fallback and button strings.
    String str = TipTextHelper.findTipCount(tipItems, 11).getText();
    String text = str;
    if (TextUtils.isEmpty(str))
      text = ResourceUtil.getStr(R.string.player_login_tip);
    str = ResourceUtil.getStr(R.string.player_tip_login_button);
    TipStyleA buttonTipStyle = new TipStyleA(text, str, 8, 0);
    sendTip(TipDataFactory.TipType.LOGIN_1080PH, buttonTipStyle, callback);
    AppMethodBeat.o(72440);
  }

  public static void sendChangeTo1080phTip(List<TipItem> tipItems, ILevelBitStream bitStream, TipCallback callback)
  {
    AppMethodBeat.i(72441);
    // Text comes from tip-count id 12, falling back to the change-to-1080ph string, with the
    // change-bitstream button label.
    String configText = TipTextHelper.findTipCount(tipItems, 12).getText();
    String text = configText;
    if (TextUtils.isEmpty(configText))
      text = ResourceUtil.getStr(R.string.player_change_to_1080ph_tip);
    String buttonText = ResourceUtil.getStr(R.string.player_tip_change_bt_button);
    TipStyleA buttonTipStyle = new TipStyleA(text, buttonText, 8, 0);
    sendTip(TipDataFactory.TipType.CHANGE_1080PH, buttonTipStyle, callback);
    AppMethodBeat.o(72441);
  }

  public static void sendJustCareStarVideoChangeTip(TipCallback callback)
  {
    AppMethodBeat.i(72444);
    String text = ResourceUtil.getStr(R.string.tip_just_care_star_video_change);
    String buttonText = ResourceUtil.getStr(R.string.tip_btn_txt_switch_next);
    sendTip(TipDataFactory.TipType.JUST_CARE_STAR_VIDEO_CHANGE, new TipStyleA(text, buttonText, 14, 0), callback);
    AppMethodBeat.o(72444);
  }

  public static void sendSwitchBitstreamNeedVipTip(ILevelBitStream bitStream, TipCallback callback)
  {
    AppMethodBeat.i(72447);
    String bitStreamName = PlayerDataUtils.getBitStreamString(bitStream);
    // The display name from PlayerDataUtils is formatted into the VIP-bitstream template and
    // highlighted with VIP styling.
    SpannableString spannableString = PlayerUIHelper.createVipHighlightSpan(String.format(ResourceUtil.getStr(R.string.tryplay_vip_bitstream_tip), new Object[] { bitStreamName }).toString(), bitStreamName);
    String buttonText = ResourceUtil.getStr(R.string.player_tip_default_button);
    sendTip(TipDataFactory.TipType.SWITCH_BITSTREAM_NEED_VIP, new TipStyleA(spannableString, buttonText, 12, 1), callback);
    AppMethodBeat.o(72447);
  }

  public static void sendRecommendTryPreviewStreamTip(ILevelBitStream bitStream, TipCallback callback)
  {
    AppMethodBeat.i(72449);
    String buttonText = ResourceUtil.getStr(R.string.tryplay_tip_expernow_button);
    String vipLabel = ResourceUtil.getStr(R.string.player_tip_btn_vip);
    int styleCode;
    // A diamond-VIP stream swaps in the diamond-VIP label and style code 11; any other stream
    // keeps the plain VIP label and code 12.
    if (BitStreamTipUtils.isDiamondVipStream(bitStream))
    {
      vipLabel = ResourceUtil.getStr(R.string.player_tip_btn_diamond_vip);
      styleCode = 11;
    }
    else
    {
      styleCode = 12;
    }
    String frontName = bitStream.getFrontName();
    // Preview time is divided by 60000 with integer division, so 330000 ms shows as 5 minutes and
    // anything under 60000 ms shows as 0.
    SpannableString spannableString = PlayerUIHelper.createVipHighlightSpan(ResourceUtil.getStr(R.string.tryplay_tip_change_before, new Object[] { frontName, vipLabel, Integer.valueOf(bitStream.getVideoPreviewTime() / 60000) }).toString(), frontName);
    sendTip(TipDataFactory.TipType.RECOMMEND_TRY_PREVIEW_STREAM, new TipStyleA(spannableString, buttonText, styleCode, 1), callback);
    AppMethodBeat.o(72449);
  }

  public static void sendRecommendVipWhenTryingStreamTip(OverlayContext overlayContext, TipCallback callback)
  {
    AppMethodBeat.i(72451);
    // Reads the bit stream set on the player manager at call time rather than taking one as a
    // parameter, so the text reflects whatever stream is current when this runs.
    ILevelBitStream bitStream = overlayContext.getPlayerManager().getCurrentLevelBitStream();
    String frontName = bitStream.getFrontName();
    Context context = overlayContext.getContext();
    String vipLabel = ResourceUtil.getStr(R.string.player_tip_btn_vip);
    int styleCode;
    if (BitStreamTipUtils.isDiamondVipStream(bitStream))
    {
      vipLabel = ResourceUtil.getStr(R.string.player_tip_btn_diamond_vip);
      styleCode = 11;
    }
    else
    {
      styleCode = 12;
    }
    SpannableString spannableString = PlayerUIHelper.createVipHighlightSpan(ResourceUtil.getStr(R.string.tryplay_tip_changed, new Object[] { frontName, vipLabel }).toString(), frontName);
    // The button label is read through the overlay's Context instead of ResourceUtil.
    String buttonText = context.getString(R.string.tryplay_tip_changed_btn);
    sendTip(TipDataFactory.TipType.RECOMMEND_VIP_WHEN_TRYING_STREAM, new TipStyleA(spannableString, buttonText, styleCode, 1), callback);
    AppMethodBeat.o(72451);
  }

  public static void sendBitstreamLagLongTimeTip(String bitStreamName, TipCallback callback)
  {
    AppMethodBeat.i(72453);
    // The long and short lag tips share the same text and button; only the tip type, and so the
    // tag observers see, differs.
    String text = ResourceUtil.getStr(R.string.tip_lag_5s_switch_definition, new Object[] { bitStreamName });
    String buttonText = ResourceUtil.getStr(R.string.tip_adjust_immediately);
    sendTip(TipDataFactory.TipType.BITSTREAM_LAG_LONG_TIME, new TipStyleA(text, buttonText, 14, 0), callback);
    AppMethodBeat.o(72453);
  }

  public static void sendBitstreamLagShortTimeTip(String bitStreamName, TipCallback callback)
  {
    AppMethodBeat.i(72454);
    String text = ResourceUtil.getStr(R.string.tip_lag_5s_switch_definition, new Object[] { bitStreamName });
    String buttonText = ResourceUtil.getStr(R.string.tip_adjust_immediately);
    sendTip(TipDataFactory.TipType.BITSTREAM_LAG_SHORT_TIME, new TipStyleA(text, buttonText, 14, 0), callback);
    AppMethodBeat.o(72454);
  }

  public static void sendWillPlayNextTip(OverlayContext overlayContext, IVideo video, long showDurationMillis, TipCallback callback)
  {
    AppMethodBeat.i(72456);
    Context context = overlayContext.getContext();
    String name = video.getAlbumName();
    String tvName = video.getTvName();
    // The episode's TV name replaces the album name whenever it is non-empty.
    if (!StringUtils.isEmpty(tvName))
      name = tvName;
    String text = context.getString(R.string.continue_play_next, new Object[] { name });
    String buttonText = context.getString(R.string.tip_btn_txt_switch_next_simple);
    // Goes through sendTipWithDuration, so a showDurationMillis of 0 or less keeps the default
    // duration.
    sendTipWithDuration(TipDataFactory.TipType.WILL_PLAY_NEXT, new TipStyleA(text, buttonText, 13, 0), callback, showDurationMillis);
    AppMethodBeat.o(72456);
  }

  public static void sendConflictFuncTip(String openName, String closeName, TipCallback callback)
  {
    AppMethodBeat.i(72458);
    // openName fills both the explanation and the button label, while closeName appears only in
    // the explanation.
    String text = ResourceUtil.getStr(R.string.tip_open_a_will_close_b, new Object[] { openName, closeName });
    String buttonText = ResourceUtil.getStr(R.string.tip_btn_open, new Object[] { openName });
    sendTip(TipDataFactory.TipType.CONFLICT_FUNC, new TipStyleA(text, buttonText, 14, 0), callback);
    AppMethodBeat.o(72458);
  }

  public static void sendLiveInteractPopularVoteTip(String text, String buttonText, TipCallback callback)
  {
    AppMethodBeat.i(72461);
    // Caller-supplied text and button label are used as given, with no fallback.
    sendTip(TipDataFactory.TipType.LIVE_INTERACT_POPULAR_VOTE, new TipStyleA(text, buttonText, 14, 0), callback);
    AppMethodBeat.o(72461);
  }

  public static void sendLiveInteractFullScreenGuideTip(TipCallback callback)
  {
    AppMethodBeat.i(72462);
    SpannableString spannableString = PlayerUIHelper.createKeyGuideSpan(ResourceUtil.getStr(R.string.live_interact_fullscreen_guide).toString(), ResourceUtil.getStr(R.string.live_interact_fullscreen_guide_down_key));
    int[] keyCodes = new int[1];
    keyCodes[0] = 20;
    sendTip(TipDataFactory.TipType.GUIDE_LIVE_INTERACT_FULL_SCREEN_GUIDE, new TipStyleB(keyCodes, spannableString, R.drawable.player_guide_tip_key_down), callback);
    AppMethodBeat.o(72462);
  }

  public static void sendNeedInspectRateStrongTip(Context context, int rate, TipCallback callback)
  {
    AppMethodBeat.i(72464);
    String rateText = getPlaybackRateText(context, rate);
    // The rate label is formatted into the untested-rate text and is also the highlighted part of
    // the span.
    SpannableString spannableString = PlayerUIHelper.createHighlightSpan(ResourceUtil.getStr(R.string.tip_un_test_rate, new Object[] { rateText }), rateText);
    String buttonText = ResourceUtil.getStr(R.string.tip_btn_set_rate_normal);
    sendTip(TipDataFactory.TipType.NEED_INSPECT_RATE_STRONG_TIP, new TipStyleA(spannableString, buttonText, 14, 0), callback);
    AppMethodBeat.o(72464);
  }

  public static void sendNeedInspect4kStrongTip(ILevelBitStream bitStream, ILevelBitStream supportBitStream, TipCallback callback)
  {
    AppMethodBeat.i(72467);
    // The front name is formatted into the untested-4K template and highlighted with VIP or normal
    // styling depending on isVipStream; the button names the supporting stream instead.
    String text = ResourceUtil.getStr(R.string.tip_un_test_4K, new Object[] { "", bitStream.getFrontName() });
    String frontName = bitStream.getFrontName();
    SpannableString spannableString;
    if (BitStreamTipUtils.isVipStream(bitStream))
      spannableString = PlayerUIHelper.createVipHighlightSpan(text, frontName);
    else
      spannableString = PlayerUIHelper.createHighlightSpan(text, frontName);
    String buttonText = ResourceUtil.getStr(R.string.tip_un_test_4K_strong_button, new Object[] { supportBitStream.getFrontName() });
    sendTip(TipDataFactory.TipType.NEED_INSPECT_4K_STRONG_TIP, new TipStyleA(spannableString, buttonText, 14, 0), callback);
    AppMethodBeat.o(72467);
  }

  public static void sendNeedInspectDolbyStrongTip(TipCallback callback)
  {
    AppMethodBeat.i(72469);
    // Fixed strings only; no stream data is read.
    String text = ResourceUtil.getStr(R.string.tip_un_test_dolby);
    String buttonText = ResourceUtil.getStr(R.string.tip_un_test_dolby_strong_button);
    sendTip(TipDataFactory.TipType.NEED_INSPECT_DOLBY_STRONG_TIP, new TipStyleA(text, buttonText, 14, 0), callback);
    AppMethodBeat.o(72469);
  }

  public static void sendDolbyDisableTip()
  {
    AppMethodBeat.i(72470);
    // Text-only style with no callback.
    sendTip(TipDataFactory.TipType.DOLBY_DISABLE, new TipStyleC(ResourceUtil.getStr(R.string.tip_dolby_disable)), null);
    AppMethodBeat.o(72470);
  }

  public static void sendCanNotPlayNeedInspectTip(ILevelBitStream bitStream, TipCallback callback)
  {
    AppMethodBeat.i(72472);
    String text = ResourceUtil.getStr(R.string.tip_un_test_4K, new Object[] { "", bitStream.getFrontName() });
    String frontName = bitStream.getFrontName();
    // Same text and highlighting as the 4K strong tip, but posted as a text-only style with no
    // button.
    SpannableString spannableString = BitStreamTipUtils.isVipStream(bitStream) ? PlayerUIHelper.createVipHighlightSpan(text, frontName) : PlayerUIHelper.createHighlightSpan(text, frontName);
    sendTip(TipDataFactory.TipType.CAN_NOT_PLAY_AND_NEED_INSPECT_BITSTREAM_STARTED, new TipStyleC(spannableString), callback);
    AppMethodBeat.o(72472);
  }

  public static void sendDolbyGuideTip(IAudioStream audioStream, OverlayContext overlayContext, TipCallback callback)
  {
    AppMethodBeat.i(72476);
    // The displayed name is looked up from the overlay context, while the choice between VIP and
    // normal highlighting depends on the audioStream argument.
    String audioStreamName = BitStreamTipUtils.getAudioStreamName(overlayContext);
    String text = ResourceUtil.getStr(R.string.tip_dolby_open_guide, new Object[] { audioStreamName });
    SpannableString spannableString = BitStreamTipUtils.isVipAudioStream(audioStream) ? PlayerUIHelper.createVipHighlightSpan(text, audioStreamName) : PlayerUIHelper.createHighlightSpan(text, audioStreamName);
    String buttonText = ResourceUtil.getStr(R.string.tip_immediate_experience_dolby_button);
    sendTip(TipDataFactory.TipType.DOLBY_GUIDE_TIP, new TipStyleA(spannableString, buttonText, 14, 0), callback);
    AppMethodBeat.o(72476);
  }

  public static void sendDolbyVipRightsGuideTip(IAudioStream audioStream, OverlayContext overlayContext, TipCallback callback)
  {
    AppMethodBeat.i(72478);
    String audioStreamName = BitStreamTipUtils.getAudioStreamName(overlayContext);
    String text = ResourceUtil.getStr(R.string.tip_dolby_vip_rights_guide, new Object[] { audioStreamName });
    SpannableString spannableString = BitStreamTipUtils.isVipAudioStream(audioStream) ? PlayerUIHelper.createVipHighlightSpan(text, audioStreamName) : PlayerUIHelper.createHighlightSpan(text, audioStreamName);
    String buttonText = ResourceUtil.getStr(R.string.tip_immediate_open_dolby_button);
    // Built like sendDolbyGuideTip but with the VIP-rights text and the open-Dolby button; the
    // final style argument is 1 here where the guide tip passes 0.
    sendTip(TipDataFactory.TipType.DOLBY_VIP_RIGHTS_GUIDE_TIP, new TipStyleA(spannableString, buttonText, 14, 1), callback);
    AppMethodBeat.o(72478);
  }

  // Maps a playback rate in percent (100, 125, 150, 200) to its label; other values fall back to 1.0x.
  private static String getPlaybackRateText(Context context, int rate)
  {
    AppMethodBeat.i(72480);
    String rateText = context.getResources().getString(R.string.play_rate_100x);
    // Only exact values match, so 125 picks play_rate_125x, while 175 matches no case and keeps
    // the label set just above.
    switch (rate)
    {
    case 100:
      rateText = context.getResources().getString(R.string.play_rate_100x);
      break;
    case 125:
      rateText = context.getResources().getString(R.string.play_rate_125x);
      break;
    case 150:
      rateText = context.getResources().getString(R.string.play_rate_150x);
      break;
    case 200:
      rateText = context.getResources().getString(R.string.play_rate_200x);
      break;
    default:
      break;
    }
    AppMethodBeat.o(72480);
    return rateText;
  }
}
