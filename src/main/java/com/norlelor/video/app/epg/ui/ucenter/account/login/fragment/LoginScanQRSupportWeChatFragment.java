/*
 * Runs a TV login page: a focusable list of login modes on the left and, beside it, either one of
 * several QR codes, an embedded keyboard-login child fragment, or a quick-login panel for the last
 * account. On start, a background job fetches a dynamic JSON config and rebuilds the mode list
 * from it. On resume, the fragment registers with LoginTokenManager, and each token it delivers is
 * turned into the phone URL, the GZH and XCX wx QR images and the QY QR image, partly through
 * tiny-URL fetches. Focus changes in the list arrive through ModeActionPolicy and choose the
 * visible panel by setting loginType and currentQrType; the bitmap setters reveal their image only
 * when it matches currentQrType. On pause, loginType is saved as the default focus that
 * setDefaultFocus reads on the next visit.
 */
package com.norlelor.video.app.epg.ui.ucenter.account.login.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.view.GalaImageView;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.core.HttpRequestConfigManager;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.http.response.HttpResponse;
import com.norlelor.tvapi.tv3.result.TinyUrlResult;
import com.norlelor.uikit.actionpolicy.ActionPolicy;
import com.norlelor.video.account.log.AccountLogger;
import com.norlelor.video.app.epg.ui.ucenter.account.login.adapter.LoginModeAdapter;
import com.norlelor.video.app.epg.ui.ucenter.account.login.data.LoginModeData;
import com.norlelor.video.app.epg.ui.ucenter.account.login.listener.QuickLoginListener;
import com.norlelor.video.app.epg.ui.ucenter.account.login.quick.AccountNameFormatter;
import com.norlelor.video.app.epg.ui.ucenter.account.login.widget.LoginModeListView;
import com.norlelor.video.app.epg.ui.ucenter.account.widget.LoginModeView;
import com.norlelor.video.component.layout.ListLayout;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.component.widget.LayoutManager;
import com.norlelor.video.core.uicomponent.toast.IQToast;
import com.norlelor.video.job.JM;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.UrlUtils;
import com.norlelor.video.lib.share.database.AbTestStore;
import com.norlelor.video.lib.share.common.widget.DefaultFocusHolder;
import com.norlelor.video.lib.share.data.Observable;
import com.norlelor.video.lib.share.data.Observer;
import com.norlelor.video.lib.share.data.tinyurl.TinyUrlFetcher;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.IGalaAccountManager;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.util.LoginErrorReporter;
import com.norlelor.video.lib.share.ifimpl.web.utils.WebTransferUtils;
import com.norlelor.video.lib.share.login.callback.LoginTokenObserver;
import com.norlelor.video.lib.share.login.callback.XcxAvailabilityCallback;
import com.norlelor.video.lib.share.login.controller.LoginTokenManager;
import com.norlelor.video.lib.share.login.controller.LoginUrlManager;
import com.norlelor.video.lib.share.login.repository.LoginRepository;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.utils.QRUtils;
import com.gitvvideo.letv.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * @Description： 带微信扫码登录功能的Fragment
 */

public class LoginScanQRSupportWeChatFragment extends BaseLoginFragment implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener, QuickLoginListener, AccountNameFormatter.QuickLoginViewListener {
    /**
     * Shared by every log call, including the static nested callbacks, so their log lines are
     * grouped with the fragment's.
     */
    private static final String logTag = AccountLogger.buildTag("LoginScanQRSupportWeChatFragment", LoginScanQRSupportWeChatFragment.class);
    private LoginModeListView modeListView;
    private LoginModeAdapter modeAdapter;
    private View quickLoginLayout;
    private View qrLayout;
    private View qrImgLayout;
    private View qrLayoutTips;
    private ImageView scanImage;
    private View failureView;
    private TextView tipText;
    private LinearLayout loginSuccessLayout;
    private GalaImageView titleImage;
    private GalaImageView bottomAttributeImage;
    private TextView titleText;
    private Button helpButton;
    private Button privacyButton;
    private String sportOpen;
    private int fromType;
    /**
     * Numeric code of the mode currently shown: 1 wx, 2 phone, 3 keyboard, 4 quick login, 5 QY,
     * and 0 before any mode is chosen. The same numbers are used by typeFromIndex, reportQrType
     * and the saved page focus.
     */
    private int loginType = 0;
    private View rootView;
    private String pageTitle;
    private String bottomImageUrl;
    private ImageView arrowImage;
    /**
     * Created lazily by showKeyboardFragment the first time the keyboard mode is shown; after that
     * it is only shown or hidden, so its input state survives mode switches.
     */
    private LoginEmbedFragment embedFragment;
    /**
     * Only logs global focus moves; it is added to the window's decor view in initViews and
     * removed in onDestroy so the window does not keep a reference to this fragment.
     */
    private ViewTreeObserver.OnGlobalFocusChangeListener focusChangeListener;
    /**
     * Read from the "succ_to" argument, defaulting to -1; the value 12 makes buildQrUrl append
     * qpid, bindWxType and albumName from the activity intent, and the value is also passed on to
     * the embedded keyboard fragment.
     */
    private int successTarget;
    /**
     * QR panel identifiers for currentQrType; NONE means no QR image is selected, for example
     * while the keyboard or quick-login panel is showing.
     */
    static final int QR_TYPE_NONE = 0;
    static final int QR_TYPE_WX_GZH = 10;
    static final int QR_TYPE_WX_XCX = 11;
    static final int QR_TYPE_PHONE = 12;
    static final int QR_TYPE_QY = 13;
    /**
     * Which QR image should be visible. The async bitmap setters compare against it before
     * revealing their image, and switchQrType uses it to skip redundant switches.
     */
    private int currentQrType = QR_TYPE_NONE;
    /**
     * Mirrors the QR area's visibility as last set by setQrAreaVisible; onResume uses it to decide
     * whether to replay the scan animation.
     */
    private boolean qrVisible;
    private IGalaAccountManager accountManager;
    /**
     * True until the first list focus callback; passed to every pingback so the first, automatic
     * focus can be told apart from user navigation.
     */
    private boolean firstFocus = true;
    private DefaultFocusHolder focusHolder;
    private GalaImageView wxGzhImage;
    private GalaImageView wxXcxImage;
    private GalaImageView phoneQrImage;
    private GalaImageView qyQrImage;
    /**
     * Set once the GZH and XCX images have been loaded; switchToWxFrag prefers XCX when it is
     * ready, otherwise GZH.
     */
    private boolean wxGzhCompleted = false;
    private boolean wxXcxCompleted = false;
    /**
     * Failure flags checked by changeQrImageVisibility: when set, the failure view replaces the
     * matching image. A successful bitmap clears its own flag; onLoginTokenFailed sets all three.
     */
    private boolean wxQrFailed = false;
    private boolean phoneQrFailed = false;
    private boolean qyQrFailed = false;
    /**
     * Unencoded long login URLs, used as the QR content when the tiny-URL request fails or returns
     * no tiny URL.
     */
    String phoneLoginUrl = "";
    String xcxLoginUrl = "";
    /**
     * Together with lastClickId, lets isDoubleClick drop a second click on the same view within
     * 500 ms.
     */
    private long lastClickTime;
    /**
     * Registered with LoginTokenManager only between onResume and onPause; it holds this fragment
     * weakly.
     */
    private LoginTokenObserver loginCallback = new QuickLoginCallback(this);
    /**
     * Set by showLoginSuccess so that onPause saves focus type 0 rather than the mode used to log
     * in.
     */
    private boolean loginSuccess = false;
    private int lastClickId = -1;
    private AccountNameFormatter quickLoginController = new AccountNameFormatter();
    /**
     * Non-null only when XCX may be shown; it is then created with a count of 2, and the GZH image
     * is applied only when onGzhBitmapReady has been called twice. When it is null, the first GZH
     * URL is applied at once.
     */
    private CountDownLatch bitmapLatch = null;
    /**
     * Set by onBackPressed so that onDestroy skips the token hand-off it has already done, then
     * cleared again in onDestroy.
     */
    private boolean backPressed = false;

