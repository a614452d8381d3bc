/*
 * Toggles whether the user follows an uploader, asking a logged-out user to log in first and
 * resuming the follow afterwards. follow either calls requestFollow right away or opens the login
 * window with a LoginWindowStateReceiver that holds the pending author, listener and pingback
 * values. The pending follow resumes through that receiver on a login-success broadcast, or
 * through onActivityResult with request code 14 when the host forwards it. release drops the
 * receiver. On success, requestFollow flips the model's flag on the UI thread and notifies the
 * listener.
 */
package com.norlelor.video.lib.share.pugc.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norlelor.video.app.pugc.api.PugcFollowApi2;
import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.core.uicomponent.toast.IQToast;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.RunUtil;
import com.norlelor.video.lib.share.ifmanager.CreateInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.pugc.sns.SnsDataRepository;
import com.gitvvideo.letv.R;

public class FollowStateController {

    /**
     * Static tag for the static requestFollow, which has no instance to log with.
     */
    private static final String TAG = PugcLog.tagWithHash("FollowStateController", FollowStateController.class);

    private final String logTag = PugcLog.tagWithHash("FollowStateController", this);
    private final PugcFollowApi2 followingApi = SnsDataRepository.Companion.create();
    /**
     * Always 0 or 1 after construction; 0 makes follows by a logged-in user show a toast.
     */
    private final int followMode;

    /**
     * create a follow controller with the initial follow mode
     */
    public FollowStateController() {
        // -1 is neither 0 nor 1, so this yields mode 0.
        this(-1);
    }

    /**
     * create a follow controller
     * @param followMode 0 to show a toast when the follow state changes,
     *                   1 to change it silently; other values fall back to 0
     */
    public FollowStateController(int followMode) {
        this.followMode = followMode == 0 || followMode == 1 ? followMode : 0;
    }

    public void follow(Context context, UpUserModel upUser, FollowStateListener followStateListener,
                       String pingbackFrom,
                       String pingbackTo,
                       String source) {
        final boolean isLogin = GetInterfaceTools.getIGalaAccountManager()
                                                 .isLogin(AppRuntimeEnv.get()
                                                                       .getApplicationContext());
        PugcLog.debug(logTag, "follow: isLogin=", isLogin, "lSource=", source);
        // Only this direct path honours followMode; follows resumed after login always show the
        // toast.
        if (isLogin) {
            requestFollow(followingApi, upUser, followStateListener, followMode == 0, pingbackFrom, pingbackTo);
        } else {
            showLoginWindow(context, upUser, followStateListener, pingbackFrom, pingbackTo, source);
        }
    }

    // region login
    private LoginWindowStateReceiver loginReceiver;

    private void showLoginWindow(Context context,
                                 UpUserModel upUser,
                                 FollowStateListener followStateListener,
                                 String pingbackFrom,
                                 String pingbackTo,
                                 String source) {
        // Any earlier receiver is unregistered first, so only the latest author's pending follow
        // can be resumed.
        LocalBroadcastManager.getInstance(AppRuntimeEnv.get().getApplicationContext())
                             .unregisterReceiver(loginReceiver);
        loginReceiver = new LoginWindowStateReceiver(upUser, followStateListener, pingbackFrom, pingbackTo);
        LocalBroadcastManager.getInstance(AppRuntimeEnv.get().getApplicationContext())
                             .registerReceiver(loginReceiver,
                                     new IntentFilter("action_logout_login_window"));
        // Request code 14 is the value onActivityResult checks for.
        CreateInterfaceTools.createLogOutProvider().showLogoutLoginWindow(context,
                ResourceUtil.getStr(R.string.a_pugc_login_title),
                ResourceUtil.getStr(R.string.a_pugc_login_subtitle),
                14, -1, false, source);
    }

    /**
     * The host must forward this call. Other request codes are ignored, and a failed login
     * releases the pending receiver.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PugcLog.debug(logTag, "onActivityResult, requestCode", requestCode);
        if (requestCode == 14) {
            final boolean isLogin = GetInterfaceTools.getIGalaAccountManager()
                                                     .isLogin(AppRuntimeEnv.get()
                                                                           .getApplicationContext());
            PugcLog.debug(logTag, "onActivityResult: isLogin", isLogin);
            if (isLogin) {
                // user login success, try to follow for the saved models
                tryResumeFollow();
            } else {
                release();
            }
        }
    }

    /**
     * Unregisters and forgets the pending receiver, so a later onActivityResult has nothing to
     * resume.
     */
    public void release() {
        PugcLog.debug(logTag, "clear: ");

        LocalBroadcastManager.getInstance(AppRuntimeEnv.get().getApplicationContext())
                             .unregisterReceiver(loginReceiver);
        loginReceiver = null;
    }

