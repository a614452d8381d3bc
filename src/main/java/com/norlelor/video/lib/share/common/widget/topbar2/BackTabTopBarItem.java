/*
 * Supplies a top-bar item whose button is a TabButtonItem built with the stored callback and whose
 * card is a TabCard. On each resume it forwards to the base lifecycle and then posts a pingback
 * tagged with this item's block. createButtonItem can read the callback field because the base
 * constructor only stores its arguments, and the factories run later, in initItem.
 */
package com.norlelor.video.lib.share.common.widget.topbar2;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.epg.api.topbar2.TopBarLayout2;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.share.callback.TopBarCallback;
import com.norlelor.video.lib.share.common.widget.topbar.item.base.BaseTopBarButtonItem;

import java.util.HashMap;
import java.util.Map;

public class BackTabTopBarItem extends TopBarItem {
    private final TopBarCallback callback;

    public BackTabTopBarItem(Context context, TopBarLayout2 topBarLayout2, int position, TopBarCallback callback) {
        super(context, topBarLayout2, position);
        this.callback = callback;
    }

    @Override
    protected BaseTopBarButtonItem createButtonItem(Context context, TopBarLayout2 topBarLayout2, int position) {
        AppMethodBeat.i(79253);
        TabButtonItem tabButtonItem = new TabButtonItem(context, topBarLayout2, this.callback);
        AppMethodBeat.o(79253);
        return tabButtonItem;
    }

    @Override
    protected TopBarCard createCard(Context context, TopBarLayout2 topBarLayout2, int position) {
        AppMethodBeat.i(79255);
        TabCard tabCard = new TabCard(context, topBarLayout2, position);
        AppMethodBeat.o(79255);
        return tabCard;
    }

    @Override
    public void onResume() {
        AppMethodBeat.i(79257);
        super.onResume();
        // Runs after super.onResume, so the button has resumed first. It reads mTopBar, which
        // initItem assigns, so initItem must already have run.
        sendPingback();
        AppMethodBeat.o(79257);
    }

    private void sendPingback() {
        AppMethodBeat.i(79259);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("rpage", this.mTopBar.getRPage());
        hashMap.put("t", "21");
        hashMap.put("bstp", "1");
        hashMap.put("c1", "");
        hashMap.put("r", "");
        hashMap.put("block", getBlock());
        hashMap.put("position", "");
        PingBack.getInstance().postQYPingbackToMirror(hashMap);
        AppMethodBeat.o(79259);
    }

    @Override
    protected String getBlock() {
        // setupItem also passes this value to the button and the card, so the card-open pingback
        // carries the same block.
        return "back_tab";
    }
}
