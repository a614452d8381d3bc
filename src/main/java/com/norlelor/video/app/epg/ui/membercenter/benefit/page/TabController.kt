/*
 * Builds the benefit page's horizontal tab strip and switches page content as tabs take focus.
 * initData must run first: it loads the tabs from the dynamic data provider and records the
 * default tab's pageId and displayId. setupView then puts the adapter, listeners and layout onto
 * tabGrid, which needs context, tabGrid and pageManager assigned beforehand. When a tab gains
 * focus with ids that differ from the stored ones, the focus listener stores the new ids and asks
 * pageManager to refresh. Focus changes on the first tab also toggle the grid's left canvas
 * padding.
 */
package com.norlelor.video.app.epg.ui.membercenter.benefit.page

import android.content.Context
import android.text.StaticLayout
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSONArray
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.component.layout.ListLayout
import com.norlelor.video.component.widget.BlocksView
import com.norlelor.video.component.widget.HorizontalGridView
import com.norlelor.video.component.widget.LayoutManager
import com.norlelor.video.lib.framework.core.utils.DeviceUtils
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.utils.AnimationUtil
import com.norlelor.video.lib.share.utils.ResourceUtil

/**
 * Manages tab data, view setup, and focus behavior.
 */
internal class TabController {
    /**
     * These lateinit fields must be set before setupView runs or any listener fires; otherwise
     * access throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    lateinit var tabGrid: HorizontalGridView
    lateinit var pageManager: BenefitTabPage

    /**
     * Serves as the right layout padding, the default left canvas padding and the fallback start
     * offset.
     */
    private val edgePadding = ResourceUtil.getPx(54)
    private var tabData: JSONArray? = null
    /**
     * These hold the ids of the page now shown, so focusing a tab whose ids already match does not
     * trigger a reload.
     */
    var pageId: String = ""
    var displayId: String? = null

    /**
     * setTabId runs on every focus change, whether gained or lost, but a refresh needs both z true
     * and changed ids. Example: with tabs "a", "b", "c", initData stores "b"; focusing "b"
     * refreshes nothing, and moving to "a" calls refreshPage("a", …, true).
     */
    private val focusChangedListener = object : BlocksView.OnItemFocusChangedListener {
        override fun onItemFocusChanged(group: ViewGroup, holder: BlocksView.ViewHolder, z: Boolean) {
            AppMethodBeat.i(72571)
            val tabItem = holder.itemView as TabItemView
            pageManager.setTabId(tabItem.getTabName())
            if (z && (tabItem.pageId != pageId || tabItem.displayId != displayId)) {
                pageId = tabItem.pageId
                displayId = tabItem.displayId
                pageManager.refreshPage(pageId, displayId, isFirstTabPosition(holder.layoutPosition))
            }
            // This runs whether focus is gained or lost, so the padding is restored when focus
            // leaves the first tab.
            updateFirstTabPadding(holder.layoutPosition, z)
            AppMethodBeat.o(72571)
        }
    }

    /**
     * Focused items are unselected, and the item losing focus is marked selected, so the current
     * tab stays highlighted while focus is in the page.
     */
    private val focusGetListener = TabFocusGetListener
    private val focusLostListener = TabFocusLostListener

    private val itemClickListener = object : BlocksView.OnItemClickListener {
        override fun onItemClick(group: ViewGroup, holder: BlocksView.ViewHolder) {
            AppMethodBeat.i(40103)
            // A click moves focus into the page content rather than changing tabs.
            pageManager.focusDefault()
            AppMethodBeat.o(40103)
        }
    }

    private val moveToBorderListener = object : BlocksView.OnMoveToTheBorderListener {
        override fun onMoveToTheBorder(group: ViewGroup, holder: BlocksView.ViewHolder, view: View, i: Int) {
            AppMethodBeat.i(77780)
            // The border value i is passed through unchanged to the shake animation.
            AnimationUtil.shakeAnimation(context, view, i)
            AppMethodBeat.o(77780)
        }
    }

    private fun isFirstTabPosition(position: Int): Boolean {
        AppMethodBeat.i(81022)
        val firstTab = isFirstPosition(position)
        AppMethodBeat.o(81022)
        return firstTab
    }

    private fun updateFirstTabPadding(position: Int, z: Boolean) {
        AppMethodBeat.i(81023)
        updateCanvasPadding(position, z)
        AppMethodBeat.o(81023)
    }

    private fun isFirstPosition(position: Int): Boolean {
        return position == 0
    }

    fun initData(): Boolean {
        AppMethodBeat.i(81000)
        val provider = GetInterfaceTools.getIDynamicQDataProvider()
        val model = provider.getDynamicQDataModel()
        tabData = model.getWelfareTab()
        // On a null or empty result this returns false and leaves pageId and displayId as they
        // were.
        if (tabData.isNullOrEmpty()) {
            AppMethodBeat.o(81000)
            return false
        }

        // These use the same default index that setupView focuses, so the first focus event on
        // that tab finds matching ids and does not reload.
        pageId = getTabValue("value").orEmpty()
        displayId = getTabValue("displayID")
        AppMethodBeat.o(81000)
        return true
    }

