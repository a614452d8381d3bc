/*
 * Hosts one page. init builds a platform web view with a frame for the player above it, and wires
 * a web-cache event that reports new pages and finished loads to the listeners set on this view.
 * bindCommonJsFunction then builds the page's function handlers over its web view data and exposes
 * them to script, so it must come after init and before show loads the url. Key events are routed
 * by the player's screen mode and by the dialog and exit flags that the page sets through the
 * dialog handler. The activity forwards its lifecycle, which reaches the page's registered
 * callback, and onDestroy tears the web view down.
 */
package com.norlelor.video.lib.share.web.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebViewDataImpl;
import com.norlelor.video.lib.share.web.bridge.DialogStateListener;
import com.norlelor.video.lib.share.web.callback.JsBridge;
import com.norlelor.video.lib.share.web.callback.ScreenModeProvider;
import com.norlelor.video.lib.share.web.callback.WebPageListener;
import com.norlelor.video.lib.share.web.core.FunctionDialogHandler;
import com.norlelor.video.lib.share.web.core.PlayerFunctionHandler;
import com.norlelor.video.lib.share.web.core.WebFunManager;
import com.norlelor.video.lib.share.web.core.WebFunctionBase;
import com.norlelor.video.lib.share.web.core.WebFunctionCommon;
import com.norlelor.video.lib.share.web.core.WebFunctionSkip;
import com.norlelor.video.lib.share.web.core.WebFunctionUser;
import com.norlelor.video.lib.share.web.performance.WebLoadHelper;
import com.norlelor.video.webview.event.WebBaseEvent;
import com.norlelor.video.webview.widget.AbsWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * A web page's view: the platform web view (its requests served through the web cache by
 * WebBaseEvent) with the app's JS bridge attached under the name "Android", and the area the
 * page's player plays in. The page's activity drives it through its lifecycle; the page's
 * registered lifecycle callback is told "resume", "pause" and "stop".
 */
public class IGaLaWebView extends FrameLayout implements DialogStateListener {
    private static final String TAG = "EPG/web/IGaLaWebView";
    /** The name the page's script reaches the bridge by (window.Android). */
    public static final String JS_INTERFACE_NAME = "Android";
    /** The kind of web events this view loads with: the plain web-cache events. */
    public static final int EVENT_TYPE_BASIC = 0;

    /**
     * Null before init and after onDestroy; the methods that use it check for this and do nothing
     * then.
     */
    private AbsWebView webView;
    private FrameLayout playerContainer;
    private WebBaseEvent basicEvent;
    private WebFunManager funManager;
    private WebFunctionCommon funCommon;
    private WebViewDataImpl webViewData;
    private JsBridge playerBridge;
    private WebPageListener pageListener;
    private WebLoadHelper.LoadStateListener loadStateListener;
    private ScreenModeProvider screenModeProvider;
    /**
     * The url given to init; a page starting at any other url counts as a new page.
     */
    private String firstUrl;
    /**
     * Set by setDialogState, while exitHandledByPage is set by setOnExitState; both start false.
     */
    private boolean dialogShown;
    private boolean exitHandledByPage;

    public IGaLaWebView(Context context) {
        super(context);
    }

