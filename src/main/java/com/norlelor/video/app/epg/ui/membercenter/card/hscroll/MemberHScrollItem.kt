/*
 * Adapts the member center card data to the horizontal scroll row contract, serving the row its
 * items, count, spacing, card model, focus index and action policy. setServiceManager has to come
 * before getAdapter, which builds one HScrollAdapter lazily from the Context and
 * ItemBinderResolver services and then reuses it; setView stores the row view and passes it on to
 * the action policy. applyLine stamps a line on every child item, marks the adapter data stale and
 * resets focus to the first item. Focus moves reported by the action policy become background
 * poster changes, and start, pause and stop reach only the items whose views are attached.
 */
package com.norlelor.video.app.epg.ui.membercenter.card.hscroll

import android.content.Context
import com.norlelor.uikit.actionpolicy.ActionPolicy
import com.norlelor.uikit.adapter.GroupBaseAdapter
import com.norlelor.uikit.card.Card
import com.norlelor.uikit.item.Item
import com.norlelor.uikit.model.CardInfoModel
import com.norlelor.uikit.protocol.ServiceManager
import com.norlelor.uikit.resolver.ItemBinderResolver
import com.norlelor.video.app.epg.ui.membercenter.card.MemberCenterCardUikitData
import com.norlelor.video.app.epg.ui.membercenter.card.MemberCenterViewModelProvider
import com.norlelor.video.app.epg.ui.membercenter.card.model.BackGroundPoster
import com.norlelor.video.component.widget.HorizontalGridView
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.uikit2.actionpolicy.BlocksViewListener
import com.norlelor.video.lib.share.uikit2.contract.HScrollItemContract
import com.norlelor.video.lib.share.uikit2.item.HScrollItemType
import com.norlelor.video.lib.share.uikit2.view.HScrollView
import com.norlelor.video.lib.share.utils.ResourceUtil

class MemberHScrollItem(private val uikitData: MemberCenterCardUikitData) : MemberHScrollContract.HScrollCallback {
    private val TAG = "MemberHScrollItem"

    /**
     * Set only by setView, and only to a HScrollView2; while it is unset the grid and visible-item
     * methods return early or yield null.
     */
    private var view: MemberHScrollContract.HScrollView2? = null
    private var serviceManager: ServiceManager? = null

    // 复用的 Adapter 实例，在首次 getAdapter 时创建
    private var adapter: HScrollAdapter? = null

    // 标记是否需要刷新数据（首次创建或 applyLine 后为 true）
    private var needsDataRefresh = true

    // 焦点 Position（索引）
    private var focusedIndex = 0

    private val focusHelper = HScrollFocusHelper(this)
    /**
     * Focus moves reported by the policy go to onItemFocusChanged, which swaps the page background
     * poster.
     */
    private val actionPolicy = MemberHScrollActionPolicy(focusHelper, uikitData).also {
        it.setFocusChangeListener { newFocusPos -> onItemFocusChanged(newFocusPos) }
    }

    fun getView() = view

    /**
     * 刷新焦点策略绑定
     * 从 Card 所在 Page 的 UserActionPolicy 中查找
     */
    fun refreshFocusPolicy() {
        focusHelper.bindFocusPolicy()
    }

    fun setServiceManager(serviceManager: ServiceManager?) {
        if (serviceManager == null) {
            LogUtils.e(TAG, "setServiceManager: serviceManager is null")
        }
        // Stored even when null, so a later getAdapter that still has to create the adapter
        // returns null.
        this.serviceManager = serviceManager
    }

    fun applyLine(line: Int) {
        setLineForChildItems(line)
        // 标记需要刷新 Adapter 数据，并重置焦点位置为第一个
        needsDataRefresh = true
        focusedIndex = 0  // 重置焦点到第一个 item
    }

    override fun setView(view: HScrollItemContract.View) {
        // Any other view type is rejected, and the previously stored view stays with this item and
        // with the action policy.
        if (view !is MemberHScrollContract.HScrollView2) {
            LogUtils.e(TAG, "setView: invalid view, view=", view)
            return
        }
        this.view = view
        actionPolicy.setHScrollView(view)
    }

    override fun getActionPolicy(view: HScrollView): ActionPolicy {
        return actionPolicy
    }

