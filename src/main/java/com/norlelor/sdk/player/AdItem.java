/*
 * Holds one ad's settings as public fields. Most fields are set directly by other code, and
 * fixJson turns the raw bytes in fullJson into a flattened map. fixJson parses those bytes, clears
 * them and sets the "tunnel" entry aside while the rest is flattened into dotted keys. It then
 * reads type-specific fields from those keys according to adType, so adType must already be set
 * when it runs. checkNull turns empty QR strings into null, and toString prints most fields on one
 * line.
 */
package com.norlelor.sdk.player;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;

public class AdItem
{
  public static final int QR_ANIMATIOR_NONE = 0;
  public static final int QR_ANIMATIOR_RIGHT = 1;
  public static final int QR_ANIMATIOR_BOTTOM = 2;

  public int id;
  public int adType;
  public int renderType;
  public int duration;
  public int adDeliverType;
  public String clickThroughUrl;
  public boolean innerH5;
  public int innerH5Timeout;
  public int skippableTime;
  public String imageUrl;
  public String toast;
  public String clickGuideDescription;
  public int showInterval;
  public int showDuration;
  public int imageWidth;
  public int imageHeight;
  public double imageMaxWidthScale;
  public double imageMaxHeightScale;
  public double imageWidthScale;
  public double imageHeightScale;
  public double imageXScale;
  public double imageYScale;
  public int clickThroughType;
  public int templateType;
  
  public double transparency;
  public boolean isCloseable;
  public int lpShowType;
  public boolean isNeedAdBadge;
  public boolean isNeedPushMobileTip;
  public int maxViewDuration;
  public String liveProgramQipuId;
  public String webOverlayUrl;
  public int webOverlayAction;
  public int webOverlayTimeout;
  public int slotDuration;
  public String endTipContent;
  public String audioResourceUrl;
  /**
   * Raw JSON bytes waiting for fixJson. fixJson sets this to null right after parsing, so a second
   * call returns at once unless new bytes are assigned.
   */
  public byte[] fullJson;
  /**
   * After fixJson this is the flattened object with dotted path keys, plus a top-level "tunnel"
   * string when that value was non-empty. It stays null until then unless set directly, and also
   * when parsing yields null.
   */
  public JSONObject json;
  
  public AudioItem audioItem;
  
  public void fixJson()
  {
    // Every return path below calls AppMethodBeat.o(1004) to match this i(1004).
    AppMethodBeat.i(1004);
    if (this.fullJson == null) {
      AppMethodBeat.o(1004);
      return;
    }
    // The bytes are decoded with the platform default charset, which is UTF-8 on Android, and
    // fullJson is dropped at once so the byte buffer is not kept beside the parsed tree.
    this.json = JSON.parseObject(new String(this.fullJson));
    this.fullJson = null;
    if (this.json == null) {
      AppMethodBeat.o(1004);
      return;
    }
    // "tunnel" is kept out of the flattening and put back afterwards
    String tunnel = this.json.getString("tunnel");
    // The entry is removed only when present, so the flattening never sees it; an empty tunnel
    // string is removed here but is not put back below.
    if (tunnel != null) {
      this.json.remove("tunnel");
    }
    // The lookups below rely on the flattened keys joining object names and array indexes with
    // dots, as in ads.0.qr.qrTitle.
    JSONObject flatJson = JsonTree.flat(this.json, null, null);
    this.json = flatJson;
    if (!TextUtils.isEmpty(tunnel)) {
      this.json.put("tunnel", tunnel);
    }
    // Ad types 5 and 7 take QR and inner-H5 settings, type 6 takes the deliver type and x/y
    // scales, and any other type reads nothing. fastjson's getIntValue, getBooleanValue and
    // getDoubleValue give 0, false or 0.0 for missing keys, so an absent key overwrites an earlier
    // value with that default.
    switch (this.adType)
    {
    case 5:
    case 7:
      this.qrUrl = checkNull(flatJson.getString("ads.0.qrUrl"));
      this.qrTitle = checkNull(flatJson.getString("ads.0.qr.qrTitle"));
      this.qrShowTime = flatJson.getIntValue("ads.0.qr.qrShowTime");
      this.qrDuration = flatJson.getIntValue("ads.0.qr.qrDuration");
      this.innerH5 = flatJson.getBooleanValue("ads.0.creativeObject.innerH5");
      this.innerH5Timeout = flatJson.getIntValue("ads.0.creativeObject.innerH5Timeout");
      this.renderType = flatJson.getIntValue("ads.0.creativeObject.renderType");
      break;
    case 6:
      this.adDeliverType = flatJson.getIntValue("ads.0.deliverType");
      this.imageXScale = flatJson.getDoubleValue("ads.0.creativeObject.xScale");
      this.imageYScale = flatJson.getDoubleValue("ads.0.creativeObject.yScale");
      break;
    default:
      break;
    }
    AppMethodBeat.o(1004);
  }
  
