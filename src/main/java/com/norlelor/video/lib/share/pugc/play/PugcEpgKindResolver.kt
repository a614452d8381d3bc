package com.norlelor.video.lib.share.pugc.play

import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.video.app.albumdetail.utils.AlbumInfoTools
import com.norlelor.video.lib.share.basetools.VideoKind
import com.norlelor.video.lib.share.pugc.model.PUGCModel
import com.norlelor.video.lib.share.pugc.util.CountFormatter
import com.norlelor.video.pugc.util.isSameAlbum

/**
 * Reads what kind of PUGC item a model or EPG record is and the ids the PUGC requests need of it.
 */
class PugcEpgKindResolver {
    companion object {
        /** The uploader uids of the models that have an uploader, as the follow query takes them. */
        @JvmStatic
        fun toUidArray(pugcModels: List<PUGCModel>): Array<String> {
            return pugcModels.filter { it.upUser != null && it.upUser.isNotEmptyItem }
                .map { it.upUser.uid.toString() }
                .distinct()
                .toTypedArray()
        }

        /**
         * The played albums' ids (tvQid) and the models for the list beside the player; both keep
         * the models' order, so positions in either match the player list's.
         */
        @JvmStatic
        fun split(pugcModels: List<PUGCModel>): android.util.Pair<List<String>, List<PUGCModel>> {
            val aids = pugcModels.map { it.album?.tvQid ?: "" }
            return android.util.Pair(aids, ArrayList(pugcModels))
        }

        /** The albums of the models' videos, in order (null where a model has no video). */
        @JvmStatic
        fun toVideoList(pugcModels: List<PUGCModel>): List<Album?> = pugcModels.map { it.album }

        /** The position of the album in the list (the same album by id), -1 when it is not there. */
        @JvmStatic
        fun indexOf(albums: List<Album?>, album: Album?): Int {
            if (album == null) {
                return -1
            }
            return albums.indexOfFirst { it != null && it.isSameAlbum(album) }
        }

        /** Album or video, episode or source, as the record's type and flags give it. */
        @JvmStatic
        fun resolveKind(album: Album?): VideoKind = AlbumInfoTools.getKind(album)

        /** The feature film a short video leads to: its positive album, else its related album. */
        private fun featureOf(album: Album): Album? = album.spEpgPositive ?: album.spEpgRelAlbum

        /** The title of the feature film a short video leads to, else the video's own name. */
        @JvmStatic
        fun getTitle(album: Album): String = featureOf(album)?.name?.takeIf { it.isNotBlank() } ?: album.name ?: ""

        /** The uploader's name, or "" without an uploader. */
        @JvmStatic
        fun getAccountName(album: Album): String = album.upUser?.nickName ?: ""

        /** The uploader's fans as the page shows counts ("1.2万粉丝"), or "" without an uploader. */
        @JvmStatic
        fun getFansCount(album: Album): String {
            val fans = album.upUser?.fansNum ?: return ""
            return if (fans > 0) CountFormatter.formatCount(fans, "粉丝") else ""
        }

        /** The line under "watch the feature": the feature film's focus text. */
        @JvmStatic
        fun getWatchSubText(album: Album): String = featureOf(album)?.focus ?: ""

        /** The poster of the feature film the watch button leads to. */
        @JvmStatic
        fun getWatchImage(album: Album): String = featureOf(album)?.pic ?: ""
    }
}