    private void tryResumeFollow() {
        PugcLog.debug(logTag, "tryToResumeFollow");
        // The receiver unregisters itself on login success but stays in this field, so its saved
        // values are still available here.
        final LoginWindowStateReceiver receiver = loginReceiver;
        if (receiver == null || receiver.upUser == null) {
            PugcLog.error(logTag, "tryToResumeFollow failed");
            return;
        }

        // An author who is already followed is not toggled, since requestFollow would send false
        // and unfollow them; the pending state is released instead.
        if (receiver.upUser.isFollowed()) {
            PugcLog.error(logTag, "tryToResumeFollow failed, upUser is already Followed", receiver.upUser);
            release();
            return;
        }

        requestFollow(followingApi, receiver.upUser, receiver.listener, true, receiver.pingbackFrom, receiver.pingbackTo);
    }

    private static void requestFollow(final PugcFollowApi2 followApi,
                                      final UpUserModel upUser,
                                      final FollowStateListener listener,
                                      final boolean showToast,
                                      final String pingbackFrom,
                                      final String pingbackTo) {
        PugcLog.debug(TAG, "requestFollow");
        // The state before the call picks both the requested value and the toast text; for
        // example, followed=false sends true and shows the follow tip.
        final boolean followed = upUser.isFollowed();
        // Null pingback values are sent as empty strings.
        followApi.setFollowState(String.valueOf(upUser.uid),
                !followed,
                new PugcFollowApi2.DataCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        handleFollowResult(result);
                    }

                    void handleFollowResult(Boolean aBoolean) {
                        // The toast, the flag flip and the listener call all run on the UI thread,
                        // in that order.
                        RunUtil.runOnUiThread(
                                () -> {
                                    if (showToast) {
                                        if (followed) {
                                            IQToast.showText(ResourceUtil.getStr(R.string.a_pugc_unfollow_tip), 3000);
                                        } else {
                                            IQToast.showText(ResourceUtil.getStr(R.string.a_pugc_follow_tip), 3000);
                                        }
                                    }
                                    upUser.setFollowed(!followed);
                                    if (listener != null) {
                                        listener.onFollowStateChanged();
                                    }
                                }
                        );
                    }

                    @Override
                    public void onFail() {
                        // Failure shows the error toast even when showToast is false, and it
                        // leaves the flag unchanged.
                        IQToast.showText(ResourceUtil.getStr(R.string.a_pugc_follow_error), 3000);
                    }
                }, pingbackFrom != null ? pingbackFrom : "", pingbackTo != null ? pingbackTo : "");
    }

    /**
     * Carries one pending follow across the login window; it listens for broadcasts about the
     * window and performs the follow itself on login success.
     */
    private static class LoginWindowStateReceiver extends BroadcastReceiver {
        private final String logTag = PugcLog.tagWithHash("FollowStateController.LoginWindowStateReceiver", this);
        private final PugcFollowApi2 followingApi = SnsDataRepository.Companion.create();

        final UpUserModel upUser;
        final FollowStateListener listener;
        final String pingbackFrom;
        final String pingbackTo;

        LoginWindowStateReceiver(UpUserModel upUser,
                                 FollowStateListener listener,
                                 String pingbackFrom,
                                 String pingbackTo) {
            this.upUser = upUser;
            this.listener = listener;
            this.pingbackFrom = pingbackFrom;
            this.pingbackTo = pingbackTo;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras read as false.
            final boolean isWindowShow = intent.getBooleanExtra("is_window_show", false);
            final boolean isWindowDismiss = intent.getBooleanExtra("is_window_dismiss", false);
            final boolean isLoginSuccess = intent.getBooleanExtra("is_window_login_success", false);
            PugcLog.debug(logTag, "onReceive: isWindowShow", isWindowShow, "isWindowDismiss", isWindowDismiss,
                    "isLoginSuccess", isLoginSuccess);

            // Stops listening once the window ends through success or dismissal; other broadcasts
            // keep it registered.
            if (isLoginSuccess || isWindowDismiss) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            }

            if (listener != null) {
                // Any broadcast without the dismiss flag, including a login-success one, reports
                // the window as shown.
                listener.onLoginWindowState(!isWindowDismiss);
            }

            if (isLoginSuccess) { // 登录成功
                // do follow
                final boolean followed = upUser.isFollowed();
                // Skipped for an author who is already followed, so a successful login never
                // toggles them to unfollowed; otherwise the request always shows the toast,
                // whatever followMode is.
                if (followed) {
                    PugcLog.error(logTag, "tryToResumeFollow failed, upUser is already Followed", upUser);
                    return;
                }
                requestFollow(followingApi, upUser, listener, true, pingbackFrom, pingbackTo);
            }
        }
    }
    // endregion

    public interface FollowStateListener {
        /**
         * Called on the UI thread after the model's follow flag has been flipped.
         */
        void onFollowStateChanged();

        /**
         * Receives false only when a broadcast carries the dismiss flag.
         */
        void onLoginWindowState(boolean isShown);
    }
}
