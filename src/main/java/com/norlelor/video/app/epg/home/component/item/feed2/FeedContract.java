/*
 * Presenter contract for a feed item that exposes one album's image, name and progress and handles
 * history-page and play clicks; its view contract is empty.
 */
package com.norlelor.video.app.epg.home.component.item.feed2;

import com.norlelor.uikit.contract.ItemContract;

public class FeedContract {
    interface FeedPresenter extends ItemContract.Presenter {
        void setView(FeedView view);

        String getImageUrl();

        String getName();

        boolean hasAlbum();

        String getProgressText();

        int getPlayPercent();

        void openHistoryPage();

        void onPanelClick();
    }

    interface FeedView {

    }
}
