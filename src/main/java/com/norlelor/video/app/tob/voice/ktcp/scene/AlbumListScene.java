/*
 * Stores the latest left tags and right-page album items exactly as given, and uses them to answer
 * voice name lookups and to build the command map. Each data callback replaces one list and calls
 * stop(). makeSceneSupportCommand also calls stop() first, then rebuilds voiceCommands from the
 * album items followed by a map of tag id to a one-element array holding the tag name.
 */
package com.norlelor.video.app.tob.voice.ktcp.scene;

import android.content.Context;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.albumlist.AlbumListHandler;
import com.norlelor.video.lib.share.data.albumprovider.logic.model.NonAlbumData;
import com.norlelor.video.lib.share.data.albumprovider.model.Tag;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.ICornerProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IPageVoiceAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Voice scene of the album list page: the left labels (spoken by their name, keyed by tag id) and
 * the albums of the right grid or recommendation page (keyed by qpId). New page data resets the
 * scene so the next query publishes it.
 */
public class AlbumListScene extends BaseKtcpScene implements IPageVoiceAdapter.RightFragmentListener {
    private final List<Tag> tags = new ArrayList<>();
    private final ArrayList<IData> albumDataList = new ArrayList<>();

    public AlbumListScene() {
        // The identity hash in the log tag tells the log lines of separate scene instances apart.
        tag = "AlbumListScene@" + Integer.toHexString(hashCode());
    }

    @Override
    public void initialActionBarVoice() {
    }

    @Override
    public String getNameByKey(String key) {
        // Albums are searched before tags and the first match wins, so a key that is both an album
        // qpId and a tag id returns the album subtitle.
        ICornerProvider cornerProvider = AlbumListHandler.getCornerProvider();
        String res = "";
        for (IData data : albumDataList) {
            Album album = data.getAlbum();
            if (album == null) {
                // An item without an album matches only when it is a NonAlbumData whose field 1
                // equals the key, and it then yields its text.
                if ((data instanceof NonAlbumData) && key.equals(data.getField(1))) {
                    res = data.getText(3);
                    break;
                }
            } else if (key.equals(album.qpId)) {
                res = cornerProvider.getSubTitle(album);
                break;
            }
        }
        // An empty result from an album match also falls through to the tag search.
        if (StringUtils.isEmpty(res)) {
            for (Tag t : tags) {
                if (key.equals(t.getID())) {
                    res = t.getName();
                    break;
                }
            }
        }
        LogUtils.d(tag, "getNameByKey ,query key = ", key, " ,result = " + res);
        return res;
    }

    @Override
    public void makeSceneSupportCommand() {
        stop();
        // Clearing first keeps commands from earlier page data out of the rebuilt map.
        voiceCommands.clear();
        voiceCommands.putAll(getAlbumVoiceMap2(albumDataList));
        Map<String, String[]> labelMap = new HashMap<>();
        for (Tag t : tags) {
            labelMap.put(t.getID(), new String[]{t.getName()});
        }
        // Labels are added after the albums, so a tag id equal to an album key replaces that
        // album's command.
        voiceCommands.putAll(labelMap);
    }

    @Override
    public void onTagList(List<Tag> list) {
        LogUtils.d(tag, "onTagList, tags=", list);
        // The elements are copied into this scene's own list, so later adds or removes on the
        // caller's list do not change it; a null list leaves no tags.
        tags.clear();
        if (list != null) {
            tags.addAll(list);
        }
        stop();
    }

    @Override
    public void onGridData(Context context, List<IData> list) {
        setAlbums(list);
    }

    @Override
    public void onRecommendData(Context context, IData iData, List<IData> list) {
        setAlbums(list);
    }

    private void setAlbums(List<IData> list) {
        albumDataList.clear();
        if (list != null) {
            albumDataList.addAll(list);
        }
        stop();
    }
}
