package com.norvabex.ads.constants;

/**
 * Stand-in for the Cupid ad SDK's click areas of an ad.
 */
public enum ClickArea {
    AD_CLICK_AREA_BUTTON,
    AD_CLICK_AREA_GRAPHIC
}
