package com.norlelor.video.lib.share.uikit2.view.playlist

import android.content.Context
import android.util.AttributeSet
import com.norlelor.video.component.widget.BlocksView

/**
 * The BlocksView a play list is shown in; its adapter loads the items' pictures only while it is
 * not scrolling.
 */
open class PlayListView : BlocksView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
