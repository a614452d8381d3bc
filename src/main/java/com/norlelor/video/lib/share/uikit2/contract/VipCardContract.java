package com.norlelor.video.lib.share.uikit2.contract;

import com.norlelor.uikit.model.CardInfoModel;

/**
 * The VIP page's cards (the left card holds the login, point-record and message/setting items):
 * the presenter holds the card's model; the view binds it and follows the card's show and hide.
 */
public interface VipCardContract {
    interface Presenter {
        CardInfoModel getModel();
    }

    interface View {
        void bindData(Presenter presenter);

        void unbindData(Presenter presenter);

        void showData(Presenter presenter);

        void hideData(Presenter presenter);
    }
}
