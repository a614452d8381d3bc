/*
 * Renders a top-bar button that shows the account avatar or a default icon, opens the personal
 * page on click, and shows a message spot when an upgrade package has been downloaded but its
 * version was not yet acknowledged. initItemView sets up the view, refreshes the icon, registers
 * two bus events and checks the spot, while onStart repeats the icon refresh through
 * updateItemView. Bus events reach update, which hands them to handleEvent: the click event
 * dismisses the spot and stores the version, the download event rechecks it. The avatar arrives
 * asynchronously and its callbacks rewrite the shared icon-resource fields; onDetach sets the
 * detached flag checked by the success callback and unregisters both events.
 */
package com.norlelor.video.lib.share.common.widget.topbar2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.drawable.RoundedBitmapDrawable;
import com.norlelor.imageprovider.drawable.RoundedBitmapDrawableFactory;
import com.norlelor.video.account.api.AccountManager;
import com.norlelor.video.app.epg.api.topbar2.ITopBarPingBackProvider;
import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.bus.IDataBus;
import com.norlelor.video.lib.framework.core.bus.SubscribeOnType;
import com.norlelor.video.lib.framework.core.bus.ThreadMode;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.widget.topbar.control.ILoginControl;
import com.norlelor.video.lib.share.common.widget.topbar.item.base.BaseTopBarButtonItem;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.upgrade.AppVersion;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.upgrade.HomeUpgradeModuleUtil;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.norlelor.video.lib.share.pingback.ImagePingBackProvider;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.HashMap;
import java.util.Map;

@SubscribeOnType(threadMode = ThreadMode.MAIN)
public class TopBarMyPageItem2 extends BaseTopBarButtonItem implements IDataBus.Observer, ILoginControl {
    private static final String TAG = "BaseTopBarItem/TopBarMyPageItem";
    /**
     * Set to true only in onDetach and never reset, so an avatar bitmap that arrives after
     * detaching is dropped instead of being drawn.
     */
    private boolean detached;

    /**
     * Resolved once when the class loads; the constructor uses it as the item name, and
     * startMyPage passes it both as the title argument and as "page_title".
     */
    public static final String pageTitle = ResourceUtil.getStr(R.string.top_bar_time_name_my);

    public TopBarMyPageItem2(Context context, ViewGroup parent) {
        super(context, parent);
        name = pageTitle;
        setDefaultIconRes();
    }

    /**
     * Restores the logged-out icon set, which the avatar and old-help paths overwrite, so
     * refreshLoginIcon must call this again before applying focus-dependent icons.
     */
    private void setDefaultIconRes() {
        focusedIconRes = R.drawable.icon_general_focus_m_wode;
        unfocusedIconResCompare = R.drawable.icon_general_default_m_wode;
        unfocusedIconRes = R.drawable.icon_general_default_m_wode;
        unfocusedIconResExperiment = R.drawable.icon_general_default_m_wode_exp;
        messageBgDrawable = R.drawable.top_bar_my_msg_spot;
    }

    private boolean isVip2() {
        return GetInterfaceTools.getIGalaAccountManager().isVip();
    }

