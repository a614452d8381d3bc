/*
 * Hosts the follow tab page and hands every lifecycle, key, focus and page-view call to one inner
 * presenter, which it swaps as login and follow data change. It starts and restarts with the
 * nested chooser, which shows a progress bar, checks login, and either switches to a guide
 * presenter or posts tab data built from the followed users onto a data bus. Login, logout and the
 * guide's exit lead to a refresh that installs a fresh chooser, postponed through pendingRefresh
 * until the activity resumes if it is paused. The tabReset flag is shared between outer and nested
 * code: exit sets it, the chooser copies it into the event it builds, and each successful load
 * clears it.
 */
package com.norlelor.video.pugc.author;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.pugc.api.PugcFollowApi2;
import com.norlelor.video.app.pugc.api.PugcPageCallback;
import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.RunUtil;
import com.norlelor.video.lib.share.common.widget.CardFocusHelper;
import com.norlelor.video.lib.share.common.widget.ProgressBarGlobal;
import com.norlelor.video.lib.share.home.event.FollowTabEvent;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.LoginCallbackRecorder;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.pugc.util.PugcLog;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.pugc.dispatch.ActivityResultDispatcher;
import com.norlelor.video.pugc.util.PageIdHolder;
import com.norlelor.video.pugc.util.UpUserJsonBuilder;
import com.gitvvideo.letv.R;

import java.util.List;

/**
 * 关注分page。根据登录信息和关注信息，决定当前由哪个内部presenter呈现：
 * - 加载中（{@link ChooserPresenter}）
 * - 关注引导（{@link AuthorGuidePresenter}）
 * - 有关注用户时，更新关注tab
 *
 * 登录、登出或退出引导时会执行 {@link #refreshPage()}，重新从 {@link ChooserPresenter} 开始。
 */
public class AuthorTabPresenter extends AbstractAuthorPresenter implements PugcPageCallback, PageExitListener {
    /**
     * Indexed by the chooser's dataState: 0 is INIT, 1 LOADING and 2 LOADED, so a state outside
     * 0..2 would make the log line in setDataState throw.
     */
    private static final String[] STATE_NAMES = {"INIT", "LOADING", "LOADED"};

    private final String logTag = PugcLog.tagWithHash("PugcAuthorTPPresenter_pugc", this);

    /**
     * The chooser adds its progress bar here, guide presenters receive it, and its context is used
     * to look up CardFocusHelper.
     */
    final ViewGroup container;
    final int pageType;

    /**
     * The only presenter that receives delegated calls; the constructor sets it, so it is never
     * null.
     */
    private AbstractAuthorPresenter innerPresenter;
    /**
     * True between onPageIn and onPageOut; changeInnerPresenter relies on it to decide whether to
     * send page-out and page-in events.
     */
    private boolean pageVisible = false;
    private boolean tabReset = false;
    /**
     * Set when a refresh arrives while paused and consumed by onActivityIn, so several refreshes
     * during one pause collapse into a single one.
     */
    private boolean pendingRefresh;

    public AuthorTabPresenter(ViewGroup container, int pageType) {
        // The outer presenter has no exit listener of its own; it acts as the listener for its
        // inner presenters.
        super(null);
        PugcLog.debug(logTag, "PUGCAuthorPagePresenter");
        this.container = container;
        this.pageType = pageType;
        this.innerPresenter = new ChooserPresenter(this);
    }

    @Override
    public void onPageIn() {
        PugcLog.debug(logTag, "onPageIn", innerPresenter);
        pageView.updateFollowState(true, pageType);
        // Set before the inner onPageIn so that any swap started from there sends page events to
        // the new presenter.
        pageVisible = true;
        innerPresenter.onPageIn();
        // Login changes are only observed while the page is in; after a page-out, the next page-in
        // starts a fresh chooser that reloads anyway.
        LoginCallbackRecorder.getInstance().addListener(loginListener);
    }

    @Override
    public void onPageOut() {
        PugcLog.debug(logTag, "onPageOut", innerPresenter);
        // Cleared before the swap below, so the fresh chooser receives neither a second onPageOut
        // nor an onPageIn, and the next page-in starts it from INIT.
        pageVisible = false;
        innerPresenter.onPageOut();
        changeInnerPresenter(new ChooserPresenter(this));
        LoginCallbackRecorder.getInstance().removeListener(loginListener);
    }

    @Override
    public void backToTop() {
        PugcLog.debug(logTag, "backToTop");
        innerPresenter.backToTop();
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        return innerPresenter.onKeyEvent(event);
    }

    @Override
    public void onActivityIn() {
        PugcLog.debug(logTag, "onActivityIn");
        super.onActivityIn();
        // A pending refresh replaces the inner presenter instead of resuming it, so the old
        // presenter never receives onActivityIn.
        if (pendingRefresh) {
            pendingRefresh = false;
            showDefaultPresenter();
        } else {
            innerPresenter.onActivityIn();
        }
    }

