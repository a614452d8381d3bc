/*
 * Builds a dark, centered column of white text lines in code and shows it in a plain Dialog over
 * the given activity: a title, the account id, the optional VIP superscript and, when a deadline
 * is set, its calendar date. create only wraps the PayLoginData; nothing is shown until show is
 * called with a live activity.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.video.lib.share.ifimpl.ucenter.account.model.PayLoginData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Tells the parent that the TV is now signed in with the account bought for them: the account id,
 * the VIP kind and until when it lasts.
 */
public class HelpParentInfoDialog {
    private final PayLoginData data;

    private HelpParentInfoDialog(PayLoginData data) {
        this.data = data;
    }

    public static HelpParentInfoDialog create(PayLoginData data) {
        return new HelpParentInfoDialog(data);
    }

    public void show(Activity activity) {
        // Returns quietly for a null or finishing activity, since a dialog cannot be attached to a
        // finishing activity's window, and for missing data, which leaves nothing to show.
        if (activity == null || activity.isFinishing() || data == null) {
            return;
        }
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(Color.parseColor("#E6202020"));
        content.setPadding(48, 36, 48, 36);
        content.addView(line(activity, "登录成功", 30));
        content.addView(line(activity, "账号：" + (data.userId == null ? "" : data.userId), 24));
        if (data.superscript != null && data.superscript.length() > 0) {
            content.addView(line(activity, data.superscript, 24));
        }
        // deadline is read as epoch milliseconds; 0 or less means no end date, and the whole line
        // is left out rather than showing an epoch date.
        if (data.deadline > 0) {
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(data.deadline));
            content.addView(line(activity, "会员有效期至 " + date, 24));
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * sizeSp goes through setTextSize(float), which takes scaled pixels, so the 30 and 24 used
     * above follow the user's font scale.
     */
    private static TextView line(Activity activity, String text, int sizeSp) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
