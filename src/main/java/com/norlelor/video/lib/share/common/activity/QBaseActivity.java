package com.norlelor.video.lib.share.common.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.lifecycle.ILifecycleOwner;
import com.norlelor.video.lib.share.common.widget.topbar.ITopBar;
import com.norlelor.video.lib.share.common.widget.topbar.control.IBrandLogoControl;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.PingbackPage;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.activestatepolicy.IActiveStateDispatcher;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.background.IBackgroundManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.feedback.IFeedbackKeyProcess;
import com.norlelor.video.lib.share.livedata.LifecycleRegistry;

/**
 * Base of the app's own activities: the default window background, the lifecycle its parts
 * follow (getOwnLifecycle), and keys: every key counts as user activity and goes past the
 * feedback key watcher, then to handleKeyEvent, which subclasses override to take keys first.
 */
public class QBaseActivity extends FragmentActivity implements ILifecycleOwner {
    private static final String TAG = "QBaseActivity";

    /**
     * Set when a web page is opened from one of these activities.
     */
    public static boolean isLoaderWEBActivity = false;

    private final LifecycleRegistry mOwnLifecycle = new LifecycleRegistry();

    /** The top bar the activity shows with its brand logo (initBrandLogo), or null. */
    protected ITopBar topBar;

    private PingbackPage pingbackPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isShowDefaultBackground()) {
            IBackgroundManager backgroundManager = GetInterfaceTools.getIBackgroundManager();
            if (backgroundManager != null) {
                backgroundManager.setBackground(this);
            }
        }
        mOwnLifecycle.onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mOwnLifecycle.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mOwnLifecycle.onResume();
        initBrandLogo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mOwnLifecycle.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mOwnLifecycle.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mOwnLifecycle.onDetach();
    }

    @Override
    public LifecycleRegistry getOwnLifecycle() {
        return mOwnLifecycle;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        IActiveStateDispatcher activeStateDispatcher = GetInterfaceTools.getActiveStateDispatcher();
        if (activeStateDispatcher != null) {
            activeStateDispatcher.onUserActive();
        }
        IFeedbackKeyProcess feedbackKeyProcess = GetInterfaceTools.getIFeedbackKeyProcess();
        if (feedbackKeyProcess != null && feedbackKeyProcess.dispatchKeyEvent(event, this)) {
            LogUtils.i(TAG, "key taken by the feedback watcher: ", event.getKeyCode());
            return true;
        }
        return handleKeyEvent(event);
    }

    /**
     * The key handling of the activity; the default is the system's.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /** The page the activity's pingbacks name. */
    public void setPingbackPage(PingbackPage pingbackPage) {
        this.pingbackPage = pingbackPage;
    }

    /** Shows the brand logo of the activity's top bar. */
    protected void showBrandView() {
        if (topBar instanceof IBrandLogoControl) {
            ((IBrandLogoControl) topBar).showBrandView();
        }
    }

    /** Hides the brand logo of the activity's top bar. */
    protected void hideBrandView() {
        if (topBar instanceof IBrandLogoControl) {
            ((IBrandLogoControl) topBar).hideBrandView();
        }
    }

    /**
     * Whether the window shows the app's default background.
     */
    public boolean isShowDefaultBackground() {
        return true;
    }

    /**
     * Whether the activity looks for an app update when it shows.
     */
    protected boolean needCheckUpdate() {
        return true;
    }

    /**
     * Whether this activity offers a downloaded update in a dialog.
     */
    protected boolean shouldShowUpgradeDialog() {
        return false;
    }

    public String getUpgradePingbackRpage() {
        return "";
    }

    protected String getUpgradePingbackBlock() {
        return "";
    }

    /** A downloaded app package is ready to install (set by activities that take over startInstallApplication). */
    protected boolean mIsAppDownloadComplete;

    /**
     * Called when a downloaded app package is ready to install.
     */
    protected void startInstallApplication() {
        LogUtils.i(TAG, "startInstallApplication");
    }

    /**
     * The view the brand logo is placed in: the content of the window.
     */
    public View getBackgroundContainer() {
        return findViewById(android.R.id.content);
    }

    /**
     * Where in the background container the brand logo goes: on top of what is there.
     */
    protected int getBrandViewIndex() {
        View container = getBackgroundContainer();
        return container instanceof android.view.ViewGroup ? ((android.view.ViewGroup) container).getChildCount() : 0;
    }

    /**
     * Whether the activity shows the brand logo on top.
     */
    public boolean shouldShowBrandLogo() {
        return false;
    }

    /**
     * Shows the brand logo when the activity wants it; activities with a logo top bar override
     * this.
     */
    public void initBrandLogo() {
    }
}
