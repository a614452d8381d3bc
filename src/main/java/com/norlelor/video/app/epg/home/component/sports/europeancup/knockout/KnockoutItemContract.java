package com.norlelor.video.app.epg.home.component.sports.europeancup.knockout;

import com.norlelor.uikit.contract.ItemContract;
import com.norlelor.video.app.epg.home.component.sports.beans.ScheduleModel;

import java.util.List;

/** The knockout bracket item (KnockoutItem, the presenter) and its view (KnockoutItemView). */
public class KnockoutItemContract {
    public interface KnockoutItemPresenter extends ItemContract.Presenter {
        /** The bracket's matches in the view's order (first round left, ..., first round right). */
        List<ScheduleModel> getScheduleList();

        /** The bracket's background picture ("" for none). */
        String getBgUrl();

        void setCallback(KnockoutItemCallback callback);
    }

    public interface KnockoutItemCallback {
        String getTheme();
    }
}
