package com.norlelor.video.lib.share.uikit2.contract;

import android.view.View;

import com.norlelor.uikit.model.Action;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.share.uikit2.data.MyUserInfoVipInfo;

/**
 * The "My" page's user-info card: the item (MyUserInfoItem) decides what the buttons open and
 * what the card shows, the view (MyUserInfoItemView) shows the user, the VIP state and the three
 * marketing buttons (buy VIP, my VIP, sports VIP).
 */
public interface MyUserInfoItemContract {

    /** What a marketing button shows and opens, from one item of the card. */
    class BtnMarketingInfo {
        public String title;
        public String subTitle;
        public String interfaceCode;
        public String strategyCode;
        public String coverCode;
        public Action action;

        @Override
        public String toString() {
            return "BtnMarketingInfo{title=" + title + ", subTitle=" + subTitle + ", interfaceCode=" + interfaceCode
                    + ", strategyCode=" + strategyCode + ", coverCode=" + coverCode + "}";
        }
    }

    interface MyUserInfoItemView {
        void setBuyVipBtnContent(BtnMarketingInfo btnInfo);

        void setMyVipBtnContent(BtnMarketingInfo btnInfo);

        void setSportVipBtnContent(BtnMarketingInfo btnInfo);

        void onScrollStop();

        void refreshUI(MyUserInfoVipInfo vipInfo);

        void refreshUserScoreUIForLogin(String scoreStr);

        boolean isBuyVipBtnFocused();

        boolean isMyVipBtnFocused();

        boolean isSportsVipBtnFocused();

        boolean isBaseInfoBtnFocused();
    }

    interface MyUserInfoItemListener {
        void setView(MyUserInfoItemView view);

        void updateHighestVipInfo();

        void handleBaseInfoClick(boolean isLogin, MyUserInfoVipInfo userInfo);

        void onBuyVipClick();

        void onMyVipClick();

        void onSportsClick();

        void onChildrenFocusChange(View v, boolean isFocused);

        BlocksView getBlocksView();
    }
}
