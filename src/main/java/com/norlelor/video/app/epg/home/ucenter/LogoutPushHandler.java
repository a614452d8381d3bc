/*
 * Reacts to account push messages from the IM push service on the "multitv"/"passport" channel,
 * deciding from the JSON "type" field whether to kick other devices or log this device out. For
 * "retryLogin" and "reLogin" it waits 3 s on the main thread, asks the backend for the login
 * status and, if the backend reports logged out, fills static title, subtitle, notice and account
 * fields and runs a passive logout. The "retryLogin" path first loads logout-window data that can
 * change the notice and title. The static fields are shared by every instance and are read and
 * reset by consumePushLogoutInfo. A pingback is sent at once for each recognised message.
 */
package com.norlelor.video.app.epg.home.ucenter;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.video.account.api.AccountManager;
import com.norlelor.video.app.epg.home.ucenter.data.LogoutWindowData;
import com.norlelor.video.app.epg.home.ucenter.data.loader.LogoutDataLoader;
import com.norlelor.video.app.epg.home.ucenter.data.loader.LogoutInfo;
import com.norlelor.video.app.epg.ui.ucenter.account.login.util.AccountNameFormatter;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.data.Observable;
import com.norlelor.video.lib.share.data.Observer;
import com.norlelor.video.lib.share.data.home.BaseResult;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.callback.SimpleCallback;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.push.pushservice.IMPushActionImpl;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

import java.util.Map;

public class LogoutPushHandler implements IMPushActionImpl.IMListener
{
  /**
   * Handed out by getInstance, while registerListener registers a separate instance; both see the
   * same pending logout data because that data is held in static fields.
   */
  private static final LogoutPushHandler INSTANCE = new LogoutPushHandler();
  /**
   * When true, a "retryLogin" status reply is overwritten to "A00001" and "reLogin" logs out even
   * when the backend answers "A00000"; registerListener also schedules a simulated "reLogin"
   * message after 60 s.
   */
  private static boolean forceLogout = false;
  /**
   * Created lazily by getMainHandler, so every delayed step of this class runs on the UI thread.
   */
  private static Handler mainHandler;
  /**
   * Set from the message's sub_type when a logout is triggered; it is the key getLogoutTitle uses
   * to find a configured title.
   */
  private static String pushAccount;
  private static String pushNotice;
  private static String pushSubTitle;
  private static String pushTitle;
  /**
   * Set to true whenever a logout is triggered.
   */
  private static boolean logoutPending;
  private static String logoutSource, logoutDetail, logoutAction;
  private LogoutPushHandler registeredListener;
  /**
   * Used only on the "retryLogin" path, to fetch window text and action data before logging out.
   */
  private LogoutInfo logoutDataSource = new LogoutDataLoader();

  private LogoutPushHandler()
  {
  }

  public static LogoutPushHandler getInstance()
  {
    return INSTANCE;
  }