    override fun getAdapter(): GroupBaseAdapter? {
        // 如果 adapter 还不存在，创建并设置数据
        if (adapter == null) {
            val context = getContext()
            val baseViewBinderResolver = serviceManager?.getService(ItemBinderResolver::class.java)
            // Missing services leave adapter null, so the next call tries to create it again
            // instead of caching the failure.
            if (context == null || baseViewBinderResolver == null) {
                LogUtils.e(
                    TAG,
                    "getAdapter: invalid data, context=",
                    context,
                    ", baseViewBinderResolver=",
                    baseViewBinderResolver
                )
                return null
            }

            // The adapter is built once and reused; after applyLine, later calls reload
            // uikitData.itemList into the same adapter, and only that reload path clears
            // needsDataRefresh.
            adapter = createAdapter(context, baseViewBinderResolver)
            // 首次创建时设置数据
            adapter?.setData(uikitData.itemList)
        } else if (needsDataRefresh) {
            // Adapter 已存在但需要刷新数据（如 applyLine 后）
            adapter?.setData(uikitData.itemList)
            // 重置标记
            needsDataRefresh = false
        }
        return adapter
    }

    private fun getContext(): Context? {
        return serviceManager?.getService(Context::class.java)
    }

    fun createAdapter(
        context: Context,
        resolver: ItemBinderResolver
    ): HScrollAdapter {
        return HScrollAdapter(context, resolver, this)
    }

    override fun getCardInfoModel(): CardInfoModel? {
        return uikitData.cardInfoModel
    }

    /**
     * 取 body_style 的 space_h，无卡片数据时默认 48px
     */
    override fun getItemSpace(): Int {
        val cardInfoModel = uikitData.cardInfoModel
        return if (cardInfoModel != null) {
            val body = cardInfoModel.getBody()
            body.getStyle().getSpace_h()
        } else {
            ResourceUtil.getPx(48)
        }
    }

    /**
     * 获取 HScrollItem 的类型
     */
    override fun getItemType(): HScrollItemType? {
        return HScrollItemType.BODY
    }

    override fun getItems(): List<Item>? {
        return uikitData.itemList
    }

    override fun getCount(): Int {
        return uikitData.itemCount
    }

    override fun getItemIndex(item: Item): Int {
        val size = uikitData.itemList.size
        for (i in 0..<size) {
            // Compares by identity, so an equal but distinct Item yields -1.
            if (uikitData.itemList.get(i) === item) {
                return i
            }
        }
        return -1
    }

    override fun setFocusedIndex(index: Int) {
        // Out-of-range indexes are ignored: with 5 items, index 5 or -1 leaves focusedIndex
        // unchanged.
        if (index >= 0 && index < getItemCount()) {
            focusedIndex = index
        }
    }

    override fun getFocusedIndex(): Int {
        return focusedIndex
    }

    /**
     * The row is always focusable, never uses a fixed layout and never loops.
     */
    override fun isFocusable(): Boolean {
        return true
    }

    override fun updateFocus() {
        view?.updateFocusPosition(this)
    }

    override fun isFixedLayout(): Boolean {
        return false
    }

    override fun isLoopEnabled(): Boolean {
        return false
    }

    fun getCard(): Card? {
        return uikitData.card
    }

    fun getHorizontalGridView(): HorizontalGridView? {
        return view?.horizontalGridView
    }

    private fun onItemFocusChanged(newFocusPos: Int) {
        LogUtils.d(TAG, "onItemFocusChangedListener: newFocusPos=")
        val context = getContext()
        if (context == null) {
            LogUtils.e(TAG, "onItemFocusChangedListener: context is null")
            return
        }
        // The poster URL depends on the newly focused position; an empty URL keeps the current
        // background.
        val netUrl = uikitData.getBigPosterUrl(newFocusPos)
        if (netUrl.isEmpty()) {
            LogUtils.e(TAG, "onItemFocusChangedListener: netUrl is empty")
            return
        }
        // The view model is looked up on each call from the Context; if none is found, the poster
        // change is dropped.
        MemberCenterViewModelProvider.getMemberCenterViewModel(context)?.onPosterUrlChanged(
            BackGroundPoster(netUrl),
            "onItemFocusChangedListener"
        )
    }

    private fun setLineForChildItems(line: Int) {
        LogUtils.e(TAG, "setLineForChildItems: line=", line)
        for (item in uikitData.itemList) {
            item.setLine(line)
        }
    }

    /**
     * 获取横滑卡片的真实大小
     */
    fun getItemCount(): Int {
        // Reads uikitData.itemCount, which setFocusedIndex and the visible-item clamps use as the
        // upper bound.
        return uikitData.itemCount
    }

