package com.norlelor.video.app.albumdetail.program.model

import com.norlelor.tvapi.tv2.model.Album

/**
 * The name of the album (the series or film title), not of the single episode.
 */
fun Album.getAlbumName(): String? = name
