/*
 * Stateless helpers for the VIP subtitle texts and VipInfo status checks. The text builders
 * compare a millisecond timestamp with System.currentTimeMillis. Inside a seven-day window they
 * pick a "days" string resource, and outside it a date-based or plain one. The predicates read
 * VipInfo.status and autoRenew as string codes and treat null input as false. getDeadlineTimestamp
 * turns the deadline field into a long, with -1 meaning none, and isTvVipValid combines hasTvVip
 * with isActive.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.vip;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.data.vipuser.VipInfo;
import com.norlelor.video.lib.share.uikit2.data.MyUserInfoVipInfo;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class VipStatusHelper
{
    /**
     * Days are rounded up: 36 hours left (129600000 ms) gives 1.5, shown as 2 days, and exactly 7
     * days left still counts as days. A deadline already past, or more than 7 days away, gets the
     * yyyy-MM-dd date instead.
     */
    public static String getDeadlineText(String vipName, long timestamp)
    {
        AppMethodBeat.i(8641);
        String text;
        long remaining = timestamp - System.currentTimeMillis();
        // within one week: show remaining days, otherwise the date
        if ((remaining > 0L) && (remaining <= 604800000L))
        {
            double remainingMillis = remaining;
            Double.isNaN(remainingMillis);
            // 86400000 is one day in milliseconds; the multiply by 1.0 keeps the division in
            // floating point before ceil.
            int days = (int)Math.ceil(remainingMillis * 1.0D / 86400000.0D);
            text = ResourceUtil.getStr(R.string.my_user_info_vip_sub_title_deadline_days, new Object[]{vipName, Integer.valueOf(days)});
            AppMethodBeat.o(8641);
        }
        else
        {
            text = ResourceUtil.getStr(R.string.my_user_info_vip_sub_title_deadline, new Object[]{vipName, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Long.valueOf(timestamp))});
            AppMethodBeat.o(8641);
        }
        return text;
    }

    /**
     * Mirror of getDeadlineText for the past: 30 hours since expiry gives ceil(1.25) = 2 days. A
     * timestamp in the future, or more than a week back, yields the plain expired text, which
     * carries only the VIP name.
     */
    public static String getExpiredText(String vipName, long timestamp)
    {
        AppMethodBeat.i(8656);
        String text;
        long elapsed = System.currentTimeMillis() - timestamp;
        // expired within the last week: show the number of days
        if ((elapsed > 0L) && (elapsed <= 604800000L))
        {
            double elapsedMillis = elapsed;
            Double.isNaN(elapsedMillis);
            int days = (int)Math.ceil(elapsedMillis * 1.0D / 86400000.0D);
            text = ResourceUtil.getStr(R.string.my_user_info_vip_sub_title_expired_days, new Object[]{vipName, Integer.valueOf(days)});
            AppMethodBeat.o(8656);
        }
        else
        {
            text = ResourceUtil.getStr(R.string.my_user_info_vip_sub_title_expired, new Object[]{vipName});
            AppMethodBeat.o(8656);
        }
        return text;
    }

    /**
     * Formats the renewal date as yyyy-MM-dd inside the auto-renew string, with no window check
     * against the current time.
     */
    public static String getAutoRenewText(String vipName, long timestamp)
    {
        AppMethodBeat.i(8671);
        String text = ResourceUtil.getStr(R.string.my_user_info_vip_sub_title_auto_renew, new Object[]{vipName, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Long.valueOf(timestamp))});
        AppMethodBeat.o(8671);
        return text;
    }

    /**
     * True only for status "1"; null info or any other code gives false.
     */
    public static boolean isActive(VipInfo info)
    {
        AppMethodBeat.i(8687);
        boolean result;
        if ((info != null) && ("1".equals(info.status)))
            result = true;
        else
            result = false;
        AppMethodBeat.o(8687);
        return result;
    }

    public static boolean isSuspended(VipInfo info)
    {
        AppMethodBeat.i(8700);
        boolean result;
        if ((info != null) && ("3".equals(info.status)))
            result = true;
        else
            result = false;
        AppMethodBeat.o(8700);
        return result;
    }

    public static boolean isAutoRenew(VipInfo info)
    {
        AppMethodBeat.i(8711);
        boolean result;
        if ((info != null) && ("1".equals(info.autoRenew)))
            result = true;
        else
            result = false;
        AppMethodBeat.o(8711);
        return result;
    }

    /**
     * Both "0" and "2" count as expired, while "1" and "3" belong to isActive and isSuspended.
     */
    public static boolean isExpired(VipInfo info)
    {
        AppMethodBeat.i(8725);
        boolean result;
        if ((info != null) && (("0".equals(info.status)) || ("2".equals(info.status))))
            result = true;
        else
            result = false;
        AppMethodBeat.o(8725);
        return result;
    }

    public static boolean hasTvVip(MyUserInfoVipInfo info)
    {
        boolean result;
        if ((info != null) && (info.tvVipInfo != null))
            result = true;
        else
            result = false;
        return result;
    }

    public static boolean hasSportVip(MyUserInfoVipInfo info) {
        return (info != null) && (info.sportVipInfo != null);
    }

    /**
     * info must be non-null, since only its deadline field is checked. A missing deadline or an
     * empty t gives -1, the value getTvVipDeadlineText's Huawei branch starts from; otherwise t is
     * parsed by StringUtils.parseLong.
     */
    public static long getDeadlineTimestamp(VipInfo info) {
        AppMethodBeat.i(8770);
        long timestamp;
        if ((info.deadline != null) && (!StringUtils.isEmpty(info.deadline.t)))
            timestamp = StringUtils.parseLong(info.deadline.t);
        else
            timestamp = -1L;
        AppMethodBeat.o(8770);
        return timestamp;
    }

    /**
     * Valid means tvVipInfo is present and its status is "1"; the auto-renew flag plays no part
     * here.
     */
    public static boolean isTvVipValid(MyUserInfoVipInfo info) {
        AppMethodBeat.i(8786);
        boolean result;
        if ((hasTvVip(info)) && (isActive(info.tvVipInfo)))
            result = true;
        else
            result = false;
        AppMethodBeat.o(8786);
        return result;
    }
}
