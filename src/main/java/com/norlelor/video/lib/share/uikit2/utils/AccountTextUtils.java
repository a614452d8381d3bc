package com.norlelor.video.lib.share.uikit2.utils;

/**
 * The account texts of the user-info cards, masked as the account module masks them: an 11-digit
 * phone number keeps its first 3 and last 4 digits (13812345678 gives 138****5678); a user name of
 * 9 characters or more keeps its first 5 and last 4. Shorter or other texts are shown as they are.
 */
public class AccountTextUtils {
    public static String formatPhone(String phone) {
        if (phone != null && phone.length() == 11 && phone.matches("\\d{11}")) {
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return phone;
    }

    public static String formatUserName(String userName) {
        if (userName == null || userName.length() < 9) {
            return userName;
        }
        return userName.substring(0, 5) + "****" + userName.substring(userName.length() - 4);
    }
}
