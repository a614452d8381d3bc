/*
 * Builds display entries for an item model, each a small string map whose "id" key names a slot
 * and whose second key holds that slot's content. Titles, subtitles and play progress are added
 * through the item's addCuteShow. The album variant first works out one title string from the
 * album's fields, then hands it to the plain title method.
 */
package com.norlelor.video.lib.share.uikit2.data.data.processor.Item;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.type.AlbumType;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

import java.util.HashMap;

public class AlbumCuteShowTool {
    /**
     * The title text sits under the "text" key, the same key the subtitle entry uses.
     */
    public static void addTitleCuteShow(String title, ItemInfoModel itemInfoModel) {
        AppMethodBeat.i(822);
        HashMap<String, String> cuteTitle = new HashMap<>();
        cuteTitle.put("id", "ID_TITLE");
        cuteTitle.put("text", title);
        itemInfoModel.addCuteShow(cuteTitle);
        AppMethodBeat.o(822);
    }

    // Picks the displayed title by album type, series flag and channel id
    public static void addAlbumTitleCuteShow(Album album, ItemInfoModel itemInfoModel) {
        // For any other album type the chosen title is null and is still added. For example, a
        // non-series VIDEO with channel id 2 and an empty sub TV name shows its sub name. A
        // non-series VIDEO with channel id 3 and an empty sub name falls back to its short name.
        AppMethodBeat.i(830);
        addTitleCuteShow(album.getType() == AlbumType.PLAYLIST ? album.name : album.getType() == AlbumType.ALBUM ? !(album.getAlbumSubName() == null || album.getAlbumSubName().equals("")) ? album.getAlbumSubName() : album.getAlbumSubTvName() : album.getType() == AlbumType.VIDEO ? album.isSeries() ? StringUtils.isEmpty(album.name) ? album.tvName : album.name : (album.chnId == 1 || album.chnId == 2 || album.chnId == 4 || album.chnId == 15) ? (album.getAlbumSubTvName() == null || album.getAlbumSubTvName().equals("")) ? album.getAlbumSubName() : album.getAlbumSubTvName() : !(album.getAlbumSubName() == null || album.getAlbumSubName().equals("")) ? album.getAlbumSubName() : album.shortName : null, itemInfoModel);
        AppMethodBeat.o(830);
    }

    /**
     * Unlike the title entries, the value sits under "progress", not "text".
     */
    public static void addPlayProgressCuteShow(String progressStr, ItemInfoModel itemInfoModel) {
        AppMethodBeat.i(836);
        HashMap<String, String> cuteProgress = new HashMap<>();
        cuteProgress.put("id", "ID_PLAY_PROGRESS");
        cuteProgress.put("progress", progressStr);
        itemInfoModel.addCuteShow(cuteProgress);
        AppMethodBeat.o(836);
    }

    public static void addSubTitleCuteShow(String subTitle, ItemInfoModel itemInfoModel) {
        AppMethodBeat.i(848);
        HashMap<String, String> cuteSubTitle = new HashMap<>();
        cuteSubTitle.put("id", "ID_SUB_TITLE");
        cuteSubTitle.put("text", subTitle);
        itemInfoModel.addCuteShow(cuteSubTitle);
        AppMethodBeat.o(848);
    }
}
