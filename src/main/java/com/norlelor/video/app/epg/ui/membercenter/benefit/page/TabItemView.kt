/*
 * A benefit tab list item built on a tile style: its ID_TITLE text tile shows the tab name at a
 * fixed height with side padding, and the view zooms with focus. pageId and displayId are plain
 * fields for callers.
 */
package com.norlelor.video.app.epg.ui.membercenter.benefit.page

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.norlelor.tileui.group.TileView
import com.norlelor.tileui.tile.TextTile
import com.norlelor.video.lib.share.utils.AnimationUtil
import com.norlelor.video.lib.share.utils.ResourceUtil

/**
 * Description:设置固定高度，用TextTile显示文字
 */
class TabItemView : TileView, View.OnFocusChangeListener {
    private var titleTile: TextTile? = null
    var pageId: String = ""

    var displayId: String? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * All three constructors run this, so the style, sizing and focus listener apply however the
     * view is created. If the style has no ID_TITLE tile, setText does nothing and getTabName
     * returns null.
     */
    private fun initView() {
        setStyle("rank_list_navigation", "_vip")
        titleTile = getTextTile("ID_TITLE")
        onFocusChangeListener = this
        applySizing()
    }

    private fun applySizing() {
        // The 66 height and the 30 side padding are converted to pixels through
        // ResourceUtil.getPx.
        titleTile?.height = ResourceUtil.getPx(66)
        //文字左右预留边距
        titleTile?.setPadding(ResourceUtil.getPx(30), 0, ResourceUtil.getPx(30), 0)
    }

    fun setText(text: String?) {
        titleTile?.text = text
    }

    fun getTabName(): String? {
        return titleTile?.text?.toString()
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Passes the focus state and a zoom factor of 1.1 to AnimationUtil for this view.
        AnimationUtil.zoomAnimation(v, hasFocus, 1.1f)
    }
}