    @Override
    public void onActivityPause() {
        PugcLog.debug(logTag, "onActivityPause");
        super.onActivityPause();
        innerPresenter.onActivityPause();
    }

    @Override
    public void setPageView(Object data) {
        super.setPageView(data);
        innerPresenter.setPageView(data);
    }

    @Override
    public void requestDefaultFocus() {
        PugcLog.debug(logTag, "requestDefaultFocus");
        innerPresenter.requestDefaultFocus();
    }


    private final LoginCallbackRecorder.LoginCallbackRecorderListener loginListener = new LoginCallbackRecorder.LoginCallbackRecorderListener() {
        @Override
        public void onLogin(String platform) {
            PugcLog.debug(logTag, "onLogin");
            AuthorTabPresenter.this.onLoginChanged();
        }

        @Override
        public void onLogout(String platform) {
            PugcLog.debug(logTag, "onLogout");
            // On logout the inner presenter is asked through isAutoRefreshEnabled, and the page
            // refreshes only if it answers true.
            AuthorTabPresenter.this.isAutoRefreshEnabled();
        }
    };


    /**
     * 先交给内部presenter处理，内部presenter未处理时，刷新整个页面**/
    @Override
    public boolean onLoginChanged() {
        // The decision runs later on the UI thread, so the false returned below says nothing about
        // whether the inner presenter handled the change.
        RunUtil.runOnUiThread(() -> {
            if (!innerPresenter.onLoginChanged()) {
                refreshPage();
            }
        });

        return false;
    }

    /**
     * 内部presenter返回true时，刷新整个页面**/
    @Override
    public boolean isAutoRefreshEnabled() {
        RunUtil.runOnUiThread(() -> {
            if (innerPresenter.isAutoRefreshEnabled()) {
                refreshPage();
            }
        });

        return false;
    }


    /**
     * 可见时：
     * 1. 关闭CardFocusHelper的焦点显示
     * 2. 旧page退场
     * 3. 新page进场
     *
     * @param newInnerPresenter 新page
     */
    private void changeInnerPresenter(AbstractAuthorPresenter newInnerPresenter) {
        PugcLog.debug(logTag, "changeInnerPresenter: visible", pageVisible, "old", innerPresenter, "new", newInnerPresenter);

        // Captured once, so page-out and page-in are sent as a matched pair for this swap.
        boolean needPresenterEvent = pageVisible;

        if (needPresenterEvent) {
            Context context = container.getContext();
            if (context != null) {
                CardFocusHelper focusHelper = CardFocusHelper.get(context);
                if (focusHelper != null) {
                    // The card focus highlight is turned off before the old presenter leaves.
                    focusHelper.disableFocusVisible();
                }
            }
            innerPresenter.onPageOut();
        }

        innerPresenter = newInnerPresenter;
        // The page view is set before onPageIn because the chooser reads pageView.getPageInfo()
        // when it builds a guide.
        newInnerPresenter.setPageView(pageView);

        if (needPresenterEvent) {
            newInnerPresenter.onPageIn();
        }
    }


    void setTabReset(boolean tabReset) {
        this.tabReset = tabReset;
    }

    boolean isTabReset() {
        return tabReset;
    }

    @Override
    public void onExit() {
        // The reset flag is raised before the reload so that the next chooser load marks its guide
        // or tab event as reset.
        setTabReset(true);
        refreshPage();
    }

    /**
     * 重新从ChooserPresenter开始。
     * 暂停时延后到onActivityIn再刷新**/
    private void refreshPage() {
        RunUtil.runOnUiThread(() -> {
            // If the host is paused, only the flag is recorded, and onActivityIn performs the swap
            // later.
            if (isPaused()) {
                pendingRefresh = true;
            } else {
                showDefaultPresenter();
            }
        });
    }

    private void showDefaultPresenter() {
        changeInnerPresenter(new ChooserPresenter(this));
    }

    /**
     * 根据关注用户列表构造关注tab数据
     **/
    static TabModel buildTabModel(List<UpUserModel> list) {
        TabModel tabModel = new TabModel();
        tabModel.setId(-1);
        tabModel.setTitle("关注");
        tabModel.setTabBusinessType(String.valueOf(20210320));
        tabModel.setChannelId(0);
        tabModel.setResourceGroupId(PageIdHolder.getAuthorPageId());
        // Carries the followed users as UID JSON, while the other fields are fixed values or the
        // author page id.
        tabModel.setHaoUploaded(UpUserJsonBuilder.toUidJson(list));
        return tabModel;
    }

