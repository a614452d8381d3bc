/*
 * Drives one benefit tab of the member center: it either shows a login prompt or loads a uikit
 * page into the blocks view through the loader environment inherited from SoloTabPageManager.
 * bindLoginView and bindBenefitView must run before any refresh, because hideViews and showView
 * touch all three views. refreshPage is the entry point: for a signed-out user on a tab that needs
 * login it only stores the loader parameters and shows the login view; otherwise it clears the
 * views and posts a delayed main-thread message that shows a loading card and starts the load.
 * onFirstPageDataLoaded then picks between real data, the benefit view and the loading card, while
 * onStart and onStop report display and stay time.
 */
package com.norlelor.video.app.epg.ui.membercenter.benefit.page

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.uikit.UIKitConstants
import com.norlelor.uikit.model.CardInfoModel
import com.norlelor.uikit.model.PageInfoModel
import com.norlelor.video.component.widget.BlocksView
import com.norlelor.video.core.uicomponent.toast.IQToast
import com.norlelor.video.core.uicomponent.witget.button.IQButton
import com.norlelor.video.lib.framework.core.network.check.INetWorkManager
import com.norlelor.video.lib.framework.core.network.check.NetWorkManager
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.framework.core.utils.NetworkUtils
import com.norlelor.video.lib.share.ifmanager.CreateInterfaceTools
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.uikit2.actionpolicy.LoadMoreActionPolicy
import com.norlelor.video.lib.share.uikit2.loader.data.JobSetting as UikitLoaderSetting
import com.norlelor.video.lib.share.utils.AnimationUtil
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.gitvvideo.letv.R
import com.norlelor.video.app.epg.ui.solotab.SoloTabPageManager

/**
 * 会员权益页面
 */
class BenefitTabPage : SoloTabPageManager<BenefitTabPage>() {
    /**
     * One setting instance is reused for every load, and createLoaderSetting, setLoaderParams and
     * the pageId and currentDisplayId getters all read or write it, so its page id and extra
     * params are what a reload uses.
     */
    private val loaderSetting = UikitLoaderSetting.create()

    /**
     * Default page id for createLoaderSetting until setChannelId supplies a non-empty value.
     */
    private var channelId = "1374"

    private var displayId: String? = null

    private var tabId: String? = null
    private val msgLoadPage = 1
    private val msgCheckLogin = 2
    /**
     * Delay before a queued load runs; refreshPage removes any pending load first, so several
     * refreshes within 500 ms collapse into the last one.
     */
    private val delayMillis: Long = 500
    /**
     * Set in onStart; onStop subtracts it to get the stay time.
     */
    private var startTime: Long = 0

    /**
     * Whether the current tab needs a signed-in user; set by every refreshPage and checked when a
     * load returns empty and when login state changes.
     */
    private var loginPending = false

    /**
     * Set when a login change triggers the reload, so focus moves into the page once real data
     * arrives; cleared after every first-page result.
     */
    private var focusPending = false
    /**
     * Login state remembered at onCreate and at each refreshPage, compared with the live value in
     * refreshIfLoginChanged.
     */
    private var loggedIn = false

    private lateinit var loginButton: IQButton
    private lateinit var loginView: View
    private lateinit var benefitView: View

