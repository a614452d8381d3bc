/*
 * Runs a single shared instance that handles logging out and logging back in: a confirm-logout
 * dialog, and a right-edge popup login window with QR login, a login button and an optional
 * quick-login view. showLogoutLoginWindowDetailed stores the title, subtitle and source in fields,
 * fills an empty title and subtitle from LogoutPushHandler, inflates the layout, starts the QR
 * controller and posts the popup's show. Every path that closes the popup dismisses it, nulls
 * popupWindow and clears passiveLogoutFlag. autoDismissEnabled tells the dismiss listener whether
 * to report a back exit. On SoloTabActivity the page underneath loses focus while the window
 * shows, and restoreFocus gives it back.
 */
package com.norlelor.video.app.epg.home.ucenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.video.albumlist4.utils.AnimationUtils;
import com.norlelor.video.app.epg.ui.solotab.SoloTabActivity;
import com.norlelor.video.app.epg.ui.ucenter.account.login.quicklogin.AccountNameFormatter;
import com.norlelor.video.core.uicomponent.toast.IQToast;
import com.norlelor.video.core.uicomponent.witget.dialog.IQDialog;
import com.norlelor.video.core.uicomponent.witget.dialog.IQDialogBuilder;
import com.norlelor.video.core.uicomponent.witget.dialog.IQDialogButtonListener;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.helper.GalaContextCompatHelper;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.util.LoginActions;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.util.LoginErrorReporter;
import com.norlelor.video.lib.share.ifmanager.CreateInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebViewDataImpl;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.UserInfoBean;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.callback.ILoginCallback;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.callback.SimpleCallback;
import com.norlelor.video.lib.share.login.controller.LoginQrViewController;
import com.norlelor.video.lib.share.login.widget.LoginQrTipsView;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory;
import com.norlelor.video.lib.share.pingback.ImagePingBackProvider;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.lib.share.utils.UserUtil;
import com.norlelor.video.lib.share.web.data.WebNotifyData;
import com.gitvvideo.letv.R;

import java.util.Map;

