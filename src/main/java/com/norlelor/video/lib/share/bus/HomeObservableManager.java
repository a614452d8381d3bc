/*
 * Process-wide singleton that owns the named event streams shared by home screen parts, a
 * CompositeDisposable collecting subscriptions to them, and two volatile flags tracking home
 * visibility. After construction only publishFlagObservable exists, and every other stream stays
 * null until initObservables runs; the mark methods skip null streams. Each mark method emits a
 * pair of opposite flags on complementary streams (data loaded versus banner, menu shown versus
 * hidden). disposeAll drops every subscription and rebuilds all streams, so anyone holding an old
 * HomeObservable instance gets no further events.
 */
package com.norlelor.video.lib.share.bus;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.RunUtil;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.push.multiscreen.api.MSMessage;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class HomeObservableManager implements HomeObservableProvider {
    public HomeObservable<Boolean> bannerObservable;
    public HomeObservable<Boolean> behaviorFirstPageObservable;
    private CompositeDisposable disposables;
    public HomeObservable<Boolean> dataLoadedObservable;
    public HomeObservable<Boolean> firstPageFinishedObservable;
    public HomeObservable<Boolean> menuHideObservable;
    public HomeObservable<Boolean> menuShowObservable;
    public HomeObservable<Boolean> publishFlagObservable;
    public HomeObservable<Boolean> rawObservable;
    public HomeObservable<Boolean> replayObservable;
    public HomeObservable<MSMessage.RequestKind> requestKindObservable;
    public HomeObservable<TabModel> tabModelObservable;
    public HomeObservable<String> textObservable;
    /**
     * Volatile so that reads from any thread see the most recent lifecycle callback.
     */
    private volatile boolean homeStarted;
    private volatile boolean homeResumed;

    /**
     * Holder idiom: the JVM initialises this class once, on the first getInstance call, which
     * yields exactly one manager without explicit locking.
     */
    private static class ManagerHolder {
        private static HomeObservableManager instance;

        static {
            AppMethodBeat.i(65099);
            instance = new HomeObservableManager();
            AppMethodBeat.o(65099);
        }
    }

    private HomeObservableManager() {
        AppMethodBeat.i(67200);
        this.publishFlagObservable = new HomeObservable(HomeObservable.SUBJECT_TYPE_PUBLISH);
        AppMethodBeat.o(67200);
    }

    public static HomeObservableManager getInstance() {
        AppMethodBeat.i(67203);
        HomeObservableManager homeObservableManager = ManagerHolder.instance;
        AppMethodBeat.o(67203);
        return homeObservableManager;
    }

    /**
     * Replaces every stream, so values held by earlier behavior or replay subjects are lost. The
     * getters and addDisposable return or use null until this has run.
     */
    public void initObservables() {
        AppMethodBeat.i(67205);
        LogUtils.i("HomeObservableManager", "initObservables");
        this.disposables = new CompositeDisposable();
        // No type is given, so the subject is created as a PublishSubject on the first call.
        this.textObservable = new HomeObservable();
        this.behaviorFirstPageObservable = new HomeObservable(HomeObservable.SUBJECT_TYPE_BEHAVIOR);
        this.requestKindObservable = new HomeObservable();
        this.rawObservable = new HomeObservable();
        this.dataLoadedObservable = new HomeObservable(HomeObservable.SUBJECT_TYPE_BEHAVIOR);
        this.menuShowObservable = new HomeObservable(HomeObservable.SUBJECT_TYPE_BEHAVIOR);
        this.menuHideObservable = new HomeObservable(HomeObservable.SUBJECT_TYPE_BEHAVIOR);
        this.bannerObservable = new HomeObservable(HomeObservable.SUBJECT_TYPE_BEHAVIOR);
        // An async subject hands subscribers only its last value, and only once completed has been
        // called.
        this.firstPageFinishedObservable = new HomeObservable(HomeObservable.SUBJECT_TYPE_ASYNC);
        this.replayObservable = new HomeObservable(HomeObservable.SUBJECT_TYPE_REPLAY);
        this.tabModelObservable = new HomeObservable(HomeObservable.SUBJECT_TYPE_REPLAY);
        this.disposables = new CompositeDisposable();
        AppMethodBeat.o(67205);
    }

    @Override
    public HomeObservable<Boolean> getMenuShowObservable() {
        return this.menuShowObservable;
    }

    @Override
    public HomeObservable<Boolean> getMenuHideObservable() {
        return this.menuHideObservable;
    }

    @Override
    public HomeObservable<Boolean> getReplayObservable() {
        return this.replayObservable;
    }

    /**
     * Because both streams are behavior subjects, a late subscriber sees data loaded as true and
     * banner as false here; markBannerShown flips the pair.
     */
    public void markDataLoaded() {
        AppMethodBeat.i(67223);
        HomeObservable<Boolean> homeObservable = this.dataLoadedObservable;
        if (homeObservable != null) {
            homeObservable.call(true);
        }
        homeObservable = this.bannerObservable;
        if (homeObservable != null) {
            homeObservable.call(false);
        }
        AppMethodBeat.o(67223);
    }

    public void markMenuShown() {
        AppMethodBeat.i(67226);
        HomeObservable<Boolean> homeObservable = this.menuShowObservable;
        if (homeObservable != null) {
            homeObservable.call(true);
        }
        homeObservable = this.menuHideObservable;
        if (homeObservable != null) {
            homeObservable.call(false);
        }
        AppMethodBeat.o(67226);
    }

    public void markCenterShown() {
        AppMethodBeat.i(67229);
        HomeObservable<Boolean> homeObservable = this.menuHideObservable;
        if (homeObservable != null) {
            homeObservable.call(true);
        }
        homeObservable = this.menuShowObservable;
        if (homeObservable != null) {
            homeObservable.call(false);
        }
        AppMethodBeat.o(67229);
    }

    public void markBannerShown() {
        AppMethodBeat.i(67232);
        HomeObservable<Boolean> homeObservable = this.bannerObservable;
        if (homeObservable != null) {
            homeObservable.call(true);
        }
        homeObservable = this.dataLoadedObservable;
        if (homeObservable != null) {
            homeObservable.call(false);
        }
        AppMethodBeat.o(67232);
    }

    /**
     * Requires initObservables to have run, since the three streams are used without a null check.
     * Off the UI thread the steps are posted to the UI thread and happen after this method
     * returns.
     */
    public void notifyFirstPageFinished() {
        AppMethodBeat.i(67235);
        LogUtils.d("HomeObservableManager", "callFirstPageFinished");
        if (RunUtil.isUiThread()) {
            this.firstPageFinishedObservable.call(true);
            // Without completion the async subject would never release the true value. Once
            // completed, any later call on it is not delivered, so repeat notifications reach only
            // the behavior stream.
            this.firstPageFinishedObservable.completed();
            this.behaviorFirstPageObservable.call(true);
        } else {
            RunUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(76245);
                    HomeObservableManager.this.firstPageFinishedObservable.call(true);
                    HomeObservableManager.this.firstPageFinishedObservable.completed();
                    HomeObservableManager.this.behaviorFirstPageObservable.call(true);
                    AppMethodBeat.o(76245);
                }
            });
        }
        AppMethodBeat.o(67235);
    }

    @Override
    public void addDisposable(Disposable disposable) {
        AppMethodBeat.i(67240);
        this.disposables.add(disposable);
        AppMethodBeat.o(67240);
    }

    /**
     * Skips dispose when the container is null or already disposed. initObservables then supplies
     * a fresh container and fresh streams, so the manager stays usable.
     */
    public void disposeAll() {
        AppMethodBeat.i(67242);
        LogUtils.d("HomeObservableManager", "disposeAll");
        CompositeDisposable compositeDisposable = this.disposables;
        if (!(compositeDisposable == null || compositeDisposable.isDisposed())) {
            this.disposables.dispose();
        }
        getInstance().initObservables();
        AppMethodBeat.o(67242);
    }

    /**
     * The home screen's visibility, as its proxy reports it (started/stopped, resumed/paused).
     */
    public void onHomeStart() {
        homeStarted = true;
    }

    public void onHomeResume() {
        homeResumed = true;
    }

    public void onHomePause() {
        homeResumed = false;
    }

    public void onHomeStop() {
        homeStarted = false;
    }

    /**
     * True between onHomeStart and onHomeStop. The two flags are set independently and no call
     * order is enforced.
     */
    public boolean isHomeStarted() {
        return homeStarted;
    }

    public boolean isHomeResumed() {
        return homeResumed;
    }
}
