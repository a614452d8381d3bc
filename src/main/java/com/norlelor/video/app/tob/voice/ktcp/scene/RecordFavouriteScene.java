/*
 * Backs voice control for a record/favourite page from three sources: top-bar titles, the page's
 * item list and its label tags. onFragmentData and onLabelTags replace the stored items and tags,
 * and initialActionBarVoice adds the top-bar titles. makeSceneSupportCommand rebuilds
 * voiceCommands from all three sources. getNameByKey does the reverse lookup, trying items first,
 * then tags, then top-bar titles.
 */
package com.norlelor.video.app.tob.voice.ktcp.scene;

import android.content.Context;
import android.util.Pair;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.epg.api.EpgInterfaceProvider;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RecordFavouriteScene extends BaseKtcpScene implements IPageVoiceAdapter.FragmentDataListener {

    /**
     * Label tags from the last onLabelTags call; both buildLeftLabelMap and the getTagName
     * fallback read them.
     */
    private List<Tag> tags = new ArrayList();

    /**
     * Items from the last onFragmentData call, mixing album-backed entries and NonAlbumData ones.
     */
    private ArrayList<IData> favouriteData = new ArrayList();

    public RecordFavouriteScene() {
        AppMethodBeat.i(30387);
        this.tag = "RecordFavouriteScene@" + Integer.toString(hashCode());
        AppMethodBeat.o(30387);
    }

    /**
     * Appends each title whose pair is non-null and whose text is non-empty, without clearing
     * first, so a second call adds the titles again.
     */
    @Override
    public void initialActionBarVoice() {
        AppMethodBeat.i(30402);
        Pair<Integer, String>[] favouriteActionBarTitles = EpgInterfaceProvider.getTopBarFactory().getRecordTabTopBarNames();
        for (Pair<Integer, String> titlePair : favouriteActionBarTitles) {
            if (!(titlePair == null || StringUtils.isEmpty((CharSequence) titlePair.second))) {
                this.actionBarNames.add(titlePair.second);
            }
        }
        LogUtils.d(this.tag, "initialActionBarVoice, actionBarList : " + this.actionBarNames);
        AppMethodBeat.o(30402);
    }

    /**
     * Stops at the first matching item. If nothing matches, or the match gives an empty name, it
     * falls back to the tag with that ID, and then to the key itself when the key is a top-bar
     * title. For example, a key 'Movies' that is neither an item key nor a tag ID, but is a
     * top-bar title, comes back as 'Movies'; an unknown key gives the empty string.
     */
    @Override
    public String getNameByKey(String key) {
        AppMethodBeat.i(30414);
        ICornerProvider cornerProvider = AlbumListHandler.getCornerProvider();
        String res = "";
        Iterator iterator = this.favouriteData.iterator();
        while (iterator.hasNext()) {
            IData data = (IData) iterator.next();
            Album album = data.getAlbum();
            if (album == null) {
                // items without an album carry their key in field 1 and their name in text 3
                if ((data instanceof NonAlbumData) && key.equals(data.getField(1))) {
                    res = data.getText(3);
                    break;
                }
            } else if (key.equals(album.qpId)) {
                res = cornerProvider.getSubTitle(album);
                break;
            }
        }
        if (StringUtils.isEmpty(res)) {
            res = getTagName(key);
            if (StringUtils.isEmpty(res) && this.actionBarNames.contains(key)) {
                res = key;
            }
        }
        LogUtils.d(this.tag, "getNameByKey ,query key = ", key, " ,result = " + res);
        AppMethodBeat.o(30414);
        return res;
    }

    private String getTagName(String tagid) {
        AppMethodBeat.i(30429);
        String res = "";
        Iterator iterator = this.tags.iterator();
        while (iterator.hasNext()) {
            Tag tag = (Tag) iterator.next();
            if (tagid.equals(tag.getID())) {
                res = tag.getName();
                break;
            }
        }
        AppMethodBeat.o(30429);
        return res;
    }

    /**
     * Clears and then refills in a fixed order, so a key present in several sources keeps the
     * value from the last one: label entries override album entries, which override top-bar
     * entries.
     */
    @Override
    public void makeSceneSupportCommand() {
        AppMethodBeat.i(30443);
        stop();
        this.voiceCommands.clear();
        this.voiceCommands.putAll(getActionBarVoiceMap());
        this.voiceCommands.putAll(getAlbumVoiceMap2(this.favouriteData));
        this.voiceCommands.putAll(buildLeftLabelMap(this.tags));
        AppMethodBeat.o(30443);
    }

    @Override
    public void onLabelTags(List<Tag> tags) {
        AppMethodBeat.i(30459);
        LogUtils.d(this.tag, "onNavigationLabelTagChanged, tags=", tags);
        // The incoming entries are copied into this scene's own list, so later additions to or
        // removals from the caller's list are not seen here.
        this.tags.clear();
        this.tags.addAll(tags);
        AppMethodBeat.o(30459);
    }

    @Override
    public void onFragmentData(Context context, List<IData> list) {
        AppMethodBeat.i(30473);
        LogUtils.d(this.tag, "onRecordFavouriteFragmentDataChanged, dataList=", list);
        this.favouriteData.clear();
        this.favouriteData.addAll(list);
        AppMethodBeat.o(30473);
    }

    /**
     * Maps each tag ID to a one-element array holding its name; with duplicate IDs the later tag
     * wins.
     */
    private Map<String, String[]> buildLeftLabelMap(List<Tag> tags) {
        AppMethodBeat.i(30484);
        Map<String, String[]> labelMap = new HashMap();
        for (Tag tag : tags) {
            LogUtils.d(this.tag, "getLeftLableMap-> tag.Id = " + tag.getID() + " ,name =" + tag.getName());
            labelMap.put(tag.getID(), new String[]{tag.getName()});
        }
        AppMethodBeat.o(30484);
        return labelMap;
    }
}
