/*
 * Holds one tab tip: its text, priority, offset, display condition, disappear conditions and show
 * limits, assembled through Builder. canShow reloads the shown count from TabTipPrefHelper under a
 * per-tab key. hasShow marks the tip shown, increments the count and stores it only in
 * INSTALL_TOTAL_TIP mode. canShow should therefore run before hasShow, since it overwrites the
 * in-memory count from storage. In LAUNCH_TOTAL_TIP mode the stored count never grows here, so
 * only mIsShowed stops a repeat within one instance.
 */
package com.norlelor.video.app.epg.home.widget.tabtip;

import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class TabTipModel {
    private boolean mIsReady;
    private int mTipMode;
    private int mPriority;
    /**
     * Overwritten from preferences by every canShow, so hasShow increments the stored value rather
     * than a running local total.
     */
    private int mCurrentShowCount;
    private int mTotalShowCount;
    private int mTabId;
    private String mTipInfo;
    /**
     * Preference key for the shown count; when empty, it is filled lazily as the tab id followed
     * by "_currentCount".
     */
    private String mDBKey;
    private int mDisplayCondition;
    private int mOffset;
    /**
     * Per-instance guard: once hasShow runs, canShow returns false for this object whatever the
     * stored count is.
     */
    private boolean mIsShowed;

    private final ArrayList<Integer> mDisappearConditions;
    private TabTipPrefHelper mPrefHelper;

    /**
     * Only tabId is required. Unset fields stay 0, false or null, so a tip without
     * setTotalShowCount can never show, because 0 < 0 fails.
     */
    public static class Builder {
        private boolean isReady;
        private int tipMode;
        private int priority;
        private int totalShowCount;
        private int tabId;
        private String tipInfo;
        private int displayCondition;
        private int offset;
        private final ArrayList<Integer> disappearConditions;
        private String dbKey;

        public Builder(int tabId) {
            disappearConditions = new ArrayList<>();
            this.tabId = tabId;
        }

        public Builder setIsReady(boolean isReady) {
            this.isReady = isReady;
            return this;
        }

        public Builder setTipMode(int tipMode) {
            this.tipMode = tipMode;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }
        public Builder setTotalShowCount(int totalShowCount) {
            this.totalShowCount = totalShowCount;
            return this;
        }
        public Builder setTipInfo(String tipInfo) {
            this.tipInfo = tipInfo;
            return this;
        }

        public Builder setDisplayCondition(int displayCondition) {
            this.displayCondition = displayCondition;
            return this;
        }

        public Builder setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        public Builder addDisappearCondition(int disappearCondition) {
            disappearConditions.add(disappearCondition);
            return this;
        }

        public Builder setDBKey(String dbKey) {
            this.dbKey = dbKey;
            return this;
        }

        /**
         * When no disappear condition was added, the tip gets all three: HOVER_TAB, IDLE_TAB and
         * PAGE_SCROLL. Added conditions are copied as given, duplicates included.
         */
        public TabTipModel build() {
            TabTipModel model = new TabTipModel();
            model.mIsReady = isReady;
            model.mTipMode = tipMode;
            model.mPriority = priority;
            model.mTotalShowCount = totalShowCount;
            model.mTabId = tabId;
            model.mTipInfo = tipInfo;
            model.mDisplayCondition = displayCondition;
            model.mOffset = offset;
            model.mDBKey = dbKey;
            if (ListUtils.isEmpty(disappearConditions)) {
                model.mDisappearConditions.addAll(Arrays.asList(TabTipModel.DisappearCondition.HOVER_TAB, TabTipModel.DisappearCondition.IDLE_TAB, TabTipModel.DisappearCondition.PAGE_SCROLL));
            } else {
                model.mDisappearConditions.addAll(disappearConditions);
            }
            return model;
        }
    }

    /**
     * 消失条件
     */
    public interface DisappearCondition {
        /**
         * 悬浮在某个tab上
         */
        int HOVER_TAB = 0;

        /**
         * 闲置某个tab
         */
        int IDLE_TAB = 1;

        /**
         * 页面滚动
         */
        int PAGE_SCROLL = 2;
    }

    /**
     * Values are only stored and returned by getDisplayCondition; this class never checks them.
     */
    public interface TipDisplayCondition {
        int LAUNCH_PAGE = 0;
        int STOP_TAB = 1;
        int BACK_TAB = 2;
    }

    public interface  TipDisplayMode {
        // 启动总次数
        int LAUNCH_TOTAL_TIP = 0;
        // 安装总次数
        int INSTALL_TOTAL_TIP = 1;
    }

    private TabTipModel() {
        mDisappearConditions = new ArrayList<>();
        mPrefHelper = new TabTipPrefHelper();
    }

    /**
     * Example: a stored count of 2 with a total of 3 lets canShow pass. hasShow then makes it 3
     * and, in install mode, stores 3, so a new instance's canShow reads 3 and returns false.
     */
    public void hasShow() {
        mIsShowed = true;
        mCurrentShowCount++;
        if (mTipMode == TipDisplayMode.INSTALL_TOTAL_TIP) {
            mPrefHelper.setInt(getCurrentShowCountKey(), mCurrentShowCount);
        }
    }

    /**
     * Shows only when the stored count is below the total, the tip text is non-empty, the ready
     * flag is set and this instance has not been shown.
     */
    public boolean canShow() {
        mCurrentShowCount = mPrefHelper.getInt(getCurrentShowCountKey(), 0);
        return mCurrentShowCount < mTotalShowCount && !StringUtils.isEmpty(mTipInfo)
                && mIsReady && !mIsShowed;
    }


    public int getPriority() {
        return mPriority;
    }

    public int getTabId() {
        return mTabId;
    }

    public String getTipInfo() {
        return mTipInfo;
    }

    /**
     * Example: tab id 5 with no DB key gives "5_currentCount"; setDBKey overrides this, so tips
     * given the same key share one count.
     */
    private String getCurrentShowCountKey() {
        if (StringUtils.isEmpty(mDBKey)) {
            mDBKey = mTabId + "_currentCount";
        }
        return mDBKey;
    }

    public boolean containDisappearCondition(int disappearCondition) {
        return mDisappearConditions.contains(disappearCondition);
    }

    public int getDisplayCondition() {
        return mDisplayCondition;
    }

    public int getOffset() {
        return mOffset;
    }

    @Override
    public String toString() {
        return "TabId=" + mTabId + ", TipMode=" + mTipMode + ", Priority=" + mPriority +
                ", TotalShowCount=" + mTotalShowCount + ", TipInfo=" + mTipInfo +
                ", DisappearConditions" + mDisappearConditions.toString() + ", displayCondition=" +
                mDisplayCondition;
    }
}
