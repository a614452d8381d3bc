/*
 * Static helpers for home-page preview players. getPingbackTag maps a UI item to a fixed tag
 * string by a fixed priority order. getPlayerViewInfo reads a bottom shadow height and background
 * from a named element of a tile style, and falls back to fixed defaults when the names or the
 * element are missing. Style lookup tries the exact theme first and then the style with no theme.
 */
package com.norlelor.video.app.epg.home.component.play;

import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tileui.style.Style;
import com.norlelor.tileui.style.StylePool;
import com.norlelor.tileui.style.model.Element;
import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.item.Item;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.pingback.HomePingbackUtils;
import com.norlelor.video.lib.share.uikit2.utils.CardUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class PlayerViewUtils {
    /**
     * The order matters: a feed trailer check beats a new feed check, which beats the focus auto
     * preview type, and any other item falls through to the tab tag.
     */
    public static String getPingbackTag(Item item) {
        AppMethodBeat.i(17943);
        if (CardUtils.isFeedTrailerItem(item)) {
            AppMethodBeat.o(17943);
            return "BIfeed_trailer";
        } else if (CardUtils.isNewFeedItem(item)) {
            AppMethodBeat.o(17943);
            return "newfeed_pr";
        } else if (item.getType() == UIKitConstants.Type.ITEM_TYPE_FOCUS_AUTO_PREVIEW) {
            AppMethodBeat.o(17943);
            return "BIpreview";
        } else {
            String tag = getTabPingbackTag(item);
            AppMethodBeat.o(17943);
            return tag;
        }
    }

    /**
     * A null item or model gives an empty string; feed flow items get "pt_tab_" plus the current
     * first-level tab name, e.g. tab "movie" gives "pt_tab_movie"; any other item gets one of two
     * fixed tags, chosen by whether its data type is "aiPlayJump".
     */
    public static String getTabPingbackTag(Item item) {
        AppMethodBeat.i(17964);
        if (item == null || item.getModel() == null) {
            AppMethodBeat.o(17964);
            return "";
        }
        String data_type = item.getModel().getData_type();
        if (item.getType() == UIKitConstants.Type.ITEM_TYPE_FEED_FLOW_ITEM) {
            String pageName = "pt_tab_" + HomePingbackUtils.mTabName1;
            AppMethodBeat.o(17964);
            return pageName;
        } else if ("aiPlayJump".equals(data_type)) {
            AppMethodBeat.o(17964);
            return "\u9996\u9875_trip";
        } else {
            AppMethodBeat.o(17964);
            return "\u9996\u9875_wd";
        }
    }

    /**
     * Height is element.h parsed with 0 as the fallback argument and then converted by
     * ResourceUtil.getPx; the background is element.bg as it stands. An empty themeName is allowed
     * and only affects the first style lookup.
     */
    public static FocusedPreviewPlayer.PlayerExtraInfo.ViewInfo getPlayerViewInfo(String styleName, String themeName, String elementName) {
        AppMethodBeat.i(17978);
        if (TextUtils.isEmpty(styleName) || TextUtils.isEmpty(elementName)) {
            LogUtils.w("FocusedPreviewPlayerUtils", "getPlayerViewInfo warn: styleName=", styleName, " elementId=", elementName);
            FocusedPreviewPlayer.PlayerExtraInfo.ViewInfo defaultViewInfo = getDefaultViewInfo();
            AppMethodBeat.o(17978);
            return defaultViewInfo;
        }
        Style style = getStyle2(styleName, themeName);
        Element element = findElement(style, elementName);
        if (element == null) {
            LogUtils.w("FocusedPreviewPlayerUtils", "getPlayerViewInfo warn: from default, element is null, style=", style, " styleName=", styleName, " theme=", themeName, " elementId=", elementName);
            FocusedPreviewPlayer.PlayerExtraInfo.ViewInfo defaultViewInfo = getDefaultViewInfo();
            AppMethodBeat.o(17978);
            return defaultViewInfo;
        }
        FocusedPreviewPlayer.PlayerExtraInfo.ViewInfo viewInfo = new FocusedPreviewPlayer.PlayerExtraInfo.ViewInfo();
        viewInfo.bottomShadowHeight = ResourceUtil.getPx(StringUtils.parse(element.h, 0));
        viewInfo.bottomShadowResource = element.bg;
        AppMethodBeat.o(17978);
        return viewInfo;
    }

    /**
     * A new object on each call, so a caller may change it without affecting others.
     */
    private static FocusedPreviewPlayer.PlayerExtraInfo.ViewInfo getDefaultViewInfo() {
        AppMethodBeat.i(17989);
        FocusedPreviewPlayer.PlayerExtraInfo.ViewInfo viewInfo = new FocusedPreviewPlayer.PlayerExtraInfo.ViewInfo();
        viewInfo.bottomShadowHeight = ResourceUtil.getPx(100);
        viewInfo.bottomShadowResource = "uk_titlein_deslb_bg_val";
        AppMethodBeat.o(17989);
        return viewInfo;
    }

    /**
     * Linear scan that skips null entries; with duplicate ids the first match wins, and a null
     * style, empty id or null element list gives null.
     */
    public static Element findElement(Style style, String elementId) {
        AppMethodBeat.i(18000);
        Element element = null;
        if (style == null || TextUtils.isEmpty(elementId) || style.elements == null) {
            AppMethodBeat.o(18000);
            return null;
        }
        for (Element candidate : style.elements) {
            if (candidate != null && elementId.equals(candidate.id)) {
                element = candidate;
                break;
            }
        }
        AppMethodBeat.o(18000);
        return element;
    }

    /**
     * Falls back to the style without a theme when the themed one is absent; the result can still
     * be null.
     */
    public static Style getStyle2(String origin, String theme) {
        AppMethodBeat.i(18016);
        Style exactStyle = StylePool.getInstance().getStyle(origin, theme);
        if (exactStyle != null) {
            AppMethodBeat.o(18016);
            return exactStyle;
        }
        Style style = StylePool.getInstance().getStyle(origin, null);
        AppMethodBeat.o(18016);
        return style;
    }
}
