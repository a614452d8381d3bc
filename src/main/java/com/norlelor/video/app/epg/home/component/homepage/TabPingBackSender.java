/*
 * Static helpers that read the current tab state from the HomePingBackSender singleton, add it to
 * a PingBackParams builder and post the result. The rpage and switch pingbacks go through
 * postQYPingbackToMirror, and the block and stay pingbacks go through postPingBackToLongYuan. The
 * stay and switch senders measure time since a caller-supplied timestamp with
 * SystemClock.elapsedRealtime, so those timestamps must come from the same clock. Both drop any
 * interval under 500 ms. Their bookTab flag picks the book variants of ce, block, count, resource,
 * tab value and rpage.
 */
package com.norlelor.video.app.epg.home.component.homepage;

import android.os.SystemClock;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.epg.home.data.pingback.HomePingBackSender;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.share.pingback.PingBackParams;

public class TabPingBackSender {
    public static void sendRpagePingBack() {
        AppMethodBeat.i(151);
        HomePingBackSender sender = HomePingBackSender.getInstance();
        PingBackParams params = new PingBackParams();
        String rpage = sender.getRpage();
        String startTab = sender.getTabValue();
        // rpage is the sender's rpage with the tab value appended; for example "a" and "b" give
        // "ab". s2, s3 and s4 are always sent as empty strings.
        params.add("t", "22").add("rpage", rpage + startTab).add("ce", sender.getCe()).add("tnord", sender.getTabOrder()).add("bstp", "1").add("s2", "").add("s3", "").add("s4", "");
        PingBack.getInstance().postQYPingbackToMirror(params.build());
        AppMethodBeat.o(151);
    }

    public static void sendTabBlockPingBack() {
        AppMethodBeat.i(160);
        HomePingBackSender sender = HomePingBackSender.getInstance();
        PingBackParams params = new PingBackParams();
        // Block is "tab_" plus the sender's tab block; the sender's ce is sent under the key "e"
        // here, not "ce".
        params.add("t", "21").add("bstp", "1").add("qtcurl", "tab栏").add("block", "tab_" + sender.getTabBlock()).add("e", sender.getCe()).add("tabresource", sender.getTabResource()).add("count", sender.getTabCount());
        PingBack.getInstance().postPingBackToLongYuan(params.build());
        AppMethodBeat.o(160);
    }

    public static void sendTabStayPingBack(boolean bookTab, long pageInTimestamp) {
        AppMethodBeat.i(168);
        // Example: entering at 10000 and calling at 10300 gives 300 and returns without sending;
        // calling at 12500 sends td "2500".
        long duration = SystemClock.elapsedRealtime() - pageInTimestamp;
        if (duration < 500) {
            AppMethodBeat.o(168);
            return;
        }
        String ce = bookTab ? HomePingBackSender.getInstance().getBookCe() : HomePingBackSender.getInstance().getCe();
        String block = bookTab ? HomePingBackSender.getInstance().getBookTabBlock() : HomePingBackSender.getInstance().getTabBlock();
        String tabCount = bookTab ? HomePingBackSender.getInstance().getBookTabCount() : HomePingBackSender.getInstance().getTabCount();
        String tabResource = bookTab ? HomePingBackSender.getInstance().getBookTabResource() : HomePingBackSender.getInstance().getTabResource();
        JSONObject exdata = HomePingBackSender.getInstance().getExtraData();
        PingBackParams params = new PingBackParams();
        // qtcurl and block carry the same "tab_" + block value.
        params.add("t", "21").add("bstp", "1").add("qtcurl", "tab_" + block).add("block", "tab_" + block).add("e", ce).add("td", String.valueOf(duration)).add("tabresource", tabResource).add("count", tabCount);
        // Extra-data keys are added after the fixed keys, each value read with getString; a null
        // or empty object adds nothing.
        if (!(exdata == null || exdata.keySet().isEmpty())) {
            for (String key : exdata.keySet()) {
                params.add(key, exdata.getString(key));
            }
        }
        PingBack.getInstance().postPingBackToLongYuan(params.build());
        AppMethodBeat.o(168);
    }

    public static void sendTabSwitchPingBack(boolean bookTab, long switchTimeStamp) {
        AppMethodBeat.i(176);
        // Same 500 ms floor as the stay pingback; the interval is sent under "tm" instead of "td".
        long duration = SystemClock.elapsedRealtime() - switchTimeStamp;
        if (duration < 500) {
            AppMethodBeat.o(176);
            return;
        }
        HomePingBackSender sender = HomePingBackSender.getInstance();
        PingBackParams params = new PingBackParams();
        String ce = bookTab ? HomePingBackSender.getInstance().getBookCe() : HomePingBackSender.getInstance().getCe();
        String tabValue = bookTab ? HomePingBackSender.getInstance().getBookTabValue() : HomePingBackSender.getInstance().getTabValue();
        // For book tabs, both the rpage prefix and the tab value suffix come from the book
        // getters.
        params.add("t", "30").add("rpage", (bookTab ? sender.getBookRpage() : sender.getRpage()) + tabValue).add("ce", ce).add("tm", String.valueOf(duration)).add("bstp", "1");
        PingBack.getInstance().postQYPingbackToMirror(params.build());
        AppMethodBeat.o(176);
    }
}
