/*
 * Runs an album detail page. On creation the presenter attaches, initialises and loads data. After
 * onSupplementAlbumData a loading bar appears with a short delay. When video data arrives the
 * loading stops, a DetailPanelCallback becomes the panel manager and gets the video, and
 * lifecycle, key, install and event calls are then forwarded to it. A failed supplement replaces
 * the page content with an error view. One main-looper handler carries both the delayed loading
 * runnable and message 101, which switches to full screen unless a key press removes it first.
 */
package com.norlelor.video.app.detail.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tv.voice.service.AbsVoiceAction;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.app.albumdetail.AlbumDetailActivity;
import com.norlelor.video.app.albumdetail.data.AlbumLoader;
import com.norlelor.video.app.albumdetail.pingback.DetailKeyPingback;
import com.norlelor.video.app.albumdetail.event.model.EventData;
import com.norlelor.video.app.albumdetail.panel.grass.recommend.RelatedRecommendPanelManager;
import com.norlelor.video.app.albumdetail.share.action.DetailActionManager;
import com.norlelor.video.app.albumdetail.ui.ErrorView;
import com.norlelor.video.app.albumdetail.utils.DetailUtils;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.app.detail.kernel.mvp.presenter.base.BasePresenter;
import com.norlelor.video.app.detail.kernel.mvp.view.BaseView;
import com.norlelor.video.app.detail.kernel.mvp.view.page.DetailKernelPage;
import com.norlelor.video.app.detail.kernel.panel.PanelManager;
import com.norlelor.video.app.detail.presenter.DetailPresenter;
import com.norlelor.video.app.detail.view.DetailView;
import com.norlelor.video.app.detail.view.panel.DetailPanelCallback;
import com.norlelor.video.lib.share.albumlist.AlbumListHandler;
import com.norlelor.video.lib.share.common.widget.ProgressBarGlobal;
import com.norlelor.video.lib.share.ifimpl.openplay.broadcast.activity.LoadingFloatingWindow;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.ErrorKind;
import com.norlelor.video.lib.share.params.pingback.detail.PingBackShareParams;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

import java.util.List;

public class AlbumDetailPage extends DetailKernelPage implements Handler.Callback, DetailView {
    /**
     * Created lazily by getErrorView, and reset by showErrorView after the content view is
     * cleared.
     */
    private ErrorView mErrorView;
    /**
     * Non-null only while the loading bar is attached to the content view.
     */
    private ProgressBarGlobal mLoadingBar;
    private AlbumLoader mAlbumLoader;
    /**
     * Stays null until onVideoDataCreated, so every forwarding method checks it and does nothing
     * before then.
     */
    private PanelManager mPanelManager;
    /**
     * Starts true and becomes false once data arrives or the supplement fails, so a late
     * showLoading adds no bar.
     */
    private boolean mNeedLoading;
    /**
     * Set in onCreate and used as the start for the elapsed milliseconds in the key pingback.
     */
    private long mStartTime;
    /**
     * Bound to the main looper with this page as its Handler.Callback, so message 101 reaches
     * handleMessage on the UI thread.
     */
    private Handler mHandler;

    /**
     * Lets the anonymous runnable reach the private showLoading.
     */
    static void callShowLoading(AlbumDetailPage page) {
        AppMethodBeat.i(66618);
        page.showLoading();
        AppMethodBeat.o(66618);
    }

    @Override
    protected BasePresenter obtainPresenter() {
        AppMethodBeat.i(66616);
        // Subclasses change the presenter by overriding createPresenter.
        DetailPresenter createPresenter = createPresenter();
        AppMethodBeat.o(66616);
        return createPresenter;
    }

    @Override
    protected BaseView obtainView() {
        AppMethodBeat.i(66614);
        DetailView panelView = getPanelView();
        AppMethodBeat.o(66614);
        return panelView;
    }

