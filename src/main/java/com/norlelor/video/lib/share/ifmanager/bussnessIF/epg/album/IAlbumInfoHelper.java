package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album;

import com.norlelor.tvapi.tv2.model.Album;

/**
 * What opening an album leads to: its player, its detail page, a play list page, or the debug
 * player.
 */
public interface IAlbumInfoHelper {
    enum JumpKind {
        PLAY,
        DETAILS,
        PLAY_LIST,
        PLAY_DEBUG
    }

    JumpKind getJumpType(Album album);

    /** A single video record (not an album or series): its own pay mark applies, not the episode's. */
    boolean isSingleType3(Album album);
}
