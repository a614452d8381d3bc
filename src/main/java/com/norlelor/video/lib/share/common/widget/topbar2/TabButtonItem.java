/*
 * A back-tab button for the top bar that uses the home icons. After the base click handling runs,
 * a bar listener that returns true consumes the click. Otherwise the TopBarCallback given at
 * construction gets onBackTabClick.
 */
package com.norlelor.video.lib.share.common.widget.topbar2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.callback.TopBarCallback;
import com.norlelor.video.lib.share.common.widget.topbar.item.base.BaseTopBarButtonItem;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

/**
 * The back tab's button: a click goes to the page's callback (back to the tabs), unless a click
 * listener of the bar consumes it.
 */
public class TabButtonItem extends BaseTopBarButtonItem {
    private static final String TAG = "BaseTopBarItem/TabButtonItem";
    /**
     * Fixed at construction and may be null. In that case, a click that no listener consumes ends
     * after the log.
     */
    private final TopBarCallback callback;

    public TabButtonItem(Context context, ViewGroup parent, TopBarCallback callback) {
        super(context, parent);
        this.callback = callback;
        name = ResourceUtil.getStr(R.string.top_bar_time_name_back_tab);
        focusedIconRes = R.drawable.icon_general_focus_m_home;
        unfocusedIconRes = R.drawable.icon_general_default_m_home;
    }

    @Override
    public void onClick(View v) {
        // This class does not override sendBtnClickPingBack, so this call sends no pingback even
        // when needSendPingback is set.
        super.onClick(v);
        if (onItemClickListener != null && onItemClickListener.onItemClick(getCurClass(), pingbackParams, itemView)) {
            return;
        }
        LogUtils.i(TAG, "onClick, callback = ", callback);
        if (callback != null) {
            callback.onBackTabClick();
        }
    }
}
