/*
 * Posts a single tab pingback to LongYuan, with rpage set to "tab_" plus the current tab name. The
 * caller supplies block, rseat, c1 and r, while rt and t are fixed.
 */
package com.norlelor.video.app.epg.home.pingback2;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.share.pingback.PingBackCollectionFieldUtils;
import com.norlelor.video.lib.share.pingback.PingBackParams;

public final class TabPingback {

    public static void postTabPingback(String block, String rseat, String c1, String r) {
        AppMethodBeat.i(14342);
        PingBackParams pbParam = new PingBackParams();
        // The tab name is read at call time, so the pingback reflects whichever tab is current
        // when it is posted.
        pbParam.add("rpage", "tab_" + PingBackCollectionFieldUtils.getTabName())
                .add("block", block)
                .add("rseat", rseat)
                .add("c1", c1)
                .add("r", r)
                .add("rt", "i")
                .add("t", "20");
        PingBack.getInstance().postPingBackToLongYuan(pbParam.build());
        AppMethodBeat.o(14342);
    }

}