  /**
   * Parses "type" once; unrecognised or unparseable messages yield null or an unknown value, match
   * no branch and are dropped without a pingback.
   */
  public void onMsg(String message)
  {
    String msgType;
    LogUtils.i("LogoutPushListener", this + " onmsg:" + message);
    try
    {
      // Non-JSON input throws and a non-string "type" fails the cast; both are caught and leave
      // msgType null.
      msgType = (String)JSON.parseObject(message).get("type");
    }
    catch (Exception e)
    {
      msgType = null;
      LogUtils.e("LogoutPushListener", "registerAccountPushMsg() error:" + e.getMessage());
    }
    if ("replay".equals(msgType))
    {
      // Other devices are kicked 3 s later, while the pingback below, which carries no reason,
      // goes out immediately.
      getMainHandler().postDelayed(new Runnable()
      {
        public void run()
        {
          ExtendDataBus.getInstance().postName("kickout_others");
        }
      }
      , 3000L);
      sendLogoutPingback(null);
    }
    else
    {
      String type;
      if ("retryLogin".equals(msgType))
      {
        LogUtils.d("LogoutPushListener", "registerAccountPushMsg() typeValue:" + msgType + ",call logout() after 3s");
        try
        {
          type = (String)JSON.parseObject(message).get("sub_type");
        }
        catch (Exception e)
        {
          type = null;
          LogUtils.e("LogoutPushListener", "registerAccountPushMsg() relogin error:" + e.getMessage());
        }
        // A missing sub_type becomes "" so the pingback always carries a reason and the title
        // lookup gets a non-null key.
        if (type == null)
          type = "";
        final String subType1 = type;
        getMainHandler().postDelayed(new Runnable()
        {
          public void run()
          {
            // onException is empty, so if the status check fails nothing is logged out and no data
            // is stored.
            AccountManager.getInstance().checkLoginStatus(new IApiCallback<BaseResult>()
            {
              public void onException(ApiException exception)
              {
              }

              public void onSuccess(BaseResult baseResult)
              {
                BaseResult result = baseResult;
                if (forceLogout)
                  result.code = "A00001";
                // "A00000" is treated as still logged in; any other code, including the forced
                // "A00001", triggers the logout path.
                if ("A00000".equals(result.code))
                {
                  LogUtils.i("LogoutPushListener", "onMsg() retryLogin backend is login");
                }
                else
                {
                  LogUtils.i("LogoutPushListener", "onMsg() retryLogin backend is logout");
                  pushAccount = subType1;
                  pushTitle = ResourceUtil.getStr(R.string.account_logout_login_title);
                  pushSubTitle = LogoutPushHandler.LogoutTitleHelper.getLogoutTitle(pushAccount);
                  logoutPending = true;
                  // The logout itself happens asynchronously inside requestLogoutInfo, while
                  // reportLogout below is sent without waiting for it.
                  requestLogoutInfo();
                  AccountManager.getInstance().reportLogout(pushAccount, "push", GetInterfaceTools.getIGalaAccountManager().getAuthCookie());
                }
              }
            });
          }
        }
        , 3000L);
        // Sent immediately with the sub_type, before the delayed status check has run.
        sendLogoutPingback(subType1);
      }
      else if ("reLogin".equals(msgType))
      {
        try
        {
          type = (String)JSON.parseObject(message).get("sub_type");
        }
        catch (Exception e)
        {
          type = null;
          LogUtils.e("LogoutPushListener", "registerAccountPushMsg() relogin error:" + e.getMessage());
        }
        if (type == null)
          type = "";
        final String subType2 = type;
        LogUtils.i("LogoutPushListener", new Object[] { "onMsg mPushTitle=", pushTitle, " mPushSubTitle=", pushSubTitle });
        getMainHandler().postDelayed(new Runnable()
        {
          public void run()
          {
            AccountManager.getInstance().checkLoginStatus(new IApiCallback<BaseResult>()
            {
              public void onException(ApiException exception)
              {
              }

              public void onSuccess(BaseResult baseResult)
              {
                BaseResult result = baseResult;
                // Unlike "retryLogin", this path skips loading window data and calls
                // doPassiveLogout directly, and the forced branch does not call reportLogout.
                if ("A00000".equals(result.code))
                {
                  LogUtils.i("LogoutPushListener", "onMsg() relogin backend is login");
                  if (forceLogout)
                  {
                    LogUtils.i("LogoutPushListener", "onMsg() relogin backend is logout");
                    pushAccount = subType2;
                    pushTitle = ResourceUtil.getStr(R.string.account_logout_login_title);
                    pushSubTitle = LogoutPushHandler.LogoutTitleHelper.getLogoutTitle(pushAccount);
                    logoutPending = true;
                    doPassiveLogout();
                  }
                }
                else
                {
                  LogUtils.i("LogoutPushListener", "onMsg() relogin backend is logout");
                  pushAccount = subType2;
                  pushTitle = ResourceUtil.getStr(R.string.account_logout_login_title);
                  pushSubTitle = LogoutPushHandler.LogoutTitleHelper.getLogoutTitle(pushAccount);
                  logoutPending = true;
                  doPassiveLogout();
                  AccountManager.getInstance().reportLogout(pushAccount, "push", GetInterfaceTools.getIGalaAccountManager().getAuthCookie());
                }
              }
            });
          }
        }
        , 3000L);
        sendReloginPingback(subType2);
      }
    }
  }

