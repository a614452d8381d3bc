/*
 * Adapts a LoadingActivityProxy to the ActivityProxy2 interface and holds back its lifecycle until
 * operator authentication completes, when the build requires that. If onCreate finds it must wait,
 * it registers an AuthEventObserver on ExtendDataBus and withholds create, start, resume, pause
 * and stop from the inner proxy. When a ThirdAuthEvent arrives the observer clears itself and
 * alignStatus replays those calls up to the status the base class reports. Destroy, back, restart,
 * finish and key events reach the inner proxy whether or not the wait is over.
 */
package com.norlelor.video.app.epg.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.bus.IDataBus;
import com.norlelor.video.lib.framework.core.bus.SubscribeOnType;
import com.norlelor.video.lib.framework.core.bus.ThreadMode;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.openplay.broadcast.activity.LoadingActivityProxy;
import com.norlelor.video.lib.share.modulemanager.api.IOperatorFeature;
import com.norlelor.video.lib.share.operator.ThirdAuthEvent;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.module.v2.ModuleManager;

public class LoadingActivityProxyWrapper extends ActivityProxy2 {
    public static final String PROXY_TYPE = "loading";
    private static final String TAG = "LoadingActivityProxyW";
    /**
     * Non-null exactly while waiting for auth: set in onCreate when waiting, cleared by the
     * observer when the event arrives.
     */
    private AuthEventObserver mAuthEventObserver;
    private LoadingActivityProxy mLoadingActivityProxy;
    /**
     * Kept from onCreate so a delayed replay hands the inner proxy the same bundle.
     */
    private Bundle mSavedInstanceState;

    public LoadingActivityProxyWrapper() {
        AppMethodBeat.i(82608);
        this.mLoadingActivityProxy = new NoFinishLoadingActivityProxy();
        AppMethodBeat.o(82608);
    }

    // Ignores finish() so the wrapped proxy cannot close the host activity itself.
    private static class NoFinishLoadingActivityProxy extends LoadingActivityProxy {
        private NoFinishLoadingActivityProxy() {
        }

        @Override // com.norlelor.video.lib.share.ifimpl.openplay.broadcast.activity.LoadingActivityProxy
        public void finish() {
        }
    }

    @Override // com.norlelor.video.app.epg.home.ActivityProxy2
    public void attach(Activity activity, FrameLayout frameLayout) {
        AppMethodBeat.i(82610);
        super.attach(activity, frameLayout);
        this.mLoadingActivityProxy.attach(activity, frameLayout);
        this.mContext = activity;
        AppMethodBeat.o(82610);
    }

    // Replays the lifecycle calls the wrapped proxy missed while waiting for auth.
    private void alignStatus() {
        AppMethodBeat.i(82612);
        // getStatus is the base class's report of the latest lifecycle step. Each branch replays
        // the full ordered chain up to that step, e.g. "pause" replays create, start, resume and
        // pause; any other value, including null, replays nothing.
        String status = getStatus();
        LogUtils.i(TAG, "alignStatus: status=", status);
        if ("create".equals(status)) {
            this.mLoadingActivityProxy.onCreate(this.mSavedInstanceState);
        } else if ("start".equals(status)) {
            this.mLoadingActivityProxy.onCreate(this.mSavedInstanceState);
            this.mLoadingActivityProxy.onStart();
        } else if ("resume".equals(status)) {
            this.mLoadingActivityProxy.onCreate(this.mSavedInstanceState);
            this.mLoadingActivityProxy.onStart();
            this.mLoadingActivityProxy.onResume();
        } else if ("pause".equals(status)) {
            this.mLoadingActivityProxy.onCreate(this.mSavedInstanceState);
            this.mLoadingActivityProxy.onStart();
            this.mLoadingActivityProxy.onResume();
            this.mLoadingActivityProxy.onPause();
        } else if ("stop".equals(status)) {
            this.mLoadingActivityProxy.onCreate(this.mSavedInstanceState);
            this.mLoadingActivityProxy.onStart();
            this.mLoadingActivityProxy.onResume();
            this.mLoadingActivityProxy.onPause();
            this.mLoadingActivityProxy.onStop();
        }
        AppMethodBeat.o(82612);
    }

    @Override // com.norlelor.video.app.epg.home.ActivityProxy2
    public void onCreate(Bundle bundle) {
        AppMethodBeat.i(82614);
        super.onCreate(bundle);
        this.mSavedInstanceState = bundle;
        // The activity is added to AppRuntimeEnv here and removed in onDestroy.
        AppRuntimeEnv.get().addActivity(this.mContext);
        // When waiting, the inner onCreate is postponed to alignStatus, and the observer's
        // presence blocks the later lifecycle forwards.
        if (shouldWaitAuth()) {
            LogUtils.i(TAG, "onCreate: waiting auth");
            this.mAuthEventObserver = new AuthEventObserver();
            ExtendDataBus.getInstance().register(this.mAuthEventObserver);
        } else {
            LogUtils.i(TAG, "onCreate: already got auth");
            this.mLoadingActivityProxy.onCreate(bundle);
        }
        AppMethodBeat.o(82614);
    }

    /**
     * Only operator builds ask the OperatorFeature module; every other build never waits.
     */
    private static boolean shouldWaitAuth() {
        AppMethodBeat.i(82616);
        boolean shouldWait = false;
        if (Project.getInstance().getBuild().isOperatorVersion()) {
            shouldWait = ModuleManager.getModule("OperatorFeature", IOperatorFeature.class).shouldWaitForceAuth();
        }
        LogUtils.i(TAG, "shouldWaitAuth: ", Boolean.valueOf(shouldWait));
        AppMethodBeat.o(82616);
        return shouldWait;
    }

