package com.norlelor.video.lib.share.pugc.uikit;

import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.component.widget.BlocksView;

import java.util.List;

/**
 * The followed-uploaders row of a PUGC tab: the item (Presenter) and its view (View2).
 */
public interface FollowingContract {

    interface Presenter {
        void bindView(View2 view);

        void unbindView();

        /** The user's follow record page. */
        void openFollowRecord();

        /** The following-more page ("/pugc/following_more"). */
        void openMoreFollowing();

        /** The uploader's detail page ("/pugc/detail"). */
        void openAuthorDetail(UpUserModel author);

        BlocksView getBlocksView();
    }

    interface View2 {
        void setUpUserList(List<UpUserModel> upUsers);

        /** The uids of the uploaders on screen, for pingbacks. */
        String getDisplayedUpUserIds();
    }
}
