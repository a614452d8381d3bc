/*
 * Contract for an object that keeps and edits albums tied to a bound Context. It is fed page data
 * and history lists.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.tob;

import android.content.Context;
import android.os.Handler;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.HistoryInfo;

import java.util.List;

public interface IAlbumOperator {
    void addAlbum(Album album);

    void bindContext(Context context);

    void clear();

    void deleteAlbum(Album album);

    void release();

    void removeAlbum(Album album);

    void setDataList(List<IData> data);

    void setHistoryList(List<HistoryInfo> historys);

    /**
     * The Handler comes with a page id and an index within that page.
     */
    void setPageHandler(Handler handler, int pageId, int index);

    void updateAlbum(Album album);
}
