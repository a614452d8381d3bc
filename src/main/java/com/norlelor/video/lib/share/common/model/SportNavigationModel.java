package com.norlelor.video.lib.share.common.model;

/**
 * The sport tab's VIP entry for the top bar: its text, icons, card background and pingback codes.
 */
public class SportNavigationModel {
    public String text;
    public String coverCode;
    public String strategyCode;
    public String interfaceCode;
    public String buttonIcon;
    public String focusingIcon;
    public String cardBgImageUrl;

    @Override
    public String toString() {
        return "SportNavigationModel{text='" + text + "', coverCode='" + coverCode + "'}";
    }
}
