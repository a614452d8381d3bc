package com.norlelor.video.lib.share.albumlist;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.type.AlbumType;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumInfoHelper;

/**
 * The app's jump rules for albums: a play list opens its list page; an album record (a series or a
 * film's album) opens its detail page; a single video plays.
 */
public class AlbumInfoHelper implements IAlbumInfoHelper {
    @Override
    public JumpKind getJumpType(Album album) {
        if (album == null) {
            return JumpKind.PLAY;
        }
        AlbumType type = album.getType();
        if (type == AlbumType.PLAYLIST) {
            return JumpKind.PLAY_LIST;
        }
        if (type == AlbumType.ALBUM || album.isSeries()) {
            return JumpKind.DETAILS;
        }
        return JumpKind.PLAY;
    }

    @Override
    public boolean isSingleType3(Album album) {
        return album != null && album.getType() == AlbumType.VIDEO && !album.isSeries();
    }
}
