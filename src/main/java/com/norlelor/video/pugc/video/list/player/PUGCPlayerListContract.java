package com.norlelor.video.pugc.video.list.player;

import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.app.pugc.api.param.PugcPageParam;
import com.norlelor.video.lib.share.pugc.model.PUGCModel;

import java.util.Set;

/**
 * The PUGC player list (PUGCPlayerListView) and what it tells its presenter.
 */
public interface PUGCPlayerListContract {
    interface PlayerView extends PlayerListContract.PlayerView {
    }

    interface PlayerPresenter {
        PugcPageParam getParam();

        boolean isPageIn();

        /** The list stopped scrolling with the focus at pos. */
        void onFocusPositionChanged(int pos);

        void onItemFocusChanged(int pos, boolean hasFocus);

        void onUpUserClicked(int pos, PUGCModel model);

        /** The uploader's state before the user acts on it. */
        void saveUpUserState(UpUserModel upUser);

        void onFollowClicked(int pos, PUGCModel model, boolean follow);

        void onFullScreenClicked(int pos, PUGCModel model);

        void onPlayClicked(int pos, PUGCModel model);

        void onTopBarOpen(int focusPos);

        /** The uids the user follows now (the player may have changed them). */
        void updateFollowedUsers(Set<String> uids);

        void onVideoSwitched(Album album);

        void onScreenModeChanged(ScreenMode screenMode);
    }
}