    /**
     * Fetches the account's icon URL and loads it into the icon view, with an image pingback tied
     * to the same URL; the result is handled in the callback below, not returned.
     */
    private void loadAvatarIcon() {
        LogUtils.d(TAG, "setAvatarIcon");
        String avatarIconUrl = GetInterfaceTools.getIGalaAccountManager().getUserIcon();

        ImageRequest request = new ImageRequest(avatarIconUrl);
        request.setPingBackProvider(new ImagePingBackProvider(request.getUrl()));
        ImageProviderApi.getImageProvider().loadImage(request, itemView.getIconView(), new IImageCallbackV2() {
            @Override
            public void onSuccess(ImageRequest imageRequest, Bitmap bitmap) {
                if (detached) {
                    LogUtils.d(TAG,"setAvatarIcon, isDetach, return");
                    return;
                }
                if (bitmap != null && !bitmap.isRecycled()) {
                    LogUtils.d(TAG, "setAvatarIcon, onSuccess!, url == ", imageRequest.getUrl());
                    // cancel default icon.
                    unfocusedIconRes = unfocusedIconResCompare = unfocusedIconResExperiment = focusedIconRes = 0;
                    // The bitmap is wrapped as an anti-aliased circular drawable before any VIP
                    // decoration is added.
                    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(itemView.getResources(), bitmap);
                    roundedBitmapDrawable.setAntiAlias(true);
                    roundedBitmapDrawable.setCircular(true);

                    if (isVip2()) {
                        // For VIP accounts the ring background is layer 0 and the avatar is layer
                        // 1, so the inset below shrinks only the avatar and leaves the ring
                        // visible around it.
                        Drawable[] layerList = {ResourceUtil.getDrawable(R.drawable.top_bar_vip_icon_ring_bg), roundedBitmapDrawable};
                        LayerDrawable layerDrawable = new LayerDrawable(layerList);

                        layerDrawable.setLayerInset(1, ResourceUtil.getPx(9), ResourceUtil.getPx(9), ResourceUtil.getPx(9), ResourceUtil.getPx(9));

                        itemView.setIconDrawable(layerDrawable);
                    } else {
                        itemView.setIconDrawable(roundedBitmapDrawable);
                    }
                } else {
                    // A null or recycled bitmap is only logged: the icon fields and view are left
                    // as they were, unlike onFailure, which falls back to a default.
                    LogUtils.w(TAG, "setAvatarIcon, onSuccess, RETURN! bitmap ==  ", bitmap);
                }
            }

            @Override
            public void onFailure(ImageRequest imageRequest, Exception e) {
                LogUtils.w(TAG, "setAvatarIcon, onLoadImageFail, url == ", imageRequest.getUrl());
                int defaultIcon = R.drawable.ic_top_bar_avatar_default; // use default
                if (isVip2()) {
                    defaultIcon = R.drawable.ic_top_bar_avatar_default_vip; // use vip default icon
                }

                // All four fields get the same drawable, so focused and unfocused states look
                // identical; the matching setter is then called to apply it now.
                unfocusedIconRes = unfocusedIconResCompare = unfocusedIconResExperiment = focusedIconRes = defaultIcon;
                if (itemView.hasFocus()) {
                    setFocusedIcon();
                } else {
                    setUnfocusedIcon();
                }
            }
        });
    }

    @Override
    public Class<?> getCurClass() {
        return this.getClass();
    }

    @Override
    public void update(Object arg) {
        // The cast expects a String payload; any other object type throws ClassCastException here.
        handleEvent((String) arg);
    }

    @Override
    public void initItemView(boolean isCache) {
        super.initItemView(isCache);
        itemView.setVisibility(View.VISIBLE);
        itemView.setMsgViewWidth(ResourceUtil.getPx(15));
        // The spot is taller than it is wide: height equals the width of ResourceUtil.getPx(15)
        // plus the 2dp dimension.
        itemView.setMsgViewHeight(itemView.getMsgViewWidth() + ResourceUtil.getDimensionPixelSize(R.dimen.dimen_2dp));

        // The icon is refreshed before the bus subscriptions start, so the first event cannot race
        // the initial icon setup.
        refreshLoginIcon();

        // These keys must match the ones unregistered in onDetach, or the item would stay
        // subscribed after detaching.
        ExtendDataBus.getInstance().register("event_update_item_click", this);
        ExtendDataBus.getInstance().register("upgrade_apk_downloadsuccess_event", this);
        showMsgViewIfPossible();
    }

    /**
     * Old-help mode is tested before login state, so it wins even for a logged-in account; only
     * the logged-in branch is asynchronous, and the other two apply icons immediately according to
     * current focus.
     */
    private void refreshLoginIcon() {
        int padding = 0;
        if (AccountManager.getInstance().isOldHelpMode()) {
            padding = ResourceUtil.getPx(3);
            int diffLoginImg = R.drawable.ic_top_bar_avatar_old_help_default;
            if (AccountManager.getInstance().isOldHelpVip()) {
                diffLoginImg = R.drawable.ic_top_bar_avatar_old_help_vip;
            }
            unfocusedIconRes = unfocusedIconResExperiment = unfocusedIconResCompare = focusedIconRes = diffLoginImg;
            if (itemView.hasFocus()) {
                setFocusedIcon();
            } else {
                setUnfocusedIcon();
            }
        } else if (GetInterfaceTools.getIGalaAccountManager().isLogin(itemView.getContext())) {
            padding = ResourceUtil.getPx(3);
            loadAvatarIcon();
        } else {
            setDefaultIconRes();
            if (itemView.hasFocus()) {
                setFocusedIcon();
            } else {
                setUnfocusedIcon();
            }
        }
        // Padding is set right away in every branch; for the logged-in case it is in place before
        // the avatar arrives, and the logged-out case resets it to 0.
        itemView.getIconView().setPadding(padding, padding, padding, padding);
    }

