/*
 * Serializable holder for one marketing item shown around playback. type selects which TYPE_ case
 * applies, and linkType is a String compared with the LINK_TYPE_ values. The other public strings
 * hold texts, image URLs and link targets, which whoever builds the object sets directly.
 */
package com.norlelor.video.lib.share.sdk.player.data;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.io.Serializable;

public class InteractiveMarketingData implements Serializable {
    /**
     * Link types are Strings to match the String field linkType, so compare them with equals, not
     * ==.
     */
    public static final String LINK_TYPE_H5 = "4";
    public static final String LINK_TYPE_HALF_WINDOW = "16";
    public static final String LINK_TYPE_TINY_WINDOW = "23";
    /**
     * The TYPE_ values are not contiguous (6 has no name here), so a switch over type needs a
     * default branch.
     */
    public static final int TYPE_AD = 2;
    public static final int TYPE_LIMITED_FREE = 7;
    public static final int TYPE_PREVIEW_COMPLETE = 8;
    public static final int TYPE_PREVIEW_TIP = 1;
    public static final int TYPE_PREVUE_TIP = 3;
    public static final int TYPE_TINY_HALF_PURCHASE = 5;
    public static final int TYPE_TINY_PURCHASE = 4;
    public static final int TYPE_TOP_BANNER_VIP = 9;
    public static final int TYPE_VIP_MARKETING_PIC = 10;
    public String adFullScreenShortText;
    public String buttonText;
    public String coverCode;
    public String detailImgUrl;
    public String detailText;
    public String detailTips;
    public String fc;
    public String fullScreenText;
    public String fv;
    public String imgUrl;
    public String interfaceCode;
    public String linkAutoRenew;
    public String linkType;
    public String linkUrl;
    public String linkVipProduct;
    public String linkVipType;
    public String playerTips;
    public String previewTipText;
    public String strategyCode;
    public String vipMarketingBubbleText;
    public String vipMarketingFilmPic;
    public String vipMarketingFinishedPic;
    public String vipMarketingUpdatePic;
    public String windowText;
    /**
     * -1 matches no TYPE_ constant, so a new object counts as untyped until type is assigned.
     */
    public int type = -1;

    @Override
    public String toString() {
        AppMethodBeat.i(77537);
        // imgUrl, linkUrl, linkAutoRenew, linkVipProduct and linkVipType are left out; a null
        // field prints as the word null inside quotes.
        String text = "InteractiveMarketingData{type=" + this.type + ", interfaceCode='" + this.interfaceCode + "', strategyCode='" + this.strategyCode + "', coverCode='" + this.coverCode + "', detailText='" + this.detailText + "', previewTipText='" + this.previewTipText + "', playerTips='" + this.playerTips + "', detailTips='" + this.detailTips + "', fullScreenText='" + this.fullScreenText + "', windowText='" + this.windowText + "', adFullScreenShortText='" + this.adFullScreenShortText + "', buttonText='" + this.buttonText + "', detailImgUrl='" + this.detailImgUrl + "', linkType='" + this.linkType + "', vipMarketingBubbleText='" + this.vipMarketingBubbleText + "', vipMarketingFinishedPic='" + this.vipMarketingFinishedPic + "', vipMarketingUpdatePic='" + this.vipMarketingUpdatePic + "', vipMarketingFilmPic='" + this.vipMarketingFilmPic + "', fc='" + this.fc + "', fv='" + this.fv + "'}";
        AppMethodBeat.o(77537);
        return text;
    }
}
