/*
 * Adds a history entry to the second top bar by supplying TopBarItem with a HistoryButton, no
 * card, and the block name "history". On a click, BaseTopBarButtonItem first sends the pingback if
 * the params ask for one. The click is then offered to the bar's listener. Only when that listener
 * is absent or returns false does the button open the play history activity.
 */
package com.norlelor.video.lib.share.common.widget.topbar2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.app.epg.api.topbar2.TopBarLayout2;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.topbar.item.base.BaseTopBarButtonItem;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.utils.AlbumUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

import java.util.HashMap;
import java.util.Map;

/**
 * "history" top bar item: a button that opens the watch history page. It has no card.
 */
public class HistoryItemTopBar extends TopBarItem {

    public HistoryItemTopBar(Context context, TopBarLayout2 topBarLayout2, int position) {
        super(context, topBarLayout2, position);
    }

    @Override
    protected BaseTopBarButtonItem createButtonItem(Context context, TopBarLayout2 topBarLayout2, int i) {
        return new HistoryButton(context, topBarLayout2);
    }

    @Override
    protected TopBarCard createCard(Context context, TopBarLayout2 topBarLayout2, int i) {
        return null;
    }

    @Override
    protected String getBlock() {
        return "history";
    }

    /** The history button: a click opens the watch history page unless a bar listener takes it. */
    public static class HistoryButton extends BaseTopBarButtonItem {
        private static final String TAG = "BaseTopBarItem/HistoryButton";

        public HistoryButton(Context context, ViewGroup parent) {
            super(context, parent);
            // initItemView and the focus handlers read these values. No compare or experiment
            // icons are set, so setUnfocusedIcon falls back to unfocusedIconRes.
            name = ResourceUtil.getStr(R.string.top_bar_time_name_history);
            focusedIconRes = R.drawable.icon_general_focus_m_history;
            unfocusedIconRes = R.drawable.icon_general_default_m_history;
        }

        @Override
        public void onClick(View v) {
            // Running the base handler first sends the pingback before the listener sees the
            // click, so the pingback goes out even when a listener consumes it.
            super.onClick(v);
            if (onItemClickListener != null && onItemClickListener.onItemClick(getCurClass(), pingbackParams, itemView)) {
                return;
            }
            LogUtils.i(TAG, "onClick, open history");
            AlbumUtils.startPlayhistoryActivity(context);
        }

        @Override
        protected void sendBtnClickPingBack() {
            Map<String, String> params = new HashMap<>();
            params.put("t", "20");
            // Without a bar manager, rpage is sent empty. block is whatever setBlock stored, and
            // it is empty by default.
            params.put("rpage", mTopBarManager != null ? mTopBarManager.getRPage() : "");
            params.put("block", block);
            params.put("rseat", "history");
            PingBack.getInstance().postQYPingbackToMirror(params);
        }
    }
}
