/*
 * Hosts a single-tab page opened through the /subject/solo_tab route. onCreate reads the launching
 * Intent's extras into a SoloTabInfoModel, chooses one of three top-bar layouts from it, then
 * hands the block view, card focus view and model to a SoloTabManager that runs the page content.
 * The manager's show and hide callbacks drive the brand logo, and its completion callback
 * refreshes the top panel when one was built. Lifecycle, back and key events are forwarded to the
 * manager, the PUGC handler and the shared player in a fixed priority. A member-center page also
 * attaches a lifecycle observer and lets the focus helper handle window focus.
 */
package com.norlelor.video.app.epg.ui.solotab;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.video.app.epg.api.topbar2.TopBarLayout2;
import com.norlelor.video.app.epg.home.component.play.BusinessPlayerManager;
import com.norlelor.video.app.epg.ui.membercenter.benefit.MemberCenterHalfBenefitMgr;
import com.norlelor.video.app.pugc.api.PugcManagerProvider;
import com.norlelor.video.core.uicomponent.witget.textview.IQPageTitle;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.activity.QMultiScreenActivity;
import com.norlelor.video.lib.share.common.widget.topbar.TopBarFactory;
import com.norlelor.video.lib.share.ifmanager.CreateInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.PingbackPage;
import com.norlelor.video.lib.share.login.controller.LoginTokenManager;
import com.norlelor.video.lib.share.login.controller.LoginUrlManager;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Route(path = "/subject/solo_tab")
public class SoloTabActivity extends QMultiScreenActivity {
    private static final String TAG = "SoloTabActivity";

    /**
     * Built from the launching Intent in initPageInfo; the top-bar branch, the page-type checks
     * and the member-center checks all read it.
     */
    private SoloTabInfoModel infoModel;

    /**
     * Lazily cached window content view, returned by getBackgroundContainer as the parent for the
     * brand logo bar.
     */
    private View contentView;