    fun setupView() {
        AppMethodBeat.i(81007)
        val adapter = TabAdapter(context, tabData)
        tabGrid.setAdapter(adapter)
        tabGrid.setOnItemFocusChangedListener(focusChangedListener)
        tabGrid.setOnFocusGetListener(focusGetListener)
        tabGrid.setOnFocusLostListener(focusLostListener)
        tabGrid.setOnItemClickListener(itemClickListener)
        tabGrid.setOnMoveToTheBorderListener(moveToBorderListener)
        // This focuses the second tab when there are several, the same rule getTabValue uses.
        if (adapter.getCount() > 1) {
            tabGrid.setFocusPosition(1)
        }
        tabGrid.setOrientation(LayoutManager.Orientation.HORIZONTAL)
        tabGrid.setFocusPlace(LayoutManager.FocusPlace.FOCUS_CENTER)
        configureCanvas()
        val layout = ListLayout()
        // Padding order is left start offset, top, right edgePadding, bottom 0.
        layout.setPadding(calculateStartOffset(), ResourceUtil.getPx(6), edgePadding, 0)
        layout.setItemCount(adapter.getCount())
        // A single ListLayout covers every tab.
        tabGrid.getLayoutManager().setLayouts(listOf(layout))
        AppMethodBeat.o(81007)
    }

    private fun configureCanvas() {
        AppMethodBeat.i(81009)
        tabGrid.setWillNotDraw(false)
        tabGrid.setIsPaddingOffsetRequired(true)
        tabGrid.setLeftPaddingOffset(ResourceUtil.getPx(30))
        tabGrid.setClipCanvas(true)
        tabGrid.setCanvasPaddingTop(ResourceUtil.getPx(-15))
        tabGrid.setCanvasPaddingBottom(ResourceUtil.getPx(15))
        // Left canvas padding starts at edgePadding; updateCanvasPadding drops it to 0 while the
        // first tab holds focus.
        tabGrid.setCanvasPaddingLeft(edgePadding)
        tabGrid.setFadingEdgeLength(ResourceUtil.getPx(72))
        tabGrid.setHorizontalFadingEdgeEnabled(true)
        AppMethodBeat.o(81009)
    }

    fun isTabFocused(): Boolean {
        AppMethodBeat.i(81011)
        val focused = tabGrid.hasFocus()
        AppMethodBeat.o(81011)
        return focused
    }

    fun requestTabFocus() {
        AppMethodBeat.i(81012)
        tabGrid.requestFocus()
        AppMethodBeat.o(81012)
    }

    /**
     * Reads a key of the default tab: the second one when there are several, else the first.
     */
    private fun getTabValue(s: String): String? {
        AppMethodBeat.i(81014)
        val itemCount = tabData?.size ?: 0
        // With 3 tabs this reads index 1, with 1 tab index 0, and with none it returns "". A
        // missing key yields null.
        val result = when {
            itemCount > 1 -> {
                val tab = tabData?.getJSONObject(1)
                tab?.getString(s)
            }
            (tabData?.size ?: 0) > 0 -> {
                val tab = tabData?.getJSONObject(0)
                tab?.getString(s)
            }
            else -> ""
        }
        AppMethodBeat.o(81014)
        return result
    }

    /**
     * Left padding that centers the tabs when they all fit on the screen.
     */
    private fun calculateStartOffset(): Int {
        AppMethodBeat.i(81016)
        if (tabData.isNullOrEmpty()) {
            AppMethodBeat.o(81016)
            return 0
        }
        // A throwaway TabItemView supplies the title paint, so the measured widths use the same
        // text style as the real tabs.
        val textTile = TabItemView(context).getTextTile("ID_TITLE")
        val paint = textTile?.getPaint()
        var totalWidth = 0
        for (index in 0 until tabData!!.size) {
            val title = tabData!!.getJSONObject(index).getString("name")
            // Each title's text width is padded by getPx(30) on both sides.
            totalWidth += StaticLayout.getDesiredWidth(title, paint).toInt() + ResourceUtil.getPx(30) * 2
        }
        // The whole strip is padded by getPx(48) at each end.
        totalWidth += ResourceUtil.getPx(48) * 2
        val deviceSize = DeviceUtils.getDeviceSize(context)
        // Example: if the first device-size value is 1920 and totalWidth is 1200, the offset is
        // 360 plus getPx(48); a strip as wide as the screen or wider falls back to edgePadding.
        val startOffset = if (deviceSize[0] > totalWidth) {
            (deviceSize[0] - totalWidth) / 2 + ResourceUtil.getPx(48)
        } else {
            edgePadding
        }
        AppMethodBeat.o(81016)
        return startOffset
    }

    private fun updateCanvasPadding(position: Int, z: Boolean) {
        AppMethodBeat.i(81018)
        // Only the first tab affects canvas padding; other positions leave it unchanged.
        if (position == 0) {
            if (z) {
                tabGrid.setCanvasPaddingLeft(0)
            } else {
                tabGrid.setCanvasPaddingLeft(edgePadding)
            }
        }
        AppMethodBeat.o(81018)
    }

    private object TabFocusGetListener : BlocksView.OnFocusGetListener {
        init {
            AppMethodBeat.i(70179)
            AppMethodBeat.o(70179)
        }

        override fun onFocusGet(group: ViewGroup, holder: BlocksView.ViewHolder?) {
            AppMethodBeat.i(70177)
            holder?.itemView?.setSelected(false)
            AppMethodBeat.o(70177)
        }
    }

    private object TabFocusLostListener : BlocksView.OnFocusLostListener {
        init {
            AppMethodBeat.i(66659)
            AppMethodBeat.o(66659)
        }

        override fun onFocusLost(group: ViewGroup, holder: BlocksView.ViewHolder?) {
            AppMethodBeat.i(66655)
            holder?.itemView?.setSelected(true)
            AppMethodBeat.o(66655)
        }
    }
}
