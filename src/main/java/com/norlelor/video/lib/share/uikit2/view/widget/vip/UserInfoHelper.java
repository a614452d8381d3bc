/*
 * Builds the account and VIP text for the user-info UI and answers a few VIP-state checks,
 * querying the account manager from GetInterfaceTools on every call. getVipStatusText is the main
 * entry: it walks the TVUserType flags and hands the date cases to getTvVipDeadlineText or
 * getTennisDeadlineText. The static mInnerVipInfo, filled through setInnerVipInfo, is read only by
 * the Huawei branch of getTvVipDeadlineText. It must be set before that call for its data to be
 * used; otherwise that branch falls back to the account manager. getUserDisplayName picks its name
 * source from build and operator configuration.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.vip;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.iptv.IPTVInterface_share;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifimpl.recommend.RecommendRecorder;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.bean.TVUserType;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.OprConfig;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.uikit2.data.MyUserInfoVipInfo;
import com.norlelor.video.lib.share.uikit2.utils.AccountTextUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class UserInfoHelper
{
    /**
     * Shared, mutable static state that stays null until setInnerVipInfo runs; replacing it
     * changes every later Huawei deadline lookup.
     */
    public static MyUserInfoVipInfo mInnerVipInfo = null;

    /**
     * Formats the current VIP deadline with the caller's SimpleDateFormat pattern in the Chinese
     * locale and appends "到期". Diamond VIPs use the diamond timestamp and everyone else uses the
     * gold one. A timestamp of -1 yields an empty string, so the caller gets nothing to show. With
     * pattern "yyyy-MM-dd", any other value yields that day's date followed directly by "到期".
     */
    public static String getVipDeadlineText(String pattern)
    {
        AppMethodBeat.i(14569);
        // A new formatter is made per call because SimpleDateFormat instances are not thread-safe.
        DateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        long timestamp;
        if (GetInterfaceTools.getIGalaAccountManager().isTvDiamondVip())
            timestamp = GetInterfaceTools.getIGalaAccountManager().getTvDiamondVipTimeStamp();
        else
            timestamp = GetInterfaceTools.getIGalaAccountManager().getTvGoldVipTimeStamp();
        LogUtils.i("UserInfoHelper", new Object[] { "#getVipDeadLine, timestamp = ", Long.valueOf(timestamp) });
        if (timestamp == -1L)
        {
            AppMethodBeat.o(14569);
            return "";
        }
        String text = format.format(Long.valueOf(timestamp)) + "到期";
        AppMethodBeat.o(14569);
        return text;
    }

    public static void setInnerVipInfo(MyUserInfoVipInfo info) {
        mInnerVipInfo = info;
    }

    /**
     * Builds "<tier name>到期日：<date>" with a fixed year-month-day pattern. On Huawei builds the
     * tier name and deadline come from mInnerVipInfo.tvVipInfo when it is available. Elsewhere
     * only the diamond or gold label is used, so a user who is neither still gets the gold label
     * and the gold timestamp.
     */
    public static String getTvVipDeadlineText()
    {
        AppMethodBeat.i(14597);
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        if (ModuleConfig.isHuawei())
        {
            // The timestamp comes from tvVipInfo when present, else from the account manager. -1
            // is what getDeadlineTimestamp returns when no deadline is set.
            long timestamp = -1L;
            LogUtils.i("UserInfoHelper", new Object[] { "getTvVipDeadLine, deadline = ", Long.valueOf(-1L) });
            String vipTypeName = "";
            if ((mInnerVipInfo != null) && (mInnerVipInfo.tvVipInfo != null))
            {
                vipTypeName = mInnerVipInfo.tvVipInfo.vipTypeName;
                timestamp = VipStatusHelper.getDeadlineTimestamp(mInnerVipInfo.tvVipInfo);
                LogUtils.i("UserInfoHelper", new Object[] { "getTvVipDeadLine, vipType = ", vipTypeName });
            }
            else
            {
                // Tiers are checked in order: diamond, then gold (isVip), then TV-special. The
                // timestamp is the diamond one for diamond users, else the gold one.
                if (GetInterfaceTools.getIGalaAccountManager().isTvDiamondVip())
                    vipTypeName = ResourceUtil.getStr(R.string.vip_channel_user_info_item_view_diamond);
                else if (GetInterfaceTools.getIGalaAccountManager().isVip())
                    vipTypeName = ResourceUtil.getStr(R.string.vip_channel_user_info_item_view_gold);
                else if (GetInterfaceTools.getIGalaAccountManager().isTvSpecialVip())
                    vipTypeName = "电视专享VIP会员";
                timestamp = GetInterfaceTools.getIGalaAccountManager().isTvDiamondVip() ? GetInterfaceTools.getIGalaAccountManager().getTvDiamondVipTimeStamp() : GetInterfaceTools.getIGalaAccountManager().getTvGoldVipTimeStamp();
                LogUtils.i("UserInfoHelper", new Object[] { "mInnerVipInfo != null && mInnerVipInfo.tvVipInfo != null getTvVipDeadLine, vipType = ", vipTypeName });
            }
            // If no tier matched in the fallback branch, vipTypeName is still "" and the text
            // starts directly with "到期日：".
            String text = vipTypeName.concat("到期日：").concat(format.format(Long.valueOf(timestamp)));
            AppMethodBeat.o(14597);
            return text;
        }
        String text;
        // Label and timestamp both key off isTvDiamondVip, the same choice getVipDeadlineText
        // makes between the diamond and gold timestamps.
        if (GetInterfaceTools.getIGalaAccountManager().isTvDiamondVip())
            text = ResourceUtil.getStr(R.string.vip_channel_user_info_item_view_diamond);
        else
            text = ResourceUtil.getStr(R.string.vip_channel_user_info_item_view_gold);
        text = text.concat("到期日：").concat(format.format(Long.valueOf(GetInterfaceTools.getIGalaAccountManager().isTvDiamondVip() ? GetInterfaceTools.getIGalaAccountManager().getTvDiamondVipTimeStamp() : GetInterfaceTools.getIGalaAccountManager().getTvGoldVipTimeStamp())));
        AppMethodBeat.o(14597);
        return text;
    }

    /**
     * Private helper that getVipStatusText uses for tennis members; it formats
     * getTennisVipDeadLine as a year-month-day date followed by "到期".
     */
    private static String getTennisDeadlineText()
    {
        AppMethodBeat.i(14659);
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        long timestamp = GetInterfaceTools.getIGalaAccountManager().getTvUserType().getTennisVipDeadLine();
        LogUtils.i("UserInfoHelper", new Object[] { "#getTennisDeadLine, timeStamp = ", Long.valueOf(timestamp) });
        String deadlineText = format.format(Long.valueOf(timestamp)) + "到期";
        AppMethodBeat.o(14659);
        return deadlineText;
    }

    /**
     * Picks the display name in a fixed priority. An IPTV-supplied name comes first when
     * custom_getUserName is true. On OPR projects it is the RecommendRecorder name when
     * OprConfig.isHncDvbLive holds, else the formatted phone, else the raw account name. Other
     * builds prefix "NOVA_": operator versions always use the formatted account name, and the rest
     * prefer the formatted phone over the raw name.
     */
    public static String getUserDisplayName()
    {
        AppMethodBeat.i(14682);
        if (IPTVInterface_share.custom_getUserName())
        {
            String userName = IPTVInterface_share.getUserName();
            AppMethodBeat.o(14682);
            return userName;
        }
        // The phone is read once up front; the IPTV, isHncDvbLive and operator-version paths
        // return without using it.
        String userPhone = GetInterfaceTools.getIGalaAccountManager().getUserPhone();
        if (Project.getInstance().getBuild().isOprProject())
        {
            if (OprConfig.isHncDvbLive())
            {
                // A fresh RecommendRecorder is loaded on every call, so the name is whatever it
                // has stored at that moment.
                String displayName = new RecommendRecorder().load().getUserName();
                AppMethodBeat.o(14682);
                return displayName;
            }
            if (!StringUtils.isEmpty(userPhone))
            {
                String displayName = AccountTextUtils.formatPhone(userPhone);
                AppMethodBeat.o(14682);
                return displayName;
            }
            String userName = GetInterfaceTools.getIGalaAccountManager().getUserName();
            AppMethodBeat.o(14682);
            return userName;
        }
        if (Project.getInstance().getBuild().isOperatorVersion())
        {
            String displayName = "NOVA_" + AccountTextUtils.formatUserName(GetInterfaceTools.getIGalaAccountManager().getUserName());
            AppMethodBeat.o(14682);
            return displayName;
        }
        if (!StringUtils.isEmpty(userPhone))
        {
            String displayName = "NOVA_" + AccountTextUtils.formatPhone(userPhone);
            AppMethodBeat.o(14682);
            return displayName;
        }
        String displayName = "NOVA_" + GetInterfaceTools.getIGalaAccountManager().getUserName();
        AppMethodBeat.o(14682);
        return displayName;
    }

    /**
     * Maps the TV user type to one status line, checked in order. A null or normal user gets the
     * no-VIP text. A TV VIP with auto-renew gets "已开通", then the diamond or gold label, then
     * "自动续费". A TV VIP without auto-renew gets getTvVipDeadlineText, and a tennis member gets
     * getTennisDeadlineText. Anyone else gets the overdue text if isTvOverdue or isTvTennisExpire
     * holds, and the no-VIP text otherwise.
     */
    public static String getVipStatusText()
    {
        AppMethodBeat.i(14692);
        TVUserType tvUserType = GetInterfaceTools.getIGalaAccountManager().getTvUserType();
        if ((tvUserType != null) && (!tvUserType.isNormal()))
        {
            if (tvUserType.isTvVip())
            {
                if (tvUserType.isTvAutoRenew())
                {
                    String statusText = "已开通".concat(ResourceUtil.getStr(tvUserType.isTvDiamondVip()
                            ? R.string.vip_channel_user_info_item_view_diamond
                            : R.string.vip_channel_user_info_item_view_gold)).concat("自动续费");
                    AppMethodBeat.o(14692);
                    return statusText;
                }
                String statusText = getTvVipDeadlineText();
                AppMethodBeat.o(14692);
                return statusText;
            }
            if (tvUserType.isTvTennis())
            {
                String statusText = getTennisDeadlineText();
                AppMethodBeat.o(14692);
                return statusText;
            }
            // Only a non-normal user who is neither a TV VIP nor a tennis member gets here;
            // without either expiry flag they are shown as having no VIP.
            if ((!tvUserType.isTvOverdue()) && (!tvUserType.isTvTennisExpire()))
            {
                String statusText = ResourceUtil.getStr(R.string.str_my_novip);
                AppMethodBeat.o(14692);
                return statusText;
            }
            String statusText = ResourceUtil.getStr(R.string.str_vip_overdue);
            AppMethodBeat.o(14692);
            return statusText;
        }
        String statusText = ResourceUtil.getStr(R.string.str_my_novip);
        AppMethodBeat.o(14692);
        return statusText;
    }

    /**
     * True only when the account manager returns a TVUserType with isTvOverdue set; a null type
     * counts as not overdue.
     */
    public static boolean isTvOverdueUser()
    {
        AppMethodBeat.i(14731);
        TVUserType tvUserType = GetInterfaceTools.getIGalaAccountManager().getTvUserType();
        if (tvUserType == null)
        {
            AppMethodBeat.o(14731);
            return false;
        }
        if (tvUserType.isTvOverdue())
        {
            AppMethodBeat.o(14731);
            return true;
        }
        AppMethodBeat.o(14731);
        return false;
    }

    /**
     * Same shape as isTvOverdueUser, but tests isTvTennisExpire.
     */
    public static boolean isTennisExpired()
    {
        AppMethodBeat.i(14743);
        TVUserType tvUserType = GetInterfaceTools.getIGalaAccountManager().getTvUserType();
        if (tvUserType == null)
        {
            AppMethodBeat.o(14743);
            return false;
        }
        if (tvUserType.isTvTennisExpire())
        {
            AppMethodBeat.o(14743);
            return true;
        }
        AppMethodBeat.o(14743);
        return false;
    }
}
