package com.norlelor.video.lib.share.web;

import android.app.Activity;
import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebIntentParams;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.window.WebWindow;
import com.norlelor.video.lib.share.web.window.callback.LoginWindowCallback;

/**
 * The web module's entry (registered by name in IfManagerProvider, handed out by
 * GetInterfaceTools.getWebEntry): opens the module's web windows.
 */
public class WebEntry {
    /** Opens the member centre's half-layer benefit panel over the context's activity. */
    public WebWindow showMemberCenterHalfBenefit(Context context, WebIntentParams params) {
        WebWindow webWindow = new WebWindow(context, params);
        // The page's login result goes out to MemberCenterHalfBenefitMgr's receiver when the window closes.
        setLoginCallback(webWindow, context, "litchi-mini/account/half-benefit.html");
        webWindow.show();
        return webWindow;
    }

    /** Opens the cloud cinema's half-screen login window over the activity. */
    public WebWindow showCloudMovieHalfLoginWindow(Context context, WebIntentParams params) {
        WebWindow webWindow = new WebWindow(context, params);
        // The login result goes out to HalfWindowLoginManager's receiver when the window closes.
        setLoginCallback(webWindow, context, "action_half_login_window");
        webWindow.show();
        return webWindow;
    }

    /** Opens the cloud cinema's half-screen window to bind WeChat (for reminders) over the activity. */
    public WebWindow showCloudMovieHalfBindWeChatWindow(Context context, WebIntentParams params) {
        WebWindow webWindow = new WebWindow(context, params);
        webWindow.show();
        return webWindow;
    }

    private static void setLoginCallback(WebWindow webWindow, Context context, String action) {
        if (context instanceof Activity) {
            webWindow.setWebWindowCallback(new LoginWindowCallback((Activity) context, action));
        }
    }
}
