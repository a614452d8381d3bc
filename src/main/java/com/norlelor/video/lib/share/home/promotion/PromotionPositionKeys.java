package com.norlelor.video.lib.share.home.promotion;

/**
 * The positions the target activity service ("api/targetActivity") is asked for: "001" the top
 * bar, "003" the inactive-user pop-up, "004" the exit dialog.
 */
public class PromotionPositionKeys {
    public static final String TOP_BAR = "001";
    public static final String INACTIVE_USER_DIALOG = "003";
    public static final String EXIT_DIALOG = "004";

    /** The keys as the service's "positionKey" parameter takes them: comma separated. */
    public static String getPositionKeys() {
        return TOP_BAR + "," + INACTIVE_USER_DIALOG + "," + EXIT_DIALOG;
    }
}
