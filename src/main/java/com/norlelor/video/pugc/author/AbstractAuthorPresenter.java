/*
 * Base presenter for the author pages: it stores the page host given through setPageView, tracks a
 * paused flag from the activity callbacks, and gives subclasses a shared way to close the page and
 * to load the user's followed authors. Most page callbacks are empty defaults for subclasses to
 * override. onActivityPause sets the paused flag and onActivityIn clears it, and subclasses read
 * it through isPaused to drop late results. finishPage needs setPageView to have run first
 * whenever an exit listener was given.
 */
package com.norlelor.video.pugc.author;

import android.view.KeyEvent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.api.IApiCallback;
import com.norlelor.video.app.pugc.api.PugcFollowApi2;
import com.norlelor.video.app.pugc.api.PugcPageCallback;
import com.norlelor.video.app.pugc.api.data.FollowingListResult;
import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.lib.share.home.page.PageHost;
import com.norlelor.video.pugc.sns.SnsDataRepository;
import com.norlelor.video.pugc.util.UpUserModelConverter;

import java.util.List;

public abstract class AbstractAuthorPresenter implements PugcPageCallback {
    protected PageHost pageView;
    private final PageExitListener backListener;
    /**
     * Shared repository instance, used here only by fetchFollowing.
     */
    private final PugcFollowApi2 followingApi = SnsDataRepository.Companion.getInstance();
    private boolean paused = false;

    protected AbstractAuthorPresenter(PageExitListener backListener) {
        this.backListener = backListener;
    }

    /**
     * Returns false by default; AuthorGuidePresenter overrides it to return true.
     */
    public boolean isAutoRefreshEnabled() {
        return false;
    }

    @Override
    public void onActivityIn() {
        this.paused = false;
    }

    @Override
    public void onActivityPause() {
        this.paused = true;
    }

    protected boolean isPaused() {
        return this.paused;
    }

    @Override
    public void setPageView(Object activityObj) {
        this.pageView = (PageHost) activityObj;
    }

    @Override
    public boolean onKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    @Override
    public void onPageIn() {

    }

    @Override
    public void onPageOut() {

    }

    @Override
    public void onActivityStop() {
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Does nothing when no exit listener was passed in; otherwise the page host prepares its exit
     * before the listener is told, so pageView must already be set.
     */
    public void finishPage() {
        if (this.backListener != null) {
            this.pageView.prepareExit();
            this.backListener.onExit();
        }
    }

    public boolean onLoginChanged() {
        return false;
    }

    /**
     * Requests the followed-author list, passing 0L and the given limit, then converts the result
     * to UpUserModel items. A null conversion and an API exception both end in callback.onFail, so
     * callers see a single failure path.
     */
    protected void fetchFollowing(final int limit, final PugcFollowApi2.DataCallback<List<UpUserModel>> callback) {
        this.followingApi.requestFollowingList(0L, limit, new IApiCallback<FollowingListResult>() {
            @Override
            public void onSuccess(FollowingListResult result) {
                AppMethodBeat.i(15287);
                handleFollowingResult(result);
                AppMethodBeat.o(15287);
            }

            public void handleFollowingResult(FollowingListResult result) {
                AppMethodBeat.i(15275);
                List<UpUserModel> models = UpUserModelConverter.fromFollowingList(result);
                if (models == null) {
                    callback.onFail();
                    AppMethodBeat.o(15275);
                    return;
                }
                callback.onSuccess(models);
                AppMethodBeat.o(15275);
            }

            @Override
            public void onException(ApiException exception) {
                AppMethodBeat.i(15282);
                callback.onFail();
                AppMethodBeat.o(15282);
            }
        });
    }
}
