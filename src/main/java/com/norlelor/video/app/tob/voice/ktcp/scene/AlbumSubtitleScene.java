/*
 * Supplies voice commands and spoken names for albums gathered from star updates. onStarsUpdated
 * appends every album list it receives to albumDataList. makeSceneSupportCommand turns that list
 * into voiceCommands entries. getNameByKey maps a key back to the matching album's corner-provider
 * subtitle.
 */
package com.norlelor.video.app.tob.voice.ktcp.scene;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.albumlist.AlbumListHandler;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.ICornerProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IPageVoiceAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AlbumSubtitleScene extends BaseKtcpScene implements IPageVoiceAdapter.StarsAlbumListener {

    /**
     * Grows with each star update and is not cleared anywhere in this class, so albums from
     * earlier updates stay searchable.
     */
    private ArrayList<IData> albumDataList = new ArrayList();

    public AlbumSubtitleScene() {
        AppMethodBeat.i(31821);
        AppMethodBeat.o(31821);
    }

    @Override
    public void initialActionBarVoice() {
    }

    /**
     * Scans the whole list without stopping, so when several albums share the qpId the last one's
     * subtitle wins; entries with no album are skipped, and an unmatched key returns the empty
     * string.
     */
    @Override
    public String getNameByKey(String key) {
        AppMethodBeat.i(31827);
        ICornerProvider cornerProvider = AlbumListHandler.getCornerProvider();
        String res = "";
        Iterator iterator = this.albumDataList.iterator();
        while (iterator.hasNext()) {
            Album album = ((IData) iterator.next()).getAlbum();
            if (!(album == null || !key.equals(album.qpId))) {
                res = cornerProvider.getSubTitle(album);
            }
        }
        AppMethodBeat.o(31827);
        return res;
    }

    @Override
    public void makeSceneSupportCommand() {
        AppMethodBeat.i(31837);
        stop();
        this.voiceCommands.putAll(getAlbumVoiceMap2(this.albumDataList));
        AppMethodBeat.o(31837);
    }

    @Override
    public void onStarsUpdated(Map<String, List<IData>> starsMap) {
        AppMethodBeat.i(31846);
        for (Map.Entry<String, List<IData>> entry : starsMap.entrySet()) {
            this.albumDataList.addAll((List) entry.getValue());
        }
        AppMethodBeat.o(31846);
    }
}
