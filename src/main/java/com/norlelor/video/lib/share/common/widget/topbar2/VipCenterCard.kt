/*
 * Builds and drives a top bar card with two focusable buttons that show the titles of the two
 * activities in a VipCenterCardActCollection, or an empty view when either activity is missing.
 * setItemView inflates the layout and creates both button containers, so the listener setters and
 * the refresh in onCardDetach only reach the buttons after it has run. Focus changes switch each
 * title between a scrolling marquee and a truncated line. A click opens the activity URL in the
 * web page route, adding an fc query parameter when the URL lacks one, and sends a click pingback.
 * Opening the card sends its own pingback.
 */
package com.norlelor.video.lib.share.common.widget.topbar2

import android.content.Context
import android.net.Uri
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.norlelor.video.app.epg.api.topbar2.BaseTopBarItemView2
import com.norlelor.video.app.epg.api.topbar2.TopBarLayout2
import com.norlelor.video.core.uicomponent.witget.textview.IQMarqueeText
import com.norlelor.video.lib.framework.core.pingback.PingBack
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.common.model.VipCenterCardActCollection
import com.norlelor.video.lib.share.common.model.VipCenterCardActInfo
import com.norlelor.video.lib.share.utils.AnimationUtil
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.gitvvideo.letv.R

class VipCenterCard(context: Context, rootView: TopBarLayout2, pos: Int) : TopBarCard(context, rootView, pos) {

    /**
     * hashCode() is in the tag so log lines from separate card instances can be told apart.
     */
    private val tag = "VipCenterCard@${hashCode()}"

    private var buttonContainer: ViewGroup? = null
    private var firstContainer: ViewGroup? = null
    private var secondContainer: ViewGroup? = null
    private var firstText: IQMarqueeText? = null
    private var secondText: IQMarqueeText? = null
    private var emptyView: View? = null

    /**
     * Set from outside through setActCollection and only read later, by onCardDetach, the click
     * handler and the open pingback, so a new collection appears on screen only at the next
     * onCardDetach.
     */
    private var actCollection: VipCenterCardActCollection? = null

    fun setActCollection(collection: VipCenterCardActCollection?) {
        actCollection = collection
    }