    /**
     * 加载关注列表：
     *
     * 未登录或列表为空:
     *  - 切换到引导page
     *
     * 列表不为空:
     *  - 更新关注tab
     *
     * */
    class ChooserPresenter extends AbstractAuthorPresenter implements PugcPageCallback {
        /**
         * 0, 1 or 2, as named in STATE_NAMES.
         */
        private int dataState = 0;
        private View progressView;
        /**
         * Every result is posted here, so removeCallbacksAndMessages in onPageOut drops queued
         * swaps and tab updates once this chooser has left.
         */
        final Handler handler = new Handler(Looper.getMainLooper());

        private ChooserPresenter(PageExitListener exitListener) {
            super(exitListener);
        }

        @Override
        public void onPageIn() {
            PugcLog.debug("ChooserPresenter", "onPageIn");
            // Prevents a second request while one is LOADING; from INIT or LOADED it loads again,
            // e.g. after onFail resets to 0, the next page-in retries.
            if (dataState != 1) {
                setDataState(1);
                if (GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext())) {
                    //请求followingUsers
                    fetchFollowing(20, dataCallback);
                } else {
                    // When logged out, the state becomes LOADED at once and the switch to the
                    // guide is posted instead of run inline, so it happens after this onPageIn
                    // returns.
                    setDataState(2);
                    handler.post(() -> {
                        FollowTabEvent homeData = FollowTabEvent.create(pageType);
                        changeInnerPresenter(new AuthorGuidePresenter(AuthorTabPresenter.this, container, false, homeData, pageType, pageView.getPageInfo()));
                    });
                }
            }
            // The progress bar is shown in every case and is removed only when this chooser pages
            // out, for example when the guide replaces it.
            showProgress();
        }

        private void showProgress() {
            // Created once per chooser and reused on later page-ins.
            if (progressView == null) {
                progressView = new ProgressBarGlobal(container.getContext(), 0);
            }

            // The parent check keeps the bar from being added twice, which addView would reject
            // for a view that already has a parent.
            if (progressView.getParent() == null) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                layoutParams.topMargin = ResourceUtil.getDimen(R.dimen.dimen_340dp);
                container.addView(progressView, layoutParams);
            }
        }

        @Override
        public void onPageOut() {
            PugcLog.debug("ChooserPresenter", "onPageOut");
            if (progressView != null) {
                ViewGroup parent = (ViewGroup) progressView.getParent();
                if (parent != null) {
                    parent.removeView(progressView);
                }
            }
            // Also cancels a guide switch queued by onPageIn or a result not yet handled from
            // dataCallback.
            handler.removeCallbacksAndMessages(null);
        }

        private final PugcFollowApi2.DataCallback<List<UpUserModel>> dataCallback = new PugcFollowApi2.DataCallback<List<UpUserModel>>() {
            @Override
            public void onSuccess(List<UpUserModel> list) {
                PugcLog.debug("ChooserPresenter", "SnsRequestListener.onSuccess");
                handler.post(() -> {
                    // A null or empty list is handled like a logged-out user and leads to the
                    // guide, which gets the current reset flag.
                    if (list == null || list.isEmpty()) {
                        FollowTabEvent homeData = FollowTabEvent.create(pageType);
                        homeData.setGuideReset(isTabReset());
                        AuthorGuidePresenter presenter = new AuthorGuidePresenter(AuthorTabPresenter.this, container, true, homeData, pageType, pageView.getPageInfo());

                        PugcLog.debug("ChooserPresenter", "SnsRequestListener.onSuccess.run");
                        changeInnerPresenter(presenter);

                        setDataState(2);
                    } else {
                        // The chooser stays as the inner presenter here; the followed-users tab is
                        // delivered through ExtendDataBus instead of a swap.
                        pageView.updateFollowState(false, pageType);

                        //存储关注用户数据
                        ActivityResultDispatcher.setPendingAuthors(list);

                        FollowTabEvent homeData = FollowTabEvent.create(pageType, buildTabModel(list));
                        homeData.setTabReset(isTabReset());

                        //更新关注tab
                        ExtendDataBus.getInstance().postValue(homeData);
                    }

                    // Cleared on both branches, so one exit affects exactly one successful load.
                    setTabReset(false);
                });
            }

            @Override
            public void onFail() {
                PugcLog.debug("ChooserPresenter", "SnsRequestListener.onFail");
                handler.post(() -> {
                    PugcLog.debug("ChooserPresenter", "SnsRequestListener.onFail.run");
                    // Back to INIT so the next page-in requests again; the progress bar stays
                    // until this chooser pages out.
                    setDataState(0);
                });
            }
        };

        private void setDataState(int newDataState) {
            // The log shows the old and new names before the state is overwritten.
            PugcLog.debug("ChooserPresenter", "setDataState: from", STATE_NAMES[dataState], "to", STATE_NAMES[newDataState]);
            this.dataState = newDataState;
        }
    }
}