    /**
     * 启动 HScrollItem 内当前页面可见的 itemView 资源
     */
    fun startVisibleItems() {
        val view = view ?: return
        val hgv = view.horizontalGridView
        if (hgv == null) {
            return
        }
        val childCount = hgv.getChildCount()
        // No attached children means nothing is on screen, so no item is started.
        if (childCount <= 0) {
            return
        }
        val firstVisibleIndex = hgv.getFirstAttachedPosition()
        var lastVisibleIndex = hgv.getLastAttachedPosition()

        // 边界检查
        if (firstVisibleIndex < 0 || lastVisibleIndex < firstVisibleIndex) {
            // A negative first position or an inverted range means the grid has no usable attached
            // range.
            return
        }

        val itemCount = uikitData.itemCount
        // Clamps to the data size: with attached positions 3..7 and 6 items, items 3..5 start;
        // with 0 items the range becomes 3..-1 and the loop runs no times.
        if (lastVisibleIndex >= itemCount) {
            lastVisibleIndex = itemCount - 1
        }
        for (i in firstVisibleIndex..lastVisibleIndex) {
            val item = uikitData.itemList.get(i)
            item.start()
        }
    }

    /**
     * 通知 HScrollItem 内当前页面可见的 itemView 资源：暂停资源的加载
     */
    fun pauseVisibleItems() {
        val view = view ?: return
        val hgv = view.horizontalGridView
        if (hgv == null) {
            return
        }
        val childCount = hgv.getChildCount()
        if (childCount <= 0) {
            return
        }
        // Same attached-range checks and clamping as startVisibleItems, calling pause instead of
        // start.
        val firstVisibleIndex = hgv.getFirstAttachedPosition()
        var lastVisibleIndex = hgv.getLastAttachedPosition()

        // 边界检查
        if (firstVisibleIndex < 0 || lastVisibleIndex < firstVisibleIndex) {
            return
        }

        val itemCount = uikitData.itemCount
        if (lastVisibleIndex >= itemCount) {
            lastVisibleIndex = itemCount - 1
        }
        for (i in firstVisibleIndex..lastVisibleIndex) {
            val item = uikitData.itemList.get(i)
            item.pause()
        }
    }

    /**
     * 通知 HScrollItem 内当前页面可见的 itemView 资源：停止其加载
     */
    fun stopVisibleItems() {
        val view = view ?: return
        val hgv = view.horizontalGridView
        if (hgv == null) {
            return
        }
        val childCount = hgv.getChildCount()
        if (childCount <= 0) {
            return
        }
        // Same checks and clamping as startVisibleItems, calling stop on each attached item.
        val firstVisibleIndex = hgv.getFirstAttachedPosition()
        var lastVisibleIndex = hgv.getLastAttachedPosition()

        // 边界检查
        if (firstVisibleIndex < 0 || lastVisibleIndex < firstVisibleIndex) {
            return
        }

        val itemCount = uikitData.itemCount
        if (lastVisibleIndex >= itemCount) {
            lastVisibleIndex = itemCount - 1
        }
        for (i in firstVisibleIndex..lastVisibleIndex) {
            val item = uikitData.itemList.get(i)
            item.stop()
        }
    }

    fun getHorizontalGridView2(): HorizontalGridView {
        // Requires a prior setView whose view has a horizontalGridView; otherwise the !! throws
        // NullPointerException.
        return view!!.horizontalGridView!!
    }

    fun getChildItems(): MutableList<Item> {
        return uikitData.itemList
    }

    fun getFocusPosition(): Int {
        return focusedIndex
    }

    fun getItemPosition(item: Item): Int {
        // Position lookups share getItemIndex's identity match and return -1 for items that are
        // absent.
        return getItemIndex(item)
    }

    fun setFocusPosition(position: Int) {
        // Goes through setFocusedIndex, so the same range check applies.
        setFocusedIndex(position)
    }

    /**
     * The first item position the row shows, 0 while the row has no view.
     */
    fun getScrollPosition(): Int {
        val position = getHorizontalGridView()?.firstAttachedPosition ?: 0
        // A negative attached position, such as -1, is also reported as 0.
        return if (position < 0) 0 else position
    }

    fun resetFocusPosition() {
        // Unlike applyLine, leaves the adapter data untouched.
        focusedIndex = 0
    }

    fun getFocusPolicy(): BlocksViewListener? {
        return focusHelper.getFocusPolicy()
    }

    companion object
}
