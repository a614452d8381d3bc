/*
 * Defines the two sides of the sports recommend component. The presenter supplies the parsed
 * recommend list, the schedule list and the card parameters, and pushes mask color changes. The
 * view receives the banner scroll, tab, top bar and activity pause notifications that the
 * presenter relays to it.
 */
package com.norlelor.video.app.epg.home.component.sports.recommend;

import com.norlelor.uikit.contract.ItemContract;
import com.norlelor.video.app.epg.home.component.sports.beans.RecommendModel;
import com.norlelor.video.app.epg.home.component.sports.beans.ScheduleModel;

import java.util.List;
import java.util.Map;

public class RecommendContract {

    public interface  RecommendPresenter extends ItemContract.Presenter {
        List<RecommendModel> getRecommendModels();
        List<ScheduleModel> getScheduleModels();
        Map getCardParams();
        void bindView(RecommendView view);
        void release();
        void updateBitmapColor(int color, int alpha);
    }

    public interface  RecommendView {

        void onBannerScrollStart();

        void onBannerScrollStop();

        void updateMaskColor(int color, int alpha);

        void setDefaultMaskColor();

        void onTabOutImmediately();

        void onTabInImmediately();

        void topBarBeforeOpen();

        void topBarAfterClose();

        void onActivityPause();
    }
}