  /**
   * Filled by fixJson only for ad types 5 and 7, after passing through checkNull, so these are
   * never empty strings.
   */
  public String qrUrl;
  public String qrTitle;
  public static String checkNull(String value)
  {
    AppMethodBeat.i(1014);
    // Example: null and "" both give null, while " " stays " " because only length zero counts as
    // empty.
    String result = (value == null || value.length() == 0) ? null : value;
    AppMethodBeat.o(1014);
    return result;
  }
  
  @Override
  public String toString()
  {
    AppMethodBeat.i(1023);
    // The QR part prints as qr=(showTime,duration,title) with qrUrl appended directly after it;
    // qrShowTime 3, qrDuration 10 and a null title and URL give qr=(3,10,null)null.
    String adStr = new StringBuilder().append("AdItem@").append(Integer.toHexString(hashCode())).append("{id=").append(this.id).append(", adType=").append(this.adType).append(", duration=").append(this.duration).append(", adDeliverType=").append(this.adDeliverType).append(", skippableTime=").append(this.skippableTime).append(", imageUrl=").append(this.imageUrl).append(", clickThroughType=").append(this.clickThroughType).append(", clickThroughUrl=").append(this.clickThroughUrl).append(", renderType=").append(this.renderType).append(", isNeedAdBadge=").append(this.isNeedAdBadge).append(", imageWidth=").append(this.imageWidth).append(", imageHeight=").append(this.imageHeight).append(", xScale=").append(this.imageXScale).append(", yScale=").append(this.imageYScale).append(", maxWidthScale=").append(this.imageMaxWidthScale).append(", maxHeightScale=").append(this.imageMaxHeightScale).append(", qr=(").append(this.qrShowTime).append(",").append(this.qrDuration).append(",").append(this.qrTitle).append(")").append(this.qrUrl).append(", widthScale=").append(this.imageWidthScale).append(", heightScale=").append(this.imageHeightScale).append(", startTime=").append(this.startTime).append(", isNeedPushMobileTip=").append(this.isNeedPushMobileTip).append(", mEndTipContent=").append(this.endTipContent).append(", mShowInterval=").append(this.showInterval).append(", mShowDuration=").append(this.showDuration).append(", mToast=").append(this.toast).append(", recapOverlayImgUrl=").append(this.recapOverlayImgUrl).append(", maxViewDuration=").append(this.maxViewDuration).append(", liveProgramQipuId=").append(this.liveProgramQipuId).append(", webOverlayUrl=").append(this.webOverlayUrl).append(", wbOverlayAction=").append(this.webOverlayAction).append(", webOverlayTimeout=").append(this.webOverlayTimeout).append(", slotDuration=").append(this.slotDuration).append(", liveRoomId=").append(this.liveRoomId).append(", lpShowType=").append(this.lpShowType).append(", transparency=").append(this.transparency).append(", isCloseable=").append(this.isCloseable).append(", audioResourceUrl=").append(this.audioResourceUrl).append(", qrItem=").append(this.qrItem).append("}") .toString();
    AppMethodBeat.o(1023);
    return adStr;
  }
  
  public long startTime;
  public String recapOverlayImgUrl;
  public String liveRoomId;
  public QRItem qrItem;
  /**
   * Filled by fixJson for ad types 5 and 7, and 0 when the keys are missing.
   */
  public int qrShowTime;
  public int qrDuration;
  public AdditionLaunchItem additionItem;
  public int actDuration;
}