  /**
   * Both outcomes end with doPassiveLogout, a "kickout_self" event and showTitleImage set to true.
   * A successful load also calls logOut(context) and may replace the notice, title, action, source
   * and detail.
   */
  private void requestLogoutInfo()
  {
    this.logoutDataSource.load(new Observer()
    {
      public void onSubscribe(Observable observable)
      {
      }

      public void onError(Object error)
      {
        LogoutPushHandler.pushNotice = null;
        LogoutPushHandler.this.doPassiveLogout();
        ExtendDataBus.getInstance().postName("kickout_self");
        LogoutManager.getInstance().showTitleImage = true;
      }

      public void onComplete(Object data)
      {
        LogoutWindowData info = (LogoutWindowData)data;
        // A non-empty notice wins and pushTitle keeps the resource string. The server title
        // replaces pushTitle only when the notice is empty, for example notice "" with title "T"
        // gives pushTitle "T" and a null notice.
        if ((info != null) && (!StringUtils.isEmpty(info.notice)))
          LogoutPushHandler.pushNotice = info.notice;
        else if ((info != null) && (!StringUtils.isEmpty(info.title)))
        {
          LogoutPushHandler.pushTitle = info.title;
          LogoutPushHandler.pushNotice = null;
        }
        else
        {
          LogoutPushHandler.pushNotice = null;
        }
        LogoutPushHandler.this.doPassiveLogout();
        // With null data the previous action, source and detail stay in place until
        // consumePushLogoutInfo clears them.
        if (info != null)
        {
          LogoutPushHandler.logoutAction = info.action;
          LogoutPushHandler.logoutSource = info.source;
          LogoutPushHandler.logoutDetail = info.detail;
        }
        GetInterfaceTools.getIGalaAccountManager().logOut(AppRuntimeEnv.get().getApplicationContext());
        ExtendDataBus.getInstance().postName("kickout_self");
        LogoutManager.getInstance().showTitleImage = true;
      }
    });
  }

  /**
   * Logs out with reason "passive"; if that call reports failure, deleteAndUpdateInfo is called
   * instead so the account manager still updates its stored account information.
   */
  private void doPassiveLogout()
  {
    GetInterfaceTools.getIGalaAccountManager().logOut(AppRuntimeEnv.get().getApplicationContext(), "", "passive", new SimpleCallback()
    {
      public void onFailure()
      {
        LogUtils.i("LogoutPushListener", "doLogout() onLogoutRemote deleteAndUpdateInfo");
        GetInterfaceTools.getIGalaAccountManager().deleteAndUpdateInfo();
      }

      public void onSuccess()
      {
        LogUtils.i("LogoutPushListener", "doLogout() onLogoutCalled");
      }
    });
  }

  public void registerListener()
  {
    // The null check makes repeated calls register only one listener until unregisterListener
    // resets the field.
    if (this.registeredListener == null)
    {
      this.registeredListener = new LogoutPushHandler();
      LogUtils.i("LogoutPushListener", "registerAccountPushMsg() " + this.registeredListener);
      IMPushActionImpl.getInstance().registerImListener("multitv", "passport", this.registeredListener);
    }
    // When forced, simulate a relogin push message after one minute
    if (forceLogout)
      getMainHandler().postDelayed(new Runnable()
      {
        public void run()
        {
          JSONObject logoutObject = new JSONObject();
          logoutObject.put("type", "reLogin");
          logoutObject.put("sub_type", "DEL_BY_UID");
          LogoutPushHandler.this.onMsg(logoutObject.toJSONString());
        }
      }
      , 60000L);
  }

