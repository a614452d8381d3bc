/*
 * Runs the author-follow guide page. When the page comes in it shows loading and asks the
 * repository for recommended authors, and each time the activity comes in it fetches up to 24
 * followed authors and passes their ids to the view. Follow toggles go through a
 * FollowStateController; after a logged-in follow of an author with similar authors enabled, it
 * asks for related authors using the session saved from the recommendation response. A
 * LoginReloadState records login changes and open login windows, and once a login change is seen
 * with no login window open, the page closes through finishPage. Network results move to the UI
 * thread, and most are dropped while the activity is paused.
 */
package com.norlelor.video.pugc.author;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.pugc.api.PugcFollowApi2;
import com.norlelor.video.app.pugc.api.PugcPageCallback;
import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.utils.RunUtil;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.activity.ActivityLifeCycleDispatcher;
import com.norlelor.video.lib.share.common.activity.ActivityLifeCycleListener;
import com.norlelor.video.lib.share.home.page.PageData;
import com.norlelor.video.lib.share.ifmanager.CreateInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.pugc.model.SnsRecommInfoModel;
import com.norlelor.video.lib.share.pugc.util.FollowStateController;
import com.norlelor.video.lib.share.pugc.util.PugcLog;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.pugc.sns.SnsDataRepository;
import com.norlelor.video.pugc.util.PugcLoginLSource;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AuthorGuidePresenter extends AbstractAuthorPresenter implements PugcPageCallback, AuthorContract.AuthorPresenterCallback {
    private final AuthorContract.AuthorView authorView;

    /**
     * Handles follow requests, including any login flow they open; it is released on page out and
     * receives login activity results from activityListener.
     */
    private final FollowStateController loginResultHelper;
    private final Context context;
    private final SnsDataRepository snsApi;
    /**
     * Set from next_params of each recommendation response and passed on to related-author
     * requests; stays null until the first response arrives.
     */
    private String session;
    /**
     * Data handed in at construction and posted once by dispatchPendingData.
     */
    private PageData pendingData;
    private final int channelId;

    private final String logTag = PugcLog.tagWithHash("PUGCAuthorGuidePresenter", this);
    /**
     * Decides when a login change may close the page; see LoginReloadState.
     */
    private final LoginReloadState reloadState;

    AuthorGuidePresenter(PageExitListener backListener, ViewGroup authorContentView, boolean preloadEnabled,
                         PageData pendingData, int channelId, String tabName) {
        super(backListener);
        AppMethodBeat.i(21597);
        reloadState = new LoginReloadState();
        loginResultHelper = new FollowStateController(1);
        snsApi = SnsDataRepository.Companion.getInstance();
        // The view gets this presenter as its callback, so user actions come back through the
        // AuthorPresenterCallback methods.
        authorView = new AuthorGuideView(authorContentView, this, tabName);
        authorView.setPreloadEnabled(preloadEnabled);
        context = authorContentView.getContext();
        this.pendingData = pendingData;
        this.channelId = channelId;
        AppMethodBeat.o(21597);
    }

    /**
     * Starts the recommendation load and registers activityListener, so activity results reach
     * this presenter only while the page is in. onPageOut undoes the registration and releases the
     * follow controller.
     */
    @Override
    public void onPageIn() {
        AppMethodBeat.i(21609);
        PugcLog.debug(logTag, "onPageIn");
        loadRecommendations();
        authorView.onPageIn();
        ActivityLifeCycleDispatcher.get().register(activityListener);
        AppMethodBeat.o(21609);
    }

    @Override
    public void onPageOut() {
        AppMethodBeat.i(21627);
        PugcLog.debug(logTag, "onPageOut");
        authorView.onPageOut();
        loginResultHelper.release();
        ActivityLifeCycleDispatcher.get().unregister(activityListener);
        AppMethodBeat.o(21627);
    }

    /**
     * A pause while the half-screen login window shows is treated as a fullscreen login having
     * opened. That blocks closing the page until a login activity result clears it.
     */
    @Override
    public void onActivityPause() {
        AppMethodBeat.i(21642);
        PugcLog.debug(logTag, "onActivityPause");
        super.onActivityPause();
        reloadState.enterFullscreenLogin();
        AppMethodBeat.o(21642);
    }

    /**
     * Refreshes the followed set on every activity return; super runs first so the paused flag is
     * already cleared and the result is not dropped.
     */
    @Override
    public void onActivityIn() {
        AppMethodBeat.i(21656);
        PugcLog.debug(logTag, "onActivityIn");
        super.onActivityIn();
        loadFollowingAuthors();
        authorView.onResume();
        AppMethodBeat.o(21656);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(21670);
        authorView.onDestroy();
        AppMethodBeat.o(21670);
    }

    /**
     * Always returns true; records the login change and may close the page at once if no login
     * window is open.
     */
    @Override
    public boolean onLoginChanged() {
        AppMethodBeat.i(21687);
        reloadState.markChangedToLogin();
        reloadIfNeeded();
        AppMethodBeat.o(21687);
        return true;
    }

    /**
     * Here a reload means closing the page through finishPage.
     */
    private void reloadIfNeeded() {
        AppMethodBeat.i(21715);
        if (reloadState.canReload()) {
            finishPage();
        }
        AppMethodBeat.o(21715);
    }

    /**
     * Works on a copy of the author, and reads the login state before the follow request, so the
     * branch taken in the result matches the state at request time.
     */
    @Override
    public void toggleFollow(final UpUserModel au) {
        AppMethodBeat.i(21731);
        PugcLog.debug(logTag, "onRequestToggleAuthorFollowState: ", au);
        final boolean loggedIn = GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext());
        final UpUserModel changedAuthor = au.copy();

        loginResultHelper.follow(context, changedAuthor, new FollowStateController.FollowStateListener() {
            @Override
            public void onFollowStateChanged() {
                AppMethodBeat.i(30760);
                RunUtil.runOnUiThread(() -> {
                    AppMethodBeat.i(30774);
                    PugcLog.debug(logTag, "onRequestToggleAuthorFollowState.onSuccess: changedAuthor", changedAuthor);
                    if (isPaused()) {
                        PugcLog.warn(logTag, "onRequestToggleAuthorFollowState.onSuccess: activity paused");
                        AppMethodBeat.o(30774);
                        return;
                    }
                    if (loggedIn) {
                        // Computed before similar authors are switched off below; swapping the
                        // order would make it always false.
                        boolean needRequestSimilar = changedAuthor.isFollowed() && changedAuthor.isSimilarEnabled();
                        PugcLog.debug(logTag, "onRequestToggleAuthorFollowState.onSuccess: needRequestSimilar", needRequestSimilar);
                        //不展示相似作者
                        changedAuthor.setSimilarEnabled(false);

                        authorView.updateAuthor(changedAuthor);
                        if (needRequestSimilar) {
                            requestRelatedAuthors(changedAuthor);
                        }
                    } else {
                        // A follow made while logged out went through login, so the window flags
                        // are cleared; the page closes only if a login change was already
                        // recorded.
                        reloadState.resetLoginModes();
                        reloadIfNeeded();
                    }
                    AppMethodBeat.o(30774);
                });
                AppMethodBeat.o(30760);
            }

            // While a login window shows, the page must not close; when the window hides, a
            // pending login change closes it.
            @Override
            public void onLoginWindowState(boolean showing) {
                AppMethodBeat.i(30765);
                reloadState.setHalfWindowMode(showing);
                reloadIfNeeded();
                AppMethodBeat.o(30765);
            }
        }, "stmix_tab_up", PingBackUtils.createEE(), PugcLoginLSource.PUGC_FILLOW_GUIDE.getLSource());
        AppMethodBeat.o(21731);
    }

    /**
     * Gate for closing the page after login: canReload is true only when a login change was marked
     * and neither login window flag is set. For example, if login completes while the half window
     * shows, changedToLogin and inHalfWindowMode are both true, so nothing happens. When the
     * window hides, setHalfWindowMode(false) makes canReload true and the page finishes.
     */
    private static class LoginReloadState {
        private final String tag;
        private boolean changedToLogin;
        private boolean inHalfWindowMode;
        private boolean inFullscreenMode;

        private LoginReloadState() {
            AppMethodBeat.i(15526);
            tag = PugcLog.tagWithHash("PUGCAuthorGuidePresenter.LoginReloadCheckState", this);
            changedToLogin = false;
            inHalfWindowMode = false;
            inFullscreenMode = false;
            AppMethodBeat.o(15526);
        }

        public boolean canReload() {
            AppMethodBeat.i(15537);
            PugcLog.debug(tag, "canReload: mChangedToLogin", changedToLogin, "mInLoginHalfWindowMode", inHalfWindowMode, "mInLoginFullscreenMode", inFullscreenMode);
            boolean canReload = changedToLogin && !inHalfWindowMode && !inFullscreenMode;
            AppMethodBeat.o(15537);
            return canReload;
        }

        public void setHalfWindowMode(boolean halfWindowMode) {
            this.inHalfWindowMode = halfWindowMode;
        }

        /**
         * Marks fullscreen only when the half window is already showing; a pause without it
         * changes nothing.
         */
        public void enterFullscreenLogin() {
            if (inHalfWindowMode) {
                inFullscreenMode = true;
            }
        }

        public void markChangedToLogin() {
            this.changedToLogin = true;
        }

        public void resetLoginModes() {
            this.inHalfWindowMode = false;
            this.inFullscreenMode = false;
        }

        /**
         * Cleared when a login activity result arrives; the listener then forwards that result
         * without calling reloadIfNeeded itself.
         */
        public void exitFullscreenLogin() {
            this.inFullscreenMode = false;
        }
    }

    /**
     * Asks for authors related to the given one, passing its uid as a string together with 3, the
     * last recommendation session and 0. Failures are ignored, and an empty result leaves the view
     * unchanged.
     */
    private void requestRelatedAuthors(final UpUserModel author) {
        AppMethodBeat.i(21745);
        PugcLog.info(logTag, "requestRelatedAuthor: session", session);
        snsApi.requestFeedUpRecommend(String.valueOf(author.uid),
                3, session, 0, new PugcFollowApi2.DataCallback<SnsRecommInfoModel>() {
                    @Override
                    public void onSuccess(SnsRecommInfoModel model) {
                        AppMethodBeat.i(30039);
                        handleRelatedAuthors(model);
                        AppMethodBeat.o(30039);
                    }

                    public void handleRelatedAuthors(SnsRecommInfoModel model) {
                        AppMethodBeat.i(30013);
                        PugcLog.debug(logTag, "requestRelatedAuthor.onSuccess");
                        final List<UpUserModel> relatedAuthors = toAuthorList(model);
                        if (relatedAuthors.isEmpty()) {
                            PugcLog.warn(logTag, "requestRelatedAuthor.onSuccess: but no data");
                            AppMethodBeat.o(30013);
                            return;
                        }
                        // Each related author is shown without its own similar-author option and
                        // with an intro built from the source author's nickname. The list is then
                        // handed to the view together with that source author.
                        RunUtil.runOnUiThread(() -> {
                            AppMethodBeat.i(30050);
                            for (UpUserModel item : relatedAuthors) {
                                PugcLog.debug(logTag, "requestRelatedAuthor.run: ", item);
                                //不展示相似作者
                                item.setSimilarEnabled(false);
                                item.intro = ResourceUtil.getStr(R.string.a_pugc_similar_author_intro, author.nickName);
                            }
                            authorView.updateRelatedAuthors(author, relatedAuthors);
                            AppMethodBeat.o(30050);
                        });
                        AppMethodBeat.o(30013);
                    }

                    @Override
                    public void onFail() {
                    }
                });
        AppMethodBeat.o(21745);
    }

    /**
     * Opens the detail route with the author as a serializable extra, using the page's context.
     */
    @Override
    public void openAuthorDetail(UpUserModel author) {
        AppMethodBeat.i(21763);
        PugcLog.debug(logTag, "onRequestAuthorDetail: ", author);
        ARouter.getInstance().build("/pugc/detail")
                .withSerializable("pugc_detail_up_user", author)
                .navigation(context);
        AppMethodBeat.o(21763);
    }

    /**
     * Shows the account login window with this page's title, subtitle and login source.
     */
    @Override
    public void requestLogin() {
        AppMethodBeat.i(21781);
        PugcLog.debug(logTag, "onRequestLogin");
        CreateInterfaceTools.createLogOutProvider()
                .showLogoutLoginWindow(this.context, ResourceUtil.getStr(R.string.a_pugc_login_title2), ResourceUtil.getStr(R.string.a_pugc_login_subtitle), -1, -1, false, PugcLoginLSource.PUGC_FILLOW_GUIDE.getLSource());
        AppMethodBeat.o(21781);
    }

    @Override
    public void closePage() {
        AppMethodBeat.i(21795);
        finishPage();
        AppMethodBeat.o(21795);
    }

    /**
     * Posts the pending data at most once; later calls do nothing because the field is cleared.
     */
    @Override
    public void dispatchPendingData() {
        AppMethodBeat.i(21812);
        if (pendingData != null) {
            ExtendDataBus.getInstance().postValue(pendingData);
            pendingData = null;
        }
        AppMethodBeat.o(21812);
    }

    @Override
    public boolean isAutoRefreshEnabled() {
        return true;
    }

    /**
     * recommendListener hides the loading indicator again on both success and failure.
     */
    private void loadRecommendations() {
        AppMethodBeat.i(21827);
        //显示loading
        pageView.setLoadingVisible(true, channelId);
        snsApi.requestRecommendInfo(12, 0, recommendListener);
        AppMethodBeat.o(21827);
    }

    private void loadFollowingAuthors() {
        AppMethodBeat.i(21840);
        fetchFollowing(24, new PugcFollowApi2.DataCallback<List<UpUserModel>>() {
            @Override
            public void onSuccess(List<UpUserModel> models) {
                AppMethodBeat.i(13157);
                handleFollowingList(models);
                AppMethodBeat.o(13157); 
            }

            // The id set is built on the callback's thread. Only applying it to the view moves to
            // the UI thread, where it is skipped while paused.
            public void handleFollowingList(List<UpUserModel> models) {
                AppMethodBeat.i(13132);
                final HashSet<Long> set = new HashSet<>();
                if (models != null) {
                    for (UpUserModel item : models) {
                        set.add(item.uid);
                    }
                }
                RunUtil.runOnUiThread(() -> {
                    AppMethodBeat.i(13169);
                    if (isPaused()) {
                        PugcLog.warn(logTag, "loadFollowingAuthors.onSuccess: activity paused");
                        AppMethodBeat.o(13169);
                        return;
                    }

                    applyFollowingSet(set);
                    AppMethodBeat.o(13169);
                });
                AppMethodBeat.o(13132);
            }

            @Override
            public void onFail() {

            }
        });
        AppMethodBeat.o(21840);
    }

    private void applyFollowingSet(HashSet<Long> set) {
        AppMethodBeat.i(21857);
        authorView.updateFollowStates(set);
        AppMethodBeat.o(21857);
    }

    /**
     * Shared listener for recommendation loads. Loading is hidden before the paused check, so the
     * indicator does not stay up when a result is dropped.
     */
    private final PugcFollowApi2.DataCallback<SnsRecommInfoModel> recommendListener = new PugcFollowApi2.DataCallback<SnsRecommInfoModel>() {
        @Override
        public void onSuccess(SnsRecommInfoModel model) {
            AppMethodBeat.i(11748);
            handleRecommendInfo(model);
            AppMethodBeat.o(11748);
        }

        public void handleRecommendInfo(SnsRecommInfoModel model) {
            AppMethodBeat.i(11730);
            PugcLog.info(logTag, "onSuccess");

            RunUtil.runOnUiThread(() -> {
                AppMethodBeat.i(11758);
                //隐藏loading
                pageView.setLoadingVisible(false, channelId);
                if (isPaused()) {
                    PugcLog.warn(logTag, "getFirstRecommendedInfo.onSuccess: activity paused");
                    AppMethodBeat.o(11758);
                    return;
                }
                // Saved for later related-author requests.
                session = model.next_params.session;
                PugcLog.info(logTag, "mFirstPageRecommendListener.onSuccess: session", session);
                List list = toAuthorList(model);
                authorView.showRecommendAuthors(list);
                AppMethodBeat.o(11758);
            });
            AppMethodBeat.o(11730);
        }

        @Override
        public void onFail() {
            RunUtil.runOnUiThread(() -> pageView.setLoadingVisible(false, channelId));
        }
    };

    /**
     * Flattens the rec_items of every data item into a list of unfollowed UpUserModel items,
     * skipping data items with no rec_items. A uid that cannot be parsed falls back to 0, and
     * every item takes the first data item's pingback as its card pingback. For example, two data
     * items with 3 and 2 items give 5 authors, all carrying data[0]'s pingback. An empty data list
     * gives an empty list.
     */
    private static List<UpUserModel> toAuthorList(SnsRecommInfoModel model) {
        AppMethodBeat.i(21878);
        final List<UpUserModel> list = new ArrayList<>();
        for (SnsRecommInfoModel.DataItem dataItem : model.data) {
            final List<SnsRecommInfoModel.RecommItem> recommItems = dataItem.rec_items;
            if (recommItems == null) {
                continue;
            }

            for (SnsRecommInfoModel.RecommItem recommItem : recommItems) {
                UpUserModel upUser = new UpUserModel();
                upUser.intro = recommItem.intro;
                upUser.authMark = recommItem.authMark;
                upUser.nickName = recommItem.nickName;
                upUser.pingback = recommItem.pingback;
                upUser.cardPingback = model.data.get(0).pingback;
                upUser.uid = StringUtils.parse(recommItem.uid,0L);
                upUser.picUrl = recommItem.picUrl;
                upUser.setFollowed(false);
                list.add(upUser);
            }
        }
        AppMethodBeat.o(21878);
        return list;
    }

    /**
     * Only onActivityResult acts. Request code 14 clears the fullscreen-login flag and forwards
     * the result to the follow controller, while any other result re-checks whether the page may
     * close.
     */
    private final ActivityLifeCycleListener activityListener = new ActivityLifeCycleListener() {
        @Override
        public void onActivityStart() {}
        @Override
        public void onActivityPause() { }
        @Override
        public void onActivityResume() {}
        @Override
        public void onActivityStop() {}
        @Override
        public void onActivityDestroy() {}

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            AppMethodBeat.i(24865);
            PugcLog.debug(logTag, "onActivityResult: requestCode", requestCode, "resultCode", resultCode, "data", data);
            // 登录请求码
            if (requestCode == 14) {
                reloadState.exitFullscreenLogin();
                loginResultHelper.onActivityResult(requestCode, resultCode, data);
            } else {
                reloadIfNeeded();
            }
            AppMethodBeat.o(24865);
        }

        @Override
        public void onNewIntent(Intent intent) {}
    };
}