    public AlbumDetailPage(AlbumDetailActivity onDestoryListener, View contentView, PingBackShareParams pingBackShareParams, AlbumLoader loader) {
        super(onDestoryListener, contentView, pingBackShareParams);
        AppMethodBeat.i(66530);
        this.mNeedLoading = true;
        this.mHandler = new Handler(Looper.getMainLooper(), this);
        // Assigned here, not at its declaration, so onSupplementAlbumData and onDestroy always
        // post or remove the same instance.
        this.mShowLoadingRunnable = new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(56531);
                AlbumDetailPage.callShowLoading(AlbumDetailPage.this);
                AppMethodBeat.o(56531);
            }
        };
        this.mLogTag = LogUtils2.buildTag("DetailAlbumManager", this);
        this.mAlbumLoader = loader;
        AppMethodBeat.o(66530);
    }

    protected DetailPresenter createPresenter() {
        AppMethodBeat.i(66532);
        DetailPresenter detailPresenter = new DetailPresenter();
        AppMethodBeat.o(66532);
        return detailPresenter;
    }

    @Override
    public void onCreate() {
        AppMethodBeat.i(66536);
        super.onCreate();
        DetailActionManager.getInstance().init(getContext());
        this.mStartTime = System.currentTimeMillis();
        ((DetailPresenter) getPresenter()).attach(getContext());
        ((DetailPresenter) getPresenter()).init(getContext());
        ((DetailPresenter) getPresenter()).loadData();
        AppMethodBeat.o(66536);
    }

    @Override
    public void onStart() {
        AppMethodBeat.i(66538);
        super.onStart();
        PanelManager panelManager = this.mPanelManager;
        if (panelManager != null) {
            panelManager.onStart();
        }
        AppMethodBeat.o(66538);
    }

    @Override
    public void onResume(int type) {
        AppMethodBeat.i(66542);
        super.onResume(type);
        ((DetailPresenter) getPresenter()).onResume();
        PanelManager panelManager = this.mPanelManager;
        if (panelManager != null) {
            panelManager.onResume(type);
        }
        AppMethodBeat.o(66542);
    }

    @Override
    public void onPause() {
        AppMethodBeat.i(66543);
        super.onPause();
        ((DetailPresenter) getPresenter()).onPause();
        PanelManager panelManager = this.mPanelManager;
        if (panelManager != null) {
            panelManager.onPause();
        }
        AppMethodBeat.o(66543);
    }

    @Override
    public void onStop() {
        AppMethodBeat.i(66546);
        super.onStop();
        PanelManager panelManager = this.mPanelManager;
        if (panelManager != null) {
            panelManager.onStop();
        }
        AppMethodBeat.o(66546);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(66549);
        super.onDestroy();
        // All pending work is cleared so that neither a full-screen switch nor a loading bar runs
        // on a destroyed page.
        this.mHandler.removeMessages(101);
        this.mHandler.removeCallbacks(this.mShowLoadingRunnable);
        this.mHandler.removeCallbacksAndMessages((Object) null);
        PanelManager panelManager = this.mPanelManager;
        if (panelManager != null) {
            panelManager.onDestroy();
        }
        AppMethodBeat.o(66549);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        RelatedRecommendPanelManager relatedRecommendPanelManager;
        AppMethodBeat.i(66552);
        LogUtils2.logDebug(this.mLogTag, "onActivityResult requestCode ", Integer.valueOf(requestCode), " resultCode ", Integer.valueOf(resultCode));
        // The recommend panel is then told to exit and refresh.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK && (relatedRecommendPanelManager = RelatedRecommendPanelManager.getInstance((Activity) getContext())) != null) {
            LogUtils2.logDebug(this.mLogTag, "onActivityResult requestCode setRecommendExit");
            relatedRecommendPanelManager.setRecommendExit(true);
            relatedRecommendPanelManager.setNeedRefresh(true);
        }
        AppMethodBeat.o(66552);
    }

    @Override
    public void onEvent(int code, EventData<?> data) {
        AppMethodBeat.i(66553);
        PanelManager panelManager = this.mPanelManager;
        if (panelManager != null) {
            panelManager.onEvent(code, data);
        }
        AppMethodBeat.o(66553);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        AppMethodBeat.i(66556);
        PanelManager panelManager = this.mPanelManager;
        if (panelManager != null) {
            panelManager.onWindowFocusChanged(hasFocus);
        }
        AppMethodBeat.o(66556);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        AppMethodBeat.i(66559);
        // Each press is counted once, not again on release.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            sendKeyPingback(event);
        }
        PanelManager panelManager = this.mPanelManager;
        // A key is reported as handled only when the panel manager exists and consumes it.
        // Otherwise false lets the caller handle it.
        if (panelManager == null) {
            AppMethodBeat.o(66559);
            return false;
        } else if (panelManager.dispatchKeyEvent(event)) {
            AppMethodBeat.o(66559);
            return true;
        } else {
            AppMethodBeat.o(66559);
            return false;
        }
    }

    /**
     * Sends a pingback only while auto full screen message 101 is still pending, and removes that
     * message. The first key press therefore cancels the switch and sends at most one pingback.
     * For example, a press 12000 ms after onCreate sends "12000" with the album's channel id,
     * tvQid and focused view. Later presses send nothing.
     */
    public void sendKeyPingback(KeyEvent key) {
        AppMethodBeat.i(66562);
        if (this.mHandler.hasMessages(101)) {
            this.mHandler.removeMessages(101);
            // The message is removed even when no album is loaded, in which case no pingback goes
            // out.
            if (DetailDataManager.getInstance(getContext()).getAlbum() != null) {
                String millis = String.valueOf(System.currentTimeMillis() - this.mStartTime);
                View focusView = getContentView().findFocus();
                DetailKeyPingback.send(millis, String.valueOf(DetailDataManager.getInstance(getContext()).getAlbum().chnId), DetailDataManager.getInstance(getContext()).getAlbum().tvQid, key, focusView);
            }
        }
        AppMethodBeat.o(66562);
    }

    @Override
    public void startInstallApplication() {
        AppMethodBeat.i(66566);
        PanelManager panelManager = this.mPanelManager;
        if (panelManager == null) {
            // This is the one forwarder that logs when there is no panel manager.
            LogUtils2.logWarn(this.mLogTag, "startInstallApplication mPanelManager is null");
            AppMethodBeat.o(66566);
            return;
        }
        panelManager.startInstallApplication();
        AppMethodBeat.o(66566);
    }

    @Override
    public void onInstallSuccess() {
        AppMethodBeat.i(66573);
        PanelManager panelManager = this.mPanelManager;
        if (panelManager != null) {
            panelManager.onInstallSuccess();
        }
        AppMethodBeat.o(66573);
    }

    @Override
    public void onInstallFail() {
        AppMethodBeat.i(66577);
        PanelManager panelManager = this.mPanelManager;
        if (panelManager != null) {
            panelManager.onInstallFail();
        }
        AppMethodBeat.o(66577);
    }

    @Override
    public void onPositionChanged(int left, int right) {
        AppMethodBeat.i(66580);
        PanelManager panelManager = this.mPanelManager;
        if (panelManager != null) {
            panelManager.onPositionChanged(left, right);
        }
        AppMethodBeat.o(66580);
    }

    @Override
    public void onSupplementAlbumData() {
        AppMethodBeat.i(66582);
        LogUtils2.logDebug(this.mLogTag, "onSupplementAlbumData");
        // A 550 ms delay means loads that finish sooner never show the bar. onVideoDataCreated and
        // onSupplementAlbumFail remove this runnable.
        this.mHandler.postDelayed(this.mShowLoadingRunnable, 550);
        AppMethodBeat.o(66582);
    }

    private Runnable mShowLoadingRunnable;

    private void showLoading() {
        AppMethodBeat.i(66584);
        LogUtils2.logDebug(this.mLogTag, "showLoading ", Boolean.valueOf(this.mNeedLoading));
        // This guards the case where the runnable runs after loading has already ended.
        if (!this.mNeedLoading) {
            AppMethodBeat.o(66584);
            return;
        }
        ViewGroup container = (ViewGroup) getContentView();
        // Inflated without a parent, so layout params are set by hand to centre the bar in the
        // content view.
        this.mLoadingBar = (ProgressBarGlobal) LayoutInflater.from(container.getContext()).inflate(R.layout.share_cardlist_loading, (ViewGroup) null);
        this.mLoadingBar.init(0);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        this.mLoadingBar.setLayoutParams(params);
        container.addView(this.mLoadingBar);
        AppMethodBeat.o(66584);
    }

    private void hideLoading() {
        AppMethodBeat.i(66588);
        if (this.mLoadingBar != null) {
            ((ViewGroup) getContentView()).removeView(this.mLoadingBar);
            // Nulling the field makes a second call do nothing.
            this.mLoadingBar = null;
        }
        AppMethodBeat.o(66588);
    }

    @Override
    public void onSupplementAlbumFail(Object object) {
        AppMethodBeat.i(66591);
        LogUtils2.logDebug(this.mLogTag, "onSupplementAlbumFail object ", object);
        // The flag and the callback removal together stop any loading bar appearing over the error
        // view.
        this.mNeedLoading = false;
        this.mHandler.removeCallbacks(this.mShowLoadingRunnable);
        showErrorView(object);
        AppMethodBeat.o(66591);
    }

    public void showErrorView(Object object) {
        AppMethodBeat.i(66595);
        // The page is cleared first: clearing after getErrorView would remove the error view it adds.
        ((ViewGroup) getContentView()).removeAllViews();
        // The old error view was removed with the content, so nulling it makes getErrorView
        // inflate and attach a new one.
        this.mErrorView = null;
        this.mErrorView = getErrorView();
        // The object is cast to ApiException, so callers must pass an ApiException or null.
        AlbumListHandler.makeNoResultView(ResourceUtil.getContext(), this.mErrorView.getContainer(), ErrorKind.SHOW_QR, (ApiException) object);
        this.mErrorView.show();
        // The floating loading window is also hidden so it does not stay above the error.
        LoadingFloatingWindow.getInstance(getContext().getApplicationContext()).hideWindow();
        AppMethodBeat.o(66595);
    }

    /**
     * Inflates the error layout and adds it to the content view only when none is cached. Later
     * calls return the same wrapper.
     */
    private ErrorView getErrorView() {
        AppMethodBeat.i(66599);
        if (this.mErrorView == null) {
            View errorView = LayoutInflater.from(getContentView().getContext()).inflate(R.layout.player_detail_error_view, (ViewGroup) null);
            ((ViewGroup) getContentView()).addView(errorView);
            this.mErrorView = new ErrorView(errorView);
        }
        ErrorView errorView = this.mErrorView;
        AppMethodBeat.o(66599);
        return errorView;
    }

    @Override
    public void onVideoDataCreated(IVideo video) {
        AppMethodBeat.i(66602);
        // The loader is told first, then loading stops, and only after that is the panel built.
        this.mAlbumLoader.notifyVideoCreated();
        LogUtils2.logInfo("Detail_Init", new Object[]{">> onVideoDataCreated panel view onCreate "});
        this.mNeedLoading = false;
        this.mHandler.removeCallbacks(this.mShowLoadingRunnable);
        hideLoading();
        // Switches to full screen unless a key is pressed within 30 seconds
        if (!DetailUtils.isBlockedPage(getContext()) && !DetailUtils.isBlockedAlbum(video.getAlbum()) && DetailUtils.supportsAutoFullScreen(getContext())) {
            // The message is sent only when neither the page nor the album is blocked and auto
            // full screen is supported.
            this.mHandler.sendEmptyMessageDelayed(101, 30000);
        }
        // A panel manager is made each time this runs, and any earlier one is replaced without
        // onDestroy.
        this.mPanelManager = new DetailPanelCallback(getHost(), getContentView(), getPingBackShareParams(), this.mAlbumLoader);
        this.mPanelManager.onCreate();
        this.mPanelManager.bindVideo(video);
        AppMethodBeat.o(66602);
    }

    /**
     * This does nothing when no panel manager exists yet.
     */
    public void showFullScreen() {
        AppMethodBeat.i(66605);
        PanelManager panelManager = this.mPanelManager;
        if (panelManager != null) {
            panelManager.showFullScreen();
        }
        AppMethodBeat.o(66605);
    }

    @Override
    public boolean handleMessage(Message msg) {
        AppMethodBeat.i(66608);
        // Returning false for an unhandled message lets Handler fall through to its own
        // handleMessage.
        boolean dispatchMessage = dispatchMessage(msg.what, msg.obj);
        AppMethodBeat.o(66608);
        return dispatchMessage;
    }

    private boolean dispatchMessage(int id, Object data) {
        AppMethodBeat.i(66611);
        boolean status = true;
        // Only message 101, the auto full-screen timeout, is handled here.
        if (id == 101) {
            LogUtils2.logInfo(this.mLogTag, "FULL_SCREEN_MSG, status = ");
            showFullScreen();
        } else {
            LogUtils2.logInfo(this.mLogTag, "mDataCallback.onDataReady, unhandled id =", Integer.valueOf(id), " data ", data);
            status = false;
        }
        AppMethodBeat.o(66611);
        return status;
    }

    @Override
    public void addVoiceActions(List<AbsVoiceAction> list) {
    }

    /**
     * The page itself acts as the DetailView, and subclasses may return a different view.
     */
    protected DetailView getPanelView() {
        return this;
    }
}
