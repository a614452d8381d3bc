/*
 * Keeps every base default except turning the theater display on.
 */
package com.norlelor.video.app.albumdetail.program.model.show

class EpisodeShowPolicy: BaseShowPolicy() {
    override fun isShowTheater(): Boolean {
        return true
    }
}
