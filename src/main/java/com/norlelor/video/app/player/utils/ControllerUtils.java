/*
 * Static helpers for player controllers: finding the video before the current one in a list,
 * checking whether a next video belongs to the current series' episode list, judging whether a
 * video has enough ids to play, and building a LoadingInfo for the loading screen. Videos are
 * matched with IVideo.equalVideo. Live sources are read through LiveVideoProvider.getCurrentVideo
 * instead of the passed video.
 */
package com.norlelor.video.app.player.utils;

import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.base.data.provider.LiveVideoProvider;
import com.norlelor.video.app.player.business.common.LoadingInfo;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;

import java.util.Iterator;
import java.util.List;

public class ControllerUtils {
    /**
     * Returns the element just before the first match found at an index above 0, or null. Example:
     * with [A, B, C], current B gives A. Current A gives null unless a later element also equals
     * A, because a match at index 0 lets the scan continue. A null current returns null without
     * logging.
     */
    public static IVideo findPreviousVideo(IVideo current, List<IVideo> videoList) {
        AppMethodBeat.i(66356);
        if (current != null) {
            if (!ListUtils.isEmpty(videoList)) {
                int size = videoList.size();
                for (int i = 0; i < size; i++) {
                    if (videoList.get(i).equalVideo(current)) {
                        LogUtils.d("Player/App/ControllerUtils", new Object[]{"findPreInList:", Integer.valueOf(i)});
                        if (i > 0) {
                            IVideo preVideo = videoList.get(i - 1);
                            AppMethodBeat.o(66356);
                            return preVideo;
                        }
                    }
                }
            } else {
                LogUtils.d("Player/App/ControllerUtils", "findPreInLis list is empty:");
            }
        }
        AppMethodBeat.o(66356);
        return null;
    }

    /**
     * True only when current is a TV series and next equals some entry of eposideList; whether
     * current itself is in the list is not checked. eposideList must be non-null, since isEmpty is
     * called on it once the video null checks pass.
     */
    public static boolean isNextInCurrentEpisode(IVideo current, IVideo next, List<IVideo> eposideList) {
        boolean inEpisode;
        AppMethodBeat.i(66359);
        LogUtils.d("Player/App/ControllerUtils", new Object[]{"findNextInCurrentEpisode: current.isTvSeries=", current != null ? Boolean.valueOf(current.isTvSeries()) : "NULL", ", current tvQid=", current != null ? current.getTvId() : "NULL"});
        if (current == null || next == null || !current.isTvSeries() || eposideList.isEmpty()) {
            AppMethodBeat.o(66359);
            return false;
        }
        Iterator<IVideo> it = eposideList.iterator();
        while (true) {
            if (it.hasNext()) {
                IVideo episodeVideo = it.next();
                LogUtils.d("Player/App/ControllerUtils", new Object[]{"findNextInCurrentEpisode: videoId=", episodeVideo.getTvId()});
                if (episodeVideo.equalVideo(next)) {
                    inEpisode = true;
                    break;
                }
            } else {
                inEpisode = false;
                break;
            }
        }
        AppMethodBeat.o(66359);
        return inEpisode;
    }

    /**
     * video must be non-null. A series needs an album id and any other video needs a tv id, as
     * judged by StringArrayUtils.isEmpty. A series without an album id, or a non-series without a
     * tv id, gives true. A series with an album id gives false even when its tv id is empty.
     */
    public static boolean isPlaybackInfoNotEnough2(IVideo video) {
        boolean notEnough;
        AppMethodBeat.i(66362);
        LogUtils.d("Player/App/ControllerUtils", new Object[]{"isPlaybackInfoNotEnough(", video, ")"});
        if (video.isTvSeries() && StringArrayUtils.isEmpty(new String[]{video.getAlbumId()})) {
            notEnough = true;
        } else if (video.isTvSeries() || !StringArrayUtils.isEmpty(new String[]{video.getTvId()})) {
            notEnough = false;
        } else {
            notEnough = true;
        }
        LogUtils.d("Player/App/ControllerUtils", new Object[]{"isPlaybackInfoNotEnough() return ", Boolean.valueOf(notEnough)});
        AppMethodBeat.o(66362);
        return notEnough;
    }

    /**
     * Titles the LoadingInfo with the tv name, falling back to the album name when the tv name
     * counts as empty, and adds the album id. A null current skips the live lookup and leaves both
     * fields null.
     */
    public static LoadingInfo buildLoadingInfo(IVideo current, IVideoProvider videoProvider) {
        String title;
        AppMethodBeat.i(66365);
        LoadingInfo info = new LoadingInfo();
        IVideo video = current;
        // Live sources take the video from the provider instead of the current one
        if (current != null && SourceTypes.isLive(videoProvider.getSourceType()) && (video = ((LiveVideoProvider) videoProvider).getCurrentVideo()) == null) {
            AppMethodBeat.o(66365);
            return info;
        }
        String albumTitle = null;
        String albumId = null;
        String tvTitle = null;
        if (video != null) {
            String albumName = video.getAlbumName();
            tvTitle = video.getTvName();
            albumId = video.getAlbumId();
            albumTitle = albumName;
        }
        if (StringArrayUtils.isEmpty(new String[]{tvTitle})) {
            title = albumTitle;
        } else {
            title = tvTitle;
        }
        info.setTitle(title);
        info.setAlbumId(albumId);
        AppMethodBeat.o(66365);
        return info;
    }
}
