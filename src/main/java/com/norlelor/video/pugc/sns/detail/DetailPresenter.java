/*
 * Drives the detail page for one uid. It builds a DetailView into the given container and fills
 * the header from the page model, then fetches fuller detail data and keeps the follow button in
 * sync through ExtendDataBus. Login, logout, follow clicks, detail refreshes and returns to
 * windowed playback each write the follow flag into the page model's UpUserModel and post it on
 * the bus. The inner FollowStateObserver receives those posts on the main thread and updates both
 * the page model and the view. initialize must run before the methods that use view, and onDestroy
 * unregisters the observer and releases the follow helper.
 */
package com.norlelor.video.pugc.sns.detail;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.video.app.pugc.api.PugcDataApi;
import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.bus.IDataBus;
import com.norlelor.video.lib.framework.core.bus.SubscribeOnType;
import com.norlelor.video.lib.framework.core.bus.ThreadMode;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.utils.RunUtil;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.pugc.model.SnsDetailInfoModel;
import com.norlelor.video.lib.share.pugc.util.FollowStateController;
import com.norlelor.video.lib.share.pugc.util.PugcLog;
import com.norlelor.video.pugc.baseMVP.PUGCBaseView;
import com.norlelor.video.pugc.pingback.DetailPingback;
import com.norlelor.video.pugc.sns.SnsDataRepository;
import com.norlelor.video.pugc.sns.UpFollowManager;
import com.norlelor.video.pugc.util.PugcLoginLSource;
import com.norlelor.video.pugc.util.UpUserModelConverter;

import java.util.Set;

public class DetailPresenter implements DetailContract.Presenter, DetailContract.Presenter.ViewCallback {
    private final String logTag = PugcLog.tagWithHash("PUGCDetailPresenter", this);
    /**
     * Registered with ExtendDataBus in initialize and unregistered in onDestroy; the same instance
     * is kept so it can be removed.
     */
    private final FollowStateObserver followObserver;
    private final DetailPingback pingbackSender;
    private final DetailContract.PageModel pageModel;
    private final PUGCBaseView.ActivityProvider baseView;
    private DetailContract.View view;
    /**
     * Runs the follow and unfollow flow for a click; it gets activity results forwarded and is
     * released in onDestroy.
     */
    private final FollowStateController followHelper = new FollowStateController();
    private final SnsDataRepository snsManager = SnsDataRepository.Companion.getInstance();

    /**
     * Asks the bus to deliver updates on the main thread, so the view can be changed directly
     * inside update.
     */
    @SubscribeOnType(threadMode = ThreadMode.MAIN)
    private class FollowStateObserver implements IDataBus.Observer<UpUserModel> {
        @Override
        public void update(UpUserModel data) {
            onFollowStateChanged(data);
        }

        public void onFollowStateChanged(UpUserModel data) {
            PugcLog.debug(logTag, "FollowStateObserver", data);
            // The bus carries UpUserModel posts for any user, so only posts whose uid, turned into
            // a string, equals this page's uid are applied; e.g. uid 123 matches a page uid of
            // "123", anything else returns early.
            if (!(data.uid + "").equals(pageModel.getUid())) {
                return;
            }
            boolean followed = data.isFollowed();
            // The page model's flag is what handleBackPressed and onClickFollow read later, so it
            // is kept in step with the button.
            pageModel.setFollowed(followed);
            view.setFollowedState(followed);
        }
    }

    public DetailPresenter(DetailContract.PageModel model, PUGCBaseView.ActivityProvider context, DetailPingback sender) {
        followObserver = new FollowStateObserver();
        pingbackSender = sender;
        pageModel = model;
        baseView = context;
    }

    @Override
    public void initialize(ViewGroup container) {
        PugcLog.info(logTag, "initialize");
        // view is assigned only here, so the methods below that use it depend on initialize having
        // run first.
        view = new DetailView(this, container, baseView, pingbackSender);
        view.initViews();
        // Whether the follow button works at all comes from the dynamic config model, not from the
        // user's state.
        view.setFollowButtonEnabled(
                GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().isPUGCUpCanFollow());
        // The header is first drawn from the model already held and shown expanded, before the
        // detail request returns fuller data.
        UpUserModel userModel = pageModel.getUpUserModel();
        view.setHeaderData(userModel);
        view.setFollowedState(userModel.isFollowed());
        view.showBigHeader(true);
        requestDetailData();
        // From here on, bus posts for this page's user, including the one made when detail data
        // arrives, update the follow button.
        ExtendDataBus.getInstance().register(followObserver);
    }

    @Override
    public void onLoginStateChanged(boolean isLogin) {
        // On login the real follow state is fetched through the repository; on logout the user is
        // marked not followed locally and posted, so the observer resets the button.
        if (isLogin) {
            PugcLog.info(logTag, "LoginListener, onLogin");
            requestFollowInfo();
        } else {
            PugcLog.info(logTag, "LoginListener, onLogout");
            UpUserModel model = pageModel.getUpUserModel();
            model.setFollowed(false);
            ExtendDataBus.getInstance().postValue(model);
        }
    }

