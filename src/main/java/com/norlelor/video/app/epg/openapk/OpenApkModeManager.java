/*
 * Decides whether the app runs in open apk mode (startMode 1) or apk mode (0), keeps that choice
 * in OpenApkModePreference, and carries out a switch between the modes. isOpenApkMode runs init
 * lazily on its first call: init takes the build's mix-mode default, else a stored force mode,
 * else the account-based result of computeMode. reset clears the initialized flag so the next
 * isOpenApkMode call decides again. A switch is two steps: switchMode registers loginListener and
 * opens the login screen, and doSwitchModeWork later recomputes the mode, queues home data
 * requests and unregisters the listener. The fields startMode, initialized and loggedIn are shared
 * across these calls without synchronization.
 */
package com.norlelor.video.app.epg.openapk;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.epg.home.data.apierror.HomeDataTaskFactory;
import com.norlelor.video.core.uicomponent.toast.IQToast;
import com.norlelor.video.job.JM;
import com.norlelor.video.job.JobManager;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifimpl.openplay.openapk.preference.OpenApkModePreference;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.LoginCallbackRecorder;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.operator.IOpenApkModeManager;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

public class OpenApkModeManager extends IOpenApkModeManager.Wrapper {
    /**
     * Only isOpenApkMode sets this, after init returns, and reset clears it; calling init directly
     * leaves it unchanged.
     */
    private boolean initialized;
    // 1 = open apk mode, 0 = apk mode
    private int startMode;
    private Context context;
    /**
     * Set by loginListener.onLogin during a switch; doSwitchModeWork reads it and then clears it.
     */
    private boolean loggedIn;
    /**
     * While true, reset does nothing, so the initialized flag and the stored preferences stay as
     * they are.
     */
    private boolean ignoreReset;

    /**
     * Private, so the only instance is the one Holder creates.
     */
    private OpenApkModeManager() {
        AppMethodBeat.i(78565);
        this.initialized = false;
        this.startMode = 0;
        this.loggedIn = false;
        this.ignoreReset = false;
        this.context = AppRuntimeEnv.get().getApplicationContext();
        AppMethodBeat.o(78565);
    }

    public static OpenApkModeManager getInstance() {
        AppMethodBeat.i(78564);
        // Holder's static initializer first runs here, so the instance is built on first use, and
        // the JVM's class initialization ensures only one is built.
        OpenApkModeManager localOpenApkModeManager = OpenApkModeManager.Holder.INSTANCE;
        AppMethodBeat.o(78564);
        return localOpenApkModeManager;
    }

    public void init() {
        AppMethodBeat.i(78567);
        LogUtils.i("OpenApkModeManager", "OpenApkDebug init");
        // Mix mode is checked before the stored force mode, so in mix mode a stored force mode is
        // never read.
        if (OpenApkModePreference.isMixMode(AppRuntimeEnv.get().getApplicationContext())) {
            if ("openapk".equals(Project.getInstance().getBuild().getOpenApkMixDefaultMode())) {
                this.startMode = 1;
            } else {
                // Before settling on apk mode, an account that has an open id is logged out in the
                // background.
                handleLogOut();
                this.startMode = 0;
            }
        } else {
            // Matched case-insensitively, so "APK" and "OpenApk" both count; any other value,
            // including null, falls through to computeMode.
            String forceMode = OpenApkModePreference.getForceMode(this.context);
            LogUtils.i("OpenApkModeManager", new Object[]{"OpenApkDebug forceMode = ", forceMode});
            if ("apk".equalsIgnoreCase(forceMode)) {
                handleLogOut();
                this.startMode = 0;
            } else if ("openapk".equalsIgnoreCase(forceMode)) {
                this.startMode = 1;
            } else {
                this.startMode = computeMode();
            }
        }
        // Whichever branch ran, the chosen mode is written back to the preference.
        OpenApkModePreference.saveMode(this.context, this.startMode);
        LogUtils.i("OpenApkModeManager", new Object[]{"OpenApkDebug init mStartMode = ", Integer.valueOf(this.startMode)});
        AppMethodBeat.o(78567);
    }

    public boolean isOpenApkMode() {
        AppMethodBeat.i(78568);
        if (!this.initialized) {
            // initialized is set only after init returns, so if init throws, the next call tries
            // again.
            init();
            this.initialized = true;
        }
        boolean bool = false;
        if (this.startMode == 1) {
            bool = true;
        }
        AppMethodBeat.o(78568);
        return bool;
    }

