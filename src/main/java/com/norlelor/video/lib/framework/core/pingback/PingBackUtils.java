package com.norlelor.video.lib.framework.core.pingback;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.DomainPrefixUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Pingback helpers: event ids (ce / ee), the current tab and page the user is on, the memory mode
 * name, the launcher package and the collector URL a pingback type goes to.
 */
public class PingBackUtils {
    private static final String TAG = "PingBackUtils";
    /** The pingback collector; the domain rules (DomainPrefixUtils) can point it at another host. */
    private static final String PINGBACK_HOST = "http://msg.media.example/v5/tv/";
    /** The qyctx value of the current device (the encrypted MAC), filled in by PingBack.initialize. */
    public static String QYCTX_VALUE_2 = "";

    private static final AtomicLong sSequence = new AtomicLong();
    private static volatile String sTabSrc = "";
    private static volatile String sTabName = "";
    private static volatile String sRpage = "";
    private static volatile String sRpageSession = "";

    /** A new id for one event: md5 of device id, time, a sequence number and a random part. */
    public static String createEventId() {
        return createCE(System.currentTimeMillis());
    }

    public static String createCE(long time) {
        return StringUtils.md5(DeviceUtils.getDeviceId() + "_" + time + "_" + sSequence.incrementAndGet() + "_" + UUID.randomUUID());
    }

    public static String createEE() {
        return createEventId();
    }

    public static void setTabSrc(String tabSrc) {
        sTabSrc = tabSrc == null ? "" : tabSrc;
    }

    public static String getTabSrc() {
        return sTabSrc;
    }

    public static void setTabName(String tabName) {
        sTabName = tabName == null ? "" : tabName;
    }

    public static String getTabName() {
        return sTabName;
    }

    public static void setRpage(String rpage) {
        String value = rpage == null ? "" : rpage;
        if (!value.equals(sRpage) || sRpageSession.isEmpty()) {
            sRpageSession = createEventId();
        }
        sRpage = value;
    }

    /** The rpage of the page on top, as its page last set it. */
    public static String getRpage() {
        return sRpage;
    }

    /** A session id renewed whenever the top rpage changes. */
    public static String getRpageSession() {
        return sRpageSession;
    }

    public static String getAbTest() {
        return PingBack.getInstance().getAbtest();
    }

    /** 0 is "lower", 1 is "low", any other level "normal". */
    public static String getRammode(int memoryLevel) {
        switch (memoryLevel) {
            case 0:
                return "lower";
            case 1:
                return "low";
            default:
                return "normal";
        }
    }

    /** The collector URL for a pingback of type t. */
    public static String getHost(String t) {
        return DomainPrefixUtils.getReplacedDomain(PINGBACK_HOST) + "?t=" + (t == null ? "" : t);
    }

    /** The package of the default home (launcher) app, "" when none is set. */
    public static String getLauncherPackageName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info != null && info.activityInfo != null && !"android".equals(info.activityInfo.packageName)) {
                return info.activityInfo.packageName;
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "getLauncherPackageName failed: ", e);
        }
        return "";
    }
}
