/*
 * Supplies search-page voice commands from three sources: action-bar names, suggested keywords and
 * result albums. Listener callbacks keep keywords and albums current, and makeSceneSupportCommand
 * clears the cached JSON and adds all three sources to voiceCommands. getNameByKey maps a spoken
 * key back to a keyword, an album subtitle or an action-bar name, returning the empty string when
 * none matches.
 */
package com.norlelor.video.app.tob.voice.ktcp.scene;

import android.util.Pair;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.epg.api.EpgInterfaceProvider;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.albumlist.AlbumListHandler;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.ICornerProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IPageVoiceAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchScene extends BaseKtcpScene implements IPageVoiceAdapter.SearchResultListener {
    private List<String> keywords;
    private List<Album> albums;

    public SearchScene() {
        AppMethodBeat.i(28615);
        keywords = new ArrayList<>();
        albums = new ArrayList<>();
        AppMethodBeat.o(28615);
    }

    @Override
    public String getNameByKey(String key) {
        AppMethodBeat.i(28624);
        String value = "";
        ICornerProvider cp = AlbumListHandler.getCornerProvider();
        // Matches by exact keyword: the first suggestion equal to key wins.
        for (String word : keywords) {
            if (word.equals(key)) {
                value = word;
                break;
            }
        }
        // Checked after keywords, so a key that is both a keyword and an album qpId resolves to
        // that album's full, untruncated subtitle; an action-bar match below overrides both.
        for (Album album : albums) {
            if (album.qpId.equals(key)) {
                value = cp.getSubTitle(album);
                break;
            }
        }
        if (actionBarNames.contains(key)) {
            value = key;
        }
        AppMethodBeat.o(28624);
        return value;
    }

    @Override
    public void initialActionBarVoice() {
        AppMethodBeat.i(28636);
        Iterable<Pair<String, String>> iterable = EpgInterfaceProvider.getTopBarFactory().getSearchTopBarNames();
        for (Pair<String, String> pair : iterable) {
            if (pair == null || StringUtils.isEmpty((CharSequence) pair.second)) {
                continue;
            }
            actionBarNames.add(pair.second);
        }
        LogUtils.d(tag, "initialActionBarVoice, actionBarList : " + actionBarNames);
        AppMethodBeat.o(28636);
    }

    @Override
    public void makeSceneSupportCommand() {
        AppMethodBeat.i(28646);
        stop();
        // voiceCommands is not cleared here, so entries from earlier builds stay beside the new
        // ones.
        voiceCommands.putAll(getActionBarVoiceMap());// 操作栏命令
        voiceCommands.putAll(getKeywordMap());// 关键词
        voiceCommands.putAll(getAlbumMap());// 专辑标题
        AppMethodBeat.o(28646);
    }

    private Map<String, String[]> getKeywordMap() {
        AppMethodBeat.i(28659);
        Map<String, String[]> map = new HashMap<>();
        for (String key : keywords) {
            map.put(key, new String[]{key});
        }
        AppMethodBeat.o(28659);
        return map;
    }

    private Map<String, String[]> getAlbumMap() {
        AppMethodBeat.i(28672);
        Map<String, String[]> map = new HashMap<>();
        ICornerProvider cp = AlbumListHandler.getCornerProvider();
        for (Album album : albums) {
            if (album == null) {
                continue;
            }
            String subTitle = cp.getSubTitle(album);
            // Subtitles over 16 characters keep their first 16, so the phrase for a long title is
            // its opening part.
            if (!subTitle.isEmpty() && subTitle.length() > 16) {
                LogUtils.w(tag, "getContentMap()->subTitle.length()>16:subTitle =  " + subTitle);
                subTitle = subTitle.substring(0, 16);
                LogUtils.w(tag, "getContentMap()->:subTitle.substring(0,16) =  " + subTitle);
            }
            LogUtils.w(tag, "getContentMap()-> album.qpId = " + album.qpId + " ,subTitle = " + subTitle);
            // Keyed by qpId, the same id getNameByKey compares against.
            map.put("" + album.qpId, new String[]{subTitle});
        }
        AppMethodBeat.o(28672);
        return map;
    }

    @Override
    public void onSuggestResults(List<String> words) {
        AppMethodBeat.i(28683);
        // Replaces the keyword list. None of these callbacks clears the cached scene JSON, so new
        // data appears only at the next rebuild after stop().
        keywords.clear();
        keywords.addAll(words);
        AppMethodBeat.o(28683);
    }

    @Override
    public void onSearchResults(List<Album> tvList) {
        AppMethodBeat.i(28694);
        albums.clear();
        albums.addAll(tvList);
        AppMethodBeat.o(28694);
    }

    @Override
    public void onSearchAlbumsAdded(List<Album> albums) {
        AppMethodBeat.i(28708);
        // Appends to the current results rather than replacing them, unlike onSearchResults.
        this.albums.addAll(albums);
        AppMethodBeat.o(28708);
    }

    @Override
    public void onSearchCleared() {
        AppMethodBeat.i(28716);
        // Only albums are cleared; suggested keywords remain.
        albums.clear();
        AppMethodBeat.o(28716);
    }
}
