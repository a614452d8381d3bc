package com.norlelor.video.app.albumdetail.program.model.show

/**
 * Cartoons keep the base labels; the update count is shown only when the view model turns it on
 * for a cartoon of the SOURCE kind.
 */
class CartoonShowPolicy: BaseShowPolicy()
