/*
 * Pairs the author page view, which the presenter drives with data and lifecycle calls, with the
 * callback the view uses to send user actions back to the presenter.
 */
package com.norlelor.video.pugc.author;

import com.norlelor.video.app.pugc.api.data.UpUserModel;

import java.util.List;
import java.util.Set;

public interface AuthorContract {
    interface AuthorView {
        void setPreloadEnabled(boolean enabled);

        void showRecommendAuthors(List<UpUserModel> authors);

        /**
         * Ids of the authors the user follows, built from the following list.
         */
        void updateFollowStates(Set<Long> authorIds);

        void updateRelatedAuthors(UpUserModel targetAuthor, List<UpUserModel> authors);

        void updateAuthor(UpUserModel changedAuthor);

        void onPageIn();

        void onPageOut();

        void onDestroy();

        void onResume();
    }

    interface AuthorPresenterCallback {
        void dispatchPendingData();

        void toggleFollow(UpUserModel author);

        void openAuthorDetail(UpUserModel author);

        void requestLogin();

        void closePage();
    }
}
