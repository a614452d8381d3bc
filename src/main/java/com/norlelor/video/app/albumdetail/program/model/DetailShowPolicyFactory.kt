/*
 * Chooses how album details are shown by mapping an Album to a BaseShowPolicy subclass. The
 * conditions are tested in a fixed order and the first match wins, so a new program gets
 * NewProgramShowPolicy whatever its channel. The Album extension functions below each compare
 * chnId with one fixed constant. No two constants are equal, so at most one channel check can
 * match, and an unmatched chnId falls through to DefaultShowPolicy.
 */
package com.norlelor.video.app.albumdetail.program.model

import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.video.app.albumdetail.program.model.show.BaseShowPolicy
import com.norlelor.video.app.albumdetail.program.model.show.CartoonShowPolicy
import com.norlelor.video.app.albumdetail.program.model.show.DefaultShowPolicy
import com.norlelor.video.app.albumdetail.program.model.show.DocumentaryShowPolicy
import com.norlelor.video.app.albumdetail.program.model.show.EpisodeShowPolicy
import com.norlelor.video.app.albumdetail.program.model.show.FilmShowPolicy
import com.norlelor.video.app.albumdetail.program.model.show.KidsShowPolicy
import com.norlelor.video.app.albumdetail.program.model.show.NewProgramShowPolicy
import com.norlelor.video.app.albumdetail.program.model.show.VarietyShowShowPolicy
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2

/**
 * A fresh policy instance is returned on every call, so state set on it, such as the cartoon
 * update-count flag, is not shared between albums.
 */
fun getShowPolicy(album: Album): BaseShowPolicy {
    return if (AlbumUtils2.isNewProgram(album)) {
        NewProgramShowPolicy()
    } else if (album.isChannelFilm()) {
        FilmShowPolicy()
    } else if (album.isChannelEpisode()) {
        EpisodeShowPolicy()
    } else if (album.isChannelVarietyShow()) {
        VarietyShowShowPolicy()
    }else if (album.isChannelKids()) {
        KidsShowPolicy()
    }else if (album.isChannelCartoon()) {
        CartoonShowPolicy()
    } else if (album.isChannelDocumentary()) {
        DocumentaryShowPolicy()
    }else {
        DefaultShowPolicy()
    }
}

fun Album.isChannelFilm(): Boolean {
    return 1 == chnId
}

fun Album.isChannelEpisode(): Boolean {
    return 2 == chnId
}

fun Album.isChannelVarietyShow(): Boolean {
    return 6 == chnId
}

fun Album.isChannelKids(): Boolean {
    return 15 == chnId
}

fun Album.isChannelCartoon(): Boolean {
    return 4 == chnId
}

fun Album.isChannelDocumentary(): Boolean {
    return 3 == chnId
}
