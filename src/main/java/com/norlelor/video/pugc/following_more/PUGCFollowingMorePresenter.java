/*
 * Drives a page that shows a list of user models grouped into tabs, loading each tab's list over
 * the network and handling follow, open-detail and back actions. Tab indices are pushed into a
 * subject. That pipeline debounces them, fetches the tab's recommended entries, then their follow
 * state, and drops any answer whose tab is no longer current before handing the list to the view.
 * State shared across callbacks is the page model's current tab index and item list, the single
 * pending show-report timer, and one composite disposable that destroy clears. bindModel,
 * setListener and attachView must run before refresh, and refresh must run before onTabChanged,
 * since refresh creates the subject.
 */
package com.norlelor.video.pugc.following_more;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.core.uicomponent.toast.IQToast;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.share.common.activity.ActivityLifecycleCallback;
import com.norlelor.video.lib.share.pugc.util.PugcLog;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.pugc.baseMVP.PUGCBaseModel;
import com.norlelor.video.pugc.baseMVP.PUGCBaseView;
import com.norlelor.video.pugc.pingback.FollowingMorePingback;
import com.norlelor.video.pugc.pingback.PingbackUtil;
import com.norlelor.video.pugc.sns.SnsDataRepository;
import com.gitvvideo.letv.R;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PUGCFollowingMorePresenter implements PUGCFollowingMoreContract.Presenter,
        PUGCFollowingMoreContract.Presenter.LifecycleProvider {
    private final String tag = PugcLog.tagWithHash("PUGCFollowingMorePresenter", this);
    /**
     * Used only on destroy, where passing null removes every pending callback and message on this
     * handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SnsDataRepository snsApi = SnsDataRepository.Companion.getInstance();

    private PUGCFollowingMoreContract.IView view;
    private PUGCFollowingMoreContract.PageModel pageModel;
    private PUGCBaseView.ActivityProvider viewListener;
    private FollowingMorePingback trackListener;
    /**
     * Null until refresh builds it through initTabPipeline, and rebuilt after a pipeline error;
     * refresh and onTabChanged push tab indices into it.
     */
    private io.reactivex.subjects.PublishSubject<Integer> tabSubject;

    private final ActivityLifecycleCallback lifecycleCallback = new ActivityLifecycleCallback() {

        @Override
        public void onActivityResume() {
            AppMethodBeat.i(16827);
            // refreshFollowStatus reads the list's size, so resume refreshes follow state and
            // re-reports shown items only once an item list exists.
            if (pageModel.getItemList() != null) {
                scheduleTrackReport();
                refreshFollowStatus();
            }
            AppMethodBeat.o(16827);
        }

        @Override
        public void onActivityPause() {
            AppMethodBeat.i(16787);
            // Drops the pending show report so nothing is reported while the activity is paused.
            cancelPendingTask();
            AppMethodBeat.o(16787);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        @Override
        public void onNewIntent(Intent intent) {
        }

        @Override
        public void onActivityStart() {
        }

        @Override
        public void onActivityStop() {
        }

        @Override
        public void onActivityDestroy() {
            AppMethodBeat.i(16810);
            mainHandler.removeCallbacksAndMessages(null);
            // Cancels the tab pipeline, follow requests and the report timer; RxJava disposes
            // anything added to an already-disposed CompositeDisposable at once.
            disposables.dispose();
            AppMethodBeat.o(16810);
        }
    };

    /**
     * The delayed show-report task; scheduleTrackReport cancels the previous one first, so at most
     * one is pending.
     */
    private Disposable tabDisposable;
    private final CompositeDisposable disposables = new CompositeDisposable();


    @Override
    public void attachView(ViewGroup container) {
        AppMethodBeat.i(31367);
        // The view is created here, so every method that touches the view needs attachView to have
        // run first.
        view = new FollowingMoreView(this);
        view.setHost(viewListener);
        view.setContainer(container);
        AppMethodBeat.o(31367);
    }

    @Override
    public void bindModel(PUGCBaseModel model) {
        // Any model that is not a PageModel fails this cast with ClassCastException.
        pageModel = (PUGCFollowingMoreContract.PageModel) model;
    }

    @Override
    public void refresh() {
        AppMethodBeat.i(31388);
        view.initViews();
        view.setTabs(pageModel.getTabList());
        // A PublishSubject delivers only to current subscribers, so the pipeline must subscribe
        // before the current tab index is emitted to load the first page.
        initTabPipeline();
        tabSubject.onNext(pageModel.getCurTabIndex());
        AppMethodBeat.o(31388);
    }

    private void initTabPipeline() {
        AppMethodBeat.i(31399);
        tabSubject = io.reactivex.subjects.PublishSubject.create();
        // Runs at once for every emitted index, before the debounce, so the current index and
        // loading state update on each press, even for presses the debounce later drops.
        tabSubject.doOnNext(index -> {
            AppMethodBeat.i(31751);
            PugcLog.debug(tag, "showFirstPageLoading true index", index);
            pageModel.setCurTabIndex(index);
            view.setLoading(true);
            view.setNoVideoVisible(false);
            AppMethodBeat.o(31751);
        })
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .switchMap(index -> {
                    AppMethodBeat.i(31685);
                    PugcLog.debug(tag, "index", index, ", viewIndex", pageModel.getCurTabIndex());
                    Observable<List<UpUserModel>> observable = snsApi
                            .getCatRecommendedInfoRx(pageModel.getTabList().get(index), 100, 0, "", 0).toObservable()
                            .filter(model -> {
                                AppMethodBeat.i(31741);
                                PugcLog.debug(tag, "checkIndex1 index", index, ", getCurSelectTabIndex",
                                        pageModel.getCurTabIndex());
                                boolean result = pageModel.getCurTabIndex() == index;
                                AppMethodBeat.o(31741);
                                return result;
                            })
                            .switchMap(model -> {
                                AppMethodBeat.i(31711);
                                final boolean result = FollowingDataHelper.hasValidData(model);
                                PugcLog.debug(tag, "checkVideosData index", index, ", result", result);
                                // Unusable data becomes an empty list, which onVideosLoaded shows
                                // as the no-video state instead of an error.
                                if (!result) {
                                    Observable<List<UpUserModel>> emptyObservable = Observable.just(new ArrayList<>());
                                    AppMethodBeat.o(31711);
                                    return emptyObservable;
                                }
                                Observable<List<UpUserModel>> listObservable = snsApi
                                        .getFollowInfoRx(FollowingDataHelper.extractUids(model), false)
                                        .map(set -> {
                                            AppMethodBeat.i(31725);
                                            List<UpUserModel> List = FollowingDataHelper
                                                    .toUpUserModels(model.data.get(0), set);
                                            AppMethodBeat.o(31725);
                                            return List;
                                        }).toObservable();
                                AppMethodBeat.o(31711);
                                return listObservable;
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .filter(list -> {
                                AppMethodBeat.i(31696);
                                PugcLog.debug(tag, "checkIndex2 index", index, ", getCurSelectTabIndex",
                                        pageModel.getCurTabIndex());
                                boolean result = pageModel.getCurTabIndex() == index;
                                AppMethodBeat.o(31696);
                                return result;
                            });
                    AppMethodBeat.o(31685);
                    return observable;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<UpUserModel>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        AppMethodBeat.i(17995);
                        // Keeping the subscription in the composite lets destroy cancel the whole
                        // pipeline.
                        disposables.add(disposable);
                        AppMethodBeat.o(17995);
                    }

                    @Override
                    public void onNext(List<UpUserModel> list) {
                        AppMethodBeat.i(18007);
                        onVideosLoaded(true, list);
                        AppMethodBeat.o(18007);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        AppMethodBeat.i(18023);
                        PugcLog.warn(tag, "onError throwable", throwable);
                        onVideosLoaded(false, null);
                        initTabPipeline();
                        AppMethodBeat.o(18023);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        AppMethodBeat.o(31399);
    }

    /**
     * result is false only on the error path; a non-empty list is stored, shown and reported,
     * while an empty or null list shows the no-video state and logs a warning only on error.
     */
    private void onVideosLoaded(boolean result, List<UpUserModel> upUserModelList) {
        AppMethodBeat.i(31417);
        PugcLog.debug(tag, "showFirstPageLoading false, viewIndex", pageModel.getCurTabIndex());
        view.setLoading(false);
        if (!ListUtils.isEmpty(upUserModelList)) {
            view.setNoVideoVisible(false);
            pageModel.setItemList(upUserModelList);
            view.updateList(upUserModelList, false);
            scheduleTrackReport();
        } else {
            if (!result) {
                PugcLog.warn(tag, "onPublishVideosRequestFinish error");
            }
            view.setNoVideoVisible(true);
        }
        AppMethodBeat.o(31417);
    }

    @Override
    public void setListener(PUGCBaseView.ActivityProvider listener) {
        viewListener = listener;
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * Moves focus back to the top when it is not on the tabs.
     *
     * @return true if the back key was consumed
     */
    @Override
    public boolean onBackPressed() {
        AppMethodBeat.i(31442);
        // When focus is away from the tabs, the list scrolls back to the top, the show report runs
        // again and the key is consumed; otherwise false lets the caller handle back.
        if (!view.hasTabFocus()) {
            view.backToTop();
            scheduleTrackReport();
            AppMethodBeat.o(31442);
            return true;
        }
        AppMethodBeat.o(31442);
        return false;
    }

    @Override
    public ActivityLifecycleCallback getLifecycleCallback() {
        return lifecycleCallback;
    }

    /**
     * Rebuilds the uid array from the current items and queries follow state again; on failure the
     * old state is kept and nothing is redrawn.
     */
    private void refreshFollowStatus() {
        AppMethodBeat.i(31486);
        List<UpUserModel> upUserModels = pageModel.getItemList();

        String[] uids = new String[upUserModels.size()];
        for (int i = 0; i < upUserModels.size(); i++) {
            uids[i] = String.valueOf(upUserModels.get(i).uid);
        }
        Disposable disposable = snsApi
                .getFollowInfoRx(uids, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((set, throwable) -> {
                    AppMethodBeat.i(31670);
                    if (throwable == null) {
                        pageModel.updateItemList(set);
                        view.notifyDataUpdated();
                    }
                    AppMethodBeat.o(31670);
                });
        disposables.add(disposable);
        AppMethodBeat.o(31486);
    }

    @Override
    public int getItemCountInView() {
        AppMethodBeat.i(31500);
        int count = view.getVisibleItemIndices().size();
        AppMethodBeat.o(31500);
        return count;
    }

    @Override
    public void setTrackListener(FollowingMorePingback listener) {
        trackListener = listener;
    }

    @Override
    public void onAuthorClick(UpUserModel upUserModel) {
        AppMethodBeat.i(31529);
        PugcLog.info(tag, "onClickAuthor upUserModel", upUserModel);
        // indexOf returns -1 for a model not in the list; then no click pingback is sent, but the
        // detail page still opens.
        int index = pageModel.getItemList().indexOf(upUserModel);
        if (index >= 0) {
            String block = String.valueOf(pageModel.getCurTabIndex() + 1);
            // Positions are laid out six per row and counted from 1: index 13 gives row 13/6+1 = 3
            // and column 13%6+1 = 2, so "3_2_up"; block is the tab index plus one.
            String rseat = index / 6 + 1 + "_" + (index % 6 + 1) + "_up";
            String rawEvent = String.valueOf(upUserModel.uid);
            Map<String, String> eventExtMap = PingbackUtil.buildPingbackMap(upUserModel);
            trackListener.sendClickPingback(block, rseat, rawEvent, eventExtMap);
        }
        // Opens the detail route with the clicked model as a serializable extra, using the host
        // activity from setListener.
        ARouter.getInstance()
                .build("/pugc/detail")
                .withSerializable("pugc_detail_up_user", upUserModel)
                .navigation(viewListener.getActivity());
        AppMethodBeat.o(31529);
    }

    @Override
    public void onFollowClick(UpUserModel upUserModel) {
        AppMethodBeat.i(31546);
        PugcLog.debug(tag, "mFollowButtonClickListener: ", upUserModel);
        if (upUserModel == null) {
            AppMethodBeat.o(31546);
            return;
        }
        // The state is read before the request, and the request asks for the opposite. The rseat
        // suffix is "_cl_fl" when the user is already followed, so index 5 gives "1_6_cl_fl", and
        // "_fl" otherwise.
        final boolean followStatus = upUserModel.isFollowed();
        int index = pageModel.getItemList().indexOf(upUserModel);
        if (index >= 0) {
            String block = String.valueOf(pageModel.getCurTabIndex() + 1);
            String rseat = (index / 6 + 1) + "_" + (index % 6 + 1) + (followStatus ? "_cl_fl" : "_fl");
            String rawEvent = String.valueOf(upUserModel.uid);
            Map<String, String> eventExtMap = PingbackUtil.buildPingbackMap(upUserModel);
            trackListener.sendClickPingback(block, rseat, rawEvent, eventExtMap);
        }

        final String uid = String.valueOf(upUserModel.uid);
        Disposable disposable = snsApi.followRx(uid, !followStatus, "uploader_rec", PingBackUtils.createEE())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result, throwable) -> {
                    AppMethodBeat.i(31655);
                    if (throwable == null) {
                        // Only a successful request flips the model and redraws its item; on
                        // failure the state stays as it was and an error toast is shown.
                        upUserModel.setFollowed(!followStatus);
                        showToast(
                                ResourceUtil.getStr(!followStatus ? R.string.a_pugc_follow_tip : R.string.a_pugc_unfollow_tip));
                        view.updateItem(upUserModel);
                    } else {
                        showToast(ResourceUtil.getStr(R.string.a_pugc_follow_error));
                    }
                    AppMethodBeat.o(31655);
                });
        disposables.add(disposable);
        AppMethodBeat.o(31546);
    }


    private void showToast(String msg) {
        AppMethodBeat.i(31561);
        IQToast.showText(msg, 3000);
        AppMethodBeat.o(31561);
    }

    @Override
    public void onTabChanged(int index) {
        AppMethodBeat.i(31574);
        PugcLog.debug(tag, "onTabChanged index", index);
        // The pending report is cancelled and the list cleared before the new tab starts loading;
        // only indices below the tab count are pushed, and others are logged.
        cancelPendingTask();
        view.clearList();
        List<String> list = pageModel.getTabList();
        if (index < list.size()) {
            // tabSubject exists only after refresh, so this call needs refresh to have run.
            tabSubject.onNext(index);
        } else {
            PugcLog.warn(tag, "onTabChanged error, index", index, ", list.size()", list.size());
        }
        AppMethodBeat.o(31574);
    }

    @Override
    public void onViewHidden(ViewGroup container) {
        AppMethodBeat.i(31586);
        // Hiding the view drops the pending show report, and showing it schedules a new one.
        cancelPendingTask();
        AppMethodBeat.o(31586);
    }

    @Override
    public void onViewShown(ViewGroup container) {
        AppMethodBeat.i(31602);
        scheduleTrackReport();
        AppMethodBeat.o(31602);
    }

    private void cancelPendingTask() {
        AppMethodBeat.i(31614);
        if (tabDisposable != null) {
            tabDisposable.dispose();
            // remove also disposes the timer, and nulling the field makes repeat calls do nothing.
            disposables.remove(tabDisposable);
            tabDisposable = null;
        }
        AppMethodBeat.o(31614);
    }

    // Sends the show pingback for the visible items after a short delay
    private void scheduleTrackReport() {
        AppMethodBeat.i(31624);
        cancelPendingTask();
        // The timer fires 500 ms later on the main thread, and a new call within that window
        // restarts the wait, so visible items are read only once things have been still for that
        // long.
        tabDisposable = Completable.complete()
                .delay(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    AppMethodBeat.i(31640);
                    List<Integer> indices = view.getVisibleItemIndices();
                    // The first two visible indices are used as an inclusive range: [2, 7] selects
                    // items 2 through 7, six items. With fewer than two entries nothing is sent.
                    if (indices.size() >= 2) {
                        Map<String, String> eKV =
                                PingbackUtil.buildPingbackMap(pageModel.getItemList().subList(indices.get(0), indices.get(1) + 1));
                        trackListener.sendShowBlockPingback(String.valueOf(pageModel.getCurTabIndex() + 1), eKV);
                    }
                    AppMethodBeat.o(31640);
                });
        disposables.add(tabDisposable);
        AppMethodBeat.o(31624);
    }
}
