/*
 * Decides whether a full-screen login guide should appear and records each showing in a
 * shared-preferences file. canShow lazily runs requestData, which checks a remote switch, an A/B
 * test value, the stored show count and date, the login state and two image URLs, and sets
 * isNeedShow only when every check passes. hasRequested caches that outcome until reset clears
 * both flags. recordShow and shouldShowLoginForGift depend on the state left by the last
 * requestData run, so canShow should come first.
 */
package com.norlelor.video.app.epg.ads.startup.fullscreenloginguide;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.database.AbTestStore;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FullScreenLoginGuideSaver {
    private static final FullScreenLoginGuideSaver INSTANCE = new FullScreenLoginGuideSaver();

    /**
     * Show count read from preferences by requestData, and the base that recordShow increments; it
     * keeps its old value when requestData returns before reading it.
     */
    private int firstShowNum;
    /**
     * Set at the start of requestData, so every later call skips all checks until reset, even when
     * a check made it return early.
     */
    private boolean hasRequested;
    private boolean isNeedShow;
    /**
     * Loaded only for the "999_A" group as that group's maximum number of shows; zero turns the
     * guide off.
     */
    private int showFrequency;

    private FullScreenLoginGuideSaver() {
    }

    private void requestData() {
        long startTimestamp = System.currentTimeMillis();
        if (!hasRequested) {
            hasRequested = true;
            if (!GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().isFullScreenLoginGuideSwitchOn()) {
                LogUtils.d("FullScreenLoginGuideSaver/-Saver", "requestData: isFullScreenLoginGuideSwitchOn false");
                return;
            }
            String abTestValue = AbTestStore.getInstance().getFullScreenLoginGuideABTest(AppRuntimeEnv.get().getApplicationContext(), "999_A");
            LogUtils.d("FullScreenLoginGuideSaver/-Saver", "requestData: abTest=", abTestValue);
            // The "999_A" group takes its show limit from dynamic config, while other groups carry
            // their limits inside the test value itself.
            if ("999_A".equals(abTestValue)) {
                this.showFrequency = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getFullScreenLoginGuideFre();
                LogUtils.d("FullScreenLoginGuideSaver/-Saver", "requestData: fre=", Integer.valueOf(this.showFrequency));
                if (this.showFrequency == 0) {
                    return;
                }
            }
            String showDateStr = getSharedPreferences().getString("sp_key_show_date", "");
            this.firstShowNum = getSharedPreferences().getInt("sp_key_first_show_num", 0);
            LogUtils.d("FullScreenLoginGuideSaver/-Saver", "requestData: show_date=", showDateStr, "  showNum", Integer.valueOf(this.firstShowNum));
            // For example, "3*7" allows at most three shows, each at least seven days after the
            // previous one.
            if (!"999_A".equals(abTestValue)) {
                // Other test groups are encoded as "maxShowCount*intervalInDays"
                String[] strArray = abTestValue.split("\\*");
                if (strArray.length != 2) {
                    return;
                }
                // A value that yields 0 for the count makes the next check return without showing.
                int frequency = StringUtils.parse(strArray[0], 0);
                int intervalInDay = StringUtils.parse(strArray[1], 0);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                Date showDate = null;
                if (!TextUtils.isEmpty(showDateStr)) {
                    try {
                        // If parsing fails, showDate stays null and only the count limit applies.
                        showDate = sdf.parse(showDateStr);
                    } catch (ParseException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                // Dates are fixed-width yyyyMMdd strings, so string order equals date order. With
                // an interval of 7, the guide is blocked until the seventh day after the last
                // show.
                if (frequency == 0
                        || showDate != null && getCurrentDate().compareTo(getDateAfterDays(showDate, intervalInDay)) < 0
                        || this.firstShowNum >= frequency) {
                    return;
                }
            } else if (getCurrentDate().equals(showDateStr) || this.firstShowNum >= this.showFrequency) {
                return;
            }
            boolean isLogin = GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext());
            LogUtils.d("FullScreenLoginGuideSaver/-Saver", "requestData: isLogin=", Boolean.valueOf(isLogin));
            // Logged-in users never get the guide.
            if (isLogin) {
                return;
            }
            IDynamicResult model = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel();
            String bgUrl = model.getFullScreeLoginGuideBgUrl();
            String descImgUrl = model.getFullScreeLoginGuideDesImgUrl();
            // At least one of the two images is required.
            if (StringUtils.isEmpty(bgUrl) && StringUtils.isEmpty(descImgUrl)) {
                LogUtils.w("FullScreenLoginGuideSaver/-Saver", "requestData, backgroundUrl && descImgUrl are both empty");
                return;
            }
            this.isNeedShow = true;
        }
        // Also logged on cached calls, where the elapsed time only covers the hasRequested test.
        LogUtils.d("FullScreenLoginGuideSaver/-Saver", "requestData: 耗时 = ", Long.valueOf(System.currentTimeMillis() - startTimestamp));
    }

    private String getCurrentDate() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    private String getDateAfterDays(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Field 5 is Calendar.DATE, and add carries over into the month and year.
        c.add(5, days);
        return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
    }

    private SharedPreferences getSharedPreferences() {
        return DataStorageManager.getSharedPreferences("full_screen_login_guide_sp");
    }

    public static FullScreenLoginGuideSaver getInstance() {
        return INSTANCE;
    }

    /**
     * Leaves firstShowNum and showFrequency alone; the next canShow reads them again.
     */
    public void reset() {
        LogUtils.i("FullScreenLoginGuideSaver/-Saver", "reset");
        this.hasRequested = false;
        this.isNeedShow = false;
    }

    /**
     * Synchronized so that concurrent first calls cannot both run requestData. Huawei builds
     * always return false without running requestData.
     */
    public synchronized boolean canShow() {
        if (ModuleConfig.isHuawei()) {
            LogUtils.d("FullScreenLoginGuideSaver/-Saver", "canShow return false");
            return false;
        }
        requestData();
        LogUtils.d("FullScreenLoginGuideSaver/-Saver", "canShow: isNeedShow=", Boolean.valueOf(this.isNeedShow));
        return this.isNeedShow;
    }

    /**
     * True only if the guide will show, no last-login info exists, the WeChat QR option is on, and
     * the upcoming show number reaches the threshold. For example, with threshold 2 and a stored
     * count of 1, curShowNum is 2, so the result is true; a threshold below 1 always gives false.
     */
    public boolean shouldShowLoginForGift() {
        boolean canShowWxQrXcx = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getWxLoginQrXcx();
        boolean hasLastLoginInfo = GetInterfaceTools.getIGalaAccountManager().isLastLoginInfoExist();
        int loginForGiftThreshold = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getShowFullScreenLoginForGiftThreshold();
        boolean result = true;
        int curShowNum = getSharedPreferences().getInt("sp_key_first_show_num", 0) + 1;
        String tag = "FullScreenLoginGuideSaver/-Saver";
        Object[] logArgs = new Object[10];
        logArgs[0] = "isLoginForGift, isNeedShow:curShowNum:loginForGiftThreshold:hasLastLoginInfo:canShowWxQrXcx = ";
        logArgs[1] = Boolean.valueOf(this.isNeedShow);
        logArgs[2] = " : ";
        logArgs[3] = Integer.valueOf(curShowNum);
        logArgs[4] = " : ";
        logArgs[5] = Integer.valueOf(loginForGiftThreshold);
        logArgs[6] = " : ";
        logArgs[7] = Boolean.valueOf(hasLastLoginInfo);
        logArgs[8] = " : ";
        logArgs[9] = Boolean.valueOf(canShowWxQrXcx);
        LogUtils.d(tag, logArgs);
        if (!(this.isNeedShow && !hasLastLoginInfo && loginForGiftThreshold >= 1 && curShowNum >= loginForGiftThreshold && canShowWxQrXcx)) {
            result = false;
        }
        return result;
    }

    /**
     * Counts from the firstShowNum cached by requestData, not from a fresh read; a negative value
     * restarts at 1.
     */
    public void recordShow() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        int i = this.firstShowNum;
        editor.putInt("sp_key_first_show_num", i >= 0 ? i + 1 : 1);
        editor.putString("sp_key_show_date", getCurrentDate());
        editor.apply();
    }
}
