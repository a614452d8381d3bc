package com.norlelor.video.app.epg.ui.supermovie.sellcard

/**
 * The film a super-movie sell card sells: its album id (qpId) and, when the server gives one, the
 * id of the full movie to play instead of the trailer-bearing album.
 */
class SellCardData(val qpId: Long, val fullMovieQpId: String? = null)