    public IGaLaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Creates the web view and the player area for the page at url. */
    public void init(String url) {
        // Stored before the early return, so a second init updates the url but does not rebuild
        // the views.
        firstUrl = url;
        if (webView != null) {
            return;
        }
        webView = new AbsWebView(getContext()) {
        };
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Extends the base web-cache event: each hook calls super first so the base handling still
        // runs, then reports to this view's listeners.
        basicEvent = new WebBaseEvent() {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                super.onPageStarted(view, pageUrl, favicon);
                // Compares exact strings, so any started url other than the first one, including a
                // redirect target, counts as a new page; the first url itself does not.
                if (pageListener != null && firstUrl != null && !firstUrl.equals(pageUrl)) {
                    pageListener.onNewPage();
                }
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
                LogUtils.i(TAG, "onPageFinished ", pageUrl);
                // Fires for every finished page, not only the first.
                if (loadStateListener != null) {
                    loadStateListener.onLoadEnd();
                }
            }
        };
        // The same object is both the bound event and the web view's client.
        basicEvent.bindWebView(webView);
        webView.setWebViewClient(basicEvent);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the web view, so the FrameLayout draws it on top; both fill this view.
        playerContainer = new FrameLayout(getContext());
        addView(playerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setIWebPageStatusListener(WebPageListener listener) {
        this.pageListener = listener;
    }

    public void setLoadStateListener(WebLoadHelper.LoadStateListener listener) {
        this.loadStateListener = listener;
    }

    public void setPlayerStatusCallback(ScreenModeProvider provider) {
        this.screenModeProvider = provider;
    }

    /**
     * Always the basic kind; this view builds no other event type.
     */
    public int getEventType() {
        return EVENT_TYPE_BASIC;
    }

    public WebBaseEvent getBasicEvent() {
        return basicEvent;
    }

    public ViewGroup getPlayerContainer() {
        return playerContainer;
    }

    public WebViewDataImpl getWebViewData() {
        return webViewData;
    }

    /**
     * Rebuilds the whole bridge for the new data rather than changing the old handlers.
     */
    public void updateWebViewData(WebViewDataImpl data) {
        bindCommonJsFunction(data);
    }

    /**
     * Attaches the bridge with the page's functions over its web view data: base, jumps, user,
     * dialog state and the common functions, and the player functions once bound.
     */
    public void bindCommonJsFunction(WebViewDataImpl data) {
        // Every call creates new handlers and attaches them under the same name, replacing the
        // previous set.
        this.webViewData = data;
        Context context = getContext();
        // Needs init first, because webView is handed to the manager here and used by
        // addJavascriptInterface below.
        funManager = new WebFunManager(context, webView);
        WebFunctionSkip funSkip = new WebFunctionSkip(context, data);
        // One WebFunctionUser answers both FunUser and FunInsideJump, and reaches play through
        // this funSkip.
        WebFunctionUser funUser = new WebFunctionUser(context, funSkip);
        funCommon = new WebFunctionCommon(context, data, webView, new WebFunctionCommon.LoadListener() {
            @Override
            public void onLoadCompleted() {
                LogUtils.i(TAG, "page load completed");
            }

            @Override
            public void onLoadFailed(String param) {
                LogUtils.w(TAG, "page load failed: ", param);
            }
        });
        funManager.setFunBase(new WebFunctionBase(context, data, basicEvent));
        funManager.setFunSkip(funSkip);
        funManager.setFunUser(funUser);
        funManager.setFunInsideJump(funUser);
        // The dialog handler gets this view, whose setDialogState and setOnExitState set the flags
        // that dispatchKeyEvent reads.
        funManager.setFunDialog(new FunctionDialogHandler(this));
        funManager.setFunCommon(funCommon);
        funManager.setFunBridge(funCommon);
        // The player functions join here only when bindPlayerJsFunction ran earlier; otherwise
        // that method installs them itself later.
        if (playerBridge != null) {
            funManager.setFunPlayer(new PlayerFunctionHandler(playerBridge));
        }
        // The same handlers, keyed by bridge name, for callAndroid's generic calls; funUser and
        // funCommon each fill two names.
        Map<String, Object> functions = new HashMap<>();
        functions.put("FunBase", funManager.getFunBase());
        functions.put("FunSkip", funSkip);
        functions.put("FunUser", funUser);
        functions.put("FunInsideJump", funUser);
        functions.put("FunDialog", funManager.getFunDialog());
        functions.put("FunPlayer", funManager.getFunPlayer());
        functions.put("FunCommon", funCommon);
        functions.put("FunBridge", funCommon);
        funCommon.setFunctions(functions);
        // The platform exposes the object to script from the next page load, so this must run
        // before show loads the page's url.
        webView.addJavascriptInterface(funManager, JS_INTERFACE_NAME);
    }

    public void bindPlayerJsFunction(JsBridge bridge) {
        // Kept so that a later bindCommonJsFunction also installs the player functions.
        this.playerBridge = bridge;
        if (funManager != null) {
            funManager.setFunPlayer(new PlayerFunctionHandler(bridge));
        }
    }

    /**
     * Only logs; loading starts in show.
     */
    public void startLoading() {
        LogUtils.i(TAG, "startLoading");
    }

    public void show(String url) {
        LogUtils.i(TAG, "show ", url);
        // Empty urls and calls made before init are ignored.
        if (webView != null && !StringUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /** The web view the page runs in. */
    public WebView getWebView() {
        return webView;
    }

    /**
     * Keys are the page's unless its player plays full screen. Back goes to the page while it shows a dialog or handles its own exit, else back through the
     * web view's history; other keys go to the page.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Before init or after onDestroy, no key is consumed.
        if (webView == null) {
            return false;
        }
        // A full-screen player takes the keys, not the page.
        if (screenModeProvider != null && screenModeProvider.getScreenMode() == ScreenMode.FULLSCREEN) {
            // false leaves the key unconsumed, so it goes on up to the activity.
            return false;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // While the page shows a dialog or handles exit itself, back goes to the page even
            // when there is history to go back through.
            if (dialogShown || exitHandledByPage) {
                return webView.dispatchKeyEvent(event);
            }
            if (webView.canGoBack()) {
                // Both down and up are consumed, but only up goes back, so one press steps back
                // one page. Example: after A then B, a back press returns to A and tells the
                // listener once.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    webView.goBack();
                    if (pageListener != null) {
                        pageListener.onGoBack();
                    }
                }
                return true;
            }
            // With no history left, back is not consumed and the activity handles it.
            return false;
        }
        return webView.dispatchKeyEvent(event);
    }

    /** "1" while the page shows a dialog. */
    @Override
    public void setDialogState(String state) {
        // Any other value, null included, clears the flag.
        dialogShown = "1".equals(state);
    }

    /** "1" when the page handles back itself. */
    @Override
    public void setOnExitState(String state) {
        exitHandledByPage = "1".equals(state);
    }

    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * Empty: start is not passed on to the page.
     */
    public void onLifecycleStart() {
    }

    public void onLifecycleResume() {
        // The web view resumes before the page hears "resume".
        onResume();
        notifyLifecycle("resume");
    }

    public void onLifecyclePause(boolean finishing) {
        // Only the page is told; the web view keeps running until onPause is called, and finishing
        // is not used.
        notifyLifecycle("pause");
    }

    public void onLifecycleStop(boolean finishing) {
        notifyLifecycle("stop");
    }

    public void onDestroy() {
        if (webView != null) {
            // The interface is detached before destroy, and webView is nulled after, so later show
            // and dispatchKeyEvent calls do nothing and a second onDestroy does nothing.
            webView.removeJavascriptInterface(JS_INTERFACE_NAME);
            removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    private void notifyLifecycle(String state) {
        String callback = funCommon == null ? null : funCommon.getLifecycleCallback();
        // Needs init, for basicEvent, and a non-empty registered callback; otherwise the page is
        // not told.
        if (basicEvent != null && !StringUtils.isEmpty(callback)) {
            // Example: callback "onLife" and state "pause" give javascript:onLife('pause'); the
            // name is inserted as given.
            basicEvent.loadJsMethod(String.format("javascript:%s('%s')", callback, state));
        }
    }
}
