/*
 * Sends the two pingback posts for a pugc tab being shown, built from the tab name, the uploader
 * and the detail album.
 */
package com.norlelor.video.pugc.pingback;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.share.pingback.PingBackParams;

public class TabShowPingback {
    public static void sendTabShowPingback(
            String tabName,
            String block,
            String rseat,
            UpUserModel upUserModel,
            boolean fromPush,
            Album detailAlbum,
            boolean focused) {
        AppMethodBeat.i(11387);
        String uid = "";
        if (upUserModel != null) {
            uid = String.valueOf(upUserModel.uid);
        }
        // Without a detail album, qpid and c1 both stay empty; otherwise c1 is the album's channel
        // id as text.
        String qpid = detailAlbum != null ? detailAlbum.qpId : "";
        String c1 = detailAlbum != null ? String.valueOf(detailAlbum.chnId) : "";
        // The first post uses rpage tab_ plus the tab name and sets r to the album qpid. It adds
        // the uploader's merged pingback fields and uploader_id.
        PingBack.getInstance().postPingBackToLongYuan(
                new PingBackParams()
                        .add("t", "20")
                        .add("rpage", "tab_" + tabName)
                        .add("block", block)
                        .add("rseat", rseat)
                        .add(PingbackUtil.buildPingbackMap(upUserModel))
                        .add("uploader_id", uid)
                        .add("c1", c1)
                        .add("r", qpid)
                        .build()
        );
        // The mirror post uses rpage pt_tab_ plus the tab name and sets r to the uploader id. bstp
        // is 3 when focused and 1 otherwise. ee is created only when fromPush; otherwise an empty
        // string goes to addNoEmpty.
        PingBack.getInstance().postQYPingbackToMirror(
                new PingBackParams()
                        .add("t", "20")
                        .add("rpage", "pt_tab_" + tabName)
                        .add("block", block)
                        .add("rseat", rseat)
                        .add("bstp", focused ? "3" : "1")
                        .add("c1", c1)
                        .add("r", uid)
                        .addNoEmpty("ee", fromPush ? PingBackUtils.createEE() : "")
                        .build()
        );
        AppMethodBeat.o(11387);
    }
}
