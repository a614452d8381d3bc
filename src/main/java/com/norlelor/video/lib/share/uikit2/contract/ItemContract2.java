package com.norlelor.video.lib.share.uikit2.contract;

import com.norlelor.uikit.contract.ItemContract;
import com.norlelor.uikit.model.ItemInfoModel;

/** The contract between a uikit2 item (presenter) and its tile view. */
public interface ItemContract2 {
    interface ItemPresenter extends ItemContract.Presenter {
        void setView(ItemView view);

        String getTheme();

        String getFocusRes();

        void release();

        void startLiveCorner();

        void stopLiveCorner();

        /** The view found the item's live programme playing: its live corner follows it. */
        default void notifyLivePlaying() {
            startLiveCorner();
        }
    }

    interface ItemView extends ItemContract.View {
        void updateUiByShow(ItemInfoModel model);

        void updatePlayingGifUI(boolean shouldStart);

        void showLiveCorner(String liveTime, String liveColor, String focusColor);

        void onTrimMemory();

        ItemInfoModel getItemInfoModel();

        android.view.View getView();
    }
}
