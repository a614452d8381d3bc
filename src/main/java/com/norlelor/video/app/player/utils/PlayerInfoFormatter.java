/*
 * Builds comma-separated text summaries of a video or an album for logging, with one label and one
 * raw field value per pair, and returns an empty string for null input instead of throwing. Each
 * method wraps its work in AppMethodBeat enter and exit calls with its own id, and every early
 * return calls exit first so the pair stays balanced.
 */
package com.norlelor.video.app.player.utils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

public final class PlayerInfoFormatter
{
    public static String getVideoInfoString(IVideo video)
    {
        AppMethodBeat.i(85236);
        // The album check guards the later reads of len, order and initIssueTime, which come from
        // the album, not the video, so a video with no album gives "" even when its ids are known.
        if ((video == null) || (video.getAlbum() == null)) {
            AppMethodBeat.o(85236);
            return "";
        }
        StringBuilder b = new StringBuilder();
        b.append('[');
        // Only this summary is wrapped in square brackets.
        b.append("albumId=").append(video.getAlbumId()).append(", ");
        b.append("tvId=").append(video.getTvId()).append(", ");
        b.append("tvName=").append(video.getTvName()).append(", ");
        b.append("playTime=").append(video.getPlayTime()).append(", ");
        b.append("len=").append(video.getAlbum().len).append(", ");
        b.append("order=").append(video.getAlbum().order).append(", ");
        b.append("time=").append(video.getIssueTime()).append(", ");
        b.append("initIssueTime=").append(video.getAlbum().initIssueTime);
        b.append(']');

        AppMethodBeat.o(85236);
        return b.toString();
    }

    public static String getAlbumInfoString(Album album)
    {
        AppMethodBeat.i(85237);
        if (album == null) {
            AppMethodBeat.o(85237);
            return "";
        }
        StringBuilder b = new StringBuilder();
        // Same labels as the video summary but filled from album fields: qpId goes under albumId,
        // tvQid under tvId and album.time under time.
        b.append("albumId=").append(album.qpId).append(", ");
        b.append("tvId=").append(album.tvQid).append(", ");
        b.append("tvName=").append(album.tvName).append(", ");
        b.append("playTime=").append(album.playTime).append(", ");
        b.append("len=").append(album.len).append(", ");
        b.append("order=").append(album.order).append(", ");
        b.append("time=").append(album.time).append(", ");
        b.append("initIssueTime=").append(album.initIssueTime);

        AppMethodBeat.o(85237);
        return b.toString();
    }

    public static String getAlbumBriefString(Album album)
    {
        AppMethodBeat.i(85238);
        if (album == null) {
            AppMethodBeat.o(85238);
            return "";
        }
        StringBuilder b = new StringBuilder();
        // Keeps only the three identifying fields, with no brackets.
        b.append("albumId=").append(album.qpId).append(", ");
        b.append("tvId=").append(album.tvQid).append(", ");
        b.append("tvName=").append(album.tvName);
        AppMethodBeat.o(85238);
        return b.toString();
    }
}