    @Override
    public void updateItemView() {
        LogUtils.d(TAG, "updateItemView, isLogin = ", GetInterfaceTools.getIGalaAccountManager().isLogin(itemView.getContext()));
        super.updateItemView();

        refreshLoginIcon();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
    }

    /**
     * A listener that returns true consumes the click; otherwise, including when no listener is
     * set, the personal page opens with the pingback source and origin.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (onItemClickListener != null) {
            if (onItemClickListener.onItemClick(getCurClass(), pingbackParams, itemView)) {
                return;
            }
        }
        startMyPage(context, pingbackParams.incomeSrcName, pingbackParams.from);
    }

    /**
     * Static so it can be invoked without an item instance; the page id is resolved on every call,
     * so a changed top-bar configuration is picked up without restarting.
     */
    public static void startMyPage(Context context, String incomeSrcName, String from) {
        Map<String, Object> params = new HashMap<>();
        params.put("topBarType", String.valueOf(1));
        params.put("isShowPageTitle", true);
        params.put("topTitleIconId", R.drawable.icon_general_default_xl_my);
        params.put("pageType", 1);
        params.put("page_title", pageTitle);

        String pageId = getMyPageId();
        GetInterfaceTools.getISoloTabEnterProvider().start(context, pageId, pageTitle, incomeSrcName, from, params);
    }

    @Override
    public void onStart() {
        LogUtils.i(TAG, "onStart");
        super.onStart();

        updateItemView();
    }

    @Override
    public void onStop() {
        LogUtils.i(TAG, "onStop");
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        detached = true;
        ExtendDataBus.getInstance().unRegister("event_update_item_click", this);
        ExtendDataBus.getInstance().unRegister("upgrade_apk_downloadsuccess_event", this);
    }

