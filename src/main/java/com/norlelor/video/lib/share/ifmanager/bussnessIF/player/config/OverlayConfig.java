package com.norlelor.video.lib.share.ifmanager.bussnessIF.player.config;

/**
 * The look of the player menu's episode list (item backgrounds, text sizes and colours, corner
 * icons, tips), as the app's configuration gives it. Its getters are added as the cards that read
 * them come in.
 */
public interface OverlayConfig {
    int getItemBgResId();

    int getChildTextSizeResId();

    int getChildWidth();

    int getChildHeight();

    int getItemSpacing();

    int getParentTextSizeResId();

    int getChineseDecreaseFontSizeId();

    int getParentChineseDecreaseFontSizeId();

    int getTextNormalColor();

    int getTextFocusedColor();

    int getTextSelectedColor();

    int getCornerIconResId();

    /** Margins of the corner icon on an item; null keeps the list's own. */
    android.graphics.Rect getCornerImgMargins();

    int getTipsShowLocation();

    int getItemDisableTextColor();

    int getItemDisableTextFocusedColor();

    int getTipsTextColor();

    int getTipsBgResId();

    int getTipsTextSizeResId();

    int getPopWindowWidth();

    int getPopWindowHeight();

    int getPopWindowOffsetX();

    int getPopWindowOffsetY();

    int getPopWindowPadding();
}