    private void refreshMode() {
        AppMethodBeat.i(78569);
        // Unlike init, this ignores both mix mode and the force mode and uses only the account
        // state.
        this.startMode = computeMode();
        OpenApkModePreference.saveMode(this.context, this.startMode);
        AppMethodBeat.o(78569);
    }

    // Logged-in VIP users without an open id but with a phone number use apk mode (0), everyone else open apk mode (1)
    private int computeMode() {
        AppMethodBeat.i(78571);
        int openApkMode = 1;
        // Example: a logged-in VIP with no open id and phone "123" gets 0. The same user with an
        // open id, a non-VIP, or a logged-out user gets 1.
        int mode = openApkMode;
        if (GetInterfaceTools.getIGalaAccountManager().isLogin(this.context)) {
            mode = openApkMode;
            if (GetInterfaceTools.getIGalaAccountManager().isVip()) {
                mode = openApkMode;
                if (StringUtils.isEmpty(GetInterfaceTools.getIGalaAccountManager().getOpenID())) {
                    if (StringUtils.isEmpty(GetInterfaceTools.getIGalaAccountManager().getUserPhone())) {
                        mode = openApkMode;
                    } else {
                        mode = 0;
                    }
                }
            }
        }
        LogUtils.d("OpenApkModeManager", new Object[]{"OpenApkDebug getMode() = ", Integer.valueOf(mode), ", phone = ", GetInterfaceTools.getIGalaAccountManager().getUserPhone()});
        AppMethodBeat.o(78571);
        return mode;
    }

    private String getForceApkMode() {
        AppMethodBeat.i(78573);
        String forceMode = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getForceApkOpenApkMode();
        AppMethodBeat.o(78573);
        return forceMode;
    }

    /**
     * Reports whether the running mode no longer matches the mode that would be chosen now. With
     * no force mode (empty or the literal string "null"), it compares against computeMode.
     * Otherwise: startMode 0 with force "openapk" gives true, startMode 1 with force "apk" gives
     * true, and a matching force mode gives false. An unrecognised force value such as "x" gives
     * true in both modes.
     */
    public boolean isNeedKillProcess() {
        AppMethodBeat.i(78576);
        String forceMode = getForceApkMode();
        boolean needKill;
        if (StringUtils.isEmpty(forceMode) || "null".equalsIgnoreCase(forceMode)) {
            needKill = this.startMode != computeMode();
        } else {
            needKill = (this.startMode == 0 && !"apk".equalsIgnoreCase(forceMode))
                    || (this.startMode == 1 && !"openapk".equalsIgnoreCase(forceMode));
        }
        LogUtils.d("OpenApkModeManager", new Object[]{"OpenApkDebug isNeedKillProcess value = ", Boolean.valueOf(needKill)});
        AppMethodBeat.o(78576);
        return needKill;
    }

