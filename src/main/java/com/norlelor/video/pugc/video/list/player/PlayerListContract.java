package com.norlelor.video.pugc.video.list.player;

import android.content.Intent;
import android.view.ViewGroup;

import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.pugc.api.PugcPageApi;
import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.app.pugc.api.param.PugcPageParam;
import com.norlelor.video.lib.share.pugc.model.PUGCModel;
import com.norlelor.video.lib.share.pugc.play.PugcPlayerController;

import java.util.List;
import java.util.Set;

/**
 * The PUGC video page's player list as the page (PugcVideoPage) drives it, and the page as the
 * list's presenter: the list's callbacks (PUGCPlayerListContract.PlayerPresenter) pass on to the
 * page's own members.
 */
public interface PlayerListContract {
    interface PlayerView {
        void bindPresenter(PUGCPlayerListContract.PlayerPresenter presenter);

        /** Builds the list's play control on the page view, playing in canvas. */
        void initPlayerController(ViewGroup pageContainerView, ViewGroup canvas);

        void setVideoList(List<PUGCModel> pugcModels);

        void appendVideoList(List<PUGCModel> pugcModels);

        void refreshFollowState(UpUserModel data);

        void setPlayingVideoIndex(int index);

        void setPlayingVideoIndexNoNotify(int index);

        void showWindowCoverView();

        void updateItemImage();

        void notifyDataSetChanged();

        void setPlayerWindowParam();

        void tryStartPlay(boolean forceStart, String from);

        void switchVideo(int index);

        void switchToFullScreen();

        void switchToFullScreenWithPosition(int index);

        void switchToWindow();

        ScreenMode getPlayerScreenMode();

        void pausePlay();

        void releasePlay();

        void setPlayerContainer(ViewGroup playerContainer);

        PugcPlayerController.BackKeyInterceptor provideKeyEventInterceptor();

        void requestCurrentFullScreenButtonFocus();

        boolean hasFocus();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onNewIntent(Intent intent);

        void onActivityStart();

        void onActivityResume();

        void onActivityPause();

        void onActivityStop();

        void onActivityDestroy();

        void registerTopBarStatusListener();

        void unregisterTopBarStatusListener();
    }

    interface PlayerPresenter extends PUGCPlayerListContract.PlayerPresenter {
        PugcPageApi.PageConfig getConfig();

        void onPlayerListScrollStop(int pos);

        void onPlayingIndexChanged(int pos);

        void onFollowClicked(UpUserModel user);

        void onFollowIdsTransferred(Set<String> ids);

        void onPlayerVideoSwitched(Album album);

        void onItemClick(int position, PUGCModel data);

        void onItemFullscreenClick(int position, PUGCModel data);

        void onItemJumpClick(int position, PUGCModel data);

        void onFollowButtonClick(int position, PUGCModel data, boolean isFollowed);

        /**
         * The list's param from the page's config: the page's tag is the pingback source, its S2
         * the list's S2; the list plays in a small window where the page does, and by itself where
         * the page starts playing (small window, or autoplay without it).
         */
        @Override
        default PugcPageParam getParam() {
            PugcPageApi.PageConfig config = getConfig();
            PugcPageParam param = new PugcPageParam();
            param.from = config.tag;
            param.pageSource = config.tag;
            param.pingbackS2 = config.pageS2;
            param.supportSmallWindow = config.supportSmallWindow;
            param.autoPlay = config.supportSmallWindow || config.autoPlayInNotSupportSmallWindow;
            return param;
        }

        @Override
        default void onFocusPositionChanged(int pos) {
            onPlayerListScrollStop(pos);
        }

        /** The page follows the list's position through its scroll stops. */
        @Override
        default void onItemFocusChanged(int pos, boolean hasFocus) {
        }

        @Override
        default void onUpUserClicked(int pos, PUGCModel model) {
            onItemClick(pos, model);
        }

        /** The page changes the uploader only once the follow request has answered. */
        @Override
        default void saveUpUserState(UpUserModel upUser) {
        }

        @Override
        default void onFollowClicked(int pos, PUGCModel model, boolean follow) {
            onFollowButtonClick(pos, model, follow);
            onFollowClicked(model.getUpUser());
        }

        @Override
        default void onFullScreenClicked(int pos, PUGCModel model) {
            onItemFullscreenClick(pos, model);
        }

        @Override
        default void onPlayClicked(int pos, PUGCModel model) {
            onItemJumpClick(pos, model);
        }

        /** The list stops its player and shows the cover itself. */
        @Override
        default void onTopBarOpen(int focusPos) {
        }

        @Override
        default void updateFollowedUsers(Set<String> uids) {
            onFollowIdsTransferred(uids);
        }

        @Override
        default void onVideoSwitched(Album album) {
            onPlayerVideoSwitched(album);
        }
    }
}