    @Override
    public void showLoginItem(boolean isOversea) {
        itemView.setVisibility(isOversea ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the "myPage" string from the top-bar JSON. For example, {"myPage":"abc"} yields "abc",
     * while an empty config, a missing key, an empty value or a parse exception leaves it empty
     * and selects a fallback.
     */
    private static String getMyPageId() {
        String pageId = "";
        String topBarInfo = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getTopBarInfo();
        LogUtils.i(TAG, "getMyPageId topBarInfo = ", topBarInfo);
        if (!StringUtils.isEmpty(topBarInfo)) {
            try {
                JSONObject jsonObj = JSON.parseObject(topBarInfo);
                if (jsonObj != null && jsonObj.containsKey("myPage")) {
                    pageId = jsonObj.getString("myPage");
                }
                LogUtils.i(TAG, "getMyPageId parse topBarInfo pageId= ", pageId);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                LogUtils.i(TAG, "getMyPageId 解析topBarInfo异常 exception:", e.getMessage());
            }
        }

        if (StringUtils.isEmpty(pageId)) {
            // The fallbacks are checked in order and the later check wins: the APK-test value
            // replaces "275", and the module-config check replaces either one.
            pageId = "275";

            if (AppRuntimeEnv.get().isApkTest()) {
                pageId = "262";
            }

            if (ModuleConfig.isHuawei()) {
                pageId = "1299";
            }
        }
        LogUtils.i(TAG, "getMyPageId topBarInfo pageId= ", pageId);
        return pageId;
    }

    @Override
    protected void sendBtnClickPingBack() {
        // Without a pingback provider, rpage and ce stay empty strings and the pingback is still
        // posted.
        String rpage = "";
        String ce = "";
        ITopBarPingBackProvider pingBackProvider = mTopBarManager.getPingBackProvider();
        if (pingBackProvider == null) {
            LogUtils.e(TAG, "sendBtnClickPingBack：pingBackProvider is null");
        } else {
            rpage = pingBackProvider.getRpage();
            ce = pingBackProvider.getCE();
        }
        Map<String, String> params = new HashMap<>();
        params.put("t", "20");
        params.put("rpage", rpage);
        params.put("block", block);
        params.put("rseat", "mine");
        params.put("bstp", "1");
        params.put("ce", ce);
        // The unread marker reflects the spot's visibility at the moment of sending, so it depends
        // on whether the spot was dismissed before this runs.
        if (itemView.isMsgViewShown()) {
            params.put("unreadcount", "update");
        }
        LogUtils.d(TAG, "TopBar/PingBack,", "sendCardOpenPingBack, ", params);
        PingBack.getInstance().postQYPingbackToMirror(params);
    }

    /**
     * 检查是否应该显示消息小红点
     */
    private void showMsgViewIfPossible() {
        // Shows the spot only when the upgrade package is downloaded and the current version is
        // empty or differs from the stored acknowledged version. For example, current "x" with
        // stored "x" keeps it hidden, and stored "" shows it. This method never hides the spot,
        // and each lookup is timed for the debug log.
        long startTime = System.currentTimeMillis();

        long clickedUpdateVersionStart = System.currentTimeMillis();
        String clickedVersion = DataStorageManager.getKvStorage("kv_top_bar_may_spot").getString("key_clicked_version","");
        long clickedUpdateVersionDuration = System.currentTimeMillis() - clickedUpdateVersionStart;

        long curUpdateVersionStart = System.currentTimeMillis();
        String curVersion = getCurUpdateVersion();
        long curUpdateVersionDuration = System.currentTimeMillis() - curUpdateVersionStart;

        long isUpdateApkDownloadedStart = System.currentTimeMillis();
        boolean isUpdateApkDown = HomeUpgradeModuleUtil.isAppDownLoaded();
        long isUpdateApkDownloadedDuration = System.currentTimeMillis() - isUpdateApkDownloadedStart;

        boolean bShouldShow = isUpdateApkDown && (TextUtils.isEmpty(curVersion) || !curVersion.equals(clickedVersion));
        LogUtils.i(TAG,"showMsgViewIfPossible, isUpdateApkDownloaded = ",isUpdateApkDown," , ","curUpdateVersion = ",curVersion," , ","clickedUpdateVersion = ",clickedVersion);
        if (bShouldShow) {
            itemView.setMsgViewVisibility(true);
        }

        LogUtils.d(TAG,"showMsgViewIfPossible cost ", System.currentTimeMillis()-startTime,"ms"," , ",
                "clickedUpdateVersionDuration cost ",clickedUpdateVersionDuration,"ms"," , ",
                "curUpdateVersionDuration cost ",curUpdateVersionDuration,"ms"," , ",
                "isUpdateApkDownloadedDuration cost ",isUpdateApkDownloadedDuration,"ms");
    }

    /**
     * 消除MsgView
     */
    private void dismissMsgView() {
        // Acts only when the spot is visible; storing the current version makes
        // showMsgViewIfPossible keep it hidden for that same version later.
        if (itemView.isMsgViewShown()) {
            itemView.setMsgViewVisibility(false);
            //记录最新点击过的版本
            String curVersion = getCurUpdateVersion();
            LogUtils.d(TAG,"dismissMsgView, put ", curVersion);
            // An empty version is not stored, and because an empty current version always passes
            // the show check, the spot can reappear on the next download event.
            if (!TextUtils.isEmpty(curVersion)) {
                DataStorageManager.getKvStorage("kv_top_bar_may_spot").put("key_clicked_version", curVersion);
            }
        }
    }

    private String getCurUpdateVersion() {
        // Returns an empty string when no AppVersion is available, which the show check treats as
        // a version that has not been acknowledged.
        AppVersion appVersion = HomeUpgradeModuleUtil.getAppVersion();

        String curVersion = "";
        if (appVersion != null) {
            curVersion = appVersion.getVersion();
        }
        return curVersion;
    }

    /**
     * Unknown event strings are logged and otherwise ignored.
     */
    public void handleEvent(String event) {
        LogUtils.d(TAG, "update ", event);
        if ("event_update_item_click".equals(event)) {
            dismissMsgView();
        } else if ("upgrade_apk_downloadsuccess_event".equals(event)) {
            showMsgViewIfPossible();
        }
    }

    @Override
    public String getIncomeSrcName() {
        // Identifies this item as the "my" income source.
        return "my";
    }
}
