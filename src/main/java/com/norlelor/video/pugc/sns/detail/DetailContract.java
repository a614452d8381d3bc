package com.norlelor.video.pugc.sns.detail;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.uikit.actionpolicy.UserActionPolicy;
import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.lib.share.pugc.play.DetailPlayHelper;

/**
 * The uploader detail page ("/pugc/detail"): a header with the uploader and a follow button above
 * an auto-playing list of the uploader's videos.
 */
public interface DetailContract {

    /** The page's view as its presenter drives it. */
    interface View {
        ViewGroup getBrandContainer();

        void initViews();

        void backToTop();

        void scrollToPosition(int index);

        void focusHeader();

        boolean isAtTop();

        void setFollowButtonEnabled(boolean enable);

        void setHeaderData(UpUserModel model);

        void setFollowedState(boolean follow);

        void showBigHeader(boolean toShow);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onNewIntent(Intent intent);

        void onStart();

        void onPause();

        void onResume();

        void onStop();

        void onDestroy();

        boolean handleKeyEvent(KeyEvent event);
    }

    /** The presenter as the page's activity drives it. */
    interface Presenter {
        /** What the view reports to (and reads from) its presenter. */
        interface ViewCallback {
            PageModel getPageModel();

            void onClickFollow();

            void onScreenModeChanged(ScreenMode mode);
        }

        void initialize(ViewGroup container);

        void onLoginStateChanged(boolean isLogin);

        boolean handleBackPressed();

        PageModel getPageModel();

        ViewGroup getBrandContainer();

        void onNewIntent(Intent intent);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onStart();

        void onPause();

        void onResume();

        void onStop();

        void onDestroy();

        boolean handleKeyEvent(KeyEvent keyEvent);
    }

    /** The list of the uploader's videos: a uikit page with its loader and its player. */
    interface ListHelper {
        void init();

        DetailPlayHelper getPlayController();

        void addActionPolicy(UserActionPolicy actionPolicy);

        boolean isOnTop();

        void requestDefaultFocus(int position);

        int getFocusPosition();

        void stopEngine();

        void destroy();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onNewIntent(Intent intent);

        void pause();

        void resume();

        void scrollToTop();
    }

    /** The page's data: the uploader it was opened for and whether the user follows them. */
    class PageModel {
        private UpUserModel upUserModel;
        private boolean followed;

        public PageModel(UpUserModel upUserModel) {
            this.upUserModel = upUserModel;
            this.followed = upUserModel.isFollowed();
        }

        public UpUserModel getUpUserModel() {
            return upUserModel;
        }

        public void setUpUserModel(UpUserModel upUserModel) {
            this.upUserModel = upUserModel;
        }

        public boolean isFollowed() {
            return followed;
        }

        public void setFollowed(boolean followed) {
            this.followed = followed;
        }

        public String getUid() {
            return String.valueOf(upUserModel.uid);
        }
    }
}
