package com.norlelor.video.app.albumdetail.utils;

import android.app.Activity;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.detail.album.DetailDataManager;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

/**
 * Pictures of the detail page's album.
 */
public class AlbumImageUtils {
    /** The poster of the page's album (its album picture, else its TV picture); "" without one. */
    public static String getAlbumImage(Activity activity) {
        Album album = DetailDataManager.getViewModel(activity).getCurrentAlbum();
        if (album == null) {
            album = DetailDataManager.getInstance(activity).getAlbum();
        }
        if (album == null) {
            return "";
        }
        return StringUtils.isEmpty(album.pic) ? album.tvPic : album.pic;
    }
}