    @Override // com.norlelor.video.app.epg.home.ActivityProxy2
    public void onStart() {
        AppMethodBeat.i(82618);
        super.onStart();
        LogUtils.i(TAG, "onStart: ");
        // Forwarded only once auth is no longer pending; a call skipped while waiting is replayed
        // by alignStatus.
        if (this.mAuthEventObserver == null) {
            this.mLoadingActivityProxy.onStart();
        }
        AppMethodBeat.o(82618);
    }

    @Override // com.norlelor.video.app.epg.home.ActivityProxy2
    public void onResume() {
        AppMethodBeat.i(82620);
        super.onResume();
        LogUtils.i(TAG, "onResume: ");
        if (this.mAuthEventObserver == null) {
            this.mLoadingActivityProxy.onResume();
        }
        AppMethodBeat.o(82620);
    }

    @Override // com.norlelor.video.app.epg.home.ActivityProxy2
    public void onPause() {
        AppMethodBeat.i(82622);
        super.onPause();
        LogUtils.i(TAG, "onPause: ");
        if (this.mAuthEventObserver == null) {
            this.mLoadingActivityProxy.onPause();
        }
        AppMethodBeat.o(82622);
    }

    @Override // com.norlelor.video.app.epg.home.ActivityProxy2
    public void onStop() {
        AppMethodBeat.i(82624);
        super.onStop();
        LogUtils.i(TAG, "onStop: ");
        if (this.mAuthEventObserver == null) {
            this.mLoadingActivityProxy.onStop();
        }
        AppMethodBeat.o(82624);
    }

    @Override // com.norlelor.video.app.epg.home.ActivityProxy2
    public void onDestroy() {
        AppMethodBeat.i(82626);
        super.onDestroy();
        LogUtils.i(TAG, "onDestroy: ");
        // Forwarded even while auth is pending, in which case the inner proxy has had no onCreate.
        this.mLoadingActivityProxy.onDestroy();
        // Still waiting at destroy, so stop listening for the auth event.
        if (this.mAuthEventObserver != null) {
            ExtendDataBus.getInstance().unRegister(this.mAuthEventObserver);
        }
        AppRuntimeEnv.get().removeActivity(this.mContext);
        AppMethodBeat.o(82626);
    }

    @Override // com.norlelor.video.app.epg.home.ActivityProxy2
    public void onBackPressed() {
        AppMethodBeat.i(82627);
        super.onBackPressed();
        // Passed on whether or not auth is pending, as are onRestart and finish below.
        this.mLoadingActivityProxy.onBackPressed();
        AppMethodBeat.o(82627);
    }

    @Override // com.norlelor.video.app.epg.home.ActivityProxy2
    public String getProxyType() {
        return "loading";
    }

    @Override // com.norlelor.video.app.epg.home.ActivityProxy2
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        AppMethodBeat.i(82629);
        boolean dispatchKeyEvent = this.mLoadingActivityProxy.dispatchKeyEvent(keyEvent);
        AppMethodBeat.o(82629);
        return dispatchKeyEvent;
    }

    @Override // com.norlelor.video.app.epg.home.ActivityProxy2
    public void onWindowFocusChanged(boolean hasFocus) {
        AppMethodBeat.i(82631);
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.o(82631);
    }

    @Override // com.norlelor.video.app.epg.home.ActivityProxy2
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(82633);
        super.onActivityResult(requestCode, resultCode, data);
        AppMethodBeat.o(82633);
    }

    @Override // com.norlelor.video.app.epg.home.ActivityProxy2
    public void onNewIntent(Intent intent) {
        AppMethodBeat.i(82634);
        super.onNewIntent(intent);
        AppMethodBeat.o(82634);
    }

    @Override // com.norlelor.video.app.epg.home.ActivityProxy2
    public void finish() {
        AppMethodBeat.i(82635);
        super.finish();
        this.mLoadingActivityProxy.finish();
        AppMethodBeat.o(82635);
    }

    @Override // com.norlelor.video.app.epg.home.ActivityProxy2
    public void onRestart() {
        AppMethodBeat.i(82636);
        super.onRestart();
        this.mLoadingActivityProxy.onRestart();
        AppMethodBeat.o(82636);
    }

    /**
     * Declared for main-thread delivery, so the replayed lifecycle calls run on the main thread.
     */
    @SubscribeOnType(threadMode = ThreadMode.MAIN, sticky = true)
    private class AuthEventObserver implements IDataBus.Observer<ThirdAuthEvent> {
        private AuthEventObserver() {
        }

        @Override
        public void update(ThirdAuthEvent thirdAuthEvent) {
            AppMethodBeat.i(63922);
            onAuthEvent(thirdAuthEvent);
            AppMethodBeat.o(63922);
        }

        /**
         * The field is cleared before replaying, so forwards made after this point go straight to
         * the inner proxy. The event's contents are not examined; any ThirdAuthEvent ends the
         * wait.
         */
        public void onAuthEvent(ThirdAuthEvent thirdAuthEvent) {
            AppMethodBeat.i(63919);
            LogUtils.i(LoadingActivityProxyWrapper.TAG, "AuthEventObserver.update: ");
            LoadingActivityProxyWrapper.this.mAuthEventObserver = null;
            LoadingActivityProxyWrapper.this.alignStatus();
            AppMethodBeat.o(63919);
        }
    }
}
