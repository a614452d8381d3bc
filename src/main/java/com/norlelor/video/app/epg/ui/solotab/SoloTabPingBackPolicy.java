package com.norlelor.video.app.epg.ui.solotab;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.norlelor.uikit.actionpolicy.UserActionPolicy;
import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.page.Page;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.pingback.PingBackParams;

/**
 * The single-category page's card pingbacks: a block-show pingback (t=21) for the card the focus
 * lands on, once per card until the focus leaves the page (or the page is hidden), and the page's
 * tab source and rpage saved for the pingbacks of the pages opened from it.
 */
public class SoloTabPingBackPolicy extends UserActionPolicy {
    private static final String TAG = "SoloTabPingBackPolicy";
    private final Context context;
    private final Page page;
    private final SoloTabInfoModel tabInfo;
    private boolean focusReported;
    private int reportedCardId = -1;

    public SoloTabPingBackPolicy(Context context, Page page, SoloTabInfoModel tabInfo) {
        this.context = context;
        this.page = page;
        this.tabInfo = tabInfo;
    }

    public void setFocusReported(boolean focusReported) {
        this.focusReported = focusReported;
    }

    @Override
    public void onFocusPositionChanged(ViewGroup parent, int position, boolean hasFocus) {
        if (!hasFocus || position < 0 || position >= page.getItemCount()) {
            return;
        }
        Card card = page.getCardByPosition(position);
        if (card == null || card.getModel() == null) {
            return;
        }
        if (focusReported && card.getId() == reportedCardId) {
            return;
        }
        focusReported = true;
        reportedCardId = card.getId();
        PingBackParams params = new PingBackParams();
        params.add("t", "21")
                .add("bstp", SoloTabUtils.getMemberCenterValue(tabInfo, "1"))
                .add("rpage", getRpage())
                .add("block", TextUtils.isEmpty(card.getModel().getName()) ? String.valueOf(card.getId()) : card.getModel().getName())
                .add("ce", tabInfo.getE() == null ? "" : tabInfo.getE())
                .add("c1", tabInfo.getChannelId() == null ? "" : tabInfo.getChannelId());
        LogUtils.d(TAG, "card show pingback, position=", position, ", card=", card.getId());
        PingBack.getInstance().postQYPingbackToMirror(params.build());
    }

    /** The focus left the page: the card it comes back to is shown anew. */
    @Override
    public void onFocusLost(ViewGroup parent, BlocksView.ViewHolder holder) {
        focusReported = false;
    }

    /** The pages opened from this one name it as their source. */
    public void saveSoloPingBackParams() {
        PingBackUtils.setTabSrc(tabInfo.getTabSrc());
        PingBackUtils.setRpage(getRpage());
    }

    private String getRpage() {
        return "pt_solo_" + (TextUtils.isEmpty(tabInfo.getTabName()) ? tabInfo.getPageEntryName() : tabInfo.getTabName());
    }
}
