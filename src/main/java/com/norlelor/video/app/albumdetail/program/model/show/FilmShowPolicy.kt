/*
 * Shows running length and hides total episode count; other items follow base defaults.
 */
package com.norlelor.video.app.albumdetail.program.model.show

class FilmShowPolicy: BaseShowPolicy() {
    override fun isShowLength(): Boolean {
        return true
    }

    override fun isShowTotal(): Boolean {
        return false
    }

}