    @Override
    public void onCreate(Bundle bundle) {
        AccountLogger.info(logTag, "onCreate start");
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments successTarget stays 0, which has the same effect as -1: no extra
            // URL parameters.
            successTarget = arguments.getInt("succ_to", -1);
        }
        AccountLogger.info(logTag, "onCreate end");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AccountLogger.info(logTag, "onCreateView start");
        // Inflated without a parent; the fragment manager attaches the returned view.
        rootView = inflater.inflate(R.layout.epg_fragment_login_qr_wechat, null);
        // Views must be bound and the mode list built before setDefaultFocus, which looks up item
        // positions and views.
        initViews();
        setDefaultFocus();
        AccountLogger.info(logTag, "onCreateView end");
        return rootView;
    }

    private void initViews() {
        qrLayout = rootView.findViewById(R.id.epg_login_qr_layout);
        qrLayoutTips = rootView.findViewById(R.id.epg_login_qr_layout_tips);
        failureView = rootView.findViewById(R.id.epg_view_failure);
        tipText = rootView.findViewById(R.id.epg_qr_tip);
        loginSuccessLayout = rootView.findViewById(R.id.epg_qr_tip_login_success_finish);
        wxGzhImage = rootView.findViewById(R.id.epg_wx_qr_bitmap);
        wxXcxImage = rootView.findViewById(R.id.epg_wx_xcx_bitmap);
        phoneQrImage = rootView.findViewById(R.id.epg_phone_qr_bitmap);
        qyQrImage = rootView.findViewById(R.id.epg_qy_qr_bitmap);
        titleImage = rootView.findViewById(R.id.epg_login_title_img);
        bottomAttributeImage = rootView.findViewById(R.id.epg_login_bottom_attribute_guide);
        helpButton = rootView.findViewById(R.id.epg_login_help_button);
        privacyButton = rootView.findViewById(R.id.epg_login_privacy_agreement_button);
        arrowImage = rootView.findViewById(R.id.epg_login_qr_arrow);
        arrowImage.setVisibility(View.INVISIBLE);
        scanImage = rootView.findViewById(R.id.epg_login_qr_img_scan);
        qrImgLayout = rootView.findViewById(R.id.epg_login_qr_img);
        titleText = rootView.findViewById(R.id.epg_login_title_txt);
        helpButton.setOnFocusChangeListener(this);
        helpButton.setOnClickListener(this);
        helpButton.setOnKeyListener(this);
        privacyButton.setOnFocusChangeListener(this);
        privacyButton.setOnClickListener(this);
        privacyButton.setOnKeyListener(this);
        titleImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Builds the adapter, layout and listeners for the mode list and decides whether the
        // quick-login item is hidden.
        initModeList();

        focusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                AccountLogger.debug(logTag, "onGlobalFocusChanged() oldFous:" + oldFocus + " newFocus:" + newFocus);
                if (newFocus instanceof TextView) {
                    AccountLogger.debug(logTag, "onGlobalFocusChanged() newFocus:" + ((TextView) newFocus).getText());
                }
            }
        };
        // Uses getActivity() directly, so initViews assumes the fragment is attached when the view
        // is created.
        if (getActivity().getWindow() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(focusChangeListener);
        }
    }

    private void initModeList() {
        modeListView = rootView.findViewById(R.id.epg_login_mode_layout);
        // Keeps the focused item centred while scrolling; ModeActionPolicy then repositions the
        // arrow once scrolling stops.
        modeListView.setFocusPlace(LayoutManager.FocusPlace.FOCUS_CENTER);
        modeListView.setFocusMode(0);
        // Stops fast key repeats from moving focus out of the list.
        modeListView.setQuickFocusLeaveForbidden(true);
        modeListView.setVerticalMargin(ResourceUtil.getDimen(R.dimen.dimen_4dp));
        modeListView.setWillNotDraw(false);

        modeAdapter = new LoginModeAdapter(getActivity());
        modeAdapter.setLoginListener(this);
        ListLayout listLayout = new ListLayout();
        // Sized once here and again below, because hiding the quick item changes getCount().
        listLayout.setItemCount(modeAdapter.getCount());
        modeListView.getLayoutManager().setLayouts(Collections.singletonList(listLayout));

        modeListView.setAdapter(modeAdapter);

        // One policy object serves as scroll, item-focus and click listener, so all list events
        // reach the fragment through its weak reference.
        modeActionPolicy = new ModeActionPolicy(this);
        modeListView.setOnScrollListener(modeActionPolicy);
        modeListView.setOnItemFocusChangedListener(modeActionPolicy);
        modeListView.setOnScrollListener(modeActionPolicy);
        modeListView.setOnItemClickListener(modeActionPolicy);

        accountManager = GetInterfaceTools.getIGalaAccountManager();

        // The quick-login item is hidden either when quick login is disabled or when there is no
        // stored last-login info; with a null accountManager it stays shown.
        if (!disableQuickLogin) {
            if (accountManager != null && !accountManager.isLastLoginInfoExist()) {
                AccountLogger.warn(logTag, "diable quick login or initQuickLoginView failed, lastLoginInfo not exist, " + "hide quick login item, mDisableQuickLogin = ", disableQuickLogin);
                modeAdapter.setQuickLoginHidden(true);
            }
        } else {
            AccountLogger.warn(logTag, "diable quick login or initQuickLoginView failed, lastLoginInfo not exist, " + "hide quick login item, mDisableQuickLogin = ", disableQuickLogin);
            modeAdapter.setQuickLoginHidden(true);
        }
        // The list holds the entries shown.
        listLayout.setItemCount(modeAdapter.getCount());
        modeAdapter.notifyDataSetChanged();

    }

    @Override
    public void onStart() {
        AccountLogger.info(logTag, "onStart start");
        super.onStart();
        // Each onStart posts a fresh config load, so the mode list can change every time the page
        // comes back.
        requestDynamicData();
        AccountLogger.info(logTag, "onStart end");
    }

    @Override
    public void onResume() {
        AccountLogger.info(logTag, "LoginUrlManager smart-token onResume start");
        // Registered before super.onResume and removed first in onPause, so GZH URLs only reach
        // the fragment while it is resumed.
        LoginUrlManager.getInstance().addGzhQrListener(qrCallback);
        super.onResume();
        // The scan line is replayed on return only if a QR panel was on screen when the page was
        // left.
        if (isQrVisible()) {
            playQrAnimation();
        }
        sportOpen = getActivity().getIntent().getStringExtra("sportOpen");
        fromType = getActivity().getIntent().getIntExtra("fromType", -1);
        // Removing before adding keeps a single registration when onResume runs again through
        // onHiddenChanged without an onPause in between.
        LoginTokenManager.getInstance().removeObserver(loginCallback);
        LoginTokenManager.getInstance().addObserver(loginCallback);
        // The requested token arrives through QuickLoginCallback and starts QR generation in
        // onLoginTokenAvailable.
        LoginTokenManager.getInstance().requestToken();
        AccountLogger.info(logTag, "onResume end");
    }

    /**
     * True only when the keyboard child fragment exists, has a view, and that view holds focus.
     */
    private boolean isEmbedFocused() {
        return embedFragment != null && embedFragment.getView() != null && embedFragment.getView().hasFocus();
    }

    @Override
    public void onPause() {
        LoginUrlManager.getInstance().removeGzhQrListener(qrCallback);
        super.onPause();
        // Decides what focus type the next visit starts with: the last mode used, or 0 when the
        // quick item is shown and the keyboard input is not focused, or once login has succeeded.
        // Example: loginType 2 with the quick item shown and no embedded focus saves 0, so the
        // next visit opens on quick login.
        int reportType = loginType;
        if ((modeAdapter != null && modeAdapter.isQuickLoginShown() && !isEmbedFocused()) || loginSuccess) {
            reportType = 0;
        }
        reportQrType(reportType);
        // Stops token callbacks while paused, so QR images are not rebuilt for a page that is not
        // shown.
        LoginTokenManager.getInstance().removeObserver(loginCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses getActivity() directly, so it expects the fragment to still be attached at this
        // point.
        if (focusChangeListener != null && getActivity().getWindow() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(focusChangeListener);
        }
        if (modeAdapter != null) {
            modeAdapter.release();
        }
        // When the page closes without a back press and the user is still logged out, token
        // observation is handed to LoginUrlManager's own observer and a new token is requested, so
        // token requests continue after this fragment is gone. On a back press, onBackPressed has
        // already done this.
        if (!backPressed) {
            if (!GetInterfaceTools.getIGalaAccountManager().isLogin(getContext())) {
                LoginTokenManager.getInstance().clearObservers();
                AccountLogger.debug("LoginUrlManager", "register token ovserver onDestroy " + LoginUrlManager.getInstance().getTokenObserver().toString());
                LoginTokenManager.getInstance().addObserver(LoginUrlManager.getInstance().getTokenObserver());
                LoginTokenManager.getInstance().requestToken();
            }

        } else {
            backPressed = false;
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding maps to onStop, which only calls super here; showing maps to onResume, which
        // re-registers listeners and requests a new token.
        if (hidden) {
            onStop();
        } else {
            onResume();
        }
    }


    /**
     * Applies a parsed mode list on the UI thread; it may be called from the background config
     * job.
     */
    private void setLoginData(final List<LoginModeData> dataList) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // The title and bottom images are refreshed even when the list itself is
                // unchanged.
                ImageRequest request = new ImageRequest(pageTitle);
                request.setDecodeConfig(Bitmap.Config.ARGB_8888);
                titleImage.setImageRequest(request);
                titleImage.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.GONE);
                bottomAttributeImage.setImageRequest(new ImageRequest(bottomImageUrl));

                // An equal list leaves the items and focus alone, so repeated config loads do not
                // reset the user's position.
                if (dataList.equals(modeAdapter.getDataList())) {
                    AccountLogger.info(logTag, "setLoginData, same data list, ignore");
                    return;
                }
                // Clears the selected state of the current children before their data is replaced,
                // so no stale highlight carries over to a different mode.
                for (int i = 0; i < modeListView.getChildCount(); i++) {
                    modeListView.getViewByPosition(i).setSelected(false);
                }
                modeAdapter.setDataList(dataList);
                ListLayout listLayout = new ListLayout();
                listLayout.setItemCount(modeAdapter.getCount());
                modeListView.getLayoutManager().setLayouts(Collections.singletonList(listLayout));
                modeAdapter.notifyDataSetChanged();
                // Focus is reapplied because item positions may have changed with the new list.
                setDefaultFocus();
            }
        });
    }

    private void requestDynamicData() {
        // The download in loadDynamicQData is synchronous, so it runs on a background job rather
        // than the UI thread.
        JM.postAsync(new Runnable() {
            @Override
            public void run() {
                loadDynamicQData();
            }
        });
    }

    /**
     * Gets the config URL from the dynamic data model, downloads and parses it, and falls back to
     * setDefaultQyLogin when the URL is empty or any step throws.
     */
    private void loadDynamicQData() {
        IDynamicResult dynamicResult = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel();
        String loginInformation = "";
        if (dynamicResult != null) {
            loginInformation = dynamicResult.getLoginJson();
        }
        AccountLogger.info(logTag, "loadDynamicQData, loginInformation == ", loginInformation);
        if (!StringUtils.isEmpty(loginInformation)) {
            try {
                downloadData(loginInformation);
                // Reads responseBuilder only after downloadData returns; this works because the
                // request is made with async(false), so the callback has already run.
                parseJsonData(responseBuilder.toString());
            } catch (Exception e) {
                AccountLogger.error(logTag, "loadDynamicQData Fail ");
                ThrowableExtension.printStackTrace(e);
                setDefaultQyLogin();
            }
        } else {
            AccountLogger.warn(logTag, "loginInformation is Empty");
            setDefaultQyLogin();
        }
    }

    /**
     * Filled by downloadData's response callback and read by loadDynamicQData; it is a fresh
     * builder for each download.
     */
    private StringBuilder responseBuilder;

    public void downloadData(String jsonUrl) {
        AccountLogger.debug(logTag, "downLoadData jsonUrl=", jsonUrl);
        // A new builder each time, so a failed request leaves it empty and parseJsonData then
        // takes the default path.
        responseBuilder = new StringBuilder();
        try {
            URL url = new URL(jsonUrl);
            // Registers request settings for the config URL's host before the request; a malformed
            // URL throws here and is only printed.
            HttpRequestConfigManager.registerUrlConfig(url.getHost(), url.getHost(), false, true);
            // Synchronous GET following up to 5 redirects; on success the body is appended to
            // responseBuilder, and on failure nothing is appended.
            HttpFactory.get(jsonUrl).async(false).requestName(logTag).redirect(5).execute(new HttpCallBack<HttpResponse>() {
                @Override
                public void onResponse(HttpResponse response) {
                    responseBuilder.append(response.getContent());
                }

                @Override
                public void onFailure(ApiException e) {
                    super.onFailure(e);
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void parseJsonData(String jsonData) {
        // An empty body, for example after a failed download, shows the default QY-only setup
        // instead.
        if (StringUtils.isEmpty(jsonData)) {
            AccountLogger.warn(logTag, "parseJSONAndSaveData jsonData == null");
            setDefaultQyLogin();
            return;
        }

        JSONObject jsonObject = JSONObject.parseObject(jsonData);
        // A body that parses to null leaves the current list and title as they are, without the
        // default fallback.
        if (jsonObject == null) {
            AccountLogger.error(logTag, "parseJSONAndSaveData failed, jsonObject is null");
            return;
        }
        JSONObject quickLogin = jsonObject.getJSONObject("quickLogin");
        JSONObject wechatObject = jsonObject.getJSONObject("wxLogin");
        JSONObject phoneObject = jsonObject.getJSONObject("phoneLogin");
        JSONObject keyboardObject = jsonObject.getJSONObject("keyBoardLogin");
        JSONObject qyObject = jsonObject.getJSONObject("qyLogin");
        pageTitle = jsonObject.getString("pageTitle");
        bottomImageUrl = jsonObject.getString("bottom");

        // Starts from the adapter's current list, so modes absent from this config keep their
        // previous entries while present ones are replaced.
        List<LoginModeData> loginModeList = new ArrayList<>(modeAdapter.getDataList());
        addLoginMode(quickLogin, loginModeList, LoginModeData.Type.QUICK);
        addLoginMode(wechatObject, loginModeList, LoginModeData.Type.WECHAT);
        addLoginMode(phoneObject, loginModeList, LoginModeData.Type.PHONE);
        addLoginMode(keyboardObject, loginModeList, LoginModeData.Type.KEYBOARD);
        // The QY entry is added only when isQyLoginEnabled allows it; missing title or subtitle
        // are filled from string resources, and a missing qyLogin object becomes an empty one
        // first.
        if (isQyLoginEnabled()) {
            if (qyObject == null) {
                qyObject = new JSONObject();
            }
            if (TextUtils.isEmpty(qyObject.getString("title"))) {
                qyObject.put("title", ResourceUtil.getStr(R.string.epg_login_item_view_qy_title));
            }
            if (TextUtils.isEmpty(qyObject.getString("subtitle"))) {
                qyObject.put("subtitle", ResourceUtil.getStr(R.string.epg_login_item_view_qy_subtitle));
            }
            addLoginMode(qyObject, loginModeList, LoginModeData.Type.IQIYI);
        }

        // Sorting by the Type enum's ordinal gives a fixed order regardless of the order in the
        // JSON or list. Example: entries added as WECHAT, PHONE, then QUICK come out in enum
        // order.
        Collections.sort(loginModeList, (o1, o2) ->
                o1.getType().ordinal() - o2.getType().ordinal());
        setLoginData(loginModeList);
    }

    private boolean isQyLoginEnabled() {
        // Both the server switch and the A/B value must allow QY login. Example: switch on with
        // A/B "false" gives false; switch on with an empty A/B value gives true.
        IDynamicResult dynamicModel = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel();
        boolean isQyLoginSwitchOn = dynamicModel != null && dynamicModel.getShowQyLogin();
        String qyLoginABTest = AbTestStore.getInstance().getLoginQYABTest(getContext());
        AccountLogger.info(logTag, "parseJSONAndSaveData, qyLogin, isQyLoginSwitchOn = ", isQyLoginSwitchOn, " , qyLoginABTest = ", qyLoginABTest);
        return isQyLoginSwitchOn && (StringUtils.isEmpty(qyLoginABTest) || "true".equals(qyLoginABTest));
    }

    /**
     * Builds a LoginModeData from the JSON fields and replaces any entry of the same type. A null
     * JSON leaves the list unchanged, so the earlier entry for that type is kept.
     */
    private void addLoginMode(JSONObject loginJSON, List<LoginModeData> loginDataList, LoginModeData.Type type) {
        if (loginJSON == null) {
            AccountLogger.error(logTag, "addToLoginDataList failed, loginJSON is null");
            return;
        }
        LoginModeData data = new LoginModeData();
        data.setIconNormal(loginJSON.getString("icon_normal"));
        data.setIconFocus(loginJSON.getString("icon_focus"));
        data.setTitle(loginJSON.getString("title"));
        data.setSubtitle(loginJSON.getString("subtitle"));
        data.setRecommend(loginJSON.getString("recommend"));
        data.setType(type);
        // Removes every existing entry of this type, so this method never leaves two entries of
        // one type. The new entry goes to the end, and callers sort afterwards.
        for (Iterator<LoginModeData> iterator = loginDataList.iterator(); iterator.hasNext(); ) {
            if (iterator.next().getType() == type) {
                iterator.remove();
            }
        }
        loginDataList.add(data);
    }

    /**
     * Fallback when the config cannot be used: adds a default QY entry if QY login is enabled, and
     * in every case switches the title to text.
     */
    private void setDefaultQyLogin() {
        if (isQyLoginEnabled()) {
            AccountLogger.info(logTag, "setDownLoadFailData, inject default qy login");
            List<LoginModeData> dataList = new ArrayList<>(modeAdapter.getDataList());
            JSONObject qyObject = new JSONObject();
            qyObject.put("title", ResourceUtil.getStr(R.string.epg_login_item_view_qy_title));
            qyObject.put("subtitle", ResourceUtil.getStr(R.string.epg_login_item_view_qy_subtitle));
            addLoginMode(qyObject, dataList, LoginModeData.Type.IQIYI);

            Collections.sort(dataList, (o1, o2) ->
                    o1.getType().ordinal() - o2.getType().ordinal());
            setLoginData(dataList);
        }
        // Posted after setLoginData's runnable, so it runs later on the same handler and the text
        // title wins over the image title that setLoginData makes visible.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                titleText.setVisibility(View.VISIBLE);
                titleImage.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Receives GZH QR URLs from LoginUrlManager while the fragment is resumed. A URL goes through
     * onGzhBitmapReady so the latch can hold it back; a failure marks the wx QR as failed and
     * refreshes the view only if GZH is the panel on screen.
     */
    LoginUrlManager.GzhQrListener qrCallback = new LoginUrlManager.GzhQrListener() {
        @Override
        public void onQrUrlReady(String url) {
            onGzhBitmapReady(url);
        }

        @Override
        public void onQrFailed(ApiException ex) {
            AccountLogger.error(logTag, "loadGzhQrBitmap build wxQRResult failed, exception=", ex != null ? ex.toString() : "");
            wxQrFailed = true;
            if (currentQrType == QR_TYPE_WX_GZH) {
                changeQrImageVisibility(QR_TYPE_WX_GZH);
            }
        }
    };

    /**
     * 加载小程序二维码
     *
     * @param tvQrToken token
     */
    private void loadXcxQrBitmap(String tvQrToken, String phoneUrl) {
        // Builds the long XCX URL and keeps it for the fallback, then asks for a tiny URL; the
        // result arrives in XcxTinyUrlCallback. The last argument tells the fetcher whether the
        // call is made on the main thread.
        xcxLoginUrl = LoginRepository.buildXcxUrl(tvQrToken, pageId, phoneUrl);
        AccountLogger.info(logTag, "loadXcxQRBitmap longUrl = ", xcxLoginUrl);
        new TinyUrlFetcher().fetch(
                new XcxTinyUrlCallback(this),
                xcxLoginUrl,
                "86400",
                Looper.myLooper() == Looper.getMainLooper()
        );
    }

    /**
     * 加载公众号二维码
     *
     * @param tvQrToken token
     */
    private void loadGzhQrBitmap(String tvQrToken) {
        AccountLogger.info(logTag, "LoginUrlManager loadGzhQrBitmap");
        // The result comes back through qrCallback, which is registered only while resumed.
        LoginUrlManager.getInstance().loadGzhQr(logTag, tvQrToken, pageId);
    }

    private void onGzhBitmapReady(String url) {
        // With a latch, each call counts down and only the call that reaches zero applies the URL.
        // Example: count 2, first call leaves 1 and does nothing, second call leaves 0 and sets
        // the image. Further calls also see 0 and set it again.
        if (bitmapLatch != null) {
            bitmapLatch.countDown();
            AccountLogger.debug("LoginUrlManager", "set gzh bitmap count " + bitmapLatch.getCount());
            if (bitmapLatch.getCount() <= 0) {
                setGzhBitmap(url);
            }
        } else {
            setGzhBitmap(url);
        }
    }

    private void setGzhBitmap(String url) {
        // Tells LoginUrlManager that the GZH load has finished before the image is applied.
        LoginUrlManager.getInstance().finishGzhLoading();
        AccountLogger.info(logTag, "LoginUrlManager setGzhBitmap url = ", url);
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // The GZH image is loaded from the URL, while the XCX, phone and QY images are QR
                // bitmaps encoded locally from their content.
                wxGzhImage.setImageRequest(new ImageRequest(url));
                qrLayout.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.share_login_qr_bg));
                // Marks GZH ready so later switches to the wx mode can show it; it is made visible
                // right away only if GZH is the current QR type.
                wxGzhCompleted = true;
                wxQrFailed = false;
                if (currentQrType == QR_TYPE_WX_GZH) {
                    changeQrImageVisibility(QR_TYPE_WX_GZH);
                }
            }
        });
    }

    private void setWechatXcxQrBitmap(String url) {
        // Encodes the URL as a square QR bitmap of 310 dp. If encoding returns null, nothing
        // changes and no failure flag is set.
        final Bitmap bitmap = QRUtils.createQRImage(url, dimenPx(R.dimen.dimen_310dp), dimenPx(R.dimen.dimen_310dp));
        AccountLogger.info(logTag, "setWechatXcxQrBitmap url = ", url, ", bitmap = ", bitmap);
        if (bitmap != null) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    wxXcxImage.setImageBitmap(bitmap);
                    qrLayout.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.share_login_qr_bg));
                    wxXcxCompleted = true;
                    wxQrFailed = false;
                    AccountLogger.debug(logTag, "setWechatXcxQrBitmap mCurrentQRType = ", currentQrType);
                    // XCX replaces GZH even while GZH is showing, so once the XCX code exists it
                    // is the one the wx mode shows.
                    if (currentQrType == QR_TYPE_WX_XCX || currentQrType == QR_TYPE_WX_GZH) {
                        changeQrImageVisibility(QR_TYPE_WX_XCX);
                    }
                }
            });
        }
    }

    private void setPhoneQrBitmap(String qrContent) {
        // Encodes the phone login content locally; the image appears right away only if the phone
        // panel is the current one.
        final Bitmap bitmap = QRUtils.createQRImage(qrContent, dimenPx(R.dimen.dimen_310dp), dimenPx(R.dimen.dimen_310dp));
        AccountLogger.debug(logTag, "setPhoneQrBitmap, qrContent = ", qrContent, ", bitmap = ", bitmap);
        if (bitmap != null) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    phoneQrImage.setImageBitmap(bitmap);
                    phoneQrFailed = false;
                    if (currentQrType == QR_TYPE_PHONE) {
                        changeQrImageVisibility(QR_TYPE_PHONE);
                    }
                    qrLayout.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.share_login_qr_bg));
                    AccountLogger.debug(logTag, "setPhoneQrBitmap success");
                }
            });
        }
    }

    private void setQyLoginBitmap() {
        // The QY content comes from LoginTokenManager, not from the token passed to this fragment.
        // A null or recycled bitmap sets qyQrFailed so the QY panel shows the failure view.
        String qrContent = LoginTokenManager.getInstance().getQyLoginQrContent();
        final Bitmap bitmap = QRUtils.createQRImage(qrContent, dimenPx(R.dimen.dimen_310dp), dimenPx(R.dimen.dimen_310dp));
        AccountLogger.debug(logTag, "setQYLoginBitmap, url = ", qrContent, ", bitmap = ", bitmap);
        if (bitmap != null && !bitmap.isRecycled()) {
            uiHandler.post(() -> {
                qyQrImage.setImageBitmap(bitmap);
                qyQrFailed = false;
                if (currentQrType == QR_TYPE_QY) {
                    changeQrImageVisibility(QR_TYPE_QY);
                }
                qrLayout.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.share_login_qr_bg));
                AccountLogger.debug(logTag, "setQYLoginBitmap success");
            });
        } else {
            qyQrFailed = true;
            AccountLogger.debug(logTag, "setQYLoginBitmap failed");
        }
    }

    /**
     * Each of these checks reads the focused list item, so they all report false when the list
     * does not hold focus.
     */
    private boolean isQuickSelected() {
        LoginModeData.Type modeType = getCurrentLoginType();
        return modeType == LoginModeData.Type.QUICK;
    }

    private boolean isWxPhoneOrQySelected() {
        LoginModeData.Type modeType = getCurrentLoginType();
        return modeType == LoginModeData.Type.WECHAT
                || modeType == LoginModeData.Type.PHONE
                || modeType == LoginModeData.Type.IQIYI;
    }

    private boolean isKeyboardSelected() {
        boolean result;
        LoginModeData.Type modeType = getCurrentLoginType();
        result = modeType == LoginModeData.Type.KEYBOARD;
        return result;
    }

    /**
     * Returns null when the list is not focused or the focused position has no data.
     */
    private LoginModeData.Type getCurrentLoginType() {
        if (modeListView.hasFocus()) {
            int focusPosition = modeListView.getFocusPosition();
            LoginModeData modeData = modeAdapter.getItem(focusPosition);
            if (modeData != null) {
                return modeData.getType();
            }
        }
        return null;
    }

    /**
     * May return null when the item for this type is not laid out yet; callers check for that.
     */
    private View getModeView(LoginModeData.Type type) {
        View view = modeListView.getViewByPosition(modeAdapter.getPosition(type));
        return view;
    }

    /**
     * Maps the saved focus numbers to mode types: 1 wx, 2 phone, 3 keyboard, 4 quick, 5 QY. Any
     * other value, including 0, gives null.
     */
    private LoginModeData.Type typeFromIndex(int index) {
        LoginModeData.Type type;
        switch (index) {
            case 1:
                type = LoginModeData.Type.WECHAT;
                break;
            case 2:
                type = LoginModeData.Type.PHONE;
                break;
            case 3:
                type = LoginModeData.Type.KEYBOARD;
                break;
            case 4:
                type = LoginModeData.Type.QUICK;
                break;
            case 5:
                type = LoginModeData.Type.IQIYI;
                break;
            default:
                type = null;
                break;
        }
        return type;
    }

    /**
     * Only moves the list's focus position; it does not request focus or switch panels itself.
     */
    private void focusModeByIndex(int defaultQrType) {
        LoginModeData.Type type = typeFromIndex(defaultQrType);
        if (type != null) {
            int position = modeAdapter.getPosition(type);
            modeListView.setFocusPosition(position);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Handles only key-down events and mostly shakes a view as edge feedback; it returns true
        // only where focus is moved into the embedded keyboard input or a right press on a QR mode
        // is consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (privacyButton.hasFocus() || helpButton.hasFocus()) {
                        AnimationUtil.shakeAnimation(activity, v, View.FOCUS_DOWN, 500, 3, 4);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (isQuickSelected()) {
                        AnimationUtil.shakeAnimation(activity, arrowImage, View.FOCUS_UP, 500, 3, 4);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (isQuickSelected()) {
                        AnimationUtil.shakeAnimation(activity, arrowImage, View.FOCUS_LEFT, 500, 3, 4);
                    } else if (isWxPhoneOrQySelected() || isKeyboardSelected()) {
                        AnimationUtil.shakeAnimation(activity, arrowImage, View.FOCUS_LEFT, 500, 3, 4);
                    } else if (helpButton.hasFocus()) {
                        AnimationUtil.shakeAnimation(activity, helpButton, View.FOCUS_LEFT, 500, 3, 4);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // A right press on a QR mode is consumed, so focus cannot leave the list
                    // toward the QR image.
                    if (isWxPhoneOrQySelected()) {
                        AnimationUtil.shakeAnimation(activity, arrowImage, View.FOCUS_RIGHT, 500, 3, 4);
                        return true;
                    } else if (privacyButton.hasFocus() || isKeyboardSelected()) {
                        // Moving into the keyboard input keeps the keyboard item marked selected,
                        // so the list still shows which mode the input belongs to.
                        if (embedFragment != null && embedFragment.isVisible()) {
                            embedFragment.requestInputFocus();
                            View keyboardItemView = getModeView(LoginModeData.Type.KEYBOARD);
                            if (keyboardItemView != null) {
                                keyboardItemView.setSelected(true);
                            }
                            return true;
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    if (isWxPhoneOrQySelected()) {
                        AnimationUtil.shakeAnimation(activity, arrowImage, View.FOCUS_LEFT, 500, 3, 4);
                    } else if (isKeyboardSelected()) {
                        if (embedFragment != null && embedFragment.isVisible()) {
                            embedFragment.requestInputFocus();
                            View keyboardItemView = getModeView(LoginModeData.Type.KEYBOARD);
                            if (keyboardItemView != null) {
                                keyboardItemView.setSelected(true);
                            }
                            return true;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Switches the panel for the newly focused mode, then clears the keyboard and quick items'
     * selected state; on focus loss only firstFocus and the zoom change.
     */
    private void onLoginModeFocusChanged(LoginModeData loginModeData, final LoginModeView v, boolean hasFocus) {
        if (hasFocus) {
            LoginModeData.Type type = loginModeData.getType();
            AccountLogger.debug(logTag, "onLoginModeItemFocusChanged() type:" + type);
            switch (type) {
                case QUICK:
                    switchToQuickLoginFrag(v);
                    break;
                case WECHAT:
                    switchToWxFrag(v);
                    break;
                case PHONE:
                    switchToPhoneFrag(v);
                    break;
                case KEYBOARD:
                    switchToKeyboardFrag(v, false);
                    break;
                case IQIYI:
                    switchToQyFrag(v);
                    break;
                default:
                    AccountLogger.error(logTag, "unknown type : ", type.toString());
                    break;
            }
            clearModeSelection();
        }
        // Cleared after the first focus callback of any kind, so only the very first one is
        // reported as first focus in pingbacks.
        firstFocus = false;
        AnimationUtil.zoomAnimation(v, hasFocus, 1.05f, 300, false);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        // Views other than the help and privacy buttons only matter when they are one of the two
        // quick-login account layouts; they keep the quick item highlighted and send a pingback
        // naming which account layout got focus.
        if (id != R.id.epg_login_privacy_agreement_button && id != R.id.epg_login_help_button) {
            if ((id == R.id.epg_login_quick_login_last_account_layout
                    || id == R.id.epg_login_quick_pre_last_account_login_layout) && hasFocus) {
                View quickItemView = getModeView(LoginModeData.Type.QUICK);
                if (quickItemView != null) {
                    quickItemView.setSelected(true);
                }
                String otherAccountPingback = id == R.id.epg_login_quick_login_last_account_layout ? "account_lastaccountlogin" : "account_otheraccountlogin";
                LoginErrorReporter.getInstance().sendPingback("account", otherAccountPingback, firstFocus, pageId, "");
            }
        } else if (hasFocus) {
            ((TextView) v).setTextColor(ResourceUtil.getColor(R.color.color_f8f8f8));
            // While the keyboard mode is active, moving to the help or privacy button keeps the
            // keyboard item marked selected.
            if (loginType == 3) {
                View keyboardItemView = getModeView(LoginModeData.Type.KEYBOARD);
                if (keyboardItemView != null) {
                    keyboardItemView.setSelected(true);
                }
            }
        } else {
            ((TextView) v).setTextColor(ResourceUtil.getColor(R.color.epg_login_privacy_agreement_color));
        }
        AnimationUtil.zoomAnimation(v, hasFocus, 1.05f, 300, false);
    }

    /**
     * Clears the sticky highlight on the keyboard and quick items; it is called after every mode
     * gains focus, and items that are not laid out are skipped.
     */
    private void clearModeSelection() {
        View keyboardItemView = getModeView(LoginModeData.Type.KEYBOARD);
        if (keyboardItemView != null) {
            keyboardItemView.setSelected(false);
        }
        View quickItemView = getModeView(LoginModeData.Type.QUICK);
        if (quickItemView != null) {
            quickItemView.setSelected(false);
        }
    }

    /**
     * Shows the wx QR panel, preferring XCX when it has loaded and otherwise GZH. The GZH choice
     * is made even before that image exists, so the panel appears and fills in when setGzhBitmap
     * runs. A pingback is sent only when an image is already complete.
     */
    private void switchToWxFrag(View v) {
        AccountLogger.info(logTag, "switchToWXFrag, mIsWXXcxImageCompleted = ", wxXcxCompleted, ", mIsWXGzhImageCompleted = ", wxGzhCompleted);
        scrollToView(v);
        playQrAnimation();
        loginType = 1;
        if (wxXcxCompleted) {
            switchQrType(QR_TYPE_WX_XCX);
            sendLoginPingback("xcx");
        } else {
            if (wxGzhCompleted) {
                switchQrType(QR_TYPE_WX_GZH);
                sendLoginPingback("gzh");
            } else {
                switchQrType(QR_TYPE_WX_GZH);
            }
        }
        loginPingback.onQrLoginShown();
        hideKeyboardFragment();
        setQuickLayoutVisibility(View.GONE);
    }

    public int getLoginType() {
        return loginType;
    }

    private void sendLoginPingback(String bussinessType) {
        LoginErrorReporter.getInstance().sendPingback("account", "login_wx", firstFocus, pageId, bussinessType);
    }

    private void switchToPhoneFrag(View view) {
        AccountLogger.info(logTag, "switchToPhoneFrag mLoginType:", loginType);
        // Returning early keeps repeated focus on the phone item from replaying the scan animation
        // and resending the pingback.
        if (loginType == 2) {
            AccountLogger.info(logTag, "switchToPhoneFrag already is,return");
            return;
        }
        scrollToView(view);
        playQrAnimation();
        loginType = 2;
        switchQrType(QR_TYPE_PHONE);
        loginPingback.onQrLoginShown();
        LoginErrorReporter.getInstance().sendPingback("account", "login_QR", firstFocus, pageId, "");
        hideKeyboardFragment();
        setQuickLayoutVisibility(View.GONE);
    }

    private void switchToQyFrag(View view) {
        AccountLogger.info(logTag, "switchToQYFrag");
        scrollToView(view);
        playQrAnimation();
        // Unlike the phone switch there is no early return, so focusing QY again replays the
        // animation and the pingback.
        loginType = 5;
        switchQrType(QR_TYPE_QY);
        loginPingback.onQrLoginShown();
        LoginErrorReporter.getInstance().sendPingback("account", "login_qy", firstFocus, pageId, "");
        hideKeyboardFragment();
        setQuickLayoutVisibility(View.GONE);
    }

    private void switchToKeyboardFrag(View view, boolean needFocus) {
        AccountLogger.info(logTag, "switchToKeyboardFrag");
        scrollToView(view);
        // Sets currentQrType to NONE so that a later switch to any QR type passes switchQrType's
        // same-type check and updates the images.
        loginType = 3;
        showKeyboardFragment(needFocus);
        setQrAreaVisible(false);
        setQuickLayoutVisibility(View.GONE);
        currentQrType = QR_TYPE_NONE;
        loginPingback.onQrLoginHidden();
        LoginErrorReporter.getInstance().sendPingback("account", "login_keyboard", firstFocus, pageId, "");
    }

    private void switchToQuickLoginFrag(View view) {
        AccountLogger.info(logTag, "switchToQuickLoginFrag");
        // The quick-login panel is inflated the first time the quick mode is shown; later calls
        // only make it visible.
        if (quickLoginLayout != null) {
            setQuickLayoutVisibility(View.VISIBLE);
        } else {
            setDefaultQyLoginOrQuick();
        }
        scrollToView(view);
        // Sends the pingback only when the mode changes to quick login, not on every focus of that
        // item.
        boolean shouldSendPingback = loginType != 4;
        loginType = 4;
        setQrAreaVisible(false);
        hideKeyboardFragment();
        currentQrType = QR_TYPE_NONE;
        loginPingback.onQrLoginHidden();
        if (shouldSendPingback) {
            LoginErrorReporter.getInstance().sendPingback("account", "account_lastaccount", firstFocus, pageId, "");
        }
    }

    private void setQuickLayoutVisibility(int visibility) {
        if (quickLoginLayout != null) {
            quickLoginLayout.setVisibility(visibility);
        }
    }

    private void setDefaultQyLoginOrQuick() {
        // Inflates the quick-login stub only when last-login info exists; otherwise it hides the
        // quick item and refreshes the list.
        ViewStub stubQuick = rootView.findViewById(R.id.epg_login_quick_login_layout);

        if (!disableQuickLogin && accountManager != null && accountManager.isLastLoginInfoExist()) {
            quickLoginController.inflate(stubQuick, this);
            quickLoginLayout = quickLoginController.getView();
        } else {
            AccountLogger.warn(logTag, "diable quick login or initQuickLoginView failed, lastLoginInfo not exist, " + "hide quick login item, mDisableQuickLogin = ", disableQuickLogin);
            modeAdapter.setQuickLoginHidden(true);
            modeAdapter.notifyDataSetChanged();
        }

    }

    private void scrollToView(final View view) {
        if (view == null) {
            return;
        }
        // Align the arrow with the item once it is laid out, repeating while the list scrolls
        view.post(new Runnable() {
            @Override
            public void run() {
                int scrollY = modeListView.getScrollY();
                int layoutTop = modeListView.getTop();
                int viewTop = view.getTop();
                int viewBottom = view.getBottom();
                int height = arrowImage.getMeasuredHeight();
                int center = ((viewBottom - viewTop) / 2) + viewTop;
                int arrowMargin = layoutTop - scrollY + center - height / 2;
                AccountLogger.debug(logTag, "showArrow , scrollY == ", scrollY, " , view.getTop() == ", viewTop, " , view.getBottom() == ", viewBottom, " , view.getMeasuredHeight() == ", height, " , center == ", center, " , layoutTop - scrollY + center - height / 2; == ", arrowMargin, " , mVerticalGridView.isScrolling() == ", modeListView.isScrolling());
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) arrowImage.getLayoutParams();
                params.topMargin = arrowMargin;
                arrowImage.setLayoutParams(params);
                arrowImage.setVisibility(View.VISIBLE);
                // Posts itself again while the list is still scrolling, so the arrow follows the
                // item until scrolling stops.
                if (modeListView.isScrolling()) {
                    view.post(this);
                }
            }
        });
    }

    private void setQrAreaVisible(boolean isVisible) {
        qrVisible = isVisible;
        int visibility = isVisible ? View.VISIBLE : View.GONE;
        qrLayout.setVisibility(visibility);
        qrLayoutTips.setVisibility(visibility);
        qrImgLayout.setVisibility(visibility);

        // Hiding also stops the scan animation so it does not run behind a hidden QR area; showing
        // leaves the scan line to playQrAnimation.
        if (!isVisible) {
            scanImage.setVisibility(visibility);
            scanImage.animate().cancel();
        }
    }

    private boolean isQrVisible() {
        return qrVisible;
    }

    @Override
    public void onClick(View v) {
        if (isDoubleClick(v)) {
            AccountLogger.debug(logTag, "double click, return !!!");
            return;
        }
        // The id and time are recorded only for clicks that pass the check, so the 500 ms window
        // is measured from the last accepted click.
        lastClickId = v.getId();
        lastClickTime = System.currentTimeMillis();
        if (v.getId() == R.id.epg_login_privacy_agreement_button) {
            openPrivacyPage();
        } else if (v.getId() == R.id.epg_login_help_button) {
            openHelpPage();
        }
    }

    private boolean isDoubleClick(View v) {
        // Example: a click on the help button 300 ms after an accepted click on it is ignored,
        // while a click on the privacy button at the same moment is not.
        if (System.currentTimeMillis() - lastClickTime < 500 && v.getId() == lastClickId) {
            return true;
        }
        return false;
    }

    @Override
    public void onQuickLoginSuccess(String authcookie) {
        // An empty auth cookie is treated as a failed quick login, which hides the quick item.
        if (TextUtils.isEmpty(authcookie)) {
            AccountLogger.error(logTag, "onQuickLoginSuccess, authcookie is empty!");
            onQuickLoginFailed();
            return;
        }
        AccountLogger.info(logTag, "onQuickLoginSuccess, authcookie received");
        loginPingback.onLoginSuccess("last_account");
    }

    @Override
    public void onQuickLoginFailed() {
        AccountLogger.error(logTag, "onQuickLoginFailed!");
        // Posted to the list so the adapter and views are changed on the UI thread. It hides the
        // quick item for the rest of the page's life and moves focus to the wx item if that item
        // is laid out.
        modeListView.post(new Runnable() {
            @Override
            public void run() {
                modeAdapter.setQuickLoginHidden(true);
                modeAdapter.notifyDataSetChanged();
                setQuickLayoutVisibility(View.GONE);
                View modeView = getModeView(LoginModeData.Type.WECHAT);
                if (modeView != null) {
                    modeView.requestFocus();
                }
                IQToast.showText(R.string.epg_login_quick_login_failed_tips, 3000);
                LoginErrorReporter.getInstance().sendResultPingback("last_account_failed", pageId);
            }
        });
    }

    @Override
    public void onQuickLoginItemFocused(boolean isLastAccount) {
        View quickItemView = getModeView(LoginModeData.Type.QUICK);
        if (quickItemView != null) {
            quickItemView.setSelected(true);
        }
        String otherAccountPingback = isLastAccount ? "account_lastaccountlogin" : "account_otheraccountlogin";
        LoginErrorReporter.getInstance().sendPingback("account", otherAccountPingback, firstFocus, pageId, "");
    }

    @Override
    public void onOtherAccountClicked() {
        // Passes the masked name, masked phone, icon and key of the account used before the last
        // one to the quick-login controller, which updates the panel to that account.
        String optKey = GetInterfaceTools.getIGalaAccountManager().getPreLastLoginOptKey();
        String nickMasked = GetInterfaceTools.getIGalaAccountManager().getPreLastLoginUserName();
        String phoneMasked = GetInterfaceTools.getIGalaAccountManager().getPreLastLoginPhone();
        String iconUrl = GetInterfaceTools.getIGalaAccountManager().getPreLastLoginIcon();
        quickLoginController.updatePreLastAccount(optKey, nickMasked, phoneMasked, iconUrl);
        LoginErrorReporter.getInstance().sendShowPingback("account_otheraccount", "account_otheraccount");
    }

    private void openHelpPage() {
        // Both pages use the same web route; the page type value chooses which page it shows.
        ARouter.getInstance().build("/web/common").withInt("currentPageType", 0).navigation(getActivity());
        LoginErrorReporter.getInstance().sendHelpPingback();
    }

    private void openPrivacyPage() {
        ARouter.getInstance().build("/web/common").withInt("currentPageType", 11).navigation(activity);
    }

    private void setDefaultFocus() {
        // Reads the focus type saved by reportQrType on an earlier visit. Type 0 opens quick login
        // only if its item is shown; otherwise nothing is focused here.
        final int type = WebTransferUtils.getLoginPageFocus();
        AccountLogger.info(logTag, "setDefaultFocus, type == ", type);
        if (type == 0) {
            if (modeAdapter != null && modeAdapter.isQuickLoginShown()) {
                quickLoginController.preload();
                focusQuickLogin();
            }
            return;
        } else {
            // Example: saved type 2 moves the list to the phone item, then the posted
            // requestDefaultFocus2 switches to the phone QR once layout has run.
            focusModeByIndex(type);
        }
        // The keyboard type needs its child fragment and focus handling, which focusKeyboard sets
        // up instead of the QR switch.
        if (type == 3) {
            focusKeyboard();
            return;
        } else {
            modeListView.post(new Runnable() {
                @Override
                public void run() {
                    requestDefaultFocus2(type);
                }
            });
        }
    }

    /**
     * Switches panels for a mode number without moving list focus; the keyboard number 3 is not
     * handled here. For wx, an existing wx panel is left as it is, and XCX is preferred when it
     * has loaded.
     */
    private void requestDefaultFocus2(int defaultQrType) {
        AccountLogger.debug(logTag, "requestDefaultFocus() type:" + defaultQrType);
        switch (defaultQrType) {
            case 1:
                if (currentQrType != QR_TYPE_WX_GZH && currentQrType != QR_TYPE_WX_XCX) {
                    if (wxXcxCompleted) {
                        switchQrType(QR_TYPE_WX_XCX);
                    } else {
                        switchQrType(QR_TYPE_WX_GZH);
                    }
                }
                break;
            case 2:
                switchQrType(QR_TYPE_PHONE);
                break;
            case 5:
                switchQrType(QR_TYPE_QY);
                break;
            case 4:
                View quickItemView = getModeView(LoginModeData.Type.QUICK);
                if (quickItemView != null) {
                    switchToQuickLoginFrag(quickItemView);
                }
                break;
            default:
                break;
        }
    }

    private void focusQuickLogin() {
        if (focusHolder == null) {
            // If focus is not placed within 1000 ms, DefaultFocusTask focuses the quick-login item
            // through focusLoginMode(4). The holder is created once and shared with focusKeyboard.
            focusHolder = new DefaultFocusHolder((ViewGroup) rootView);
            focusHolder.setFocusOnTimeout(new DefaultFocusTask(4), 1000);
        }
        setQrAreaVisible(false);
        final View quickItemView = getModeView(LoginModeData.Type.QUICK);
        // When the quick item is not laid out yet, the switch is retried once after the list's
        // next layout pass.
        if (quickItemView == null) {
            modeListView.post(new Runnable() {
                @Override
                public void run() {
                    View view = getModeView(LoginModeData.Type.QUICK);
                    if (view != null) {
                        AccountLogger.debug(logTag, "requestQuickLoginDefaultFocus() delay");
                        view.setSelected(true);
                        switchToQuickLoginFrag(view);
                    }
                }
            });
        } else {
            AccountLogger.debug(logTag, "requestQuickLoginDefaultFocus() directly");
            quickItemView.setSelected(true);
            switchToQuickLoginFrag(quickItemView);
        }
    }

    private void focusKeyboard() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (focusHolder == null) {
            focusHolder = new DefaultFocusHolder((ViewGroup) rootView);
            focusHolder.setFocusOnTimeout(new DefaultFocusTask(3), 1000);
        }
        // Skips taking focus when it is already on the help or privacy button or inside the
        // embedded keyboard, so restoring the page does not pull focus away from the user.
        if (!(activity.getCurrentFocus() == helpButton || activity.getCurrentFocus() == privacyButton || isEmbedFocused())) {
            focusHolder.requestFocus();
        }
        setQrAreaVisible(false);
        modeListView.post(new Runnable() {
            @Override
            public void run() {
                View view = getModeView(LoginModeData.Type.KEYBOARD);
                if (view != null) {
                    // Passing needFocus true lets a newly created keyboard fragment take input
                    // focus itself.
                    switchToKeyboardFrag(view, true);
                    view.setSelected(true);
                }
            }
        });
    }

    @Override
    public boolean isQrShowing() {
        return isQrVisible();
    }

    @Override
    public void focusLoginMode(int defaultQrType) {
        // Guards calls that arrive before onCreateView, for example from DefaultFocusTask or
        // external callers.
        if (modeAdapter == null || modeListView == null) {
            return;
        }
        LoginModeData.Type type = typeFromIndex(defaultQrType);
        if (type != null) {
            modeListView.requestFocus();
            int position = modeAdapter.getPosition(type);
            modeListView.setFocusPosition(position);
            // The refresh makes the adapter redraw items so the new focus position is shown.
            modeAdapter.notifyDataSetChanged();
        }
    }

    private void switchQrType(int qrType) {
        // A repeat switch to the current type is ignored; callers that need a redraw after a
        // bitmap arrives call changeQrImageVisibility directly.
        if (qrType == currentQrType) {
            return;
        }
        AccountLogger.info(logTag, "switchQrType, targetQrType: ", qrType, ", mCurrentQRType = ", currentQrType);
        changeQrImageVisibility(qrType);
        currentQrType = qrType;
    }

    /**
     * Shows exactly one QR image for the given type, or the failure view when that type's failure
     * flag is set, and makes the QR area visible. Each case sets the tip text for its QR. Unknown
     * types only log and change nothing.
     */
    private void changeQrImageVisibility(int qrType) {
        switch (qrType) {
            case QR_TYPE_WX_GZH:
                AccountLogger.info(logTag, "changeQrImageVisibility, QR_TYPE_WX_GZH,  mCurrentQRType = ", currentQrType, ", mIsWxQrImageFailed = ", wxQrFailed);
                tipText.setText("请使用微信扫码");
                wxXcxImage.setVisibility(View.GONE);
                phoneQrImage.setVisibility(View.GONE);
                qyQrImage.setVisibility(View.GONE);
                if (wxQrFailed) {
                    wxGzhImage.setVisibility(View.GONE);
                    failureView.setVisibility(View.VISIBLE);
                } else {
                    wxGzhImage.setVisibility(View.VISIBLE);
                    failureView.setVisibility(View.GONE);
                }
                setQrAreaVisible(true);
                break;
            case QR_TYPE_WX_XCX:
                AccountLogger.info(logTag, "changeQrImageVisibility, QR_TYPE_WX_XCX,  mCurrentQRType = ", currentQrType, ", mIsWxQrImageFailed = ", wxQrFailed);
                tipText.setText("请使用微信扫码");
                wxGzhImage.setVisibility(View.GONE);
                phoneQrImage.setVisibility(View.GONE);
                qyQrImage.setVisibility(View.GONE);
                if (wxQrFailed) {
                    wxXcxImage.setVisibility(View.GONE);
                    failureView.setVisibility(View.VISIBLE);
                } else {
                    wxXcxImage.setVisibility(View.VISIBLE);
                    failureView.setVisibility(View.GONE);
                }
                setQrAreaVisible(true);
                break;
            case QR_TYPE_PHONE:
                AccountLogger.info(logTag, "changeQrImageVisibility, QR_TYPE_PHONE,  mCurrentQRType = ", currentQrType, ", mIsPhoneQrImageFailed = ", phoneQrFailed);
                tipText.setText("请使用浏览器/支付宝/微信扫码");
                wxGzhImage.setVisibility(View.GONE);
                wxXcxImage.setVisibility(View.GONE);
                qyQrImage.setVisibility(View.GONE);
                if (phoneQrFailed) {
                    phoneQrImage.setVisibility(View.GONE);
                    failureView.setVisibility(View.VISIBLE);
                } else {
                    phoneQrImage.setVisibility(View.VISIBLE);
                    failureView.setVisibility(View.GONE);
                }
                setQrAreaVisible(true);
                break;
            case QR_TYPE_QY:
                AccountLogger.info(logTag, "changeQrImageVisibility, QR_TYPE_QY,  mCurrentQRType = ", currentQrType, ", mIsPhoneQrImageFailed = ", phoneQrFailed);
                tipText.setText(Html.fromHtml(ResourceUtil.getStr(R.string.epg_login_tips_use_qy_app)));
                wxGzhImage.setVisibility(View.GONE);
                wxXcxImage.setVisibility(View.GONE);
                phoneQrImage.setVisibility(View.GONE);
                if (qyQrFailed) {
                    qyQrImage.setVisibility(View.GONE);
                    failureView.setVisibility(View.VISIBLE);
                } else {
                    qyQrImage.setVisibility(View.VISIBLE);
                    failureView.setVisibility(View.GONE);
                }
                setQrAreaVisible(true);
                break;
            default:
                AccountLogger.error(logTag, "changeQrImageVisibility failed, unknown qr type : ", qrType);
                break;
        }
        AccountLogger.info(logTag, String.format("getVisibility,0 is visible. mWxGzhImage:%s,mWxXcxImage:%s,mPhoneQRImage:%s,qyQRImage:%s",
                wxGzhImage.getVisibility(), wxXcxImage.getVisibility(), phoneQrImage.getVisibility(), qyQrImage.getVisibility()));
    }

    /**
     * Saves the focus type for the next visit: 1, 2, 3 and 5 are kept, and anything else,
     * including quick login's 4, is stored as 0, which setDefaultFocus treats as quick login.
     */
    private void reportQrType(int qrType) {
        switch (qrType) {
            case 5:
                WebTransferUtils.saveLoginPageFocus(5);
                break;
            case 1:
                WebTransferUtils.saveLoginPageFocus(1);
                break;
            case 3:
                WebTransferUtils.saveLoginPageFocus(3);
                break;
            case 2:
                WebTransferUtils.saveLoginPageFocus(2);
                break;
            default:
                WebTransferUtils.saveLoginPageFocus(0);
                break;
        }
    }

    /**
     * Resets the scan line to the top and moves it down 325 dp over 1500 ms after a 500 ms delay.
     * It is visible only while moving, and setQrAreaVisible(false) cancels it.
     */
    private void playQrAnimation() {
        scanImage.setTranslationY(0);
        scanImage.animate().translationY(ResourceUtil.getDimen(R.dimen.dimen_325dp)).setDuration(1500).setStartDelay(500).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                scanImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                scanImage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
    }

    /**
     * Receives the phone tiny-URL result. Both success and error produce the phone QR and then the
     * QY QR, so the QY image is only built after the phone request ends.
     */
    static class PhoneTinyUrlCallback implements Observer {
        private WeakReference<LoginScanQRSupportWeChatFragment> fragmentRef;

        @Override
        public void onSubscribe(Observable t) {
        }

        @Override
        public void onComplete(Object response) {
            // The fetcher's results are cast without checks, so it must deliver a TinyUrlResult on
            // completion and an ApiException on error.
            onPhoneTinyUrlSuccess((TinyUrlResult) response);
        }

        @Override
        public void onError(Object error) {
            onPhoneTinyUrlError((ApiException) error);
        }

        public PhoneTinyUrlCallback(LoginScanQRSupportWeChatFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        public void onPhoneTinyUrlSuccess(TinyUrlResult phonetinyUrlResult) {
            final LoginScanQRSupportWeChatFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Falls back to the unencoded long phone URL when the result, its data or its tiny URL
            // is missing.
            final String tinyurl = (phonetinyUrlResult == null
                    || phonetinyUrlResult.data == null
                    || TextUtils.isEmpty(phonetinyUrlResult.data.tinyurl)
            ) ? fragment.phoneLoginUrl : phonetinyUrlResult.data.tinyurl;
            AccountLogger.info(logTag, "PhoneApiCallBack, onSuccess --- TVApi.tinyurl.call：", tinyurl);
            fragment.setPhoneQrBitmap(tinyurl);
            // The iQIYI QR is built here and on the error path below.
            fragment.setQyLoginBitmap();
        }

        public void onPhoneTinyUrlError(ApiException apiException) {
            LoginScanQRSupportWeChatFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            AccountLogger.error(logTag, "PhoneApiCallBack, onException --- TVApi.tinyurl.call, downgrade to use long url");
            //下降处理，使用长链接
            fragment.setPhoneQrBitmap(fragment.phoneLoginUrl);
            fragment.setQyLoginBitmap();
            // Reports the failed tiny-URL call with this error code, after both QR images have
            // already been built from the fallback.
            String errorCode = "315009";
            LoginErrorReporter.getInstance().reportError(errorCode, "login", "TVApi.tinyurl", apiException);
        }
    }

    /**
     * Receives the XCX tiny-URL result; on success or error it builds the XCX QR, falling back to
     * the long URL.
     */
    static class XcxTinyUrlCallback implements Observer {
        private WeakReference<LoginScanQRSupportWeChatFragment> fragmentRef;

        @Override
        public void onSubscribe(Observable t) {
        }

        @Override
        public void onComplete(Object response) {
            onXcxTinyUrlSuccess((TinyUrlResult) response);
        }

        @Override
        public void onError(Object error) {
            onXcxTinyUrlError((ApiException) error);
        }

        public XcxTinyUrlCallback(LoginScanQRSupportWeChatFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        public void onXcxTinyUrlSuccess(TinyUrlResult xcxTinyUrlResult) {
            //加载小程序的后台短链接
            final LoginScanQRSupportWeChatFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            String output;
            if (xcxTinyUrlResult != null && xcxTinyUrlResult.data != null && !TextUtils.isEmpty(xcxTinyUrlResult.data.tinyurl)) {
                AccountLogger.info(logTag, "XcxApiCallBack onSuccess --- TVApi.tinyurl.call：", xcxTinyUrlResult.data.tinyurl);
                // Removes the tiny-URL host prefix and passes the remaining key as the tiny
                // parameter of a fixed page URL, which becomes the XCX QR content.
                String tinyUrl = xcxTinyUrlResult.data.tinyurl.replace("http://tinyurl.tv.example/", "");
                output = "http://cms.tv.example/mw?tiny=" + tinyUrl;
            } else {
                output = fragment.xcxLoginUrl;
                AccountLogger.info(logTag, "XcxApiCallBack onSuccess --- but tinyUrl is not available, use original url ：", output);
            }
            fragment.setWechatXcxQrBitmap(output);
        }

        public void onXcxTinyUrlError(ApiException apiException) {
            LoginScanQRSupportWeChatFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            AccountLogger.error(logTag, "XcxApiCallBack onException --- TVApi.tinyurl.call, downgrade to use long url");
            //下降处理，使用长链接
            fragment.setWechatXcxQrBitmap(fragment.xcxLoginUrl);
            String errorCode = "315009";
            LoginErrorReporter.getInstance().reportError(errorCode, "login", "TVApi.tinyurl", apiException);
        }
    }

    /**
     * Bridges LoginTokenManager to the fragment through a weak reference: a completed token starts
     * QR generation, an error shows the failure view, and onToken requests a new token.
     */
    static class QuickLoginCallback implements LoginTokenObserver {
        private WeakReference<LoginScanQRSupportWeChatFragment> fragmentRef;

        @Override
        public void onComplete(String response) {
            onQuickLoginTokenReceived(response);
        }

        @Override
        public void onError(ApiException error) {
            onQuickLoginError(error);
        }

        QuickLoginCallback(LoginScanQRSupportWeChatFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onSubscribe(Observable t) {
        }

        @Override
        public void onToken(String token) {
            LoginScanQRSupportWeChatFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // The received token is not stored; refreshLoginToken asks the manager for a new one,
            // whose result arrives through onComplete.
            fragment.refreshLoginToken(token);
        }

        public void onQuickLoginTokenReceived(String token) {
            LoginScanQRSupportWeChatFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.onLoginTokenAvailable(token);
        }

        public void onQuickLoginError(ApiException ex) {
            LoginScanQRSupportWeChatFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.onLoginTokenFailed(ex);
        }

    }

    private void onLoginTokenAvailable(String token) {
        AccountLogger.info(logTag, "onLoginTokenAvailable, token = ", token);
        // Builds the encoded phone URL, which also sets phoneLoginUrl, before the wx QR loading
        // that needs it.
        String phoneUrl = buildQrUrl(token);
        AccountLogger.debug(logTag, "creatPhoneQRUrl, qrContent = " + phoneUrl);
        IDynamicResult dynamicModel = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel();
        boolean canShowXcx = dynamicModel != null && dynamicModel.getWxLoginQrXcx();
        AccountLogger.info(logTag, "onLoginTokenAvailable, LoginUrlManager can show xcx is ", canShowXcx);
        // When the config allows XCX, a two-count latch holds back GZH while XCX availability is
        // checked; otherwise GZH loads alone and is applied as soon as its URL arrives.
        if (canShowXcx) {
            bitmapLatch = new CountDownLatch(2);
            loadQrBitmaps(token, phoneUrl);
        } else {
            bitmapLatch = null;
            loadGzhQrBitmap(token);
        }
        AccountLogger.debug(logTag, "start load phone qr");
        // The phone tiny-URL request is always made; its callback also builds the QY QR.
        new TinyUrlFetcher().fetch(
                new PhoneTinyUrlCallback(this),
                phoneUrl,
                "86400",
                Looper.myLooper() == Looper.getMainLooper()
        );
        AccountLogger.debug(logTag, "start load qy login qr");
    }

    private void onLoginTokenFailed(ApiException ex) {
        AccountLogger.error(logTag, "onLoginTokenFailed, show qr fail view");
        // Does nothing when the activity is null. Otherwise it hides all four images and sets
        // every failure flag, so any QR mode chosen later shows the failure view until a new
        // bitmap clears its flag.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    wxGzhImage.setVisibility(View.GONE);
                    wxXcxImage.setVisibility(View.GONE);
                    phoneQrImage.setVisibility(View.GONE);
                    qyQrImage.setVisibility(View.GONE);
                    failureView.setVisibility(View.VISIBLE);
                    wxQrFailed = true;
                    phoneQrFailed = true;
                    qyQrFailed = true;
                }
            });
        }
    }

    /**
     * 刷新Token
     */
    private void refreshLoginToken(String token) {
        // The token argument is not used; a new token is requested and arrives through
        // QuickLoginCallback.
        LoginTokenManager.getInstance().requestToken();
    }

    private String buildQrUrl(String token) {
        // phoneLoginUrl keeps the unencoded form used as the fallback QR content, while the
        // returned value is URL-encoded for the tiny-URL request.
        String url = LoginRepository.buildPhoneUrl(token, pageId);
        phoneLoginUrl = url;
        // Only when successTarget is 12: qpid, bindWxType and albumName from the activity intent
        // are appended, with -1 for bindWxType when it is missing.
        if (successTarget == 12) {
            String qpid = "";
            int bindWxType = -1;
            Intent activityIntent = activity.getIntent();
            String albumName = "";
            String encodeAlbumName = "";
            if (activityIntent != null) {
                qpid = activityIntent.getStringExtra("qpid");
                bindWxType = activityIntent.getIntExtra("bindWxType", -1);
                albumName = activityIntent.getStringExtra("albumName");
                encodeAlbumName = UrlUtils.urlEncode(UrlUtils.urlEncode(albumName));
            }
            url += "&qpid=" + qpid + "&bindWxType=" + bindWxType;
            // The fallback URL gets albumName encoded once; the returned URL gets it encoded twice
            // here and is then encoded as a whole at the end.
            phoneLoginUrl = url + "&albumName=" + UrlUtils.urlEncode(albumName);
            url += "&albumName=" + encodeAlbumName;
        }

        url = UrlUtils.urlEncode(url);
        return url;
    }

    public void showLoginSuccess() {
        if (tipText != null && tipText.isShown()) {
            tipText.setVisibility(View.GONE);
        }
        if (loginSuccessLayout != null) {
            loginSuccessLayout.setVisibility(View.VISIBLE);
        }
        // Makes onPause save focus type 0 after a successful login.
        loginSuccess = true;
    }

    private void loadQrBitmaps(final String token, final String phoneUrl) {
        // If checkXcxAvailable returns false, GZH is loaded directly. Otherwise its callback
        // decides: available loads XCX, and unavailable passes the manager's stored GZH URL to
        // onGzhBitmapReady, which counts down the latch.
        if (!LoginUrlManager.getInstance().checkXcxAvailable(logTag, new XcxAvailabilityCallback() {
            @Override
            public void onAvailable() {
                loadXcxQrBitmap(token, phoneUrl);
            }

            @Override
            public void onUnavailable() {
                onGzhBitmapReady(LoginUrlManager.getInstance().getGzhQrUrl());
            }
        })) {
            loadGzhQrBitmap(token);
        }
    }

    private void showKeyboardFragment(boolean needFocus) {
        if (embedFragment == null) {
            // Created once with the target and focus flag that apply at that moment; later calls
            // only show the existing instance, so needFocus has no effect after the first call.
            embedFragment = LoginEmbedFragment.newInstance(successTarget, needFocus);
            // Commits allowing state loss, so a switch made after state is saved is applied anyway
            // instead of throwing.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.epg_login_keyboard_layout, embedFragment, LoginEmbedFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction().show(embedFragment).commitAllowingStateLoss();
        }
    }

    private void hideKeyboardFragment() {
        if (embedFragment != null) {
            getChildFragmentManager().beginTransaction().hide(embedFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Forwards list events to the fragment through a weak reference: focus changes swap icons and
     * switch panels, a click on the quick item moves focus into its panel, scroll stops reposition
     * the arrow, and scroll placement sets padding clipping.
     */
    public static class ModeActionPolicy extends ActionPolicy {
        private final WeakReference<LoginScanQRSupportWeChatFragment> fragmentRef;

        public ModeActionPolicy(LoginScanQRSupportWeChatFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onItemFocusChanged(ViewGroup parent, BlocksView.ViewHolder holder, boolean focus) {
            LoginScanQRSupportWeChatFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            LoginModeAdapter.ModeItemHolder modeItemHolder = ((LoginModeAdapter.ModeItemHolder) holder);
            final LoginModeView loginModeView = (LoginModeView) (modeItemHolder.itemView);
            int position = holder.getLayoutPosition();
            // Item data is looked up by layout position, so it assumes the adapter and list
            // positions match.
            LoginModeData loginModeData = fragment.modeAdapter.getItem(position);
            if (focus) {
                loginModeView.setIconImg(loginModeData.getIconFocus());
                loginModeView.setSubTitleVisibility(View.VISIBLE);
            } else {
                loginModeView.setIconImg(loginModeData.getIconNormal());
                // An unfocused item that is still selected keeps its subtitle, so the active mode
                // stays labelled while focus is in its panel.
                if (!loginModeView.isSelected()) {
                    loginModeView.setSubTitleVisibility(View.GONE);
                }
            }
            fragment.onLoginModeFocusChanged(loginModeData, loginModeView, focus);
        }

        @Override
        public void onItemClick(ViewGroup parent, BlocksView.ViewHolder holder) {
            LoginScanQRSupportWeChatFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            int position = holder.getLayoutPosition();
            LoginModeData loginModeData = fragment.modeAdapter.getItem(position);
            if (loginModeData.getType() == LoginModeData.Type.QUICK) {
                // Clicking the quick item only moves focus into the quick-login panel if that
                // panel has been inflated.
                if (fragment.quickLoginLayout != null) {
                    fragment.quickLoginLayout.requestFocus();
                }
            }
        }

        @Override
        public void onScrollStop(ViewGroup parent) {
            LoginScanQRSupportWeChatFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // The arrow is aligned with whichever item holds focus once scrolling ends.
            fragment.scrollToView(cast(parent).getFocusView());
        }

        @Override
        public void recomputeScrollPlace(ViewGroup parent, BlocksView.ViewHolder holder) {
            LoginScanQRSupportWeChatFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Clips bottom padding when the list can scroll, and top padding when it cannot,
            // before the default placement runs.
            if (fragment.modeListView.getLayoutManager().isCanScroll()) {
                fragment.modeListView.clipPaddingBottom(true);
                fragment.modeListView.clipPaddingTop(false);
            } else {
                fragment.modeListView.clipPaddingBottom(false);
                fragment.modeListView.clipPaddingTop(true);
            }
            super.recomputeScrollPlace(parent, holder);
        }
    }

    @Override
    public boolean onBackPressed() {
        // While the keyboard fragment is visible it handles the back key itself, and its return
        // value is passed on.
        if (embedFragment != null && embedFragment.isVisible()) {
            return embedFragment.onBackPressed();
        }
        // Marks the back path so onDestroy does not repeat the token hand-off done here.
        backPressed = true;
        // Logged-out users keep getting tokens through LoginUrlManager's observer after the page
        // closes.
        if (!GetInterfaceTools.getIGalaAccountManager().isLogin(getContext())) {
            LoginTokenManager.getInstance().clearObservers();
            AccountLogger.debug("LoginUrlManager", "onBack register token ovserver " + LoginUrlManager.getInstance().getTokenObserver().toString());
            LoginTokenManager.getInstance().addObserver(LoginUrlManager.getInstance().getTokenObserver());
            LoginTokenManager.getInstance().requestToken();
        }
        return super.onBackPressed();
    }

    /**
     * Runs when DefaultFocusHolder gets no focus within its timeout and focuses the given mode in
     * the list: 4 for quick login, 3 for keyboard.
     */
    private class DefaultFocusTask implements DefaultFocusHolder.FocusTimeoutCallback {

        private int focusType = 0;

        public DefaultFocusTask(int focusType) {
            this.focusType = focusType;
        }

        @Override
        public void onFocusTimeout() {
            if (modeListView == null) {
                return;
            }
            // Posted so the focus change happens after the current layout pass.
            modeListView.post(new Runnable() {
                @Override
                public void run() {
                    focusLoginMode(DefaultFocusTask.this.focusType);
                }
            });
        }
    }

    @Override
    public boolean isStandalone() {
        return false;
    }

    public LoginModeAdapter getLoginModeAdapter() {
        return modeAdapter;
    }

    public View getQuickLoginLayout() {
        return quickLoginLayout;
    }

    public LoginModeListView getVerticalGridView() {
        return modeListView;
    }

    /**
     * The argument is treated as a mode number (1 wx, 2 phone, 4 quick, 5 QY), not a list
     * position, and list focus is not moved.
     */
    public void setRequestFocus(int position) {
        requestDefaultFocus2(position);
    }

    /**
     * Assigned in initModeList and registered with the list as its scroll, item-focus and click
     * listener.
     */
    private LoginScanQRSupportWeChatFragment.ModeActionPolicy modeActionPolicy;
}
