/*
 * Turns playlist-ready events into change flags. Both receivers are registered in the constructor
 * and unregistered in onDestroy, and both call checkChanged. checkChanged rebuilds the tvId list
 * of each of the four lists, compares it with the list kept from the last check, and sets the flag
 * bit of each list that differs. The parent's notifyPlaylistDataChanged then skips an empty
 * BitSet, so listeners hear only of real changes.
 */
package com.norlelor.video.app.player.business.common;

import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlaylistAllReadyEvent;
import com.norlelor.video.app.player.framework.event.OnPlaylistReadyEvent;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

/**
 * The presenter's playlist model: on each playlist-ready event it compares the provider's episode,
 * trailer, related and recommend lists with what it last saw and tells the listeners which changed.
 */
public class PlaylistDataModelImpl extends PlaylistDataModel {
    private final String tag = "Player/PlaylistDataModelImpl@" + Integer.toHexString(hashCode());
    private final OverlayContext overlayContext;
    private final SourceType sourceType;
    /**
     * One tvId list per PlaylistDataChangeFlag, indexed by ordinal. The constructor fills one slot
     * per enum value, so get and set by ordinal stay in range when a flag is added.
     */
    private final List<List<String>> lastIds = new ArrayList<>();
    private final EventReceiver<OnPlaylistReadyEvent> playlistReadyReceiver = new EventReceiver<OnPlaylistReadyEvent>() {
        @Override
        public void onReceive(OnPlaylistReadyEvent event) {
            checkChanged("playlistReady " + event.getVideoSource());
        }
    };
    private final EventReceiver<OnPlaylistAllReadyEvent> playlistAllReadyReceiver = new EventReceiver<OnPlaylistAllReadyEvent>() {
        @Override
        public void onReceive(OnPlaylistAllReadyEvent event) {
            checkChanged("playlistAllReady");
        }
    };

    public PlaylistDataModelImpl(OverlayContext overlayContext, SourceType sourceType) {
        super(overlayContext.getVideoProvider());
        this.overlayContext = overlayContext;
        this.sourceType = sourceType;
        // Slots start empty, so the first check flags every list that is already non-empty and
        // does not report an empty list.
        for (int i = 0; i < PlaylistDataChangeFlag.values().length; i++) {
            lastIds.add(new ArrayList<String>());
        }
        overlayContext.registerReceiver(OnPlaylistReadyEvent.class, playlistReadyReceiver);
        overlayContext.registerReceiver(OnPlaylistAllReadyEvent.class, playlistAllReadyReceiver);
    }

    private void checkChanged(String from) {
        BitSet flag = new BitSet();
        compare(flag, PlaylistDataChangeFlag.FLAG_EPISODE, getEpisodeVideos());
        compare(flag, PlaylistDataChangeFlag.FLAG_TRAILER, getSourceTrailerList());
        // The parent has no getter for the related list, so it is read here from the provider,
        // without the copy the parent's getters make.
        compare(flag, PlaylistDataChangeFlag.FLAG_RELATED, listOf(VideoSource.RELATED));
        compare(flag, PlaylistDataChangeFlag.FLAG_RECOMMEND, getRecommendations());
        LogUtils.d(tag, "checkChanged from=", from, " sourceType=", sourceType, " flag=", flag);
        notifyPlaylistDataChanged(flag);
    }

    private List<IVideo> listOf(VideoSource source) {
        List<IVideo> list = overlayContext.getVideoProvider().getPlaylist(source);
        return list == null ? new ArrayList<IVideo>() : list;
    }

    /**
     * Lists are compared by tvId and order, with a null video kept as a null id so positions still
     * line up. For example, last [a, b] against now [b, a] sets the flag, while new objects with
     * the same ids in the same order do not.
     */
    private void compare(BitSet flag, PlaylistDataChangeFlag which, List<IVideo> videos) {
        List<String> ids = new ArrayList<>();
        for (IVideo video : videos) {
            ids.add(video == null ? null : video.getTvId());
        }
        if (!ids.equals(lastIds.get(which.ordinal()))) {
            lastIds.set(which.ordinal(), ids);
            flag.set(which.ordinal());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        overlayContext.unregisterReceiver(OnPlaylistReadyEvent.class, playlistReadyReceiver);
        overlayContext.unregisterReceiver(OnPlaylistAllReadyEvent.class, playlistAllReadyReceiver);
    }
}