    // 具体卡片的实现，入参为上面的View，具体的子类去转型，做变量、事件与功能的初始化
    override fun setItemView(view: BaseTopBarItemView2?) {
        super.setItemView(view)

        // With attachToRoot set to true, inflate returns cardView itself, so the findViewById
        // calls below search the whole card.
        val root = LayoutInflater.from(context).inflate(R.layout.top_bar_vip_center_card, cardView, true)
        buttonContainer = root.findViewById(R.id.btn_container)

        // createItemView puts the IQMarqueeText at child index 0, which the getChildAt(0) cast
        // relies on; if it were null, the text would never be styled or filled.
        firstContainer = createItemView()
        firstText = firstContainer?.getChildAt(0) as? IQMarqueeText
        buttonContainer?.addView(firstContainer)

        secondContainer = createItemView()
        (secondContainer?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = ResourceUtil.getPx(18)
        secondText = secondContainer?.getChildAt(0) as? IQMarqueeText
        buttonContainer?.addView(secondContainer)

        // Applies the same styling createItemView already set, then adds the marquee listener,
        // which exists only here.
        firstText?.apply { setupMarqueeText(this) }
        secondText?.apply { setupMarqueeText(this) }

        emptyView = root.findViewById(R.id.empty_view)
    }

    private fun setupMarqueeText(text: IQMarqueeText) {
        // Each title scrolls at most three times before the listener switches truncation off.
        text.setRepeatLimit(3)
        text.textView.includeFontPadding = false
        text.textView.setTextColor(ResourceUtil.getColorStateList(R.color.epg_vip_center_card_item_txt_selector))
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.dimen_24sp).toFloat())
        text.setPadding(ResourceUtil.getDimen(R.dimen.dimen_15dp), 0, ResourceUtil.getDimen(R.dimen.dimen_15dp), 0)
        // Both the wrapper and its inner TextView copy the focused or pressed state of the
        // container, so the color selector follows the button's focus.
        text.isDuplicateParentStateEnabled = true
        text.textView.isDuplicateParentStateEnabled = true
        text.setTruncateAtEnd(true)
        text.setOnMarqueeListener(MarqueeCallback(text))
    }

    /**
     * Only onMarqueeEnd does anything: once the repeat limit is used up, truncation is turned off
     * on the text.
     */
    class MarqueeCallback(private val text: IQMarqueeText) : IQMarqueeText.OnMarqueeListener {
        override fun onMarqueeReset() {
        }

        override fun onMarqueeStart() {
        }

        override fun onMarqueeEnd() {
            text.setTruncateAtEnd(false)
            text.setTextTruncateAt(false)
        }
    }

    // 刷新数据接口
    override fun onCardDetach() {
        // The card shows buttons only when both actInfo1 and actInfo2 are present; a collection
        // holding one activity still shows the empty view.
        val data = actCollection
        if (data == null || data.actInfo1 == null || data.actInfo2 == null) {
            buttonContainer?.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
        } else {
            buttonContainer?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE

            // A null title passes straight through to setText.
            firstText?.apply { setText(data.actInfo1?.title) }
            secondText?.apply { setText(data.actInfo2?.title) }
        }
    }

    // 卡片关闭操作
    override fun onCardClosed() {
        LogUtils.d(tag, "closeCard")
    }

    // 内部组件聚焦/点击/按键
    override fun onChildFocusChange(view: View?, focused: Boolean) {
        // Only the inner buttons zoom to 1.05 times; a BaseTopBarItemView2, the top bar item
        // itself, is left unscaled.
        if (view !is BaseTopBarItemView2) {
            AnimationUtil.zoomAnimation(view, focused, 1.05f)
        }

        // Each text is selected only while its container holds focus, and truncated only while it
        // does not, so a focused title can scroll and an unfocused one ends in a truncated line.
        firstText?.isSelected = firstContainer?.hasFocus() ?: false
        firstText?.setTruncateAtEnd(firstContainer != null && !firstContainer!!.hasFocus())
        firstText?.setTextTruncateAt(firstContainer != null && !firstContainer!!.hasFocus())

        secondText?.isSelected = secondContainer?.hasFocus() ?: false
        secondText?.setTruncateAtEnd(secondContainer != null && !secondContainer!!.hasFocus())
        secondText?.setTextTruncateAt(secondContainer != null && !secondContainer!!.hasFocus())
    }

    override fun onChildClick(view: View?) {
        // Clicks on any other view are ignored.
        if (view == firstContainer || view == secondContainer) {
            val isFirst = view == firstContainer
            LogUtils.i(tag, "click, ${if (isFirst) "t1" else "t2"}")

            val actInfo = if (isFirst) actCollection?.actInfo1 else actCollection?.actInfo2
            if (actInfo == null) {
                LogUtils.e(tag, "click, null actInfo")
            } else if (actInfo.url.isNullOrEmpty()) {
                // 有效性校验
                LogUtils.e(tag, "click, null url = ${actInfo.url}")
            } else {
                val uri = Uri.parse(actInfo.url)
                val currentFc = uri.getQueryParameter("fc")
                // url 未带 fc 时补上：优先用 actInfo.fc，为空则用默认值
                val finalUrl = if (!currentFc.isNullOrEmpty()) {
                    actInfo.url
                } else {
                    val fc = actInfo.fc
                    if (fc.isNullOrEmpty()) {
                        LogUtils.d(tag, "click, use def fc $FC_DEFAULT")
                        uri.replaceQueryParameter("fc", FC_DEFAULT).toString()
                    } else {
                        LogUtils.d(tag, "click, use marketFC fc $fc")
                        uri.replaceQueryParameter("fc", fc).toString()
                    }
                }
                LogUtils.i(tag, "click ${if (isFirst) firstText?.textView?.text else secondText?.textView?.text}, url = $finalUrl")
                ARouter.getInstance().build("/web/common").withString("pageUrl", finalUrl).navigation(context)
                // The pingback is sent only after navigation starts, so clicks that fail the null
                // or empty url checks are logged but not counted.
                sendBtnClickPingBack(if (isFirst) 1 else 2, actInfo)
            }
        }
    }

    /**
     * When the key already exists, the query is rebuilt from parameter names, so each name keeps
     * only its first value, empty names are dropped, and only the key's value changes. Otherwise
     * the pair is simply appended.
     */
    private fun Uri.replaceQueryParameter(key: String, value: String?): Uri {
        val uri = this
        val oldKeys = uri.queryParameterNames
        return uri.buildUpon().also { builder ->
            if (oldKeys.contains(key)) {
                builder.clearQuery()
                oldKeys.forEach {
                    if (!it.isNullOrEmpty()) {
                        builder.appendQueryParameter(
                            it,
                            if (it == key) value else uri.getQueryParameter(it)
                        )
                    }
                }
            } else {
                builder.appendQueryParameter(key, value)
            }
        }.build()
    }

    override fun onChildKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        LogUtils.d(tag, "key, v = ", view, " , event = ", event)
        // Up on the first button is consumed and shakes the button instead of leaving the card.
        // Only ACTION_DOWN events are handled; every other key and action returns false and falls
        // through to default handling.
        if (view == firstContainer && keyCode == KeyEvent.KEYCODE_DPAD_UP && event.action == KeyEvent.ACTION_DOWN) {
            AnimationUtil.shakeAnimation(context, view, 33)
            return true
        } else if ((view == firstContainer || view == secondContainer) &&
            (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) &&
            event.action == KeyEvent.ACTION_DOWN
        ) {
            // Left or right on either button moves focus to the neighboring top bar button,
            // passing true for left, and then closes the card with false.
            topBar.requestNextBtnFocus(keyCode == KeyEvent.KEYCODE_DPAD_LEFT, position)
            close(false)
            return true
        }

        return false
    }

    // 添加监听接口
    override fun setOnFocusChangeListener(listener: View.OnFocusChangeListener?) {
        // These setters act only on containers that already exist, so calling them before
        // setItemView has no effect.
        firstContainer?.onFocusChangeListener = listener
        secondContainer?.onFocusChangeListener = listener
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        firstContainer?.setOnClickListener(listener)
        secondContainer?.setOnClickListener(listener)
    }

    override fun setOnKeyListener(listener: View.OnKeyListener?) {
        firstContainer?.setOnKeyListener(listener)
        secondContainer?.setOnKeyListener(listener)
    }

    // 埋点 - 21
    override fun sendCardOpenPingBack() {
        // A LinkedHashMap keeps the parameters in insertion order, and null values from the
        // pingback provider are sent as empty strings.
        val data = linkedMapOf<String, String>()
        data["t"] = "21"
        data["rpage"] = topBar.getPingBackProvider().getRpage() ?: ""
        data["block"] = block
        data["bstp"] = "56"
        data["ce"] = topBar.getPingBackProvider().getCE() ?: ""

        // Further parameters from the collection are added here, even when it is null.
        VipCenterTopBarItem.putCardActParams(data, actCollection)
        LogUtils.d(tag, "TopBar/PingBack, ", "sendCardOpenPingBack, ", data)
        PingBack.getInstance().postQYPingbackToMirror(data)
    }

    // 埋点 - 20
    private fun sendBtnClickPingBack(pos: Int, actInfo: VipCenterCardActInfo) {
        val data = linkedMapOf<String, String>()
        data["t"] = "20"
        data["rpage"] = topBar.getPingBackProvider().getRpage() ?: ""
        data["block"] = block
        // rseat is 1 for the first button and 2 for the second.
        data["rseat"] = pos.toString()
        data["bstp"] = "56"
        data["ce"] = topBar.getPingBackProvider().getCE() ?: ""
        data["inter_posi_code"] = actInfo.interfaceCode ?: ""
        data["strategy_code"] = actInfo.strategyCode ?: ""
        data["cover_code"] = actInfo.code ?: ""

        LogUtils.d(tag, "TopBar/PingBack, ", "onBtnClickPingBack, ", data)
        PingBack.getInstance().postQYPingbackToMirror(data)
    }

    private fun createItemView(): ViewGroup {
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_VERTICAL
            // Each button fills the width and is 84 units tall according to ResourceUtil.getPx; it
            // must be focusable to take D-pad focus and clicks.
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtil.getPx(84)).apply {
                gravity = Gravity.CENTER
            }
            isFocusable = true
            background = ResourceUtil.getDrawable(R.drawable.epg_topbar2_vip_center_card_sub_item_bg)
            addView(IQMarqueeText(context).apply {
                setRepeatLimit(3)
                textView.setTextColor(ResourceUtil.getColorStateList(R.color.epg_vip_center_card_item_txt_selector))
                setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.dimen_24sp).toFloat())
                setPadding(ResourceUtil.getDimen(R.dimen.dimen_15dp), 0, ResourceUtil.getDimen(R.dimen.dimen_15dp), 0)
                isDuplicateParentStateEnabled = true
                textView.isDuplicateParentStateEnabled = true
                setTruncateAtEnd(true)
            })
        }
    }

    companion object {
        private const val FC_DEFAULT = "a993fdb1f62c0f49"
    }
}
