package com.norlelor.video.app.epg.ui.ucenter.account.login.util;

import android.text.TextUtils;

/**
 * The name an account is shown by in login texts: its user name, or, without one, its phone number
 * with the middle four digits hidden (13812345678 gives 138****5678), behind the given prefix.
 * An account with neither gives "".
 */
public class AccountNameFormatter {
    public static String format(String userName, String userPhone, String prefix) {
        String name;
        if (!TextUtils.isEmpty(userName)) {
            name = userName;
        } else if (!TextUtils.isEmpty(userPhone)) {
            name = maskPhone(userPhone);
        } else {
            return "";
        }
        return (prefix == null ? "" : prefix) + name;
    }

    private static String maskPhone(String phone) {
        if (phone.length() == 11 && phone.matches("\\d{11}")) {
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return phone;
    }
}
