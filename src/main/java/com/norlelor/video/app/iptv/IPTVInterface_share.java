/*
 * Holds static customization hooks with fixed default answers. Most are pairs: a custom_ query
 * that returns false, and a value method that returns a constant or passes its input back
 * unchanged. Some custom_ queries, such as the ones for loading, HTTP DNS and free-to-pay, have no
 * paired value method here. No method keeps state, so each call gives the same result for the same
 * input.
 */
package com.norlelor.video.app.iptv;

import android.content.Intent;
import android.widget.ImageView;

public class IPTVInterface_share {
    public static boolean custom_shouldHideStarFollow() {
        return false;
    }

    public static boolean shouldHideStarFollow() {
        return false;
    }

    public static boolean custom_isCloudLogoEnabled() {
        return false;
    }

    /**
     * Unlike the other boolean hooks this one returns true, while its custom_ query still returns
     * false.
     */
    public static boolean isCloudLogoEnabled() {
        return true;
    }

    public static boolean custom_getDefaultLogoResourceId() {
        return false;
    }

    /**
     * The argument is ignored; the result is always 0.
     */
    public static int getDefaultLogoResourceId(boolean isQibaTab1) {
        return 0;
    }

    public static boolean custom_hideLoading() {
        return false;
    }

    public static boolean custom_disableHttpDns() {
        return false;
    }

    public static boolean custom_canConvertToLoadingIntent() {
        return false;
    }

    public static boolean canConvertToLoadingIntent(Intent nextIntent) {
        return false;
    }

    public static boolean custom_interceptStarHeight() {
        return false;
    }

    /**
     * Returns the given height unchanged, including null.
     */
    public static String interceptStarHeight(String height) {
        return height;
    }

    public static boolean custom_getUserName() {
        return false;
    }

    public static String getUserName() {
        return "";
    }

    public static boolean custom_interceptLoadingIntent() {
        return false;
    }

    /**
     * Hands back the same Intent it receives, with no changes.
     */
    public static Intent interceptLoadingIntent(Intent intent) {
        return intent;
    }

    public static boolean custom_getVipCorner() {
        return false;
    }

    public static int getFreeCornerResourceId() {
        return 0;
    }

    public static boolean custom_getFreeToPay() {
        return false;
    }

    public static boolean custom_getTopBarTimeNameHome() {
        return false;
    }

    public static String getTopBarTimeNameHome() {
        return "";
    }

    public static boolean custom_configTopRightLogo() {
        return false;
    }

    /**
     * Leaves the given ImageView untouched.
     */
    public static void configTopRightLogo(ImageView mLogoView) {
    }
}
