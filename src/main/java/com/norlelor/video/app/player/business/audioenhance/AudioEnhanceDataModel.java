/*
 * Holds the audio-enhance prompt configuration and the persisted counts of how often the prompt
 * has been shown. parseConfig fills the titles and the daily and total limits from the dynamic
 * configuration string; until it runs, the getters return empty text and zero. Shown counts live
 * in player settings. The daily count is paired with a stored day string, so a count stored on an
 * earlier day reads as zero, while the total count carries no date.
 */
package com.norlelor.video.app.player.business.audioenhance;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.app.player.common.settings.PlayerSettingConfig;
import com.norlelor.video.app.player.framework.DataModel;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.push.pushservice.JSONUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 音效增强数据模型
 */
public class AudioEnhanceDataModel implements DataModel {
    private final String TAG = "AudioEnhanceDataModel@" + Integer.toHexString(hashCode());

    /**
     * A day-level pattern, so any two moments on the same calendar day format to equal strings and
     * compare equal.
     */
    private final SimpleDateFormat RECENT_SHOWN_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");

    private String mMainTitleText = "";           // 大标题
    private String mSubtitleText = "";            // 副标题
    private int mDailyMaxCount;                   // 每天最大展示次数
    private int mTotalMaxCount;                   // 总最大展示次数

    public String getMainTitleText() {
        return mMainTitleText;
    }

    public String getSubtitleText() {
        return mSubtitleText;
    }

    public int getDailyMaxCount() {
        return mDailyMaxCount;
    }

    public int getTotalMaxCount() {
        return mTotalMaxCount;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * 解析配置
     */
    public void parseConfig() {
        String config = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel()
                .getAudioEnhanceConfig();
        LogUtils.i(TAG, "to parseConfig config=", config);
        // An empty config leaves the current values untouched. Keys missing from a non-empty
        // config fall back to empty text and zero.
        if (!TextUtils.isEmpty(config)) {
            JSONObject jsonObject = JSON.parseObject(config);
            mMainTitleText = JSONUtils.getString(jsonObject, "doc1", "");
            mSubtitleText = JSONUtils.getString(jsonObject, "doc2", "");
            mDailyMaxCount = JSONUtils.getInt(jsonObject, "dailycount", 0);
            mTotalMaxCount = JSONUtils.getInt(jsonObject, "totalcount", 0);
        }

        LogUtils.i(TAG, "after parseConfig mDailyMaxCount=", mDailyMaxCount,
                " mTotalMaxCount=", mTotalMaxCount, " mMainTitleText=", mMainTitleText);
    }

    /**
     * 获取当天展示次数
     * @return 今天展示了几次
     */
    public int getTodayShownCount() {
        String recentShownDate = PlayerSettingConfig.getAudioEnhanceRecentShownDate();
        String todayDate = RECENT_SHOWN_DATE_FORMAT.format(new Date());
        LogUtils.d(TAG, "getTodayShownCount recentShownDate=", recentShownDate,
                " todayDate=", todayDate);
        // A count stored on an earlier day does not belong to today, so zero is returned without
        // changing the stored values.
        if (!TextUtils.equals(recentShownDate, todayDate)) {
            return 0;
        }

        int ret = PlayerSettingConfig.getAudioEnhanceRecentDayShownCount();
        LogUtils.d(TAG, "getTodayShownCount ret=", ret);
        return ret;
    }

    /**
     * 设置当天展示次数
     * @param count 今天展示了几次
     */
    public void setTodayShownCount(int count) {
        String recentShownDate = PlayerSettingConfig.getAudioEnhanceRecentShownDate();
        String todayDate = RECENT_SHOWN_DATE_FORMAT.format(new Date());
        LogUtils.d(TAG, "setTodayShownCount count=", count, " recentShownDate=", recentShownDate,
                " todayDate=", todayDate);
        // Today's date is stamped before the count is written, so the next getTodayShownCount
        // accepts it. For example, with an earlier day stored and a count of 3,
        // setTodayShownCount(1) stores today and 1, and the getter then returns 1.
        if (!TextUtils.equals(recentShownDate, todayDate)) {
            PlayerSettingConfig.setAudioEnhanceRecentShownDate(todayDate);
        }

        PlayerSettingConfig.setAudioEnhanceRecentDayShownCount(count);
    }

    /**
     * 获取总的展示次数
     * @return 总共展示了几次
     */
    public int getTotalShownCount() {
        int ret = PlayerSettingConfig.getAudioEnhanceTotalShownCount();
        LogUtils.d(TAG, "getTotalShownCount ret=", ret);
        return ret;
    }

    /**
     * 设置总的展示次数
     * @param count 总共展示了几次
     */
    public void setTotalShownCount(int count) {
        LogUtils.d(TAG, "setTotalShownCount count=", count);
        // Stored without any date, so this value keeps its last write across days.
        PlayerSettingConfig.setAudioEnhanceTotalShownCount(count);
    }
}