    public void handleLogOut() {
        AppMethodBeat.i(78578);
        // Only a logged-in account with a non-empty open id is logged out; otherwise nothing is
        // posted.
        if (GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext())
                && (!StringUtils.isEmpty(GetInterfaceTools.getIGalaAccountManager().getOpenID()))) {
            // The logout runs through JM.postAsync, so this method returns before the logout has
            // happened.
            JM.postAsync(new Runnable() {
                public void run() {
                    AppMethodBeat.i(12335);
                    GetInterfaceTools.getIGalaAccountManager().logOut(OpenApkModeManager.this.context, "", "passive");
                    AppMethodBeat.o(12335);
                }
            });
        }
        AppMethodBeat.o(78578);
    }

    public void reset() {
        AppMethodBeat.i(78581);
        LogUtils.d("OpenApkModeManager", new Object[]{"OpenApkDebug reset, mIgnoreReset = ", Boolean.valueOf(this.ignoreReset)});
        if (!this.ignoreReset) {
            this.initialized = false;
            // This rewrites the stored preferences but leaves startMode unchanged until the next
            // isOpenApkMode call runs init.
            updatePreference();
        }
        AppMethodBeat.o(78581);
    }

    public void setIgnoreReset(boolean paramBoolean) {
        this.ignoreReset = paramBoolean;
    }

    public void updatePreference() {
        AppMethodBeat.i(78585);
        LogUtils.d("OpenApkModeManager", "OpenApkDebug updatePreference");
        // Everything is cleared first, so any key other than the two written below is dropped.
        OpenApkModePreference.clear(this.context);
        OpenApkModePreference.saveMode(this.context, computeMode());
        OpenApkModePreference.saveForceMode(this.context, getForceApkMode());
        AppMethodBeat.o(78585);
    }

    public void switchMode(Context context, String loginFrom) {
        AppMethodBeat.i(78588);
        LogUtils.d("OpenApkModeManager", "OpenApkDebug switchMode");
        // Any existing session is ended before the login screen opens.
        if (!StringUtils.isEmpty(GetInterfaceTools.getIGalaAccountManager().getAuthCookie())) {
            GetInterfaceTools.getIGalaAccountManager().logOut(context, "", "passive");
        }
        // The listener is added before the login activity starts so that a login there sets
        // loggedIn; doSwitchModeWork removes it.
        LoginCallbackRecorder.getInstance().addListener(this.loginListener);
        GetInterfaceTools.getLoginProvider().startLoginActivity(context, loginFrom, "", "", "", 5, 10);
        AppMethodBeat.o(78588);
    }

    public void doSwitchModeWork() {
        AppMethodBeat.i(78591);
        LogUtils.d("OpenApkModeManager", "OpenApkDebug doSwitchModeWork");
        long l = System.currentTimeMillis();
        // Recomputes startMode from the account state left after the login attempt.
        refreshMode();
        if (this.startMode == 0) {
            // Apk mode: the build state is reset and the dynamic and tab info data are requested
            // again.
            Project.getInstance().getBuild().reset();
            JobManager.getInstance().enqueue(HomeDataTaskFactory.dynamicRequest(R.id.task_dynamic));
            JobManager.getInstance().enqueue(HomeDataTaskFactory.tabInfoRequest());
            IQToast.showText(ResourceUtil.getStr(R.string.openapk_switch_mode_success), 3500, 1000);
        } else {
            // Open apk mode: here the logout runs on the calling thread, unlike the posted logout
            // in handleLogOut.
            if (!StringUtils.isEmpty(GetInterfaceTools.getIGalaAccountManager().getAuthCookie())) {
                GetInterfaceTools.getIGalaAccountManager().logOut(this.context, "", "passive");
            }
            JobManager.getInstance().enqueue(HomeDataTaskFactory.openApkDelayedRequest(0L));
            if (Project.getInstance().getBuild().isSupportThirdAuth()) {
                JobManager.getInstance().enqueue(HomeDataTaskFactory.deviceAuthRequest(0L));
            }
            // A login during the switch that still left the mode at 1 means the account did not
            // qualify for apk mode, so the failure toast is shown.
            if (this.loggedIn) {
                IQToast.showText(ResourceUtil.getStr(R.string.openapk_switch_mode_failed), 3500, 1000);
            }
        }
        // Unregistering and clearing loggedIn lets the next switchMode start with fresh state.
        LoginCallbackRecorder.getInstance().removeListener(this.loginListener);
        this.loggedIn = false;
        l = System.currentTimeMillis() - l;
        LogUtils.d("OpenApkModeManager", new Object[]{"OpenApkDebug switchMode cost ", Long.valueOf(l), "ms"});
        AppMethodBeat.o(78591);
    }

    private LoginCallbackRecorder.LoginCallbackRecorderListener loginListener = new LoginCallbackRecorder.LoginCallbackRecorderListener() {
        public void onLogin(String paramString) {
            AppMethodBeat.i(47420);
            LogUtils.d("OpenApkModeManager", "OpenApkDebug ===== onLogin =====");
            OpenApkModeManager.this.loggedIn = true;
            AppMethodBeat.o(47420);
        }

        public void onLogout(String paramString) {
            AppMethodBeat.i(47430);
            LogUtils.d("OpenApkModeManager", "OpenApkDebug ===== onLogout =====");
            AppMethodBeat.o(47430);
        }
    };

    private static class Holder {
        private static final OpenApkModeManager INSTANCE;

        static {
            AppMethodBeat.i(69205);
            INSTANCE = new OpenApkModeManager();
            AppMethodBeat.o(69205);
        }
    }
}