public class LogoutManager
  implements AccountNameFormatter.QuickLoginViewListener
{
  private final String TAG = "LogoutManager";
  private final int MAX_SUBTITLE_LENGTH = 24;
  private final int DEFAULT_SHAKE_DISTANCE = 17;
  private View contentView;
  /**
   * Stays true for dismissals by back or outside touch, which the dismiss listener reports as
   * "back". Code that closes the window itself (login success, login button, startLogin) sets it
   * false first so that report is skipped.
   */
  private boolean autoDismissEnabled = true;
  /**
   * Cleared on every dismiss path in this class. It is only set to true through
   * setPassiveLogoutFlag, and it picks which back report the dismiss listener sends.
   */
  private boolean passiveLogoutFlag = false;
  private String title;
  private String subTitle;
  private PopupWindow popupWindow;
  /**
   * Passed as the s1 value to the account manager's logOut and to the logout click pingback.
   */
  private String logoutS1;
  private String extraInfo;
  private String appendInfo;
  private int loginFrom;
  private int windowWidth;
  private String titleImageUrl;
  private String coverCode;
  private String strategyCode;
  private String interfaceCode;
  /**
   * Filled from slot 6 of the push logout info and attached to the window's pingbacks and
   * login-click reports.
   */
  private String loginFailureReason = "";
  /**
   * Used as the login source in startLogin, as the controller's s1 and as lsource in the mirror
   * pingback, and reset by every window build.
   */
  private String loginSource = "passive_logout_login";

  /**
   * Consumed at window build: when true, the login button gets the concurrent-login text and the
   * flag goes back to false, so it changes only one window.
   */
  private boolean concurrentLoginPending;
  private AccountNameFormatter quickLoginController = new AccountNameFormatter();
  private View quickLoginView;
  private boolean quickLoginDisabled;
  /**
   * Gates loading titleImageUrl as an image in updateTitleViews. When false, the text title is
   * always used.
   */
  public boolean showTitleImage;
  private LoginQrTipsView qrTipsView;
  private Button loginButton;
  private Handler mainHandler;
  /**
   * Set when the window is shown, and subtracted from the current time on dismiss to report how
   * long it stayed.
   */
  private long windowShowTime;
  /**
   * Kept in a field so that the listener can unregister itself by reference on its first call.
   */
  private ViewTreeObserver.OnGlobalFocusChangeListener focusChangeListener;
  /**
   * Set by either dialog button, so that onWindowDismissed sends the back report only when the
   * dialog closed without a button press.
   */
  private boolean logoutInProgress;

  /**
   * The holder idiom creates the instance on the first getInstance call, and the JVM's class
   * initialization makes that creation happen once even with concurrent callers.
   */
  private static class LogoutManagerHolder
  {
  private static final LogoutManager INSTANCE = new LogoutManager();
  }

  /**
   * The handler is bound to the main looper whatever thread builds the instance, so login
   * callbacks posted through it always touch views on the UI thread.
   */
  private LogoutManager()
  {
    LogUtils.d(this.TAG, "init thread:" + Thread.currentThread());
    this.mainHandler = new Handler(Looper.getMainLooper());
  }

  public static LogoutManager getInstance()
  {
    return LogoutManagerHolder.INSTANCE;
  }

  @Override
  public boolean isQuickLoginEnabled()
  {
    return true;
  }

  /**
   * An empty cookie is handled as a failed quick login. Otherwise the result is announced only on
   * ExtendDataBus, with a "login" name and a login_success web notification, and the window is not
   * closed here.
   */
  @Override
  public void onQuickLoginSuccess(String authcookie)
  {
    if (TextUtils.isEmpty(authcookie))
    {
      LogUtils.e(this.TAG, "onQuickLoginSuccess, authcookie is empty!");
      onQuickLoginFailed();
      return;
    }

    LogUtils.i(this.TAG, new Object[] { "onQuickLoginSuccess" });
    ExtendDataBus.getInstance().postName("login");
    ExtendDataBus.getInstance().postValue(new WebNotifyData("login_success"));
  }

  /**
   * Depends on quickLoginView, which initQuickLoginView sets. Posting to that view runs the swap
   * on the UI thread whatever thread reports the failure.
   */
  @Override
  public void onQuickLoginFailed()
  {
    LogUtils.e(this.TAG, "onQuickLoginFailed!");
    this.quickLoginView.post(new Runnable()
    {
      @Override
      public void run()
      {
        // On failure, quick login is swapped back for the button and QR view that were hidden when
        // it was set up.
        LogoutManager.this.setQuickLoginVisibility(View.GONE);
        LogoutManager.this.loginButton.setVisibility(View.VISIBLE);
        LogoutManager.this.qrTipsView.setVisibility(View.VISIBLE);

        // Moves focus onto the restored button so D-pad input has a target once the quick-login
        // view is gone.
        LogoutManager.this.loginButton.requestFocus();

        IQToast.showText(R.string.epg_login_quick_login_failed_tips, 3000);
      }
    });
  }

  @Override
  public void onLoginStateChanged(boolean isLogin)
  {
  }

  /**
   * Closes an open window without the back report and opens the full login activity. The context
   * comes from contentView, so a window must have been built before this is called.
   */
  @Override
  public void startLogin()
  {
    // Read before the dismiss block, because that block clears the flag and the source choice
    // below would then always fall to the non-passive value.
    boolean passive = isPassiveLogout();
    if (this.popupWindow != null)
    {
      this.autoDismissEnabled = false;
      this.popupWindow.dismiss();
      this.popupWindow = null;
      setPassiveLogoutFlag(false);
    }
    if (passive)
      this.loginSource = "passive_logout_login";
    else
      this.loginSource = "pt_login_minivideo_right_login";
    GetInterfaceTools.getLoginProvider().startLoginActivity(this.contentView.getContext(), this.loginSource, "", "", "", 2);
  }

  /**
   * Confirm calls logOutAccount and posts "logout" on the bus on success. Cancel only reports. The
   * dismiss listener reports a back exit unless a button already set logoutInProgress. The show
   * pingback is sent right after the dialog is shown.
   */
  public void showLogoutDialog(final Context context)
  {
    IQDialogBuilder dialog = new IQDialogBuilder(context);
    dialog.setMessage(ResourceUtil.getStr(R.string.confirm_logout_vip_for_reducemode)).addButton(ResourceUtil.getStr(R.string.logout_ok), new IQDialogButtonListener()
    {
      @Override
      public void onClick(IQDialog dialog, int position)
      {

        LogoutManager.this.logOutAccount(context, new SimpleCallback()
        {
          @Override
          public void onSuccess()
          {
            ExtendDataBus.getInstance().postName("logout");
          }

          @Override
          public void onFailure() {
          }
        });
      }
    }
    , true).addButton(ResourceUtil.getStr(R.string.logout_cancel), new IQDialogButtonListener()
    {
      @Override
      public void onClick(IQDialog dialog, int position)
      {
        LogoutManager.this.onLogoutCancel();
      }
    }).setOnDismissListener(new DialogInterface.OnDismissListener()
    {
      @Override
      public void onDismiss(DialogInterface dialog)
      {
        LogoutManager.this.onWindowDismissed();
      }
    }).show();

    sendShowPingback();
  }

  /**
   * volatile so that a flag set on one thread is seen by the home screen's check on another.
   */
  private volatile boolean pendingLogout;

  /**
   * A logout that must be shown on the home screen once it is in front again (set when the app
   * quits or a logout arrives while the home screen is away).
   */
  public void setPendingLogout(boolean pending)
  {
    this.pendingLogout = pending;
  }

  public boolean hasPendingLogout()
  {
    return this.pendingLogout;
  }

  /**
   * The home screen is in front: the pending logout is shown now (the logout login window).
   */
  public void handlePendingLogout(Context context)
  {
    this.pendingLogout = false;
    showLogoutLoginWindow(context);
  }

  /**
   * The home screen came to the front.
   */
  public void onHomeResume(Context context)
  {
    LogUtils.d(TAG, "onHomeResume, passive logout = ", isPassiveLogout());
  }

  public void setPassiveLogoutFlag(boolean flag)
  {
    this.passiveLogoutFlag = flag;
  }

  /**
   * Logs every read, so each call to the getter shows up in the log.
   */
  public boolean isPassiveLogout()
  {
    LogUtils.i(this.TAG, "isPassiveLogoutFlag:" + this.passiveLogoutFlag);
    return this.passiveLogoutFlag;
  }

  /**
   * Example: all defaults pass an empty title and subtitle, so the push logout info is consumed;
   * windowWidth -1 fails the "> 0" check and keeps the layout's width; the empty source becomes
   * "passive_logout_login".
   */
  public void showLogoutLoginWindow(Context context)
  {
    showLogoutLoginWindowDetailed(context, "", "", -1, -1, true, "", "");
  }

  void showLogoutLoginWindowForSource(Context context, String loginSource) {
    showLogoutLoginWindowDetailed(context, "", "", -1, -1, true, loginSource, "");
  }

  /**
   * Order matters here. Fields are stored before the login-state and remote-config checks. The
   * focus listener is created first but registered only after both checks pass. The view tree is
   * built and the popup created before its show is posted, and the quick-login choice comes last,
   * after the QR controller has already started.
   */
  void showLogoutLoginWindowDetailed(final Context context, String title, String subTitle, int loginFrom, int windowWidth, boolean isConcurrentFlag, final String lSource, String lSourceAppendInfo)
  {
    this.title = title;
    this.subTitle = subTitle;
    this.loginFrom = loginFrom;
    this.windowWidth = windowWidth;
    // An empty or null source falls back to the passive-logout source, and an empty append info is
    // kept as "" so the broadcasts omit it.
    if (!TextUtils.isEmpty(lSource))
      this.loginSource = lSource;
    else {
      this.loginSource = "passive_logout_login";
    }
    if (!TextUtils.isEmpty(lSourceAppendInfo))
      this.appendInfo = lSourceAppendInfo;
    else {
      this.appendInfo = "";
    }
    LogUtils.i(this.TAG, "showLogoutLoginWindow lSource = " + lSource + " title = " + title + " subTitle = " + subTitle);
    final Activity activity = GalaContextCompatHelper.toActivity(context);

    // When the context does not resolve to an activity there is nowhere to attach the popup, so
    // nothing is shown and no field beyond those stored above changes.
    if (activity == null) {
      return;
    }

    // Takes focus away from the underlying page once the window gets focus
    this.focusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener()
    {
      @Override
      public void onGlobalFocusChanged(View oldFocus, View newFocus)
      {
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(LogoutManager.this.focusChangeListener);

        ViewGroup solotabLayout = (ViewGroup)activity.findViewById(android.R.id.content);
        solotabLayout.requestChildFocus(null, null);
        // The page under the popup keeps no focused child and cannot regain focus until
        // restoreFocus lifts the block. The listener removes itself first, so this runs only on
        // the first focus change after registration.
        solotabLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
      }
    };
    // An already logged-in user gets no window, and the stored last-time-passive-logout marker is
    // cleared so it is not acted on again.
    if (UserUtil.isLogin())
    {
      LogUtils.e(this.TAG, "showLogoutLoginWindow failed, user is already login");
      CreateInterfaceTools.createLogOutProvider().setLastTimePassiveLogout(false);
      return;
    }
    // The remote dynamic config can turn the whole window off. The method then returns before any
    // view is inflated.
    if (!GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getLogoutLogin())
    {
      LogUtils.e(this.TAG, "showLogoutLoginWindow failed, dynamic data close logout login window function");
      return;
    }
    // Focus is blocked only on SoloTabActivity, and every restoreFocus call below is gated on the
    // same check.
    if ((activity instanceof SoloTabActivity)) {
      activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(this.focusChangeListener);
    }

    // Only when both title and subtitle are empty are the seven push slots read, in this order:
    // title, subtitle, image URL, cover code, strategy code, interface code and failure reason.
    // The interaction codes stay from the last push otherwise.
    if ((TextUtils.isEmpty(this.title)) && (TextUtils.isEmpty(this.subTitle)))
    {
      String[] pushLoginInfoArray = LogoutPushHandler.consumePushLogoutInfo();
      this.title = pushLoginInfoArray[0];
      this.subTitle = pushLoginInfoArray[1];
      this.titleImageUrl = pushLoginInfoArray[2];
      this.coverCode = pushLoginInfoArray[3];
      this.strategyCode = pushLoginInfoArray[4];
      this.interfaceCode = pushLoginInfoArray[5];
      this.loginFailureReason = pushLoginInfoArray[6];
      LogUtils.d(this.TAG, new Object[] { " showLogoutLoginWindow mHudongInterfaceCode =  " + this.interfaceCode, " , mHudongCoverCode =", this.coverCode, " , mHudongStrategyCode = ", this.strategyCode });
    }
    else
    {
      // A caller-given title clears any image URL left by an earlier push, so updateTitleViews
      // falls back to text.
      this.titleImageUrl = null;
    }
    // The decor view is given as parent only so the root's layout params are resolved.
    // attachToRoot is false because the PopupWindow hosts the view.
    this.contentView = LayoutInflater.from(activity).inflate(R.layout.share_layout_logout_login_window, (ViewGroup)activity.getWindow().getDecorView(), false);
    // On one device type the content view is drawn in a software layer instead of by hardware.
    boolean layerTypeSoft = "MiTV-MTTP0".equals(WebViewDataImpl.MyDeviceInfo.getDeviceType());
    LogUtils.d(this.TAG, "getWebWindow layerTypeSoft:" + layerTypeSoft);
    if (layerTypeSoft) {
      this.contentView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
    FrameLayout webViewFrame = (FrameLayout)this.contentView.findViewById(R.id.share_logout_login_frame);
    ImageView titleImage = (ImageView)this.contentView.findViewById(R.id.share_logout_login_title_img);
    TextView titleView = (TextView)this.contentView.findViewById(R.id.share_logout_login_window_title);
    LinearLayout subTileLinearLayout = (LinearLayout)this.contentView.findViewById(R.id.share_logout_login_window_subtitle_layout);
    TextView subTitleView = (TextView)this.contentView.findViewById(R.id.share_logout_login_window_subtitle);
    this.qrTipsView = ((LoginQrTipsView)this.contentView.findViewById(R.id.share_logout_login_window_qr_view));
    this.loginButton = ((Button)this.contentView.findViewById(R.id.share_logout_login_window_login_button));
    // The same controller is used by setupQrLogin, the login button and the dismiss listener. The
    // dismiss listener destroys it.
    final LoginQrViewController controller = LoginQrViewController.get(this.qrTipsView);
    if (this.concurrentLoginPending)
    {
      this.concurrentLoginPending = false;
      this.loginButton.setText(R.string.account_logout_concurrent_login);
    }
    // The account manager's passive-logout s1 is handed to the controller as its passiveLogoutS2
    // value.
    String passiveLogoutS1 = GetInterfaceTools.getIGalaAccountManager().getPassiveLogoutS1();
    updateTitleViews(context, titleImage, titleView, subTitleView, subTileLinearLayout);

    setupQrLogin(activity, controller, this.loginButton, passiveLogoutS1);
    // Example: windowWidth 600 sets the frame's width to 600. When the frame has no params yet,
    // new ones are made 600 wide and 720dp tall. The default -1 skips this block.
    if (this.windowWidth > 0)
    {
      ViewGroup.LayoutParams layoutParams = webViewFrame.getLayoutParams();
      if (layoutParams == null) {
        layoutParams = new FrameLayout.LayoutParams(this.windowWidth, ResourceUtil.getDimen(R.dimen.dimen_720dp));
        webViewFrame.setLayoutParams(layoutParams);
      }
      layoutParams.width = this.windowWidth;
    }

    // Reset for each new window so a dismissal by back or outside touch is reported, even if the
    // previous window was closed by code.
    this.autoDismissEnabled = true;
    // Back is handled only on key down, and every non-down event goes to the feedback key
    // processor. Returning false leaves each event unconsumed.
    this.contentView.setOnKeyListener(new View.OnKeyListener()
    {
      @Override
      public boolean onKey(View paramView, int keyCode, KeyEvent event) {
        // Back only dismisses on key down. Every non-down event goes to the feedback key
        // processor. Returning false leaves the event unconsumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
          if (keyCode == KeyEvent.KEYCODE_BACK)
          {
            LogUtils.i(LogoutManager.this.TAG, "contentView KEYCODE_BACK, dismiss logout login window");
            LogoutManager.this.autoDismissEnabled = true;
            if (LogoutManager.this.popupWindow != null) {
              LogoutManager.this.popupWindow.dismiss();
              LogoutManager.this.popupWindow = null;
              LogoutManager.this.setPassiveLogoutFlag(false);
            }

            if ((activity instanceof SoloTabActivity))
              LogoutManager.this.restoreFocus(activity);
          }
        }
        else GetInterfaceTools.getIFeedbackKeyProcess().dispatchKeyEvent(event, activity);

        return false;
      }
    });
    // The window is 752dp wide and as tall as the screen, and it is pinned to the right edge when
    // shown.
    this.popupWindow = new PopupWindow(this.contentView, ResourceUtil.getDimen(R.dimen.dimen_752dp), ResourceUtil.getScreenHeight());

    // Setting a background drawable lets a PopupWindow react to outside touches and back on older
    // platform versions. Focusable lets the window take D-pad focus and key events away from the
    // activity.
    this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
    this.popupWindow.setFocusable(true);
    // Runs for every dismissal. The back report is gated on autoDismissEnabled, while the stay
    // duration, controller teardown and dismiss broadcast always run. popupWindow and the passive
    // flag are cleared here too, so an outside-touch dismiss leaves the same state as the code
    // paths.
    this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
    {
      @Override
      public void onDismiss()
      {
        LogUtils.i(LogoutManager.this.TAG, "onDismiss, logout login window");

        if (LogoutManager.this.autoDismissEnabled)
        {
          if (LogoutManager.this.passiveLogoutFlag)
            LogoutManager.this.sendFailurePingback(controller.getBlock(), "back", "pt_login_minivideo_right_login", LogoutManager.this.loginFailureReason);
          else {
            LoginErrorReporter.getInstance().sendBlockClick(controller.getBlock(), "back", "account");
          }
        }
        LoginErrorReporter.getInstance().sendStayDuration("pt_login_minivideo_right_login", System.currentTimeMillis() - LogoutManager.this.windowShowTime);
        controller.destroy();
        LogoutManager.this.sendDismissBroadcast(context);
        if (LogoutManager.this.popupWindow != null) {
          LogoutManager.this.popupWindow.dismiss();
          LogoutManager.this.popupWindow = null;
          LogoutManager.this.setPassiveLogoutFlag(false);
        }

        if ((activity instanceof SoloTabActivity))
          LogoutManager.this.restoreFocus(context);
      }
    });
    // The show is posted to the decor view's queue so it runs after the current layout pass. If
    // the activity is finishing by then, or popupWindow was cleared, nothing is shown.
    final View decorView = activity.getWindow().getDecorView();
    decorView.post(new Runnable()
    {
      @Override
      public void run()
      {
        if (activity.isFinishing()) {
          LogUtils.i(LogoutManager.this.TAG, "mActivity isFinishing");
          return;
        }
        LogUtils.i(LogoutManager.this.TAG, "mActivity not Finishing,call showAtLocation：" + String.valueOf(activity));
        if (LogoutManager.this.popupWindow != null) {
          // The 752dp-wide, full-height window is pinned to the right edge of the decor view.
          LogoutManager.this.popupWindow.showAtLocation(decorView, Gravity.RIGHT, 0, 0);
        }
      }
    });
    // Reported as soon as the show is posted, and windowShowTime is taken right after, so the stay
    // duration counts from this point.
    sendMirrorPingback("pt_login_minivideo_right_login", this.loginSource, "", "", "", this.loginFailureReason);
    this.windowShowTime = System.currentTimeMillis();
    sendShowBroadcast(context);

    // Quick login needs both the remote switch and a saved last-login record. Example: switch on
    // but no saved record makes quickLoginDisabled true, so the login button and QR view stay
    // visible.
    this.quickLoginDisabled = ((!GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().enableLastAccountLogin()) || (!GetInterfaceTools.getIGalaAccountManager().isLastLoginInfoExist()));

    if (this.quickLoginDisabled)
    {
      LogUtils.w("LogoutManager", new Object[] { "diable quick login or initQuickLoginView failed, lastLoginInfo not exist, hide quick login item, mDisableQuickLogin = ", Boolean.valueOf(this.quickLoginDisabled) });
    }
    else
    {
      // Button and QR view are hidden to make room for quick login. onQuickLoginFailed restores
      // them.
      this.loginButton.setVisibility(View.GONE);
      this.qrTipsView.setVisibility(View.GONE);
      initQuickLoginView();
    }
  }

  // Lets the underlying page take focus again after the window is gone
  private void restoreFocus(Context context) {
    Activity activity = GalaContextCompatHelper.toActivity(context);
    if (activity == null) return;
    ViewGroup solotabLayout = (ViewGroup)activity.findViewById(android.R.id.content);
    if (solotabLayout != null) {
      // This undoes the FOCUS_BLOCK_DESCENDANTS set when the window took focus, so the page's
      // children can be focused again.
      solotabLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }
    solotabLayout.requestFocus();
  }

  /**
   * The controller is initialized before it is bound to the stub, and the view it returns is the
   * one onQuickLoginFailed hides.
   */
  private void initQuickLoginView()
  {
    ViewStub quickLoginViewStub = (ViewStub)this.contentView.findViewById(R.id.epg_login_quick_login_layout);
    this.quickLoginController.init();
    this.quickLoginController.bind(quickLoginViewStub, this);
    this.quickLoginView = this.quickLoginController.getView();
  }

  /**
   * The show, dismiss and login-success broadcasts share one local action and differ only in their
   * boolean extra. Append info is added only when non-empty.
   */
  private void sendShowBroadcast(Context context)
  {
    Intent intent = new Intent("action_logout_login_window");
    intent.putExtra("is_window_show", true);
    if (!StringUtils.isEmpty(this.appendInfo)) {
      intent.putExtra("is_window_login_append_info", this.appendInfo);
    }
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
  }

  private void sendDismissBroadcast(Context context)
  {
    Intent intent = new Intent("action_logout_login_window");
    intent.putExtra("is_window_dismiss", true);

    if (!StringUtils.isEmpty(this.appendInfo)) {
      intent.putExtra("is_window_login_append_info", this.appendInfo);
    }
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
  }

  private void sendLoginSuccessBroadcast(Context context)
  {
    Intent intent = new Intent("action_logout_login_window");
    intent.putExtra("is_window_login_success", true);
    if (!StringUtils.isEmpty(this.appendInfo)) {
      intent.putExtra("is_window_login_append_info", this.appendInfo);
    }
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
  }

  /**
   * Both title views start hidden, so exactly one of them ends up visible. An explicit subtitle
   * beats the last-login name, and that name is used only when no title was given. Example: a
   * 30-character subtitle becomes its first 24 characters plus "..." (27 in all). An empty result
   * hides the subtitle row.
   */
  private void updateTitleViews(Context context, ImageView titleImage, TextView titleView, TextView subTitleView, LinearLayout subTitleLinearLayout)
  {
    titleImage.setVisibility(View.GONE);
    titleView.setVisibility(View.GONE);

    if ((!this.showTitleImage) || (StringUtils.isEmpty(this.titleImageUrl)))
      showTitleText(titleImage, titleView);
    else {
      loadTitleImage(context, this.titleImageUrl, titleImage, titleView);
    }

    String laseLoginName = "";
    if ((!TextUtils.isEmpty(GetInterfaceTools.getIGalaAccountManager().getPassiveLogoutUserName())) && (TextUtils.isEmpty(this.title)))
    {
      laseLoginName = "上次登录：" + "GITV_" + GetInterfaceTools.getIGalaAccountManager().getPassiveLogoutUserName();
    }

    if (!TextUtils.isEmpty(this.subTitle))
      laseLoginName = this.subTitle;
    if (!StringUtils.isEmpty(laseLoginName)) {
      if (laseLoginName.length() > 24)
        laseLoginName = laseLoginName.substring(0, 24) + "...";
      subTitleView.setText(laseLoginName);
    }
    if (TextUtils.isEmpty(subTitleView.getText()))
      subTitleLinearLayout.setVisibility(View.GONE);
  }

  /**
   * Swaps the text title for the loaded bitmap. Visibility is changed only when it differs.
   */
  private void showTitleImage(ImageView titleImage, TextView titleView, Bitmap bitmap)
  {
    if (titleImage.getVisibility() != View.VISIBLE)
      titleImage.setVisibility(View.VISIBLE);
    if (titleView.getVisibility() != View.GONE) {
      titleView.setVisibility(View.GONE);
    }
    titleImage.setImageDrawable(new BitmapDrawable(bitmap));
  }

  /**
   * Title precedence: a caller or push title first, then remote dynamic config text picked by
   * whether the passive-logout s1 is "cookie_relet_expired", then the matching bundled string when
   * the config text is empty.
   */
  private void showTitleText(ImageView titleImage, TextView titleView)
  {
    if (titleView.getVisibility() != View.VISIBLE)
      titleView.setVisibility(View.VISIBLE);
    if (titleImage.getVisibility() != View.GONE) {
      titleImage.setVisibility(View.GONE);
    }
    String titleStr = "";
    if ("cookie_relet_expired".equals(GetInterfaceTools.getIGalaAccountManager().getPassiveLogoutS1()))
    {
      titleStr = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getLogoutLoginCookieExp();

      if (TextUtils.isEmpty(titleStr))
      {
        titleStr = ResourceUtil.getStr(R.string.account_logout_login_renew_cookie);
      }
    }
    else {
      titleStr = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getLogoutLoginCookieOthers();

      if (TextUtils.isEmpty(titleStr))
      {
        titleStr = ResourceUtil.getStr(R.string.account_logout_login_normal);
      }
    }

    if (!TextUtils.isEmpty(this.title)) {
      titleStr = this.title;
    }
    titleView.setText(titleStr);
  }

  /**
   * Loading runs through the image provider with the activity, and the text title covers both a
   * failed load and a null bitmap.
   */
  private void loadTitleImage(Context context, String url, final ImageView titleImage, final TextView titleView)
  {
    ImageRequest imageRequest = new ImageRequest(url);

    imageRequest.setPingBackProvider(new ImagePingBackProvider(imageRequest.getUrl()));
    Activity activity = GalaContextCompatHelper.toActivity(context);

    ImageProviderApi.getImageProvider().loadImage(imageRequest, activity, new IImageCallbackV2()
    {
      @Override
      public void onSuccess(ImageRequest request, Bitmap bitmap)
      {
        if (bitmap != null)
          LogoutManager.this.showTitleImage(titleImage, titleView, bitmap);
        else
          LogoutManager.this.showTitleText(titleImage, titleView);
      }

      @Override
      public void onFailure(ImageRequest request, Exception e)
      {
        LogoutManager.this.showTitleText(titleImage, titleView);
      }
    });
  }

  /**
   * With the ModuleConfig check false, the QR controller is configured, given its login check
   * callback and started. Otherwise QR is hidden, the button gets a fixed label and the controller
   * is never started. Both branches bind the login button.
   */
  private void setupQrLogin(final Activity activity, final LoginQrViewController controller, Button loginButton, String logoutPageS1) {
    if (!ModuleConfig.isHuawei())
    {
      controller.tag("LogoutLoginWindow");
      controller.qtcurl("account");
      controller.s1(this.loginSource);
      controller.isFromPassiveLogout(true);
      // QR show reporting goes through the setOnQrShowCallback below, which forwards to
      // sendQrShowPingback. This listener does nothing.
      controller.setOnQrShowPingback(new LoginQrViewController.OnQrShowPingbackListener()
      {
        @Override
        public void onQrShowPingback(String qtcurl, String block, String rseat, String extra)
        {
        }
      });
      controller.setOnQrShowCallback(new LoginQrViewController.OnQrShowCallback()
      {
        @Override
        public void onQrShow(String qtcurl, String block, String rseat, String extra)
        {
          LogoutManager.this.sendQrShowPingback(qtcurl, block, rseat, extra);
        }
      });
      controller.passiveLogoutS2(logoutPageS1);
      controller.qrInvalidTime(0L);

      // Both outcomes post their UI work to mainHandler. Success toasts, broadcasts and closes the
      // window without a back report. A failure closes it only when the account manager already
      // reports a login, and otherwise the window stays open.
      controller.checkLoginCallback(new ILoginCallback()
      {
        @Override
        public void onLoginSuccess(UserInfoBean userInfoBean)
        {
          LogUtils.i(LogoutManager.this.TAG, "showLogoutLoginWindow, onLoginSuccess");
          if (LogoutManager.this.mainHandler != null) {
            LogoutManager.this.mainHandler.post(new Runnable()
            {
              @Override
              public void run()
              {
                if (activity != null) {
                  IQToast.showText("登录成功", 3500);
                  LogoutManager.this.sendLoginSuccessBroadcast(activity);
                }
                if (LogoutManager.this.popupWindow != null) {
                  LogoutManager.this.autoDismissEnabled = false;
                  LogoutManager.this.popupWindow.dismiss();
                  LogoutManager.this.popupWindow = null;
                  LogoutManager.this.setPassiveLogoutFlag(false);
                }

                if ((activity instanceof SoloTabActivity))
                  LogoutManager.this.restoreFocus(activity);
              }
            });
          }
        }

        @Override
        public void onLoginFail(ApiException exception)
        {
          LogUtils.i(LogoutManager.this.TAG, "showLogoutLoginWindow, check login failed");
          if (GetInterfaceTools.getIGalaAccountManager().isLogin(ResourceUtil.getContext())) {
            LogUtils.w(LogoutManager.this.TAG, "showLogoutLoginWindow, check login failed, but user already login, dismiss window");

            if (LogoutManager.this.mainHandler != null)
              LogoutManager.this.mainHandler.post(new Runnable()
              {
                @Override
                public void run() {
                  if (LogoutManager.this.popupWindow != null) {
                    LogoutManager.this.autoDismissEnabled = false;
                    LogoutManager.this.popupWindow.dismiss();
                    LogoutManager.this.popupWindow = null;
                    LogoutManager.this.setPassiveLogoutFlag(false);
                  }

                  if ((activity instanceof SoloTabActivity))
                    LogoutManager.this.restoreFocus(activity);
                }
              });
          }
        }
      });
      controller.start();
    }
    else
    {
      if (loginButton != null) {
        loginButton.setText("立即登录");
      }
      if ((this.qrTipsView != null) && (this.qrTipsView.getVisibility() == View.VISIBLE)) {
        this.qrTipsView.setVisibility(View.GONE);
      }
    }
    bindLoginButton(activity, controller, loginButton);
  }

  /**
   * A click reports the login choice, closes the window without a back report, opens the full
   * login activity with the stored loginFrom, then restores focus on SoloTabActivity.
   */
  private void bindLoginButton(final Activity activity, final LoginQrViewController controller, Button loginButton) {
    loginButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        LoginErrorReporter.getInstance().sendLoginClick(controller.getBlock(), "more_login", "pt_login_minivideo_right_login", LogoutManager.this.loginSource, LogoutManager.this.loginFailureReason);
        if (LogoutManager.this.popupWindow != null) {
          LogoutManager.this.autoDismissEnabled = false;
          LogoutManager.this.popupWindow.dismiss();
          LogoutManager.this.popupWindow = null;
          LogoutManager.this.setPassiveLogoutFlag(false);
        }

        GetInterfaceTools.getLoginProvider().startLoginActivity(activity, "pt_login_minivideo_right_login", "pt_login_minivideo_right_login", controller.getBlock(), "more_login_methods", LogoutManager.this.loginFrom, 2);

        if ((activity instanceof SoloTabActivity))
          LogoutManager.this.restoreFocus(activity);
      }
    });
    loginButton.setOnFocusChangeListener(new View.OnFocusChangeListener()
    {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        // Scales the button up by 1.04 on focus and back down on loss, so the focused control
        // stands out.
        AnimationUtil.zoomAnimation(view, hasFocus, 1.04F, 300, true);
      }
    });
    // Each D-pad key on the button plays a shake toward the matching View focus direction.
    // Returning false still lets normal focus search run.
    loginButton.setOnKeyListener(new View.OnKeyListener()
    {
      @Override
      public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
          switch (keyCode) {
          // Each DPAD key shakes toward the matching View focus direction. Returning false still
          // lets focus search run.
          case KeyEvent.KEYCODE_DPAD_UP:
            AnimationUtils.shakeAnimation(activity, view, View.FOCUS_UP);
            break;
          case KeyEvent.KEYCODE_DPAD_DOWN:
            AnimationUtils.shakeAnimation(activity, view, View.FOCUS_DOWN);
            break;
          case KeyEvent.KEYCODE_DPAD_LEFT:
            AnimationUtils.shakeAnimation(activity, view, View.FOCUS_LEFT);
            break;
          case KeyEvent.KEYCODE_DPAD_RIGHT:
            AnimationUtils.shakeAnimation(activity, view, View.FOCUS_RIGHT);
          }

        }

        return false;
      }
    });
  }

  /**
   * logoutInProgress is set before the logout call, so onWindowDismissed skips the back report
   * once the dialog closes.
   */
  private void logOutAccount(Context context, SimpleCallback callback) {
    this.logoutInProgress = true;

    sendClickPingback(LoginActions.confirmAction);
    GetInterfaceTools.getIGalaAccountManager().logOut(context, this.logoutS1, "active", callback);
  }

  private void onLogoutCancel() {
    this.logoutInProgress = true;

    sendClickPingback(LoginActions.cancelAction);
  }

  /**
   * The flag is reset after every dismissal, so the next dialog starts reporting back exits again.
   */
  private void onWindowDismissed() {
    if (!this.logoutInProgress)
    {
      LogUtils.d(this.TAG, ">>>>> GlobalVipDialog --- OnDismissListener");

      sendClickPingback(LoginActions.backAction);
    }
    this.logoutInProgress = false;
  }

  /**
   * When the ModuleConfig check is true, reporting goes to that module's API and the generic
   * pingback is skipped. The same split applies in sendClickPingback.
   */
  private void sendShowPingback() {
    LogUtils.d(this.TAG, "sendShowPingback ");
    if (ModuleConfig.isHuawei()) {
      ModuleManagerApiFactory.getHuaweiApi().postLogoutShowPingback();
      return;
    }
    PingBackParams params = new PingBackParams();
    params.add("qtcurl", "logout").add("block", "rec").add("t", "21").add("c1", "").add("qpid", "");

    PingBack.getInstance().postPingBackToLongYuan(params.build());
  }

  /**
   * Besides the rseat, this carries logoutS1 and extraInfo. The same rseat is also reported
   * through LoginErrorReporter.
   */
  private void sendClickPingback(String rseat) {
    LogUtils.d(this.TAG, new Object[] { "sendClickPingBack rseat = ", rseat });
    if (ModuleConfig.isHuawei()) {
      ModuleManagerApiFactory.getHuaweiApi().postLogoutClickPingback(rseat);
      return;
    }
    PingBackParams params = new PingBackParams();
    params.add("rpage", "logout").add("block", "rec").add("rseat", rseat).add("t", "20").add("c1", "").add("r", "").add("s1", this.logoutS1).add("e", this.extraInfo).add("rt", "i");

    PingBack.getInstance().postPingBackToLongYuan(params.build());

    LoginErrorReporter.getInstance().sendRseatClick("logout", "rec", rseat);
  }

  /**
   * The same parameter map is built twice and posted to two pingback channels. s1 carries the
   * rseat argument, and the interaction codes come from the last consumed push info.
   */
  public void sendQrShowPingback(String qtcurl, String block, String rseat, String extra)
  {
    PingBackParams params = new PingBackParams();
    params.add("t", "21").add("rpage", "pt_login_minivideo_right_login").add("qtcurl", qtcurl).add("block", block).add("c1", "").add("qpid", "").add("s1", rseat);

    params.add("login_failure_reason", this.loginFailureReason);
    params.add("inter_posi_code", this.interfaceCode);
    params.add("cover_code", this.coverCode);
    params.add("strategy_code", this.strategyCode);
    LogUtils.d(this.TAG, new Object[] { "mHudongInterfaceCode =  " + this.interfaceCode, " , mHudongCoverCode =", this.coverCode, " , mHudongStrategyCode = ", this.strategyCode });

    PingBack.getInstance().postPingBackToLongYuan(params.build());

    "login_wx".equals(block);
    Map<String, String> map = params.build();
    PingBack.getInstance().postQYPingbackToMirror(map);

    LoginErrorReporter.getInstance().sendQrShow(qtcurl, block, extra);
  }

  /**
   * Each call creates a new event id, so repeated window shows are reported as separate events.
   */
  public void sendMirrorPingback(String rpage, String lsource, String s2, String s3, String s4, String loginFailureReason)
  {
    Map<String, String> map = new PingBackParams().add("t", "22").add("rpage", rpage).add("bstp", "1").add("ce", PingBackUtils.createEventId()).add("lsource", lsource).add("s2", s2).add("s3", s3).add("s4", s4).add("login_failure_reason", loginFailureReason).build();

    PingBack.getInstance().postQYPingbackToMirror(map);
  }

  /**
   * Reported both as a t=20 pingback and through LoginErrorReporter with the same rpage, block and
   * rseat.
   */
  public void sendFailurePingback(String block, String rseat, String rpage, String loginFailureReason)
  {
    PingBackParams params = new PingBackParams();
    params.add("t", "20").add("c1", "").add("r", "").add("block", block).add("rseat", rseat).add("login_failure_reason", loginFailureReason).add("rpage", rpage);

    PingBack.getInstance().postPingBackToLongYuan(params.build());

    LoginErrorReporter.getInstance().sendRseatClick(rpage, block, rseat);
  }

  /**
   * Only logs the activity; nothing is checked or shown.
   */
  public void logKickoutCheck(Activity activity) {
    LogUtils.d(this.TAG, "mayShowKickoutSelfWindow " + activity);
  }

  /**
   * Null-safe, so it can run before initQuickLoginView has set quickLoginView.
   */
  private void setQuickLoginVisibility(int visibility) {
    if (this.quickLoginView != null)
      this.quickLoginView.setVisibility(visibility);
  }

  /**
   * A FrameLayout that sends every non-down key event to the feedback key processor, then
   * dispatches it as usual. Down events reach super without that call.
   */
  public static class ContentView extends FrameLayout
  {
    public ContentView(Context context)
    {
      super(context);
    }
    public ContentView(Context context, AttributeSet attrs) {
      super(context, attrs);
    }
    public ContentView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
      if ((event.getAction() != KeyEvent.ACTION_DOWN) && 
        (getContext() != null)) {
        GetInterfaceTools.getIFeedbackKeyProcess().dispatchKeyEvent(event, getContext());
      }
      return super.dispatchKeyEvent(event);
    }
  }
}