  public void unregisterListener()
  {
    // Removes the same instance that was registered, then nulls it so a later registerListener can
    // register again.
    if (this.registeredListener != null)
    {
      LogUtils.i("LogoutPushListener", "unRegisterAccountPushMsg() " + this.registeredListener);
      IMPushActionImpl.getInstance().unRegisterImListener("multitv", "passport", this.registeredListener);
      this.registeredListener = null;
    }
  }

  private void sendLogoutPingback(String reason)
  {
    LogUtils.d("LogoutPushListener", "sendReceiveLogoutPushPingback()");
    PingBackParams params = new PingBackParams();
    // Tags the event with t=37 and a=aresmsg; the reason is left out when null, as for "replay".
    params.add("t", "37").add("a", "aresmsg");
    if (reason != null)
      params.add("login_failure_reason", reason);
    PingBack.getInstance().postQYPingbackToMirror(params.build());
  }

  private void sendReloginPingback(String reason)
  {
    LogUtils.d("LogoutPushListener", "sendReceiveReloginPushPingback()");
    PingBackParams params = new PingBackParams();
    // The reason is always added; from onMsg it is never null because a missing sub_type becomes
    // "".
    params.add("t", "37").add("a", "aresmsg").add("login_failure_reason", reason);
    PingBack.getInstance().postQYPingbackToMirror(params.build());
  }

  private Handler getMainHandler()
  {
    // There is no locking, so this relies on being called from a single thread.
    if (mainHandler == null)
      mainHandler = new Handler(Looper.getMainLooper());
    return mainHandler;
  }

  // Returns the pending logout info and clears it
  public static String[] consumePushLogoutInfo()
  {
    // Callers read the result by position in the order title, subtitle, notice, action, detail,
    // source, account; every entry is null if nothing is pending or it was already consumed.
    String[] info = new String[] { pushTitle, pushSubTitle, pushNotice, logoutAction, logoutDetail, logoutSource, pushAccount };
    pushTitle = null;
    pushSubTitle = null;
    pushNotice = null;
    logoutAction = null;
    logoutDetail = null;
    logoutSource = null;
    pushAccount = null;
    LogUtils.i("LogoutPushListener", new Object[] { "getPushLogoutInfo() onMsg", info });
    return info;
  }

  /**
   * Builds the logout subtitle for an account key from dynamic configuration.
   */
  private static class LogoutTitleHelper
  {
    /**
     * Looks up a template for the uid in the configured map, fills in a "{}" placeholder and
     * otherwise returns the template as is; with no map or no entry it returns a fixed built-in
     * string.
     */
    public static String getLogoutTitle(String uid)
    {
      Map<String, String> titleMap = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getLogoutWindowTitle();
      String title;
      if (titleMap != null)
        title = titleMap.get(uid);
      else
        title = null;
      if (title != null)
      {
        LogUtils.i("LogoutPushListener", new Object[] { "getTitle from map:", title });
        if (title.contains("{}"))
        {
          // Every "{}" is replaced by the formatted last-login name or phone. For example, the
          // template "Account {} was signed out" with the prefix flag on gets the formatter's
          // output built with the "ACME_" prefix.
          boolean isShowPrefix = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getIsShowUserNamePrefix();
          String userName = GetInterfaceTools.getIGalaAccountManager().getLastLoginUserName();
          String userPhone = GetInterfaceTools.getIGalaAccountManager().getLastLoginPhone();
          title = title.replace("{}", AccountNameFormatter.format(userName, userPhone, isShowPrefix ? "ACME_" : ""));
          LogUtils.i("LogoutPushListener", new Object[] { "getTitle title after replace:", title });
        }
        return title;
      }
      return "您的登录状态已失效，请重新登录";
    }
  }
}
