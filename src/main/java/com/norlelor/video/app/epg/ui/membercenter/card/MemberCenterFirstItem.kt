/*
 * Puts a member-center horizontal scroller into a UIKit card as its first item. It builds a
 * MemberHScrollItem from the same card data and hands it lifecycle calls (start, pause, stop),
 * focus and scroll queries, the service manager and the item's line. It also acts as presenter for
 * a MemberCenterContract view. attachView must run before show, or the scroller's focus policy is
 * never passed to the view. The left code getters read from that view as well. The card data
 * object is shared: this item returns it to callers and the scroller is built from it.
 */
package com.norlelor.video.app.epg.ui.membercenter.card

import com.norlelor.uikit.UIKitConstants
import com.norlelor.uikit.card.Card
import com.norlelor.uikit.item.Item
import com.norlelor.uikit.protocol.ServiceManager
import com.norlelor.video.component.widget.HorizontalGridView
import com.norlelor.video.app.epg.ui.membercenter.card.hscroll.MemberHScrollContract
import com.norlelor.video.app.epg.ui.membercenter.card.hscroll.MemberHScrollItem
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.uikit2.item.IHScrollItem
import com.norlelor.video.lib.share.uikit2.item.LifecycleItem
import com.norlelor.video.lib.share.utils.ResourceUtil

/**
 * @desc 会员中心首个Item
 */
class MemberCenterFirstItem(private val uikitData: MemberCenterCardUikitData, cardHashCode: String, ) :
    LifecycleItem(), MemberCenterContract.Presenter, IHScrollItem {
    private val tag = "MemberCenterItem@$cardHashCode"
    override fun getWidth(): Int = -1
    override fun getHeight(): Int {
        LogUtils.d(tag, "getHeight")
        return ResourceUtil.getPx(759)
    }

    override fun getType(): UIKitConstants.Type {
        return UIKitConstants.Type.ITEM_TYPE_MEMBER_CENTER_FIRST_ITEM
    }

    private var view: MemberCenterContract.View? = null
    private val hScrollItem: MemberHScrollItem = MemberHScrollItem(uikitData)

    /**
     * 透传 ServiceManager 给横滑Item
     */
    fun initServiceManager(serviceManager: ServiceManager) {
        hScrollItem.setServiceManager(serviceManager)
    }

    override fun assignParent(parent: Card?) {
        //设置父布局
        super.assignParent(parent)
        // Runs after super.assignParent, so the scroller's focus policy is refreshed only once the
        // new parent is assigned.
        hScrollItem.refreshFocusPolicy()
    }


    fun bindLine() {
        // Hands the item's current line to the scroller. Call this again whenever the line
        // changes, because the scroller keeps whatever it was last given.
        hScrollItem.applyLine(line)
    }

    override fun onStart() {
        hScrollItem.startVisibleItems()
    }

    override fun onPause() {
        hScrollItem.pauseVisibleItems()
    }

    override fun onStop() {
        hScrollItem.stopVisibleItems()
    }

    override fun getScrollData(): MemberHScrollContract.HScrollCallback {
        // An unchecked cast: if MemberHScrollItem does not implement HScrollCallback, this throws
        // ClassCastException.
        return hScrollItem as MemberHScrollContract.HScrollCallback
    }

    override fun attachView(view: MemberCenterContract.View) {
        LogUtils.d(tag, "onViewBind()")
        this.view = view
    }

    override fun release() {
        LogUtils.d(tag, "onViewUnbind()")
    }

    override fun show() {
        LogUtils.d(tag, "onViewShow")
        // Does nothing if no view has been attached, because of the safe call.
        view?.setPageActionPolicy(hScrollItem.getFocusPolicy())
    }

    override fun hide() {
        LogUtils.d(tag, "onViewHide")
    }

    override fun getDataManager(): MemberCenterCardUikitData {
        return uikitData
    }

    fun getGridView(): HorizontalGridView {
        return hScrollItem.getHorizontalGridView2()
    }

    override fun getChildItems(): MutableList<Item> {
        return hScrollItem.getChildItems()
    }

    override fun getFocusPosition(): Int {
        return hScrollItem.getFocusPosition()
    }

    override fun getItemPosition(itemInfo: Item): Int {
        return hScrollItem.getItemPosition(itemInfo)
    }

    override fun setFocusPosition(position: Int) {
        hScrollItem.setFocusPosition(position)
    }

    override fun getScrollPosition(): Int {
        return hScrollItem.getScrollPosition()
    }

    override fun resetFocusPosition() {
        hScrollItem.resetFocusPosition()
    }

    fun getLeftInterPosiCode2(): String {
        // This getter and the two below return "" when no view is attached or the view returns
        // null.
        return view?.getLeftInterPosiCode() ?: ""
    }

    fun getLeftStrategyCode2(): String {
        return view?.getLeftStrategyCode() ?: ""
    }

    fun getLeftCoverCode2(): String {
        return view?.getLeftCoverCode() ?: ""
    }
}