    /**
     * Runs on the main looper, so the work of delayed messages touches views on the UI thread;
     * onDestroy sets it to null, after which the safe calls send nothing.
     */
    private var handler: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            AppMethodBeat.i(45386)
            val what = msg.what
            if (what == msgLoadPage) {
                showLoading()
                // A missing pageId becomes an empty string, while displayId may stay null.
                val pageId = msg.data.getString("pageId") ?: ""
                loadPage(pageId, msg.data.getString("displayId"))
            } else if (what == msgCheckLogin) {
                // msgCheckLogin is only sent from onFirstPageDataLoaded, when a tab that needs
                // login comes back empty.
                showView(benefitView)
            }
            AppMethodBeat.o(45386)
        }
    }

    init {
        logTag = "BenefitTabPageManage"
    }

    fun bindLoginView(view: View) {
        AppMethodBeat.i(77215)
        loginView = view
        // Fills the lateinit fields that focusDefault and hideViews later read.
        loginButton = view.findViewById<IQButton>(R.id.login_btn)
        loginButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(75888)
                // Opens the login window with the benefit message and the my_welfare source, then
                // records the click.
                CreateInterfaceTools.createLogOutProvider().showLogoutLoginWindow(
                    context,
                    ResourceUtil.getStr(R.string.benefit_login_msg),
                    "",
                    -1, -1,
                    false,
                    "my_welfare"
                )
                BenefitPingBack.sendLoginClickPingBack()
                AppMethodBeat.o(75888)
            }
        })

        loginButton.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                AppMethodBeat.i(76047)
                // Down, left and right presses on the focused button play a shake toward that
                // direction; returning false still lets the key go on to normal handling.
                if (loginButton.hasFocus()) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        when (keyCode) {
                            KeyEvent.KEYCODE_DPAD_DOWN -> AnimationUtil.shakeAnimation(
                                context,
                                v,
                                View.FOCUS_DOWN
                            )

                            KeyEvent.KEYCODE_DPAD_LEFT -> AnimationUtil.shakeAnimation(
                                context,
                                v,
                                View.FOCUS_LEFT
                            )

                            KeyEvent.KEYCODE_DPAD_RIGHT -> AnimationUtil.shakeAnimation(
                                context,
                                v,
                                View.FOCUS_RIGHT
                            )
                        }
                    }
                }
                AppMethodBeat.o(76047)

                return false
            }
        })
        AppMethodBeat.o(77215)
    }

    fun bindBenefitView(view: View) {
        AppMethodBeat.i(77218)
        benefitView = view
        AppMethodBeat.o(77218)
    }

    public override fun onCreate() {
        AppMethodBeat.i(77221)
        super.onCreate()
        // Records the starting login state so refreshIfLoginChanged can tell whether it changed.
        loggedIn = isLoggedIn
        AppMethodBeat.o(77221)
    }

    override fun initBlocksView(view: BlocksView) {
        AppMethodBeat.i(77223)
        view.setPadding(0, ResourceUtil.getPx(42), 0, ResourceUtil.getPx(60))
        AppMethodBeat.o(77223)
    }

    override fun initEngine() {
        AppMethodBeat.i(77226)
        super.initEngine()
        engine.setFromPage("solo")
        AppMethodBeat.o(77226)
    }

    override fun createLoaderSetting(): UikitLoaderSetting {
        AppMethodBeat.i(77229)
        val setting = loaderSetting
        setting.setPageType(3)
        setting.setPageId(channelId)
        setting.setEngineId(engine.getId())
        // Cache and preload are off and auto refresh is on, so each load asks for fresh data.
        setting.setUseCache(false)
        setting.setAsyncLoad(true)
        setting.setLoadMoreEnabled(true)
        setting.setPreloadEnabled(false)
        setting.setAutoRefresh(true)
        setting.setSoloTab(true)
        // The extra params carry displayId as JSON, for example {"displayId":"7"}.
        setting.setExtraParams(buildDisplayIdJson(displayId))
        AppMethodBeat.o(77229)

        return setting
    }

    override fun registerActionPolicy() {
        AppMethodBeat.i(77232)
        val page = engine.getPage()
        // The benefit policy is registered before the load-more policy bound to the same loader
        // environment.
        page.registerActionPolicy(BenefitTabActionPolicy(context, engine))
        page.registerActionPolicy(
            LoadMoreActionPolicy(
                engine, LoadMoreActionPolicy.fromLoader(loaderEnvironment)
            )
        )
        AppMethodBeat.o(77232)
    }

    override fun showLoading() {
        AppMethodBeat.i(77234)
        LogUtils.d(logTag, "showLoading")
        blocksView.setVisibility(View.VISIBLE)
        // Replaces whatever the engine shows with a page holding a single loading card.
        engine.setData(buildLoadingPage())
        AppMethodBeat.o(77234)
    }

    private fun buildLoadingPage(): PageInfoModel {
        AppMethodBeat.i(77236)
        val loadingCard = CardInfoModel()
        loadingCard.setType(UIKitConstants.Type.CARD_TYPE_LOADING.value())
        loadingCard.body.style.setLayout("list")
        // The card height is the measured view height minus twice the top padding; with a view
        // 1000 high and a top padding of 42 it comes to 916.
        loadingCard.body.style.setH(blocksView.measuredHeight - blocksView.paddingTop * 2)
        val pageInfoModel = PageInfoModel()
        pageInfoModel.cards.add(loadingCard)
        AppMethodBeat.o(77236)

        return pageInfoModel
    }

    override fun onFirstPageDataLoaded(model: PageInfoModel?) {
        AppMethodBeat.i(77239)
        LogUtils.d(logTag, "onFirstPageDataLoaded, marketCards.clear()")
        // An empty first card means nothing to show: a tab that needs login switches to the
        // benefit view through the handler, and any other tab keeps the loading card.
        if (isEmptyPage(model)) {
            if (loginPending) {
                handler?.sendEmptyMessage(msgCheckLogin)
            } else {
                showLoading()
            }
        } else {
            // For real data a toast warns when the network is down, the data is shown, and focus
            // moves in only when a login change started this load.
            checkNetwork()
            engine.setData(model)
            if (focusPending) {
                focusDefault()
            }
        }
        focusPending = false

        // Sent for every first-page result, empty or not; tab id 5 gives bt_tab_5, and a null tab
        // id gives bt_tab_null.
        BenefitPingBack.sendBlockPingBack(
            "bt_tab_" + tabId
        )
        AppMethodBeat.o(77239)
    }

    private fun isEmptyPage(model: PageInfoModel?): Boolean {
        AppMethodBeat.i(77241)
        // A null model, no cards, no body or an empty item list in the first card all count as
        // empty; later cards are not checked.
        val items = model?.cards?.firstOrNull()?.body?.items
        val res = (items == null || items.isEmpty())
        AppMethodBeat.o(77241)
        return res
    }

    private fun checkNetwork() {
        AppMethodBeat.i(77243)
        NetWorkManager.getInstance()
            .checkNetWork(object : INetWorkManager.StateCallback {
                override fun getStateResult(state: Int) {
                    AppMethodBeat.i(69586)
                    // The callback state is only logged; the toast decision uses NetworkUtils
                    // directly, and the toast lasts 4000 ms.
                    val networkAvailable = NetworkUtils.isNetworkAvaliable()
                    LogUtils.i(
                        logTag,
                        "checkNetWork: state=",
                        state,
                        " networkAvailable=$networkAvailable"
                    )
                    if (!networkAvailable) {
                        IQToast.showText(
                            R.string.result_no_net,
                            4000
                        )
                    }
                    AppMethodBeat.o(69586)
                }
            })
        AppMethodBeat.o(77243)
    }

    override fun onStart() {
        AppMethodBeat.i(77245)
        super.onStart()
        startTime = System.currentTimeMillis()
        BenefitPingBack.sendShowPingBack()
        AppMethodBeat.o(77245)
    }

    override fun onPause() {
    }

    override fun onStop() {
        AppMethodBeat.i(77248)
        super.onStop()
        // Stay time since the last onStart, so a start at 10000 and a stop at 13500 gives 3500 ms.
        BenefitPingBack.sendPageStopPingBack(System.currentTimeMillis() - startTime)
        AppMethodBeat.o(77248)
    }

    override fun onDestroy() {
        AppMethodBeat.i(77250)
        super.onDestroy()
        // Drops pending load and check messages so none of them runs against a destroyed page.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        AppMethodBeat.o(77250)
    }

    /**
     * 是否处理了返回键事件
     */
    fun handleBackPressed(): Boolean {
        AppMethodBeat.i(77252)
        var consumed = false
        engine?.let {
            val page = it.getPage()
            // Back is consumed only when the page has items and is scrolled away from the top; it
            // then scrolls back up instead of leaving.
            if (!page.isOnTop()) {
                if (page.getItemCount() > 0) {
                    //返回顶部
                    engine.getPage().backToTop()
                    consumed = true
                }
            }
        }
        LogUtils.i(logTag, "onBackPressed: consumed=", consumed)
        AppMethodBeat.o(77252)

        return consumed
    }

    fun setTabId(tabId: String?) {
        this.tabId = tabId
    }

    fun refreshPage(pageId: String, displayId: String?, loginPending: Boolean) {
        AppMethodBeat.i(77255)
        this.loginPending = loginPending
        loggedIn = isLoggedIn
        // Cancels a load still waiting out its delay, so only the newest refresh runs.
        handler?.removeMessages(msgLoadPage)

        // Signed-out user on a tab that needs login: the parameters are stored for a later reload,
        // nothing is loaded, and the login view is shown with its block event.
        if (loginPending && !loggedIn) {
            focusPending = false
            setLoaderParams(pageId, displayId)
            showView(loginView)

            BenefitPingBack.sendBlockPingBack(
                "bt_tab_" + tabId
            )
        } else {
            // Hides every view, cancels the current load and recycles the engine before scheduling
            // the new load.
            hideViews()
            handler?.sendMessageDelayed(createLoadMessage(pageId, displayId), delayMillis)
        }
        AppMethodBeat.o(77255)
    }

    private fun createLoadMessage(pageId: String, displayId: String?): Message {
        AppMethodBeat.i(77257)
        val message = Message.obtain()
        message.what = msgLoadPage
        message.data.putString("pageId", pageId)
        message.data.putString("displayId", displayId)
        AppMethodBeat.o(77257)

        return message
    }

    fun refreshIfLoginChanged(isActivityStarted: Boolean) {
        AppMethodBeat.i(77258)
        // Reloads only when the activity is started, the login state differs from the remembered
        // one and the tab needs login; the page and display ids are read back from loaderSetting.
        if (isActivityStarted && isLoggedIn != loggedIn && loginPending) {
            focusPending = true
            refreshPage(pageId, currentDisplayId, loginPending)
        }
        AppMethodBeat.o(77258)
    }

    private val pageId: String
        /**
         * Returns the page id.
         */
        get() {
            AppMethodBeat.i(77260)
            val res = loaderSetting.getPageId()
            AppMethodBeat.o(77260)
            return res
        }

    private val currentDisplayId: String
        /**
         * Returns the display id.
         */
        get() {
            AppMethodBeat.i(77263)
            var res = ""
            val source = loaderSetting.getExtraParams()
            // The extra params are parsed as JSON and displayId is read from them; absent params
            // or an absent field give an empty string.
            if (!source.isNullOrEmpty()) {
                val sourceJson: JSONObject? = JSON.parseObject(loaderSetting.getExtraParams())
                res = sourceJson!!.getString("displayId") ?: ""
            }
            AppMethodBeat.o(77263)
            return res
        }

    private fun showView(view: View) {
        AppMethodBeat.i(77265)
        hideViews()
        view.visibility = View.VISIBLE
        AppMethodBeat.o(77265)
    }

    private fun buildDisplayIdJson(displayId: String?): String {
        AppMethodBeat.i(77267)
        val json = JSONObject()
        json.put("displayId", displayId)
        val result = json.toJSONString()
        AppMethodBeat.o(77267)
        return result
    }

    private fun hideViews() {
        AppMethodBeat.i(77269)
        // All three views are hidden, so only the view that a caller shows afterwards stays
        // visible.
        blocksView!!.visibility = View.GONE
        loginView!!.visibility = View.GONE
        benefitView!!.visibility = View.GONE

        loaderEnvironment?.cancel()
        engine?.recycle()
        AppMethodBeat.o(77269)
    }

    private fun setLoaderParams(pageId: String?, displayId: String?) {
        AppMethodBeat.i(77271)
        loaderSetting.setPageId(pageId)
        loaderSetting.setExtraParams(buildDisplayIdJson(displayId))
        AppMethodBeat.o(77271)
    }

    private fun loadPage(pageId: String?, displayId: String?) {
        AppMethodBeat.i(77273)
        setLoaderParams(pageId, displayId)
        // The shared setting is handed to the loader before load, so the new page id and display
        // id take effect.
        loaderEnvironment?.updateSetting(loaderSetting)
        loaderEnvironment?.load()
        AppMethodBeat.o(77273)
    }

    fun focusDefault() {
        AppMethodBeat.i(77275)
        // The login button gets focus while the login view is visible; otherwise the blocks view
        // does.
        if (loginView.visibility == View.VISIBLE) {
            loginButton.requestFocus()
        } else {
            blocksView.requestFocus()
        }
        AppMethodBeat.o(77275)
    }

    fun setChannelId(channelId: String?) {
        AppMethodBeat.i(77276)
        // Null or empty input is ignored and the earlier value is kept, as in setDisplayId.
        if (!channelId.isNullOrEmpty()) {
            this.channelId = channelId
        }
        AppMethodBeat.o(77276)
    }

    fun setDisplayId(displayId: String?) {
        AppMethodBeat.i(77277)
        if (!displayId.isNullOrEmpty()) {
            this.displayId = displayId
        }
        AppMethodBeat.o(77277)
    }

    private val isLoggedIn: Boolean
        get() {
            AppMethodBeat.i(77280)
            // Read live from the account manager on every access, unlike the stored loggedIn
            // field.
            val res = GetInterfaceTools.getIGalaAccountManager().isLogin(context)
            AppMethodBeat.o(77280)
            return res
        }
}