    private TopBarLayout2 topBarLayout;
    private SoloTabManager tabController;
    private final SoloTabFocusManager focusHelper = new SoloTabFocusManager();
    /**
     * Page-scoped string parameters shared through getParam and putParam; being a
     * ConcurrentHashMap, it rejects null keys and values with a NullPointerException, and it is
     * cleared in onDestroy.
     */
    private final Map<String,String> paramStore = new ConcurrentHashMap<>();
    /**
     * Only created in the normal top-bar branch of initTopBar, so it stays null when the top bar
     * is hidden or in brand-logo mode.
     */
    private TopPanelController topPanelController;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epg_activity_solotab);
        getWindow().setFormat(-2);
        
        // Order matters: the model must exist before the top bar is chosen, and initTopBar must
        // run before initBlocksView, which reads topBarLayout's id and visibility and whose
        // completion callback uses topPanelController.
        initPageInfo();
        initTopBar();
        initBlocksView();
        addMemberCenterObserver();
        initFocusHelper();
    }

    private void initBlocksView(){
        // The manager is configured fluently and init() runs last, after every view, model and
        // callback is set; the block view is linked to the top bar's id, or to -1 when
        // topBarLayout is null.
        tabController = SoloTabManager.create(). // 创建管理类实例
            with(this).                // 注入当前Activity作为上下文
            setBlocksView(findViewById(R.id.epg_solo_tab_blockview),    // 绑定主布局块视图
                        null != topBarLayout ? topBarLayout.getId() : -1). // 关联顶部导航栏ID，无则传递-1
            setCardFocusView(findViewById(R.id.epg_solo_tab_card_focus)).  // 设置卡片焦点视图
            setTabInfo(infoModel).                                             // 注入页面信息模型
            setListener(new SoloTabManager.SoloTabListener(){         // 设置事件回调监听器
                @Override
                public void onSoloTabShow(){
                    showBrand(); // 显示品牌标识逻辑
                }

                @Override
                public void onSoloTabHide(){
                    hideBrand(); // 隐藏品牌标识逻辑
                }
            }).
            setCompleteCallback(() -> {
                // Guarded because topPanelController is null whenever the top bar was hidden or in
                // brand-logo mode.
                if (topPanelController != null) {
                    topPanelController.update(true);
                }
                return null;
            }).
            init();                                            // 执行最终初始化构建

        // 顶部栏不可见时去掉顶部间距
        if (null != topBarLayout && topBarLayout.getVisibility() != View.VISIBLE && null != tabController.getCardFocusHelper()) {
            tabController.getCardFocusHelper().setInvisibleMarginTop(0);
        }

        // On the my page with no logged-in account, the login URL manager's token observer is
        // registered before the token request so that it receives the result.
        if (tabController.isMyPage()) {
            if (!GetInterfaceTools.getIGalaAccountManager().isLogin(this)) {
                LoginTokenManager.getInstance().addListener(LoginUrlManager.getInstance()
                        .getTokenObserver());
                LoginTokenManager.getInstance().requestToken();
            }
        }
    }

    private void initPageInfo() {
        infoModel = parseInfoModel();
        // A missing Intent or an empty sourceId finishes the activity, because the page id is
        // required.
        if(infoModel==null || TextUtils.isEmpty(infoModel.getSourceId())){
            LogUtils.e(TAG,"pageId is required but empty, finish activity. infoModel=",infoModel);
            finish();
        }
        setPingbackPage(PingbackPage.SoloTab);
        ImageProviderApi.getImageProvider().stopAllTasks("SoloTabActivity#onCreate");
    }

    private SoloTabInfoModel parseInfoModel() {
        Intent intent = getIntent();
        if(intent==null){ return null; }
        SoloTabInfoModel infoModel = new SoloTabInfoModel();
        try {
            infoModel = new SoloTabInfoModel();
            infoModel.setSourceId(intent.getStringExtra("sourceId"));
            // pageType is read three times and mapped to separate flags: 2 marks a VIP page, 1 the
            // my page and 3 the VIP center. A missing extra gives -1, and the provider's default
            // of 0 gives none of them.
            infoModel.setVip(intent.getIntExtra("pageType", -1) == 2);
            infoModel.setChannelId(intent.getStringExtra("channelId"));
            infoModel.setTabName(intent.getStringExtra("tabName"));
            infoModel.setFrom(intent.getStringExtra("from"));
            infoModel.setTabSrc(intent.getStringExtra("tabSrc"));
            infoModel.setPageEntryName(intent.getStringExtra("pageEnterName"));
            infoModel.setKind(intent.getIntExtra("kind", -1));
            infoModel.setTopBarType(intent.getStringExtra("topBarType"));
            // The defaults of 0 and false keep the page title hidden unless both extras are
            // supplied.
            infoModel.setTopTitleIconId(intent.getIntExtra("topTitleIconId", 0));
            infoModel.setShowPageTitle(intent.getBooleanExtra("isShowPageTitle", false));
            infoModel.setIsMy(intent.getIntExtra("pageType", -1) == 1);
            infoModel.setVipCenter(intent.getIntExtra("pageType", -1) == 3);
            infoModel.setPageTitle(intent.getStringExtra("page_title"));
        } catch (Exception e) {
            LogUtils.e(TAG,"getInfoModel error",e);
        }

        return infoModel;
    }


    private void initTopBar() {
        topBarLayout = findTopBarLayout();
        // There are three exclusive layouts: a hidden bar; a brand logo with an optional page
        // title and the bar itself hidden; or the normal bar with a top panel controller and down
        // focus going to the block view.
        if (infoModel.isHideTopBar()) {
            topBarLayout.setFocusable(false);
            topBarLayout.setVisibility(View.GONE);
        } else if (infoModel.isTopBarBrandLogoType()) {
            initBrandLogo();
            if (infoModel.isShowPageTitle()) {
                showPageTitle();
            }
            topBarLayout.setFocusable(false);
            topBarLayout.setVisibility(View.GONE);
        } else {
            topPanelController = new TopPanelController(this, findViewById(R.id.epg_solo_tab_top_panel), topBarLayout, infoModel);
            topBarLayout.setNextFocusDownId(R.id.epg_solo_tab_blockview);
            topBarLayout.setVisibility(View.VISIBLE);
        }
    }

    private TopBarLayout2 findTopBarLayout() {
        if (topBarLayout == null) {
            topBarLayout = findViewById(R.id.top_bar_layout);
        }
        return topBarLayout;
    }

    private void showPageTitle() {
        if (infoModel == null) { return; }
        final int topTitleIconId = infoModel.getTopTitleIconId();
        final String pageTitle = infoModel.getPageTitle();
        // Both an icon resource id above 0 and a non-empty title are required; with the default
        // icon id of 0, nothing is shown.
        if (topTitleIconId <= 0 || StringUtils.isEmpty(pageTitle)) {
            return;
        }
        IQPageTitle iqPageTitle = findViewById(R.id.epg_solo_tab_page_title);
        iqPageTitle.setFocusable(false);
        iqPageTitle.setVisibility(View.VISIBLE);
        iqPageTitle.setText(pageTitle);
        iqPageTitle.setIcon(ResourceUtil.getDrawable(topTitleIconId));
    }

    @Override
    protected void onResume() {
        super.onResume();
        tabController.onResume();
        // 处理登出窗口业务逻辑
        if(CreateInterfaceTools.createLogOutProvider().isLastTimePassiveLogout()){
            CreateInterfaceTools.createLogOutProvider().showLogoutLoginWindow(this);
        }
        CreateInterfaceTools.createLogOutProvider().mayShowKickoutSelfWindow(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        tabController.onPause();
    }

    @Override
    protected boolean shouldShowUpgradeDialog() {
        // The upgrade dialog applies only to the my page and also needs the dynamic data model to
        // allow it; a null model means no dialog.
        if(infoModel==null || !infoModel.getIsMy()){
            return false;
        }
        IDynamicResult dyResult = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel();
        if (dyResult == null) { return false; }
        return dyResult.isMyPageShowUpgradeDialog();
    }

    @Override
    public String getUpgradePingbackRpage() {
        // Non-my pages report empty pingback values, matching shouldShowUpgradeDialog returning
        // false for them.
        if(infoModel==null || !infoModel.getIsMy()){
            return "";
        }
        return "pt_solo_\u6211\u7684";
    }

    @Override
    protected String getUpgradePingbackBlock() {
        if(infoModel==null || !infoModel.getIsMy()){
            return "";
        }
        return "update_my";
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        tabController.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tabController.onDestroy();
        removeMemberCenterObserver();
        // Parameters are dropped only after the manager and the observer have been torn down.
        paramStore.clear();
    }

    @Override
    public boolean handleKeyEvent(KeyEvent keyEvent) {
        int action = keyEvent.getAction();
        // Only ACTION_DOWN events take the custom path; key-up and other actions go straight to
        // the parent.
        if (action != KeyEvent.ACTION_DOWN) {
            return super.handleKeyEvent(keyEvent);
        }
        // 先交给 PUGC 模块处理按键事件
        if(PugcManagerProvider.getPugcManager().getEventHandler().dispatchKey(keyEvent)){
            return true;
        }
        // The shared player, if still alive, gets the key next, before any back handling.
        if(interceptPageKeyEvent(keyEvent)){ return true; }
        int keyCode = keyEvent.getKeyCode();
        if ((KeyEvent.KEYCODE_BACK == keyCode || KeyEvent.KEYCODE_ESCAPE == keyCode)) {
            ImageProviderApi.getImageProvider().stopAllTasks("SoloTabActivity#handleKeyEvent");
            // A page launched with from equal to openAPI goes to the normal-mode entry activity on
            // back or escape, finishes, and consumes the event instead of using the default back
            // handling.
            if (infoModel != null && infoModel.getFrom() != null) {
                if (infoModel.getFrom().equals("openAPI")) {
                    CreateInterfaceTools.createEpgEntry().startNormalModeActivity(this);
                    finish();
                    return true;
                }
            }
        }
        return super.handleKeyEvent(keyEvent);
    }

    public boolean interceptPageKeyEvent(KeyEvent keyEvent) {
        IGalaVideoPlayer player = BusinessPlayerManager.getInstance().getPlayer();
        LogUtils.i(TAG, "interceptPageKeyEvent, player=", player, ", isReleased=", (player!=null && player.isReleased()));
        // A released player is skipped, so keys are not sent to it; returning true stops
        // handleKeyEvent from processing the key further.
        if (player != null && !player.isReleased() && player.handleKeyEvent(keyEvent)) {
            LogUtils.i(TAG, "interceptPageKeyEvent, handleKeyEvent=true");
            return true;
        }
        return false;
    }

    @Override
    public View getBackgroundContainer() {
        if(contentView==null){
            contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        }
        return contentView;
    }

    @Override
    public void onBackPressed() {
        // The manager may consume back itself; only an unhandled back reaches the default activity
        // behaviour.
        boolean handled = tabController.onBackPressed();
        if (handled) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void initBrandLogo() {
        // topBar is the inherited brand bar; once created it is reused, so repeated calls do
        // nothing. super.getBrandViewIndex() is called explicitly, so the override below returning
        // 0 is not used here.
        if (topBar != null) {
            return;
        }
        ViewGroup backgroundContainer = (ViewGroup) getBackgroundContainer();
        if (shouldShowBrandLogo() && backgroundContainer != null) {
            topBar = TopBarFactory.showBrandLogTopBar(this, backgroundContainer, super.getBrandViewIndex(), this);
            topBar.getTopBarLayout().setFocusable(false);
        }
    }

    @Override
    protected int getBrandViewIndex(){
        return 0;
    }

    @Override
    public boolean shouldShowBrandLogo() {
        return infoModel == null ? false : infoModel.isTopBarBrandLogoType();
    }

    private void showBrand() {
        showBrandView();
    }

    private void hideBrand() {
        // When the page title is shown, the brand view stays visible even when the manager reports
        // the tab as hidden.
        if (infoModel != null && infoModel.isShowPageTitle()) {
            return;
        }
        hideBrandView();
    }

    private void addMemberCenterObserver() {
        // Added and removed under the same isMemberCenter check, so the singleton observer is
        // detached only when it was attached.
        if (isMemberCenter()) {
            getLifecycle().addObserver(MemberCenterHalfBenefitMgr.INSTANCE);
        }
    }

    private void removeMemberCenterObserver() {
        if (isMemberCenter()) {
            getLifecycle().removeObserver(MemberCenterHalfBenefitMgr.INSTANCE);
        }
    }

    private void initFocusHelper() {
        // Focus handling is turned on only for the member center page; window focus changes are
        // forwarded in onWindowFocusChanged.
        focusHelper
                .setHandleFocus(isMemberCenter())
                .bindActivity(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        focusHelper.onWindowFocusChanged(hasFocus);
    }

    private boolean isMemberCenter() {
        return infoModel != null && infoModel.isMemberCenter();
    }

    public String getParam(String key){
        return paramStore.get(key);
    }

    public void putParam(String key,String value){
        paramStore.put(key,value);
    }
}
