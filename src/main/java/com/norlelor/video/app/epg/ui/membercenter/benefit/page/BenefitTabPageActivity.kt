/*
 * Hosts the benefit tab page: TabController drives a horizontal tab list and BenefitTabPage drives
 * the content area. initPage stops if the tab data is empty. Otherwise it wires the views into
 * both controllers, passes the tab's pageId and displayId to the content, and registers
 * MemberCenterHalfBenefitMgr so the half window is released on stop. Lifecycle callbacks and
 * window focus changes go to the content controller. Back presses move focus to the tabs before
 * the activity closes.
 */
package com.norlelor.video.app.epg.ui.membercenter.benefit.page

import android.graphics.PixelFormat
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.norlelor.imageprovider.ImageProviderApi
import com.norlelor.video.app.epg.ui.membercenter.benefit.MemberCenterHalfBenefitMgr
import com.norlelor.video.component.widget.HorizontalGridView
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.common.activity.QMultiScreenActivity
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.PingbackPage
import com.gitvvideo.letv.R

@Route(path = "/memberCenter/benefitTabPage")
class BenefitTabPageActivity : QMultiScreenActivity() {
    private val tag = "BenefitTabPageActivity"
    private val contentController = BenefitTabPage()
    private val tabListController = TabController()
    private var rootView: ViewGroup? = null
    private var lastFocusedView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.epg_activity_benefit_tab_page)
        window.setFormat(PixelFormat.TRANSPARENT)
        initPage()
    }

    private fun initPage() {
        // When there is no tab data the layout still shows, but no controller is wired and the
        // lifecycle observer is not registered.
        if (tabListController.initData().not()) {
            LogUtils.e(tag, "tab list is empty!")
            return
        }
        window.setFormat(PixelFormat.TRANSPARENT)
        setPingbackPage(PingbackPage.BenefitPage)
        // Cancels pending image tasks under a tag built from this activity's tag.
        ImageProviderApi.getImageProvider().stopAllTasks("$tag#onCreate")
        rootView = findViewById(R.id.benefit_page_root)
        initTabList()
        initPageList()
        registerLifecycleObserver()
    }

    private fun initTabList() {
        tabListController.context = this
        val tabGrid = findViewById<HorizontalGridView>(R.id.benefit_tab_list)
        tabListController.tabGrid = tabGrid
        // The tab controller is given the content controller as its pageManager.
        tabListController.pageManager = contentController
        tabListController.setupView()
    }

    private fun initPageList() {
        contentController.setContext(this)
        contentController.setBlocksView(findViewById(R.id.benefit_tab_page_list))
        contentController.setCardFocusView(findViewById(R.id.benefit_tab_card_focus))
        contentController.bindLoginView(findViewById(R.id.not_login))
        contentController.bindBenefitView(findViewById(R.id.not_benefit))
        // Reads the tab controller's current pageId and displayId, which initData produced.
        contentController.setChannelId(tabListController.pageId)
        contentController.setDisplayId(tabListController.displayId)
        contentController.setup()
    }

    override fun onBackPressed() {
        // Example: with focus in the content and nothing for the content to handle, back returns
        // focus to the tabs. Only when the tabs already hold focus and the content does not
        // consume back does the activity close.
        if (contentController.handleBackPressed() || tabListController.isTabFocused().not()) {
            tabListController.requestTabFocus()
        } else {
            super.onBackPressed()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // On losing window focus the focused view is saved and child focus is cleared. On
        // regaining focus that view gets focus back once. Each change also passes the flag to
        // refreshIfLoginChanged.
        if (hasFocus.not()) {
            lastFocusedView = currentFocus
            rootView?.requestChildFocus(null, null)
        } else {
            lastFocusedView?.requestFocus()
            lastFocusedView = null
        }
        contentController.refreshIfLoginChanged(hasFocus)
    }

    override fun onResume() {
        super.onResume()
        contentController.onPageResume()
    }

    override fun onPause() {
        super.onPause()
        contentController.onPagePause()
    }

    override fun onStop() {
        super.onStop()
        contentController.onPageStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        lastFocusedView = null
        rootView = null
        contentController.onPageDestroy()
        // Pairs with registerLifecycleObserver so the singleton stops observing this destroyed
        // activity.
        unregisterLifecycleObserver()
    }

    private fun registerLifecycleObserver() {
        lifecycle.addObserver(MemberCenterHalfBenefitMgr)
    }

    private fun unregisterLifecycleObserver() {
        lifecycle.removeObserver(MemberCenterHalfBenefitMgr)
    }
}