    @Override
    public boolean handleBackPressed() {
        PugcLog.info(logTag, "handleBackPressed");
        // Back is consumed only when the list is away from the top: the list returns to the top,
        // then focus goes to item 0 if followed, otherwise to the header. At the top, false lets
        // the caller handle back.
        if (!view.isAtTop()) {
            backToTop();
            if (pageModel.isFollowed()) {
                view.scrollToPosition(0);
            } else {
                view.focusHeader();
            }
            return true;
        }
        return false;
    }

    private void backToTop() {
        PugcLog.info(logTag, "backToTop");
        view.backToTop();
    }

    @Override
    public DetailContract.PageModel getPageModel() {
        return pageModel;
    }

    private void requestDetailData() {
        // The response is converted in the callback, then applied on the UI thread; a null
        // conversion result leaves the header as it was, and onFail does nothing.
        snsManager.requestSnsDetail(pageModel.getUid(), new PugcDataApi.DataCallback<SnsDetailInfoModel>() {
            @Override
            public void onFail() {
            }

            @Override
            public void onSuccess(SnsDetailInfoModel model) {
                UpUserModel detailModel = UpUserModelConverter.fromSnsModel(model);
                RunUtil.runOnUiThread(() -> {
                    if (detailModel == null) {
                        PugcLog.info(logTag, "getIQiYiHaoDetailData empty data");
                    } else {
                        pageModel.setUpUserModel(detailModel);
                        pingbackSender.sendPingback("iqiyihao_detail", "intro");
                        view.setHeaderData(detailModel);
                        // Posting the new model lets the observer refresh the follow button from
                        // the fetched follow flag.
                        ExtendDataBus.getInstance().postValue(detailModel);
                    }
                });
            }
        });
    }

    private void requestFollowInfo() {
        // Asks which of a one-element uid array is followed; the page counts as followed only if
        // the returned set contains its uid, so a null or empty set means not followed.
        snsManager.getFollowInfo(new String[] { pageModel.getUid() }, new PugcDataApi.DataCallback<Set<String>>() {
            @Override
            public void onFail() {
                PugcLog.warn(logTag, "requestFollowInfo onFail");
            }

            @Override
            public void onSuccess(Set<String> model) {
                RunUtil.runOnUiThread(() -> {
                    PugcLog.info(logTag, "requestFollowInfo onSuccess");
                    UpUserModel userModel = pageModel.getUpUserModel();
                    userModel.setFollowed(model != null && model.contains(pageModel.getUid()));
                    ExtendDataBus.getInstance().postValue(userModel);
                });
            }
        }, true);
    }

    @Override
    public void onClickFollow() {
        boolean isLogin = GetInterfaceTools.getIGalaAccountManager().isLogin(baseView.getActivity());
        // The event pingback is "cancel_fl" only when logged in and already followed; a logged-out
        // click is reported as "follow" even if the stored flag is true.
        pingbackSender.sendEventPingback("intro", isLogin && pageModel.isFollowed() ? "cancel_fl" : "follow");
        UpUserModel userModel = pageModel.getUpUserModel();
        // Copies the page model's flag into the shared UpUserModel before the helper receives it,
        // so the object it later posts starts from the state shown on the button.
        userModel.setFollowed(pageModel.isFollowed());

        followHelper.follow(baseView.getActivity(), userModel, new FollowStateController.FollowStateListener() {
            @Override
            public void onFollowStateChanged() {
                PugcLog.debug(logTag, "onClickFollow success", userModel);
                // The same userModel instance is posted after the helper reports a change; the
                // observer then copies its isFollowed into the page model and the button.
                ExtendDataBus.getInstance().postValue(userModel);
            }

            @Override
            public void onLoginWindowState(boolean visible) {
                PugcLog.debug(logTag, "onWindowStateChanged: visible", visible);
            }
        }, "iqiyihao_detail", PingBackUtils.createEE(), PugcLoginLSource.PUGC_IQIYIHAO.getLSource());

    }

    @Override
    public ViewGroup getBrandContainer() {
        return view.getBrandContainer();
    }

    @Override
    public void onScreenModeChanged(ScreenMode mode) {
        // Only the WINDOWED mode re-reads follow state, from UpFollowManager's uid set, so the
        // button matches that set after full-screen playback; a null model skips the post.
        if (mode == ScreenMode.WINDOWED) {
            PugcLog.debug(logTag, "onScreenModeSwitched" + mode);
            UpUserModel userModel = pageModel.getUpUserModel();
            if (userModel != null) {
                userModel.setFollowed(UpFollowManager.INSTANCE.getFollowedUids().contains(userModel.uid + ""));
                ExtendDataBus.getInstance().postValue(userModel);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        view.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each activity result is forwarded to both the view's list and the follow helper.
        view.onActivityResult(requestCode, resultCode, data);
        followHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        view.onStart();
    }

    @Override
    public void onPause() {
        view.onPause();
    }

    @Override
    public void onResume() {
        view.onResume();
    }

    @Override
    public void onStop() {
        view.onStop();
    }

    @Override
    public void onDestroy() {
        view.onDestroy();
        // Unregistering stops bus posts from reaching the view after it is destroyed.
        ExtendDataBus.getInstance().unRegister(followObserver);
        followHelper.release();
    }

    @Override
    public boolean handleKeyEvent(KeyEvent keyEvent) {
        return view.handleKeyEvent(keyEvent);
    }
}
